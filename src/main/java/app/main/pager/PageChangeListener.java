/*
 * Shows a non-cancelable note about long-press multi-select when a page of MainActivity's pager is
 * selected, unless the page is the first or one of the last two, or the NOTE_DIALOG preference is
 * true.
 */
package app.main.pager;

import androidx.viewpager.widget.ViewPager;

import app.ads.NoteDialogListener;
import com.dranora.clocks.activities.main.MainActivity;
import com.dranora.clocks.activities.main.MainActivity.PagerListener;
import com.dranora.clocks.classes.AppController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final PagerListener owner;

    @Override
    public void onPageSelected(int position) {
        // With five tab titles only positions 1, 2 and 3 qualify; the preference is read on every
        // selection and this class never writes it, so each qualifying selection shows the dialog
        // again while it stays false.
        if (position != 0 && position != this.owner.mainActivity.tabTitles.size() - 2 &&
                position != this.owner.mainActivity.tabTitles.size() - 1 && !AppController.getPreferences().getBoolean("NOTE_DIALOG", false)) {
            MainActivity activity = this.owner.mainActivity;
            Intrinsics.checkNotNullParameter(activity, "context");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("Note");
            builder.setCancelable(false);
            builder.setMessage("You Can Select Multiple Images With Long Press On Image");
            NoteDialogListener listener = NoteDialogListener.instance;
            builder.setPositiveButton("OK", listener);
            builder.create().show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public PageChangeListener(PagerListener owner) {
        super();
        this.owner = owner;
    }
}
