/*
 * Checks AppActivity and the XiaoMiProxy calls that act on it, each starting from the activity
 * AppTestBase has set up. It covers the splash start and ad layer at launch, the scripts sent to
 * the game on pause, resume and callBackToCocos, a toast, the stored consent flag, the permission
 * request and the page opened in UrlView.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.cocos2dx.javascript.zhise.UrlView;
import org.cocos2dx.javascript.zhise.XiaoMiProxy;
import org.cocos2dx.javascript.zhise.ad.SplashAd;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class AppActivityTest extends AppTestBase {
    @Test
    public void startsWithSplashAdOverTheGameAndTheFeedViewsHidden() {
        // getNextStartedActivity takes intents from Robolectric's queue in order, so SplashAd must
        // be the first activity started since setup.
        assertEquals(SplashAd.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.bannerContainer.isAttachedToWindow());
        assertTrue(activity.nativeContainer.isAttachedToWindow());
        assertEquals(View.INVISIBLE, activity.feedBannerContent.getVisibility());
        assertEquals(View.INVISIBLE, activity.feedNativeContent.getVisibility());
        assertEquals(View.INVISIBLE, activity.feedWudianNativeContainer.getVisibility());
    }

    @Test
    public void pauseAndResumeTellTheGame() {
        controller.pause();
        controller.resume();
        // evaluated holds every script logged since setup. The first AppShow comes from setup's
        // own resume, followed by the pause's AppHide and the later resume's AppShow.
        List<String> scripts = evaluated();
        assertEquals(Arrays.asList("window.zs.Native.AppShow()", "window.zs.Native.AppHide()", "window.zs.Native.AppShow()"), scripts);
    }

    @Test
    public void callBackToCocosEvaluatesTheEventWithItsArguments() {
        // Counted before the calls, so only the scripts these four calls add are compared.
        int before = evaluated().size();
        XiaoMiProxy.callBackToCocos("Native.onLogin", "{\"uid\":\"42\"}");
        XiaoMiProxy.callBackToCocos("Native.onTick", null);
        // A null or empty event name evaluates nothing. A null argument gives empty parentheses:
        // "Native.onTick" with null becomes window.zs.Native.onTick().
        XiaoMiProxy.callBackToCocos(null, "1");
        XiaoMiProxy.callBackToCocos("", "1");
        List<String> scripts = evaluated();
        assertEquals(Arrays.asList("window.zs.Native.onLogin({\"uid\":\"42\"})", "window.zs.Native.onTick()"),
                scripts.subList(before, scripts.size()));
    }

    @Test
    public void showToastShowsTheMessage() {
        XiaoMiProxy.ShowToast("hello");
        // idle runs whatever ShowToast queued on the main looper before the latest toast is read.
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreeYinSiStoresTheConsent() {
        XiaoMiProxy.AgreeYinSi();
        // Reads the same file and key that onAgreeYinSi writes. The default false makes a missing
        // write fail the test.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("agreeYinSi", false));
    }

    @Test
    public void overYinSiRequestsThePhoneStatePermission() {
        XiaoMiProxy.OverYinSi();
        // The requested array must hold exactly one permission, READ_PHONE_STATE.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void showYinSiOpensThePrivacyPageInUrlView() {
        XiaoMiProxy.ShowYinSi();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlView.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url.contains("/privacy/"));
        // UrlView is built from the very intent that was started, so its WebView must load that
        // url extra.
        UrlView urlView = Robolectric.buildActivity(UrlView.class, intent).setup().get();
        ViewGroup content = urlView.findViewById(android.R.id.content);
        // android.R.id.content holds what setContentView was given, here the WebView as child 0.
        assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
