package com.elbebex.sdk;

public final class R {

    public static final class anim {
        public static final int slide_in_right = 0x7f050086;
        public static final int slide_out_right = 0x7f05008b;
        public static final int slide_in_left = 0x7f050085;
        public static final int framework_dialog_enter = 0x7f050045;
        public static final int framework_dialog_exit = 0x7f050046;
        public static final int slide_out_left = 0x7f050089;
        public static final int wksdk_connect_bottom_in = 0x7f05008e;
        public static final int wksdk_connect_top_out = 0x7f050092;
        public static final int wksdk_connect_top_in = 0x7f050091;
        public static final int wksdk_connect_slide_right_out = 0x7f050090;
        public static final int wksdk_connect_slide_right_in = 0x7f05008f;
        public static final int wksdk_fragment_in = 0x7f050093;
        public static final int wksdk_fragment_out = 0x7f050094;
    }
    
    public static final class attr {
        public static final int state_single = 0x7f01018b;
        public static final int state_first = 0x7f01018c;
        public static final int state_middle = 0x7f01018d;
        public static final int state_last = 0x7f01018e;
        public static final int children_sequence_state = 0x7f01018f;
        public static final int bottomBright = 0x7f010089;
        public static final int topDark = 0x7f010083;
        public static final int topBright = 0x7f010087;
        public static final int fullBright = 0x7f010086;
        public static final int fullDark = 0x7f010082;
        public static final int centerDark = 0x7f010084;
        public static final int centerBright = 0x7f010088;
        public static final int bottomMedium = 0x7f01008a;
        public static final int centerMedium = 0x7f01008b;
        public static final int layout = 0x7f01008c;
        public static final int listLayout = 0x7f01008d;
        public static final int multiChoiceItemLayout = 0x7f01008e;
        public static final int singleChoiceItemLayout = 0x7f01008f;
        public static final int listItemLayout = 0x7f010090;
        public static final int progressLayout = 0x7f010091;
        public static final int horizontalProgressLayout = 0x7f010092;
        public static final int progressBar = 0x7f010115;
        public static final int progressBarMask = 0x7f010116;
        public static final int framework_version = 0x7f010117;
        public static final int framework_tabBarSize = 0x7f010118;
        public static final int framework_tabBarStyle = 0x7f010119;
        public static final int actionSheetBackground = 0x7f010073;
        public static final int cancelButtonBackground = 0x7f010074;
        public static final int otherButtonTopBackground = 0x7f010075;
        public static final int otherButtonMiddleBackground = 0x7f010076;
        public static final int otherButtonBottomBackground = 0x7f010077;
        public static final int otherButtonSingleBackground = 0x7f010078;
        public static final int cancelButtonTextColor = 0x7f010079;
        public static final int otherButtonTextColor = 0x7f01007a;
        public static final int actionSheetPadding = 0x7f01007b;
        public static final int otherButtonSpacing = 0x7f01007c;
        public static final int cancelButtonMarginTop = 0x7f01007d;
        public static final int actionSheetTextSize = 0x7f01007e;
        public static final int scaleRadio = 0x7f0101be;
        public static final int buttonFrame = 0x7f010256;
        public static final int buttonSlider = 0x7f010257;
        public static final int buttonSliderPressed = 0x7f010258;
        public static final int buttonOnDisable = 0x7f010259;
        public static final int buttonOffDisable = 0x7f01025a;
        public static final int buttonMask = 0x7f01025b;
        public static final int buttonBar = 0x7f01025c;
        public static final int buttonBarOff = 0x7f01025d;
        public static final int buttonBarOn = 0x7f01025e;
        
        public static final int alertDialogStyle = 0x7f010002;
        public static final int alertDialogCenterButtons = 0x7f010001;

        public static final int bottomDark = 0x7f010085;
        public static final int actionSheetStyle = 0x7f01007f;
        public static final int state_first_h = 0x7f010046;
        public static final int state_last_h = 0x7f010047;
        public static final int state_middle_h = 0x7f010048;
        public static final int state_single_h = 0x7f010049;
    }

    public static final class drawable {
        public static final int framework_popup_window_bg = 0x7f02026e;
        public static final int wksdk_more_connect = 0x7f0203e0;
        public static final int wksdk_more_connect_reddot = 0x7f0203e1;        
        public static final int framework_title_bar_back_button = 0x7f0202b1;
        public static final int framework_title_bar_close_button = 0x7f0202b9;
        public static final int framework_topbar_item_bg = 0x7f0202c7;
        public static final int framework_title_bar_back_button_normal = 0x7f0202b3;
        public static final int sqsjgj_ic_arrow = 0x7f020381;
        public static final int framework_actionbar_bg_dark = 0x7f020219;


        public static final int framework_arrow_right = 0x7f02021c;
        public static final int framework_arrow_right_n = 0x7f02021e;
        public static final int framework_btn_bg_negative_warn_single = 0x7f020228;
        public static final int framework_btn_bg_positive_warn_single = 0x7f020229;
        public static final int framework_btn_bg_single = 0x7f02022a;
        public static final int framework_btn_float_first_normal = 0x7f020233;
        public static final int framework_btn_float_first_pressed = 0x7f020234;
        public static final int framework_btn_float_last_normal = 0x7f020235;
        public static final int framework_btn_float_last_pressed = 0x7f020236;
        public static final int framework_btn_float_line = 0x7f020237;
        public static final int framework_btn_float_middle_normal = 0x7f020238;
        public static final int framework_btn_float_middle_pressed = 0x7f020239;
        public static final int framework_button_single_negative_warn_normal = 0x7f020256;
        public static final int framework_button_single_negative_warn_pressed = 0x7f020257;
        public static final int framework_button_single_normal = 0x7f020258;
        public static final int framework_button_single_positive_warn_normal = 0x7f020259;
        public static final int framework_button_single_positive_warn_pressed = 0x7f02025a;
        public static final int framework_button_single_pressed = 0x7f02025b;
        public static final int framework_dialog_btn_bg = 0x7f02025d;
        public static final int framework_dialog_btn_radio = 0x7f02025e;
        public static final int framework_dialog_btn_radio_off = 0x7f02025f;
        public static final int framework_dialog_btn_radio_on = 0x7f020260;
        public static final int framework_dialog_list_item_bg = 0x7f020261;
        public static final int framework_edit_text_bg = 0x7f020264;
        public static final int framework_list_popup_window_bg = 0x7f020268;
        public static final int framework_list_popup_window_bg_down = 0x7f020269;
        public static final int framework_list_view_item_bg = 0x7f02026b;
        public static final int framework_popup_window_bottom_bg = 0x7f02026f;
        public static final int framework_popup_window_top_bg = 0x7f020270;
        public static final int framework_preference_category_background = 0x7f020271;
        public static final int framework_preference_first_item_bg_normal = 0x7f020273;
        public static final int framework_preference_first_item_bg_pressed = 0x7f020274;
        public static final int framework_preference_item_middle_bg = 0x7f020278;
        public static final int framework_switch = 0x7f0202a2;
        public static final int framework_switch_turn_off = 0x7f0202a7;
        public static final int framework_switch_turn_on = 0x7f0202a8;
        public static final int framework_tab_bg = 0x7f0202aa;
        public static final int framework_tabbar_bg_normal = 0x7f0202ac;
        public static final int framework_tabbar_bg_pressed = 0x7f0202ad;
        public static final int framework_text_cursor_holo = 0x7f0202af;
        public static final int framework_title_bar_back_button_pressed = 0x7f0202b4;
        public static final int framework_title_bar_back_button_white = 0x7f0202b5;
        public static final int framework_title_bar_bg = 0x7f0202b7;
        public static final int framework_title_bar_bg_transparent = 0x7f0202b8;
        public static final int framework_title_bar_close_button_white = 0x7f0202be;
        public static final int framework_window_bg = 0x7f0202cd;
        public static final int show_password_button = 0x7f02034f;
        public static final int show_password_button_normal = 0x7f020350;
        public static final int show_password_button_selected = 0x7f020351;
        public static final int wifi_connect_webauth_title_icon = 0x7f02038d;
        public static final int wifisdk_gray_btn_checkbox = 0x7f02038e;


        public static final int wksdk_ap_noti_large_icon = 0x7f0203a4;
        public static final int wksdk_ap_noti_large_icon1 = 0x7f0203a5;
        public static final int wksdk_ap_noti_small_icon_1 = 0x7f0203a6;
        public static final int wksdk_ap_noti_small_icon_2 = 0x7f0203a7;
        public static final int wksdk_ap_notifi_btn_bg = 0x7f0203a8;
        public static final int wksdk_blue_clicked_bg = 0x7f0203a9;
        public static final int wksdk_blue_normal_bg = 0x7f0203aa;
        public static final int wksdk_connect_ad_bg_xlb = 0x7f0203ab;
        public static final int wksdk_connect_auto_connect_shop_avatar_default = 0x7f0203ac;
        public static final int wksdk_connect_bg_xlb_n = 0x7f0203ad;
        public static final int wksdk_connect_bg_xlb_p = 0x7f0203ae;
        public static final int wksdk_connect_dialog_bg_shop = 0x7f0203af;
        public static final int wksdk_connect_dialog_fillet_bg = 0x7f0203b0;
        public static final int wksdk_connect_dialog_listvew = 0x7f0203b1;
        public static final int wksdk_connect_dialog_listview_scrollbar = 0x7f0203b2;
        public static final int wksdk_connect_dialog_progressbar_color = 0x7f0203b3;
        public static final int wksdk_connect_dialog_shop_avatar_bg = 0x7f0203b4;
        public static final int wksdk_connect_dialog_shop_down_bg = 0x7f0203b5;
        public static final int wksdk_connect_enable_wifi_animation_0 = 0x7f0203b7;
        public static final int wksdk_connect_enable_wifi_animation_1 = 0x7f0203b8;
        public static final int wksdk_connect_enable_wifi_animation_2 = 0x7f0203b9;
        public static final int wksdk_connect_enable_wifi_animation_3 = 0x7f0203ba;
        public static final int wksdk_connect_list_empty = 0x7f0203bc;
        public static final int wksdk_connect_percheck_window_bg = 0x7f0203c1;
        public static final int wksdk_connect_percheck_window_bg_wifi = 0x7f0203c2;
        public static final int wksdk_connect_percheck_window_close = 0x7f0203c3;
        public static final int wksdk_connect_process_running_indicator = 0x7f0203c6;
        public static final int wksdk_connect_progress = 0x7f0203c7;
        public static final int wksdk_connect_progress_indeterminate_anim_r = 0x7f0203c8;
        public static final int wksdk_connect_progress_rotate = 0x7f0203c9;
        public static final int wksdk_connect_small_arrow = 0x7f0203cf;
        public static final int wksdk_connect_trumpet_icon = 0x7f0203d0;
        public static final int wksdk_download_bg = 0x7f0203d2;
        public static final int wksdk_enable_wifi_background = 0x7f0203d5;
        public static final int wksdk_enable_wifi_background_disabled = 0x7f0203d6;
        public static final int wksdk_enable_wifi_background_normal = 0x7f0203d7;
        public static final int wksdk_enable_wifi_background_pressed = 0x7f0203d8;
        public static final int wksdk_gougou = 0x7f0203d9;
        public static final int wksdk_gray_btn_checkbox = 0x7f0203da;
        public static final int wksdk_gray_btn_checkbox_b = 0x7f0203db;
        public static final int wksdk_gray_btn_checkbox_b_off_normal = 0x7f0203dc;
        public static final int wksdk_gray_btn_checkbox_b_on_normal = 0x7f0203dd;
        public static final int wksdk_gray_btn_checkbox_off_normal = 0x7f0203de;
        public static final int wksdk_gray_btn_checkbox_on_normal = 0x7f0203df;
        public static final int wksdk_one_key_query_background = 0x7f0203e2;
        public static final int wksdk_one_key_query_background_normal = 0x7f0203e3;
        public static final int wksdk_one_key_query_background_pressed = 0x7f0203e4;
        public static final int wksdk_permission_refresh_background = 0x7f0203e5;
        public static final int wksdk_permission_refresh_background_new_normal = 0x7f0203e6;
        public static final int wksdk_permission_refresh_background_new_pressed = 0x7f0203e7;
        public static final int wksdk_permission_refresh_background_normal = 0x7f0203e8;
        public static final int wksdk_permission_refresh_background_pressed = 0x7f0203e9;
        public static final int wksdk_running_indicator = 0x7f0203ea;
        public static final int wksdk_shop_avatar_connected = 0x7f0203ec;
        public static final int wksdk_shop_avatar_default = 0x7f0203ed;
        public static final int wksdk_shop_avatar_shadow = 0x7f0203ee;
        public static final int wksdk_shop_avatar_shadow_normal = 0x7f0203ef;
        public static final int wksdk_shop_avatar_shadow_pressed = 0x7f0203f0;
        public static final int wksdk_show_password_button = 0x7f0203f1;
        public static final int wksdk_show_password_button_normal = 0x7f0203f2;
        public static final int wksdk_show_password_button_selected = 0x7f0203f3;
        public static final int wksdk_wifi_list_item_divider = 0x7f0203f7;
        public static final int wksdk_wifi_list_item_divider_normal = 0x7f0203f8;
        public static final int wksdk_wifi_list_item_divider_pressed = 0x7f0203f9;

        public static final int wksdk_connect_edit_text_bg_red = 0x7f0203b6;
        public static final int wksdk_connect_hotspot_enabled = 0x7f0203bb;
        public static final int wksdk_connect_locked_signal_level_0 = 0x7f0203bd;
        public static final int wksdk_connect_locked_signal_level_1 = 0x7f0203be;
        public static final int wksdk_connect_locked_signal_level_2 = 0x7f0203bf;
        public static final int wksdk_connect_locked_signal_level_3 = 0x7f0203c0;
        public static final int wksdk_connect_popup_dialog_complete = 0x7f0203c4;
        public static final int wksdk_connect_popup_dialog_faile = 0x7f0203c5;
        public static final int wksdk_connect_progress_rotate_new = 0x7f0203ca;
        public static final int wksdk_connect_signal_level_0 = 0x7f0203cb;
        public static final int wksdk_connect_signal_level_1 = 0x7f0203cc;
        public static final int wksdk_connect_signal_level_2 = 0x7f0203cd;
        public static final int wksdk_connect_signal_level_3 = 0x7f0203ce;
        public static final int wksdk_download = 0x7f0203d1;
        public static final int wksdk_download_reddot = 0x7f0203d3;
        public static final int wksdk_enable_wifi_animation = 0x7f0203d4;
        public static final int wksdk_set = 0x7f0203eb;
        public static final int wksdk_switch_off = 0x7f0203f4;
        public static final int wksdk_switch_on = 0x7f0203f5;
        public static final int wksdk_wifi_disabled = 0x7f0203f6;
        public static final int wksdk_wifi_status_connected = 0x7f0203fa;
        public static final int wksdk_wifi_status_keyed = 0x7f0203fb;
    }

    public static final class layout {
        public static final int framework_alert_dialog_bottom = 0x7f040110;
        public static final int framework_alert_dialog_custom_transparent = 0x7f040111;
        public static final int framework_context_menu_button = 0x7f040114;
        public static final int framework_context_menu_divider = 0x7f040115;
        public static final int framework_preference = 0x7f040116;
        public static final int framework_preference_arrow = 0x7f040117;
        public static final int framework_preference_category = 0x7f040118;
        public static final int framework_preference_dialog_edittext = 0x7f040119;
        public static final int framework_preference_value = 0x7f04011a;
        public static final int framework_preference_widget_checkbox = 0x7f04011b;
        public static final int framework_preference_widget_switch = 0x7f04011c;
        public static final int framework_simple_dropdown_hint = 0x7f040121;

        public static final int wksdk_connect_auto_connect_dialog_shop = 0x7f040207;
        public static final int wksdk_connect_auto_connect_list_item = 0x7f040208;
        public static final int wksdk_connect_auto_connect_new_dialog = 0x7f040209;
        public static final int wksdk_connect_auto_connect_process_item_shop = 0x7f04020a;
        public static final int wksdk_connect_list_footer = 0x7f04020b;
        public static final int wksdk_connect_list_header = 0x7f04020c;
        public static final int wksdk_connect_list_item = 0x7f04020d;
        public static final int wksdk_connect_list_linksure_footer = 0x7f04020e;
        public static final int wksdk_connect_list_view = 0x7f04020f;
        public static final int wksdk_connect_main = 0x7f040210;
        public static final int wksdk_connect_notifiy_ap = 0x7f040211;
        public static final int wksdk_connect_notifiy_ap_pop = 0x7f040212;
        public static final int wksdk_connect_notifiy_ap_pop2 = 0x7f040213;
        public static final int wksdk_connect_per_check_tips_layout = 0x7f040214;
        public static final int wksdk_connect_wifi_dialog = 0x7f040215;
        public static final int wksdk_connect_wifi_dialog_b = 0x7f040216;
        public static final int wksdk_connect_wifi_disabled_view = 0x7f040217;
        public static final int wksdk_layout_downloadtip = 0x7f040219;
        public static final int wksdk_main_activity = 0x7f04021a;
        public static final int wksdk_webview = 0x7f04021b;
        public static final int framework_action_bar_icon_button = 0x7f04010c;
        public static final int framework_action_bar_text_button = 0x7f04010d;
        public static final int framework_action_bar_title_button = 0x7f04010e;
        public static final int framework_action_bar_divider = 0x7f04010b;
        public static final int framework_compact_menu_divider = 0x7f040113;
        public static final int framework_compact_menu_button = 0x7f040112;

        public static final int framework_alert_dialog = 0x7f04010f;
        public static final int wksdk_fragment_setting = 0x7f040218;

        public static final int framework_select_dialog = 0x7f04011d;
        public static final int framework_select_dialog_item = 0x7f04011e;
        public static final int framework_select_dialog_multichoice = 0x7f04011f;
        public static final int framework_select_dialog_singlechoice = 0x7f040120;

    }

    public static final class dimen {
        public static final int pref_item_height = 0x7f0b0a00;
        public static final int wifi_list_item_height = 0x7f0b0a2a;
        public static final int framework_context_menu_height = 0x7f0b0985;
        public static final int framework_context_menu_width = 0x7f0b0987;
        public static final int framework_context_menu_divider_height = 0x7f0b0984;
        public static final int framework_context_menu_margin = 0x7f0b0986;
        public static final int framework_alert_dialog_title_two_lines_height = 0x7f0b0978;
        public static final int framework_compact_menu_width = 0x7f0b0982;
        public static final int framework_compact_menu_height = 0x7f0b0981;
        public static final int framework_compact_menu_divider_width = 0x7f0b0980;
        public static final int framework_compact_menu_y_offset = 0x7f0b0983;
        public static final int framework_progress_bar_size = 0x7f0b09be;
        public static final int framework_list_view_double_line_height = 0x7f0b0994;
        public static final int framework_action_bar_height = 0x7f0b096d;
        public static final int framework_list_view_treble_line_photo_size = 0x7f0b099a;
        public static final int framework_list_view_double_line_photo_size = 0x7f0b0995;
       
        public static final int framework_title_padding_left = 0x7f0b09dd;
        public static final int wifi_list_item_height_shop = 0x7f0b0a2b;

        public static final int framework_account_unlock_screen_button_horizontal_padding = 0x7f0b096b;
        public static final int framework_account_unlock_screen_button_top_padding = 0x7f0b096c;
        public static final int framework_action_bar_height_large = 0x7f0b096e;
        public static final int framework_action_bar_overlay_height = 0x7f0b096f;
        public static final int framework_action_bar_subtitle_bottom_margin = 0x7f0b0970;
        public static final int framework_action_bar_subtitle_top_margin = 0x7f0b0971;
        public static final int framework_action_bar_text_size = 0x7f0b0972;
        public static final int framework_action_bar_title_size = 0x7f0b0973;
        public static final int framework_action_bottom_bar_height = 0x7f0b0974;
        public static final int framework_action_top_bar_height = 0x7f0b0975;
        public static final int framework_alert_dialog_button_bar_height = 0x7f0b0976;
        public static final int framework_alert_dialog_title_height = 0x7f0b0977;
        public static final int framework_basic_padding = 0x7f0b0979;
        public static final int framework_bottom_tab_bar_height = 0x7f0b097a;
        public static final int framework_common_unlock_screen_date_msg_text_size = 0x7f0b097b;
        public static final int framework_common_unlock_screen_info_msg_text_size = 0x7f0b097c;
        public static final int framework_common_unlock_screen_info_text_padding = 0x7f0b097d;
        public static final int framework_common_unlock_screen_info_text_top_margin = 0x7f0b097e;
        public static final int framework_common_unlock_screen_top_margin = 0x7f0b097f;
        public static final int framework_deprecated_1 = 0x7f0b0988;
        public static final int framework_deprecated_2 = 0x7f0b0989;
        public static final int framework_deprecated_3 = 0x7f0b098a;
        public static final int framework_deprecated_4 = 0x7f0b098b;
        public static final int framework_deprecated_5 = 0x7f0b098c;
        public static final int framework_floating_view_over_distance = 0x7f0b098d;
        public static final int framework_floating_view_top_hidden_size = 0x7f0b098e;
        public static final int framework_horizontal_progress_bar_height = 0x7f0b098f;
        public static final int framework_horizontal_progress_bar_small_height = 0x7f0b0990;
        public static final int framework_large_padding = 0x7f0b0991;
        public static final int framework_larger_padding = 0x7f0b0992;
        public static final int framework_largest_padding = 0x7f0b0993;
        public static final int framework_list_view_padding_horizontal = 0x7f0b0996;
        public static final int framework_list_view_separator_padding_left = 0x7f0b0997;
        public static final int framework_list_view_single_line_height = 0x7f0b0998;
        public static final int framework_list_view_treble_line_height = 0x7f0b0999;
        public static final int framework_middle_padding = 0x7f0b099b;
        public static final int framework_min_anchor_velocity = 0x7f0b099c;
        public static final int framework_multipositionbar_seekbar_height = 0x7f0b099d;
        public static final int framework_normal_padding = 0x7f0b099e;
        public static final int framework_numeric_keyboard_row_height = 0x7f0b099f;
        public static final int framework_one_dp_padding = 0x7f0b09a0;
        public static final int framework_over_fling_distance_dimen = 0x7f0b09a1;
        public static final int framework_over_scroll_distance_dimen = 0x7f0b09a2;
        public static final int framework_password_input_area_bg_bottom_offset = 0x7f0b09a3;
        public static final int framework_password_unlock_screen_carrier_text_size = 0x7f0b09a4;
        public static final int framework_password_unlock_screen_edittext_horizontal_padding = 0x7f0b09a5;
        public static final int framework_password_unlock_screen_error_text_size = 0x7f0b09a6;
        public static final int framework_password_unlock_screen_input_padding = 0x7f0b09a7;
        public static final int framework_password_unlock_screen_warn_msg_text_size = 0x7f0b09a8;
        public static final int framework_pattern_unlock_screen_error_msg_text_size = 0x7f0b09a9;
        public static final int framework_preference_category_item_padding_side = 0x7f0b09aa;
        public static final int framework_preference_child_padding_side = 0x7f0b09ab;
        public static final int framework_preference_dialog_edittext_margin = 0x7f0b09ac;
        public static final int framework_preference_dialog_edittext_padding_side = 0x7f0b09ad;
        public static final int framework_preference_dialog_edittext_padding_top = 0x7f0b09ae;
        public static final int framework_preference_fragment_padding_bottom = 0x7f0b09af;
        public static final int framework_preference_fragment_padding_side = 0x7f0b09b0;
        public static final int framework_preference_fragment_padding_top = 0x7f0b09b1;
        public static final int framework_preference_icon_item_padding_side = 0x7f0b09b2;
        public static final int framework_preference_icon_minWidth = 0x7f0b09b3;
        public static final int framework_preference_icon_padding_side = 0x7f0b09b4;
        public static final int framework_preference_item_min_height = 0x7f0b09b5;
        public static final int framework_preference_item_padding_bottom = 0x7f0b09b6;
        public static final int framework_preference_item_padding_inner = 0x7f0b09b7;
        public static final int framework_preference_item_padding_right_side = 0x7f0b09b8;
        public static final int framework_preference_item_padding_side = 0x7f0b09b9;
        public static final int framework_preference_item_padding_top = 0x7f0b09ba;
        public static final int framework_preference_screen_padding_bottom = 0x7f0b09bb;
        public static final int framework_preference_screen_padding_top = 0x7f0b09bc;
        public static final int framework_preference_widget_width = 0x7f0b09bd;
        public static final int framework_progress_bar_size_large = 0x7f0b09bf;
        public static final int framework_progress_bar_size_small = 0x7f0b09c0;
        public static final int framework_rating_bar_size = 0x7f0b09c1;
        public static final int framework_rating_bar_size_indicator = 0x7f0b09c2;
        public static final int framework_rating_bar_size_small = 0x7f0b09c3;
        public static final int framework_seekbar_height = 0x7f0b09c4;
        public static final int framework_small_horizontal_progress_height = 0x7f0b09c5;
        public static final int framework_small_padding = 0x7f0b09c6;
        public static final int framework_smaller_padding = 0x7f0b09c7;
        public static final int framework_smallest_padding = 0x7f0b09c8;
        public static final int framework_split_action_bar_overlay_height = 0x7f0b09c9;
        public static final int framework_status_bar_height = 0x7f0b09ca;
        public static final int framework_text_font_size_button = 0x7f0b09cb;
        public static final int framework_text_font_size_edit_mode_button = 0x7f0b09cc;
        public static final int framework_text_font_size_large = 0x7f0b09cd;
        public static final int framework_text_font_size_list_primary = 0x7f0b09ce;
        public static final int framework_text_font_size_list_secondary = 0x7f0b09cf;
        public static final int framework_text_font_size_main = 0x7f0b09d0;
        public static final int framework_text_font_size_main_page_title = 0x7f0b09d1;
        public static final int framework_text_font_size_medium = 0x7f0b09d2;
        public static final int framework_text_font_size_memo = 0x7f0b09d3;
        public static final int framework_text_font_size_preference_category = 0x7f0b09d4;
        public static final int framework_text_font_size_primary = 0x7f0b09d5;
        public static final int framework_text_font_size_small = 0x7f0b09d6;
        public static final int framework_text_font_size_tab = 0x7f0b09d7;
        public static final int framework_text_font_size_textedit = 0x7f0b09d8;
        public static final int framework_text_font_size_tiny = 0x7f0b09d9;
        public static final int framework_text_font_size_title = 0x7f0b09da;
        public static final int framework_text_font_size_title_bar_medium = 0x7f0b09db;
        public static final int framework_text_font_size_title_bar_secondary_medium = 0x7f0b09dc;
        public static final int framework_title_padding_right = 0x7f0b09de;
        public static final int framework_translate_slop = 0x7f0b09df;
        public static final int framework_volume_panel_top = 0x7f0b09e0;
        public static final int framework_webview_bottom_bar_height = 0x7f0b09e1;
        public static final int framework_webview_top_bar_height = 0x7f0b09e2;
        public static final int text_select_handle_no_shadow_height = 0x7f0b0a1a;
        public static final int text_select_handle_no_shadow_min_height = 0x7f0b0a1b;
        public static final int text_select_mark_match_handle_height = 0x7f0b0a1c;
        public static final int text_size_large = 0x7f0b0a1d;
        public static final int text_size_normal = 0x7f0b0a1e;
        public static final int text_size_small = 0x7f0b0a1f;
        public static final int text_size_xsmall = 0x7f0b0a20;
        public static final int text_size_xxsmall = 0x7f0b0a21;
    }

    public static final class string {
        public static final int connect_actionbar_title = 0x7f0c0018;
        public static final int wifi_one_key_query = 0x7f0c004b;
        public static final int wifi_ssid = 0x7f0c0051;
        public static final int wifi_ssid_hint = 0x7f0c0052;
        public static final int wifi_cancel = 0x7f0c003f;
        public static final int connect_dialog_ap_wep = 0x7f0c001a;
        
        public static final int disable_hotspot = 0x7f0c0020;
        public static final int connect_sh_can_click_title = 0x7f0c001c;
        public static final int connect_sh_cannot_click_title = 0x7f0c001d;
        public static final int connect_sh_unselected = 0x7f0c001f;        
        public static final int enable_wifi = 0x7f0c0022;
        public static final int wifi_enabling = 0x7f0c0047;
        public static final int enabling_wifi = 0x7f0c0023;

        public static final int wifi_save = 0x7f0c004f;
        public static final int wifi_share = 0x7f0c0050;
        
        public static final int wifi_password = 0x7f0c004c;

        public static final int tips_network_status_checking = 0x7f0c003a;
        public static final int tips_network_status_auth = 0x7f0c0039;
        public static final int tips_network_status_online = 0x7f0c003c;
        public static final int tips_network_status_offline = 0x7f0c003b;


        public static final int tips_wifi_perm_wlan_disable = 0x7f0c003d;
        public static final int wifi_add_network = 0x7f0c003e;
        public static final int wifi_connect = 0x7f0c0040;
        public static final int wifi_connected = 0x7f0c0041;
        public static final int wifi_connecting = 0x7f0c0042;
        public static final int wifi_dialog_title_for_connect = 0x7f0c0043;
        public static final int wifi_dialog_title_for_share = 0x7f0c0044;
        public static final int wifi_disabled = 0x7f0c0045;
        public static final int wifi_enabled_scaning = 0x7f0c0046;
        public static final int wifi_forget = 0x7f0c0048;
        public static final int wifi_found = 0x7f0c0049;
        public static final int wifi_not_found = 0x7f0c004a;
        public static final int wifi_password_dialog_hint = 0x7f0c004d;
        public static final int wifi_password_dialog_hint_error_pwd = 0x7f0c004e;

        public static final int key_not_found = 0x7f0c0035;
        public static final int key_querying = 0x7f0c0036;

        public static final int connect_close_wifi = 0x7f0c0019;
        public static final int connect_open_wifi = 0x7f0c001b;

        public static final int frg_wifilist_btn_checksetting_wifi = 0x7f0c002f;
        public static final int frg_wifilist_btn_refresh_wifi = 0x7f0c0030;
        public static final int frg_wifilist_wifi_scanning = 0x7f0c0031;

        public static final int connect_sh_selected_plan = 0x7f0c001e;

        public static final int ap_need_web_auth = 0x7f0c0015;

        public static final int goto_setting = 0x7f0c0033;
        public static final int install_wifi_app = 0x7f0c0034;
        public static final int download_wifi_app = 0x7f0c0021;
        
        public static final int check_loc_permission = 0x7f0c0016;
        public static final int check_loc_permission_for_new_m = 0x7f0c0017;
        public static final int enter_unlock_more_msg = 0x7f0c0024;

        public static final int enter_unlock_more_title = 0x7f0c0025;

        public static final int wksdk_ui_dialog_whether_open_mobile_conn_title = 0x7f0c00e6;
        public static final int wksdk_ui_dialog_whether_open_mobile_conn_msg = 0x7f0c00e5;
        public static final int wksdk_ui_dialog_manually_enable_mobile_connection_title = 0x7f0c00e2;
        public static final int wksdk_ui_dialog_manually_enable_mobile_connection_message = 0x7f0c00e1;
        public static final int wksdk_ui_tips_enable_mobile_network_fail = 0x7f0c00e7;
        
        public static final int wksdk_setting = 0x7f0c00a6;
        public static final int wksdk_connect_sh_cannot_click_title_b = 0x7f0c006d;
        public static final int wksdk_dialog_disconnect_sure = 0x7f0c0072;
        public static final int wksdk_dialog_disconnect_cancle = 0x7f0c0070;

        public static final int wksdk_btn_iknow = 0x7f0c0056;

        public static final int wksdk_connect_list_footer_view_desc = 0x7f0c005c;
        public static final int wksdk_connect_time_out_desc = 0x7f0c006f;
        public static final int wksdk_connect_time_out = 0x7f0c006e;
        public static final int wksdk_dialog_disconnect_title = 0x7f0c0073;
        
        public static final int wksdk_disconnect_failed_title = 0x7f0c0076;
        public static final int wksdk_dialog_disconnect_msg = 0x7f0c0071;

        //定位权限检查
        public static final int wksdk_connect_location_check_per_sysper_title = 0x7f0c0068;
        public static final int wksdk_connect_location_check_per_sysper_msg = 0x7f0c0067;
        public static final int wksdk_connect_location_check_open_sysper = 0x7f0c0062;

        public static final int wksdk_connect_location_check_per_appper_title = 0x7f0c0064;
        public static final int wksdk_connect_location_check_per_appper_msg = 0x7f0c0063;
        public static final int wksdk_connect_location_check_open_appper = 0x7f0c0060;

        public static final int wksdk_connect_location_check_per_deper_title = 0x7f0c0066;
        public static final int wksdk_connect_location_check_per_deper_msg = 0x7f0c0065;
        public static final int wksdk_connect_location_check_open_deper = 0x7f0c0061;
        public static final int wksdk_connect_location_check_guide_tite = 0x7f0c005f;
        public static final int wksdk_connect_location_check_guide_frist = 0x7f0c005d;
        public static final int wksdk_connect_location_check_guide_sec = 0x7f0c005e;

        
        public static final int wksdk_downloaad_connect_success_title = 0x7f0c0080;
        public static final int wksdk_downloaad_connect_success_msg = 0x7f0c007f;
        public static final int wksdk_downloaad_ok_connect_button = 0x7f0c0087;
        public static final int wksdk_downloaad_cancel_connect_button = 0x7f0c0078;
        public static final int wksdk_download_tips_title = 0x7f0c0096;
        public static final int wksdk_download_tips_exceeded_msg_undownloaded = 0x7f0c0094;
        public static final int wksdk_download_tips_exceeded_msg_downloaded = 0x7f0c0092;
        public static final int wksdk_download_tips_exceeded_msg_downloading = 0x7f0c0093;
        public static final int wksdk_downloaad_ok_trumpet_button = 0x7f0c008b;
        public static final int wksdk_downloaad_cancel_trumpet_button = 0x7f0c007b;
        public static final int wksdk_downloaad_trumpet_title = 0x7f0c008c;
        public static final int wksdk_downloaad_first_run_sdk_title = 0x7f0c0082;
        public static final int wksdk_downloaad_first_run_sdk_msg = 0x7f0c0081;
        public static final int wksdk_downloaad_ok_first_run_button = 0x7f0c0088;
        public static final int wksdk_downloaad_cancel_first_run_button = 0x7f0c0079;
        public static final int wksdk_downloaad_force_download_title = 0x7f0c0083;
        
        public static final int wksdk_server_limit_title = 0x7f0c00a4;
        public static final int wksdk_server_limit_msg = 0x7f0c00a3;
        //无本地权限
        public static final int wksdk_no_local_permission_title = 0x7f0c00a0;
        public static final int wksdk_no_local_permission_tip = 0x7f0c009f;

        public static final int wksdk_downloaad_confirm_title = 0x7f0c007e;
        public static final int wksdk_downloaad_confirm_msg = 0x7f0c007c;
        public static final int wksdk_downloaad_confirm_msg_g_net = 0x7f0c007d;
        public static final int wksdk_downloaad_ok_button = 0x7f0c0086;
        public static final int wksdk_downloaad_cancel_button = 0x7f0c0077;
        public static final int wksdk_downloaad_ok_nav_button = 0x7f0c0089;
        public static final int wksdk_downloaad_cancel_nav_button = 0x7f0c007a;
        public static final int wksdk_downloaad_ok_open_button = 0x7f0c008a;
        public static final int wksdk_download_tips_limited_toast = 0x7f0c0095;
        public static final int wksdk_download_tips_unlimited_toast = 0x7f0c0097;
        public static final int wksdk_download_not_netowrk_tips = 0x7f0c008e;
        public static final int wksdk_download_tips_downloading = 0x7f0c0090;
        public static final int wksdk_download_tips_download_failed = 0x7f0c008f;
        public static final int wksdk_open_data_network_desc = 0x7f0c00a2;
        public static final int wksdk_open_data_network = 0x7f0c00a1;
        public static final int wksdk_singal_weak_desc = 0x7f0c00a8;

        public static final int wksdk_connect_connected_times = 0x7f0c005a;
        public static final int wksdk_connect_failed_desc = 0x7f0c005b;
        public static final int wksdk_cannot_query_dueto_no_network = 0x7f0c0058;
		public static final int wksdk_signal_weak = 0x7f0c00a7;


        public static final int wksdk_btn_signal_check = 0x7f0c0057;
        public static final int wksdk_tip_connect_notify_nearby_ap_noaptitle = 0x7f0c00aa;
        public static final int wksdk_tip_connect_notify_nearby_ap_noapmessage = 0x7f0c00a9;
        public static final int wksdk_connect_notify_nearby_ap_tip= 0x7f0c006b;

        public static final int wksdk_connect_notify_nearby_ap_tip1= 0x7f0c006c;
        public static final int wksdk_connect_notify_nearby_ap_can_connect= 0x7f0c0069;

        public static final int wksdk_connect_notify_nearby_ap_can_connect1= 0x7f0c006a;
        public static final int wksdk_mobile_network_auto_enable_ing= 0x7f0c009a;
        public static final int wksdk_mobile_network_auto_enable_confirm= 0x7f0c0099;
        public static final int wksdk_mobile_network_dialog_title_auto_enable_failed= 0x7f0c009d;

        public static final int wksdk_mobile_network_dialog_message_auto_enable_failed= 0x7f0c009b;
        public static final int wksdk_mobile_network_dialog_title_enable_failed= 0x7f0c009e;
        public static final int wksdk_mobile_network_dialog_message_enable_failed= 0x7f0c009c;

        public static final int wksdk_tips_autoconnect_dialog_connect_with_wifimaster= 0x7f0c00af;
        public static final int wksdk_autoconnect_dialog_connect_with_wifimaster_shop= 0x7f0c0055;
        public static final int wksdk_tips_autoconnect_dialog_connect_try_connect= 0x7f0c00ad;
        public static final int wksdk_tips_autoconnect_dialog_connect_get_net_pwd= 0x7f0c00ab;
        public static final int wksdk_tips_autoconnect_dialog_connect_with_local_pwd= 0x7f0c00ae;
        public static final int wksdk_tips_autoconnect_dialog_connect_get_net_pwd_success= 0x7f0c00ac;
        public static final int wksdk_tips_autoconnect_dialog_time_one= 0x7f0c00b2;
        public static final int wksdk_tips_autoconnect_dialog_time_two= 0x7f0c00b5;
        public static final int wksdk_tips_autoconnect_dialog_time_three= 0x7f0c00b4;
        public static final int wksdk_tips_autoconnect_dialog_time_four= 0x7f0c00b1;
        public static final int wksdk_tips_autoconnect_dialog_time_five= 0x7f0c00b0;
        
        public static final int wksdk_tips_autoconnect_dialog_time_six= 0x7f0c00b3;
        public static final int wksdk_ips_set_default_wifi= 0x7f0c0098;
        public static final int wksdk_tips_autoconnect_failed_wifi_abnormal= 0x7f0c00c4;
        public static final int wksdk_tips_autoconnect_failed_mac_limit= 0x7f0c00bf;
        public static final int wksdk_download_tips_equal_limited_msg = 0x7f0c0091;

        public static final int wksdk_apnotify_switch = 0x7f0c0053;
        public static final int wksdk_apnotify_switch_tip = 0x7f0c0054;
        public static final int wksdk_service_declaration = 0x7f0c00a5;

        public static final int wksdk_tips_autoconnect_state_prepare = 0x7f0c00cd;
        public static final int wksdk_tips_autoconnect_state_prepare_finish = 0x7f0c00ce;
        public static final int wksdk_tips_autoconnect_state_connect_ap = 0x7f0c00c6;
        public static final int wksdk_tips_autoconnect_state_connect_ap_with_percent = 0x7f0c00c7;
        public static final int wksdk_tips_autoconnect_state_get_local_config = 0x7f0c00c8;
        public static final int wksdk_tips_autoconnect_state_get_local_config_success = 0x7f0c00c9;
        public static final int wksdk_tips_autoconnect_state_get_net_pwd = 0x7f0c00ca;
        public static final int wksdk_tips_autoconnect_state_get_net_pwd_failed = 0x7f0c00cb;
        public static final int wksdk_tips_autoconnect_state_get_net_pwd_success = 0x7f0c00cc;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_local_config = 0x7f0c00d0;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_local_config_failed = 0x7f0c00d1;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_local_config_success = 0x7f0c00d2;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_local_pwd = 0x7f0c00d3;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_local_pwd_failed = 0x7f0c00d4;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_local_pwd_success = 0x7f0c00d5;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_net_pwd = 0x7f0c00d6;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_net_pwd_failed = 0x7f0c00d7;
        public static final int wksdk_tips_autoconnect_state_try_connect_with_net_pwd_success = 0x7f0c00d8;
        public static final int wksdk_tips_autoconnect_state_try_analyze_failed_reason = 0x7f0c00cf;
        public static final int wksdk_tips_autoconnect_failed_poor_signal = 0x7f0c00c2;
        public static final int wksdk_tips_autoconnect_failed_connection_limit = 0x7f0c00bd;
        public static final int wksdk_tips_autoconnect_failed_no_password = 0x7f0c00c1;
        public static final int wksdk_tips_autoconnect_failed_error_password = 0x7f0c00be;
        // 查询到密码  
        public static final int wksdk_tips_key_queried = 0x7f0c00df;
        public static final int wksdk_tips_key_not_found = 0x7f0c00de;
        public static final int wksdk_tips_key_query_failed = 0x7f0c00e0;

 
        public static final int wksdk_tips_autoconnect_failed = 0x7f0c00bb;
        public static final int wksdk_tips_autoconnect_success = 0x7f0c00d9;
        public static final int wksdk_tips_autoconnect_failed_timeout = 0x7f0c00c3;
        public static final int wksdk_tips_autoconnect_failed_network_exception = 0x7f0c00c0;
        public static final int wksdk_tips_autoconnect_failed_canceled = 0x7f0c00bc;
        
        public static final int wksdk_tips_disconnected_success = 0x7f0c00db;
        public static final int wksdk_tips_disconnected_failed = 0x7f0c00da;

        public static final int wksdk_tips_forget_system_limit_guide = 0x7f0c00dd;
        
        public static final int wksdk_ui_dialog_title_none_aps = 0x7f0c00e4;
        public static final int wksdk_ui_dialog_msg_none_aps = 0x7f0c00e3;

        public static final int wksdk_tips_autoconnect_dlg_title = 0x7f0c00b9;
        public static final int wksdk_tips_autoconnect_dig_prepare = 0x7f0c00b7;
        public static final int wksdk_tips_autoconnect_dlg_trytogetkeyfromserver = 0x7f0c00ba;
        public static final int wksdk_tips_autoconnect_dlg_begintoconnwithmagic = 0x7f0c00b8;
        public static final int wksdk_tips_autoconnect_dialog_title_weaksignal_tip = 0x7f0c00b6;
        
        public static final int wksdk_tips_autoconnect_open_mobile_network_fail = 0x7f0c00c5;

        public static final int go_nearby = 0x7f0c0032;
        public static final int wksdk_connect_ap_immeda = 0x7f0c0059;
        public static final int wksdk_dialog_weather_bind_notice_permiss_desc = 0x7f0c0074;
        public static final int wksdk_dialog_weather_bind_notice_permiss_title = 0x7f0c0075;
        public static final int wksdk_downloaad_limited_last_chance_msg = 0x7f0c0084;
        public static final int wksdk_downloaad_limited_msg = 0x7f0c0085;
        public static final int wksdk_download_newest_tips = 0x7f0c008d;
        public static final int wksdk_tips_disconnecting = 0x7f0c00dc;
    }

    public static final class id {
        
        public static final int ssid = 0x7f13061d;
        public static final int type = 0x7f13061c;
        public static final int signal_level = 0x7f130609;
        public static final int sub_title = 0x7f13060a;
        public static final int shop_layout = 0x7f13060b;
        public static final int shop_image_avatar = 0x7f13060c;
        public static final int shop_image_state = 0x7f13060e;
        public static final int shop_ssid = 0x7f1305f8;
        public static final int list = 0x7f13054b;
        public static final int empty_view = 0x7f130028;

         public static final int topPanel = 0x7f130087;
         public static final int contentPanel = 0x7f130021;
         public static final int custom_panel = 0x7f130024;
         public static final int customPanel = 0x7f130023;
        public static final int check_permission_title = 0x7f130600;
        public static final int check_permission = 0x7f130601;
        public static final int bottom_divider = 0x7f13000b;
        public static final int top_divider = 0x7f130088;

         
        public static final int hint_icon = 0x7f13045c;


        public static final int share_password = 0x7f130627;
        public static final int scrollView = 0x7f130075;
        public static final int hint_text = 0x7f13045d;
          public static final int right_arrow = 0x7f130071;
        
        public static final int web_auth = 0x7f130613;
        public static final int divider = 0x7f130025;

        public static final int parentPanel = 0x7f130066;
        public static final int button1 = 0x7f13000d;
        public static final int button2 = 0x7f13000e;
        public static final int button3 = 0x7f13000f;
        public static final int buttonPanel = 0x7f130010;
        public static final int title_template = 0x7f130086;
        
        public static final int bottom_bar = 0x7f130610;
        public static final int scroll_view = 0x7f1305f9;
        public static final int state_container = 0x7f1305fa;
        public static final int iv_state = 0x7f1305fc;
        public static final int pb_state = 0x7f1305fd;
        public static final int dg_ssid = 0x7f1305fe;
        public static final int frag_wifilist_checksetting = 0x7f130603;
        public static final int frag_wifilist_refreshlist = 0x7f130602;

        public static final int fragment_container = 0x7f130053;

        public static final int wifi_disabled_fragment = 0x7f130614;
        public static final int frag_wifilist_ad_box = 0x7f130612;
        public static final int frag_wifilist_prgbar_ap_scan = 0x7f130611;
        public static final int shop_image2 = 0x7f13060d;
        public static final int wifi_list_fragment = 0x7f13060f;
        public static final int connect_image = 0x7f130616;
        public static final int connect_text1 = 0x7f130617;
        public static final int connect_text2 = 0x7f130618;
        public static final int connect_btn = 0x7f130619;
        public static final int wholeview = 0x7f13061a;
         public static final int location = 0x7f130607;
         public static final int location_scrollview = 0x7f130606; 
          public static final int one_key_query = 0x7f130608;

        public static final int iv_close = 0x7f130157;
        public static final int push_layout_logo = 0x7f13056b;

        public static final int linear_layout = 0x7f130615;

        public static final int enable_wifi = 0x7f130629;

        public static final int tv_state = 0x7f1305fb;

          public static final int security_fields = 0x7f13061e;
        public static final int status = 0x7f130604;
          public static final int right_value = 0x7f130073;
        public static final int show_password_layout = 0x7f130623;
         public static final int show_password_button = 0x7f130621;

        public static final int edittext_container = 0x7f130026;
       
        public static final int wepap = 0x7f130622;
        public static final int shop_ssid_alias = 0x7f1305f7; 
         public static final int shop_avatar = 0x7f1305f5;
         public static final int password_layout = 0x7f13061f;
        public static final int password = 0x7f130620;
       
        public static final int icon = 0x7f130058;
        public static final int message = 0x7f130063;


       public static final int rl_notifySetting = 0x7f13062a;
       public static final int sw_notify = 0x7f13062c;
       public static final int tv_serviceDeclare = 0x7f13062d;
       public static final int tv_download = 0x7f13062e;
	   public static final int dg_progressbar = 0x7f1305f6;
		public static final int push_layout_btn =0x7f130575;

        public static final int auth_icon =0x7f130605;
		public static final int dg_container =0x7f1305ff;

	    public static final int actiontopbar = 0x7f130005;
        public static final int tv_switchTitle = 0x7f13062b;

        public static final int show_view = 0x7f13061b;

        public static final int alertTitle = 0x7f130006;
        public static final int android_switchWidget = 0x7f130008;
        public static final int select_dialog_listview = 0x7f130078;
        public static final int sh_checkbox_selected_title = 0x7f130626;
        public static final int sh_title = 0x7f130625;
        public static final int share_password_layout = 0x7f130624;
        public static final int title = 0x7f130106;
        public static final int title_panel = 0x7f130085;
        public static final int webView = 0x7f13027f;
        public static final int wifi_disabled = 0x7f130628;
    }
    
    public static final class style {
       
        public static final int PLProgressDialog = 0x7f0d021f;
        public static final int NoTitleBarTransluentActivity = 0x7f0d021e;
        public static final int MyDialogStyleBottom = 0x7f0d021b;
        public static final int BL_Widget_Button_Dialog_Default = 0x7f0d0124;
        public static final int BL_Theme_Light = 0x7f0d00ff;
        public static final int BL_Theme_Light_Dialog_Alert = 0x7f0d0106;

        public static final int BL_Theme_Light_NoTitle = 0x7f0d010e;
        public static final int BL_Theme_Light_Dialog_NoTitle_Alert = 0x7f0d010c;
        public static final int BL_Theme_Light_Dialog = 0x7f0d0105;
        public static final int AnimBottom = 0x7f0d00b2;
        public static final int BL_Theme_Light_Dialog_Alert_Bottom = 0x7f0d0107;

        public static final int wifi_disabled_text = 0x7f0d031a;
        public static final int wifi_section = 0x7f0d0324;
        public static final int wifi_list_item_title = 0x7f0d0320;
        public static final int wifilist_item_summary = 0x7f0d0325;

        public static final int BL_Theme_Light_CustomDialog = 0x7f0d0104;
        public static final int BL_Theme_Light_Transparent_CustomDialog = 0x7f0d0144;
        public static final int BL_Widget_Button_Single = 0x7f0d012a;
        public static final int BL_Widget_Button_PositiveWarn_Single = 0x7f0d0128;
        public static final int BL_Widget_Button_NegativeWarn_Single = 0x7f0d0126;
        public static final int BL_Widget_Button_Dialog = 0x7f0d0123;
        
        public static final int BL_TextAppearance_DialogTitle = 0x7f0d00df;
        public static final int BL_TextAppearance_Button = 0x7f0d00dc;
        public static final int BL_TextAppearance_Button_Warn = 0x7f0d00dd;

        public static final int wifi_disabled_icon = 0x7f0d0319;
        public static final int dialog_title_text = 0x7f0d0300;

        public static final int Lt_EditText = 0x7f0d0217;
        public static final int Lt_CheckBox = 0x7f0d0213;
        public static final int BL_TextAppearance_List_Secondary = 0x7f0d00eb;

        public static final int Lt_CheckBox_block = 0x7f0d0214;
        public static final int Lt_Dlg_Button = 0x7f0d0215;


        public static final int Lt_Dlg_Translucent_NoTitle = 0x7f0d0216;
         public static final int dialog_title = 0x7f0d02fe;
        public static final int dialog_title_icon = 0x7f0d02ff;
        public static final int wifi_item_label = 0x7f0d031f;

        public static final int wifi_item = 0x7f0d031b;
         public static final int wifi_item_checkbox_text = 0x7f0d031c;
        
         public static final int wifi_item_content = 0x7f0d031d;
        public static final int wifi_item_edit_content = 0x7f0d031e;

        public static final int BL_TextAppearance_Large= 0x7f0d00e7; 

        public static final int BL_Preference_DialogPreference_YesNoPreference = 0x7f0d00d6;

        public static final int BL_Widget_Button_Rect = 0x7f0d0129;
        public static final int BL_Theme_Light_Dialog_Alert_Transparent = 0x7f0d0108;
        public static final int BL_Theme_Light_Dialog_Alert_Transparent_Custom = 0x7f0d0109;

        public static final int BL = 0x7f0d00cc;
        public static final int BL_AlertDialog = 0x7f0d00cd;
        public static final int BL_AlertDialog_GlobalAction = 0x7f0d00ce;
        public static final int BL_Animation = 0x7f0d00cf;
        public static final int BL_Animation_Dialog = 0x7f0d00d0;
        public static final int BL_Preference = 0x7f0d00d1;
        public static final int BL_Preference_Category = 0x7f0d00d2;
        public static final int BL_Preference_CheckBoxPreference = 0x7f0d00d3;
        public static final int BL_Preference_DialogPreference = 0x7f0d00d4;
        public static final int BL_Preference_DialogPreference_EditTextPreference = 0x7f0d00d5;
        public static final int BL_Preference_PreferenceScreen = 0x7f0d00d7;
        public static final int BL_Preference_RingtonePreference = 0x7f0d00d8;
        public static final int BL_Preference_SwitchPreference = 0x7f0d00d9;
        public static final int BL_TextAppearance = 0x7f0d00da;
        public static final int BL_TextAppearance_BottomBarIcon = 0x7f0d00db;
        public static final int BL_TextAppearance_Default = 0x7f0d00de;
        public static final int BL_TextAppearance_EditMode = 0x7f0d00e0;
        public static final int BL_TextAppearance_EditMode_Button = 0x7f0d00e1;
        public static final int BL_TextAppearance_EditText = 0x7f0d00e2;
        public static final int BL_TextAppearance_ExpandableListView = 0x7f0d00e3;
        public static final int BL_TextAppearance_ExpandableListView_GroupItem = 0x7f0d00e4;
        public static final int BL_TextAppearance_Inverse = 0x7f0d00e5;
        public static final int BL_TextAppearance_Label = 0x7f0d00e6;
        public static final int BL_TextAppearance_Large_Inverse = 0x7f0d00e8;
        public static final int BL_TextAppearance_List = 0x7f0d00e9;
        public static final int BL_TextAppearance_List_Primary = 0x7f0d00ea;
        public static final int BL_TextAppearance_List_Secondary_Preference = 0x7f0d00ec;
        public static final int BL_TextAppearance_Medium = 0x7f0d00ed;
        public static final int BL_TextAppearance_Medium_Inverse = 0x7f0d00ee;
        public static final int BL_TextAppearance_MenuList = 0x7f0d00ef;
        public static final int BL_TextAppearance_PreferenceCategory = 0x7f0d00f0;
        public static final int BL_TextAppearance_PreferenceList = 0x7f0d00f1;
        public static final int BL_TextAppearance_ProgressDialogMessage = 0x7f0d00f2;
        public static final int BL_TextAppearance_Small = 0x7f0d00f3;
        public static final int BL_TextAppearance_Small_Inverse = 0x7f0d00f4;
        public static final int BL_TextAppearance_TabIndicator = 0x7f0d00f5;
        public static final int BL_TextAppearance_Title = 0x7f0d00f6;
        public static final int BL_TextAppearance_TitleDefault = 0x7f0d00fb;
        public static final int BL_TextAppearance_TitleDefault_Bold = 0x7f0d00fc;
        public static final int BL_TextAppearance_Title_Large = 0x7f0d00f7;
        public static final int BL_TextAppearance_Title_Large_Secondary = 0x7f0d00f8;
        public static final int BL_TextAppearance_Title_Medium = 0x7f0d00f9;
        public static final int BL_TextAppearance_Title_Medium_Secondary = 0x7f0d00fa;
        public static final int BL_Theme = 0x7f0d00fd;
        public static final int BL_Theme_IconPanel = 0x7f0d00fe;
        public static final int BL_Theme_Light_ActionBar = 0x7f0d0100;
        public static final int BL_Theme_Light_ActionBarMovable = 0x7f0d0102;
        public static final int BL_Theme_Light_ActionBar_NoTitle = 0x7f0d0101;
        public static final int BL_Theme_Light_CompactMenu = 0x7f0d0103;
        public static final int BL_Theme_Light_Dialog_MinWidth = 0x7f0d010a;
        public static final int BL_Theme_Light_Dialog_NoTitle = 0x7f0d010b;
        public static final int BL_Theme_Light_Dialog_NoTitle_MinWidth = 0x7f0d010d;
        public static final int BL_Theme_Light_Panel = 0x7f0d010f;
        public static final int BL_Theme_Light_Settings = 0x7f0d0110;
        public static final int BL_Theme_Light_Settings_NoTitle = 0x7f0d0111;
        public static final int BL_Theme_Light_Translucent = 0x7f0d0112;
        public static final int BL_Theme_Light_Translucent_NoTitle = 0x7f0d0113;
        public static final int BL_Theme_Light_WithTitle = 0x7f0d0114;
        public static final int BL_Theme_NoDisplay = 0x7f0d0115;
        public static final int BL_Widget = 0x7f0d0116;
        public static final int BL_Widget_ActionBar = 0x7f0d0117;
        public static final int BL_Widget_ActionBarMovableLayout = 0x7f0d011f;
        public static final int BL_Widget_ActionBar_Large = 0x7f0d0118;
        public static final int BL_Widget_ActionBar_NoTitle = 0x7f0d0119;
        public static final int BL_Widget_ActionBar_Solid_Settings = 0x7f0d011a;
        public static final int BL_Widget_ActionBar_Split = 0x7f0d011b;
        public static final int BL_Widget_ActionBar_TabBar = 0x7f0d011c;
        public static final int BL_Widget_ActionBar_TabText = 0x7f0d011d;
        public static final int BL_Widget_ActionBar_TabView = 0x7f0d011e;
        public static final int BL_Widget_ActionMode = 0x7f0d0120;
        public static final int BL_Widget_AutoCompleteTextView = 0x7f0d0121;
        public static final int BL_Widget_Button = 0x7f0d0122;
        public static final int BL_Widget_ButtonBar = 0x7f0d012b;
        public static final int BL_Widget_Button_NegativeWarn = 0x7f0d0125;
        public static final int BL_Widget_Button_PositiveWarn = 0x7f0d0127;
        public static final int BL_Widget_CompoundButton = 0x7f0d012c;
        public static final int BL_Widget_CompoundButton_CheckBox = 0x7f0d012d;
        public static final int BL_Widget_CompoundButton_RadioButton = 0x7f0d012e;
        public static final int BL_Widget_DialogTitle = 0x7f0d012f;
        public static final int BL_Widget_DropDownItem = 0x7f0d0130;
        public static final int BL_Widget_DropDownItem_Spinner = 0x7f0d0131;
        public static final int BL_Widget_EditText = 0x7f0d0132;
        public static final int BL_Widget_ListPopupWindow = 0x7f0d0133;
        public static final int BL_Widget_ListView = 0x7f0d0134;
        public static final int BL_Widget_ListView_DropDown = 0x7f0d0135;
        public static final int BL_Widget_ListView_Item = 0x7f0d0136;
        public static final int BL_Widget_ListView_Item_SingleLine = 0x7f0d0137;
        public static final int BL_Widget_ListView_Item_TrebleLine = 0x7f0d0138;
        public static final int BL_Widget_ListView_NoDivider = 0x7f0d0139;
        public static final int BL_Widget_PopupMenu = 0x7f0d013a;
        public static final int BL_Widget_PopupWindow = 0x7f0d013b;
        public static final int BL_Widget_ProgressBar = 0x7f0d013c;
        public static final int BL_Widget_ProgressBar_Large = 0x7f0d013d;
        public static final int BL_Widget_ProgressBar_Small = 0x7f0d013e;
        public static final int BL_Widget_TabBar = 0x7f0d013f;
        public static final int BL_Widget_TextView = 0x7f0d0140;
        public static final int BL_Widget_TextView_ListSeparator = 0x7f0d0141;
        public static final int BL_Widget_TextView_SpinnerItem = 0x7f0d0142;
        public static final int BL_Widget_Title = 0x7f0d0143;
        public static final int ap_notice_top = 0x7f0d02f1;
        public static final int sliding_menu_text = 0x7f0d0311;
        public static final int wifi_options_dialog_item = 0x7f0d0321;
        public static final int wifi_options_dialog_item_icon = 0x7f0d0322;
        public static final int wifi_options_dialog_item_title = 0x7f0d0323;
    }

    public static final class styleable {
        public static final int SlidingButton_buttonFrame = 0;
        public static final int SlidingButton_buttonSlider = 1;
        public static final int SlidingButton_buttonSliderPressed = 2;
        public static final int SlidingButton_buttonOnDisable = 3;
        public static final int SlidingButton_buttonOffDisable = 4;
        public static final int SlidingButton_buttonMask = 5;
        public static final int SlidingButton_buttonBar = 6;
        public static final int SlidingButton_buttonBarOff = 7;
        public static final int SlidingButton_buttonBarOn = 8;
        public static final int[] SlidingButton = {
            0x7f010256, 0x7f010257, 0x7f010258, 0x7f010259,
            0x7f01025a, 0x7f01025b, 0x7f01025c, 
            0x7f01025d, 0x7f01025e
        };
        public static final int[] FixScaleLayout = {
            0x7f0101be
        };
        public static final int FixScaleLayout_scaleRadio = 0;
        
         public static final int DrawableStates_state_single = 0;
         public static final int DrawableStates_state_first = 1;
         public static final int DrawableStates_state_middle = 2;
         public static final int DrawableStates_state_last = 3;
         public static final int DrawableStates_children_sequence_state = 4;
        public static final int[] DrawableStates = {
             0x7f01018b, 0x7f01018c, 0x7f01018d, 0x7f01018e, 0x7f01018f
            
        };

        public static final int BLProgressBar_progressBar = 0;
        public static final int BLProgressBar_progressBarMask = 1;
        public static final int[] BLProgressBar = {
            0x7f010115, 0x7f010116
        }; 
        public static final int BLTheme_framework_version = 0;
        public static final int BLTheme_framework_tabBarSize = 1;
        public static final int BLTheme_framework_tabBarStyle = 2;
        public static final int[] BLTheme = {
            0x7f010117, 0x7f010118, 0x7f010119
        };

        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_cancelButtonBackground = 1;
        public static final int ActionSheet_otherButtonTopBackground = 2;
        public static final int ActionSheet_otherButtonMiddleBackground = 3;
        public static final int ActionSheet_otherButtonBottomBackground = 4;
        public static final int ActionSheet_otherButtonSingleBackground = 5;
        public static final int ActionSheet_cancelButtonTextColor = 6;
        public static final int ActionSheet_otherButtonTextColor = 7;
        public static final int ActionSheet_actionSheetPadding = 8;
        public static final int ActionSheet_otherButtonSpacing = 9;
        public static final int ActionSheet_cancelButtonMarginTop = 10;
        public static final int ActionSheet_actionSheetTextSize = 11;
        public static final int[] ActionSheet = {
            0x7f010073, 0x7f010074, 0x7f010075,
            0x7f010076, 0x7f010077, 0x7f010078,
            0x7f010079, 0x7f01007a, 0x7f01007b,
            0x7f01007c, 0x7f01007d, 0x7f01007e
        };
        public static final int[] ActionSheets = {
            0x7f01007f
        };
        public static final int ActionSheets_actionSheetStyle = 0;
        public static final int[] AlertDialog = { 
            0x010100f2,
            0x7f010082, 0x7f010083, 0x7f010084,
            0x7f010085, 0x7f010086, 0x7f010087,
            0x7f010088, 0x7f010089, 0x7f01008a,
            0x7f01008b, 0x7f01008c, 0x7f01008d,
            0x7f01008e, 0x7f01008f, 0x7f010090,
            0x7f010091, 0x7f010092, 0x7f010093,
            0x7f010094
        };
 
        public static final int AlertDialog_android_layout = 0;
        public static final int AlertDialog_layout = 11;
        public static final int AlertDialog_fullDark = 1;
        public static final int AlertDialog_topDark = 2;
        public static final int AlertDialog_centerDark = 3;
        public static final int AlertDialog_bottomDark = 4;
        public static final int AlertDialog_fullBright = 5;
        public static final int AlertDialog_topBright = 6;
        public static final int AlertDialog_centerBright = 7;
        public static final int AlertDialog_bottomBright = 8;
        public static final int AlertDialog_bottomMedium = 9;
        public static final int AlertDialog_centerMedium = 10;
        public static final int AlertDialog_listLayout = 12;
        public static final int AlertDialog_multiChoiceItemLayout = 13;
        public static final int AlertDialog_singleChoiceItemLayout = 14;
        public static final int AlertDialog_listItemLayout = 15;
        public static final int AlertDialog_progressLayout = 16;
        public static final int AlertDialog_horizontalProgressLayout = 17;
        public static final int AlertDialog_buttonPanelSideLayout = 18;
        public static final int AlertDialog_showTitle = 19;
    }

    public static final class color {
		public static final int transparent = 0x7f10035f;
		public static final int framework_translucent = 0x7f100276;

        public static final int framework_title_bar_color = 0x7f100275;

        public static final int framework_button_stroke_color = 0x7f100235;

		public static final int framework_preference_primary_text_color_normal = 0x7f10025a;
		public static final int framework_preference_secondary_text_color_normal = 0x7f10025d;

        public static final int framework_tab_text_color_normal = 0x7f10026f;                
        public static final int framework_tab_text_color_pressed = 0x7f100270; 
        public static final int framework_tab_text_color_disabled = 0x7f10026e;
        public static final int framework_tab_text_color_selected = 0x7f100271;
		
        public static final int main_blue = 0x7f1002ac;

        public static final int framework_preference_primary_text_color_disabled = 0x7f100259;        
        public static final int framework_preference_secondary_text_color_disabled = 0x7f10025c;
        
        public static final int test_speed_color_start = 0x7f10034e;
        public static final int test_speed_color_stop = 0x7f10034f;
        public static final int test_speed_color_progress = 0x7f10034d;
        
        public static final int round_corner_listview_item_bg=0x7f100328;
		public static final int framework_button_text = 0x7f1003a7;
		public static final int framework_button_text_color_normal = 0x7f100237;
		public static final int framework_button_text_color_pressed = 0x7f100238;
        public static final int framework_button_text_color_selected = 0x7f100239;
        public static final int framework_button_text_color_disabled = 0x7f100236;
        public static final int framework_action_bar_text_color_normal = 0x7f100227;
		public static final int framework_action_bar_text_color_selected = 0x7f100229;
		public static final int framework_list_primary_text_color_normal = 0x7f10024f;		
		public static final int framework_list_primary_text_color_pressed = 0x7f100250;

        public static final int framework_list_secondary_text_color_pressed = 0x7f100255;
        public static final int framework_list_secondary_text_color_normal = 0x7f100254;

		public static final int framework_title_color_white = 0x7f1003b2;
		
        public static final int framework_action_bar_text_color_pressed = 0x7f100228;
        public static final int framework_action_bar_text_color_disabled = 0x7f100226;
        public static final int framework_bottom_bar_text_color_normal = 0x7f10022c;
        public static final int framework_bottom_bar_text_color_pressed = 0x7f10022d;
        public static final int framework_bottom_bar_text_color_selected = 0x7f10022e;
        public static final int framework_bottom_bar_text_color_disabled = 0x7f10022b;
        public static final int framework_list_primary_text_color_selected = 0x7f100251;
        public static final int framework_list_primary_text_color_disabled = 0x7f10024e;
        public static final int framework_list_secondary_text_color_selected = 0x7f100256;
        public static final int framework_list_secondary_text_color_disabled = 0x7f100253;


        public static final int framework_tab_title_color_white = 0x7f1003b1;

        public static final int framework_primary_text = 0x7f1003ae;
        public static final int framework_secondary_text = 0x7f1003af;
        public static final int framework_list_primary_text = 0x7f1003aa;
        public static final int framework_list_secondary_text = 0x7f1003ab;
        public static final int framework_preference_category_text_color = 0x7f100258;

        public static final int framework_text_color_hint = 0x7f100273;
        
        public static final int lt_dlg_btn_bg_p = 0x7f1002a9;
        public static final int wifi_list_dlg_btn_bg_p = 0x7f10037a;
        public static final int wksdk_connect_lt_edittext_hint = 0x7f1003b8;

        public static final int important_title = 0x7f10028a;

        public static final int desption_title = 0x7f100183;
        
        public static final int down_group_title = 0x7f100191;
        
        public static final int down_detail_text = 0x7f100190;
        public static final int background = 0x7f1000ca;
		public static final int line_cache_olor_hint = 0x7f1002a6;
		public static final int connect_noti_press = 0x7f100154;
		public static final int connect_noti_normal = 0x7f100153;

        public static final int white = 0x7f100373;
        public static final int framework_button_normal_solid_color = 0x7f100231;
        public static final int framework_button_pressed_solid_color = 0x7f100234;
        public static final int framework_button_negative_warn_normal_solid_color = 0x7f10022f;
        public static final int framework_button_negative_warn_pressed_solid_color = 0x7f100230;
        public static final int framework_button_positive_warn_normal_solid_color = 0x7f100232;
        public static final int framework_button_positive_warn_pressed_solid_color = 0x7f100233;

        public static final int framework_black_color = 0x7f10022a;
        public static final int framework_primary_text_normal_color = 0x7f100262;
        public static final int framework_primary_text_pressed_color = 0x7f100263;
        public static final int framework_primary_text_selected_color = 0x7f100264;
        public static final int framework_primary_text_disabled_color = 0x7f100261;
        public static final int framework_primary_text_checked_color = 0x7f100260;
        public static final int framework_secondary_text_normal_color = 0x7f100267;
        public static final int framework_secondary_text_pressed_color = 0x7f100268;
        public static final int framework_secondary_text_selected_color = 0x7f100269;
        public static final int framework_secondary_text_disabled_color = 0x7f100266;

        public static final int framework_secondary_text_checked_color = 0x7f100265;

        public static final int framework_action_bar_text = 0x7f1003a4;
        public static final int framework_bottom_bar_text = 0x7f1003a6;

        public static final int framework_button_warn_text = 0x7f1003a8;


        public static final int framework_preference_primary_text = 0x7f1003ac;
        public static final int framework_preference_secondary_text = 0x7f1003ad;

        public static final int framework_dialog_list_view_divider_color = 0x7f100243;

        public static final int framework_dialog_list_view_item_normal_color = 0x7f100245;

        public static final int framework_dialog_list_view_item_pressed_color = 0x7f100247;

        public static final int framework_dialog_btn_bg_color = 0x7f100242;

        public static final int framework_list_view_divider_color = 0x7f100257;

        public static final int framework_dialog_positive_button_text = 0x7f1003a9;

        public static final int sqgj_main_color = 0x7f10033e;

        public static final int pref_item_bg_pressed = 0x7f10030d;

        public static final int pop_window_bg_normal = 0x7f10030b;

        public static final int framework_important_color= 0x7f10024b;

        public static final int dialog_normal = 0x7f100186;
        public static final int disabled = 0x7f10018d;
        public static final int down_item_name = 0x7f100192;
        public static final int framework_button_warn_text_color_disabled = 0x7f10023a;
        public static final int framework_button_warn_text_color_normal = 0x7f10023b;
        public static final int framework_button_warn_text_color_pressed = 0x7f10023c;
        public static final int framework_button_warn_text_color_selected = 0x7f10023d;
        public static final int framework_cs_green_color = 0x7f10023e;
        public static final int framework_cs_red_color = 0x7f10023f;
        public static final int framework_desciption_color = 0x7f100240;
        public static final int framework_dialog_bg_color = 0x7f100241;
        public static final int framework_green_color = 0x7f10024a;
        public static final int framework_list_fragment_tips_text_color = 0x7f10024c;
        public static final int framework_list_primary_text_color_checked = 0x7f10024d;
        public static final int framework_list_secondary_text_color_checked = 0x7f100252;
        public static final int framework_preference_primary_text_color_pressed = 0x7f10025b;
        public static final int framework_preference_secondary_text_color_pressed = 0x7f10025e;
        public static final int framework_primary_color = 0x7f10025f;
        public static final int framework_statusbar_color = 0x7f10026a;
        public static final int framework_stroke_color = 0x7f10026b;
        public static final int framework_tab_text = 0x7f1003b0;
        public static final int framework_text_color_disable = 0x7f100272;
        public static final int framework_text_editor_bg_color = 0x7f100274;
        public static final int framework_transparent = 0x7f100277;
        public static final int framework_transparent_title_bar_color = 0x7f100278;
        public static final int framework_white_color = 0x7f100279;
        public static final int framework_window_background = 0x7f10027a;
        public static final int neu_333333 = 0x7f1002d1;
        public static final int neu_cccccc = 0x7f1002dd;
    } 

    public static final class integer {
        public static final int config_shortAnimTime = 0x7f0f000c;
        public static final int config_mediumAnimTime = 0x7f0f000b;
        public static final int config_longAnimTime = 0x7f0f000a;
        public static final int config_activityShortDur = 0x7f0f0009;
        public static final int config_activityDefaultDur = 0x7f0f0008;
		
	}

    public static final class interpolator {
        public static final int framework_decelerate_cubic = 0x7f080000;
        public static final int framework_decelerate_quint = 0x7f080001;
    }
    

}
