/*
 * Connects a Unity game to UCGameSDK. onCreate only initializes the SDK. Unity then drives the
 * protected underscore methods (init, login, logout, buy, user center, exit, user info), which
 * forward to the private ucSdk helpers. Results go back to Unity as UnitySendMessage calls to the
 * "MyMsgObj" object: configuration and device values, a three-message login token sequence, and
 * "Logout" notices. SDK callbacks can re-enter the flow, since code -10 reinitializes and -11 logs
 * in again. Login and float-button calls are posted through runOnUiThread.
 */
package com.elvinia.mhgjol;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.jalbevo.elvinia.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerNativeActivity {

    /**
     * Anonymous listeners and runnables pass me to the SDK, because inside them `this` refers to
     * the inner object and not the activity.
     */
    final MainActivity me = this;

    protected String TAG = "MainActivity";

    /**
     * _initTGameSDK sends these three values and MainServerURL to Unity exactly as they stand.
     */
    private String SdkVersion = "1.0.0";					//硬编码SDK版本号
    private String Version = "0.9.0.CN.AN.UC";				//硬编码游戏版本号
    private String PartnerId = "androiduc";										//硬编码当前渠道的partnerid

     private String MainServerURL = "http://game-api.example/api2/";						//正式服地址

    /**
     * Separates the three fields of each TokenArr message (action, key, value), so
     * "set"+SPLITSTR+"sid"+SPLITSTR+sid splits into "set", "sid" and the sid.
     */
    private String SPLITSTR = "IUU1024IUU";

    /**
     * Every pay call shares this listener. Only status 0 with a non-null order prints the order
     * fields to standard output. Other codes are dropped, and Unity is never told the result.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        @Override
        public void callback(final int statuscode, OrderInfo orderInfo) {
            if (statuscode == 0) {
                if (orderInfo != null) {
                    String orderId = orderInfo.getOrderId();
                    float orderAmount = orderInfo.getOrderAmount();
                    int payWay = orderInfo.getPayWay();
                    String payWayName = orderInfo.getPayWayName();
                    System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only SDK setup runs here. Login waits until Unity calls _initTGameSDK.
        ucSdkInit();

    }

    /**
     * 初始化SDK
     */
    protected void _initTGameSDK() {
        Log.e(TAG, "_initTGameSDK:");
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);

        UnityPlayer.UnitySendMessage("MyMsgObj", "MainServerURL", MainServerURL);
        UnityPlayer.UnitySendMessage("MyMsgObj", "SdkVersion", SdkVersion);
        UnityPlayer.UnitySendMessage("MyMsgObj", "Version", Version);
        UnityPlayer.UnitySendMessage("MyMsgObj", "PartnerId", PartnerId);
        // The "" + prefix turns a null device id into the text "null" instead of failing.
        // getDeviceId needs the phone-state permission.
        UnityPlayer.UnitySendMessage("MyMsgObj", "IDFA", "" + tm.getDeviceId());
        UnityPlayer.UnitySendMessage("MyMsgObj", "MACAddress", "" + getLocalMacAddress());
        UnityPlayer.UnitySendMessage("MyMsgObj", "Device", "" + Build.BRAND);
        UnityPlayer.UnitySendMessage("MyMsgObj", "DeviceVersion", "" + Build.MODEL);
        // InitFinished is sent after every configuration and device value, so Unity already holds
        // all of them when it receives this message.
        UnityPlayer.UnitySendMessage("MyMsgObj", "InitFinished", "");
        // Login starts right after InitFinished, so this path needs no separate login call from
        // Unity.
        _loginTGameSDK();
    }

    /**
     * 登录SDK
     */
    protected void _loginTGameSDK() {
        Log.e(TAG, "_loginTGameSDK:");

        ucSdkLogin();
    }

    /**
     * 登出SDK
     */
    protected void _logoutTGameSDK() {
        Log.e(TAG, "_logoutTGameSDK:");

        ucSdkLogout();
    }

    /**
     * 充值SDK
     */
    protected void _buyTGameSDK(String buyFor) {
        // buyFor is a JSON object whose values are all read as strings: product_id, user_id,
        // nickname, amount, id and area_id.
        Log.e(TAG, "_buyTGameSDK:" + buyFor);

        String orderinfo = "";
        String product_id = "";
        String user_id = "0";
        String nickname = "玩家";
        Float amount = 1.0f;
        String order_id = "1";
        // Reads stop at the first missing key or parse error, and fields read before it keep their
        // values. For example, an amount of "abc" keeps user_id and nickname but leaves amount at
        // 1.0 and order_id at "1".
        try {
            JSONObject payinfo = new JSONObject(buyFor);
            product_id = payinfo.getString("product_id");
            user_id = payinfo.getString("user_id");
            nickname = payinfo.getString("nickname");
            amount = Float.parseFloat(payinfo.getString("amount"));
            order_id = payinfo.getString("id");
            String[] areaIdArr = payinfo.getString("area_id").split(":");
        } catch (Exception e) {
        }

        orderinfo = "orderinfo=" + order_id + "," + user_id + "," + nickname + "," + order_id + "," + amount;

        Log.e(TAG,orderinfo);

        PaymentInfo pInfo = new PaymentInfo();
        pInfo.setCustomInfo(order_id);	// 自定义参数值
        // The server id is always 0, whatever area_id buyFor carries.
        pInfo.setServerId(0); // 服务器 ID
        pInfo.setRoleId(user_id); // 角色 ID
        pInfo.setRoleName(nickname);
        pInfo.setTransactionNumCP(order_id); // CP 订单号
        pInfo.setAmount(amount); // 设定支付金额
        // A listener-null exception is caught without any log. The payment result reaches only
        // payResultListener.
        try {
            //调用充值服务
            UCGameSDK.defaultSDK().pay(getApplicationContext(), pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }
    }

    protected void _showCenterTGameSDK() {
        ucSdkEnterUserCenter();
    }

    /**
     * 打开官网
     */
    protected void _openOfficeUrl() {
        // Opens a fixed address in whatever app handles ACTION_VIEW. The address does not come
        // from Unity.
        Uri uri = Uri.parse("http://www.baidu.com");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    /**
     * 退出游戏
     */
    protected void _escapeTGameSDK() {
        ucSdkExit();
    }

    /**
     * 返回码为1时关闭当前界面
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        Log.v("resultCode", "is:" + resultCode);
        // Only resultCode 1 closes the activity. requestCode is not checked, so any started
        // activity that returns 1 finishes this one.
        switch(resultCode) {
            case 1:
                finish();
                break;
        }
    }

    /**
     * 获取本机网络地址
     *
     * @return mac  硬件地址
     */
    private String getLocalMacAddress() {
        // Returns "" rather than null when there is no WifiManager, no connection info or no
        // address. Unity then receives empty text.
        String mac = null;
        WifiManager wifiMgr = (WifiManager)getSystemService(WIFI_SERVICE);
        WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        if (null != info) {
            mac = info.getMacAddress();
        }
        if (mac==null){
            mac = "";
        }
        return mac;
    }

    /*******uc sdk对接 start********/

    /**
     * 初始化UC SDK
     */
    private void ucSdkInit() {
        // Status codes: -11 logs in again and then tells Unity "Logout"; -10 reruns this whole
        // setup; -2 logs out; 0 removes the float button and tells Unity "Logout". Any other code
        // is only logged.
        UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {

            @Override
            public void callback(int statuscode, String data) {
                Log.e(TAG, statuscode + "," + data);
                switch (statuscode) {
                    case -11:
                        //重新登录
                        ucSdkLogin();

                        UnityPlayer.UnitySendMessage("MyMsgObj", "Logout", "");
                        break;
                    case -10:
                        //重新初始化SDK
                        ucSdkInit();
                        break;
                    case -2:
                        //注销账号
                        ucSdkLogout();
                        break;
                    case 0:
                        //销毁悬浮按钮
                        ucSdkDestroyFloatButton();
                        //通知游戏登出
                        UnityPlayer.UnitySendMessage("MyMsgObj", "Logout", "");
                        break;
                }
            }

        };
        /******1.SDK初始化 START******/
        try {
            GameParamInfo gpi = new GameParamInfo();
            gpi.setGameId(555971); //游戏ID
            // Orientation, the logout listener and the login UI mode are all set before initSDK is
            // called.
            gpi.setFeatureSwitch(new FeatureSwitch(true, false));
            // 设置SDK运行方向
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            // 注册切换账号、退出账号的事件监听器
            UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
            //设置SDK登录界面的显示方式
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

            //调用SDK初始化接口
            UCGameSDK.defaultSDK().initSDK(me, UCLogLevel.ERROR,
                    false, gpi, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            // The init result is only logged. Nothing retries a failure, and login
                            // does not wait for this callback because it starts from
                            // _initTGameSDK.
                            Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + false + "\n");
                            switch (code) {
                                default:
                                    break;
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e) {
            // Both catches print the stack trace and continue, so the activity keeps running even
            // if SDK setup failed.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /******1.SDK初始化 END******/

    }

    /**
     * 验证游戏用户
     *
     * @param userName 用户名
     * @param password 密码
     * @return String sid 用户唯一标识
     */
    private String verifyGameUser(String userName, String password) {
        // Returns the fixed sid only when userName equals password. For example, ("a","a") gives
        // the sid and ("a","b") gives "". A null userName throws.
        String sid = "";
        if (userName.equals(password)) {
            sid = "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d113550";
        }
        return sid;
    }

    /**
     * 调用UC SDK 登录
     */
    private void ucSdkLogin() {
        // The login UI is shown from the UI thread, whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 是否使用游戏自己的用户名密码登陆
                boolean gameAccountEnable = false;

                try {
                    //游戏标题-只有使用游戏用户名密码登陆时（gameAccountEnable为true）才使用
                    String gameAccountTitle = "松鼠大战";

                    //登陆结果监听器
                    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);

                            // On success Unity gets three TokenArr messages in order: start, set
                            // sid, done. "0" fills unused fields.
                            if (code == 0) {
                                //设置已登录
                                UnityPlayer.UnitySendMessage("MyMsgObj", "TokenArr",
                                        "start"+SPLITSTR+"0"+SPLITSTR+"0");

                                UnityPlayer.UnitySendMessage("MyMsgObj", "TokenArr",
                                        "set"+SPLITSTR+"sid"+SPLITSTR+UCGameSDK.defaultSDK().getSid());

                                UnityPlayer.UnitySendMessage("MyMsgObj", "TokenArr",
                                        "done"+SPLITSTR+"0"+SPLITSTR+"0");

                                //调用SDK创建浮动按钮方法
                                ucSdkCreateFloatButton();
                                //调用SDK显示浮动按钮方法
                                ucSdkShowFloatButton();
                            }
                            // Reinitialization does not restart login; a new login has to come
                            // from another path.
                            if (code == -10) {
                                //重新初始化SDK
                                ucSdkInit();
                            }
                        }

                    };

                    //调用SDK登陆方法
                    if (gameAccountEnable) {
                        IGameUserLogin gameUserLoginHook=new IGameUserLogin()
                        {

                            @Override
                            public GameUserLoginResult process(String account, String password) {
                                GameUserLoginResult galr=new GameUserLoginResult();

                                String sid=verifyGameUser(account,password);

                                // A non-empty sid gives login result 0. An empty one gives -201
                                // with an empty sid.
                                if(sid!=null&&sid!=""&&sid.length()>0)
                                {
                                    galr.setLoginResult(0);
                                    galr.setSid(sid);
                                }
                                else
                                {
                                    galr.setLoginResult(-201);
                                    galr.setSid("");
                                }

                                return galr;
                            }

                        };
                        UCGameSDK.defaultSDK().login(me, loginCallbackListener, gameUserLoginHook,gameAccountTitle);
                    } else {
                        UCGameSDK.defaultSDK().login(me, loginCallbackListener);
                    }
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出SDK
     */
    private void ucSdkExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code -702 removes the float button and ends the process. Any other result
                // leaves the game running.
                UCGameSDK.defaultSDK().exitSDK(me, new UCCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        if (-702 == code) {
                            Log.e("UCGameSDK", "退出SDK");
                            //销毁浮动按钮
                            ucSdkDestroyFloatButton();

                            // System.exit(0) runs at once, while the float-button removal above is
                            // only posted to the UI thread.
                            System.exit(0);
                        }
                    }
                });
            }
        });
    }

    private void ucSdkLogout() {
        try {
            // Unlike login, this runs on the caller's thread. The exception is caught without any
            // log.
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
        }
    }

    /**
     * 创建悬浮按钮
     */
    private void ucSdkCreateFloatButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //调用创建浮点窗口接口
                    UCGameSDK.defaultSDK().createFloatButton(me, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String data) {
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 显示悬浮按钮
     */
    private void ucSdkShowFloatButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //调用显示浮点窗口接口
                    UCGameSDK.defaultSDK().showFloatButton(me, 100, 50, true);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 销毁悬浮按钮
     */
    private void ucSdkDestroyFloatButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //调用销毁浮点窗口接口
                UCGameSDK.defaultSDK().destoryFloatButton(me);
            }
        });
    }

    /**
     * 进入个人中心
     */
    private void ucSdkEnterUserCenter() {

        try {
            // Same -11 and -10 handling as logoutListener, but -11 here does not send "Logout" to
            // Unity.
            UCGameSDK.defaultSDK().enterUserCenter(getApplicationContext(), new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String data) {
                    switch (statuscode) {
                        case -11:
                            //重新登录
                            ucSdkLogin();
                            break;
                        case -10:
                            //重新初始化SDK
                            ucSdkInit();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交玩家信息
     *
     * @param userInfo json字符串
     */
    protected void _setUserInfo(String userInfo) {
        Log.e(TAG, "_setUserInfo" + userInfo);
        /*
         * userInfo => Object{"area_id": "1:1", "user_id": "1", "area_name": "1区", "nickname": "玩家", "level": "1"}
         * */
        String nickname = "玩家";
        // Defaults are used whenever userInfo cannot be fully parsed.
        String level = "1";
        String area_id = "1";
        String area_name = area_id + "区";
        String user_id = "0";
        try {
            JSONObject user = new JSONObject(userInfo);
            user_id = user.getString("user_id");
            nickname = user.getString("nickname");
            // Only the part of area_id before the first ":" is kept, so "3:7" becomes zone id "3".
            String[] areaIdArr = user.getString("area_id").split(":");
            level = user.getString("level");
            area_id = areaIdArr[0];
            area_name = user.getString("area_name");
        } catch (Exception e) {
            // Rebuilds area_name from whatever area_id holds when parsing stops. A missing
            // area_name with area_id "3:7" gives "3区". A missing level stops parsing before
            // area_id is assigned, giving "1区".
            area_name = area_id + "区";
        }
        Log.e(TAG, "userinfo=" + user_id + "," + nickname + "," + level + "," + area_id + "," + area_name + ",");

        try {
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", user_id);
            jsonExData.put("roleName", nickname);
            jsonExData.put("roleLevel", level);
            jsonExData.put("zoneId", area_id);
            jsonExData.put("zoneName", area_name);
            // Role data is submitted under "loginGameRole". Any failure is swallowed, and the
            // success log prints only if the call returns normally.
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);

            Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
        } catch (Exception e) {

        }

    }

    /*******uc sdk对接 end********/

    @Override
    protected void onResume() {
        // Pause, resume and destroy only pass through to the Unity base activity. The SDK gets no
        // lifecycle calls here.
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
