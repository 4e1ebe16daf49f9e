package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** The remote WorkManager service: starts work for a name and its request data. */
public interface RemoteWorkerService extends IInterface {
    void startRemote(String name, Object request, ResultCallback callback) throws RemoteException;
}
