/*
 * A checked exception whose message is "component not found : " followed by what was looked up.
 */
package com.dratetor.router.utils;

public class NotFoundComponentException extends Exception {

    public NotFoundComponentException(String what) {
        super("component not found : " + what);
    }

    public String getMsg() {
        return getMessage();
    }
}
