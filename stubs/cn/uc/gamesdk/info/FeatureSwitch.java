/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: two switches of its features. */
package cn.uc.gamesdk.info;

public class FeatureSwitch {

    private final boolean first;

    private final boolean second;

    public FeatureSwitch(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "features " + first + "," + second;
    }
}
