/*
 * Shows a toast from text or a string resource; isShort chooses the short or long duration.
 */
package com.friendtime.foundation.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String msg, boolean isShort) {
        Toast.makeText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, int resId, boolean isShort) {
        // Resolves the resource to text and reuses the text overload.
        showMessage(context, context.getString(resId), isShort);
    }
}
