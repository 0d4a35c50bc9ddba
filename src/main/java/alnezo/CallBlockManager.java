package alnezo;

/**
 * Holds the one local call-block engine that CallAppImpl delegates to.
 */
public class CallBlockManager {
    private static final CallBlockManager INSTANCE = new CallBlockManager();
    private final CallBlockService callBlockService = new CallBlockService();

    public static CallBlockManager getInstance() {
        return INSTANCE;
    }

    public CallBlockService getCallBlockService() {
        return callBlockService;
    }
}
