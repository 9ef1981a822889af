package l.f.b.a.e.a;

/** Stand-in for the ads SDK, which is not served: the client API handed to the loader builders; the stand-in needs nothing from it. */
public final class ok2 {
}
