/*
 * Login-related int codes 1 to 3. They share their numeric values with the dialog codes in
 * AuthConstants.
 */
package com.obbedex.sdk.ft_auth.Config;

public class Constant {

    public static final int LOGIN_SHOW_TRY_CHANGE =0x01;
    public static final int LOGIN_SHOW_AUTH =0x02;
    public static final int LOGIN_BIND_PHONE =0x03;


    }
