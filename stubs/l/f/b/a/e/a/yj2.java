package l.f.b.a.e.a;

import l.f.b.a.a.c;

/** Stand-in for the ads SDK, which is not served: wraps an ad listener. */
public final class yj2 {
    public final c a;

    public yj2(c a) {
        this.a = a;
    }
}
