package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.Protection;
import com.nortaria.sjgj.model.StateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The five steps of the security scan, index 0..4 (step 2 is the deep virus scan), each shown as
 * a row with its icon, name and state.
 */
public class ProtectionAdapter extends RecyclerView.Adapter<ProtectionAdapter.Holder> {
    protected final Context context;
    protected final List<Protection> items = new ArrayList<Protection>();

    public ProtectionAdapter(Context context) {
        this.context = context;
        items.add(new Protection(R.mipmap.ic_protection_system, R.string.protection_step_system, "system", StateItem.State.StateInit));
        items.add(new Protection(R.mipmap.ic_protection_privacy, R.string.protection_step_privacy, "privacy", StateItem.State.StateInit));
        items.add(new Protection(R.mipmap.ic_protection_virus, R.string.protection_step_virus, "virus", StateItem.State.StateInit));
        items.add(new Protection(R.mipmap.ic_protection_network, R.string.protection_step_network, "network", StateItem.State.StateInit));
        items.add(new Protection(R.mipmap.ic_protection_account, R.string.protection_step_account, "account", StateItem.State.StateInit));
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
        }
    }

    public Protection getProtection(int index) {
        return items.get(index);
    }

    /**
     * Shows the step's new state in its row.
     */
    public void update(Protection protection) {
        notifyItemChanged(protection.getIndex());
    }

    /**
     * Every step back to waiting.
     */
    public void reset() {
        for (Protection p : items) {
            p.setState(StateItem.State.StateInit);
        }
        notifyDataSetChanged();
    }

    protected int getLayoutId() {
        return R.layout.item_protection;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Protection p = items.get(position);
        holder.icon.setImageResource(p.getIconID());
        holder.name.setText(p.getNameID());
        holder.state.setText(stateText(p.getState()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static int stateText(StateItem.State state) {
        switch (state) {
            case StateScan:
                return R.string.protection_state_scan;
            case StateAlert:
                return R.string.protection_state_alert;
            case StateDone:
            case StateComplete:
                return R.string.protection_state_complete;
            default:
                return R.string.protection_state_init;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_protection_icon);
            name = (TextView) itemView.findViewById(R.id.tv_protection_name);
            state = (TextView) itemView.findViewById(R.id.tv_protection_state);
        }
    }
}
