package l.f.b.a.e.a;

import android.os.RemoteException;

/** Stand-in for the ads SDK, which is not served: the native ad loader builder: L1 the loaded listener, I1 the ad listener, N2 builds. */
public final class kl2 {
    public final String id;
    public i5 loadedListener;
    public yj2 adListener;

    public kl2(String id) {
        this.id = id;
    }

    public void L1(i5 listener) throws RemoteException {
        loadedListener = listener;
    }

    public void I1(yj2 listener) throws RemoteException {
        adListener = listener;
    }

    public kl2 N2() throws RemoteException {
        return this;
    }
}
