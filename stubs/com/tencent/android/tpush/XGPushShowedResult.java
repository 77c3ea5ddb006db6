// Stand-in: Tencent XG push v4's XGPushShowedResult (a notification shown); the code reads nothing from it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
