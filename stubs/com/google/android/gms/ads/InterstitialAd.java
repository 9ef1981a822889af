package com.google.android.gms.ads;

import android.content.Context;

import l.f.b.a.a.m_2;

/** Stand-in for the ads SDK, which is not served: the interstitial under its public names, over the short-named one. */
public class InterstitialAd extends m_2 {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        d(adUnitId);
    }

    public void loadAd(AdRequest request) {
        b(request);
    }

    public boolean isLoaded() {
        return a();
    }

    public void show() {
        f();
    }
}
