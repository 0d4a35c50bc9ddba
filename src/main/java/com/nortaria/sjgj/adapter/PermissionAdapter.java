/*
 * Shows PermissionInfo rows in a RecyclerView, each with an icon, title, summary and action
 * button, and turns a tap into a per-permission request flow. setList supplies the data, and the
 * flags set through the setters are read again on every bind. Both the button listener set in
 * onBindViewHolder and the row click in PermissionHolder lead to handlePermissionClick. That
 * method records a tracking code, tries to open a settings or permission screen, then shows a
 * guide window on success or a hint dialog on failure. It uses context, authGuider and
 * uiRefreshListener, so setAuthGuider and setUIRefreshListener should run before rows can be
 * tapped.
 */
package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.common.IntentConstants;
import com.nortaria.sjgj.lsn.OnUIRefreshListener;
import com.nortaria.sjgj.model.PermissionInfo;
import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager;
import com.nortaria.sjgj.permission.guide.PMGuideHintInfo;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.permission.view.PMGuideView;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

import java.util.List;

/**
 * 权限适配器
 */
public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setList runs, and getItemCount treats null as zero rows. The caller's list is
     * held as given, so later changes made to it show only after another setList or notify call.
     */
    private List<PermissionInfo> permissionList;
    private Context context;
    /**
     * When true, rows invert the button enable rule and skip both the button listener and the
     * mode-specific label. setFloatingWindowSettings does not notify, so a change shows only when
     * rows are next bound.
     */
    private boolean floatingWindowSettings = false;
    /**
     * Package-private; used only by the SYSTEM_ALERT_WINDOW branch, which hands it to
     * FloatWindowManager, and null if never set.
     */
    OnUIRefreshListener uiRefreshListener;
    private PackageManager packageManager;
    private LayoutInflater inflater;
    /**
     * Picks the button label scheme in onBindViewHolder: NONE and RED_PACKET replace info.status,
     * and any other value keeps it.
     */
    private IntentConstants.PM_TYPE pmType;
    /**
     * Passed to PermissionUtil.openPermissionActivity by the SMS, CALL, SDCARD, CONTACTS and
     * NOTIFY branches; null until setAuthGuider is called.
     */
    private AuthGuider authGuider;
    private boolean changeIconColor = false;

    public PermissionAdapter(Context context, PackageManager packageManager, IntentConstants.PM_TYPE pm_type) {
        this.context = context;
        // The inflater is built once here so onCreateViewHolder can reuse it for every row.
        this.inflater = LayoutInflater.from(context);
        this.packageManager = packageManager;
        this.pmType = pm_type;
    }

    public boolean isFloatingWindowSettings() {
        return floatingWindowSettings;
    }

    public void setFloatingWindowSettings(boolean floatingWindowSettings) {
        this.floatingWindowSettings = floatingWindowSettings;
    }

    public void setUIRefreshListener(OnUIRefreshListener listener) {
        uiRefreshListener = listener;
    }

    public void setAuthGuider(AuthGuider authGuider) {
        this.authGuider = authGuider;
    }

    public void setList(List<PermissionInfo> permissionList) {
        // The whole list is swapped and every row is redrawn.
        this.permissionList = permissionList;
        notifyDataSetChanged();
    }

    public boolean isChangeIconColor() {
        return changeIconColor;
    }

    public void setChangeIconColor(boolean changeIconColor) {
        // Redraws all rows so the tint is applied to, or removed from, every visible icon at once.
        this.changeIconColor = changeIconColor;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the view takes layout params from parent while RecyclerView
        // attaches it itself.
        View v = inflater.inflate(R.layout.item_permission_control, parent, false);
        return new PermissionHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionHolder permissionHolder = (PermissionHolder) holder;
        if (permissionHolder != null) {
            final PermissionInfo info = permissionList.get(position);
            permissionHolder.ivIcon.setImageResource(info.iconRes);
            // The tint is set or cleared on every bind because holders are recycled. Without the
            // else branch, a reused row would keep a tint from an earlier changeIconColor state.
            if (changeIconColor) {
                permissionHolder.ivIcon.setColorFilter(0xFFFF9300);
            } else {
                permissionHolder.ivIcon.setColorFilter(null);
            }
            permissionHolder.tvTitle.setText(info.title);
            permissionHolder.tvSummary.setText(info.summary);
            // Example: with buttonStatus true the button is enabled in normal mode but disabled in
            // floating-window mode, and with false it is the other way round.
            if (floatingWindowSettings) {
                permissionHolder.btnOpen.setEnabled(!info.buttonStatus);
            } else {
                permissionHolder.btnOpen.setEnabled(info.buttonStatus);
            }

            // info.status is the default label. In normal mode with pmType NONE or RED_PACKET, it
            // is overwritten just below.
            permissionHolder.btnOpen.setText(info.status);

            if (!floatingWindowSettings) {
                // A new listener is made on each bind so it captures this position's info rather
                // than the item the holder showed before.
                permissionHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePermissionClick(info.permissionType);
                    }
                });

                // Example: with NONE, buttonStatus true reads "打开" (open) and false reads "已打开"
                // (opened). RED_PACKET uses "修复" (fix) and "已修复" (fixed) the same way.
                if (pmType == IntentConstants.PM_TYPE.NONE) {
                    if (info.buttonStatus) {
                        permissionHolder.btnOpen.setText("打开");
                    } else {
                        permissionHolder.btnOpen.setText("已打开");
                    }
                } else if (pmType == IntentConstants.PM_TYPE.RED_PACKET) {
                    if (info.buttonStatus) {
                        permissionHolder.btnOpen.setText("修复");
                    } else {
                        permissionHolder.btnOpen.setText("已修复");
                    }
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Reporting zero for a null list lets RecyclerView lay out before setList has been called.
        return permissionList == null ? 0 : permissionList.size();
    }


    /**
     * An if-else chain on the type, where a type not listed here, or null, does nothing. Each
     * handled branch first sends a tracking code, then tries to open a screen and reacts to the
     * boolean result.
     */
    private void handlePermissionClick(PermissionInfo.PermissionType permissionType) {
        if (permissionType == PermissionInfo.PermissionType.SYSTEM_ALERT_WINDOW) {
            TrackUtil._TP_PM_ITEM_CLICK("XFC");
            // The request and any refresh callback are left wholly to FloatWindowManager; this
            // branch shows no guide and no dialog.
            FloatWindowManager.getInstance().applyFloatWindowPermission(context, uiRefreshListener);
        } else if (permissionType == PermissionInfo.PermissionType.NOTIFY_CLEAN) {
            TrackUtil._TP_PM_ITEM_CLICK("TZQL");
            // On a true result, a text guide window with fixed steps is laid over the opened
            // settings screen; on false, a hint dialog with the notify-clean message is shown
            // instead.
            if (LocalUtils.openNotifySetting(context)) {
                PMGuideHintInfo info = new PMGuideHintInfo();
                info.setContent("通知使用权开启指引\n1.在通知使用权找到\"神奇手机管家\"\n2.点击开启");
                info.setType(PMGuideView.Companion.getCOMMON_TEXT());
                info.setLeftTitle("开启引导");
                GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
            } else {
                DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_notify_clean_permission));
            }
        } else if (permissionType == PermissionInfo.PermissionType.SMS) {
            TrackUtil._TP_PM_ITEM_CLICK("DX");
            // The chain first tries openPermissionActivity through authGuider. If that returns
            // false, it calls gotoHuaweiPermission when checkIsHuaweiRom is true, or
            // applyPermissionWithNoUI otherwise. A true result from the step that ran shows the
            // image guide, and a false one shows the SMS hint dialog.
            boolean request_res = PermissionUtil.openPermissionActivity(authGuider, 1);
            if (request_res) {
                PMGuideHintInfo info = new PMGuideHintInfo();
                info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                info.setCenterTitle("请完成以下操作");
                info.setResId(R.mipmap.ic_pm_guide_sms);
                GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
            } else {
                // Only one fallback runs: on this ROM, a false result from gotoHuaweiPermission
                // goes straight to the dialog, and applyPermissionWithNoUI is never tried.
                if (RomUtils.checkIsHuaweiRom()) {
                    boolean res = PermissionUtil.gotoHuaweiPermission(context);
                    if (res) {
                        PMGuideHintInfo info = new PMGuideHintInfo();
                        info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                        info.setCenterTitle("请完成以下操作");
                        info.setResId(R.mipmap.ic_pm_guide_sms);
                        GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                    } else {
                        DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_sms_permission));
                    }
                } else if (FloatWindowManager.getInstance().applyPermissionWithNoUI(context)) {
                    PMGuideHintInfo info = new PMGuideHintInfo();
                    info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                    info.setCenterTitle("请完成以下操作");
                    info.setResId(R.mipmap.ic_pm_guide_sms);
                    GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                } else {
                    DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_sms_permission));
                }
            }

        } else if (permissionType == PermissionInfo.PermissionType.CALL) {
            TrackUtil._TP_PM_ITEM_CLICK("DH");
            // Follows the SMS fallback chain, differing only in the request code, tracking code,
            // guide image and dialog message.
            boolean request_res = PermissionUtil.openPermissionActivity(authGuider, 4);
            if (request_res) {
                PMGuideHintInfo info = new PMGuideHintInfo();
                info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                info.setCenterTitle("请完成以下操作");
                info.setResId(R.mipmap.ic_pm_guide_call);
                GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
            } else {
                if (RomUtils.checkIsHuaweiRom()) {
                    boolean res = PermissionUtil.gotoHuaweiPermission(context);
                    if (res) {
                        PMGuideHintInfo info = new PMGuideHintInfo();
                        info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                        info.setCenterTitle("请完成以下操作");
                        info.setResId(R.mipmap.ic_pm_guide_call);
                        GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                    } else {
                        DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_call_permission));
                    }
                } else if (FloatWindowManager.getInstance().applyPermissionWithNoUI(context)) {
                    PMGuideHintInfo info = new PMGuideHintInfo();
                    info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                    info.setCenterTitle("请完成以下操作");
                    info.setResId(R.mipmap.ic_pm_guide_call);
                    GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                } else {
                    DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_call_permission));
                }

            }

        } else if (permissionType == PermissionInfo.PermissionType.SDCARD) {
            TrackUtil._TP_PM_ITEM_CLICK("SDCARD");
            // Follows the SMS fallback chain, with its own request code, tracking code and dialog
            // message.
            boolean request_res = PermissionUtil.openPermissionActivity(authGuider, 43);
            if (request_res) {
                PMGuideHintInfo info = new PMGuideHintInfo();
                info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                info.setCenterTitle("请完成以下操作");
                info.setResId(R.mipmap.ic_pm_guide_call);
                GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
            } else {
                if (RomUtils.checkIsHuaweiRom()) {
                    boolean res = PermissionUtil.gotoHuaweiPermission(context);
                    if (res) {
                        PMGuideHintInfo info = new PMGuideHintInfo();
                        info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                        info.setCenterTitle("请完成以下操作");
                        info.setResId(R.mipmap.ic_pm_guide_call);
                        GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                    } else {
                        DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_sdcard_permission));
                    }
                } else if (FloatWindowManager.getInstance().applyPermissionWithNoUI(context)) {
                    PMGuideHintInfo info = new PMGuideHintInfo();
                    info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                    info.setCenterTitle("请完成以下操作");
                    info.setResId(R.mipmap.ic_pm_guide_call);
                    GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                } else {
                    DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_sdcard_permission));
                }
            }

        } else if (permissionType == PermissionInfo.PermissionType.CONTACTS) {
            TrackUtil._TP_PM_ITEM_CLICK("LXR");
            // Follows the SMS fallback chain, with its own request code, tracking code, guide
            // image and dialog message.
            boolean request_res = PermissionUtil.openPermissionActivity(authGuider, 3);
            if (request_res) {
                PMGuideHintInfo info = new PMGuideHintInfo();
                info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                info.setCenterTitle("请完成以下操作");
                info.setResId(R.mipmap.ic_pm_guide_contacts);
                GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
            } else {
                if (RomUtils.checkIsHuaweiRom()) {
                    boolean res = PermissionUtil.gotoHuaweiPermission(context);
                    if (res) {
                        PMGuideHintInfo info = new PMGuideHintInfo();
                        info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                        info.setCenterTitle("请完成以下操作");
                        info.setResId(R.mipmap.ic_pm_guide_contacts);
                        GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                    } else {
                        DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_contacts_permission));
                    }
                } else if (FloatWindowManager.getInstance().applyPermissionWithNoUI(context)) {
                    PMGuideHintInfo info = new PMGuideHintInfo();
                    info.setType(PMGuideView.Companion.getCOMMON_IMAGE());
                    info.setCenterTitle("请完成以下操作");
                    info.setResId(R.mipmap.ic_pm_guide_contacts);
                    GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                } else {
                    DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_contacts_permission));
                }
            }

        } else if (permissionType == PermissionInfo.PermissionType.MEMORY_MONITOR) {
            TrackUtil._TP_PM_ITEM_CLICK("CKSYQK");
            // Unlike the branches above, this one does not use authGuider: gotoAccPage alone
            // decides between the text guide and the dialog.
            boolean res = PermissionUtil.gotoAccPage(context);
            if (res) {
                PMGuideHintInfo info = new PMGuideHintInfo();
                info.setContent("请找到\"神奇手机管家\",打开允许开关");
                info.setType(PMGuideView.Companion.getCOMMON_TEXT());
                info.setLeftTitle("开启引导");
                GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
            } else {
                DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_acc_permission));
            }
        } else if (permissionType == PermissionInfo.PermissionType.NOTIFY) {
            TrackUtil._TP_PM_ITEM_CLICK("XSTZ");
            // A permission screen is tried only when checkIs360Rom is true. On any other ROM, or
            // when openPermissionActivity returns false, the notify hint dialog is shown.
            if (RomUtils.checkIs360Rom()) {
                boolean request_res = PermissionUtil.openPermissionActivity(authGuider, 28);
                if (request_res) {
                    PMGuideHintInfo info = new PMGuideHintInfo();
                    info.setContent("请找到\"神奇手机管家\",打开允许开关");
                    info.setType(PMGuideView.Companion.getCOMMON_TEXT());
                    info.setLeftTitle("开启引导");
                    GuidePointWindowManager.Companion.createPMGuideWindow(context, info);
                } else {
                    DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_notify_permission));
                }
            } else {
                DialogUtil.showPermissionHintDlg(context, context.getString(R.string.dlg_msg_set_notify_permission));
            }
        }
    }

    /**
     * A non-static inner class, so onClick can read the adapter's current permissionList and call
     * handlePermissionClick.
     */
    class PermissionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.icon)
        AppCompatImageView ivIcon;
        @BindView(R.id.btn_op)
        TextView btnOpen;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.tv_summary)
        TextView tvSummary;
        View rootView;

        public PermissionHolder(View view) {
            super(view);
            // The four annotated views are filled here from the item layout and must be set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);
            rootView = view;
            // The whole row gets its own listener, separate from the btnOpen listener set in
            // onBindViewHolder, so a tap outside the button still starts the flow.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the item is removed or not yet laid out. The
            // size check keeps get within the current list.
            if (permissionList != null && getAdapterPosition() != RecyclerView.NO_POSITION
                    && getAdapterPosition() < permissionList.size()) {
                final PermissionInfo info = permissionList.get(getAdapterPosition());
                // Unlike the button, a row tap acts only when buttonStatus is true, whatever
                // floatingWindowSettings is.
                if (info.buttonStatus) {
                    handlePermissionClick(info.permissionType);
                }
            }
        }
    }

}
