/*
 * Shows one top category as a vertical list, with a native ad loaded into a frame of the layout
 * and an interstitial ad preloaded and handed to the list adapter. The category comes from the
 * constructor. When the system rebuilds the fragment through the no-argument constructor, the
 * category is null until onCreate reads it back from the JSON that onSaveInstanceState wrote with
 * Gson. onViewCreated runs after onCreate, so a restored category is already in place when the
 * adapter is made. View lookups go through a map cache that onDestroyView empties, so a new view
 * hierarchy never receives views from the old one.
 */
package wallpaper.mix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.R;
import com.dranora.clocks.model.TopCategory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.HashMap;

import app.categories.MixCategoryAdapter;
import app.ads.NativeAdLoader;

import kotlin.jvm.internal.Intrinsics;

public final class MixFragment extends Fragment {
    /**
     * Maps a view id to the view found for it in the current root view; created on the first
     * lookup.
     */
    public HashMap<Integer, View> viewCache;
    public TopCategory topCategory;

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view, or searches getView() and stores the result; before onCreateView or
     * after the view is gone it returns null and caches nothing. A null search result is stored
     * too, but get yields null for it, so the next call searches again.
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
        return inflater.inflate(R.layout.mix_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        String interstitialViewAll = getResources().getString(R.string.interstitialViewAll);
        Intrinsics.checkNotNullExpressionValue(interstitialViewAll, "resources.getString(R.string.interstitialViewAll)");
        Context adContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(adContext, "requireContext()");
        Intrinsics.checkNotNullParameter(interstitialViewAll, "id");
        Intrinsics.checkNotNullParameter(adContext, "context");
        InterstitialAd interstitialAd = new InterstitialAd(adContext);
        interstitialAd.setAdUnitId(interstitialViewAll);
        // The ad starts loading here and goes to the adapter whether or not loading has finished.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        FrameLayout nativeAdMain = (FrameLayout) findCachedViewById(R.id.nativeAdMain);
        // The lookup returns null if the layout lacks this id, and this check then throws
        // NullPointerException.
        Intrinsics.checkNotNullExpressionValue(nativeAdMain, "nativeAdMain");
        String nativeMainLeft = getResources().getString(R.string.nativeMainLeft);
        Intrinsics.checkNotNullExpressionValue(nativeMainLeft, "resources.getString(R.string.nativeMainLeft)");
        nativeAdLoader.loadMainAd(activity, nativeAdMain, nativeMainLeft);
        RecyclerView rvMixWallpaper = (RecyclerView) findCachedViewById(R.id.rvMixWallpaper);
        Intrinsics.checkNotNullExpressionValue(rvMixWallpaper, "rvMixWallpaper");
        rvMixWallpaper.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // With no category (none given and none restored), the list keeps its layout manager but
        // gets no adapter and shows nothing.
        if (this.topCategory != null) {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MixCategoryAdapter mixCategoryAdapter = new MixCategoryAdapter(context, this.topCategory, interstitialAd);
            rvMixWallpaper.setAdapter(mixCategoryAdapter);
        }
    }

    public MixFragment(TopCategory topCategory) {
        this.topCategory = topCategory;
    }

    /** Used when the system recreates the tab; onCreate takes the category back from the saved state. */
    public MixFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a rebuilt fragment restores, so a category given to the constructor is kept over
        // any saved one.
        if (this.topCategory == null && savedInstanceState != null) {
            this.topCategory = new Gson().fromJson(savedInstanceState.getString("TOP_CATEGORY"), TopCategory.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null category is written as the JSON text null, which fromJson in onCreate turns back
        // into null.
        outState.putString("TOP_CATEGORY", new Gson().toJson(this.topCategory));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing makes the next view search
        // for them afresh.
        clearFindViewByIdCache();
    }
}
