package com.friendtime.sdkrule;

import android.content.Context;
import android.widget.Toast;

import com.zaltador.bjsdk_mainland_new.utils.StringUtility;

/**
 * The password rules: the register page's (StringUtility.checkPasswordValid), then a password may not
 * be the account name, nor one character repeated. A refusal is shown as a toast.
 */
public class AccountAndPassportRuleHelper {

    public static final AccountAndPassportRuleHelper INSTANCE = new AccountAndPassportRuleHelper();

    private AccountAndPassportRuleHelper() {
    }

    public boolean isPasswordAllowed(Context context, String account, String password) {
        if (!StringUtility.checkPasswordValid(context, password)) {
            return false;
        }
        String refusal = null;
        if (password.equalsIgnoreCase(account)) {
            refusal = "bjmgf_sdk_password_same_as_account";
        } else if (!password.isEmpty() && password.replace(password.substring(0, 1), "").isEmpty()) {
            refusal = "bjmgf_sdk_password_too_simple";
        }
        if (refusal != null) {
            Toast.makeText(context, context.getResources().getIdentifier(refusal, "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
