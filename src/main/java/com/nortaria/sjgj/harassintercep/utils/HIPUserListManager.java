/*
 * Wraps the call-blocking SDK reached through QHSDKContext.getCallApp() behind one shared
 * instance: marking numbers, looking up callers, and keeping the blacklist and whitelist. Every
 * SDK call sits in its own try block that prints and swallows exceptions, so callers get an empty
 * list, zero, false or a partly filled record instead of an error. The list stores hold SDK
 * NumberInfo entries. The load methods map them to HIPBlackUserInfo or HIPWhiteUserInfo, and the
 * add and remove methods map back, always on SIM_1. addUser, updateUser and removeUser dispatch on
 * the runtime subclass of HIPCommonUserInfo to the matching list.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.support.annotation.Nullable;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.qihoo.blockdroid.sdk.BlockCallSdkResult;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.ICallApp;
import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo.blockdroid.sdk.i.SimId;

import java.util.ArrayList;
import java.util.List;

import module.base.utils.StringUtil;

public class HIPUserListManager {
    /**
     * Created lazily by getInstance and never cleared in this class; no other state is held here,
     * so all list and mark data lives in the SDK.
     */
    private static HIPUserListManager instance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second instance.
     */
    public static HIPUserListManager getInstance() {
        if (instance == null) {
            synchronized (HIPDBManager.class) {
                if (instance == null) {
                    instance = new HIPUserListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty numbers are dropped before reaching the SDK. The type goes in a one-element
     * array because mark takes several types at once.
     */
    public void markCallNumber(@Nullable String type, @Nullable String number) {
        if (StringUtil.isEmpty(number)) return;
        try {
            QHSDKContext.getCallApp().getMarkNumberList().mark(number, new String[]{type});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markSmsNumber(@Nullable String type, @Nullable String number) {
        if (StringUtil.isEmpty(number)) return;
    }

    public void cancelMarkNumber(@Nullable String type, @Nullable String number) {
        try {
            // A null or empty number goes straight to removeMark, and any exception it raises is
            // printed and ignored.
            QHSDKContext.getCallApp().getMarkNumberList().removeMark(number, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the number up as an incoming call on SIM_1 and fills a fresh HIPCallInfo whose number
     * is always set. With no SDK result, only markType is filled, from the first locally stored
     * mark type. With a result, the first markInfos entry supplies count and type, falling back to
     * local marks if that list is empty, and the location, provider and block fields are copied.
     * On an exception the partly filled record is still returned.
     */
    public HIPCallInfo getCallMarkInfo(String number) {
        HIPCallInfo record = new HIPCallInfo();
        record.number = number;
        try {
            BlockCallSdkResult r = QHSDKContext.getCallApp().query(number, SimId.SIM_1, ICallApp.CallType.PHONE_IN);
            if (r == null) {
                // Example: if the local mark list returns ["a", "b"] for the number, markType
                // becomes "a" and markCount is left untouched.
                List<String> result = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(number);
                if (result != null && result.size() > 0) {
                    record.markType = result.get(0);
                }
            } else {
                record.number = number;
                if (r.markInfos != null && r.markInfos.size() > 0) {
                    record.markCount = r.markInfos.get(0).markCount;
                    record.markType = r.markInfos.get(0).markType;
                } else {
                    List<String> result = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(number);
                    if (result != null && result.size() > 0) {
                        record.markType = result.get(0);
                    }
                }
                record.provider = r.provider;
                record.blockValue = r.blockValue;
                record.city = r.city;
                record.country = r.country;
                record.locstring = r.locstring;
                record.province = r.province;
                record.simId = r.simId;
                record.tradeName = r.tradeName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Same lookup, fallback and field mapping as getCallMarkInfo, except the SDK is asked with the
     * outgoing call type; keep the two in step when changing the mapping.
     */
    public HIPCallInfo getCallInfo(String number) {
        HIPCallInfo record = new HIPCallInfo();
        record.number = number;
        try {
            BlockCallSdkResult r = QHSDKContext.getCallApp().query(number, SimId.SIM_1, ICallApp.CallType.PHONE_OUT);
            if (r == null) {
                List<String> result = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(number);
                if (result != null && result.size() > 0) {
                    record.markType = result.get(0);
                }
            } else {
                record.number = number;
                if (r.markInfos != null && r.markInfos.size() > 0) {
                    record.markCount = r.markInfos.get(0).markCount;
                    record.markType = r.markInfos.get(0).markType;
                } else {
                    List<String> result = QHSDKContext.getCallApp().getMarkNumberList().getMarkTypeByNum(number);
                    if (result != null && result.size() > 0) {
                        record.markType = result.get(0);
                    }
                }
                record.provider = r.provider;
                record.blockValue = r.blockValue;
                record.city = r.city;
                record.country = r.country;
                record.locstring = r.locstring;
                record.province = r.province;
                record.simId = r.simId;
                record.tradeName = r.tradeName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Returns a new list that is empty when the SDK list is missing, empty or fails. Only number
     * and name are carried over, so simId and any other NumberInfo fields are dropped.
     */
    public List<HIPBlackUserInfo> loadBlackList() {
        List<HIPBlackUserInfo> blackUserList = new ArrayList<>();
        try {
            INumberList numberList = QHSDKContext.getCallApp().getBlacklistImpl();
            if (numberList != null) {
                List<NumberInfo> mNumList = numberList.query();
                if (mNumList != null && mNumList.size() > 0) {

                    for (NumberInfo numberInfo : mNumList) {
                        HIPBlackUserInfo blackUser = new HIPBlackUserInfo();
                        blackUser.phone = numberInfo.number;
                        blackUser.name = numberInfo.name;

                        blackUserList.add(blackUser);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blackUserList;
    }

    /**
     * Fetches the whole blacklist and scans it linearly with exact String equality, so a stored
     * number that differs in formatting, such as spaces or a country prefix, does not match. An
     * entry with a null number throws inside the loop, and the catch turns that into false.
     */
    public boolean isInBlackList(String target) {
        try {
            List<NumberInfo> blackUserList = QHSDKContext.getCallApp().getBlacklistImpl().query();
            if (blackUserList == null || blackUserList.size() == 0) {
                return false;
            }
            for (NumberInfo info : blackUserList) {
                if (info.number.equals(target)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same linear exact-match scan as isInBlackList, run against the whitelist.
     */
    public boolean isInWhiteList(String target) {
        try {
            List<NumberInfo> whiteUsersList = QHSDKContext.getCallApp().getWhitelistImpl().query();
            if (whiteUsersList == null || whiteUsersList.size() == 0) {
                return false;
            }
            for (NumberInfo info : whiteUsersList) {
                if (info.number.equals(target)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counts by querying the full list, so each call costs a complete SDK read; a failure or a
     * null list gives 0.
     */
    public int getBlackListCount() {
        int count = 0;
        try {
            List<NumberInfo> blackUserList = QHSDKContext.getCallApp().getBlacklistImpl().query();
            if (blackUserList != null && blackUserList.size() != 0) {
                count = blackUserList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public int getWhiteListCount() {
        int count = 0;
        try {
            List<NumberInfo> whiteUsersList = QHSDKContext.getCallApp().getWhitelistImpl().query();
            if (whiteUsersList != null && whiteUsersList.size() != 0) {
                count = whiteUsersList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Dispatches on the runtime subclass; null or any other HIPCommonUserInfo subtype is ignored
     * without notice.
     */
    public void addUser(HIPCommonUserInfo userInfo) {
        if (userInfo != null) {
            if(userInfo instanceof HIPBlackUserInfo) {
                addBlackUser((HIPBlackUserInfo) userInfo);
            } else if(userInfo instanceof HIPWhiteUserInfo) {
                addWhiteUser((HIPWhiteUserInfo) userInfo);
            }
        }
    }

    /**
     * Replaces an entry by removing the old one and then adding the new one, which also moves a
     * number between lists when the two arguments are different subclasses. A null newUserInfo
     * leaves everything unchanged, old entry included, and a null oldUserInfo just adds. If the
     * add fails after the remove, the old entry is already gone.
     */
    public void updateUser(HIPCommonUserInfo oldUserInfo, HIPCommonUserInfo newUserInfo) {
        if (newUserInfo != null) {
            removeUser(oldUserInfo);
            if(newUserInfo instanceof HIPBlackUserInfo) {
                addBlackUser((HIPBlackUserInfo) newUserInfo);
            } else if(newUserInfo instanceof HIPWhiteUserInfo) {
                addWhiteUser((HIPWhiteUserInfo) newUserInfo);
            }
        }
    }

    public void removeUser(HIPCommonUserInfo userInfo) {
        if (userInfo != null) {
            if(userInfo instanceof HIPBlackUserInfo) {
                removeBlackUser((HIPBlackUserInfo) userInfo);
            } else if(userInfo instanceof HIPWhiteUserInfo) {
                removeWhiteUser((HIPWhiteUserInfo) userInfo);
            }
        }
    }

    /**
     * Wraps the single entry in a list because insert takes a batch; the SDK's boolean result is
     * only logged, not returned. A null userInfo throws on the field read, and the catch swallows
     * it.
     */
    public void addBlackUser(HIPBlackUserInfo userInfo) {
        try {
            INumberList numberList = QHSDKContext.getCallApp().getBlacklistImpl();
            if (numberList != null) {
                List<NumberInfo> numbers = new ArrayList<>();
                NumberInfo info = new NumberInfo();
                info.number = userInfo.phone;
                info.name = userInfo.name;
                info.simId = SimId.SIM_1;

                numbers.add(info);
                boolean result = numberList.insert(numbers);
                HarwkinLogUtil.info("addOrUpdateBlackUser#add" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors addBlackUser, building the same NumberInfo shape for remove; the result is only
     * logged.
     */
    public void removeBlackUser(HIPBlackUserInfo userInfo) {
        try {
            INumberList numberList = QHSDKContext.getCallApp().getBlacklistImpl();
            if (numberList != null) {
                List<NumberInfo> numbers = new ArrayList<>();
                NumberInfo info = new NumberInfo();
                info.number = userInfo.phone;
                info.name = userInfo.name;
                info.simId = SimId.SIM_1;
                numbers.add(info);
                boolean result = numberList.remove(numbers);
                HarwkinLogUtil.info("removeBlackUser#delete" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whitelist counterpart of loadBlackList, with the same empty-on-failure result and phone/name
     * mapping.
     */
    public List<HIPWhiteUserInfo> loadWhiteList() {
        List<HIPWhiteUserInfo> whiteUserInfoList = new ArrayList<>();
        try {
            INumberList numberList = QHSDKContext.getCallApp().getWhitelistImpl();
            if (numberList != null) {
                List<NumberInfo> mNumList = numberList.query();
                if (mNumList != null && mNumList.size() > 0) {
                    for (NumberInfo numberInfo : mNumList) {
                        HIPWhiteUserInfo whiteUserInfo = new HIPWhiteUserInfo();
                        whiteUserInfo.phone = numberInfo.number;
                        whiteUserInfo.name = numberInfo.name;
                        whiteUserInfoList.add(whiteUserInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whiteUserInfoList;
    }

    /**
     * Whitelist counterpart of addBlackUser: one SIM_1 entry per insert, with the result only
     * logged.
     */
    public void addWhiteUser(HIPWhiteUserInfo userInfo) {
        try {
            INumberList numberList = QHSDKContext.getCallApp().getWhitelistImpl();
            if (numberList != null) {
                List<NumberInfo> numbers2Add = new ArrayList<>();

                NumberInfo info = new NumberInfo();
                info.number = userInfo.phone;
                info.name = userInfo.name;
                info.simId = SimId.SIM_1;
                numbers2Add.add(info);
                boolean result = numberList.insert(numbers2Add);
                HarwkinLogUtil.info("addOrUpdateWhiteUser#add" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whitelist counterpart of removeBlackUser, with the result only logged.
     */
    public void removeWhiteUser(HIPWhiteUserInfo userInfo) {
        try {
            INumberList numberList = QHSDKContext.getCallApp().getWhitelistImpl();
            if (numberList != null) {
                List<NumberInfo> numbers2Delete = new ArrayList<>();
                NumberInfo info = new NumberInfo();
                info.number = userInfo.phone;
                info.name = userInfo.name;
                info.simId = SimId.SIM_1;
                numbers2Delete.add(info);
                boolean result = numberList.remove(numbers2Delete);
                HarwkinLogUtil.info("removeWhiteUser#delete" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
