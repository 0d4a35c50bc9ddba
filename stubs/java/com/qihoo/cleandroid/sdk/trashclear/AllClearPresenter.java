/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): drives the clean screen
 * (ITrashClearView) from the engine's scan and clean, both run on a background thread.
 */
package com.qihoo.cleandroid.sdk.trashclear;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.presenter.IClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AllClearPresenter implements IClearPresenter {

    private final ITrashClearView mView;
    private final TrashClearEngine mEngine;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private long mFoundSize;
    private long mFoundSelected;

    private final IClear.ICallbackScan mScanCallback = new IClear.ICallbackScan() {
        public void onStart() {
            mFoundSize = 0;
            mFoundSelected = 0;
        }

        public void onProgressUpdate(int progress, int max, String scanName) {
            mView.updateScanProgress(progress, max);
            mView.updateScanningItem(scanName);
        }

        public void onFoundJunk(int categoryId, long totalSize, long selectedSize, TrashInfo junkInfo) {
            mFoundSize += junkInfo.size;
            if (junkInfo.isSelected) {
                mFoundSelected += junkInfo.size;
            }
            mView.onFoundJunk(categoryId, totalSize, selectedSize, junkInfo);
            mView.updateScanningJunkSize(mFoundSize, mFoundSelected);
        }

        public void onFoundJunk(long totalSize, long selectedSize, TrashInfo result) {
        }

        public void onSingleTaskEnd(int categoryId, long totalJunk, long selectJunk) {
            mView.onSingleTaskEnd(categoryId, totalJunk, selectJunk);
        }

        public void onAllTaskEnd(boolean isInterrupted) {
            mView.showScannedView();
        }
    };

    public AllClearPresenter(Activity activity, ITrashClearView view) {
        mView = view;
        mEngine = new TrashClearEngine(activity);
        mEngine.registerCallback(mScanCallback, null, new Handler(Looper.getMainLooper()));
    }

    @Override
    public IClear getClearImpl() {
        return mEngine;
    }

    @Override
    public void scan(boolean showAnim) {
        mView.showScanningView();
        mExecutor.execute(new Runnable() {
            public void run() {
                mEngine.scan();
            }
        });
    }

    @Override
    public boolean isScanning() {
        return mEngine.isScanning();
    }

    @Override
    public void cancelScan() {
        mEngine.cancel();
    }

    @Override
    public List<TrashCategory> getCategoryList() {
        return mEngine.getCategoryList();
    }

    @Override
    public void clear() {
        List<TrashInfo> selected = mEngine.getSelectedList();
        long size = 0;
        for (TrashInfo info : selected) {
            size += info.size;
        }
        mView.showCleanConfirmDialog(selected, size);
    }

    @Override
    public void doRealClear(final List<TrashInfo> selectList, long selectedSize) {
        mView.showClearingView(mEngine.getCategoryList());
        mExecutor.execute(new Runnable() {
            public void run() {
                mEngine.clear(selectList);
            }
        });
    }

    @Override
    public void destroy() {
        mEngine.unregisterCallback(mScanCallback, null);
        mExecutor.shutdown();
    }

}
