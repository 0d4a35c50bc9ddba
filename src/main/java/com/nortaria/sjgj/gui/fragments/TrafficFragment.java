package com.nortaria.sjgj.gui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The traffic ranking: every installed app that may use the network, with the bytes its uid has sent and
 * received since boot (TrafficStats) and whether it is running or stopped. reload(1) puts running apps first,
 * reload(2) orders by traffic only (the default).
 */
public class TrafficFragment extends Fragment {

    public static final int ORDER_STATUS = 1;
    public static final int ORDER_SIZE = 2;

    /** One app's row. */
    public static class AppTraffic {
        public String pkgName;
        public String label;
        public long bytes;
        public boolean stopped;
        ApplicationInfo info;
    }

    private final List<AppTraffic> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private int mOrder = ORDER_SIZE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_traffic_order, container, false);
        mRecyclerView = view.findViewById(R.id.rv_traffic_order);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new TrafficAdapter());
        reload(mOrder);
        return view;
    }

    /** Reads the apps' traffic again and orders it: ORDER_STATUS (running first) or ORDER_SIZE. */
    public void reload(int order) {
        mOrder = order;
        Context context = getContext();
        if (context == null) {
            return;
        }
        mList.clear();
        mList.addAll(load(context));
        sort(mList, order);
        if (mRecyclerView != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    static List<AppTraffic> load(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppTraffic> list = new ArrayList<>();
        for (PackageInfo pkg : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (pkg.applicationInfo == null || pkg.requestedPermissions == null
                    || !Arrays.asList(pkg.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                continue;
            }
            AppTraffic item = new AppTraffic();
            item.info = pkg.applicationInfo;
            item.pkgName = pkg.packageName;
            item.label = String.valueOf(pkg.applicationInfo.loadLabel(pm));
            item.bytes = Math.max(0, TrafficStats.getUidRxBytes(pkg.applicationInfo.uid))
                    + Math.max(0, TrafficStats.getUidTxBytes(pkg.applicationInfo.uid));
            item.stopped = (pkg.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
            list.add(item);
        }
        return list;
    }

    static void sort(List<AppTraffic> list, final int order) {
        Collections.sort(list, new Comparator<AppTraffic>() {
            @Override
            public int compare(AppTraffic a, AppTraffic b) {
                if (order == ORDER_STATUS && a.stopped != b.stopped) {
                    return a.stopped ? 1 : -1;
                }
                return Long.compare(b.bytes, a.bytes);
            }
        });
    }

    private class TrafficAdapter extends RecyclerView.Adapter<TrafficAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView title;
            final TextView summary;
            final TextView size;

            Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                title = view.findViewById(R.id.title);
                summary = view.findViewById(R.id.tv_summary);
                size = view.findViewById(R.id.tv_traffic_size);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_order, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            AppTraffic item = mList.get(position);
            holder.icon.setImageDrawable(item.info.loadIcon(holder.itemView.getContext().getPackageManager()));
            holder.title.setText(item.label);
            holder.summary.setText(item.stopped ? R.string.label_traffic_app_stopped : R.string.label_traffic_app_running);
            holder.size.setText(Formatter.formatFileSize(holder.itemView.getContext(), item.bytes));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
