package com.friendtime.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen pages' password field with its show/hide box.
 */
public class EditTextWithVisPwdFullScreen extends EditTextWithVisPwd {

    public EditTextWithVisPwdFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
