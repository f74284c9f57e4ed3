/*
 * Holds a flat table of named int constants, one per drawable resource, that other code reads by
 * field name, as in R$drawable.splash_ad_close, instead of writing the raw numbers. The class has
 * no behaviour: no methods run, no state changes, and no call order applies, because each field is
 * a static final int set to a literal. The fields are declared in ASCII name order, and their
 * values rise strictly from 2131230727 to 2131231944 in that same order, so no two names share a
 * value. Every value lies between 0x7F080007 and 0x7F0804C8, so all of them share the upper
 * sixteen bits 0x7F08 and differ only in the lower half.
 */
package com.dallanor.overseaad;

/**
 * Declared final, so no subclass can add or shadow entries. Every member is static, so code
 * reaches the values through the class name and never needs an instance.
 */
public final class R$drawable {
  /**
   * The private constructor blocks instantiation from outside, and nothing inside the class calls
   * it, so no object of this type is ever created. The fields below never depend on an instance.
   */
  private R$drawable() {
  }

  /**
   * Each field is a compile-time constant because it is static, final and set from an int literal.
   * javac therefore copies the literal into every class that reads it and does not load a field at
   * run time. If a value here changes, classes compiled against the old value keep using the old
   * number until they are recompiled. Such constants can also serve as switch case labels.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  /**
   * This field and its neighbour end in _000 and _015, yet their values differ by exactly one
   * (2131230732 and 2131230733). The numeric suffix in a name has no arithmetic tie to the id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  /**
   * Names ending _00001 and _00012 sit on the consecutive values 2131230740 and 2131230741. Code
   * cannot rebuild an id from a frame number in a name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_voice_search_api_material = 2131230760;

  public static final int abc_item_background_holo_dark = 2131230761;

  public static final int abc_item_background_holo_light = 2131230762;

  public static final int abc_list_divider_material = 2131230763;

  public static final int abc_list_divider_mtrl_alpha = 2131230764;

  public static final int abc_list_focused_holo = 2131230765;

  public static final int abc_list_longpressed_holo = 2131230766;

  public static final int abc_list_pressed_holo_dark = 2131230767;

  public static final int abc_list_pressed_holo_light = 2131230768;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

  public static final int abc_list_selector_background_transition_holo_light = 2131230770;

  public static final int abc_list_selector_disabled_holo_dark = 2131230771;

  public static final int abc_list_selector_disabled_holo_light = 2131230772;

  public static final int abc_list_selector_holo_dark = 2131230773;

  public static final int abc_list_selector_holo_light = 2131230774;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

  public static final int abc_popup_background_mtrl_mult = 2131230776;

  public static final int abc_ratingbar_indicator_material = 2131230777;

  public static final int abc_ratingbar_material = 2131230778;

  public static final int abc_ratingbar_small_material = 2131230779;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

  public static final int abc_seekbar_thumb_material = 2131230785;

  public static final int abc_seekbar_tick_mark_material = 2131230786;

  public static final int abc_seekbar_track_material = 2131230787;

  public static final int abc_spinner_mtrl_am_alpha = 2131230788;

  public static final int abc_spinner_textfield_background_material = 2131230789;

  /**
   * The values are not contiguous: abc_spinner_textfield_background_material is 2131230789 and
   * this one is 2131230792, which leaves 2131230790 and 2131230791 unused in this class. Code that
   * walks a range by adding one to an id would land on numbers that no field here names.
   */
  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  /**
   * There is a gap of four between abc_text_cursor_material (2131230796) and this entry
   * (2131230800). The name order still matches the value order, because '_' (95) sorts before 'f'
   * (102).
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

  public static final int abc_textfield_default_mtrl_alpha = 2131230801;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_material = 2131230804;

  public static final int abc_vector_test = 2131230805;

  /**
   * The jump from abc_vector_test (2131230805) to ad_complaint_btn_bg (2131230815) follows the
   * name order: "abc" sorts before "ad_".
   */
  public static final int ad_complaint_btn_bg = 2131230815;

  public static final int ad_complaint_btn_bg_ovs = 2131230816;

  public static final int ad_complaint_summit_btn_bg = 2131230817;

  public static final int ad_splash_complaint = 2131230821;

  public static final int avd_hide_password = 2131230825;

  public static final int avd_show_password = 2131230826;

  public static final int bottom_bar_background = 2131230842;

  public static final int btn_checkbox_checked_mtrl = 2131230849;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230850;

  public static final int btn_checkbox_unchecked_mtrl = 2131230851;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230852;

  public static final int btn_radio_off_mtrl = 2131230854;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230855;

  public static final int btn_radio_on_mtrl = 2131230856;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230857;

  /**
   * The color_ entries run from 2131230885 to 2131230919 with gaps after 2131230909 and after
   * 2131230915. Their names sort as case-sensitive ASCII, so color_infoText, with its capital T,
   * still comes before color_light_gray because 'i' sorts before 'l'.
   */
  public static final int color_alpha_00 = 2131230885;

  public static final int color_alpha_00_white = 2131230886;

  public static final int color_alpha_30_white = 2131230887;

  public static final int color_alpha_50_white = 2131230888;

  public static final int color_alpha_65_black = 2131230889;

  public static final int color_alpha_70 = 2131230890;

  public static final int color_alpha_80_black = 2131230891;

  public static final int color_alpha_disable = 2131230892;

  public static final int color_alpha_pressed = 2131230893;

  public static final int color_back_background = 2131230894;

  public static final int color_black = 2131230895;

  public static final int color_blue = 2131230896;

  public static final int color_blue_font = 2131230897;

  public static final int color_brilliant_blue = 2131230898;

  public static final int color_button_pressed = 2131230899;

  public static final int color_button_selected = 2131230900;

  public static final int color_deepblue_font = 2131230901;

  public static final int color_document_background = 2131230902;

  public static final int color_e3_glay = 2131230903;

  public static final int color_gray = 2131230904;

  public static final int color_gray_white = 2131230905;

  public static final int color_green = 2131230906;

  public static final int color_image_default_bg = 2131230907;

  public static final int color_infoText = 2131230908;

  public static final int color_light_gray = 2131230909;

  public static final int color_panel_background = 2131230913;

  public static final int color_pulltorefresh_font = 2131230914;

  public static final int color_red = 2131230915;

  public static final int color_tvmeeting_bg = 2131230917;

  public static final int color_white = 2131230918;

  public static final int color_yellow = 2131230919;

  /**
   * The common_ run is contiguous here. The 18 common_google_signin_btn_ fields take 2131230946
   * through 2131230963 in order, right after this entry at 2131230945. Within that run "dark"
   * sorts before "disabled", and "disabled" before "light".
   */
  public static final int common_full_open_on_phone = 2131230945;

  public static final int common_google_signin_btn_icon_dark = 2131230946;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230947;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230948;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230949;

  public static final int common_google_signin_btn_icon_disabled = 2131230950;

  public static final int common_google_signin_btn_icon_light = 2131230951;

  public static final int common_google_signin_btn_icon_light_focused = 2131230952;

  public static final int common_google_signin_btn_icon_light_normal = 2131230953;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230954;

  public static final int common_google_signin_btn_text_dark = 2131230955;

  public static final int common_google_signin_btn_text_dark_focused = 2131230956;

  public static final int common_google_signin_btn_text_dark_normal = 2131230957;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230958;

  public static final int common_google_signin_btn_text_disabled = 2131230959;

  public static final int common_google_signin_btn_text_light = 2131230960;

  public static final int common_google_signin_btn_text_light_focused = 2131230961;

  public static final int common_google_signin_btn_text_light_normal = 2131230962;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230963;

  public static final int design_fab_background = 2131230977;

  public static final int design_ic_visibility = 2131230978;

  public static final int design_ic_visibility_off = 2131230979;

  public static final int design_password_eye = 2131230980;

  public static final int design_snackbar_background = 2131230981;

  /**
   * The 15 entries from et_common_drop_down_pressed through evernote_green fill 2131231056 to
   * 2131231070 with no gaps. The name evernote_green sorts after et_prot_sheet_sepline_enabled
   * because 't' comes before 'v'.
   */
  public static final int et_common_drop_down_pressed = 2131231056;

  public static final int et_common_tab_btn_default = 2131231057;

  public static final int et_common_tab_btn_pressed = 2131231058;

  public static final int et_common_tab_btn_selected = 2131231059;

  public static final int et_data_validation_dialog_btn_bg = 2131231060;

  public static final int et_filter_dialog_btn_bg = 2131231061;

  public static final int et_filter_dialog_btn_bg_hi = 2131231062;

  public static final int et_func_listview_focused = 2131231063;

  public static final int et_func_listview_index_selected_bg = 2131231064;

  public static final int et_func_listview_index_text_color = 2131231065;

  public static final int et_func_listview_normal = 2131231066;

  public static final int et_prot_sheet_item_enabled = 2131231067;

  public static final int et_prot_sheet_item_non_enabled = 2131231068;

  public static final int et_prot_sheet_sepline_enabled = 2131231069;

  public static final int evernote_green = 2131231070;

  public static final int googleg_disabled_color_18 = 2131231125;

  public static final int googleg_standard_color_18 = 2131231126;

  public static final int home_pad_splash_logo_en = 2131231137;

  /**
   * The ic_mtrl_ and ic_pub_ entries take 2131231154 to 2131231157 and then 2131231163 to
   * 2131231164. ic_mtrl_checked_circle precedes ic_mtrl_chip_checked_black because "che" sorts
   * before "chi".
   */
  public static final int ic_mtrl_checked_circle = 2131231154;

  public static final int ic_mtrl_chip_checked_black = 2131231155;

  public static final int ic_mtrl_chip_checked_circle = 2131231156;

  public static final int ic_mtrl_chip_close_circle = 2131231157;

  public static final int ic_pub_file_status_option_number_1 = 2131231163;

  public static final int ic_pub_file_status_option_number_2 = 2131231164;

  public static final int infoflow_bg = 2131231175;

  public static final int infoflow_card_shadow = 2131231176;

  /**
   * list_item__bg has a double underscore. It sorts before listview_bg because '_' (95) is lower
   * than 'v' (118), and the values follow as 2131231184 and 2131231185. Keep the double underscore
   * when the name is referenced: a single-underscore name would not compile.
   */
  public static final int list_item__bg = 2131231184;

  public static final int listview_bg = 2131231185;

  public static final int material_ic_calendar_black_24dp = 2131231193;

  public static final int material_ic_clear_black_24dp = 2131231194;

  public static final int material_ic_edit_black_24dp = 2131231195;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231196;

  /**
   * The left and right keyboard arrows are three apart (2131231196 and 2131231199). Any code that
   * derives one id from another by an offset would pick the wrong value.
   */
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231199;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231200;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231201;

  public static final int mtrl_dialog_background = 2131231236;

  public static final int mtrl_dropdown_arrow = 2131231237;

  public static final int mtrl_ic_arrow_drop_down = 2131231238;

  public static final int mtrl_ic_arrow_drop_up = 2131231239;

  public static final int mtrl_ic_cancel = 2131231240;

  public static final int mtrl_ic_error = 2131231241;

  public static final int mtrl_popupmenu_background = 2131231243;

  public static final int mtrl_popupmenu_background_dark = 2131231244;

  public static final int mtrl_tabs_default_indicator = 2131231245;

  public static final int navigation_empty_icon = 2131231248;

  /**
   * The eleven notification_ entries fill 2131231261 to 2131231271 with no gaps.
   * notify_panel_notification_icon_bg follows at 2131231274, since "notifi" sorts before "notify".
   */
  public static final int notification_action_background = 2131231261;

  public static final int notification_bg = 2131231262;

  public static final int notification_bg_low = 2131231263;

  public static final int notification_bg_low_normal = 2131231264;

  public static final int notification_bg_low_pressed = 2131231265;

  public static final int notification_bg_normal = 2131231266;

  public static final int notification_bg_normal_pressed = 2131231267;

  public static final int notification_icon_background = 2131231268;

  public static final int notification_template_icon_bg = 2131231269;

  public static final int notification_template_icon_low_bg = 2131231270;

  public static final int notification_tile_bg = 2131231271;

  public static final int notify_panel_notification_icon_bg = 2131231274;

  public static final int oversea_splash_remove_ad_background = 2131231286;

  public static final int pad_splash_background = 2131231287;

  /**
   * This is the largest jump in the class. pad_splash_background is 2131231287 and this entry is
   * 2131231664, a difference of 377 with no field in between.
   */
  public static final int phone_ad_home_medium_bg = 2131231664;

  public static final int phone_ad_home_medium_shape = 2131231665;

  public static final int phone_cmp_guide_img = 2131231666;

  public static final int phone_cmp_tips_img = 2131231667;

  public static final int phone_public_ads_premium_menu_pressed = 2131231668;

  public static final int phone_public_ads_premium_menu_selector = 2131231669;

  public static final int phone_public_fontcolor_black = 2131231670;

  public static final int phone_public_list_selector_bg_pressed = 2131231672;

  public static final int phone_public_ripple_blue = 2131231673;

  public static final int ppt_dialog_button_normalfrocus = 2131231677;

  public static final int ppt_dialog_button_normalhi = 2131231678;

  public static final int ppt_list_tv_pressed = 2131231679;

  public static final int ppt_pad_item_divider_color = 2131231680;

  public static final int ppt_record = 2131231681;

  public static final int ppt_record_selected = 2131231682;

  /**
   * The fourteen public_ad_ entries occupy 2131231690 to 2131231703 in a single contiguous run.
   * The next public_ field, public_btn_toolbar_txt_color_di, starts at 2131231712.
   */
  public static final int public_ad_app_open_background = 2131231690;

  public static final int public_ad_banner_ad_sign_bg = 2131231691;

  public static final int public_ad_close_native = 2131231692;

  public static final int public_ad_close_pop_no_interested = 2131231693;

  public static final int public_ad_close_pop_remove = 2131231694;

  public static final int public_ad_complaint = 2131231695;

  public static final int public_ad_complaint_checked = 2131231696;

  public static final int public_ad_complaint_normal = 2131231697;

  public static final int public_ad_interstitial_skip_bg = 2131231698;

  public static final int public_ad_splash_ad_sign_bg = 2131231699;

  public static final int public_ad_splash_main_img_bg = 2131231700;

  public static final int public_ad_splash_mopub_skip_bg = 2131231701;

  public static final int public_ad_splash_spread_bg = 2131231702;

  public static final int public_ad_spread_bg = 2131231703;

  public static final int public_btn_toolbar_txt_color_di = 2131231712;

  /**
   * public_cmp_gdpr_tips_bg (2131231727) comes before public_common_tab_btn_default (2131231729)
   * because "cmp" sorts before "com" ('m' is lower than 'o'). The two values are not adjacent.
   */
  public static final int public_cmp_gdpr_tips_bg = 2131231727;

  public static final int public_common_tab_btn_default = 2131231729;

  public static final int public_common_tab_btn_pressed = 2131231730;

  public static final int public_common_tab_btn_selected = 2131231731;

  public static final int public_dialog_divider_color = 2131231737;

  public static final int public_fontname_group_bg = 2131231746;

  public static final int public_fontname_group_text_color = 2131231747;

  public static final int public_home_color_save_dialog_layout_normal = 2131231750;

  public static final int public_home_color_save_dialog_layout_pressed = 2131231751;

  public static final int public_infoflow_ad_card_bg = 2131231755;

  public static final int public_infoflow_card_bg_selector = 2131231756;

  public static final int public_infoflow_card_pressed_bg = 2131231757;

  public static final int public_infoflow_facebook_ad_card_bg = 2131231758;

  public static final int public_infoflow_placeholder = 2131231759;

  public static final int public_link_share_progress_bar_bg = 2131231761;

  public static final int public_list_selector_bg_focus = 2131231765;

  public static final int public_list_text_seleted_color = 2131231766;

  public static final int public_popumenu_bg = 2131231771;

  public static final int public_spinner_list_divider_color = 2131231783;

  /**
   * The spelling "defalut" is part of the field name as it stands. Callers must use it exactly,
   * because the constant is bound by name at compile time.
   */
  public static final int public_splash_ad_view_defalut = 2131231784;

  public static final int public_splash_no_ad_large_background = 2131231785;

  public static final int public_splash_no_ad_small_background = 2131231786;

  public static final int public_splash_remove_ad_background = 2131231787;

  public static final int public_vast_video_native_pause = 2131231796;

  public static final int qrcode_color_divider = 2131231797;

  public static final int selector_ad_complaint_item_checkbox = 2131231861;

  public static final int splash_ad_close = 2131231888;

  public static final int test_custom_background = 2131231900;

  /**
   * textColorHighlight is the only name with an uppercase letter after its first word. It still
   * sorts between test_custom_background and tooltip_frame_dark under ASCII order ("tes" before
   * "tex", and 'e' before 'o'), and its value 2131231901 fits that position.
   */
  public static final int textColorHighlight = 2131231901;

  public static final int tooltip_frame_dark = 2131231911;

  public static final int tooltip_frame_light = 2131231912;

  public static final int tv_browser_item_divider_color = 2131231922;

  /**
   * This is the last and highest value, 2131231944, which is 1217 above the first field's
   * 2131230727. All values stay below Integer.MAX_VALUE (2147483647) by more than sixteen million,
   * so none of them is negative as an int.
   */
  public static final int writer_bookmark_menu_hi_bg = 2131231944;
}
