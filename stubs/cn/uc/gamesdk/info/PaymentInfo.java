/* Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves: what the game asks to be paid. */
package cn.uc.gamesdk.info;

public class PaymentInfo {

    private String customInfo;

    private int serverId;

    private String roleId;

    private String roleName;

    private String transactionNumCP;

    private float amount;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "amount " + amount + ", role " + roleId + " " + roleName + ", CP order " + transactionNumCP
                + ", custom info " + customInfo + ", server " + serverId;
    }
}
