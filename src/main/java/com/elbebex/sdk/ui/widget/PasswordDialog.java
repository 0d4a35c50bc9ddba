package com.elbebex.sdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elbebex.sdk.R;
import com.elbebex.sdk.connect.query.model.AccessPoint;

/**
 * Asks for an access point's password; Connect puts the typed password on the access point and
 * hands it to the listener with the "share the password" choice.
 */
public class PasswordDialog {

    public interface OnConnectListener {
        void onConnect(boolean share, AccessPoint ap);
    }

    private final AlertDialog dialog;

    public PasswordDialog(Context context, final OnConnectListener listener, final AccessPoint ap,
                          boolean showShare, boolean showPassword, boolean share) {
        View view = LayoutInflater.from(context).inflate(R.layout.wksdk_connect_wifi_dialog, null);
        final EditText password = (EditText) view.findViewById(R.id.password);
        final CheckBox shareBox = (CheckBox) view.findViewById(R.id.share_password);
        CheckBox showBox = (CheckBox) view.findViewById(R.id.show_password_button);
        ((TextView) view.findViewById(R.id.ssid)).setText(ap.getSSID());
        shareBox.setVisibility(showShare ? View.VISIBLE : View.GONE);
        shareBox.setChecked(share);
        showBox.setChecked(showPassword);
        setVisible(password, showPassword);
        showBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                setVisible(password, checked);
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.wifi_dialog_title_for_connect)
                .setView(view)
                .setPositiveButton(R.string.wifi_connect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ap.setPassword(password.getText().toString());
                        if (listener != null) {
                            listener.onConnect(shareBox.isChecked(), ap);
                        }
                    }
                })
                .setNegativeButton(R.string.wifi_cancel, null)
                .create();
    }

    private static void setVisible(EditText password, boolean visible) {
        password.setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    public void show() {
        dialog.show();
    }
}
