package com.nortaria.sjgj.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.PushMessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The message centre (IntentConstants.KEY_PUSH_LIST): the stored push messages, newest first. */
public class PushMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.label_settings_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        List<String> rows = new ArrayList<>();
        List<PushMessageInfo> msgs = CommonDBManager.getInstance(getApplicationContext()).loadMsgList();
        // null until the first message makes the message table
        for (PushMessageInfo msg : msgs == null ? Collections.<PushMessageInfo>emptyList() : msgs) {
            rows.add(msg.title + "\n" + msg.body + "\n" + DateFormat.format("yyyy-MM-dd HH:mm", msg.date));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((ViewGroup) findViewById(R.id.wifimainlayout)).addView(list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
