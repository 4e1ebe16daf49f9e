package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** A call made on a remote service; the answer goes to the callback. */
public interface RemoteCallback {
    void callRemote(IInterface service, ResultCallback callback) throws RemoteException;
}
