package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface of a remote callback: a success carries bytes, a failure a message. */
public interface RemoteControl extends IInterface {
    String DESCRIPTOR = "androidx.work.multiprocess.IWorkManagerImplCallback";

    void sendBytes(byte[] bytes) throws RemoteException;

    void sendString(String message) throws RemoteException;
}
