package com.huawei.android.hms.app;

public final class R {
    private R() {}

    public static final class anim {
        public static final int hw_cloud_dialog_in = 2130771996;
        public static final int hw_cloud_dialog_out = 2130771997;

        private anim() {}
    }

    public static final class attr {
        public static final int HwCloudAlertDialogStyle = 2130903040;
        public static final int allowStacking = 2130903080;
        public static final int buttonIconDimen = 2130903153;
        public static final int buttonPanelSideLayout = 2130903154;
        public static final int layout = 2130903488;
        public static final int listItemLayout = 2130903563;
        public static final int listLayout = 2130903564;
        public static final int multiChoiceItemLayout = 2130903635;
        public static final int paddingBottomNoButtons = 2130903653;
        public static final int paddingTopNoTitle = 2130903659;
        public static final int showTitle = 2130903732;
        public static final int singleChoiceItemLayout = 2130903734;

        private attr() {}
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131034203;
        public static final int emui_color_gray_10 = 2131034204;
        public static final int emui_color_gray_7 = 2131034205;
        public static final int hw_cloud_dialog_bg = 2131034212;
        public static final int hw_cloud_dialog_button_error = 2131034213;
        public static final int hw_cloud_dialog_button_normal = 2131034214;
        public static final int hw_cloud_dialog_button_pressed = 2131034215;
        public static final int hw_cloud_dialog_button_strong = 2131034216;
        public static final int hw_cloud_dialog_button_strong_text_color = 2131034217;
        public static final int hw_cloud_dialog_button_text_color = 2131034218;
        public static final int hw_cloud_dialog_list_divider = 2131034219;
        public static final int hw_cloud_dialog_msg = 2131034220;
        public static final int hw_cloud_dialog_subtitle_text_color = 2131034221;
        public static final int hw_cloud_dialog_title_text_color = 2131034222;
        public static final int hw_cloud_watch_dialog_button_normal = 2131034223;
        public static final int hw_cloud_watch_dialog_button_pressed = 2131034224;
        public static final int hw_cloud_watch_dialog_button_text_color = 2131034225;
        public static final int upsdk_color_gray_1 = 2131034351;
        public static final int upsdk_color_gray_10 = 2131034352;
        public static final int upsdk_color_gray_7 = 2131034353;

        private color() {}
    }

    public static final class dimen {
        public static final int hw_cloud_alert_dialog_button_dimen = 2131099801;
        public static final int hw_cloud_dialog_button_corner_radius = 2131099802;
        public static final int hw_cloud_dialog_button_divider_height = 2131099803;
        public static final int hw_cloud_dialog_button_divider_width = 2131099804;
        public static final int hw_cloud_dialog_button_horizontal_divider_strong_width = 2131099805;
        public static final int hw_cloud_dialog_button_insert_dimen = 2131099806;
        public static final int hw_cloud_dialog_button_margin = 2131099807;
        public static final int hw_cloud_dialog_button_padding_dimen = 2131099808;
        public static final int hw_cloud_dialog_button_space_min = 2131099809;
        public static final int hw_cloud_dialog_button_text_size = 2131099810;
        public static final int hw_cloud_dialog_button_vertical_divider_bottom_height = 2131099811;
        public static final int hw_cloud_dialog_button_vertical_divider_height = 2131099812;
        public static final int hw_cloud_dialog_corner_radius = 2131099813;
        public static final int hw_cloud_dialog_item_text_size = 2131099814;
        public static final int hw_cloud_dialog_margin_bottom = 2131099815;
        public static final int hw_cloud_dialog_margin_end = 2131099816;
        public static final int hw_cloud_dialog_margin_start = 2131099817;
        public static final int hw_cloud_dialog_min_button_text_size = 2131099818;
        public static final int hw_cloud_dialog_msg_text_size = 2131099819;
        public static final int hw_cloud_dialog_preferred_padding = 2131099820;
        public static final int hw_cloud_dialog_space_dimen = 2131099821;
        public static final int hw_cloud_dialog_subtitle_text_size = 2131099822;
        public static final int hw_cloud_dialog_title_bottom_padding = 2131099823;
        public static final int hw_cloud_dialog_title_layout_max_height = 2131099824;
        public static final int hw_cloud_dialog_title_layout_min_height = 2131099825;
        public static final int hw_cloud_dialog_title_left_padding = 2131099826;
        public static final int hw_cloud_dialog_title_right_padding = 2131099827;
        public static final int hw_cloud_dialog_title_text_size = 2131099828;
        public static final int hw_cloud_dialog_title_top_padding = 2131099829;
        public static final int hw_cloud_list_padding_bottom_no_buttons = 2131099830;
        public static final int hw_cloud_list_padding_top_no_title = 2131099831;
        public static final int hw_cloud_list_preferred_item_padding_left = 2131099832;
        public static final int hw_cloud_list_preferred_item_padding_right = 2131099833;
        public static final int hw_cloud_listpreferred_item_height_small = 2131099834;
        public static final int hw_cloud_select_dialog_padding_start_material = 2131099835;
        public static final int upsdk_margin_l = 2131100086;
        public static final int upsdk_margin_m = 2131100087;
        public static final int upsdk_margin_xs = 2131100088;
        public static final int upsdk_master_body_2 = 2131100089;
        public static final int upsdk_master_subtitle = 2131100090;

        private dimen() {}
    }

    public static final class drawable {
        public static final int dialog_insert_bg = 2131165294;
        public static final int dialog_origin_shape = 2131165295;
        public static final int hms_core_icon = 2131165296;
        public static final int hw_cloud_dialog_bg = 2131165297;
        public static final int hw_cloud_dialog_button_bg = 2131165298;
        public static final int hw_cloud_dialog_button_bg_blue = 2131165299;
        public static final int hw_cloud_dialog_button_bg_without_insert = 2131165300;
        public static final int hw_cloud_dialog_button_bg_without_insert_blue = 2131165301;
        public static final int hw_cloud_dialog_button_normal = 2131165302;
        public static final int hw_cloud_dialog_button_normal_blue = 2131165303;
        public static final int hw_cloud_dialog_button_pressed = 2131165304;
        public static final int hw_cloud_dialog_button_pressed_blue = 2131165305;
        public static final int hw_cloud_dialog_divider = 2131165306;
        public static final int hw_cloud_dialog_insert = 2131165307;
        public static final int upsdk_cancel_bg = 2131165359;
        public static final int upsdk_cancel_normal = 2131165360;
        public static final int upsdk_cancel_pressed_bg = 2131165361;
        public static final int upsdk_third_download_bg = 2131165362;

        private drawable() {}
    }

    public static final class id {
        public static final int action = 2131230768;
        public static final int alertTitle = 2131230790;
        public static final int allsize_textview = 2131230793;
        public static final int appsize_textview = 2131230797;
        public static final int buttonPanel = 2131230811;
        public static final int button_container = 2131230812;
        public static final int cancel = 2131230813;
        public static final int cancel_bg = 2131230816;
        public static final int cancel_imageview = 2131230818;
        public static final int contentPanel = 2131230842;
        public static final int content_layout = 2131230843;
        public static final int content_textview = 2131230844;
        public static final int custom = 2131230849;
        public static final int customPanel = 2131230850;
        public static final int divider = 2131230870;
        public static final int download_info_progress = 2131230871;
        public static final int enable_service_text = 2131230884;
        public static final int hms_message_text = 2131230913;
        public static final int hms_progress_bar = 2131230914;
        public static final int hms_progress_text = 2131230915;
        public static final int install = 2131230936;
        public static final int message = 2131230977;
        public static final int name_layout = 2131231011;
        public static final int name_textview = 2131231012;
        public static final int parentPanel = 2131231028;
        public static final int scrollIndicatorDown = 2131231058;
        public static final int scrollIndicatorUp = 2131231059;
        public static final int scrollView = 2131231060;
        public static final int scroll_layout = 2131231061;
        public static final int select_dialog_listview = 2131231073;
        public static final int size_layout = 2131231081;
        public static final int spacer = 2131231089;
        public static final int subTitle = 2131231109;
        public static final int textSpacerNoButtons = 2131231128;
        public static final int textSpacerNoTitle = 2131231129;
        public static final int third_app_dl_progress_text = 2131231141;
        public static final int third_app_dl_progressbar = 2131231142;
        public static final int third_app_warn_text = 2131231143;
        public static final int title = 2131231145;
        public static final int titleDividerNoCustom = 2131231146;
        public static final int title_template = 2131231147;
        public static final int topPanel = 2131231150;
        public static final int update_dialog_button = 2131231165;
        public static final int version_layout = 2131231167;
        public static final int version_textview = 2131231168;

        private id() {}
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131427357;
        public static final int hms_download_progress = 2131427376;
        public static final int hms_installer_progress_dialog_watch = 2131427377;
        public static final int hms_installer_update_dialog_watch = 2131427378;
        public static final int hw_cloud_alert_dialog_button_bar_material = 2131427379;
        public static final int hw_cloud_alert_dialog_material = 2131427380;
        public static final int hw_cloud_alert_dialog_title_material = 2131427381;
        public static final int hw_cloud_select_dialog_item_material = 2131427382;
        public static final int hw_cloud_select_dialog_material = 2131427383;
        public static final int hw_cloud_select_dialog_multichoice_material = 2131427384;
        public static final int hw_cloud_select_dialog_singlechoice_material = 2131427385;
        public static final int upsdk_app_dl_progress_dialog = 2131427463;
        public static final int upsdk_ota_update_view = 2131427464;

        private layout() {}
    }

    public static final class string {
        public static final int ag_sdk_cbg_root = 2131623963;
        public static final int app_name = 2131624000;
        public static final int hms_abort = 2131624015;
        public static final int hms_abort_message = 2131624016;
        public static final int hms_apk_not_installed_hints = 2131624017;
        public static final int hms_bindfaildlg_message = 2131624018;
        public static final int hms_bindfaildlg_title = 2131624019;
        public static final int hms_cancel = 2131624020;
        public static final int hms_cancel_after_cancel = 2131624021;
        public static final int hms_cancel_install_message = 2131624022;
        public static final int hms_check_failure = 2131624023;
        public static final int hms_checking = 2131624024;
        public static final int hms_confirm = 2131624025;
        public static final int hms_download_failure = 2131624026;
        public static final int hms_download_no_space = 2131624027;
        public static final int hms_download_retry = 2131624028;
        public static final int hms_downloading_loading = 2131624029;
        public static final int hms_install = 2131624030;
        public static final int hms_install_after_cancel = 2131624031;
        public static final int hms_install_confirm_message = 2131624032;
        public static final int hms_install_message = 2131624033;
        public static final int hms_is_spoof = 2131624034;
        public static final int hms_retry = 2131624035;
        public static final int hms_spoof_hints = 2131624036;
        public static final int hms_update = 2131624037;
        public static final int hms_update_continue = 2131624038;
        public static final int hms_update_message = 2131624039;
        public static final int hms_update_message_new = 2131624040;
        public static final int hms_update_nettype = 2131624041;
        public static final int hms_update_title = 2131624042;
        public static final int hms_update_title_new = 2131624043;
        public static final int upsdk_app_download_info_new = 2131624104;
        public static final int upsdk_app_download_installing = 2131624105;
        public static final int upsdk_app_size = 2131624106;
        public static final int upsdk_app_version = 2131624107;
        public static final int upsdk_appstore_install = 2131624108;
        public static final int upsdk_cancel = 2131624109;
        public static final int upsdk_checking_update_prompt = 2131624110;
        public static final int upsdk_choice_update = 2131624111;
        public static final int upsdk_detail = 2131624112;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131624113;
        public static final int upsdk_mobile_dld_warn = 2131624114;
        public static final int upsdk_no_available_network_prompt_toast = 2131624115;
        public static final int upsdk_ota_app_name = 2131624116;
        public static final int upsdk_ota_cancel = 2131624117;
        public static final int upsdk_ota_force_cancel_new = 2131624118;
        public static final int upsdk_ota_notify_updatebtn = 2131624119;
        public static final int upsdk_ota_title = 2131624120;
        public static final int upsdk_storage_utils = 2131624121;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131624122;
        public static final int upsdk_third_app_dl_install_failed = 2131624123;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131624124;
        public static final int upsdk_update_check_no_new_version = 2131624125;

        private string() {}
    }

    public static final class style {
        public static final int Base_Translucent = 2131689708;
        public static final int HwCloudAlertDialog = 2131689713;
        public static final int HwCloudAlertDialogButton = 2131689714;
        public static final int HwCloudAlertDialogMessage = 2131689715;
        public static final int HwCloudAlertDialogSubTitle = 2131689716;
        public static final int HwCloudAlertDialogTitle = 2131689717;
        public static final int HwCloudDialogButtonStyle = 2131689718;
        public static final int HwCloudDialogWindowAnim = 2131689719;
        public static final int HwCloudListView = 2131689720;
        public static final int WatchDialog = 2131690016;

        private style() {}
    }

    public static final class styleable {
        public static final int HwCloudAlertDialog_buttonIconDimen = 0;
        public static final int HwCloudAlertDialog_buttonPanelSideLayout = 1;
        public static final int HwCloudAlertDialog_layout = 2;
        public static final int HwCloudAlertDialog_listItemLayout = 3;
        public static final int HwCloudAlertDialog_listLayout = 4;
        public static final int HwCloudAlertDialog_multiChoiceItemLayout = 5;
        public static final int HwCloudAlertDialog_showTitle = 6;
        public static final int HwCloudAlertDialog_singleChoiceItemLayout = 7;
        public static final int HwCloudButtonBarLayout_allowStacking = 0;
        public static final int HwCloudRecycleListView_paddingBottomNoButtons = 0;
        public static final int HwCloudRecycleListView_paddingTopNoTitle = 1;
        public static final int[] HwCloudAlertDialog = {2130903153, 2130903154, 2130903488, 2130903563, 2130903564, 2130903635, 2130903732, 2130903734};
        public static final int[] HwCloudButtonBarLayout = {2130903080};
        public static final int[] HwCloudRecycleListView = {2130903653, 2130903659};

        private styleable() {}
    }
}
