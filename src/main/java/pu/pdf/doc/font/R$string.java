/*
 * Holds 1501 named int constants whose values run from 2131820544 up to 2131822399, inside a final
 * class that nobody outside it can instantiate, so callers only ever read them statically. Each
 * field is a compile-time constant, so javac copies its number into every class that uses it, and
 * such a caller keeps the old number until it is recompiled itself. The names run in
 * character-code order and the values climb with them. The numbers are not dense, though: 1501
 * constants are spread over 1856 possible values, so no caller may work out one identifier by
 * adding an offset to another. There are no methods and no mutable state, so the class imposes no
 * call order.
 */
package pu.pdf.doc.font;

/**
 * Being final with a private constructor, the type serves only as a namespace for its static
 * fields. Because every field is static final int with a literal value, each one is a constant
 * expression, so it can be used as a switch case label or in other constant expressions. The
 * fields store only the numeric handle and no text, so anything that needs the text must get it
 * through that int.
 */
public final class R$string {
  /**
   * This is the lowest value in the class. From here the values rise by exactly one per constant
   * through account_user_dialog_title at 2131820572, so that stretch of 29 names covers 29
   * consecutive numbers, 2131820544 to 2131820572, with none skipped.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  /**
   * abc_capital_off at 2131820550 comes just before abc_capital_on at 2131820551 because, at the
   * first place the two names differ, 'f' has a lower character code than 'n'. Ordering by name is
   * what sets which of the pair gets the lower number.
   */
  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  public static final int account_user_dialog_button_confirm = 2131820571;

  /**
   * account_user_dialog_title ends the first unbroken run at 2131820572. The next constant,
   * ad_setting_prompt, is 8 higher, which is the first place where adjacent names are not adjacent
   * numbers.
   */
  public static final int account_user_dialog_title = 2131820572;

  /**
   * The value jumps from 2131820572 to 2131820580, a step of 8. ad_setting_prompt also sorts ahead
   * of ads_data_des because '_' (code 95) is lower than 's' (code 115) at the third character.
   */
  public static final int ad_setting_prompt = 2131820580;

  /**
   * The step here is 5, from 2131820580 to 2131820585. A caller that counted on ads_data_des being
   * ad_setting_prompt plus one would get 2131820581, which no constant in this class carries.
   */
  public static final int ads_data_des = 2131820585;

  public static final int ads_data_setting = 2131820586;

  /**
   * ads_data_setting is 2131820586 and ads_settings is 2131820588, so these neighbours are 2
   * apart, not 1.
   */
  public static final int ads_settings = 2131820588;

  public static final int agree = 2131820589;

  /**
   * agree is 2131820589 and this is 2131820591, a gap of 2. From here the values climb one by one
   * through als_open_error_suffix at 2131820756, so 166 constants fill exactly 166 consecutive
   * numbers.
   */
  public static final int als_about_agreement = 2131820591;

  public static final int als_about_check_update = 2131820592;

  public static final int als_about_facebook = 2131820593;

  public static final int als_about_favor = 2131820594;

  public static final int als_about_feedback = 2131820595;

  public static final int als_about_new_version = 2131820596;

  public static final int als_about_open_source = 2131820597;

  public static final int als_about_twitter = 2131820598;

  public static final int als_about_user_license = 2131820599;

  public static final int als_add_bookmark_confirm = 2131820600;

  public static final int als_all_document_folder_label = 2131820601;

  public static final int als_all_document_folder_phone = 2131820602;

  public static final int als_all_document_folder_recent = 2131820603;

  public static final int als_all_pdf_mobile_catalog = 2131820604;

  public static final int als_all_pdf_open_doc = 2131820605;

  public static final int als_all_pdf_scroll = 2131820606;

  public static final int als_annotation_cancelnote = 2131820607;

  public static final int als_annotation_complete = 2131820608;

  /**
   * als_annotation_deleteStrikethrough (2131820609) comes before als_annotation_deletehighlight
   * (2131820610) because the ordering is by character code, and uppercase 'S' (83) is lower than
   * lowercase 'h' (104). The ordering is case-sensitive, not alphabetical.
   */
  public static final int als_annotation_deleteStrikethrough = 2131820609;

  public static final int als_annotation_deletehighlight = 2131820610;

  public static final int als_annotation_deleteink = 2131820611;

  public static final int als_annotation_deleteunderline = 2131820612;

  public static final int als_annotation_entrance = 2131820613;

  public static final int als_annotation_format = 2131820614;

  public static final int als_annotation_highlight = 2131820615;

  public static final int als_annotation_highlightcolor = 2131820616;

  public static final int als_annotation_highlightdetail = 2131820617;

  public static final int als_annotation_ink = 2131820618;

  /**
   * als_annotation_ink_eraser sits between als_annotation_ink (2131820618) and
   * als_annotation_inkcolor (2131820620). A name that is a prefix of another sorts first, and '_'
   * (95) sorts before 'c' (99), which fixes 2131820619 here.
   */
  public static final int als_annotation_ink_eraser = 2131820619;

  public static final int als_annotation_inkcolor = 2131820620;

  public static final int als_annotation_inkdetail = 2131820621;

  public static final int als_annotation_inkthickness = 2131820622;

  public static final int als_annotation_inserthighlight = 2131820623;

  public static final int als_annotation_insertstrikethrough = 2131820624;

  public static final int als_annotation_insertunderline = 2131820625;

  public static final int als_annotation_list = 2131820626;

  public static final int als_annotation_list_add_reply = 2131820627;

  public static final int als_annotation_list_delete = 2131820628;

  public static final int als_annotation_list_delete_dialog = 2131820629;

  public static final int als_annotation_list_delete_reply = 2131820630;

  public static final int als_annotation_list_edit = 2131820631;

  public static final int als_annotation_list_edit_reply = 2131820632;

  public static final int als_annotation_list_return = 2131820633;

  public static final int als_annotation_note = 2131820634;

  public static final int als_annotation_redo = 2131820635;

  public static final int als_annotation_savenote = 2131820636;

  public static final int als_annotation_selectnote = 2131820637;

  public static final int als_annotation_strikethrough = 2131820638;

  public static final int als_annotation_strikethroughcolor = 2131820639;

  public static final int als_annotation_strikethroughdetail = 2131820640;

  public static final int als_annotation_typewriter = 2131820641;

  public static final int als_annotation_typewriter_edit = 2131820642;

  public static final int als_annotation_typewritercolor = 2131820643;

  public static final int als_annotation_typewriterdelete = 2131820644;

  public static final int als_annotation_typewriterdetail = 2131820645;

  public static final int als_annotation_underline = 2131820646;

  public static final int als_annotation_underlinecolor = 2131820647;

  public static final int als_annotation_underlinedetail = 2131820648;

  public static final int als_annotation_undo = 2131820649;

  public static final int als_app_frame_search = 2131820650;

  public static final int als_app_frame_search_open = 2131820651;

  public static final int als_cloud_drop_box_reading = 2131820652;

  public static final int als_cloud_google_drive_reading = 2131820653;

  public static final int als_cloud_one_drive_reading = 2131820654;

  public static final int als_cloud_wps_reading = 2131820655;

  public static final int als_convert_delete_all_reading_record = 2131820656;

  public static final int als_convert_pic_bottom_card = 2131820657;

  public static final int als_convert_pic_format = 2131820658;

  public static final int als_convert_pic_mode = 2131820659;

  public static final int als_convert_pic_page_num = 2131820660;

  public static final int als_convert_pic_page_selection = 2131820661;

  public static final int als_convert_pic_preview_page_selection_share = 2131820662;

  public static final int als_convert_pic_preview_share = 2131820663;

  public static final int als_convert_pic_read_entrance = 2131820664;

  public static final int als_convert_pic_share_entrance = 2131820665;

  public static final int als_delete_all_doc = 2131820666;

  public static final int als_delete_label = 2131820667;

  public static final int als_delete_phone = 2131820668;

  public static final int als_delete_recent = 2131820669;

  public static final int als_delete_recent_rec = 2131820670;

  public static final int als_directory_external_sdcard = 2131820671;

  public static final int als_doc_info = 2131820672;

  public static final int als_doc_view_add_bookmarks = 2131820673;

  public static final int als_doc_view_back = 2131820674;

  public static final int als_doc_view_bookmarks_skip = 2131820675;

  public static final int als_doc_view_contents = 2131820676;

  public static final int als_doc_view_file_info = 2131820677;

  public static final int als_doc_view_more = 2131820678;

  public static final int als_doc_view_page_number = 2131820679;

  public static final int als_doc_view_print = 2131820680;

  public static final int als_doc_view_reset = 2131820681;

  public static final int als_doc_view_search = 2131820682;

  public static final int als_doc_view_search_last = 2131820683;

  public static final int als_doc_view_search_next = 2131820684;

  public static final int als_doc_view_setup = 2131820685;

  public static final int als_doc_view_share_whats_app = 2131820686;

  public static final int als_doc_view_thumbnail = 2131820687;

  public static final int als_doc_view_thumbnail_skip = 2131820688;

  public static final int als_gesture_bookmark = 2131820689;

  public static final int als_gesture_circle = 2131820690;

  public static final int als_gesture_effect = 2131820691;

  public static final int als_gesture_invalid = 2131820692;

  public static final int als_gesture_line = 2131820693;

  public static final int als_gesture_off = 2131820694;

  public static final int als_gesture_on = 2131820695;

  public static final int als_gesture_time = 2131820696;

  public static final int als_homepage_about = 2131820697;

  public static final int als_homepage_all_pdf = 2131820698;

  /**
   * als_homepage_delete, more, open_doc and the rest of this prefix group take consecutive values
   * purely by where their names fall in the sort. No numeric property groups them beyond that
   * contiguity.
   */
  public static final int als_homepage_delete = 2131820699;

  public static final int als_homepage_more = 2131820700;

  /**
   * als_homepage_more is 2131820700 and this longer name starting with it is 2131820701. The
   * shorter prefix takes the lower value.
   */
  public static final int als_homepage_more_path_recentDoc = 2131820701;

  public static final int als_homepage_open_doc = 2131820702;

  public static final int als_homepage_radar = 2131820703;

  public static final int als_homepage_rename = 2131820704;

  public static final int als_homepage_scroll = 2131820705;

  public static final int als_homepage_search = 2131820706;

  public static final int als_homepage_share = 2131820707;

  public static final int als_img_preview_action_cancel = 2131820708;

  public static final int als_img_preview_action_entrance = 2131820709;

  public static final int als_img_preview_action_preview = 2131820710;

  public static final int als_img_preview_action_save = 2131820711;

  public static final int als_img_preview_action_share = 2131820712;

  public static final int als_img_preview_dialog_cancel = 2131820713;

  public static final int als_img_preview_dialog_save = 2131820714;

  public static final int als_img_preview_dialog_share = 2131820715;

  public static final int als_label_add_label_label = 2131820716;

  public static final int als_label_add_label_name = 2131820717;

  public static final int als_label_add_label_phone = 2131820718;

  public static final int als_label_add_label_recent = 2131820719;

  public static final int als_label_delete_label = 2131820720;

  public static final int als_label_enable_switch = 2131820721;

  public static final int als_label_filter = 2131820722;

  public static final int als_label_filter_cancel = 2131820723;

  public static final int als_label_filter_complete = 2131820724;

  public static final int als_label_filter_recent = 2131820725;

  public static final int als_label_label_ave_num = 2131820726;

  public static final int als_label_label_delete = 2131820727;

  public static final int als_label_label_document = 2131820728;

  public static final int als_label_label_edit = 2131820729;

  public static final int als_label_label_management = 2131820730;

  public static final int als_label_label_rename = 2131820731;

  public static final int als_label_new_label = 2131820732;

  public static final int als_label_new_label_label = 2131820733;

  public static final int als_label_new_label_name = 2131820734;

  public static final int als_label_new_label_phone = 2131820735;

  public static final int als_label_new_label_recent = 2131820736;

  public static final int als_label_rename_label = 2131820737;

  public static final int als_label_select_document = 2131820738;

  public static final int als_label_select_label = 2131820739;

  public static final int als_long_press_label = 2131820740;

  public static final int als_long_press_phone_phone = 2131820741;

  public static final int als_long_press_recent = 2131820742;

  public static final int als_long_press_recent_rec = 2131820743;

  public static final int als_long_press_sd = 2131820744;

  public static final int als_long_share_all_doc = 2131820745;

  public static final int als_long_share_label = 2131820746;

  public static final int als_long_share_more = 2131820747;

  public static final int als_long_share_phone = 2131820748;

  public static final int als_long_share_reader_share = 2131820749;

  public static final int als_long_share_recent = 2131820750;

  public static final int als_long_share_recent_rec = 2131820751;

  public static final int als_open_error_error = 2131820752;

  public static final int als_open_error_file_format_error = 2131820753;

  public static final int als_open_error_need_certificate = 2131820754;

  public static final int als_open_error_security_handler = 2131820755;

  /**
   * als_open_error_suffix at 2131820756 closes the unbroken run of 166 that began at
   * als_about_agreement. The next constant is 6 higher.
   */
  public static final int als_open_error_suffix = 2131820756;

  /**
   * The value jumps from 2131820756 to 2131820762, a step of 6. From here the run is unbroken
   * through als_wps_pdf_user_login_success at 2131820923, which is 162 consecutive values for 162
   * constants.
   */
  public static final int als_page_number_confirm = 2131820762;

  public static final int als_public_choose_compress_high = 2131820763;

  public static final int als_public_choose_compress_low = 2131820764;

  public static final int als_public_choose_compress_normal = 2131820765;

  public static final int als_public_compress_open = 2131820766;

  public static final int als_public_compress_share = 2131820767;

  public static final int als_public_fire_base_cancel = 2131820768;

  public static final int als_public_read_compress = 2131820769;

  public static final int als_public_read_compress_two = 2131820770;

  public static final int als_public_share_compress = 2131820771;

  public static final int als_radar_more_folder = 2131820772;

  public static final int als_radar_open_doc = 2131820773;

  public static final int als_radar_scroll = 2131820774;

  public static final int als_radar_whats_app = 2131820775;

  public static final int als_radar_window_click_times = 2131820776;

  public static final int als_radar_window_show_times = 2131820777;

  public static final int als_reader_add_bookmark = 2131820778;

  public static final int als_reader_all_doc = 2131820779;

  public static final int als_reader_bookmark_jump = 2131820780;

  public static final int als_reader_bookmark_list = 2131820781;

  public static final int als_reader_enter = 2131820782;

  public static final int als_reader_label = 2131820783;

  public static final int als_reader_outline_jump = 2131820784;

  public static final int als_reader_outline_list = 2131820785;

  public static final int als_reader_phone = 2131820786;

  public static final int als_reader_recent = 2131820787;

  public static final int als_reader_recent_rec = 2131820788;

  public static final int als_reader_settings_auto_rotate = 2131820789;

  public static final int als_reader_settings_background_black = 2131820790;

  public static final int als_reader_settings_background_green = 2131820791;

  public static final int als_reader_settings_background_grey = 2131820792;

  public static final int als_reader_settings_background_white_default = 2131820793;

  public static final int als_reader_settings_background_yellow = 2131820794;

  public static final int als_reader_settings_enter = 2131820795;

  public static final int als_reader_settings_light = 2131820796;

  public static final int als_reader_settings_lock_horizontal = 2131820797;

  public static final int als_reading_long_image = 2131820798;

  public static final int als_reading_mode = 2131820799;

  public static final int als_reading_mode_continuous = 2131820800;

  public static final int als_reading_mode_reflow = 2131820801;

  public static final int als_reading_mode_single = 2131820802;

  public static final int als_reading_path_other_app = 2131820803;

  public static final int als_reading_pop_set = 2131820804;

  public static final int als_reading_search_commit = 2131820805;

  public static final int als_reading_search_path = 2131820806;

  public static final int als_reading_share = 2131820807;

  public static final int als_reading_skip_to = 2131820808;

  public static final int als_recent_clear = 2131820809;

  public static final int als_recent_doc_clear = 2131820810;

  public static final int als_recent_doc_rename = 2131820811;

  public static final int als_recent_rec_path = 2131820812;

  public static final int als_recommend_entrance = 2131820813;

  public static final int als_reflow_bigwordsize = 2131820814;

  public static final int als_reflow_smallwordsize = 2131820815;

  public static final int als_reflow_space = 2131820816;

  public static final int als_reflow_space_big = 2131820817;

  public static final int als_reflow_space_middle = 2131820818;

  public static final int als_reflow_space_small = 2131820819;

  public static final int als_rename_all_doc = 2131820820;

  public static final int als_rename_confirm = 2131820821;

  public static final int als_rename_label = 2131820822;

  public static final int als_rename_phone = 2131820823;

  public static final int als_rename_recent = 2131820824;

  public static final int als_rename_recent_rec = 2131820825;

  /**
   * als_reset_normalMode_time (2131820826) precedes als_reset_resetMode_time (2131820827) because
   * 'n' is lower than 'r'. The uppercase M inside each name has no effect on the order here, since
   * the names already differ at the first letter after the prefix.
   */
  public static final int als_reset_normalMode_time = 2131820826;

  public static final int als_reset_resetMode_time = 2131820827;

  public static final int als_save_as = 2131820828;

  public static final int als_save_as_cloud = 2131820829;

  public static final int als_save_as_default = 2131820830;

  public static final int als_save_as_merge_mode = 2131820831;

  public static final int als_save_as_mobile = 2131820832;

  public static final int als_save_as_noraml_mode = 2131820833;

  public static final int als_save_as_sd = 2131820834;

  public static final int als_search_back = 2131820835;

  public static final int als_search_opendoc = 2131820836;

  public static final int als_settings_clear = 2131820837;

  public static final int als_settings_gesture_enable = 2131820838;

  public static final int als_settings_label_off = 2131820839;

  public static final int als_settings_label_on = 2131820840;

  public static final int als_settings_path_recentDoc = 2131820841;

  public static final int als_settings_path_settings = 2131820842;

  public static final int als_settings_path_userCenter = 2131820843;

  public static final int als_setup_autorotate = 2131820844;

  public static final int als_setup_big_space = 2131820845;

  public static final int als_setup_big_word_size = 2131820846;

  public static final int als_setup_continuous = 2131820847;

  public static final int als_setup_dark = 2131820848;

  public static final int als_setup_green = 2131820849;

  public static final int als_setup_grey = 2131820850;

  public static final int als_setup_horizon = 2131820851;

  public static final int als_setup_light = 2131820852;

  public static final int als_setup_middle_space = 2131820853;

  public static final int als_setup_single = 2131820854;

  public static final int als_setup_small_space = 2131820855;

  public static final int als_setup_small_word_size = 2131820856;

  public static final int als_setup_white = 2131820857;

  public static final int als_setup_yellow = 2131820858;

  public static final int als_text_share_back = 2131820859;

  public static final int als_text_share_background_2 = 2131820860;

  public static final int als_text_share_background_3 = 2131820861;

  public static final int als_text_share_background_4 = 2131820862;

  public static final int als_text_share_background_default = 2131820863;

  public static final int als_text_share_change = 2131820864;

  public static final int als_text_share_enter = 2131820865;

  public static final int als_text_share_share = 2131820866;

  /**
   * als_thumbnail_display_status_threeLine is 2131820867 and the twoLine variant is 2131820868.
   * 'h' (104) sorts below 'w' (119) at the second letter of the last part.
   */
  public static final int als_thumbnail_display_status_threeLine = 2131820867;

  public static final int als_thumbnail_display_status_twoLine = 2131820868;

  public static final int als_thumbnail_entrance_path_reading = 2131820869;

  public static final int als_thumbnail_landscape_time = 2131820870;

  /**
   * als_thumbnail_pageTurn_times (2131820871) comes before als_thumbnail_page_turn (2131820872)
   * because uppercase 'T' (84) is lower than '_' (95). Anyone reading the order as alphabetical
   * would expect the opposite.
   */
  public static final int als_thumbnail_pageTurn_times = 2131820871;

  public static final int als_thumbnail_page_turn = 2131820872;

  public static final int als_thumbnail_portrait_time = 2131820873;

  public static final int als_thumbnail_screen_status_landscape = 2131820874;

  public static final int als_thumbnail_screen_status_portrait = 2131820875;

  public static final int als_thumbnail_switch_bt_times = 2131820876;

  public static final int als_thumbnail_three_line = 2131820877;

  public static final int als_thumbnail_two_line = 2131820878;

  public static final int als_transmission_finish_num_format = 2131820879;

  public static final int als_transmission_receive_openfile = 2131820880;

  public static final int als_transmission_receive_receive = 2131820881;

  public static final int als_transmission_receive_sendfile = 2131820882;

  public static final int als_transmission_send_continue = 2131820883;

  public static final int als_transmission_send_filesend = 2131820884;

  public static final int als_transmission_send_forward = 2131820885;

  public static final int als_transmission_send_resend = 2131820886;

  public static final int als_wps_cloud_drop_box = 2131820887;

  public static final int als_wps_cloud_folder_drop_box = 2131820888;

  public static final int als_wps_cloud_folder_google_drive = 2131820889;

  public static final int als_wps_cloud_folder_one_drive = 2131820890;

  public static final int als_wps_cloud_folder_wps_cloud = 2131820891;

  public static final int als_wps_cloud_google_drive = 2131820892;

  public static final int als_wps_cloud_link_key = 2131820893;

  public static final int als_wps_cloud_no_net = 2131820894;

  public static final int als_wps_cloud_one_drive = 2131820895;

  public static final int als_wps_cloud_reading = 2131820896;

  public static final int als_wps_cloud_unlink_key = 2131820897;

  public static final int als_wps_cloud_upload_error_key = 2131820898;

  public static final int als_wps_cloud_upload_manual_key = 2131820899;

  public static final int als_wps_cloud_upload_time_key = 2131820900;

  public static final int als_wps_cloud_view_key = 2131820901;

  public static final int als_wps_cloud_wps_cloud = 2131820902;

  public static final int als_wps_pdf_user_center_feedback_path_about = 2131820903;

  public static final int als_wps_pdf_user_center_feedback_send = 2131820904;

  public static final int als_wps_pdf_user_login_center = 2131820905;

  public static final int als_wps_pdf_user_login_entrance = 2131820906;

  public static final int als_wps_pdf_user_login_forgot_password = 2131820907;

  public static final int als_wps_pdf_user_login_login_network_error = 2131820908;

  public static final int als_wps_pdf_user_login_login_ok = 2131820909;

  public static final int als_wps_pdf_user_login_login_password_forgot = 2131820910;

  public static final int als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud = 2131820911;

  public static final int als_wps_pdf_user_login_login_path_settings_wps_cloud_intru = 2131820912;

  public static final int als_wps_pdf_user_login_login_path_upload_wps_cloud = 2131820913;

  public static final int als_wps_pdf_user_login_login_register = 2131820914;

  public static final int als_wps_pdf_user_login_logout = 2131820915;

  public static final int als_wps_pdf_user_login_person_info = 2131820916;

  public static final int als_wps_pdf_user_login_profile_login_out = 2131820917;

  public static final int als_wps_pdf_user_login_profile_photo = 2131820918;

  public static final int als_wps_pdf_user_login_profile_photo_camera = 2131820919;

  public static final int als_wps_pdf_user_login_profile_photo_gallery = 2131820920;

  public static final int als_wps_pdf_user_login_signIn = 2131820921;

  public static final int als_wps_pdf_user_login_sign_in_successful = 2131820922;

  /**
   * als_wps_pdf_user_login_success at 2131820923 ends the run of 162 consecutive values. The next
   * constant skips one number.
   */
  public static final int als_wps_pdf_user_login_success = 2131820923;

  /**
   * The step from 2131820923 to 2131820925 is 2, so this constant and the one before it are not
   * adjacent numbers.
   */
  public static final int app_loading = 2131820925;

  public static final int app_name = 2131820926;

  /**
   * appbar_scrolling_view_behavior (2131820927) follows app_name (2131820926): at the fourth
   * character '_' (95) is lower than 'b' (98), so every app_ name sorts ahead of appbar.
   */
  public static final int appbar_scrolling_view_behavior = 2131820927;

  public static final int back_save_content = 2131820928;

  public static final int bottom_ads_prompt = 2131820929;

  /**
   * bottom_sheet_behavior at 2131820930 precedes bottomsheet_action_expand_halfway at 2131820931,
   * again because '_' sorts below the letter 's' at the same position.
   */
  public static final int bottom_sheet_behavior = 2131820930;

  public static final int bottomsheet_action_expand_halfway = 2131820931;

  public static final int broker_processing = 2131820932;

  /**
   * The value leaps from 2131820932 (broker_processing) to 2131820943, a step of 11. Code that
   * walks the range by incrementing from one known ID would land on numbers that name nothing in
   * this class.
   */
  public static final int changes_not_saved_yet = 2131820943;

  public static final int character_counter_content_description = 2131820944;

  public static final int character_counter_overflowed_content_description = 2131820945;

  public static final int character_counter_pattern = 2131820946;

  public static final int chip_text = 2131820947;

  public static final int clear_text_end_icon_content_description = 2131820948;

  /**
   * This constant is 2131820949, while home_setting_cloud_log_out_dialog_text further down is
   * 2131821295. The names share a suffix but the values differ by 346, so the two are separate
   * identifiers and must not be swapped or compared as equal.
   */
  public static final int cloud_setting_cloud_log_out_dialog_text = 2131820949;

  public static final int cloud_setting_cloud_sign_in = 2131820950;

  public static final int cloud_setting_cloud_sign_out = 2131820951;

  public static final int cloud_setting_features_set = 2131820952;

  public static final int cloud_setting_function_introduce = 2131820953;

  public static final int cloud_setting_google_drive_sign_fail = 2131820954;

  public static final int cloud_setting_oauth_cloud_drive = 2131820955;

  public static final int cloud_setting_wps_cloud_auto_update = 2131820956;

  public static final int cloud_setting_wps_cloud_space_none = 2131820957;

  public static final int cloud_setting_wps_cloud_wifi_auto_update = 2131820958;

  /**
   * cloud_upload_cloud_cover_file is 2131820959, and home_upload_cloud_cover_file is 2131821319,
   * 360 higher. Matching suffixes in two groups do not give matching or linked numbers.
   */
  public static final int cloud_upload_cloud_cover_file = 2131820959;

  public static final int cloud_upload_cloud_cover_file_dialog = 2131820960;

  public static final int cloud_upload_document_to_cloud = 2131820961;

  public static final int cloud_upload_file_name_same_content = 2131820962;

  public static final int cloud_wps_cloud_cancel = 2131820963;

  public static final int cloud_wps_cloud_check_update = 2131820964;

  public static final int cloud_wps_cloud_check_update_completed = 2131820965;

  public static final int cloud_wps_cloud_download_cancelled = 2131820966;

  public static final int cloud_wps_cloud_loading = 2131820967;

  public static final int cloud_wps_cloud_share_editor_suffix = 2131820968;

  /**
   * cloud_wps_cloud_update at 2131820969 is followed by a gap of 2 before
   * com_facebook_device_auth_instructions at 2131820971.
   */
  public static final int cloud_wps_cloud_update = 2131820969;

  /**
   * The value here is 2131820971, two above the previous constant. com_ names sort ahead of
   * common_ names because '_' (95) is lower than 'm' (109) at the fourth character.
   */
  public static final int com_facebook_device_auth_instructions = 2131820971;

  public static final int com_facebook_image_download_unknown_error = 2131820972;

  public static final int com_facebook_internet_permission_error_message = 2131820973;

  public static final int com_facebook_internet_permission_error_title = 2131820974;

  public static final int com_facebook_like_button_liked = 2131820975;

  public static final int com_facebook_like_button_not_liked = 2131820976;

  public static final int com_facebook_loading = 2131820977;

  public static final int com_facebook_loginview_cancel_action = 2131820978;

  public static final int com_facebook_loginview_log_in_button = 2131820979;

  public static final int com_facebook_loginview_log_in_button_continue = 2131820980;

  public static final int com_facebook_loginview_log_in_button_long = 2131820981;

  public static final int com_facebook_loginview_log_out_action = 2131820982;

  public static final int com_facebook_loginview_log_out_button = 2131820983;

  public static final int com_facebook_loginview_logged_in_as = 2131820984;

  public static final int com_facebook_loginview_logged_in_using_facebook = 2131820985;

  public static final int com_facebook_send_button_text = 2131820986;

  public static final int com_facebook_share_button_text = 2131820987;

  public static final int com_facebook_smart_device_instructions = 2131820988;

  public static final int com_facebook_smart_device_instructions_or = 2131820989;

  public static final int com_facebook_smart_login_confirmation_cancel = 2131820990;

  public static final int com_facebook_smart_login_confirmation_continue_as = 2131820991;

  public static final int com_facebook_smart_login_confirmation_title = 2131820992;

  /**
   * com_facebook_tooltip_default is 2131820993. The next constant,
   * common_google_play_services_enable_button, is 4 higher at 2131820997.
   */
  public static final int com_facebook_tooltip_default = 2131820993;

  /**
   * The step from 2131820993 to 2131820997 is 4. The common_google_play_services_ group that
   * starts here is contiguous, running from 2131820997 to 2131821011.
   */
  public static final int common_google_play_services_enable_button = 2131820997;

  public static final int common_google_play_services_enable_text = 2131820998;

  public static final int common_google_play_services_enable_title = 2131820999;

  public static final int common_google_play_services_install_button = 2131821000;

  public static final int common_google_play_services_install_text = 2131821001;

  public static final int common_google_play_services_install_title = 2131821002;

  public static final int common_google_play_services_notification_channel_name = 2131821003;

  public static final int common_google_play_services_notification_ticker = 2131821004;

  public static final int common_google_play_services_unknown_issue = 2131821005;

  public static final int common_google_play_services_unsupported_text = 2131821006;

  public static final int common_google_play_services_update_button = 2131821007;

  public static final int common_google_play_services_update_text = 2131821008;

  public static final int common_google_play_services_update_title = 2131821009;

  public static final int common_google_play_services_updating_text = 2131821010;

  public static final int common_google_play_services_wear_update_text = 2131821011;

  public static final int common_open_on_phone = 2131821012;

  public static final int common_signin_button_text = 2131821013;

  public static final int common_signin_button_text_long = 2131821014;

  /**
   * The value is 2131821017, three above common_signin_button_text_long at 2131821014. This field
   * holds only an int handle, so no key text is stored in this class.
   */
  public static final int converter_dropbox_app_key = 2131821017;

  public static final int converter_dropbox_app_secret = 2131821018;

  public static final int converter_one_drive_client_id = 2131821019;

  public static final int converter_server_web_client_id = 2131821020;

  /**
   * converter_ names sort before count_down because 'v' (118) is lower than 'u'... no: at the
   * fourth character 'v' (118) is compared with 'n' (110), and the names already differ at the
   * third character, 'n' against 'u', so converter_ comes first and count_down gets 2131821021.
   */
  public static final int count_down = 2131821021;

  public static final int debug = 2131821022;

  /**
   * debug is 2131821022 and do_not_send_otp is 2131821024, a step of 2. do_not sorts before
   * document because '_' is lower than 'c' at the third character.
   */
  public static final int do_not_send_otp = 2131821024;

  public static final int document_saf_browse = 2131821025;

  /**
   * document_saf_browse2 (2131821026) follows document_saf_browse (2131821025) because the shorter
   * name is a prefix of the longer one and therefore sorts first.
   */
  public static final int document_saf_browse2 = 2131821026;

  /**
   * The step from document_saf_browse2 at 2131821026 to 2131821028 is 2.
   */
  public static final int download_font = 2131821028;

  public static final int download_success = 2131821029;

  /**
   * dropbox_app_key is 2131821030, converter_dropbox_app_key is 2131821017, and
   * editor_dropbox_app_key is 2131821041. These are three distinct values, so a lookup keyed on
   * one never matches the others.
   */
  public static final int dropbox_app_key = 2131821030;

  public static final int dropbox_app_secret = 2131821031;

  public static final int dw_android_aboard_key = 2131821032;

  public static final int easypay_config_endpoint = 2131821033;

  /**
   * easypay_config_endpoint01 (2131821034) and endpoint02 (2131821035) follow
   * easypay_config_endpoint (2131821033). A name that is a prefix of others sorts ahead of them,
   * and the digit suffixes then order as characters.
   */
  public static final int easypay_config_endpoint01 = 2131821034;

  public static final int easypay_config_endpoint02 = 2131821035;

  public static final int easypay_error_endpoint = 2131821036;

  public static final int easypay_hide_password = 2131821037;

  public static final int easypay_logevent_endpoint = 2131821038;

  public static final int easypay_show_password = 2131821039;

  public static final int editor_android_app_key = 2131821040;

  public static final int editor_dropbox_app_key = 2131821041;

  public static final int editor_dropbox_app_secret = 2131821042;

  public static final int editor_one_drive_client_id = 2131821043;

  /**
   * editor_one_drive_client_id is 2131821043 and this one is 2131821045, a step of 2. It also
   * differs from one_drive_client_id (2131821497) and converter_one_drive_client_id (2131821019).
   */
  public static final int editor_pay_mine_sub_text = 2131821045;

  public static final int editor_pay_mine_text = 2131821046;

  /**
   * The value jumps from 2131821046 to 2131821051, a step of 5, between editor_pay_mine_text and
   * editor_pay_splash_go_on.
   */
  public static final int editor_pay_splash_go_on = 2131821051;

  /**
   * The step is 2 from 2131821051. editor_pay_view_pager_buy_failed at 2131821054 is then
   * adjacent, and editor_pay_view_quarter is 2 beyond that.
   */
  public static final int editor_pay_subscribe_text = 2131821053;

  public static final int editor_pay_view_pager_buy_failed = 2131821054;

  public static final int editor_pay_view_quarter = 2131821056;

  /**
   * editor_server_web_client_id is 2131821057. It is a separate value from
   * fillsign_server_web_client_id (2131821134) and reader_server_web_client_id (2131822326).
   */
  public static final int editor_server_web_client_id = 2131821057;

  /**
   * The step from 2131821057 to 2131821062 is 5.
   */
  public static final int error_icon_content_description = 2131821062;

  /**
   * The step from 2131821062 to 2131821071 is 9, one of the wider jumps between neighbours in this
   * class.
   */
  public static final int exposed_dropdown_menu_content_description = 2131821071;

  public static final int fab_transformation_scrim_behavior = 2131821072;

  public static final int fab_transformation_sheet_behavior = 2131821073;

  public static final int facebook = 2131821074;

  public static final int favorite_label_document_favorite_text = 2131821075;

  public static final int favorite_label_document_label_text = 2131821076;

  public static final int favorite_label_document_title_text = 2131821077;

  public static final int favorite_label_empty_file_list = 2131821078;

  public static final int fcm_fallback_notification_channel_label = 2131821079;

  /**
   * feedback_category_0 is 2131821080. Its siblings are sorted as text, not as numbers, so the
   * number in a name does not predict its value by simple addition.
   */
  public static final int feedback_category_0 = 2131821080;

  public static final int feedback_category_1 = 2131821081;

  /**
   * feedback_category_10 is 2131821082, placed between _1 (2131821081) and _2 (2131821083),
   * because the character '1' followed by '0' sorts before '2'. So feedback_category_2 is base +
   * 3, not base + 2, and every suffix from 2 to 9 is likewise shifted by one.
   */
  public static final int feedback_category_10 = 2131821082;

  public static final int feedback_category_2 = 2131821083;

  public static final int feedback_category_3 = 2131821084;

  public static final int feedback_category_4 = 2131821085;

  public static final int feedback_category_5 = 2131821086;

  public static final int feedback_category_6 = 2131821087;

  public static final int feedback_category_7 = 2131821088;

  public static final int feedback_category_8 = 2131821089;

  /**
   * feedback_category_9 closes the group at 2131821090. The group takes 11 consecutive values,
   * 2131821080 to 2131821090, for suffixes 0 to 10, but in text order.
   */
  public static final int feedback_category_9 = 2131821090;

  public static final int feedback_describe_category = 2131821091;

  public static final int feedback_describe_hint = 2131821092;

  public static final int feedback_describe_input_hint = 2131821093;

  public static final int feedback_email = 2131821094;

  public static final int feedback_email_hint = 2131821095;

  public static final int feedback_privacy_policy = 2131821096;

  public static final int feedback_privacy_policy_high_light = 2131821097;

  public static final int feedback_tks = 2131821098;

  public static final int feedback_upload_file_count_limit = 2131821099;

  public static final int feedback_upload_file_limit = 2131821100;

  public static final int feedback_upload_files = 2131821101;

  public static final int fill_business_font = 2131821102;

  public static final int fill_business_font_acquire = 2131821103;

  public static final int fill_business_font_mine = 2131821104;

  public static final int fill_business_font_pay_success = 2131821105;

  public static final int fill_business_font_price_format = 2131821106;

  public static final int fill_privilege_content_full_sign = 2131821107;

  public static final int fill_privilege_content_more = 2131821108;

  public static final int fill_privilege_content_scan_sign = 2131821109;

  public static final int fill_privilege_new_user_tip_content = 2131821110;

  public static final int fill_privilege_new_user_tip_title = 2131821111;

  public static final int fill_privilege_title_full_sign = 2131821112;

  public static final int fill_privilege_title_more = 2131821113;

  public static final int fill_privilege_title_scan_sign = 2131821114;

  /**
   * fill_privilege_title_scan_sign is 2131821114 and this is 2131821116, a step of 2.
   */
  public static final int fill_save_as_local_file_default = 2131821116;

  public static final int fill_scan_des = 2131821117;

  public static final int fill_sign_add_picture = 2131821118;

  public static final int fill_sign_pay_privilege_list = 2131821119;

  public static final int fill_subscript_annual = 2131821120;

  public static final int fill_subscript_annual_price = 2131821121;

  public static final int fill_subscript_cancel_any = 2131821122;

  public static final int fill_subscript_free = 2131821123;

  public static final int fill_subscript_free_day = 2131821124;

  public static final int fill_subscript_low_price = 2131821125;

  public static final int fill_subscript_moment_free = 2131821126;

  public static final int fill_subscript_month = 2131821127;

  public static final int fill_subscript_month_price = 2131821128;

  public static final int fill_subscript_pay_success = 2131821129;

  public static final int fill_subscript_price_discount = 2131821130;

  public static final int fill_subscript_vip = 2131821131;

  public static final int fill_upgrade_member = 2131821132;

  public static final int fill_upgrade_member_expired = 2131821133;

  /**
   * fillsign_server_web_client_id (2131821134) comes after fill_upgrade_member_expired
   * (2131821133). At the fifth character 's' (115) is compared with '_' (95), so every fill_ name
   * sorts ahead of fillsign.
   */
  public static final int fillsign_server_web_client_id = 2131821134;

  /**
   * The step from 2131821134 to 2131821136 is 2.
   */
  public static final int font_download_prompt = 2131821136;

  /**
   * The step from font_download_prompt at 2131821136 to 2131821143 is 7.
   */
  public static final int get_chinese_font = 2131821143;

  public static final int google = 2131821144;

  /**
   * The value jumps from google at 2131821144 to 2131821150, a step of 6. The guide_dialog_ names
   * after it are contiguous, running to 2131821157.
   */
  public static final int guide_dialog_annotate = 2131821150;

  public static final int guide_dialog_confirm = 2131821151;

  public static final int guide_dialog_confirm_free = 2131821152;

  public static final int guide_dialog_convert = 2131821153;

  public static final int guide_dialog_edit = 2131821154;

  public static final int guide_dialog_fillform = 2131821155;

  public static final int guide_dialog_scan = 2131821156;

  public static final int guide_dialog_sign = 2131821157;

  public static final int hello_blank_fragment = 2131821158;

  /**
   * hello_blank_fragment is 2131821158 and this is 2131821160, a step of 2.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 2131821160;

  /**
   * From here the values run unbroken through home_file_radar_from at 2131821233: 73 constants
   * over 73 numbers, 2131821161 to 2131821233.
   */
  public static final int home_about_check_updates = 2131821161;

  public static final int home_about_data_collection = 2131821162;

  public static final int home_about_data_dialog_accept = 2131821163;

  public static final int home_about_data_dialog_affirm_message = 2131821164;

  public static final int home_about_data_dialog_affirm_ok = 2131821165;

  public static final int home_about_data_dialog_affirm_title = 2131821166;

  public static final int home_about_data_dialog_affirm_toast = 2131821167;

  public static final int home_about_data_dialog_eliminate = 2131821168;

  public static final int home_about_data_dialog_message = 2131821169;

  public static final int home_about_data_dialog_private = 2131821170;

  public static final int home_about_facebook_home = 2131821171;

  public static final int home_about_feedback_problem = 2131821172;

  public static final int home_about_high_opinion = 2131821173;

  public static final int home_about_open_source_statement = 2131821174;

  public static final int home_about_twitter_home = 2131821175;

  public static final int home_about_user_license_agreement = 2131821176;

  public static final int home_about_version = 2131821177;

  public static final int home_account_recommend_friends = 2131821178;

  public static final int home_account_recommend_friends_editor = 2131821179;

  public static final int home_account_upload_failed = 2131821180;

  public static final int home_account_user_delete_account_content = 2131821181;

  public static final int home_account_user_delete_account_content_action = 2131821182;

  public static final int home_account_user_delete_account_title = 2131821183;

  public static final int home_account_user_delete_text_content_first = 2131821184;

  public static final int home_account_user_delete_text_content_second = 2131821185;

  public static final int home_account_user_delete_text_title = 2131821186;

  public static final int home_account_user_dialog_button_cancel = 2131821187;

  public static final int home_account_user_dialog_button_confirm = 2131821188;

  public static final int home_account_user_dialog_title = 2131821189;

  public static final int home_account_user_info_about_software = 2131821190;

  public static final int home_account_user_info_center = 2131821191;

  public static final int home_account_user_info_delete_account = 2131821192;

  public static final int home_account_user_info_feedback = 2131821193;

  public static final int home_account_user_info_header_info = 2131821194;

  public static final int home_account_user_info_logout = 2131821195;

  public static final int home_account_user_info_nick_name = 2131821196;

  public static final int home_account_user_info_other_sign = 2131821197;

  public static final int home_account_user_info_personal_information = 2131821198;

  public static final int home_account_user_info_setting = 2131821199;

  public static final int home_account_user_info_user_id = 2131821200;

  public static final int home_account_user_info_using_help = 2131821201;

  public static final int home_account_user_info_wps_account = 2131821202;

  public static final int home_account_user_logout_success = 2131821203;

  public static final int home_account_user_sign_status = 2131821204;

  public static final int home_all_documents = 2131821205;

  public static final int home_delete_file_reading_record = 2131821206;

  public static final int home_delete_reading_record = 2131821207;

  public static final int home_delete_reading_record_and_file = 2131821208;

  public static final int home_external_sdcard_remove_read_tip = 2131821209;

  public static final int home_feedback_crashing = 2131821210;

  public static final int home_feedback_dialog_context_message = 2131821211;

  public static final int home_feedback_dialog_un_find_mail_message = 2131821212;

  public static final int home_feedback_email_address = 2131821213;

  public static final int home_feedback_function_suggest = 2131821214;

  public static final int home_feedback_input_your_problem = 2131821215;

  public static final int home_feedback_problem = 2131821216;

  public static final int home_feedback_problem_not_null = 2131821217;

  public static final int home_feedback_problem_not_type = 2131821218;

  public static final int home_feedback_problem_text_count = 2131821219;

  public static final int home_feedback_question_recommendations = 2131821220;

  public static final int home_feedback_question_type = 2131821221;

  public static final int home_feedback_question_type_other = 2131821222;

  public static final int home_feedback_select_email_app = 2131821223;

  public static final int home_feedback_success = 2131821224;

  public static final int home_file_delete = 2131821225;

  public static final int home_file_filter_no_data = 2131821226;

  public static final int home_file_filter_search_all_pdf = 2131821227;

  public static final int home_file_look_title = 2131821228;

  public static final int home_file_radar_file_early = 2131821229;

  public static final int home_file_radar_file_seven_days = 2131821230;

  public static final int home_file_radar_file_yesterday = 2131821231;

  public static final int home_file_radar_float_tips_text = 2131821232;

  public static final int home_file_radar_from = 2131821233;

  /**
   * The value jumps from 2131821233 to 2131821238, a step of 5. From here the run is unbroken,
   * through the home_, http_auth_ and icon_ names, up to 2131821345, which is 108 consecutive
   * values.
   */
  public static final int home_mobile_directory_title = 2131821238;

  public static final int home_mobile_external_access_back_press = 2131821239;

  public static final int home_mobile_external_access_cancel = 2131821240;

  public static final int home_mobile_external_access_confirm = 2131821241;

  public static final int home_mobile_external_access_help = 2131821242;

  public static final int home_mobile_external_access_help_link = 2131821243;

  public static final int home_mobile_external_access_retry_confirm = 2131821244;

  public static final int home_mobile_external_access_retry_tip_content = 2131821245;

  public static final int home_mobile_external_access_retry_tip_title = 2131821246;

  public static final int home_mobile_external_access_tip = 2131821247;

  public static final int home_mobile_external_backup_cancel = 2131821248;

  public static final int home_mobile_external_backup_confirm = 2131821249;

  public static final int home_mobile_external_backup_mem_tip_content = 2131821250;

  public static final int home_mobile_external_backup_open = 2131821251;

  public static final int home_mobile_external_backup_override_content = 2131821252;

  public static final int home_mobile_external_backup_progress_format = 2131821253;

  public static final int home_mobile_external_backup_tip_title = 2131821254;

  public static final int home_mobile_external_backup_title = 2131821255;

  public static final int home_pdf_label = 2131821256;

  public static final int home_pdf_label_add = 2131821257;

  public static final int home_pdf_label_add_empty_tips = 2131821258;

  public static final int home_pdf_label_add_fail = 2131821259;

  public static final int home_pdf_label_add_input_hint = 2131821260;

  public static final int home_pdf_label_already_exist = 2131821261;

  public static final int home_pdf_label_choose = 2131821262;

  public static final int home_pdf_label_clear_all = 2131821263;

  /**
   * home_pdf_label_default_1 through _4 hold 2131821264 to 2131821267. With single-digit suffixes,
   * text order and numeric order agree, so here the suffix N maps to 2131821263 + N. That only
   * holds because no two-digit suffix sits among them.
   */
  public static final int home_pdf_label_default_1 = 2131821264;

  public static final int home_pdf_label_default_2 = 2131821265;

  public static final int home_pdf_label_default_3 = 2131821266;

  public static final int home_pdf_label_default_4 = 2131821267;

  public static final int home_pdf_label_delete_message = 2131821268;

  public static final int home_pdf_label_file_fail = 2131821269;

  public static final int home_pdf_label_filter = 2131821270;

  public static final int home_pdf_label_filter_clear_all = 2131821271;

  public static final int home_pdf_label_filter_sub_title = 2131821272;

  public static final int home_pdf_label_main_empty = 2131821273;

  public static final int home_pdf_label_management = 2131821274;

  public static final int home_pdf_label_max_count = 2131821275;

  public static final int home_pdf_label_modify_empty = 2131821276;

  public static final int home_pdf_label_name = 2131821277;

  public static final int home_pdf_label_new = 2131821278;

  public static final int home_pdf_label_new_empty = 2131821279;

  public static final int home_pdf_label_prompt = 2131821280;

  public static final int home_pdf_label_prompt_message = 2131821281;

  public static final int home_pdf_label_result_empty = 2131821282;

  public static final int home_pdf_label_save = 2131821283;

  public static final int home_pdf_label_save_prompt = 2131821284;

  public static final int home_pdf_label_unclassified = 2131821285;

  public static final int home_radar_file_item_name = 2131821286;

  public static final int home_radar_folder_empty = 2131821287;

  public static final int home_radar_folder_header = 2131821288;

  public static final int home_radar_folder_header_more_expand = 2131821289;

  public static final int home_read_later_remind_today = 2131821290;

  public static final int home_recent = 2131821291;

  public static final int home_sdcard = 2131821292;

  public static final int home_setting_clean = 2131821293;

  public static final int home_setting_cleaned = 2131821294;

  /**
   * This value, 2131821295, differs from cloud_setting_cloud_log_out_dialog_text (2131820949) by
   * 346. Code that treats the two names as interchangeable would be comparing unequal ints.
   */
  public static final int home_setting_cloud_log_out_dialog_text = 2131821295;

  public static final int home_setting_cloud_sign_in = 2131821296;

  public static final int home_setting_cloud_sign_out = 2131821297;

  public static final int home_setting_delete_all_reading_record = 2131821298;

  public static final int home_setting_delete_reading_record = 2131821299;

  public static final int home_setting_delete_reading_record_text = 2131821300;

  public static final int home_setting_features_set = 2131821301;

  public static final int home_setting_function_introduce = 2131821302;

  public static final int home_setting_google_drive_sign_fail = 2131821303;

  public static final int home_setting_label_sub_title = 2131821304;

  public static final int home_setting_label_title = 2131821305;

  public static final int home_setting_oauth_cloud_drive = 2131821306;

  public static final int home_setting_screen_on_tip = 2131821307;

  public static final int home_setting_screen_on_title = 2131821308;

  public static final int home_setting_title = 2131821309;

  public static final int home_setting_volume_tip = 2131821310;

  public static final int home_setting_volume_title = 2131821311;

  public static final int home_setting_wps_cloud_auto_update = 2131821312;

  public static final int home_setting_wps_cloud_space = 2131821313;

  public static final int home_setting_wps_cloud_space_none = 2131821314;

  public static final int home_setting_wps_cloud_space_size = 2131821315;

  public static final int home_setting_wps_cloud_wifi_auto_update = 2131821316;

  public static final int home_splash_content = 2131821317;

  public static final int home_splash_title = 2131821318;

  /**
   * home_upload_cloud_cover_file is 2131821319. The cloud_upload_ counterpart is 2131820959, a
   * difference of 360. Each prefix group keeps its own numbers.
   */
  public static final int home_upload_cloud_cover_file = 2131821319;

  public static final int home_upload_cloud_cover_file_dialog = 2131821320;

  public static final int home_upload_document_to_cloud = 2131821321;

  public static final int home_upload_file_name_same_content = 2131821322;

  public static final int home_usb = 2131821323;

  public static final int home_user_comment_guide_content = 2131821324;

  public static final int home_user_comment_guide_next_button = 2131821325;

  public static final int home_user_comment_guide_rating_button = 2131821326;

  public static final int home_user_comment_guide_title = 2131821327;

  public static final int home_user_comment_guide_vomit_button = 2131821328;

  public static final int home_version_update_feature_title = 2131821329;

  public static final int home_version_update_go_to_google_play = 2131821330;

  public static final int home_version_update_new_text = 2131821331;

  public static final int home_version_update_no_yet = 2131821332;

  public static final int home_version_update_wifi_content = 2131821333;

  public static final int home_wps_cloud_cancel = 2131821334;

  public static final int home_wps_cloud_check_update = 2131821335;

  public static final int home_wps_cloud_check_update_completed = 2131821336;

  public static final int home_wps_cloud_download_cancelled = 2131821337;

  public static final int home_wps_cloud_loading = 2131821338;

  public static final int home_wps_cloud_update = 2131821339;

  public static final int http_auth_dialog_cancel = 2131821340;

  public static final int http_auth_dialog_login = 2131821341;

  public static final int http_auth_dialog_password = 2131821342;

  public static final int http_auth_dialog_title = 2131821343;

  public static final int http_auth_dialog_username = 2131821344;

  /**
   * icon_content_description at 2131821345 ends the run of 108 consecutive values that began at
   * home_mobile_directory_title.
   */
  public static final int icon_content_description = 2131821345;

  /**
   * The step from 2131821345 to 2131821348 is 3.
   */
  public static final int item_view_role_description = 2131821348;

  /**
   * The step from 2131821348 to 2131821350 is 2.
   */
  public static final int learn_more_kingsoft = 2131821350;

  public static final int login_account_button_register_text = 2131821351;

  public static final int login_account_failed_check_account_and_password = 2131821352;

  public static final int login_account_hint_sign_email_account = 2131821353;

  public static final int login_account_hint_sign_password = 2131821354;

  public static final int login_account_sign = 2131821355;

  public static final int login_account_title_forget_password = 2131821356;

  public static final int login_account_title_register = 2131821357;

  public static final int login_account_upload_failed = 2131821358;

  public static final int login_account_user_dialog_button_cancel = 2131821359;

  public static final int login_account_user_dialog_button_confirm = 2131821360;

  public static final int login_account_user_dialog_title = 2131821361;

  public static final int login_account_user_info_empty = 2131821362;

  public static final int login_account_user_info_other_sign = 2131821363;

  public static final int login_account_user_logout_success = 2131821364;

  public static final int login_account_user_password_empty = 2131821365;

  public static final int login_account_user_sign_status = 2131821366;

  public static final int login_devices_error_google = 2131821367;

  public static final int login_email_password = 2131821368;

  public static final int login_pdf_user_login_more = 2131821369;

  public static final int login_pdf_user_login_other_accounts = 2131821370;

  public static final int login_third_dropbox = 2131821371;

  public static final int login_third_facebook = 2131821372;

  public static final int login_third_google = 2131821373;

  public static final int login_third_login_accounts = 2131821374;

  public static final int login_third_twitter = 2131821375;

  /**
   * The value jumps from login_third_twitter at 2131821375 to 2131821383, a step of 8.
   */
  public static final int main_local_document_title = 2131821383;

  /**
   * The step from 2131821383 to 2131821387 is 4.
   */
  public static final int main_starred = 2131821387;

  /**
   * The step from 2131821387 to 2131821392 is 5. The main_tab_recent_ group that follows is
   * contiguous, from 2131821393 to 2131821400.
   */
  public static final int main_tab_open_file = 2131821392;

  public static final int main_tab_recent = 2131821393;

  public static final int main_tab_recent_delete = 2131821394;

  public static final int main_tab_recent_delete_bt = 2131821395;

  public static final int main_tab_recent_delete_list = 2131821396;

  public static final int main_tab_recent_delete_list_msg = 2131821397;

  public static final int main_tab_recent_delete_msg = 2131821398;

  public static final int main_tab_recent_msg = 2131821399;

  public static final int main_tab_recent_title = 2131821400;

  /**
   * main_tab_recent_title is 2131821400 and main_tab_starred is 2131821403, a step of 3.
   */
  public static final int main_tab_starred = 2131821403;

  public static final int main_tab_starred_msg = 2131821404;

  public static final int main_tab_starred_title = 2131821405;

  /**
   * main_tab_starred_title is 2131821405 and this is 2131821407, a step of 2.
   */
  public static final int material_clock_display_divider = 2131821407;

  public static final int material_clock_toggle_content_description = 2131821408;

  public static final int material_hour_selection = 2131821409;

  public static final int material_hour_suffix = 2131821410;

  public static final int material_minute_selection = 2131821411;

  public static final int material_minute_suffix = 2131821412;

  public static final int material_motion_easing_accelerated = 2131821413;

  public static final int material_motion_easing_decelerated = 2131821414;

  public static final int material_motion_easing_emphasized = 2131821415;

  public static final int material_motion_easing_linear = 2131821416;

  public static final int material_motion_easing_standard = 2131821417;

  public static final int material_slider_range_end = 2131821418;

  public static final int material_slider_range_start = 2131821419;

  public static final int material_timepicker_am = 2131821420;

  public static final int material_timepicker_clock_mode_description = 2131821421;

  public static final int material_timepicker_hour = 2131821422;

  public static final int material_timepicker_minute = 2131821423;

  public static final int material_timepicker_pm = 2131821424;

  public static final int material_timepicker_select_time = 2131821425;

  public static final int material_timepicker_text_input_mode_description = 2131821426;

  /**
   * The step from material_timepicker_text_input_mode_description at 2131821426 to 2131821429 is
   * 3.
   */
  public static final int message_detected = 2131821429;

  public static final int message_not_detected = 2131821430;

  /**
   * messenger_ sorts after message_ because 'n' (110) is greater than 'a' (97) at the sixth
   * character. Hence 2131821431 follows message_not_detected at 2131821430.
   */
  public static final int messenger_send_button_text = 2131821431;

  /**
   * The step from 2131821431 to 2131821434 is 3. The mtrl_ names that follow are contiguous
   * through mtrl_picker_toggle_to_year_selection at 2131821468.
   */
  public static final int mtrl_badge_numberless_content_description = 2131821434;

  public static final int mtrl_chip_close_icon_content_description = 2131821435;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131821436;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131821437;

  public static final int mtrl_picker_a11y_next_month = 2131821438;

  public static final int mtrl_picker_a11y_prev_month = 2131821439;

  public static final int mtrl_picker_announce_current_selection = 2131821440;

  public static final int mtrl_picker_cancel = 2131821441;

  public static final int mtrl_picker_confirm = 2131821442;

  public static final int mtrl_picker_date_header_selected = 2131821443;

  public static final int mtrl_picker_date_header_title = 2131821444;

  public static final int mtrl_picker_date_header_unselected = 2131821445;

  public static final int mtrl_picker_day_of_week_column_header = 2131821446;

  public static final int mtrl_picker_invalid_format = 2131821447;

  public static final int mtrl_picker_invalid_format_example = 2131821448;

  public static final int mtrl_picker_invalid_format_use = 2131821449;

  public static final int mtrl_picker_invalid_range = 2131821450;

  public static final int mtrl_picker_navigate_to_year_description = 2131821451;

  public static final int mtrl_picker_out_of_range = 2131821452;

  public static final int mtrl_picker_range_header_only_end_selected = 2131821453;

  public static final int mtrl_picker_range_header_only_start_selected = 2131821454;

  public static final int mtrl_picker_range_header_selected = 2131821455;

  public static final int mtrl_picker_range_header_title = 2131821456;

  public static final int mtrl_picker_range_header_unselected = 2131821457;

  public static final int mtrl_picker_save = 2131821458;

  public static final int mtrl_picker_text_input_date_hint = 2131821459;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821460;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821461;

  public static final int mtrl_picker_text_input_day_abbr = 2131821462;

  public static final int mtrl_picker_text_input_month_abbr = 2131821463;

  public static final int mtrl_picker_text_input_year_abbr = 2131821464;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821465;

  public static final int mtrl_picker_toggle_to_day_selection = 2131821466;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821467;

  public static final int mtrl_picker_toggle_to_year_selection = 2131821468;

  /**
   * The step from 2131821468 to 2131821471 is 3. Each notification_content_ value is exactly 10
   * below its notification_title_ partner (annotation 2131821471 and 2131821481, sign 2131821476
   * and 2131821486). That offset comes only from the six content names plus the four
   * notification_permission_ names sorting between the two groups. It is not a link between the
   * values.
   */
  public static final int notification_content_annotation = 2131821471;

  public static final int notification_content_convert = 2131821472;

  public static final int notification_content_edit = 2131821473;

  public static final int notification_content_form = 2131821474;

  public static final int notification_content_scan = 2131821475;

  public static final int notification_content_sign = 2131821476;

  /**
   * These four notification_permission_ constants, 2131821477 to 2131821480, fall between the
   * content and title groups in text order. That is what makes the content-to-title distance 10
   * rather than 6.
   */
  public static final int notification_permission_description = 2131821477;

  public static final int notification_permission_notify = 2131821478;

  public static final int notification_permission_set = 2131821479;

  public static final int notification_permission_title = 2131821480;

  public static final int notification_title_annotation = 2131821481;

  public static final int notification_title_convert = 2131821482;

  public static final int notification_title_edit = 2131821483;

  public static final int notification_title_form = 2131821484;

  public static final int notification_title_scan = 2131821485;

  public static final int notification_title_sign = 2131821486;

  public static final int number_correct = 2131821487;

  public static final int number_incorrect = 2131821488;

  /**
   * The step from number_incorrect at 2131821488 to 2131821497 is 9.
   */
  public static final int one_drive_client_id = 2131821497;

  public static final int open_file_no_install = 2131821498;

  public static final int other_partners = 2131821499;

  public static final int partners = 2131821500;

  public static final int password_text = 2131821501;

  public static final int password_toggle_content_description = 2131821502;

  public static final int path_password_eye = 2131821503;

  public static final int path_password_eye_mask_strike_through = 2131821504;

  public static final int path_password_eye_mask_visible = 2131821505;

  public static final int path_password_strike_through = 2131821506;

  /**
   * pdf is 2131821507. As a prefix of every pdf_ name it sorts first, and the next constant,
   * pdf_annotation_color, is 6 higher at 2131821513.
   */
  public static final int pdf = 2131821507;

  public static final int pdf_annotation_color = 2131821513;

  public static final int pdf_annotation_delete = 2131821514;

  public static final int pdf_annotation_delete_tip = 2131821515;

  public static final int pdf_annotation_detail = 2131821516;

  public static final int pdf_annotation_edit = 2131821517;

  public static final int pdf_annotation_enter_multi_points_tips = 2131821518;

  public static final int pdf_annotation_erase = 2131821519;

  public static final int pdf_annotation_finish = 2131821520;

  public static final int pdf_annotation_highlight = 2131821521;

  public static final int pdf_annotation_info_edit_save = 2131821522;

  public static final int pdf_annotation_ink = 2131821523;

  public static final int pdf_annotation_insert = 2131821524;

  public static final int pdf_annotation_label = 2131821525;

  public static final int pdf_annotation_list = 2131821526;

  public static final int pdf_annotation_list_empty_tips = 2131821527;

  public static final int pdf_annotation_list_page_number = 2131821528;

  public static final int pdf_annotation_list_show_all = 2131821529;

  public static final int pdf_annotation_list_show_reply = 2131821530;

  public static final int pdf_annotation_popup_text = 2131821531;

  public static final int pdf_annotation_quite_tip = 2131821532;

  /**
   * pdf_annotation_quite_tip is 2131821532 and this is 2131821534, a step of 2.
   */
  public static final int pdf_annotation_reply = 2131821534;

  public static final int pdf_annotation_strikeout = 2131821535;

  public static final int pdf_annotation_stroke_width = 2131821536;

  public static final int pdf_annotation_typewriter = 2131821537;

  public static final int pdf_annotation_underline = 2131821538;

  public static final int pdf_bookmark_add = 2131821539;

  public static final int pdf_bookmark_add_default = 2131821540;

  public static final int pdf_bookmark_add_empty = 2131821541;

  public static final int pdf_bookmark_add_success = 2131821542;

  public static final int pdf_bookmark_del_failed = 2131821543;

  public static final int pdf_bookmark_del_success = 2131821544;

  public static final int pdf_bookmark_empty = 2131821545;

  public static final int pdf_bookmark_rename_failed = 2131821546;

  public static final int pdf_choose_page_max = 2131821547;

  public static final int pdf_choose_page_min = 2131821548;

  public static final int pdf_choose_page_title = 2131821549;

  public static final int pdf_confirm_password = 2131821550;

  /**
   * The value jumps from pdf_confirm_password at 2131821550 to 2131821568, a step of 18.
   */
  public static final int pdf_converter = 2131821568;

  public static final int pdf_converter_add = 2131821569;

  public static final int pdf_converter_add_count = 2131821570;

  /**
   * The step from pdf_converter_add_count at 2131821570 to 2131821574 is 4.
   */
  public static final int pdf_converter_convert_finish = 2131821574;

  /**
   * The step from 2131821574 to 2131821590 is 16. The pdf_converter_feedback_problem_ names after
   * it are contiguous, from 2131821591 to 2131821602.
   */
  public static final int pdf_converter_excel = 2131821590;

  public static final int pdf_converter_feedback_problem_add_error_file = 2131821591;

  public static final int pdf_converter_feedback_problem_change = 2131821592;

  public static final int pdf_converter_feedback_problem_change_file_upload = 2131821593;

  public static final int pdf_converter_feedback_problem_file_not_null = 2131821594;

  public static final int pdf_converter_feedback_problem_missing_page = 2131821595;

  public static final int pdf_converter_feedback_problem_no_has_file = 2131821596;

  public static final int pdf_converter_feedback_problem_not_effectively = 2131821597;

  public static final int pdf_converter_feedback_problem_optional = 2131821598;

  public static final int pdf_converter_feedback_problem_page_garbled = 2131821599;

  public static final int pdf_converter_feedback_problem_required = 2131821600;

  public static final int pdf_converter_feedback_problem_tips = 2131821601;

  public static final int pdf_converter_feedback_problem_upload_file = 2131821602;

  public static final int pdf_converter_home_type_2 = 2131821603;

  public static final int pdf_converter_image = 2131821604;

  public static final int pdf_converter_max_file_num_limit_tips = 2131821605;

  /**
   * The step from pdf_converter_max_file_num_limit_tips at 2131821605 to 2131821611 is 6.
   */
  public static final int pdf_converter_not_application = 2131821611;

  /**
   * Within the pdf_converter_ tail the steps vary: 2 to here at 2131821613, 3 to ppt, 7 to
   * success_open, and 2 to word at 2131821625. No fixed stride can be assumed.
   */
  public static final int pdf_converter_pdf = 2131821613;

  public static final int pdf_converter_ppt = 2131821616;

  public static final int pdf_converter_success_open = 2131821623;

  public static final int pdf_converter_word = 2131821625;

  public static final int pdf_crypt_dialog_edit = 2131821626;

  public static final int pdf_crypt_dialog_open = 2131821627;

  public static final int pdf_crypt_dialog_title = 2131821628;

  /**
   * The step from pdf_crypt_dialog_title at 2131821628 to 2131821631 is 3.
   */
  public static final int pdf_crypt_pwd_error = 2131821631;

  public static final int pdf_delete_file_toast = 2131821633;

  /**
   * pdf_delete_file_toast is 2131821633 and this is 2131821635, a step of 2. The pdf_doc_info_
   * names then run contiguously to 2131821642.
   */
  public static final int pdf_doc_info_author = 2131821635;

  public static final int pdf_doc_info_dlg_title = 2131821636;

  public static final int pdf_doc_info_heading = 2131821637;

  public static final int pdf_doc_info_modify_time = 2131821638;

  public static final int pdf_doc_info_pagecount = 2131821639;

  public static final int pdf_doc_info_pages = 2131821640;

  public static final int pdf_doc_info_path = 2131821641;

  public static final int pdf_doc_info_size = 2131821642;

  /**
   * The step from pdf_doc_info_size at 2131821642 to 2131821649 is 7. pdf_doc_info_ sorts before
   * pdf_document_ because '_' is lower than 'u' at the eighth character.
   */
  public static final int pdf_document_file_share_content = 2131821649;

  public static final int pdf_document_file_share_error = 2131821650;

  public static final int pdf_document_file_share_generate_url = 2131821651;

  public static final int pdf_document_file_share_title = 2131821652;

  public static final int pdf_document_file_size_tip = 2131821653;

  /**
   * The step from pdf_document_file_size_tip at 2131821653 to 2131821655 is 2.
   */
  public static final int pdf_document_list_time_earlier = 2131821655;

  public static final int pdf_document_list_time_seven = 2131821656;

  public static final int pdf_document_list_time_today = 2131821657;

  /**
   * The step from 2131821657 to 2131821660 is 3.
   */
  public static final int pdf_document_share_cloud = 2131821660;

  /**
   * pdf_document_share_conent (2131821661) sits before pdf_document_share_copy (2131821662)
   * because 'n' is lower than 'p' at the third letter of the last part.
   */
  public static final int pdf_document_share_conent = 2131821661;

  public static final int pdf_document_share_copy = 2131821662;

  public static final int pdf_document_share_error_tip = 2131821663;

  public static final int pdf_document_share_file = 2131821664;

  public static final int pdf_document_share_mail = 2131821665;

  public static final int pdf_document_share_title = 2131821666;

  public static final int pdf_document_share_whatsapp = 2131821667;

  public static final int pdf_document_time_just_now = 2131821668;

  public static final int pdf_document_time_yesterday = 2131821669;

  public static final int pdf_edit = 2131821670;

  public static final int pdf_edit_fill = 2131821671;

  public static final int pdf_edit_image = 2131821672;

  /**
   * The step from pdf_edit_image at 2131821672 to 2131821675 is 3.
   */
  public static final int pdf_edit_text = 2131821675;

  public static final int pdf_editor_auto_recovery_tips = 2131821676;

  /**
   * The step from pdf_editor_auto_recovery_tips at 2131821676 to 2131821678 is 2, and
   * pdf_editor_permission_refresh is 2 beyond that.
   */
  public static final int pdf_editor_member_cheap_price_title = 2131821678;

  public static final int pdf_editor_permission_refresh = 2131821680;

  public static final int pdf_editor_switch_guide = 2131821681;

  /**
   * The value jumps from pdf_editor_switch_guide at 2131821681 to 2131821692, a step of 11.
   */
  public static final int pdf_enable_editing_protection = 2131821692;

  public static final int pdf_enable_reading_protection = 2131821693;

  public static final int pdf_enter_old_editing_password = 2131821694;

  public static final int pdf_enter_old_reading_password = 2131821695;

  public static final int pdf_enter_password = 2131821696;

  /**
   * The step from pdf_enter_password at 2131821696 to 2131821706 is 10.
   */
  public static final int pdf_font_check_desc = 2131821706;

  public static final int pdf_font_check_no_prompt = 2131821707;

  public static final int pdf_font_check_title = 2131821708;

  /**
   * The step from pdf_font_check_title at 2131821708 to 2131821710 is 2.
   */
  public static final int pdf_font_decrease = 2131821710;

  public static final int pdf_font_dismiss_in_download = 2131821711;

  public static final int pdf_font_dismiss_msg = 2131821712;

  public static final int pdf_font_dismiss_obtain = 2131821713;

  public static final int pdf_font_free_receive = 2131821714;

  public static final int pdf_font_increase = 2131821715;

  public static final int pdf_font_load_error = 2131821716;

  public static final int pdf_font_more = 2131821717;

  /**
   * The step from pdf_font_more at 2131821717 to 2131821720 is 3.
   */
  public static final int pdf_font_package_download = 2131821720;

  public static final int pdf_font_package_download_progress = 2131821721;

  public static final int pdf_font_package_download_start = 2131821722;

  /**
   * The step from 2131821722 to 2131821725 is 3, and
   * pdf_member_optimize_complete_pay_dialog_content then follows 2 higher at 2131821727.
   */
  public static final int pdf_hyperlink_link_to = 2131821725;

  public static final int pdf_member_optimize_complete_pay_dialog_content = 2131821727;

  public static final int pdf_member_optimize_limit_pay_dialog_content = 2131821728;

  public static final int pdf_member_optimize_pay_later = 2131821729;

  public static final int pdf_member_optimize_pay_save = 2131821730;

  public static final int pdf_name_untitled = 2131821731;

  public static final int pdf_new = 2131821732;

  public static final int pdf_new_editing_password = 2131821733;

  /**
   * pdf_new_editing_password is 2131821733 and this is 2131821735, a step of 2.
   */
  public static final int pdf_new_reading_password = 2131821735;

  public static final int pdf_outline_empty = 2131821736;

  public static final int pdf_outline_invalid_line = 2131821737;

  /**
   * The step from pdf_outline_invalid_line at 2131821737 to 2131821740 is 3. From
   * pdf_pay_account_user_sign_status at 2131821741 onward, the values run unbroken through
   * pdf_picture_all_picture_font_regular at 2131821905: 165 consecutive numbers.
   */
  public static final int pdf_password_do_not_match = 2131821740;

  public static final int pdf_pay_account_user_sign_status = 2131821741;

  public static final int pdf_pay_converter_member_feature_frequency = 2131821742;

  public static final int pdf_pay_converter_subscription_image_to_pdf = 2131821743;

  /**
   * pdf_pay_ediror_ names (2131821744, 2131821745) sort ahead of pdf_pay_editor_ (starting at
   * 2131821746) because 'r' (114) is lower than 't' (116) at the fourth letter of that part. Text
   * order decides, whatever the spelling.
   */
  public static final int pdf_pay_ediror_member_subscription_privileges_basic = 2131821744;

  public static final int pdf_pay_ediror_member_subscription_privileges_premium = 2131821745;

  public static final int pdf_pay_editor_home_text = 2131821746;

  public static final int pdf_pay_editor_member_dialog_button_text = 2131821747;

  public static final int pdf_pay_editor_member_dialog_price_content = 2131821748;

  public static final int pdf_pay_editor_member_dialog_work_effciency = 2131821749;

  public static final int pdf_pay_editor_member_page_no_ads_content = 2131821750;

  public static final int pdf_pay_editor_member_page_no_ads_title = 2131821751;

  /**
   * pdf_pay_editor_member_page_pdf_aignature_content is 2131821752. It is ordered by its literal
   * letters, so it comes before the conversion and extract entries, and the saignature title lands
   * far away at 2131821757.
   */
  public static final int pdf_pay_editor_member_page_pdf_aignature_content = 2131821752;

  public static final int pdf_pay_editor_member_page_pdf_conversion_content = 2131821753;

  public static final int pdf_pay_editor_member_page_pdf_conversion_title = 2131821754;

  public static final int pdf_pay_editor_member_page_pdf_extract_content = 2131821755;

  public static final int pdf_pay_editor_member_page_pdf_extract_title = 2131821756;

  public static final int pdf_pay_editor_member_page_pdf_saignature_title = 2131821757;

  public static final int pdf_pay_editor_member_permission_vip_time = 2131821758;

  public static final int pdf_pay_editor_member_subscription_annotation = 2131821759;

  public static final int pdf_pay_editor_member_subscription_basic_document_operations = 2131821760;

  public static final int pdf_pay_editor_member_subscription_cancel_anytime = 2131821761;

  public static final int pdf_pay_editor_member_subscription_cloud_space = 2131821762;

  public static final int pdf_pay_editor_member_subscription_doc_excel_ppt_to_pdf = 2131821763;

  public static final int pdf_pay_editor_member_subscription_fill_pdf_form = 2131821764;

  public static final int pdf_pay_editor_member_subscription_pages_management = 2131821765;

  public static final int pdf_pay_editor_member_subscription_privileges = 2131821766;

  public static final int pdf_pay_editor_member_subscription_scan = 2131821767;

  public static final int pdf_pay_editor_member_subscription_then = 2131821768;

  public static final int pdf_pay_editor_no_login_tip = 2131821769;

  public static final int pdf_pay_editor_not_login_text = 2131821770;

  public static final int pdf_pay_editor_not_save_exit = 2131821771;

  public static final int pdf_pay_editor_pay_method_google_pay = 2131821772;

  public static final int pdf_pay_editor_pay_method_more_order = 2131821773;

  public static final int pdf_pay_editor_pay_method_pay_tm_pay = 2131821774;

  public static final int pdf_pay_editor_pay_method_payment_mode = 2131821775;

  public static final int pdf_pay_editor_save_dialog_away = 2131821776;

  public static final int pdf_pay_editor_save_dialog_button_save = 2131821777;

  public static final int pdf_pay_editor_save_dialog_content = 2131821778;

  public static final int pdf_pay_editor_save_dialog_text = 2131821779;

  public static final int pdf_pay_editor_save_dialog_title = 2131821780;

  public static final int pdf_pay_editor_splash_sub_text = 2131821781;

  public static final int pdf_pay_editor_subscription_button_days = 2131821782;

  public static final int pdf_pay_editor_subscription_reasonable_context = 2131821783;

  public static final int pdf_pay_editor_subscription_reasonable_context_month = 2131821784;

  public static final int pdf_pay_editor_subscription_reasonable_context_quarterly = 2131821785;

  public static final int pdf_pay_editor_subscription_reasonable_context_year = 2131821786;

  public static final int pdf_pay_editor_subscription_sub_title = 2131821787;

  public static final int pdf_pay_editor_subscription_title = 2131821788;

  public static final int pdf_pay_fill_business_font = 2131821789;

  public static final int pdf_pay_fill_business_font_acquire = 2131821790;

  public static final int pdf_pay_fill_business_font_mine = 2131821791;

  public static final int pdf_pay_fill_business_font_pay_success = 2131821792;

  public static final int pdf_pay_fill_business_font_price_format = 2131821793;

  public static final int pdf_pay_fill_sign_privilege_date_signature = 2131821794;

  public static final int pdf_pay_fill_sign_privilege_fill_interactive_form = 2131821795;

  public static final int pdf_pay_fill_sign_privilege_initials_signature = 2131821796;

  public static final int pdf_pay_fill_sign_privilege_my_profile = 2131821797;

  public static final int pdf_pay_fill_subscript_price_discount = 2131821798;

  public static final int pdf_pay_member_billing_bottom_privacy = 2131821799;

  public static final int pdf_pay_member_billing_bottom_trial = 2131821800;

  public static final int pdf_pay_member_billing_btm_policy_tip = 2131821801;

  public static final int pdf_pay_member_billing_btm_use_tip = 2131821802;

  public static final int pdf_pay_member_billing_close = 2131821803;

  public static final int pdf_pay_member_billing_continue = 2131821804;

  public static final int pdf_pay_member_billing_daily = 2131821805;

  public static final int pdf_pay_member_billing_day = 2131821806;

  public static final int pdf_pay_member_billing_days = 2131821807;

  public static final int pdf_pay_member_billing_month = 2131821808;

  public static final int pdf_pay_member_billing_monthly = 2131821809;

  public static final int pdf_pay_member_billing_months = 2131821810;

  public static final int pdf_pay_member_billing_new_user_free = 2131821811;

  public static final int pdf_pay_member_billing_price_description = 2131821812;

  public static final int pdf_pay_member_billing_price_free = 2131821813;

  public static final int pdf_pay_member_billing_price_title = 2131821814;

  public static final int pdf_pay_member_billing_tm_price_description = 2131821815;

  public static final int pdf_pay_member_billing_tm_price_title = 2131821816;

  public static final int pdf_pay_member_billing_week = 2131821817;

  public static final int pdf_pay_member_billing_weekly = 2131821818;

  public static final int pdf_pay_member_billing_weeks = 2131821819;

  public static final int pdf_pay_member_billing_year = 2131821820;

  public static final int pdf_pay_member_billing_yearly = 2131821821;

  public static final int pdf_pay_member_billing_years = 2131821822;

  public static final int pdf_pay_member_get_trail = 2131821823;

  public static final int pdf_pay_member_pdf_converter_subscription_title = 2131821824;

  public static final int pdf_pay_member_permission_annual = 2131821825;

  public static final int pdf_pay_member_permission_become_subscriber = 2131821826;

  public static final int pdf_pay_member_permission_get_and_try = 2131821827;

  public static final int pdf_pay_member_permission_member_free_trail = 2131821828;

  public static final int pdf_pay_member_permission_member_login = 2131821829;

  public static final int pdf_pay_member_permission_member_save_changes = 2131821830;

  public static final int pdf_pay_member_permission_member_time = 2131821831;

  public static final int pdf_pay_member_permission_month = 2131821832;

  public static final int pdf_pay_member_permission_no_recoverable = 2131821833;

  public static final int pdf_pay_member_permission_no_vip_subscription = 2131821834;

  public static final int pdf_pay_member_permission_pdf_member_enjoy_membership = 2131821835;

  public static final int pdf_pay_member_permission_plural_month = 2131821836;

  public static final int pdf_pay_member_permission_trial_failed = 2131821837;

  public static final int pdf_pay_member_permission_trial_permission = 2131821838;

  public static final int pdf_pay_member_permission_try_now_vip = 2131821839;

  public static final int pdf_pay_member_permission_try_out_time = 2131821840;

  public static final int pdf_pay_member_permission_vip_maturity = 2131821841;

  public static final int pdf_pay_member_permission_vip_time = 2131821842;

  public static final int pdf_pay_member_privilege_content_fast_conversion = 2131821843;

  public static final int pdf_pay_member_privilege_content_free_advertising = 2131821844;

  public static final int pdf_pay_member_privilege_content_large_file_conversion = 2131821845;

  public static final int pdf_pay_member_privilege_content_pdf_to_ppt = 2131821846;

  public static final int pdf_pay_member_privilege_content_pdf_to_word = 2131821847;

  public static final int pdf_pay_member_privilege_title_fast_conversion = 2131821848;

  public static final int pdf_pay_member_privilege_title_free_advertising = 2131821849;

  public static final int pdf_pay_member_privilege_title_large_file_conversion = 2131821850;

  public static final int pdf_pay_member_privilege_title_pdf_to_ppt = 2131821851;

  public static final int pdf_pay_member_privilege_title_pdf_to_word = 2131821852;

  public static final int pdf_pay_member_subscribe_cancel_any_time = 2131821853;

  public static final int pdf_pay_member_subscribe_save_annotate = 2131821854;

  public static final int pdf_pay_member_subscribe_save_convert = 2131821855;

  public static final int pdf_pay_member_subscribe_save_description = 2131821856;

  public static final int pdf_pay_member_subscribe_save_limited_time = 2131821857;

  public static final int pdf_pay_member_subscribe_save_no_ads = 2131821858;

  public static final int pdf_pay_member_subscribe_save_no_thanks = 2131821859;

  public static final int pdf_pay_member_subscribe_save_sign = 2131821860;

  public static final int pdf_pay_member_subscribe_save_title = 2131821861;

  public static final int pdf_pay_member_subscribe_save_try = 2131821862;

  public static final int pdf_pay_member_wps_subscription_cancel_payment = 2131821863;

  public static final int pdf_pay_member_wps_subscription_cancel_privilege_description_content = 2131821864;

  public static final int pdf_pay_member_wps_subscription_cancel_privilege_description_title = 2131821865;

  public static final int pdf_pay_member_wps_subscription_free_trial = 2131821866;

  public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_little_gp = 2131821867;

  public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_no_gp = 2131821868;

  public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_title = 2131821869;

  public static final int pdf_pay_member_wps_subscription_google_play_confirm = 2131821870;

  public static final int pdf_pay_member_wps_subscription_initiate_refund_content = 2131821871;

  public static final int pdf_pay_member_wps_subscription_mine_order_title = 2131821872;

  public static final int pdf_pay_member_wps_subscription_no_order_list = 2131821873;

  public static final int pdf_pay_member_wps_subscription_no_pay = 2131821874;

  public static final int pdf_pay_member_wps_subscription_order_resume_purchase = 2131821875;

  public static final int pdf_pay_member_wps_subscription_order_title = 2131821876;

  public static final int pdf_pay_member_wps_subscription_orther_initiate_refund_title = 2131821877;

  public static final int pdf_pay_member_wps_subscription_pay_success = 2131821878;

  public static final int pdf_pay_member_wps_subscription_pay_success_use = 2131821879;

  public static final int pdf_pay_member_wps_subscription_privilege_description_title = 2131821880;

  public static final int pdf_pay_optimite_free_tree_content = 2131821881;

  public static final int pdf_pay_optimite_report_binding_failed = 2131821882;

  public static final int pdf_pay_optimite_report_hign_price = 2131821883;

  public static final int pdf_pay_optimite_report_just_click = 2131821884;

  public static final int pdf_pay_optimite_report_ok = 2131821885;

  public static final int pdf_pay_optimite_report_pay_failed = 2131821886;

  public static final int pdf_pay_optimite_report_title = 2131821887;

  public static final int pdf_pay_user_devices_error_google = 2131821888;

  public static final int pdf_pdf_member_privilege_content_fast_conversion = 2131821889;

  public static final int pdf_pdf_member_privilege_content_free_advertising = 2131821890;

  public static final int pdf_pdf_member_privilege_content_large_file_conversion = 2131821891;

  public static final int pdf_pdf_member_privilege_content_pdf_to_excel = 2131821892;

  public static final int pdf_pdf_member_privilege_content_pdf_to_image = 2131821893;

  public static final int pdf_pdf_member_privilege_content_pdf_to_ppt = 2131821894;

  public static final int pdf_pdf_member_privilege_content_pdf_to_word = 2131821895;

  public static final int pdf_pdf_member_privilege_content_unlimited_conversion = 2131821896;

  public static final int pdf_pdf_member_privilege_title_fast_conversion = 2131821897;

  public static final int pdf_pdf_member_privilege_title_free_advertising = 2131821898;

  public static final int pdf_pdf_member_privilege_title_large_file_conversion = 2131821899;

  public static final int pdf_pdf_member_privilege_title_pdf_to_excel = 2131821900;

  public static final int pdf_pdf_member_privilege_title_pdf_to_image = 2131821901;

  public static final int pdf_pdf_member_privilege_title_pdf_to_ppt = 2131821902;

  public static final int pdf_pdf_member_privilege_title_pdf_to_word = 2131821903;

  public static final int pdf_pdf_member_privilege_title_unlimited_conversion = 2131821904;

  /**
   * pdf_picture_all_picture_font_regular at 2131821905 ends the run of 165 consecutive values that
   * began at pdf_pay_account_user_sign_status.
   */
  public static final int pdf_picture_all_picture_font_regular = 2131821905;

  /**
   * The value jumps from 2131821905 to 2131821929, a step of 24.
   */
  public static final int pdf_prompt_certificate_error = 2131821929;

  public static final int pdf_prompt_damage_error = 2131821930;

  public static final int pdf_prompt_error_title = 2131821931;

  public static final int pdf_prompt_format_error = 2131821932;

  /**
   * The step from pdf_prompt_format_error at 2131821932 to 2131821936 is 4.
   */
  public static final int pdf_prompt_password_error = 2131821936;

  public static final int pdf_prompt_unknown_error = 2131821937;

  public static final int pdf_prompt_unsupported_security_error = 2131821938;

  /**
   * The step from pdf_prompt_unsupported_security_error at 2131821938 to 2131821941 is 3.
   */
  public static final int pdf_reader_unstar = 2131821941;

  public static final int pdf_remember_password = 2131821942;

  public static final int pdf_rename_file_toast = 2131821943;

  public static final int pdf_save_as = 2131821944;

  public static final int pdf_save_as_by_editor = 2131821945;

  public static final int pdf_save_as_change = 2131821946;

  public static final int pdf_save_as_cloud_file = 2131821947;

  public static final int pdf_save_as_cloud_file_add = 2131821948;

  public static final int pdf_save_as_confirm_tip = 2131821949;

  public static final int pdf_save_as_filename = 2131821950;

  public static final int pdf_save_as_local_file = 2131821951;

  public static final int pdf_save_as_local_file_default = 2131821952;

  public static final int pdf_save_as_local_file_external = 2131821953;

  public static final int pdf_save_as_local_file_mobile = 2131821954;

  public static final int pdf_save_as_net_poor = 2131821955;

  public static final int pdf_save_as_net_restore = 2131821956;

  public static final int pdf_save_as_new_folder = 2131821957;

  public static final int pdf_save_as_new_folder_tip = 2131821958;

  public static final int pdf_save_as_ok = 2131821959;

  public static final int pdf_save_as_override_path_tip = 2131821960;

  public static final int pdf_save_as_path_tip = 2131821961;

  public static final int pdf_save_as_save = 2131821962;

  public static final int pdf_save_as_save_change_path = 2131821963;

  public static final int pdf_save_as_save_type = 2131821964;

  public static final int pdf_save_as_saving = 2131821965;

  public static final int pdf_save_as_timeout = 2131821966;

  public static final int pdf_save_as_tip = 2131821967;

  public static final int pdf_save_as_type_immutable = 2131821968;

  public static final int pdf_save_as_type_mutable = 2131821969;

  public static final int pdf_save_as_wps_cloud_drop = 2131821970;

  public static final int pdf_save_as_wps_cloud_file = 2131821971;

  public static final int pdf_save_as_wps_cloud_file_login = 2131821972;

  public static final int pdf_save_as_wps_cloud_google = 2131821973;

  public static final int pdf_save_as_wps_cloud_grant = 2131821974;

  public static final int pdf_save_as_wps_cloud_one = 2131821975;

  public static final int pdf_save_file_name = 2131821976;

  /**
   * pdf_save_fom_templates (2131821977) comes before pdf_save_templates (2131821978) because 'f'
   * is lower than 't' at the first letter after pdf_save_.
   */
  public static final int pdf_save_fom_templates = 2131821977;

  public static final int pdf_save_templates = 2131821978;

  /**
   * The step from 2131821978 to 2131821986 is 8.
   */
  public static final int pdf_scroll_to_first_page = 2131821986;

  public static final int pdf_scroll_to_last_page = 2131821987;

  public static final int pdf_set_password = 2131821988;

  public static final int pdf_share_wps = 2131821989;

  /**
   * The step from pdf_share_wps at 2131821989 to 2131821995 is 6.
   */
  public static final int pdf_text_does_not_support = 2131821995;

  /**
   * The step from 2131821995 to 2131822000 is 5.
   */
  public static final int pdf_text_share_app_description = 2131822000;

  public static final int pdf_text_share_app_name = 2131822001;

  /**
   * pdf_text_share_month_1 is 2131822002. The month suffixes sort as text, so _10, _11 and _12
   * take 2131822003 to 2131822005, and _2 only comes next at 2131822006. For suffixes 2 to 9 the
   * value is 2131822002 + N + 2, and for 10 to 12 it is 2131821993 + N.
   */
  public static final int pdf_text_share_month_1 = 2131822002;

  public static final int pdf_text_share_month_10 = 2131822003;

  public static final int pdf_text_share_month_11 = 2131822004;

  public static final int pdf_text_share_month_12 = 2131822005;

  /**
   * month_2 is 2131822006, which is month_1 plus 4 and not plus 1, because the three two-digit
   * months sort between them.
   */
  public static final int pdf_text_share_month_2 = 2131822006;

  public static final int pdf_text_share_month_3 = 2131822007;

  public static final int pdf_text_share_month_4 = 2131822008;

  public static final int pdf_text_share_month_5 = 2131822009;

  public static final int pdf_text_share_month_6 = 2131822010;

  public static final int pdf_text_share_month_7 = 2131822011;

  public static final int pdf_text_share_month_8 = 2131822012;

  /**
   * month_9 at 2131822013 closes the month group, giving 12 consecutive values from 2131822002, in
   * text order and not calendar order.
   */
  public static final int pdf_text_share_month_9 = 2131822013;

  public static final int pdf_third_dropbox = 2131822014;

  public static final int pdf_third_facebook = 2131822015;

  public static final int pdf_third_google = 2131822016;

  public static final int pdf_third_twitter = 2131822017;

  /**
   * The step from pdf_third_twitter at 2131822017 to 2131822021 is 4. From here the run is
   * unbroken through pdf_version_title_name at 2131822076, which is 56 consecutive values.
   */
  public static final int pdf_user_about_subscription = 2131822021;

  public static final int pdf_user_editor_feedback_more_help = 2131822022;

  public static final int pdf_user_editor_feedback_more_telegram = 2131822023;

  public static final int pdf_user_editor_feedback_more_whatsapp = 2131822024;

  public static final int pdf_user_editor_feedback_telegram_url = 2131822025;

  public static final int pdf_user_editor_feedback_whatsapp_url = 2131822026;

  public static final int pdf_user_editor_pay_function = 2131822027;

  public static final int pdf_user_editor_save_dialog_away = 2131822028;

  public static final int pdf_user_editor_save_dialog_text = 2131822029;

  public static final int pdf_user_free = 2131822030;

  public static final int pdf_user_free_trial = 2131822031;

  public static final int pdf_user_member_pdf_converter_subscription_title = 2131822032;

  public static final int pdf_user_member_pdf_subscription_title = 2131822033;

  public static final int pdf_user_member_permission_become_subscriber = 2131822034;

  public static final int pdf_user_member_permission_conversion_pdf__more_than_max_size = 2131822035;

  public static final int pdf_user_member_permission_conversion_pdf__more_than_page_size = 2131822036;

  public static final int pdf_user_member_permission_conversions_run_out = 2131822037;

  public static final int pdf_user_member_permission_member = 2131822038;

  public static final int pdf_user_member_permission_member_can_conversion = 2131822039;

  public static final int pdf_user_member_permission_member_time = 2131822040;

  public static final int pdf_user_member_permission_no_recoverable = 2131822041;

  public static final int pdf_user_member_permission_no_vip_subscription = 2131822042;

  public static final int pdf_user_member_permission_pdf_member_enjoy_membership = 2131822043;

  public static final int pdf_user_member_permission_try_out_time = 2131822044;

  public static final int pdf_user_member_permission_vip_maturity = 2131822045;

  public static final int pdf_user_member_permission_vip_time = 2131822046;

  public static final int pdf_user_member_wps_subscription_cancel_payment = 2131822047;

  public static final int pdf_user_member_wps_subscription_cancel_privilege_description_content = 2131822048;

  public static final int pdf_user_member_wps_subscription_cancel_privilege_description_title = 2131822049;

  public static final int pdf_user_member_wps_subscription_free_three_day = 2131822050;

  public static final int pdf_user_member_wps_subscription_free_trial = 2131822051;

  public static final int pdf_user_member_wps_subscription_google_dialog_prompt_little_gp = 2131822052;

  public static final int pdf_user_member_wps_subscription_google_dialog_prompt_no_gp = 2131822053;

  public static final int pdf_user_member_wps_subscription_google_dialog_prompt_title = 2131822054;

  public static final int pdf_user_member_wps_subscription_google_play_confirm = 2131822055;

  public static final int pdf_user_member_wps_subscription_initiate_refund_content = 2131822056;

  public static final int pdf_user_member_wps_subscription_lowest_price = 2131822057;

  public static final int pdf_user_member_wps_subscription_mine_order_title = 2131822058;

  public static final int pdf_user_member_wps_subscription_month_cancel_at_any_time = 2131822059;

  public static final int pdf_user_member_wps_subscription_month_cancel_special_offer = 2131822060;

  public static final int pdf_user_member_wps_subscription_no_order_list = 2131822061;

  public static final int pdf_user_member_wps_subscription_no_pay = 2131822062;

  public static final int pdf_user_member_wps_subscription_order_resume_purchase = 2131822063;

  public static final int pdf_user_member_wps_subscription_order_title = 2131822064;

  public static final int pdf_user_member_wps_subscription_orther_initiate_refund_title = 2131822065;

  public static final int pdf_user_member_wps_subscription_pay_success = 2131822066;

  public static final int pdf_user_member_wps_subscription_pay_success_use = 2131822067;

  public static final int pdf_user_member_wps_subscription_privilege_description_title = 2131822068;

  public static final int pdf_user_member_wps_subscription_title = 2131822069;

  public static final int pdf_user_premium = 2131822070;

  public static final int pdf_user_share = 2131822071;

  public static final int pdf_user_subscribed = 2131822072;

  public static final int pdf_user_title = 2131822073;

  public static final int pdf_user_vip = 2131822074;

  public static final int pdf_user_vip_maturity = 2131822075;

  public static final int pdf_version_title_name = 2131822076;

  /**
   * The value jumps from pdf_version_title_name at 2131822076 to 2131822112, a step of 36, the
   * widest gap between neighbours anywhere in this class.
   */
  public static final int pdf_wifi_send_count = 2131822112;

  /**
   * The step from 2131822112 to 2131822122 is 10.
   */
  public static final int pdf_wps = 2131822122;

  public static final int pdf_wrong_password = 2131822123;

  public static final int permission_rationale_ask = 2131822124;

  public static final int permission_rationale_ask_again = 2131822125;

  public static final int permission_rationale_rw_storage = 2131822126;

  public static final int permission_rationale_setting = 2131822127;

  public static final int permission_title = 2131822128;

  public static final int phone = 2131822129;

  /**
   * The step from phone at 2131822129 to 2131822131 is 2.
   */
  public static final int preferred_options = 2131822131;

  public static final int privacy_eula = 2131822132;

  public static final int privacy_policy = 2131822133;

  public static final int privacy_policy_update_dialog_accept = 2131822134;

  public static final int privacy_policy_update_dialog_cancel = 2131822135;

  public static final int privacy_policy_update_dialog_title = 2131822136;

  public static final int privacy_policy_update_dialog_update_details = 2131822137;

  public static final int privacy_policy_update_exit_dialog_cancel = 2131822138;

  public static final int privacy_policy_update_exit_dialog_details = 2131822139;

  public static final int privacy_policy_update_exit_dialog_ok = 2131822140;

  public static final int privacy_policy_update_exit_dialog_title = 2131822141;

  public static final int privacy_read_agree = 2131822142;

  public static final int privacy_title = 2131822143;

  public static final int privacy_title_eu = 2131822144;

  /**
   * private_legal (2131822145) follows privacy_title_eu (2131822144) because 'c' (99) is lower
   * than 't' (116) at the sixth character.
   */
  public static final int private_legal = 2131822145;

  /**
   * The step from 2131822145 to 2131822147 is 2.
   */
  public static final int public_about = 2131822147;

  public static final int public_account_sign = 2131822148;

  public static final int public_action_pay_member_url = 2131822149;

  public static final int public_app_language = 2131822150;

  public static final int public_auth_upload_wps_cloud_file = 2131822151;

  public static final int public_auth_upload_wps_cloud_file_cancel = 2131822152;

  public static final int public_auth_upload_wps_cloud_file_fail = 2131822153;

  public static final int public_auth_upload_wps_cloud_file_success = 2131822154;

  public static final int public_auth_upload_wps_cloud_file_zero = 2131822155;

  public static final int public_back = 2131822156;

  public static final int public_camera_permission_rationale_request = 2131822157;

  public static final int public_cancel = 2131822158;

  public static final int public_clear = 2131822159;

  public static final int public_clear_desc = 2131822160;

  public static final int public_clear_history = 2131822161;

  public static final int public_close = 2131822162;

  public static final int public_comming_soon = 2131822163;

  public static final int public_company = 2131822164;

  public static final int public_content = 2131822165;

  /**
   * The step from public_content at 2131822165 to 2131822170 is 5.
   */
  public static final int public_converter_directory_name = 2131822170;

  public static final int public_converter_recommend_friend = 2131822171;

  public static final int public_converter_recommend_friend_subject = 2131822172;

  /**
   * The step from public_converter_recommend_friend_subject at 2131822172 to 2131822175 is 3.
   */
  public static final int public_copy = 2131822175;

  public static final int public_crash_message_format = 2131822176;

  public static final int public_custom = 2131822177;

  public static final int public_cut = 2131822178;

  public static final int public_delete = 2131822179;

  public static final int public_delete_if = 2131822180;

  public static final int public_department = 2131822181;

  public static final int public_dialog_view_camera = 2131822182;

  public static final int public_dialog_view_icon = 2131822183;

  public static final int public_dialog_view_title = 2131822184;

  public static final int public_documents_box_title = 2131822185;

  public static final int public_documents_drop_box_title = 2131822186;

  public static final int public_documents_google_drive_title = 2131822187;

  public static final int public_documents_one_drive_title = 2131822188;

  public static final int public_download = 2131822189;

  public static final int public_download_fail = 2131822190;

  public static final int public_download_success = 2131822191;

  public static final int public_edit = 2131822192;

  public static final int public_encrypt = 2131822193;

  public static final int public_error_service = 2131822194;

  public static final int public_error_title = 2131822195;

  public static final int public_file_date_day = 2131822196;

  public static final int public_file_date_days = 2131822197;

  public static final int public_file_date_hour = 2131822198;

  public static final int public_file_date_hours = 2131822199;

  public static final int public_file_date_minute = 2131822200;

  public static final int public_file_date_minutes = 2131822201;

  public static final int public_file_date_month = 2131822202;

  public static final int public_file_date_months = 2131822203;

  public static final int public_file_exist = 2131822204;

  public static final int public_fill_confirm_pin = 2131822205;

  public static final int public_fill_confirm_pin_differ = 2131822206;

  public static final int public_fill_encrypt_pin = 2131822207;

  public static final int public_fill_set_pin_code = 2131822208;

  public static final int public_fill_set_pin_error = 2131822209;

  public static final int public_fill_set_success = 2131822210;

  public static final int public_fill_sign_user = 2131822211;

  public static final int public_fill_sign_user_info_add = 2131822212;

  public static final int public_fill_sign_user_info_full_name = 2131822213;

  public static final int public_fill_sign_user_info_name_title = 2131822214;

  /**
   * public_fill_user_info_ID_card (2131822215) sorts before public_fill_user_info_address_title
   * (2131822216) because uppercase 'I' (73) is lower than lowercase 'a' (97).
   */
  public static final int public_fill_user_info_ID_card = 2131822215;

  public static final int public_fill_user_info_address_title = 2131822216;

  public static final int public_fill_user_info_birthday = 2131822217;

  public static final int public_fill_user_info_call = 2131822218;

  public static final int public_fill_user_info_card = 2131822219;

  public static final int public_fill_user_info_center_name = 2131822220;

  public static final int public_fill_user_info_city = 2131822221;

  public static final int public_fill_user_info_country_region = 2131822222;

  public static final int public_fill_user_info_email = 2131822223;

  public static final int public_fill_user_info_full_address_one = 2131822224;

  public static final int public_fill_user_info_full_address_two = 2131822225;

  public static final int public_fill_user_info_name = 2131822226;

  public static final int public_fill_user_info_passport = 2131822227;

  public static final int public_fill_user_info_phone = 2131822228;

  public static final int public_fill_user_info_postalcode = 2131822229;

  public static final int public_fill_user_info_province = 2131822230;

  public static final int public_fill_user_info_surname = 2131822231;

  public static final int public_fill_user_info_tel = 2131822232;

  public static final int public_fill_user_pin_edit_user_info = 2131822233;

  public static final int public_fill_validate_pin = 2131822234;

  public static final int public_gdpr_dialog_content_for_eu = 2131822235;

  public static final int public_google_play_editor_url = 2131822236;

  public static final int public_home_about_facebook_home = 2131822237;

  public static final int public_home_about_high_opinion = 2131822238;

  public static final int public_home_about_open_source_statement = 2131822239;

  public static final int public_home_about_twitter_home = 2131822240;

  public static final int public_home_about_user_license_agreement = 2131822241;

  public static final int public_input_file = 2131822242;

  public static final int public_label = 2131822243;

  public static final int public_loading = 2131822244;

  public static final int public_login_failed = 2131822245;

  public static final int public_more = 2131822246;

  public static final int public_next = 2131822247;

  public static final int public_nothing = 2131822248;

  public static final int public_null = 2131822249;

  public static final int public_ok = 2131822250;

  public static final int public_paste = 2131822251;

  public static final int public_pdf_no_space_error = 2131822252;

  public static final int public_pdf_save_as_local_file_default = 2131822253;

  public static final int public_pdf_save_as_save_path = 2131822254;

  public static final int public_pdf_tool_converter = 2131822255;

  public static final int public_pdf_tool_editor = 2131822256;

  public static final int public_pdf_tool_fill_sign = 2131822257;

  public static final int public_pdf_user_login_more = 2131822258;

  public static final int public_pdf_user_login_other_accounts = 2131822259;

  public static final int public_position = 2131822260;

  public static final int public_progress_format = 2131822261;

  public static final int public_recommend_friend = 2131822262;

  public static final int public_recommend_friend_subject = 2131822263;

  public static final int public_recommend_friend_success = 2131822264;

  public static final int public_reminder = 2131822265;

  public static final int public_reminder_convert_login = 2131822266;

  public static final int public_reminder_convert_msg = 2131822267;

  public static final int public_reminder_save_cancel = 2131822268;

  public static final int public_reminder_save_no_ask = 2131822269;

  public static final int public_reminder_save_title = 2131822270;

  public static final int public_rename = 2131822271;

  public static final int public_save = 2131822272;

  public static final int public_save_as = 2131822273;

  public static final int public_scan = 2131822274;

  /**
   * The value jumps from public_scan at 2131822274 to 2131822293, a step of 19.
   */
  public static final int public_search = 2131822293;

  public static final int public_search_bof = 2131822294;

  public static final int public_search_empty_tips = 2131822295;

  public static final int public_search_eof = 2131822296;

  public static final int public_search_not_found = 2131822297;

  public static final int public_search_title = 2131822298;

  public static final int public_select = 2131822299;

  public static final int public_select_all = 2131822300;

  public static final int public_select_time = 2131822301;

  public static final int public_send = 2131822302;

  public static final int public_setting_wps_cloud_introduction = 2131822303;

  public static final int public_settings = 2131822304;

  public static final int public_share = 2131822305;

  /**
   * public_share is 2131822305 and this is 2131822307, a step of 2.
   */
  public static final int public_skip = 2131822307;

  public static final int public_special_characters_not_allowed = 2131822308;

  public static final int public_start = 2131822309;

  public static final int public_style = 2131822310;

  /**
   * The step from public_style at 2131822310 to 2131822312 is 2.
   */
  public static final int public_title = 2131822312;

  public static final int public_title_bar_long_pic = 2131822313;

  public static final int public_title_welcome = 2131822314;

  public static final int public_tool_new = 2131822315;

  public static final int public_tool_share_edit_picture = 2131822316;

  public static final int public_tool_share_edit_text = 2131822317;

  public static final int public_tool_share_file_edit = 2131822318;

  public static final int public_upload_file_notify_title_uploading = 2131822319;

  public static final int public_upload_no_net = 2131822320;

  public static final int public_user_info = 2131822321;

  /**
   * The step from public_user_info at 2131822321 to 2131822323 is 2.
   */
  public static final int public_wifi_share_btn_send = 2131822323;

  public static final int public_wifi_share_file = 2131822324;

  public static final int public_wps_cloud_title = 2131822325;

  public static final int reader_server_web_client_id = 2131822326;

  public static final int rember = 2131822327;

  public static final int reset_password_text = 2131822328;

  public static final int rule_text = 2131822329;

  /**
   * The step from rule_text at 2131822329 to 2131822337 is 8.
   */
  public static final int saf_tip_dont_remind = 2131822337;

  public static final int saf_tip_select_file = 2131822338;

  public static final int saf_tip_title = 2131822339;

  public static final int saf_update_delete_file_tip = 2131822340;

  public static final int saf_update_file_no_tip = 2131822341;

  public static final int saf_update_file_ok_tip = 2131822342;

  public static final int saf_update_file_tip = 2131822343;

  public static final int sample_pdf_name = 2131822344;

  public static final int save_to_document = 2131822345;

  public static final int save_to_download = 2131822346;

  public static final int save_to_select_folder = 2131822347;

  /**
   * The step from save_to_select_folder at 2131822347 to 2131822350 is 3.
   */
  public static final int search_menu_title = 2131822350;

  public static final int see_detail = 2131822351;

  public static final int select_option_pay = 2131822352;

  public static final int send_otp = 2131822353;

  public static final int share_dialog_delete = 2131822354;

  public static final int share_dialog_detail = 2131822355;

  public static final int share_dialog_recent_delete = 2131822356;

  public static final int share_dialog_rename = 2131822357;

  public static final int share_dialog_share = 2131822358;

  public static final int share_dialog_star = 2131822359;

  /**
   * The step from share_dialog_star at 2131822359 to 2131822361 is 2.
   */
  public static final int status_bar_notification_info_overflow = 2131822361;

  public static final int submit = 2131822362;

  public static final int submit_otp = 2131822363;

  public static final int submit_password = 2131822364;

  /**
   * The step from submit_password at 2131822364 to 2131822370 is 6.
   */
  public static final int text_format_ttf_des = 2131822370;

  public static final int text_format_ttf_title = 2131822371;

  public static final int text_gdpr_des = 2131822372;

  public static final int text_gdpr_des_eu = 2131822373;

  /**
   * The step from text_gdpr_des_eu at 2131822373 to 2131822383 is 10.
   */
  public static final int tool_document_activity_title = 2131822383;

  public static final int tool_document_cloud_search_all_pdf = 2131822384;

  public static final int tool_document_cloud_sign_title_1 = 2131822385;

  public static final int tool_document_cloud_sign_title_2 = 2131822386;

  public static final int tool_document_cloud_sign_title_3 = 2131822387;

  public static final int tool_document_cloud_title = 2131822388;

  public static final int tool_document_local_title = 2131822389;

  public static final int tool_document_recent_title = 2131822390;

  /**
   * The step from tool_document_recent_title at 2131822390 to 2131822393 is 3. use_pin sorts
   * before user_ names because '_' is lower than 'r' at the fourth character.
   */
  public static final int use_pin = 2131822393;

  public static final int user_account_setting = 2131822394;

  public static final int user_devices_error_google = 2131822395;

  public static final int user_rename_failed = 2131822396;

  /**
   * username (2131822397) follows user_rename_failed (2131822396) because 'user_' is lower than
   * 'usern' at the fifth character.
   */
  public static final int username = 2131822397;

  public static final int verify_mobile_number = 2131822398;

  /**
   * This is the highest value in the class. It is 1855 above the lowest, 2131820544, and 15661248
   * below Integer.MAX_VALUE, so every constant fits in a positive int.
   */
  public static final int wps_dw_android_app_key = 2131822399;

  /**
   * The private, empty constructor blocks instantiation from outside, so the fields can only be
   * reached as static members.
   */
  private R$string() {}
}
