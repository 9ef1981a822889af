package l.f.b.a.e.a;

import android.content.Context;

/** Stand-in for the ads SDK, which is not served: makes the native ad loader builder for an ad unit. */
public final class yk2 {
    private final String adUnitId;

    public yk2(ok2 client, Context context, String adUnitId, jb adapters) {
        this.adUnitId = adUnitId;
    }

    public kl2 b(Context context, boolean unused) {
        return new kl2(adUnitId);
    }
}
