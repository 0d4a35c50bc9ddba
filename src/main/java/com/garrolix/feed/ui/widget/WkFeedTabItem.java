package com.garrolix.feed.ui.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrolix.feed.R;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.model.WkFeedTabRedDotModel;
import com.garrolix.feed.core.util.DimenUtils;

/**
 * One channel on the tab strip: its title, whose colour moves between normal and selected as the
 * pager swipes, and a red dot for new items.
 */
public class WkFeedTabItem extends FrameLayout {
    private final TextView title;
    private final View redDot;
    private WkFeedTabModel model;
    private WkFeedTabRedDotModel redDotModel;
    private boolean whiteMode;
    private float progress;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public WkFeedTabItem(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(DimenUtils.dp2px(8), 0, DimenUtils.dp2px(8), 0);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        redDot = new View(context);
        redDot.setBackgroundResource(R.drawable.feed_red_dot);
        redDot.setVisibility(GONE);
        int size = DimenUtils.dp2px(6);
        LayoutParams dotParams = new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        dotParams.topMargin = DimenUtils.dp2px(6);
        addView(redDot, dotParams);
        updateColor();
    }

    /** White mode: dark titles on a white strip (search mode); else light titles on the primary colour. */
    public void setColorMode(boolean whiteMode) {
        this.whiteMode = whiteMode;
        updateColor();
    }

    public void setModel(WkFeedTabModel model, boolean showAtActionBar) {
        this.model = model;
        title.setText(model.getChannelTitle());
    }

    public WkFeedTabModel getModel() {
        return model;
    }

    public void updateRedDot(boolean show) {
        updateRedDot(show, null);
    }

    public void updateRedDot(boolean show, WkFeedTabRedDotModel dot) {
        redDotModel = show ? dot : null;
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    public WkFeedTabRedDotModel getRedDotModel() {
        return redDotModel;
    }

    /** Moves the title's colour toward the selected one by {@code value} (0..1) during a swipe. */
    public void upDateTitle(int direction, float value) {
        progress = Math.max(0f, Math.min(1f, value));
        updateColor();
    }

    public void upDateTitleProgress(int value) {
        progress = value;
        updateColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        progress = selected ? 1f : 0f;
        updateColor();
    }

    private void updateColor() {
        int normal = getResources().getColor(whiteMode ? R.color.feed_tab_text_white_mode : R.color.feed_tab_text);
        int selected = getResources().getColor(whiteMode ? R.color.feed_tab_selected_white_mode : R.color.feed_tab_selected);
        title.setTextColor((Integer) evaluator.evaluate(progress, normal, selected));
    }
}
