package com.nortaria.sjgj.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortaria.sjgj.utils.WhiteListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The protect lists of WhiteListUtil: extra_type 1 lists the apps that speed-up leaves running, 2 the app
 * folders that junk clean leaves alone.
 */
public class ProtectListActivity extends AppCompatActivity {

    public static final int TYPE_SPEED = 1;
    public static final int TYPE_RUBBISH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("extra_type", TYPE_SPEED);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < WhiteListUtil.LOCAL_DEFAULT_WHITE_LIST.size(); i++) {
            WhiteListUtil.AppEntity app = WhiteListUtil.LOCAL_DEFAULT_WHITE_LIST.valueAt(i);
            if (type == TYPE_SPEED) {
                rows.add(app.desc + "\n" + app.packageName);
            } else if (!TextUtils.isEmpty(app.path)) {
                rows.add(app.desc + "\n" + app.path);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
        setTitle(type == TYPE_SPEED ? "加速保护名单" : "清理保护名单");
    }
}
