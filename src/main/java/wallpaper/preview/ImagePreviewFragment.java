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

    public ArrayList<MidCategory> categories;

    public String folderName;

    public InterstitialAd interstitialAd;

    public DisplayMetrics displayMetrics;

    public RequestOptions requestOptions;

    public int screenHeight;

    public int screenWidth;

    public WallpaperManager wallpaperManager;

    public int position;
    public HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    public ImagePreviewFragment(String folderName, int position, ArrayList<MidCategory> categories) {
        this.folderName = folderName;
        this.position = position;
        this.categories = categories;
        RequestOptions format = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).placeholder(R.drawable.ic_empty).priority(Priority.IMMEDIATE).encodeFormat(Bitmap.CompressFormat.PNG).format(DecodeFormat.PREFER_RGB_565);
        Intrinsics.checkNotNullExpressionValue(format, "RequestOptions()\n       …odeFormat.PREFER_RGB_565)");
        this.requestOptions = format;
    }

    /** Used when the system recreates the page; onCreate takes its fields back from the saved state. */
    public ImagePreviewFragment() {
        this(null, 0, null);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.folderName == null && savedInstanceState != null) {
            this.folderName = savedInstanceState.getString("LIST_TCAT_NAME");
            this.position = savedInstanceState.getInt("PUBG_LIST_POSITION");
            this.categories = savedInstanceState.getParcelableArrayList("PUBG_LIST");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("LIST_TCAT_NAME", this.folderName);
        outState.putInt("PUBG_LIST_POSITION", this.position);
        outState.putParcelableArrayList("PUBG_LIST", this.categories);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        String interstitialDownload = getResources().getString(R.string.interstitialDownload);
        Intrinsics.checkNotNullExpressionValue(interstitialDownload, "resources.getString(R.string.interstitialDownload)");
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullParameter(interstitialDownload, "id");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        InterstitialAd interstitialAd2 = new InterstitialAd(requireContext);
        interstitialAd2.setAdUnitId(interstitialDownload);
        interstitialAd2.loadAd(new AdRequest.Builder().build());
        this.interstitialAd = interstitialAd2;
        StringBuilder urlBuilder = new StringBuilder().append("http://203.0.113.10/images/Original/").append(this.folderName).append("/");
        ArrayList<MidCategory> urlCategories = this.categories;
        MidCategory urlCategory;
        String urlName;
        if (urlCategories == null || (urlCategory = urlCategories.get(this.position)) == null) {
            urlName = null;
        } else {
            urlName = urlCategory.getName();
        }
        final URL url;
        try {
            url = new URL(StringsKt.replace(urlBuilder.append(urlName).toString(), " ", "%20", false));
        } catch (MalformedURLException e) {
            throw sneakyThrow(e);
        }
        RequestBuilder<Drawable> load = Glide.with(this).load(url.toString());
        load.thumbnail(0.25f);
        RequestBuilder<Drawable> requestBuilder = load.apply(this.requestOptions);
        RequestListener<Drawable> glideRequestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProgressBar progressBarImage = (ProgressBar) ImagePreviewFragment.this._$_findCachedViewById(R.id.progressBarImage);
                Intrinsics.checkNotNullExpressionValue(progressBarImage, "progressBarImage");
                progressBarImage.setVisibility(8);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ProgressBar progressBarImage = (ProgressBar) ImagePreviewFragment.this._$_findCachedViewById(R.id.progressBarImage);
                Intrinsics.checkNotNullExpressionValue(progressBarImage, "progressBarImage");
                progressBarImage.setVisibility(8);
                return false;
            }
        };
        requestBuilder.listener(glideRequestListener);
        requestBuilder.into((ImageView) _$_findCachedViewById(R.id.ivFullImage));
        Context filesContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(filesContext, "requireContext()");
        Intrinsics.checkNotNullParameter(filesContext, "context");
        String filesDir = filesContext.getFilesDir().toString() + "/";
        String str = this.folderName;
        Intrinsics.checkNotNull(str);
        File imagePath = new File(filesDir, str);
        ArrayList<MidCategory> fileCategories = this.categories;
        MidCategory fileCategory;
        String fileName;
        if (fileCategories == null || (fileCategory = fileCategories.get(this.position)) == null) {
            fileName = null;
        } else {
            fileName = fileCategory.getName();
        }
        Intrinsics.checkNotNull(fileName);
        File file = new File(imagePath.getPath(), fileName);
        final boolean insideFolder = isInside(new File(filesDir), imagePath) && isInside(imagePath, file);
        if (insideFolder && !imagePath.exists()) {
            imagePath.mkdirs();
        }
        if (insideFolder && file.exists()) {
            FloatingActionButton fbDownload = (FloatingActionButton) _$_findCachedViewById(R.id.fbDownload);
            Intrinsics.checkNotNullExpressionValue(fbDownload, "fbDownload");
            fbDownload.setVisibility(8);
            MaterialButton btnSetWallPaper = (MaterialButton) _$_findCachedViewById(R.id.btnSetWallPaper);
            Intrinsics.checkNotNullExpressionValue(btnSetWallPaper, "btnSetWallPaper");
            btnSetWallPaper.setVisibility(0);
            if (Intrinsics.areEqual(AppController.getPreferences().getString("APPLIED_WALLPAPER", null), file.getPath())) {
                MaterialButton btnSetWallPaper2 = (MaterialButton) _$_findCachedViewById(R.id.btnSetWallPaper);
                Intrinsics.checkNotNullExpressionValue(btnSetWallPaper2, "btnSetWallPaper");
                btnSetWallPaper2.setText(getResources().getString(R.string.applied));
            } else {
                MaterialButton btnSetWallPaper3 = (MaterialButton) _$_findCachedViewById(R.id.btnSetWallPaper);
                Intrinsics.checkNotNullExpressionValue(btnSetWallPaper3, "btnSetWallPaper");
                btnSetWallPaper3.setText(getResources().getString(R.string.set_wallpaper));
            }
        } else {
            FloatingActionButton fbDownload2 = (FloatingActionButton) _$_findCachedViewById(R.id.fbDownload);
            Intrinsics.checkNotNullExpressionValue(fbDownload2, "fbDownload");
            fbDownload2.setVisibility(insideFolder ? 0 : 8);
            MaterialButton btnSetWallPaper4 = (MaterialButton) _$_findCachedViewById(R.id.btnSetWallPaper);
            Intrinsics.checkNotNullExpressionValue(btnSetWallPaper4, "btnSetWallPaper");
            btnSetWallPaper4.setVisibility(8);
        }
        ((FloatingActionButton) _$_findCachedViewById(R.id.fbDownload)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                if (!insideFolder) {
                    return;
                }
                FloatingActionButton fbDownload = (FloatingActionButton) ImagePreviewFragment.this._$_findCachedViewById(R.id.fbDownload);
                Intrinsics.checkNotNullExpressionValue(fbDownload, "fbDownload");
                fbDownload.setVisibility(8);
                ProgressBar progressBar = (ProgressBar) ImagePreviewFragment.this._$_findCachedViewById(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                progressBar.setVisibility(0);
                ProgressBar progressBar2 = (ProgressBar) ImagePreviewFragment.this._$_findCachedViewById(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
                progressBar2.setIndeterminate(true);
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
                DownloadRequest downloadRequest = new DownloadRequestBuilder(downloadUrl, dirPath, downloadName).build();
                downloadRequest.setOnProgressListener(new DownloadProgressListener(imagePreviewFragment));
                downloadRequest.start(new DownloadCallback(imagePreviewFragment, imagePath));
            }
        });
        ((MaterialButton) _$_findCachedViewById(R.id.btnSetWallPaper)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                MaterialButton btnSetWallPaper = (MaterialButton) ImagePreviewFragment.this._$_findCachedViewById(R.id.btnSetWallPaper);
                Intrinsics.checkNotNullExpressionValue(btnSetWallPaper, "btnSetWallPaper");
                btnSetWallPaper.setEnabled(false);
                MaterialButton btnSetWallpaper = (MaterialButton) ImagePreviewFragment.this._$_findCachedViewById(R.id.btnSetWallPaper);
                Intrinsics.checkNotNullExpressionValue(btnSetWallpaper, "btnSetWallPaper");
                setWallpaper(file, btnSetWallpaper);
            }
        });
    }

    private final void setWallpaper(File fileToSet, MaterialButton button) {
        WallpaperManager instance = WallpaperManager.getInstance(requireContext());
        Intrinsics.checkNotNullExpressionValue(instance, "WallpaperManager.getInstance(requireContext())");
        this.wallpaperManager = instance;
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        DisplayMetrics displayMetrics2 = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics2, "resources.displayMetrics");
        this.displayMetrics = displayMetrics2;
        this.screenHeight = displayMetrics2.heightPixels;
        this.screenWidth = displayMetrics2.widthPixels;
        WallpaperManager wallpaperManager2 = this.wallpaperManager;
        if (wallpaperManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
        }
        wallpaperManager2.setWallpaperOffsetSteps(1.0f, 1.0f);
        WallpaperManager wallpaperManager3 = this.wallpaperManager;
        if (wallpaperManager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
        }
        wallpaperManager3.suggestDesiredDimensions(this.screenWidth, this.screenHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(fileToSet.getPath());
        // A file that does not decode (a broken download) sets nothing and leaves the button usable.
        if (bitmap == null) {
            button.setEnabled(true);
            Toast.makeText(requireContext(), "WallPaper Is Not Available", 0).show();
            return;
        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, this.screenWidth, this.screenHeight, true);
        try {
            WallpaperManager wallpaperManager4 = this.wallpaperManager;
            if (wallpaperManager4 != null) {
                wallpaperManager4.setBitmap(resizedBitmap);
                AppController.getPreferences().edit().putString("APPLIED_WALLPAPER", fileToSet.getPath()).apply();
                button.setText(getResources().getString(R.string.applied));
                Toast.makeText(requireContext(), "WallPaper Set", 0).show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperManager");
        } catch (IOException e) {
            e.printStackTrace();
            button.setEnabled(true);
            Toast.makeText(requireContext(), "WallPaper Not Set", 0).show();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    private static boolean isInside(File dir, File child) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
