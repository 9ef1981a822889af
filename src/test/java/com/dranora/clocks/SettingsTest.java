/*
 * Robolectric tests of the settings screen. Each test opens a fresh SettingActivity, drives its
 * time field and switches with clicks, and checks the shared preferences, toasts, device-admin
 * request, and changer service starts and stops that follow. Where a screen must see a stored
 * value, the preference is written with commit() before the screen is opened.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dranora.clocks.activities.SettingActivity;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.receiver.PhoneUnlockReceiver;
import com.dranora.clocks.services.WallPaperService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the settings screen. */
public class SettingsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void intervalIsShownAndOnlyAPositiveNumberIsSaved() {
        EditText time = open().findViewById(R.id.etEnterTime);
        // With no WALLPAPER_TIME stored, the field shows 60.
        assertEquals("the default", "60", time.getText().toString());

        // commit() writes synchronously, and the value is stored before the next screen opens and
        // fills its field.
        AppController.getPreferences().edit().putInt("WALLPAPER_TIME", 45).commit();
        SettingActivity settings = open();
        time = settings.findViewById(R.id.etEnterTime);
        assertEquals("45", time.getText().toString());
        // Zero and a non-number are both refused with the same toast, and the stored 45 stays.
        for (String bad : new String[] {"0", "abc"}) {
            time.setText(bad);
            settings.findViewById(R.id.btnSaveTime).performClick();
            assertEquals(bad, "You Enter InCorrect Time", ShadowToast.getTextOfLatestToast());
            assertEquals(45, AppController.getPreferences().getInt("WALLPAPER_TIME", 0));
        }
        time.setText("15");
        settings.findViewById(R.id.btnSaveTime).performClick();
        assertEquals(15, AppController.getPreferences().getInt("WALLPAPER_TIME", 0));
    }

    @Test
    public void shakeSwitchIsStoredAndUnlockSwitchAsksForDeviceAdmin() {
        SettingActivity settings = open();
        CompoundButton shake = settings.findViewById(R.id.sbShake);
        assertFalse(shake.isChecked());
        shake.performClick();
        // Each read's default is the opposite of the expected value, so a missing key also fails
        // the assertion.
        assertTrue(AppController.getPreferences().getBoolean("MOTION_FEATURE_ON_OFF", false));
        assertEquals("Activated ThankYou!", ShadowToast.getTextOfLatestToast());
        shake.performClick();
        assertFalse(AppController.getPreferences().getBoolean("MOTION_FEATURE_ON_OFF", true));
        assertEquals("Deactivate!", ShadowToast.getTextOfLatestToast());

        CompoundButton unlock = settings.findViewById(R.id.sbPhoneUnlock);
        unlock.performClick();
        // The shadow records the request instead of starting the system's admin screen.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // The unlock switch's device-admin request is sent with request code 1.
        assertEquals(1, request.requestCode);
        assertEquals(new ComponentName(app, PhoneUnlockReceiver.class),
                request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Answering the request with a cancelled result must turn the switch back off.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse("refused", unlock.isChecked());
    }

    @Test
    public void removeSwitchStopsTheChangerOrRestartsItWhenOneIsSaved() {
        SettingActivity settings = open();
        CompoundButton remove = settings.findViewById(R.id.sbRemove);
        assertTrue("nothing running", remove.isChecked());
        remove.performClick();
        assertEquals("You have Not Set Any Wallpaper", ShadowToast.getTextOfLatestToast());
        remove.performClick();
        // An interval together with an empty JSON list of paths counts as a saved wallpaper for
        // the next click.
        AppController.getPreferences().edit().putInt("WALLPAPER_TIME", 5).putString("WALLPAPER_PATH", "[]").commit();
        remove.performClick();
        assertEquals(WallPaperService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // ChangerTest.changerRunning makes the app see the changer as running, so the next click
        // stops it.
        ChangerTest.changerRunning(app);
        remove.performClick();
        assertEquals("stopped", WallPaperService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
