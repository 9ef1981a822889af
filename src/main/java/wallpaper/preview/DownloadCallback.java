/*
 * Finishes a wallpaper download started from ImagePreviewFragment and updates that fragment's
 * views. On success it swaps the progress bar and download button for the set-wallpaper button and
 * hands the saved file to FileHelper for the gallery. It also shows the fragment's interstitial if
 * that has loaded. On failure it brings the download button back. The file name is read again from
 * the fragment's categories at its position, so these must still select the item that was
 * downloaded, and the fragment's view must still exist for the view lookups to succeed.
 */
package wallpaper.preview;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dranora.clocks.R;
import com.dranora.clocks.model.MidCategory;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

import app.ads.FileHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadCallback implements OnDownloadListener {
    /**
     * Folder the download was written into; the file inside it is named after the fragment's
     * current item.
     */
    public final File path;
    public final ImagePreviewFragment fragment;

    public DownloadCallback(ImagePreviewFragment fragment, File path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onDownloadComplete() {
        String str;
        String name;
        ProgressBar progressBar = (ProgressBar) this.fragment.findCachedViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        progressBar.setVisibility(View.GONE);
        FloatingActionButton fbDownload = (FloatingActionButton) this.fragment.findCachedViewById(R.id.fbDownload);
        Intrinsics.checkNotNullExpressionValue(fbDownload, "fbDownload");
        fbDownload.setVisibility(View.GONE);
        MaterialButton btnSetWallPaper = (MaterialButton) this.fragment.findCachedViewById(R.id.btnSetWallPaper);
        Intrinsics.checkNotNullExpressionValue(btnSetWallPaper, "btnSetWallPaper");
        btnSetWallPaper.setVisibility(View.VISIBLE);
        Toast.makeText(this.fragment.getContext(), "Downloaded", Toast.LENGTH_SHORT).show();
        // From Android 10 the path string and item name go to saveToMediaStore; older versions
        // instead pass a File built from the same path, with the context, to copyToGallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringBuilder pathBuilder = new StringBuilder().append(this.path.getPath()).append("/");
            ArrayList<MidCategory> categories = this.fragment.categories;
            MidCategory category;
            // A null list or a null entry leaves str null; an index outside the list throws
            // IndexOutOfBoundsException from get.
            if (categories == null || (category = categories.get(this.fragment.position)) == null) {
                str = null;
            } else {
                str = category.getName();
            }
            // Throws NullPointerException when no name was found, so nothing reaches the gallery
            // in that case.
            Intrinsics.checkNotNull(str);
            // For a folder ending in Nature and an item named Sky.jpg this gives
            // .../Nature/Sky.jpg, the name the download was started with.
            String filePath = pathBuilder.append(str).toString();
            if (categories == null || (category = categories.get(this.fragment.position)) == null) {
                name = null;
            } else {
                name = category.getName();
            }
            Intrinsics.checkNotNull(name);
            FileHelper.saveToMediaStore(filePath, false, name);
        } else {
            StringBuilder pathBuilder = new StringBuilder().append(this.path.getPath()).append("/");
            ArrayList<MidCategory> categories = this.fragment.categories;
            MidCategory category;
            if (categories == null || (category = categories.get(this.fragment.position)) == null) {
                str = null;
            } else {
                str = category.getName();
            }
            Intrinsics.checkNotNull(str);
            File file = new File(pathBuilder.append(str).toString());
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            FileHelper.copyToGallery(file, context, true);
        }
        InterstitialAd interstitialAd = this.fragment.interstitialAd;
        // The fragment sets this field in onViewCreated before it wires the download button; if it
        // is still null, this throws instead of showing an ad.
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
        }
        // An ad that has not finished loading is skipped, not waited for.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onError(Error error) {
        // The error object is logged as text; the view changes below need the fragment's view to
        // still exist.
        Log.e("TAG", "onError: " + error);
        // The bar goes and the download button comes back for a retry.
        ((ProgressBar) this.fragment.findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
        ((FloatingActionButton) this.fragment.findCachedViewById(R.id.fbDownload)).setVisibility(View.VISIBLE);
        Toast.makeText(this.fragment.getContext(), "Download Failed", Toast.LENGTH_SHORT).show();
    }
}
