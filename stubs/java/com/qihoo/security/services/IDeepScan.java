/*
 * Stand-in for the deep-scan SDK's service interface (outside SDK, not served). The stand-in
 * DeepScanService hands out its implementation in-process; asInterface returns it.
 */
package com.qihoo.security.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IDeepScan extends IInterface {

    boolean registerCallback(IScanCallback callback) throws RemoteException;

    boolean unregisterCallback(IScanCallback callback) throws RemoteException;

    /** 0 when the engine is ready; onReady follows. */
    int init() throws RemoteException;

    void setOption(String key, String value) throws RemoteException;

    /** Scans the given installed packages, or every installed one for null. */
    void scan(List<String> packages) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void stop() throws RemoteException;

    void reset() throws RemoteException;

    abstract class Stub extends Binder implements IDeepScan {
        static final String DESCRIPTOR = "com.qihoo.security.services.IDeepScan";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeepScan asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeepScan ? (IDeepScan) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
