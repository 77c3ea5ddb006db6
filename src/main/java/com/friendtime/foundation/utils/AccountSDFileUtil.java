package com.friendtime.foundation.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

/**
 * The device's SDK info kept in a file (bjmgf_sdk_info), so that it outlives the preferences. The
 * uuid is made on first use and copied to the preference "uuid".
 */
public class AccountSDFileUtil {

    private static AccountSDFileUtil instance;

    public static synchronized AccountSDFileUtil getInstance() {
        if (instance == null) {
            instance = new AccountSDFileUtil();
        }
        return instance;
    }

    /** The stored value for the key, "" when none; "uuid" is made and stored when missing. */
    public synchronized String dealSDKInfo(Context context, String key) {
        File file = new File(context.getFilesDir(), "bjmgf_sdk_info");
        Properties info = new Properties();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                info.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String value = info.getProperty(key, "");
        if (value.isEmpty() && key.equals("uuid")) {
            value = UUID.randomUUID().toString();
            info.setProperty(key, value);
            try (FileOutputStream out = new FileOutputStream(file)) {
                info.store(out, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SpUtil.setStringValue(context, "uuid", value);
        }
        return value;
    }
}
