package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.lsn.OnCallMarkTagSelectListener;
import com.nortaria.sjgj.harassintercep.lsn.OnHipPermissionSelectedListener;
import com.nortaria.sjgj.harassintercep.model.CallTagInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDialogUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HipSettingsAndDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void settingsCountersAndPermissionPromptInterval() {
        assertEquals(HIPParamters.MODE.SMART.ordinal(), HIPSpUtil.getHipMode(activity));
        HIPSpUtil.updateHipCount(activity);
        HIPSpUtil.addSmsHipCount(activity);
        HIPSpUtil.addSmsHipCount(activity);
        assertEquals(3, HIPSpUtil.getSmsHipCount(activity));
        HIPSpUtil.deleteSmsHipCount(activity, 5);
        assertEquals(0, HIPSpUtil.getSmsHipCount(activity));

        assertTrue(HIPSpUtil.isNeedShowPermissionDlg(activity));
        HIPSpUtil.updateShowPermissionDlg(activity);
        assertFalse(HIPSpUtil.isNeedShowPermissionDlg(activity));
    }

    @Test
    public void markCallDialogHandsOnThePickedTag() {
        final CallTagInfo[] picked = new CallTagInfo[1];
        PopupWindow popup = HIPDialogUtil.showMarkCallDlg(activity, "13800000000", new OnCallMarkTagSelectListener() {
            @Override
            public void onSelected(CallTagInfo callTagInfo) {
                picked[0] = callTagInfo;
            }
        });
        View content = popup.getContentView();
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        assertEquals("标记13800000000为", ((TextView) content.findViewById(R.id.tv_dlg_title)).getText().toString());
        GridView grid = (GridView) content.findViewById(R.id.gv_call_tag);
        assertEquals(6, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(3, null, grid);
        assertEquals("快递", ((TextView) row.findViewById(R.id.tv_tag_name)).getText().toString());
        assertEquals(R.mipmap.ic_call_tag_express, shadowOf(((ImageView) row.findViewById(R.id.tv_tag_icon)).getDrawable()).getCreatedFromResId());

        grid.performItemClick(row, 3, 3);
        assertEquals(HIPParamters.CALL_MARK_TYPE.EXPRESS.ordinal(), picked[0].type);
        assertFalse(popup.isShowing());
    }

    @Test
    public void permissionDialogShowsAskedRowsAndReportsChoices() {
        final boolean[] chosen = new boolean[3];
        Dialog dialog = HIPDialogUtil.showHipPermissionDialog(activity, true, false, new OnHipPermissionSelectedListener() {
            @Override
            public void onHipPermissionSelected(boolean callBlock, boolean smsBlock) {
                chosen[0] = true;
                chosen[1] = callBlock;
                chosen[2] = smsBlock;
            }
        });
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_pm_1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_pm_2).getVisibility());
        ((CheckBox) dialog.findViewById(R.id.cb_pm_1)).setChecked(false);
        dialog.findViewById(R.id.btn_dlg_ok).performClick();
        assertTrue(chosen[0]);
        assertFalse(chosen[1]);
        assertTrue(chosen[2]);
        assertFalse(dialog.isShowing());
    }
}
