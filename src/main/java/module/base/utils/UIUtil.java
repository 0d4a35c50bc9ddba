package module.base.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations of a view, from one pixel height to another over 400 ms.
 */
public class UIUtil {
    private static final long DURATION = 400;

    /**
     * Shows the view and moves its height from fromHeight to toHeight.
     */
    public static void expand(View view, int fromHeight, int toHeight) {
        view.setVisibility(View.VISIBLE);
        animate(view, fromHeight, toHeight, false);
    }

    /**
     * Moves the view's height from fromHeight to toHeight, then hides it.
     */
    public static void collapse(View view, int fromHeight, int toHeight) {
        animate(view, fromHeight, toHeight, true);
    }

    private static void animate(final View view, final int from, final int to, final boolean hideAtEnd) {
        view.getLayoutParams().height = from;
        view.requestLayout();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = from + (int) ((to - from) * interpolatedTime);
                view.requestLayout();
                if (interpolatedTime == 1f && hideAtEnd) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
