/*
 * Lets a view be told of success, or of failure with a message and an event code.
 */
package com.zaltador.bjsdk_mainland_new.ui;

public interface IBaseView {

	void showSuccess();
	
	void showError(String msg, int eventCode);
	
}
