package l.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK, which is not served: an interstitial. d(id) sets the ad unit, b(request)
 * loads at once, a() tells whether one is loaded, f() shows it and it closes at once: the listener
 * set with c(..) hears n() in a post to the main looper.
 */
public class m_2 {
    private String adUnitId;
    private boolean loaded;
    private c listener;

    public m_2(Context context) {
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(e request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void c(c listener) {
        this.listener = listener;
    }

    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Posted so a listener set right after f() hears the close.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.n();
            }
        });
    }
}
