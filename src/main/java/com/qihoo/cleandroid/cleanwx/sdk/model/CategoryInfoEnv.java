/*
 * Numeric category ids for the two cleanup modules, plus a lookup that chooses how a leaf
 * category's items are displayed. The WX ids, used by module 0, and the QQ ids, used by module 1,
 * reuse the same small integers. An id therefore only has meaning together with the cleanType
 * passed to getDisplayType, which selects one of two switch tables. Null input, parents with
 * children, unmapped ids and unknown cleanType values all come back as DisplayType.UNKNOWN.
 */
package com.qihoo.cleandroid.cleanwx.sdk.model;

public class CategoryInfoEnv {

    /**
     * The WX ids run from 0x00 to 0x16 here and continue below with 0x17 to 0x1a for the emoji and
     * mini-app sub-items. They are matched against CategoryInfo.id only when cleanType is 0.
     */
    public static final int CATEGORY_WX_TRASH_FILE = 0x00;                                  //冗余文件
    public static final int CATEGORY_WX_SNS_CACHE = 0x01;                                  //朋友圈缓存
    public static final int CATEGORY_WX_FAVORITE_CACHE = 0x02;                              //收藏夹缓存
    public static final int CATEGORY_WX_AVATAR_CACHE = 0x03;                              //头像缓存
    public static final int CATEGORY_WX_BONUS_IMAGE = 0x04;                              //红包
    public static final int CATEGORY_WX_TEMP_FILE = 0x05;                              //临时文件
    public static final int CATEGORY_WX_CHAT_IMAGE = 0x06;                              //聊天图片
    public static final int CATEGORY_WX_VIDEO = 0x07;                              //聊天视频
    public static final int CATEGORY_WX_MINI_APP = 0x08;                              //小程序缓存
    public static final int CATEGORY_WX_CHAT_EMOJI = 0x09;                              //聊天表情
    public static final int CATEGORY_WX_CHAT_AUDIO = 0x0A;                              //经典语音
    public static final int CATEGORY_WX_PHOTO = 0x0B;                              //查看原图
    public static final int CATEGORY_WX_DOWNLOAD_FILE = 0x0C;                              //下载文件
    public static final int CATEGORY_WX_CHAT_IMAGE_THUMBNAIL = 0x0D;                              //聊天缩略图
    public static final int CATEGORY_WX_CHAT_IMAGE_ORIGIN = 0x0E;                              //聊天原图
    public static final int CATEGORY_WX_VIDEO_CHAT = 0x0F;                              //视频缓存
    public static final int CATEGORY_WX_VIDEO_CAPTURE = 0x10;                              //视频截取
    public static final int CATEGORY_WX_PHOTO_CAPTURE = 0x11;                              //图片截取
    public static final int CATEGORY_WX_PHOTO_SAVE = 0x12;                              //图片保存
    /**
     * 0x13 and 0x14 share the label of 0x01, but getDisplayType returns IMAGE for 0x13 and VIDEO
     * for 0x14, while 0x01 stays UNKNOWN.
     */
    public static final int CATEGORY_WX_SNS_CACHE_IMAGE = 0x13;                              //朋友圈缓存
    public static final int CATEGORY_WX_SNS_CACHE_VIDEO = 0x14;                              //朋友圈缓存
    public static final int CATEGORY_WX_AVATAR_CACHE_FRIEND = 0x15;
    public static final int CATEGORY_WX_AVATAR_CACHE_OFFICIAL = 0x16;
    //QQ一级目录
    public static final int CATEGORY_QQ_TRASH_FILE = 0x00;                                  //冗余文件
    /**
     * The QQ ids reuse 0x00 to 0x0D, which overlap the WX values. Mixing both sets in one switch
     * would not compile, because case labels must be distinct, which is why getDisplayType keeps
     * them in separate switch statements.
     */
    public static final int CATEGORY_QQ_AVATAR_CACHE = 0x01;                                  //头像缓存
    public static final int CATEGORY_QQ_QZONE_CACHE = 0x02;                                  //空间缓存
    public static final int CATEGORY_QQ_CHAT_IMAGE = 0x03;                                  //图片缓存
    public static final int CATEGORY_QQ_DAILY_PASTER = 0x04;                                  //每日贴纸
    public static final int CATEGORY_QQ_CHAT_VIDEO = 0x05;                                  //聊天视频
    public static final int CATEGORY_QQ_IMAGE_SAVE = 0x06;                                  //图片存储
    public static final int CATEGORY_QQ_RECEIVE_FILE = 0x07;                                  //接收文件
    public static final int CATEGORY_QQ_EMOJI_FILE = 0x08;                                  //表情缓存
    public static final int CATEGORY_QQ_CHAT_AUDIO = 0x09;                                  //聊天语音
    public static final int CATEGORY_QQ_EMOJI_FILE_DOWNLOAD = 0x0A;                                  //下载表情
    public static final int CATEGORY_QQ_EMOJI_FILE_CUSTOM = 0x0B;                                  //自定义表情
    public static final int CATEGORY_QQ_CHAT_AUDIO_GROUP = 0x0C;                                  //聊天语音-群
    public static final int CATEGORY_QQ_CHAT_AUDIO_PERSONAL = 0x0D;                                  //聊天语音-个人

    //小程序的相关子项
    public static final int CATEGORY_WX_MINI_APP_VIDEO = 0x19;         // 小程序视频
    /**
     * Sub-items of mini-app 0x08: 0x1a maps to IMAGE and 0x19 to VIDEO, while 0x08 itself stays
     * UNKNOWN.
     */
    public static final int CATEGORY_WX_MINI_APP_ICON = 0x1a;         // 小程序图标

    /**
     * Sub-items of chat emoji 0x09; both map to EMOJI.
     */
    public static final int CATEGORY_WX_CHAT_EMOJI_BROWSER = 0x17;         // 表情浏览器
    public static final int CATEGORY_WX_CHAT_EMOJI_COLLECT = 0x18;         // 表情收藏


    /**
     * 获取类型的显示方式，有子类型的类型返回UNKNOWN
     */
    public static DisplayType getDisplayType(CategoryInfo categoryInfo, int cleanType) {

        // The initial value is also the result for every id whose case only breaks and for every
        // id that no case lists.
        DisplayType displayType = DisplayType.UNKNOWN;
        if (categoryInfo == null) {
            return displayType;
        }

        // A category with at least one child returns UNKNOWN before its id is read, while an empty
        // child list is treated like a leaf and goes on to the switch.
        if (categoryInfo.childs != null && !categoryInfo.childs.isEmpty()) {
            return displayType;
        }

        // The cleanType values match the module type codes 0 and 1. Any other value skips both
        // switches and returns UNKNOWN.
        if (cleanType == 0) {
            // For example, id 0x0D with cleanType 0 matches CATEGORY_WX_CHAT_IMAGE_THUMBNAIL and
            // returns IMAGE. Parent ids such as 0x06 or 0x08 only break here, so they return
            // UNKNOWN.
            switch (categoryInfo.id) {
                case CATEGORY_WX_TRASH_FILE:
                    break;
                case CATEGORY_WX_SNS_CACHE:
                    break;
                case CATEGORY_WX_SNS_CACHE_IMAGE:
                case CATEGORY_WX_FAVORITE_CACHE:
                case CATEGORY_WX_AVATAR_CACHE_OFFICIAL:
                    displayType = DisplayType.IMAGE;
                    break;
                case CATEGORY_WX_MINI_APP_ICON:
                    displayType = DisplayType.IMAGE;
                    break;
                case CATEGORY_WX_BONUS_IMAGE:
                    displayType = DisplayType.IMAGE;
                    break;
                case CATEGORY_WX_PHOTO_SAVE:
                case CATEGORY_WX_PHOTO_CAPTURE:
                    displayType = DisplayType.IMAGE;
                    break;
                case CATEGORY_WX_SNS_CACHE_VIDEO:
                case CATEGORY_WX_VIDEO_CAPTURE:
                case CATEGORY_WX_MINI_APP_VIDEO:
                    displayType = DisplayType.VIDEO;
                    break;
                case CATEGORY_WX_TEMP_FILE:
                    break;
                case CATEGORY_WX_CHAT_IMAGE:
                    break;
                case CATEGORY_WX_VIDEO:
                    break;
                case CATEGORY_WX_MINI_APP:
                    break;
                case CATEGORY_WX_CHAT_EMOJI:
                    break;
                case CATEGORY_WX_CHAT_AUDIO:
                    displayType = DisplayType.AUDIO;
                    break;
                case CATEGORY_WX_PHOTO:
                    break;
                case CATEGORY_WX_CHAT_IMAGE_THUMBNAIL:
                case CATEGORY_WX_CHAT_IMAGE_ORIGIN:
                    displayType = DisplayType.IMAGE;
                    break;
                case CATEGORY_WX_VIDEO_CHAT:
                    displayType = DisplayType.VIDEO;
                    break;
                case CATEGORY_WX_AVATAR_CACHE:
                    break;
                case CATEGORY_WX_AVATAR_CACHE_FRIEND:
                    displayType = DisplayType.AVATAR;
                    break;
                case CATEGORY_WX_CHAT_EMOJI_BROWSER:
                case CATEGORY_WX_CHAT_EMOJI_COLLECT:
                    displayType = DisplayType.EMOJI;
                    break;
                case CATEGORY_WX_DOWNLOAD_FILE:
                    displayType = DisplayType.FILE;
                    break;
            }
        } else if (cleanType == 1) {
            // The same number resolves differently here. With cleanType 1, id 0x0A matches
            // CATEGORY_QQ_EMOJI_FILE_DOWNLOAD and returns EMOJI, and 0x0D returns AUDIO. With
            // cleanType 0, id 0x0A returns AUDIO.
            switch (categoryInfo.id) {
                case CATEGORY_QQ_AVATAR_CACHE:
                case CATEGORY_QQ_QZONE_CACHE:
                case CATEGORY_QQ_CHAT_IMAGE:
                case CATEGORY_QQ_DAILY_PASTER:
                case CATEGORY_QQ_IMAGE_SAVE:
                    displayType = DisplayType.IMAGE;
                    break;
                // Parent ids in this table, 0x00, 0x08 and 0x09, leave the result as UNKNOWN.
                case CATEGORY_QQ_TRASH_FILE:
                    break;
                case CATEGORY_QQ_CHAT_VIDEO:
                    displayType = DisplayType.VIDEO;
                    break;
                case CATEGORY_QQ_RECEIVE_FILE:
                    displayType = DisplayType.FILE;
                    break;
                case CATEGORY_QQ_EMOJI_FILE:
                    break;
                case CATEGORY_QQ_EMOJI_FILE_DOWNLOAD:
                case CATEGORY_QQ_EMOJI_FILE_CUSTOM:
                    displayType = DisplayType.EMOJI;
                    break;
                case CATEGORY_QQ_CHAT_AUDIO:
                    break;
                case CATEGORY_QQ_CHAT_AUDIO_GROUP:
                case CATEGORY_QQ_CHAT_AUDIO_PERSONAL:
                    displayType = DisplayType.AUDIO;
                    break;
            }
        }
        // Each path reaches this return with exactly one DisplayType, never null.
        return displayType;
    }

    /**
     * UNKNOWN covers three cases: null input, parents with children, and ids that have no display
     * mapping.
     */
    public enum DisplayType {
        IMAGE,
        EMOJI,
        VIDEO,
        AVATAR,
        AUDIO,
        FILE,
        UNKNOWN
    }
}
