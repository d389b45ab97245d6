/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: the game's settings. */
package cn.uc.gamesdk.info;

public class GameParamInfo {

    private int gameId;

    private FeatureSwitch featureSwitch;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
        this.featureSwitch = featureSwitch;
    }

    @Override
    public String toString() {
        return "game " + gameId + ", " + featureSwitch;
    }
}
