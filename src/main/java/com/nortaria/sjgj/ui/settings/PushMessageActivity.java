package com.nortaria.sjgj.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.PushMessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The message centre (IntentConstants.KEY_PUSH_LIST): the stored push messages, newest first. */
public class PushMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.label_settings_message);
        List<String> rows = new ArrayList<>();
        for (PushMessageInfo msg : CommonDBManager.getInstance(getApplicationContext()).loadMsgList()) {
            rows.add(msg.title + "\n" + msg.body + "\n" + DateFormat.format("yyyy-MM-dd HH:mm", msg.date));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
