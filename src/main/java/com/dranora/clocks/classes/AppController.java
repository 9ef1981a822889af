/*
 * Application class that, when the process starts, sets up the app-open ad manager and stores
 * itself and its shared preferences in static fields. It reads the saved session count and
 * initializes the PRDownloader library. getPreferences throws if it is called before onCreate has
 * assigned preferences.
 */
package com.dranora.clocks.classes;

import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import kotlin.jvm.internal.Intrinsics;

public final class AppController extends MultiDexApplication {
    public static AppController instance;
    /**
     * Stays -1 until onCreate runs, and is also -1 when no "SESSION_COUNT" value has been saved.
     */
    public static int sessionCount = -1;
    public static SharedPreferences preferences;

    public static final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedpreference");
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager's constructor registers it for lifecycle callbacks, so nothing here keeps a
        // reference to it.
        new AppOpenManager(this);
        instance = this;
        SharedPreferences preference = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preference, "getSharedPreferences(\"MY_PREF\", MODE_PRIVATE)");
        preferences = preference;
        sessionCount = preference.getInt("SESSION_COUNT", -1);
        final PRDownloaderConfig.Builder builder = PRDownloaderConfig.newBuilder();
        // With the database enabled, PRDownloader keeps download progress so that downloads can be
        // resumed.
        builder.setDatabaseEnabled(true);

        // Initialize with the built configuration.
        PRDownloader.initialize(getApplicationContext(), builder.build());
    }
}
