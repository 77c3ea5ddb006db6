/*
 * Keeps a single shared registry of activities keyed by caller-chosen names, so code can look them
 * up and finish groups of them at once. Activities enter through putActivity and leave through
 * removeActivity, closeAllActivity or closeAllActivityExceptOne. Every close method finishes
 * through finisActivity, which skips null or already finishing activities. The map is a plain
 * HashMap, so close order follows hash order, not registration order.
 */
package com.zaltador.bjsdk_mainland_new.app.tools;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;

public class ActivityManagerTools {
    private static ActivityManagerTools activityManagerTools = null;
    private HashMap<String, Activity> activityMap = null;

    private ActivityManagerTools() {
        this.activityMap = new HashMap<>();
    }

    public static synchronized ActivityManagerTools getInstance() {
        if (activityManagerTools == null) {
            activityManagerTools = new ActivityManagerTools();
        }
        return activityManagerTools;
    }

    /**
     * Putting an existing name replaces its activity and returns the previous one, or null if
     * there was none.
     */
    public Activity putActivity(String name, Activity activity) {
        return this.activityMap.put(name, activity);
    }

    public Activity getActivity(String name) {
        return this.activityMap.get(name);
    }

    public boolean isEmpty() {
        return this.activityMap.isEmpty();
    }

    public int size() {
        return this.activityMap.size();
    }

    public boolean containsName(String name) {
        return this.activityMap.containsKey(name);
    }

    public boolean containsActivity(Activity activity) {
        return this.activityMap.containsValue(activity);
    }

    public void closeAllActivity() {
        for (String name : this.activityMap.keySet()) {
            finisActivity(this.activityMap.get(name));
        }
        this.activityMap.clear();
    }

    /**
     * If name is not registered, the map ends up holding name mapped to null rather than being
     * empty.
     */
    public void closeAllActivityExceptOne(String name) {
        Set<String> names = this.activityMap.keySet();
        Activity activity = this.activityMap.get(name);
        for (String otherName : names) {
            if (!otherName.equals(name)) {
                finisActivity(this.activityMap.get(otherName));
            }
        }
        this.activityMap.clear();
        this.activityMap.put(name, activity);
    }

    /**
     * Finishes matching activities but leaves their entries in the map; a name matching several
     * substrings is skipped on later passes because isFinishing is then true.
     */
    public void closeActivityContainsSpecify(String[] contains) {
        for (String activityName : this.activityMap.keySet()) {
            for (String contain : contains) {
                if (activityName.contains(contain)) {
                    finisActivity(this.activityMap.get(activityName));
                }
            }
        }
    }

    public void removeActivity(String name) {
        this.activityMap.remove(name);
    }

    private final void finisActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Log.i("ActivityManagerTools", activity.getLocalClassName() + "been finished");
            activity.finish();
        }
    }
}
