/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier. Each
 * public getter only fixes the resource type ("layout", "id", "string", "drawable" or "style")
 * that it passes to getId.
 */
package com.zaltador.bjsdk_mainland_new.utils;

import android.content.Context;

/**
 * Resource ids by name; 0 when there is no such resource.
 */
public class ReflectResourceId {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
