/*
 * Reads a uuid, an app id and a token as strings.
 */
package com.dratetor.router.protocol.function;

public interface HwyProtocol {
    String uuid();

    String appid();

    String token();
}
