/*
 * Adds two hooks to ClearEditText by listening on its inner EditText. One hook turns focus gained
 * or lost into hasFocus or lostFocus. The other passes all three TextWatcher steps on with their
 * arguments. This watcher is added next to the one that toggles the clear button, and both of them
 * run.
 */
package com.friendtime.foundation.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

/**
 * The edit field with a clear button that also tells its owner of focus changes and of each text
 * change.
 */
public class ClearEditTextAccHint extends ClearEditText {

    public interface OnFocusChange {
        void lostFocus();

        void hasFocus();
    }

    public interface OnTextChangeWithParam {
        void onTextChange(CharSequence s, int start, int before, int count);

        void beforeTextChange(CharSequence s, int start, int count, int after);

        void afterTextChange(Editable s);
    }

    public ClearEditTextAccHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusChange(final OnFocusChange onFocusChange) {
        // Setting a focus listener replaces any earlier one, so only the last OnFocusChange passed
        // in is told.
        getEdit().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                if (focused) {
                    onFocusChange.hasFocus();
                } else {
                    onFocusChange.lostFocus();
                }
            }
        });
    }

    public void setOnTextChangeWithParam(final OnTextChangeWithParam onTextChange) {
        // Watchers accumulate rather than replace, so calling this twice makes both callbacks
        // receive every change.
        getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                onTextChange.beforeTextChange(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChange.onTextChange(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextChange.afterTextChange(s);
            }
        });
    }
}
