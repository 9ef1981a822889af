package l.f.b.a.e.a;

import l.f.b.a.a.u.a;

/** Stand-in for the ads SDK, which is not served: wraps an app-open load callback. */
public final class eg2 {
    public final a.a_2 a;

    public eg2(a.a_2 a) {
        this.a = a;
    }
}
