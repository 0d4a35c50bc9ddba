package com.nortaria.sjgj.gui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.model.ProtectionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The risks a security scan found (argument "results"): an app to uninstall or a file to delete.
 * A risk whose app is gone or whose file is gone leaves the list, and the host's result carries
 * the number left as int extra "size".
 */
public class ProtectionResultFragment extends BaseFragment {
    private final List<ProtectionResult> results = new ArrayList<ProtectionResult>();
    private QuickAdapter<ProtectionResult> adapter;
    private TextView countText;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object list = getArguments() == null ? null : getArguments().getSerializable("results");
        if (list instanceof List) {
            results.addAll((List<ProtectionResult>) list);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_protection_result, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.protection_result_title);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        countText = (TextView) view.findViewById(R.id.tv_result_count);
        adapter = new QuickAdapter<ProtectionResult>(getContext(), R.layout.item_protection_result, results) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ProtectionResult item) {
                bindItem(helper, item);
            }
        };
        ((ListView) view.findViewById(R.id.lv_protection_result)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void bindItem(BaseAdapterHelper helper, final ProtectionResult item) {
        PackageManager pm = getContext().getPackageManager();
        if (item.getPackageName() != null) {
            String label = item.getPackageName();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(item.getPackageName(), 0);
                label = pm.getApplicationLabel(ai).toString();
            } catch (PackageManager.NameNotFoundException e) {
            }
            helper.setText(R.id.tv_title, label);
            helper.setText(R.id.tv_summary, item.getPackageName());
        } else {
            helper.setText(R.id.tv_title, new File(item.getFilePath()).getName());
            helper.setText(R.id.tv_summary, item.getFilePath());
        }
        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getPackageName() != null) {
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.getPackageName())));
                } else {
                    new File(item.getFilePath()).delete();
                    refresh();
                }
            }
        });
    }

    /**
     * Drops the risks already dealt with and tells the host how many are left.
     */
    private void refresh() {
        PackageManager pm = getContext().getPackageManager();
        for (Iterator<ProtectionResult> it = results.iterator(); it.hasNext(); ) {
            ProtectionResult r = it.next();
            boolean present;
            if (r.getPackageName() != null) {
                try {
                    pm.getApplicationInfo(r.getPackageName(), 0);
                    present = true;
                } catch (PackageManager.NameNotFoundException e) {
                    present = false;
                }
            } else {
                present = r.getFilePath() != null && new File(r.getFilePath()).exists();
            }
            if (!present) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
        countText.setText(getString(R.string.protection_result_count, results.size()));
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("size", results.size()));
    }
}
