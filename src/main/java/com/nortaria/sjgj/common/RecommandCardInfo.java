/*
 * A plain Serializable data holder for one recommendation card: its layout type, texts, image
 * given by URL or resource id, link or package name, and the int action code for a click. All
 * fields are public and mutable, with no logic.
 */
package com.nortaria.sjgj.common;

import java.io.Serializable;

/**
 * 通知面板推荐卡片
 */
public class RecommandCardInfo implements Serializable {
    /**
     * Action codes 0x3001–0x3008 (12289–12296) are the values meant for the action field.
     */
    public static final int ACTION_VIEW_INTERN_WEB = 0x3001;// 内部浏览器打开网页
    public static final int ACTION_VIEW_WEB = 0x3002; // 外部浏览器打开网页
    public static final int ACTION_OPEN_WIFI = 0x3003; // 打开wifi
    public static final int ACTION_OPEN_WIFI_DOWNLOAD = 0x3004;// wifi下下载apk
    public static final int ACTION_CLEAN_BAD_APP = 0x3005;
    public static final int ACTION_OPEN_SOFT_MANAGERMENT = 0x3006;
    public static final int ACTION_OPEN_WX_DEEP_CLEAN = 0x3007;
    public static final int ACTION_OPEN_WIFI_SDK = 0x3008;


    /**
     * 卡片类型
     */
    public static enum CARD_TYPE {
        /**
         * 单图片
         */
        SINGLE_IMGAE,
        /**
         * 多文本的
         */
        MULTI_TEXT,
        /**
         * 广告apk推广
         */
        AD_APK_DOWNLOAD
    }

    /**
     * Defaults to MULTI_TEXT, so a card whose type is never set takes the multi-text layout.
     */
    public CARD_TYPE type = CARD_TYPE.MULTI_TEXT;
    public String cardTitle;
    public String cardSummary;
    // 右侧图片的网络地址
    public String imageUrl;
    /**
     * 网页链接
     */
    public String link;
    /**
     * 安装广告包名
     */
    public String pkgName;
    /**
     * 右侧图片的资源id
     */
    public int imageResourceId;
    /**
     * 点击动作，取值见ACTION_*常量
     */
    public int action;
    public String recommandTitle;

    public boolean showRecommand = false;
    public String btnLabel;
    public String recommandTag;
    /**
     * Being an Object on a Serializable class, extra must be null or itself serializable when the
     * card is serialized, or serialization throws NotSerializableException.
     */
    public Object extra;
}
