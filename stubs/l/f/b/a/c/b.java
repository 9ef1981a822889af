package l.f.b.a.c;

/** Stand-in for the ads SDK, which is not served: wraps one object, e.g. the activity an ad shows in. */
public final class b<T> implements a {
    public final T a;

    public b(T a) {
        this.a = a;
    }
}
