package com.GF.framework;

/**
 * 软键盘高度变化通知接口类
 * <p/>
 * 可以监听到软键盘高度变化信息
 */
public interface KeyboardHeightObserver {

	/**
	 * 软键盘高度变化回调函数
	 *
	 * @param height      软键盘高度
	 * @param orientation 当前屏幕方向
	 */
	void onKeyboardHeightChanged(int height, int orientation);

}
