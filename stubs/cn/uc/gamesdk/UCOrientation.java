/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves. */
package cn.uc.gamesdk;

public enum UCOrientation {
    PORTRAIT
}
