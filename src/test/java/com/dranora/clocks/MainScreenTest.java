/*
 * Tests the main screen: tabs built from the fetched catalogue, the one-time note dialog, rotation
 * and process restore, the fallback tabs when the fetch fails or the catalogue is empty, the exit
 * dialog with its native ad, and the settings menu. Every activity started through startMain is
 * kept in the static list opened, and destroyStarted ends each one and clears the list after every
 * test. startWithTabs waits for a new repository value, because the shared LiveData can replay an
 * older result to a new activity.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dranora.clocks.activities.SettingActivity;
import com.dranora.clocks.activities.main.MainActivity;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.model.WallPaper;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.repository.WallPaperRepository;
import app.ui.download.GeneralFragment;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.HttpException;
import wallpaper.mix.MixFragment;

/** Jobs 4-6: catalogue and tabs, note dialog, exit dialog, options menu. */
public class MainScreenTest extends AppTest {
    /**
     * Shared across tests; a test that destroys an activity itself removes it from the list so it
     * is not destroyed twice.
     */
    static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Glide requests still waiting for a size would reach the next test's torn-down Glide: end them. */
    @After
    public void destroyMainActivities() {
        destroyStarted();
    }

    static void destroyStarted() {
        // Runs the activity through pause, stop and destroy in lifecycle order.
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    static MainActivity startMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** Starts MainActivity and waits for its own fetch's result (the LiveData may replay an older one). */
    static MainActivity startWithTabs(String... titles) throws InterruptedException {
        // The value is captured before the start so that the wait needs a different object, not an
        // equal one.
        WallPaper before = WallPaperRepository.wallPaperData.getValue();
        MainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitUntil("tabs " + List.of(titles), () -> {
            List<String> shown = new ArrayList<>();
            // String.valueOf turns a tab with no text into "null" instead of failing.
            for (int i = 0; i < tabs.getTabCount(); i++) shown.add(String.valueOf(tabs.getTabAt(i).getText()));
            return WallPaperRepository.wallPaperData.getValue() != before && shown.equals(List.of(titles));
        });
        return activity;
    }

    @Test
    public void servedCatalogueGivesTabPerTopCategoryAndNoteShowsUntilOk() throws Exception {
        // The LiveData outlives activities (reopened after Yes, rotated): it replays the last result first.
        WallPaperRepository.wallPaperData.setValue(new WallPaper(new IOException("an earlier fetch")));
        // Two top categories are followed by the fixed Gallery and Clock tabs.
        MainActivity activity = startWithTabs("Nature", "Cities", "Gallery", "Clock");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        idle();
        // Moving to the Gallery tab, index 2, shows no note.
        assertEquals("no note on Gallery", 0, ShadowDialog.getShownDialogs().size());

        pager.setCurrentItem(1, false);
        idle();
        // A category tab shows the note; getShownDialogs counts every dialog shown so far, so this
        // count is 1.
        assertEquals("one note on a category tab", 1, ShadowDialog.getShownDialogs().size());
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(note.isShowing());
        // OK stores NOTE_DIALOG as true.
        assertTrue(AppController.getPreferences().getBoolean("NOTE_DIALOG", false));

        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        idle();
        // Leaving and returning to the category tab shows no new dialog, so the count stays at 1.
        assertEquals("not again after OK", 1, ShadowDialog.getShownDialogs().size());
    }

    /** The activity's configuration turned to landscape, as a rotation hands it in. */
    static Configuration landscape(Activity activity) {
        // A copy is changed, so the activity's own configuration is left as it was.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = turned.screenHeightDp;
        // Width and height are swapped; the old width is read from the activity because the copy's
        // width has already been overwritten.
        turned.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        return turned;
    }

    @Test
    public void rotationKeepsMainActivityWithItsTabs() throws Exception {
        MainActivity activity = startWithTabs("Nature", "Cities", "Gallery", "Clock");
        opened.get(0).configurationChange(landscape(activity));
        // The same instance after the change shows the activity was kept and not recreated.
        assertSame(activity, opened.get(0).get());
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void processRestoreRecreatesTheTabsWithTheirCategories() throws Exception {
        startWithTabs("Nature", "Cities", "Gallery", "Clock");
        Bundle saved = new Bundle();
        // Removed from opened because it is destroyed here, after its state has been saved.
        opened.remove(0).pause().saveInstanceState(saved).stop().destroy();
        WallPaper before = WallPaperRepository.wallPaperData.getValue();
        // Only create is run with the saved state, so the fragments found come from what the
        // fragment manager restores.
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).create(saved);
        List<String> categories = new ArrayList<>();
        for (Fragment f : restored.get().getSupportFragmentManager().getFragments()) {
            // The category names are collected in the order the fragments are restored.
            if (f instanceof MixFragment) categories.add(((MixFragment) f).topCategory.getName());
            if (f instanceof GeneralFragment) categories.add(((GeneralFragment) f).category.getName());
        }
        // The restored activity's own fetch is waited for before it is destroyed.
        waitUntil("the restored activity's fetch", () -> WallPaperRepository.wallPaperData.getValue() != before);
        restored.destroy();
        assertEquals(List.of("Nature", "Cities"), categories);
    }

    @Test
    public void failingFetchOrEmptyCatalogueGivesMixAndPubgTabs() throws Exception {
        // The content root property is saved here and restored in finally, so later tests see the
        // original root.
        String root = System.getProperty("content.root");
        File empty = Files.createTempDirectory("empty").toFile();
        // An empty folder as the root makes the catalogue fetch fail with HTTP 404, as asserted
        // below.
        System.setProperty("content.root", empty.toString());
        try {
            startWithTabs("Mix", "Pubg", "Gallery", "Clock");
            assertEquals(404, ((HttpException) WallPaperRepository.wallPaperData.getValue().getError()).code());

            File catalogue = new File(empty, "DranoRa/Thumb/wallpapers.json");
            assertTrue(catalogue.getParentFile().mkdirs());
            // A catalogue with an empty topCategory array gives the same Mix and Pubg fallback
            // tabs as a failed fetch.
            Files.writeString(catalogue.toPath(), "{\"topCategory\": []}");
            startWithTabs("Mix", "Pubg", "Gallery", "Clock");
            assertTrue(WallPaperRepository.wallPaperData.getValue().getTopCat().isEmpty());
        } finally {
            if (root == null) System.clearProperty("content.root");
            else System.setProperty("content.root", root);
        }
    }

    @Test
    public void backShowsExitDialogWithAdNoClosesYesLeaves() throws Exception {
        MainActivity activity = startMain();
        idle();
        activity.onBackPressed();
        AlertDialog dialog = activity.dialog;
        assertTrue(dialog.isShowing());
        // The first child of the nativeExit container is the native ad view.
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.nativeExit)).getChildAt(0);
        assertEquals("Sample ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        // The ad body shows the unit id, test-native-exit.
        assertEquals("Ad unit test-native-exit", ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());

        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        // No closes the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Back shows the dialog again, and Yes finishes the activity.
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsMenuOpensSettingActivity() {
        MainActivity activity = startMain();
        // clickMenuItem returns true when the activity handled the settings item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_setting));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
