package l.f.b.a.e.a;

/** Stand-in for the ads SDK, which is not served: an ad request's data; a plain request carries none. */
public final class hn2 {
}
