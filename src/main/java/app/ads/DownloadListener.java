/*
 * Receives the outcome of one download, tied to its index in a list of items. It logs every
 * completion and every error. When the item at the last index completes, it stores
 * DOWNLOADED_COMPLETE = true in the app preferences.
 */
package app.ads;

import android.util.Log;

import com.dranora.clocks.classes.AppController;

import java.util.List;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

final public class DownloadListener implements OnDownloadListener {

    public final int index;
    public final List items;

    public DownloadListener(int index, List items) {
        this.index =index;
        this.items = items;
    }

    @Override
    public void onDownloadComplete() {
        Log.e("TAG", "onDownloadComplete: ");
        // Only the last index sets the flag; completions at other indices leave it untouched.
        if (index == items.size() - 1) {
            AppController.getPreferences().edit().putBoolean("DOWNLOADED_COMPLETE", true).apply();
        }
    }

    @Override
    public void onError(Error error) {
        // Logs whether the error is a server error, or null when no error object arrives.
        Log.e("TAG","onError: "+(error!= null ? error.isServerError() : null));
    }
}
