// Stand-in: Tencent XG push v4's client and its push service. A registration binds the account and answers
// with a device token made from the app and the account; the tags bound are kept, so that deleting and
// cleaning work on them. All of it lives in the preferences named PREFS.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class XGPushManager {

    public static final String PREFS = "tpush";
    /** The stand-in's answer to a registration without an account. */
    public static final int ERROR_ACCOUNT = 10001;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (account == null || account.isEmpty()) {
            callback.onFail(null, ERROR_ACCOUNT, "account is empty");
            return;
        }
        String token = sha1(context.getPackageName() + "/" + account);
        prefs(context).edit().putString("account", account).putString("token", token).apply();
        callback.onSuccess(token, 0);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("account").remove("token").apply();
    }

    public static void setTag(Context context, String tag) {
        Set<String> tags = tags(context);
        tags.add(tag);
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    public static void deleteTag(Context context, String tag) {
        Set<String> tags = tags(context);
        tags.remove(tag);
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    /** operateName only names the operation. */
    public static void cleanTags(Context context, String operateName) {
        prefs(context).edit().remove("tags").apply();
    }

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
