/*
 * Builds a horizontal row in code: a single-line EditText that takes the spare width, followed by
 * an image button. A text watcher shows the button while the field has text. A click on the button
 * empties the field, which runs the watcher again and hides the button. Subclasses add their own
 * listeners through getEdit.
 */
package com.friendtime.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An edit field with a clear button that shows while there is text. The layout's android:hint is
 * the field's hint.
 */
public class ClearEditText extends LinearLayout {

    private final EditText edit;
    private final ImageView clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        edit = new EditText(context);
        // Only android:hint is requested, so index 0 of the returned array is that attribute.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        edit.setHint(array.getText(0));
        // A TypedArray must be recycled once read.
        array.recycle();
        edit.setSingleLine(true);
        // Width 0 with weight 1 lets the field fill whatever space the clear button leaves.
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The field starts empty. setEditText with text later shows the button through the
        // watcher.
        clear.setVisibility(GONE);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public String getEditText() {
        return edit.getText().toString();
    }

    public void setEditText(String text) {
        edit.setText(text);
    }

    public EditText getEdit() {
        return edit;
    }
}
