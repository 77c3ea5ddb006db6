/*
 * Declares what an account-center screen offers beyond the base view: user, VIP and account
 * details, switching account, and found ID details.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.friendtime.foundation.bean.AccountInfo;

public interface IAccountCenterView extends IBaseView{
	
	public void showUserInfo();
	
	public void showUserVipInfo();
	
	public void switchAccount();
	
	public void showAccountInfo(AccountInfo accountInfo);
	
	public void findIDInfo(String realName ,String identity);
	
}
