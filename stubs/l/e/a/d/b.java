package l.e.a.d;

import android.util.Log;

/** Stand-in for the image picker's logger (not served; short name kept as called). */
public final class b {
    private static final b INSTANCE = new b();

    // Logging on
    public boolean a = true;

    private b() {
    }

    public static b c() {
        return INSTANCE;
    }

    public void d(String message) {
        if (a) {
            Log.d("ImagePicker", message);
        }
    }
}
