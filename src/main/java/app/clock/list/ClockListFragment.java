/*
 * Inflates clock_fragment and, once the activity is created, sets up an interstitial, loads a
 * native ad into a frame, and fills a two-column grid with twenty clock faces through a
 * WallpaperAdapter that receives the interstitial. Views are looked up through findCachedView,
 * which memoizes findViewById results in viewCache. onDestroyView clears that cache, so a
 * recreated view is not served references from the old hierarchy.
 */
package app.clock.list;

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

import java.util.HashMap;

import app.ads.NativeAdLoader;
import app.categories.WallpaperAdapter;
import l.f.b.a.a.e;
import l.f.b.a.a.m_2;

import kotlin.jvm.internal.Intrinsics;

public final class ClockListFragment extends Fragment {
    /**
     * Created on first use by findCachedView; it maps view ids to views of the current view
     * hierarchy.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view lookups below use getView(), so they need the view that onCreateView inflates to already be
        // in place.
        super.onActivityCreated(savedInstanceState);

        String interstitialAdClock = getResources().getString(R.string.interstitialSetClock);

        Intrinsics.checkNotNullExpressionValue(interstitialAdClock, "resources.getString(R.string.interstitialSetClock)");
        // Built with the context and given the ad unit id through d(); b() then receives the value
        // built by e.a().a(). Both calls happen before this instance is passed to the adapter.
        m_2 interstitialAd = new m_2(requireContext());
        interstitialAd.d(interstitialAdClock);
        interstitialAd.b(new e.a().a());

        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The frame must exist in clock_fragment, or the null check below throws.
        FrameLayout mainNativeAdClock = (FrameLayout) findCachedView(R.id.nativeAdMainRightClock);
        Intrinsics.checkNotNullExpressionValue(mainNativeAdClock, "nativeAdMainRightClock");
        String mainNativeIdClock = getResources().getString(R.string.nativeMainRight);
        Intrinsics.checkNotNullExpressionValue(mainNativeIdClock, "resources.getString(R.string.nativeMainRight)");
        nativeAdLoader.loadMainAd(activity, mainNativeAdClock, mainNativeIdClock);

        RecyclerView rvClock = (RecyclerView) findCachedView(R.id.rvClock);
        Intrinsics.checkNotNullExpressionValue(rvClock, "rvClock");
        // With two columns, the twenty faces fill ten rows.
        rvClock.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The array lists c1 through c20 in the same order in which ClockView.configure maps
        // sessionCount 0 through 19.
        WallpaperAdapter customAdapter = new WallpaperAdapter(requireContext(), new int[]{R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11,
                R.drawable.c12, R.drawable.c13, R.drawable.c14, R.drawable.c15, R.drawable.c16, R.drawable.c17,
                R.drawable.c18, R.drawable.c19, R.drawable.c20}, interstitialAd);
        rvClock.setAdapter(customAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            // Cached entries are returned before getView() is consulted, so without this clear a
            // recreated view would be handed views from the destroyed hierarchy.
            cache.clear();
        }
    }

    /**
     * Results are cached by id, and the method returns null while getView() is null. A stored null
     * reads as absent, so a missing id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.clock_fragment, container, false);
    }
}
