package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.R;

/**
 * One row of a settings screen: icon, title (with a red dot while highlighted), summary, a right-hand status
 * text and, when asi_switch is set, a switch. From XML: asi_icon, asi_title, asi_summary, asi_switch.
 */
public class AppSettingItem extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final View mDot;
    private final TextView mSummary;
    private final TextView mStatus;
    private final SwitchCompat mSwitch;

    public AppSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(14);
        setPadding(pad, pad, pad, pad);
        setMinimumHeight(dp(56));
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(dp(24), dp(24)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF333333);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleRow.addView(mTitle);
        mDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        mDot.setBackground(dot);
        mDot.setVisibility(GONE);
        LayoutParams dotLp = new LayoutParams(dp(8), dp(8));
        dotLp.leftMargin = dp(6);
        titleRow.addView(mDot, dotLp);
        texts.addView(titleRow);
        mSummary = new TextView(context);
        mSummary.setTextColor(0xFF999999);
        mSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mSummary.setVisibility(GONE);
        texts.addView(mSummary);
        LayoutParams textsLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textsLp.leftMargin = dp(12);
        addView(texts, textsLp);

        mStatus = new TextView(context);
        mStatus.setTextColor(0xFF999999);
        addView(mStatus);
        mSwitch = new SwitchCompat(context);
        mSwitch.setVisibility(GONE);
        addView(mSwitch);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppSettingItem);
        int icon = a.getResourceId(R.styleable.AppSettingItem_asi_icon, 0);
        renderTextData(icon, a.getString(R.styleable.AppSettingItem_asi_title), a.getString(R.styleable.AppSettingItem_asi_summary), null);
        mSwitch.setVisibility(a.getBoolean(R.styleable.AppSettingItem_asi_switch, false) ? VISIBLE : GONE);
        a.recycle();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Icon (0: none), title, summary and status text (null leaves that one empty). */
    public void renderTextData(int icon, String title, String summary, String status) {
        if (icon != 0) {
            mIcon.setImageResource(icon);
        }
        mIcon.setVisibility(icon != 0 ? VISIBLE : GONE);
        mTitle.setText(title);
        setSummary(summary);
        setSwitchStatus(status);
    }

    public void setSummary(String summary) {
        mSummary.setText(summary);
        mSummary.setVisibility(summary == null ? GONE : VISIBLE);
    }

    /** The right-hand text, e.g. the chosen value of a pick row. */
    public void setSwitchStatus(String status) {
        mStatus.setText(status);
    }

    /** Sets the switch; like SwitchCompat.setChecked, a change tells the switch listener. */
    public void setSwitch(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public boolean isSwitchChecked() {
        return mSwitch.isChecked();
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    /** Called after a tap has toggled the switch. */
    public void setSwitchClickListener(View.OnClickListener listener) {
        mSwitch.setOnClickListener(listener);
    }

    /** Shows or hides the red dot beside the title (something new behind this row). */
    public void setHighLight(boolean highLight) {
        mDot.setVisibility(highLight ? VISIBLE : GONE);
    }
}
