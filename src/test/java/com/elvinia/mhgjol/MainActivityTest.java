/*
 * Drives MainActivity through Robolectric and checks its effects through two log tags:
 * UnityPlayer, where each message to the game appears as Object.Method(value), and UCGameSDK.stub,
 * where each SDK call appears. The SDK is a static singleton whose sid survives between calls, but
 * every launch runs initSDK, which clears it, so no test inherits another's login. Within a test
 * the order of calls matters: a logout only reaches the game after a login, and ShadowLog.clear()
 * is called between steps so each assertion sees only the step before it.
 */
package com.elvinia.mhgjol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Each job of MainActivity, called as the game's Unity scripts call it. What reached the game and
 * the SDK is read from the log lines of their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The separator between the three fields of a TokenArr message, so start, 0 and 0 arrive as
     * start, SPLIT, 0, SPLIT, 0 joined into one string.
     */
    private static final String SPLIT = "IUU1024IUU";

    /** Starts MainActivity as Android does, then forgets what the start logged. */
    private static MainActivity start() {
        // setup() runs create through resume, so the player's created and resume lines and the
        // SDK's init lines are logged and then dropped by the clear.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLog.clear();
        return activity;
    }

    /**
     * Keeps only the message text, in log order, for one exact tag; UCGameSDK and UCGameSDK.stub
     * are separate tags here.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages that reached the game, as "MyMsgObj.Method(value)". */
    private static List<String> unity() {
        return logs("UnityPlayer");
    }

    /** The names of the methods that the game got messages for. */
    private static List<String> unityMethods() {
        List<String> methods = new ArrayList<>();
        for (String message : unity()) {
            // Takes the text between the prefix and the first parenthesis, so
            // MyMsgObj.TokenArr(start...) gives TokenArr; a line such as created has no '(' and
            // would make substring throw, which is why this is only used after start() has cleared
            // those lines.
            methods.add(message.substring("MyMsgObj.".length(), message.indexOf('(')));
        }
        return methods;
    }

    private static List<String> sdk() {
        return logs("UCGameSDK.stub");
    }

    @Test
    public void launchShowsTheUnityPlayerAndSetsUpTheSdk() {
        // Keeps the controller instead of calling start(), because this test needs the launch's
        // own log lines and later drives pause, stop and destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The three settings must reach the SDK before initSDK, which comes last.
        assertEquals(List.of("setOrientation PORTRAIT", "setLogoutNotifyListener", "setLoginUISwitch USE_WIDGET",
                "initSDK game 555971, features true,false, log level ERROR, debug false"), sdk());
        // The tag without .stub is written by the app's init callback, not by the SDK class, and
        // carries the callback's message and code.
        assertTrue(logs("UCGameSDK").get(0).contains("msg:init ok,code:0"));

        controller.pause().stop().destroy();
        // stop logs nothing to the player, so pause is followed directly by quit.
        assertEquals(List.of("created", "resume", "pause", "quit"), unity());
    }

    @Test
    public void initSendsTheSettingsInOrderThenLogsIn() {
        start()._initTGameSDK();

        // The three TokenArr messages after InitFinished are the start, set and done of a login,
        // matching the login test below.
        assertEquals(List.of("MainServerURL", "SdkVersion", "Version", "PartnerId", "IDFA", "MACAddress", "Device",
                "DeviceVersion", "InitFinished", "TokenArr", "TokenArr", "TokenArr"), unityMethods());
        assertEquals(List.of("MyMsgObj.MainServerURL(http://game-api.example/api2/)", "MyMsgObj.SdkVersion(1.0.0)",
                "MyMsgObj.Version(0.9.0.CN.AN.UC)", "MyMsgObj.PartnerId(androiduc)", "MyMsgObj.IDFA(null)"),
                unity().subList(0, 5));
        // Index 6 is Device because MACAddress sits at 5.
        assertEquals("MyMsgObj.Device(" + Build.BRAND + ")", unity().get(6));
    }

    @Test
    public void loginSendsTheSidAndShowsTheFloatButton() {
        start()._loginTGameSDK();

        // Each login makes a random sid, so it is read back from the SDK instead of being written
        // into the expected text.
        String sid = UCGameSDK.defaultSDK().getSid();
        assertFalse(sid.isEmpty());
        assertEquals(List.of("MyMsgObj.TokenArr(start" + SPLIT + "0" + SPLIT + "0)",
                "MyMsgObj.TokenArr(set" + SPLIT + "sid" + SPLIT + sid + ")",
                "MyMsgObj.TokenArr(done" + SPLIT + "0" + SPLIT + "0)"), unity());
        assertTrue(sdk().contains("createFloatButton"));
        assertTrue(sdk().contains("showFloatButton at 100.0,50.0, visible true"));
    }

    @Test
    public void logoutTellsTheGameAndLogsInAgainWhenNobodyWasLoggedIn() {
        MainActivity activity = start();
        activity._loginTGameSDK();
        // Drops the login's own messages so only the logout's are compared.
        ShadowLog.clear();

        activity._logoutTGameSDK();
        assertEquals(List.of("MyMsgObj.Logout()"), unity());
        assertTrue(sdk().contains("destoryFloatButton"));

        ShadowLog.clear();
        // The first logout cleared the sid, so the SDK now answers -11 and the test expects a full
        // login (three TokenArr) before Logout reaches the game.
        activity._logoutTGameSDK();
        assertEquals(List.of("TokenArr", "TokenArr", "TokenArr", "Logout"), unityMethods());
    }

    @Test
    public void buyLogsTheOrderAndAsksTheSdkToPay() {
        MainActivity activity = start();

        activity._buyTGameSDK("{\"product_id\":\"p1\",\"user_id\":\"3\",\"nickname\":\"A\",\"amount\":\"6\","
                + "\"id\":\"7\",\"area_id\":\"2:5\"}");
        // The expected line repeats id 7 as order and custom info, and amount "6" appears as 6.0;
        // area_id 2:5 still gives server 0 in the payment below.
        assertTrue(logs("MainActivity").contains("orderinfo=7,3,A,7,6.0"));
        assertEquals(List.of("pay amount 6.0, role 3 A, CP order 7, custom info 7, server 0: not paid"), sdk());

        ShadowLog.clear();
        activity._buyTGameSDK("{\"product_id\":\"p1\",\"user_id\":\"3\",\"nickname\":\"A\",\"amount\":\"six\","
                + "\"id\":\"7\"}");
        // With amount "six" and no area_id, the expected id, custom info and amount all become 1,
        // even though id is still 7.
        assertTrue(logs("MainActivity").contains("orderinfo=1,3,A,1,1.0"));
        assertEquals(List.of("pay amount 1.0, role 3 A, CP order 1, custom info 1, server 0: not paid"), sdk());
    }

    @Test
    public void setUserInfoSubmitsTheRoleAndFillsWhatIsMissing() {
        MainActivity activity = start();

        // The three calls cover a full record, one without area_name and one without area_id.
        activity._setUserInfo("{\"area_id\":\"2:5\",\"user_id\":\"9\",\"area_name\":\"二区\",\"nickname\":\"B\","
                + "\"level\":\"12\"}");
        activity._setUserInfo("{\"area_id\":\"2:5\",\"user_id\":\"9\",\"nickname\":\"B\",\"level\":\"12\"}");
        activity._setUserInfo("{\"user_id\":\"9\",\"area_name\":\"二区\",\"nickname\":\"B\",\"level\":\"12\"}");

        String role = "submitExtendData loginGameRole {\"roleId\":\"9\",\"roleName\":\"B\",";
        assertEquals(List.of(
                role + "\"roleLevel\":\"12\",\"zoneId\":\"2\",\"zoneName\":\"二区\"}",
                role + "\"roleLevel\":\"12\",\"zoneId\":\"2\",\"zoneName\":\"2区\"}",
                role + "\"roleLevel\":\"1\",\"zoneId\":\"1\",\"zoneName\":\"1区\"}"), sdk());
    }

    @Test
    public void userCentreLogsInWhenNobodyIsLoggedInThenOpens() {
        MainActivity activity = start();

        activity._showCenterTGameSDK();
        // Nobody is logged in right after start(), so the SDK answers -11 and a login runs instead
        // of the user centre.
        assertEquals(List.of("TokenArr", "TokenArr", "TokenArr"), unityMethods());

        ShadowLog.clear();
        activity._showCenterTGameSDK();
        // The first call's login set a sid, so this call opens the centre and sends nothing to the
        // game.
        assertEquals(List.of("enterUserCenter: user centre shown for sid " + UCGameSDK.defaultSDK().getSid()), sdk());
        assertEquals(List.of(), unity());
    }

    @Test
    public void openOfficeUrlStartsTheBrowser() {
        MainActivity activity = start();

        activity._openOfficeUrl();

        // Robolectric records the intent instead of launching a browser, so the test reads it back
        // here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.baidu.com"), intent.getData());
    }

    @Test
    public void escapeEndsTheProcessWithZero() {
        MainActivity activity = start();
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so installing and later removing this manager still
        // works; checkExit turns System.exit into an exception carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity._escapeTGameSDK();
            fail("the process did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager so later tests and the runner can exit normally.
            System.setSecurityManager(old);
        }
        // The float button must be destroyed before the process exits.
        assertTrue(sdk().contains("destoryFloatButton"));
    }

    @Test
    public void onlyResultCodeOneClosesTheActivity() {
        MainActivity activity = start();

        // Request code 5 and a null intent stay the same in both calls, so only the result code
        // decides.
        activity.onActivityResult(5, 0, null);
        assertFalse(activity.isFinishing());

        activity.onActivityResult(5, 1, null);
        assertTrue(activity.isFinishing());
    }
}
