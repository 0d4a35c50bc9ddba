package com.nortaria.sjgj.clean.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.CleanTestUtil;
import com.nortaria.sjgj.clean.wx.presenter.CleanMainPresenter;
import com.nortaria.sjgj.clean.wx.presenter.ICleanMainPresenter;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import cleanwx.sdk.ClearModuleImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CleanWXMainActivityTest {

    @Test
    public void licenceRefusalIsShownAndListStaysEmpty() throws Exception {
        CleanWXMainActivity a = Robolectric.buildActivity(CleanWXMainActivity.class).setup().get();
        CleanTestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("authorization code"));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_wx_space_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.rv_wx_space_list).getVisibility());
        assertFalse(a.findViewById(R.id.btn_clean_wx).isEnabled());
    }

    /** Starts past the licence check: the module is handed to the presenter as the SDK would after a valid code. */
    @Test
    public void scansSelectsConfirmsAndDeletes() throws Exception {
        File account = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/0123abcd");
        File sns = CleanTestUtil.write(new File(account, "sns/a.jpg"), 1000);
        File image = CleanTestUtil.write(new File(account, "image2/b.jpg"), 2000);
        File voice = CleanTestUtil.write(new File(account, "voice2/c.amr"), 500);

        final CleanWXMainActivity a = Robolectric.buildActivity(CleanWXMainActivity.class).setup().get();
        final ICleanMainPresenter presenter = ReflectionHelpers.getField(a, "presenter");
        ReflectionHelpers.setField(presenter, "mClearModule", new ClearModuleImpl(a, 0));
        presenter.onCreate();
        CleanTestUtil.waitFor(() -> !presenter.getCatList().isEmpty()
                && ((TextView) a.findViewById(R.id.tv_wx_space_size)).getText().length() > 0);
        assertEquals(WifiFormatUtils.formatTrashSize(3500),
                ((TextView) a.findViewById(R.id.tv_wx_space_size)).getText().toString());

        int imageRow = -1;
        for (int i = 0; i < presenter.getCatList().size(); i++) {
            CategoryInfo info = presenter.getCatList().get(i);
            if (info.id == 6) {
                imageRow = i;
                assertEquals(2000, info.totalSize);
                assertFalse(info.isSelectDefault);
            }
        }
        // the user checks the chat pictures row
        RecyclerView.Adapter adapter = presenter.getAdapter();
        RecyclerView list = a.findViewById(R.id.rv_wx_space_list);
        CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder holder =
                (CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, imageRow);
        holder.iv_check.performClick();
        assertTrue(a.findViewById(R.id.btn_clean_wx).isEnabled());

        a.findViewById(R.id.btn_clean_wx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(CleanTestUtil.clickText(dialog.getWindow().getDecorView(), a.getString(R.string.label_btn_delete)));
        CleanTestUtil.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sns.exists());
        assertFalse(image.exists());
        assertTrue(voice.exists());
    }
}
