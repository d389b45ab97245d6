/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: its answer to a call. */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {

    void callback(int code, T data);
}
