package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.ProtectionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history shown on the idle security screen, read from the scan's preferences: the last
 * completed scan with what it found (highlighted when risks remain), and the last scan run.
 */
public class ProtectionLogAdapter extends RecyclerView.Adapter<ProtectionLogAdapter.Holder> {
    private final Context context;
    private final List<ProtectionLog> logs = new ArrayList<ProtectionLog>();

    public ProtectionLogAdapter(Context context) {
        this.context = context;
    }

    public void updateList() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        logs.clear();
        long complete = sp.getLong("safe_scan_complete_time", 0);
        if (complete > 0) {
            boolean virus = sp.getBoolean("virus_status", false);
            ProtectionLog log = new ProtectionLog(R.string.protection_log_complete,
                    virus ? R.string.protection_log_risk : R.string.protection_log_safe, complete);
            log.setHightLight(virus);
            logs.add(log);
        }
        long last = sp.getLong("safe_scan_time", 0);
        if (last > 0) {
            logs.add(new ProtectionLog(R.string.protection_log_last, R.string.protection_log_last_info, last));
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_protection_log, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProtectionLog log = logs.get(position);
        holder.name.setText(log.getNameID());
        holder.info.setText(log.getInfoID());
        holder.info.setTextColor(log.isHightLight() ? Color.RED : Color.DKGRAY);
        holder.time.setText(log.getTimeDesc());
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_log_name);
            info = (TextView) itemView.findViewById(R.id.tv_log_info);
            time = (TextView) itemView.findViewById(R.id.tv_log_time);
        }
    }
}
