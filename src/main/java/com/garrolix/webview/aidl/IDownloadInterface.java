/*
 * Carries download, install and app-activation requests across a process boundary through Binder.
 * The abstract Stub, subclassed by the service, unpacks each incoming Parcel in onTransact, calls
 * the matching method and packs the reply. The Proxy, which clients get from asInterface, packs
 * arguments, sends them with transact and unpacks the reply. Both halves must agree on the
 * descriptor string and the transaction codes, and must write and read every field in the same
 * order. Every Parcelable or list argument is sent both ways: the service's copy is written back
 * into the reply and read into the caller's object after the call.
 */
package com.garrolix.webview.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.garrolix.webview.download.utils.WkAppStoreActivateAppInfo;
import com.garrolix.webview.download.utils.WkAppStoreApkInfo;

import java.util.List;

/**
 * Each method declares RemoteException because, through a Proxy, the call is a Binder transaction
 * and readException rethrows any error the service side writes into the reply.
 */
public interface IDownloadInterface extends IInterface {
    /**
     * showNotification travels as an int, 1 for true and 0 for false, and the long the service's
     * implementation returns comes back through readLong.
     */
    long startDownload(String downloadUrl, String mimetype, String filename, String cookie, boolean showNotification)
            throws RemoteException;

    long startDownloadApk(WkAppStoreApkInfo apkInfo) throws RemoteException;

    void pauseDownloadAPk(WkAppStoreApkInfo apkInfo) throws RemoteException;

    void resumeDownloadAPk(WkAppStoreApkInfo apkInfo) throws RemoteException;

    int installDownloadAPk(WkAppStoreApkInfo apkInfo) throws RemoteException;

    void openDownloadAPk(String path) throws RemoteException;

    /**
     * ids travel as a long array, so a null array on the caller's side arrives as null on the
     * service side; the returned int is whatever count the service reports.
     */
    int removeDownload(long[] ids)throws RemoteException;

    String getDownloadStatus(String hid)throws RemoteException;

    int activateApp(WkAppStoreActivateAppInfo appInfo)throws RemoteException;

    WkAppStoreActivateAppInfo getActivateAppInfo(String packageName)throws RemoteException;

    WkAppStoreApkInfo findDownLoadApkInfoByHid(String hid) throws RemoteException;

    void saveDownloadApkInfos(List<WkAppStoreApkInfo> list)throws RemoteException;

    void deleteDownApkLog(long id)throws RemoteException;

    void deleteDownApkLogByHid(String hid)throws RemoteException;

    void deleteDownApkLogs(long[] ids) throws RemoteException;

    /**
     * Service-side half: a subclass supplies the method bodies, and this class maps each incoming
     * transaction code to one of them.
     */
    abstract class Stub extends Binder implements IDownloadInterface {
        /**
         * Written first into every request by the Proxy and checked by enforceInterface in every
         * call case, and also the key under which attachInterface registers the local object; if
         * the two sides hold different strings, enforceInterface throws and no call gets through.
         */
        private static final String DESCRIPTOR = "com.garrolix.webview.aidl.IDownloadInterface";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, for example startDownloadApk is
         * FIRST_CALL_TRANSACTION + 1; the Proxy sends these numbers and onTransact switches on
         * them, so inserting or reordering one shifts the rest and a client and service built with
         * different numbering would run the wrong method.
         */
        static final int TRANSACTION_startDownload = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startDownloadApk = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_pauseDownloadAPk = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_resumeDownloadAPk = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_installDownloadAPk = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_openDownloadAPk = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_removeDownload = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getDownloadStatus = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_activateApp = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getActivateAppInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_findDownLoadApkInfoByHid = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_saveDownloadApkInfos = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_deleteDownApkLog = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_deleteDownApkLogByHid = IBinder.FIRST_CALL_TRANSACTION +13;
        static final int TRANSACTION_deleteDownApkLogs = IBinder.FIRST_CALL_TRANSACTION + 14;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when the caller lives in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder belongs to this
         * process, and otherwise a new Proxy that sends every call as a transaction.
         */
        public static IDownloadInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // In the local case calls go straight to the service object with no parceling, so
            // arguments are shared rather than copied and changes the service makes to them are
            // seen at once.
            if (localInterface != null && localInterface instanceof IDownloadInterface) {
                return (IDownloadInterface)localInterface;
            }
            return new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads arguments in the exact order the matching Proxy method wrote them, calls
         * the abstract method, then writes the status, the return value and any written-back
         * object in the order the Proxy reads them.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case TRANSACTION_startDownload: {
                    // Throws if the request does not start with this interface's token, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The four strings are read in Proxy order (URL, MIME type, file name,
                    // cookie); any nonzero int becomes true.
                    long retId =
                            this.startDownload(
                                    data.readString(), data.readString(), data.readString(), data.readString(), data.readInt() != 0);
                    // The status goes in first because every Proxy method calls readException
                    // before reading any value.
                    reply.writeNoException();
                    reply.writeLong(retId);
                    return true;
                }
                case TRANSACTION_startDownloadApk: {
                    data.enforceInterface(DESCRIPTOR);
                    WkAppStoreApkInfo apkInfo = null;
                    // A leading int marks whether an object follows: 0 means the caller passed
                    // null, so nothing else is read and the method receives null.
                    if (data.readInt() != 0) {
                        apkInfo = WkAppStoreApkInfo.CREATOR.createFromParcel(data);
                    }
                    long id = this.startDownloadApk(apkInfo);
                    reply.writeNoException();
                    reply.writeLong(id);
                    // The object is written back after the return value so the caller's copy can
                    // pick up any changes; the flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE,
                    // and the leading 1 or 0 repeats the null marker for the Proxy.
                    if (apkInfo != null) {
                        reply.writeInt(1);
                        apkInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_pauseDownloadAPk: {
                    data.enforceInterface(DESCRIPTOR);
                    WkAppStoreApkInfo apkInfo = null;
                    if (data.readInt() != 0) {
                        apkInfo = WkAppStoreApkInfo.CREATOR.createFromParcel(data);
                    }
                     // No return value, so the reply holds only the status and the written-back
                     // object.
                     this.pauseDownloadAPk(apkInfo);
                    reply.writeNoException();
                    if (apkInfo != null) {
                        reply.writeInt(1);
                        apkInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_resumeDownloadAPk: {
                    data.enforceInterface(DESCRIPTOR);
                    WkAppStoreApkInfo apkInfo = null;
                    if (data.readInt() != 0) {
                        apkInfo = WkAppStoreApkInfo.CREATOR.createFromParcel(data);
                    }
                     this.resumeDownloadAPk(apkInfo);
                    reply.writeNoException();
                    if (apkInfo != null) {
                        reply.writeInt(1);
                        apkInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_installDownloadAPk: {
                    data.enforceInterface(DESCRIPTOR);
                    WkAppStoreApkInfo apkInfo = null;
                    if (data.readInt() != 0) {
                        apkInfo = WkAppStoreApkInfo.CREATOR.createFromParcel(data);
                    }
                    // The int result is written before the object, matching the Proxy, which reads
                    // the int first and the marker second.
                    int id = this.installDownloadAPk(apkInfo);
                    reply.writeNoException();
                    reply.writeInt(id);
                    if (apkInfo != null) {
                        reply.writeInt(1);
                        apkInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_openDownloadAPk: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single string is passed on unchanged; nothing is written back beyond the
                    // status.
                    String packageName = data.readString();
                    this.openDownloadAPk(packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    // A length-prefixed array; a null array sent by the Proxy arrives here as
                    // null.
                    long[] ids = data.createLongArray();
                    int removeCount = this.removeDownload(ids);
                    reply.writeNoException();
                    reply.writeInt(removeCount);
                    return true;
                }
                case TRANSACTION_getDownloadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string the service returns, null included, is written back as is.
                    String status = this.getDownloadStatus(data.readString());
                    reply.writeNoException();
                    reply.writeString(status);
                    return true;
                }
                case TRANSACTION_activateApp: {
                    data.enforceInterface(DESCRIPTOR);
                    WkAppStoreActivateAppInfo appInfo = null;
                    if (data.readInt() != 0) {
                        appInfo = WkAppStoreActivateAppInfo.CREATOR.createFromParcel(data);
                    }
                    // Same shape as installDownloadAPk: int result first, then the null marker and
                    // the written-back object.
                    int id = this.activateApp(appInfo);
                    reply.writeNoException();
                    reply.writeInt(id);
                    if (appInfo != null) {
                        reply.writeInt(1);
                        appInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_getActivateAppInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null result is sent as a 0 marker with no object, which the Proxy turns
                    // back into null.
                    WkAppStoreActivateAppInfo appInfo = this.getActivateAppInfo(data.readString());
                    reply.writeNoException();
                    if (appInfo != null) {
                        reply.writeInt(1);
                        appInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_findDownLoadApkInfoByHid: {
                    data.enforceInterface(DESCRIPTOR);
                    WkAppStoreApkInfo apkInfo = this.findDownLoadApkInfoByHid(data.readString());
                    reply.writeNoException();
                    if (apkInfo != null) {
                        reply.writeInt(1);
                        apkInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_saveDownloadApkInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    // The list is rebuilt from the Parcel and, after the call, written back whole
                    // so the caller's list can be refilled from the service's version.
                    List<WkAppStoreApkInfo> apkInfoList = data.createTypedArrayList(WkAppStoreApkInfo.CREATOR);
                    this.saveDownloadApkInfos(apkInfoList);
                    reply.writeNoException();
                    reply.writeTypedList(apkInfoList);
                    return true;
                }

                case TRANSACTION_deleteDownApkLog: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the status comes back for the three delete calls.
                    long id = data.readLong();
                    this.deleteDownApkLog(id);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_deleteDownApkLogByHid: {
                    data.enforceInterface(DESCRIPTOR);
                    String hid = data.readString();
                    this.deleteDownApkLogByHid(hid);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_deleteDownApkLogs: {
                    data.enforceInterface(DESCRIPTOR);
                    long[] ids = data.createLongArray();
                    this.deleteDownApkLogs(ids);
                    reply.writeNoException();
                    return true;
                }

                // Answers the framework's descriptor query; it skips enforceInterface and writes
                // no status, only the descriptor string.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

            }
            // Any code not handled above goes to Binder's default handling.
            return super.onTransact(code, data, reply, flag);
        }

        /**
         * Client-side half: each method turns a call into one synchronous transaction on the
         * remote binder and decodes the reply in the order onTransact wrote it.
         */
        private static class Proxy implements IDownloadInterface {
            /**
             * The binder handed to asInterface; asBinder returns it so the caller can still reach
             * the underlying object.
             */
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public long startDownload(String downloadUrl, String mimetype, String filename, String cookie, boolean showNotification) throws RemoteException {
                // Holds the boolean as an int: true sends 1 and false sends 0, and onTransact
                // turns any nonzero value back into true.
                int transactCode = 1;
                // Both parcels come from the pool and are recycled in the finally block even when
                // transact or readException throws, so no path leaks them.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(downloadUrl);
                    data.writeString(mimetype);
                    data.writeString(filename);
                    data.writeString(cookie);
                    if (!showNotification) {
                        transactCode = 0 ;
                    }
                    data.writeInt(transactCode);
                    // Flags 0 make this a two-way call that waits until the service has written
                    // its reply.
                    this.remote.transact(Stub.TRANSACTION_startDownload, data, reply, 0);
                    // Rethrows an exception the service side recorded; without this the following
                    // reads would decode the status as data.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long startDownloadApk(WkAppStoreApkInfo apkInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The marker starts at 1 and is dropped to 0 for a null argument, so the
                    // service knows whether an object follows.
                    int transactCode = 1;
                    if (apkInfo != null) {
                        data.writeInt(transactCode);
                        apkInfo.writeToParcel(data, 0);
                    } else {
                        transactCode = 0 ;
                        data.writeInt(transactCode);
                    }
                    this.remote.transact(Stub.TRANSACTION_startDownloadApk, data, reply, 0);
                    reply.readException();
                    long id = reply.readLong();
                    // The reply's marker mirrors the request: a null apkInfo makes onTransact
                    // write 0, so readFromParcel is only reached when a non-null object was sent,
                    // and a returned 1 hands the service's copy to the caller's apkInfo.
                    transactCode = reply.readInt();
                    if (transactCode != 0) {
                        apkInfo.readFromParcel(reply);
                    }
                    return id;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pauseDownloadAPk(WkAppStoreApkInfo apkInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    int transactCode = 1;
                    if (apkInfo != null) {
                        data.writeInt(transactCode);
                        apkInfo.writeToParcel(data, 0);
                    } else {
                        transactCode = 0 ;
                        data.writeInt(transactCode);
                    }
                    this.remote.transact(Stub.TRANSACTION_pauseDownloadAPk, data, reply, 0);
                    reply.readException();
                    // No return value here, so the marker is the first item after the status.
                    transactCode = reply.readInt();
                    if (transactCode != 0) {
                        apkInfo.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resumeDownloadAPk(WkAppStoreApkInfo apkInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    int transactCode = 1;
                    if (apkInfo != null) {
                        data.writeInt(transactCode);
                        apkInfo.writeToParcel(data, 0);
                    } else {
                        transactCode = 0 ;
                        data.writeInt(transactCode);
                    }
                    this.remote.transact(Stub.TRANSACTION_resumeDownloadAPk, data, reply, 0);
                    reply.readException();
                    // Same write-back as pauseDownloadAPk: a nonzero marker passes the service's
                    // copy to the caller's object.
                    transactCode = reply.readInt();
                    if (transactCode != 0) {
                        apkInfo.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public int installDownloadAPk(WkAppStoreApkInfo apkInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    int transactCode = 1;
                    if (apkInfo != null) {
                        data.writeInt(transactCode);
                        apkInfo.writeToParcel(data, 0);
                    } else {
                        transactCode = 0 ;
                        data.writeInt(transactCode);
                    }
                    this.remote.transact(Stub.TRANSACTION_installDownloadAPk, data, reply, 0);
                    reply.readException();
                    // The int result must be read before the marker, the order onTransact writes
                    // them in.
                    int id = reply.readInt();
                    transactCode = reply.readInt();
                    if (transactCode != 0) {
                        apkInfo.readFromParcel(reply);
                    }
                    return id;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void openDownloadAPk(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string is sent as the sole argument; the reply carries only the status.
                    data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_openDownloadAPk, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int removeDownload(long[] ids) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLongArray(ids);
                    this.remote.transact(Stub.TRANSACTION_removeDownload, data, reply, 0);
                    reply.readException();
                    // The count is the only value after the status.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDownloadStatus(String hid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(hid);
                    this.remote.transact(Stub.TRANSACTION_getDownloadStatus, data, reply, 0);
                    reply.readException();
                    // May return null if the service returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int activateApp(WkAppStoreActivateAppInfo appInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    int transactCode = 1;
                    if (appInfo != null) {
                        data.writeInt(transactCode);
                        appInfo.writeToParcel(data, 0);
                    } else {
                        transactCode = 0 ;
                        data.writeInt(transactCode);
                    }
                    this.remote.transact(Stub.TRANSACTION_activateApp, data, reply, 0);
                    reply.readException();
                    // Result first, then the marker that decides whether the caller's appInfo
                    // receives the service's copy.
                    int id = reply.readInt();
                    transactCode = reply.readInt();
                    if (transactCode != 0) {
                        appInfo.readFromParcel(reply);
                    }
                    return id;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public WkAppStoreActivateAppInfo getActivateAppInfo(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_getActivateAppInfo, data, reply, 0);
                    reply.readException();
                    WkAppStoreActivateAppInfo appInfo = null;
                    // A 0 marker yields null; otherwise a fresh object is built from the reply,
                    // not one the caller supplied.
                    if (reply.readInt() != 0) {
                        appInfo = WkAppStoreActivateAppInfo.CREATOR.createFromParcel(reply);
                    }
                    return appInfo;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public WkAppStoreApkInfo findDownLoadApkInfoByHid(String hid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(hid);
                    this.remote.transact(Stub.TRANSACTION_findDownLoadApkInfoByHid,
                            data, reply, 0);
                    reply.readException();
                    WkAppStoreApkInfo apkInfo = null;
                    if (reply.readInt() != 0) {
                        // Same decoding as getActivateAppInfo, yielding null when the service
                        // found nothing.
                        apkInfo = WkAppStoreApkInfo.CREATOR.createFromParcel(reply);
                    }
                    return apkInfo;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void saveDownloadApkInfos(List<WkAppStoreApkInfo> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The list is sent whole, and after the call readTypedList refills the same
                    // list object from the service's written-back version.
                    data.writeTypedList(list);
                    this.remote.transact(Stub.TRANSACTION_saveDownloadApkInfos,
                            data, reply, 0);
                    reply.readException();
                    reply.readTypedList(list, WkAppStoreApkInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteDownApkLog(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The id is the only argument and nothing but the status comes back.
                    data.writeLong(id);
                    this.remote.transact(Stub.TRANSACTION_deleteDownApkLog,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteDownApkLogByHid(String hid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the string key alone; only the status is read back.
                    data.writeString(hid);
                    this.remote.transact(Stub.TRANSACTION_deleteDownApkLogByHid,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteDownApkLogs(long[] ids) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends ids as a length-prefixed array; no count comes back, unlike
                    // removeDownload.
                    data.writeLongArray(ids);
                    this.remote.transact(Stub.TRANSACTION_deleteDownApkLogs,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
