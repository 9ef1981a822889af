package l.f.b.a.e.a;

/** Stand-in for the ads SDK, which is not served: the mediation adapter creator; the stand-in has no adapters. */
public final class jb {
}
