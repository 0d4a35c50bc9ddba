/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): the engine that scans the
 * device's storage for junk and deletes the selected entries. Implemented by TrashClearEngine.
 */
package com.qihoo.cleandroid.sdk.i;

import android.os.Handler;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

public interface IClear {

    /** Callbacks of a scan, delivered on the handler given to registerCallback. */
    interface ICallbackScan {
        void onStart();

        void onProgressUpdate(int progress, int max, String scanName);

        void onFoundJunk(int categoryId, long totalSize, long selectedSize, TrashInfo junkInfo);

        void onFoundJunk(long totalSize, long selectedSize, TrashInfo result);

        void onSingleTaskEnd(int categoryId, long totalJunk, long selectJunk);

        void onAllTaskEnd(boolean isInterrupted);
    }

    /** Callbacks of a clean, delivered on the handler given to registerCallback. */
    interface ICallbackClear {
        void onStart();

        /** progress entries of max are done; info is the entry just deleted. */
        void onProgressUpdate(int progress, int max, TrashInfo info);

        void onFinish(boolean success);
    }

    /** An entry the user should be warned about before it is cleaned. */
    class CleanWarnInfo {
        public TrashInfo trashInfo;
        public String warning;
    }

    void registerCallback(ICallbackScan scanCallback, ICallbackClear clearCallback, Handler handler);

    void unregisterCallback(ICallbackScan scanCallback, ICallbackClear clearCallback);

    /** Flips the selection of an entry (and of its sub-entries) and updates its category's totals. */
    void onCheckedChanged(TrashInfo info);
}
