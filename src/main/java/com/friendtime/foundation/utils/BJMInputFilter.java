/*
 * An input filter that drops every whitespace character from typed or pasted text.
 */
package com.friendtime.foundation.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps whitespace out of an account name.
 */
public class BJMInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // Returning null keeps the input unchanged; returning the rebuilt text, for example "ab"
        // for "a b", replaces it.
        return changed ? kept : null;
    }
}
