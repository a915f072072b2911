package sway.liteapp.webapp.allinoneapp.twoaccounts;

/**
 * Every field here is a compile-time constant, so javac copies its value into each class that
 * reads it. If the IDs change, callers compiled against the old values keep the stale numbers
 * until they are rebuilt too. Change the resource set and regenerate this class rather than
 * editing values by hand, and rebuild everything that references it.
 */
public final class R$drawable {
    /**
     * Each ID packs three parts into one int as 0xPPTTEEEE: package byte, type byte, entry index.
     * Here 0x7f070006 splits into package 0x7f, type 0x07 and entry 0x0006. Every field in this
     * class shares the prefix 0x7f07, so only the low 16 bits tell two drawables apart.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    public static final int abc_list_divider_material = 0x7f070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    public static final int abc_vector_test = 0x7f07005b;
    /**
     * Entries are numbered in the same alphabetical order as the field names, each one higher than
     * the last. avd_hide_password is 0x5c and avd_show_password is 0x5d. Adding a drawable whose
     * name sorts before an existing one pushes every later entry up by one. So never write these
     * values to preferences, files or saved instance state and expect them to mean the same
     * drawable after an update.
     */
    public static final int avd_hide_password = 0x7f07005c;
    public static final int avd_show_password = 0x7f07005d;
    public static final int bg_activity_default = 0x7f07005e;
    public static final int bg_activity_setting = 0x7f07005f;
    public static final int bg_activity_splash = 0x7f070060;
    public static final int bg_activity_task = 0x7f070061;
    public static final int bg_browser_progress_bar = 0x7f070062;
    /**
     * The hex digits inside a name are part of the name only. The ID is assigned by sort position,
     * never derived from those digits.
     */
    public static final int bg_color_3aa66b_radius4 = 0x7f070063;
    public static final int bg_color_3aa66b_stroke_radius4 = 0x7f070064;
    public static final int bg_color_black60_radius8 = 0x7f070065;
    public static final int bg_color_white20_radius12 = 0x7f070066;
    public static final int bg_color_white20_radius8 = 0x7f070067;
    public static final int bg_color_white_radius8 = 0x7f070068;
    public static final int bg_red_oval = 0x7f070069;
    public static final int bg_setting_item = 0x7f07006a;
    public static final int bg_setting_item_bottom = 0x7f07006b;
    public static final int bg_setting_item_center = 0x7f07006c;
    public static final int bg_setting_item_top = 0x7f07006d;
    public static final int bg_splash_progress = 0x7f07006e;
    public static final int bg_web_app_progress_bar = 0x7f07006f;
    /**
     * Names that differ only by suffix still get separate, adjacent IDs. Here 0x70, 0x71 and 0x72
     * are three distinct drawables. Code that picks between them has to name each constant and
     * cannot do arithmetic on the IDs. A rename or insertion between them changes the offsets.
     */
    public static final int btn_browser_add_home = 0x7f070070;
    public static final int btn_browser_add_home_ele = 0x7f070071;
    public static final int btn_browser_add_home_nor = 0x7f070072;
    public static final int btn_browser_back = 0x7f070073;
    public static final int btn_browser_back_ele = 0x7f070074;
    public static final int btn_browser_back_nor = 0x7f070075;
    public static final int btn_browser_exit = 0x7f070076;
    public static final int btn_browser_exit_ele = 0x7f070077;
    public static final int btn_browser_exit_nor = 0x7f070078;
    public static final int btn_browser_go = 0x7f070079;
    public static final int btn_browser_go_ele = 0x7f07007a;
    public static final int btn_browser_go_nor = 0x7f07007b;
    public static final int btn_browser_refresh = 0x7f07007c;
    public static final int btn_browser_refresh_ele = 0x7f07007d;
    public static final int btn_browser_refresh_nor = 0x7f07007e;
    public static final int btn_checkbox_checked_mtrl = 0x7f07007f;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070080;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070081;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070082;
    public static final int btn_radio_off_mtrl = 0x7f070083;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070084;
    public static final int btn_radio_on_mtrl = 0x7f070085;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070086;
    public static final int design_bottom_navigation_item_background = 0x7f070087;
    public static final int design_fab_background = 0x7f070088;
    public static final int design_ic_visibility = 0x7f070089;
    public static final int design_ic_visibility_off = 0x7f07008a;
    public static final int design_password_eye = 0x7f07008b;
    public static final int design_snackbar_background = 0x7f07008c;
    public static final int guide_dot = 0x7f07008d;
    public static final int guide_dot_selected = 0x7f07008e;
    public static final int guide_dot_unselect = 0x7f07008f;
    public static final int ic_activity_close = 0x7f070090;
    public static final int ic_activity_close_ele = 0x7f070091;
    public static final int ic_activity_close_nor = 0x7f070092;
    public static final int ic_app_icon_default = 0x7f070093;
    public static final int ic_app_open = 0x7f070094;
    public static final int ic_app_open_ele = 0x7f070095;
    public static final int ic_app_open_nor = 0x7f070096;
    public static final int ic_desktop_add = 0x7f070097;
    public static final int ic_desktop_add_ele = 0x7f070098;
    public static final int ic_desktop_add_nor = 0x7f070099;
    public static final int ic_desktop_remove = 0x7f07009a;
    public static final int ic_desktop_remove_ele = 0x7f07009b;
    public static final int ic_desktop_remove_nor = 0x7f07009c;
    public static final int ic_drawer_clear = 0x7f07009d;
    public static final int ic_guide_01 = 0x7f07009e;
    public static final int ic_guide_02 = 0x7f07009f;
    public static final int ic_guide_03 = 0x7f0700a0;
    public static final int ic_guide_04 = 0x7f0700a1;
    public static final int ic_home_browser = 0x7f0700a2;
    public static final int ic_home_drawer = 0x7f0700a3;
    public static final int ic_home_feedback = 0x7f0700a4;
    public static final int ic_home_search = 0x7f0700a5;
    public static final int ic_home_setting = 0x7f0700a6;
    public static final int ic_home_use = 0x7f0700a7;
    public static final int ic_mtrl_checked_circle = 0x7f0700a8;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700a9;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700aa;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700ab;
    public static final int ic_search = 0x7f0700ac;
    public static final int ic_setting_go = 0x7f0700ad;
    public static final int ic_setting_go_ele = 0x7f0700ae;
    public static final int ic_setting_go_nor = 0x7f0700af;
    public static final int ic_setting_profile = 0x7f0700b0;
    public static final int ic_splash_logo = 0x7f0700b1;
    public static final int ic_switch_thumb_checked = 0x7f0700b2;
    public static final int ic_switch_thumb_reminder = 0x7f0700b3;
    public static final int ic_switch_thumb_reminder_uncheck = 0x7f0700b4;
    public static final int ic_web_app_back = 0x7f0700b5;
    public static final int ic_web_app_back_ele = 0x7f0700b6;
    public static final int ic_web_app_back_nor = 0x7f0700b7;
    public static final int ic_web_app_home = 0x7f0700b8;
    public static final int ic_web_app_home_ele = 0x7f0700b9;
    public static final int ic_web_app_home_nor = 0x7f0700ba;
    public static final int ic_web_app_refresh = 0x7f0700bb;
    public static final int ic_web_app_refresh_ele = 0x7f0700bc;
    public static final int ic_web_app_refresh_nor = 0x7f0700bd;
    public static final int ic_web_app_task = 0x7f0700be;
    public static final int ic_web_app_task_ele = 0x7f0700bf;
    public static final int ic_web_app_task_nor = 0x7f0700c0;
    public static final int ic_web_task_close = 0x7f0700c1;
    public static final int ic_web_task_close_ele = 0x7f0700c2;
    public static final int ic_web_task_close_nor = 0x7f0700c3;
    /**
     * IDs carry no grouping. This field and the next are consecutive (0xc4, 0xc5) only because of
     * sort order. Code must not treat a numeric range of IDs as a category of drawables.
     */
    public static final int local_tab_indicator = 0x7f0700c4;
    public static final int material_ic_calendar_black_24dp = 0x7f0700c5;
    public static final int material_ic_clear_black_24dp = 0x7f0700c6;
    public static final int material_ic_edit_black_24dp = 0x7f0700c7;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700c8;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700c9;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700ca;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700cb;
    public static final int mtrl_dialog_background = 0x7f0700cc;
    public static final int mtrl_dropdown_arrow = 0x7f0700cd;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0700ce;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0700cf;
    public static final int mtrl_ic_cancel = 0x7f0700d0;
    public static final int mtrl_ic_error = 0x7f0700d1;
    public static final int mtrl_popupmenu_background = 0x7f0700d2;
    public static final int mtrl_popupmenu_background_dark = 0x7f0700d3;
    public static final int mtrl_tabs_default_indicator = 0x7f0700d4;
    public static final int navigation_empty_icon = 0x7f0700d5;
    public static final int notification_action_background = 0x7f0700d6;
    public static final int notification_bg = 0x7f0700d7;
    public static final int notification_bg_low = 0x7f0700d8;
    public static final int notification_bg_low_normal = 0x7f0700d9;
    public static final int notification_bg_low_pressed = 0x7f0700da;
    public static final int notification_bg_normal = 0x7f0700db;
    public static final int notification_bg_normal_pressed = 0x7f0700dc;
    public static final int notification_icon_background = 0x7f0700dd;
    public static final int notification_template_icon_bg = 0x7f0700de;
    public static final int notification_template_icon_low_bg = 0x7f0700df;
    public static final int notification_tile_bg = 0x7f0700e0;
    public static final int notify_panel_notification_icon_bg = 0x7f0700e1;
    public static final int test_custom_background = 0x7f0700e2;
    public static final int tooltip_frame_dark = 0x7f0700e3;
    /**
     * This is the highest entry, 0xe4 (228). With the first entry at 0x06, the class holds 0xe4 -
     * 0x06 + 1 = 223 constants, one per drawable, with no gaps. A lookup by ID outside
     * 0x7f070006..0x7f0700e4 does not match any field here.
     */
    public static final int tooltip_frame_light = 0x7f0700e4;
}
