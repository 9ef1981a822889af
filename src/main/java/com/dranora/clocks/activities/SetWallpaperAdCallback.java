/*
 * Extends c and overrides n(). When n() runs, the wallpaper named by the owning
 * SetWallpaperClickListener is applied if FileHelper reports any downloaded paths for it.
 * Otherwise a short toast says it is not available.
 */
package com.dranora.clocks.activities;

import android.widget.Toast;

import app.ads.FileHelper;

import java.util.Objects;

import l.f.b.a.a.c;

public final class SetWallpaperAdCallback extends c {
    public final SetWallpaperClickListener listener;

    public SetWallpaperAdCallback(SetWallpaperClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void n() {
        if (!FileHelper.getDownloadedPaths(Objects.requireNonNull(listener.wallpaperName), listener.activity).isEmpty()) {
            FileHelper.setWallpaper(listener.wallpaperName, listener.activity);
        } else {
            Toast.makeText(
                    listener.activity,
                    "WallPaper Is Not Available",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
