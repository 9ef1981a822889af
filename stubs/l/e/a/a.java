package l.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import l.f.b.a.a.y.b;
import l.f.b.a.a.y.c;

/** Stand-in for the ads SDK, which is not served: k(..) initialises it. a_4 stands in for the image picker's field of the same short class name. */
public final class a {
    // Image picker state that GalleryFragment clears; nothing here reads it.
    public static Object a_4;

    /** Initialises the ads SDK; the listener hears the status in a post to the main looper. */
    public static void k(Context context, c listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b()));
    }
}
