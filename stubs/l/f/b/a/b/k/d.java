package l.f.b.a.b.k;

import android.util.Log;

/** Stand-in for the ads SDK, which is not served: its logger; i1 info, e1 error, l1 warning. */
public final class d {
    private static final String TAG = "Ads";

    public static void i1(String message, Throwable error) {
        Log.i(TAG, message, error);
    }

    public static void e1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void l1(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
