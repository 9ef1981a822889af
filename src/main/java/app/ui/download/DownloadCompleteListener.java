/*
 * Handles the end of one item's download. On API 29 and up, the file at the download directory
 * plus the category name goes to FileHelper.saveToMediaStore; on older versions it is copied to
 * the gallery with the fragment's context. Only the listener whose index is the last position of
 * the fragment's selectedItems list hides the progress bar and download button, shows the
 * set-wallpaper button and posts a toast. Errors hide the progress bar and post a failure toast.
 */
package app.ui.download;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dranora.clocks.R;
import com.dranora.clocks.model.MidCategory;
import com.google.android.material.button.MaterialButton;

import java.io.File;

import app.ads.FileHelper;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

public final class DownloadCompleteListener implements OnDownloadListener {
  public final GeneralFragment fragment;
  public final File file;
  public final MidCategory category;
  /**
   * Position of this item in fragment.selectedItems, checked against the list's last index when
   * the download completes.
   */
  public final int index;

  @Override
  public void onDownloadComplete() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // With a directory of /x and a category named a.jpg, the path is /x/a.jpg, and the bare name
      // goes as the third argument.
      String path = this.file.getPath() + '/' + this.category.getName();
      String name = this.category.getName();
      FileHelper.saveToMediaStore(path, false, name);
    } else {
      File wallpaperFile = new File(this.file.getPath() + '/' + this.category.getName());
      Context context = this.fragment.requireContext();
      FileHelper.copyToGallery(wallpaperFile, context, true);
    }

    // The last item of the selection finished downloading
    if (this.index == this.fragment.selectedItems.size() - 1) {
      ProgressBar progressBar = (ProgressBar)this.fragment.findCachedView(R.id.progressBar);
      progressBar.setVisibility(View.GONE);
      Button button = (MaterialButton)this.fragment.findCachedView(R.id.btnDownload);
      button.setVisibility(View.GONE);
      button = (MaterialButton)this.fragment.findCachedView(R.id.btnSetWallPaper);
      button.setVisibility(View.VISIBLE);
      Toast.makeText(this.fragment.getContext(), "Downloaded", Toast.LENGTH_SHORT).show();
    }

  }

  @Override
  public void onError(Error error) {
    // A failed item hides the progress bar and says so; the download button stays for a retry.
    String message = "onError: " + error;
    // The error is also logged, so a failed item can be traced even after the toast is gone.
    Log.e("TAG", message);
    ((ProgressBar)this.fragment.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
    Toast.makeText(this.fragment.getContext(), "Download Failed", Toast.LENGTH_SHORT).show();
  }

  public DownloadCompleteListener(GeneralFragment fragment, File file, MidCategory category, int index) {
    this.fragment = fragment;
    this.file = file;
    this.category = category;
    this.index = index;
  }
}
