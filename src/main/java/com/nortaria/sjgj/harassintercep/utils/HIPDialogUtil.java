/*
 * Builds three choosers that slide up from the bottom for the harassment-interception screens: a
 * full-screen PopupWindow for tagging a caller, and two Dialogs, one for tagging an SMS sender and
 * one for choosing call and SMS permissions. Each method inflates its layout and wires a cancel
 * control that only dismisses. When the user picks, it dismisses first and then reports the choice
 * to the listener passed in, which may be null. The two tag pickers fill a GridView from a fixed
 * list through QuickAdapter, and the clicked grid position indexes straight back into that same
 * list. None of the methods displays what it builds; the caller gets the window back and must show
 * it.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.helper.HIPViewHelper;
import com.nortaria.sjgj.harassintercep.lsn.OnCallMarkTagSelectListener;
import com.nortaria.sjgj.harassintercep.lsn.OnHipPermissionSelectedListener;
import com.nortaria.sjgj.harassintercep.lsn.OnSmsMarkTagSelectListener;
import com.nortaria.sjgj.harassintercep.model.CallTagInfo;
import com.nortaria.sjgj.harassintercep.model.SmsTagInfo;

import java.util.ArrayList;
import java.util.List;

public class HIPDialogUtil {
    /**
     * 标记电话号码的dialog
     */
    public static PopupWindow showMarkCallDlg(Context context,
                                              String phoneNumber, final OnCallMarkTagSelectListener listener) {
        final PopupWindow popupWindow = new PopupWindow(context);

        final View dlgView = LayoutInflater.from(context).inflate(
                R.layout.dlg_call_mark_style, null);
        TextView tvTitle = (TextView) dlgView.findViewById(R.id.tv_dlg_title);
        GridView gridView = (GridView) dlgView.findViewById(R.id.gv_call_tag);
        Button cancel = (Button) dlgView.findViewById(R.id.btn_dlg_cancel);

        // With a null or empty number the layout's own title text is left in place.
        if (!StringUtil.isEmpty(phoneNumber)) {
            tvTitle.setText(String.format("标记%s为", phoneNumber));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each tag's type id is the ordinal of a CALL_MARK_TYPE constant, so the order of this
        // list only affects display, while reordering that enum changes the ids the listener
        // receives.
        final List<CallTagInfo> tagList = new ArrayList<>();
        tagList.add(new CallTagInfo("广告推销", R.mipmap.ic_call_tag_ad, HIPParamters.CALL_MARK_TYPE.AD.ordinal()));
        tagList.add(new CallTagInfo("房产中介", R.mipmap.ic_call_tag_agent, HIPParamters.CALL_MARK_TYPE.HOUSE_AGENT.ordinal()));
        tagList.add(new CallTagInfo("骚扰电话", R.mipmap.ic_call_tag_cheat, HIPParamters.CALL_MARK_TYPE.CHEAT_CALL.ordinal()));
        tagList.add(new CallTagInfo("快递", R.mipmap.ic_call_tag_express, HIPParamters.CALL_MARK_TYPE.EXPRESS.ordinal()));
        tagList.add(new CallTagInfo("出租车", R.mipmap.ic_call_tag_taxi, HIPParamters.CALL_MARK_TYPE.TAXI.ordinal()));
        tagList.add(new CallTagInfo(context.getString(R.string.label_option_mark_other), R.mipmap.ic_call_tag_other, HIPParamters.CALL_MARK_TYPE.OTHERS.ordinal()));

        // The adapter is built from tagList itself, which is what keeps grid positions and list
        // indexes aligned for the click handler below.
        gridView.setAdapter(new QuickAdapter<CallTagInfo>(context, R.layout.item_call_tag, tagList) {

            @Override
            protected void convert(BaseAdapterHelper helper, CallTagInfo item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseAdapterHelper bh, CallTagInfo item) {
                HIPViewHelper.handleCallTagItem(bh, item);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Dismissing before the callback means the popup is already closing if the
                // listener opens another window.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onSelected(tagList.get(position));
                }
            }
        });

        popupWindow.setOutsideTouchable(true);
        // The popup fills the screen, so the area above the pop_layout panel is the dimmed
        // backdrop. A finger lifted there, with y smaller than the panel's top, closes the popup.
        // Returning true consumes every touch that reaches the root view.
        dlgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                int height = dlgView.findViewById(module.base.R.id.pop_layout).getTop();
                int y = (int) ev.getY();
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        popupWindow.setContentView(dlgView);
        // MATCH_PARENT on both axes lets the translucent background cover the whole screen behind
        // the bottom panel.
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);

        // 设置一个颜色透明度
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The colour is an ARGB value of black with partial alpha, which produces the dim
        // backdrop.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.anim_dlg_common_bottom);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Returned unshown; the caller chooses the anchor and calls one of PopupWindow's show
        // methods.
        return popupWindow;
    }

    /**
     * 标记短信
     */
    public static Dialog showMarkSmsDlg(final Context context,
                                        String phoneNumber, final OnSmsMarkTagSelectListener listener) {
        // The theme and the window animation applied below come from the base module's resources,
        // not this module's R.
        final Dialog dialog = new Dialog(context,
                module.base.R.style.THEME_DIALOG_BOTTOM);

        View dlgView = LayoutInflater.from(context).inflate(
                R.layout.dlg_sms_mark_style, null);
        TextView tvTitle = (TextView) dlgView.findViewById(R.id.tv_dlg_title);
        GridView gridView = (GridView) dlgView.findViewById(R.id.gv_call_tag);
        TextView tvCancel = (TextView) dlgView.findViewById(R.id.btn_dlg_cancel);

        if (!StringUtil.isEmpty(phoneNumber)) {
            // Unlike the call picker, the title becomes the bare number rather than a formatted
            // sentence.
            tvTitle.setText(phoneNumber);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Type ids are SMS_MARK_TYPE ordinals, with the same ordering caveat as the call tags.
        final List<SmsTagInfo> tagList = new ArrayList<>();
        tagList.add(new SmsTagInfo("广告推销", R.mipmap.ic_call_tag_ad, HIPParamters.SMS_MARK_TYPE.AD.ordinal()));
        tagList.add(new SmsTagInfo("诈骗短信", R.mipmap.ic_call_tag_cheat, HIPParamters.SMS_MARK_TYPE.CHEAT_SMS.ordinal()));
        tagList.add(new SmsTagInfo("违法色情", R.mipmap.ic_sms_tag_sex, HIPParamters.SMS_MARK_TYPE.SEX.ordinal()));
        tagList.add(new SmsTagInfo("其他垃圾...", R.mipmap.ic_call_tag_other, HIPParamters.SMS_MARK_TYPE.OTHERS.ordinal()));

        // Reuses the call-tag item layout but binds rows with the SMS-specific helper.
        gridView.setAdapter(new QuickAdapter<SmsTagInfo>(context, R.layout.item_call_tag, tagList) {

            @Override
            protected void convert(BaseAdapterHelper helper, SmsTagInfo item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseAdapterHelper bh, SmsTagInfo item) {
                HIPViewHelper.handleSmsTagItem(bh, item);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(tagList.get(position));
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dlgView);

        // The window attributes set here override the bottom theme's defaults for this one dialog.
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(module.base.R.style.anim_dlg_common_bottom);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // Width is the full display width in pixels, taken from the context's resources.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        // A spec of 0 means UNSPECIFIED with size 0 on both axes, so the view reports its natural
        // height. That height becomes the window height, so the content must be inflated before
        // this call.
        dlgView.measure(0, 0);
        lp.height = dlgView.getMeasuredHeight();
        lp.alpha = 9.0f;
        w.setAttributes(lp);
        // Returned unshown; the caller must call show().
        return dialog;
    }


    /**
     * Only the permission rows whose flag is true are visible, and OK passes both checkbox states
     * to the listener.
     */
    public static Dialog showHipPermissionDialog(final Context context, boolean hasCallPermission, boolean hasSmsPermission,
                                                 final OnHipPermissionSelectedListener listener) {
        final Dialog dialog = new Dialog(context,
                module.base.R.style.THEME_DIALOG_BOTTOM);

        View dlgView = LayoutInflater.from(context).inflate(
                R.layout.dlg_hip_permission_style, null);

        RelativeLayout rlPm1 = (RelativeLayout) dlgView.findViewById(R.id.rl_pm_1);
        RelativeLayout rlPm2 = (RelativeLayout) dlgView.findViewById(R.id.rl_pm_2);
        final CheckBox cbPm1 = (CheckBox) dlgView.findViewById(R.id.cb_pm_1);
        final CheckBox cbPm2 = (CheckBox) dlgView.findViewById(R.id.cb_pm_2);
        TextView tvCancel = (TextView) dlgView.findViewById(R.id.btn_dlg_cancel);
        TextView tvOk = (TextView) dlgView.findViewById(R.id.btn_dlg_ok);

        rlPm1.setVisibility(hasCallPermission ? View.VISIBLE : View.GONE);
        rlPm2.setVisibility(hasSmsPermission ? View.VISIBLE : View.GONE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Both boxes are read even when their row is hidden, so a hidden box reports
                    // whatever state it already had.
                    listener.onHipPermissionSelected(cbPm1.isChecked(), cbPm2.isChecked());
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dlgView);

        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(module.base.R.style.anim_dlg_common_bottom);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        // Sized the same way as the SMS dialog: its natural measured height at full display width.
        dlgView.measure(0, 0);
        lp.height = dlgView.getMeasuredHeight();
        lp.alpha = 9.0f;
        w.setAttributes(lp);
        return dialog;
    }
}
