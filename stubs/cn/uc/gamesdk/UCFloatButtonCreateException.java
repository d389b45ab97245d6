/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: the float button could not be made. */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
