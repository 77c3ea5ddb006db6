// Stand-in: Tencent XG push v4's XGPushTextMessage (a pass-through message); the code reads nothing from it.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
