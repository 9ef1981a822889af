/*
 * Robolectric tests that drive the wallpaper changer service, the shake detector and the unlock
 * receiver over two saved solid-colour images, then read the result back from the wallpaper's
 * centre pixel. saveRedAndBlue stores a JSON array of two paths under WALLPAPER_PATH, which both
 * the service and the receiver read. The timer steps are reached by idling the main looper in fake
 * time, so each assertion depends on how much time has been idled before it. The static helpers
 * png and changerRunning are also called from GalleryTest.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import app.ads.ShakeDetector;
import com.dranora.clocks.activities.SettingActivity;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.receiver.PhoneUnlockReceiver;
import com.dranora.clocks.services.WallPaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Jobs 12 and 16: the timed / shaken wallpaper changer and the change on unlock. */
public class ChangerTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Writes a small solid PNG of that colour and returns its path. */
    static String png(File dir, String name, int color) throws IOException {
        // The return value is ignored, so an existing folder is fine, and a nested one such as the
        // gallery's "trip" folder is created along with its parents.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // All four pixels of the 2x2 bitmap have the same colour, so any pixel of the decoded
            // or scaled image, the centre included, reads back as that colour.
            Bitmap.createBitmap(new int[] {color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Makes ActivityManager report the changer as running. */
    static void changerRunning(Context context) {
        // Only the service component is set; setServices replaces the shadow's list, so it reports
        // exactly this one entry.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, WallPaperService.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }

    private void saveRedAndBlue() throws IOException {
        File dir = app.getFilesDir();
        // Red is stored first and blue second, so the first image applied is red. commit writes
        // synchronously, so the paths are stored before any service or receiver starts.
        AppController.getPreferences().edit().putString("WALLPAPER_PATH", "[\"" + png(dir, "r.png", Color.RED)
                + "\",\"" + png(dir, "b.png", Color.BLUE) + "\"]").commit();
    }

    private int wallpaperColour() {
        Bitmap bitmap = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Returns 0 while no system wallpaper is set, which differs from RED and BLUE. The centre
        // is sampled because the wallpaper is scaled to the screen and is no longer 2x2.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * g is in multiples of earth gravity on the x axis: shake(1) is a phone at rest and
     * shake(2.5f) counts as a shake, as the assertions below show.
     */
    private static void shake(float g) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShakeDetector.INSTANCE.onSensorChanged(SensorEventBuilder.newBuilder(sensor,
                new float[] {g * SensorManager.GRAVITY_EARTH, 0, 0}).build());
    }

    @Test
    public void serviceSetsTheImagesInTurnAndOnAShake() throws IOException {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so the sensor manager has one to offer when the service
        // starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        saveRedAndBlue();
        // With a 5 second period, idling 4900 ms leaves red, and 100 ms more reaches 5000 ms,
        // where blue is set.
        AppController.getPreferences().edit().putInt("WALLPAPER_TIME", 5)
                .putBoolean("MOTION_FEATURE_ON_OFF", true).commit();

        ServiceController<WallPaperService> service =
                Robolectric.buildService(WallPaperService.class).create().startCommand(0, 1);
        assertSame(service.get(), WallPaperService.instance);
        assertNotNull("in the foreground", shadowOf(service.get()).getLastForegroundNotification());
        assertEquals("first image at start", Color.RED, wallpaperColour());
        // The stored bitmap's width equals the display width in pixels, which shows it was scaled
        // and not set at 2x2.
        assertEquals("scaled to the screen", app.getResources().getDisplayMetrics().widthPixels,
                shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(Color.RED, wallpaperColour());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("second after WALLPAPER_TIME s", Color.BLUE, wallpaperColour());

        ShakeDetector.INSTANCE.setLastShakeTime(0); // the detector outlives earlier tests
        shake(1);
        assertEquals("at rest: no change", Color.BLUE, wallpaperColour());
        shake(2.5f);
        // Blue was the last image, so the next one wraps back to the first, red.
        assertEquals("a shake sets the next, wrapping", Color.RED, wallpaperColour());

        // Reported as running so that the settings screen sees an active changer when its shake
        // switch is clicked.
        changerRunning(app);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sbShake).performClick(); // switched off in settings
        // Idling lets the work posted by the switch click run before the next shake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shake(2.5f);
        assertEquals("shake off: no change", Color.RED, wallpaperColour());

        service.destroy();
        // destroy clears the static instance, so nothing outside still reaches the stopped
        // service.
        assertNull(WallPaperService.instance);
        // Idles well past the 5 second period with the service destroyed; the wallpaper is
        // expected to stay red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("timer stopped", Color.RED, wallpaperColour());
    }

    @Test
    public void eachUnlockSetsTheNextImage() throws IOException {
        saveRedAndBlue();
        PhoneUnlockReceiver receiver = new PhoneUnlockReceiver();
        // Each successful unlock applies the next stored image: red, then blue.
        receiver.onPasswordSucceeded(app, new Intent());
        assertEquals(Color.RED, wallpaperColour());
        receiver.onPasswordSucceeded(app, new Intent());
        assertEquals(Color.BLUE, wallpaperColour());
        // PASS_SUCCESS counts unlocks: after two it holds 2, and after the third it holds 1 once
        // the list has wrapped, so the sequence is 1, 2, 1.
        assertEquals(2, AppController.getPreferences().getInt("PASS_SUCCESS", 0));

        receiver.onPasswordSucceeded(app, new Intent());
        assertEquals("wraps to the first", Color.RED, wallpaperColour());
        assertEquals(1, AppController.getPreferences().getInt("PASS_SUCCESS", 0));
    }
}
