// Stand-in: Tencent XG push v4's XGPushRegisterResult (a registration's result); the code reads nothing from it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
