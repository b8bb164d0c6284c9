/*
 * Checks the sign-in side of XiaoMiProxy against the MiCommplatform stub, whose static uid and
 * nextCode fields set how the next call is answered. It covers login and its repeat guard, a new
 * sign-in after a failed or cancelled one, logout, pay and share. Pay and Share answer through a
 * callback, whose results are collected in answers.
 */
package org.cocos2dx.javascript.zhise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignInTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    @Test
    public void loginTellsTheGameTheUidAndRefusesASecondLogin() {
        MiCommplatform.uid = "42";
        XiaoMiProxy.Login("onLogin");
        String onLogin = "window.zs.Native.onLogin({\"uid\":\"42\"})";
        // One match means the login reported once, with uid 42 taken from the stub.
        assertEquals(1, Collections.frequency(evaluated(), onLogin));
        assertTrue(activity.isLogin());

        XiaoMiProxy.Login("onLogin");
        // Still one: the second Login sends nothing and shows the toast below instead.
        assertEquals(1, Collections.frequency(evaluated(), onLogin));
        assertEquals("已登录成功，禁止重复登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrCancelledLoginSignsInAgainOnce() {
        MiCommplatform.uid = "7";
        String onLogin = "window.zs.Native.onLogin({\"uid\":\"7\"})";
        // The first answer fails with -102, and the proxy signs in again; that second try reports
        // uid 7 exactly once.
        MiCommplatform.nextCode = -102;
        XiaoMiProxy.Login("onLogin");
        assertEquals(1, Collections.frequency(evaluated(), onLogin));
        assertTrue(activity.isLogin());

        // Clearing mUid gets past the repeat guard, and a -12 answer must also end in one more
        // onLogin.
        activity.mUid = null;
        MiCommplatform.nextCode = -12;
        XiaoMiProxy.Login("onLogin");
        assertEquals(2, Collections.frequency(evaluated(), onLogin));
    }

    @Test
    public void logoutKillsTheProcessOnlyWhenThePlayerConfirms() {
        // With code 0 the first Logout leaves the process alive. The next one, with the stub's
        // default answer, kills it.
        MiCommplatform.nextCode = 0;
        XiaoMiProxy.Logout();
        idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        XiaoMiProxy.Logout();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void payNeedsASignIn() throws Exception {
        // Before any login the payment fails with the sign-in toast, and the callback is never
        // called.
        XiaoMiProxy.Pay(new JSONObject(), answers::add);
        assertEquals("支付失败，请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());

        // idle lets whatever the login queued finish before paying.
        XiaoMiProxy.Login("onLogin");
        idle();
        XiaoMiProxy.Pay(new JSONObject("{\"price\":6}"), answers::add);
        // The callback receives status 0 with msg success.
        assertEquals("{\"status\":0,\"msg\":\"success\"}", answers.get(0).toString());
    }

    @Test
    public void shareAnswersSuccess() {
        // Share answers success even without a sign-in and with an empty JSON object.
        XiaoMiProxy.Share(new JSONObject(), answers::add);
        assertEquals("{\"status\":0,\"msg\":\"success\"}", answers.get(0).toString());
    }
}
