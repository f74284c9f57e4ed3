/*
 * Holds Android color resource identifiers as public static final int constants, one per name,
 * with no state and no methods beyond them. The class is final and its only constructor is
 * private, so it is never instantiated or subclassed, and everything it offers is reached by
 * static field access. Every value shares the upper sixteen bits 0x7f06 and differs only in the
 * low sixteen bits. The names are listed in character-code order, and the values rise along that
 * same order, which keeps every value distinct.
 */
package com.dallanor.google_ads;

/**
 * Each field is a static final primitive set from a constant expression, so Java treats it as a
 * compile-time constant: the compiler copies the number into each class that reads it. A class
 * compiled against one value keeps that copy even if the value here later changes, until that
 * class is recompiled. Because the values are compile-time constants and all distinct, any of them
 * can serve as a case label, and no two labels in one switch can collide.
 */
public final class R$color {
  /**
   * This is the smallest value in the table. 0x7f060000 is 127 × 16,777,216 + 6 × 65,536 =
   * 2,130,706,432 + 393,216 = 2,131,099,648 in decimal, and every other constant is this base plus
   * its own low sixteen bits. No constant here is 0, so a variable holding 0 can never match a
   * field in this class.
   */
  public static final int ETMainColor = 0x7f060000;

  /**
   * Names are ordered by character code, so names that start with an uppercase letter, like the
   * ones around here, come before every name that starts with a lowercase letter. The value
   * 0x7f060001 is the base plus 1, or 2,131,099,649.
   */
  public static final int ETNavBackgroundColor = 0x7f060001;

  public static final int PDFMainColor = 0x7f060002;

  public static final int PDFNavBackgroundColor = 0x7f060003;

  public static final int WPPBackgroundColor = 0x7f060004;

  public static final int WPPMainColor = 0x7f060005;

  public static final int WPPNavBackgroundColor = 0x7f060006;

  public static final int WPPPadEditModeBackgroundColor = 0x7f060007;

  public static final int WPSMainColor = 0x7f060008;

  public static final int WPSNavBackgroundColor = 0x7f060009;

  /**
   * The lowercase-led names start here at 0x7f06000a, which is the base plus 10, or 2,131,099,658.
   * From 0x7f060000 up to this point the values step by exactly 1.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000a;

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

  public static final int abc_search_url_text = 0x7f060017;

  /**
   * When one name is a prefix of another, the shorter name comes first. Here abc_search_url_text
   * (0x7f060017) is followed by abc_search_url_text_normal (0x7f060018), and the same rule holds
   * wherever a longer name extends a shorter one.
   */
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

  public static final int action_button_color = 0x7f060025;

  /**
   * The values are not contiguous. The previous constant is 0x7f060025 and this one is 0x7f06002b,
   * a step of 6. Code must not derive one id from another by adding 1, and must not walk a numeric
   * range expecting a constant at every step.
   */
  public static final int alpha_black = 0x7f06002b;

  public static final int alpha_cinnabar = 0x7f06002c;

  public static final int alpha_cyan_blue = 0x7f06002d;

  public static final int alpha_gray = 0x7f06002e;

  public static final int androidx_core_ripple_material_light = 0x7f06002f;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060030;

  /**
   * This is another jump: 0x7f060030 is followed by 0x7f060039, a step of 9. So even neighbouring
   * names in this listing can be several ids apart.
   */
  public static final int backgroundColor = 0x7f060039;

  public static final int backgroundHighLightColor = 0x7f06003a;

  public static final int background_floating_material_dark = 0x7f06003b;

  public static final int background_floating_material_light = 0x7f06003c;

  public static final int background_material_dark = 0x7f06003d;

  public static final int background_material_light = 0x7f06003e;

  public static final int bannerBackgroundColor = 0x7f06003f;

  public static final int black = 0x7f060043;

  public static final int boldLineColor = 0x7f060045;

  public static final int borderLineColor = 0x7f060046;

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

  public static final int buttonCommonGoldPremiumColor = 0x7f060052;

  public static final int buttonCommonWhiteVipColor = 0x7f060053;

  public static final int buttonFourthColor = 0x7f060054;

  public static final int buttonFourthDisableColor = 0x7f060055;

  public static final int buttonFourthPressedColor = 0x7f060056;

  public static final int buttonMainColor = 0x7f060057;

  public static final int buttonMainDisableColor = 0x7f060058;

  public static final int buttonMainPressedColor = 0x7f060059;

  public static final int buttonRippleColor = 0x7f06005a;

  public static final int buttonSecondaryColor = 0x7f06005b;

  public static final int buttonSecondaryDisableColor = 0x7f06005c;

  public static final int buttonSecondaryPressedColor = 0x7f06005d;

  public static final int buttonThirdColor = 0x7f06005e;

  public static final int buttonThirdDisableColor = 0x7f06005f;

  public static final int buttonThirdPressedColor = 0x7f060060;

  public static final int button_material_dark = 0x7f060061;

  public static final int button_material_light = 0x7f060062;

  public static final int cardview_dark_background = 0x7f060063;

  public static final int cardview_light_background = 0x7f060064;

  public static final int cardview_shadow_end_color = 0x7f060065;

  public static final int cardview_shadow_start_color = 0x7f060066;

  public static final int cellSelectedColor = 0x7f060067;

  public static final int checkbox_themeable_attribute_color = 0x7f060068;

  public static final int cinnabar = 0x7f060069;

  public static final int circle_progress_bar_bg = 0x7f06006b;

  /**
   * Within a shared prefix, colorAccent (0x7f060071), colorPrimary (0x7f060072) and
   * colorPrimaryDark (0x7f060073) come before color_696E78 (0x7f060075). That is because 'A'
   * (0x41) and 'P' (0x50) sort before '_' (0x5F).
   */
  public static final int colorAccent = 0x7f060071;

  public static final int colorPrimary = 0x7f060072;

  public static final int colorPrimaryDark = 0x7f060073;

  /**
   * The hex-like digits in this name are part of the identifier only and are not the field's
   * value. Its value is 0x7f060075, the base plus 117, or 2,131,099,765.
   */
  public static final int color_696E78 = 0x7f060075;

  public static final int color_9b9b9b = 0x7f060076;

  public static final int color_alpha_20_back = 0x7f060077;

  public static final int color_alpha_20_white = 0x7f060078;

  public static final int color_alpha_40_black = 0x7f060079;

  public static final int color_alpha_40_white = 0x7f06007a;

  public static final int color_alpha_66_back = 0x7f06007b;

  public static final int color_alpha_70 = 0x7f06007c;

  public static final int color_alpha_80_white = 0x7f06007d;

  public static final int color_b9b9b9 = 0x7f06007e;

  public static final int color_black = 0x7f06007f;

  public static final int color_black_mask = 0x7f060080;

  public static final int color_button_pressed = 0x7f060081;

  public static final int color_document_list_selected = 0x7f060082;

  public static final int color_f2f2f2 = 0x7f060083;

  public static final int color_f5f5f5 = 0x7f060084;

  public static final int color_f8f8f8 = 0x7f060085;

  public static final int color_f9f9f9 = 0x7f060086;

  public static final int color_function_card_bg_1 = 0x7f060087;

  public static final int color_function_card_bg_2 = 0x7f060088;

  public static final int color_function_card_bg_3 = 0x7f060089;

  public static final int color_function_card_bg_4 = 0x7f06008a;

  public static final int color_gray = 0x7f06008b;

  public static final int color_gray_f7 = 0x7f06008c;

  public static final int color_gray_text = 0x7f06008d;

  public static final int color_graypoint_background = 0x7f06008e;

  public static final int color_grey_50 = 0x7f06008f;

  public static final int color_icon_gray = 0x7f060090;

  public static final int color_picker_divider_dark = 0x7f060091;

  public static final int color_picker_divider_light = 0x7f060092;

  public static final int color_texthint = 0x7f060093;

  public static final int color_translucent_dialog = 0x7f060094;

  public static final int color_watermark_0 = 0x7f060095;

  public static final int color_watermark_1 = 0x7f060096;

  public static final int color_watermark_2 = 0x7f060097;

  public static final int color_watermark_3 = 0x7f060098;

  public static final int color_watermark_spread_selected = 0x7f060099;

  public static final int color_white = 0x7f06009a;

  public static final int color_writer_audio_comment_bg = 0x7f06009b;

  public static final int color_writer_audio_comment_divider = 0x7f06009c;

  public static final int color_writer_audio_comment_text = 0x7f06009d;

  public static final int color_writer_audio_comment_time = 0x7f06009e;

  public static final int color_writer_audio_comment_user_name = 0x7f06009f;

  public static final int color_writer_popballoon_bg = 0x7f0600a0;

  public static final int color_writer_popballoon_bg_item = 0x7f0600a1;

  public static final int color_writer_popballoon_bg_trans = 0x7f0600a2;

  public static final int color_writer_popballoon_stroke = 0x7f0600a3;

  public static final int color_yellow = 0x7f0600a4;

  /**
   * This name comes after color_yellow because the character 'f' (0x66) sorts after '_' (0x5F).
   * Its value 0x7f0600a5 is the base plus 165.
   */
  public static final int colorfulBackgroundColor = 0x7f0600a5;

  /**
   * Here the values jump from 0x7f0600a5 to 0x7f0600b7, a step of 18, one of the larger gaps in
   * the first part of the table.
   */
  public static final int commodity_show_card_ad_text_color = 0x7f0600b7;

  public static final int commodity_show_card_img_border = 0x7f0600b8;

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

  public static final int componentToolbarBackgroundColor = 0x7f0600c4;

  public static final int componentToolbarSelectedColor = 0x7f0600c5;

  public static final int contentMaskBackgroundColor = 0x7f0600c6;

  public static final int coupon_card_pic_border_color = 0x7f0600c7;

  public static final int coupon_type_text_color = 0x7f0600c8;

  public static final int crash_window_background = 0x7f0600c9;

  public static final int cyan_blue = 0x7f0600ca;

  public static final int descriptionColor = 0x7f0600cb;

  public static final int design_bottom_navigation_shadow_color = 0x7f0600cc;

  public static final int design_box_stroke_color = 0x7f0600cd;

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

  public static final int devide_color = 0x7f0600f2;

  public static final int dialog_account_security_reminder_deal = 0x7f0600f3;

  public static final int dialog_account_security_reminder_device_msg = 0x7f0600f4;

  public static final int dialog_account_security_reminder_prompt = 0x7f0600f5;

  public static final int dialog_account_security_reminder_title = 0x7f0600f6;

  public static final int dialog_recommend_qq_browser_download = 0x7f0600f7;

  public static final int dialog_recommend_qq_browser_qq_title = 0x7f0600f8;

  public static final int dim_foreground_disabled_material_dark = 0x7f0600f9;

  public static final int dim_foreground_disabled_material_light = 0x7f0600fa;

  public static final int dim_foreground_material_dark = 0x7f0600fb;

  public static final int dim_foreground_material_light = 0x7f0600fc;

  /**
   * The low byte is near its limit here: this field is 0x7f0600fe and the next is 0x7f0600ff.
   */
  public static final int disableColor = 0x7f0600fe;

  public static final int disabledMaskColor = 0x7f0600ff;

  /**
   * The values carry past the low byte: 0x7f0600ff is followed by 0x7f060100. The entries are
   * indexed by the low sixteen bits, not the low eight. Masking this value with 0xFF gives 0, the
   * same result as masking 0x7f060000, so a byte-sized key would confuse the two.
   */
  public static final int doc_clip_color = 0x7f060100;

  public static final int doc_fix_crash_send = 0x7f060101;

  public static final int doc_fix_sheet_content = 0x7f060102;

  public static final int doc_fix_sheet_selected = 0x7f060103;

  public static final int doc_fix_sheet_stroke = 0x7f060104;

  public static final int doc_fix_sheet_unselected = 0x7f060105;

  public static final int doc_scan_background_f6 = 0x7f060106;

  public static final int doc_scan_black_545353 = 0x7f060107;

  public static final int doc_scan_btn_bg = 0x7f060108;

  public static final int doc_scan_btn_bg_blue = 0x7f060109;

  public static final int doc_scan_default_bg = 0x7f06010a;

  public static final int doc_scan_default_blue = 0x7f06010b;

  public static final int doc_scan_filter_divide = 0x7f06010c;

  public static final int doc_scan_gray_7d8187 = 0x7f06010d;

  public static final int doc_scan_gray_9b = 0x7f06010e;

  public static final int doc_scan_gray_a9 = 0x7f06010f;

  public static final int doc_scan_menu_item_text_color = 0x7f060110;

  public static final int doc_scan_mode_default_color = 0x7f060111;

  public static final int doc_scan_mode_selected = 0x7f060112;

  public static final int doc_scan_phone_whitestyle_titlebar_bg = 0x7f060113;

  public static final int doc_scan_pic_hd_guide_bg_color = 0x7f060114;

  public static final int doc_scan_pic_hd_guide_btn_bg_color = 0x7f060115;

  public static final int doc_scan_pic_hd_guide_view_bg_color = 0x7f060116;

  public static final int doc_scan_rectify_blue = 0x7f060117;

  public static final int doc_scan_rectify_red = 0x7f060118;

  public static final int doc_scan_save_img = 0x7f060119;

  public static final int doc_scan_save_pdf = 0x7f06011a;

  public static final int doc_scan_text_banner_default = 0x7f06011b;

  public static final int doc_scan_text_default = 0x7f06011c;

  public static final int docer_mine_indicator_default_color = 0x7f06011d;

  public static final int docer_mine_indicator_selected_color = 0x7f06011e;

  public static final int docer_mine_indicator_selected_color_new = 0x7f06011f;

  public static final int docer_tab_member_unvip_text_color = 0x7f060120;

  public static final int docer_tab_member_vip_open_text_color = 0x7f060121;

  public static final int docer_tab_member_vip_text_color = 0x7f060122;

  public static final int download_center_button = 0x7f060123;

  public static final int download_center_progress = 0x7f060124;

  public static final int download_center_progress_bg = 0x7f060125;

  /**
   * This is a wider gap: 0x7f060125 is followed by 0x7f06013d, a step of 24.
   */
  public static final int edit_cursor_color = 0x7f06013d;

  public static final int edit_hint_color = 0x7f06013e;

  public static final int error_color_material_dark = 0x7f060147;

  public static final int error_color_material_light = 0x7f060148;

  public static final int et_base_button_bar_item_text_color = 0x7f060149;

  public static final int et_celljump_hint_text_color = 0x7f06014a;

  public static final int et_dialog_content_color = 0x7f06014b;

  public static final int et_dialog_padding_color = 0x7f06014c;

  public static final int et_edit_popup_bgcolor = 0x7f06014d;

  public static final int et_func_desc_text_color = 0x7f06014e;

  public static final int et_keyboard_key_text_color = 0x7f06014f;

  public static final int et_popupwindow_btn_spliter_color = 0x7f060150;

  public static final int et_print_preview_back_color = 0x7f060151;

  public static final int et_selection_border_color = 0x7f060152;

  public static final int et_sheet_op_bar_item_text_color = 0x7f060153;

  public static final int et_tab_spliter_color = 0x7f060154;

  public static final int et_tab_text_color = 0x7f060155;

  public static final int fifteen_black = 0x7f06015b;

  /**
   * The step from the previous constant (0x7f06015b) to this one (0x7f060163) is 8. The base plus
   * 0x163 is 2,131,099,648 + 355 = 2,131,100,003.
   */
  public static final int firebase_notification_color = 0x7f060163;

  public static final int fitpad_panel_background = 0x7f060164;

  public static final int fitpad_panel_bg_line_color = 0x7f060165;

  public static final int fitpad_panel_linecolor = 0x7f060166;

  public static final int fitpad_panel_textcolor = 0x7f060167;

  public static final int font_package_redeem_bg_border = 0x7f060168;

  public static final int font_package_redeem_bg_pressed_solid = 0x7f060169;

  public static final int font_package_redeem_bg_solid = 0x7f06016a;

  public static final int font_package_redeem_text_color = 0x7f06016b;

  public static final int font_package_redeem_text_color_pressed = 0x7f06016c;

  public static final int font_package_redeem_text_disable_color = 0x7f06016d;

  public static final int foreground_material_dark = 0x7f06016e;

  public static final int foreground_material_light = 0x7f06016f;

  public static final int foreign_font_miss_guide_dialog_text_color_extra = 0x7f060170;

  public static final int foreign_font_miss_guide_dialog_text_color_extra_clicked = 0x7f060171;

  public static final int free_of_charge_bg_solid = 0x7f060172;

  public static final int func_guide_purchase_orange = 0x7f060173;

  public static final int func_guide_purchase_yellow = 0x7f060174;

  public static final int gdprItemsSpotColor = 0x7f060175;

  public static final int grayGradientBGCenterColor = 0x7f060177;

  public static final int grayGradientBGEndColor = 0x7f060178;

  public static final int grayGradientBGStartColor = 0x7f060179;

  public static final int highlighted_text_material_dark = 0x7f06017b;

  public static final int highlighted_text_material_light = 0x7f06017c;

  public static final int home_documents_background_color = 0x7f06017e;

  public static final int home_pay_member_yellow = 0x7f060180;

  public static final int home_pay_member_yellow_pressed = 0x7f060181;

  public static final int home_pay_member_yellow_unabled = 0x7f060182;

  public static final int home_toolbar_text_color = 0x7f060184;

  public static final int home_toolbar_text_selected_color = 0x7f060185;

  public static final int home_upload_file_progress_background_color = 0x7f060186;

  public static final int home_upload_file_progress_foreground_color = 0x7f060187;

  public static final int home_upload_file_progress_new_foreground_color = 0x7f060188;

  public static final int incentive_ad_img_border_color = 0x7f06018c;

  public static final int keyboardBackgroundColor = 0x7f06018d;

  public static final int keyboardButtonNormalColor = 0x7f06018e;

  public static final int keyboardButtonSelectedColor = 0x7f06018f;

  public static final int largeIconSelectedBackgroundColor = 0x7f060191;

  public static final int left_nav_pressed_color = 0x7f060192;

  public static final int left_nav_pressed_color_home = 0x7f060193;

  public static final int left_nav_pressed_myoffice_color = 0x7f060194;

  public static final int left_nav_selected_color = 0x7f060195;

  public static final int left_nav_selected_color_home = 0x7f060196;

  public static final int left_nav_selected_myoffice_color = 0x7f060197;

  public static final int light_blue = 0x7f060198;

  public static final int lineColor = 0x7f060199;

  public static final int loadingTrackColor = 0x7f06019b;

  public static final int mainColor = 0x7f0601a1;

  public static final int mainTextColor = 0x7f0601a2;

  public static final int maskBackgroundColor = 0x7f0601a8;

  public static final int material_blue_grey_800 = 0x7f0601a9;

  public static final int material_blue_grey_900 = 0x7f0601aa;

  public static final int material_blue_grey_950 = 0x7f0601ab;

  /**
   * The values skip 0x7f0601ac: material_blue_grey_950 is 0x7f0601ab and this is 0x7f0601ad.
   * Numeric neighbours in the source therefore do not always differ by 1 even inside one name
   * group.
   */
  public static final int material_deep_teal_200 = 0x7f0601ad;

  public static final int material_deep_teal_500 = 0x7f0601ae;

  public static final int material_grey_100 = 0x7f0601af;

  public static final int material_grey_300 = 0x7f0601b0;

  /**
   * The name order is textual, not numeric. material_grey_50 (0x7f0601b1) sorts after
   * material_grey_300 (0x7f0601b0) because the character '5' comes after '3', and this happens
   * even though 50 is smaller than 300.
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

  public static final int mediaplayeralpha = 0x7f0601cb;

  public static final int memberSelectedBgColor = 0x7f0601cc;

  public static final int merge_file_tips_color = 0x7f0601cd;

  public static final int msgCenterTipsBackgroundColor = 0x7f0601ce;

  public static final int msg_center_divider_disable = 0x7f0601cf;

  public static final int msg_center_list_bg = 0x7f0601d0;

  public static final int msg_center_red_dot = 0x7f0601d1;

  public static final int msg_center_view_detail = 0x7f0601d2;

  public static final int msg_center_view_detail_disable = 0x7f0601d3;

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

  /**
   * The values go from 0x7f0601ee to 0x7f0601f3, a step of 5. Lookups should therefore go by field
   * name, never by offset from a neighbouring field.
   */
  public static final int mtrl_navigation_item_background_color = 0x7f0601f3;

  public static final int mtrl_navigation_item_icon_tint = 0x7f0601f4;

  public static final int mtrl_navigation_item_text_color = 0x7f0601f5;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601f6;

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

  public static final int navBackgroundColor = 0x7f060207;

  public static final int nav_theme_color_home = 0x7f060208;

  public static final int nav_theme_color_pdf = 0x7f060209;

  public static final int nav_theme_color_ppt = 0x7f06020a;

  public static final int nav_theme_color_ss = 0x7f06020b;

  public static final int nav_theme_color_writer = 0x7f06020c;

  public static final int navigationBarDefaultBlackColor = 0x7f06020d;

  public static final int navigationBarDefaultWhiteColor = 0x7f06020e;

  public static final int new_guide_select_background = 0x7f06020f;

  public static final int new_home_right_background = 0x7f060210;

  public static final int new_home_right_card_content = 0x7f060211;

  public static final int new_home_right_data = 0x7f060212;

  public static final int new_home_right_list = 0x7f060213;

  public static final int normalIconColor = 0x7f060214;

  public static final int normalIconDisabledColor = 0x7f060215;

  public static final int normalIconPressedColor = 0x7f060216;

  public static final int notification_action_color_filter = 0x7f060217;

  public static final int notification_icon_bg_color = 0x7f060218;

  public static final int notification_material_background_media_default_color = 0x7f060219;

  public static final int ovsAdViewBgColor = 0x7f06021b;

  public static final int ovsNoAdsLargePanelBgColor = 0x7f06021c;

  public static final int pad_list_item_text_color = 0x7f06021d;

  public static final int pad_public_color_txt_encoding_content = 0x7f06021e;

  public static final int pad_public_color_txt_encoding_title = 0x7f06021f;

  public static final int pad_public_title_bar_background = 0x7f060220;

  public static final int pad_public_title_bar_text_gray_color = 0x7f060221;

  public static final int pad_ss_theme_color = 0x7f060222;

  public static final int pad_titlebar_text_color = 0x7f060223;

  public static final int pad_writer_theme_color = 0x7f060224;

  public static final int pad_writer_title_bar_color = 0x7f060225;

  public static final int pay_dialog_button_confirm = 0x7f060226;

  public static final int pay_dialog_radio_button = 0x7f060227;

  public static final int pay_dialog_radio_button_frame = 0x7f060228;

  public static final int pay_dialog_radio_disc = 0x7f060229;

  public static final int pay_dialog_text_less = 0x7f06022a;

  public static final int payment_mode_desc = 0x7f06022d;

  /**
   * The step from payment_mode_desc (0x7f06022d) to this value (0x7f060240) is 19.
   */
  public static final int pdf_background_beige = 0x7f060240;

  public static final int pdf_background_light_green = 0x7f060241;

  public static final int pdf_background_navy = 0x7f060242;

  public static final int pdf_background_night = 0x7f060243;

  /**
   * This is one of the largest jumps in the table: 0x7f060243 is followed by 0x7f06029c, a step of
   * 0x59, or 89.
   */
  public static final int pdf_guide_unselected_pay_item_tv = 0x7f06029c;

  /**
   * This is another large jump: 0x7f06029c is followed by 0x7f0602e8, a step of 0x4c, or 76.
   */
  public static final int pdf_thumbnail_item_pagenum_normal = 0x7f0602e8;

  public static final int phoneHomeCreateSceanColor = 0x7f0602e9;

  public static final int phoneSearchThinkTagColor = 0x7f0602ea;

  public static final int phoneWriterRightPanelColor = 0x7f0602eb;

  public static final int phoneWriterRightPanelLineColor = 0x7f0602ec;

  public static final int phone_edit_text_underline_color = 0x7f0602ed;

  public static final int phone_home_member_banner_indicator_fill = 0x7f0602f3;

  public static final int phone_home_member_banner_indicator_normal = 0x7f0602f4;

  public static final int phone_home_toolbar_item_normal_text_color = 0x7f0602f5;

  public static final int phone_home_toolbar_item_text_color = 0x7f0602f6;

  public static final int phone_home_top_shadow_end = 0x7f0602f7;

  public static final int phone_home_top_shadow_start = 0x7f0602f8;

  public static final int phone_level_3_panel_background = 0x7f0602fa;

  public static final int phone_level_3_preview_border_color = 0x7f0602fb;

  public static final int phone_ppt_long_pic_share_selected_color_alpha_80 = 0x7f060303;

  public static final int phone_ppt_long_pic_share_unselected_color = 0x7f060304;

  public static final int phone_public_black = 0x7f060305;

  public static final int phone_public_black_press = 0x7f060306;

  public static final int phone_public_black_unselected = 0x7f060307;

  public static final int phone_public_blue = 0x7f060308;

  public static final int phone_public_blue_press = 0x7f060309;

  public static final int phone_public_color_swipe_refresh_layout_1 = 0x7f06030a;

  public static final int phone_public_color_swipe_refresh_layout_2 = 0x7f06030b;

  public static final int phone_public_color_swipe_refresh_layout_3 = 0x7f06030c;

  public static final int phone_public_color_swipe_refresh_layout_4 = 0x7f06030d;

  public static final int phone_public_dialog_black_text_color = 0x7f06030e;

  public static final int phone_public_dialog_btn_blue_color = 0x7f06030f;

  public static final int phone_public_dialog_gray_intro_text_color = 0x7f060310;

  public static final int phone_public_dialog_highlight_color = 0x7f060311;

  public static final int phone_public_fontcolor_black_2 = 0x7f060312;

  public static final int phone_public_fontcolor_gray_2 = 0x7f060313;

  public static final int phone_public_fontcolor_gray_3 = 0x7f060314;

  public static final int phone_public_fontcolor_infoflow_gray = 0x7f060315;

  public static final int phone_public_fontcolor_infoflow_gray2 = 0x7f060316;

  public static final int phone_public_green = 0x7f060317;

  public static final int phone_public_horizon_divideline_color = 0x7f060318;

  public static final int phone_public_panel_bg_color = 0x7f060319;

  public static final int phone_public_panel_title_bg_color = 0x7f06031a;

  public static final int phone_public_panel_title_bg_transparent_color = 0x7f06031b;

  public static final int phone_public_red = 0x7f06031c;

  public static final int phone_public_red_press = 0x7f06031d;

  public static final int phone_public_shade_disable = 0x7f06031e;

  public static final int phone_public_shade_press = 0x7f06031f;

  public static final int phone_public_white_disable = 0x7f060320;

  public static final int phone_public_white_font_disable = 0x7f060321;

  public static final int phone_public_white_press = 0x7f060322;

  public static final int phone_public_white_unselected = 0x7f060323;

  public static final int phone_public_widget_color = 0x7f060324;

  public static final int phone_public_writer_theme_color_miui = 0x7f060325;

  public static final int phone_public_writer_theme_color_miui_90_alpha = 0x7f060326;

  public static final int phone_wps_blue = 0x7f060327;

  public static final int phone_writer_titlebar_bg_color = 0x7f060328;

  public static final int phontic_title_bar_color = 0x7f060329;

  public static final int popUpShadowColor = 0x7f060330;

  public static final int possible_result_points = 0x7f060331;

  public static final int ppt_pad_toolitem_divider_color = 0x7f060332;

  public static final int ppt_playing_end_tip_page_bg_color = 0x7f060333;

  public static final int ppt_quickstyle_text_color = 0x7f060334;

  public static final int premiumBlackColor = 0x7f060335;

  public static final int premiumBlackDisabledColor = 0x7f060336;

  public static final int premiumBlackPressedColor = 0x7f060337;

  public static final int premiumBlackTextColor = 0x7f060338;

  public static final int premiumBlackTextDisabledColor = 0x7f060339;

  public static final int premiumBlackTextPressedColor = 0x7f06033a;

  public static final int premiumGoldTextColor = 0x7f06033b;

  public static final int premiumGrayColor = 0x7f06033c;

  public static final int premiumSubBlackTextColor = 0x7f06033d;

  public static final int premiumSubGoldTextColor = 0x7f06033e;

  public static final int premiumSubWhiteTextColor = 0x7f06033f;

  public static final int premium_black_template = 0x7f060340;

  public static final int premium_black_template_text = 0x7f060341;

  public static final int premium_blue = 0x7f060342;

  public static final int premium_blue_template = 0x7f060343;

  public static final int premium_green = 0x7f060344;

  public static final int premium_new_red_template = 0x7f060345;

  public static final int premium_red = 0x7f060346;

  public static final int primary_dark_material_dark = 0x7f06034a;

  public static final int primary_dark_material_light = 0x7f06034b;

  public static final int primary_material_dark = 0x7f06034c;

  public static final int primary_material_light = 0x7f06034d;

  public static final int primary_text_default_material_dark = 0x7f06034e;

  public static final int primary_text_default_material_light = 0x7f06034f;

  public static final int primary_text_disabled_material_dark = 0x7f060350;

  public static final int primary_text_disabled_material_light = 0x7f060351;

  public static final int privacy_policy_color = 0x7f060352;

  public static final int privileges_half_alpha_icon_text = 0x7f060353;

  public static final int privileges_half_alpha_text = 0x7f060354;

  public static final int privileges_null_alpha_text = 0x7f060355;

  public static final int privileges_pdf_guide_list_bg = 0x7f060356;

  public static final int progressTrackColor = 0x7f060357;

  public static final int ptt_color_insert_chart_titlebar_bg = 0x7f060358;

  public static final int public_2020_abs_title_text_color = 0x7f060359;

  public static final int public_ads_premium_menu_bg = 0x7f06035a;

  public static final int public_ads_premium_menu_pressed = 0x7f06035b;

  public static final int public_bg_color_9c = 0x7f060361;

  public static final int public_bg_color_ed = 0x7f060362;

  public static final int public_btn_bg_color_hi = 0x7f060363;

  public static final int public_btn_default_text_color = 0x7f060364;

  public static final int public_button_black = 0x7f060365;

  public static final int public_chartedit_inputlayout_bg = 0x7f060367;

  public static final int public_chartedit_key_divider = 0x7f060368;

  public static final int public_chartedit_num_key = 0x7f060369;

  public static final int public_chartedit_num_key_color = 0x7f06036a;

  public static final int public_chartedit_num_key_hi = 0x7f06036b;

  public static final int public_chartedit_sign_key = 0x7f06036c;

  public static final int public_chartedit_sign_key_hi = 0x7f06036d;

  public static final int public_clear_file_bg_end_color = 0x7f06036f;

  public static final int public_clear_file_bg_start_color = 0x7f060370;

  public static final int public_color_gray_1a = 0x7f060371;

  public static final int public_color_yellow_0d = 0x7f060372;

  public static final int public_color_yellow_28 = 0x7f060373;

  public static final int public_color_yellow_3c = 0x7f060374;

  public static final int public_content_divide_hline_color = 0x7f060375;

  public static final int public_content_divide_vline_color = 0x7f060376;

  public static final int public_content_text_color = 0x7f060377;

  public static final int public_custom_dialog_msg_text_color = 0x7f060378;

  public static final int public_default_theme_color = 0x7f060379;

  public static final int public_default_theme_textcolor = 0x7f06037a;

  public static final int public_dialog_btn_bg_color = 0x7f06037b;

  public static final int public_dialog_divider_d8 = 0x7f06037c;

  public static final int public_divide_vline_color = 0x7f06037d;

  public static final int public_divideview_press_color = 0x7f06037e;

  public static final int public_doc_background_color = 0x7f06037f;

  public static final int public_droplist_divide_hline = 0x7f060380;

  public static final int public_exportpdf_panel_item_select = 0x7f060381;

  public static final int public_file_size_reduce_blue = 0x7f060382;

  public static final int public_file_size_reduce_green = 0x7f060383;

  public static final int public_file_size_reduce_grey = 0x7f060384;

  public static final int public_float_popup_banner_link_color = 0x7f060385;

  public static final int public_gray_divide_bar = 0x7f060387;

  public static final int public_hit_bg = 0x7f060388;

  public static final int public_home_create_item = 0x7f060389;

  public static final int public_home_theme_color = 0x7f06038a;

  public static final int public_home_theme_textcolor = 0x7f06038b;

  public static final int public_home_tv_meeting_tv_uploadtxt = 0x7f06038c;

  public static final int public_icon_bg = 0x7f06038d;

  public static final int public_indicator_text_default_color = 0x7f06038e;

  public static final int public_indicator_text_kscrollbar_default_color = 0x7f06038f;

  public static final int public_indicator_text_open_platform_color = 0x7f060390;

  public static final int public_insert_pic_albums_selected = 0x7f060391;

  public static final int public_insert_pic_albums_unselected = 0x7f060392;

  public static final int public_insert_pic_btn_text_disable = 0x7f060393;

  public static final int public_insert_pic_btn_text_enable = 0x7f060394;

  public static final int public_insert_pic_ok_btn_bg = 0x7f060395;

  public static final int public_insert_shape_dialog_indicator_selected_color = 0x7f060396;

  public static final int public_keyboard_key_text_color = 0x7f060398;

  public static final int public_level_3_title_divide_line = 0x7f060399;

  public static final int public_list_press_color = 0x7f06039a;

  public static final int public_listview_divide_hline = 0x7f06039b;

  public static final int public_mi_preview_pop_up_list_item_bg_night = 0x7f06039e;

  public static final int public_mi_preview_pop_up_list_text_night = 0x7f06039f;

  public static final int public_mi_preview_search_ctrl_bg = 0x7f0603a0;

  public static final int public_mi_preview_search_ctrl_bg_dark = 0x7f0603a1;

  public static final int public_mi_preview_search_ctrl_dark_text = 0x7f0603a2;

  public static final int public_mi_preview_search_ctrl_divider = 0x7f0603a3;

  public static final int public_mi_preview_search_ctrl_divider_dark = 0x7f0603a4;

  public static final int public_mi_preview_search_ctrl_text = 0x7f0603a5;

  public static final int public_mi_preview_search_hint = 0x7f0603a6;

  public static final int public_mi_preview_search_hint_dark = 0x7f0603a7;

  public static final int public_mi_preview_search_text = 0x7f0603a8;

  public static final int public_mi_preview_search_text_dark = 0x7f0603a9;

  public static final int public_mi_preview_server_bg = 0x7f0603aa;

  public static final int public_mi_preview_server_dark_bg = 0x7f0603ab;

  public static final int public_mi_preview_server_support = 0x7f0603ac;

  public static final int public_mi_preview_server_support_dark = 0x7f0603ad;

  public static final int public_mi_preview_server_text = 0x7f0603ae;

  public static final int public_mi_preview_server_text_dark = 0x7f0603af;

  public static final int public_min_gray_text_color = 0x7f0603b0;

  public static final int public_pad_title_bar_bg_color = 0x7f0603b1;

  public static final int public_panel_bottom_divide_hline = 0x7f0603b2;

  public static final int public_pdf_theme_color = 0x7f0603b3;

  public static final int public_pdf_theme_textcolor = 0x7f0603b4;

  public static final int public_popup_list_item_pressed_gray = 0x7f0603b5;

  public static final int public_ppt_theme_color = 0x7f0603b6;

  public static final int public_ppt_theme_textcolor = 0x7f0603b7;

  public static final int public_recommend_app_desc_gray = 0x7f0603b8;

  public static final int public_red_point = 0x7f0603b9;

  public static final int public_remote_time_toolbar_bg = 0x7f0603ba;

  public static final int public_resizepanel_divide_hline = 0x7f0603bb;

  public static final int public_search_gray_textcolor = 0x7f0603be;

  public static final int public_search_keyword_selected = 0x7f0603bf;

  public static final int public_search_model_doc = 0x7f0603c0;

  public static final int public_search_model_exl = 0x7f0603c1;

  public static final int public_search_model_pdf = 0x7f0603c2;

  public static final int public_search_model_ppt = 0x7f0603c3;

  public static final int public_shareplay_texttip_select = 0x7f0603c7;

  public static final int public_shareplay_texttip_unselect = 0x7f0603c8;

  public static final int public_shareplay_titbebar_toolbar_bg = 0x7f0603c9;

  public static final int public_splash_wifi_loaded_text_bg = 0x7f0603cb;

  public static final int public_ss_theme_color = 0x7f0603cc;

  /**
   * The suffix is case-sensitive. This uppercase 'L' name is a separate field from
   * public_ss_theme_color, and it follows that field directly because the shorter name sorts
   * first.
   */
  public static final int public_ss_theme_color_L = 0x7f0603cd;

  public static final int public_ss_theme_textcolor = 0x7f0603ce;

  public static final int public_text_black = 0x7f0603d0;

  public static final int public_text_black_eighty_percent_transparent = 0x7f0603d1;

  public static final int public_text_black_seventy_percent_transparent = 0x7f0603d2;

  public static final int public_text_black_twenty_percent_transparent = 0x7f0603d3;

  public static final int public_text_color_b3_white = 0x7f0603d4;

  public static final int public_text_color_e6_white = 0x7f0603d5;

  public static final int public_title_bar_bg_black_color = 0x7f0603e3;

  public static final int public_title_bar_bg_gray_color = 0x7f0603e4;

  public static final int public_title_bar_bg_red_color = 0x7f0603e5;

  public static final int public_title_bar_bg_semi_transparent_color = 0x7f0603e6;

  public static final int public_title_bar_bg_white_color = 0x7f0603e7;

  public static final int public_title_bar_image_default_gray_color = 0x7f0603e8;

  public static final int public_title_bar_separation_line_color = 0x7f0603e9;

  public static final int public_title_bar_text_gray_color = 0x7f0603ea;

  public static final int public_title_bar_text_left_color = 0x7f0603eb;

  public static final int public_title_bar_text_right_color = 0x7f0603ec;

  public static final int public_title_bar_text_white_color = 0x7f0603ed;

  public static final int public_title_divide_hline = 0x7f0603ee;

  public static final int public_title_percent_seventy_transparent = 0x7f0603ef;

  public static final int public_titlebar_btn_border_color = 0x7f0603f0;

  public static final int public_titlebar_btn_color = 0x7f0603f1;

  public static final int public_titlebar_btn_press_color = 0x7f0603f2;

  public static final int public_titlebar_halfscreen_button_color = 0x7f0603f3;

  public static final int public_titlebar_halfscreen_text_color = 0x7f0603f4;

  public static final int public_titlebar_pdf_bg = 0x7f0603f5;

  public static final int public_titlebar_pdf_line_color = 0x7f0603f6;

  public static final int public_titlebar_ppt_bg = 0x7f0603f7;

  public static final int public_titlebar_ppt_line_color = 0x7f0603f8;

  public static final int public_titlebar_ss_bg = 0x7f0603f9;

  public static final int public_titlebar_ss_line_color = 0x7f0603fa;

  public static final int public_titlebar_writer_bg = 0x7f0603fb;

  public static final int public_titlebar_writer_line_color = 0x7f0603fc;

  public static final int public_toolbar_bg_color = 0x7f0603fd;

  public static final int public_toolbar_bottom_divide_hline_color = 0x7f0603fe;

  public static final int public_toolbar_divide_vline_color = 0x7f0603ff;

  public static final int public_upload_file_progress_background_color = 0x7f060403;

  public static final int public_upload_file_progress_background_color_edit = 0x7f060404;

  public static final int public_upload_file_progress_background_color_readonly = 0x7f060405;

  public static final int public_upload_file_progress_foreground_color = 0x7f060406;

  public static final int public_upload_file_progress_foreground_color_pdf = 0x7f060407;

  public static final int public_upload_file_progress_foreground_color_presentation = 0x7f060408;

  public static final int public_upload_file_progress_foreground_color_spreadsheet = 0x7f060409;

  public static final int public_upload_file_progress_foreground_color_writer = 0x7f06040a;

  public static final int public_writer_theme_color = 0x7f06040c;

  public static final int public_writer_theme_textcolor = 0x7f06040d;

  public static final int quickpay_bottom_desc_def = 0x7f06040e;

  public static final int quickpay_bottom_desc_mark = 0x7f06040f;

  public static final int quickpay_top_spannable_tip = 0x7f060410;

  public static final int radiobutton_themeable_attribute_color = 0x7f060411;

  public static final int remote_home_exit_connting_grad_end = 0x7f06041e;

  public static final int result_view = 0x7f06041f;

  public static final int retain_blue_button = 0x7f060420;

  public static final int retain_dialog_begin_color = 0x7f060421;

  public static final int retain_dialog_bg = 0x7f060422;

  public static final int retain_dialog_bottom_text_color = 0x7f060423;

  public static final int retain_dialog_content_text_color = 0x7f060424;

  public static final int retain_dialog_end_color = 0x7f060425;

  public static final int retain_dialog_light_bg = 0x7f060426;

  public static final int retain_gray_button = 0x7f060427;

  public static final int rippleColor = 0x7f060428;

  public static final int ripple_material_dark = 0x7f060429;

  public static final int ripple_material_light = 0x7f06042a;

  public static final int rom_read_black = 0x7f06042b;

  public static final int rom_read_blue = 0x7f06042c;

  public static final int scanDefaultBackgroundColor = 0x7f06042d;

  public static final int scanNavBackgroundColor = 0x7f06042e;

  public static final int search_first_number = 0x7f060430;

  public static final int search_second_number = 0x7f060431;

  public static final int search_third_number = 0x7f060432;

  public static final int secondBackgroundColor = 0x7f060433;

  public static final int secondBoldLineColor = 0x7f060434;

  public static final int secondaryColor = 0x7f060435;

  public static final int secondary_text_default_material_dark = 0x7f060436;

  public static final int secondary_text_default_material_light = 0x7f060437;

  public static final int secondary_text_disabled_material_dark = 0x7f060438;

  public static final int secondary_text_disabled_material_light = 0x7f060439;

  public static final int send_to_pc_color = 0x7f06043a;

  public static final int splashAdComplaintBtnBgColor = 0x7f060444;

  public static final int splashAdSkipBtnBgColor = 0x7f060445;

  public static final int ss_none_background = 0x7f060448;

  public static final int subBackgroundColor = 0x7f060449;

  public static final int subLineColor = 0x7f06044a;

  public static final int subSecondBackgroundColor = 0x7f06044b;

  public static final int subTextColor = 0x7f06044c;

  public static final int subThirdBackgroundColor = 0x7f06044d;

  public static final int surfaceview_bg = 0x7f06044f;

  public static final int switchOnColor = 0x7f060450;

  public static final int switch_thumb_disabled_material_dark = 0x7f060451;

  public static final int switch_thumb_disabled_material_light = 0x7f060452;

  public static final int switch_thumb_material_dark = 0x7f060453;

  public static final int switch_thumb_material_light = 0x7f060454;

  public static final int switch_thumb_normal_material_dark = 0x7f060455;

  public static final int switch_thumb_normal_material_light = 0x7f060456;

  public static final int template_preview_copyright_warning_dlg_negative_btn = 0x7f06045a;

  public static final int template_preview_copyright_warning_dlg_positive_btn = 0x7f06045b;

  public static final int template_preview_iamge_page_dot_indicator_fill = 0x7f06045c;

  public static final int template_preview_iamge_page_dot_indicator_normal = 0x7f06045d;

  public static final int template_preview_image_border_normal = 0x7f06045e;

  public static final int template_preview_image_border_selected = 0x7f06045f;

  public static final int test_mtrl_calendar_day = 0x7f060460;

  public static final int test_mtrl_calendar_day_selected = 0x7f060461;

  public static final int textFieldBackgroundColor = 0x7f060462;

  /**
   * Numeric-looking suffixes sort as text here too. The order runs text_color_05, text_color_10,
   * text_color_100, text_color_20, with values 0x7f060464, 0x7f060465, 0x7f060466 and 0x7f060467.
   * So text_color_100 falls between 10 and 20.
   */
  public static final int text_color_05 = 0x7f060464;

  public static final int text_color_10 = 0x7f060465;

  public static final int text_color_100 = 0x7f060466;

  public static final int text_color_20 = 0x7f060467;

  public static final int text_color_30 = 0x7f060468;

  public static final int text_color_40 = 0x7f060469;

  public static final int text_color_50 = 0x7f06046a;

  public static final int text_color_60 = 0x7f06046b;

  public static final int text_color_70 = 0x7f06046c;

  public static final int text_color_80 = 0x7f06046d;

  public static final int text_color_90 = 0x7f06046e;

  public static final int thirdBackgroundColor = 0x7f06047a;

  public static final int thumbBackgroundColor = 0x7f06047b;

  public static final int tisBackgroundColor = 0x7f06047c;

  public static final int titlebarIconColor = 0x7f06047d;

  public static final int titlebarIconDisabledColor = 0x7f06047e;

  public static final int titlebarIconPressedColor = 0x7f06047f;

  public static final int tooltip_background_dark = 0x7f060481;

  public static final int tooltip_background_light = 0x7f060482;

  public static final int tv_auto_close_count_down_seconds_tip = 0x7f060484;

  public static final int tv_auto_close_count_down_tip = 0x7f060485;

  public static final int tv_home_auto_play_dialog_txt = 0x7f060486;

  public static final int tv_home_exit_button_bg = 0x7f060487;

  public static final int tv_home_exit_button_tips = 0x7f060488;

  public static final int tv_home_exit_connting_grad_end = 0x7f060489;

  public static final int tv_home_exit_connting_grad_middle = 0x7f06048a;

  public static final int tv_home_exit_title_tips = 0x7f06048b;

  public static final int tv_home_network_error_bg = 0x7f06048c;

  public static final int tv_home_network_error_tips = 0x7f06048d;

  public static final int tv_home_pause_bg = 0x7f06048e;

  public static final int tv_home_pause_button_bg = 0x7f06048f;

  public static final int tv_home_pause_tips = 0x7f060490;

  public static final int twenty_black = 0x7f060491;

  public static final int ui_filereceived_choose_shadow = 0x7f060492;

  public static final int value_add_guide_blue_disable = 0x7f06049a;

  public static final int value_add_guide_blue_pressed = 0x7f06049b;

  public static final int value_add_guide_orange = 0x7f06049c;

  public static final int value_add_guide_orange_pressed = 0x7f06049d;

  public static final int value_float_tip_blue_normal = 0x7f06049e;

  public static final int value_float_tip_blue_pressed = 0x7f06049f;

  public static final int value_pdf_2_doc_download = 0x7f0604a0;

  public static final int value_pdf_2_doc_free_trial = 0x7f0604a1;

  public static final int viewfinder_header_mask = 0x7f0604a2;

  public static final int viewfinder_mask = 0x7f0604a3;

  /**
   * Names such as whiteMainTextColor follow this one because they extend it as a prefix. This
   * field's value 0x7f0604a4 is the base plus 1,188.
   */
  public static final int white = 0x7f0604a4;

  public static final int whiteMainTextColor = 0x7f0604a5;

  public static final int whiteMainTextDisabledColor = 0x7f0604a6;

  public static final int whiteMainTextPressedColor = 0x7f0604a7;

  public static final int whiteNavBackgroundColor = 0x7f0604a8;

  public static final int whiteSubTextColor = 0x7f0604a9;

  /**
   * This is the largest value in the table: 0x7f0604ac is the base plus 1,196, or 2,131,100,844.
   * The class has 788 constants spread over the 1,197 low values from 0x0000 to 0x04ac, so 409
   * values in that range belong to no field here. Every value stays below Integer.MAX_VALUE
   * (2,147,483,647), so comparing these constants as signed ints gives the same order as the
   * listing.
   */
  public static final int wps_setting_toast_textcolor = 0x7f0604ac;

  /**
   * No code outside this class can create an instance. The class is final and this is its only
   * constructor, so no subclass can exist and the fields are reached only statically.
   */
  private R$color() {}
}
