package l.f.b.a.a.y;

/** Stand-in for the ads SDK, which is not served: the initialisation status; the stand-in has no adapters to report. */
public final class b {
}
