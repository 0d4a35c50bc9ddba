package com.nortaria.sjgj.redpacket;

import android.app.PendingIntent;

import com.nortaria.sjgj.redpacket.view.RedPacketHintView;

/** A red packet seen in a notification: who sent it, from which app, and the notification's own intent. */
public class RPHintInfo {
    private PendingIntent content;
    private String nickName;
    private RedPacketHintView.RP_SOURCE rpType;

    public PendingIntent getContent() {
        return content;
    }

    public void setContent(PendingIntent content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public RedPacketHintView.RP_SOURCE getRpType() {
        return rpType;
    }

    public void setRpType(RedPacketHintView.RP_SOURCE rpType) {
        this.rpType = rpType;
    }
}
