package com.friendtime.foundation.utils;

import android.content.Context;

/**
 * The app's resources by name; styleables through the app's generated R class.
 */
public class ReflectResourcer {

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int getDimenId(Context context, String name) {
        return id(context, name, "dimen");
    }

    public static int getColorId(Context context, String name) {
        return id(context, name, "color");
    }

    /** The attribute ids of the styleable, or null when the app has none of that name. */
    public static int[] getStyleableArray(Context context, String name) {
        return (int[]) styleable(context, name);
    }

    /** The index of a styleable's attribute ("<styleable>_<attr>"), 0 when there is none. */
    public static int getStyleable(Context context, String name) {
        Object index = styleable(context, name);
        return index == null ? 0 : (Integer) index;
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static Object styleable(Context context, String name) {
        try {
            return Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
