/*
 * Exposes a domain string and takes messages as Params.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.utils.Params;

public interface UniversalComponentProtocol {
    String getDomain();

    void sendMessage(Params params);
}
