package l.f.b.a.a;

/** Stand-in for the ads SDK, which is not served: a native ad's video controller. */
public class s {
    private final boolean hasVideo;
    private a callbacks;

    public s(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /** Whether the ad has video content. */
    public boolean a() {
        return hasVideo;
    }

    public void b(a callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks; a() the video ended. */
    public static abstract class a {
        public void a() {
        }
    }
}
