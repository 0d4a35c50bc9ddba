package com.nortaria.sjgj.base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialogs: a title, a message (or a picture) and one or two buttons; a button closes the dialog,
 * then runs its listener (if any). The builders return the dialog unshown: the callers show it.
 * Views: android.R.id.title, android.R.id.message, android.R.id.button2 (left), android.R.id.button1 (right).
 */
public class NewDialogUtil {

    public static Dialog showCommonBottomDialog(Context context, String title, String msg, String leftBtn, String rightBtn,
                                                View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return build(context, Gravity.BOTTOM, title, msg, 0, leftBtn, rightBtn, leftListener, rightListener);
    }

    public static Dialog showCommonDialog(Context context, String title, String msg, String btn, View.OnClickListener listener) {
        return build(context, Gravity.CENTER, title, msg, 0, null, btn, null, listener);
    }

    public static Dialog showBottomAertDialog(android.app.Activity activity, String title, String msg, String leftBtn, String rightBtn,
                                              View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return build(activity, Gravity.BOTTOM, title, msg, 0, leftBtn, rightBtn, leftListener, rightListener);
    }

    public static Dialog showCenterDialog(Context context, String title, String msg, String leftBtn, String rightBtn,
                                          View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return build(context, Gravity.CENTER, title, msg, 0, leftBtn, rightBtn, leftListener, rightListener);
    }

    /** A null or empty text leaves its view out; imageRes 0 means no picture. */
    static Dialog build(Context context, int gravity, String title, String msg, int imageRes, String leftBtn, String rightBtn,
                        final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        addText(content, android.R.id.title, title, 18, 0xFF333333);
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            content.addView(image);
        }
        addText(content, android.R.id.message, msg, 15, 0xFF666666);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(dialog, buttons, android.R.id.button2, leftBtn, 0xFF666666, leftListener);
        addButton(dialog, buttons, android.R.id.button1, rightBtn, 0xFF1E88E5, rightListener);
        content.addView(buttons);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static void addText(LinearLayout parent, int id, String text, int sp, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, (int) (12 * parent.getResources().getDisplayMetrics().density));
        parent.addView(view);
    }

    private static void addButton(final Dialog dialog, LinearLayout parent, int id, String text, int color,
                                  final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(parent.getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        parent.addView(button);
    }
}
