/*
 * Gates the router's log messages on a switch that starts off, and sends them to a replaceable
 * logger that is the Android log by default.
 */
package com.dratetor.router.internal;

/**
 * The router's log. A message with arguments is a format when it holds a '%'; otherwise the
 * arguments follow it, separated by spaces.
 */
public class Debugger {

    private static Logger logger = DefaultLogger.INSTANCE;
    private static boolean enableLog;

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void i(String message, Object... args) {
        // Until setEnableLog(true) a message is dropped before any formatting work is done.
        if (enableLog) {
            logger.info(text(message, args));
        }
    }

    public static void d(String message, Object... args) {
        if (enableLog) {
            logger.debug(text(message, args));
        }
    }

    /**
     * Example: ("count", 3, "x") gives "count 3 x", ("n=%d", 3) gives "n=3", and a null message
     * with no arguments gives "null".
     */
    private static String text(String message, Object... args) {
        if (args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.contains("%")) {
            return String.format(message, args);
        }
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
