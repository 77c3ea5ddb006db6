/*
 * Starts an OBB check and takes a public key as text.
 */
package com.dratetor.router.protocol.function;

public interface ObbProtocol {
    void checkObb();

    void setPublicKey(String key);
}
