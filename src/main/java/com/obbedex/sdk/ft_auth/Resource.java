/*
 * Names the auth module's resources as string constants, with one nested class per resource kind,
 * laid out like Android's R class. Only the string class holds entries. Each constant's value is
 * exactly its own field name, so the value carried at runtime is the resource name itself, not a
 * generated integer id.
 */
package com.obbedex.sdk.ft_auth;

public final class Resource {
    /**
     * Public no-argument constructor. The class has no instance state, so an instance carries
     * nothing.
     */
    public Resource() {
    }

    /**
     * The drawable and id classes are empty. A new entry here would follow the same rule as the
     * string class: the value equals the field name.
     */
    public static final class drawable {
    }

    public static final class id {
    }

    /**
     * Every entry follows the rule value equals field name, all prefixed ft_auth_. If a value
     * differs from its field name, the field points at a different resource than its name
     * suggests.
     */
    public static final class string {
        public static final String ft_auth_bind_phone_tips_content = "ft_auth_bind_phone_tips_content";
        public static final String ft_auth_bind_phone_tips_ok = "ft_auth_bind_phone_tips_ok";
        public static final String ft_auth_charge_big_money_warn1 = "ft_auth_charge_big_money_warn1";
        public static final String ft_auth_charge_big_money_warn2 = "ft_auth_charge_big_money_warn2";
        public static final String ft_auth_charge_big_money_warn3 = "ft_auth_charge_big_money_warn3";
        public static final String ft_auth_charge_get_info_failed = "ft_auth_charge_get_info_failed";
        public static final String ft_auth_charge_nct_warn1 = "ft_auth_charge_nct_warn1";
        public static final String ft_auth_charge_nct_warn2 = "ft_auth_charge_nct_warn2";
        public static final String ft_auth_charge_tourist_warn1 = "ft_auth_charge_tourist_warn1";
        public static final String ft_auth_charge_tourist_warn2 = "ft_auth_charge_tourist_warn2";

        public static final String ft_auth_cnt_error_invalid_idnumber = "ft_auth_cnt_error_invalid_idnumber";
        public static final String ft_auth_cnt_error_not_match_idnumber = "ft_auth_cnt_error_not_match_idnumber";

        public static final String ft_auth_dock_dialog_btn_cancel_str = "ft_auth_dock_dialog_btn_cancel_str";
        public static final String ft_auth_dock_dialog_btn_ok_str = "ft_auth_dock_dialog_btn_ok_str";
        /**
         * Mixed case is kept in these names. A value must match the resource name character for
         * character, case and spelling included, so change both sides together or not at all.
         */
        public static final String ft_auth_floatWindow_accountManager_changeAccountdStr = "ft_auth_floatWindow_accountManager_changeAccountdStr";
        public static final String ft_auth_floatWindow_accountManager_enAuthentStr = "ft_auth_floatWindow_accountManager_enAuthentStr";
        public static final String ft_auth_in_review = "ft_auth_in_review";
        public static final String ft_auth_normal_auth_force = "ft_auth_normal_auth_force";
        public static final String ft_auth_normal_auth_not_force = "ft_auth_normal_auth_not_force";
        public static final String ft_auth_normal_try_force = "ft_auth_normal_try_force";
        public static final String ft_auth_normal_try_not_force = "ft_auth_normal_try_not_force";
        public static final String ft_auth_pay_warn_go_on = "ft_auth_pay_warn_go_on";
        public static final String ft_auth_rewirte_id_info = "ft_auth_rewirte_id_info";
        public static final String ft_auth_success = "ft_auth_success";
        public static final String ft_auth_warn_cancel = "ft_auth_warn_cancel";
        public static final String ft_auth_warn_ok_authent = "ft_auth_warn_ok_authent";
        public static final String ft_auth_warn_ok_try = "ft_auth_warn_ok_try";
        public static final String ft_auth_warn_title = "ft_auth_warn_title";
    }


    /**
     * The remaining nested classes are empty as well. No constants exist for styleables,
     * animations, arrays, colors, dimensions, layouts or styles.
     */
    public static final class styleable {
    }

    public static final class anim {
    }

    public static final class array {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class layout {
    }

    public static final class style {
    }
}
