// Stand-in: the Meizu push SDK's UnRegisterStatus; the code reads nothing from it.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
