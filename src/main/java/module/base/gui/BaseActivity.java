package module.base.gui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's activity base: a main-thread handler whose messages go to handleMessage, and a loading view
 * (a modal spinner with an optional text) shown and hidden around background work.
 */
public class BaseActivity extends AppCompatActivity {

    /** Posted by a screen to itself to offer the "open notification access" prompt. */
    public static final int MSG_SHOW_OPEN_NOTIFY_DLG = 0x7f0001;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                BaseActivity.this.handleMessage(msg);
            }
        }
    };
    private Dialog mLoadingView;

    /** Messages sent to mHandler, on the main thread. */
    public void handleMessage(Message msg) {
    }

    public void showLoadingView(String text) {
        if (mLoadingView == null) {
            mLoadingView = new Dialog(this);
            mLoadingView.setCancelable(false);
            LinearLayout content = new LinearLayout(this);
            content.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            content.setPadding(pad, pad, pad, pad);
            content.addView(new ProgressBar(this));
            TextView label = new TextView(this);
            label.setId(android.R.id.message);
            label.setPadding(pad, 0, 0, 0);
            content.addView(label);
            mLoadingView.setContentView(content);
        }
        TextView label = mLoadingView.findViewById(android.R.id.message);
        label.setText(text);
        label.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
        if (!isFinishing() && !mLoadingView.isShowing()) {
            mLoadingView.show();
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingView();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
