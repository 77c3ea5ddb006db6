package sdk.proxy.component.obb;

/**
 * auto generated class
 */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int notify_panel_notification_icon_bg = 2130837944;
    }

    public static final class id {
        private id() {}
        public static final int appIcon = 2131427372;
        public static final int progress_bar = 2131428226;
        public static final int progress_bar_frame = 2131428227;
        public static final int description = 2131427930;
        public static final int title = 2131428296;
        public static final int time_remaining = 2131428294;
        public static final int progress_text = 2131428230;
        public static final int notificationLayout = 2131428212;
    }

    public static final class layout {
        private layout() {}
        public static final int status_bar_ongoing_event_progress_bar = 2131558608;
    }

    public static final class string {
        private string() {}
        public static final int notification_download_complete = 2130904394;
        public static final int notification_download_failed = 2130904395;
        public static final int time_remaining_notification = 2130904539;
        public static final int time_remaining = 2130904538;
        public static final int kilobytes_per_second = 2130904313;
        public static final int state_idle = 2130904463;
        public static final int state_fetching_url = 2130904462;
        public static final int state_connecting = 2130904455;
        public static final int state_completed = 2130904454;
        public static final int state_paused_network_setup_failure = 2130904465;
        public static final int state_paused_by_request = 2130904464;
        public static final int state_paused_wifi_disabled = 2130904469;
        public static final int state_paused_wifi_unavailable = 2130904470;
        public static final int state_paused_roaming = 2130904467;
        public static final int state_paused_network_unavailable = 2130904466;
        public static final int state_paused_sdcard_unavailable = 2130904468;
        public static final int state_failed = 2130904457;
        public static final int state_failed_fetching_url = 2130904459;
        public static final int state_failed_sdcard_full = 2130904460;
        public static final int state_failed_cancelled = 2130904458;
        public static final int state_failed_unlicensed = 2130904461;
        public static final int state_downloading = 2130904456;
        public static final int state_unknown = 2130904471;
        public static final int en_connecting = 2130903775;
        public static final int en_downloading = 2130903777;
        public static final int en_completed = 2130903774;
        public static final int en_paused_by_request = 2130903792;
        public static final int en_paused_need_cellular_permission = 2130903793;
        public static final int en_paused_wifi_disabled_need_cellular_permission = 2130903798;
        public static final int en_paused_network_setup_failure = 2130903794;
        public static final int en_paused_network_unavailable = 2130903795;
        public static final int en_paused_sdcard_unavailable = 2130903797;
        public static final int en_paused_roaming = 2130903796;
        public static final int en_failed = 2130903780;
        public static final int en_failed_sdcard_full = 2130903783;
        public static final int en_failed_cancel = 2130903781;
        public static final int en_failed_unlicensed = 2130903784;
        public static final int en_fetch_url = 2130903785;
        public static final int en_failed_fetching_url = 2130903782;
        public static final int kr_connecting = 2130904333;
        public static final int kr_downloading = 2130904335;
        public static final int kr_completed = 2130904332;
        public static final int kr_paused_by_request = 2130904358;
        public static final int kr_paused_need_cellular_permission = 2130904359;
        public static final int kr_paused_wifi_disabled_need_cellular_permission = 2130904364;
        public static final int kr_paused_network_setup_failure = 2130904360;
        public static final int kr_paused_network_unavailable = 2130904361;
        public static final int kr_paused_sdcard_unavailable = 2130904363;
        public static final int kr_paused_roaming = 2130904362;
        public static final int kr_failed = 2130904342;
        public static final int kr_failed_sdcard_full = 2130904345;
        public static final int kr_failed_cancel = 2130904343;
        public static final int kr_failed_unlicensed = 2130904346;
        public static final int kr_fetch_url = 2130904347;
        public static final int kr_failed_fetching_url = 2130904344;
        public static final int tw_connecting = 2130904550;
        public static final int tw_downloading = 2130904552;
        public static final int tw_completed = 2130904549;
        public static final int tw_paused_by_request = 2130904571;
        public static final int tw_paused_need_cellular_permission = 2130904572;
        public static final int tw_paused_wifi_disabled_need_cellular_permission = 2130904577;
        public static final int tw_paused_network_setup_failure = 2130904573;
        public static final int tw_paused_network_unavailable = 2130904574;
        public static final int tw_paused_sdcard_unavailable = 2130904576;
        public static final int tw_paused_roaming = 2130904575;
        public static final int tw_failed = 2130904559;
        public static final int tw_failed_sdcard_full = 2130904562;
        public static final int tw_failed_cancel = 2130904560;
        public static final int tw_failed_unlicensed = 2130904563;
        public static final int tw_fetch_url = 2130904564;
        public static final int tw_failed_fetching_url = 2130904561;
        public static final int us_connecting = 2130904614;
        public static final int us_downloading = 2130904616;
        public static final int us_completed = 2130904613;
        public static final int us_paused_by_request = 2130904635;
        public static final int us_paused_need_cellular_permission = 2130904636;
        public static final int us_paused_wifi_disabled_need_cellular_permission = 2130904641;
        public static final int us_paused_network_setup_failure = 2130904637;
        public static final int us_paused_network_unavailable = 2130904638;
        public static final int us_paused_sdcard_unavailable = 2130904640;
        public static final int us_paused_roaming = 2130904639;
        public static final int us_failed = 2130904623;
        public static final int us_failed_sdcard_full = 2130904626;
        public static final int us_failed_cancel = 2130904624;
        public static final int us_failed_unlicensed = 2130904627;
        public static final int us_fetch_url = 2130904628;
        public static final int us_failed_fetching_url = 2130904625;
        public static final int th_connecting = 2130904498;
        public static final int th_downloading = 2130904499;
        public static final int th_paused_by_request = 2130904510;
        public static final int th_paused_need_cellular_permission = 2130904511;
        public static final int th_paused_wifi_disabled_need_cellular_permission = 2130904516;
        public static final int th_paused_network_setup_failure = 2130904512;
        public static final int th_paused_network_unavailable = 2130904513;
        public static final int th_paused_sdcard_unavailable = 2130904515;
        public static final int th_paused_roaming = 2130904514;
        public static final int th_failed = 2130904504;
        public static final int th_failed_sdcard_full = 2130904507;
        public static final int th_failed_cancel = 2130904505;
        public static final int th_failed_unlicensed = 2130904508;
        public static final int th_fetch_url = 2130904509;
        public static final int th_failed_fetching_url = 2130904506;
        public static final int vn_connecting = 2130904684;
        public static final int vn_downloading = 2130904685;
        public static final int vn_completed = 2130904683;
        public static final int vn_paused_by_request = 2130904696;
        public static final int vn_paused_need_cellular_permission = 2130904697;
        public static final int vn_paused_wifi_disabled_need_cellular_permission = 2130904702;
        public static final int vn_paused_network_setup_failure = 2130904698;
        public static final int vn_paused_roaming = 2130904700;
        public static final int vn_paused_network_unavailable = 2130904699;
        public static final int vn_paused_sdcard_unavailable = 2130904701;
        public static final int vn_failed = 2130904690;
        public static final int vn_failed_sdcard_full = 2130904693;
        public static final int vn_failed_cancel = 2130904691;
        public static final int vn_failed_unlicensed = 2130904694;
        public static final int vn_failed_fetching_url = 2130904692;
        public static final int vn_fetch_url = 2130904695;
        public static final int cn_completed = 2130903703;
        public static final int cn_connecting = 2130903704;
        public static final int cn_downloading = 2130903706;
        public static final int cn_paused_by_request = 2130903726;
        public static final int cn_paused_need_cellular_permission = 2130903727;
        public static final int cn_paused_wifi_disabled_need_cellular_permission = 2130903732;
        public static final int cn_paused_network_setup_failure = 2130903728;
        public static final int cn_paused_network_unavailable = 2130903729;
        public static final int cn_paused_sdcard_unavailable = 2130903731;
        public static final int cn_paused_roaming = 2130903730;
        public static final int cn_failed = 2130903714;
        public static final int cn_failed_sdcard_full = 2130903717;
        public static final int cn_failed_cancel = 2130903715;
        public static final int cn_failed_unlicensed = 2130903718;
        public static final int cn_fetch_url = 2130903719;
        public static final int cn_failed_fetching_url = 2130903716;
    }

    public static final class style {
        private style() {}
        public static final int NotificationText = 2130968757;
        public static final int NotificationTextSecondary = 2130968758;
        public static final int NotificationTextShadow = 2130968759;
        public static final int NotificationTitle = 2130968760;
        public static final int ButtonBackground = 2130968750;
    }

}
