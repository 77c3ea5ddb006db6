/*
 * Builds a horizontal row of a single-line password EditText and a CheckBox. Checking the box
 * switches the field to a visible-password input type, and unchecking it hides the password again.
 * A focus request on the row goes straight to the field.
 */
package com.friendtime.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A password field with a box that shows or hides the password.
 */
public class EditTextWithVisPwd extends LinearLayout {

    /**
     * The password variations take effect only when combined with the text class.
     */
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    private final EditText edit;

    public EditTextWithVisPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        edit = new EditText(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        edit.setHint(array.getText(0));
        array.recycle();
        edit.setSingleLine(true);
        // Starts hidden, which matches the box being unchecked at first.
        edit.setInputType(HIDDEN);
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        CheckBox visible = new CheckBox(context);
        visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                edit.setInputType(checked ? SHOWN : HIDDEN);
                // Puts the cursor after the last character, so typing continues at the end after
                // each toggle.
                edit.setSelection(edit.getText().length());
            }
        });
        addView(visible, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getEditText() {
        return edit.getText().toString();
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return edit.requestFocus(direction, previouslyFocusedRect);
    }
}
