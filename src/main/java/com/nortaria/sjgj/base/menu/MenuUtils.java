package com.nortaria.sjgj.base.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** A pick menu: a titled single-choice list; a pick closes it and tells the listener the index. */
public class MenuUtils {

    public interface OnMenuPickLisener {
        void onClick(int selectIndex);
    }

    public static void showMenu(Activity activity, int selected, String title, String[] items, final OnMenuPickLisener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(which);
                        }
                    }
                })
                .show();
    }
}
