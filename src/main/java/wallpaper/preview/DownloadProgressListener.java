/*
 * Turns downloaded byte counts into a 0 to 100 value on the preview fragment's progress bar and
 * switches the bar from spinning to a fill once the total length is known.
 */
package wallpaper.preview;

import android.widget.ProgressBar;

import com.dranora.clocks.R;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener implements OnProgressListener {
    public final ImagePreviewFragment fragment;

    public DownloadProgressListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(Progress progress) {
        // With no known length there is no percentage: the bar stays indeterminate.
        if (progress.totalBytes <= 0) {
            return;
        }
        // Multiplying before dividing stops integer division from truncating early: 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        int progressPercentage = (int) ((progress.currentBytes * 100) / progress.totalBytes);
        ProgressBar progressBar = (ProgressBar) this.fragment.findCachedViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        progressBar.setProgress(progressPercentage);
        progressBar.setIndeterminate(false);
    }
}
