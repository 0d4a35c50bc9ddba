package com.nortaria.sjgj.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.baseenum.IActionTitleBar;

/**
 * The screens' fragment base: the subclass makes its view (onLoadContentView) and sets it up (initView);
 * a main-thread handler whose messages go to handleMessage; a loading view around background work.
 */
public abstract class BaseFragment extends Fragment {

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded()) {
                BaseFragment.this.handleMessage(msg);
            }
        }
    };
    private ProgressDialog mLoadingView;

    public abstract View onLoadContentView();

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onLoadContentView();
        initView(view, savedInstanceState);
        return view;
    }

    /** Messages sent to mHandler, on the main thread, while the fragment is added. */
    public void handleMessage(Message msg) {
    }

    public void showLoadingView(String text) {
        if (mLoadingView == null) {
            mLoadingView = new ProgressDialog(getContext());
            mLoadingView.setCancelable(false);
        }
        mLoadingView.setMessage(text);
        if (!mLoadingView.isShowing()) {
            mLoadingView.show();
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
        }
    }

    /**
     * Shows a state view (e.g. "nothing installed") in parent in place of its other children: the message,
     * an optional second line and an optional button running listener.
     */
    public void showErrorView(View parent, IActionTitleBar.ErrorType type, String message, String subMessage,
                              String buttonText, View.OnClickListener listener) {
        if (!(parent instanceof ViewGroup) || getContext() == null) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(View.GONE);
        }
        LinearLayout errorView = new LinearLayout(getContext());
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(android.view.Gravity.CENTER);
        errorView.setTag(type);
        for (String text : new String[]{message, subMessage}) {
            if (text != null && text.length() > 0) {
                TextView line = new TextView(getContext());
                line.setText(text);
                errorView.addView(line);
            }
        }
        if (buttonText != null && buttonText.length() > 0) {
            Button button = new Button(getContext());
            button.setText(buttonText);
            button.setOnClickListener(listener);
            errorView.addView(button);
        }
        group.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDestroyView() {
        hideLoadingView();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
