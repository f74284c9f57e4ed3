/*
 * Maps drawable names to fixed int identifiers: 518 public static final int constants and nothing
 * else, with no methods, no mutable state and no call order to follow. Each constant is set from a
 * literal, so it is a compile-time constant that Java copies into the bytecode of every class that
 * reads it; reading one runs no code here and does not initialise this class. Names are declared
 * in ascending order and their values rise strictly with them, so no two names share a number.
 * Android code passes ints of this kind where a drawable resource ID is expected.
 */
package com.privivia.baseba;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside. The constants are reached through the class name:
 * R$drawable.abc_vector_test, for example, yields 2131230805. Each field is a constant variable,
 * so a caller's compiled code holds the number itself rather than a reference to the field.
 * Editing a value here therefore changes nothing for callers until they are compiled again, and
 * callers built at different times could disagree.
 */
public final class R$drawable {
   /**
    * This private, empty constructor is the only one, so no other class can create an instance.
    * Every member is static, so an instance would carry no data anyway.
    */
   private R$drawable() {}

  /**
   * The first run of names, all beginning with abc_, fills one unbroken block of values. It holds
   * 79 constants, from 2131230727 here to 2131230805 at abc_vector_test, each exactly one above
   * the one before. As a check, 2131230805 minus 2131230727 is 78, the count less one. A new name
   * placed inside this block would have to take a number already in use or break the ascending
   * order, unless the later values moved too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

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

  public static final int abc_star_black_48dp = 2131230790;

  public static final int abc_star_half_black_48dp = 2131230791;

  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  public static final int abc_text_select_handle_left_mtrl = 2131230797;

  public static final int abc_text_select_handle_middle_mtrl = 2131230798;

  public static final int abc_text_select_handle_right_mtrl = 2131230799;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

  public static final int abc_textfield_default_mtrl_alpha = 2131230801;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_material = 2131230804;

  /**
   * This is the last of the unbroken abc_ block. The next value declared is 2131230810, so
   * 2131230806 through 2131230809 belong to no name in this class. An int in that range matches
   * none of these constants.
   */
  public static final int abc_vector_test = 2131230805;

  /**
   * The names from here to ad_splash_complaint hold 2131230810 to 2131230821 without a gap, twelve
   * names for twelve numbers. The step to app_splash_bg then skips 2131230822.
   */
  public static final int ad_badge = 2131230810;

  public static final int ad_badge_gray = 2131230811;

  public static final int ad_banner_call_to_action = 2131230812;

  public static final int ad_button_style = 2131230813;

  public static final int ad_close = 2131230814;

  public static final int ad_complaint_btn_bg = 2131230815;

  public static final int ad_complaint_btn_bg_ovs = 2131230816;

  public static final int ad_complaint_summit_btn_bg = 2131230817;

  public static final int ad_icon_view_loading = 2131230818;

  public static final int ad_media_view_loading = 2131230819;

  public static final int ad_prompt = 2131230820;

  public static final int ad_splash_complaint = 2131230821;

  public static final int app_splash_bg = 2131230823;

  public static final int app_splash_drawable = 2131230824;

  public static final int avd_hide_password = 2131230825;

  public static final int avd_show_password = 2131230826;

  /**
   * Neighbouring names need not hold neighbouring numbers. This constant is 2131230829 and
   * background_try_button is 2131230837, eight apart, leaving seven numbers that no field here
   * holds. Code should therefore never reach one constant by adding an offset to another; each
   * must be read by its name.
   */
  public static final int background_dialog_save_local_tip = 2131230829;

  public static final int background_try_button = 2131230837;

  public static final int bottom_bar_background = 2131230842;

  public static final int bottom_navigation_red_seletor = 2131230846;

  public static final int bottom_navigation_selector = 2131230847;

  /**
   * The four checkbox constants hold 2131230849 to 2131230852 in a row, and the four radio
   * constants that follow hold 2131230854 to 2131230857. As compile-time constants they can all
   * serve as case labels in one switch over an int. Java rejects such a switch if two labels share
   * a value, which the strictly rising values here rule out.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230849;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230850;

  public static final int btn_checkbox_unchecked_mtrl = 2131230851;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230852;

  public static final int btn_radio_off_mtrl = 2131230854;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230855;

  public static final int btn_radio_on_mtrl = 2131230856;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230857;

  public static final int button_focus = 2131230863;

  public static final int button_switch_selected = 2131230865;

  public static final int button_unfocus = 2131230867;

  public static final int camera = 2131230869;

  public static final int camera_dialog_background_drawable = 2131230870;

  public static final int cloud_pdf_file_icon = 2131230879;

  public static final int cloud_upload_button_un_focus = 2131230883;

  /**
   * The names beginning with color_ run from 2131230885 to 2131230919. Most steps are one, but
   * 2131230910 to 2131230912 fall between color_light_gray and color_panel_background, and
   * 2131230916 falls between color_red and color_tvmeeting_bg. Whatever the names suggest, these
   * are plain ints like every other field here, and the compiler treats them no differently.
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
   * The run beginning here shares one prefix across 23 names and holds 2131230920 to 2131230942
   * with no gap. Names with a common prefix sit together because declarations follow ascending
   * name order, and the values rise along with them.
   */
  public static final int com_facebook_auth_dialog_background = 2131230920;

  public static final int com_facebook_auth_dialog_cancel_background = 2131230921;

  public static final int com_facebook_auth_dialog_header_background = 2131230922;

  public static final int com_facebook_button_background = 2131230923;

  public static final int com_facebook_button_icon = 2131230924;

  public static final int com_facebook_button_like_background = 2131230925;

  public static final int com_facebook_button_like_icon_selected = 2131230926;

  public static final int com_facebook_button_send_background = 2131230927;

  public static final int com_facebook_button_send_icon_blue = 2131230928;

  public static final int com_facebook_button_send_icon_white = 2131230929;

  public static final int com_facebook_close = 2131230930;

  public static final int com_facebook_favicon_blue = 2131230931;

  public static final int com_facebook_profile_picture_blank_portrait = 2131230932;

  public static final int com_facebook_profile_picture_blank_square = 2131230933;

  public static final int com_facebook_send_button_icon = 2131230934;

  public static final int com_facebook_tooltip_black_background = 2131230935;

  public static final int com_facebook_tooltip_black_bottomnub = 2131230936;

  public static final int com_facebook_tooltip_black_topnub = 2131230937;

  public static final int com_facebook_tooltip_black_xout = 2131230938;

  public static final int com_facebook_tooltip_blue_background = 2131230939;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131230940;

  public static final int com_facebook_tooltip_blue_topnub = 2131230941;

  public static final int com_facebook_tooltip_blue_xout = 2131230942;

  /**
   * After 2131230943 and 2131230944 go unused, the 19 names from common_full_open_on_phone to the
   * end of the next shared prefix hold 2131230945 to 2131230963 without a gap. Names ending in
   * _dark, _light, _focused, _normal or _disabled are separate constants with separate values.
   * Nothing here links one variant to another, so choosing among them is left to the calling code.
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

  public static final int convert_icon_record = 2131230968;

  /**
   * default_header is 2131230975, seven above convert_icon_record at 2131230968. The design_ names
   * that follow then run contiguously from 2131230977 to 2131230981.
   */
  public static final int default_header = 2131230975;

  public static final int design_fab_background = 2131230977;

  public static final int design_ic_visibility = 2131230978;

  public static final int design_ic_visibility_off = 2131230979;

  public static final int design_password_eye = 2131230980;

  public static final int design_snackbar_background = 2131230981;

  public static final int dialog_style_one = 2131230986;

  public static final int dialog_style_two = 2131230987;

  public static final int dilog_close = 2131230988;

  public static final int documents_icon_pdf = 2131230991;

  public static final int drawable_red_rect_checkbox = 2131230995;

  public static final int dropbox = 2131230998;

  public static final int edit_focus_bg = 2131231003;

  public static final int edit_unfocus_bg = 2131231005;

  public static final int editor_icon_vip_l = 2131231013;

  public static final int editor_icon_vip_s = 2131231014;

  /**
   * This value, 2131231056, comes 42 after editor_icon_vip_s at 2131231014, although the two names
   * are adjacent in name order. From here, the 14 et_ names and the one name after them hold
   * 2131231056 to 2131231070 without a gap. The size of a gap says nothing about how far apart two
   * names are.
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

  public static final int face_to_face_send = 2131231072;

  public static final int feed_back_button_item = 2131231075;

  public static final int file_compresstor = 2131231082;

  public static final int func_guide_convert_excel = 2131231102;

  public static final int func_guide_convert_ppt = 2131231103;

  public static final int func_guide_convert_word = 2131231104;

  /**
   * The four names from gdpr_setting_close through the one after google hold 2131231115 to
   * 2131231118 in a row. The googleg_ pair then jumps to 2131231125 and 2131231126.
   */
  public static final int gdpr_setting_close = 2131231115;

  public static final int gdpr_setting_open = 2131231116;

  public static final int google = 2131231117;

  public static final int google_drive = 2131231118;

  public static final int googleg_disabled_color_18 = 2131231125;

  public static final int googleg_standard_color_18 = 2131231126;

  public static final int guide_dialog_annotate_place_holder_img = 2131231131;

  public static final int guide_dialog_edit_place_holder_img = 2131231132;

  public static final int guide_dialog_fill_place_holder_img = 2131231133;

  public static final int guide_dialog_sign_place_holder_img = 2131231134;

  public static final int home_pad_splash_logo_en = 2131231137;

  public static final int home_red_point = 2131231138;

  public static final int ic_clock_black_24dp = 2131231145;

  public static final int ic_editor_vip = 2131231146;

  public static final int ic_keyboard_black_24dp = 2131231151;

  public static final int ic_mtrl_checked_circle = 2131231154;

  public static final int ic_mtrl_chip_checked_black = 2131231155;

  public static final int ic_mtrl_chip_checked_circle = 2131231156;

  public static final int ic_mtrl_chip_close_circle = 2131231157;

  public static final int ic_notification = 2131231158;

  /**
   * The trailing _1 and _2 are only part of the names; the values come from the literals
   * 2131231163 and 2131231164. Nothing in this class maps a digit to a constant, so code that
   * picks one of these by number must make that choice itself, for example with a switch.
   */
  public static final int ic_pub_file_status_option_number_1 = 2131231163;

  public static final int ic_pub_file_status_option_number_2 = 2131231164;

  public static final int image_to_pdf = 2131231169;

  public static final int infoflow_bg = 2131231175;

  public static final int infoflow_card_shadow = 2131231176;

  public static final int layer_list_progress_drawable = 2131231180;

  public static final int list_icon_vip_l = 2131231183;

  public static final int list_item__bg = 2131231184;

  public static final int listview_bg = 2131231185;

  public static final int login_button_bg = 2131231187;

  public static final int login_button_google_left_bg = 2131231188;

  public static final int login_button_google_right_bg = 2131231189;

  /**
   * The ten material_ names hold 2131231192 to 2131231201 consecutively. Their order follows the
   * full names, which is why the arrow_left, arrow_next, arrow_previous and arrow_right entries
   * sit in alphabetical rather than directional order.
   */
  public static final int material_cursor_drawable = 2131231192;

  public static final int material_ic_calendar_black_24dp = 2131231193;

  public static final int material_ic_clear_black_24dp = 2131231194;

  public static final int material_ic_edit_black_24dp = 2131231195;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231196;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231197;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231198;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231199;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231200;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231201;

  public static final int me_icon_camera_black = 2131231204;

  /**
   * The nine messenger_ names hold 2131231219 to 2131231227 with no gap, ten above
   * me_icon_camera_black at 2131231204 plus a further five. The mtrl_ run after them restarts at
   * 2131231236.
   */
  public static final int messenger_bubble_large_blue = 2131231219;

  public static final int messenger_bubble_large_white = 2131231220;

  public static final int messenger_bubble_small_blue = 2131231221;

  public static final int messenger_bubble_small_white = 2131231222;

  public static final int messenger_button_blue_bg_round = 2131231223;

  public static final int messenger_button_blue_bg_selector = 2131231224;

  public static final int messenger_button_send_round_shadow = 2131231225;

  public static final int messenger_button_white_bg_round = 2131231226;

  public static final int messenger_button_white_bg_selector = 2131231227;

  public static final int more_converter_icon = 2131231233;

  public static final int more_edit_icon = 2131231234;

  public static final int mtrl_dialog_background = 2131231236;

  public static final int mtrl_dropdown_arrow = 2131231237;

  public static final int mtrl_ic_arrow_drop_down = 2131231238;

  public static final int mtrl_ic_arrow_drop_up = 2131231239;

  public static final int mtrl_ic_cancel = 2131231240;

  public static final int mtrl_ic_error = 2131231241;

  public static final int mtrl_navigation_bar_item_background = 2131231242;

  public static final int mtrl_popupmenu_background = 2131231243;

  public static final int mtrl_popupmenu_background_dark = 2131231244;

  public static final int mtrl_tabs_default_indicator = 2131231245;

  public static final int navigation_empty_icon = 2131231248;

  /**
   * From here through the name after notify_setting_corner_bg, 17 names hold 2131231261 to
   * 2131231277 without a gap. That is the count less one, 16, added to the first value.
   * navigation_empty_icon just before them sits 13 lower, at 2131231248.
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

  public static final int notify_cancel_corner_bg = 2131231272;

  public static final int notify_corner_bg = 2131231273;

  public static final int notify_panel_notification_icon_bg = 2131231274;

  public static final int notify_permission_bg = 2131231275;

  public static final int notify_setting_corner_bg = 2131231276;

  public static final int one_drive = 2131231277;

  public static final int open_file_snackbars_bottom = 2131231280;

  public static final int oversea_splash_remove_ad_background = 2131231286;

  public static final int pad_splash_background = 2131231287;

  public static final int payview_stroke_gray_shape = 2131231304;

  /**
   * From this constant the pdf_ names are sparse: 2131231345, then 2131231351 to 2131231353, then
   * 2131231392, 2131231394, 2131231411 and so on. The values still rise with every name, so the
   * ordering rule holds even where most numbers in between are unnamed.
   */
  public static final int pdf_bottom_sheet_radius_bg = 2131231345;

  public static final int pdf_convert = 2131231351;

  public static final int pdf_convert_home = 2131231352;

  public static final int pdf_convert_new = 2131231353;

  public static final int pdf_drop_down_icon = 2131231392;

  public static final int pdf_edit_doc = 2131231394;

  public static final int pdf_editor = 2131231411;

  public static final int pdf_editor_home = 2131231412;

  public static final int pdf_editor_new = 2131231423;

  public static final int pdf_fill_user_info_edittext_color_cursor = 2131231446;

  public static final int pdf_gesture_guide_close = 2131231477;

  public static final int pdf_home_filter_icon = 2131231481;

  /**
   * pdf_home_filter_icon holds 2131231481 and this name holds 2131231598. That step of 117, with
   * 116 unnamed numbers between, is the largest gap in the class. The strict ascending order holds
   * across it as it does everywhere else.
   */
  public static final int pdf_reader_home = 2131231598;

  public static final int pdf_reader_new = 2131231599;

  public static final int pdf_red_dot_drawable = 2131231604;

  public static final int pdf_share = 2131231619;

  public static final int pdf_to_image = 2131231647;

  public static final int pdf_user_member_red_touch_rectangle = 2131231660;

  public static final int pdf_user_price_write_touch_rectangle = 2131231661;

  public static final int pdf_wps_cloud_introduction_bg = 2131231663;

  public static final int phone_ad_home_medium_bg = 2131231664;

  public static final int phone_ad_home_medium_shape = 2131231665;

  public static final int phone_cmp_guide_img = 2131231666;

  public static final int phone_cmp_tips_img = 2131231667;

  /**
   * phone_public_fontcolor_black at 2131231670 and phone_public_list_selector_bg_pressed at
   * 2131231672 skip 2131231671. That single missing number is the only break in the values from
   * phone_ad_home_medium_bg up to photo_file.
   */
  public static final int phone_public_ads_premium_menu_pressed = 2131231668;

  public static final int phone_public_ads_premium_menu_selector = 2131231669;

  public static final int phone_public_fontcolor_black = 2131231670;

  public static final int phone_public_list_selector_bg_pressed = 2131231672;

  public static final int phone_public_ripple_blue = 2131231673;

  public static final int photo_file = 2131231674;

  public static final int portrait_layout_bg = 2131231676;

  public static final int ppt_dialog_button_normalfrocus = 2131231677;

  public static final int ppt_dialog_button_normalhi = 2131231678;

  public static final int ppt_list_tv_pressed = 2131231679;

  public static final int ppt_pad_item_divider_color = 2131231680;

  public static final int ppt_record = 2131231681;

  public static final int ppt_record_selected = 2131231682;

  public static final int premium_icon_arrowright_glod = 2131231683;

  public static final int premium_icon_close = 2131231684;

  public static final int progress_bar_background = 2131231685;

  public static final int progress_bar_bling = 2131231686;

  public static final int progressbar_color = 2131231688;

  public static final int progressbar_progress = 2131231689;

  /**
   * The public_ad_ names and the public_add_ and public_alert_ names after them form 19
   * consecutive values, 2131231690 to 2131231708. public_back then skips 2131231709 and starts at
   * 2131231710.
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

  public static final int public_add_icon = 2131231704;

  public static final int public_alert_dialog_background = 2131231705;

  public static final int public_alert_password_icon = 2131231706;

  public static final int public_alert_pd_close = 2131231707;

  public static final int public_alert_pd_open = 2131231708;

  public static final int public_back = 2131231710;

  public static final int public_blue_touch_rectangle = 2131231711;

  public static final int public_btn_toolbar_txt_color_di = 2131231712;

  public static final int public_button_blue_touch_rectangle = 2131231713;

  /**
   * This constant, 2131231715, skips 2131231714 after public_button_blue_touch_rectangle. As a
   * result the 13 names from public_back to public_close span 14 numbers, 2131231710 to
   * 2131231723.
   */
  public static final int public_button_red_price_touch_rectangle = 2131231715;

  public static final int public_checkbox_rect_selected = 2131231716;

  public static final int public_checkbox_rect_selector = 2131231717;

  public static final int public_checkbox_rect_unselected = 2131231718;

  public static final int public_checkbox_select = 2131231719;

  public static final int public_checkbox_unselect = 2131231720;

  public static final int public_circle_progress_bar = 2131231721;

  public static final int public_clean = 2131231722;

  public static final int public_close = 2131231723;

  public static final int public_cloud_upload_button_background = 2131231725;

  public static final int public_cloud_upload_button_selector = 2131231726;

  public static final int public_cmp_gdpr_tips_bg = 2131231727;

  public static final int public_color_picker_checked_icon = 2131231728;

  public static final int public_common_tab_btn_default = 2131231729;

  public static final int public_common_tab_btn_pressed = 2131231730;

  public static final int public_common_tab_btn_selected = 2131231731;

  public static final int public_cursor_selector = 2131231732;

  public static final int public_delete_icon = 2131231733;

  public static final int public_delete_sign = 2131231734;

  public static final int public_dialog_blue_touch_rectangle = 2131231735;

  public static final int public_dialog_btn_vip = 2131231736;

  public static final int public_dialog_divider_color = 2131231737;

  public static final int public_dialog_gray_touch_rectangle = 2131231738;

  public static final int public_dialog_msg_close = 2131231739;

  public static final int public_dialog_shape_touch_rectangle = 2131231740;

  public static final int public_editor_toolbar_search = 2131231742;

  public static final int public_file_icon = 2131231743;

  /**
   * From here the names run without any gap for 52 constants, 2131231746 up to 2131231797 at
   * qrcode_color_divider. The arithmetic checks out: 2131231797 minus 2131231746 is 51, the count
   * less one. This is the longest contiguous stretch in the class.
   */
  public static final int public_fontname_group_bg = 2131231746;

  public static final int public_fontname_group_text_color = 2131231747;

  public static final int public_gray_button_drawable_touch = 2131231748;

  public static final int public_gray_touch_rectangle = 2131231749;

  public static final int public_home_color_save_dialog_layout_normal = 2131231750;

  public static final int public_home_color_save_dialog_layout_pressed = 2131231751;

  public static final int public_icon_loading = 2131231752;

  public static final int public_icon_loading_shadow = 2131231753;

  public static final int public_index_top_icon_user = 2131231754;

  public static final int public_infoflow_ad_card_bg = 2131231755;

  public static final int public_infoflow_card_bg_selector = 2131231756;

  public static final int public_infoflow_card_pressed_bg = 2131231757;

  public static final int public_infoflow_facebook_ad_card_bg = 2131231758;

  public static final int public_infoflow_placeholder = 2131231759;

  public static final int public_large_button_bg = 2131231760;

  public static final int public_link_share_progress_bar_bg = 2131231761;

  public static final int public_list_check_checked = 2131231762;

  public static final int public_list_check_normal = 2131231763;

  public static final int public_list_item_check = 2131231764;

  public static final int public_list_selector_bg_focus = 2131231765;

  public static final int public_list_text_seleted_color = 2131231766;

  public static final int public_new_back = 2131231767;

  public static final int public_new_tool_background = 2131231768;

  public static final int public_pdf_log = 2131231769;

  public static final int public_pop_window_bg = 2131231770;

  public static final int public_popumenu_bg = 2131231771;

  public static final int public_popup_window_mask_rectangle = 2131231772;

  public static final int public_progress_drawable = 2131231773;

  public static final int public_progress_horizontal = 2131231774;

  public static final int public_rect_radius_bg = 2131231775;

  public static final int public_red_logo = 2131231776;

  public static final int public_refresh_more = 2131231777;

  public static final int public_search = 2131231778;

  public static final int public_selected_touch_bg_rectangle = 2131231779;

  public static final int public_shadow_bottom = 2131231780;

  public static final int public_shadow_up = 2131231781;

  public static final int public_share_more = 2131231782;

  public static final int public_spinner_list_divider_color = 2131231783;

  public static final int public_splash_ad_view_defalut = 2131231784;

  public static final int public_splash_no_ad_large_background = 2131231785;

  public static final int public_splash_no_ad_small_background = 2131231786;

  public static final int public_splash_remove_ad_background = 2131231787;

  public static final int public_toast_bg = 2131231788;

  public static final int public_tool_edit_picture = 2131231789;

  public static final int public_tool_edit_text = 2131231790;

  public static final int public_tool_fill_sign = 2131231791;

  public static final int public_toolbar_more = 2131231792;

  public static final int public_toolbar_more_red = 2131231793;

  public static final int public_toolbar_search = 2131231794;

  public static final int public_unselected_touch_bg_rectangle = 2131231795;

  public static final int public_vast_video_native_pause = 2131231796;

  public static final int qrcode_color_divider = 2131231797;

  /**
   * The eleven names from reader_share_dialog_default_bg to red_round_button_bg hold 2131231801 to
   * 2131231811. The five theme variants of each kind, default, gray, green, night and yellow, are
   * independent constants with no shared base value.
   */
  public static final int reader_share_dialog_default_bg = 2131231801;

  public static final int reader_share_dialog_gray_bg = 2131231802;

  public static final int reader_share_dialog_green_bg = 2131231803;

  public static final int reader_share_dialog_night_bg = 2131231804;

  public static final int reader_share_dialog_yellow_bg = 2131231805;

  public static final int reader_theme_gray_touch = 2131231806;

  public static final int reader_theme_green_touch = 2131231807;

  public static final int reader_theme_night_touch = 2131231808;

  public static final int reader_theme_yellow_touch = 2131231809;

  public static final int red_button_bg = 2131231810;

  public static final int red_round_button_bg = 2131231811;

  public static final int scan_close = 2131231825;

  public static final int scan_guide = 2131231833;

  public static final int scan_icon_add_photo = 2131231834;

  public static final int scan_icon_checkbox_normal = 2131231843;

  public static final int scan_icon_checkbox_selected = 2131231844;

  public static final int scrollbar_drawable = 2131231859;

  public static final int selector_ad_complaint_item_checkbox = 2131231861;

  public static final int selector_pickerview_btn = 2131231862;

  public static final int setting_close = 2131231863;

  public static final int setting_open = 2131231864;

  public static final int setting_swith_btn = 2131231865;

  public static final int shape_progressbar_bg = 2131231868;

  public static final int shape_progressbar_progress = 2131231869;

  public static final int share_action_new_bg = 2131231870;

  public static final int share_bg = 2131231871;

  public static final int share_dot_focus = 2131231872;

  public static final int share_dot_selector = 2131231873;

  public static final int share_dot_unfocus = 2131231874;

  public static final int sign_prompt = 2131231880;

  public static final int single_item_selected = 2131231884;

  public static final int single_item_unselected = 2131231885;

  public static final int single_selected_drawable = 2131231886;

  public static final int splash_ad_close = 2131231888;

  public static final int splash_skip_count_down_bg = 2131231891;

  public static final int test_custom_background = 2131231900;

  /**
   * Despite its capital letters, this name keeps the ascending order. It follows
   * test_custom_background because x comes after s in the third character, and it precedes
   * tool_unselected because e comes before o in the second. Its value, 2131231901, rises
   * accordingly.
   */
  public static final int textColorHighlight = 2131231901;

  /**
   * The fourteen names from tool_unselected through tv_browser_item_divider_color hold 2131231909
   * to 2131231922 in an unbroken sequence, one per step.
   */
  public static final int tool_unselected = 2131231909;

  public static final int toolbar_shadow = 2131231910;

  public static final int tooltip_frame_dark = 2131231911;

  public static final int tooltip_frame_light = 2131231912;

  public static final int touch_bg_cycle = 2131231913;

  public static final int touch_bg_rectangle = 2131231914;

  public static final int touch_bg_round = 2131231915;

  public static final int touch_bg_share_dialog = 2131231916;

  public static final int touch_bg_toolbar = 2131231917;

  public static final int touch_bottom_bar = 2131231918;

  public static final int touch_new_pdf_bg_round = 2131231919;

  public static final int touch_theme_bg_cycle = 2131231920;

  public static final int translate_bg = 2131231921;

  public static final int tv_browser_item_divider_color = 2131231922;

  public static final int user_about_soft = 2131231925;

  public static final int user_feedback = 2131231926;

  public static final int user_recommend = 2131231928;

  public static final int user_setting = 2131231929;

  public static final int vip_dialog = 2131231937;

  public static final int wheel = 2131231939;

  public static final int wps_cloud_introduce_button_sign_background = 2131231940;

  public static final int wps_cloud_introduction_icon = 2131231941;

  public static final int wps_cloud_uplod_logo = 2131231942;

  /**
   * This is the last and largest value, 2131231944. The span from the first constant is 2131231944
   * minus 2131230727, which is 1217, so 1218 numbers are covered, of which 518 are named and 700
   * are not. Every value is positive, none is zero, and the largest sits 16251703 below
   * Integer.MAX_VALUE. Any constant declared after this one must exceed 2131231944 to keep the
   * order.
   */
  public static final int writer_bookmark_menu_hi_bg = 2131231944;
}
