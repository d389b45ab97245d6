/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: a call without its listener. */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
