package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortaria.sjgj.model.WxLoadingInfo;

import java.util.List;

/**
 * The rows of the header's loading list (one title each) while the messaging-app scan runs.
 */
public class DeepWxLoadingAdapter extends RecyclerView.Adapter<DeepWxLoadingAdapter.Holder> {

    private final Context mContext;
    private final List<WxLoadingInfo> mList;

    public DeepWxLoadingAdapter(Context context, List<WxLoadingInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setPadding(0, 8, 0, 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).title);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
