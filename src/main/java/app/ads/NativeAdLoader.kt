/*
 * Loads one native ad into a caller-supplied FrameLayout, in two variants that differ only in
 * layout, media view and video callback. Each call starts the SDK, builds a loader for the given
 * unit ID, registers a display callback and an ad listener, builds the loader and sends one
 * request. When an ad arrives, the callback binds its assets to a freshly inflated ad view, hides
 * the views whose asset is missing, and swaps that view into the frame. Both variants share
 * currentNativeAd, so an ad arriving from either method replaces whatever the other left there.
 */
package app.ads

import android.app.Activity
import android.os.RemoteException
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.dranora.clocks.R
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.button.MaterialButton
import l.f.b.a.a.c
import l.f.b.a.a.d
import l.f.b.a.a.s
import l.f.b.a.a.w.j_2
import l.f.b.a.e.a.cl2
import l.f.b.a.e.a.i5
import l.f.b.a.e.a.jb
import l.f.b.a.e.a.kl2
import l.f.b.a.e.a.y4
import l.f.b.a.e.a.yj2
import l.f.b.a.e.a.yk2

class NativeAdLoader {
    /**
     * Shared by both load methods. It is null until the first ad arrives, and after that it is
     * replaced on each arrival but never set back to null.
     */
    @JvmField var currentNativeAd: j_2? = null

    fun loadExitAd(context: Activity, frameLayout: FrameLayout, nativeID: String) {
        // Start the ads SDK with a no-op completion listener.
        l.e.a.a.k(context) { }
        l.d.d.g(context, "context cannot be null")
        // Create the loader for the given native ad unit.
        val loaderBuilder = yk2(cl2.j.b, context, nativeID, jb()).b(context, false) as kl2
        val adLoadedListener = object : j_2.a {
            // Runs for each ad delivered to this loader. It inflates a new view every time instead
            // of reusing the one already in frameLayout.
            override fun c(nativeAd: j_2) {
                // Show the ad.
                if (currentNativeAd != null) {
                    // The previous ad has a() called on it before its reference is overwritten.
                    // Because the field is shared, that ad may be one that the other load method
                    // displayed.
                    currentNativeAd!!.a()
                }
                currentNativeAd = nativeAd
                // Inflating with a null parent means the root's layout params are not applied
                // until addView below. The cast requires the root of native_exit to be a
                // UnifiedNativeAdView.
                val adView = context.layoutInflater.inflate(R.layout.native_exit, null) as UnifiedNativeAdView

                // Set ad assets.
                val mediaView: MediaView = adView.findViewById(R.id.ad_media)
                // Only the exit layout registers a MediaView. FIT_XY stretches the media to fill
                // the view without keeping its aspect ratio.
                adView.mediaView = mediaView
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY)
                // Each asset view is registered on the ad view before setNativeAd is called. The
                // ids are expected to exist in the layout, because the visibility calls below
                // dereference these views.
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)

                (adView.headlineView as TextView).text = nativeAd.d()

                // Optional assets are hidden when missing.
                if (nativeAd.b() == null) {
                    // INVISIBLE keeps the body's space in the layout, so the surrounding views do
                    // not shift. Of the optional views, only the icon uses GONE.
                    adView.bodyView.visibility = View.INVISIBLE
                } else {
                    adView.bodyView.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = nativeAd.b()
                }
                if (nativeAd.c() == null) {
                    adView.callToActionView.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView.visibility = View.VISIBLE
                    (adView.callToActionView as MaterialButton).text = nativeAd.c()
                }
                // The icon is read from field c of y4 rather than through a method, so this cast
                // only succeeds for ads of that type. The smart cast then lets the lines below use
                // nativeAd.c directly.
                if ((nativeAd as y4).c == null) {
                    // GONE removes the icon's space entirely, unlike the body, button and stars,
                    // which keep their space.
                    adView.iconView.visibility = View.GONE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(
                        nativeAd.c.b_3
                    )
                    adView.iconView.visibility = View.VISIBLE
                }
                if (nativeAd.e() == null) {
                    adView.starRatingView.visibility = View.INVISIBLE
                } else {
                    (adView.starRatingView as RatingBar).rating = nativeAd.e().toFloat()
                    adView.starRatingView.visibility = View.VISIBLE
                }

                // Assign native ad object to the native view.
                adView.setNativeAd(nativeAd)

                // Attach video callbacks when the ad has video content.
                val videoController: s = nativeAd.f()
                if (videoController.a()) {
                    videoController.b(AdCallbackOne())
                }

                // Ensure that the parent view doesn't already contain an ad view.
                frameLayout.removeAllViews()

                // Place the ad view into the parent.
                frameLayout.addView(adView)
            }
        }
        try {
            loaderBuilder.L1(i5(adLoadedListener))
        } catch (ex: RemoteException) {
            // A failure here is only logged. The method still builds the loader and sends the
            // request.
            l.f.b.a.b.k.d.i1("Failed to add google native ad listener", ex)
        }
        val adListener = object : c() {
            override fun t(errorCode: Int) {
            }
        }
        try {
            // Errors reported through t are received by this listener but not acted on, so a
            // failed load leaves the frame unchanged.
            loaderBuilder.I1(yj2(adListener))
        } catch (ex: RemoteException) {
            l.f.b.a.b.k.d.i1("Failed to set AdListener.", ex)
        }
        // A build failure is logged and yields null, and then no ad is requested.
        val adLoader: d? = try {
            d(context, loaderBuilder.N2())
        } catch (ex: RemoteException) {
            l.f.b.a.b.k.d.e1("Failed to build AdLoader.", ex)
            null
        }
        // Request an ad.
        adLoader?.a(
            l.f.b.a.a.e.a()
                .a()
        )
    }

    /**
     * Follows the same sequence as loadExitAd, except that native_main has no MediaView and video
     * ads get AdCallbackTwo. A change to the binding logic needs to be made in both methods.
     */
    fun loadMainAd(context: Activity, frameLayout: FrameLayout, nativeID: String) {
        // Start the ads SDK with a no-op completion listener.
        l.e.a.a.k(context) { }
        l.d.d.g(context, "context cannot be null")
        // Create the loader for the given native ad unit.
        val loaderBuilder = yk2(cl2.j.b, context, nativeID, jb()).b(context, false) as kl2
        val adLoadedListener = object : j_2.a {
            override fun c(nativeAd: j_2) {
                // Show the ad.
                if (currentNativeAd != null) {
                    // Calls a() on the previous ad, which may have come from loadExitAd, since the
                    // field is shared.
                    currentNativeAd!!.a()
                }
                currentNativeAd = nativeAd
                // The main layout is bound without a media view, so only the headline, body,
                // button, icon and stars are filled.
                val adView = context.layoutInflater.inflate(R.layout.native_main, null) as UnifiedNativeAdView

                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)

                (adView.headlineView as TextView).text = nativeAd.d()

                // Optional assets are hidden when missing.
                if (nativeAd.b() == null) {
                    adView.bodyView.visibility = View.INVISIBLE
                } else {
                    adView.bodyView.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = nativeAd.b()
                }
                if (nativeAd.c() == null) {
                    adView.callToActionView.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView.visibility = View.VISIBLE
                    (adView.callToActionView as MaterialButton).text = nativeAd.c()
                }
                if ((nativeAd as y4).c == null) {
                    adView.iconView.visibility = View.GONE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(
                        nativeAd.c.b_3
                    )
                    adView.iconView.visibility = View.VISIBLE
                }
                if (nativeAd.e() == null) {
                    adView.starRatingView.visibility = View.INVISIBLE
                } else {
                    (adView.starRatingView as RatingBar).rating = nativeAd.e().toFloat()
                    adView.starRatingView.visibility = View.VISIBLE
                }

                // Assign native ad object to the native view.
                adView.setNativeAd(nativeAd)

                // Attach video callbacks when the ad has video content.
                val videoController: s = nativeAd.f()
                if (videoController.a()) {
                    videoController.b(AdCallbackTwo())
                }

                // Ensure that the parent view doesn't already contain an ad view.
                frameLayout.removeAllViews()

                // Place the ad view into the parent.
                frameLayout.addView(adView)
            }
        }
        try {
            loaderBuilder.L1(i5(adLoadedListener))
        } catch (ex: RemoteException) {
            l.f.b.a.b.k.d.i1("Failed to add google native ad listener", ex)
        }
        val adListener = object : c() {
            override fun t(errorCode: Int) {
            }
        }
        try {
            loaderBuilder.I1(yj2(adListener))
        } catch (ex: RemoteException) {
            l.f.b.a.b.k.d.i1("Failed to set AdListener.", ex)
        }
        val adLoader: d? = try {
            d(context, loaderBuilder.N2())
        } catch (ex: RemoteException) {
            l.f.b.a.b.k.d.e1("Failed to build AdLoader.", ex)
            null
        }
        // Request an ad.
        adLoader?.a(
            l.f.b.a.a.e.a()
                .a()
        )
    }
}
