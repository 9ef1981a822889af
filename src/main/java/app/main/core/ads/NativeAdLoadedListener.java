/*
 * Takes each native ad handed to c() and shows it in the given frame. It inflates a native_main
 * layout, registers its asset views, and fills them from the ad. Text, icon and rating that are
 * missing are hidden. The filled view then replaces whatever the frame held. The loader's
 * currentNativeAd field is the state shared with NativeAdLoader: it is read and then overwritten
 * here on each callback.
 */
package app.main.core.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ads.AdCallbackThree;
import app.ads.NativeAdLoader;

import com.dranora.clocks.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import l.f.b.a.a.s;
import l.f.b.a.a.w.j_2;
import l.f.b.a.e.a.y4;

/**
 * Shows each loaded native ad in the start screen's frame the way NativeAdLoader.loadMainAd does,
 * releasing the ad the loader held before.
 */
public final class NativeAdLoadedListener implements j_2.a {
    public final NativeAdLoader nativeAdLoader;
    public final Activity activity;
    public final FrameLayout frameLayout;

    public NativeAdLoadedListener(NativeAdLoader nativeAdLoader, Activity activity, FrameLayout frameLayout) {
        this.nativeAdLoader = nativeAdLoader;
        this.activity = activity;
        this.frameLayout = frameLayout;
    }

    @Override
    public void c(j_2 nativeAd) {
        // On the first callback currentNativeAd is still null, so the call on the previous ad is
        // skipped.
        if (nativeAdLoader.currentNativeAd != null) {
            nativeAdLoader.currentNativeAd.a();
        }
        nativeAdLoader.currentNativeAd = nativeAd;
        // Inflated without a parent; the addView call at the end is what attaches it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_main, null);
        // The asset views are registered first, because the lookups below read them back through
        // the getters rather than through findViewById.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        // Missing optional assets are hidden; the call to action is a MaterialButton, a TextView.
        setOptionalText(adView.getBodyView(), nativeAd.b());
        setOptionalText(adView.getCallToActionView(), nativeAd.c());
        // The icon is read from field c of the y4 cast. GONE gives its space back to the layout.
        // The body, call to action and stars use INVISIBLE instead, which keeps their space.
        y4 ad = (y4) nativeAd;
        if (ad.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // A null e() hides the stars but keeps their space; otherwise its floatValue becomes the
        // rating.
        if (nativeAd.e() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.e().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        s videoController = nativeAd.f();
        // The AdCallbackThree callback is attached only when a() on the returned object is true.
        if (videoController.a()) {
            videoController.b(new AdCallbackThree());
        }
        // Clearing first means a later ad replaces the earlier view instead of stacking beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * A null text hides the view but keeps its place. The cast assumes every view passed here is a
     * TextView.
     */
    private static void setOptionalText(View view, String text) {
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
    }
}
