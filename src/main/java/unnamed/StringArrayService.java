package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface that is sent an array of strings. */
public interface StringArrayService extends IInterface {
    String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";

    void sendStringArray(String[] values) throws RemoteException;
}
