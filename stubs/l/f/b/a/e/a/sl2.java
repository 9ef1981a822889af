package l.f.b.a.e.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Stand-in for the ads SDK, which is not served: the app-open ad manager. e4(request) loads a plain app-open ad for the callback given
 * to m3; d5(..) shows that ad, which closes at once. Both answer in a post to the main looper.
 */
public final class sl2 {
    public final String id;
    public nk2 orientation;
    public eg2 loadCallback;
    public int shows;

    public sl2(String id) {
        this.id = id;
    }

    public void v5(nk2 orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void m3(eg2 callback) throws RemoteException {
        loadCallback = callback;
    }

    public void e4(ck2 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.a.b(new pg2(this)));
    }

    public void d5(l.f.b.a.c.a activity, gg2 callback) throws RemoteException {
        shows++;
        new Handler(Looper.getMainLooper()).post(() -> callback.a.a());
    }
}
