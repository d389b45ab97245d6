/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: the game's account check's answer. */
package cn.uc.gamesdk;

public class GameUserLoginResult {

    private int loginResult;

    private String sid;

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
