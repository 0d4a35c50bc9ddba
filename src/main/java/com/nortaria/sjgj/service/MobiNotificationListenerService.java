/*
 * Watches notifications posted by other apps and decides for each one whether to cancel it.
 * onNotificationPosted first passes each notification to handleRedPacketNotification. That method
 * reads the title and text from the notification extras. When one of two package names matches and
 * the text holds a red-packet marker, it plays a sound, vibrates and posts a show message and a
 * delayed hide message to mHandler. Otherwise, when the notify_clean_switch preference is on,
 * handleCleanNotification stores the notification in the per-package list from BaseApplication,
 * raises the app's cleaned count in the database and posts an update event. When either path
 * returns true, the service cancels the notification.
 */
package com.nortaria.sjgj.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.event.NotificationUpdatedEvent;
import com.nortaria.sjgj.model.NotifyInfo;
import com.nortaria.sjgj.model.SimpleAppInfo;
import com.nortaria.sjgj.redpacket.RPHintInfo;
import com.nortaria.sjgj.redpacket.RedPacketWindowManager;
import com.nortaria.sjgj.redpacket.view.RedPacketHintView;
import com.nortaria.sjgj.utils.SoundUtils;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.utils.VibratorUtil;
import com.nortaria.sjgj.utils.WifiNotifyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("OverrideAbstract")
@TargetApi(18)
public class MobiNotificationListenerService extends NotificationListenerService implements NoLeakHandler.HandlerCallback {
    public static final String TAG = "MobiNotificationListenerService";
    /**
     * Markers looked for in the notification text; contains() matches them anywhere, so text with
     * other words around the marker still counts.
     */
    private final static String RP_WX_MSG = "[微信红包]";
    private final static String RP_QQ_MSG = "[QQ红包]";

    /**
     * Message codes for mHandler, dispatched in handleMessage; the hide code is removed and
     * re-sent for each red packet, so only one hide is pending at a time.
     */
    private static final int MSG_HIDE_RP_HINT_WINDOW = 4097;
    private static final int MSG_SHOW_RP_HINT_WINDOW = 4098;
    private static final int VIBR_TIME = 2000;//震动2秒
    /**
     * Milliseconds; each new red packet restarts this countdown, so two packets 10 s apart keep
     * the window open until 25 s after the first.
     */
    private static final int HIDE_RP_WINDOW_TIME = 15000;//15秒后关闭

    private SoundUtils mSoundUtils;
    /**
     * The service itself is the callback, so handleMessage below receives both the show and the
     * hide messages.
     */
    private NoLeakHandler mHandler = new NoLeakHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance and used by both red-packet handlers for the alert
        // sound.
        mSoundUtils = new SoundUtils(getApplicationContext());
    }


    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removals are only logged; entries already stored in the per-package list stay as they
        // are.
        if (sbn != null) {
            HarwkinLogUtil.info(TAG, "Notification removed#" + sbn.getPackageName());
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The app's own notifications are skipped, so it never cancels or records what it posts
        // itself.
        if (sbn == null || getPackageName().equals(sbn.getPackageName())) {
            return;
        }

        HarwkinLogUtil.info(TAG, "Notification posted#" + sbn.getPackageName());
        // The red-packet check runs first and wins: such a notification is cancelled even when the
        // clean switch is off, and it is never added to the clean list.
        if (handleRedPacketNotification(sbn.getNotification(), sbn.getPackageName(), sbn.getId())) {//是否是红包通知栏，红包通知栏不处理
            // From API 21 a notification is cancelled by its key; older releases need the package,
            // tag and id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(sbn.getKey());
            } else {
                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
            }
        } else if (BaseSPUtils.getBoolean(getApplicationContext(), "notify_clean_switch", false)) {//清理通知栏是否开启
            if (handleCleanNotification(sbn.getNotification(), sbn.getPackageName(), sbn.getId())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cancelNotification(sbn.getKey());
                } else {
                    cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                }
            }
        }
    }

    private boolean handleCleanNotification(Notification notifiyData, String pkgName, int id) {
        // Notification.extras exists only from API 19, so on API 18 and below nothing is read and
        // nothing is cleaned.
        if (android.os.Build.VERSION.SDK_INT <= 18) {
            return false;
        }
        //读取数据库，获取app配置，如果app配置是忽略状态，那么，通知就不做清理了
        SimpleAppInfo simpleAppInfo = CommonDBManager.getInstance(getApplicationContext()).getAppCleanEntityByPkgName(pkgName);

        // The title is read as a String and the text as a CharSequence; a null value becomes an
        // empty string below, so the stored entry never holds null.
        Bundle bundle = notifiyData.extras;
        String title = bundle.getString(Notification.EXTRA_TITLE);
        CharSequence text = bundle.getCharSequence(Notification.EXTRA_TEXT);

        NotifyInfo notifyInfo = new NotifyInfo();
        notifyInfo.id = id;
        if (title != null) {
            notifyInfo.title = title;
        } else {
            notifyInfo.title = "";
        }
        notifyInfo.pkgName = pkgName;
        if (text != null) {
            notifyInfo.content = text.toString();
        } else {
            notifyInfo.content = "";
        }
        notifyInfo.contentIntent = notifiyData.contentIntent;
        notifyInfo.date = notifiyData.when;
        notifyInfo.type = 2;
        // A notification with neither title nor text is left alone and is not counted.
        if (!(StringUtil.isEmpty(notifyInfo.title) && StringUtil.isEmpty(notifyInfo.content))) {
            // A non-zero switchStatus in this package's database row means its notifications are
            // collected and cancelled; zero leaves them in place.
            if (simpleAppInfo.switchStatus != 0) {
                // Entries are matched by notification id only. The first entry with the same id is
                // dropped before the new one is appended, so a reposted notification replaces its
                // older entry and moves to the end of the list.
                if (BaseApplication.getNotifyList().get(pkgName) != null) {//如果该应用程序已经有过清理状态的通知了，查看是否有同一个通知，

                    Iterator<NotifyInfo> iterator = BaseApplication.getNotifyList().get(pkgName).iterator();
                    while (iterator.hasNext()) {
                        if (id == iterator.next().id) {
                            iterator.remove();
                            break;
                        }
                    }
                    BaseApplication.getNotifyList().get(pkgName).add(notifyInfo);
                } else {
                    List<NotifyInfo> notifyInfoList = new ArrayList<>();
                    notifyInfoList.add(notifyInfo);
                    BaseApplication.getNotifyList().put(pkgName, notifyInfoList);
                }
                // The count rises on every cleaned post, including a repost whose id was already
                // in the list.
                simpleAppInfo.cleanedNum++;
                CommonDBManager.getInstance(getApplicationContext()).saveOrUpdate(simpleAppInfo);//更新应用已清理通知数量
                HarwkinLogUtil.info(TAG, (null == title ? "empty" : title) + "#" + (null == text ? "empty" : text.toString()));
                WifiNotifyManager.getInstance(getApplicationContext()).sendNotificationCleanNotify();
                // Subscribers get the event after the list and the count are updated, so a refresh
                // sees the new entry.
                EventBus.getDefault().post(new NotificationUpdatedEvent());
                return true;
            }
        }
        return false;
    }

    /**
     * 处理红包通知
     *
     * @param notifiyData
     */
    private boolean handleRedPacketNotification(Notification notifiyData, String pkgName, int id) {
        if (android.os.Build.VERSION.SDK_INT <= 18) {
            return false;
        }

        CommonDBManager.getInstance(getApplicationContext()).getAppCleanEntityByPkgName(pkgName);

        Bundle bundle = notifiyData.extras;
        String title = bundle.getString(Notification.EXTRA_TITLE);
        CharSequence text = bundle.getCharSequence(Notification.EXTRA_TEXT);

        NotifyInfo notifyInfo = new NotifyInfo();
        notifyInfo.id = id;
        if (title != null) {
            notifyInfo.title = title;
        } else {
            notifyInfo.title = "";
        }
        notifyInfo.pkgName = pkgName;
        if (text != null) {
            notifyInfo.content = text.toString();
        } else {
            notifyInfo.content = "";
        }
        notifyInfo.contentIntent = notifiyData.contentIntent;
        notifyInfo.date = notifiyData.when;
        notifyInfo.type = 2;
        // With no title and no text there is nothing to match; returning false hands the
        // notification to the clean path, which also ignores it.
        if (StringUtil.isEmpty(notifyInfo.title) && StringUtil.isEmpty(notifyInfo.content)) {
            return false;
        }
        HarwkinLogUtil.info(TAG, (null == title ? "empty" : title) + "#" + (null == text ? "empty" : text.toString()));
        // A match needs both the exact package name and the marker in the content; the title is
        // passed on as the sender name.
        if (TextUtils.equals("com.tencent.mm", pkgName) && !StringUtil.isEmpty(notifyInfo.content) && notifyInfo.content.contains(RP_WX_MSG)) {
            return handleWXRedPacketMsg(notifyInfo.title, notifyInfo.content, notifyInfo.contentIntent);
        } else if (TextUtils.equals("com.tencent.mobileqq", pkgName) && !StringUtil.isEmpty(notifyInfo.content) && notifyInfo.content.contains(RP_QQ_MSG)) {
            return handleQQRedPacketMsg(notifyInfo.title, notifyInfo.content, notifyInfo.contentIntent);
        }
        return false;
    }

    /**
     * 处理微信红包
     *
     * @param nickName NickName
     * @param text     红包消息
     */
    private boolean handleWXRedPacketMsg(String nickName, String text,
                                         PendingIntent pdIntent) {
        // 判断是否能抢红包
        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(nickName) || !CommonDBManager.getInstance(getApplicationContext()).isWXRpOpened()) {
            // A missing sender name also ends here, so the notification is not cancelled and goes
            // on to the clean check.
            return false;
        }
        TrackUtil._TP_RP_DISCOVER(text, RedPacketHintView.RP_SOURCE.WX.ordinal());
        //声音
        if (BaseSPUtils.getBoolean(getApplicationContext(), "rp_sound_switch", true)) {
            mSoundUtils.play(SoundUtils.STATUS_NORMAL);
        }
        //震动
        if (BaseSPUtils.getBoolean(getApplicationContext(), "rp_vibrate_switch", true)) {
            VibratorUtil.Vibrate(getApplicationContext(), VIBR_TIME);
        }

        // The notification's PendingIntent is carried to the hint window as its content.
        RPHintInfo rpHintInfo = new RPHintInfo();
        rpHintInfo.setContent(pdIntent);
        rpHintInfo.setNickName(nickName);
        rpHintInfo.setRpType(RedPacketHintView.RP_SOURCE.WX);

        // The show message is queued first, then any pending hide is removed and a new one is
        // scheduled HIDE_RP_WINDOW_TIME later; swapping the last two steps would remove the hide
        // just scheduled.
        Message.obtain(mHandler, MSG_SHOW_RP_HINT_WINDOW, rpHintInfo).sendToTarget();
        mHandler.removeMessages(MSG_HIDE_RP_HINT_WINDOW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_RP_HINT_WINDOW, HIDE_RP_WINDOW_TIME);
        //红包个数+1
        CommonDBManager.getInstance(getApplicationContext()).updateWXRPNumInc();
        return true;
    }

    /**
     * @param nickName
     * @param text     内容
     */
    private boolean handleQQRedPacketMsg(String nickName, String text,
                                         PendingIntent pdIntent) {
        // 判断是否能抢红包
        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(nickName) || !CommonDBManager.getInstance(getApplicationContext()).isQQRpOpened()) {
            // Same checks as the other source, but the feature flag comes from isQQRpOpened.
            return false;
        }
        TrackUtil._TP_RP_DISCOVER(text, RedPacketHintView.RP_SOURCE.QQ.ordinal());
        //声音
        if (BaseSPUtils.getBoolean(getApplicationContext(), "rp_sound_switch", true)) {
            mSoundUtils.play(SoundUtils.STATUS_NORMAL);
        }
        //震动
        if (BaseSPUtils.getBoolean(getApplicationContext(), "rp_vibrate_switch", true)) {
            VibratorUtil.Vibrate(getApplicationContext(), VIBR_TIME);
        }

        RPHintInfo rpHintInfo = new RPHintInfo();
        rpHintInfo.setContent(pdIntent);
        rpHintInfo.setNickName(nickName);
        rpHintInfo.setRpType(RedPacketHintView.RP_SOURCE.QQ);

        // Both sources share one hint window, so a packet from either one restarts the same hide
        // timer.
        Message.obtain(mHandler, MSG_SHOW_RP_HINT_WINDOW, rpHintInfo).sendToTarget();
        mHandler.removeMessages(MSG_HIDE_RP_HINT_WINDOW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_RP_HINT_WINDOW, HIDE_RP_WINDOW_TIME);
        //红包个数+1
        CommonDBManager.getInstance(getApplicationContext()).updateQQRPNumInc();
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what selects the action; unknown codes are ignored.
        switch (msg.what) {
            case MSG_HIDE_RP_HINT_WINDOW:
                RedPacketWindowManager.Companion.removeRPHintWindow();
                break;
            case MSG_SHOW_RP_HINT_WINDOW:
                // obj is the RPHintInfo attached by the handler method that queued the show
                // message.
                RPHintInfo rpHintInfo = (RPHintInfo) msg.obj;
                RedPacketWindowManager.Companion.createRPHintWindow(this, rpHintInfo);
                break;
            default:
                break;
        }
    }
}
