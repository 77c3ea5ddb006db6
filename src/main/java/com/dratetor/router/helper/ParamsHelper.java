package com.dratetor.router.helper;

import com.dratetor.router.utils.Params;

/**
 * Reads sdk.xml settings, falling back to those read at install.
 */
public class ParamsHelper {

    public static Params defaultParams = new Params();

    public static String getSdkXmlProperty(Params params, String key) {
        String value = params.getString(key);
        return value.isEmpty() ? defaultParams.getString(key) : value;
    }
}
