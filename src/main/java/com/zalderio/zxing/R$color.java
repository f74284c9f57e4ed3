/*
 * Holds named int constants that other code can refer to in place of literal numbers. The class
 * has no state or behaviour: a private constructor blocks instances, and each member is a public
 * static final int. All values share the upper 16 bits 0x7f06 and differ only in the low 16 bits,
 * running from 0x7f06000a to 0x7f0604ab. The listing is strictly ascending, so no two constants
 * share a value.
 */
package com.zalderio.zxing;

/**
 * Final with a private constructor, so the class is only a namespace for its constants. It cannot
 * be subclassed or instantiated, and it never holds per-object data. Every read is a static field
 * access such as R$color.black.
 */
public final class R$color {
  /**
   * The only constructor is private and empty, so no code outside this class can call new on it.
   * The constants stay reachable without an instance because each is static.
   */
  private R$color() {}

  /**
   * Each field is a static final int set from a literal, so Java treats it as a compile-time
   * constant. The compiler copies the number into every class that reads it, and that class keeps
   * the old number until it is recompiled after a change here. As a worked value, 0x7f06000a is
   * 2131099658 in decimal. Because the top bit is clear, every constant in this class is a
   * positive int.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000a;
  /**
   * Pairs whose names differ only in a _dark or _light suffix sit side by side with consecutive
   * values. Here the dark entry is 0x7f06000a and the light entry is 0x7f06000b, since "dark"
   * sorts before "light".
   */
  public static final int abc_background_cache_hint_selector_material_light = 0x7f06000b;
  public static final int abc_btn_colored_borderless_text_material = 0x7f06000c;
  public static final int abc_btn_colored_text_material = 0x7f06000d;
  public static final int abc_color_highlight_material = 0x7f06000e;
  public static final int abc_decor_view_status_guard = 0x7f06000f;
  public static final int abc_decor_view_status_guard_light = 0x7f060010;
  public static final int abc_hint_foreground_material_dark = 0x7f060011;
  public static final int abc_hint_foreground_material_light = 0x7f060012;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f060013;
  public static final int abc_primary_text_disable_only_material_light = 0x7f060014;
  public static final int abc_primary_text_material_dark = 0x7f060015;
  public static final int abc_primary_text_material_light = 0x7f060016;
  /**
   * The base name abc_search_url_text comes just before its suffixed forms. A shorter name sorts
   * ahead of every longer name that starts with it, so 0x17 precedes _normal 0x18, _pressed 0x19
   * and _selected 0x1a.
   */
  public static final int abc_search_url_text = 0x7f060017;
  public static final int abc_search_url_text_normal = 0x7f060018;
  public static final int abc_search_url_text_pressed = 0x7f060019;
  public static final int abc_search_url_text_selected = 0x7f06001a;
  public static final int abc_secondary_text_material_dark = 0x7f06001b;
  public static final int abc_secondary_text_material_light = 0x7f06001c;
  public static final int abc_tint_btn_checkable = 0x7f06001d;
  public static final int abc_tint_default = 0x7f06001e;
  public static final int abc_tint_edittext = 0x7f06001f;
  public static final int abc_tint_seek_thumb = 0x7f060020;
  public static final int abc_tint_spinner = 0x7f060021;
  public static final int abc_tint_switch_track = 0x7f060022;
  public static final int accent_material_dark = 0x7f060023;
  public static final int accent_material_light = 0x7f060024;
  /**
   * Values are not contiguous: the previous constant is 0x7f060024 and this one is 0x7f06002f.
   * Code must therefore look up each constant by name and never reach a neighbour by adding an
   * offset to another constant.
   */
  public static final int androidx_core_ripple_material_light = 0x7f06002f;
  public static final int androidx_core_secondary_text_default_material_light = 0x7f060030;
  public static final int annotation_item_layout_bg = 0x7f060031;
  public static final int annotation_item_layout_check_line_grey = 0x7f060032;
  public static final int annotation_item_layout_color_blue = 0x7f060033;
  public static final int annotation_item_layout_color_dark = 0x7f060034;
  public static final int annotation_item_layout_color_green = 0x7f060035;
  public static final int annotation_item_layout_color_red = 0x7f060036;
  public static final int back_feed_button_stroke_color = 0x7f060037;
  /**
   * Another jump, from 0x37 to 0x3b, inside what reads as one alphabetical run. Only the listed
   * names are valid keys into this set.
   */
  public static final int background_floating_material_dark = 0x7f06003b;
  public static final int background_floating_material_light = 0x7f06003c;
  public static final int background_material_dark = 0x7f06003d;
  public static final int background_material_light = 0x7f06003e;
  /**
   * A single short name can stand alone between runs: black is 0x43, with the next value 0x48.
   * That gap of five shows that neighbouring names do not imply neighbouring numbers.
   */
  public static final int black = 0x7f060043;
  public static final int bright_foreground_disabled_material_dark = 0x7f060048;
  public static final int bright_foreground_disabled_material_light = 0x7f060049;
  public static final int bright_foreground_inverse_material_dark = 0x7f06004a;
  public static final int bright_foreground_inverse_material_light = 0x7f06004b;
  public static final int bright_foreground_material_dark = 0x7f06004c;
  public static final int bright_foreground_material_light = 0x7f06004d;
  public static final int browser_actions_bg_grey = 0x7f06004e;
  public static final int browser_actions_divider_color = 0x7f06004f;
  public static final int browser_actions_text_color = 0x7f060050;
  public static final int browser_actions_title_color = 0x7f060051;
  /**
   * Mixed-case names are ordered by character code. "buttonS" sorts before "button_" because 'S'
   * (0x53) is lower than '_' (0x5f), which is why these come ahead of button_material_dark.
   */
  public static final int buttonSecondaryColor = 0x7f06005b;
  /**
   * This constant is two above the one before it (0x5b to 0x5d), not one. Even entries that look
   * adjacent in the list cannot be assumed to differ by exactly one.
   */
  public static final int buttonSecondaryPressedColor = 0x7f06005d;
  public static final int button_material_dark = 0x7f060061;
  public static final int button_material_light = 0x7f060062;
  public static final int cardview_dark_background = 0x7f060063;
  public static final int cardview_light_background = 0x7f060064;
  public static final int cardview_shadow_end_color = 0x7f060065;
  public static final int cardview_shadow_start_color = 0x7f060066;
  public static final int checkbox_themeable_attribute_color = 0x7f060068;
  public static final int circular_blue = 0x7f06006c;
  public static final int circular_green = 0x7f06006d;
  public static final int circular_red = 0x7f06006e;
  public static final int circular_yellow = 0x7f06006f;
  /**
   * The same character-code rule puts colorAccent, colorPrimary and colorPrimaryDark before
   * color_white. Likewise colorPrimary (0x72) precedes colorPrimaryDark (0x73), because a name
   * sorts before any longer name it prefixes.
   */
  public static final int colorAccent = 0x7f060071;
  public static final int colorPrimary = 0x7f060072;
  public static final int colorPrimaryDark = 0x7f060073;
  public static final int color_white = 0x7f06009a;
  public static final int com_facebook_blue = 0x7f0600a6;
  public static final int com_facebook_button_background_color = 0x7f0600a7;
  public static final int com_facebook_button_background_color_disabled = 0x7f0600a8;
  public static final int com_facebook_button_background_color_pressed = 0x7f0600a9;
  public static final int com_facebook_button_send_background_color = 0x7f0600aa;
  public static final int com_facebook_button_send_background_color_pressed = 0x7f0600ab;
  public static final int com_facebook_button_text_color = 0x7f0600ac;
  public static final int com_facebook_device_auth_text = 0x7f0600ad;
  public static final int com_facebook_likeboxcountview_border_color = 0x7f0600ae;
  public static final int com_facebook_likeboxcountview_text_color = 0x7f0600af;
  public static final int com_facebook_likeview_text_color = 0x7f0600b0;
  public static final int com_facebook_messenger_blue = 0x7f0600b1;
  public static final int com_facebook_primary_button_disabled_text_color = 0x7f0600b2;
  public static final int com_facebook_primary_button_pressed_text_color = 0x7f0600b3;
  public static final int com_facebook_primary_button_text_color = 0x7f0600b4;
  public static final int com_facebook_send_button_text_color = 0x7f0600b5;
  /**
   * The prefix "com_" sorts before "comm" because '_' (0x5f) is below 'm' (0x6d). So
   * com_smart_login_code (0xb6) falls between the com_f entries and the common_ entries.
   */
  public static final int com_smart_login_code = 0x7f0600b6;
  /**
   * The unsuffixed common_..._text_dark (0xb9) precedes its _default, _disabled, _focused and
   * _pressed variants (0xba to 0xbd). The _light group (0xbe to 0xc2) follows the same pattern.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f0600b9;
  public static final int common_google_signin_btn_text_dark_default = 0x7f0600ba;
  public static final int common_google_signin_btn_text_dark_disabled = 0x7f0600bb;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0600bc;
  public static final int common_google_signin_btn_text_dark_pressed = 0x7f0600bd;
  public static final int common_google_signin_btn_text_light = 0x7f0600be;
  public static final int common_google_signin_btn_text_light_default = 0x7f0600bf;
  public static final int common_google_signin_btn_text_light_disabled = 0x7f0600c0;
  public static final int common_google_signin_btn_text_light_focused = 0x7f0600c1;
  public static final int common_google_signin_btn_text_light_pressed = 0x7f0600c2;
  public static final int common_google_signin_btn_tint = 0x7f0600c3;
  public static final int design_bottom_navigation_shadow_color = 0x7f0600cc;
  public static final int design_box_stroke_color = 0x7f0600cd;
  /**
   * The design_dark_default_ run (0xce to 0xda) sits before the design_default_ run (0xdb to
   * 0xe7). The reason is that "dark" sorts ahead of "default" at the fifth letter.
   */
  public static final int design_dark_default_color_background = 0x7f0600ce;
  public static final int design_dark_default_color_error = 0x7f0600cf;
  public static final int design_dark_default_color_on_background = 0x7f0600d0;
  public static final int design_dark_default_color_on_error = 0x7f0600d1;
  public static final int design_dark_default_color_on_primary = 0x7f0600d2;
  public static final int design_dark_default_color_on_secondary = 0x7f0600d3;
  public static final int design_dark_default_color_on_surface = 0x7f0600d4;
  public static final int design_dark_default_color_primary = 0x7f0600d5;
  public static final int design_dark_default_color_primary_dark = 0x7f0600d6;
  public static final int design_dark_default_color_primary_variant = 0x7f0600d7;
  public static final int design_dark_default_color_secondary = 0x7f0600d8;
  public static final int design_dark_default_color_secondary_variant = 0x7f0600d9;
  public static final int design_dark_default_color_surface = 0x7f0600da;
  /**
   * Each design_default_color_ name mirrors a design_dark_default_color_ name with the same
   * suffix. Within each run the suffixes follow one order, so a given suffix sits at the same
   * position in both. For example, _background is 0xce in the dark run and 0xdb here, thirteen
   * higher.
   */
  public static final int design_default_color_background = 0x7f0600db;
  public static final int design_default_color_error = 0x7f0600dc;
  public static final int design_default_color_on_background = 0x7f0600dd;
  public static final int design_default_color_on_error = 0x7f0600de;
  public static final int design_default_color_on_primary = 0x7f0600df;
  public static final int design_default_color_on_secondary = 0x7f0600e0;
  public static final int design_default_color_on_surface = 0x7f0600e1;
  public static final int design_default_color_primary = 0x7f0600e2;
  public static final int design_default_color_primary_dark = 0x7f0600e3;
  public static final int design_default_color_primary_variant = 0x7f0600e4;
  public static final int design_default_color_secondary = 0x7f0600e5;
  public static final int design_default_color_secondary_variant = 0x7f0600e6;
  public static final int design_default_color_surface = 0x7f0600e7;
  public static final int design_error = 0x7f0600e8;
  public static final int design_fab_shadow_end_color = 0x7f0600e9;
  public static final int design_fab_shadow_mid_color = 0x7f0600ea;
  public static final int design_fab_shadow_start_color = 0x7f0600eb;
  public static final int design_fab_stroke_end_inner_color = 0x7f0600ec;
  public static final int design_fab_stroke_end_outer_color = 0x7f0600ed;
  public static final int design_fab_stroke_top_inner_color = 0x7f0600ee;
  public static final int design_fab_stroke_top_outer_color = 0x7f0600ef;
  public static final int design_icon_tint = 0x7f0600f0;
  public static final int design_snackbar_background_color = 0x7f0600f1;
  public static final int dim_foreground_disabled_material_dark = 0x7f0600f9;
  public static final int dim_foreground_disabled_material_light = 0x7f0600fa;
  public static final int dim_foreground_material_dark = 0x7f0600fb;
  public static final int dim_foreground_material_light = 0x7f0600fc;
  /**
   * After dir_bg_color at 0xfd the next value is 0x13d, a jump of 64. This is the largest step so
   * far, and it is another reason never to derive one constant from another.
   */
  public static final int dir_bg_color = 0x7f0600fd;
  public static final int edit_cursor_color = 0x7f06013d;
  public static final int editor_home_tab_line = 0x7f06013f;
  public static final int editor_home_tab_text = 0x7f060140;
  public static final int error_color_material_dark = 0x7f060147;
  public static final int error_color_material_light = 0x7f060148;
  public static final int file_filter_no_data_desc = 0x7f06015c;
  public static final int fill_login_google_btn = 0x7f06015d;
  public static final int fill_login_pic = 0x7f06015e;
  public static final int fill_sign_new_count_tip_color = 0x7f06015f;
  public static final int fill_sign_upgrade_member_color = 0x7f060160;
  public static final int fill_sign_upgrade_member_expired_color = 0x7f060161;
  public static final int fill_sign_user_background = 0x7f060162;
  public static final int foreground_material_dark = 0x7f06016e;
  public static final int foreground_material_light = 0x7f06016f;
  /**
   * As with colorAccent, the camel-case gdprItemsSpotColor (0x175) precedes the underscore name
   * gdpr_blue_text_color_selector (0x176).
   */
  public static final int gdprItemsSpotColor = 0x7f060175;
  public static final int gdpr_blue_text_color_selector = 0x7f060176;
  public static final int guide_button_color = 0x7f06017a;
  public static final int highlighted_text_material_dark = 0x7f06017b;
  public static final int highlighted_text_material_light = 0x7f06017c;
  public static final int home_about_bg_color = 0x7f06017d;
  public static final int home_open_path_gallery_txt_color = 0x7f06017f;
  public static final int home_radar_recycle_item_header_bg_color = 0x7f060183;
  public static final int home_user_text_transparency_color = 0x7f060189;
  public static final int line_grey = 0x7f06019a;
  public static final int login_line_layout = 0x7f06019e;
  public static final int login_text_color_subtitle = 0x7f06019f;
  public static final int login_user_background_color = 0x7f0601a0;
  public static final int main_recent_gray = 0x7f0601a6;
  public static final int main_tab_title_color = 0x7f0601a7;
  /**
   * Numeric suffixes are compared as text, not as numbers. material_blue_grey_800, 900 and 950
   * happen to ascend both ways, but the grey run below shows where the two orders part.
   */
  public static final int material_blue_grey_800 = 0x7f0601a9;
  public static final int material_blue_grey_900 = 0x7f0601aa;
  public static final int material_blue_grey_950 = 0x7f0601ab;
  public static final int material_cursor_color = 0x7f0601ac;
  public static final int material_deep_teal_200 = 0x7f0601ad;
  public static final int material_deep_teal_500 = 0x7f0601ae;
  public static final int material_grey_100 = 0x7f0601af;
  public static final int material_grey_300 = 0x7f0601b0;
  /**
   * material_grey_50 (0x1b1) comes after material_grey_300 (0x1b0) and before material_grey_600
   * (0x1b2). The character '5' is above '3' and below '6', so a suffix's numeric size says nothing
   * about its place or value.
   */
  public static final int material_grey_50 = 0x7f0601b1;
  public static final int material_grey_600 = 0x7f0601b2;
  public static final int material_grey_800 = 0x7f0601b3;
  public static final int material_grey_850 = 0x7f0601b4;
  public static final int material_grey_900 = 0x7f0601b5;
  public static final int material_on_background_disabled = 0x7f0601b6;
  public static final int material_on_background_emphasis_high_type = 0x7f0601b7;
  public static final int material_on_background_emphasis_medium = 0x7f0601b8;
  public static final int material_on_primary_disabled = 0x7f0601b9;
  public static final int material_on_primary_emphasis_high_type = 0x7f0601ba;
  public static final int material_on_primary_emphasis_medium = 0x7f0601bb;
  public static final int material_on_surface_disabled = 0x7f0601bc;
  public static final int material_on_surface_emphasis_high_type = 0x7f0601bd;
  public static final int material_on_surface_emphasis_medium = 0x7f0601be;
  public static final int material_on_surface_stroke = 0x7f0601bf;
  public static final int material_slider_active_tick_marks_color = 0x7f0601c0;
  public static final int material_slider_active_track_color = 0x7f0601c1;
  public static final int material_slider_halo_color = 0x7f0601c2;
  public static final int material_slider_inactive_tick_marks_color = 0x7f0601c3;
  public static final int material_slider_inactive_track_color = 0x7f0601c4;
  public static final int material_slider_thumb_color = 0x7f0601c5;
  public static final int material_timepicker_button_background = 0x7f0601c6;
  public static final int material_timepicker_button_stroke = 0x7f0601c7;
  public static final int material_timepicker_clock_text_color = 0x7f0601c8;
  public static final int material_timepicker_clockface = 0x7f0601c9;
  public static final int material_timepicker_modebutton_tint = 0x7f0601ca;
  /**
   * The mtrl_ block runs from 0x1d4 to 0x206 with no gaps. Its order inside still follows the name
   * text, as with _bg_color_selector before _ripple_color.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f0601d4;
  public static final int mtrl_btn_ripple_color = 0x7f0601d5;
  public static final int mtrl_btn_stroke_color_selector = 0x7f0601d6;
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0601d7;
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0601d8;
  public static final int mtrl_btn_text_color_disabled = 0x7f0601d9;
  public static final int mtrl_btn_text_color_selector = 0x7f0601da;
  public static final int mtrl_btn_transparent_bg_color = 0x7f0601db;
  public static final int mtrl_calendar_item_stroke_color = 0x7f0601dc;
  public static final int mtrl_calendar_selected_range = 0x7f0601dd;
  public static final int mtrl_card_view_foreground = 0x7f0601de;
  public static final int mtrl_card_view_ripple = 0x7f0601df;
  public static final int mtrl_chip_background_color = 0x7f0601e0;
  public static final int mtrl_chip_close_icon_tint = 0x7f0601e1;
  public static final int mtrl_chip_surface_color = 0x7f0601e2;
  public static final int mtrl_chip_text_color = 0x7f0601e3;
  public static final int mtrl_choice_chip_background_color = 0x7f0601e4;
  public static final int mtrl_choice_chip_ripple_color = 0x7f0601e5;
  public static final int mtrl_choice_chip_text_color = 0x7f0601e6;
  public static final int mtrl_error = 0x7f0601e7;
  public static final int mtrl_fab_bg_color_selector = 0x7f0601e8;
  public static final int mtrl_fab_icon_text_color_selector = 0x7f0601e9;
  public static final int mtrl_fab_ripple_color = 0x7f0601ea;
  public static final int mtrl_filled_background_color = 0x7f0601eb;
  public static final int mtrl_filled_icon_tint = 0x7f0601ec;
  public static final int mtrl_filled_stroke_color = 0x7f0601ed;
  public static final int mtrl_indicator_text_color = 0x7f0601ee;
  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f0601ef;
  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f0601f0;
  public static final int mtrl_navigation_bar_item_tint = 0x7f0601f1;
  public static final int mtrl_navigation_bar_ripple_color = 0x7f0601f2;
  public static final int mtrl_navigation_item_background_color = 0x7f0601f3;
  public static final int mtrl_navigation_item_icon_tint = 0x7f0601f4;
  public static final int mtrl_navigation_item_text_color = 0x7f0601f5;
  /**
   * mtrl_on_primary_... (0x1f6) precedes mtrl_on_surface_... (0x1f7), and mtrl_outlined_ follows.
   * "on_" sorts before "out" because 'n' is lower than 'u'.
   */
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601f6;
  public static final int mtrl_on_surface_ripple_color = 0x7f0601f7;
  public static final int mtrl_outlined_icon_tint = 0x7f0601f8;
  public static final int mtrl_outlined_stroke_color = 0x7f0601f9;
  public static final int mtrl_popupmenu_overlay_color = 0x7f0601fa;
  public static final int mtrl_scrim_color = 0x7f0601fb;
  public static final int mtrl_tabs_colored_ripple_color = 0x7f0601fc;
  public static final int mtrl_tabs_icon_color_selector = 0x7f0601fd;
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601fe;
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601ff;
  public static final int mtrl_tabs_ripple_color = 0x7f060200;
  public static final int mtrl_text_btn_text_color_selector = 0x7f060201;
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f060202;
  public static final int mtrl_textinput_disabled_color = 0x7f060203;
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060204;
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060205;
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060206;
  public static final int notification_action_color_filter = 0x7f060217;
  public static final int notification_icon_bg_color = 0x7f060218;
  public static final int notification_material_background_media_default_color = 0x7f060219;
  /**
   * A jump from 0x219 to 0x262 separates the notification entries from the pdf_ ones. That is a
   * gap of 73, again showing that values are sparse.
   */
  public static final int pdf_converter_history_item_progress_text_color = 0x7f060262;
  public static final int pdf_converter_home_stroke_color = 0x7f060263;
  public static final int pdf_member_mine_order_text_color = 0x7f06029f;
  /**
   * pdf_member_mine_subscription_price_color (0x2a0) precedes the _light_red_ (0x2a1) and _red_
   * (0x2a2) variants. Comparing at the point where the names diverge, 'c' is lower than 'l', and
   * 'l' is lower than 'r'.
   */
  public static final int pdf_member_mine_subscription_price_color = 0x7f0602a0;
  public static final int pdf_member_mine_subscription_price_light_red_color = 0x7f0602a1;
  public static final int pdf_member_mine_subscription_price_red_color = 0x7f0602a2;
  public static final int pdf_member_mine_wps_background_color = 0x7f0602a3;
  public static final int pdf_member_mine_wps_background_color_shadow = 0x7f0602a4;
  public static final int pdf_member_subscription_name_text_color = 0x7f0602a5;
  public static final int pdf_progress_bar_background_color = 0x7f0602c5;
  public static final int pdf_progress_bar_foreground_color = 0x7f0602c6;
  public static final int pdf_scan_button_selected = 0x7f0602d5;
  public static final int pdf_scan_button_unselected = 0x7f0602d6;
  public static final int phone_estimate_text_color = 0x7f0602ee;
  public static final int phone_estimate_text_detail_text_color = 0x7f0602ef;
  public static final int phone_home_item_divide_color = 0x7f0602f0;
  public static final int phone_home_list_view_content_detail_text_color = 0x7f0602f1;
  public static final int phone_home_list_view_content_tittle_text_color = 0x7f0602f2;
  public static final int phone_home_white_text_color = 0x7f0602f9;
  public static final int pickerview_bg_topbar = 0x7f06032a;
  public static final int pickerview_timebtn_nor = 0x7f06032b;
  public static final int pickerview_timebtn_pre = 0x7f06032c;
  public static final int pickerview_topbar_title = 0x7f06032d;
  public static final int primary_dark_material_dark = 0x7f06034a;
  public static final int primary_dark_material_light = 0x7f06034b;
  public static final int primary_material_dark = 0x7f06034c;
  public static final int primary_material_light = 0x7f06034d;
  public static final int primary_text_default_material_dark = 0x7f06034e;
  public static final int primary_text_default_material_light = 0x7f06034f;
  public static final int primary_text_disabled_material_dark = 0x7f060350;
  public static final int primary_text_disabled_material_light = 0x7f060351;
  public static final int public_alert_dialog_button_color = 0x7f06035c;
  public static final int public_alert_disenable_color = 0x7f06035d;
  public static final int public_alert_gray = 0x7f06035e;
  public static final int public_alert_positive_enable_color = 0x7f06035f;
  public static final int public_alert_positive_text_color = 0x7f060360;
  public static final int public_button_color = 0x7f060366;
  /**
   * Single-entry stretches such as public_checked_disable (0x36e) sit between wide gaps, 0x366
   * before and 0x386 after. Code that must cover every public_ colour needs an explicit list of
   * names, not a numeric range.
   */
  public static final int public_checked_disable = 0x7f06036e;
  public static final int public_float_tip_background_color = 0x7f060386;
  public static final int public_interval_line = 0x7f060397;
  public static final int public_login_out_color = 0x7f06039c;
  public static final int public_main_activity_line_color = 0x7f06039d;
  public static final int public_ripple_black_color = 0x7f0603bc;
  public static final int public_ripple_white_color = 0x7f0603bd;
  public static final int public_selected_touch_bg_color = 0x7f0603c4;
  public static final int public_shadow_color = 0x7f0603c5;
  public static final int public_share_activity_line_color = 0x7f0603c6;
  public static final int public_single_item_color = 0x7f0603ca;
  public static final int public_status_bar = 0x7f0603cf;
  /**
   * The public_theme_ run (0x3d6 to 0x3e2) is contiguous and ordered by name.
   * public_theme_while_bg, as spelled, lands last after public_theme_red_select.
   */
  public static final int public_theme_black = 0x7f0603d6;
  public static final int public_theme_blue_select = 0x7f0603d7;
  public static final int public_theme_blue_unselect = 0x7f0603d8;
  public static final int public_theme_bt_color = 0x7f0603d9;
  public static final int public_theme_disable_color = 0x7f0603da;
  public static final int public_theme_fill_bg = 0x7f0603db;
  public static final int public_theme_fill_select = 0x7f0603dc;
  public static final int public_theme_gray = 0x7f0603dd;
  public static final int public_theme_gray_area = 0x7f0603de;
  public static final int public_theme_gray_line = 0x7f0603df;
  public static final int public_theme_light_grey = 0x7f0603e0;
  public static final int public_theme_red_select = 0x7f0603e1;
  public static final int public_theme_while_bg = 0x7f0603e2;
  public static final int public_toolbar_title_color = 0x7f060400;
  public static final int public_unselected_border_color = 0x7f060401;
  public static final int public_unselected_touch_bg_color = 0x7f060402;
  public static final int public_wps_cloud_segmentation_color = 0x7f06040b;
  public static final int radiobutton_themeable_attribute_color = 0x7f060411;
  /**
   * The reader_theme_ entries interleave base names with their _line companions, for example
   * _green 0x414 then _green_line 0x415. So each base and its _line form share adjacent values.
   */
  public static final int reader_theme_default = 0x7f060412;
  public static final int reader_theme_gray = 0x7f060413;
  public static final int reader_theme_green = 0x7f060414;
  public static final int reader_theme_green_line = 0x7f060415;
  public static final int reader_theme_lager_default_line = 0x7f060416;
  public static final int reader_theme_lager_other_line = 0x7f060417;
  public static final int reader_theme_night = 0x7f060418;
  public static final int reader_theme_night_line = 0x7f060419;
  public static final int reader_theme_night_text_color = 0x7f06041a;
  public static final int reader_theme_normal_text_color = 0x7f06041b;
  public static final int reader_theme_yellow = 0x7f06041c;
  public static final int reader_theme_yellow_line = 0x7f06041d;
  public static final int ripple_material_dark = 0x7f060429;
  public static final int ripple_material_light = 0x7f06042a;
  public static final int search_background = 0x7f06042f;
  public static final int secondary_text_default_material_dark = 0x7f060436;
  public static final int secondary_text_default_material_light = 0x7f060437;
  public static final int secondary_text_disabled_material_dark = 0x7f060438;
  public static final int secondary_text_disabled_material_light = 0x7f060439;
  /**
   * The sign_ values skip 0x43e between sign_blue (0x43d) and sign_red (0x43f). Adjacency here
   * follows only this listing, not any fixed stride.
   */
  public static final int sign_black = 0x7f06043c;
  public static final int sign_blue = 0x7f06043d;
  public static final int sign_red = 0x7f06043f;
  public static final int sign_user_edit_stroke = 0x7f060440;
  public static final int sign_user_login_color = 0x7f060441;
  public static final int sign_user_text_color = 0x7f060442;
  public static final int sign_user_un_login_color = 0x7f060443;
  public static final int splash_second_text_color = 0x7f060446;
  public static final int splash_white = 0x7f060447;
  public static final int switch_thumb_disabled_material_dark = 0x7f060451;
  public static final int switch_thumb_disabled_material_light = 0x7f060452;
  public static final int switch_thumb_material_dark = 0x7f060453;
  public static final int switch_thumb_material_light = 0x7f060454;
  public static final int switch_thumb_normal_material_dark = 0x7f060455;
  public static final int switch_thumb_normal_material_light = 0x7f060456;
  /**
   * tab_checked (0x457) sorts before tab_red_checked (0x458), because 'c' is lower than 'r'.
   * tab_unchecked (0x459) follows for the same reason.
   */
  public static final int tab_checked = 0x7f060457;
  public static final int tab_red_checked = 0x7f060458;
  public static final int tab_unchecked = 0x7f060459;
  /**
   * Names with a test_ prefix are still public constants like every other member here. Nothing in
   * this class keeps them from being read by any code.
   */
  public static final int test_mtrl_calendar_day = 0x7f060460;
  public static final int test_mtrl_calendar_day_selected = 0x7f060461;
  public static final int text_color = 0x7f060463;
  public static final int text_disable_color = 0x7f060470;
  /**
   * text_h1_color through text_h4_color take 0x471 to 0x474, and text_h_color follows at 0x475.
   * Each digit is below '_' in character code, so the numbered forms come first.
   */
  public static final int text_h1_color = 0x7f060471;
  public static final int text_h2_color = 0x7f060472;
  public static final int text_h3_color = 0x7f060473;
  public static final int text_h4_color = 0x7f060474;
  public static final int text_h_color = 0x7f060475;
  /**
   * text_hint_color (0x476) follows text_h_color because '_' (0x5f) is below 'i' (0x69).
   * text_member_color then takes 0x477.
   */
  public static final int text_hint_color = 0x7f060476;
  public static final int text_member_color = 0x7f060477;
  public static final int thick_line_color = 0x7f060479;
  public static final int tooltip_background_dark = 0x7f060481;
  public static final int tooltip_background_light = 0x7f060482;
  /**
   * This int is only a key like its neighbours, 0x7f060483 or 2131100803 in decimal. The name does
   * not make the number itself mean anything in this class.
   */
  public static final int transparent = 0x7f060483;
  /**
   * white is 0x7f0604a4, after a jump of 33 from transparent at 0x483.
   */
  public static final int white = 0x7f0604a4;
  public static final int wps_cloud_reader_title_background = 0x7f0604aa;
  /**
   * The highest value in the class, 0x7f0604ab, which is 2131100843 in decimal. It is still
   * positive as an int, so any code that treats these keys as signed values never sees a negative
   * one.
   */
  public static final int wps_cloud_setting_introduction = 0x7f0604ab;
}
