/*
 * Tests picking images, showing them in the gallery grid, and the timer dialog that stores the
 * interval and the paths and then starts WallPaperService, or stops and starts it again if it is
 * already running. Before each test a red image is written to the public Pictures folder and a
 * blue one to its "trip" subfolder, so the picker lists two entries. openPicker records the
 * request it sends, pickBoth selects the first two entries and confirms, and backToHost hands the
 * picker's result back to the host for that same request.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery.GalleryFragment;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.services.WallPaperService;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: pick images, grid, timer dialog. */
public class GalleryTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String red;
    private String blue;
    private AppCompatActivity host;
    private GalleryFragment gallery;
    /**
     * Kept so that backToHost can deliver the picker's result against the intent that was sent.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void openGallery() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        red = ChangerTest.png(pictures, "a.png", Color.RED);
        blue = ChangerTest.png(new File(pictures, "trip"), "b.png", Color.BLUE);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        gallery = new GalleryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
    }

    private Activity openPicker() {
        gallery.findCachedViewById(R.id.btnSelectImages).performClick();
        request = shadowOf(host).getNextStartedActivityForResult();
        // Checks that the button targets ImagePickerActivity before building that activity from
        // the same intent.
        assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
    }

    private RecyclerView pickBoth() {
        Activity picker = openPicker();
        ListView list = picker.findViewById(android.R.id.list);
        // Selects list positions 0 and 1; no view is needed, so null is passed.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // button1 is the picker's confirm button.
        picker.findViewById(android.R.id.button1).performClick();
        backToHost(picker);
        return (RecyclerView) gallery.findCachedViewById(R.id.rvGallery);
    }

    private void backToHost(Activity picker) {
        // Passes the picker's result code and data to the host as the result of the recorded
        // request.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private AlertDialog setWallpaper() {
        gallery.findCachedViewById(R.id.btnSetWallPaper).performClick();
        idle(); // an interstitial, when loaded, closes first
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int firstColour(RecyclerView grid) {
        // Returns 0 when no row is laid out yet or its image has no bitmap, so waitUntil keeps
        // polling.
        ImageView image = grid.getChildCount() == 0 ? null : grid.getChildAt(0).findViewById(R.id.ivGallery);
        return image != null && image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void pickedImagesFillTheGridAndTheTimerStartsTheChanger() throws InterruptedException {
        RecyclerView grid = pickBoth();
        assertEquals(2, grid.getAdapter().getItemCount());
        waitUntil("first picked image shown", () -> firstColour(grid) == Color.RED);
        assertEquals(2, grid.getChildCount());
        assertEquals(View.VISIBLE, gallery.findCachedViewById(R.id.btnSetWallPaper).getVisibility());

        AlertDialog dialog = setWallpaper();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnYes).performClick();
        // An empty time field shows a toast and leaves the dialog open.
        assertEquals("Field is Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etEnterTime)).setText("2"); // unit left at "Min"
        dialog.findViewById(R.id.btnYes).performClick();
        // With the unit left at minutes, 2 is stored as 120 seconds.
        assertEquals(120, AppController.getPreferences().getInt("WALLPAPER_TIME", 0));
        // The paths are stored as a Gson JSON list in pick order, red then blue.
        assertEquals(new Gson().toJson(Arrays.asList(red, blue)),
                AppController.getPreferences().getString("WALLPAPER_PATH", null));
        assertEquals(WallPaperService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A valid entry closes the dialog once the service has been started.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backingOutKeepsTheGridAndARunningChangerIsRestarted() {
        RecyclerView grid = pickBoth();
        Activity picker = openPicker();
        // Backing out of a second picker returns without a new selection, and the grid keeps both
        // images.
        picker.onBackPressed();
        backToHost(picker);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Reported as running, so confirming the dialog first stops the changer and then starts it
        // again.
        ChangerTest.changerRunning(app);
        AlertDialog dialog = setWallpaper();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        // Idling lets the spinner's selection reach the dialog before the time is entered.
        idle();
        ((EditText) dialog.findViewById(R.id.etEnterTime)).setText("30"); // "Sec"
        dialog.findViewById(R.id.btnYes).performClick();
        // With seconds selected, 30 is stored unchanged as 30.
        assertEquals(30, AppController.getPreferences().getInt("WALLPAPER_TIME", 0));
        assertEquals(WallPaperService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(WallPaperService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
