/*
 * Maps each string resource name to the int ID that Android's resource lookups accept, with one
 * static final int per string and no behaviour of its own. A caller passes a field such as
 * app_name to Context.getString or Resources.getString, which returns the text for the device's
 * current configuration, such as its locale; none of that text is held here. Every value starts
 * with 0x7f11 and differs only in its low 16 bits. In this listing the values rise strictly from
 * top to bottom, in the same order as the names compared character by character.
 */
package com.privivia.baseba;

/**
 * Declared final, with only static constant fields and a private constructor, so it can be neither
 * subclassed nor instantiated and acts purely as a namespace. Each field is a compile-time
 * constant because it is static final with a literal value. Java therefore copies the number into
 * every class that reads it, and a change to a value here reaches those classes only when they are
 * recompiled.
 */
public final class R$string {
    /**
     * Under Android's 0xPPTTEEEE resource ID layout this reads as package 0x7f, type 0x11 and
     * entry 0x0000, so it is the first entry, index 0, of this table. The next field, 0x7f110001,
     * is index 1. None of the values here is 0, the number that Android calls such as
     * Resources.getIdentifier return to mean no resource.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    /**
     * Printed in decimal, as logs and debuggers often show it, the first value 0x7f110000 is
     * 2131820544 and this one is 2131820545. The sign bit is clear in all of them, so each is a
     * positive int, and sorting them as signed or unsigned numbers gives the same order.
     */
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    /**
     * Off comes before on because names are compared by character code: f (0x66) is smaller than n
     * (0x6e). That gives entries 0x0006 and 0x0007. They are two independent strings, and nothing
     * in this class links one to the other or picks between them.
     */
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    /**
     * The abc_menu_*_shortcut_label entries run without a break from 0x0008 to 0x0010, nine in
     * all, in letter order: alt, ctrl, delete, enter, function, meta, shift, space, sym. Any code
     * that maps a modifier key to one of them needs an explicit mapping, because that letter order
     * has nothing to do with key codes.
     */
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * The entry number jumps from 0x001a on the line above to 0x001e here, so entries 0x001b to
     * 0x001d belong to no field in this class. One ID must never be worked out by adding an offset
     * to a neighbour: 0x7f11001a plus 1 is not ad_complaint_choose_reason.
     */
    public static final int ad_complaint_choose_reason = 0x7f11001e;
    public static final int ad_complaint_problem = 0x7f11001f;
    public static final int ad_complaint_problem_hint = 0x7f110020;
    public static final int ad_complaint_submit_success = 0x7f110021;
    public static final int ad_complaint_title = 0x7f110022;
    public static final int ad_host_en = 0x7f110023;
    public static final int ad_setting_prompt = 0x7f110024;
    public static final int ads_complaint_for_inappropriate = 0x7f110025;
    public static final int ads_complaint_for_multiple_display = 0x7f110026;
    public static final int ads_complaint_for_not_interested = 0x7f110027;
    public static final int ads_complaint_for_other_reason = 0x7f110028;
    public static final int ads_data_des = 0x7f110029;
    public static final int ads_data_setting = 0x7f11002a;
    public static final int ads_popupmenu_complaint = 0x7f11002b;
    public static final int ads_settings = 0x7f11002c;
    /**
     * Because the value is a constant expression, it can be used directly as a case label in a
     * switch on a resource ID. Duplicate labels cannot occur, since every value in this listing
     * differs from every other.
     */
    public static final int agree = 0x7f11002d;
    /**
     * Entry 0x002e lies between agree at 0x002d and this field at 0x002f and has no field here. An
     * ID number saved to preferences or a file stays valid only while the table keeps the same
     * numbering. Storing the name and looking it up again avoids depending on that.
     */
    public static final int als_about_agreement = 0x7f11002f;
    public static final int als_about_check_update = 0x7f110030;
    public static final int als_about_facebook = 0x7f110031;
    public static final int als_about_favor = 0x7f110032;
    public static final int als_about_feedback = 0x7f110033;
    public static final int als_about_new_version = 0x7f110034;
    public static final int als_about_open_source = 0x7f110035;
    public static final int als_about_twitter = 0x7f110036;
    public static final int als_about_user_license = 0x7f110037;
    public static final int als_add_bookmark_confirm = 0x7f110038;
    public static final int als_all_document_folder_label = 0x7f110039;
    public static final int als_all_document_folder_phone = 0x7f11003a;
    public static final int als_all_document_folder_recent = 0x7f11003b;
    public static final int als_all_pdf_mobile_catalog = 0x7f11003c;
    public static final int als_all_pdf_open_doc = 0x7f11003d;
    public static final int als_all_pdf_scroll = 0x7f11003e;
    public static final int als_annotation_cancelnote = 0x7f11003f;
    public static final int als_annotation_complete = 0x7f110040;
    /**
     * Capital S has the character code 0x53, which is lower than lowercase h at 0x68. This entry,
     * 0x0041, therefore comes before als_annotation_deletehighlight at 0x0042. A case-insensitive
     * sort would have put highlight first, so the capital letter decides the position.
     */
    public static final int als_annotation_deleteStrikethrough = 0x7f110041;
    public static final int als_annotation_deletehighlight = 0x7f110042;
    public static final int als_annotation_deleteink = 0x7f110043;
    public static final int als_annotation_deleteunderline = 0x7f110044;
    public static final int als_annotation_entrance = 0x7f110045;
    public static final int als_annotation_format = 0x7f110046;
    public static final int als_annotation_highlight = 0x7f110047;
    public static final int als_annotation_highlightcolor = 0x7f110048;
    public static final int als_annotation_highlightdetail = 0x7f110049;
    public static final int als_annotation_ink = 0x7f11004a;
    public static final int als_annotation_ink_eraser = 0x7f11004b;
    public static final int als_annotation_inkcolor = 0x7f11004c;
    public static final int als_annotation_inkdetail = 0x7f11004d;
    public static final int als_annotation_inkthickness = 0x7f11004e;
    public static final int als_annotation_inserthighlight = 0x7f11004f;
    public static final int als_annotation_insertstrikethrough = 0x7f110050;
    public static final int als_annotation_insertunderline = 0x7f110051;
    public static final int als_annotation_list = 0x7f110052;
    public static final int als_annotation_list_add_reply = 0x7f110053;
    public static final int als_annotation_list_delete = 0x7f110054;
    public static final int als_annotation_list_delete_dialog = 0x7f110055;
    public static final int als_annotation_list_delete_reply = 0x7f110056;
    public static final int als_annotation_list_edit = 0x7f110057;
    public static final int als_annotation_list_edit_reply = 0x7f110058;
    public static final int als_annotation_list_return = 0x7f110059;
    public static final int als_annotation_note = 0x7f11005a;
    public static final int als_annotation_redo = 0x7f11005b;
    public static final int als_annotation_savenote = 0x7f11005c;
    public static final int als_annotation_selectnote = 0x7f11005d;
    public static final int als_annotation_strikethrough = 0x7f11005e;
    public static final int als_annotation_strikethroughcolor = 0x7f11005f;
    public static final int als_annotation_strikethroughdetail = 0x7f110060;
    /**
     * The five typewriter entries, 0x0061 to 0x0065, come between strikethroughdetail and
     * underline because t falls between s and u. The bare name als_annotation_typewriter comes
     * first because a name that ends sooner sorts ahead of any longer name that starts the same
     * way.
     */
    public static final int als_annotation_typewriter = 0x7f110061;
    public static final int als_annotation_typewriter_edit = 0x7f110062;
    public static final int als_annotation_typewritercolor = 0x7f110063;
    public static final int als_annotation_typewriterdelete = 0x7f110064;
    public static final int als_annotation_typewriterdetail = 0x7f110065;
    public static final int als_annotation_underline = 0x7f110066;
    public static final int als_annotation_underlinecolor = 0x7f110067;
    public static final int als_annotation_underlinedetail = 0x7f110068;
    /**
     * Undo, at 0x0069, comes after redo at 0x005b and is separated from it by thirteen other
     * entries, because the two names start with different letters. Code that treats redo and undo
     * as a pair has to name both fields; nothing ties their numbers together.
     */
    public static final int als_annotation_undo = 0x7f110069;
    public static final int als_app_frame_search = 0x7f11006a;
    public static final int als_app_frame_search_open = 0x7f11006b;
    public static final int als_cloud_drop_box_reading = 0x7f11006c;
    public static final int als_cloud_google_drive_reading = 0x7f11006d;
    public static final int als_cloud_one_drive_reading = 0x7f11006e;
    public static final int als_cloud_wps_reading = 0x7f11006f;
    public static final int als_convert_delete_all_reading_record = 0x7f110070;
    public static final int als_convert_pic_bottom_card = 0x7f110071;
    public static final int als_convert_pic_format = 0x7f110072;
    public static final int als_convert_pic_mode = 0x7f110073;
    /**
     * The als_convert_pic_* entries run on from the reading-record entry at 0x0070 without a gap,
     * from 0x0071 to 0x0079. Short tokens such as mode and format are compared letter by letter
     * like any other part of the name, which is why format (0x0072) comes before mode (0x0073).
     */
    public static final int als_convert_pic_page_num = 0x7f110074;
    public static final int als_convert_pic_page_selection = 0x7f110075;
    public static final int als_convert_pic_preview_page_selection_share = 0x7f110076;
    public static final int als_convert_pic_preview_share = 0x7f110077;
    public static final int als_convert_pic_read_entrance = 0x7f110078;
    public static final int als_convert_pic_share_entrance = 0x7f110079;
    public static final int als_delete_all_doc = 0x7f11007a;
    public static final int als_delete_label = 0x7f11007b;
    public static final int als_delete_phone = 0x7f11007c;
    public static final int als_delete_recent = 0x7f11007d;
    public static final int als_delete_recent_rec = 0x7f11007e;
    public static final int als_directory_external_sdcard = 0x7f11007f;
    public static final int als_doc_info = 0x7f110080;
    public static final int als_doc_view_add_bookmarks = 0x7f110081;
    public static final int als_doc_view_back = 0x7f110082;
    public static final int als_doc_view_bookmarks_skip = 0x7f110083;
    public static final int als_doc_view_contents = 0x7f110084;
    public static final int als_doc_view_file_info = 0x7f110085;
    public static final int als_doc_view_more = 0x7f110086;
    public static final int als_doc_view_page_number = 0x7f110087;
    public static final int als_doc_view_print = 0x7f110088;
    public static final int als_doc_view_reset = 0x7f110089;
    public static final int als_doc_view_search = 0x7f11008a;
    public static final int als_doc_view_search_last = 0x7f11008b;
    public static final int als_doc_view_search_next = 0x7f11008c;
    public static final int als_doc_view_setup = 0x7f11008d;
    public static final int als_doc_view_share_whats_app = 0x7f11008e;
    public static final int als_doc_view_thumbnail = 0x7f11008f;
    public static final int als_doc_view_thumbnail_skip = 0x7f110090;
    public static final int als_gesture_bookmark = 0x7f110091;
    public static final int als_gesture_circle = 0x7f110092;
    public static final int als_gesture_effect = 0x7f110093;
    public static final int als_gesture_invalid = 0x7f110094;
    public static final int als_gesture_line = 0x7f110095;
    public static final int als_gesture_off = 0x7f110096;
    public static final int als_gesture_on = 0x7f110097;
    public static final int als_gesture_time = 0x7f110098;
    public static final int als_homepage_about = 0x7f110099;
    public static final int als_homepage_all_pdf = 0x7f11009a;
    public static final int als_homepage_delete = 0x7f11009b;
    public static final int als_homepage_more = 0x7f11009c;
    /**
     * This name is als_homepage_more plus a suffix, so it comes right after that field: the
     * shorter name runs out of characters first and sorts ahead. That gives 0x009c for
     * als_homepage_more and 0x009d here. The underscore, 0x5f, still sorts after uppercase letters
     * and before lowercase ones when two names differ there.
     */
    public static final int als_homepage_more_path_recentDoc = 0x7f11009d;
    public static final int als_homepage_open_doc = 0x7f11009e;
    public static final int als_homepage_radar = 0x7f11009f;
    public static final int als_homepage_rename = 0x7f1100a0;
    public static final int als_homepage_scroll = 0x7f1100a1;
    public static final int als_homepage_search = 0x7f1100a2;
    public static final int als_homepage_share = 0x7f1100a3;
    public static final int als_img_preview_action_cancel = 0x7f1100a4;
    public static final int als_img_preview_action_entrance = 0x7f1100a5;
    public static final int als_img_preview_action_preview = 0x7f1100a6;
    public static final int als_img_preview_action_save = 0x7f1100a7;
    public static final int als_img_preview_action_share = 0x7f1100a8;
    public static final int als_img_preview_dialog_cancel = 0x7f1100a9;
    public static final int als_img_preview_dialog_save = 0x7f1100aa;
    public static final int als_img_preview_dialog_share = 0x7f1100ab;
    public static final int als_label_add_label_label = 0x7f1100ac;
    public static final int als_label_add_label_name = 0x7f1100ad;
    public static final int als_label_add_label_phone = 0x7f1100ae;
    public static final int als_label_add_label_recent = 0x7f1100af;
    public static final int als_label_delete_label = 0x7f1100b0;
    public static final int als_label_enable_switch = 0x7f1100b1;
    public static final int als_label_filter = 0x7f1100b2;
    public static final int als_label_filter_cancel = 0x7f1100b3;
    public static final int als_label_filter_complete = 0x7f1100b4;
    public static final int als_label_filter_recent = 0x7f1100b5;
    /**
     * Every als_label_label_* entry sorts between als_label_filter_recent and als_label_new_label,
     * at entries 0x00b6 through 0x00bb. The repeated word in the name is simply part of the key
     * and changes nothing about how the field is looked up.
     */
    public static final int als_label_label_ave_num = 0x7f1100b6;
    public static final int als_label_label_delete = 0x7f1100b7;
    public static final int als_label_label_document = 0x7f1100b8;
    public static final int als_label_label_edit = 0x7f1100b9;
    public static final int als_label_label_management = 0x7f1100ba;
    public static final int als_label_label_rename = 0x7f1100bb;
    public static final int als_label_new_label = 0x7f1100bc;
    public static final int als_label_new_label_label = 0x7f1100bd;
    public static final int als_label_new_label_name = 0x7f1100be;
    public static final int als_label_new_label_phone = 0x7f1100bf;
    public static final int als_label_new_label_recent = 0x7f1100c0;
    public static final int als_label_rename_label = 0x7f1100c1;
    public static final int als_label_select_document = 0x7f1100c2;
    public static final int als_label_select_label = 0x7f1100c3;
    public static final int als_long_press_label = 0x7f1100c4;
    public static final int als_long_press_phone_phone = 0x7f1100c5;
    public static final int als_long_press_recent = 0x7f1100c6;
    public static final int als_long_press_recent_rec = 0x7f1100c7;
    public static final int als_long_press_sd = 0x7f1100c8;
    public static final int als_long_share_all_doc = 0x7f1100c9;
    public static final int als_long_share_label = 0x7f1100ca;
    public static final int als_long_share_more = 0x7f1100cb;
    public static final int als_long_share_phone = 0x7f1100cc;
    public static final int als_long_share_reader_share = 0x7f1100cd;
    public static final int als_long_share_recent = 0x7f1100ce;
    public static final int als_long_share_recent_rec = 0x7f1100cf;
    public static final int als_open_error_error = 0x7f1100d0;
    public static final int als_open_error_file_format_error = 0x7f1100d1;
    public static final int als_open_error_need_certificate = 0x7f1100d2;
    public static final int als_open_error_security_handler = 0x7f1100d3;
    public static final int als_open_error_suffix = 0x7f1100d4;
    /**
     * From als_open_error_suffix at entry 0x00d4 the numbers jump to 0x00da here, so the five
     * entries 0x00d5 to 0x00d9 have no field in this class. Values are still strictly increasing,
     * but neighbouring fields are not always one apart.
     */
    public static final int als_page_number_confirm = 0x7f1100da;
    public static final int als_public_choose_compress_high = 0x7f1100db;
    public static final int als_public_choose_compress_low = 0x7f1100dc;
    public static final int als_public_choose_compress_normal = 0x7f1100dd;
    public static final int als_public_compress_open = 0x7f1100de;
    public static final int als_public_compress_share = 0x7f1100df;
    public static final int als_public_fire_base_cancel = 0x7f1100e0;
    public static final int als_public_read_compress = 0x7f1100e1;
    public static final int als_public_read_compress_two = 0x7f1100e2;
    public static final int als_public_share_compress = 0x7f1100e3;
    public static final int als_radar_more_folder = 0x7f1100e4;
    public static final int als_radar_open_doc = 0x7f1100e5;
    public static final int als_radar_scroll = 0x7f1100e6;
    public static final int als_radar_whats_app = 0x7f1100e7;
    public static final int als_radar_window_click_times = 0x7f1100e8;
    public static final int als_radar_window_show_times = 0x7f1100e9;
    public static final int als_reader_add_bookmark = 0x7f1100ea;
    public static final int als_reader_all_doc = 0x7f1100eb;
    public static final int als_reader_bookmark_jump = 0x7f1100ec;
    public static final int als_reader_bookmark_list = 0x7f1100ed;
    public static final int als_reader_enter = 0x7f1100ee;
    public static final int als_reader_label = 0x7f1100ef;
    public static final int als_reader_outline_jump = 0x7f1100f0;
    public static final int als_reader_outline_list = 0x7f1100f1;
    public static final int als_reader_phone = 0x7f1100f2;
    public static final int als_reader_recent = 0x7f1100f3;
    public static final int als_reader_recent_rec = 0x7f1100f4;
    public static final int als_reader_settings_auto_rotate = 0x7f1100f5;
    public static final int als_reader_settings_background_black = 0x7f1100f6;
    public static final int als_reader_settings_background_green = 0x7f1100f7;
    public static final int als_reader_settings_background_grey = 0x7f1100f8;
    /**
     * The white background entry is named with a _default suffix, but nothing in this class marks
     * it as a default. Whether it is shown first or chosen when no setting exists is up to the
     * code that reads the field.
     */
    public static final int als_reader_settings_background_white_default = 0x7f1100f9;
    public static final int als_reader_settings_background_yellow = 0x7f1100fa;
    public static final int als_reader_settings_enter = 0x7f1100fb;
    public static final int als_reader_settings_light = 0x7f1100fc;
    public static final int als_reader_settings_lock_horizontal = 0x7f1100fd;
    public static final int als_reading_long_image = 0x7f1100fe;
    public static final int als_reading_mode = 0x7f1100ff;
    /**
     * The three reading modes take entries 0x0100, 0x0101 and 0x0102, in the letter order
     * continuous, reflow, single. A UI that lists the modes in some other order needs an explicit
     * table from position to field; 0x7f110100 plus the position gives the right string only if
     * the UI happens to use this order.
     */
    public static final int als_reading_mode_continuous = 0x7f110100;
    public static final int als_reading_mode_reflow = 0x7f110101;
    public static final int als_reading_mode_single = 0x7f110102;
    public static final int als_reading_path_other_app = 0x7f110103;
    /**
     * als_reading_pop_set, at 0x0104, comes before als_reading_search_commit because p sorts
     * before s. The same als_reading_ prefix is shared by the mode entries above, and they sort
     * first because m comes before p.
     */
    public static final int als_reading_pop_set = 0x7f110104;
    public static final int als_reading_search_commit = 0x7f110105;
    public static final int als_reading_search_path = 0x7f110106;
    public static final int als_reading_share = 0x7f110107;
    public static final int als_reading_skip_to = 0x7f110108;
    public static final int als_recent_clear = 0x7f110109;
    public static final int als_recent_doc_clear = 0x7f11010a;
    public static final int als_recent_doc_rename = 0x7f11010b;
    public static final int als_recent_rec_path = 0x7f11010c;
    public static final int als_recommend_entrance = 0x7f11010d;
    /**
     * The reflow word-size entries come apart: bigwordsize is 0x010e and smallwordsize is 0x010f.
     * They are followed by four spacing entries, 0x0110 to 0x0113, in the order plain, big,
     * middle, small. That order follows the letters of the names, not the size each one stands
     * for.
     */
    public static final int als_reflow_bigwordsize = 0x7f11010e;
    public static final int als_reflow_smallwordsize = 0x7f11010f;
    public static final int als_reflow_space = 0x7f110110;
    public static final int als_reflow_space_big = 0x7f110111;
    public static final int als_reflow_space_middle = 0x7f110112;
    public static final int als_reflow_space_small = 0x7f110113;
    public static final int als_rename_all_doc = 0x7f110114;
    public static final int als_rename_confirm = 0x7f110115;
    public static final int als_rename_label = 0x7f110116;
    public static final int als_rename_phone = 0x7f110117;
    public static final int als_rename_recent = 0x7f110118;
    public static final int als_rename_recent_rec = 0x7f110119;
    public static final int als_reset_normalMode_time = 0x7f11011a;
    public static final int als_reset_resetMode_time = 0x7f11011b;
    public static final int als_save_as = 0x7f11011c;
    public static final int als_save_as_cloud = 0x7f11011d;
    public static final int als_save_as_default = 0x7f11011e;
    public static final int als_save_as_merge_mode = 0x7f11011f;
    public static final int als_save_as_mobile = 0x7f110120;
    public static final int als_save_as_noraml_mode = 0x7f110121;
    public static final int als_save_as_sd = 0x7f110122;
    public static final int als_search_back = 0x7f110123;
    public static final int als_search_opendoc = 0x7f110124;
    public static final int als_settings_clear = 0x7f110125;
    public static final int als_settings_gesture_enable = 0x7f110126;
    public static final int als_settings_label_off = 0x7f110127;
    public static final int als_settings_label_on = 0x7f110128;
    public static final int als_settings_path_recentDoc = 0x7f110129;
    public static final int als_settings_path_settings = 0x7f11012a;
    public static final int als_settings_path_userCenter = 0x7f11012b;
    public static final int als_setup_autorotate = 0x7f11012c;
    public static final int als_setup_big_space = 0x7f11012d;
    public static final int als_setup_big_word_size = 0x7f11012e;
    public static final int als_setup_continuous = 0x7f11012f;
    public static final int als_setup_dark = 0x7f110130;
    public static final int als_setup_green = 0x7f110131;
    public static final int als_setup_grey = 0x7f110132;
    public static final int als_setup_horizon = 0x7f110133;
    public static final int als_setup_light = 0x7f110134;
    public static final int als_setup_middle_space = 0x7f110135;
    public static final int als_setup_single = 0x7f110136;
    public static final int als_setup_small_space = 0x7f110137;
    public static final int als_setup_small_word_size = 0x7f110138;
    public static final int als_setup_white = 0x7f110139;
    public static final int als_setup_yellow = 0x7f11013a;
    public static final int als_text_share_back = 0x7f11013b;
    public static final int als_text_share_background_2 = 0x7f11013c;
    public static final int als_text_share_background_3 = 0x7f11013d;
    public static final int als_text_share_background_4 = 0x7f11013e;
    public static final int als_text_share_background_default = 0x7f11013f;
    public static final int als_text_share_change = 0x7f110140;
    public static final int als_text_share_enter = 0x7f110141;
    public static final int als_text_share_share = 0x7f110142;
    /**
     * threeLine (0x0143) comes before twoLine (0x0144) because h sorts before w. The count in the
     * word has no effect, so the order is the reverse of two then three.
     */
    public static final int als_thumbnail_display_status_threeLine = 0x7f110143;
    public static final int als_thumbnail_display_status_twoLine = 0x7f110144;
    public static final int als_thumbnail_entrance_path_reading = 0x7f110145;
    public static final int als_thumbnail_landscape_time = 0x7f110146;
    /**
     * T (0x54) sorts before the underscore (0x5f). That puts als_thumbnail_pageTurn_times at
     * 0x0147, ahead of als_thumbnail_page_turn at 0x0148. The two are separate entries with
     * separate text, even though their names differ only by case and one underscore.
     */
    public static final int als_thumbnail_pageTurn_times = 0x7f110147;
    public static final int als_thumbnail_page_turn = 0x7f110148;
    public static final int als_thumbnail_portrait_time = 0x7f110149;
    public static final int als_thumbnail_screen_status_landscape = 0x7f11014a;
    public static final int als_thumbnail_screen_status_portrait = 0x7f11014b;
    public static final int als_thumbnail_switch_bt_times = 0x7f11014c;
    public static final int als_thumbnail_three_line = 0x7f11014d;
    public static final int als_thumbnail_two_line = 0x7f11014e;
    /**
     * The als_transmission_* entries fill 0x014f through 0x0156 without a gap: one finish entry,
     * three receive entries and four send entries. Each one resolves on its own. If any of them
     * holds a format pattern, the caller must supply matching arguments when it formats the text.
     */
    public static final int als_transmission_finish_num_format = 0x7f11014f;
    public static final int als_transmission_receive_openfile = 0x7f110150;
    public static final int als_transmission_receive_receive = 0x7f110151;
    public static final int als_transmission_receive_sendfile = 0x7f110152;
    public static final int als_transmission_send_continue = 0x7f110153;
    public static final int als_transmission_send_filesend = 0x7f110154;
    public static final int als_transmission_send_forward = 0x7f110155;
    public static final int als_transmission_send_resend = 0x7f110156;
    /**
     * Each cloud service has several near-identical entries, for example als_wps_cloud_drop_box at
     * 0x0157 and als_wps_cloud_folder_drop_box at 0x0158. The word folder puts the second one just
     * after the first. The two resolve to whatever text each one holds, and they do not share any.
     */
    public static final int als_wps_cloud_drop_box = 0x7f110157;
    public static final int als_wps_cloud_folder_drop_box = 0x7f110158;
    public static final int als_wps_cloud_folder_google_drive = 0x7f110159;
    public static final int als_wps_cloud_folder_one_drive = 0x7f11015a;
    public static final int als_wps_cloud_folder_wps_cloud = 0x7f11015b;
    public static final int als_wps_cloud_google_drive = 0x7f11015c;
    public static final int als_wps_cloud_link_key = 0x7f11015d;
    public static final int als_wps_cloud_no_net = 0x7f11015e;
    public static final int als_wps_cloud_one_drive = 0x7f11015f;
    public static final int als_wps_cloud_reading = 0x7f110160;
    public static final int als_wps_cloud_unlink_key = 0x7f110161;
    public static final int als_wps_cloud_upload_error_key = 0x7f110162;
    public static final int als_wps_cloud_upload_manual_key = 0x7f110163;
    public static final int als_wps_cloud_upload_time_key = 0x7f110164;
    public static final int als_wps_cloud_view_key = 0x7f110165;
    public static final int als_wps_cloud_wps_cloud = 0x7f110166;
    public static final int als_wps_pdf_user_center_feedback_path_about = 0x7f110167;
    public static final int als_wps_pdf_user_center_feedback_send = 0x7f110168;
    public static final int als_wps_pdf_user_login_center = 0x7f110169;
    public static final int als_wps_pdf_user_login_entrance = 0x7f11016a;
    public static final int als_wps_pdf_user_login_forgot_password = 0x7f11016b;
    public static final int als_wps_pdf_user_login_login_network_error = 0x7f11016c;
    public static final int als_wps_pdf_user_login_login_ok = 0x7f11016d;
    public static final int als_wps_pdf_user_login_login_password_forgot = 0x7f11016e;
    /**
     * However long the field name, the value is still a single int, here entry 0x016f. The name
     * exists only in source code and in this class, while lookups use only the number.
     */
    public static final int als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud = 0x7f11016f;
    public static final int als_wps_pdf_user_login_login_path_settings_wps_cloud_intru = 0x7f110170;
    public static final int als_wps_pdf_user_login_login_path_upload_wps_cloud = 0x7f110171;
    public static final int als_wps_pdf_user_login_login_register = 0x7f110172;
    public static final int als_wps_pdf_user_login_logout = 0x7f110173;
    public static final int als_wps_pdf_user_login_person_info = 0x7f110174;
    public static final int als_wps_pdf_user_login_profile_login_out = 0x7f110175;
    public static final int als_wps_pdf_user_login_profile_photo = 0x7f110176;
    public static final int als_wps_pdf_user_login_profile_photo_camera = 0x7f110177;
    public static final int als_wps_pdf_user_login_profile_photo_gallery = 0x7f110178;
    public static final int als_wps_pdf_user_login_signIn = 0x7f110179;
    public static final int als_wps_pdf_user_login_sign_in_successful = 0x7f11017a;
    public static final int als_wps_pdf_user_login_success = 0x7f11017b;
    public static final int amazon_details = 0x7f11017c;
    public static final int app_loading = 0x7f11017d;
    /**
     * A call such as getString(R$string.app_name) resolves entry 0x017e, which is 382 in decimal,
     * through the app's Resources. Resources.getString throws Resources.NotFoundException when
     * given an ID that the running resource table does not contain. Passing a value taken from a
     * different table is therefore an error.
     */
    public static final int app_name = 0x7f11017e;
    public static final int appbar_scrolling_view_behavior = 0x7f11017f;
    public static final int bottom_ads_prompt = 0x7f110181;
    public static final int bottom_sheet_behavior = 0x7f110182;
    public static final int bottomsheet_action_expand_halfway = 0x7f110183;
    public static final int broker_processing = 0x7f110184;
    /**
     * The entry number jumps from 0x0184 on broker_processing to 0x0190 here, leaving the eleven
     * numbers 0x0185 to 0x018f with no field in this class. The three character_counter_* entries
     * then follow one after another, at 0x0190 to 0x0192.
     */
    public static final int character_counter_content_description = 0x7f110190;
    public static final int character_counter_overflowed_content_description = 0x7f110191;
    public static final int character_counter_pattern = 0x7f110192;
    public static final int chip_text = 0x7f110193;
    public static final int clear_text_end_icon_content_description = 0x7f110194;
    /**
     * The com_facebook_ entries take 0x01ab through 0x01c1, without a gap, and carry the same 0x7f
     * package byte as the app's own strings. In this table they are ordinary entries, resolved by
     * the same Resources call, with nothing that marks them as a separate namespace. The step from
     * 0x0194 on the previous line to 0x01ab here leaves 22 numbers with no field.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f1101ab;
    public static final int com_facebook_image_download_unknown_error = 0x7f1101ac;
    public static final int com_facebook_internet_permission_error_message = 0x7f1101ad;
    public static final int com_facebook_internet_permission_error_title = 0x7f1101ae;
    public static final int com_facebook_like_button_liked = 0x7f1101af;
    public static final int com_facebook_like_button_not_liked = 0x7f1101b0;
    public static final int com_facebook_loading = 0x7f1101b1;
    public static final int com_facebook_loginview_cancel_action = 0x7f1101b2;
    public static final int com_facebook_loginview_log_in_button = 0x7f1101b3;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f1101b4;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f1101b5;
    public static final int com_facebook_loginview_log_out_action = 0x7f1101b6;
    public static final int com_facebook_loginview_log_out_button = 0x7f1101b7;
    public static final int com_facebook_loginview_logged_in_as = 0x7f1101b8;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f1101b9;
    public static final int com_facebook_send_button_text = 0x7f1101ba;
    public static final int com_facebook_share_button_text = 0x7f1101bb;
    public static final int com_facebook_smart_device_instructions = 0x7f1101bc;
    public static final int com_facebook_smart_device_instructions_or = 0x7f1101bd;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f1101be;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f1101bf;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f1101c0;
    public static final int com_facebook_tooltip_default = 0x7f1101c1;
    /**
     * The run of common_* entries, 0x01c5 through 0x01d6, holds 18 consecutive fields, from
     * common_google_play_services_enable_button to common_signin_button_text_long. Like every
     * other entry, each one is resolved by its own ID.
     */
    public static final int common_google_play_services_enable_button = 0x7f1101c5;
    public static final int common_google_play_services_enable_text = 0x7f1101c6;
    public static final int common_google_play_services_enable_title = 0x7f1101c7;
    public static final int common_google_play_services_install_button = 0x7f1101c8;
    public static final int common_google_play_services_install_text = 0x7f1101c9;
    public static final int common_google_play_services_install_title = 0x7f1101ca;
    public static final int common_google_play_services_notification_channel_name = 0x7f1101cb;
    public static final int common_google_play_services_notification_ticker = 0x7f1101cc;
    public static final int common_google_play_services_unknown_issue = 0x7f1101cd;
    public static final int common_google_play_services_unsupported_text = 0x7f1101ce;
    public static final int common_google_play_services_update_button = 0x7f1101cf;
    public static final int common_google_play_services_update_text = 0x7f1101d0;
    public static final int common_google_play_services_update_title = 0x7f1101d1;
    public static final int common_google_play_services_updating_text = 0x7f1101d2;
    public static final int common_google_play_services_wear_update_text = 0x7f1101d3;
    public static final int common_open_on_phone = 0x7f1101d4;
    public static final int common_signin_button_text = 0x7f1101d5;
    public static final int common_signin_button_text_long = 0x7f1101d6;
    /**
     * Key and client-ID entries are string resources like any other. This class holds only their
     * resource IDs, and the text is read at run time through Resources. Changing that text
     * therefore changes no value here.
     */
    public static final int converter_dropbox_app_key = 0x7f1101d9;
    public static final int converter_dropbox_app_secret = 0x7f1101da;
    public static final int converter_one_drive_client_id = 0x7f1101db;
    public static final int converter_server_web_client_id = 0x7f1101dc;
    public static final int count_down = 0x7f1101dd;
    public static final int debug = 0x7f1101de;
    public static final int download_font = 0x7f1101e4;
    public static final int download_success = 0x7f1101e5;
    public static final int dropbox_app_key = 0x7f1101e6;
    public static final int dropbox_app_secret = 0x7f1101e7;
    public static final int dw_android_aboard_key = 0x7f1101e8;
    public static final int editor_android_app_key = 0x7f1101f0;
    /**
     * editor_dropbox_app_key, at 0x01f1, and dropbox_app_key, at 0x01e6, are separate entries, and
     * each resolves on its own. Changing the text behind one leaves the other as it was, so code
     * that expects them to match must read both.
     */
    public static final int editor_dropbox_app_key = 0x7f1101f1;
    public static final int editor_dropbox_app_secret = 0x7f1101f2;
    public static final int editor_one_drive_client_id = 0x7f1101f3;
    /**
     * From editor_one_drive_client_id at 0x01f3 the numbers jump to 0x0201 here, and then again to
     * 0x0206 on the next line. The fields keep their rising order, and there are unnumbered
     * stretches between them.
     */
    public static final int editor_server_web_client_id = 0x7f110201;
    public static final int error_icon_content_description = 0x7f110206;
    public static final int exposed_dropdown_menu_content_description = 0x7f11020f;
    public static final int fab_transformation_scrim_behavior = 0x7f110210;
    public static final int fab_transformation_sheet_behavior = 0x7f110211;
    public static final int facebook = 0x7f110212;
    public static final int fcm_fallback_notification_channel_label = 0x7f110217;
    /**
     * This entry, 0x023c, and public_pdf_save_as_local_file_default, 0x06ad, have similar names
     * but are two different resources with different IDs. Code has to choose between them by
     * field, because nothing here relates one to the other.
     */
    public static final int fill_save_as_local_file_default = 0x7f11023c;
    public static final int fill_scan_des = 0x7f11023d;
    public static final int fillsign_server_web_client_id = 0x7f11024e;
    public static final int font_download_prompt = 0x7f110250;
    public static final int future_your = 0x7f110255;
    public static final int get_chinese_font = 0x7f110257;
    public static final int google = 0x7f110258;
    public static final int google_play_details = 0x7f11025c;
    public static final int guide_dialog_annotate = 0x7f11025e;
    public static final int guide_dialog_confirm = 0x7f11025f;
    public static final int guide_dialog_confirm_free = 0x7f110260;
    public static final int guide_dialog_convert = 0x7f110261;
    public static final int guide_dialog_edit = 0x7f110262;
    public static final int guide_dialog_fillform = 0x7f110263;
    public static final int guide_dialog_scan = 0x7f110264;
    public static final int guide_dialog_sign = 0x7f110265;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110268;
    public static final int home_feedback_dialog_un_find_mail_message = 0x7f11029c;
    public static final int http_auth_dialog_cancel = 0x7f11031c;
    public static final int http_auth_dialog_login = 0x7f11031d;
    public static final int http_auth_dialog_password = 0x7f11031e;
    public static final int http_auth_dialog_title = 0x7f11031f;
    public static final int http_auth_dialog_username = 0x7f110320;
    public static final int icon_content_description = 0x7f110321;
    public static final int index_ivanka_trump = 0x7f110322;
    public static final int infoflow_spread = 0x7f110323;
    public static final int item_view_role_description = 0x7f110324;
    public static final int ivanka_trump = 0x7f110325;
    public static final int learn_more_kingsoft = 0x7f110326;
    public static final int main_starred = 0x7f11034b;
    public static final int material_clock_display_divider = 0x7f11035f;
    public static final int material_clock_toggle_content_description = 0x7f110360;
    public static final int material_hour_selection = 0x7f110361;
    public static final int material_hour_suffix = 0x7f110362;
    public static final int material_minute_selection = 0x7f110363;
    public static final int material_minute_suffix = 0x7f110364;
    /**
     * The five material_motion_easing_* entries come one after another, 0x0365 to 0x0369, in the
     * letter order accelerated, decelerated, emphasized, linear, standard. Looking one up returns
     * only its text, and any meaning that text has for animations is decided by the code that
     * reads it.
     */
    public static final int material_motion_easing_accelerated = 0x7f110365;
    public static final int material_motion_easing_decelerated = 0x7f110366;
    public static final int material_motion_easing_emphasized = 0x7f110367;
    public static final int material_motion_easing_linear = 0x7f110368;
    public static final int material_motion_easing_standard = 0x7f110369;
    public static final int material_slider_range_end = 0x7f11036a;
    public static final int material_slider_range_start = 0x7f11036b;
    /**
     * The am and pm entries are not next to each other. am is 0x036c, pm is 0x0370, and
     * clock_mode_description, hour and minute sit between them because of letter order. Code that
     * picks one of the two by a flag has to name both fields.
     */
    public static final int material_timepicker_am = 0x7f11036c;
    public static final int material_timepicker_clock_mode_description = 0x7f11036d;
    public static final int material_timepicker_hour = 0x7f11036e;
    public static final int material_timepicker_minute = 0x7f11036f;
    public static final int material_timepicker_pm = 0x7f110370;
    public static final int material_timepicker_select_time = 0x7f110371;
    public static final int material_timepicker_text_input_mode_description = 0x7f110372;
    public static final int messenger_send_button_text = 0x7f110377;
    public static final int mtrl_badge_numberless_content_description = 0x7f11037a;
    public static final int mtrl_chip_close_icon_content_description = 0x7f11037b;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f11037c;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11037d;
    /**
     * The mtrl_picker_* entries form one unbroken run of 31 fields, 0x037e through 0x039c. Adding
     * 0x39c minus 0x37e, which is 30, to the first entry gives the last. Inside the run the order
     * follows the names, for example cancel before confirm before date_header_selected.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f11037e;
    public static final int mtrl_picker_a11y_prev_month = 0x7f11037f;
    public static final int mtrl_picker_announce_current_selection = 0x7f110380;
    public static final int mtrl_picker_cancel = 0x7f110381;
    public static final int mtrl_picker_confirm = 0x7f110382;
    public static final int mtrl_picker_date_header_selected = 0x7f110383;
    public static final int mtrl_picker_date_header_title = 0x7f110384;
    public static final int mtrl_picker_date_header_unselected = 0x7f110385;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f110386;
    public static final int mtrl_picker_invalid_format = 0x7f110387;
    public static final int mtrl_picker_invalid_format_example = 0x7f110388;
    public static final int mtrl_picker_invalid_format_use = 0x7f110389;
    public static final int mtrl_picker_invalid_range = 0x7f11038a;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f11038b;
    public static final int mtrl_picker_out_of_range = 0x7f11038c;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f11038d;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f11038e;
    public static final int mtrl_picker_range_header_selected = 0x7f11038f;
    public static final int mtrl_picker_range_header_title = 0x7f110390;
    public static final int mtrl_picker_range_header_unselected = 0x7f110391;
    public static final int mtrl_picker_save = 0x7f110392;
    public static final int mtrl_picker_text_input_date_hint = 0x7f110393;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110394;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110395;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f110396;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f110397;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f110398;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110399;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f11039a;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11039b;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f11039c;
    public static final int net_flow_control = 0x7f11039d;
    public static final int net_flow_control_vip = 0x7f11039e;
    /**
     * The content and title entries for each notification are ten entries apart. For example
     * content_annotation is 0x039f and title_annotation is 0x03a9, because the four
     * notification_permission_* entries and the remaining content entries sort between them. Code
     * should pair them by field name, not by adding ten.
     */
    public static final int notification_content_annotation = 0x7f11039f;
    public static final int notification_content_convert = 0x7f1103a0;
    public static final int notification_content_edit = 0x7f1103a1;
    public static final int notification_content_form = 0x7f1103a2;
    public static final int notification_content_scan = 0x7f1103a3;
    public static final int notification_content_sign = 0x7f1103a4;
    public static final int notification_permission_description = 0x7f1103a5;
    public static final int notification_permission_notify = 0x7f1103a6;
    public static final int notification_permission_set = 0x7f1103a7;
    public static final int notification_permission_title = 0x7f1103a8;
    public static final int notification_title_annotation = 0x7f1103a9;
    public static final int notification_title_convert = 0x7f1103aa;
    public static final int notification_title_edit = 0x7f1103ab;
    public static final int notification_title_form = 0x7f1103ac;
    public static final int notification_title_scan = 0x7f1103ad;
    public static final int notification_title_sign = 0x7f1103ae;
    public static final int offline_notification_text = 0x7f1103b1;
    public static final int offline_notification_title = 0x7f1103b2;
    public static final int offline_opt_in_confirm = 0x7f1103b3;
    public static final int offline_opt_in_confirmation = 0x7f1103b4;
    public static final int offline_opt_in_decline = 0x7f1103b5;
    public static final int offline_opt_in_message = 0x7f1103b6;
    public static final int offline_opt_in_title = 0x7f1103b7;
    public static final int one_drive_client_id = 0x7f1103b9;
    public static final int other_partners = 0x7f1103bb;
    public static final int partners = 0x7f1103bc;
    public static final int password_toggle_content_description = 0x7f1103be;
    public static final int path_password_eye = 0x7f1103bf;
    public static final int path_password_eye_mask_strike_through = 0x7f1103c0;
    public static final int path_password_eye_mask_visible = 0x7f1103c1;
    public static final int path_password_strike_through = 0x7f1103c2;
    public static final int pdf = 0x7f1103c3;
    /**
     * The number jumps from 0x03c3 on the field pdf to 0x0400 here, leaving 60 numbers with no
     * field. The pdf_converter_* entries after it are also spread out, at 0x0406, 0x0416, 0x0424
     * and further, so they share a prefix without being consecutive.
     */
    public static final int pdf_converter = 0x7f110400;
    public static final int pdf_converter_convert_finish = 0x7f110406;
    public static final int pdf_converter_excel = 0x7f110416;
    public static final int pdf_converter_image = 0x7f110424;
    public static final int pdf_converter_max_file_num_limit_tips = 0x7f110425;
    public static final int pdf_converter_not_application = 0x7f11042b;
    public static final int pdf_converter_pdf = 0x7f11042d;
    public static final int pdf_converter_ppt = 0x7f110430;
    public static final int pdf_converter_success_open = 0x7f110437;
    public static final int pdf_converter_word = 0x7f110439;
    public static final int pdf_document_time_just_now = 0x7f110464;
    public static final int pdf_document_time_yesterday = 0x7f110465;
    public static final int pdf_edit = 0x7f110466;
    public static final int pdf_name_untitled = 0x7f1104a3;
    public static final int pdf_new = 0x7f1104a4;
    public static final int pdf_picture_all_picture_font_regular = 0x7f110551;
    public static final int pdf_reader_unstar = 0x7f110575;
    public static final int pdf_save_as_change = 0x7f11057a;
    public static final int pdf_save_as_new_folder = 0x7f110585;
    public static final int pdf_save_file_name = 0x7f110598;
    public static final int pdf_save_fom_templates = 0x7f110599;
    public static final int pdf_save_templates = 0x7f11059a;
    public static final int pdf_share_wps = 0x7f1105a5;
    public static final int pdf_text_share_app_description = 0x7f1105b0;
    public static final int pdf_text_share_app_name = 0x7f1105b1;
    /**
     * The month entries follow character order, not number order: month_1 is 0x05b2, month_10 to
     * month_12 are 0x05b3 to 0x05b5, and month_2 only then starts at 0x05b6. Adding (n minus 1) to
     * month_1 is therefore wrong. For month 2 it gives 0x05b3, which is month_10. Picking a month
     * needs an explicit array of the twelve fields.
     */
    public static final int pdf_text_share_month_1 = 0x7f1105b2;
    public static final int pdf_text_share_month_10 = 0x7f1105b3;
    public static final int pdf_text_share_month_11 = 0x7f1105b4;
    public static final int pdf_text_share_month_12 = 0x7f1105b5;
    public static final int pdf_text_share_month_2 = 0x7f1105b6;
    public static final int pdf_text_share_month_3 = 0x7f1105b7;
    public static final int pdf_text_share_month_4 = 0x7f1105b8;
    public static final int pdf_text_share_month_5 = 0x7f1105b9;
    public static final int pdf_text_share_month_6 = 0x7f1105ba;
    public static final int pdf_text_share_month_7 = 0x7f1105bb;
    public static final int pdf_text_share_month_8 = 0x7f1105bc;
    public static final int pdf_text_share_month_9 = 0x7f1105bd;
    /**
     * The pdf_third_* entries follow right after month_9, at 0x05be through 0x05c1, because t
     * sorts after the letters in the names before them. The number then jumps to
     * pdf_version_title_name at 0x05fc.
     */
    public static final int pdf_third_dropbox = 0x7f1105be;
    public static final int pdf_third_facebook = 0x7f1105bf;
    public static final int pdf_third_google = 0x7f1105c0;
    public static final int pdf_third_twitter = 0x7f1105c1;
    public static final int pdf_version_title_name = 0x7f1105fc;
    public static final int pdf_wps = 0x7f11062a;
    public static final int permission_rationale_ask = 0x7f11062c;
    public static final int permission_rationale_ask_again = 0x7f11062d;
    public static final int permission_rationale_rw_storage = 0x7f11062e;
    public static final int permission_rationale_setting = 0x7f11062f;
    public static final int permission_title = 0x7f110630;
    public static final int phone = 0x7f110631;
    public static final int privacy_eula = 0x7f110634;
    public static final int privacy_policy = 0x7f110635;
    public static final int privacy_read_agree = 0x7f11063e;
    public static final int privacy_title = 0x7f11063f;
    public static final int privacy_title_eu = 0x7f110640;
    public static final int private_legal = 0x7f110641;
    public static final int public_about = 0x7f110643;
    public static final int public_account_sign = 0x7f110644;
    public static final int public_action_pay_member_url = 0x7f110645;
    public static final int public_app_language = 0x7f110646;
    public static final int public_auth_upload_wps_cloud_file = 0x7f110647;
    public static final int public_auth_upload_wps_cloud_file_cancel = 0x7f110648;
    public static final int public_auth_upload_wps_cloud_file_fail = 0x7f110649;
    public static final int public_auth_upload_wps_cloud_file_success = 0x7f11064a;
    public static final int public_auth_upload_wps_cloud_file_zero = 0x7f11064b;
    public static final int public_back = 0x7f11064c;
    public static final int public_camera_permission_rationale_request = 0x7f11064d;
    public static final int public_cancel = 0x7f11064e;
    public static final int public_clear = 0x7f11064f;
    public static final int public_close = 0x7f110652;
    public static final int public_comming_soon = 0x7f110653;
    public static final int public_company = 0x7f110654;
    public static final int public_content = 0x7f110655;
    public static final int public_converter_directory_name = 0x7f11065a;
    public static final int public_converter_recommend_friend = 0x7f11065b;
    public static final int public_converter_recommend_friend_subject = 0x7f11065c;
    public static final int public_copy = 0x7f11065f;
    public static final int public_crash_message_format = 0x7f110660;
    public static final int public_custom = 0x7f110661;
    public static final int public_cut = 0x7f110662;
    public static final int public_delete = 0x7f110663;
    public static final int public_delete_if = 0x7f110664;
    public static final int public_department = 0x7f110665;
    public static final int public_dialog_view_camera = 0x7f110666;
    public static final int public_dialog_view_icon = 0x7f110667;
    public static final int public_dialog_view_title = 0x7f110668;
    public static final int public_documents_drop_box_title = 0x7f11066a;
    public static final int public_documents_google_drive_title = 0x7f11066b;
    public static final int public_documents_one_drive_title = 0x7f11066c;
    public static final int public_download = 0x7f11066d;
    public static final int public_download_fail = 0x7f11066e;
    public static final int public_download_success = 0x7f11066f;
    public static final int public_edit = 0x7f110670;
    public static final int public_encrypt = 0x7f110671;
    public static final int public_error_service = 0x7f110672;
    public static final int public_error_title = 0x7f110673;
    /**
     * Singular and plural date units are separate adjacent entries, day at 0x0674 and days at
     * 0x0675, and the same holds for hour, minute and month. This is a set of plain strings, not
     * one plurals resource. Nothing in the class chooses the form by count; the caller has to pick
     * the field.
     */
    public static final int public_file_date_day = 0x7f110674;
    public static final int public_file_date_days = 0x7f110675;
    public static final int public_file_date_hour = 0x7f110676;
    public static final int public_file_date_hours = 0x7f110677;
    public static final int public_file_date_minute = 0x7f110678;
    public static final int public_file_date_minutes = 0x7f110679;
    public static final int public_file_date_month = 0x7f11067a;
    public static final int public_file_date_months = 0x7f11067b;
    public static final int public_file_exist = 0x7f11067c;
    public static final int public_fill_confirm_pin = 0x7f11067d;
    public static final int public_fill_confirm_pin_differ = 0x7f11067e;
    public static final int public_fill_encrypt_pin = 0x7f11067f;
    public static final int public_fill_set_pin_code = 0x7f110680;
    public static final int public_fill_set_pin_error = 0x7f110681;
    public static final int public_fill_set_success = 0x7f110682;
    public static final int public_fill_sign_user = 0x7f110683;
    public static final int public_fill_sign_user_info_add = 0x7f110684;
    public static final int public_fill_sign_user_info_full_name = 0x7f110685;
    public static final int public_fill_sign_user_info_name_title = 0x7f110686;
    /**
     * Uppercase ID sorts ahead of every lowercase continuation, since I (0x49) is lower than a
     * (0x61). So this entry takes 0x0687 and public_fill_user_info_address_title follows at
     * 0x0688. All the other fields of this group, from birthday to tel, come after it.
     */
    public static final int public_fill_user_info_ID_card = 0x7f110687;
    public static final int public_fill_user_info_address_title = 0x7f110688;
    public static final int public_fill_user_info_birthday = 0x7f110689;
    public static final int public_fill_user_info_call = 0x7f11068a;
    public static final int public_fill_user_info_card = 0x7f11068b;
    public static final int public_fill_user_info_center_name = 0x7f11068c;
    public static final int public_fill_user_info_city = 0x7f11068d;
    public static final int public_fill_user_info_country_region = 0x7f11068e;
    public static final int public_fill_user_info_email = 0x7f11068f;
    public static final int public_fill_user_info_full_address_one = 0x7f110690;
    public static final int public_fill_user_info_full_address_two = 0x7f110691;
    public static final int public_fill_user_info_name = 0x7f110692;
    public static final int public_fill_user_info_passport = 0x7f110693;
    public static final int public_fill_user_info_phone = 0x7f110694;
    public static final int public_fill_user_info_postalcode = 0x7f110695;
    public static final int public_fill_user_info_province = 0x7f110696;
    public static final int public_fill_user_info_surname = 0x7f110697;
    public static final int public_fill_user_info_tel = 0x7f110698;
    public static final int public_fill_user_pin_edit_user_info = 0x7f110699;
    public static final int public_fill_validate_pin = 0x7f11069a;
    public static final int public_gdpr_dialog_content_for_eu = 0x7f11069b;
    public static final int public_google_play_editor_url = 0x7f11069c;
    public static final int public_home_about_facebook_home = 0x7f11069d;
    public static final int public_home_about_high_opinion = 0x7f11069e;
    public static final int public_home_about_open_source_statement = 0x7f11069f;
    public static final int public_home_about_twitter_home = 0x7f1106a0;
    public static final int public_home_about_user_license_agreement = 0x7f1106a1;
    public static final int public_input_file = 0x7f1106a2;
    public static final int public_label = 0x7f1106a3;
    public static final int public_loading = 0x7f1106a4;
    public static final int public_login_failed = 0x7f1106a5;
    public static final int public_more = 0x7f1106a6;
    public static final int public_next = 0x7f1106a7;
    public static final int public_nothing = 0x7f1106a8;
    /**
     * Despite its name, this field is an ordinary resource ID, 0x7f1106a9. It is not Java null and
     * not zero. Passing it to getString returns whatever text the entry holds, and it comes right
     * after public_nothing at 0x06a8.
     */
    public static final int public_null = 0x7f1106a9;
    public static final int public_ok = 0x7f1106aa;
    public static final int public_paste = 0x7f1106ab;
    public static final int public_pdf_no_space_error = 0x7f1106ac;
    public static final int public_pdf_save_as_local_file_default = 0x7f1106ad;
    public static final int public_pdf_save_as_save_path = 0x7f1106ae;
    public static final int public_pdf_tool_converter = 0x7f1106af;
    public static final int public_pdf_tool_editor = 0x7f1106b0;
    public static final int public_pdf_tool_fill_sign = 0x7f1106b1;
    public static final int public_position = 0x7f1106b4;
    public static final int public_progress_format = 0x7f1106b5;
    public static final int public_recommend_friend = 0x7f1106b6;
    public static final int public_recommend_friend_subject = 0x7f1106b7;
    public static final int public_recommend_friend_success = 0x7f1106b8;
    public static final int public_reminder = 0x7f1106b9;
    public static final int public_reminder_save_cancel = 0x7f1106bc;
    public static final int public_reminder_save_no_ask = 0x7f1106bd;
    public static final int public_reminder_save_title = 0x7f1106be;
    public static final int public_rename = 0x7f1106bf;
    public static final int public_save = 0x7f1106c0;
    public static final int public_save_as = 0x7f1106c1;
    public static final int public_scan = 0x7f1106c2;
    /**
     * The numbers jump from public_scan at 0x06c2 to public_search at 0x06d5, leaving 18 with no
     * field. The bare name public_search then sorts before its suffixed forms, public_search_bof
     * to public_search_title, at 0x06d6 to 0x06da.
     */
    public static final int public_search = 0x7f1106d5;
    public static final int public_search_bof = 0x7f1106d6;
    public static final int public_search_empty_tips = 0x7f1106d7;
    public static final int public_search_eof = 0x7f1106d8;
    public static final int public_search_not_found = 0x7f1106d9;
    public static final int public_search_title = 0x7f1106da;
    public static final int public_select = 0x7f1106db;
    public static final int public_select_all = 0x7f1106dc;
    public static final int public_select_time = 0x7f1106dd;
    public static final int public_send = 0x7f1106de;
    public static final int public_setting_wps_cloud_introduction = 0x7f1106df;
    public static final int public_settings = 0x7f1106e0;
    public static final int public_share = 0x7f1106e1;
    public static final int public_show_facebook_ad_loading = 0x7f1106e2;
    public static final int public_skip = 0x7f1106e3;
    public static final int public_special_characters_not_allowed = 0x7f1106e4;
    public static final int public_start = 0x7f1106e5;
    public static final int public_style = 0x7f1106e6;
    public static final int public_submit = 0x7f1106e7;
    public static final int public_title = 0x7f1106e8;
    public static final int public_title_bar_long_pic = 0x7f1106e9;
    public static final int public_title_welcome = 0x7f1106ea;
    public static final int public_tool_new = 0x7f1106eb;
    public static final int public_tool_share_edit_picture = 0x7f1106ec;
    public static final int public_tool_share_edit_text = 0x7f1106ed;
    public static final int public_tool_share_file_edit = 0x7f1106ee;
    public static final int public_upload_file_notify_title_uploading = 0x7f1106ef;
    public static final int public_upload_no_net = 0x7f1106f0;
    public static final int public_user_info = 0x7f1106f1;
    public static final int public_wifi_share_btn_send = 0x7f1106f3;
    public static final int public_wifi_share_file = 0x7f1106f4;
    public static final int public_wps_cloud_title = 0x7f1106f5;
    public static final int reader_server_web_client_id = 0x7f1106f6;
    public static final int rule_text = 0x7f1106f9;
    /**
     * Seven entries whose names differ only in the last digit fill 0x06fa through 0x0700 in order.
     * That holds only because no other name sorts between them. An eighth name with a two-digit
     * suffix would sort right after s1, so looping from s1 by adding to 0x7f1106fa is unsound, and
     * code should index an array of these fields.
     */
    public static final int s1 = 0x7f1106fa;
    public static final int s2 = 0x7f1106fb;
    public static final int s3 = 0x7f1106fc;
    public static final int s4 = 0x7f1106fd;
    public static final int s5 = 0x7f1106fe;
    public static final int s6 = 0x7f1106ff;
    public static final int s7 = 0x7f110700;
    public static final int sample_pdf_name = 0x7f110708;
    public static final int search_menu_title = 0x7f11070e;
    public static final int see_detail = 0x7f11070f;
    public static final int share_dialog_delete = 0x7f110712;
    public static final int share_dialog_detail = 0x7f110713;
    public static final int share_dialog_recent_delete = 0x7f110714;
    public static final int share_dialog_rename = 0x7f110715;
    public static final int share_dialog_share = 0x7f110716;
    public static final int share_dialog_star = 0x7f110717;
    /**
     * status_bar_notification_info_overflow, at 0x0719, comes after the share_dialog_* run, 0x0712
     * to 0x0717, because st sorts after sh. The number skips 0x0718 in between.
     */
    public static final int status_bar_notification_info_overflow = 0x7f110719;
    public static final int text_format_ttf_des = 0x7f110722;
    public static final int text_format_ttf_title = 0x7f110723;
    public static final int text_gdpr_des = 0x7f110724;
    public static final int text_gdpr_des_eu = 0x7f110725;
    public static final int wps_dw_android_app_key = 0x7f11073f;
    /**
     * The last three fields share one prefix and take 0x0741 to 0x0743. The final value,
     * 0x7f110743, has entry 0x0743, which is 1859 in decimal and the largest in this class. It is
     * well below the 0xffff limit of the 16-bit entry part.
     */
    public static final int zega_eyes = 0x7f110741;
    public static final int zega_tag = 0x7f110742;
    public static final int zega_vipara = 0x7f110743;

    /**
     * Private and empty, so no code outside this class can create an instance. That is enough
     * because the class holds no instance state: every field is a static constant, read through
     * the class name.
     */
    private R$string() {
    }
}
