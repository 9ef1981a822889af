package l.f.b.a.e.a;

import l.f.b.a.a.l_2;

/** Stand-in for the ads SDK, which is not served: wraps a full-screen content callback. */
public final class gg2 {
    public final l_2 a;

    public gg2(l_2 a) {
        this.a = a;
    }
}
