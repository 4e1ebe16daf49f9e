/*
 * Sends byte arrays and strings across a binder to a remote RemoteControl as one-way transactions,
 * with codes 1 and 2 selecting the call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBinderProxy implements RemoteControl {
    /**
     * The binder that every transaction goes to; it must be set before either send method is
     * called.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void sendBytes(byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteControl.DESCRIPTOR);
            data.writeByteArray(bytes);
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait and no reply parcel is
            // needed. The finally block recycles the parcel even when transact throws.
            remote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void sendString(String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteControl.DESCRIPTOR);
            data.writeString(str);
            remote.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
