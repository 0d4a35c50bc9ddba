package com.nortaria.sjgj.redpacket.view;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nortaria.sjgj.redpacket.RPHintInfo;
import com.nortaria.sjgj.redpacket.RedPacketWindowManager;

/**
 * The red-packet alert shown over the screen: the sender and the app; a tap opens the notification's own
 * intent (the chat with the packet) and closes the alert.
 */
public class RedPacketHintView extends TextView {

    /** The messaging app of a packet; the ordinals are the rp_configs types (QQ = 1, WX = 2). */
    public enum RP_SOURCE {
        NONE, QQ, WX
    }

    public RedPacketHintView(Context context, final RPHintInfo info) {
        super(context);
        String app = info.getRpType() == RP_SOURCE.QQ ? "QQ" : "微信";
        setText(info.getNickName() + " 发来" + app + "红包，点击领取");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFE53935);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketWindowManager.removeRPHintWindow();
                if (info.getContent() != null) {
                    try {
                        info.getContent().send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
