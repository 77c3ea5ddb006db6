// Stand-in: Tencent XG push v4's XGPushClickedResult (a notification the player clicked); the code reads nothing from it.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
