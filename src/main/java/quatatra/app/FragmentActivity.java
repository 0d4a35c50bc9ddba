package quatatra.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodor.framework.R;

import org.belvodor.android.BLPlatform;
import org.belvodor.widget.ActionTopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that hosts framework fragments below its action top bar: addFragment puts a fragment,
 * tagged with its class name, into the content frame; the bar's home button goes back.
 */
public class FragmentActivity extends Activity implements IActivityInterface {

    private ActionTopBarView mActionTopBar;
    private FrameLayout mContentFrame;
    private boolean mEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionTopBar = new ActionTopBarView(this);
        mActionTopBar.setId(R.id.actiontopbar);
        mActionTopBar.setOnHomeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(mActionTopBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentFrame = new FrameLayout(this);
        mContentFrame.setId(R.id.fragment_container);
        root.addView(mContentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (supportImmersiveMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            mActionTopBar.setStatusBarHeight(statusBarHeight());
        }
        setActionBarLightTheme();
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    protected boolean supportImmersiveMode() {
        return !"SD4930UR".equals(Build.MODEL) && BLPlatform.isKITKAT4_4OrLater();
    }

    /** Adds the fragment named by className, tagged with its class name; addToBackStack keeps the one before. */
    public android.app.Fragment addFragment(String className, Bundle args, boolean addToBackStack) {
        android.app.Fragment fragment = android.app.Fragment.instantiate(this, className, args);
        if (fragment instanceof Fragment) {
            ((Fragment) fragment).setContext(this);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        int container = findViewById(R.id.fragment_container) != null ? R.id.fragment_container : android.R.id.content;
        if (addToBackStack) {
            ft.add(container, fragment, className);
            ft.addToBackStack(className);
        } else {
            ft.replace(container, fragment, className);
        }
        ft.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    public ActionTopBarView getActionTopBar() {
        return mActionTopBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mActionTopBar != null) {
            mActionTopBar.setTitle(title);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        if (mActionTopBar != null) {
            mActionTopBar.setTitleColor(textColor);
        }
    }

    @Deprecated
    public void setActionTopBarBg(int resId) {
        setActionBarBackground(resId);
    }

    public void setActionBarBackground(int resId) {
        if (mActionTopBar != null) {
            mActionTopBar.setBackgroundResource(resId);
        }
    }

    public void setActionBarLightTheme() {
        if (mActionTopBar != null) {
            mActionTopBar.setBackgroundResource(R.drawable.framework_actionbar_bg_light);
            mActionTopBar.setTitleColor(getResources().getColor(R.color.framework_black_color));
            mActionTopBar.setTextMenuColor(getResources().getColor(R.color.framework_black_color));
            mActionTopBar.setHomeButtonIcon(R.drawable.framework_title_bar_back_button_light);
            if (!setStatusBarLightMode(true)) {
                mActionTopBar.setStatusBarBackgroundColor(0x7f000000);
            }
        }
    }

    public void setActionBarDarkTheme() {
        if (mActionTopBar != null) {
            mActionTopBar.setBackgroundResource(R.drawable.framework_actionbar_bg_dark);
            mActionTopBar.setTitleColor(getResources().getColor(R.color.framework_white_color));
            mActionTopBar.setTextMenuColor(getResources().getColor(R.color.framework_white_color));
            mActionTopBar.setHomeButtonIcon(R.drawable.framework_title_bar_back_button);
            if (!setStatusBarLightMode(false)) {
                mActionTopBar.setStatusBarBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /** The action top bar panel shows the menu's visible items as text menu items. */
    @Override
    public boolean createPanel(int featureId, Menu menu) {
        if (featureId == WINDOWS_PANEL_ACTION_TOP_BAR && mActionTopBar != null) {
            List<CharSequence> titles = new ArrayList<>();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    titles.add(item.getTitle());
                }
            }
            mActionTopBar.setMenuAdapter(titles.isEmpty() ? null
                    : new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, titles));
            return true;
        }
        return false;
    }

    @Override
    public boolean updatePanel(int featureId, Menu menu) {
        return createPanel(featureId, menu);
    }

    @Override
    public void setPanelVisibility(int featureId, int visibility) {
        if (featureId == WINDOWS_PANEL_ACTION_TOP_BAR && mActionTopBar != null) {
            mActionTopBar.setVisibility(visibility);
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
        if (mActionTopBar != null) {
            mActionTopBar.setHomeButtonIcon(resId);
        }
    }

    @Override
    public void setHomeButtonIcon(Drawable drawable) {
        if (mActionTopBar != null) {
            mActionTopBar.setHomeButtonIcon(drawable);
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        if (mActionTopBar != null) {
            mActionTopBar.setHomeButtonEnabled(enable);
        }
    }

}
