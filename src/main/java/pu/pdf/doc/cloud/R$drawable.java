/*
 * Holds named int resource IDs in Android's packed package, type and entry form, one public static
 * final field per drawable name, so Java code can refer to a drawable by identifier rather than by
 * raw number. The class has no state beyond these constants and no methods to call. A caller hands
 * a field's value to an Android API that takes a drawable ID, such as ContextCompat.getDrawable or
 * ImageView.setImageResource, and the platform resolves it against the packaged resource table.
 * The 403 values rise strictly from the first field to the last, so no two names here share an ID.
 */
package pu.pdf.doc.cloud;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated, and callers
 * only read its static fields. Each field is a constant variable in Java's sense, so its value is
 * copied into every class that reads it when that class is compiled. Renumbering an entry here
 * without rebuilding those readers leaves them holding the old number. Being constants, the fields
 * can also serve as case labels in a switch over a resource ID, and no two labels would collide
 * because every value differs.
 */
public final class R$drawable {
  /**
   * The top byte is the package, the next byte the type and the low 16 bits the entry index:
   * 0x7f080007 splits into package 0x7f, type 0x08 and entry 7, the lowest entry in this listing.
   * Printed in decimal, as logs often show it, the same value reads 2131230727, since 0x7f080000
   * is 2131230720 and 7 is added to it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  /**
   * Every field in the class shares the upper half 0x7f08, so only the low 16 bits tell entries
   * apart; this one is 0x0008, one above the field before it. A test such as (id >>> 16) == 0x7f08
   * holds for every value declared here.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_voice_search_api_material = 0x7f080028;

  public static final int abc_item_background_holo_dark = 0x7f080029;

  public static final int abc_item_background_holo_light = 0x7f08002a;

  public static final int abc_list_divider_material = 0x7f08002b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;

  public static final int abc_list_focused_holo = 0x7f08002d;

  public static final int abc_list_longpressed_holo = 0x7f08002e;

  public static final int abc_list_pressed_holo_dark = 0x7f08002f;

  public static final int abc_list_pressed_holo_light = 0x7f080030;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;

  public static final int abc_list_selector_holo_dark = 0x7f080035;

  public static final int abc_list_selector_holo_light = 0x7f080036;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

  public static final int abc_popup_background_mtrl_mult = 0x7f080038;

  public static final int abc_ratingbar_indicator_material = 0x7f080039;

  public static final int abc_ratingbar_material = 0x7f08003a;

  public static final int abc_ratingbar_small_material = 0x7f08003b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

  public static final int abc_seekbar_thumb_material = 0x7f080041;

  public static final int abc_seekbar_tick_mark_material = 0x7f080042;

  public static final int abc_seekbar_track_material = 0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

  /**
   * Entry indices are not consecutive everywhere: this field holds 0x45 (69) and the next holds
   * 0x48 (72). Code must therefore never reach one drawable by adding an offset to another field's
   * ID, or walk a numeric range expecting each step to land on a value listed here; go through the
   * named field instead.
   */
  public static final int abc_spinner_textfield_background_material = 0x7f080045;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  /**
   * Another jump, from 0x4c (76) on the field above to 0x50 (80) here. Because values rise with
   * their position in the listing, a binary search over a sorted array of these IDs finds them,
   * but a field's position cannot be computed from its value by arithmetic.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  public static final int abc_vector_test = 0x7f080055;

  /**
   * The entry index 0x5d is 93, eight past the 0x55 (85) on the field two lines above, so
   * neighbouring names are not neighbouring numbers.
   */
  public static final int ad_button_style = 0x7f08005d;

  public static final int ad_prompt = 0x7f080064;

  public static final int app_splash_bg = 0x7f080067;

  public static final int app_splash_drawable = 0x7f080068;

  public static final int avd_hide_password = 0x7f080069;

  public static final int avd_show_password = 0x7f08006a;

  public static final int background_dialog_save_local_tip = 0x7f08006d;

  public static final int background_try_button = 0x7f080075;

  public static final int bottom_navigation_red_seletor = 0x7f08007e;

  public static final int bottom_navigation_selector = 0x7f08007f;

  public static final int btn_checkbox_checked_mtrl = 0x7f080081;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080082;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080083;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080084;

  public static final int btn_radio_off_mtrl = 0x7f080086;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080087;

  public static final int btn_radio_on_mtrl = 0x7f080088;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080089;

  public static final int button_focus = 0x7f08008f;

  public static final int button_switch_selected = 0x7f080091;

  public static final int button_unfocus = 0x7f080093;

  public static final int camera = 0x7f080095;

  public static final int camera_dialog_background_drawable = 0x7f080096;

  public static final int clear_text = 0x7f08009d;

  public static final int cloud_pdf_file_icon = 0x7f08009f;

  public static final int cloud_pdf_icon_excel = 0x7f0800a0;

  public static final int cloud_pdf_icon_ppt = 0x7f0800a1;

  public static final int cloud_pdf_icon_word = 0x7f0800a2;

  public static final int cloud_upload_button_un_focus = 0x7f0800a3;

  /**
   * From here down through the field holding 0x7f0800de the entry indices run one by one without a
   * break, 0xc8 (200) to 0xde (222), twenty-three fields sharing one name prefix; the block starts
   * 37 past the 0xa3 (163) of the field above.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0800c8;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800c9;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0800ca;

  public static final int com_facebook_button_background = 0x7f0800cb;

  public static final int com_facebook_button_icon = 0x7f0800cc;

  public static final int com_facebook_button_like_background = 0x7f0800cd;

  public static final int com_facebook_button_like_icon_selected = 0x7f0800ce;

  public static final int com_facebook_button_send_background = 0x7f0800cf;

  public static final int com_facebook_button_send_icon_blue = 0x7f0800d0;

  public static final int com_facebook_button_send_icon_white = 0x7f0800d1;

  public static final int com_facebook_close = 0x7f0800d2;

  public static final int com_facebook_favicon_blue = 0x7f0800d3;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800d4;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0800d5;

  public static final int com_facebook_send_button_icon = 0x7f0800d6;

  public static final int com_facebook_tooltip_black_background = 0x7f0800d7;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800d8;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0800d9;

  public static final int com_facebook_tooltip_black_xout = 0x7f0800da;

  public static final int com_facebook_tooltip_blue_background = 0x7f0800db;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800dc;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0800dd;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0800de;

  /**
   * Starts a second unbroken run of nineteen fields, entry 0xe1 (225) through 0xf3 (243), ending
   * on the field just before convert_icon_record, which jumps to 0xf8 (248).
   */
  public static final int common_full_open_on_phone = 0x7f0800e1;

  public static final int common_google_signin_btn_icon_dark = 0x7f0800e2;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800e3;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800e4;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800e5;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0800e6;

  public static final int common_google_signin_btn_icon_light = 0x7f0800e7;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800e8;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e9;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800ea;

  public static final int common_google_signin_btn_text_dark = 0x7f0800eb;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800ec;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ed;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800ee;

  public static final int common_google_signin_btn_text_disabled = 0x7f0800ef;

  public static final int common_google_signin_btn_text_light = 0x7f0800f0;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0800f1;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0800f2;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800f3;

  public static final int convert_icon_record = 0x7f0800f8;

  /**
   * Entry 0xff (255) is the last index that fits in one byte; the next field holds 0x101 (257).
   * The entry part is a full 16 bits, so crossing 0xff does not spill into the type byte, and one
   * type can index up to 0xffff (65535) entries before that would happen.
   */
  public static final int default_header = 0x7f0800ff;

  public static final int design_fab_background = 0x7f080101;

  public static final int design_ic_visibility = 0x7f080102;

  public static final int design_ic_visibility_off = 0x7f080103;

  public static final int design_password_eye = 0x7f080104;

  public static final int design_snackbar_background = 0x7f080105;

  public static final int dialog_style_one = 0x7f08010a;

  public static final int dialog_style_two = 0x7f08010b;

  public static final int dilog_close = 0x7f08010c;

  public static final int documents_icon_pdf = 0x7f08010f;

  public static final int drawable_red_rect_checkbox = 0x7f080113;

  public static final int dropbox = 0x7f080116;

  public static final int edit_focus_bg = 0x7f08011b;

  public static final int edit_unfocus_bg = 0x7f08011d;

  public static final int editor_icon_vip_l = 0x7f080125;

  public static final int editor_icon_vip_s = 0x7f080126;

  public static final int face_to_face_send = 0x7f080160;

  public static final int feed_back_button_item = 0x7f080163;

  /**
   * Pulling the parts out by shifting and masking: (0x7f08016a >>> 16) & 0xff gives the type byte
   * 0x08, and 0x7f08016a & 0xffff gives the entry 0x16a, which is 362. The unsigned shift keeps
   * the result correct even if a value ever had its top bit set.
   */
  public static final int file_compresstor = 0x7f08016a;

  public static final int func_guide_convert_excel = 0x7f08017e;

  public static final int func_guide_convert_ppt = 0x7f08017f;

  public static final int func_guide_convert_word = 0x7f080180;

  public static final int gdpr_setting_close = 0x7f08018b;

  public static final int gdpr_setting_open = 0x7f08018c;

  public static final int google = 0x7f08018d;

  public static final int google_drive = 0x7f08018e;

  public static final int googleg_disabled_color_18 = 0x7f080195;

  public static final int googleg_standard_color_18 = 0x7f080196;

  public static final int guide_dialog_annotate_place_holder_img = 0x7f08019b;

  public static final int guide_dialog_edit_place_holder_img = 0x7f08019c;

  public static final int guide_dialog_fill_place_holder_img = 0x7f08019d;

  public static final int guide_dialog_sign_place_holder_img = 0x7f08019e;

  public static final int home_red_point = 0x7f0801a2;

  public static final int ic_clock_black_24dp = 0x7f0801a9;

  public static final int ic_editor_vip = 0x7f0801aa;

  public static final int ic_keyboard_black_24dp = 0x7f0801af;

  public static final int ic_mtrl_checked_circle = 0x7f0801b2;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801b3;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801b4;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801b5;

  public static final int ic_notification = 0x7f0801b6;

  /**
   * Decoded in full, 0x7f0801c1 is entry 0x1c1 = 449 and decimal 2131231169. No value in this
   * class is 0, which Android treats as ID_NULL, meaning no resource, so a 0 stored where one of
   * these IDs is expected can be told apart from every field here.
   */
  public static final int image_to_pdf = 0x7f0801c1;

  public static final int layer_list_progress_drawable = 0x7f0801cc;

  public static final int list_icon_vip_l = 0x7f0801cf;

  public static final int login_button_bg = 0x7f0801d3;

  public static final int login_button_google_left_bg = 0x7f0801d4;

  public static final int login_button_google_right_bg = 0x7f0801d5;

  public static final int login_edittext_background_drawable = 0x7f0801d6;

  public static final int material_cursor_drawable = 0x7f0801d8;

  public static final int material_ic_calendar_black_24dp = 0x7f0801d9;

  public static final int material_ic_clear_black_24dp = 0x7f0801da;

  public static final int material_ic_edit_black_24dp = 0x7f0801db;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801dc;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801dd;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801de;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801df;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801e0;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801e1;

  public static final int me_icon_camera_black = 0x7f0801e4;

  public static final int messenger_bubble_large_blue = 0x7f0801f3;

  public static final int messenger_bubble_large_white = 0x7f0801f4;

  public static final int messenger_bubble_small_blue = 0x7f0801f5;

  public static final int messenger_bubble_small_white = 0x7f0801f6;

  public static final int messenger_button_blue_bg_round = 0x7f0801f7;

  public static final int messenger_button_blue_bg_selector = 0x7f0801f8;

  public static final int messenger_button_send_round_shadow = 0x7f0801f9;

  public static final int messenger_button_white_bg_round = 0x7f0801fa;

  public static final int messenger_button_white_bg_selector = 0x7f0801fb;

  public static final int more_converter_icon = 0x7f080201;

  public static final int more_edit_icon = 0x7f080202;

  public static final int mtrl_dialog_background = 0x7f080204;

  public static final int mtrl_dropdown_arrow = 0x7f080205;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080206;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080207;

  public static final int mtrl_ic_cancel = 0x7f080208;

  public static final int mtrl_ic_error = 0x7f080209;

  public static final int mtrl_navigation_bar_item_background = 0x7f08020a;

  public static final int mtrl_popupmenu_background = 0x7f08020b;

  public static final int mtrl_popupmenu_background_dark = 0x7f08020c;

  public static final int mtrl_tabs_default_indicator = 0x7f08020d;

  public static final int navigation_empty_icon = 0x7f080210;

  /**
   * Because each top byte is 0x7f, below 0x80, every value is positive as a signed Java int, the
   * largest being 0x7f0804c6 = 2131231942, still under Integer.MAX_VALUE. Comparisons and sorts
   * using plain int order therefore agree with the hex order of the listing.
   */
  public static final int notification_action_background = 0x7f08021d;

  public static final int notification_bg = 0x7f08021e;

  public static final int notification_bg_low = 0x7f08021f;

  public static final int notification_bg_low_normal = 0x7f080220;

  public static final int notification_bg_low_pressed = 0x7f080221;

  public static final int notification_bg_normal = 0x7f080222;

  public static final int notification_bg_normal_pressed = 0x7f080223;

  public static final int notification_icon_background = 0x7f080224;

  public static final int notification_template_icon_bg = 0x7f080225;

  public static final int notification_template_icon_low_bg = 0x7f080226;

  public static final int notification_tile_bg = 0x7f080227;

  public static final int notify_cancel_corner_bg = 0x7f080228;

  public static final int notify_corner_bg = 0x7f080229;

  public static final int notify_panel_notification_icon_bg = 0x7f08022a;

  public static final int notify_permission_bg = 0x7f08022b;

  public static final int notify_setting_corner_bg = 0x7f08022c;

  public static final int one_drive = 0x7f08022d;

  public static final int open_file_snackbars_bottom = 0x7f080230;

  public static final int path_gallery_arrow = 0x7f080238;

  public static final int payview_stroke_gray_shape = 0x7f080248;

  /**
   * Entry 0x271 (625) follows 0x248 (584) on the field above, a step of 41.
   */
  public static final int pdf_bottom_sheet_radius_bg = 0x7f080271;

  public static final int pdf_convert = 0x7f080277;

  public static final int pdf_convert_home = 0x7f080278;

  public static final int pdf_convert_new = 0x7f080279;

  public static final int pdf_drop_down_icon = 0x7f0802a0;

  public static final int pdf_edit_doc = 0x7f0802a2;

  public static final int pdf_editor = 0x7f0802b3;

  public static final int pdf_editor_home = 0x7f0802b4;

  public static final int pdf_editor_new = 0x7f0802bf;

  public static final int pdf_fill_user_info_edittext_color_cursor = 0x7f0802d6;

  public static final int pdf_gesture_guide_close = 0x7f0802f5;

  public static final int pdf_home_filter_icon = 0x7f0802f9;

  /**
   * Entry 0x36e (878) follows 0x2f9 (761) on the field above, a step of 117, so the pair of names
   * on either side sits far apart in number even though they are adjacent here.
   */
  public static final int pdf_reader_home = 0x7f08036e;

  public static final int pdf_reader_new = 0x7f08036f;

  public static final int pdf_red_dot_drawable = 0x7f080374;

  public static final int pdf_share = 0x7f080383;

  public static final int pdf_to_image = 0x7f08039f;

  public static final int pdf_user_member_red_touch_rectangle = 0x7f0803ac;

  public static final int pdf_user_price_write_touch_rectangle = 0x7f0803ad;

  public static final int pdf_wps_cloud_introduction_bg = 0x7f0803af;

  public static final int photo_file = 0x7f0803ba;

  public static final int portrait_layout_bg = 0x7f0803bc;

  public static final int premium_icon_arrowright_glod = 0x7f0803c3;

  public static final int premium_icon_close = 0x7f0803c4;

  public static final int progress_bar_background = 0x7f0803c5;

  public static final int progress_bar_bling = 0x7f0803c6;

  public static final int progressbar_color = 0x7f0803c8;

  public static final int progressbar_progress = 0x7f0803c9;

  public static final int public_add_icon = 0x7f0803d8;

  public static final int public_alert_dialog_background = 0x7f0803d9;

  public static final int public_alert_password_icon = 0x7f0803da;

  public static final int public_alert_pd_close = 0x7f0803db;

  public static final int public_alert_pd_open = 0x7f0803dc;

  public static final int public_back = 0x7f0803de;

  public static final int public_blue_touch_rectangle = 0x7f0803df;

  public static final int public_button_blue_touch_rectangle = 0x7f0803e1;

  public static final int public_button_red_price_touch_rectangle = 0x7f0803e3;

  /**
   * Begins a run of nine consecutive entries, 0x3e3 (995) through 0x3eb (1003), ending at
   * public_close; the field above holds 0x3e1, so the value 0x3e2 appears nowhere in this class.
   */
  public static final int public_checkbox_rect_selected = 0x7f0803e4;

  public static final int public_checkbox_rect_selector = 0x7f0803e5;

  public static final int public_checkbox_rect_unselected = 0x7f0803e6;

  public static final int public_checkbox_select = 0x7f0803e7;

  public static final int public_checkbox_unselect = 0x7f0803e8;

  public static final int public_circle_progress_bar = 0x7f0803e9;

  public static final int public_clean = 0x7f0803ea;

  public static final int public_close = 0x7f0803eb;

  public static final int public_cloud_upload_button_background = 0x7f0803ed;

  public static final int public_cloud_upload_button_selector = 0x7f0803ee;

  public static final int public_color_picker_checked_icon = 0x7f0803f0;

  public static final int public_cursor_selector = 0x7f0803f4;

  public static final int public_delete_icon = 0x7f0803f5;

  public static final int public_delete_sign = 0x7f0803f6;

  public static final int public_dialog_blue_touch_rectangle = 0x7f0803f7;

  public static final int public_dialog_btn_vip = 0x7f0803f8;

  public static final int public_dialog_gray_touch_rectangle = 0x7f0803fa;

  public static final int public_dialog_msg_close = 0x7f0803fb;

  public static final int public_dialog_shape_touch_rectangle = 0x7f0803fc;

  public static final int public_editor_toolbar_search = 0x7f0803fe;

  /**
   * Field names are the only link callers have to these numbers: renaming one breaks every Java
   * reference to it at compile time, while code that looks a drawable up by its string name
   * through Resources.getIdentifier gets no such check and simply receives 0 when the name is not
   * found.
   */
  public static final int public_file_icon = 0x7f0803ff;

  public static final int public_gray_button_drawable_touch = 0x7f080404;

  public static final int public_gray_touch_rectangle = 0x7f080405;

  public static final int public_icon_loading = 0x7f080408;

  public static final int public_icon_loading_shadow = 0x7f080409;

  public static final int public_index_top_icon_user = 0x7f08040a;

  public static final int public_large_button_bg = 0x7f080410;

  public static final int public_list_check_checked = 0x7f080412;

  public static final int public_list_check_normal = 0x7f080413;

  public static final int public_list_item_check = 0x7f080414;

  public static final int public_new_back = 0x7f080417;

  public static final int public_new_tool_background = 0x7f080418;

  public static final int public_pdf_log = 0x7f080419;

  public static final int public_pop_window_bg = 0x7f08041a;

  public static final int public_popup_window_mask_rectangle = 0x7f08041c;

  public static final int public_progress_drawable = 0x7f08041d;

  public static final int public_progress_horizontal = 0x7f08041e;

  public static final int public_rect_radius_bg = 0x7f08041f;

  public static final int public_red_logo = 0x7f080420;

  public static final int public_refresh_more = 0x7f080421;

  public static final int public_search = 0x7f080422;

  public static final int public_selected_touch_bg_rectangle = 0x7f080423;

  public static final int public_shadow_bottom = 0x7f080424;

  public static final int public_shadow_up = 0x7f080425;

  public static final int public_share_more = 0x7f080426;

  public static final int public_toast_bg = 0x7f08042c;

  public static final int public_tool_edit_picture = 0x7f08042d;

  public static final int public_tool_edit_text = 0x7f08042e;

  public static final int public_tool_fill_sign = 0x7f08042f;

  public static final int public_toolbar_more = 0x7f080430;

  public static final int public_toolbar_more_red = 0x7f080431;

  public static final int public_toolbar_search = 0x7f080432;

  public static final int public_unselected_touch_bg_rectangle = 0x7f080433;

  public static final int reader_share_dialog_default_bg = 0x7f080439;

  public static final int reader_share_dialog_gray_bg = 0x7f08043a;

  public static final int reader_share_dialog_green_bg = 0x7f08043b;

  public static final int reader_share_dialog_night_bg = 0x7f08043c;

  public static final int reader_share_dialog_yellow_bg = 0x7f08043d;

  public static final int reader_theme_gray_touch = 0x7f08043e;

  public static final int reader_theme_green_touch = 0x7f08043f;

  public static final int reader_theme_night_touch = 0x7f080440;

  public static final int reader_theme_yellow_touch = 0x7f080441;

  public static final int red_button_bg = 0x7f080442;

  public static final int red_round_button_bg = 0x7f080443;

  /**
   * An ID carries no size, color or state of its own; what it names is resolved at runtime from
   * the packaged resources, so the same ID can yield a different drawable under a different device
   * configuration such as night mode or screen density.
   */
  public static final int scan_close = 0x7f080451;

  public static final int scan_guide = 0x7f080459;

  public static final int scan_icon_add_photo = 0x7f08045a;

  public static final int scan_icon_checkbox_normal = 0x7f080463;

  public static final int scan_icon_checkbox_selected = 0x7f080464;

  public static final int scrollbar_drawable = 0x7f080473;

  public static final int selector_pickerview_btn = 0x7f080476;

  public static final int setting_close = 0x7f080477;

  public static final int setting_open = 0x7f080478;

  public static final int setting_swith_btn = 0x7f080479;

  public static final int shape_progressbar_bg = 0x7f08047c;

  public static final int shape_progressbar_progress = 0x7f08047d;

  public static final int share_action_new_bg = 0x7f08047e;

  public static final int share_bg = 0x7f08047f;

  public static final int share_dot_focus = 0x7f080480;

  public static final int share_dot_selector = 0x7f080481;

  public static final int share_dot_unfocus = 0x7f080482;

  public static final int sign_background = 0x7f080484;

  public static final int sign_button_selected = 0x7f080485;

  public static final int sign_button_unselected = 0x7f080486;

  public static final int sign_prompt = 0x7f080488;

  public static final int single_item_selected = 0x7f08048c;

  public static final int single_item_unselected = 0x7f08048d;

  public static final int single_selected_drawable = 0x7f08048e;

  public static final int splash_skip_count_down_bg = 0x7f080493;

  /**
   * This field holds 0x49c (1180); the next jumps to 0x4a5 (1189), after which thirteen fields run
   * without a break through 0x4b1 (1201).
   */
  public static final int test_custom_background = 0x7f08049c;

  public static final int tool_unselected = 0x7f0804a5;

  public static final int toolbar_shadow = 0x7f0804a6;

  public static final int tooltip_frame_dark = 0x7f0804a7;

  public static final int tooltip_frame_light = 0x7f0804a8;

  public static final int touch_bg_cycle = 0x7f0804a9;

  public static final int touch_bg_rectangle = 0x7f0804aa;

  public static final int touch_bg_round = 0x7f0804ab;

  public static final int touch_bg_share_dialog = 0x7f0804ac;

  public static final int touch_bg_toolbar = 0x7f0804ad;

  public static final int touch_bottom_bar = 0x7f0804ae;

  public static final int touch_new_pdf_bg_round = 0x7f0804af;

  public static final int touch_theme_bg_cycle = 0x7f0804b0;

  public static final int translate_bg = 0x7f0804b1;

  /**
   * Another unbroken run starts here: eleven fields from 0x4b5 (1205) to 0x4bf (1215), after which
   * the step to the next field is two.
   */
  public static final int user_about_soft = 0x7f0804b5;

  public static final int user_feedback = 0x7f0804b6;

  public static final int user_login_more = 0x7f0804b7;

  public static final int user_recommend = 0x7f0804b8;

  public static final int user_setting = 0x7f0804b9;

  public static final int user_sign_background = 0x7f0804ba;

  public static final int user_sign_dropbox = 0x7f0804bb;

  public static final int user_sign_email = 0x7f0804bc;

  public static final int user_sign_facebook = 0x7f0804bd;

  public static final int user_sign_google = 0x7f0804be;

  public static final int user_sign_twitter = 0x7f0804bf;

  public static final int vip_dialog = 0x7f0804c1;

  public static final int wheel = 0x7f0804c3;

  public static final int wps_cloud_introduce_button_sign_background = 0x7f0804c4;

  public static final int wps_cloud_introduction_icon = 0x7f0804c5;

  /**
   * The last and highest value, entry 0x4c6 = 1222. With the first field at entry 7, the 403
   * fields are spread over indices 7 through 1222, so the number of fields cannot be read off the
   * highest index.
   */
  public static final int wps_cloud_uplod_logo = 0x7f0804c6;

  /**
   * Empty and private: it only blocks instantiation from outside, and since every field is static
   * an instance would hold nothing anyway.
   */
  private R$drawable() {
  }
}
