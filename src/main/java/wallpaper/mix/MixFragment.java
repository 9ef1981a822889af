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
    public HashMap _$_findViewCache;
    public TopCategory topCategory;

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
        return inflater.inflate(R.layout.mix_fragment, container, false);
    }

    @Override // androidx.fragment.app.Fragment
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
        interstitialAd.loadAd(new AdRequest.Builder().build());
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        FrameLayout nativeAdMain = (FrameLayout) _$_findCachedViewById(R.id.nativeAdMain);
        Intrinsics.checkNotNullExpressionValue(nativeAdMain, "nativeAdMain");
        String nativeMainLeft = getResources().getString(R.string.nativeMainLeft);
        Intrinsics.checkNotNullExpressionValue(nativeMainLeft, "resources.getString(R.string.nativeMainLeft)");
        nativeAdLoader.loadMainAd(requireActivity, nativeAdMain, nativeMainLeft);
        RecyclerView rvMixWallpaper = (RecyclerView) _$_findCachedViewById(R.id.rvMixWallpaper);
        Intrinsics.checkNotNullExpressionValue(rvMixWallpaper, "rvMixWallpaper");
        rvMixWallpaper.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        if (this.topCategory != null) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            TopCategory topCategory2 = this.topCategory;
            Intrinsics.checkNotNull(topCategory2);
            MixCategoryAdapter mixCategoryAdapter = new MixCategoryAdapter(requireContext, topCategory2, interstitialAd);
            RecyclerView rvMixWallpaper2 = (RecyclerView) _$_findCachedViewById(R.id.rvMixWallpaper);
            Intrinsics.checkNotNullExpressionValue(rvMixWallpaper2, "rvMixWallpaper");
            rvMixWallpaper2.setAdapter(mixCategoryAdapter);
        }
    }

    public MixFragment(TopCategory topCategory) {
        this.topCategory = topCategory;
    }

    /** Used when the system recreates the tab; onCreate takes the category back from the saved state. */
    public MixFragment() {
        this(null);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.topCategory == null && savedInstanceState != null) {
            this.topCategory = new Gson().fromJson(savedInstanceState.getString("TOP_CATEGORY"), TopCategory.class);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TOP_CATEGORY", new Gson().toJson(this.topCategory));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
