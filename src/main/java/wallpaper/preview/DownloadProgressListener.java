package wallpaper.preview;

import android.widget.ProgressBar;

import com.dranora.clocks.R;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener implements OnProgressListener {
    public final ImagePreviewFragment this$0;

    public DownloadProgressListener(ImagePreviewFragment imagePreviewFragment) {
        this.this$0 = imagePreviewFragment;
    }

    @Override // com.downloader.OnProgressListener
    public final void onProgress(Progress progress) {
        // With no known length there is no percentage: the bar stays indeterminate.
        if (progress.totalBytes <= 0) {
            return;
        }
        int progressPercentage = (int) ((progress.currentBytes * 100) / progress.totalBytes);
        ProgressBar progressBar = (ProgressBar) this.this$0._$_findCachedViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        progressBar.setProgress(progressPercentage);
        ProgressBar progressBar2 = (ProgressBar) this.this$0._$_findCachedViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
        progressBar2.setIndeterminate(false);
    }
}
