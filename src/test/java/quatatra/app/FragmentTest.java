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
}
