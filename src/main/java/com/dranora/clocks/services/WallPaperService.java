/*
 * Runs as a foreground service that cycles wallpaper files. On create it posts a notification,
 * reads the path list from WallpaperPaths and starts a changer that reposts itself on the main
 * looper. Each change decodes the file at index, scales it to the display size and passes it to
 * WallpaperManager; index wraps to 0 past the end. Shaking registers the service with the
 * ShakeDetector singleton, and onShake advances the same index. instance points to the created
 * service and is cleared in onDestroy.
 */
package com.dranora.clocks.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.dranora.clocks.R;
import com.dranora.clocks.classes.AppController;

import java.io.IOException;
import java.util.List;

import app.ads.ShakeDetector;
import app.main.core.ads.AppUtils;
import lib.base.app.data.WallpaperPaths;

/**
 * Foreground service that sets the saved wallpapers in turn, one every AppUtils.wallpaperTime
 * seconds, and the next one on a shake while shaking is switched on.
 */
public class WallPaperService extends Service implements ShakeDetector.ShakeListener {
    /**
     * The same id names the channel and is given to the notification builder.
     */
    private static final String CHANNEL_ID = "WallPaperService";

    public static WallPaperService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable changer = new Runnable() {
        @Override
        public void run() {
            setNextWallpaper();
            // The delay is read again on each run, so a changed WALLPAPER_TIME applies from the
            // next change. The default 60 gives 60000 ms, and the 1000L keeps the product a long.
            handler.postDelayed(this, AppUtils.getWallpaperTime() * 1000L);
        }
    };
    /**
     * Assigned only in onCreate. A new saved list takes effect only when the service is recreated,
     * which is why FileHelper.setWallpaper stops and restarts it.
     */
    private List<String> paths;
    private int index;
    private boolean shakeOn;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist from API 26; below that the channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Started with startForegroundService on API 26+, the service must call startForeground
        // promptly. The notification id must be non-zero.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.c1)
                .setContentTitle(getString(R.string.app_name))
                .build());
        instance = this;
        // Same order as PhoneUnlockReceiver, so the next reader sees the list saved by then.
        paths = WallpaperPaths.getPaths();
        WallpaperPaths.initialize();
        // The setting is read from MOTION_FEATURE_ON_OFF, with false when absent. shakeOn starts
        // false, so false is a no-op here.
        setActivated(AppController.getPreferences().getBoolean("MOTION_FEATURE_ON_OFF", false));
        // Sets the first wallpaper at once and schedules the next one.
        changer.run();
    }

    // Sets the path at index, scaled to the screen, and moves on, wrapping at the end.
    private void setNextWallpaper() {
        // With an empty list nothing is set, but the changer still keeps rescheduling.
        if (paths.isEmpty()) {
            return;
        }
        // Wraps before reading: with three paths the order runs 0, 1, 2, then index 3 becomes 0.
        if (index >= paths.size()) {
            index = 0;
        }
        // index advances before decoding, so a file that fails to decode is skipped and the next
        // call tries the following path.
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(index++));
        if (bitmap == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        try {
            // Scaled to the exact display pixels without keeping the aspect ratio: a 1000x1000
            // image on a 1080x1920 screen is stretched.
            WallpaperManager.getInstance(this).setBitmap(
                    Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, metrics.heightPixels, true));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Registers this service as ShakeDetector's listener with the accelerometer, or unregisters it.
    public void setActivated(boolean on) {
        // Returning early on no change avoids registering or unregistering the detector twice.
        if (on == shakeOn) {
            return;
        }
        shakeOn = on;
        ShakeDetector detector = ShakeDetector.INSTANCE;
        detector.setShakeEnabled(on);
        if (on) {
            detector.setListener(this);
            // The detector itself is registered as the sensor listener, at the SENSOR_DELAY_UI
            // rate.
            detector.getSensorManager().registerListener(detector, detector.getAccelerometer(),
                    SensorManager.SENSOR_DELAY_UI);
        } else {
            detector.getSensorManager().unregisterListener(detector);
            detector.setListener(null);
        }
    }

    @Override
    public void onShake(boolean enable) {
        // The enable argument is ignored. A shake moves the same index the timer uses but does not
        // reset the timer's delay.
        setNextWallpaper();
    }

    @Override
    public void onDestroy() {
        // The changer is stopped and the shake listener detached before instance is cleared.
        handler.removeCallbacks(changer);
        setActivated(false);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
