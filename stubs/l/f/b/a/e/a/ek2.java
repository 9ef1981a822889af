package l.f.b.a.e.a;

/** Stand-in for the ads SDK, which is not served: an ad size; g() the full-screen size of an app-open ad. */
public final class ek2 {
    public static ek2 g() {
        return new ek2();
    }
}
