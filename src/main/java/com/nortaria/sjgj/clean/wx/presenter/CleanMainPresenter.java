package com.nortaria.sjgj.clean.wx.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.clean.wx.CleanWXMainActivity;
import com.nortaria.sjgj.clean.wx.view.ICleanMainView;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;

/**
 * Scans the messaging app's files with the cleanwx SDK module (moduleType 0 = WeChat, 1 = QQ),
 * keeps the categories for the list, and deletes the selected ones. When the SDK refuses its
 * licence, the refusal is shown and the list stays empty.
 */
public class CleanMainPresenter implements ICleanMainPresenter {

    private final Context mContext;
    private final ICleanMainView mView;
    private final int mModuleType;
    private final CleanMainAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IClearModule mClearModule;
    private List<CategoryInfo> mCatList = new ArrayList<CategoryInfo>();

    public CleanMainPresenter(Context context, ICleanMainView view, int moduleType) {
        mContext = context;
        mView = view;
        mModuleType = moduleType;
        mAdapter = new CleanMainAdapter(this);
    }

    @Override
    public void onCreate() {
        if (mClearModule == null) {
            try {
                mClearModule = CleanWXSDK.getClearModule(mContext, mModuleType);
            } catch (SecurityException e) {
                HarwkinLogUtil.info("CleanMainPresenter", e.getMessage());
                LocalUtils.showToast(mContext, e.getMessage());
                mView.onProgress(100, 0, 0);
                mView.onScanCompelete(0);
                return;
            }
        }
        mClearModule.scanAsync(new IScanCallback() {
            @Override
            public void onStart() {
                mView.onProgress(0, 0, 0);
            }

            @Override
            public boolean onInterceptCategory(CategoryInfo category) {
                return false;
            }

            @Override
            public void onShowList(List<CategoryInfo> categories) {
                mCatList = categories;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int nType, long sizeScanned, long sizeTotal) {
                mView.onProgress(Math.min(99, (nType + 1) * 100 / 0x17), sizeScanned, sizeTotal);
            }

            @Override
            public void onFinish(long sizeWithChecked, long sizeWithout) {
                mView.onProgress(100, sizeWithChecked + sizeWithout, 0);
                mView.onScanCompelete(sizeWithChecked + sizeWithout);
                mView.updateTrashSize(true, sizeWithChecked, sizeWithChecked + sizeWithout);
            }
        });
    }

    @Override
    public void onResume() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (mClearModule != null) {
            mClearModule.destroy();
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void clickCategory(int position) {
        mView.onCategoryClick(mCatList.get(position));
    }

    @Override
    public List<CategoryInfo> getCatList() {
        return mCatList;
    }

    @Override
    public void selectCategory(CategoryInfo info, boolean selected) {
        for (CategoryInfo category : mCatList) {
            if (category == info || category.id == info.id) {
                category.isSelectDefault = selected;
                if (mClearModule != null) {
                    mClearModule.selectCategory(category, null, selected);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectCategory(int position, boolean selected) {
        selectCategory(mCatList.get(position), selected);
    }

    @Override
    public void cleanOneKey() {
        if (mClearModule == null) {
            return;
        }
        mClearModule.deleteAll(new IDeleteCallback() {
            @Override
            public void onStart() {
                mView.showDeleteProgressDialog();
            }

            @Override
            public void onFinish(long cleanedSize) {
                mView.dismissDeleteProgressDialog();
                mView.showDeleteFinishToast(cleanedSize);
                // The screen toasts and scans again on this message.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).handleMessage(Message.obtain(null, CleanWXMainActivity.MSG_RELOAD_LIST));
                }
            }
        });
    }

    /**
     * The category rows; the screen binds each row (ICleanMainView.bindViewHolder).
     */
    public static class CleanMainAdapter extends RecyclerView.Adapter<CleanMainAdapter.ItemWxCleanHolder> {

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        private final CleanMainPresenter mPresenter;
        private OnItemClickListener mListener;

        CleanMainAdapter(CleanMainPresenter presenter) {
            mPresenter = presenter;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public ItemWxCleanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wx_clean, parent, false);
            return new ItemWxCleanHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemWxCleanHolder holder, final int position) {
            mPresenter.mView.bindViewHolder(position, holder, mPresenter.mCatList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPresenter.mCatList.size();
        }

        public static class ItemWxCleanHolder extends RecyclerView.ViewHolder {
            public ImageView iv_check;
            public TextView tv_title;
            public TextView tv_total_size;

            ItemWxCleanHolder(View itemView) {
                super(itemView);
                iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_total_size = (TextView) itemView.findViewById(R.id.tv_total_size);
            }
        }
    }
}
