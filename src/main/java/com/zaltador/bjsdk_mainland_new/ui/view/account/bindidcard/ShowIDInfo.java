/*
 * Read-only page that shows the real name and ID number it was opened with, plus a hint containing
 * the current public number. The values come from the page parameters under the keys realName and
 * identity, so the code that opens this page must put both there as strings. Back simply returns
 * to the previous page.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.bindidcard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.Utility;

public class ShowIDInfo extends BaseActivityPage{
	
	private final String TAG = ShowIDInfo.class.getSimpleName();
	private TextView showIdName;
	private TextView showIdNumber;
	private RelativeLayout mBackLayout = null;
	
	private String idName = "";
	private String idNumber = "";
	
	private TextView mDesc;
	
	private IAccountCenterPresenter iAccountCenterPresenter;
	
	public ShowIDInfo(Context context, PageManager manager, BJMGFActivity activity) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_showidinfo"),context, manager,activity);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void setView() {
		showIdName = (TextView) getView("bjmgf_sdk_idinfo_name");
		showIdNumber = (TextView) getView("bjmgf_sdk_idinfo_number");
		mDesc = (TextView) getView("bjmgf_sdk_show_id_info_desc");
		
		mDesc.setText(String.format(Utility.getString("bjmgf_sdk_findidinfo_alert", context), BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)));
		// Each value is cast to String, so a parameter of another type throws ClassCastException;
		// the empty defaults above are replaced by whatever the parameters hold under these keys.
		idName = (String) getParams().get("realName");
		idNumber = (String) getParams().get("identity");
		
		showIdName.setText(idName);
		showIdNumber.setText(idNumber);
	}

	@Override
	public void onCreateView(View rootView) {
		mBackLayout = (RelativeLayout) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindphone_navigationLlId"));
		mBackLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// There is no fallback when no previous page exists, unlike the binding pages,
				// which quit in that case.
				manager.previousPage();
			}
		});
		super.onCreateView(rootView);
	}
}
