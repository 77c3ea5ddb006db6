package com.friendtime.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen pages' edit field with a clear button.
 */
public class ClearEditTextFullScreen extends ClearEditText {

    public ClearEditTextFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
