package alnezo;

import android.os.Bundle;

import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo360.mobilesafe.block.call.result.BlockCallResult;
import com.qihoo360.mobilesafe.block.call.result.MarkInfo;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The local call-block engine behind CallAppImpl. A query answers from the user's lists and marks
 * in the app's database (there is no cloud lookup): the number's marks, each counted once, and a
 * block value of BLOCK_VALUE_BLACK for a blacklisted number that is not on the whitelist. The
 * result goes back in a Bundle under "BlockCallResult". The SIM and call type don't change the
 * answer.
 */
public class CallBlockService {
    public static final int BLOCK_VALUE_NONE = 0;
    public static final int BLOCK_VALUE_BLACK = 1;

    private final Map<String, String> options = new HashMap<String, String>();

    public Bundle query(String number, int simId, int callType) throws Exception {
        return lookUp(number);
    }

    /**
     * The local lists are read on each call, so there is nothing older to answer from: the same
     * as query.
     */
    public Bundle queryWithCache(String number, int simId, int callType) throws Exception {
        return lookUp(number);
    }

    public Bundle queryWithoutNetwork(String number, int simId) throws Exception {
        return lookUp(number);
    }

    public void setOption(String key, String value) throws Exception {
        synchronized (options) {
            options.put(key, value);
        }
    }

    public String getOption(String key) throws Exception {
        synchronized (options) {
            return options.get(key);
        }
    }

    /**
     * Drops the separators people write in numbers (spaces, dashes, brackets, dots); a leading
     * '+' stays.
     */
    public String formatPhoneNumber(String number) throws Exception {
        if (number == null) {
            return null;
        }
        return number.replaceAll("[\\s\\-().]", "");
    }

    private Bundle lookUp(String number) throws Exception {
        String formatted = formatPhoneNumber(number);
        BlockCallResult result = new BlockCallResult();
        if (contains(WhitelistImpl.getInstance(), formatted)) {
            result.blockValue = BLOCK_VALUE_NONE;
        } else if (contains(BlacklistImpl.getInstance(), formatted)) {
            result.blockValue = BLOCK_VALUE_BLACK;
        }
        Set<String> types = new LinkedHashSet<String>();
        if (formatted != null) {
            types.addAll(MarkNumberListImpl.getInstance().getMarkTypeByNum(formatted));
            if (!formatted.equals(number)) {
                types.addAll(MarkNumberListImpl.getInstance().getMarkTypeByNum(number));
            }
        }
        if (!types.isEmpty()) {
            result.markInfos = new java.util.ArrayList<MarkInfo>();
            for (String type : types) {
                result.markInfos.add(new MarkInfo(type, 1));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("BlockCallResult", result);
        return bundle;
    }

    private boolean contains(INumberList list, String number) throws Exception {
        for (NumberInfo info : list.query()) {
            if (number != null && number.equals(formatPhoneNumber(info.number))) {
                return true;
            }
        }
        return false;
    }
}
