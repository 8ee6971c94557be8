/*
 * Holds named int identifiers for drawables as public static final fields of one final class, with
 * no methods and no state that changes after initialisation. Other code reads the fields by name
 * and uses the numbers as opaque ids. Most fields take their value where they are declared and so
 * are compile-time constants. Ten fields are blank finals that the static block at the end fills
 * in once, when the class is initialised. Across all fields, names are in alphabetical order and
 * values rise strictly in declaration order, so no two fields share a value.
 */
package com.selrilia.baselib;

/**
 * Final, and it holds only static fields, so it is used by qualified name, for example
 * R$drawable.bg_search, and never through an instance.
 */
public final class R$drawable {
    /**
     * A field initialised with a literal like this one is a constant variable. Java copies its
     * value into each class that references it when that class is compiled, so a change to a value
     * here does not reach callers that are already compiled until they are rebuilt.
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

    /**
     * Values are not consecutive: this one is 0x7f07005b and the next is 0x7f07005d. Code must not
     * derive one identifier from another by adding an offset; look each one up by its field name.
     */
    public static final int abc_vector_test = 0x7f07005b;

    public static final int avd_hide_password = 0x7f07005d;

    public static final int avd_show_password = 0x7f07005e;

    public static final int bg_app_background_with_top_radius = 0x7f07005f;

    public static final int bg_gray_circle = 0x7f070062;

    public static final int bg_green_circle = 0x7f070064;

    public static final int bg_green_ring = 0x7f070065;

    public static final int bg_green_with_radius_small = 0x7f070066;

    public static final int bg_notice_count_circle = 0x7f070068;

    public static final int bg_purple_with_radius_small = 0x7f070069;

    public static final int bg_red_with_radius_small = 0x7f07006b;

    public static final int bg_search = 0x7f07006c;

    public static final int bg_shadow = 0x7f07006d;

    public static final int bg_title_search = 0x7f07006e;

    public static final int bg_toast = 0x7f07006f;

    public static final int bg_white_selector = 0x7f070072;

    public static final int bg_white_selector_with_radius = 0x7f070073;

    public static final int bg_white_with_radius = 0x7f070074;

    /**
     * Blank final, declared without a value and assigned once in the static block. There it gets
     * 0x7f070076, which keeps the order between 0x7f070074 above and 0x7f070078 below. Because it
     * is not a constant variable, a read goes to the field at run time and initialises the class
     * first, and the field cannot serve as a switch case label.
     */
    public static final int bg_white_with_top_radius;

    public static final int bg_yellow_with_radius_small = 0x7f070078;

    /**
     * The strictly rising values act as a duplicate check for whoever adds an entry. A new value
     * that is not greater than the one above it, or not smaller than the one below, would collide
     * with or break the ordering the rest of the class keeps.
     */
    public static final int bottom_text_color_selector = 0x7f07007c;

    public static final int btn_bg_green_normal_with_radius = 0x7f07007d;

    public static final int btn_bg_green_normal_with_radius_small = 0x7f07007e;

    public static final int btn_bg_green_pressed_with_radius = 0x7f07007f;

    public static final int btn_bg_green_pressed_with_radius_small = 0x7f070080;

    public static final int btn_checkbox_checked_mtrl = 0x7f070081;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070082;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f070083;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070084;

    public static final int btn_green_selector_with_radius = 0x7f070085;

    public static final int btn_green_selector_with_radius_small = 0x7f070086;

    public static final int btn_oa_selector_rectangular = 0x7f070087;

    public static final int btn_radio_off_mtrl = 0x7f070088;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070089;

    public static final int btn_radio_on_mtrl = 0x7f07008a;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008b;

    public static final int checkbox_selector = 0x7f07008c;

    public static final int cursor_color = 0x7f07008d;

    public static final int design_bottom_navigation_item_background = 0x7f07008e;

    public static final int design_fab_background = 0x7f07008f;

    public static final int design_ic_visibility = 0x7f070090;

    public static final int design_ic_visibility_off = 0x7f070091;

    public static final int design_password_eye = 0x7f070092;

    public static final int design_snackbar_background = 0x7f070093;

    public static final int dialog_btn_bg_selected_with_bottom_radius = 0x7f070094;

    public static final int dialog_btn_bg_selected_with_left_bottom_radius = 0x7f070095;

    public static final int dialog_btn_bg_selected_with_radius = 0x7f070096;

    public static final int dialog_btn_bg_selected_with_right_bottom_radius = 0x7f070097;

    public static final int dialog_btn_bg_selector = 0x7f070098;

    /**
     * These three blank finals get 0x7f070099, 0x7f07009a and 0x7f07009b in the static block. That
     * fills the run between dialog_btn_bg_selector at 0x7f070098 and dialog_loading at 0x7f07009c.
     * Like every blank final here, each must be assigned exactly once in that block, or the class
     * does not compile.
     */
    public static final int dialog_btn_bg_selector_with_bottom_radius;

    public static final int dialog_btn_bg_selector_with_left_bottom_radius;

    public static final int dialog_btn_bg_selector_with_right_bottom_radius;

    public static final int dialog_loading = 0x7f07009c;

    public static final int edit_view_frame = 0x7f07009d;

    public static final int ic_calendar_black_24dp = 0x7f0700a2;

    public static final int ic_clear_black_24dp = 0x7f0700a3;

    public static final int ic_edit_black_24dp = 0x7f0700a5;

    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0700a6;

    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0700a7;

    public static final int ic_menu_arrow_down_black_24dp = 0x7f0700a9;

    public static final int ic_menu_arrow_up_black_24dp = 0x7f0700aa;

    public static final int ic_mtrl_checked_circle = 0x7f0700ab;

    public static final int ic_mtrl_chip_checked_black = 0x7f0700ac;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0700ad;

    public static final int ic_mtrl_chip_close_circle = 0x7f0700ae;

    public static final int item_bg_selector = 0x7f0700b5;

    public static final int item_bg_transparent_selector = 0x7f0700b6;

    public static final int item_search_key_bg = 0x7f0700b8;

    public static final int loading_more = 0x7f0700ba;

    public static final int loading_refresh = 0x7f0700bb;

    public static final int mtrl_dialog_background = 0x7f0700bd;

    public static final int mtrl_dropdown_arrow = 0x7f0700be;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0700bf;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0700c0;

    public static final int mtrl_ic_cancel = 0x7f0700c1;

    public static final int mtrl_ic_error = 0x7f0700c2;

    public static final int mtrl_popupmenu_background = 0x7f0700c3;

    public static final int mtrl_popupmenu_background_dark = 0x7f0700c4;

    public static final int mtrl_tabs_default_indicator = 0x7f0700c5;

    public static final int navigation_empty_icon = 0x7f0700c6;

    public static final int notification_action_background = 0x7f0700c7;

    public static final int notification_bg = 0x7f0700c8;

    public static final int notification_bg_low = 0x7f0700c9;

    public static final int notification_bg_low_normal = 0x7f0700ca;

    public static final int notification_bg_low_pressed = 0x7f0700cb;

    public static final int notification_bg_normal = 0x7f0700cc;

    public static final int notification_bg_normal_pressed = 0x7f0700cd;

    public static final int notification_icon_background = 0x7f0700ce;

    public static final int notification_template_icon_bg = 0x7f0700cf;

    public static final int notification_template_icon_low_bg = 0x7f0700d0;

    public static final int notification_tile_bg = 0x7f0700d1;

    public static final int notify_panel_notification_icon_bg = 0x7f0700d2;

    /**
     * Six blank finals, pop_item_bg_selector through pop_shape_bg, receive 0x7f0700d3 through
     * 0x7f0700d8 in the static block, one step apart in declaration order. They fall between
     * notify_panel_notification_icon_bg at 0x7f0700d2 and radio_check at 0x7f0700d9.
     */
    public static final int pop_item_bg_selector;

    public static final int pop_selector_bottom;

    public static final int pop_selector_cancel;

    public static final int pop_selector_center;

    public static final int pop_selector_top;

    public static final int pop_shape_bg;

    public static final int radio_check = 0x7f0700d9;

    public static final int selector_pickerview_btn = 0x7f0700da;

    public static final int tab_indicator_color = 0x7f0700dc;

    public static final int tab_indicator_color_selected = 0x7f0700dd;

    public static final int tab_long_indicator_color = 0x7f0700de;

    public static final int tab_long_indicator_color_selected = 0x7f0700df;

    public static final int test_custom_background = 0x7f0700e0;

    public static final int tooltip_frame_dark = 0x7f0700e6;

    public static final int tooltip_frame_light = 0x7f0700e7;

    public static final int top_tab_indicator_selector = 0x7f0700e8;

    public static final int top_tab_long_indicator_selector = 0x7f0700e9;

    public static final int top_tab_text_color_selector = 0x7f0700ea;

    public static final int top_tab_without_icon_text_color_selector = 0x7f0700eb;

    /**
     * Values jump here from 0x7f0700eb to 0x7f070102. A range check such as "id lies between the
     * first and last field" would therefore also accept numbers that match no field in this class.
     */
    public static final int web_progress = 0x7f070102;

    /**
     * Holds the largest value in the class, 0x7f070103; an entry placed after it keeps the
     * ascending order only with a greater value.
     */
    public static final int web_progress_shape_round = 0x7f070103;

    // Assigned at class initialisation, so these are not compile-time constants.
    static {
        // The block runs once, at class initialisation, which a read of any of these ten fields
        // triggers. Reads of the constant fields from other classes use copied values and do not
        // trigger it. Each line assigns an independent literal, so the order of the lines does not
        // change any result.
        bg_white_with_top_radius = 0x7f070076;
        dialog_btn_bg_selector_with_bottom_radius = 0x7f070099;
        dialog_btn_bg_selector_with_left_bottom_radius = 0x7f07009a;
        dialog_btn_bg_selector_with_right_bottom_radius = 0x7f07009b;
        // The six pop values rise by one per line in the same order as their declarations.
        // Reordering these lines changes nothing, but swapping two of the values would break the
        // ascending order of the fields.
        pop_item_bg_selector = 0x7f0700d3;
        pop_selector_bottom = 0x7f0700d4;
        pop_selector_cancel = 0x7f0700d5;
        pop_selector_center = 0x7f0700d6;
        pop_selector_top = 0x7f0700d7;
        pop_shape_bg = 0x7f0700d8;
    }
}
