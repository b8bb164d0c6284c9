/*
 * Sets up the game's main activity: after the engine's own setup it lays the ad_views layout over
 * the screen, keeps its ad views in public fields that the XiaoMiProxy ad calls show, fill and
 * hide, hands itself to XiaoMiProxy and starts SplashAd on top. Pause and resume are passed on to
 * XiaoMiProxy. Small helpers report login state, store a consent flag, ask for a permission and
 * hide the navigation bar.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.javascript.zhise.XiaoMiProxy;
import org.cocos2dx.javascript.zhise.ad.SplashAd;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: the engine's activity, with the ad views laid over the game and the splash ad
 * started on top.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Null until a login sets it. isLogin reads only this field, so setting it back to null lets
     * Login run again.
     */
    public String mUid;

    public ViewGroup bannerContainer;
    public ViewGroup nativeContainer;
    public ViewGroup feedBannerContainer;
    public View feedBannerContent;
    public TextView feedBannerCTAView;
    public View feedNativeContent;
    public View feedNativeCloseContainer;
    public ViewGroup feedWudianNativeContainer;
    public TextView feedWudianNativeCTAView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent the layout's own root params are dropped, so these MATCH_PARENT
        // params make the ad layer cover the whole window above the engine's view.
        addContentView(getLayoutInflater().inflate(R.layout.ad_views, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // These lookups must come after addContentView, because before it the ids are not in the
        // window and findViewById returns null.
        bannerContainer = findViewById(R.id.bannerContainer);
        nativeContainer = findViewById(R.id.nativeContainer);
        feedBannerContainer = findViewById(R.id.feedBannerContainer);
        feedBannerContent = findViewById(R.id.feedBannerContent);
        feedBannerCTAView = findViewById(R.id.tv_banner_feed_action);
        feedNativeContent = findViewById(R.id.feedNativeContent);
        feedNativeCloseContainer = findViewById(R.id.feedNativeCloseContainer);
        feedWudianNativeContainer = findViewById(R.id.feedWudianNativeContainer);
        feedWudianNativeCTAView = findViewById(R.id.mo_cta_button);
        // Runs only after every view field is set, so code reached from init finds them filled.
        XiaoMiProxy.init(this);
        // SplashAd opens as its own activity above this one.
        startActivity(new Intent(this, SplashAd.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AppActivityTest expects this to reach the game as window.zs.Native.AppHide().
        XiaoMiProxy.AppHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XiaoMiProxy.AppShow();
    }

    public boolean isLogin() {
        return mUid != null;
    }

    public void onAgreeYinSi() {
        // The flag is written under key agreeYinSi in preferences named after the package. apply
        // updates memory at once and writes to disk later.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("agreeYinSi", true).apply();
    }

    public void onRequestXMPermission() {
        // The answer arrives in onRequestPermissionsResult with request code 1.
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }

    /**
     * Hides the navigation bar again after a full-screen ad.
     */
    public void HideVirtualBar() {
        // This replaces every other UI visibility flag on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
