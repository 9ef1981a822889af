package l.f.b.a.a;

/** Stand-in for the ads SDK, which is not served: the ad listener; n() the ad closed, t(code) it failed to load. */
public abstract class c {
    public void n() {
    }

    public void t(int errorCode) {
    }
}
