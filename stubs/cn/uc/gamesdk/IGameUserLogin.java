/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: the game's own account check. */
package cn.uc.gamesdk;

public interface IGameUserLogin {

    GameUserLoginResult process(String account, String password);
}
