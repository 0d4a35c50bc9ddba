package com.nortaria.sjgj.harassintercep;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.event.OnListChangedEvent;
import com.nortaria.sjgj.harassintercep.helper.HIPViewHelper;
import com.nortaria.sjgj.harassintercep.lsn.OnHipPermissionSelectedListener;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDialogUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.utils.TrackUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The harass-interception screen (IntentConstants.KEY_HIP_MAIN): the call and SMS blocking switches that HIPSpUtil
 * keeps, changed through HIPDialogUtil's dialog, and the black and white lists of HIPUserListManager, whose rows
 * HIPViewHelper binds (their delete button removes the number).
 */
public class HipMainActivity extends AppCompatActivity {

    private TextView mBlock;
    private EditText mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hip_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.label_settings_hip);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        mBlock = findViewById(R.id.tv_hip_block);
        mNumber = findViewById(R.id.et_hip_number);
        mBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlockDialog();
            }
        });
        findViewById(R.id.btn_hip_add_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumber(new HIPBlackUserInfo());
                TrackUtil._Track_Hip_Black_List_Add();
            }
        });
        findViewById(R.id.btn_hip_add_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumber(new HIPWhiteUserInfo());
            }
        });
        EventBus.getDefault().register(this);
        refresh();
        TrackUtil._Track_Enter_Hip();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showBlockDialog() {
        Dialog dialog = HIPDialogUtil.showHipPermissionDialog(this, true, true, new OnHipPermissionSelectedListener() {
            @Override
            public void onHipPermissionSelected(boolean callBlock, boolean smsBlock) {
                HIPSpUtil.setSwitchStatus(HipMainActivity.this, HIPSpUtil.KEY_HIP_AUTO_INTERCEP_PHONE, callBlock);
                HIPSpUtil.setSwitchStatus(HipMainActivity.this, HIPSpUtil.KEY_HIP_RUBBISH_SMS_CLOUD_INTERCEP, smsBlock);
                refresh();
            }
        });
        ((CheckBox) dialog.findViewById(R.id.cb_pm_1)).setChecked(HIPSpUtil.getSwitchStatus(this, HIPSpUtil.KEY_HIP_AUTO_INTERCEP_PHONE));
        ((CheckBox) dialog.findViewById(R.id.cb_pm_2)).setChecked(HIPSpUtil.getSwitchStatus(this, HIPSpUtil.KEY_HIP_RUBBISH_SMS_CLOUD_INTERCEP));
        dialog.show();
    }

    private void addNumber(HIPCommonUserInfo user) {
        user.phone = mNumber.getText().toString().trim();
        if (!StringUtil.isEmpty(user.phone)) {
            HIPUserListManager.getInstance().addUser(user);
            mNumber.setText("");
            refresh();
        }
    }

    /** A row's delete button removed a number. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(OnListChangedEvent event) {
        refresh();
    }

    private void refresh() {
        mBlock.setText(getString(R.string.label_hip_call_block) + " " + HIPParamters.formatSwitchStatus(this,
                HIPSpUtil.getSwitchStatus(this, HIPSpUtil.KEY_HIP_AUTO_INTERCEP_PHONE)) + "\n"
                + getString(R.string.label_hip_sms_block) + " " + HIPParamters.formatSwitchStatus(this,
                HIPSpUtil.getSwitchStatus(this, HIPSpUtil.KEY_HIP_RUBBISH_SMS_CLOUD_INTERCEP)));
        showList(R.id.lv_hip_black, HIPUserListManager.getInstance().loadBlackList());
        showList(R.id.lv_hip_white, HIPUserListManager.getInstance().loadWhiteList());
    }

    private void showList(int listId, List<? extends HIPCommonUserInfo> users) {
        ((ListView) findViewById(listId)).setAdapter(new QuickAdapter<HIPCommonUserInfo>(this, R.layout.item_hip_user,
                new ArrayList<HIPCommonUserInfo>(users)) {
            @Override
            protected void convert(BaseAdapterHelper helper, HIPCommonUserInfo item) {
                HIPViewHelper.handleWhiteBlackItem(HipMainActivity.this, helper, item);
            }
        });
    }
}
