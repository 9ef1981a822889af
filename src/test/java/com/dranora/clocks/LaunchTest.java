/*
 * Tests the launch screens: the splash forwards after 3 seconds to the privacy policy until it has
 * been agreed and to the start screen after that, accepting the policy stores AGREE_POLICY, and
 * the start button appears after 3 seconds and opens MainActivity only once storage permission is
 * granted.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.dranora.clocks.activities.PrivacyPolicyActivity;
import com.dranora.clocks.activities.SplashActivity;
import com.dranora.clocks.activities.StartAppActivity;
import com.dranora.clocks.activities.main.MainActivity;
import com.dranora.clocks.classes.AppController;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: splash, privacy policy, start screen. */
public class LaunchTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling 2900 ms must start nothing, and 200 ms more passes the 3 second mark, where the next
     * screen is started.
     */
    private Intent splashAfterThreeSeconds() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        // peek leaves the intent queued, so the get below still returns it.
        assertNull("nothing before 3 s", shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashOpensPolicyOnFirstRunAndStartScreenOnceAgreed() {
        // The application has already set its static instance and loaded its preferences before
        // any test runs.
        assertTrue(AppController.instance == app && AppController.preferences != null);
        assertEquals(PrivacyPolicyActivity.class.getName(), splashAfterThreeSeconds().getComponent().getClassName());
        AppController.getPreferences().edit().putBoolean("AGREE_POLICY", true).apply();
        // With AGREE_POLICY now true, the same splash sequence leads to the start screen.
        assertEquals(StartAppActivity.class.getName(), splashAfterThreeSeconds().getComponent().getClassName());
    }

    @Test
    public void acceptingThePolicyStoresItAndOpensTheStartScreen() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        activity.findViewById(R.id.btnAccept).performClick();
        assertTrue(AppController.getPreferences().getBoolean("AGREE_POLICY", false));
        assertEquals(StartAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonAppearsAfterThreeSecondsAndNeedsStorage() {
        StartAppActivity activity = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        View start = activity.findViewById(R.id.btnStartApp);
        // The button starts out invisible or gone.
        assertTrue(start.getVisibility() != View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        idle();
        // Asking for the storage permissions shows up as a started activity with the
        // request-permissions action.
        assertEquals("asks for storage", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        // A denied result shows a toast and opens nothing.
        activity.onRequestPermissionsResult(0, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        // Once both storage permissions are granted, the next click opens MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.performClick();
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
