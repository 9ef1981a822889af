package l.f.b.a.e.a;

/** Stand-in for the ads SDK, which is not served: a loaded app-open ad; a is the manager that loaded and shows it. */
public final class pg2 extends l.f.b.a.a.u.a {
    public final sl2 a;

    public pg2(sl2 a) {
        this.a = a;
    }
}
