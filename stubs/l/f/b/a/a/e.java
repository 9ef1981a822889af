package l.f.b.a.a;

import l.f.b.a.e.a.hn2;

/** Stand-in for the ads SDK, which is not served: an ad request; a holds its request data. */
public class e {
    public final hn2 a;

    public e(hn2 a) {
        this.a = a;
    }

    /** The request builder: a() builds the request. */
    public static class a {
        public e a() {
            return new e(new hn2());
        }
    }
}
