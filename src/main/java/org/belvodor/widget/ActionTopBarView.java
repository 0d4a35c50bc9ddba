package org.belvodor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * The framework's action bar: a status bar strip, then a row with the home (back) button, the title or a
 * custom view, and text menu items built from a menu adapter; a divider below. Its background is the
 * framework's primary colour, whatever the theme; only its fragment (setActionBarLightTheme and the like) sets another.
 */
public class ActionTopBarView extends LinearLayout {

    private View mStatusBar;
    private ImageView mHomeButton;
    private TextView mTitle;
    private FrameLayout mCustomContainer;
    private LinearLayout mMenuContainer;
    private View mDivider;
    private int mTextMenuColor = 0xff000000;
    private ListAdapter mMenuAdapter;

    public ActionTopBarView(Context context) {
        this(context, null);
    }

    public ActionTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(com.belvodor.framework.R.color.framework_primary_color));
        mStatusBar = new View(context);
        addView(mStatusBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int height = dp(48);
        mHomeButton = new ImageView(context);
        mHomeButton.setScaleType(ImageView.ScaleType.CENTER);
        row.addView(mHomeButton, new LayoutParams(height, height));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        row.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCustomContainer = new FrameLayout(context);
        mCustomContainer.setVisibility(GONE);
        row.addView(mCustomContainer, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mMenuContainer = new LinearLayout(context);
        mMenuContainer.setOrientation(HORIZONTAL);
        row.addView(mMenuContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        mDivider = new View(context);
        mDivider.setBackgroundColor(0x1f000000);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTextMenuColor(int color) {
        mTextMenuColor = color;
        for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
            View v = mMenuContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
        }
    }

    public void setHomeButtonIcon(int resId) {
        mHomeButton.setImageResource(resId);
    }

    public void setHomeButtonIcon(Drawable drawable) {
        mHomeButton.setImageDrawable(drawable);
    }

    public void setHomeButtonVisibility(int visibility) {
        mHomeButton.setVisibility(visibility);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        mHomeButton.setEnabled(enabled);
    }

    public void setOnHomeButtonClickListener(OnClickListener listener) {
        mHomeButton.setOnClickListener(listener);
    }

    public void setDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }

    public void setStatusBarBackgroundColor(int color) {
        mStatusBar.setBackgroundColor(color);
    }

    public void setStatusBarHeight(int height) {
        mStatusBar.getLayoutParams().height = height;
        mStatusBar.requestLayout();
    }

    /** Shows the view in place of the title (moved from a former parent). */
    public void setCustomView(View view) {
        mCustomContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mCustomContainer.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mCustomContainer.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
        }
    }

    /** Removes the view shown by setCustomView and shows the title again. */
    public void hideCustomView(View view) {
        if (view != null && view.getParent() == mCustomContainer) {
            mCustomContainer.removeView(view);
        }
        if (mCustomContainer.getChildCount() == 0) {
            mCustomContainer.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
        }
    }

    /** Shows one menu item view per adapter item; null clears the menu. */
    public void setMenuAdapter(ListAdapter adapter) {
        mMenuAdapter = adapter;
        mMenuContainer.removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View v = adapter.getView(i, null, mMenuContainer);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(mTextMenuColor);
                }
                mMenuContainer.addView(v);
            }
        }
    }

    public ListAdapter getMenuAdapter() {
        return mMenuAdapter;
    }
}
