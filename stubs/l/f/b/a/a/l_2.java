package l.f.b.a.a;

/** Stand-in for the ads SDK, which is not served: full-screen content callback; a() the ad was dismissed. */
public class l_2 {
    public void a() {
    }
}
