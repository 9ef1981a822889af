package unnamed;

import android.view.View;

import com.dranora.clocks.activities.main.MainActivity;

/**
 * The exit dialog's buttons: 0 (Yes) leaves the app, 1 (No) closes the dialog.
 */
public final class ExitDialogListener implements View.OnClickListener {
    public final int which;
    public final MainActivity activity;

    public ExitDialogListener(int which, MainActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        if (which == 0) {
            activity.finishAffinity();
        }
    }
}
