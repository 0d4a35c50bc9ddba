/*
 * Stand-in for the deep-scan SDK's callback interface (outside SDK, not served): the scan service reports
 * through it. In-process only (the stand-in service runs in the app's process).
 */
package com.qihoo.security.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IScanCallback extends IInterface {

    void onReady() throws RemoteException;

    void onProgress(ScanProgress progress) throws RemoteException;

    void onFinished(List<ScanResult> results, boolean cancelled) throws RemoteException;

    void onStop() throws RemoteException;

    void onError(int code, String source, String errorType) throws RemoteException;

    abstract class Stub extends Binder implements IScanCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
