/*
 * Activity that loads a launch splash ad into R.id.splash_container and finishes itself when the
 * ad ends or fails. onCreate calls showSplash, which builds the SDK object before loading. canJump
 * makes sure finishing waits until the activity is in the foreground: onPause clears it, and a
 * skip or dismiss that arrives while it is clear only sets it. The next onResume then finishes the
 * activity.
 */
package org.cocos2dx.javascript.zhise.ad;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import org.cocos2dx.javascript.R;

public class SplashAd  extends Activity {

	private MMAdSplash mAdSplash;

	private boolean canJump = false;//判断是否可以跳过
	private View splashAdView = null;//开屏广告容器

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		showSplash();
	}

	private void requestAd(){

		MMAdConfig adConfig = new MMAdConfig();
		adConfig.supportDeeplink = true;
		adConfig.imageHeight = 1920;
		adConfig.imageWidth = 1080;
		adConfig.viewWidth = 1080;
		adConfig.viewHeight = 1920;
		adConfig.splashAdTimeOut = 1000;//开屏广告倒计时
		adConfig.setSplashActivity(this);//设置开屏广告的activity
		splashAdView = findViewById(R.id.splash_container);
		adConfig.setSplashContainer((ViewGroup) splashAdView);//开屏广告容器
		// The slogan view's background must be a ColorDrawable for this cast to work.
		adConfig.sloganColor = ((ColorDrawable)findViewById(R.id.slogan).getBackground()).getColor();//闪屏页LOGO配置

		mAdSplash.load(adConfig,new MMAdSplash.SplashAdInteractionListener() {
			@Override
			public void onAdShow() {
				//广告成功展示回调
				Log.d("zhise_app_print","splash展示成功");
			}

			@Override
			public void onError(MMAdError mmAdError) {
				//广告异常回调
				Log.e("Tag","开屏广告加载失败"+mmAdError.toString());
				hideSplash();
			}

			@Override
			public void onAdSkip() {
				//广告跳过回调
				if (canJump) {
					hideSplash();
				}else {
					canJump = true;
				}
			}

			@Override
			public void onAdDismissed() {
				//广告关闭的回调
				if (canJump) {
					hideSplash();
				}else {
					canJump = true;
				}
			}

			@Override
			public void onAdClicked() {
				//广告点击回调
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first onResume after onCreate, canJump is still false, so the activity only arms
		// the flag.
		if(canJump) {
			hideSplash();
		}
		canJump = true;
	}

	@Override
	public void onBackPressed() {
		//屏蔽返回键
	}

	/**
	 * Every exit path ends here. Nothing here starts another activity.
	 */
	public void hideSplash() {
		finish();
	}

	public void initAd(){
		mAdSplash = new MMAdSplash(this, "YOUR_DEFAULT_POS_ID");
		//上层Activity的生命周期onCreate
		mAdSplash.onCreate();
	}

	public void showSplash() {
		initAd();
		requestAd();
	}
}
