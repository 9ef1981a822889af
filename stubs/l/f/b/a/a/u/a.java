package l.f.b.a.a.u;

import l.f.b.a.a.n_2;

/** Stand-in for the ads SDK, which is not served: an app-open ad. */
public abstract class a {
    /** Load callback: a(error) failed, b(ad) loaded. */
    public static abstract class a_2 {
        public abstract void a(n_2 error);

        public abstract void b(a ad);
    }
}
