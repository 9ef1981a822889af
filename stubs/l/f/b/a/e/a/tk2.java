package l.f.b.a.e.a;

import android.content.Context;

/** Stand-in for the ads SDK, which is not served: makes the app-open ad manager for an ad unit. */
public final class tk2 {
    private final String adUnitId;

    public tk2(ok2 client, Context context, ek2 size, String adUnitId, jb adapters) {
        this.adUnitId = adUnitId;
    }

    public sl2 b(Context context, boolean unused) {
        return new sl2(adUnitId);
    }
}
