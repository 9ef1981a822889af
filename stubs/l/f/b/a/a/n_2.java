package l.f.b.a.a;

/** Stand-in for the ads SDK, which is not served: a load error; c() its code, b its message. */
public class n_2 {
    private final int code;
    public final String b;

    public n_2(int code, String b) {
        this.code = code;
        this.b = b;
    }

    public int c() {
        return code;
    }
}
