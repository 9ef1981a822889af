package com.google.android.gms.ads;

import l.f.b.a.a.e;
import l.f.b.a.e.a.hn2;

/** Stand-in for the ads SDK, which is not served: the ad request under its public names. */
public class AdRequest extends e {
    AdRequest() {
        super(new hn2());
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
