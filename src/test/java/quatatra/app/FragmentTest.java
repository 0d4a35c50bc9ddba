package quatatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.belvodor.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentTest {

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void fragmentForwardsTitleThemeAndPanelsToItsHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = (PageFragment) host.addFragment(PageFragment.class.getName(), null, false);
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, host.getFragmentManager().findFragmentByTag(PageFragment.class.getName()));

        fragment.setTitle("News");
        assertEquals("News", host.getActionTopBar().getTitle().toString());

        fragment.setActionBarDarkTheme();
        Drawable dark = host.getResources().getDrawable(R.drawable.framework_actionbar_bg_dark);
        assertEquals(shadowOf(dark).getCreatedFromResId(),
                shadowOf(host.getActionTopBar().getBackground()).getCreatedFromResId());

        Menu menu = new PopupMenu(host, null).getMenu();
        menu.add("Share");
        assertTrue(fragment.createPanel(Fragment.WINDOWS_PANEL_ACTION_TOP_BAR, menu));
        assertEquals(1, host.getActionTopBar().getMenuAdapter().getCount());

        fragment.setEditMode(true);
        assertTrue(host.isEditMode());
    }

    @Test
    public void retainedFragmentTakesTheRecreatedHostAndKeepsItOnceRemoved() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        PageFragment fragment = (PageFragment) c.get().addFragment(PageFragment.class.getName(), null, false);
        fragment.setRetainInstance(true);
        c.get().getFragmentManager().executePendingTransactions();

        // the recreated activity, not the destroyed one, is the fragment's context
        c.recreate();
        FragmentActivity host = c.get();
        assertSame(host, fragment.mContext);

        // removed from a live host (a tab switch), it keeps that host for callbacks still under way
        host.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertSame(host, fragment.mContext);
    }
}
