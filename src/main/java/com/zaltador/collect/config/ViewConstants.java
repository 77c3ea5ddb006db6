/*
 * String constants whose values equal their names. They cover help and close, and success or
 * failure for the generic, app-login and guest events.
 */
package com.zaltador.collect.config;

/**
 * Element names of the collected click events that are not a view's own id.
 */
public class ViewConstants {
    public static final String bjmgf_sdk_help = "bjmgf_sdk_help";
    public static final String bjmgf_sdk_closeId = "bjmgf_sdk_closeId";
    public static final String sdk_event_failure = "sdk_event_failure";
    public static final String sdk_event_success = "sdk_event_success";
    public static final String sdk_event_applogin_failure = "sdk_event_applogin_failure";
    public static final String sdk_event_applogin_success = "sdk_event_applogin_success";
    public static final String sdk_event_guest_failure = "sdk_event_guest_failure";
    public static final String sdk_event_guest_success = "sdk_event_guest_success";
}
