/*
 * Maps names to fixed int ids in one final class. Most fields are compile-time constants with
 * their value written on the declaration, while 34 are blank finals that the static block at the
 * end assigns once, when the class initializes. Callers only read these fields; nothing here
 * computes, looks up or changes a value after initialization. The two kinds behave differently for
 * callers: constant values are copied into the calling class when it compiles, so reading them
 * never initializes this class, whereas reading a blank final goes through the field at run time
 * and first runs the static block. Values rise strictly in declaration order, with gaps where no
 * field is declared.
 */
package app.resources.dimen;

/**
 * Holds only static fields, so there is no per-instance state; final prevents subclassing, and
 * code reads members as DimenIds.name. Adding a field means choosing its kind: a value written on
 * the declaration becomes a constant usable in switch labels and annotation values, while a blank
 * final must also get exactly one assignment in the static block, or compilation fails.
 */
public final class DimenIds {
    /**
     * Smallest value in the class. Worked: 0x7F070002 is 2130706432 + 458752 + 2 = 2131165186,
     * below Integer.MAX_VALUE (2147483647), so the literal is a positive int with no sign wrap.
     * The largest, 0x7F07019D, is 2131165597, so every value here stays positive.
     */
    public static final int abc_action_bar_content_inset_material = 0x7F070002;
    /**
     * From here through compat_notification_large_icon_max_width the values step by exactly one
     * per field, 0x7F070002 to 0x7F07005B, 90 fields in all. Inserting a field inside this run
     * with a fresh value would break the rising order unless later values move. Moving a
     * constant's value also means recompiling every caller, since the old number is built into
     * their compiled code.
     */
    public static final int abc_action_bar_content_inset_with_nav = 0x7F070003;
    public static final int abc_action_bar_default_height_material = 0x7F070004;
    public static final int abc_action_bar_default_padding_end_material = 0x7F070005;
    public static final int abc_action_bar_default_padding_start_material = 0x7F070006;
    public static final int abc_action_bar_elevation_material = 0x7F070007;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7F070008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7F070009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7F07000A;
    public static final int abc_action_bar_stacked_max_height = 0x7F07000B;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7F07000C;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7F07000D;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7F07000E;
    public static final int abc_action_button_min_height_material = 0x7F07000F;
    public static final int abc_action_button_min_width_material = 0x7F070010;
    public static final int abc_action_button_min_width_overflow_material = 0x7F070011;
    public static final int abc_alert_dialog_button_bar_height = 0x7F070012;
    public static final int abc_alert_dialog_button_dimen = 0x7F070013;
    public static final int abc_button_inset_horizontal_material = 0x7F070014;
    public static final int abc_button_inset_vertical_material = 0x7F070015;
    public static final int abc_button_padding_horizontal_material = 0x7F070016;
    public static final int abc_button_padding_vertical_material = 0x7F070017;
    public static final int abc_cascading_menus_min_smallest_width = 0x7F070018;
    /**
     * The camelCase part of this name differs from its snake_case neighbours. Fields are
     * referenced by exact identifier, so the name stays as written; its value still sits in the
     * ascending run.
     */
    public static final int abc_config_prefDialogWidth = 0x7F070019;
    public static final int abc_control_corner_material = 0x7F07001A;
    public static final int abc_control_inset_material = 0x7F07001B;
    public static final int abc_control_padding_material = 0x7F07001C;
    public static final int abc_dialog_corner_radius_material = 0x7F07001D;
    public static final int abc_dialog_fixed_height_major = 0x7F07001E;
    public static final int abc_dialog_fixed_height_minor = 0x7F07001F;
    public static final int abc_dialog_fixed_width_major = 0x7F070020;
    public static final int abc_dialog_fixed_width_minor = 0x7F070021;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7F070022;
    public static final int abc_dialog_list_padding_top_no_title = 0x7F070023;
    public static final int abc_dialog_min_width_major = 0x7F070024;
    public static final int abc_dialog_min_width_minor = 0x7F070025;
    public static final int abc_dialog_padding_material = 0x7F070026;
    public static final int abc_dialog_padding_top_material = 0x7F070027;
    public static final int abc_dialog_title_divider_material = 0x7F070028;
    public static final int abc_disabled_alpha_material_dark = 0x7F070029;
    public static final int abc_disabled_alpha_material_light = 0x7F07002A;
    public static final int abc_dropdownitem_icon_width = 0x7F07002B;
    public static final int abc_dropdownitem_text_padding_left = 0x7F07002C;
    public static final int abc_dropdownitem_text_padding_right = 0x7F07002D;
    public static final int abc_edit_text_inset_bottom_material = 0x7F07002E;
    public static final int abc_edit_text_inset_horizontal_material = 0x7F07002F;
    public static final int abc_edit_text_inset_top_material = 0x7F070030;
    public static final int abc_floating_window_z = 0x7F070031;
    public static final int abc_list_item_height_large_material = 0x7F070032;
    public static final int abc_list_item_height_material = 0x7F070033;
    public static final int abc_list_item_height_small_material = 0x7F070034;
    public static final int abc_list_item_padding_horizontal_material = 0x7F070035;
    public static final int abc_panel_menu_list_width = 0x7F070036;
    public static final int abc_progress_bar_height_material = 0x7F070037;
    public static final int abc_search_view_preferred_height = 0x7F070038;
    public static final int abc_search_view_preferred_width = 0x7F070039;
    public static final int abc_seekbar_track_background_height_material = 0x7F07003A;
    public static final int abc_seekbar_track_progress_height_material = 0x7F07003B;
    public static final int abc_select_dialog_padding_start_material = 0x7F07003C;
    public static final int abc_switch_padding = 0x7F07003D;
    public static final int abc_text_size_body_1_material = 0x7F07003E;
    public static final int abc_text_size_body_2_material = 0x7F07003F;
    public static final int abc_text_size_button_material = 0x7F070040;
    public static final int abc_text_size_caption_material = 0x7F070041;
    public static final int abc_text_size_display_1_material = 0x7F070042;
    public static final int abc_text_size_display_2_material = 0x7F070043;
    public static final int abc_text_size_display_3_material = 0x7F070044;
    public static final int abc_text_size_display_4_material = 0x7F070045;
    public static final int abc_text_size_headline_material = 0x7F070046;
    public static final int abc_text_size_large_material = 0x7F070047;
    public static final int abc_text_size_medium_material = 0x7F070048;
    public static final int abc_text_size_menu_header_material = 0x7F070049;
    public static final int abc_text_size_menu_material = 0x7F07004A;
    public static final int abc_text_size_small_material = 0x7F07004B;
    public static final int abc_text_size_subhead_material = 0x7F07004C;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7F07004D;
    public static final int abc_text_size_title_material = 0x7F07004E;
    public static final int abc_text_size_title_material_toolbar = 0x7F07004F;
    public static final int action_bar_size = 0x7F070050;
    public static final int appcompat_dialog_background_inset = 0x7F070051;
    public static final int cardview_compat_inset_shadow = 0x7F070052;
    public static final int cardview_default_elevation = 0x7F070053;
    public static final int cardview_default_radius = 0x7F070054;
    public static final int compat_button_inset_horizontal_material = 0x7F070055;
    public static final int compat_button_inset_vertical_material = 0x7F070056;
    public static final int compat_button_padding_horizontal_material = 0x7F070057;
    public static final int compat_button_padding_vertical_material = 0x7F070058;
    public static final int compat_control_corner_material = 0x7F070059;
    public static final int compat_notification_large_icon_max_height = 0x7F07005A;
    public static final int compat_notification_large_icon_max_width = 0x7F07005B;
    /**
     * Values jump here from 0x7F07005B to 0x7F070069, skipping the 13 values 0x5C through 0x68
     * that no field in this class carries. The compiler checks no uniqueness, so a duplicate value
     * would go unnoticed until two equal values meet, for example as case labels in one switch,
     * where compilation fails.
     */
    public static final int default_dimension = 0x7F070069;
    /**
     * First blank final. With no value on the declaration it is not a constant expression, so code
     * in other classes reads it at run time, which triggers class initialization. It also cannot
     * serve as a switch case label or annotation value. Its value 0x7F07006B arrives from the
     * static block; 0x7F07006A, between it and default_dimension, is unused.
     */
    public static final int design_appbar_elevation;
    public static final int design_bottom_navigation_active_item_max_width;
    public static final int design_bottom_navigation_active_item_min_width;
    /**
     * This constant sits between blank finals. Its 0x7F07006E follows the block-assigned
     * 0x7F07006D, so the rising order spans both kinds and can only be checked by reading the
     * static block alongside the declarations.
     */
    public static final int design_bottom_navigation_active_text_size = 0x7F07006E;
    public static final int design_bottom_navigation_elevation = 0x7F07006F;
    public static final int design_bottom_navigation_height;
    public static final int design_bottom_navigation_icon_size;
    public static final int design_bottom_navigation_item_max_width;
    public static final int design_bottom_navigation_item_min_width;
    public static final int design_bottom_navigation_margin;
    public static final int design_bottom_navigation_shadow_height;
    public static final int design_bottom_navigation_text_size = 0x7F070076;
    public static final int design_bottom_sheet_elevation = 0x7F070077;
    public static final int design_bottom_sheet_modal_elevation = 0x7F070078;
    /**
     * This blank final sits inside a constant run. Its block value 0x7F070079 lies between
     * 0x7F070078 above and 0x7F07007A below, so its declaration position matches its value even
     * though the value is written at the bottom of the class.
     */
    public static final int design_bottom_sheet_peek_height_min;
    public static final int design_fab_border_width = 0x7F07007A;
    public static final int design_fab_elevation = 0x7F07007B;
    public static final int design_fab_image_size = 0x7F07007C;
    /**
     * This field and the next are blank finals that take the consecutive values 0x7F07007D and
     * 0x7F07007E in the static block, which fills the hole between the constants 0x7F07007C and
     * 0x7F07007F.
     */
    public static final int design_fab_size_mini;
    public static final int design_fab_size_normal;
    public static final int design_fab_translation_z_hovered_focused = 0x7F07007F;
    public static final int design_fab_translation_z_pressed = 0x7F070080;
    public static final int design_navigation_elevation = 0x7F070081;
    public static final int design_navigation_icon_padding = 0x7F070082;
    public static final int design_navigation_icon_size;
    public static final int design_navigation_item_horizontal_padding = 0x7F070084;
    public static final int design_navigation_item_icon_padding = 0x7F070085;
    public static final int design_navigation_max_width = 0x7F070086;
    public static final int design_navigation_padding_bottom = 0x7F070087;
    public static final int design_navigation_separator_vertical_padding = 0x7F070088;
    public static final int design_snackbar_action_inline_max_width = 0x7F070089;
    public static final int design_snackbar_action_text_color_alpha = 0x7F07008A;
    public static final int design_snackbar_background_corner_radius = 0x7F07008B;
    public static final int design_snackbar_elevation = 0x7F07008C;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7F07008D;
    public static final int design_snackbar_max_width = 0x7F07008E;
    public static final int design_snackbar_min_width = 0x7F07008F;
    public static final int design_snackbar_padding_horizontal = 0x7F070090;
    /**
     * Both fields here are blank and get 0x7F070091 and 0x7F070092 in the static block. Renaming
     * either one means renaming its assignment too; otherwise the compiler reports an unknown name
     * there and an unassigned final here.
     */
    public static final int design_snackbar_padding_vertical;
    public static final int design_snackbar_padding_vertical_2lines;
    public static final int design_snackbar_text_size = 0x7F070093;
    public static final int design_tab_max_width = 0x7F070094;
    public static final int design_tab_scrollable_min_width = 0x7F070095;
    public static final int design_tab_text_size = 0x7F070096;
    public static final int design_tab_text_size_2line = 0x7F070097;
    /**
     * This blank final gets 0x7F070098 in the static block, the last design_ value and the last of
     * the 16 design_ blank finals; the constants after it resume at 0x7F070099.
     */
    public static final int design_textinput_caption_translate_y;
    public static final int disabled_alpha_material_dark = 0x7F070099;
    public static final int disabled_alpha_material_light = 0x7F07009A;
    /**
     * Gap: 0x7F07009A jumps to 0x7F07009D, leaving 0x9B and 0x9C unused by this class.
     */
    public static final int fastscroll_default_thickness = 0x7F07009D;
    public static final int fastscroll_margin = 0x7F07009E;
    public static final int fastscroll_minimum_range = 0x7F07009F;
    /**
     * Gap of one: 0x7F0700A0 is skipped between 0x7F07009F and 0x7F0700A1.
     */
    public static final int highlight_alpha_material_colored = 0x7F0700A1;
    public static final int highlight_alpha_material_dark = 0x7F0700A2;
    public static final int highlight_alpha_material_light = 0x7F0700A3;
    public static final int hint_alpha_material_dark = 0x7F0700A4;
    public static final int hint_alpha_material_light = 0x7F0700A5;
    public static final int hint_pressed_alpha_material_dark = 0x7F0700A6;
    public static final int hint_pressed_alpha_material_light = 0x7F0700A7;
    /**
     * Gap: 0x7F0700A7 jumps to 0x7F0700AC, leaving the four values 0xA8 to 0xAB unused here.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7F0700AC;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7F0700AD;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7F0700AE;
    public static final int material_emphasis_disabled = 0x7F0700AF;
    public static final int material_emphasis_high_type = 0x7F0700B0;
    public static final int material_emphasis_medium = 0x7F0700B1;
    public static final int material_text_view_test_line_height = 0x7F0700B2;
    public static final int material_text_view_test_line_height_override = 0x7F0700B3;
    /**
     * Largest gap in the class: 0x7F0700B3 jumps to 0x7F0700D7, so the 35 values 0xB4 through 0xD6
     * have no field. A new field placed in this range must still keep declaration order equal to
     * value order.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7F0700D7;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7F0700D8;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7F0700D9;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7F0700DA;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7F0700DB;
    /**
     * These are four consecutive blank finals, 0x7F0700DC to 0x7F0700DF. The constant
     * mtrl_badge_text_size follows at 0x7F0700E0, then three more blank finals at 0x7F0700E1 to
     * 0x7F0700E3, so constants and block-assigned fields interleave value by value.
     */
    public static final int mtrl_badge_horizontal_edge_offset;
    public static final int mtrl_badge_long_text_horizontal_padding;
    public static final int mtrl_badge_radius;
    public static final int mtrl_badge_text_horizontal_edge_offset;
    public static final int mtrl_badge_text_size = 0x7F0700E0;
    public static final int mtrl_badge_with_text_radius;
    /**
     * The camelCase part of this name stays as written, because code refers to fields by exact
     * identifier. Like its next neighbour, it is blank and gets its value in the static block.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode;
    public static final int mtrl_bottomappbar_fab_bottom_margin;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7F0700E4;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7F0700E5;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7F0700E6;
    public static final int mtrl_bottomappbar_height = 0x7F0700E7;
    public static final int mtrl_btn_corner_radius = 0x7F0700E8;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7F0700E9;
    public static final int mtrl_btn_disabled_elevation = 0x7F0700EA;
    public static final int mtrl_btn_disabled_z = 0x7F0700EB;
    public static final int mtrl_btn_elevation = 0x7F0700EC;
    public static final int mtrl_btn_focused_z = 0x7F0700ED;
    public static final int mtrl_btn_hovered_z = 0x7F0700EE;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7F0700EF;
    public static final int mtrl_btn_icon_padding = 0x7F0700F0;
    public static final int mtrl_btn_inset = 0x7F0700F1;
    public static final int mtrl_btn_letter_spacing = 0x7F0700F2;
    public static final int mtrl_btn_padding_bottom = 0x7F0700F3;
    public static final int mtrl_btn_padding_left = 0x7F0700F4;
    public static final int mtrl_btn_padding_right = 0x7F0700F5;
    public static final int mtrl_btn_padding_top = 0x7F0700F6;
    public static final int mtrl_btn_pressed_z = 0x7F0700F7;
    public static final int mtrl_btn_stroke_size = 0x7F0700F8;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7F0700F9;
    public static final int mtrl_btn_text_btn_padding_left = 0x7F0700FA;
    public static final int mtrl_btn_text_btn_padding_right = 0x7F0700FB;
    public static final int mtrl_btn_text_size = 0x7F0700FC;
    public static final int mtrl_btn_z = 0x7F0700FD;
    public static final int mtrl_calendar_action_height = 0x7F0700FE;
    public static final int mtrl_calendar_action_padding = 0x7F0700FF;
    public static final int mtrl_calendar_bottom_padding = 0x7F070100;
    public static final int mtrl_calendar_content_padding = 0x7F070101;
    public static final int mtrl_calendar_day_corner = 0x7F070102;
    /**
     * This is the only blank final in the calendar run, at 0x7F070103 between the constants
     * 0x7F070102 and 0x7F070104. Code elsewhere could use those neighbours as switch case labels
     * but not this field.
     */
    public static final int mtrl_calendar_day_height;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7F070104;
    public static final int mtrl_calendar_day_today_stroke = 0x7F070105;
    public static final int mtrl_calendar_day_vertical_padding = 0x7F070106;
    public static final int mtrl_calendar_day_width = 0x7F070107;
    public static final int mtrl_calendar_days_of_week_height = 0x7F070108;
    public static final int mtrl_calendar_dialog_background_inset = 0x7F070109;
    public static final int mtrl_calendar_header_content_padding = 0x7F07010A;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7F07010B;
    public static final int mtrl_calendar_header_divider_thickness = 0x7F07010C;
    public static final int mtrl_calendar_header_height = 0x7F07010D;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7F07010E;
    public static final int mtrl_calendar_header_selection_line_height = 0x7F07010F;
    public static final int mtrl_calendar_header_text_padding = 0x7F070110;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7F070111;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7F070112;
    public static final int mtrl_calendar_landscape_header_width = 0x7F070113;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7F070114;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7F070115;
    public static final int mtrl_calendar_month_vertical_padding = 0x7F070116;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7F070117;
    public static final int mtrl_calendar_navigation_height = 0x7F070118;
    public static final int mtrl_calendar_navigation_top_padding = 0x7F070119;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7F07011A;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7F07011B;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7F07011C;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7F07011D;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7F07011E;
    public static final int mtrl_calendar_text_input_padding_top = 0x7F07011F;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7F070120;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7F070121;
    public static final int mtrl_calendar_year_corner = 0x7F070122;
    public static final int mtrl_calendar_year_height = 0x7F070123;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7F070124;
    public static final int mtrl_calendar_year_vertical_padding = 0x7F070125;
    public static final int mtrl_calendar_year_width = 0x7F070126;
    public static final int mtrl_card_checked_icon_margin = 0x7F070127;
    public static final int mtrl_card_checked_icon_size = 0x7F070128;
    public static final int mtrl_card_corner_radius = 0x7F070129;
    public static final int mtrl_card_dragged_z = 0x7F07012A;
    public static final int mtrl_card_elevation = 0x7F07012B;
    public static final int mtrl_card_spacing = 0x7F07012C;
    public static final int mtrl_chip_pressed_translation_z = 0x7F07012D;
    public static final int mtrl_chip_text_size = 0x7F07012E;
    /**
     * This field, the next one and mtrl_exposed_dropdown_menu_popup_vertical_padding are blank
     * finals. The constant between them takes 0x7F070131, so the block values 0x7F07012F,
     * 0x7F070130 and 0x7F070132 fill the slots on either side of it.
     */
    public static final int mtrl_edittext_rectangle_top_offset;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7F070131;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
    public static final int mtrl_extended_fab_bottom_padding = 0x7F070133;
    public static final int mtrl_extended_fab_corner_radius = 0x7F070134;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7F070135;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7F070136;
    public static final int mtrl_extended_fab_elevation = 0x7F070137;
    public static final int mtrl_extended_fab_end_padding = 0x7F070138;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7F070139;
    public static final int mtrl_extended_fab_icon_size = 0x7F07013A;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7F07013B;
    public static final int mtrl_extended_fab_min_height = 0x7F07013C;
    public static final int mtrl_extended_fab_min_width = 0x7F07013D;
    public static final int mtrl_extended_fab_start_padding = 0x7F07013E;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7F07013F;
    public static final int mtrl_extended_fab_top_padding = 0x7F070140;
    public static final int mtrl_extended_fab_translation_z_base = 0x7F070141;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7F070142;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7F070143;
    public static final int mtrl_fab_elevation = 0x7F070144;
    /**
     * This blank final gets 0x7F070145 in the static block, which fills the single hole between
     * the constants 0x7F070144 and 0x7F070146.
     */
    public static final int mtrl_fab_min_touch_target;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7F070146;
    public static final int mtrl_fab_translation_z_pressed = 0x7F070147;
    public static final int mtrl_high_ripple_default_alpha = 0x7F070148;
    public static final int mtrl_high_ripple_focused_alpha = 0x7F070149;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7F07014A;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7F07014B;
    public static final int mtrl_large_touch_target = 0x7F07014C;
    public static final int mtrl_low_ripple_default_alpha = 0x7F07014D;
    public static final int mtrl_low_ripple_focused_alpha = 0x7F07014E;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7F07014F;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7F070150;
    public static final int mtrl_min_touch_target_size = 0x7F070151;
    public static final int mtrl_navigation_elevation = 0x7F070152;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7F070153;
    public static final int mtrl_navigation_item_icon_padding = 0x7F070154;
    public static final int mtrl_navigation_item_icon_size = 0x7F070155;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7F070156;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7F070157;
    public static final int mtrl_shape_corner_size_large_component = 0x7F070158;
    public static final int mtrl_shape_corner_size_medium_component = 0x7F070159;
    /**
     * This blank final gets 0x7F07015A in the static block, between medium_component at 0x7F070159
     * and the slider constants starting at 0x7F07015B.
     */
    public static final int mtrl_shape_corner_size_small_component;
    public static final int mtrl_slider_halo_radius = 0x7F07015B;
    public static final int mtrl_slider_label_padding = 0x7F07015C;
    public static final int mtrl_slider_label_radius = 0x7F07015D;
    public static final int mtrl_slider_label_square_side = 0x7F07015E;
    public static final int mtrl_slider_thumb_elevation = 0x7F07015F;
    public static final int mtrl_slider_thumb_radius = 0x7F070160;
    public static final int mtrl_slider_track_height = 0x7F070161;
    public static final int mtrl_slider_track_side_padding = 0x7F070162;
    public static final int mtrl_slider_track_top = 0x7F070163;
    public static final int mtrl_slider_widget_height = 0x7F070164;
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7F070165;
    /**
     * This blank final gets 0x7F070166 in the static block, between the two snackbar constants at
     * 0x7F070165 and 0x7F070167.
     */
    public static final int mtrl_snackbar_background_corner_radius;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7F070167;
    public static final int mtrl_snackbar_margin = 0x7F070168;
    public static final int mtrl_switch_thumb_elevation = 0x7F070169;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7F07016A;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7F07016B;
    /**
     * These are four blank finals in a row, assigned 0x7F07016C through 0x7F07016F. Those are also
     * the highest block-assigned values, so they are the last four assignments in the static
     * block.
     */
    public static final int mtrl_textinput_box_label_cutout_padding;
    public static final int mtrl_textinput_box_stroke_width_default;
    public static final int mtrl_textinput_box_stroke_width_focused;
    public static final int mtrl_textinput_counter_margin_start;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7F070170;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7F070171;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7F070172;
    public static final int mtrl_toolbar_default_height = 0x7F070173;
    /**
     * The tooltip names in this run use camelCase suffixes; their values stay consecutive,
     * 0x7F070174 to 0x7F070178.
     */
    public static final int mtrl_tooltip_arrowSize = 0x7F070174;
    public static final int mtrl_tooltip_cornerSize = 0x7F070175;
    public static final int mtrl_tooltip_minHeight = 0x7F070176;
    public static final int mtrl_tooltip_minWidth = 0x7F070177;
    public static final int mtrl_tooltip_padding = 0x7F070178;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7F070179;
    public static final int notification_action_icon_size = 0x7F07017A;
    public static final int notification_action_text_size = 0x7F07017B;
    public static final int notification_big_circle_margin = 0x7F07017C;
    public static final int notification_content_margin_start = 0x7F07017D;
    public static final int notification_large_icon_height = 0x7F07017E;
    public static final int notification_large_icon_width = 0x7F07017F;
    public static final int notification_main_column_padding_top = 0x7F070180;
    public static final int notification_media_narrow_margin = 0x7F070181;
    public static final int notification_right_icon_size = 0x7F070182;
    public static final int notification_right_side_padding_top = 0x7F070183;
    public static final int notification_small_icon_background_padding = 0x7F070184;
    public static final int notification_small_icon_size_as_large = 0x7F070185;
    public static final int notification_subtext_size = 0x7F070186;
    public static final int notification_top_pad = 0x7F070187;
    public static final int notification_top_pad_large_text = 0x7F070188;
    /**
     * Gap: 0x7F070188 jumps to 0x7F070192, leaving the nine values 0x189 through 0x191 without a
     * field here.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7F070192;
    /**
     * Gap: 0x7F070193 to 0x7F070195 are skipped. From here the last eight constants run
     * consecutively to the end.
     */
    public static final int tooltip_corner_radius = 0x7F070196;
    public static final int tooltip_horizontal_padding = 0x7F070197;
    public static final int tooltip_margin = 0x7F070198;
    public static final int tooltip_precise_anchor_extra_offset = 0x7F070199;
    public static final int tooltip_precise_anchor_threshold = 0x7F07019A;
    public static final int tooltip_vertical_padding = 0x7F07019B;
    public static final int tooltip_y_offset_non_touch = 0x7F07019C;
    /**
     * Largest value, 0x7F07019D. A field appended after it with a higher value keeps the rising
     * order; a field reusing a value from a gap must instead be placed where that value falls.
     */
    public static final int tooltip_y_offset_touch = 0x7F07019D;

    // These ids are assigned at class initialization rather than as compile-time constants.
    static {
        // Assignments follow the same order as the declarations above, so matching a blank final
        // to its value is a top-to-bottom scan in both places. Java's definite-assignment rules
        // reject both a missing assignment and a second one for a static final. The block runs
        // once, on the first active use of the class, before any read of these fields from other
        // code completes.
        design_appbar_elevation = 0x7F07006B;
        design_bottom_navigation_active_item_max_width = 0x7F07006C;
        design_bottom_navigation_active_item_min_width = 0x7F07006D;
        design_bottom_navigation_height = 0x7F070070;
        design_bottom_navigation_icon_size = 0x7F070071;
        design_bottom_navigation_item_max_width = 0x7F070072;
        design_bottom_navigation_item_min_width = 0x7F070073;
        design_bottom_navigation_margin = 0x7F070074;
        design_bottom_navigation_shadow_height = 0x7F070075;
        design_bottom_sheet_peek_height_min = 0x7F070079;
        design_fab_size_mini = 0x7F07007D;
        design_fab_size_normal = 0x7F07007E;
        design_navigation_icon_size = 0x7F070083;
        design_snackbar_padding_vertical = 0x7F070091;
        design_snackbar_padding_vertical_2lines = 0x7F070092;
        design_textinput_caption_translate_y = 0x7F070098;
        // The mtrl_ assignments start here; values keep rising from the last design_ one, jumping
        // from 0x7F070098 to 0x7F0700DC across the gaps and constants in between.
        mtrl_badge_horizontal_edge_offset = 0x7F0700DC;
        mtrl_badge_long_text_horizontal_padding = 0x7F0700DD;
        mtrl_badge_radius = 0x7F0700DE;
        mtrl_badge_text_horizontal_edge_offset = 0x7F0700DF;
        mtrl_badge_with_text_radius = 0x7F0700E1;
        mtrl_bottomappbar_fabOffsetEndMode = 0x7F0700E2;
        mtrl_bottomappbar_fab_bottom_margin = 0x7F0700E3;
        // This assignment is the only one for a calendar field; its position between the
        // bottomappbar and edittext assignments follows from its value 0x7F070103.
        mtrl_calendar_day_height = 0x7F070103;
        mtrl_edittext_rectangle_top_offset = 0x7F07012F;
        mtrl_exposed_dropdown_menu_popup_elevation = 0x7F070130;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7F070132;
        mtrl_fab_min_touch_target = 0x7F070145;
        mtrl_shape_corner_size_small_component = 0x7F07015A;
        mtrl_snackbar_background_corner_radius = 0x7F070166;
        mtrl_textinput_box_label_cutout_padding = 0x7F07016C;
        mtrl_textinput_box_stroke_width_default = 0x7F07016D;
        mtrl_textinput_box_stroke_width_focused = 0x7F07016E;
        // Last assignment. Once this line runs, all 34 blank finals hold the values they keep for
        // the rest of the program, since a final field cannot be assigned again.
        mtrl_textinput_counter_margin_start = 0x7F07016F;
    }
}
