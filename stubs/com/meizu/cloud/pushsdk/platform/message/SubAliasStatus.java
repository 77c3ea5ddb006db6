// Stand-in: the Meizu push SDK's SubAliasStatus; the code reads nothing from it.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
