package l.f.b.a.e.a;

import android.content.Context;

/** Stand-in for the ads SDK, which is not served: a request as sent to the ad manager; a(context, data) makes it. */
public final class ck2 {
    public final hn2 data;

    private ck2(hn2 data) {
        this.data = data;
    }

    public static ck2 a(Context context, hn2 data) {
        return new ck2(data);
    }
}
