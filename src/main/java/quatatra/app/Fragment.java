/*
 * A base fragment that sends window work (panels, menus, titles, action-bar look, dialogs, edit
 * mode) to an activity instead of doing it itself. Nearly every method finds that activity the
 * same way: getActivity() first, then the activity given to attachActivity, and for titles, colors
 * and dialogs it then tries mContext. Methods that touch the action bar first look for an
 * ActionTopBarView in the fragment's own view, which is kept from onViewCreated until
 * onDestroyView, and go to the activity only when none is found. Calls with no suitable activity
 * are dropped, or return false or null.
 */
package quatatra.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.belvodor.framework.R;

import org.belvodor.android.BLPlatform;
import org.belvodor.core.BLLog;
import org.belvodor.widget.ActionTopBarView;

/**
 * Fragment that forwards window features (panels, title, action bar, dialogs)
 * to its host or attached activity.
 */
public class Fragment extends android.app.Fragment {

    /**
     * Copied from Activity once, when this class is initialised; these fields are not final, so a
     * later change to either class's field is not seen by the other.
     */
    public static int WINDOWS_PANEL_ACTION_TOP_BAR = Activity.WINDOWS_PANEL_ACTION_TOP_BAR;
    
    public static int WINDOWS_PANEL_ACTION_BOTTOM_BAR = Activity.WINDOWS_PANEL_ACTION_BOTTOM_BAR;
    
    public static int WINDOWS_PANEL_OPTION_MENU = Activity.WINDOWS_PANEL_OPTION_MENU;
    
    public static int WINDOWS_PANEL_CONTEXT_MENU = Activity.WINDOWS_PANEL_CONTEXT_MENU;
    
    /**
     * Context used to inflate views and to resolve title strings; setContext sets it, and onAttach
     * fills it only when it is null or a destroyed activity.
     */
    protected Context mContext;

    /**
     * Only stored and returned by setCustomTag and getCustomTag; nothing else in this class reads
     * it.
     */
    protected String mFixTag;

    /**
     * Set by finish() and cleared again in onCreate, so a fragment that is created anew starts out
     * not finishing.
     */
    protected boolean mFinishing;

    /**
     * Fallback host used whenever getActivity() returns null; cleared in onDestroy.
     */
    protected android.app.Activity mAttachActivity;
    
    /**
     * The fragment's own root view, used to find an ActionTopBarView inside its layout; null
     * before onViewCreated and after onDestroyView.
     */
    private View contentView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFinishing = false;
        // Without this, the options-menu callbacks would not be sent to this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * A host that set no context (one that is not a framework activity) leaves the activity the
     * fragment is attached to as mContext; so does a context that is an activity already destroyed
     * (a retained fragment attached to its recreated activity). onAttached and onDetached tell the
     * subclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // && binds tighter than ||, so the test reads "null, or an activity that is destroyed"; a
        // live activity or a non-activity context set by setContext is kept.
        if (mContext == null || mContext instanceof android.app.Activity
                && ((android.app.Activity) mContext).isDestroyed()) {
            mContext = context;
        }
        onAttached(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Passes mContext, which may be the context from setContext rather than the one passed to
        // onAttach.
        onDetached(mContext);
    }

    /**
     * Hook for subclasses, called at the end of onAttach after mContext is settled; does nothing
     * here.
     */
    public void onAttached(Context context) {
    }

    public void onDetached(Context context) {
    }

    /**
     * Overrides any context set earlier; onAttach keeps this value unless it is a destroyed
     * activity.
     */
    public void setContext(Context context) {
        BLLog.d("setContext:" + context);
        mContext = context;
    }

    public void setCustomTag(String tag) {
        this.mFixTag = tag;
    }

    public String getCustomTag() {
        return mFixTag;
    }

    /**
     * Lets a fragment that getActivity() does not see (it returns null) still reach an activity;
     * each forwarding method falls back to this one.
     */
    public void attachActivity(android.app.Activity activity) {
        BLLog.d("attachActivity:" + activity);
        this.mAttachActivity = activity;
    }

    public android.app.Activity getAttachActivity() {
        return mAttachActivity;
    }
    
    /**
     * Any activity type works here, since it calls the framework's onMenuOpened with the
     * options-panel id directly; with no activity the call does nothing.
     */
    public void showOptionsMenu(Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null) {
            activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
        }
    }

    protected boolean isFinishing() {
        return mFinishing;
    }

    /**
     * The flag is set before the back press, so isFinishing() is already true while the back press
     * runs.
     */
    protected void finish() {
        mFinishing = true;
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null) {
            // An IllegalStateException from the back press is only logged, so finish() does not
            // throw it, and mFinishing stays true even when the back press fails.
            try {
                activity.onBackPressed();
            } catch (IllegalStateException e) {
                BLLog.e(e);
            }
        }
    }

    /**
     * Asks the host activity to create the panel.
     * 
     * @param featureId The panel being created.
     * @param menu The menu inside the panel.
     */
    protected boolean createPanel(int featureId, Menu menu) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        // Only hosts that implement IActivityInterface can build panels; any other host, or none,
        // gets false.
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).createPanel(featureId, menu);
        }
        return false;
    }

    /**
     * Asks the host activity to refresh the panel's menu items.
     */
    protected boolean updatePanel(int featureId, Menu menu) {
        // Same lookup as createPanel; false means no IActivityInterface host was found, not only
        // that the update failed.
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).updatePanel(featureId, menu);
        }
        return false;
    }

    /**
     * set the panel feature visibility.
     */
    protected void setPanelVisibility(int featureId, int visibility) {
        // With no IActivityInterface host the visibility change is dropped with no result.
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface) activity).setPanelVisibility(featureId, visibility);
        }
    }

    /**
     * Reports false, not edit mode, when no IActivityInterface host is found.
     */
    protected boolean isEditMode() {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof IActivityInterface) {
            return ((IActivityInterface) activity).isEditMode();
        }
        return false;
    }

    /**
     * The change is lost if no IActivityInterface host is found, so isEditMode will still read
     * false.
     */
    protected void setEditMode(boolean set) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface) activity).setEditMode(set);
        }
    }

    /**
     * Sets the Home button to use an icon drawable in place of the activity icon.
     * 
     * @param resId Resource ID of a drawable to use as an icon
     */
    public void setHomeButtonIcon(int resId) {
        // Forwarded only to an IActivityInterface host; the fragment's own ActionTopBarView is not
        // changed here.
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface)activity).setHomeButtonIcon(resId);
        }
    }

    public void setHomeButtonIcon(Drawable drawable) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface)activity).setHomeButtonIcon(drawable);
        }
    }

    public void setHomeButtonEnabled(boolean enable) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof IActivityInterface) {
            ((IActivityInterface)activity).setHomeButtonEnabled(enable);
        }
    }

    protected void setTitle(int resId) {
        // The string is resolved through mContext, so with no context set or attached the title is
        // not changed at all.
        if (mContext != null) {
            setTitle(mContext.getString(resId));
        }
    }

    protected void setTitle(CharSequence title) {
        BLLog.d("setTitle:" + title);
        // The fragment's own action bar wins; when it is set, the activity's title is left as it
        // was.
        if (contentView != null) {
            View actionBar = contentView.findViewById(R.id.actiontopbar);
            BLLog.d("mContentView:" + contentView);
            if (actionBar instanceof ActionTopBarView) {
                ((ActionTopBarView)actionBar).setTitle(title);
                return;
            }
        }
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        // Any activity found, of any type, takes the title; mContext is tried only when neither
        // getActivity() nor the attached activity is present.
        if (activity != null) {
            activity.setTitle(title);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).setTitle(title);
        }
    }

    protected void setTitleColor(int textColor) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        // Unlike setTitle, this never looks at the fragment's own action bar; it goes straight to
        // the activity.
        if (activity != null) {
            activity.setTitleColor(textColor);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).setTitleColor(textColor);
        }
    }

    protected boolean supportImmersiveMode() {
    	// This one device model reports no immersive support whatever its platform version.
    	if ("SD4930UR".equals(Build.MODEL)) {
    		return false;
    	}
    	
        // Otherwise the result rests only on the platform version check.
        return BLPlatform.isKITKAT4_4OrLater();
    }
    
    @Deprecated
    protected void setActionTopBarBg(int resId) {
        // Same order as setActionBarBackground, which does the same work.
        if (contentView != null) {
            View ab = contentView.findViewById(R.id.actiontopbar);
            if (ab instanceof ActionTopBarView) {
                ((ActionTopBarView) ab).setBackgroundResource(resId);
                return;
            }
        }
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        // If the activity exists but is not a FragmentActivity, mContext is still tried, since the
        // else-if tests the whole first condition.
        if (activity != null && activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).setActionTopBarBg(resId);
        } else if (mContext != null && mContext instanceof FragmentActivity) {
            ((FragmentActivity)mContext).setActionTopBarBg(resId);
        }
    }
    
    protected void setActionBarBackground(int resId) {
        // Only the view's background resource changes here; title color and icons keep their
        // values.
        if (contentView != null) {
            View ab = contentView.findViewById(R.id.actiontopbar);
            if (ab instanceof ActionTopBarView) {
                ((ActionTopBarView) ab).setBackgroundResource(resId);
                return;
            }
        }
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        // A found activity that is not a FragmentActivity does not stop the search; mContext gets
        // its turn.
        if (activity != null && activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).setActionBarBackground(resId);
        } else if (mContext != null && mContext instanceof FragmentActivity) {
            ((FragmentActivity)mContext).setActionBarBackground(resId);
        }
    }
    
    public void setActionBarLightTheme() {
        // When the fragment's own bar is found, the whole light theme is applied here and the
        // activity's bar is not touched.
        if (contentView != null) {
            View ab = contentView.findViewById(R.id.actiontopbar);
            if (ab instanceof ActionTopBarView) {
                ((ActionTopBarView)ab).setBackgroundResource(R.drawable.framework_actionbar_bg_light);
                ((ActionTopBarView)ab).setTitleColor(getResources().getColor(R.color.framework_black_color));
                ((ActionTopBarView)ab).setTextMenuColor(getResources().getColor(R.color.framework_black_color));
                ((ActionTopBarView)ab).setHomeButtonIcon(R.drawable.framework_title_bar_back_button_light);

                // The status bar can be set only through a quatatra Activity; with any other host
                // this step is skipped and the status bar is left alone.
                android.app.Activity activity = getActivity();
                if (activity == null) { activity = getAttachActivity(); }
                if (activity != null && activity instanceof Activity) {
                    boolean success = ((Activity)activity).setStatusBarLightMode(true);
                    // When the activity cannot switch the status bar to light mode, the bar paints
                    // its own status-bar area with a fixed color instead.
                    if (!success) {
                        ((ActionTopBarView)ab).setStatusBarBackgroundColor(0x7f000000);
                    }
                }
                // Ends here so the FragmentActivity theme below is not applied on top of the
                // fragment's own bar.
                return;
            }
        }
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        // Without its own bar the fragment hands the whole theme, status bar included, to a
        // FragmentActivity.
        if (activity != null && activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).setActionBarLightTheme();
        } else if (mContext != null && mContext instanceof FragmentActivity) {
            ((FragmentActivity)mContext).setActionBarLightTheme();
        }
    }
    
    public void setActionBarDarkTheme() {
        // Mirrors setActionBarLightTheme with white text, the dark background and the dark back
        // icon.
        if (contentView != null) {
            View ab = contentView.findViewById(R.id.actiontopbar);
            if (ab instanceof ActionTopBarView) {
                ((ActionTopBarView)ab).setBackgroundResource(R.drawable.framework_actionbar_bg_dark);
                ((ActionTopBarView)ab).setTitleColor(getResources().getColor(R.color.framework_white_color));
                ((ActionTopBarView)ab).setTextMenuColor(getResources().getColor(R.color.framework_white_color));
                ((ActionTopBarView)ab).setHomeButtonIcon(R.drawable.framework_title_bar_back_button);

                android.app.Activity activity = getActivity();
                if (activity == null) { activity = getAttachActivity(); }
                if (activity != null && activity instanceof Activity) {
                    // Asks for a non-light status bar; if that is refused, the status-bar area of
                    // the bar is made transparent.
                    boolean success = ((Activity)activity).setStatusBarLightMode(false);
                    if (!success) {
                        ((ActionTopBarView)ab).setStatusBarBackgroundColor(Color.TRANSPARENT);
                    }
                }
                return;
            }
        }
        // Same fallback order as the light theme: a FragmentActivity host first, then mContext.
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).setActionBarDarkTheme();
        } else if (mContext != null && mContext instanceof FragmentActivity) {
            ((FragmentActivity)mContext).setActionBarDarkTheme();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the fragment no longer holds the activity; after this only
        // getActivity() or mContext can be reached.
        mAttachActivity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Saved so that title and action-bar calls made while the view exists reach the fragment's
        // own bar.
        contentView = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so later calls go to the activity and not to a view that is gone.
        contentView = null;
    }
    
    protected void showTipsDialog(CharSequence title, CharSequence message,DialogInterface.OnClickListener
            onButtonClickListener) {
        // Dialogs are shown by the quatatra Activity; with no such host or context the call is
        // dropped without notice.
        android.app.Activity activity = getActivity();
        // The attached activity is a fallback only; if it is not a quatatra Activity, mContext is
        // tried next.
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showTipsDialog(title, message, onButtonClickListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showTipsDialog(title, message, onButtonClickListener);
        }
    }

    /**
     * Same as the listener form but with no button listener, so a button press just closes the
     * dialog as the activity decides.
     */
    protected void showTipsDialog(CharSequence title, CharSequence message) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showTipsDialog(title, message, null);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showTipsDialog(title, message, null);
        }
    }

    /**
     * Resource ids are passed on as they are; the activity resolves the strings.
     */
    protected void showTipsDialog(int title, int message) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showTipsDialog(title, message);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showTipsDialog(title, message);
        }
    }

    /**
     * Both listeners go to the activity unchanged; either one may be null if the activity accepts
     * that.
     */
    protected void showConfirmDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener
                    negativeOnClickListener) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showConfirmDialog(title, message, positiveOnClickListener,
                    negativeOnClickListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showConfirmDialog(title, message, positiveOnClickListener,
                    negativeOnClickListener);
        }
    }

    /**
     * Resource-id form of the same confirm dialog, with the same host lookup.
     */
    protected void showConfirmDialog(int title, int message,
            DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener
                    negativeOnClickListener) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showConfirmDialog(title, message, positiveOnClickListener,
                    negativeOnClickListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showConfirmDialog(title, message, positiveOnClickListener,
                    negativeOnClickListener);
        }
    }

    /**
     * Shows a custom view in place of a text message.
     */
    protected void showConfirmDialog(CharSequence title, View view,
            DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener
                    negativeOnClickListener) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showConfirmDialog(title, view, positiveOnClickListener,
                    negativeOnClickListener);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showConfirmDialog(title, view, positiveOnClickListener,
                    negativeOnClickListener);
        }
    }

    /**
     * The menu is shown by the quatatra Activity; this class does not inflate or fill it.
     */
    protected void showContextMenu(Menu menu, View v) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showContextMenu(menu, v);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showContextMenu(menu, v);
        }
    }
    
    /**
     * x and y are passed through unchanged for the activity to place the menu.
     */
    protected void showContextMenu(Menu menu, View v, int x, int y) {
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        if (activity != null && activity instanceof Activity) { 
            ((Activity)activity).showContextMenu(menu, v, x, y);
        } else if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).showContextMenu(menu, v, x, y);
        }
    }
    
    protected ActionTopBarView getActionTopBar() {
        
        // Order: the fragment's own bar, then a FragmentActivity or TabActivity host, then
        // mContext of those types.
        if (contentView != null) {
            View actionBar = contentView.findViewById(R.id.actiontopbar);
            if (actionBar instanceof ActionTopBarView) {
                return (ActionTopBarView) actionBar;
            }
        }
        
        android.app.Activity activity = getActivity();
        if (activity == null) { activity = getAttachActivity(); }
        // Once an activity is found, mContext is not checked, so an activity of another type gives
        // null here even when mContext could supply a bar.
        if (activity != null) {
            if (activity instanceof FragmentActivity) { 
                return ((FragmentActivity)activity).getActionTopBar();
            } else if (activity instanceof TabActivity) {
                return ((TabActivity)activity).getActionTopBar();
            }
        } else if (mContext != null) {
            if (mContext instanceof FragmentActivity) {
                return ((FragmentActivity)mContext).getActionTopBar();
            } else if (mContext instanceof TabActivity) {
                return ((TabActivity)mContext).getActionTopBar();
            }
        }
        return null;
    }

    /**
     * Builds an inflater the same way as onGetLayoutInflater and does not call the framework
     * version.
     */
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = null;
        // With a context set, views are inflated through that context's inflater service rather
        // than the host's, so its resources and theme apply.
        if (mContext != null) {
            inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        } else {
            android.app.Activity activity = getActivity();
            if (activity == null) { activity = getAttachActivity(); }
            if (activity != null) {
                inflater = activity.getLayoutInflater();
            }
        }
        // Null when there is neither a context nor an activity.
        return inflater;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = null;
        if (mContext != null) {
            inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        } else {
            android.app.Activity activity = getActivity();
            if (activity == null) { activity = getAttachActivity(); }
            if (activity != null) {
                inflater = activity.getLayoutInflater();
            }
        }
        // A null here reaches the framework when the fragment has no context and no activity.
        return inflater;
    }

}
