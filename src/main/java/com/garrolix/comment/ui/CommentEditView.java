package com.garrolix.comment.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garrolix.feed.R;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;

import org.belvodor.android.BLUtils;

/**
 * The comment editor at the bottom of a news page: a text field and a send button. The text goes
 * to the listener the toolbar registers.
 */
public class CommentEditView extends FrameLayout {

    interface OnSendListener {
        void onSend(String content, String source);
    }

    private final EditText mInput;
    private OnSendListener mSendListener;
    private WkFeedNewsItemModel mNewsItemModel;
    private String mSource;

    public CommentEditView(Context context) {
        this(context, null);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.WHITE);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setHint(R.string.comment_edit_hint);
        row.addView(mInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.comment_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mInput.getText().toString().trim();
                if (content.isEmpty()) {
                    BLUtils.show(getContext(), getContext().getString(R.string.comment_empty_tip));
                    return;
                }
                if (mSendListener != null) {
                    mSendListener.onSend(content, mSource);
                }
            }
        });
        row.addView(send);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(GONE);
    }

    void setOnSendListener(OnSendListener listener) {
        mSendListener = listener;
    }

    WkFeedNewsItemModel getNewsDataBean() {
        return mNewsItemModel;
    }

    public void setNewsDataBean(WkFeedNewsItemModel model) {
        mNewsItemModel = model;
    }

    public void showCommentLay(String source) {
        mSource = source;
        setVisibility(VISIBLE);
        bringToFront();
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, 0);
        }
    }

    public void hideCommontLay() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }

    void clear() {
        mInput.setText("");
    }
}
