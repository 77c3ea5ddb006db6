package com.zaltador.bjsdk_mainland_new.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * Text checks of the account pages. The checks that can fail show their own toast.
 */
public class StringUtility {

    /** Separates a server key from its masked phone or email ("key|138****0000"). */
    public static final String KEY_SEPARATOR = "|";
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** Account name: 6 to 20 letters, digits or "_", starting with a letter. */
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{5,19}$");
    /** A real name of Chinese characters. */
    public static final Pattern REALNAME_REG = Pattern.compile("^[\\u4e00-\\u9fa5]{2,10}$");
    /** A minority name: parts of Chinese characters joined by "·". */
    public static final Pattern REALNAME_REG2 = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)+$");
    /** Password: 6 to 20 visible characters. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Part index (0 the key, 1 the masked address) of "key|masked"; "" when there is no such part. */
    public static String getMoblieKey(String key, int index) {
        String[] parts = key.split(Pattern.quote(KEY_SEPARATOR), -1);
        return index < parts.length ? parts[index] : "";
    }

    /** 138****0000 from 13800000000; other text as it is. */
    public static String transformPhoneNumberType(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean checkPhoneNumberFormat(Context context, String phone) {
        if (isEmpty(phone)) {
            toast(context, "bjmgf_sdk_register_dialog_phoneNumberNullStr");
            return false;
        }
        if (!PHONE.matcher(phone.trim()).matches()) {
            toast(context, "bjmgf_sdk_register_dialog_phoneNumberErrorStr");
            return false;
        }
        return true;
    }

    public static boolean checkAccountValid(Context context, String account) {
        if (isEmpty(account)) {
            toast(context, "bjmgf_sdk_login_dialog_accountInputHintStr");
            return false;
        }
        if (!ACCOUNT.matcher(account).matches()) {
            toast(context, "bjmgf_sdk_register_account_rule");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordValid(Context context, String password) {
        if (isEmpty(password)) {
            toast(context, "bjmgf_sdk_login_dialog_passwordInputHintStr");
            return false;
        }
        if (!PASSWORD.matcher(password).matches()) {
            toast(context, "bjmgf_sdk_register_password_rule");
            return false;
        }
        return true;
    }

    /** The bind pages' check: a name, and an ID number that passes every rule. */
    public static boolean checkIDInfoOld(Context context, String name, String idNumber) {
        if (isEmpty(name)) {
            toast(context, "bjmgf_sdk_auth_input_name");
            return false;
        }
        if (isEmpty(idNumber)) {
            toast(context, "bjmgf_sdk_auth_input_idcard");
            return false;
        }
        if (!BJMGFSDKTools.getInstance().checkIdCardLegalAll(idNumber)) {
            toast(context, "bjmgf_sdk_dock_bind_idcard_warn_numberinv");
            return false;
        }
        return true;
    }

    /** The real-name page's check: as checkIDInfoOld, and the name must be a real name. */
    public static boolean checkIDInfo(Context context, String name, String idNumber) {
        if (!isEmpty(name) && !REALNAME_REG.matcher(name).matches() && !REALNAME_REG2.matcher(name).matches()) {
            toast(context, "bjmgf_sdk_auth_name_invalid");
            return false;
        }
        return checkIDInfoOld(context, name, idNumber);
    }

    public static String getString(Context context, String name) {
        return context.getString(ReflectResourceId.getStringId(context, name));
    }

    private static void toast(Context context, String name) {
        Toast.makeText(context, getString(context, name), Toast.LENGTH_SHORT).show();
    }
}
