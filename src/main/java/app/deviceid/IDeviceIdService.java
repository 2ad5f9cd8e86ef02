/*
 * Declares a remote interface with two calls, one for a device identifier and one for whether it
 * is supported, plus a client-side proxy that sends each call over a Binder. Proxy2 wraps an
 * IBinder. Each call writes the interface token into a fresh request Parcel and sends a
 * transaction with a fixed code. It then rethrows any remote exception through readException,
 * reads the typed result, and recycles both Parcels.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("JavaDoc")
public interface IDeviceIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        /**
         * A flag value of zero means a normal two-way transact, so the caller blocks until the
         * reply Parcel has been filled.
         */
        public static final int defaultFlags = 0;

        public final static class Proxy2 implements IDeviceIdService {
            public final IBinder remote;
            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Code 1 is the transaction number this proxy sends for getId; isSupported
                    // uses 3.
                    remote.transact(1, _data, _reply, defaultFlags);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, _data, _reply, defaultFlags);
                    _reply.readException();
                    // The flag comes back as an int, so any nonzero value counts as true.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}
