package com.nortaria.sjgj.appmanagement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.appmanagement.lsn.OnListStatusChangedListener;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.model.InstalledAppCateInfo;
import com.nortaria.sjgj.model.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps by group; a tap on an app checks or unchecks it for uninstalling.
 */
public class AppUninstallAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private List<InstalledAppCateInfo> mCateList;
    private OnListStatusChangedListener mListener;

    public AppUninstallAdapter(Context context, List<InstalledAppCateInfo> cateList) {
        mContext = context;
        mCateList = cateList;
    }

    public void setOnListStatusChangedListener(OnListStatusChangedListener listener) {
        mListener = listener;
    }

    public void replaceAll(List<InstalledAppCateInfo> cateList) {
        mCateList = cateList;
        notifyDataSetChanged();
    }

    /** The checked apps of all groups, in list order. */
    public List<InstalledAppInfo> getSelected() {
        List<InstalledAppInfo> selected = new ArrayList<InstalledAppInfo>();
        for (InstalledAppCateInfo cate : mCateList) {
            for (InstalledAppInfo app : cate.appList) {
                if (app.isSelected) {
                    selected.add(app);
                }
            }
        }
        return selected;
    }

    @Override
    public int getGroupCount() {
        return mCateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mCateList.get(groupPosition).appList.size();
    }

    @Override
    public InstalledAppCateInfo getGroup(int groupPosition) {
        return mCateList.get(groupPosition);
    }

    @Override
    public InstalledAppInfo getChild(int groupPosition, int childPosition) {
        return mCateList.get(groupPosition).appList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        title.setPadding(32, 16, 32, 16);
        title.setBackgroundColor(Color.parseColor("#F4F4F4"));
        title.setText("已安装软件（" + getChildrenCount(groupPosition) + "）");
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(32, 16, 32, 16);
            holder.icon = new ImageView(mContext);
            row.addView(holder.icon, new LinearLayout.LayoutParams(96, 96));
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(24, 0, 24, 0);
            holder.name = new TextView(mContext);
            holder.name.setTextColor(Color.BLACK);
            holder.size = new TextView(mContext);
            texts.addView(holder.name);
            texts.addView(holder.size);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.check = new CheckBox(mContext);
            holder.check.setClickable(false);
            row.addView(holder.check);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final InstalledAppInfo app = getChild(groupPosition, childPosition);
        if (app.applicationInfo != null) {
            holder.icon.setImageDrawable(app.applicationInfo.loadIcon(mContext.getPackageManager()));
        }
        holder.name.setText(app.appName);
        holder.size.setText(WifiFormatUtils.formatTrashSize(app.fileSize));
        holder.check.setChecked(app.isSelected);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.isSelected = !app.isSelected;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onChanged(app);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ChildHolder {
        ImageView icon;
        TextView name;
        TextView size;
        CheckBox check;
    }
}
