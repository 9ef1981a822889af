package app.ui.download;

import android.widget.ProgressBar;

import com.dranora.clocks.R;

import l.d.c;
import l.d.f;

public final class DownloadProgressListener implements c {
  public final GeneralFragment fragment;

  public DownloadProgressListener(GeneralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(f progress) {
    // Downloaded share in percent
    long percent = progress.e * 100 / progress.f;
    ProgressBar progressBar = (ProgressBar)this.fragment.findCachedViewById(R.id.progressBar);
    progressBar.setProgress((int)percent);
    progressBar = (ProgressBar)this.fragment.findCachedViewById(R.id.progressBar);
    progressBar.setIndeterminate(false);
  }
}
