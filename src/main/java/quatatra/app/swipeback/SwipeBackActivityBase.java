package quatatra.app.swipeback;

/** An activity that a swipe from the left edge finishes. */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
