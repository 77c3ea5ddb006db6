// Stand-in: the Meizu push SDK's PushSwitchStatus; the code reads nothing from it.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
