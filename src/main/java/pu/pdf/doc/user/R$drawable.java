/*
 * Holds integer identifiers for drawable resources as public static final int fields of a final
 * class that cannot be instantiated, so other code can name a drawable by field and get a fixed
 * int. Most fields carry their value in the declaration. Ten are declared without one and receive
 * it in the static initializer, which runs once when the class is first initialized. No method
 * reads or changes any field, and the class keeps no state beyond these constants. Every value
 * lies between 2131230727 and 2131231942, and the values rise with the alphabetical order of the
 * names almost throughout.
 */
package pu.pdf.doc.user;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated. Every member is static and is read through the class name; for example,
 * R$drawable.camera yields 2131230869.
 */
public final class R$drawable {

    /**
     * This field is static, final, of type int and initialized with a literal, so it is a constant
     * variable in the Java sense. javac copies 2131230727 into every class that reads it, so
     * changing the value here has no effect on an already compiled caller until that caller is
     * recompiled too. The same holds for each field below that carries its value in its
     * declaration, and each of them can be used as a case label in a switch or as an annotation
     * element value.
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
    /**
     * The values above climb by one per line up to 2131230789 and resume here at 2131230792.
     * Neighbouring fields therefore need not differ by exactly one, and no identifier can be
     * computed from another by adding an offset.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    /**
     * Another jump, from 2131230796 on the line above to 2131230800 here. Any code that walks a
     * numeric range of identifiers would meet values that no field in this class names.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    public static final int action_button_bg = 2131230808;
    public static final int action_gray_button = 2131230809;
    public static final int ad_button_style = 2131230813;
    public static final int ad_prompt = 2131230820;
    public static final int app_splash_bg = 2131230823;
    public static final int app_splash_drawable = 2131230824;
    public static final int avd_hide_password = 2131230825;
    public static final int avd_show_password = 2131230826;
    public static final int background_dialog_save_local_tip = 2131230829;
    public static final int background_try_button = 2131230837;
    public static final int baseline_remove_red_eye_black_18dp = 2131230838;
    /**
     * Declaration order and numeric order differ here: big_file_convert is 2131230840, while
     * bg_btn_blue on the next line is 2131230839. A lookup by value must not assume the fields are
     * sorted by their numbers.
     */
    public static final int big_file_convert = 2131230840;
    public static final int bg_btn_blue = 2131230839;
    public static final int bottom_navigation_red_seletor = 2131230846;
    public static final int bottom_navigation_selector = 2131230847;
    public static final int btn_checkbox_checked_mtrl = 2131230849;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230850;
    public static final int btn_checkbox_unchecked_mtrl = 2131230851;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230852;
    public static final int btn_radio_off_mtrl = 2131230854;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230855;
    public static final int btn_radio_on_mtrl = 2131230856;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230857;
    public static final int business_font_discount_bg = 2131230858;
    public static final int business_font_price_bg = 2131230859;
    public static final int button_brown = 2131230860;
    public static final int button_brown_disabled = 2131230861;
    public static final int button_focus = 2131230863;
    public static final int button_grey = 2131230864;
    public static final int button_switch_selected = 2131230865;
    public static final int button_title = 2131230866;
    public static final int button_unfocus = 2131230867;
    public static final int buy_resume = 2131230868;
    public static final int camera = 2131230869;
    public static final int camera_dialog_background_drawable = 2131230870;
    public static final int change_picture_iocn = 2131230871;
    public static final int check_update = 2131230872;
    public static final int checked = 2131230874;
    public static final int checkmark_selected = 2131230875;
    public static final int clear_text = 2131230877;
    public static final int cloud_pdf_file_icon = 2131230879;
    public static final int cloud_upload_button_un_focus = 2131230883;
    /**
     * From here through com_facebook_tooltip_blue_xout, the 23 fields climb by exactly one, from
     * 2131230920 to 2131230942.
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
    public static final int combined_shape = 2131230943;
    public static final int common_full_open_on_phone = 2131230945;
    /**
     * From here through common_google_signin_btn_text_light_normal_background, the 18 fields form
     * an unbroken run, from 2131230946 to 2131230963.
     */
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
    public static final int converter_add_feedback_file = 2131230971;
    public static final int converter_add_file = 2131230972;
    public static final int converter_feedback_file_background_stroke = 2131230973;
    public static final int custom_checkbox = 2131230974;
    /**
     * Declared as a blank final with no initializer, so it is not a constant variable. Callers
     * read it from the class at run time, which triggers class initialization, and unlike its
     * neighbours it cannot be a switch case label or an annotation element value. The static
     * initializer gives it 2131230975, which falls between custom_checkbox at 2131230974 and
     * design_fab_background at 2131230977.
     */
    public static final int default_header;
    public static final int design_fab_background = 2131230977;
    public static final int design_ic_visibility = 2131230978;
    public static final int design_ic_visibility_off = 2131230979;
    public static final int design_password_eye = 2131230980;
    public static final int design_snackbar_background = 2131230981;
    public static final int dialog_style_one = 2131230986;
    public static final int dialog_style_two = 2131230987;
    public static final int dilog_close = 2131230988;
    public static final int documents_icon_pdf = 2131230991;
    public static final int down_arrow_hide = 2131230994;
    public static final int drawable_red_rect_checkbox = 2131230995;
    public static final int drop_shadow = 2131230997;
    public static final int dropbox = 2131230998;
    public static final int edit_focus_bg = 2131231003;
    public static final int edit_unfocus_bg = 2131231005;
    public static final int editor_add_img = 2131231006;
    public static final int editor_annual_price_blue_drawable = 2131231007;
    public static final int editor_annual_price_select = 2131231008;
    public static final int editor_fill_form = 2131231009;
    public static final int editor_home_pay = 2131231011;
    public static final int editor_icon_vip_l = 2131231013;
    public static final int editor_icon_vip_s = 2131231014;
    public static final int editor_long_img = 2131231016;
    public static final int editor_month_price_blue_drawable = 2131231017;
    public static final int editor_month_price_select = 2131231018;
    public static final int editor_moreprivileges = 2131231019;
    public static final int editor_no_ads = 2131231020;
    public static final int editor_original_tv_drawable = 2131231021;
    public static final int editor_page_management = 2131231022;
    public static final int editor_pay_back = 2131231026;
    public static final int editor_pay_home_member = 2131231029;
    public static final int editor_pay_price_drawable = 2131231030;
    public static final int editor_pay_price_frame_drawable = 2131231031;
    public static final int editor_pay_price_frame_gray_drawable = 2131231032;
    public static final int editor_pay_price_frame_left_drawable = 2131231033;
    public static final int editor_pay_price_frame_left_select = 2131231034;
    public static final int editor_pay_price_frame_right_drawable = 2131231035;
    public static final int editor_pay_price_frame_right_select = 2131231036;
    public static final int editor_pay_price_frame_select = 2131231037;
    public static final int editor_pay_splash_background = 2131231039;
    public static final int editor_pay_subscription_default_line_color_select = 2131231040;
    public static final int editor_pay_vip_img = 2131231042;
    public static final int editor_pdf_conversion = 2131231043;
    public static final int editor_pdf_extract = 2131231044;
    public static final int editor_pdf_new_extract = 2131231045;
    public static final int editor_pdf_signature = 2131231046;
    public static final int editor_quarterly_price_blue_drawable = 2131231047;
    public static final int editor_quarterly_price_select = 2131231048;
    public static final int editor_scan = 2131231049;
    public static final int editor_scansignature = 2131231050;
    public static final int editor_sub_img_bottom = 2131231051;
    public static final int editor_sub_img_top = 2131231052;
    public static final int editor_sub_list_drawable = 2131231053;
    public static final int edittext_background_drawable = 2131231055;
    public static final int face_to_face_send = 2131231072;
    public static final int fast_convert = 2131231073;
    public static final int feed_back_button_item = 2131231075;
    public static final int feedback_add_files_icon = 2131231076;
    public static final int feedback_file_upload_icon = 2131231077;
    /**
     * A blank final like default_header. The static initializer sets it to 2131231078, the one
     * value between feedback_file_upload_icon at 2131231077 and feedback_input_clear at
     * 2131231079, so the run of consecutive values stays unbroken.
     */
    public static final int feedback_frame_red_bg;
    public static final int feedback_input_clear = 2131231079;
    public static final int feedback_remove_upload = 2131231080;
    public static final int feedback_warning = 2131231081;
    public static final int file_compresstor = 2131231082;
    public static final int fill_sign_canvas_drawable = 2131231086;
    public static final int fill_sign_subscription_bg = 2131231087;
    public static final int fill_sign_subscription_descript = 2131231088;
    public static final int fill_sign_subscription_gray_bg = 2131231089;
    public static final int fill_subcsript_full_sign = 2131231090;
    public static final int fill_subscript_font = 2131231091;
    public static final int fill_subscript_icon = 2131231092;
    public static final int fill_subscript_insert_pic = 2131231093;
    public static final int fill_subscript_mine = 2131231094;
    public static final int fill_subscript_more = 2131231095;
    public static final int fill_subscript_sacn_sign = 2131231096;
    public static final int fillsign_user_member_touch_rectangle = 2131231097;
    public static final int free_convert = 2131231099;
    public static final int free_trail = 2131231100;
    public static final int free_trail_day_icon = 2131231101;
    public static final int func_guide_convert_excel = 2131231102;
    public static final int func_guide_convert_ppt = 2131231103;
    public static final int func_guide_convert_word = 2131231104;
    public static final int gdpr_setting_close = 2131231115;
    public static final int gdpr_setting_open = 2131231116;
    public static final int google = 2131231117;
    public static final int google_drive = 2131231118;
    public static final int google_pay = 2131231124;
    public static final int googleg_disabled_color_18 = 2131231125;
    public static final int googleg_standard_color_18 = 2131231126;
    public static final int guide_dialog_annotate_place_holder_img = 2131231131;
    public static final int guide_dialog_edit_place_holder_img = 2131231132;
    public static final int guide_dialog_fill_place_holder_img = 2131231133;
    public static final int guide_dialog_sign_place_holder_img = 2131231134;
    public static final int header_frame_bg = 2131231136;
    public static final int home_red_point = 2131231138;
    public static final int ic_checkbox_selected = 2131231143;
    public static final int ic_checkbox_unselected = 2131231144;
    public static final int ic_clock_black_24dp = 2131231145;
    public static final int ic_editor_vip = 2131231146;
    public static final int ic_hide_passcode = 2131231150;
    public static final int ic_keyboard_black_24dp = 2131231151;
    public static final int ic_mtrl_checked_circle = 2131231154;
    public static final int ic_mtrl_chip_checked_black = 2131231155;
    public static final int ic_mtrl_chip_checked_circle = 2131231156;
    public static final int ic_mtrl_chip_close_circle = 2131231157;
    public static final int ic_notification = 2131231158;
    public static final int ic_show_passcode = 2131231165;
    /**
     * A blank final, assigned 2131231166 in the static initializer. That lies after
     * ic_show_passcode at 2131231165 and before image_to_pdf at 2131231169.
     */
    public static final int icon_medal_gold;
    public static final int image_to_pdf = 2131231169;
    public static final int input_edit_bg = 2131231177;
    public static final int layer_list_progress_drawable = 2131231180;
    public static final int layout_progress_bg = 2131231181;
    public static final int layout_shadow = 2131231182;
    public static final int list_icon_vip_l = 2131231183;
    public static final int login_button_bg = 2131231187;
    public static final int login_button_google_left_bg = 2131231188;
    public static final int login_button_google_right_bg = 2131231189;
    public static final int login_edittext_background_drawable = 2131231190;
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
    /**
     * A blank final, assigned 2131231202 in the static initializer. That is one above
     * material_ic_menu_arrow_up_black_24dp at 2131231201 and one below me_icon_base.
     */
    public static final int me_head_subscription;
    /**
     * A blank final, assigned 2131231203 in the static initializer, directly below
     * me_icon_camera_black at 2131231204.
     */
    public static final int me_icon_base;
    public static final int me_icon_camera_black = 2131231204;
    public static final int me_icon_dropdown_black = 2131231205;
    public static final int me_icon_feedback = 2131231206;
    public static final int me_icon_rate = 2131231207;
    /**
     * A blank final, assigned 2131231208 in the static initializer, which fills the slot between
     * me_icon_rate at 2131231207 and me_icon_share at 2131231209.
     */
    public static final int me_icon_senior;
    public static final int me_icon_share = 2131231209;
    public static final int me_icon_subscription = 2131231210;
    public static final int me_icon_updates = 2131231211;
    public static final int me_subscription_icon_orders = 2131231213;
    public static final int me_subscription_icon_purchase = 2131231214;
    public static final int member_title_image = 2131231216;
    public static final int memory_space_progress_backgroud = 2131231217;
    public static final int memory_space_used_progress = 2131231218;
    public static final int messenger_bubble_large_blue = 2131231219;
    public static final int messenger_bubble_large_white = 2131231220;
    public static final int messenger_bubble_small_blue = 2131231221;
    public static final int messenger_bubble_small_white = 2131231222;
    public static final int messenger_button_blue_bg_round = 2131231223;
    public static final int messenger_button_blue_bg_selector = 2131231224;
    public static final int messenger_button_send_round_shadow = 2131231225;
    public static final int messenger_button_white_bg_round = 2131231226;
    public static final int messenger_button_white_bg_selector = 2131231227;
    public static final int mine_editor_member_item_background = 2131231228;
    public static final int mine_editor_pay_free = 2131231229;
    public static final int mine_free_pay = 2131231230;
    public static final int mine_login_bg = 2131231231;
    public static final int mine_order = 2131231232;
    public static final int more_converter_icon = 2131231233;
    public static final int more_edit_icon = 2131231234;
    public static final int more_sheets_icon_info = 2131231235;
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
    public static final int my_subscription_order_bg = 2131231246;
    public static final int my_subscription_purchase_bg = 2131231247;
    public static final int navigation_empty_icon = 2131231248;
    public static final int no_order_list = 2131231258;
    public static final int not_vip_wps_premium = 2131231260;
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
    public static final int optimize_dialog = 2131231284;
    public static final int optimize_free_pay = 2131231285;
    public static final int pay_dialog_close = 2131231289;
    public static final int pay_dialog_icon = 2131231290;
    public static final int pay_editor_title_icon = 2131231291;
    public static final int pay_fail = 2131231292;
    public static final int pay_method_push = 2131231293;
    public static final int pay_off_icon = 2131231294;
    public static final int pay_report_msg_radio_background = 2131231295;
    public static final int pay_selected = 2131231296;
    public static final int pay_selected_drawable = 2131231297;
    public static final int pay_success = 2131231298;
    public static final int pay_un_selected = 2131231299;
    public static final int paytm = 2131231300;
    public static final int paytm_assist = 2131231301;
    public static final int paytm_assist_icon = 2131231302;
    public static final int paytm_assist_logo = 2131231303;
    public static final int payview_stroke_gray_shape = 2131231304;
    public static final int pdf_bottom_sheet_radius_bg = 2131231345;
    public static final int pdf_comment_dialog_button_background = 2131231350;
    public static final int pdf_convert = 2131231351;
    public static final int pdf_convert_home = 2131231352;
    public static final int pdf_convert_new = 2131231353;
    public static final int pdf_converter_to_image = 2131231376;
    public static final int pdf_corner_bg = 2131231380;
    public static final int pdf_dialog_button_background = 2131231384;
    public static final int pdf_drop_down_icon = 2131231392;
    public static final int pdf_edit_doc = 2131231394;
    public static final int pdf_editor = 2131231411;
    public static final int pdf_editor_home = 2131231412;
    public static final int pdf_editor_new = 2131231423;
    public static final int pdf_fill_user_info_edittext_color_cursor = 2131231446;
    public static final int pdf_free_pay_editor_dialog_button_background = 2131231474;
    public static final int pdf_gesture_guide_close = 2131231477;
    public static final int pdf_home_filter_icon = 2131231481;
    public static final int pdf_pay_editor_splash_button_background = 2131231517;
    public static final int pdf_pay_editor_subscription_button_background = 2131231518;
    /**
     * From here through pdf_pay_member_style_3_price_shadow_bg, the 42 fields form an unbroken
     * run, from 2131231519 to 2131231560.
     */
    public static final int pdf_pay_member_banner_annotate_en = 2131231519;
    public static final int pdf_pay_member_banner_export_en = 2131231520;
    public static final int pdf_pay_member_banner_loading_background = 2131231521;
    public static final int pdf_pay_member_banner_management_en = 2131231522;
    public static final int pdf_pay_member_banner_sign_en = 2131231523;
    public static final int pdf_pay_member_btn_buy_background_shape = 2131231524;
    public static final int pdf_pay_member_btn_close_background_shape = 2131231525;
    public static final int pdf_pay_member_buy_btn_light = 2131231526;
    public static final int pdf_pay_member_carouse_item_background = 2131231527;
    public static final int pdf_pay_member_carousel_dot_normal_drawable = 2131231528;
    public static final int pdf_pay_member_carousel_dot_select_drawable = 2131231529;
    public static final int pdf_pay_member_icon_annotate = 2131231530;
    public static final int pdf_pay_member_icon_arro_wright = 2131231531;
    public static final int pdf_pay_member_icon_close = 2131231532;
    public static final int pdf_pay_member_icon_convert = 2131231533;
    public static final int pdf_pay_member_icon_loading = 2131231534;
    public static final int pdf_pay_member_icon_noads = 2131231535;
    public static final int pdf_pay_member_icon_sign = 2131231536;
    public static final int pdf_pay_member_price_item_check_normal_drawable = 2131231537;
    public static final int pdf_pay_member_price_item_check_select_drawable = 2131231538;
    public static final int pdf_pay_member_price_item_drawable = 2131231539;
    public static final int pdf_pay_member_price_item_select = 2131231540;
    public static final int pdf_pay_member_privacy_background_shape = 2131231541;
    public static final int pdf_pay_member_retain_annotate_background = 2131231542;
    public static final int pdf_pay_member_retain_convert_background = 2131231543;
    public static final int pdf_pay_member_retain_dialog_background = 2131231544;
    public static final int pdf_pay_member_retain_no_ads_background = 2131231545;
    public static final int pdf_pay_member_retain_sign_background = 2131231546;
    public static final int pdf_pay_member_retain_try_background = 2131231547;
    public static final int pdf_pay_member_sale_tags = 2131231548;
    public static final int pdf_pay_member_style_3_banner_annotate = 2131231549;
    public static final int pdf_pay_member_style_3_banner_convert = 2131231550;
    public static final int pdf_pay_member_style_3_banner_edit = 2131231551;
    public static final int pdf_pay_member_style_3_billing_bg = 2131231552;
    public static final int pdf_pay_member_style_3_btn_buy_background_shape = 2131231553;
    public static final int pdf_pay_member_style_3_btn_close_background_shape = 2131231554;
    public static final int pdf_pay_member_style_3_carousel_dot_normal_drawable = 2131231555;
    public static final int pdf_pay_member_style_3_carousel_dot_select_drawable = 2131231556;
    public static final int pdf_pay_member_style_3_price_item_bg = 2131231557;
    public static final int pdf_pay_member_style_3_price_item_drawable = 2131231558;
    public static final int pdf_pay_member_style_3_price_item_save_tip_bg = 2131231559;
    public static final int pdf_pay_member_style_3_price_shadow_bg = 2131231560;
    public static final int pdf_reader_home = 2131231598;
    public static final int pdf_reader_new = 2131231599;
    public static final int pdf_red_dot_drawable = 2131231604;
    public static final int pdf_share = 2131231619;
    public static final int pdf_to_excel = 2131231646;
    public static final int pdf_to_image = 2131231647;
    public static final int pdf_to_ppt = 2131231648;
    public static final int pdf_to_word = 2131231649;
    public static final int pdf_user_editor_dialog_button_background = 2131231656;
    public static final int pdf_user_editor_no_color_rectangle = 2131231657;
    public static final int pdf_user_editor_subscription_touch_rectangle = 2131231658;
    public static final int pdf_user_editor_touch_rectangle = 2131231659;
    public static final int pdf_user_member_red_touch_rectangle = 2131231660;
    public static final int pdf_user_price_write_touch_rectangle = 2131231661;
    public static final int pdf_user_wps_drawable_background = 2131231662;
    public static final int pdf_wps_cloud_introduction_bg = 2131231663;
    public static final int photo_file = 2131231674;
    public static final int picture_editing_icon = 2131231675;
    public static final int portrait_layout_bg = 2131231676;
    /**
     * A blank final, assigned 2131231683 in the static initializer, directly below
     * premium_icon_close at 2131231684.
     */
    public static final int premium_icon_arrowright_glod;
    public static final int premium_icon_close = 2131231684;
    public static final int progress_bar_background = 2131231685;
    public static final int progress_bar_bling = 2131231686;
    public static final int progressbar_color = 2131231688;
    public static final int progressbar_progress = 2131231689;
    public static final int public_add_icon = 2131231704;
    public static final int public_alert_dialog_background = 2131231705;
    public static final int public_alert_password_icon = 2131231706;
    public static final int public_alert_pd_close = 2131231707;
    public static final int public_alert_pd_open = 2131231708;
    public static final int public_back = 2131231710;
    public static final int public_blue_touch_rectangle = 2131231711;
    public static final int public_button_blue_touch_rectangle = 2131231713;
    public static final int public_button_layer_list_bule = 2131231714;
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
    public static final int public_color_picker_checked_icon = 2131231728;
    public static final int public_cursor_selector = 2131231732;
    public static final int public_delete_icon = 2131231733;
    public static final int public_delete_sign = 2131231734;
    public static final int public_dialog_blue_touch_rectangle = 2131231735;
    public static final int public_dialog_btn_vip = 2131231736;
    public static final int public_dialog_gray_touch_rectangle = 2131231738;
    public static final int public_dialog_msg_close = 2131231739;
    public static final int public_dialog_shape_touch_rectangle = 2131231740;
    public static final int public_editor_price_un_drawable = 2131231741;
    public static final int public_editor_toolbar_search = 2131231742;
    public static final int public_file_icon = 2131231743;
    public static final int public_gray_button_drawable_touch = 2131231748;
    public static final int public_gray_touch_rectangle = 2131231749;
    public static final int public_icon_loading = 2131231752;
    public static final int public_icon_loading_shadow = 2131231753;
    public static final int public_index_top_icon_user = 2131231754;
    public static final int public_large_button_bg = 2131231760;
    public static final int public_list_check_checked = 2131231762;
    public static final int public_list_check_normal = 2131231763;
    public static final int public_list_item_check = 2131231764;
    /**
     * A blank final, assigned 2131231767 in the static initializer. That lies between
     * public_list_item_check at 2131231764 and public_new_tool_background at 2131231768.
     */
    public static final int public_new_back;
    public static final int public_new_tool_background = 2131231768;
    public static final int public_pdf_log = 2131231769;
    public static final int public_pop_window_bg = 2131231770;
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
    public static final int public_toast_bg = 2131231788;
    public static final int public_tool_edit_picture = 2131231789;
    public static final int public_tool_edit_text = 2131231790;
    public static final int public_tool_fill_sign = 2131231791;
    public static final int public_toolbar_more = 2131231792;
    public static final int public_toolbar_more_red = 2131231793;
    public static final int public_toolbar_search = 2131231794;
    public static final int public_unselected_touch_bg_rectangle = 2131231795;
    public static final int radio_selector = 2131231798;
    public static final int radio_unselector = 2131231799;
    public static final int rating_stars = 2131231800;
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
    public static final int sign_background = 2131231876;
    public static final int sign_button_selected = 2131231877;
    public static final int sign_button_unselected = 2131231878;
    public static final int sign_prompt = 2131231880;
    public static final int single_item_selected = 2131231884;
    public static final int single_item_unselected = 2131231885;
    public static final int single_selected_drawable = 2131231886;
    public static final int splash_skip_count_down_bg = 2131231891;
    public static final int subscribe_wps_drawable_bg = 2131231892;
    public static final int test_custom_background = 2131231900;
    public static final int text_editor_icon = 2131231903;
    public static final int text_layout_icon = 2131231904;
    public static final int text_style_icon = 2131231905;
    public static final int tool_unselected = 2131231909;
    public static final int toolbar_shadow = 2131231910;
    public static final int tooltip_frame_dark = 2131231911;
    public static final int tooltip_frame_light = 2131231912;
    public static final int touch_bg_cycle = 2131231913;
    /**
     * A blank final, assigned 2131231914 in the static initializer, which fills the slot between
     * touch_bg_cycle at 2131231913 and touch_bg_round at 2131231915.
     */
    public static final int touch_bg_rectangle;
    public static final int touch_bg_round = 2131231915;
    public static final int touch_bg_share_dialog = 2131231916;
    public static final int touch_bg_toolbar = 2131231917;
    public static final int touch_bottom_bar = 2131231918;
    public static final int touch_new_pdf_bg_round = 2131231919;
    public static final int touch_theme_bg_cycle = 2131231920;
    public static final int translate_bg = 2131231921;
    public static final int unchecked = 2131231923;
    public static final int up_arrow_show = 2131231924;
    public static final int user_about_soft = 2131231925;
    public static final int user_feedback = 2131231926;
    public static final int user_login_more = 2131231927;
    public static final int user_recommend = 2131231928;
    public static final int user_setting = 2131231929;
    public static final int user_sign_background = 2131231930;
    public static final int user_sign_dropbox = 2131231931;
    public static final int user_sign_email = 2131231932;
    public static final int user_sign_facebook = 2131231933;
    public static final int user_sign_google = 2131231934;
    public static final int user_sign_twitter = 2131231935;
    /**
     * A blank final, assigned 2131231936 in the static initializer, between user_sign_twitter at
     * 2131231935 and vip_dialog at 2131231937.
     */
    public static final int view_frame_normal_bg;
    public static final int vip_dialog = 2131231937;
    public static final int vip_wps_premium = 2131231938;
    public static final int wheel = 2131231939;
    public static final int wps_cloud_introduce_button_sign_background = 2131231940;
    public static final int wps_cloud_introduction_icon = 2131231941;
    /**
     * Holds the largest value in the class, 2131231942. The smallest is
     * abc_ab_share_pack_mtrl_alpha at 2131230727, so all identifiers here span 1215. Fewer fields
     * are declared than that span holds, so many values in the range belong to no field of this
     * class.
     */
    public static final int wps_cloud_uplod_logo = 2131231942;

    /**
     * Private and empty, so no code outside the class can create an instance. Nothing in the class
     * uses instance state, so an instance would serve no purpose.
     */
    private R$drawable() {
    }

    static {
        // Runs once, when the JVM first initializes the class. A read of any of the ten blank
        // finals starts that; a read of a constant field does not, because its value is already
        // inlined into the caller. Java requires each blank static final to be assigned exactly
        // once in this block, so dropping a line or assigning the same field twice is a compile
        // error. If another class's initializer reads one of these fields during a cycle of
        // initialization before this block finishes, it sees 0.
        feedback_frame_red_bg = 2131231078;
        // None of these assignments reads another field, so their order here does not affect any
        // value. Moving a value into its field's declaration keeps the number the same, but it
        // turns the field into a constant variable that callers inline the next time they are
        // compiled.
        default_header = 2131230975;
        public_new_back = 2131231767;
        me_icon_senior = 2131231208;
        me_head_subscription = 2131231202;
        premium_icon_arrowright_glod = 2131231683;
        icon_medal_gold = 2131231166;
        me_icon_base = 2131231203;
        view_frame_normal_bg = 2131231936;
        touch_bg_rectangle = 2131231914;
    }
}
