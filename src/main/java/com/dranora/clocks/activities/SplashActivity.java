/*
 * Launch screen that waits three seconds and then forwards to the next screen. It goes to
 * PrivacyPolicyActivity until the AGREE_POLICY preference is true, and to StartAppActivity after
 * that. The interstitial is requested in onCreate before the delay starts. When the delay ends, a
 * true interstitial.a() leads to f(), and navigation moves to the n() of an anonymous c passed to
 * c(); otherwise navigation happens at once.
 */
package com.dranora.clocks.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import app.main.AdActivity;

import com.dranora.clocks.R;
import com.dranora.clocks.classes.AppController;

import l.f.b.a.a.c;
import l.f.b.a.a.m_2;

public final class SplashActivity extends AdActivity {

    public static void navigateNext(SplashActivity activity) {
        activity.startActivity(
                AppController.getPreferences().getBoolean("AGREE_POLICY", false)
                        ? new Intent(activity, StartAppActivity.class)
                        : new Intent(activity, PrivacyPolicyActivity.class)
        );
        // Finishing the splash means Back from the next screen does not return to it.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draw behind the system bars on API 30+, hide the status bar on older versions
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        m_2 interstitial =
                loadInterstitial(getResources().getString(R.string.interstitialSplash));

        setContentView(R.layout.activity_splash);

        // The handler is bound to the main looper, so the lambda runs on the UI thread 3000 ms
        // after onCreate.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (interstitial.a()) {
                interstitial.f();
                interstitial.c(new c() {
                    @Override
                    public void n() {
                        navigateNext(SplashActivity.this);
                    }
                });
            } else {
                navigateNext(SplashActivity.this);
            }
        }, 3000L);
    }
}
