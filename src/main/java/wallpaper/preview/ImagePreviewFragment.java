/*
 * Shows one remote wallpaper full size, downloads it into app-private storage and then sets it as
 * the device wallpaper. The item is folderName plus the name at categories[position]. These fields
 * come from the constructor or, after the system rebuilds the fragment, from the saved state.
 * onViewCreated loads an interstitial and the remote image, and it picks the download or
 * set-wallpaper button by whether the local file already exists. It then wires both buttons.
 * Download hands off to DownloadProgressListener and DownloadCallback, which reach back into this
 * fragment's fields and views; set-wallpaper decodes the local file, applies it and stores its
 * path in preferences so the button later reads as applied.
 */
package wallpaper.preview;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dranora.clocks.R;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.model.MidCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImagePreviewFragment extends Fragment {

    /**
     * Together with position, selects the shown item; the item's name ends both the remote URL and
     * the local file path.
     */
    public ArrayList<MidCategory> categories;

    /**
     * Path segment of the remote URL and name of the local subfolder under the app's files
     * directory.
     */
    public String folderName;

    /**
     * Set in onViewCreated; DownloadCallback reads it to show the ad after a finished download.
     */
    public InterstitialAd interstitialAd;

    /**
     * Filled only by setWallpaper, together with screenHeight and screenWidth, just before they
     * size the bitmap.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Built once in the constructor and applied to the preview image request.
     */
    public RequestOptions requestOptions;

    public int screenHeight;

    public int screenWidth;

    public WallpaperManager wallpaperManager;

    /**
     * Index into categories; saved and restored alongside the list.
     */
    public int position;
    public HashMap<Integer, View> viewCache;

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Besides this fragment, DownloadCallback and DownloadProgressListener call this; once the
     * view is gone it returns null, and their not-null checks then throw.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    public ImagePreviewFragment(String folderName, int position, ArrayList<MidCategory> categories) {
        this.folderName = folderName;
        this.position = position;
        this.categories = categories;
        // DATA keeps the fetched source bytes in Glide's disk cache, skipMemoryCache keeps the
        // full-size image out of the memory cache, and PREFER_RGB_565 asks for 2 bytes per pixel
        // instead of 4; ic_empty shows until the image arrives.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).placeholder(R.drawable.ic_empty).priority(Priority.IMMEDIATE).encodeFormat(Bitmap.CompressFormat.PNG).format(DecodeFormat.PREFER_RGB_565);
        Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       …odeFormat.PREFER_RGB_565)");
        this.requestOptions = options;
    }

    /** Used when the system recreates the page; onCreate takes its fields back from the saved state. */
    public ImagePreviewFragment() {
        this(null, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // folderName is null only on the no-argument path, so values given to the constructor win
        // over saved ones.
        if (this.folderName == null && savedInstanceState != null) {
            this.folderName = savedInstanceState.getString("LIST_TCAT_NAME");
            this.position = savedInstanceState.getInt("PUBG_LIST_POSITION");
            // putParcelableArrayList only takes Parcelable elements, so MidCategory has to be
            // Parcelable for the save in onSaveInstanceState.
            this.categories = savedInstanceState.getParcelableArrayList("PUBG_LIST");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("LIST_TCAT_NAME", this.folderName);
        outState.putInt("PUBG_LIST_POSITION", this.position);
        outState.putParcelableArrayList("PUBG_LIST", this.categories);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        String interstitialDownload = getResources().getString(R.string.interstitialDownload);
        Intrinsics.checkNotNullExpressionValue(interstitialDownload, "resources.getString(R.string.interstitialDownload)");
        Context adContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(adContext, "requireContext()");
        Intrinsics.checkNotNullParameter(interstitialDownload, "id");
        Intrinsics.checkNotNullParameter(adContext, "context");
        InterstitialAd ad = new InterstitialAd(adContext);
        ad.setAdUnitId(interstitialDownload);
        ad.loadAd(new AdRequest.Builder().build());
        // Stored before the click listeners are set, so a DownloadCallback created by a click
        // finds it non-null.
        this.interstitialAd = ad;
        StringBuilder urlBuilder = new StringBuilder().append("http://203.0.113.10/images/Original/").append(this.folderName).append("/");
        ArrayList<MidCategory> urlCategories = this.categories;
        MidCategory urlCategory;
        String urlName;
        // With no list urlName stays null, and StringBuilder appends the text null in its place.
        if (urlCategories == null || (urlCategory = urlCategories.get(this.position)) == null) {
            urlName = null;
        } else {
            urlName = urlCategory.getName();
        }
        final URL url;
        try {
            // Only spaces are escaped, so a name like Blue Sky.jpg becomes Blue%20Sky.jpg and
            // other characters stay as they are; a MalformedURLException is rethrown unchecked by
            // sneakyThrow.
            url = new URL(StringsKt.replace(urlBuilder.append(urlName).toString(), " ", "%20", false));
        } catch (MalformedURLException e) {
            throw sneakyThrow(e);
        }
        RequestBuilder<Drawable> request = Glide.with(this).load(url.toString());
        request.thumbnail(0.25f);
        RequestBuilder<Drawable> requestBuilder = request.apply(this.requestOptions);
        // Both outcomes hide the image spinner; returning false leaves Glide to place the result
        // in the target as usual.
        RequestListener<Drawable> glideRequestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProgressBar progressBarImage = (ProgressBar) ImagePreviewFragment.this.findCachedViewById(R.id.progressBarImage);
                Intrinsics.checkNotNullExpressionValue(progressBarImage, "progressBarImage");
                progressBarImage.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ProgressBar progressBarImage = (ProgressBar) ImagePreviewFragment.this.findCachedViewById(R.id.progressBarImage);
                Intrinsics.checkNotNullExpressionValue(progressBarImage, "progressBarImage");
                progressBarImage.setVisibility(View.GONE);
                return false;
            }
        };
        requestBuilder.listener(glideRequestListener);
        requestBuilder.into((ImageView) findCachedViewById(R.id.ivFullImage));
        Context filesContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(filesContext, "requireContext()");
        Intrinsics.checkNotNullParameter(filesContext, "context");
        // For folder Nature and name Sky.jpg the file is <filesDir>/Nature/Sky.jpg, the same
        // directory and name later given to the downloader.
        String filesDir = filesContext.getFilesDir().toString() + "/";
        String folder = this.folderName;
        Intrinsics.checkNotNull(folder);
        File imagePath = new File(filesDir, folder);
        ArrayList<MidCategory> fileCategories = this.categories;
        MidCategory fileCategory;
        String fileName;
        if (fileCategories == null || (fileCategory = fileCategories.get(this.position)) == null) {
            fileName = null;
        } else {
            fileName = fileCategory.getName();
        }
        // A missing list or item throws here, before any button is shown or hidden.
        Intrinsics.checkNotNull(fileName);
        File file = new File(imagePath.getPath(), fileName);
        // True only when, after canonicalization, the folder lies under the files directory and
        // the file under the folder. A name such as ../x.jpg makes it false, which skips mkdirs,
        // hides both buttons and turns the download click into a no-op.
        final boolean insideFolder = isInside(new File(filesDir), imagePath) && isInside(imagePath, file);
        if (insideFolder && !imagePath.exists()) {
            imagePath.mkdirs();
        }
        // An existing local file counts as downloaded, so the set button replaces the download
        // button.
        if (insideFolder && file.exists()) {
            FloatingActionButton fbDownload = (FloatingActionButton) findCachedViewById(R.id.fbDownload);
            Intrinsics.checkNotNullExpressionValue(fbDownload, "fbDownload");
            fbDownload.setVisibility(View.GONE);
            MaterialButton btnSetWallPaper = (MaterialButton) findCachedViewById(R.id.btnSetWallPaper);
            Intrinsics.checkNotNullExpressionValue(btnSetWallPaper, "btnSetWallPaper");
            btnSetWallPaper.setVisibility(View.VISIBLE);
            // The preference holds the path last applied by setWallpaper; before any wallpaper is
            // set it is null, which never equals a path.
            if (Intrinsics.areEqual(AppController.getPreferences().getString("APPLIED_WALLPAPER", null), file.getPath())) {
                MaterialButton setWallPaperButton = (MaterialButton) findCachedViewById(R.id.btnSetWallPaper);
                Intrinsics.checkNotNullExpressionValue(setWallPaperButton, "btnSetWallPaper");
                setWallPaperButton.setText(getResources().getString(R.string.applied));
            } else {
                MaterialButton setWallPaperButton = (MaterialButton) findCachedViewById(R.id.btnSetWallPaper);
                Intrinsics.checkNotNullExpressionValue(setWallPaperButton, "btnSetWallPaper");
                setWallPaperButton.setText(getResources().getString(R.string.set_wallpaper));
            }
        } else {
            FloatingActionButton fbDownload = (FloatingActionButton) findCachedViewById(R.id.fbDownload);
            Intrinsics.checkNotNullExpressionValue(fbDownload, "fbDownload");
            // Outside the files folder neither button is shown.
            fbDownload.setVisibility(insideFolder ? View.VISIBLE : View.GONE);
            MaterialButton btnSetWallPaper = (MaterialButton) findCachedViewById(R.id.btnSetWallPaper);
            Intrinsics.checkNotNullExpressionValue(btnSetWallPaper, "btnSetWallPaper");
            btnSetWallPaper.setVisibility(View.GONE);
        }
        ((FloatingActionButton) findCachedViewById(R.id.fbDownload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same guard as the visibility choice above, so a click on a hidden button still
                // starts nothing.
                if (!insideFolder) {
                    return;
                }
                FloatingActionButton fbDownload = (FloatingActionButton) ImagePreviewFragment.this.findCachedViewById(R.id.fbDownload);
                Intrinsics.checkNotNullExpressionValue(fbDownload, "fbDownload");
                fbDownload.setVisibility(View.GONE);
                ProgressBar progressBar = (ProgressBar) ImagePreviewFragment.this.findCachedViewById(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                progressBar.setVisibility(View.VISIBLE);
                // Stays indeterminate until DownloadProgressListener sees a known total length.
                progressBar.setIndeterminate(true);
                ImagePreviewFragment imagePreviewFragment = ImagePreviewFragment.this;
                String downloadUrl = url.toString();
                String dirPath = imagePath.getPath();
                ArrayList<MidCategory> downloadCategories = imagePreviewFragment.categories;
                MidCategory downloadCategory;
                String downloadName;
                if (downloadCategories == null || (downloadCategory = downloadCategories.get(imagePreviewFragment.position)) == null) {
                    downloadName = null;
                } else {
                    downloadName = downloadCategory.getName();
                }
                Intrinsics.checkNotNull(downloadName);
                // Writes the file at exactly the path checked above, so the next onViewCreated
                // finds it and shows the set button.
                DownloadRequest downloadRequest = new DownloadRequestBuilder(downloadUrl, dirPath, downloadName).build();
                downloadRequest.setOnProgressListener(new DownloadProgressListener(imagePreviewFragment));
                // The callback gets the folder, not the file, and rebuilds the name from
                // categories and position.
                downloadRequest.start(new DownloadCallback(imagePreviewFragment, imagePath));
            }
        });
        ((MaterialButton) findCachedViewById(R.id.btnSetWallPaper)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MaterialButton btnSetWallPaper = (MaterialButton) ImagePreviewFragment.this.findCachedViewById(R.id.btnSetWallPaper);
                Intrinsics.checkNotNullExpressionValue(btnSetWallPaper, "btnSetWallPaper");
                // Disabled against repeated taps; setWallpaper re-enables it only on failure, so
                // after a successful set it stays disabled.
                btnSetWallPaper.setEnabled(false);
                setWallpaper(file, btnSetWallPaper);
            }
        });
    }

    private final void setWallpaper(File fileToSet, MaterialButton button) {
        WallpaperManager manager = WallpaperManager.getInstance(requireContext());
        Intrinsics.checkNotNullExpressionValue(manager, "WallpaperManager.getInstance(requireContext())");
        this.wallpaperManager = manager;
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(metrics, "resources.displayMetrics");
        this.displayMetrics = metrics;
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        if (this.wallpaperManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
        }
        this.wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
        if (this.wallpaperManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
        }
        this.wallpaperManager.suggestDesiredDimensions(this.screenWidth, this.screenHeight);
        // decodeFile returns null for a missing file or one it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeFile(fileToSet.getPath());
        // A file that does not decode (a broken download) sets nothing and leaves the button usable.
        if (bitmap == null) {
            button.setEnabled(true);
            Toast.makeText(requireContext(), "WallPaper Is Not Available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Scales to the screen's exact pixel size without keeping the aspect ratio: a 1000 x 1000
        // image on a 1080 x 2400 screen is stretched to 1080 x 2400; true selects filtered
        // scaling.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, this.screenWidth, this.screenHeight, true);
        try {
            if (this.wallpaperManager != null) {
                this.wallpaperManager.setBitmap(resizedBitmap);
                // Stores the applied path so later previews of this file label the button as
                // applied.
                AppController.getPreferences().edit().putString("APPLIED_WALLPAPER", fileToSet.getPath()).apply();
                button.setText(getResources().getString(R.string.applied));
                Toast.makeText(requireContext(), "WallPaper Set", Toast.LENGTH_SHORT).show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
        } catch (IOException e) {
            // A failed set leaves the stored path and the button text unchanged and lets the user
            // try again.
            e.printStackTrace();
            button.setEnabled(true);
            Toast.makeText(requireContext(), "WallPaper Not Set", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    private static boolean isInside(File dir, File child) {
        try {
            // The trailing separator means a folder /files/Nature matches /files/Nature/Sky.jpg
            // but not /files/Nature2/a.jpg, and no folder counts as inside itself.
            String base = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so nothing is checked. The RuntimeException return type
        // only lets callers write throw, so the compiler sees that path end.
        throw (T) thrown;
    }
}
