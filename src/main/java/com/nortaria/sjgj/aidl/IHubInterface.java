package com.nortaria.sjgj.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * HubService's binder interface (as aidl would generate it for
 * {@code interface IHubInterface { void callUMengDataSDK(String eventId, String params); }}): other
 * processes hand their analytics events to the main process.
 */
public interface IHubInterface extends IInterface {

    void callUMengDataSDK(String eventId, String params) throws RemoteException;

    abstract class Stub extends Binder implements IHubInterface {
        private static final String DESCRIPTOR = "com.nortaria.sjgj.aidl.IHubInterface";
        static final int TRANSACTION_callUMengDataSDK = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHubInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHubInterface) {
                return (IHubInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_callUMengDataSDK) {
                data.enforceInterface(DESCRIPTOR);
                callUMengDataSDK(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHubInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callUMengDataSDK(String eventId, String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventId);
                    data.writeString(params);
                    mRemote.transact(TRANSACTION_callUMengDataSDK, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
