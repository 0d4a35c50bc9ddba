package com.nortaria.sjgj.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** Hint dialogs (built like NewDialogUtil's). */
public class DialogUtil {

    /** Shows a message telling the user where to grant a permission by hand, with an OK button. */
    public static void showPermissionHintDlg(Context context, String msg) {
        NewDialogUtil.build(context, Gravity.CENTER, null, msg, 0, null, context.getString(android.R.string.ok), null, null).show();
    }

    /** A picture hint: title, message, picture and two buttons; returned unshown. */
    public static Dialog showCommonPictureDialogStyle2(Activity activity, String title, String msg, String leftBtn, String rightBtn,
                                                       int imageRes, View.OnClickListener rightListener) {
        return NewDialogUtil.build(activity, Gravity.CENTER, title, msg, imageRes, leftBtn, rightBtn, null, rightListener);
    }

    /**
     * Asks for a rating: the left button leads to feedback, the right one to the market; dismissing it by
     * back or outside tap runs cancelListener. Returned unshown.
     */
    public static Dialog showCommentAppDialog(Activity activity, View.OnClickListener feedbackListener,
                                              View.OnClickListener goListener, final View.OnClickListener cancelListener) {
        Dialog dialog = NewDialogUtil.build(activity, Gravity.CENTER, "喜欢这个应用吗？", "给个好评鼓励一下，或者告诉我们哪里不好",
                0, "我要吐槽", "五星好评", feedbackListener, goListener);
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            }
        });
        return dialog;
    }
}
