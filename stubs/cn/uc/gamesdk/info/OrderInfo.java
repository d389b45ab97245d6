/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: a paid order, which this stand-in never makes. */
package cn.uc.gamesdk.info;

public class OrderInfo {

    private String orderId;

    private float orderAmount;

    private int payWay;

    private String payWayName;

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
