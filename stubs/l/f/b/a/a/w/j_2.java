package l.f.b.a.a.w;

import android.graphics.drawable.Drawable;

import l.f.b.a.a.s;

/**
 * Stand-in for the ads SDK, which is not served: a native ad. a() releases it; b() body, c() call
 * to action, d() headline, e() star rating (null when none), f() video controller.
 */
public abstract class j_2 {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract Double e();

    public abstract s f();

    /** Hears each loaded native ad. */
    public interface a {
        void c(j_2 nativeAd);
    }

    /** An image asset of the ad. */
    public static final class b {
        public Drawable b_3;
    }
}
