/*
 * Robolectric tests for the category tab's GeneralFragment, hosted through MixTest. Long presses
 * build a selection and the clear button empties it. The download button fetches the selected
 * files into a folder of the app's files directory and into the gallery. The set button saves the
 * folder's paths and starts WallPaperService. A second test checks that a selection survives the
 * fragment's saved state when the fragment is recreated.
 */
package com.dranora.clocks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.services.WallPaperService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.download.GeneralFragment;

/** Job 9: the category tab's selection, batch download and set wallpaper. */
public class CategoryTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a long press by hand: DOWN at the item's centre, then the clock moves past the
     * long-press timeout with a 100 ms margin so the pending long press fires, then UP with the
     * same down time.
     */
    static void longPress(RecyclerView list, int item) {
        View child = list.getChildAt(item);
        // The centre comes from the child's bounds inside the list.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void longPressSelectsDownloadsTheSelectionAndSetsItAsWallpaper() throws Exception {
        // The views are looked up once; the assertions below read them again after each action.
        View root = MixTest.host(new GeneralFragment(MixTest.top(1))).requireView();
        RecyclerView list = root.findViewById(R.id.rvGeneral);
        TextView count = root.findViewById(R.id.tvSelectionCount);
        View bar = root.findViewById(R.id.llSelectionCount), download = root.findViewById(R.id.btnDownload);
        View selected = list.getChildAt(0).findViewById(R.id.ivSelected);

        // The first long press enters selection mode: the count reads 1, and the bar, the download
        // button and the row's mark appear.
        longPress(list, 0);
        assertEquals("Selection Count: 1", count.getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.VISIBLE, selected.getVisibility());
        longPress(list, 1);
        assertEquals("Selection Count: 2", count.getText().toString());
        // Clear sets the count back to 0 and hides all three again.
        root.findViewById(R.id.btnClear).performClick();
        idle();
        assertEquals("Selection Count: 0", count.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.GONE, selected.getVisibility());

        longPress(list, 0);
        longPress(list, 1);
        // The download runs in the background, so the progress bar shows at once.
        download.performClick();
        ProgressBar progress = root.findViewById(R.id.progressBar);
        View set = root.findViewById(R.id.btnSetWallPaper);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The set button appearing marks the end. By then progress reads 100 and the bar is hidden
        // again.
        waitUntil("finished state", () -> set.getVisibility() == View.VISIBLE);
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, download.getVisibility());
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        // Files are saved in the Cities folder under the files directory, under the same names as
        // the served originals, and are compared byte for byte.
        File folder = new File(app.getFilesDir(), "Cities");
        for (String mid : new String[] {"Paris", "Tokyo"}) {
            assertArrayEquals(Files.readAllBytes(new File(MixTest.SERVED + "Wallpapers/Original/Cities/" + mid).toPath()),
                    Files.readAllBytes(new File(folder, mid).toPath()));
        }
        // One content-resolver insert per downloaded file.
        assertEquals("both saved to the gallery", 2,
                shadowOf(app.getContentResolver()).getInsertStatements().size());

        set.performClick();
        // The saved value is a JSON array of the folder's absolute paths, sorted by name, so Paris
        // comes before Tokyo.
        assertEquals("[\"" + folder + "/Paris\",\"" + folder + "/Tokyo\"]",
                AppController.getPreferences().getString("WALLPAPER_PATH", null));
        // Robolectric records the started service, so its component can be checked.
        assertEquals(WallPaperService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With the folder emptied, the next tap finds nothing to set and shows the toast.
        for (File file : folder.listFiles()) assertTrue(file.delete());
        set.performClick();
        assertEquals("WallPaper Is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectionRestoredOnComingBackToTheTabReachesTheDownload() throws Exception {
        GeneralFragment left = MixTest.host(new GeneralFragment(MixTest.top(1)));
        longPress(left.requireView().findViewById(R.id.rvGeneral), 0);
        longPress(left.requireView().findViewById(R.id.rvGeneral), 1);
        // What the pager does when the tab's fragment goes and comes back.
        Fragment.SavedState state = left.getParentFragmentManager().saveFragmentInstanceState(left);
        // A new instance gets the saved state before it is hosted, so the restore happens during
        // its creation.
        GeneralFragment back = new GeneralFragment(MixTest.top(1));
        back.setInitialSavedState(state);
        MixTest.host(back);
        // Both items come back in the order they were selected.
        assertEquals(2, back.selectedItems.size());
        assertEquals("Tokyo", back.selectedItems.get(1).getName());
        assertEquals("Selection Count: 2", ((TextView) back.requireView().findViewById(R.id.tvSelectionCount)).getText().toString());
        // The restored selection shows the download button again, so the download can still be
        // started.
        assertEquals(View.VISIBLE, back.requireView().findViewById(R.id.btnDownload).getVisibility());
    }
}
