package l.f.b.a.c;

import android.os.IBinder;

/** Stand-in for the ads SDK, which is not served: an object wrapper passed across the SDK's calls. */
public interface a {
    final class a_2 {
        /** Wraps a binder read from a reply. */
        public static a U0(IBinder binder) {
            return new b<>(binder);
        }
    }
}
