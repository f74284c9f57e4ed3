/*
 * Defines a fixed table of named int color identifiers in one final class, with no logic of its
 * own: other code reads the fields by name. Each field is a static final int with a literal
 * initializer, which makes it a compile-time constant. The Java compiler therefore copies the
 * number into each reading class instead of looking it up at run time. The values start at
 * 0x7f060000 on the first field and go up by one per field in declaration order, ending at
 * 0x7f0604c4. The names run in character-code order.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner;

/** color definitions */
public final class R$color {

  /**
   * As the lowest value in the table, 0x7f060000 sets the base. Every later field keeps the same
   * upper 16 bits, 0x7f06, and its low 16 bits count up from 0x0000 here to 0x04c4 on the last
   * field, which gives 1221 distinct values. Because the initializer is a constant expression, the
   * field can appear in switch case labels and annotation arguments. Classes compiled against it
   * keep the copied number until they are recompiled.
   */
  public static final int ETMainColor = 0x7f060000;

  /**
   * Paired names with the same stem, such as this Nav background beside the Main color above, sit
   * side by side only because they sort together. Their values, 0x7f060001 and 0x7f060000, just
   * follow the running count and encode no link between the two colors.
   */
  public static final int ETNavBackgroundColor = 0x7f060001;

  public static final int PDFMainColor = 0x7f060002;

  public static final int PDFNavBackgroundColor = 0x7f060003;

  /**
   * Within the WPP group, BackgroundColor sorts before MainColor because 'B' comes before 'M'.
   * That gives 0x7f060004 here and 0x7f060005 on the next field, even though the two are listed in
   * a different order in the other groups.
   */
  public static final int WPPBackgroundColor = 0x7f060004;

  public static final int WPPMainColor = 0x7f060005;

  public static final int WPPNavBackgroundColor = 0x7f060006;

  public static final int WPPPadEditModeBackgroundColor = 0x7f060007;

  /**
   * The last of the ten capitalized names, ending at 0x7f060009, comes here. Every uppercase
   * letter has a lower character code than any lowercase letter, so all ten sort ahead of the
   * lowercase names that follow.
   */
  public static final int WPSMainColor = 0x7f060008;

  public static final int WPSNavBackgroundColor = 0x7f060009;

  /**
   * Here the lowercase names begin, at 0x7f06000a. The 25 fields sharing this prefix run to
   * 0x7f060022, and each takes the next number, so adding a field inside this run would collide
   * with the value of the field after it unless every later value changed too.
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

  /**
   * Dark and light variants of the same stem sit next to each other with dark first, because 'd'
   * sorts before 'l'. Here dark is 0x7f060023 and light is 0x7f060024, and the same
   * dark-then-light order repeats for the later material pairs.
   */
  public static final int accent_material_dark = 0x7f060023;

  public static final int accent_material_light = 0x7f060024;

  public static final int action_button_color = 0x7f060025;

  /**
   * This name and inActive_state_submit_button further down share a suffix, but their first
   * letters differ, so they are far apart. This one is 0x7f060026, while the other is 0x7f06018b.
   */
  public static final int active_state_submit_button = 0x7f060026;

  public static final int ad_background_color_gray = 0x7f060027;

  public static final int ad_background_color_white = 0x7f060028;

  public static final int ad_body_color = 0x7f060029;

  public static final int ad_text_color = 0x7f06002a;

  /**
   * These four alpha_ names come before the later standalone cinnabar and cyan_blue fields only
   * because of the prefix. The alpha_ fields hold 0x7f06002b to 0x7f06002e, while cinnabar holds
   * 0x7f060069 and cyan_blue holds 0x7f0600ca.
   */
  public static final int alpha_black = 0x7f06002b;

  public static final int alpha_cinnabar = 0x7f06002c;

  public static final int alpha_cyan_blue = 0x7f06002d;

  public static final int alpha_gray = 0x7f06002e;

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
   * This field sorts before backgroundColor on the next line because underscore (0x5F) has a lower
   * character code than 'g' (0x67). That makes this 0x7f060038 and that one 0x7f060039.
   */
  public static final int back_net_banking = 0x7f060038;

  public static final int backgroundColor = 0x7f060039;

  public static final int backgroundHighLightColor = 0x7f06003a;

  public static final int background_floating_material_dark = 0x7f06003b;

  public static final int background_floating_material_light = 0x7f06003c;

  public static final int background_material_dark = 0x7f06003d;

  public static final int background_material_light = 0x7f06003e;

  /**
   * A camelCase name can sort directly ahead of snake_case names with the same start. "bannerB"
   * comes before "banner_" because 'B' (0x42) is below '_' (0x5F), which gives
   * bannerBackgroundColor 0x7f06003f and banner_2_call_to_action_color 0x7f060040.
   */
  public static final int bannerBackgroundColor = 0x7f06003f;

  public static final int banner_2_call_to_action_color = 0x7f060040;

  public static final int banner_call_to_action_background = 0x7f060041;

  public static final int banner_call_to_action_color = 0x7f060042;

  public static final int black = 0x7f060043;

  public static final int blue = 0x7f060044;

  public static final int boldLineColor = 0x7f060045;

  public static final int borderLineColor = 0x7f060046;

  public static final int bottom_background_color = 0x7f060047;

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
   * The button* camelCase names hold 0x7f060052 through 0x7f060060. Within each set the plain,
   * Disable and Pressed names follow character order, not the order a state list would use.
   */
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

  /**
   * Dark-before-light ordering again puts button_material_dark at 0x7f060061 and
   * button_material_light at 0x7f060062. Both come after every buttonX name because '_' is above
   * all uppercase letters.
   */
  public static final int button_material_dark = 0x7f060061;

  public static final int button_material_light = 0x7f060062;

  public static final int cardview_dark_background = 0x7f060063;

  public static final int cardview_light_background = 0x7f060064;

  public static final int cardview_shadow_end_color = 0x7f060065;

  public static final int cardview_shadow_start_color = 0x7f060066;

  public static final int cellSelectedColor = 0x7f060067;

  public static final int checkbox_themeable_attribute_color = 0x7f060068;

  public static final int cinnabar = 0x7f060069;

  /**
   * This name sorts before circle_progress_bar_bg because 'C' is below '_'. So circleColorInner is
   * 0x7f06006a and circle_progress_bar_bg is 0x7f06006b.
   */
  public static final int circleColorInner = 0x7f06006a;

  public static final int circle_progress_bar_bg = 0x7f06006b;

  public static final int circular_blue = 0x7f06006c;

  public static final int circular_green = 0x7f06006d;

  public static final int circular_red = 0x7f06006e;

  public static final int circular_yellow = 0x7f06006f;

  public static final int cloud_document_list_view_content_tittle_text_color = 0x7f060070;

  /**
   * These three camelCase names take 0x7f060071 to 0x7f060073 and come ahead of every color_ name,
   * since 'A' and 'P' both sort below '_'.
   */
  public static final int colorAccent = 0x7f060071;

  public static final int colorPrimary = 0x7f060072;

  public static final int colorPrimaryDark = 0x7f060073;

  /**
   * The hex-like text in this name is only part of the identifier. The stored value is the next
   * number in the sequence, 0x7f060074, and has no numeric relation to the digits in the name, so
   * the name cannot be used to work out the value.
   */
  public static final int color_00b9f5 = 0x7f060074;

  public static final int color_696E78 = 0x7f060075;

  public static final int color_9b9b9b = 0x7f060076;

  /**
   * The numbers inside these color_alpha_ names order the fields only as text. color_alpha_20_back
   * (0x7f060077) comes before color_alpha_40_black (0x7f060079) because '2' sorts below '4'.
   */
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

  /**
   * The four numbered function-card fields hold 0x7f060087 to 0x7f06008a. Each has a single digit,
   * so text order and numeric order agree here.
   */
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

  /**
   * The watermark fields numbered 0 to 3 take 0x7f060095 to 0x7f060098.
   * color_watermark_spread_selected follows at 0x7f060099 because 's' sorts after every digit.
   */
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
   * This name comes after every color_ field because 'f' (0x66) is above '_' (0x5F). It therefore
   * holds 0x7f0600a5, right after color_yellow at 0x7f0600a4.
   */
  public static final int colorfulBackgroundColor = 0x7f0600a5;

  /**
   * The 16 fields sharing this prefix hold 0x7f0600a6 through 0x7f0600b5. The base name, such as
   * the button background at 0x7f0600a7, comes before its _disabled and _pressed variants at
   * 0x7f0600a8 and 0x7f0600a9.
   */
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

  public static final int com_smart_login_code = 0x7f0600b6;

  public static final int commodity_show_card_ad_text_color = 0x7f0600b7;

  public static final int commodity_show_card_img_border = 0x7f0600b8;

  /**
   * Ten state variants sit in two runs of five, dark then light. Each run starts with the base
   * name and then default, disabled, focused, pressed in character order, giving 0x7f0600b9 to
   * 0x7f0600bd for dark and 0x7f0600be to 0x7f0600c2 for light.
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

  /**
   * The 13 design_dark_default_color_ fields, 0x7f0600ce to 0x7f0600da, list the same suffixes in
   * the same order as the 13 design_default_color_ fields, 0x7f0600db to 0x7f0600e7. The matching
   * field is therefore always 13 higher: for example _background is 0x7f0600ce here and 0x7f0600db
   * there.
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
   * This set matches the suffix list of the block before it, field for field. "design_d" + "a"
   * sorts before "design_d" + "e", which is why the dark block comes first.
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

  /**
   * The fab shadow fields put end, mid and start in character order, not visual order: end is
   * 0x7f0600e9, mid 0x7f0600ea and start 0x7f0600eb.
   */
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

  /**
   * A dim_ block of four fields runs from 0x7f0600f9 to 0x7f0600fc, using the same disabled/plain
   * and dark/light layout as the bright_ block at 0x7f060048 to 0x7f06004d.
   */
  public static final int dim_foreground_disabled_material_dark = 0x7f0600f9;

  public static final int dim_foreground_disabled_material_light = 0x7f0600fa;

  public static final int dim_foreground_material_dark = 0x7f0600fb;

  public static final int dim_foreground_material_light = 0x7f0600fc;

  public static final int dir_bg_color = 0x7f0600fd;

  public static final int disableColor = 0x7f0600fe;

  public static final int disabledMaskColor = 0x7f0600ff;

  public static final int doc_clip_color = 0x7f060100;

  public static final int doc_fix_crash_send = 0x7f060101;

  public static final int doc_fix_sheet_content = 0x7f060102;

  public static final int doc_fix_sheet_selected = 0x7f060103;

  public static final int doc_fix_sheet_stroke = 0x7f060104;

  public static final int doc_fix_sheet_unselected = 0x7f060105;

  /**
   * The doc_scan_ fields hold 0x7f060106 through 0x7f06011c. Fields whose names end in a hex-like
   * suffix still take the running value, so doc_scan_black_545353 is 0x7f060107 whatever its name
   * suggests.
   */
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
   * The 23 fields from here through 0x7f06013c share one prefix. The block that starts at
   * 0x7f0604ad near the end of the table repeats the same 23 suffixes in the same order and adds
   * one extra field after the capture entry. So the gap between matching fields is 0x387 up to
   * capture (0x7f060132 against 0x7f0604b9) and 0x388 after it (0x7f060133 against 0x7f0604bb).
   */
  public static final int dracula_album_dropdown_count_text = 0x7f060126;

  public static final int dracula_album_dropdown_thumbnail_placeholder = 0x7f060127;

  public static final int dracula_album_dropdown_title_text = 0x7f060128;

  public static final int dracula_album_empty_view = 0x7f060129;

  public static final int dracula_album_popup_bg = 0x7f06012a;

  public static final int dracula_bottom_toolbar_apply = 0x7f06012b;

  public static final int dracula_bottom_toolbar_apply_text = 0x7f06012c;

  public static final int dracula_bottom_toolbar_apply_text_disable = 0x7f06012d;

  public static final int dracula_bottom_toolbar_bg = 0x7f06012e;

  public static final int dracula_bottom_toolbar_preview = 0x7f06012f;

  public static final int dracula_bottom_toolbar_preview_text = 0x7f060130;

  public static final int dracula_bottom_toolbar_preview_text_disable = 0x7f060131;

  /**
   * This is the last field before the point where the matching block near the end inserts its
   * extra entry. Later fields in this block are 0x388 below their counterparts, not 0x387.
   */
  public static final int dracula_capture = 0x7f060132;

  public static final int dracula_item_checkCircle_backgroundColor = 0x7f060133;

  public static final int dracula_item_checkCircle_borderColor = 0x7f060134;

  public static final int dracula_item_placeholder = 0x7f060135;

  public static final int dracula_page_bg = 0x7f060136;

  public static final int dracula_preview_bottom_toolbar_apply = 0x7f060137;

  public static final int dracula_preview_bottom_toolbar_apply_text = 0x7f060138;

  public static final int dracula_preview_bottom_toolbar_apply_text_disable = 0x7f060139;

  public static final int dracula_preview_bottom_toolbar_back_text = 0x7f06013a;

  public static final int dracula_primary = 0x7f06013b;

  public static final int dracula_primary_dark = 0x7f06013c;

  public static final int edit_cursor_color = 0x7f06013d;

  public static final int edit_hint_color = 0x7f06013e;

  public static final int editor_home_tab_line = 0x7f06013f;

  public static final int editor_home_tab_text = 0x7f060140;

  /**
   * These editor_pay_ selector names run from 0x7f060141 to 0x7f060146. subscription_default_num
   * comes before subscription_default_price and subscription_dis_ because 'n' sorts below 'p', and
   * "de" sorts below "di".
   */
  public static final int editor_pay_introductory_prices_color_select = 0x7f060141;

  public static final int editor_pay_subscription_default_num_color_select = 0x7f060142;

  public static final int editor_pay_subscription_default_price_color_select = 0x7f060143;

  public static final int editor_pay_subscription_dis_price_color_select = 0x7f060144;

  public static final int editor_pay_subscription_dis_total_price_color_select = 0x7f060145;

  public static final int editor_pay_subscription_price_color_select = 0x7f060146;

  public static final int error_color_material_dark = 0x7f060147;

  public static final int error_color_material_light = 0x7f060148;

  /**
   * This starts the et_ fields, 0x7f060149 to 0x7f060155. They come after the error_ fields
   * because 't' sorts above 'r'. They share no range with the capitalized ET fields at the top of
   * the table.
   */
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

  public static final int external_permission_dialog_help = 0x7f060156;

  public static final int external_permission_dialog_stroke = 0x7f060157;

  public static final int external_permission_dialog_text_color = 0x7f060158;

  public static final int external_permission_dialog_turn = 0x7f060159;

  public static final int feedback_url_color = 0x7f06015a;

  public static final int fifteen_black = 0x7f06015b;

  public static final int file_filter_no_data_desc = 0x7f06015c;

  public static final int fill_login_google_btn = 0x7f06015d;

  public static final int fill_login_pic = 0x7f06015e;

  public static final int fill_sign_new_count_tip_color = 0x7f06015f;

  public static final int fill_sign_upgrade_member_color = 0x7f060160;

  public static final int fill_sign_upgrade_member_expired_color = 0x7f060161;

  public static final int fill_sign_user_background = 0x7f060162;

  public static final int firebase_notification_color = 0x7f060163;

  public static final int fitpad_panel_background = 0x7f060164;

  public static final int fitpad_panel_bg_line_color = 0x7f060165;

  public static final int fitpad_panel_linecolor = 0x7f060166;

  public static final int fitpad_panel_textcolor = 0x7f060167;

  /**
   * Six font_package_redeem_ fields hold 0x7f060168 to 0x7f06016d. Within them, _bg_ comes before
   * _text_ and pressed before solid, all by character order.
   */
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

  public static final int gdpr_blue_text_color_selector = 0x7f060176;

  /**
   * The gradient start, center and end fields appear as Center, End, Start, which is character
   * order. That gives 0x7f060177, 0x7f060178 and 0x7f060179, so code that wants start-to-end order
   * cannot just walk the values upward.
   */
  public static final int grayGradientBGCenterColor = 0x7f060177;

  public static final int grayGradientBGEndColor = 0x7f060178;

  public static final int grayGradientBGStartColor = 0x7f060179;

  public static final int guide_button_color = 0x7f06017a;

  public static final int highlighted_text_material_dark = 0x7f06017b;

  public static final int highlighted_text_material_light = 0x7f06017c;

  public static final int home_about_bg_color = 0x7f06017d;

  public static final int home_documents_background_color = 0x7f06017e;

  public static final int home_open_path_gallery_txt_color = 0x7f06017f;

  public static final int home_pay_member_yellow = 0x7f060180;

  public static final int home_pay_member_yellow_pressed = 0x7f060181;

  public static final int home_pay_member_yellow_unabled = 0x7f060182;

  public static final int home_radar_recycle_item_header_bg_color = 0x7f060183;

  public static final int home_toolbar_text_color = 0x7f060184;

  public static final int home_toolbar_text_selected_color = 0x7f060185;

  public static final int home_upload_file_progress_background_color = 0x7f060186;

  public static final int home_upload_file_progress_foreground_color = 0x7f060187;

  public static final int home_upload_file_progress_new_foreground_color = 0x7f060188;

  public static final int home_user_text_transparency_color = 0x7f060189;

  public static final int ic_launcher_background = 0x7f06018a;

  /**
   * This name begins "inA", and 'A' sorts below the 'c' in ic_launcher_background, yet it comes
   * after that field. The reason is that the second characters are compared first: 'n' (0x6E) is
   * above 'c' (0x63). So this field holds 0x7f06018b.
   */
  public static final int inActive_state_submit_button = 0x7f06018b;

  public static final int incentive_ad_img_border_color = 0x7f06018c;

  public static final int keyboardBackgroundColor = 0x7f06018d;

  public static final int keyboardButtonNormalColor = 0x7f06018e;

  public static final int keyboardButtonSelectedColor = 0x7f06018f;

  public static final int largeIconHoverBackgroundColor = 0x7f060190;

  public static final int largeIconSelectedBackgroundColor = 0x7f060191;

  /**
   * The six left_nav_ fields alternate pressed and selected, each with a plain, _home and
   * _myoffice form, and hold 0x7f060192 to 0x7f060197. pressed_color_home follows pressed_color
   * because the shorter name is a prefix of the longer one.
   */
  public static final int left_nav_pressed_color = 0x7f060192;

  public static final int left_nav_pressed_color_home = 0x7f060193;

  public static final int left_nav_pressed_myoffice_color = 0x7f060194;

  public static final int left_nav_selected_color = 0x7f060195;

  public static final int left_nav_selected_color_home = 0x7f060196;

  public static final int left_nav_selected_myoffice_color = 0x7f060197;

  public static final int light_blue = 0x7f060198;

  public static final int lineColor = 0x7f060199;

  public static final int line_grey = 0x7f06019a;

  public static final int loadingTrackColor = 0x7f06019b;

  public static final int login_background_line_layout = 0x7f06019c;

  public static final int login_google_btn = 0x7f06019d;

  public static final int login_line_layout = 0x7f06019e;

  public static final int login_text_color_subtitle = 0x7f06019f;

  public static final int login_user_background_color = 0x7f0601a0;

  public static final int mainColor = 0x7f0601a1;

  public static final int mainTextColor = 0x7f0601a2;

  public static final int main_btn_item_shadow_color = 0x7f0601a3;

  public static final int main_newbie_guide_btn_bg = 0x7f0601a4;

  public static final int main_newbie_guide_msg = 0x7f0601a5;

  public static final int main_recent_gray = 0x7f0601a6;

  public static final int main_tab_title_color = 0x7f0601a7;

  public static final int maskBackgroundColor = 0x7f0601a8;

  /**
   * The material_ fields with numeric grades sort as text. That puts material_grey_50 (0x7f0601b1)
   * after material_grey_300 (0x7f0601b0) and before material_grey_600 (0x7f0601b2), because '5'
   * sits between '3' and '6'.
   */
  public static final int material_blue_grey_800 = 0x7f0601a9;

  public static final int material_blue_grey_900 = 0x7f0601aa;

  public static final int material_blue_grey_950 = 0x7f0601ab;

  public static final int material_cursor_color = 0x7f0601ac;

  public static final int material_deep_teal_200 = 0x7f0601ad;

  public static final int material_deep_teal_500 = 0x7f0601ae;

  public static final int material_grey_100 = 0x7f0601af;

  public static final int material_grey_300 = 0x7f0601b0;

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

  public static final int mediaplayeralpha = 0x7f0601cb;

  public static final int memberSelectedBgColor = 0x7f0601cc;

  public static final int merge_file_tips_color = 0x7f0601cd;

  public static final int msgCenterTipsBackgroundColor = 0x7f0601ce;

  public static final int msg_center_divider_disable = 0x7f0601cf;

  public static final int msg_center_list_bg = 0x7f0601d0;

  public static final int msg_center_red_dot = 0x7f0601d1;

  public static final int msg_center_view_detail = 0x7f0601d2;

  public static final int msg_center_view_detail_disable = 0x7f0601d3;

  /**
   * The mtrl_ prefix covers 51 fields, from 0x7f0601d4 here through 0x7f060206 on the last
   * mtrl_textinput_ field.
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

  public static final int navBackgroundColor = 0x7f060207;

  public static final int nav_theme_color_home = 0x7f060208;

  /**
   * The five nav_theme_color_ fields hold 0x7f060208 to 0x7f06020c. Each is a separate constant,
   * and none is computed from another.
   */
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

  public static final int orange = 0x7f06021a;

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

  public static final int pay_report_msg_radio_text_color_seleter = 0x7f06022b;

  public static final int pay_repot_msg_button_ok_text_color = 0x7f06022c;

  public static final int payment_mode_desc = 0x7f06022d;

  /**
   * The 18 pdf_annotation_ fields hold 0x7f06022e to 0x7f06023f. Variant suffixes such as _light
   * and _type follow their base color in character order, so blue, blue_light and blue_type take
   * 0x7f060231, 0x7f060232 and 0x7f060233.
   */
  public static final int pdf_annotation_color_black = 0x7f06022e;

  public static final int pdf_annotation_color_black_black_theme = 0x7f06022f;

  public static final int pdf_annotation_color_black_type = 0x7f060230;

  public static final int pdf_annotation_color_blue = 0x7f060231;

  public static final int pdf_annotation_color_blue_light = 0x7f060232;

  public static final int pdf_annotation_color_blue_type = 0x7f060233;

  public static final int pdf_annotation_color_brown = 0x7f060234;

  public static final int pdf_annotation_color_cyan_type = 0x7f060235;

  public static final int pdf_annotation_color_gray_type = 0x7f060236;

  public static final int pdf_annotation_color_green_light = 0x7f060237;

  public static final int pdf_annotation_color_orange_type = 0x7f060238;

  public static final int pdf_annotation_color_pink_light = 0x7f060239;

  public static final int pdf_annotation_color_red = 0x7f06023a;

  public static final int pdf_annotation_color_red_light = 0x7f06023b;

  public static final int pdf_annotation_color_yellow = 0x7f06023c;

  public static final int pdf_annotation_color_yellow_light = 0x7f06023d;

  public static final int pdf_annotation_writer_border_color = 0x7f06023e;

  public static final int pdf_annotation_writer_color = 0x7f06023f;

  /**
   * Four pdf_background_ fields hold 0x7f060240 to 0x7f060243 in alphabetical order of their
   * suffixes.
   */
  public static final int pdf_background_beige = 0x7f060240;

  public static final int pdf_background_light_green = 0x7f060241;

  public static final int pdf_background_navy = 0x7f060242;

  public static final int pdf_background_night = 0x7f060243;

  public static final int pdf_business_font_bg = 0x7f060244;

  public static final int pdf_business_font_color = 0x7f060245;

  public static final int pdf_business_font_discount_color = 0x7f060246;

  public static final int pdf_business_font_divide_color = 0x7f060247;

  public static final int pdf_business_font_item_divide_color = 0x7f060248;

  public static final int pdf_business_font_size_color = 0x7f060249;

  public static final int pdf_convert_common_color = 0x7f06024a;

  public static final int pdf_convert_dialog_color = 0x7f06024b;

  public static final int pdf_convert_pic_bottom_card_text_color = 0x7f06024c;

  public static final int pdf_convert_pic_bottom_card_text_color_chart = 0x7f06024d;

  public static final int pdf_convert_pic_bottom_card_text_color_dark = 0x7f06024e;

  public static final int pdf_convert_pic_bottom_card_text_color_lover = 0x7f06024f;

  public static final int pdf_convert_pic_bottom_card_text_color_rainbow = 0x7f060250;

  public static final int pdf_convert_pic_bottom_card_word_2nd_color = 0x7f060251;

  public static final int pdf_convert_pic_bottom_text_color = 0x7f060252;

  public static final int pdf_convert_pic_card_divide_line = 0x7f060253;

  public static final int pdf_convert_pic_chart = 0x7f060254;

  public static final int pdf_convert_pic_dark = 0x7f060255;

  public static final int pdf_convert_pic_default = 0x7f060256;

  public static final int pdf_convert_pic_lover = 0x7f060257;

  public static final int pdf_convert_pic_output_window = 0x7f060258;

  public static final int pdf_convert_pic_produce_color = 0x7f060259;

  public static final int pdf_convert_pic_rainbow = 0x7f06025a;

  public static final int pdf_convert_pic_title_bar_divide_line = 0x7f06025b;

  public static final int pdf_convert_progress_color = 0x7f06025c;

  public static final int pdf_convert_shadow_color = 0x7f06025d;

  public static final int pdf_convert_tip_common = 0x7f06025e;

  public static final int pdf_convert_tip_error = 0x7f06025f;

  public static final int pdf_converter_feedback_add_color = 0x7f060260;

  public static final int pdf_converter_feedback_warning_dialog_color = 0x7f060261;

  public static final int pdf_converter_history_item_progress_text_color = 0x7f060262;

  public static final int pdf_converter_home_stroke_color = 0x7f060263;

  public static final int pdf_doc_wifi_share_bg_grey_color = 0x7f060264;

  public static final int pdf_doc_wifi_share_btn_grey_color = 0x7f060265;

  public static final int pdf_doc_wifi_share_failed_color = 0x7f060266;

  public static final int pdf_doc_wifi_share_text_blue_color = 0x7f060267;

  public static final int pdf_doc_wifi_share_text_grey_color = 0x7f060268;

  public static final int pdf_editor_free_pay_color = 0x7f060269;

  public static final int pdf_editor_home_pay_background_color = 0x7f06026a;

  public static final int pdf_editor_mask_color = 0x7f06026b;

  public static final int pdf_editor_mine_item_background_color = 0x7f06026c;

  public static final int pdf_editor_mine_item_background_deep_color = 0x7f06026d;

  public static final int pdf_editor_pay_billing_close = 0x7f06026e;

  public static final int pdf_editor_pay_billing_style_3_close = 0x7f06026f;

  public static final int pdf_editor_pay_price_checkbox_select_color = 0x7f060270;

  public static final int pdf_editor_pay_price_item_background_color = 0x7f060271;

  public static final int pdf_editor_pay_splash_button_color = 0x7f060272;

  public static final int pdf_editor_pay_splash_button_light_color = 0x7f060273;

  public static final int pdf_editor_pay_splash_button_to_on_color = 0x7f060274;

  public static final int pdf_editor_pay_splash_list_content_color = 0x7f060275;

  public static final int pdf_editor_pay_splash_list_title_color = 0x7f060276;

  public static final int pdf_editor_pay_style_3_price_item_background_color = 0x7f060277;

  public static final int pdf_editor_pay_subscription_introductory_color = 0x7f060278;

  public static final int pdf_editor_pay_subscription_price_button_color = 0x7f060279;

  public static final int pdf_editor_pay_text_color = 0x7f06027a;

  public static final int pdf_editor_sub_button_text_num_blue = 0x7f06027b;

  public static final int pdf_editor_sub_button_text_transparency_black = 0x7f06027c;

  public static final int pdf_editor_sub_button_text_transparency_light_black = 0x7f06027d;

  public static final int pdf_editor_sub_button_text_transparency_light_white = 0x7f06027e;

  public static final int pdf_editor_sub_button_text_transparency_white = 0x7f06027f;

  public static final int pdf_editor_sub_content_title_color = 0x7f060280;

  public static final int pdf_editor_sub_line_transparency_light_black = 0x7f060281;

  public static final int pdf_editor_sub_list_vip_cloud_space = 0x7f060282;

  public static final int pdf_editor_sub_text_white_color = 0x7f060283;

  public static final int pdf_encrypt_error_text_color = 0x7f060284;

  public static final int pdf_fill_float_label_color = 0x7f060285;

  public static final int pdf_fill_writer_border_color = 0x7f060286;

  public static final int pdf_fill_writer_inner_color = 0x7f060287;

  public static final int pdf_fill_writer_move_color = 0x7f060288;

  public static final int pdf_fill_writer_special_border_color = 0x7f060289;

  public static final int pdf_focus_text_editor_border_color = 0x7f06028a;

  public static final int pdf_font_blue = 0x7f06028b;

  /**
   * Numbered names sort as text, not as numbers. pdf_font_color_1 is 0x7f06028c, then _10, _11 and
   * _12 take 0x7f06028d to 0x7f06028f, and _2 only comes at 0x7f060290. So the number in a name
   * cannot be added to a base value to reach the field.
   */
  public static final int pdf_font_color_1 = 0x7f06028c;

  public static final int pdf_font_color_10 = 0x7f06028d;

  public static final int pdf_font_color_11 = 0x7f06028e;

  public static final int pdf_font_color_12 = 0x7f06028f;

  /**
   * This field is 0x7f060290, four above pdf_font_color_1, even though its name is only one
   * higher. That is because _10 to _12 sit between them.
   */
  public static final int pdf_font_color_2 = 0x7f060290;

  public static final int pdf_font_color_3 = 0x7f060291;

  public static final int pdf_font_color_4 = 0x7f060292;

  public static final int pdf_font_color_5 = 0x7f060293;

  public static final int pdf_font_color_6 = 0x7f060294;

  public static final int pdf_font_color_7 = 0x7f060295;

  public static final int pdf_font_color_8 = 0x7f060296;

  /**
   * The numbered run ends here at 0x7f060297, so the values for _1 to _12 cover 12 consecutive
   * numbers, 0x7f06028c to 0x7f060297, in the order 1, 10, 11, 12, 2, 3 … 9.
   */
  public static final int pdf_font_color_9 = 0x7f060297;

  public static final int pdf_font_name_list_normal = 0x7f060298;

  public static final int pdf_font_name_selected = 0x7f060299;

  public static final int pdf_font_size_selected = 0x7f06029a;

  public static final int pdf_gray = 0x7f06029b;

  public static final int pdf_guide_unselected_pay_item_tv = 0x7f06029c;

  public static final int pdf_img_preview_color = 0x7f06029d;

  public static final int pdf_main_home_bottom_float_btn_color = 0x7f06029e;

  public static final int pdf_member_mine_order_text_color = 0x7f06029f;

  public static final int pdf_member_mine_subscription_price_color = 0x7f0602a0;

  public static final int pdf_member_mine_subscription_price_light_red_color = 0x7f0602a1;

  public static final int pdf_member_mine_subscription_price_red_color = 0x7f0602a2;

  public static final int pdf_member_mine_wps_background_color = 0x7f0602a3;

  public static final int pdf_member_mine_wps_background_color_shadow = 0x7f0602a4;

  public static final int pdf_member_subscription_name_text_color = 0x7f0602a5;

  public static final int pdf_model_selected_bg = 0x7f0602a6;

  /**
   * The buy-button gradient puts end before start, 0x7f0602a7 then 0x7f0602a8, purely because 'e'
   * sorts below 's'. The style_3 block at 0x7f0602b2 and 0x7f0602b3 does the same.
   */
  public static final int pdf_pay_member_btn_buy_background_end_color = 0x7f0602a7;

  public static final int pdf_pay_member_btn_buy_background_start_color = 0x7f0602a8;

  public static final int pdf_pay_member_btn_buy_bottom_describe_color = 0x7f0602a9;

  public static final int pdf_pay_member_btn_buy_bottom_privacy_color = 0x7f0602aa;

  public static final int pdf_pay_member_price_item_describe_normal_color = 0x7f0602ab;

  public static final int pdf_pay_member_price_item_title_normal_color = 0x7f0602ac;

  public static final int pdf_pay_member_price_item_title_select_color = 0x7f0602ad;

  public static final int pdf_pay_member_retain_dialog_background_color = 0x7f0602ae;

  public static final int pdf_pay_member_retain_dialog_cancel_title_color = 0x7f0602af;

  public static final int pdf_pay_member_retain_dialog_count_down_title_color = 0x7f0602b0;

  public static final int pdf_pay_member_retain_dialog_try_background_color = 0x7f0602b1;

  public static final int pdf_pay_member_style_3_btn_buy_background_end_color = 0x7f0602b2;

  public static final int pdf_pay_member_style_3_btn_buy_background_start_color = 0x7f0602b3;

  public static final int pdf_pay_member_style_3_btn_buy_bottom_describe_color = 0x7f0602b4;

  public static final int pdf_pay_member_style_3_price_item_describe_normal_color = 0x7f0602b5;

  public static final int pdf_pay_member_style_3_price_item_title_normal_color = 0x7f0602b6;

  public static final int pdf_pay_member_style_3_price_item_title_select_color = 0x7f0602b7;

  public static final int pdf_pay_member_style_3_save_shadow_color = 0x7f0602b8;

  public static final int pdf_picture_all_picture_popup_list_bg_color = 0x7f0602b9;

  public static final int pdf_picture_all_picture_popup_list_item_selector_color = 0x7f0602ba;

  public static final int pdf_picture_all_picture_popup_list_item_text_color = 0x7f0602bb;

  public static final int pdf_picture_black_color_80 = 0x7f0602bc;

  public static final int pdf_picture_blue = 0x7f0602bd;

  public static final int pdf_picture_camera_bottom_bar_bg_color = 0x7f0602be;

  public static final int pdf_picture_edit_default_bg = 0x7f0602bf;

  public static final int pdf_picture_edit_filter_mode_blue_61a3fc = 0x7f0602c0;

  public static final int pdf_picture_preview_page_bg_color = 0x7f0602c1;

  public static final int pdf_picture_save_picture_recycler_item_border_color = 0x7f0602c2;

  public static final int pdf_picture_save_picture_recycler_item_num_text_color = 0x7f0602c3;

  public static final int pdf_picture_save_picture_recycler_item_selected_border_color = 0x7f0602c4;

  public static final int pdf_progress_bar_background_color = 0x7f0602c5;

  public static final int pdf_progress_bar_foreground_color = 0x7f0602c6;

  public static final int pdf_reader_decrypt_bt_color = 0x7f0602c7;

  public static final int pdf_reader_decrypt_layout_bg = 0x7f0602c8;

  public static final int pdf_reader_decrypt_text_color = 0x7f0602c9;

  public static final int pdf_reader_outline_bookmark_div_line = 0x7f0602ca;

  public static final int pdf_reader_outline_bookmark_empty_text_color = 0x7f0602cb;

  public static final int pdf_reader_outline_bookmark_small_icon = 0x7f0602cc;

  public static final int pdf_reader_outline_bookmark_text_color = 0x7f0602cd;

  public static final int pdf_reader_setting_page_turn_disable = 0x7f0602ce;

  public static final int pdf_reader_setting_vertical_line = 0x7f0602cf;

  public static final int pdf_save_progress_btn_color = 0x7f0602d0;

  public static final int pdf_scan_add_photo_text_color = 0x7f0602d1;

  public static final int pdf_scan_adjust_drag_tip_text_color = 0x7f0602d2;

  public static final int pdf_scan_adjust_selected_border_color = 0x7f0602d3;

  public static final int pdf_scan_adjust_unselected_border_color = 0x7f0602d4;

  public static final int pdf_scan_button_selected = 0x7f0602d5;

  public static final int pdf_scan_button_unselected = 0x7f0602d6;

  public static final int pdf_scan_divider_line_color = 0x7f0602d7;

  public static final int pdf_scan_mask = 0x7f0602d8;

  public static final int pdf_scan_num_disable_bg = 0x7f0602d9;

  public static final int pdf_scan_num_disable_text_color = 0x7f0602da;

  public static final int pdf_scan_pop_bg = 0x7f0602db;

  public static final int pdf_scan_radio_unchecked_color = 0x7f0602dc;

  public static final int pdf_scan_red = 0x7f0602dd;

  public static final int pdf_scan_text_red = 0x7f0602de;

  public static final int pdf_search_btn_color = 0x7f0602df;

  public static final int pdf_sub_black = 0x7f0602e0;

  public static final int pdf_sub_des_gray = 0x7f0602e1;

  public static final int pdf_sub_gray = 0x7f0602e2;

  public static final int pdf_sub_green = 0x7f0602e3;

  public static final int pdf_text_editor_align_line_color = 0x7f0602e4;

  public static final int pdf_text_editor_border_color = 0x7f0602e5;

  public static final int pdf_text_member_price_color = 0x7f0602e6;

  public static final int pdf_thumbnail_border = 0x7f0602e7;

  public static final int pdf_thumbnail_item_pagenum_normal = 0x7f0602e8;

  public static final int phoneHomeCreateSceanColor = 0x7f0602e9;

  public static final int phoneSearchThinkTagColor = 0x7f0602ea;

  public static final int phoneWriterRightPanelColor = 0x7f0602eb;

  public static final int phoneWriterRightPanelLineColor = 0x7f0602ec;

  public static final int phone_edit_text_underline_color = 0x7f0602ed;

  public static final int phone_estimate_text_color = 0x7f0602ee;

  public static final int phone_estimate_text_detail_text_color = 0x7f0602ef;

  public static final int phone_home_item_divide_color = 0x7f0602f0;

  public static final int phone_home_list_view_content_detail_text_color = 0x7f0602f1;

  public static final int phone_home_list_view_content_tittle_text_color = 0x7f0602f2;

  public static final int phone_home_member_banner_indicator_fill = 0x7f0602f3;

  public static final int phone_home_member_banner_indicator_normal = 0x7f0602f4;

  public static final int phone_home_toolbar_item_normal_text_color = 0x7f0602f5;

  public static final int phone_home_toolbar_item_text_color = 0x7f0602f6;

  public static final int phone_home_top_shadow_end = 0x7f0602f7;

  public static final int phone_home_top_shadow_start = 0x7f0602f8;

  public static final int phone_home_white_text_color = 0x7f0602f9;

  public static final int phone_level_3_panel_background = 0x7f0602fa;

  public static final int phone_level_3_preview_border_color = 0x7f0602fb;

  /**
   * Seven phone_pdf_ink_color_ fields hold 0x7f0602fc to 0x7f060302 in character order of the
   * color word.
   */
  public static final int phone_pdf_ink_color_black = 0x7f0602fc;

  public static final int phone_pdf_ink_color_blue = 0x7f0602fd;

  public static final int phone_pdf_ink_color_dark_grey = 0x7f0602fe;

  public static final int phone_pdf_ink_color_green = 0x7f0602ff;

  public static final int phone_pdf_ink_color_purple = 0x7f060300;

  public static final int phone_pdf_ink_color_red = 0x7f060301;

  public static final int phone_pdf_ink_color_yellow = 0x7f060302;

  public static final int phone_ppt_long_pic_share_selected_color_alpha_80 = 0x7f060303;

  public static final int phone_ppt_long_pic_share_unselected_color = 0x7f060304;

  public static final int phone_public_black = 0x7f060305;

  public static final int phone_public_black_press = 0x7f060306;

  public static final int phone_public_black_unselected = 0x7f060307;

  public static final int phone_public_blue = 0x7f060308;

  public static final int phone_public_blue_press = 0x7f060309;

  /**
   * Four numbered fields, 0x7f06030a to 0x7f06030d, each with a single digit, so text order and
   * numeric order agree for this set.
   */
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

  /**
   * The uppercase 0X prefix is valid Java hexadecimal syntax and means exactly the same as 0x.
   * This field therefore holds 0x7f060318, continuing the sequence from 0x7f060317 on the line
   * before.
   */
  public static final int phone_public_horizon_divideline_color = 0X7f060318;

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

  public static final int pickerview_bg_topbar = 0x7f06032a;

  public static final int pickerview_timebtn_nor = 0x7f06032b;

  public static final int pickerview_timebtn_pre = 0x7f06032c;

  public static final int pickerview_topbar_title = 0x7f06032d;

  public static final int polygonViewCircleBackground = 0x7f06032e;

  public static final int polygonViewCircleStrokeColor = 0x7f06032f;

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

  public static final int preview_bottom_size = 0x7f060347;

  public static final int preview_bottom_toolbar_bg = 0x7f060348;

  public static final int preview_box = 0x7f060349;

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

  public static final int public_alert_dialog_button_color = 0x7f06035c;

  public static final int public_alert_disenable_color = 0x7f06035d;

  public static final int public_alert_gray = 0x7f06035e;

  public static final int public_alert_positive_enable_color = 0x7f06035f;

  public static final int public_alert_positive_text_color = 0x7f060360;

  public static final int public_bg_color_9c = 0x7f060361;

  public static final int public_bg_color_ed = 0x7f060362;

  public static final int public_btn_bg_color_hi = 0x7f060363;

  public static final int public_btn_default_text_color = 0x7f060364;

  public static final int public_button_black = 0x7f060365;

  public static final int public_button_color = 0x7f060366;

  public static final int public_chartedit_inputlayout_bg = 0x7f060367;

  public static final int public_chartedit_key_divider = 0x7f060368;

  public static final int public_chartedit_num_key = 0x7f060369;

  public static final int public_chartedit_num_key_color = 0x7f06036a;

  public static final int public_chartedit_num_key_hi = 0x7f06036b;

  public static final int public_chartedit_sign_key = 0x7f06036c;

  public static final int public_chartedit_sign_key_hi = 0x7f06036d;

  public static final int public_checked_disable = 0x7f06036e;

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

  public static final int public_float_tip_background_color = 0x7f060386;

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

  public static final int public_interval_line = 0x7f060397;

  public static final int public_keyboard_key_text_color = 0x7f060398;

  public static final int public_level_3_title_divide_line = 0x7f060399;

  public static final int public_list_press_color = 0x7f06039a;

  public static final int public_listview_divide_hline = 0x7f06039b;

  public static final int public_login_out_color = 0x7f06039c;

  public static final int public_main_activity_line_color = 0x7f06039d;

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

  /**
   * The 0X prefix here and on the next field is plain hexadecimal, so the values are 0x7f0603b3
   * and 0x7f0603b4, still one apart and in sequence with their neighbors.
   */
  public static final int public_pdf_theme_color = 0X7f0603b3;

  public static final int public_pdf_theme_textcolor = 0X7f0603b4;

  public static final int public_popup_list_item_pressed_gray = 0x7f0603b5;

  public static final int public_ppt_theme_color = 0x7f0603b6;

  public static final int public_ppt_theme_textcolor = 0x7f0603b7;

  public static final int public_recommend_app_desc_gray = 0x7f0603b8;

  public static final int public_red_point = 0x7f0603b9;

  public static final int public_remote_time_toolbar_bg = 0x7f0603ba;

  public static final int public_resizepanel_divide_hline = 0x7f0603bb;

  public static final int public_ripple_black_color = 0x7f0603bc;

  public static final int public_ripple_white_color = 0x7f0603bd;

  public static final int public_search_gray_textcolor = 0x7f0603be;

  public static final int public_search_keyword_selected = 0x7f0603bf;

  public static final int public_search_model_doc = 0x7f0603c0;

  public static final int public_search_model_exl = 0x7f0603c1;

  public static final int public_search_model_pdf = 0x7f0603c2;

  public static final int public_search_model_ppt = 0x7f0603c3;

  public static final int public_selected_touch_bg_color = 0x7f0603c4;

  public static final int public_shadow_color = 0x7f0603c5;

  public static final int public_share_activity_line_color = 0x7f0603c6;

  public static final int public_shareplay_texttip_select = 0x7f0603c7;

  public static final int public_shareplay_texttip_unselect = 0x7f0603c8;

  public static final int public_shareplay_titbebar_toolbar_bg = 0x7f0603c9;

  public static final int public_single_item_color = 0x7f0603ca;

  public static final int public_splash_wifi_loaded_text_bg = 0x7f0603cb;

  public static final int public_ss_theme_color = 0x7f0603cc;

  /**
   * The trailing capital L sorts after the plain name because the plain name is a prefix of it. It
   * also sorts before public_ss_theme_textcolor because '_' is below 't'. That gives 0x7f0603cc,
   * 0x7f0603cd and 0x7f0603ce.
   */
  public static final int public_ss_theme_color_L = 0x7f0603cd;

  public static final int public_ss_theme_textcolor = 0x7f0603ce;

  public static final int public_status_bar = 0x7f0603cf;

  public static final int public_text_black = 0x7f0603d0;

  /**
   * The eighty, seventy and twenty variants sort by spelling, not by amount. That gives
   * 0x7f0603d1, 0x7f0603d2 and 0x7f0603d3.
   */
  public static final int public_text_black_eighty_percent_transparent = 0x7f0603d1;

  public static final int public_text_black_seventy_percent_transparent = 0x7f0603d2;

  public static final int public_text_black_twenty_percent_transparent = 0x7f0603d3;

  public static final int public_text_color_b3_white = 0x7f0603d4;

  public static final int public_text_color_e6_white = 0x7f0603d5;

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

  /**
   * Eight public_titlebar_ fields alternate _bg and _line_color across four prefixes, from
   * 0x7f0603f5 to 0x7f0603fc. The _bg field of each prefix is always the even-offset one, one
   * below its _line_color partner.
   */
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

  public static final int public_toolbar_title_color = 0x7f060400;

  public static final int public_unselected_border_color = 0x7f060401;

  public static final int public_unselected_touch_bg_color = 0x7f060402;

  public static final int public_upload_file_progress_background_color = 0x7f060403;

  public static final int public_upload_file_progress_background_color_edit = 0x7f060404;

  public static final int public_upload_file_progress_background_color_readonly = 0x7f060405;

  public static final int public_upload_file_progress_foreground_color = 0x7f060406;

  public static final int public_upload_file_progress_foreground_color_pdf = 0x7f060407;

  /**
   * The initializer sits on the following line. Java treats the two lines as one declaration, and
   * the value is 0x7f060408.
   */
  public static final int public_upload_file_progress_foreground_color_presentation =
      0x7f060408;

  /**
   * This is another declaration split over two lines, with value 0x7f060409. The next field
   * resumes the one-line form at 0x7f06040a.
   */
  public static final int public_upload_file_progress_foreground_color_spreadsheet =
      0x7f060409;

  public static final int public_upload_file_progress_foreground_color_writer = 0x7f06040a;

  public static final int public_wps_cloud_segmentation_color = 0x7f06040b;

  public static final int public_writer_theme_color = 0x7f06040c;

  public static final int public_writer_theme_textcolor = 0x7f06040d;

  public static final int quickpay_bottom_desc_def = 0x7f06040e;

  public static final int quickpay_bottom_desc_mark = 0x7f06040f;

  public static final int quickpay_top_spannable_tip = 0x7f060410;

  public static final int radiobutton_themeable_attribute_color = 0x7f060411;

  /**
   * Twelve reader_theme_ fields hold 0x7f060412 to 0x7f06041d, each base color followed by its
   * _line or _text_color variants in character order.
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

  public static final int search_background = 0x7f06042f;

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

  public static final int setting_password_title = 0x7f06043b;

  public static final int sign_black = 0x7f06043c;

  public static final int sign_blue = 0x7f06043d;

  public static final int sign_color = 0x7f06043e;

  public static final int sign_red = 0x7f06043f;

  public static final int sign_user_edit_stroke = 0x7f060440;

  public static final int sign_user_login_color = 0x7f060441;

  public static final int sign_user_text_color = 0x7f060442;

  public static final int sign_user_un_login_color = 0x7f060443;

  public static final int splashAdComplaintBtnBgColor = 0x7f060444;

  public static final int splashAdSkipBtnBgColor = 0x7f060445;

  public static final int splash_second_text_color = 0x7f060446;

  public static final int splash_white = 0x7f060447;

  public static final int ss_none_background = 0x7f060448;

  public static final int subBackgroundColor = 0x7f060449;

  public static final int subLineColor = 0x7f06044a;

  public static final int subSecondBackgroundColor = 0x7f06044b;

  public static final int subTextColor = 0x7f06044c;

  public static final int subThirdBackgroundColor = 0x7f06044d;

  public static final int submit_easy_pay = 0x7f06044e;

  public static final int surfaceview_bg = 0x7f06044f;

  public static final int switchOnColor = 0x7f060450;

  public static final int switch_thumb_disabled_material_dark = 0x7f060451;

  public static final int switch_thumb_disabled_material_light = 0x7f060452;

  public static final int switch_thumb_material_dark = 0x7f060453;

  public static final int switch_thumb_material_light = 0x7f060454;

  public static final int switch_thumb_normal_material_dark = 0x7f060455;

  public static final int switch_thumb_normal_material_light = 0x7f060456;

  public static final int tab_checked = 0x7f060457;

  public static final int tab_red_checked = 0x7f060458;

  public static final int tab_unchecked = 0x7f060459;

  public static final int template_preview_copyright_warning_dlg_negative_btn = 0x7f06045a;

  public static final int template_preview_copyright_warning_dlg_positive_btn = 0x7f06045b;

  public static final int template_preview_iamge_page_dot_indicator_fill = 0x7f06045c;

  public static final int template_preview_iamge_page_dot_indicator_normal = 0x7f06045d;

  public static final int template_preview_image_border_normal = 0x7f06045e;

  public static final int template_preview_image_border_selected = 0x7f06045f;

  /**
   * This field and the next, 0x7f060460 and 0x7f060461, are ordinary constants like every other
   * field here and are not set apart in any way.
   */
  public static final int test_mtrl_calendar_day = 0x7f060460;

  public static final int test_mtrl_calendar_day_selected = 0x7f060461;

  public static final int textFieldBackgroundColor = 0x7f060462;

  public static final int text_color = 0x7f060463;

  /**
   * Text ordering puts text_color_100 (0x7f060466) between text_color_10 (0x7f060465) and
   * text_color_20 (0x7f060467), so the ten-step names from _05 to _90 do not map to evenly spaced
   * values.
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

  public static final int text_color_line_normal = 0x7f06046f;

  public static final int text_disable_color = 0x7f060470;

  /**
   * The heading-level names sort with the numbered ones first: text_h1_color to text_h4_color take
   * 0x7f060471 to 0x7f060474, and text_h_color follows at 0x7f060475 because '_' sorts above every
   * digit.
   */
  public static final int text_h1_color = 0x7f060471;

  public static final int text_h2_color = 0x7f060472;

  public static final int text_h3_color = 0x7f060473;

  public static final int text_h4_color = 0x7f060474;

  public static final int text_h_color = 0x7f060475;

  public static final int text_hint_color = 0x7f060476;

  public static final int text_member_color = 0x7f060477;

  public static final int text_member_price_color = 0x7f060478;

  public static final int thick_line_color = 0x7f060479;

  public static final int thirdBackgroundColor = 0x7f06047a;

  public static final int thumbBackgroundColor = 0x7f06047b;

  public static final int tisBackgroundColor = 0x7f06047c;

  public static final int titlebarIconColor = 0x7f06047d;

  public static final int titlebarIconDisabledColor = 0x7f06047e;

  public static final int titlebarIconPressedColor = 0x7f06047f;

  public static final int tool_document_tab_color = 0x7f060480;

  public static final int tooltip_background_dark = 0x7f060481;

  public static final int tooltip_background_light = 0x7f060482;

  public static final int transparent = 0x7f060483;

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

  public static final int user_editor_free_trail_color = 0x7f060493;

  public static final int user_editor_free_trail_green_color = 0x7f060494;

  public static final int user_editor_not_save_text_color = 0x7f060495;

  public static final int user_editor_pay_off_text_color = 0x7f060496;

  public static final int user_editor_pay_subscription_background_color = 0x7f060497;

  public static final int user_editor_pay_subscription_color = 0x7f060498;

  public static final int user_editor_pay_subscription_content = 0x7f060499;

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
   * white comes before whiteMainTextColor because the shorter name is a prefix of the longer one.
   * So white is 0x7f0604a4 and the five camelCase white fields follow at 0x7f0604a5 to 0x7f0604a9.
   */
  public static final int white = 0x7f0604a4;

  public static final int whiteMainTextColor = 0x7f0604a5;

  public static final int whiteMainTextDisabledColor = 0x7f0604a6;

  public static final int whiteMainTextPressedColor = 0x7f0604a7;

  public static final int whiteNavBackgroundColor = 0x7f0604a8;

  public static final int whiteSubTextColor = 0x7f0604a9;

  public static final int wps_cloud_reader_title_background = 0x7f0604aa;

  public static final int wps_cloud_setting_introduction = 0x7f0604ab;

  public static final int wps_setting_toast_textcolor = 0x7f0604ac;

  /**
   * This block mirrors, suffix for suffix, the 23-field block that starts at 0x7f060126. It has 24
   * fields, from 0x7f0604ad to 0x7f0604c4, because of the one extra entry at 0x7f0604ba.
   */
  public static final int zhihu_album_dropdown_count_text = 0x7f0604ad;

  public static final int zhihu_album_dropdown_thumbnail_placeholder = 0x7f0604ae;

  public static final int zhihu_album_dropdown_title_text = 0x7f0604af;

  public static final int zhihu_album_empty_view = 0x7f0604b0;

  public static final int zhihu_album_popup_bg = 0x7f0604b1;

  public static final int zhihu_bottom_toolbar_apply = 0x7f0604b2;

  public static final int zhihu_bottom_toolbar_apply_text = 0x7f0604b3;

  public static final int zhihu_bottom_toolbar_apply_text_disable = 0x7f0604b4;

  public static final int zhihu_bottom_toolbar_bg = 0x7f0604b5;

  public static final int zhihu_bottom_toolbar_preview = 0x7f0604b6;

  public static final int zhihu_bottom_toolbar_preview_text = 0x7f0604b7;

  public static final int zhihu_bottom_toolbar_preview_text_disable = 0x7f0604b8;

  public static final int zhihu_capture = 0x7f0604b9;

  /**
   * This is the one field with no match in the earlier mirrored block. Because of it, fields from
   * here on are 0x388 above their counterparts, not 0x387.
   */
  public static final int zhihu_check_original_radio_disable = 0x7f0604ba;

  public static final int zhihu_item_checkCircle_backgroundColor = 0x7f0604bb;

  public static final int zhihu_item_checkCircle_borderColor = 0x7f0604bc;

  public static final int zhihu_item_placeholder = 0x7f0604bd;

  public static final int zhihu_page_bg = 0x7f0604be;

  public static final int zhihu_preview_bottom_toolbar_apply = 0x7f0604bf;

  public static final int zhihu_preview_bottom_toolbar_apply_text = 0x7f0604c0;

  public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 0x7f0604c1;

  public static final int zhihu_preview_bottom_toolbar_back_text = 0x7f0604c2;

  public static final int zhihu_primary = 0x7f0604c3;

  /**
   * The last field holds the highest value in the table, 0x7f0604c4, which is 0x4c4 above the
   * first field's 0x7f060000, making 1221 fields in all.
   */
  public static final int zhihu_primary_dark = 0x7f0604c4;

  /**
   * Being private and empty, the constructor lets no code outside the class create an instance, so
   * the class serves only as a holder for its static fields.
   */
  private R$color() {}
}
