package app.main.pager;

import androidx.appcompat.app.AlertController;
import androidx.viewpager.widget.ViewPager;

import app.ads.NoteDialogListener;
import com.dranora.clocks.activities.main.MainActivity;
import com.dranora.clocks.activities.main.MainActivity.PagerListener;
import com.dranora.clocks.classes.AppController;

import l.f.b.b.o.b;

import m.m.c.f;

public final class PageChangeListener implements ViewPager.i_2 {
    public final PagerListener owner;

    @Override
    public void c(int position) {
        // The note is skipped on the first page and the last two tabs. Elsewhere it shows on every
        // call while NOTE_DIALOG is false, because nothing here sets that flag. With fewer than
        // two tabs the size checks use negative positions that never match.
        if (position != 0 && position != this.owner.mainActivity.tabTitles.size() - 2 &&
                position != this.owner.mainActivity.tabTitles.size() - 1 && !AppController.getPreferences().getBoolean("NOTE_DIALOG", false)) {
            MainActivity activity = this.owner.mainActivity;
            f.e(activity, "context");
            b builder = new b(activity);
            AlertController.b params = builder.a_4;
            params.d = "Note";
            params.i = false;
            params.f = "You Can Select Multiple Images With Long Press On Image";
            NoteDialogListener listener = NoteDialogListener.instance;
            params.g = "OK";
            params.h = listener;
            builder.a().show();
        }
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float v, int i) {
    }

    public PageChangeListener(PagerListener owner) {
        super();
        this.owner = owner;
    }
}
