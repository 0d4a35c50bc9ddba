/*
 * Stand-in for the outside messaging-app clean SDK's licence check (not served by any registry).
 * The licence server can't be had, so this always refuses: 0 = invalid code. The check in
 * CleanWXSDK.getClearModule stays in force.
 */
package cleanwx.sdk;

import android.content.Context;

public class AuthCodeVerifier {

    public static int verify(Context context, String authCode) {
        return 0;
    }
}
