package alnezo;

import com.qihoo.blockdroid.sdk.i.INumberList;

/**
 * The user's blacklist of numbers to block, in the app's database.
 */
public class BlacklistImpl extends NumberListImpl {
    private static final BlacklistImpl INSTANCE = new BlacklistImpl();

    private BlacklistImpl() {
        super(NumberRecord.KIND_BLACK);
    }

    public static INumberList getInstance() {
        return INSTANCE;
    }
}
