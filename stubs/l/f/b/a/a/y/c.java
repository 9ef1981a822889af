package l.f.b.a.a.y;

/** Stand-in for the ads SDK, which is not served: hears the initialisation status. */
public interface c {
    void a(b status);
}
