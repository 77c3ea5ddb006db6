// Stand-in: the Xiaomi MiPush client's command result (for "register" the arguments hold the regId); the code
// reads only its text.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

    public static final String COMMAND_REGISTER = "register";

    private final String command;
    private final long resultCode;
    private final String reason;
    private final List<String> commandArguments;

    public MiPushCommandMessage(String command, long resultCode, String reason, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
        this.commandArguments = commandArguments;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason
                + "}, commandArguments={" + commandArguments + "}";
    }
}
