/*
 * Maps drawable names to fixed integer resource ids. Each public static final int field holds one
 * id, and other code passes these numbers to APIs that take a drawable id rather than naming the
 * resource. Most fields are compile-time constants set where they are declared. Twenty-eight are
 * blank finals that get their values in the static initializer at the end, so they are read at run
 * time once the class has initialized. Every value shares the upper half 0x7f08, and going down
 * the list the lower half only rises, with gaps; nothing changes these values after class
 * initialization.
 */
package pu.pdf.doc.pay;

/**
 * Final and with only a private constructor, so it can be neither subclassed nor instantiated. It
 * acts purely as a namespace of static int fields, referenced as R$drawable.name.
 */
public final class R$drawable {
  /**
   * Lowest id in the class: its lower half is 0x0007, so 0x7f080000 through 0x7f080006 have no
   * field here. The values are plain ints with no type check, so Java compiles a call that passes
   * one of them where some other kind of id is expected.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  /**
   * Names ending in _000 and _015 are separate ids one apart, 0x7f08000c and 0x7f08000d. Neither
   * value is computed from the other, and the suffix digits say nothing about the spacing of ids.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  /**
   * The suffixes _00001 and _00012 belong to the names only. The ids themselves are consecutive,
   * 0x7f080014 and 0x7f080015, so numbers inside a name must not be read as offsets.
   */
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
  /**
   * Dark and light variants get adjacent ids, 0x7f080031 and 0x7f080032. Nothing in this class
   * links the two, so code that picks a variant has to name the field it wants.
   */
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
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  /**
   * Gap: the previous field is 0x7f080045 and this one is 0x7f080048, so 0x7f080046 and 0x7f080047
   * have no name here. Adding an offset to a neighbouring id can therefore land on a value with no
   * field, so ids must never be computed.
   */
  public static final int abc_switch_thumb_material = 0x7f080048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  public static final int abc_tab_indicator_material = 0x7f08004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  public static final int abc_text_cursor_material = 0x7f08004c;
  /**
   * Another gap: the step from 0x7f08004c to 0x7f080050 skips three values, 0x4d through 0x4f.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  public static final int abc_textfield_search_material = 0x7f080054;
  public static final int abc_vector_test = 0x7f080055;
  /**
   * Names are in alphabetical order and values rise with them, so the abc_ block ends before any
   * name beginning with ac. The id jumps from 0x7f080055 to 0x7f080058 here.
   */
  public static final int action_button_bg = 0x7f080058;
  public static final int action_gray_button = 0x7f080059;
  /**
   * 0x7f080059 to 0x7f08005d skips 0x5a through 0x5c. The next field then jumps to 0x7f080064,
   * leaving six more values unnamed.
   */
  public static final int ad_button_style = 0x7f08005d;
  public static final int ad_prompt = 0x7f080064;
  public static final int app_splash_bg = 0x7f080067;
  public static final int app_splash_drawable = 0x7f080068;
  public static final int avd_hide_password = 0x7f080069;
  public static final int avd_show_password = 0x7f08006a;
  public static final int background_dialog_save_local_tip = 0x7f08006d;
  public static final int background_try_button = 0x7f080075;
  public static final int baseline_remove_red_eye_black_18dp = 0x7f080076;
  public static final int bg_btn_blue = 0x7f080077;
  public static final int big_file_convert = 0x7f080078;
  public static final int bottom_navigation_red_seletor = 0x7f08007e;
  public static final int bottom_navigation_selector = 0x7f08007f;
  /**
   * The btn_checkbox_ and btn_radio_ groups each hold two state ids and two transition ids.
   * 0x7f080085 falls between the groups and has no field here.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080081;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080082;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080083;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080084;
  public static final int btn_radio_off_mtrl = 0x7f080086;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080087;
  public static final int btn_radio_on_mtrl = 0x7f080088;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080089;
  public static final int business_font_discount_bg = 0x7f08008a;
  public static final int business_font_price_bg = 0x7f08008b;
  public static final int button_brown = 0x7f08008c;
  public static final int button_brown_disabled = 0x7f08008d;
  public static final int button_focus = 0x7f08008f;
  public static final int button_grey = 0x7f080090;
  public static final int button_switch_selected = 0x7f080091;
  public static final int button_title = 0x7f080092;
  public static final int button_unfocus = 0x7f080093;
  public static final int buy_resume = 0x7f080094;
  public static final int camera = 0x7f080095;
  public static final int camera_dialog_background_drawable = 0x7f080096;
  public static final int change_picture_iocn = 0x7f080097;
  public static final int check_update = 0x7f080098;
  /**
   * The field named checked sits at 0x7f08009a, while unchecked comes much later at 0x7f0804b3.
   * Placement follows the spelling of the name, not any pairing of meaning.
   */
  public static final int checked = 0x7f08009a;
  public static final int checkmark_selected = 0x7f08009b;
  public static final int clear_text = 0x7f08009d;
  public static final int cloud_pdf_file_icon = 0x7f08009f;
  /**
   * The next line jumps from 0x7f0800a3 to 0x7f0800c8, a step of 0x25, so thirty-six values in
   * between have no field in this class.
   */
  public static final int cloud_upload_button_un_focus = 0x7f0800a3;
  /**
   * Twenty-three consecutive ids, 0x7f0800c8 through 0x7f0800de, share one name prefix and form
   * the only hole-free run of that length in the file's early part.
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
  public static final int combined_shape = 0x7f0800df;
  public static final int common_full_open_on_phone = 0x7f0800e1;
  /**
   * Eighteen contiguous ids, 0x7f0800e2 through 0x7f0800f3, differ only by icon or text, dark,
   * light or disabled, and focused or normal suffixes. Each combination is its own field, with no
   * arithmetic between them.
   */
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
  /**
   * 0x7f0800f3 to 0x7f0800f8 leaves four values unnamed. custom_checkbox then follows at
   * 0x7f0800fe.
   */
  public static final int convert_icon_record = 0x7f0800f8;
  public static final int custom_checkbox = 0x7f0800fe;
  /**
   * Blank final that takes 0x7f0800ff in the static block, which keeps the rising order between
   * custom_checkbox at 0x7f0800fe and design_fab_background at 0x7f080101. It cannot serve as a
   * switch case label or an annotation element value, because both need a constant expression.
   */
  public static final int default_header;
  /**
   * 0x7f080100 has no field here, and the sequence resumes at 0x7f080101.
   */
  public static final int design_fab_background = 0x7f080101;
  public static final int design_ic_visibility = 0x7f080102;
  public static final int design_ic_visibility_off = 0x7f080103;
  public static final int design_password_eye = 0x7f080104;
  public static final int design_snackbar_background = 0x7f080105;
  /**
   * The design_ block ends at 0x7f080105 and dialog_style_one starts at 0x7f08010a, leaving four
   * unused values.
   */
  public static final int dialog_style_one = 0x7f08010a;
  public static final int dialog_style_two = 0x7f08010b;
  public static final int dilog_close = 0x7f08010c;
  public static final int documents_icon_pdf = 0x7f08010f;
  public static final int down_arrow_hide = 0x7f080112;
  public static final int drawable_red_rect_checkbox = 0x7f080113;
  public static final int drop_shadow = 0x7f080115;
  public static final int dropbox = 0x7f080116;
  public static final int edit_focus_bg = 0x7f08011b;
  public static final int edit_unfocus_bg = 0x7f08011d;
  public static final int editor_add_img = 0x7f08011e;
  /**
   * The editor_ fields run from 0x7f08011e to 0x7f08014d with holes. Examples are 0x7f080122
   * before editor_home_pay, and 0x7f08012f through 0x7f080131 before editor_pay_back.
   */
  public static final int editor_annual_price_blue_drawable = 0x7f08011f;
  public static final int editor_annual_price_select = 0x7f080120;
  public static final int editor_fill_form = 0x7f080121;
  public static final int editor_home_pay = 0x7f080123;
  public static final int editor_icon_vip_l = 0x7f080125;
  public static final int editor_icon_vip_s = 0x7f080126;
  public static final int editor_long_img = 0x7f080128;
  public static final int editor_month_price_blue_drawable = 0x7f080129;
  public static final int editor_month_price_select = 0x7f08012a;
  public static final int editor_moreprivileges = 0x7f08012b;
  public static final int editor_no_ads = 0x7f08012c;
  public static final int editor_original_tv_drawable = 0x7f08012d;
  public static final int editor_page_management = 0x7f08012e;
  public static final int editor_pay_back = 0x7f080132;
  public static final int editor_pay_home_member = 0x7f080135;
  public static final int editor_pay_price_drawable = 0x7f080136;
  public static final int editor_pay_price_frame_drawable = 0x7f080137;
  public static final int editor_pay_price_frame_gray_drawable = 0x7f080138;
  /**
   * Left, right and plain price-frame ids each come as a _drawable and _select pair with adjacent
   * values. The pairing exists only in the names, so each id must be looked up through its own
   * field.
   */
  public static final int editor_pay_price_frame_left_drawable = 0x7f080139;
  public static final int editor_pay_price_frame_left_select = 0x7f08013a;
  public static final int editor_pay_price_frame_right_drawable = 0x7f08013b;
  public static final int editor_pay_price_frame_right_select = 0x7f08013c;
  public static final int editor_pay_price_frame_select = 0x7f08013d;
  public static final int editor_pay_splash_background = 0x7f08013f;
  public static final int editor_pay_subscription_default_line_color_select = 0x7f080140;
  public static final int editor_pay_vip_img = 0x7f080142;
  public static final int editor_pdf_conversion = 0x7f080143;
  public static final int editor_pdf_extract = 0x7f080144;
  public static final int editor_pdf_new_extract = 0x7f080145;
  public static final int editor_pdf_signature = 0x7f080146;
  public static final int editor_quarterly_price_blue_drawable = 0x7f080147;
  public static final int editor_quarterly_price_select = 0x7f080148;
  public static final int editor_scan = 0x7f080149;
  public static final int editor_scansignature = 0x7f08014a;
  public static final int editor_sub_img_bottom = 0x7f08014b;
  public static final int editor_sub_img_top = 0x7f08014c;
  public static final int editor_sub_list_drawable = 0x7f08014d;
  /**
   * From 0x7f08014d to 0x7f080160 the lower half jumps by 0x13, leaving eighteen values without a
   * field.
   */
  public static final int face_to_face_send = 0x7f080160;
  public static final int fast_convert = 0x7f080161;
  public static final int feed_back_button_item = 0x7f080163;
  public static final int file_compresstor = 0x7f08016a;
  public static final int fill_sign_canvas_drawable = 0x7f08016e;
  /**
   * Blank final assigned 0x7f08016f in the static block, between fill_sign_canvas_drawable at
   * 0x7f08016e and fill_sign_subscription_descript at 0x7f080170. Another class that reads it
   * loads the value at run time instead of copying the number into its own bytecode. So a change
   * to the assignment below takes effect without recompiling those readers, unlike the inline
   * constants around it.
   */
  public static final int fill_sign_subscription_bg;
  public static final int fill_sign_subscription_descript = 0x7f080170;
  /**
   * Also set in the static block, to 0x7f080171. Its neighbours on both sides are inline
   * constants, so it differs from them only in how callers bind to it, not in where its value
   * falls.
   */
  public static final int fill_sign_subscription_gray_bg;
  public static final int fill_subcsript_full_sign = 0x7f080172;
  public static final int fill_subscript_font = 0x7f080173;
  public static final int fill_subscript_icon = 0x7f080174;
  public static final int fill_subscript_insert_pic = 0x7f080175;
  public static final int fill_subscript_mine = 0x7f080176;
  public static final int fill_subscript_more = 0x7f080177;
  public static final int fill_subscript_sacn_sign = 0x7f080178;
  public static final int free_convert = 0x7f08017b;
  public static final int free_trail = 0x7f08017c;
  public static final int free_trail_day_icon = 0x7f08017d;
  public static final int func_guide_convert_excel = 0x7f08017e;
  public static final int func_guide_convert_ppt = 0x7f08017f;
  public static final int func_guide_convert_word = 0x7f080180;
  public static final int gdpr_setting_close = 0x7f08018b;
  public static final int gdpr_setting_open = 0x7f08018c;
  public static final int google = 0x7f08018d;
  public static final int google_drive = 0x7f08018e;
  /**
   * Blank final assigned 0x7f080194 below. The previous field is 0x7f08018e, so 0x7f08018f through
   * 0x7f080193 have no name here.
   */
  public static final int google_pay;
  public static final int googleg_disabled_color_18 = 0x7f080195;
  public static final int googleg_standard_color_18 = 0x7f080196;
  public static final int guide_dialog_annotate_place_holder_img = 0x7f08019b;
  public static final int guide_dialog_edit_place_holder_img = 0x7f08019c;
  public static final int guide_dialog_fill_place_holder_img = 0x7f08019d;
  public static final int guide_dialog_sign_place_holder_img = 0x7f08019e;
  public static final int home_red_point = 0x7f0801a2;
  public static final int ic_checkbox_selected = 0x7f0801a7;
  public static final int ic_checkbox_unselected = 0x7f0801a8;
  public static final int ic_clock_black_24dp = 0x7f0801a9;
  public static final int ic_editor_vip = 0x7f0801aa;
  public static final int ic_hide_passcode = 0x7f0801ae;
  public static final int ic_keyboard_black_24dp = 0x7f0801af;
  public static final int ic_mtrl_checked_circle = 0x7f0801b2;
  public static final int ic_mtrl_chip_checked_black = 0x7f0801b3;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0801b4;
  public static final int ic_mtrl_chip_close_circle = 0x7f0801b5;
  public static final int ic_notification = 0x7f0801b6;
  public static final int ic_show_passcode = 0x7f0801bd;
  public static final int image_to_pdf = 0x7f0801c1;
  public static final int layer_list_progress_drawable = 0x7f0801cc;
  public static final int layout_progress_bg = 0x7f0801cd;
  public static final int layout_shadow = 0x7f0801ce;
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
  public static final int me_icon_base = 0x7f0801e3;
  public static final int me_icon_camera_black = 0x7f0801e4;
  public static final int me_icon_senior = 0x7f0801e8;
  public static final int member_title_image = 0x7f0801f0;
  public static final int messenger_bubble_large_blue = 0x7f0801f3;
  public static final int messenger_bubble_large_white = 0x7f0801f4;
  public static final int messenger_bubble_small_blue = 0x7f0801f5;
  public static final int messenger_bubble_small_white = 0x7f0801f6;
  public static final int messenger_button_blue_bg_round = 0x7f0801f7;
  public static final int messenger_button_blue_bg_selector = 0x7f0801f8;
  public static final int messenger_button_send_round_shadow = 0x7f0801f9;
  public static final int messenger_button_white_bg_round = 0x7f0801fa;
  public static final int messenger_button_white_bg_selector = 0x7f0801fb;
  public static final int mine_order = 0x7f080200;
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
   * Blank final set to 0x7f08021a below. Reading it triggers initialization of this class if that
   * has not yet run. Reading an inline constant such as navigation_empty_icon does not, because
   * its value is already copied into the reading class.
   */
  public static final int no_order_list;
  public static final int not_vip_wps_premium = 0x7f08021c;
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
  public static final int optimize_dialog = 0x7f080234;
  public static final int optimize_free_pay = 0x7f080235;
  public static final int pay_dialog_close = 0x7f080239;
  public static final int pay_dialog_icon = 0x7f08023a;
  public static final int pay_editor_title_icon = 0x7f08023b;
  /**
   * Blank final assigned 0x7f08023c below; pay_success a few lines down gets 0x7f080242. Neither
   * can be a case label, so code that branches on these ids must compare them with if-else rather
   * than a switch.
   */
  public static final int pay_fail;
  public static final int pay_method_push = 0x7f08023d;
  public static final int pay_off_icon = 0x7f08023e;
  public static final int pay_report_msg_radio_background = 0x7f08023f;
  public static final int pay_selected = 0x7f080240;
  public static final int pay_selected_drawable = 0x7f080241;
  public static final int pay_success;
  public static final int pay_un_selected = 0x7f080243;
  /**
   * Blank final that takes 0x7f080244 in the static block. That places it directly after
   * pay_un_selected at 0x7f080243 and before the three paytm_assist fields starting at 0x7f080245.
   */
  public static final int paytm;
  public static final int paytm_assist = 0x7f080245;
  public static final int paytm_assist_icon = 0x7f080246;
  public static final int paytm_assist_logo = 0x7f080247;
  public static final int payview_stroke_gray_shape = 0x7f080248;
  /**
   * Large gap: payview_stroke_gray_shape is 0x7f080248 and this field is 0x7f080271. That is a
   * step of 0x29, so forty values lie unnamed in between.
   */
  public static final int pdf_bottom_sheet_radius_bg = 0x7f080271;
  public static final int pdf_comment_dialog_button_background = 0x7f080276;
  public static final int pdf_convert = 0x7f080277;
  public static final int pdf_convert_home = 0x7f080278;
  public static final int pdf_convert_new = 0x7f080279;
  public static final int pdf_converter_to_image = 0x7f080290;
  public static final int pdf_corner_bg = 0x7f080294;
  public static final int pdf_dialog_button_background = 0x7f080298;
  public static final int pdf_drop_down_icon = 0x7f0802a0;
  public static final int pdf_edit_doc = 0x7f0802a2;
  public static final int pdf_editor = 0x7f0802b3;
  public static final int pdf_editor_home = 0x7f0802b4;
  public static final int pdf_editor_new = 0x7f0802bf;
  public static final int pdf_fill_user_info_edittext_color_cursor = 0x7f0802d6;
  public static final int pdf_free_pay_editor_dialog_button_background = 0x7f0802f2;
  public static final int pdf_gesture_guide_close = 0x7f0802f5;
  public static final int pdf_home_filter_icon = 0x7f0802f9;
  public static final int pdf_pay_editor_splash_button_background = 0x7f08031d;
  public static final int pdf_pay_editor_subscription_button_background = 0x7f08031e;
  /**
   * Blank finals and inline constants interleave here. The static block supplies 0x7f08031f,
   * 0x7f080320, 0x7f080322 and 0x7f080323, while 0x7f080321 is the inline loading background.
   * Which fields are blank does not follow id ranges.
   */
  public static final int pdf_pay_member_banner_annotate_en;
  public static final int pdf_pay_member_banner_export_en;
  public static final int pdf_pay_member_banner_loading_background = 0x7f080321;
  public static final int pdf_pay_member_banner_management_en;
  public static final int pdf_pay_member_banner_sign_en;
  public static final int pdf_pay_member_btn_buy_background_shape = 0x7f080324;
  public static final int pdf_pay_member_btn_close_background_shape = 0x7f080325;
  public static final int pdf_pay_member_buy_btn_light = 0x7f080326;
  public static final int pdf_pay_member_carouse_item_background = 0x7f080327;
  /**
   * Both carousel dot fields are blank finals, 0x7f080328 and 0x7f080329. The style_3 variants
   * further down are inline constants at 0x7f080343 and 0x7f080344, so the two sets differ in how
   * callers bind to them as well as in value.
   */
  public static final int pdf_pay_member_carousel_dot_normal_drawable;
  public static final int pdf_pay_member_carousel_dot_select_drawable;
  /**
   * The icon_ fields alternate between static-block values and inline constants. annotate,
   * convert, noads and sign take 0x7f08032a, 0x7f08032d, 0x7f08032f and 0x7f080330, while
   * arro_wright, close and loading are inline. All of them fit within 0x7f08032a to 0x7f080330.
   */
  public static final int pdf_pay_member_icon_annotate;
  public static final int pdf_pay_member_icon_arro_wright = 0x7f08032b;
  public static final int pdf_pay_member_icon_close = 0x7f08032c;
  public static final int pdf_pay_member_icon_convert;
  public static final int pdf_pay_member_icon_loading = 0x7f08032e;
  public static final int pdf_pay_member_icon_noads;
  public static final int pdf_pay_member_icon_sign;
  /**
   * The check_normal and check_select pair are inline constants at 0x7f080331 and 0x7f080332. They
   * sit just before the blank-final price_item_drawable at 0x7f080333.
   */
  public static final int pdf_pay_member_price_item_check_normal_drawable = 0x7f080331;
  public static final int pdf_pay_member_price_item_check_select_drawable = 0x7f080332;
  public static final int pdf_pay_member_price_item_drawable;
  public static final int pdf_pay_member_price_item_select = 0x7f080334;
  public static final int pdf_pay_member_privacy_background_shape = 0x7f080335;
  /**
   * Four retain_*_background blank finals, 0x7f080336, 0x7f080337, 0x7f080339 and 0x7f08033a,
   * surround the inline retain_dialog_background at 0x7f080338. retain_try_background follows as
   * an inline constant at 0x7f08033b.
   */
  public static final int pdf_pay_member_retain_annotate_background;
  public static final int pdf_pay_member_retain_convert_background;
  public static final int pdf_pay_member_retain_dialog_background = 0x7f080338;
  public static final int pdf_pay_member_retain_no_ads_background;
  public static final int pdf_pay_member_retain_sign_background;
  public static final int pdf_pay_member_retain_try_background = 0x7f08033b;
  public static final int pdf_pay_member_sale_tags = 0x7f08033c;
  /**
   * The three style_3 banner fields take the consecutive values 0x7f08033d to 0x7f08033f from the
   * static block. The inline style_3 billing and button ids follow at once, starting at
   * 0x7f080340.
   */
  public static final int pdf_pay_member_style_3_banner_annotate;
  public static final int pdf_pay_member_style_3_banner_convert;
  public static final int pdf_pay_member_style_3_banner_edit;
  public static final int pdf_pay_member_style_3_billing_bg = 0x7f080340;
  public static final int pdf_pay_member_style_3_btn_buy_background_shape = 0x7f080341;
  public static final int pdf_pay_member_style_3_btn_close_background_shape = 0x7f080342;
  public static final int pdf_pay_member_style_3_carousel_dot_normal_drawable = 0x7f080343;
  public static final int pdf_pay_member_style_3_carousel_dot_select_drawable = 0x7f080344;
  public static final int pdf_pay_member_style_3_price_item_bg = 0x7f080345;
  /**
   * Blank final at 0x7f080346, between the inline style_3 item background at 0x7f080345 and the
   * save-tip background at 0x7f080347.
   */
  public static final int pdf_pay_member_style_3_price_item_drawable;
  public static final int pdf_pay_member_style_3_price_item_save_tip_bg = 0x7f080347;
  public static final int pdf_pay_member_style_3_price_shadow_bg = 0x7f080348;
  /**
   * From 0x7f080348 to 0x7f08036e the lower half jumps by 0x26, leaving thirty-seven values
   * unnamed.
   */
  public static final int pdf_reader_home = 0x7f08036e;
  public static final int pdf_reader_new = 0x7f08036f;
  public static final int pdf_red_dot_drawable = 0x7f080374;
  public static final int pdf_share = 0x7f080383;
  /**
   * The four pdf_to_ ids happen to be consecutive, 0x7f08039e to 0x7f0803a1. The class guarantees
   * no such spacing, so code that lists them must still name each field.
   */
  public static final int pdf_to_excel = 0x7f08039e;
  public static final int pdf_to_image = 0x7f08039f;
  public static final int pdf_to_ppt = 0x7f0803a0;
  public static final int pdf_to_word = 0x7f0803a1;
  public static final int pdf_user_editor_dialog_button_background = 0x7f0803a8;
  public static final int pdf_user_editor_no_color_rectangle = 0x7f0803a9;
  public static final int pdf_user_editor_subscription_touch_rectangle = 0x7f0803aa;
  public static final int pdf_user_editor_touch_rectangle = 0x7f0803ab;
  public static final int pdf_user_member_red_touch_rectangle = 0x7f0803ac;
  public static final int pdf_user_price_write_touch_rectangle = 0x7f0803ad;
  public static final int pdf_wps_cloud_introduction_bg = 0x7f0803af;
  public static final int photo_file = 0x7f0803ba;
  public static final int picture_editing_icon = 0x7f0803bb;
  public static final int portrait_layout_bg = 0x7f0803bc;
  public static final int premium_icon_arrowright_glod = 0x7f0803c3;
  public static final int premium_icon_close = 0x7f0803c4;
  public static final int progress_bar_background = 0x7f0803c5;
  public static final int progress_bar_bling = 0x7f0803c6;
  public static final int progressbar_color = 0x7f0803c8;
  public static final int progressbar_progress = 0x7f0803c9;
  /**
   * The public_ block spans 0x7f0803d8 to 0x7f080433 with holes, for example 0x7f0803dd before
   * public_back and 0x7f0803e0 before public_button_blue_touch_rectangle.
   */
  public static final int public_add_icon = 0x7f0803d8;
  public static final int public_alert_dialog_background = 0x7f0803d9;
  public static final int public_alert_password_icon = 0x7f0803da;
  public static final int public_alert_pd_close = 0x7f0803db;
  public static final int public_alert_pd_open = 0x7f0803dc;
  public static final int public_back = 0x7f0803de;
  public static final int public_blue_touch_rectangle = 0x7f0803df;
  public static final int public_button_blue_touch_rectangle = 0x7f0803e1;
  public static final int public_button_layer_list_bule = 0x7f0803e2;
  public static final int public_button_red_price_touch_rectangle = 0x7f0803e3;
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
  /**
   * The only blank final in the public_ block, assigned 0x7f0803f8 at the end of the static block.
   * 0x7f0803f9 after it has no field, and public_dialog_gray_touch_rectangle resumes at
   * 0x7f0803fa.
   */
  public static final int public_dialog_btn_vip;
  public static final int public_dialog_gray_touch_rectangle = 0x7f0803fa;
  public static final int public_dialog_msg_close = 0x7f0803fb;
  public static final int public_dialog_shape_touch_rectangle = 0x7f0803fc;
  public static final int public_editor_price_un_drawable = 0x7f0803fd;
  public static final int public_editor_toolbar_search = 0x7f0803fe;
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
  public static final int radio_selector = 0x7f080436;
  public static final int radio_unselector = 0x7f080437;
  public static final int rating_stars = 0x7f080438;
  /**
   * Five reader_share_dialog_ backgrounds and four reader_theme_ touch ids run without a hole from
   * 0x7f080439 to 0x7f080441.
   */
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
   * red_round_button_bg at 0x7f080443 is followed by scan_close at 0x7f080451, leaving thirteen
   * values unnamed.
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
  /**
   * single_selected_drawable at 0x7f08048e is followed by this field at 0x7f080493, so four values
   * in between have no field.
   */
  public static final int splash_skip_count_down_bg = 0x7f080493;
  public static final int subscribe_wps_drawable_bg = 0x7f080494;
  /**
   * subscribe_wps_drawable_bg at 0x7f080494 is followed by 0x7f08049c here, skipping seven values.
   */
  public static final int test_custom_background = 0x7f08049c;
  public static final int text_editor_icon = 0x7f08049f;
  public static final int text_layout_icon = 0x7f0804a0;
  public static final int text_style_icon = 0x7f0804a1;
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
  public static final int unchecked = 0x7f0804b3;
  public static final int up_arrow_show = 0x7f0804b4;
  /**
   * Eleven user_ fields take consecutive ids from 0x7f0804b5 to 0x7f0804bf.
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
  public static final int view_frame_normal_bg = 0x7f0804c0;
  public static final int vip_dialog = 0x7f0804c1;
  public static final int vip_wps_premium = 0x7f0804c2;
  public static final int wheel = 0x7f0804c3;
  public static final int wps_cloud_introduce_button_sign_background = 0x7f0804c4;
  public static final int wps_cloud_introduction_icon = 0x7f0804c5;
  /**
   * Highest id declared in the class. Because values rise with the alphabetical order of the
   * names, the last name also holds the largest value.
   */
  public static final int wps_cloud_uplod_logo = 0x7f0804c6;

  // Assigned here rather than inline so these ids are not compile-time constants.
  static {
    // The twenty-eight assignments appear in the same order as the blank-final declarations above.
    // The compiler requires each blank final to be assigned exactly once, so dropping a line or
    // adding a second assignment to the same field is a compile error.
    default_header = 0x7f0800ff;
    fill_sign_subscription_bg = 0x7f08016f;
    fill_sign_subscription_gray_bg = 0x7f080171;
    google_pay = 0x7f080194;
    no_order_list = 0x7f08021a;
    pay_fail = 0x7f08023c;
    pay_success = 0x7f080242;
    paytm = 0x7f080244;
    // The banner values skip 0x7f080321, which belongs to the inline
    // pdf_pay_member_banner_loading_background.
    pdf_pay_member_banner_annotate_en = 0x7f08031f;
    pdf_pay_member_banner_export_en = 0x7f080320;
    pdf_pay_member_banner_management_en = 0x7f080322;
    pdf_pay_member_banner_sign_en = 0x7f080323;
    pdf_pay_member_carousel_dot_normal_drawable = 0x7f080328;
    pdf_pay_member_carousel_dot_select_drawable = 0x7f080329;
    // These icon values leave 0x7f08032b, 0x7f08032c and 0x7f08032e to the inline icon constants
    // declared above, so the two sets of icon fields never collide.
    pdf_pay_member_icon_annotate = 0x7f08032a;
    pdf_pay_member_icon_convert = 0x7f08032d;
    pdf_pay_member_icon_noads = 0x7f08032f;
    pdf_pay_member_icon_sign = 0x7f080330;
    pdf_pay_member_price_item_drawable = 0x7f080333;
    // 0x7f080338 is skipped between the convert and no_ads values because the inline
    // retain_dialog_background already holds it.
    pdf_pay_member_retain_annotate_background = 0x7f080336;
    pdf_pay_member_retain_convert_background = 0x7f080337;
    pdf_pay_member_retain_no_ads_background = 0x7f080339;
    pdf_pay_member_retain_sign_background = 0x7f08033a;
    pdf_pay_member_style_3_banner_annotate = 0x7f08033d;
    pdf_pay_member_style_3_banner_convert = 0x7f08033e;
    pdf_pay_member_style_3_banner_edit = 0x7f08033f;
    pdf_pay_member_style_3_price_item_drawable = 0x7f080346;
    // Last assignment. Once this block completes, every field in the class holds its final value
    // and nothing writes to them again.
    public_dialog_btn_vip = 0x7f0803f8;
  }

  /**
   * Private and empty. With no other constructor, nothing outside this class can create an
   * instance, and nothing inside creates one either.
   */
  private R$drawable() {
  }
}
