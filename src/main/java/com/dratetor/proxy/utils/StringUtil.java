package com.dratetor.proxy.utils;

/**
 * Text checks. Callers trim first where blanks count as empty.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
