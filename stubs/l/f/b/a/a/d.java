package l.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import l.f.b.a.e.a.kl2;
import l.f.b.a.e.a.y4;

/** Stand-in for the ads SDK, which is not served: the native ad loader; a(request) serves one plain ad. */
public class d {
    private final kl2 builder;

    public d(Context context, kl2 builder) {
        this.builder = builder;
    }

    /** Hands a plain native ad to the listener given to L1, on the main thread. */
    public void a(e request) {
        y4 ad = new y4("Sample ad", "Ad unit " + builder.id, "Open");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.loadedListener != null) {
                builder.loadedListener.a.c(ad);
            }
        });
    }
}
