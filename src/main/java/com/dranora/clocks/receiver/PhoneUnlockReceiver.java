/*
 * Runs as a device admin receiver that changes the wallpaper each time the device is unlocked with
 * a correct password. Both password-success callbacks call changeWallpaper, while the failure
 * callbacks only check their arguments. changeWallpaper reads a stored counter from AppController
 * preferences and uses it as an index into the path list from WallpaperPaths. It then sets the
 * decoded, screen-scaled image and saves the counter plus one, so the index persists across
 * broadcasts.
 */
package com.dranora.clocks.receiver;

import android.app.WallpaperManager;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.UserHandle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dranora.clocks.classes.AppController;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import lib.base.app.data.WallpaperPaths;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneUnlockReceiver extends DeviceAdminReceiver {

  /**
   * These fields are overwritten on every changeWallpaper call, so they hold only the values from
   * the latest unlock.
   */
  public WallpaperManager wallpaperManager;
  public DisplayMetrics displayMetrics;
  public int screenHeight;
  public int screenWidth;
  public int successCount;

  public List<String> wallpaperPathList;

  @Override
  public void onPasswordFailed(Context context, Intent intent) {

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");

  }

  @Override
  public void onPasswordSucceeded(Context context, Intent intent) {

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    changeWallpaper(context);

  }

  @Override
  public void onPasswordFailed(Context context, Intent intent, UserHandle userHandle) {

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    Intrinsics.checkNotNullParameter(userHandle, "user");

  }

  @Override
  public void onPasswordSucceeded(Context context, Intent intent, UserHandle userHandle) {

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    Intrinsics.checkNotNullParameter(userHandle, "user");
    changeWallpaper(context);

  }

  // Sets the next wallpaper from the saved path list, cycling back to the start after the last one.
  public final void changeWallpaper(Context context) {

    // The stored count doubles as the index of the next wallpaper to show, and it is 0 when
    // nothing has been stored yet.
    successCount = AppController.getPreferences().getInt("PASS_SUCCESS", 0);
    WallpaperManager manager = WallpaperManager.getInstance(context);
    Intrinsics.checkNotNullExpressionValue(manager, "WallpaperManager.getInstance(context)");
    wallpaperManager = manager;
    Resources resources = context.getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
    DisplayMetrics metrics = resources.getDisplayMetrics();
    Intrinsics.checkNotNullExpressionValue(metrics, "context.resources.displayMetrics");
    displayMetrics = metrics;
    screenHeight = metrics.heightPixels;
    screenWidth = metrics.widthPixels;
    if (wallpaperManager != null) {
      // Then the screen size is suggested as the desired wallpaper dimensions, which match the
      // size of the bitmap scaled below.
      wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
      if (wallpaperManager != null) {
        wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
        wallpaperPathList = WallpaperPaths.getPaths();
        WallpaperPaths.initialize();

        Log.e("TAG", "changeWallpaper: ");

        if (wallpaperPathList != null) {
          // Wraps the index: with three paths and a stored count of 3, this resets to 0, path 0 is
          // shown and 1 is stored.
          if (successCount >= wallpaperPathList.size()) {
            successCount = 0;
          }
          if (wallpaperPathList != null) {
            // An empty list or an undecodable file returns early without changing the stored
            // count.
            if (wallpaperPathList.isEmpty()) {
              return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(wallpaperPathList.get(successCount));
            if (bitmap == null) {
              return;
            }
            // Scales to the exact screen width and height with filtering, which ignores the source
            // aspect ratio.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
            try {
              if (wallpaperManager != null) {
                wallpaperManager.setBitmap(scaledBitmap);
                // The count advances only after setBitmap succeeds. An IOException prints the
                // trace and leaves the count unchanged, so the same path is tried on the next
                // unlock.
                successCount++;
                AppController.getPreferences().edit().putInt("PASS_SUCCESS", successCount).apply();
                return;
              }
              Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
              throw null;
            } catch (IOException e) {
              e.printStackTrace();
              return;
            }
          }
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperPathList");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("wallpaperPathList");
        throw null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
    throw null;
  }

  public PhoneUnlockReceiver() {
    Executors.newScheduledThreadPool(1);
  }
}
