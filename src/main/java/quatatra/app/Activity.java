package quatatra.app;

import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's activity (a support FragmentActivity, so that its screens host fragments of either kind): panel ids, a light or dark status bar, tips and confirm dialogs and context
 * menus built from a Menu.
 */
public class Activity extends android.support.v4.app.FragmentActivity {

    public static final int WINDOWS_PANEL_ACTION_TOP_BAR = 0x10;
    public static final int WINDOWS_PANEL_ACTION_BOTTOM_BAR = 0x11;
    public static final int WINDOWS_PANEL_OPTION_MENU = Window.FEATURE_OPTIONS_PANEL;
    public static final int WINDOWS_PANEL_CONTEXT_MENU = Window.FEATURE_CONTEXT_MENU;

    /** Dark status bar icons (light mode) or light ones; false where the system can't switch them. */
    public boolean setStatusBarLightMode(boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public void showTipsDialog(CharSequence title, CharSequence message, DialogInterface.OnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).create().show();
    }

    public void showTipsDialog(int title, int message) {
        showTipsDialog(getString(title), getString(message), null);
    }

    public void showConfirmDialog(CharSequence title, CharSequence message,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative).create().show();
    }

    public void showConfirmDialog(int title, int message,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showConfirmDialog(getString(title), getString(message), positive, negative);
    }

    public void showConfirmDialog(CharSequence title, View view,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setView(view)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative).create().show();
    }

    /** Shows the menu's visible items as a list; a pick goes to onContextItemSelected. */
    public void showContextMenu(Menu menu, View v) {
        if (isFinishing() || menu == null) {
            return;
        }
        final List<MenuItem> items = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.add(item);
                titles.add(item.getTitle());
            }
        }
        new AlertDialog.Builder(this).setItems(titles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onContextItemSelected(items.get(which));
            }
        }).create().show();
    }

    public void showContextMenu(Menu menu, View v, int x, int y) {
        showContextMenu(menu, v);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
