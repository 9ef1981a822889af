package wallpaper.preview;

import android.content.Context;
import android.os.Build;
import android.util.Log;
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
    public final File $path;
    public final ImagePreviewFragment this$0;

    public DownloadCallback(ImagePreviewFragment imagePreviewFragment, File file) {
        this.this$0 = imagePreviewFragment;
        this.$path = file;
    }

    @Override // com.downloader.OnDownloadListener
    public void onDownloadComplete() {
        String str;
        String name;
        ProgressBar progressBar = (ProgressBar) this.this$0._$_findCachedViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        progressBar.setVisibility(8);
        FloatingActionButton fbDownload = (FloatingActionButton) this.this$0._$_findCachedViewById(R.id.fbDownload);
        Intrinsics.checkNotNullExpressionValue(fbDownload, "fbDownload");
        fbDownload.setVisibility(8);
        MaterialButton btnSetWallPaper = (MaterialButton) this.this$0._$_findCachedViewById(R.id.btnSetWallPaper);
        Intrinsics.checkNotNullExpressionValue(btnSetWallPaper, "btnSetWallPaper");
        btnSetWallPaper.setVisibility(0);
        Toast.makeText(this.this$0.getContext(), "Downloaded", 0).show();
        if (Build.VERSION.SDK_INT >= 29) {
            StringBuilder append = new StringBuilder().append(this.$path.getPath()).append("/");
            ArrayList<MidCategory> categories = this.this$0.categories;
            MidCategory category;
            if (categories == null || (category = categories.get(this.this$0.position)) == null) {
                str = null;
            } else {
                str = category.getName();
            }
            Intrinsics.checkNotNull(str);
            String filePath = append.append(str).toString();
            ArrayList<MidCategory> categories2 = this.this$0.categories;
            MidCategory category2;
            if (categories2 == null || (category2 = categories2.get(this.this$0.position)) == null) {
                name = null;
            } else {
                name = category2.getName();
            }
            Intrinsics.checkNotNull(name);
            FileHelper.saveToMediaStore(filePath, false, name);
        } else {
            StringBuilder append2 = new StringBuilder().append(this.$path.getPath()).append("/");
            ArrayList<MidCategory> categories3 = this.this$0.categories;
            MidCategory category3;
            if (categories3 == null || (category3 = categories3.get(this.this$0.position)) == null) {
                str = null;
            } else {
                str = category3.getName();
            }
            Intrinsics.checkNotNull(str);
            File file = new File(append2.append(str).toString());
            Context requireContext = this.this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            FileHelper.copyToGallery(file, requireContext, true);
        }
        InterstitialAd interstitialAd = this.this$0.interstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
        }
        if (interstitialAd.isLoaded()) {
            InterstitialAd interstitialAd2 = this.this$0.interstitialAd;
            if (interstitialAd2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            }
            interstitialAd2.show();
        }
    }

    @Override // com.downloader.OnDownloadListener
    public void onError(Error error) {
        Log.e("TAG", "onError: " + error);
        // The bar goes and the download button comes back for a retry.
        ((ProgressBar) this.this$0._$_findCachedViewById(R.id.progressBar)).setVisibility(8);
        ((FloatingActionButton) this.this$0._$_findCachedViewById(R.id.fbDownload)).setVisibility(0);
        Toast.makeText(this.this$0.getContext(), "Download Failed", 0).show();
    }
}
