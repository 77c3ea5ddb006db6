package com.obbedex.sdk.ft_auth;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int ft_auth_warn_title = 2130903865;
        public static final int ft_auth_pay_warn_go_on = 2130903859;
        public static final int ft_auth_charge_nct_warn1 = 2130903844;
        public static final int ft_auth_charge_nct_warn2 = 2130903845;
        public static final int ft_auth_warn_ok_authent = 2130903863;
        public static final int ft_auth_warn_cancel = 2130903862;
        public static final int ft_auth_in_review = 2130903854;
        public static final int ft_auth_warn_ok_try = 2130903864;
        public static final int ft_auth_charge_tourist_warn1 = 2130903846;
        public static final int ft_auth_normal_try_force = 2130903857;
        public static final int ft_auth_normal_auth_force = 2130903855;
        public static final int ft_auth_normal_try_not_force = 2130903858;
        public static final int ft_auth_normal_auth_not_force = 2130903856;
        public static final int ft_auth_success = 2130903861;
        public static final int ft_auth_charge_tourist_warn2 = 2130903847;
        public static final int ft_auth_charge_big_money_warn1 = 2130903840;
        public static final int ft_auth_charge_big_money_warn2 = 2130903841;
        public static final int ft_auth_charge_big_money_warn3 = 2130903842;
        public static final int ft_auth_floatWindow_accountManager_changeAccountdStr = 2130903852;
        public static final int ft_auth_floatWindow_accountManager_enAuthentStr = 2130903853;
        public static final int ft_auth_charge_get_info_failed = 2130903843;
        public static final int ft_auth_rewirte_id_info = 2130903860;
        public static final int ft_auth_cnt_error_not_match_idnumber = 2130903849;
        public static final int ft_auth_cnt_error_invalid_idnumber = 2130903848;
        public static final int ft_auth_dock_dialog_btn_ok_str = 2130903851;
        public static final int ft_auth_dock_dialog_btn_cancel_str = 2130903850;
        public static final int ft_auth_bind_phone_tips_content = 2130903838;
        public static final int ft_auth_bind_phone_tips_ok = 2130903839;

        private string() {}
    }

}
