/*
 * Tests the grid of clock faces and the live clock wallpaper. AppController.sessionCount holds the
 * index of the tapped face. Tapping a face shows a toast when no activity can take the live
 * wallpaper change intent, starts that intent when one can, and for position 0 shows an
 * interstitial first. The engine test restarts the application, draws one frame at a fixed time
 * and checks pixels of the face and its hands. resetFace puts sessionCount back to -1 after each
 * test so a chosen face does not carry over.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.list.ClockListFragment;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.services.ClockWallpaperService;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 and 14: the clock faces and the live clock wallpaper. */
public class ClockTest extends AppTest {
    /**
     * The system action that asks the user to apply a live wallpaper; the tests register a picker
     * for it and check it on started intents.
     */
    private static final String CHANGE = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
    private static final int GREEN = 0xFF388E3C; // face c3
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetFace() {
        AppController.sessionCount = -1;
    }

    private static int centre(ImageView image) {
        // Returns 0 while the face image has no bitmap yet, so waitUntil keeps polling until it
        // has loaded.
        if (!(image.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void facesAreListedAndATapAsksForTheLiveWallpaper() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClockListFragment clocks = new ClockListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clocks).commitNow();
        RecyclerView grid = (RecyclerView) clocks.findCachedView(R.id.rvClock);
        // The grid lists 20 faces.
        assertEquals(20, grid.getAdapter().getItemCount());
        waitUntil("face c3 shown", () -> grid.findViewHolderForAdapterPosition(2) != null
                && centre(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivClock)) == GREEN);
        // Scrolling to each position makes the grid bind every face; a position that fails to bind
        // would leave a null view holder.
        for (int position = 0; position < 20; position++) {
            grid.scrollToPosition(position);
            idle();
            assertNotNull("face bound", grid.findViewHolderForAdapterPosition(position));
        }
        grid.scrollToPosition(0);
        idle();

        // No activity handles the change action yet, so the tap on position 3 shows a toast,
        // records 3 and starts nothing.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Not Supported WallPaper", ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppController.sessionCount);
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName picker = new ComponentName("android.wallpaper", "android.wallpaper.LivePicker");
        // The picker is registered with a filter for the change action in the default category, so
        // the intent started by a tap now resolves to an activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(CHANGE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(CHANGE, change.getAction());
        assertEquals(new ComponentName(app, ClockWallpaperService.class),
                change.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // The tap on position 1 starts the change intent at once and records 1 as the chosen face.
        assertEquals(1, AppController.sessionCount);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 opens the interstitial first, so nothing is started until idle lets the ad
        // close.
        assertNull("the interstitial first", shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(CHANGE, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, AppController.sessionCount);
    }

    @Test
    public void engineDrawsTheChosenFaceWithTheHandsOfTheGivenTimeAlsoInANewProcess() {
        RecyclerView grid = (RecyclerView) MixTest.host(new ClockListFragment()).findCachedView(R.id.rvClock);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(); // the interstitial, then the face is applied
        AppController.sessionCount = -1; // the new process the system starts the wallpaper service in
        ((AppController) app).onCreate();
        ClockWallpaperService.ClockEngine engine = (ClockWallpaperService.ClockEngine)
                Robolectric.buildService(ClockWallpaperService.class).create().get().onCreateEngine();
        // A 400x400 surface puts the centre at (200, 200) with radius 200.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 400, 400);
        Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Calendar time = Calendar.getInstance();
        // 03:00:30 points the hour hand right, so (280, 200) lies 80 px right of centre; the
        // minute hand points up, so (200, 100) lies 100 px above; the second hand points down, so
        // (200, 320) lies 120 px below.
        time.set(2024, Calendar.JANUARY, 1, 3, 0, 30);
        engine.draw(new Canvas(frame), time.getTime());

        // centre (200, 200), r 200: hour 3 points right, minute 0 up, second 30 down
        assertEquals("hour hand", Color.BLACK, frame.getPixel(280, 200));
        assertEquals("minute hand", Color.BLUE, frame.getPixel(200, 100));
        assertEquals("second hand", Color.RED, frame.getPixel(200, 320));
        // (130, 270) is 70 px left of and 70 px below the centre, about 99 px away: on the disc
        // and clear of all three hands.
        assertEquals("face", GREEN, frame.getPixel(130, 270));
        // The corner (2, 2) is about 280 px from the centre, outside the 200 px radius.
        assertEquals("off the disc", Color.WHITE, frame.getPixel(2, 2));
    }
}
