/*
 * The verb handed to HttpUtility.execute; initSdk uses POST.
 */
package com.obbedex.http.config;

public enum HttpMethod {
    GET, POST
}
