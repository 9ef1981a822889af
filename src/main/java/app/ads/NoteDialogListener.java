/*
 * Shared dialog click handler that closes the dialog for any button and saves NOTE_DIALOG = true
 * in the app preferences.
 */
package app.ads;

import android.content.DialogInterface;

import com.dranora.clocks.classes.AppController;

public final class NoteDialogListener implements DialogInterface.OnClickListener {

    public final static NoteDialogListener instance = new NoteDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        AppController.getPreferences()
                .edit()
                .putBoolean("NOTE_DIALOG", true)
                .apply();

    }
}
