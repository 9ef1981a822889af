/*
 * Robolectric tests for the app's ads, with the main looper driven by hand. They check three
 * things: native ads filling the start screen's frame and the Mix tab's frame, the splash screen
 * waiting for its interstitial to close before moving on, and the app-open ad shown on start and
 * on each return from the background. Assertions expect the headline "Sample ad" and a body naming
 * the ad unit. Loads and shows are counted from log lines under the tag TAG.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dranora.clocks.activities.SplashActivity;
import com.dranora.clocks.activities.StartAppActivity;
import com.dranora.clocks.activities.main.MainActivity;
import com.dranora.clocks.classes.AppOpenManager;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.time.Duration;

import l.f.b.a.e.a.pg2;
import l.f.b.a.e.a.sl2;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import wallpaper.mix.MixFragment;

/** Job 17: native ad frames, interstitial close, app-open ad. */
public class AdsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void destroyMainActivities() {
        // Main screens started through MainScreenTest are destroyed after each test so they don't
        // carry into the next.
        MainScreenTest.destroyStarted();
    }

    /**
     * The frame's first child must be the ad view. The body text names the ad unit, which tells
     * which unit filled this frame.
     */
    private static void assertHoldsAd(View frame, String unit) {
        View ad = ((ViewGroup) frame).getChildAt(0);
        assertTrue(ad instanceof UnifiedNativeAdView);
        assertEquals("Sample ad", ((TextView) ((UnifiedNativeAdView) ad).getHeadlineView()).getText().toString());
        assertEquals("Ad unit " + unit, ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());
    }

    private static void idleFor(long ms) {
        // Advances the paused looper's clock by ms, running every task that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startScreenAndMixTabFramesHoldTheNativeAd() throws Exception {
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        idle();
        assertHoldsAd(start.findViewById(R.id.startNativeAd), "test-native-start");

        MainActivity main = MainScreenTest.startMain();
        View[] frame = new View[1];
        // The Mix tab's fragment and its ad arrive through background work, so the frame is polled
        // until it holds a child.
        waitUntil("the Mix tab's ad", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MixFragment && f.getView() != null) frame[0] = f.getView().findViewById(R.id.nativeAdMain);
            }
            return frame[0] != null && ((ViewGroup) frame[0]).getChildCount() > 0;
        });
        assertHoldsAd(frame[0], "test-native-main-left");
    }

    @Test
    public void splashWithLoadedInterstitialNavigatesOnlyAfterItCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stops 100 ms short of the 3 s task, so that task is still queued.
        idleFor(2900);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the 3 s task shows the loaded ad
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        assertNull("ad showing", shadowOf(app).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(); // the ad closes
        assertTrue(shadowOf(app).getNextStartedActivity() != null && splash.isFinishing());
    }

    private static void toBackgroundAndBack(ActivityController<?> activity) {
        // The 1000 ms covers ProcessLifecycleOwner's delayed stop, so the restart counts as a
        // return to the foreground.
        activity.pause().stop();
        idleFor(1000);
        activity.restart().resume();
        idle();
    }

    private static long logged(String message) {
        // Counts log lines under TAG whose message equals the given text exactly.
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void appOpenAdShowsOnStartAndEachReturnGetsAFreshOne() {
        // Initialises the process lifecycle, so AppOpenManager's observer hears foreground starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = appOpenManager();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            idle();
            // One ad was shown on start and then used up: appOpenAd is null and no ad is showing.
            assertEquals("loaded and shown on start", 1, logged("Will show ad."));
            assertNull("used up once closed", manager.appOpenAd);
            assertFalse(AppOpenManager.isShowingAd);

            toBackgroundAndBack(splash);
            // Each return loads a fresh ad and shows it, bringing loads and shows to two each.
            assertEquals("a fresh ad on return", 2, logged("onAppOpenAdLoaded: "));
            assertEquals(2, logged("Will show ad."));

            // One loaded but not yet shown is shown as it is within four hours, and replaced after.
            pg2 waiting = new pg2(new sl2("waiting"));
            // A loadTime of now makes the injected ad count as fresh. It is shown, and no new load
            // happens, so loads stay at 2.
            manager.appOpenAd = waiting;
            manager.loadTime = System.currentTimeMillis();
            toBackgroundAndBack(splash);
            assertEquals(1, waiting.a.shows);
            assertEquals(2, logged("onAppOpenAdLoaded: "));

            manager.appOpenAd = waiting;
            // Moving loadTime back four hours makes the ad stale. It is not shown (shows stay 1),
            // and a new load brings the count to 3.
            manager.loadTime -= 4 * 3600_000L;
            toBackgroundAndBack(splash);
            assertEquals(1, waiting.a.shows);
            assertEquals(3, logged("onAppOpenAdLoaded: "));
        } finally {
            // Stopping in finally, then waiting out the delayed stop, leaves the process in the
            // background for the next test.
            splash.pause().stop();
            idleFor(1000);
        }
    }
}
