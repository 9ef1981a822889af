package l.f.b.a.e.a;

/** Stand-in for the ads SDK, which is not served: the shared client; cl2.j.b is its API. */
public final class cl2 {
    public static final cl2 j = new cl2();
    public final ok2 b = new ok2();
}
