/*
 * Drives each ad kind through XiaoMiProxy against the ad SDK stubs: banner, native template, feed
 * banner, feed native, reward video, interstitials and splash. Stub loads answer only on the main
 * looper, so idle() or evaluated() is what lets a load finish. MMAdLoader.nextLoadError makes the
 * next load fail. Results are checked on AppActivity's views and on the scripts sent back to the
 * game.
 */
package org.cocos2dx.javascript.zhise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.zhise.ad.SplashAd;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AdTest extends AppTestBase {
    /**
     * The suffix a feed native ad adds to its event: result 1 after the player closes it, and the
     * same msg with result 0 after a load failure.
     */
    private static final String CLICKED = "({\"msg\":\"click\",\"result\":\"1\"})";

    @Before
    public void initAd() {
        // The idle lets the loads that InitAD starts, the reward video among them, answer before
        // each test.
        XiaoMiProxy.InitAD();
        idle();
    }

    @Test
    public void bannerShowsAndHidesAndAHideDuringItsLoadHoldsIt() {
        XiaoMiProxy.ShowBanner();
        // Hide comes before the banner's load has answered. After idle the container must still be
        // INVISIBLE, so the late load does not bring the banner back.
        XiaoMiProxy.HideBanner();
        idle();
        assertEquals(View.INVISIBLE, activity.bannerContainer.getVisibility());
        XiaoMiProxy.ShowBanner();
        idle();
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        // A single child means the held load left no placeholder behind.
        assertEquals(1, activity.bannerContainer.getChildCount());
        XiaoMiProxy.HideBanner();
        idle();
        assertEquals(View.INVISIBLE, activity.bannerContainer.getVisibility());
    }

    @Test
    public void nativeAdShowsInItsContainerUntilClosed() {
        XiaoMiProxy.ShowNative();
        idle();
        assertEquals(1, activity.nativeContainer.getChildCount());
        XiaoMiProxy.CloseNative();
        idle();
        // CloseNative must remove the placeholder view from the container.
        assertEquals(0, activity.nativeContainer.getChildCount());
    }

    @Test
    public void feedBannerIsFilledAndItsCloseButtonHidesIt() {
        XiaoMiProxy.ShowFeedBannerAd();
        idle();
        assertEquals(View.VISIBLE, activity.feedBannerContent.getVisibility());
        TextView desc = activity.feedBannerContainer.findViewById(R.id.tv_banner_feed_desc);
        // Non-empty texts show that the feed ad's description and CTA text were copied into the
        // layout.
        assertFalse(desc.getText().toString().isEmpty());
        assertFalse(activity.feedBannerCTAView.getText().toString().isEmpty());
        // performClick runs the listener at once, so no idle is needed before the check.
        activity.feedBannerContainer.findViewById(R.id.ib_banner_close).performClick();
        assertEquals(View.INVISIBLE, activity.feedBannerContent.getVisibility());
    }

    @Test
    public void feedNativeAdSizesItsCloseButtonAndReportsTheClose() {
        // The flags are read from this JSON. With isMiniClose false the close button is 40 wide,
        // and with true it is 30.
        XiaoMiProxy.ShowFeedNativeAd("onFeed", "{\"isXWudian\":false,\"isGreeenWudian\":false,\"isMiniClose\":false}");
        idle();
        View closeBtn = activity.feedNativeCloseContainer.findViewById(R.id.closeBtn);
        assertEquals(View.VISIBLE, activity.feedWudianNativeContainer.getVisibility());
        assertEquals(40, closeBtn.getLayoutParams().width);
        closeBtn.performClick();
        assertEquals(View.INVISIBLE, activity.feedWudianNativeContainer.getVisibility());
        assertEquals(View.INVISIBLE, activity.feedNativeCloseContainer.getVisibility());
        // The close reports CLICKED to onFeed, the event named in the call, under window.zs.
        assertTrue(evaluated().contains("window.zs.onFeed" + CLICKED));

        XiaoMiProxy.ShowFeedNativeAd("onFeed", "{\"isXWudian\":false,\"isGreeenWudian\":false,\"isMiniClose\":true}");
        idle();
        assertEquals(30, closeBtn.getLayoutParams().width);
    }

    @Test
    public void feedNativeAdLoadFailureReportsZeroAndACloseDuringTheLoadHoldsIt() {
        // Only the next load reads and clears this error, so the second ShowFeedNativeAd below
        // loads normally.
        MMAdLoader.nextLoadError = new MMAdError(-1);
        XiaoMiProxy.ShowFeedNativeAd("onFeed", "{}");
        // evaluated idles first, so the failed load has answered. The game still gets msg click,
        // but with result 0.
        assertTrue(evaluated().contains("window.zs.onFeed({\"msg\":\"click\",\"result\":\"0\"})"));

        XiaoMiProxy.ShowFeedNativeAd("onFeed", "{}");
        // Close comes while the load is still pending. After it answers, the container must stay
        // INVISIBLE.
        XiaoMiProxy.CloseFeedNativeAd();
        idle();
        assertEquals(View.INVISIBLE, activity.feedWudianNativeContainer.getVisibility());
    }

    @Test
    public void videoReportsOneWhenClosedAndNothingForTheNextPreload() {
        // The video InitAD loaded is already ready, so this error hits the load that follows the
        // close. That failure must not send 3.
        MMAdLoader.nextLoadError = new MMAdError(-1);
        XiaoMiProxy.PlayVideo("onVideo");
        List<String> scripts = evaluated();
        assertTrue(scripts.contains("window.zs.onVideo(1)"));
        assertFalse(scripts.contains("window.zs.onVideo(3)"));
    }

    @Test
    public void videoReportsThreeBeforeInitAdAndOnALoadFailure() {
        // With the field cleared, PlayVideo acts as if InitAD had not run and must answer 3.
        XiaoMiProxy.videoAd = null;
        XiaoMiProxy.PlayVideo("early");
        assertTrue(evaluated().contains("window.zs.early(3)"));

        MMAdLoader.nextLoadError = new MMAdError(-1);
        // InitAD's video load fails, so PlayVideo has no ad and reports 3. The VideoAd log must
        // never contain the shown message.
        XiaoMiProxy.InitAD();
        XiaoMiProxy.PlayVideo("onVideo");
        assertTrue(evaluated().contains("window.zs.onVideo(3)"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoAd")) {
            assertNotEquals("视频广告显示成功", item.msg);
        }
    }

    @Test
    public void insertAdReportsItsCloseAndHidesTheNavigationBar() {
        XiaoMiProxy.LoadInsertAd();
        idle();
        // The stub interstitial reports shown and then closed inside its show, so the game gets
        // close with result 1.
        XiaoMiProxy.ShowInsertAd("onInsert");
        assertTrue(evaluated().contains("window.zs.onInsert({\"msg\":\"close\",\"result\":\"1\"})"));
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the HIDE_NAVIGATION bit is checked, so other flags on the decor view do not matter.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void insertVideoAdShownAfterAFailedLoadReportsZero() {
        // The interstitial video load fails, so the later show has no ad and reports close with
        // result 0.
        MMAdLoader.nextLoadError = new MMAdError(-1);
        XiaoMiProxy.LoadInsertAdVideo();
        idle();
        XiaoMiProxy.ShowInsertVideoAd("onInsertVideo");
        assertTrue(evaluated().contains("window.zs.onInsertVideo({\"msg\":\"close\",\"result\":\"0\"})"));
    }

    @Test
    public void splashFinishesAfterItsAdAndAtOnceOnALoadError() {
        // After the whole lifecycle, idle lets the splash answer with shown then dismissed, and
        // the activity must be finishing.
        SplashAd splash = Robolectric.buildActivity(SplashAd.class).setup().get();
        idle();
        assertTrue(splash.isFinishing());

        MMAdLoader.nextLoadError = new MMAdError(-1);
        // Only created, not resumed. The failed load alone must finish it, so the load has to
        // begin in onCreate.
        SplashAd failed = Robolectric.buildActivity(SplashAd.class).create().get();
        idle();
        assertTrue(failed.isFinishing());
    }
}
