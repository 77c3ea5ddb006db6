// Stand-in: the Android Support Library's ContextCompat, handing on to the framework's permission check.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
