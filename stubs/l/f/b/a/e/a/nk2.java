package l.f.b.a.e.a;

/** Stand-in for the ads SDK, which is not served: an app-open ad's orientation. */
public final class nk2 {
    public final int orientation;

    public nk2(int orientation) {
        this.orientation = orientation;
    }
}
