/*
 * Binder IPC contract with one call that sends a Bundle to a remote service and gets an int back.
 * Callers pass an IBinder to Stub.asInterface, which returns the in-process implementation if the
 * binder has one registered under the descriptor and otherwise wraps the binder in Proxy.
 * Proxy.deliverBundle writes the descriptor token, a presence marker and the bundle into a pooled
 * Parcel. It then issues transaction code 1, rethrows any remote exception found in the reply, and
 * reads the int result.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {
    int deliverBundle(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IReceiverService {
        public static final int DEFAULT_FLAGS = 0;

        public static final class Proxy implements IReceiverService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // app.receiver.IReceiverService
            public final int deliverBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 is the usual marker that a non-null Parcelable follows; bundle must be
                    // non-null, or writeToParcel throws.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    boolean success = this.remote.transact(1, data, reply, 0);
                    if (!success) {
                        int i = Stub.DEFAULT_FLAGS;
                    }
                    // readException must come before readInt: it throws any exception the remote
                    // side wrote, and the int is read only after that check.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IReceiverService asInterface(IBinder binder) {
            IInterface iin = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            // A local object under the same descriptor is returned directly with no marshalling;
            // anything else is reached through Proxy.
            if (iin == null || !(iin instanceof IReceiverService)) {
                return new Proxy(binder);
            }
            return (IReceiverService) iin;
        }
    }
}
