package alnezo;

import com.qihoo.blockdroid.sdk.i.INumberList;

/**
 * The user's whitelist of numbers that are never blocked, in the app's database.
 */
public class WhitelistImpl extends NumberListImpl {
    private static final WhitelistImpl INSTANCE = new WhitelistImpl();

    private WhitelistImpl() {
        super(NumberRecord.KIND_WHITE);
    }

    public static INumberList getInstance() {
        return INSTANCE;
    }
}
