/*
 * Turns the download library's byte counts into a percentage on the fragment's progress bar, and
 * takes the bar out of indeterminate mode on each update that has a known total.
 */
package app.ui.download;

import android.widget.ProgressBar;

import com.dranora.clocks.R;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class DownloadProgressListener implements OnProgressListener {
  public final GeneralFragment fragment;

  public DownloadProgressListener(GeneralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onProgress(Progress progress) {
    // Downloaded share in percent; with no known length the bar stays indeterminate
    if (progress.totalBytes <= 0) {
      return;
    }
    // Multiplying before dividing keeps the result exact in long arithmetic: 512 of 2048 bytes
    // gives 51200 / 2048 = 25.
    long percent = progress.currentBytes * 100 / progress.totalBytes;
    ProgressBar progressBar = (ProgressBar)this.fragment.findCachedView(R.id.progressBar);
    progressBar.setProgress((int)percent);
    progressBar = (ProgressBar)this.fragment.findCachedView(R.id.progressBar);
    progressBar.setIndeterminate(false);
  }
}
