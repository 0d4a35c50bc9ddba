package com.nortaria.sjgj.clean.wx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.event.OnWXCleanItemCheckEvent;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * One messaging-app category: its name, size and file count, and whether it is selected for the
 * one-key delete (the main list follows through OnWXCleanItemCheckEvent).
 */
public class CleanDetailActivity extends AppCompatActivity {

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_CATEGORY = "extra_category";
    private static final String EXTRA_SELECTABLE = "extra_selectable";

    public static void openCleanWxDetailActivity(Context context, int moduleType, CategoryInfo info, boolean selectable) {
        Intent intent = new Intent(context, CleanDetailActivity.class);
        intent.putExtra(EXTRA_TYPE, moduleType);
        intent.putExtra(EXTRA_CATEGORY, info);
        intent.putExtra(EXTRA_SELECTABLE, selectable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CategoryInfo info = (CategoryInfo) getIntent().getSerializableExtra(EXTRA_CATEGORY);
        if (info == null) {
            finish();
            return;
        }
        setTitle(info.name);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView size = new TextView(this);
        size.setGravity(Gravity.CENTER_HORIZONTAL);
        size.setTextSize(28);
        size.setText(WifiFormatUtils.formatTrashSize(info.totalSize));
        root.addView(size);
        TextView count = new TextView(this);
        count.setGravity(Gravity.CENTER_HORIZONTAL);
        count.setText(info.fileCount + "个文件");
        root.addView(count);
        CheckBox select = new CheckBox(this);
        select.setText("清理时包含此项");
        select.setChecked(info.isSelectDefault);
        select.setEnabled(getIntent().getBooleanExtra(EXTRA_SELECTABLE, true));
        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post(new OnWXCleanItemCheckEvent(info, isChecked));
                info.isSelectDefault = isChecked;
            }
        });
        root.addView(select);
        setContentView(root);
    }
}
