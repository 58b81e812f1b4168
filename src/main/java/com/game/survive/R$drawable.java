package com.game.survive;

/**
 * Holds the integer identifiers of drawable resources as static constants; the class is final and
 * its only constructor is private, so other code reaches it through its fields, for example
 * R$drawable.bg, rather than through an instance. Each value follows the platform's 0xPPTTEEEE
 * resource layout: 0x7f in the top byte marks the application's own package, 0x07 is the type slot
 * shared by every field here, and the low 16 bits are the entry index.
 */
public final class R$drawable {
    /**
     * This is the first entry, index 0. Entries run in ascending name order and each value is one
     * more than the one above it, so a field's index equals its position in this list counting
     * from zero; abc_ab_share_pack_mtrl_alpha is 0x7f070000 and the next field is 0x7f070001.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    public static final int abc_btn_check_material_anim = 0x7f070004;
    /**
     * These are static final int fields initialised with constants, so Java copies their values
     * into any class that reads them at compile time. Code that uses abc_btn_check_to_on_mtrl_000
     * therefore holds 0x7f070005 itself, and changing a value here without rebuilding that code
     * leaves it pointing at the old entry.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;
    public static final int abc_btn_colored_material = 0x7f070007;
    public static final int abc_btn_default_mtrl_shape = 0x7f070008;
    public static final int abc_btn_radio_material = 0x7f070009;
    public static final int abc_btn_radio_material_anim = 0x7f07000a;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;
    public static final int abc_cab_background_internal_bg = 0x7f07000f;
    public static final int abc_cab_background_top_material = 0x7f070010;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070011;
    public static final int abc_control_background_material = 0x7f070012;
    public static final int abc_dialog_material_background = 0x7f070013;
    public static final int abc_edit_text_material = 0x7f070014;
    public static final int abc_ic_ab_back_material = 0x7f070015;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070016;
    public static final int abc_ic_clear_material = 0x7f070017;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070018;
    public static final int abc_ic_go_search_api_material = 0x7f070019;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001b;
    public static final int abc_ic_menu_overflow_material = 0x7f07001c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001f;
    public static final int abc_ic_search_api_material = 0x7f070020;
    public static final int abc_ic_star_black_16dp = 0x7f070021;
    public static final int abc_ic_star_black_36dp = 0x7f070022;
    public static final int abc_ic_star_black_48dp = 0x7f070023;
    public static final int abc_ic_star_half_black_16dp = 0x7f070024;
    public static final int abc_ic_star_half_black_36dp = 0x7f070025;
    public static final int abc_ic_star_half_black_48dp = 0x7f070026;
    public static final int abc_ic_voice_search_api_material = 0x7f070027;
    public static final int abc_item_background_holo_dark = 0x7f070028;
    public static final int abc_item_background_holo_light = 0x7f070029;
    public static final int abc_list_divider_material = 0x7f07002a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
    public static final int abc_list_focused_holo = 0x7f07002c;
    public static final int abc_list_longpressed_holo = 0x7f07002d;
    public static final int abc_list_pressed_holo_dark = 0x7f07002e;
    public static final int abc_list_pressed_holo_light = 0x7f07002f;
    /**
     * Each dark field in this block from 0x2e to 0x35 is paired with the light field after it, so
     * the dark one always has an even index and the light one an odd index; this one is 0x30,
     * decimal 48, and its light variant is 0x31.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
    public static final int abc_list_selector_holo_dark = 0x7f070034;
    public static final int abc_list_selector_holo_light = 0x7f070035;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
    public static final int abc_popup_background_mtrl_mult = 0x7f070037;
    public static final int abc_ratingbar_indicator_material = 0x7f070038;
    public static final int abc_ratingbar_material = 0x7f070039;
    public static final int abc_ratingbar_small_material = 0x7f07003a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
    public static final int abc_seekbar_thumb_material = 0x7f070040;
    public static final int abc_seekbar_tick_mark_material = 0x7f070041;
    public static final int abc_seekbar_track_material = 0x7f070042;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
    public static final int abc_spinner_textfield_background_material = 0x7f070044;
    public static final int abc_switch_thumb_material = 0x7f070045;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070046;
    public static final int abc_tab_indicator_material = 0x7f070047;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070048;
    public static final int abc_text_cursor_material = 0x7f070049;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004a;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004b;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004c;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004d;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004e;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070053;
    public static final int abc_textfield_search_material = 0x7f070054;
    /**
     * abc_vector_test, at 0x55 (85), closes the run of abc_ prefixed names that began at index 0,
     * so that prefix covers 86 consecutive entries.
     */
    public static final int abc_vector_test = 0x7f070055;
    /**
     * bg is entry 0x56, decimal 86. Inserting or removing any drawable whose name sorts before it
     * shifts this value and every later one by one, so other code should read the field rather
     * than copy the hex number.
     */
    public static final int bg = 0x7f070056;
    public static final int btn_checkbox_checked_mtrl = 0x7f070057;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070058;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070059;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07005a;
    public static final int btn_radio_off_mtrl = 0x7f07005b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07005c;
    public static final int btn_radio_on_mtrl = 0x7f07005d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07005e;
    /**
     * ct_account_brand_logo is 0x5f (95). From here the table mixes single names such as loading
     * and select_btn with prefixed groups, all still in one sorted sequence with no gaps.
     */
    public static final int ct_account_brand_logo = 0x7f07005f;
    public static final int customized_checkbox_selector = 0x7f070060;
    public static final int customized_toggle_button_checked = 0x7f070061;
    public static final int customized_toggle_button_uncheck = 0x7f070062;
    public static final int dialog_loading = 0x7f070063;
    public static final int loading = 0x7f070064;
    public static final int match_rank_common_bg = 0x7f070065;
    /**
     * The notification_ entries take 0x66 to 0x70, eleven consecutive indices. notification_bg_low
     * comes before notification_bg_low_normal because a shorter name that is a prefix of a longer
     * one sorts first.
     */
    public static final int notification_action_background = 0x7f070066;
    public static final int notification_bg = 0x7f070067;
    public static final int notification_bg_low = 0x7f070068;
    public static final int notification_bg_low_normal = 0x7f070069;
    public static final int notification_bg_low_pressed = 0x7f07006a;
    public static final int notification_bg_normal = 0x7f07006b;
    public static final int notification_bg_normal_pressed = 0x7f07006c;
    public static final int notification_icon_background = 0x7f07006d;
    public static final int notification_template_icon_bg = 0x7f07006e;
    public static final int notification_template_icon_low_bg = 0x7f07006f;
    public static final int notification_tile_bg = 0x7f070070;
    public static final int notify_panel_notification_icon_bg = 0x7f070071;
    public static final int progress_bg = 0x7f070072;
    public static final int progress_range = 0x7f070073;
    public static final int ptr_circle_loading = 0x7f070074;
    /**
     * The sec_verify_ entries hold 0x75 to 0x7d, nine fields. As with every field here, the name
     * is the only stable handle, since the number depends on how many names sort ahead of it.
     */
    public static final int sec_verify_background = 0x7f070075;
    public static final int sec_verify_common_progress_dialog_bg = 0x7f070076;
    public static final int sec_verify_dialog_background = 0x7f070077;
    public static final int sec_verify_ic_popup_dialog_close = 0x7f070078;
    public static final int sec_verify_oauth_cursor = 0x7f070079;
    public static final int sec_verify_page_one_key_login_close = 0x7f07007a;
    public static final int sec_verify_page_one_key_login_logo = 0x7f07007b;
    public static final int sec_verify_popup_dialog_bg = 0x7f07007c;
    public static final int sec_verify_shape_rectangle = 0x7f07007d;
    public static final int select_btn = 0x7f07007e;
    /**
     * The smssdk_ block runs from 0x7f (127) to 0xa7 (167), 41 entries, the largest group after
     * the abc_ names.
     */
    public static final int smssdk_arrow_right = 0x7f07007f;
    public static final int smssdk_authorize_bottom_left_round_btn = 0x7f070080;
    public static final int smssdk_authorize_bottom_right_round_btn = 0x7f070081;
    public static final int smssdk_authorize_dialog_bg = 0x7f070082;
    public static final int smssdk_authorize_dialog_checkbox_bg_selector = 0x7f070083;
    public static final int smssdk_authorize_dot = 0x7f070084;
    public static final int smssdk_back_arrow = 0x7f070085;
    /**
     * smssdk_back_arrow2 comes before smssdk_back_arrow_bitmap because the digit 2 has a lower
     * character code than the underscore.
     */
    public static final int smssdk_back_arrow2 = 0x7f070086;
    public static final int smssdk_back_arrow_bitmap = 0x7f070087;
    public static final int smssdk_btn_disenable = 0x7f070088;
    public static final int smssdk_btn_enable = 0x7f070089;
    public static final int smssdk_btn_line_bg = 0x7f07008a;
    public static final int smssdk_checkbox_bg_checked = 0x7f07008b;
    public static final int smssdk_checkbox_bg_uncheck = 0x7f07008c;
    public static final int smssdk_cl_divider = 0x7f07008d;
    public static final int smssdk_clear_search = 0x7f07008e;
    public static final int smssdk_conners_edittext_bg = 0x7f07008f;
    public static final int smssdk_corners_bg = 0x7f070090;
    public static final int smssdk_corners_bg_nor = 0x7f070091;
    public static final int smssdk_corners_bg_pre = 0x7f070092;
    public static final int smssdk_country_bg_selector = 0x7f070093;
    public static final int smssdk_country_group_scroll_down = 0x7f070094;
    public static final int smssdk_country_group_scroll_up = 0x7f070095;
    public static final int smssdk_cp_default_avatar = 0x7f070096;
    public static final int smssdk_default_avatar = 0x7f070097;
    public static final int smssdk_dialog_back = 0x7f070098;
    public static final int smssdk_dialog_bg = 0x7f070099;
    public static final int smssdk_dialog_btn_back = 0x7f07009a;
    public static final int smssdk_dialog_btn_nor = 0x7f07009b;
    public static final int smssdk_dialog_btn_pre = 0x7f07009c;
    public static final int smssdk_edittext_bg_selector = 0x7f07009d;
    public static final int smssdk_ic_popup_dialog_close = 0x7f07009e;
    public static final int smssdk_input_bg_focus = 0x7f07009f;
    public static final int smssdk_input_bg_normal = 0x7f0700a0;
    public static final int smssdk_input_bg_special_focus = 0x7f0700a1;
    public static final int smssdk_input_bg_special_normal = 0x7f0700a2;
    public static final int smssdk_nav_back = 0x7f0700a3;
    public static final int smssdk_phone = 0x7f0700a4;
    public static final int smssdk_popup_dialog_bg = 0x7f0700a5;
    public static final int smssdk_search = 0x7f0700a6;
    public static final int smssdk_search_icon = 0x7f0700a7;
    /**
     * tooltip_frame_dark and tooltip_frame_light take 0xa8 and 0xa9 and sit between the smssdk_
     * and umcsdk_ groups only because of where their names fall in the sort.
     */
    public static final int tooltip_frame_dark = 0x7f0700a8;
    public static final int tooltip_frame_light = 0x7f0700a9;
    /**
     * The umcsdk_ block spans 0xaa to 0xbf, 22 entries, and ends the table.
     */
    public static final int umcsdk_check_box_button = 0x7f0700aa;
    public static final int umcsdk_check_image = 0x7f0700ab;
    public static final int umcsdk_exception_bg = 0x7f0700ac;
    public static final int umcsdk_exception_icon = 0x7f0700ad;
    public static final int umcsdk_get_smscode_btn_bg = 0x7f0700ae;
    public static final int umcsdk_load_complete_w = 0x7f0700af;
    public static final int umcsdk_load_dot_white = 0x7f0700b0;
    public static final int umcsdk_login_btn = 0x7f0700b1;
    public static final int umcsdk_login_btn_bg = 0x7f0700b2;
    public static final int umcsdk_login_btn_normal = 0x7f0700b3;
    public static final int umcsdk_login_btn_press = 0x7f0700b4;
    public static final int umcsdk_login_btn_unable = 0x7f0700b5;
    public static final int umcsdk_mobile_logo = 0x7f0700b6;
    public static final int umcsdk_return_bg = 0x7f0700b7;
    /**
     * umcsdk_shap_layout_bg and its _bottom variant sort ahead of umcsdk_shape_input because the
     * underscore after shap has a lower character code than the letter e.
     */
    public static final int umcsdk_shap_layout_bg = 0x7f0700b8;
    public static final int umcsdk_shap_layout_bg_bottom = 0x7f0700b9;
    public static final int umcsdk_shape_input = 0x7f0700ba;
    public static final int umcsdk_sms_normal = 0x7f0700bb;
    public static final int umcsdk_sms_press = 0x7f0700bc;
    public static final int umcsdk_sms_unable = 0x7f0700bd;
    public static final int umcsdk_toast_bg = 0x7f0700be;
    /**
     * This is the last entry, 0x7f0700bf. Index 0xbf is 191, so the class defines 192 drawable
     * identifiers in all, numbered 0 through 191 with no gaps.
     */
    public static final int umcsdk_uncheck_image = 0x7f0700bf;

    /**
     * The constructor is private and empty, so no other class can create an instance with new.
     * Together with final on the class, this keeps the type a holder of constants only.
     */
    private R$drawable() {}
}
