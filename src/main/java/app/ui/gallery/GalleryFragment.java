/*
 * Lets the user pick images and then set them as wallpapers. onActivityCreated prepares the
 * interstitial and native ads and routes both buttons to onClick. The select button launches
 * ImagePickerActivity with request code 553. onActivityResult stores the returned list in
 * selectedImages, shows it in a four-column grid and reveals the set-wallpaper button when the
 * list is non-empty. The set-wallpaper button collects each image's g value into a list for
 * WallpaperTimerDialog, either at once or from the ad callback. Views come from
 * findCachedViewById, whose cache is cleared when the view is destroyed.
 */
package app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.ads.NativeAdLoader;
import app.ads.WallpaperTimerDialog;
import app.categories.ImageGalleryAdapter;
import l.e.a.c.l_2;
import l.e.a.c.r;
import l.e.a.c.t;
import l.f.b.a.a.e;
import l.f.b.a.a.m_2;

public final class GalleryFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned only by onActivityResult; onClick reads it to build the wallpaper list.
     */
    public List<l.e.a.f.b> selectedImages;
    public m_2 interstitialAd;
    /**
     * Created lazily by findCachedViewById and keyed by view id.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Interstitial shown before the wallpaper is set
        String id = getResources().getString(R.string.interstitialSetWallPaper);
        Context context = requireContext();
        m_2 ad = new m_2(context);
        ad.d(id);
        ad.b(new e.a().a());
        interstitialAd = ad;
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        FragmentActivity activity = requireActivity();
        // The fragment's view already exists at this stage of the lifecycle, so the container
        // lookup can find it.
        nativeAdLoader.loadMainAd(activity,
            (FrameLayout) findCachedViewById(R.id.nativeAdMainRightGallery),
            getResources().getString(R.string.nativeMainRight)
        );
        ((MaterialButton) findCachedViewById(R.id.btnSelectImages)).setOnClickListener(this);
        ((MaterialButton) findCachedViewById(R.id.btnSetWallPaper)).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The code 553 matches the one used in onClick. A cancelled pick or any other request
        // leaves the previous selection and grid untouched.
        boolean isSelected = resultCode == Activity.RESULT_OK && requestCode == 553
                && data != null;
        if (isSelected) {
            selectedImages = data.getParcelableArrayListExtra("selectedImages");
            List<l.e.a.f.b> images = data.getParcelableArrayListExtra("selectedImages");
            l.e.a.f.b firstImage = images != null && !images.isEmpty() ? images.get(0) : null;
            RecyclerView rvGallery = (RecyclerView) findCachedViewById(R.id.rvGallery);
            // The layout manager and adapter are replaced on every accepted result, so the grid
            // shows only the latest selection.
            rvGallery.setLayoutManager(new GridLayoutManager(requireContext(), 4));
            ImageGalleryAdapter adapter = new ImageGalleryAdapter(requireContext(), selectedImages);
            ((RecyclerView) findCachedViewById(R.id.rvGallery)).setAdapter(adapter);
            // With an empty selection, the set-wallpaper button keeps whatever visibility it
            // already had.
            if (!selectedImages.isEmpty()) {
                ((MaterialButton) findCachedViewById(R.id.btnSetWallPaper)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. A later onCreateView produces new
        // views, which must be looked up afresh.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks up a view of this fragment once and caches it by id
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View result = viewCache.get(viewId);
        if (result == null) {
            View root = getView();
            // When no view exists yet, nothing is cached, so a later call can retry.
            if (root == null) {
                return null;
            }
            result = root.findViewById(viewId);
            // For an id that is not in the layout, this caches null; get then returns null again,
            // and the lookup repeats on every call.
            viewCache.put(viewId, result);
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        if (Objects.equals(view, findCachedViewById(R.id.btnSelectImages))) {
            requireContext();
            // Picker defaults
            l_2 config = new l_2();
            config.m = 2;
            config.n = 999;
            config.t = true;
            config.p = false;
            config.g = new ArrayList<>();
            config.e = r.g;
            // Picker options for this screen
            config.f = t.NONE; // return mode
            config.p = true; // folder mode
            config.i = "Folder"; // folder selection title
            config.j = "Tap to select"; // image selection title
            config.l_3 = -1; // toolbar 'up' arrow color
            config.q = false; // include video
            config.m = 2; // multi mode
            config.n = 10; // max images that can be selected
            config.t = true; // show camera
            config.e = new r("Camera", false); // captured image directory name
            config.o = R.style.AppTheme;
            l.e.a.d.b.c().a = false; // disabling log
            FragmentActivity activity = getActivity();
            l.e.a.a.a_4 = null;
            // The return mode is checked outside mode 1. With f set to NONE above, the check
            // passes and the picker starts.
            if (config.m != 1) {
                t returnMode = config.f;
                if (returnMode == t.GALLERY_ONLY || returnMode == t.ALL) {
                    throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
                }
            }
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(l_2.class.getSimpleName(), config);
            startActivityForResult(intent, 553);
        } else if (Objects.equals(view, findCachedViewById(R.id.btnSetWallPaper))) {
            // When this check passes, the dialog waits for the callback registered through c;
            // otherwise it opens at once below.
            if (interstitialAd.a()) {
                interstitialAd.f();
                interstitialAd.c(new l.f.b.a.a.c() {
                    @Override
                    public void n() {
                        // The list is built when the callback runs, so it reflects selectedImages
                        // at that moment.
                        ArrayList<String> chosenImages = new ArrayList<>();
                        for (l.e.a.f.b image : selectedImages) {
                            chosenImages.add(image.g);
                        }
                        new WallpaperTimerDialog(requireContext(), chosenImages).showTimeDialog();
                    }
                });
                // Returning here keeps the dialog from also opening through the direct path below.
                return;
            }
            ArrayList<String> chosenImages = new ArrayList<>();
            for (l.e.a.f.b image : selectedImages) {
                chosenImages.add(image.g);
            }
            new WallpaperTimerDialog(requireContext(), chosenImages).showTimeDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.gallery_fragment, container, false);
    }
}
