package quatatra.app.swipeback;

import android.app.Activity;

/** Window helpers for swipe-back. */
public class Utils {

    /** Makes the activity's window translucent so the activity below shows while it slides out. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
