/*
 * Collects feedback text and a contact, checks the network, and sends both through NetManager.
 * TextWatcher callbacks enable the submit button only while both fields are non-empty, and onClick
 * starts upload from that button. The network callback posts code 73729 or 73730 to mHandler;
 * handleMessage handles those codes by hiding the loading view and then either leaving the screen
 * or showing the error.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.lsn.OnResponseListener;
import com.nortaria.sjgj.net.sdk.api.resp.FeedbackParam;
import com.nortaria.sjgj.net.sdk.client.util.Base64Util;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.sdk.utils.SystemUtils;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import module.base.gui.BaseActivity;

public class FeedbackActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = FeedbackActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.inputContent)
    EditText mInputContent;
    @BindView(R.id.inputContact)
    EditText mInputContact;

    @BindView(R.id.tv_copy_1)
    TextView mTvCopy1;
    @BindView(R.id.tv_copy_2)
    TextView mTvCopy2;
    @BindView(R.id.tv_copy_3)
    TextView mTvCopy3;

    @BindView(R.id.feedback_sub_submit)
    CommonBtnGray mBtnSubmit;

    /**
     * Application context set in onCreate, used for the network check and the no-network toast.
     */
    public Context mContext;

    public static void openFeedBack(Context context) {
        Intent i = new Intent(context, FeedbackActivity.class);
        context.startActivity(i);
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every message, including codes not matched below.
        hideLoadingView();
        switch (msg.what) {
            case 73729: // submit finished
                LocalUtils.showToast(this, R.string.clear_sdk_feedback_submit_ok);
                onBackPressed();
                break;
            case 73730: // submit error
                // A failure without message text falls back to the generic server error string.
                if (msg.obj == null) {
                    LocalUtils.showToast(this, getString(R.string.label_error_server_default));
                } else {
                    LocalUtils.showToast(this, (String) msg.obj);
                }
                break;
        }
        // Base handling runs after the local cases, for any code.
        super.handleMessage(msg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_sub_submit:
                upload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback);

        ButterKnife.bind(this);

        // A missing extra gives -1; the value is only logged.
        int from = getIntent().getIntExtra("extra_from", -1);

        String source = getIntent().getStringExtra("extra_source");

        // Only a source of "dp" reports a tracking event, along with the screen title.
        if (!StringUtil.isEmpty(source) && "dp".equals(source)) {
            NetManager.getInstance().mkTrackDyPush(getApplicationContext(), "2", getTitle().toString(), null);
        }

        HarwkinLogUtil.info("source=" + source + ",from=" + from);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_feed_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        mContext = getApplicationContext();

        initView();
    }

    private void initView() {
        mInputContent.addTextChangedListener(this);
        mInputContact.addTextChangedListener(this);
        // The copy text views share this listener, but onClick acts only on the submit button.
        mBtnSubmit.setOnClickListener(this);

        mTvCopy1.setOnClickListener(this);
        mTvCopy2.setOnClickListener(this);
        mTvCopy3.setOnClickListener(this);

        // Enter animation; onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

    private void upload() {
        // Without a data connection, upload stops here with a long toast and sends nothing.
        if (!SystemUtils.isDataConnected(mContext)) {
            Toast.makeText(mContext,
                    R.string.clear_sdk_err_no_network, Toast.LENGTH_LONG).show();
        } else {
            // Returns true when both fields hold text, so this branch means the input is usable.
            if (checkInputInvalid()) {
                TrackUtil._Track_SubmitFeedback();

                // The typed content is compared below in Base64 form against a fixed value before
                // anything is sent.
                String content = mInputContent.getText().toString();
                String contact = mInputContact.getText().toString();

                // a special content code opens the hidden hub instead of submitting
                if ("Iyo4ODk5KiM=".equals(Base64Util.encodeToString(content.getBytes()))) {
                    HubActivity.startActivityByTag(getBaseContext(), "hided");
                } else {
                    // The loading view stays up until handleMessage hides it on either outcome.
                    showLoadingView("");

                    // Extra parameters from LocalUtils are appended to the typed text before it is
                    // encoded and logged.
                    content = content + LocalUtils.getFeedBackParams(getApplicationContext());
                    HarwkinLogUtil.info("content = " + content);

                    FeedbackParam param = new FeedbackParam();
                    // Both values are URL-encoded as UTF-8; if encoding throws, the stack trace is
                    // printed and the fields keep their initial values.
                    try {
                        param.contact = URLEncoder.encode(contact, "UTF-8");
                        param.content = URLEncoder.encode(content, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    NetManager.getInstance().sendFeedbackReq(getApplicationContext(), param, new OnResponseListener<Boolean>() {
                        @Override
                        public void onComplete(boolean success, Boolean result, int errorCode, String errorMsg) {
                            // Results are posted to mHandler as messages instead of being shown
                            // inside this callback.
                            if (success) {
                                Message.obtain(mHandler, 73729).sendToTarget();
                            } else {
                                Message.obtain(mHandler, 73730, errorMsg).sendToTarget();
                            }
                        }

                        @Override
                        public void onInternError(int errorCode, String errorMsg) {
                            Message.obtain(mHandler, 73730, errorMsg).sendToTarget();
                        }
                    });

                    // A second NetManager call also receives the already-encoded contact and
                    // content, with no listener.
                    NetManager.getInstance().mkFeedBack(getApplicationContext(), param.contact, param.content, null);
                }
            } else {
                LocalUtils.showToast(this, R.string.clear_sdk_feedback_submit_error);
            }
        }
    }

    /**
     * Returns true only when content and contact are both non-empty; whitespace-only text counts
     * as non-empty.
     */
    private boolean checkInputInvalid() {
        String content = mInputContent.getText().toString();
        String contact = mInputContact.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (TextUtils.isEmpty(contact)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-checks both fields on each edit of either one, so the button follows the current
        // input.
        if (checkInputInvalid()) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
