/*
 * Robolectric test that follows a thumbnail tap into the full-image preview. It checks the intent
 * the list sends, removes a page before its image can arrive, and checks that a failed load still
 * hides the spinner. It then downloads the image, applies it as the system wallpaper, and checks
 * that the Applied state holds after reopening, rotation and a saved-state restore. The page under
 * test is found as the one resumed fragment of a freshly built FullImageActivity, and images are
 * compared through MixTest's colour helpers.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.activities.FullImageActivity;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.model.MidCategory;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ui.download.GeneralFragment;
import wallpaper.preview.ImagePreviewFragment;

/** Job 10: a tapped thumbnail opens the preview, which downloads and applies that image. */
public class PreviewTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The page the pager shows (the only resumed one). */
    private static View shownPage(Intent intent) {
        // Each call builds a new activity from the same intent, so the page's state comes from
        // storage and preferences, not from an earlier instance.
        return shownPage(Robolectric.buildActivity(FullImageActivity.class, intent).setup());
    }

    private static View shownPage(ActivityController<FullImageActivity> started) {
        FullImageActivity activity = started.get();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                // Only the resumed page is taken, and it must be the one at PUBG_LIST_POSITION,
                // which is 1.
                assertEquals(1, ((ImagePreviewFragment) page).position);
                return page.requireView();
            }
        }
        // Reached when no page is resumed.
        throw new AssertionError("no page shown");
    }

    @Test
    public void tappedThumbnailOpensItsPageWhichDownloadsAndAppliesTheImage() throws Exception {
        RecyclerView list = MixTest.host(new GeneralFragment(MixTest.top(1))).requireView().findViewById(R.id.rvGeneral);
        // Child 1 of the Cities list is Tokyo, so the preview opens at position 1.
        list.getChildAt(1).findViewById(R.id.ivGeneral).performClick();
        Intent intent = MixTest.delivered(shadowOf(app).getNextStartedActivity());
        assertEquals(FullImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("PUBG_LIST_POSITION", -1));
        assertEquals("Cities", intent.getStringExtra("LIST_TCAT_NAME"));
        assertEquals("Tokyo", intent.<MidCategory>getParcelableArrayListExtra("PUBG_LIST").get(1).getName());

        // A page left before its image arrives drops the request with it.
        ImagePreviewFragment left = MixTest.host(new ImagePreviewFragment("Cities", 0, intent.getParcelableArrayListExtra("PUBG_LIST")));
        left.getParentFragmentManager().beginTransaction().remove(left).commitNow();
        // There is no state to wait on, so the test idles for a fixed second in 10 ms steps; any
        // late load result is delivered inside the test.
        for (long end = System.nanoTime() + 1_000_000_000L; System.nanoTime() < end; Thread.sleep(10)) idle();

        // Preview originals come from the images/Original tree, not from the DranoRa tree that the
        // Mix tests use.
        int tokyo = MixTest.served("images/Original/Cities/Tokyo");
        // With the server down the page's image fails to load: the spinner hides all the same.
        System.setProperty("content.root", Files.createTempDirectory("empty").toString());
        try {
            View failed = shownPage(intent);
            waitUntil("failed load", () -> failed.findViewById(R.id.progressBarImage).getVisibility() == View.GONE);
            // Either no bitmap or a different one; MixTest.shown gives -1 when the view holds no
            // bitmap.
            assertNotEquals(tokyo, MixTest.shown(failed.findViewById(R.id.ivFullImage)));
        } finally {
            System.clearProperty("content.root");
        }

        View page = shownPage(intent);
        waitUntil("image", () -> MixTest.shown(page.findViewById(R.id.ivFullImage)) == tokyo);
        assertEquals(View.GONE, page.findViewById(R.id.progressBarImage).getVisibility());
        View fab = page.findViewById(R.id.fbDownload), set = page.findViewById(R.id.btnSetWallPaper);
        ProgressBar progress = page.findViewById(R.id.progressBar);
        fab.performClick();
        // The click alone swaps the download button for the progress bar, before any bytes arrive.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, fab.getVisibility());
        waitUntil("download", () -> set.getVisibility() == View.VISIBLE);
        // A determinate bar shows that progress was reported during the download.
        assertFalse("progress reported", progress.isIndeterminate());
        assertEquals(View.GONE, progress.getVisibility());
        // The download is saved under the files directory, as top category name then mid category
        // name.
        File file = new File(app.getFilesDir(), "Cities/Tokyo");
        assertArrayEquals(Files.readAllBytes(new File(MixTest.SERVED + "images/Original/Cities/Tokyo").toPath()),
                Files.readAllBytes(file.toPath()));

        set.performClick();
        // The bitmap the shadow stored must match the screen size, so the image was scaled to the
        // display.
        Bitmap applied = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, applied.getWidth());
        assertEquals(screen.heightPixels, applied.getHeight());
        assertEquals(tokyo, applied.getPixel(0, 0) & 0xF8FCF8);
        // The applied file's path is stored, which lets the reopened pages below show Applied.
        assertEquals(file.getPath(), AppController.getPreferences().getString("APPLIED_WALLPAPER", null));
        assertEquals("Applied", ((TextView) set).getText().toString());

        View again = shownPage(intent); // the downloaded page opens applied
        assertEquals(View.GONE, again.findViewById(R.id.fbDownload).getVisibility());
        assertEquals("Applied", ((TextView) again.findViewById(R.id.btnSetWallPaper)).getText().toString());

        ActivityController<FullImageActivity> preview = Robolectric.buildActivity(FullImageActivity.class, intent).setup();
        // The landscape configuration comes from MainScreenTest.landscape.
        preview.configurationChange(MainScreenTest.landscape(preview.get()));
        assertFalse("a rotation keeps the preview", preview.get().getSupportFragmentManager().getFragments().isEmpty());
        Bundle saved = new Bundle();
        // Pausing before saving and stopping after follows the real teardown order, so the bundle
        // holds what the activity saves.
        preview.pause().saveInstanceState(saved).stop().destroy();
        View restored = shownPage(Robolectric.buildActivity(FullImageActivity.class, intent).setup(saved));
        assertEquals("Applied", ((TextView) restored.findViewById(R.id.btnSetWallPaper)).getText().toString());

        // Three bytes cannot be decoded as an image, yet the file still exists.
        Files.write(file.toPath(), new byte[] {1, 2, 3}); // a broken download
        restored.findViewById(R.id.btnSetWallPaper).performClick();
        assertEquals("WallPaper Is Not Available", ShadowToast.getTextOfLatestToast());
        // After the refusal, the button stays enabled, so the user can try again.
        assertTrue(restored.findViewById(R.id.btnSetWallPaper).isEnabled());
    }
}
