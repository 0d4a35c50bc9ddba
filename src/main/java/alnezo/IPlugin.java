/*
 * Defines a binder interface with a single call that returns a plugin's service binder, looked up
 * by plugin name. Stub is the receiving side and dispatches transaction 1 to getPluginService;
 * Proxy is the sending side and marshals the same call. Both sides depend on the same descriptor
 * string and transaction code, so changing either on one side breaks the other. asInterface
 * chooses which of the two a caller gets.
 */
package alnezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlugin extends IInterface {
    IBinder getPluginService(String pluginName) throws RemoteException;

    public static abstract class Stub extends Binder implements IPlugin {
        public static IPlugin asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A local object registered under the descriptor is returned directly, skipping
            // parceling; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface("com.qihoo360.loader2.IPlugin");
            if (iin != null && iin instanceof IPlugin) {
                return (IPlugin) iin;
            }
            
            return new IPlugin.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.qihoo360.loader2.IPlugin");
                    return true;
                }
                case 1: {
                    // Throws SecurityException if the caller did not write the matching interface
                    // token.
                    data.enforceInterface("com.qihoo360.loader2.IPlugin");
                    String _arg0 = data.readString();
                    IBinder _result = this.getPluginService(_arg0);
                    // The order of the reply, no-exception marker then binder, must match the
                    // Proxy's readException followed by readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IPlugin {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public IBinder getPluginService(String pluginName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IBinder result;
                try {
                    _data.writeInterfaceToken("com.qihoo360.loader2.IPlugin");
                    _data.writeString(pluginName);
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote, before the binder is read.
                    _reply.readException();
                    result = _reply.readStrongBinder();
                } finally {
                    // Both parcels came from the pool and go back to it even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }
    }
}
