package com.dranora.clocks;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dranora.clocks.activities.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (left out of the default test run): launches SplashActivity as
 * Android would, with the content server running, and follows the screens it opens, printing each
 * one: the policy (accepted), the start screen (storage granted, start tapped), the main screen's tabs.
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (screen.findViewById(R.id.btnAccept) != null) {
                screen.findViewById(R.id.btnAccept).performClick();
            } else if (screen.findViewById(R.id.btnStartApp) != null) {
                shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                screen.findViewById(R.id.btnStartApp).performClick();
            } else if (screen.findViewById(R.id.tabs) != null) {
                TabLayout tabs = screen.findViewById(R.id.tabs);
                waitUntil("the catalogue's tabs", () -> tabs.getTabCount() > 0);
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    System.out.println("  tab: " + tabs.getTabAt(i).getText());
                }
                return;
            }
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true,
                    getClass().getClassLoader()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
