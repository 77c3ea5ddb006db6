/*
 * Reads the saved-account preferences back as PassPort objects, parsed with fastjson, and orders
 * them newest sign-in first.
 */
package com.friendtime.foundation.utils;

import android.content.Context;

import com.friendtime.foundation.bean.PassPort;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AccountSharePUtils {

    public static Map<String, ?> getAll(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
    }

    /** The saved accounts, the last signed-in first; null when none is saved. */
    public static List<PassPort> getLocalAccountList(Context context) {
        List<PassPort> list = new ArrayList<>();
        // Each stored value is one passport JSON string keyed by uid, as AccountUtil writes it.
        for (Object json : getAll(context, AccountUtil.NAME).values()) {
            list.add(JSON.parseObject(String.valueOf(json), PassPort.class));
        }
        if (list.isEmpty()) {
            return null;
        }
        Collections.sort(list, new Comparator<PassPort>() {
            @Override
            public int compare(PassPort a, PassPort b) {
                // Comparing b before a sorts in descending order: times 200 and 100 put 200 first.
                return Long.compare(time(b), time(a));
            }
        });
        return list;
    }

    /**
     * A time that is null or not a number gives 0, so that account sorts behind every parsed time.
     */
    private static long time(PassPort passPort) {
        try {
            return Long.parseLong(passPort.getTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
