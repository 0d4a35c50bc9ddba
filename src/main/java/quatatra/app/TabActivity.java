package quatatra.app;

import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodor.framework.R;

import org.belvodor.widget.ActionTopBarView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An activity of tabs below one action top bar: each tab is a fragment named by its class name (its tag);
 * picking a tab shows its fragment and tells ViewPagerFragments that they were selected, left or
 * selected again. A tab can show an unread text.
 */
public class TabActivity extends Activity implements IActivityInterface {

    private ActionTopBarView mActionTopBar;
    private LinearLayout mTabBar;
    private final Map<String, Tab> mTabs = new LinkedHashMap<>();
    private String mCurrent;
    private boolean mEditMode;

    private static class Tab {
        String tag;
        Bundle args;
        TextView label;
        TextView unread;
        android.app.Fragment fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionTopBar = new ActionTopBarView(this);
        mActionTopBar.setId(R.id.actiontopbar);
        root.addView(mActionTopBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fragment_container);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mTabBar = new LinearLayout(this);
        mTabBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mTabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public ActionTopBarView getActionTopBar() {
        return mActionTopBar;
    }

    /** Adds a tab showing the fragment class named by tag; the first tab added is selected. */
    public void addTab(final String tag, CharSequence label, Bundle args) {
        final Tab tab = new Tab();
        tab.tag = tag;
        tab.args = args;
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        tab.label = new TextView(this);
        tab.label.setText(label);
        tab.unread = new TextView(this);
        tab.unread.setVisibility(View.GONE);
        item.addView(tab.unread);
        item.addView(tab.label);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tag);
            }
        });
        mTabBar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTabs.put(tag, tab);
        if (mCurrent == null) {
            selectTab(tag);
        }
    }

    /** Shows the tab's fragment (made on first use); selecting the current tab again re-selects it. */
    public void selectTab(String tag) {
        Tab tab = mTabs.get(tag);
        if (tab == null) {
            return;
        }
        if (tag.equals(mCurrent)) {
            if (tab.fragment instanceof ViewPagerFragment) {
                ((ViewPagerFragment) tab.fragment).onReSelected(this, tab.args);
            }
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Tab old = mCurrent == null ? null : mTabs.get(mCurrent);
        if (old != null && old.fragment != null) {
            ft.hide(old.fragment);
            old.label.setSelected(false);
            if (old.fragment instanceof ViewPagerFragment) {
                ((ViewPagerFragment) old.fragment).onUnSelected(this, old.args);
            }
        }
        if (tab.fragment == null) {
            tab.fragment = android.app.Fragment.instantiate(this, tag, tab.args);
            if (tab.fragment instanceof Fragment) {
                ((Fragment) tab.fragment).setContext(this);
                ((Fragment) tab.fragment).attachActivity(this);
            }
            ft.add(R.id.fragment_container, tab.fragment, tag);
        } else {
            ft.show(tab.fragment);
        }
        ft.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
        mCurrent = tag;
        tab.label.setSelected(true);
        if (tab.fragment instanceof ViewPagerFragment) {
            ((ViewPagerFragment) tab.fragment).onSelected(this, tab.args);
        }
    }

    /** Shows the text as the tab's unread mark; null or empty hides it. */
    public void setTabUnread(String tag, String text) {
        Tab tab = mTabs.get(tag);
        if (tab != null) {
            tab.unread.setText(text);
            tab.unread.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean createPanel(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean updatePanel(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void setPanelVisibility(int featureId, int visibility) {
        if (featureId == WINDOWS_PANEL_ACTION_TOP_BAR) {
            mActionTopBar.setVisibility(visibility);
        } else if (featureId == WINDOWS_PANEL_ACTION_BOTTOM_BAR) {
            mTabBar.setVisibility(visibility);
        }
    }

    @Override
    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public void setEditMode(boolean set) {
        mEditMode = set;
    }

    @Override
    public void setHomeButtonIcon(int resId) {
        mActionTopBar.setHomeButtonIcon(resId);
    }

    @Override
    public void setHomeButtonIcon(Drawable drawable) {
        mActionTopBar.setHomeButtonIcon(drawable);
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        mActionTopBar.setHomeButtonEnabled(enable);
    }
}
