/*
 * Treats null, empty and whitespace-only text as empty.
 */
package com.friendtime.foundation.utils;

import android.text.TextUtils;

public class StringUtility {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }
}
