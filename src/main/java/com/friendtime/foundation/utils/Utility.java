package com.friendtime.foundation.utils;

import android.content.Context;
import android.view.View;

public class Utility {

    /** The string resource of that name. */
    public static String getString(String name, Context context) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** The view's measured width and height, measured unbounded. */
    public static int[] getViewSize(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
