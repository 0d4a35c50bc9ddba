/*
 * Constants and label helpers for call and SMS interception settings, where values are handled as
 * enum ordinals. The format methods turn an int back into a localized string by comparing it with
 * each constant's ordinal. MAP_HIP_USER_EDIT does the same for user-edit options, keyed first by
 * TYPE_USER_EDIT ordinal and then by option ordinal. Reordering any enum's constants therefore
 * changes which ints mean what.
 */
package com.nortaria.sjgj.common;

import android.content.Context;

import java.util.HashMap;

import module.base.R;

public class HIPParamters {
    /**
     * The raw inner maps hold Integer keys and String labels, so readers must cast the looked-up
     * value. Example: get(1) is the BLACK entry, and its get(0) is "拦截" because
     * EDIT_BLACK.INTERCEP has ordinal 0.
     */
    public static HashMap<Integer, HashMap> MAP_HIP_USER_EDIT = new HashMap<>();

    static {
        HashMap mapWhite = new HashMap();
        mapWhite.put(EDIT_WHITE.ACC.ordinal(), "接受");
        mapWhite.put(EDIT_WHITE.NG.ordinal(), "不生效");
        MAP_HIP_USER_EDIT.put(TYPE_USER_EDIT.WHITE.ordinal(), mapWhite);

        HashMap mapBlack = new HashMap();
        mapBlack.put(EDIT_BLACK.INTERCEP.ordinal(), "拦截");
        mapBlack.put(EDIT_BLACK.NG.ordinal(), "不生效");
        MAP_HIP_USER_EDIT.put(TYPE_USER_EDIT.BLACK.ordinal(), mapBlack);

        HashMap mapContactPhone = new HashMap();
        mapContactPhone.put(EDIT_CON_PHONE.ACC.ordinal(), "接受");
        mapContactPhone.put(EDIT_CON_PHONE.INTERCEP.ordinal(), "拦截");
        MAP_HIP_USER_EDIT.put(TYPE_USER_EDIT.CONTACT_PHONE.ordinal(), mapContactPhone);

        HashMap mapContactSms = new HashMap();
        // Keyed by EDIT_CON_PHONE ordinals, which equal EDIT_CONTACTS_SMS ordinals (ACC 0,
        // INTERCEP 1), so either enum finds the same label.
        mapContactSms.put(EDIT_CON_PHONE.ACC.ordinal(), "接受");
        mapContactSms.put(EDIT_CON_PHONE.INTERCEP.ordinal(), "拦截");
        MAP_HIP_USER_EDIT.put(TYPE_USER_EDIT.CONTACT_SMS.ordinal(), mapContactSms);

        HashMap mapUnknownPhone = new HashMap();
        mapUnknownPhone.put(EDIT_CON_PHONE.ACC.ordinal(), "接受");
        mapUnknownPhone.put(EDIT_CON_PHONE.INTERCEP.ordinal(), "拦截");
        MAP_HIP_USER_EDIT.put(TYPE_USER_EDIT.UNKNOWN_PHONE.ordinal(), mapUnknownPhone);

        HashMap unknownSms = new HashMap();
        // Ordinal 0 here means smart interception, while in the contact and unknown-phone maps 0
        // means accept. The outer type key must therefore be right before an option ordinal is
        // read.
        unknownSms.put(EDIT_UNKNOWN_SMS.SMART.ordinal(), "智能拦截");
        unknownSms.put(EDIT_UNKNOWN_SMS.INTERCEP.ordinal(), "拦截");
        unknownSms.put(EDIT_UNKNOWN_SMS.ACC.ordinal(), "接受");
        MAP_HIP_USER_EDIT.put(TYPE_USER_EDIT.UNKNOWN_SMS.ordinal(), unknownSms);
    }

    /**
     * 标签种类
     */
    public enum SMS_MARK_TYPE {
        AD, CHEAT_SMS, SEX, OTHERS
    }

    public enum CALL_MARK_TYPE {
        AD, HOUSE_AGENT, CHEAT_CALL, EXPRESS, TAXI, OTHERS
    }

    /**
     * 免打扰模式白名单选择
     */
    public enum NIGHT_NO_BORTHER_ALLOW_SOUND {
        WHITE, WHITE_AND_CONTACT
    }

    public enum EDIT_CONTACTS_SMS {
        ACC, INTERCEP
    }

    public enum EDIT_UNKNOWN_SMS {
        SMART, INTERCEP, ACC
    }

    public enum EDIT_CON_PHONE {
        ACC, INTERCEP
    }

    public enum EDIT_BLACK {
        INTERCEP, NG
    }

    public enum EDIT_WHITE {
        ACC, NG
    }

    /**
     * 白名单，黑名单，通讯录联系人
     */
    public enum TYPE_USER_EDIT {
        /**
         * All six ordinals, 0 to 5, get an entry in the static block, so any valid ordinal finds
         * an inner map.
         */
        WHITE, BLACK, CONTACT_PHONE, CONTACT_SMS, UNKNOWN_PHONE, UNKNOWN_SMS
    }

    /**
     * 拦截的原因
     */
    public enum HIP_REASON {
        BLACK_LIST, UNKNOWN_NUMBER, CONTACTS, MARK_NUMBER, NIGHT_BOTHER
    }

    /**
     * 拦截智能模式
     */
    public enum MODE {
        /**
         * formatMode maps ordinals 0 to 3 to labels in this order; any other int returns an empty
         * string.
         */
        SMART, ONLY_INTERCEP_BLACK, ONLY_ACC_WHITE, USER
    }

    /**
     * 自动回复铃声
     */
    public enum REPLY_TONE {
        /**
         * formatReplyTone follows this order, with 0 as HUNGUP through 3 as NO_SERVICE.
         */
        HUNGUP, NO_NUMBER, POWER_OFF, NO_SERVICE
    }

    /**
     * Context is read only when mode is 0 or 1; other values return an empty string without
     * touching it.
     */
    public static String formatNightNoBotherSound(Context context, int mode) {
        if (mode == HIPParamters.NIGHT_NO_BORTHER_ALLOW_SOUND.WHITE.ordinal()) {
            return context.getString(R.string.night_no_bother_allow_sound_white);
        } else if (mode == HIPParamters.NIGHT_NO_BORTHER_ALLOW_SOUND.WHITE_AND_CONTACT.ordinal()) {
            return context.getString(R.string.night_no_bother_allow_sound_white_and_contact);
        }

        return "";
    }

    /**
     * Example: mode 3 matches USER and returns label_hip_mode_user, while mode 4 or -1 falls
     * through to "".
     */
    public static String formatMode(Context context, int mode) {
        if (mode == HIPParamters.MODE.SMART.ordinal()) {
            return context.getString(R.string.label_hip_mode_smart);
        } else if (mode == HIPParamters.MODE.ONLY_INTERCEP_BLACK.ordinal()) {
            return context.getString(R.string.label_hip_mode_only_intercep_black);
        } else if (mode == HIPParamters.MODE.ONLY_ACC_WHITE.ordinal()) {
            return context.getString(R.string.label_hip_mode_only_acc_white);
        } else if (mode == HIPParamters.MODE.USER.ordinal()) {
            return context.getString(R.string.label_hip_mode_user);
        }
        return "";
    }

    public static String formatReplyTone(Context context, int tone) {
        if (tone == REPLY_TONE.HUNGUP.ordinal()) {
            return context.getString(R.string.label_tone_mode_hungup);
        } else if (tone == REPLY_TONE.NO_NUMBER.ordinal()) {
            return context.getString(R.string.label_tone_mode_no_number);
        } else if (tone == REPLY_TONE.POWER_OFF.ordinal()) {
            return context.getString(R.string.label_tone_mode_power_off);
        } else if (tone == REPLY_TONE.NO_SERVICE.ordinal()) {
            return context.getString(R.string.label_tone_mode_no_service);
        }
        return "";
    }

    /**
     * Unlike the other helpers, this always calls getString, so context must be non-null for both
     * outcomes.
     */
    public static String formatSwitchStatus(Context context, boolean status) {
        if (status) {
            return context.getString(R.string.label_switch_status_on);
        } else {
            return context.getString(R.string.label_switch_status_off);
        }
    }
}
