package com.zaltador.bjm_plugin_dmp;

public final class R {

    public static final class color {
        public static final int colorBackground = 2131296382;

        private color() {
        }
    }

    public static final class id {
        public static final int ft_tipsdialog_divide_ngandpt = 2131428150;
        public static final int ft_tipsdialog_no_back_content = 2131428151;
        public static final int ft_tipsdialog_no_back_message = 2131428152;
        public static final int ft_tipsdialog_no_back_negativeButton = 2131428153;
        public static final int ft_tipsdialog_no_back_positiveButton = 2131428154;
        public static final int ft_tipsdialog_no_back_title = 2131428155;

        private id() {
        }
    }

    public static final class layout {
        public static final int ft_tipsdialog_base_dialog = 2131558574;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2130903040;
        public static final int cn_exit_cancel = 2130903710;
        public static final int cn_exit_confirm = 2130903711;
        public static final int cn_exit_message = 2130903712;
        public static final int cn_exit_title = 2130903713;
        public static final int kr_before_permission_button_ok = 2130904323;
        public static final int kr_before_permission_msg = 2130904324;
        public static final int kr_before_permission_title = 2130904325;
        public static final int kr_exit_cancel = 2130904338;
        public static final int kr_exit_confirm = 2130904339;
        public static final int kr_exit_message = 2130904340;
        public static final int kr_exit_title = 2130904341;
        public static final int kr_over_permission_button_cancel = 2130904354;
        public static final int kr_over_permission_button_setting = 2130904355;
        public static final int kr_over_permission_msg = 2130904356;
        public static final int kr_over_permission_title = 2130904357;
        public static final int permission_msg_ja = 2130904405;
        public static final int permission_msg_ko = 2130904406;
        public static final int permission_msg_th = 2130904407;
        public static final int permission_msg_tw = 2130904408;
        public static final int permission_msg_us = 2130904409;
        public static final int permission_msg_vi = 2130904410;
        public static final int permission_msg_zh = 2130904411;
        public static final int roundtable_version = 2130904429;
        public static final int th_exit_cancel = 2130904500;
        public static final int th_exit_confirm = 2130904501;
        public static final int th_exit_message = 2130904502;
        public static final int th_exit_title = 2130904503;
        public static final int tw_exit_cancel = 2130904555;
        public static final int tw_exit_confirm = 2130904556;
        public static final int tw_exit_message = 2130904557;
        public static final int tw_exit_title = 2130904558;
        public static final int us_exit_cancel = 2130904619;
        public static final int us_exit_confirm = 2130904620;
        public static final int us_exit_message = 2130904621;
        public static final int us_exit_title = 2130904622;
        public static final int vn_exit_cancel = 2130904686;
        public static final int vn_exit_confirm = 2130904687;
        public static final int vn_exit_message = 2130904688;
        public static final int vn_exit_title = 2130904689;

        private string() {
        }
    }

    public static final class style {
        public static final int common_theme = 2130968999;
        public static final int ft_tipsdialog_basestyle_Dialog = 2130969002;
        public static final int roundtable_splashDialog = 2130969004;

        private style() {
        }
    }

    private R() {
    }
}
