/*
 * Entry point, kept as one shared instance, for trial-account and real-name authentication prompts
 * raised from the game, at login and before a charge. initAuthCallBack has to run first: it stores
 * the context and AuthCallBack that dialog buttons, findAuthInfo and showNetExceptionView use.
 * Each show method checks InfoUtil trial status and CertificationUtil settings, then either calls
 * AuthCallBack directly or opens an AuthUtil or TipsDialogUtil dialog whose buttons call it. For
 * charges, showDialogFromCharge saves the product name, price and PayCallBack on the instance. It
 * then either starts an AuthPresenterImpl, passing itself as the IAuthInfo listener, or shows the
 * charge warning at once.
 */
package com.obbedex.sdk.ft_auth;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.StringUtility;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.utils.Utility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.obbedex.sdk.ft_auth.Config.AuthConstants;
import com.obbedex.sdk.ft_auth.Config.Constant;
import com.obbedex.sdk.ft_auth.presenter.AuthPresenterImpl;
import com.obbedex.sdk.ft_auth.util.AuthUtil;
import com.obbedex.sdk.ft_auth.util.CertificationUtil;
import com.obbedex.sdk.ft_auth.util.InfoUtil;
import com.obbedex.sdk.ft_auth.util.ParamUtil;

import java.util.Map;

public class AuthApi implements IAuthInfo{
	private final String TAG = AuthApi.class.getSimpleName();
    /**
     * Set only by initAuthCallBack; findAuthInfo and showNetExceptionView receive no context of
     * their own and use this one.
     */
    private Context context;
    private AuthCallBack authCallBack;
	/**
	 * These three are written by showDialogFromCharge and read back in findAuthInfo, so a newer
	 * charge overwrites an earlier one's values.
	 */
	private PayCallBack payCallBack;
    private static AuthApi authApi;
    private String productName;
    private int chargeWarnProducttPrice;
    
    private AuthApi() {}
    
    /**
     * Has to be called before any dialog button fires; every button path dereferences
     * authCallBack.
     */
    public void initAuthCallBack(Context context, AuthCallBack callBack) {
    	this.context = context;
    	this.authCallBack = callBack;
    }
    
    public static AuthApi getInstance() {
    	if (authApi == null) {
			synchronized (AuthUtil.class) {
				if (authApi == null) {
					authApi = new AuthApi();
				}
			}
		}
		return authApi;
    }
    
    /**
     * display the dialog while try play and change role
     * @param context
     */
	public void showTryChangeFromGame(final Context context, final String isAcquisition) {
		LogProxy.d(TAG, "showTryChangeFromGame: ");
		// Only trial accounts get this dialog; any other account returns with no effect.
		if (!InfoUtil.getInstance().isCurrUserTryPlay(context)) {
			return;
		}
		
		// isAcquisition must be non-null. "1" selects the forced dialog type and enables click
		// tracking, and any other value selects the non-forced type.
		final boolean acquisition = isAcquisition.equals("1");
		int type = acquisition ? AuthUtil.NORMAL_TRY_FORCE : AuthUtil.NORMAL_TRY_NOT_FORCE;
		if (acquisition) {
			AcquisitionTools.getInstance().
					collectAccountRegisterAndLoginClickEvent(context, 
							"DIALOG_SDK_TRYCHANGE", "", "");
		}
		AuthUtil.getInstance().showDialog(context, type, "DIALOG_SDK_TRYCHANGE", new TipsDialogUtil.ChoiceButton() {
			
			@Override
			public void postiveChoice() {
				// The positive button acts only in forced mode, logging LEFT and switching
				// account; in non-forced mode it makes no callback.
				if (acquisition) {
					AcquisitionTools.getInstance().
							collectAccountRegisterAndLoginClickEvent(context, 
									"DIALOG_SDK_TRYCHANGE", 
									"LEFT", "");
					authCallBack.doSwithAccount();
				}
			}
			
			@Override
			public void negativeChoice() {
				if (acquisition) {
					AcquisitionTools.getInstance().
							collectAccountRegisterAndLoginClickEvent(context, 
									"DIALOG_SDK_TRYCHANGE", 
									"RIGHT", "");
				}
				// The negative button always reaches doTryChange with the mode flag, while RIGHT
				// is logged only in forced mode.
				authCallBack.doTryChange(acquisition);
			}
		});
	}
	
    public void showAuthMiniFromGame(final Context context, final String isAcquisition) {
    	LogProxy.d(TAG, "showAuthMiniFromGame: ");
		// The opposite of showTryChangeFromGame: trial accounts get nothing here.
		if (InfoUtil.getInstance().isCurrUserTryPlay(context)) {
    		return;
    	}
		
		if (CertificationUtil.getInstance().isCertificationWithOutSwitch(context)) {
			final boolean acquisition = isAcquisition.equals("1");
			int type = acquisition ? AuthUtil.NORMAL_AUTH_FORCE : AuthUtil.NORMAL_AUTH_NOT_FORCE;
			// When getCurrentAuthState is false, authentication opens directly; when true, a
			// dialog comes first, and its negative button opens authentication while its positive
			// one switches account only in forced mode.
			if (!CertificationUtil.getInstance().getCurrentAuthState(context)) {
            	authCallBack.doAuthMini(acquisition, AuthConstants.DIALOG_FROM_GAME);
			} else {
				AuthUtil.getInstance().showDialog(context, CertificationUtil.getInstance().getAuthContentMsgType(type, acquisition), "DIALOG_SDK_REAL_AUTHENTICATE", new TipsDialogUtil.ChoiceButton() {
					
					@Override
					public void postiveChoice() {
						if (acquisition) {
							authCallBack.doSwithAccount();
						}
					}
					
					@Override
					public void negativeChoice() {
						authCallBack.doAuthMini(acquisition, AuthConstants.DIALOG_FROM_GAME);
					}
				});
			}
        } else {
            // With certification off, the player sees only a toast and no callback runs.
            ToastUtil.showMessage(context, Utility.getString("ft_auth_floatWindow_accountManager_enAuthentStr", context), true);
        }
    }
    
    @Deprecated
    public void showAuthFromGame(final Context context, final String isAcquisition) {
    	LogProxy.d(TAG, "showAuthFromGame: ");
    	if (InfoUtil.getInstance().isCurrUserTryPlay(context)) {
    		return;
    	}
    	
        if (CertificationUtil.getInstance().isCertificationWithOutSwitch(context)) {
			final boolean acquisition = isAcquisition.equals("1");
            int type = acquisition ? AuthUtil.NORMAL_AUTH_FORCE : AuthUtil.NORMAL_AUTH_NOT_FORCE;
            if (!CertificationUtil.getInstance().getCurrentAuthState(context)) {
            	authCallBack.doAuthMini(acquisition, AuthConstants.DIALOG_FROM_GAME);
			} else {
				AuthUtil.getInstance().showDialog(context, CertificationUtil.getInstance().getAuthContentMsgType(type, acquisition), "DIALOG_SDK_REAL_AUTHENTICATE", new TipsDialogUtil.ChoiceButton() {
					
					@Override
					public void postiveChoice() {
						if (acquisition) {
							authCallBack.doSwithAccount();
						}
					}
					
					@Override
					public void negativeChoice() {
						authCallBack.doAuthMini(acquisition, AuthConstants.DIALOG_FROM_GAME);
					}
				});
			}
        } else {
            ToastUtil.showMessage(context, Utility.getString("ft_auth_floatWindow_accountManager_enAuthentStr", context), true);
        }
    }
    
    /**
     * display the dialog while try play and change role
     * @param context
     */
	public void showDialogFromLevelChange(Context context, String currentrolelevel) throws NumberFormatException {
		// A null or empty level counts as 0, and a non-numeric one throws NumberFormatException
		// before any dialog. Trial accounts are checked first, so they never reach the
		// certification branch.
		int level = 0;
		LogProxy.i(TAG, currentrolelevel+"==currentrolelevel");
		if (!StringUtility.isEmpty(currentrolelevel)) {
			level = Integer.parseInt(currentrolelevel);
		}
		
		if (InfoUtil.getInstance().isCurrUserTryPlay(context)) { 
			AuthUtil.getInstance().showTryChange(context, level, authCallBack);
		} else if (CertificationUtil.getInstance().isCertificationWithOutSwitch(context)) {
			AuthUtil.getInstance().showCtChange(context, level, authCallBack);
		}
	}

    public void showDialogForLogin(Context context) {
        // The value from dealLoginDialog picks one of three dialogs, and any other value shows
        // nothing.
        switch (CertificationUtil.getInstance().dealLoginDialog(context)) {
            case Constant.LOGIN_SHOW_TRY_CHANGE:
                AuthUtil.getInstance().showTryDialogFromLogin(context, authCallBack);                
                break;
            case Constant.LOGIN_SHOW_AUTH:
                AuthUtil.getInstance().showAuthDialogFromLogin(context, authCallBack);
                break;
            case Constant.LOGIN_BIND_PHONE:
                AuthUtil.getInstance().showDialog(context, AuthUtil.BIND_PHONE_TIPS, "DIALOG_SDK_BIND_PHONE", new TipsDialogUtil.ChoiceButton() {
    				
    				@Override
    				public void postiveChoice() {
    				}
    				
    				@Override
    				public void negativeChoice() {
    					// In the bind-phone dialog only the negative button acts; the positive one
    					// makes no callback.
    					authCallBack.doBindPhone();
    				}
    			});
                break;
            default:
                break;
        }
    }
    
    /**
     * if auth to show the auth dialog from charge 
     * 1.not try account
     * 2.not authed account
     */
	public void showDialogFromCharge(Context context, String productName, int productPrice, float realMoney, String orderSerial, Map nameList, PayCallBack payCallBack){
		// Stored before branching so that findAuthInfo can later show the charge warning with
		// these same values.
		this.payCallBack = payCallBack;
		this.productName = productName;
		this.chargeWarnProducttPrice = productPrice;
		// The presenter runs only if all four hold: not a trial account, authType not "0",
		// authState "0" and the charge rule "1". Otherwise the charge warning shows at once.
		// realMoney is sent as String.valueOf, so 6.0f becomes "6.0".
		if (!InfoUtil.getInstance().isCurrUserTryPlay(context) &&
				!BaseSdkTools.getInstance().getCurrentPassPort().getAuthType().equals("0") &&
				BaseSdkTools.getInstance().getCurrentPassPort().getAuthState().equals("0") &&
            	ParamUtil.getInstance().getNctChargeWarnRule().equals("1")) {
			LogProxy.i(TAG, "should auth for charge");
			new AuthPresenterImpl(context, this, payCallBack).getAuthInfo(String.valueOf(realMoney), orderSerial, nameList);
        } else {
       		AuthUtil.getInstance().showChargeWarn(context, productName, productPrice, payCallBack, authCallBack);
        }
    }
	
	public void showWarnTipsForCharge(Context context, String realMoney, int productPrice, TipsDialogUtil.ChoiceButton choiceButton) {
		// When no warning is due, choiceButton.negativeChoice runs at once, so callers get the
		// same continuation as pressing the negative button.
		if (CertificationUtil.getInstance().isShowWarnTipsAmoutWarn(productPrice)) {
			// The message shows productPrice divided by InfoUtil.PAY_RATIO, then realMoney exactly
			// as the caller passed it.
			TipsDialogUtil.getInstance().showBaseDialog(context, AuthUtil.getInstance().getWarnTitle(context, AuthUtil.CHARGE_AMOUNT_WARN), 
					Utility.getString("ft_auth_charge_big_money_warn1", context) + 
					productPrice / InfoUtil.PAY_RATIO + 
					Utility.getString("ft_auth_charge_big_money_warn2", context) + 
					realMoney +  
					Utility.getString("ft_auth_charge_big_money_warn3", context), 
					AuthUtil.getInstance().getNegativeMsg(context, AuthUtil.CHARGE_AMOUNT_WARN), AuthUtil.getInstance().getPositiveMsg(context, AuthUtil.CHARGE_AMOUNT_WARN));
			// The wrapper forwards each button to the caller's choiceButton unchanged.
			TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
				
				@Override
				public void postiveChoice() {
					choiceButton.postiveChoice();
				}
				
				@Override
				public void negativeChoice() {
					choiceButton.negativeChoice();
				}
			});
		} else {
			choiceButton.negativeChoice();
		}
	}

	@Override
	public void showError(String rspInfo) {}

	@Override
	public void showSuccess() {}

	@Override
	public void findAuthInfo(String authState) {
		// Callback from the presenter started in showDialogFromCharge. authState is not
		// read. The positive button switches account; the negative reopens authentication with
		// paramType 2.
		if (CertificationUtil.getInstance().isCertificationWithOutSwitch(context, false)) {
			TipsDialogUtil.getInstance().showBaseDialog(context, Utility.getString("ft_auth_warn_title", context), 
					Utility.getString("ft_auth_charge_get_info_failed", context), 
					Utility.getString("ft_auth_rewirte_id_info", context), Utility.getString("ft_auth_floatWindow_accountManager_changeAccountdStr", context));
			TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
				
				@Override
				public void postiveChoice() {
					authCallBack.doSwithAccount();
				}
				
				@Override
				public void negativeChoice() {
					authCallBack.doAuthMini(true, AuthConstants.DIALOG_CHARGE);
				}
			});
		} else if (payCallBack != null){
			AuthUtil.getInstance().showChargeWarn(context, productName, chargeWarnProducttPrice, payCallBack, authCallBack);
		}
	}
	
	@Override
	public void showNetExceptionView() {
		// Uses the context stored by initAuthCallBack, not the one passed to showDialogFromCharge.
		ToastUtil.showMessage(context, Utility.getString("ft_foundation_sdk_netWorkErrorStr", context), true);
	}

	/**
	 * The host implements this interface; AuthApi calls it only from dialog buttons or after its
	 * own checks, never on its own schedule.
	 */
	public interface AuthCallBack {
		void doTryChange(boolean isAcquisition);
		void doAuth(boolean isAcquisition);
		/**
		 * @param paramType 1.login get auth 2.charge get auth 3.game go auth
		 */
		void doAuthMini(boolean isAcquisition, int paramType);
		void doBindPhone();
		void doSwithAccount();
    }
	
	/**
	 * Handed on to AuthPresenterImpl and AuthUtil.showChargeWarn; AuthApi never calls these
	 * methods itself.
	 */
	public interface PayCallBack {
		void doPay();
		void doCollection(String orderSerial, String name, String money, String payID);
    }
}
