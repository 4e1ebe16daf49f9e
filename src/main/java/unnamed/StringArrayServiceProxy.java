/*
 * A client-side binder proxy that sends a string array to a remote service.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StringArrayServiceProxy implements StringArrayService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendStringArray(String[] values) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(StringArrayService.DESCRIPTOR);
            data.writeStringArray(values);
            // Transaction code 1 with flag 1, the one-way flag, so the call does not wait and
            // needs no reply parcel.
            this.remote.transact(1, data, null, 1);
        } finally {
            // The parcel is recycled even when transact throws.
            data.recycle();
        }
    }
}
