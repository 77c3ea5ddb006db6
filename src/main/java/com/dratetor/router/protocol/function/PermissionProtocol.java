/*
 * Asks whether the app holds the given permissions, as one boolean.
 */
package com.dratetor.router.protocol.function;

public interface PermissionProtocol {
    boolean hasSelfPermissions(String[] permissions);
}
