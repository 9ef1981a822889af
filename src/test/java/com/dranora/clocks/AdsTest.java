package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import java.util.List;

import l.f.b.a.e.a.pg2;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import wallpaper.mix.MixFragment;

/** Job 17: native ad frames, interstitial close, app-open ad. */
public class AdsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void destroyMainActivities() {
        MainScreenTest.destroyStarted();
    }

    private static void assertHoldsAd(View frame, String unit) {
        View ad = ((ViewGroup) frame).getChildAt(0);
        assertTrue(ad instanceof UnifiedNativeAdView);
        assertEquals("Sample ad", ((TextView) ((UnifiedNativeAdView) ad).getHeadlineView()).getText().toString());
        assertEquals("Ad unit " + unit, ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startScreenAndMixTabFramesHoldTheNativeAd() throws Exception {
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        idle();
        assertHoldsAd(start.findViewById(R.id.startNativeAd), "test-native-start");

        MainActivity main = MainScreenTest.startMain();
        View[] frame = new View[1];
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
        idleFor(2900);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the 3 s task shows the loaded ad
        assertNull("ad showing", shadowOf(app).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(); // the ad closes
        assertTrue(shadowOf(app).getNextStartedActivity() != null && splash.isFinishing());
    }

    private static void toBackgroundAndBack(ActivityController<?> activity) {
        activity.pause().stop();
        idleFor(1000);
        activity.restart().resume();
        idle();
    }

    @Test
    public void appOpenAdLoadsAndShowsOnStartAndIsReusedForFourHours() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        AppOpenManager manager = (AppOpenManager) callbacks.stream()
                .filter(c -> c instanceof AppOpenManager).findFirst().get();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            idle();
            pg2 ad = (pg2) manager.appOpenAd;
            assertEquals("loaded and shown on start", 1, ad.a.shows);

            toBackgroundAndBack(splash);
            assertSame("no new load within four hours", ad, manager.appOpenAd);
            assertEquals(2, ad.a.shows);

            manager.loadTime -= 4 * 3600_000L;
            toBackgroundAndBack(splash);
            assertNotSame("reloaded after four hours", ad, manager.appOpenAd);
            assertEquals(1, ((pg2) manager.appOpenAd).a.shows);
        } finally {
            splash.pause().stop();
            idleFor(1000);
        }
    }
}
