/*
 * The log sink the debugger writes to, one method per level.
 */
package com.dratetor.router.internal;

public interface Logger {
    void info(String message);

    void debug(String message);
}
