/*
 * Stand-in for the game platform's SDK (cn.uc.gamesdk), which no registry serves. It has no
 * account server, screens or payment: it keeps the signed-in session in memory, writes each call
 * to android.util.Log under the tag "UCGameSDK.stub", and answers with the codes the game reads:
 * 0 success, -11 nobody logged in, -702 the player chose to leave. Payment always answers unpaid.
 * Callbacks run at once, on the caller's thread.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {

    private static final String TAG = "UCGameSDK.stub";

    private static final UCGameSDK SDK = new UCGameSDK();

    private UCCallbackListener<String> logoutListener;

    private String sid;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    public void setOrientation(UCOrientation orientation) {
        Log.i(TAG, "setOrientation " + orientation);
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
        Log.i(TAG, "setLogoutNotifyListener");
        logoutListener = listener;
    }

    public void setLoginUISwitch(UCLoginFaceType faceType) {
        Log.i(TAG, "setLoginUISwitch " + faceType);
    }

    /** A newly set up SDK has nobody logged in. */
    public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo gameParams,
                        UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        required(listener);
        Log.i(TAG, "initSDK " + gameParams + ", log level " + logLevel + ", debug " + debug);
        sid = null;
        listener.callback(0, "init ok");
    }

    public void login(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        required(listener);
        sid = UUID.randomUUID().toString();
        Log.i(TAG, "login: sid " + sid);
        listener.callback(0, "login ok");
    }

    /** There is no account form here to hand to the game's hook: the platform login is used. */
    public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
                      String gameAccountTitle) throws UCCallbackListenerNullException {
        Log.i(TAG, "login with game accounts of " + gameAccountTitle);
        login(activity, listener);
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        required(logoutListener);
        Log.i(TAG, "logout: sid " + sid);
        if (sid == null) {
            logoutListener.callback(-11, "not logged in");
        } else {
            sid = null;
            logoutListener.callback(0, "logged out");
        }
    }

    public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        required(listener);
        Log.i(TAG, "pay " + paymentInfo + ": not paid");
        listener.callback(-500, null);
    }

    public void enterUserCenter(Context context, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        required(listener);
        if (sid == null) {
            Log.i(TAG, "enterUserCenter: nobody logged in");
            listener.callback(-11, "not logged in");
        } else {
            Log.i(TAG, "enterUserCenter: user centre shown for sid " + sid);
            listener.callback(0, "user centre closed");
        }
    }

    /** No dialog: the player always chooses to leave. */
    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        Log.i(TAG, "exitSDK: the player leaves");
        listener.callback(-702, "exit");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        required(listener);
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible)
            throws UCCallbackListenerNullException {
        Log.i(TAG, "showFloatButton at " + x + "," + y + ", visible " + visible);
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    private static void required(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }
}
