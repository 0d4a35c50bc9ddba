/*
 * Binds the model of one list row to its views through BaseAdapterHelper, with one static method
 * per row kind, each called with that row's item. Selection and on/off state live on the model
 * objects themselves (catStatus, isChecked), so rebinding a recycled row redraws the right icon.
 * Click handlers flip that field and repaint only the clicked ImageView. Changes leave the helper
 * in three ways: category switches go to HIPSpUtil preferences; deletions go to HIPUserListManager
 * or HIPDBManager, followed by an OnListChangedEvent on the default EventBus; and check toggles go
 * to an optional OnCheckChangedLsn.
 */
package com.nortaria.sjgj.harassintercep.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.event.OnListChangedEvent;
import com.nortaria.sjgj.harassintercep.lsn.OnCheckChangedLsn;
import com.nortaria.sjgj.harassintercep.model.CallTagInfo;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallLogInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPContactInfo;
import com.nortaria.sjgj.harassintercep.model.HIPHarassPhoneCategoryInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.model.HIPSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.model.SmsTagInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.utils.TrackUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class HIPViewHelper {
    public static void handlePhoneCatItem(final Context context, final BaseAdapterHelper helper, final HIPHarassPhoneCategoryInfo catInfo) {
        helper.setText(R.id.tv_title, catInfo.getCatName());
        helper.setImageResource(R.id.iv_check, catInfo.isCatStatus() ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
        helper.setOnClickListener(R.id.iv_check, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the model before repainting and saving keeps the icon, the in-memory
                // item and the saved value in agreement.
                catInfo.setCatStatus(!catInfo.isCatStatus());
                ((ImageView) view).setImageResource(catInfo.isCatStatus() ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
                // The preference key joins a fixed prefix with the category id, e.g. catId 3 is
                // saved as "hip_class_3" with the new boolean.
                HIPSpUtil.save(context, "hip_class_" + catInfo.getCatId(), catInfo.isCatStatus());
            }
        });
    }

    public static void handleWhiteBlackItem(final Context context, final BaseAdapterHelper helper, final HIPCommonUserInfo userInfo) {
        // When StringUtil reports the name empty, the phone number is shown in both text views.
        helper.setText(R.id.tv_name, StringUtil.isEmpty(userInfo.name) ? userInfo.phone : userInfo.name);
        helper.setText(R.id.tv_number, userInfo.phone);

        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is removed before the event is posted, so a subscriber that rereads the
                // manager's lists already sees it gone.
                HIPUserListManager.getInstance().removeUser(userInfo);

                OnListChangedEvent event = new OnListChangedEvent();
                // The event carries the removed item itself, letting a subscriber tell which
                // entry, and through its class which list, changed.
                event.object = userInfo;
                EventBus.getDefault().post(event);

                // Only black and white entries are tracked; any other HIPCommonUserInfo subclass
                // is removed without a tracking call.
                if (userInfo instanceof HIPBlackUserInfo) {
                    TrackUtil._Track_Hip_Black_List_Remove(userInfo.phone);
                } else if (userInfo instanceof HIPWhiteUserInfo) {
                    TrackUtil._Track_Hip_White_List_Remove(userInfo.phone);
                }
            }
        });
    }

    public static void handleKeywordItem(final Context context, final BaseAdapterHelper helper, final HIPKeywordInfo keyword) {
        helper.setText(R.id.tv_name, keyword.content);
        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keywords are deleted through the database manager rather than the user-list
                // manager, then announced with the same event type as user removals.
                HIPDBManager.getInstance(context).delete(keyword);
                OnListChangedEvent event = new OnListChangedEvent();
                event.object = keyword;
                EventBus.getDefault().post(event);
            }
        });
    }

    public static void handleCallLogItem(final Context context, final BaseAdapterHelper helper, final HIPCallLogInfo callLog, final OnCheckChangedLsn lsn) {
        helper.setText(R.id.tv_title, StringUtil.isEmpty(callLog.name) ? callLog.phone : callLog.name);
        // The date is a millisecond epoch value formatted in the device's default time zone, e.g.
        // a call at 14:07 on 5 March becomes "[03-05 14:07]". With no location, the summary is
        // that text plus a single trailing space.
        String date = new SimpleDateFormat("[MM-dd HH:mm]").format(new Date(callLog.date));
        String location = StringUtil.isEmpty(callLog.location) ? "" : callLog.location;
        helper.setText(R.id.tv_summary, date + " " + location);
        // The icon is set on both branches because a recycled row may still show the previous
        // item's state.
        if (callLog.isChecked) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_on);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_off);
        }

        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the model rather than only the view keeps the choice when the row
                // scrolls away and is rebound.
                callLog.isChecked = !callLog.isChecked;
                if (callLog.isChecked) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_check_on);
                } else {
                    ((ImageView)view).setImageResource(R.mipmap.ic_check_off);
                }

                // The listener is optional; with null, the toggle still updates the model and the
                // icon.
                if (lsn != null) {
                    lsn.onCheckChanged(callLog.isChecked, callLog);
                }
            }
        });
    }

    public static void handleContactItem(final Context context, final BaseAdapterHelper helper, final HIPContactInfo contact, final OnCheckChangedLsn lsn) {
        helper.setText(R.id.tv_title, StringUtil.isEmpty(contact.name) ? contact.phone : contact.name);
        helper.setText(R.id.tv_summary, contact.phone);
        if (contact.isChecked) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_on);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_off);
        }

        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle-then-notify sequence as call-log rows; here the summary shows the
                // phone number instead of a time.
                contact.isChecked = !contact.isChecked;
                if (contact.isChecked) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_check_on);
                } else {
                    ((ImageView)view).setImageResource(R.mipmap.ic_check_off);
                }

                if (lsn != null) {
                    lsn.onCheckChanged(contact.isChecked, contact);
                }
            }
        });
    }

    public static void handleSmsItem(final Context context, final BaseAdapterHelper helper, final HIPSMSMessage sms, final OnCheckChangedLsn lsn) {
        // SMS rows fall back from person to address and put the date before the body, e.g. "[03-05
        // 14:07] hello". An empty body leaves just the date and a space.
        helper.setText(R.id.tv_title, StringUtil.isEmpty(sms.person) ? sms.address : sms.person);
        String date = new SimpleDateFormat("[MM-dd HH:mm]").format(new Date(sms.date));
        String body = StringUtil.isEmpty(sms.body) ? "" : sms.body;
        helper.setText(R.id.tv_summary, date + " " + body);
        if (sms.isChecked) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_on);



        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_off);
        }

        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sms.isChecked = !sms.isChecked;
                if (sms.isChecked) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_check_on);



                } else {
                    ((ImageView)view).setImageResource(R.mipmap.ic_check_off);
                }

                if (lsn != null) {
                    lsn.onCheckChanged(sms.isChecked, sms);
                }
            }
        });
    }

    /**
     * Read-only variant of the SMS row: it has no check icon or click handler, only a badge that
     * is shown when the message is marked reported.
     */
    public static void handleReportSmsItem(final Context context, final BaseAdapterHelper helper, final HIPSMSMessage sms) {
        helper.setText(R.id.tv_title, StringUtil.isEmpty(sms.person) ? sms.address : sms.person);
        String date = new SimpleDateFormat("[MM-dd HH:mm]").format(new Date(sms.date));
        String body = StringUtil.isEmpty(sms.body) ? "" : sms.body;
        helper.setText(R.id.tv_summary, date + " " + body);
        // Both branches set visibility so a recycled row never keeps another message's badge.
        if (sms.isReported) {
            helper.setVisible(R.id.iv_reported, true);
        } else {
            helper.setVisible(R.id.iv_reported, false);
        }
    }

    public static void handleCallTagItem(final BaseAdapterHelper helper, final CallTagInfo callTagInfo) {
        helper.setText(R.id.tv_tag_name, callTagInfo.name);
        helper.setImageResource(R.id.tv_tag_icon, callTagInfo.iconId);
    }

    public static void handleSmsTagItem(final BaseAdapterHelper helper, final SmsTagInfo smsTagInfo) {
        helper.setText(R.id.tv_tag_name, smsTagInfo.name);
        helper.setImageResource(R.id.tv_tag_icon, smsTagInfo.iconId);
    }
}
