package quatatra.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default settings (the file the settings screens write). */
public class PreferenceManager {

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
