package l.f.b.a.e.a;

import l.f.b.a.a.w.j_2;

/** Stand-in for the ads SDK, which is not served: wraps a native ad loaded listener. */
public final class i5 {
    public final j_2.a a;

    public i5(j_2.a a) {
        this.a = a;
    }
}
