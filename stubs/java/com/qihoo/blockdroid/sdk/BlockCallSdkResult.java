package com.qihoo.blockdroid.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the call-blocking SDK's query result (outside SDK): the fields its callers read and
 * write, and the non-static MarkInfo entries that CallAppImpl adds.
 */
public class BlockCallSdkResult {
    public String number;
    public int simId;
    public int blockValue;
    public String tradeName;
    public String slogan;
    public String shopShowFrom;
    public String tradePhotoPath;
    public String personPhonePath;
    public String country;
    public String province;
    public String provider;
    public String city;
    public String locstring;
    public List<MarkInfo> markInfos;

    public void addMarkInfo(MarkInfo info) {
        if (markInfos == null) {
            markInfos = new ArrayList<MarkInfo>();
        }
        markInfos.add(info);
    }

    public class MarkInfo {
        public String markType;
        public int markCount;
    }
}
