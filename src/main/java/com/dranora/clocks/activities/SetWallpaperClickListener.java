/*
 * Handles the set-wallpaper button of WallpaperDetailActivity. Nothing is applied until the
 * DOWNLOADED_COMPLETE preference is true. After that, if interstitial.a() returns true, f() is
 * called and the wallpaper step moves to a SetWallpaperAdCallback passed to c(); otherwise the
 * step runs at once. Either path applies the wallpaper only when FileHelper finds downloaded paths
 * for wallpaperName.
 */
package com.dranora.clocks.activities;

import android.view.View;
import android.widget.Toast;

import app.ads.FileHelper;

import com.dranora.clocks.classes.AppController;

import java.util.Objects;

import l.f.b.a.a.m_2;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final WallpaperDetailActivity activity;
    public final m_2 interstitial;
    public final String wallpaperName;

    public SetWallpaperClickListener(WallpaperDetailActivity activity, m_2 interstitial, String wallpaperName) {
        this.activity = activity;
        this.interstitial = interstitial;
        this.wallpaperName = wallpaperName;
    }

    @Override
    public final void onClick(View view) {
        if (AppController.getPreferences().getBoolean("DOWNLOADED_COMPLETE", false)) {
            if (interstitial.a()) {
                interstitial.f();
                interstitial.c(new SetWallpaperAdCallback(this));
            } else {
                // requireNonNull throws NullPointerException when WallpaperDetailActivity was
                // opened without a LIST_MCAT_NAME extra, because that extra supplies
                // wallpaperName.
                if (!FileHelper.getDownloadedPaths(Objects.requireNonNull(wallpaperName), activity).isEmpty()) {
                    FileHelper.setWallpaper(wallpaperName, activity);
                } else {
                    Toast.makeText(
                            activity,
                            "WallPaper Is Not Available",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        } else {
            Toast.makeText(
                    activity,
                    "WallPaper is Still Downloading",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
