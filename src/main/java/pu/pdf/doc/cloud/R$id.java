/*
 * Holds a fixed table of named int identifiers, one public static final constant per name, with no
 * behaviour of its own. Each value is a compile-time constant, so code that reads one gets the
 * number copied into it when that code is compiled, not looked up at run time; a changed value
 * here reaches callers only once they are rebuilt. Names sit in character-code order, and each
 * value is larger than the one declared before it, with gaps between some neighbours. No instance
 * can be made, so the constants are read only through the class name.
 */
package pu.pdf.doc.cloud;

/**
 * Declared final and given only a private constructor, so the class acts purely as a namespace:
 * nothing can extend it or create an instance of it, and every member is reached statically, as in
 * R$id.toolbar.
 */
public final class R$id {
    /**
     * The all-capital names come first because the sort compares character codes, and every
     * capital letter sorts before every lower-case one. BOTTOM_END and BOTTOM_START differ by one
     * (2131296257 and 2131296258), but BOTTOM_START to LinearLayout1 jumps by three, so
     * neighbouring names do not promise neighbouring values.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * LinearLayout1 falls between BOTTOM_START and NO_DEBUG because only its first letter is
     * compared at that point: 'B' sorts before 'L', and 'L' sorts before 'N'. The lower-case
     * letters later in the name play no part in that placement.
     */
    public static final int LinearLayout1 = 2131296261;
    public static final int NO_DEBUG = 2131296263;
    public static final int SHOW_ALL = 2131296265;
    public static final int SHOW_PATH = 2131296266;
    public static final int SHOW_PROGRESS = 2131296267;
    public static final int TOP_END = 2131296269;
    public static final int TOP_START = 2131296270;
    /**
     * From here on the names start with lower-case letters, so every constant below has a larger
     * value than any of the all-capital ones above. For example, TOP_START is 2131296270 and
     * accelerate is 2131296272.
     */
    public static final int accelerate = 2131296272;
    public static final int accessibility_action_clickable_span = 2131296274;
    /**
     * The thirty-two accessibility_custom_action constants cover suffixes 0 to 31 but are ordered
     * as text, so the suffix is not an offset. _0 is 2131296275 and _1 is 2131296276, yet _2 is
     * 2131296287 because _10 through _19 sort between them. Code that needs action n must map each
     * suffix to its own constant, for instance through an array written in suffix order. Computing
     * 2131296275 + n would, for n = 2, give 2131296277, the value of _10.
     */
    public static final int accessibility_custom_action_0 = 2131296275;
    public static final int accessibility_custom_action_1 = 2131296276;
    public static final int accessibility_custom_action_10 = 2131296277;
    public static final int accessibility_custom_action_11 = 2131296278;
    public static final int accessibility_custom_action_12 = 2131296279;
    public static final int accessibility_custom_action_13 = 2131296280;
    public static final int accessibility_custom_action_14 = 2131296281;
    public static final int accessibility_custom_action_15 = 2131296282;
    public static final int accessibility_custom_action_16 = 2131296283;
    public static final int accessibility_custom_action_17 = 2131296284;
    public static final int accessibility_custom_action_18 = 2131296285;
    public static final int accessibility_custom_action_19 = 2131296286;
    public static final int accessibility_custom_action_2 = 2131296287;
    public static final int accessibility_custom_action_20 = 2131296288;
    public static final int accessibility_custom_action_21 = 2131296289;
    public static final int accessibility_custom_action_22 = 2131296290;
    public static final int accessibility_custom_action_23 = 2131296291;
    public static final int accessibility_custom_action_24 = 2131296292;
    public static final int accessibility_custom_action_25 = 2131296293;
    public static final int accessibility_custom_action_26 = 2131296294;
    public static final int accessibility_custom_action_27 = 2131296295;
    public static final int accessibility_custom_action_28 = 2131296296;
    public static final int accessibility_custom_action_29 = 2131296297;
    public static final int accessibility_custom_action_3 = 2131296298;
    public static final int accessibility_custom_action_30 = 2131296299;
    public static final int accessibility_custom_action_31 = 2131296300;
    public static final int accessibility_custom_action_4 = 2131296301;
    public static final int accessibility_custom_action_5 = 2131296302;
    public static final int accessibility_custom_action_6 = 2131296303;
    public static final int accessibility_custom_action_7 = 2131296304;
    public static final int accessibility_custom_action_8 = 2131296305;
    public static final int accessibility_custom_action_9 = 2131296306;
    public static final int account_login = 2131296307;
    public static final int account_user = 2131296308;
    public static final int action0 = 2131296309;
    /**
     * The action_bar names run in step with their values, from 2131296313 up to 2131296328 for
     * action_mode_close_button. The step to action_text then skips one number, so walking this
     * family by adding one does not reach every member.
     */
    public static final int action_bar = 2131296313;
    public static final int action_bar_activity_content = 2131296314;
    public static final int action_bar_container = 2131296315;
    public static final int action_bar_root = 2131296316;
    public static final int action_bar_spinner = 2131296317;
    public static final int action_bar_subtitle = 2131296318;
    public static final int action_bar_title = 2131296319;
    public static final int action_container = 2131296320;
    public static final int action_context_bar = 2131296321;
    public static final int action_divider = 2131296322;
    public static final int action_image = 2131296323;
    public static final int action_menu_divider = 2131296324;
    public static final int action_menu_presenter = 2131296325;
    public static final int action_mode_bar = 2131296326;
    public static final int action_mode_bar_stub = 2131296327;
    public static final int action_mode_close_button = 2131296328;
    public static final int action_text = 2131296330;
    public static final int actions = 2131296331;
    public static final int activity_chooser_view_content = 2131296332;
    /**
     * The values rise from activity_chooser_view_content (2131296332) to add (2131296340), a jump
     * of eight. Counting names between two constants does not give the difference of their values.
     */
    public static final int add = 2131296340;
    public static final int adjust_height = 2131296345;
    public static final int adjust_width = 2131296349;
    public static final int ads_privacy = 2131296350;
    public static final int ads_prompt_des = 2131296351;
    public static final int ads_setting = 2131296352;
    public static final int agree = 2131296353;
    public static final int agreement_cb = 2131296354;
    public static final int alertTitle = 2131296358;
    public static final int alert_input = 2131296359;
    public static final int alert_input_close = 2131296360;
    public static final int alert_input_layout = 2131296361;
    public static final int aligned = 2131296364;
    public static final int anim = 2131296371;
    public static final int animateToEnd = 2131296372;
    public static final int animateToStart = 2131296373;
    public static final int app_logo = 2131296380;
    public static final int app_title = 2131296382;
    public static final int arc = 2131296384;
    public static final int asConfigured = 2131296386;
    public static final int async = 2131296387;
    public static final int auto = 2131296392;
    public static final int autoComplete = 2131296393;
    public static final int autoCompleteToEnd = 2131296394;
    public static final int autoCompleteToStart = 2131296395;
    public static final int automatic = 2131296397;
    public static final int back_skip = 2131296399;
    public static final int barrier = 2131296406;
    public static final int baseline = 2131296407;
    public static final int blocking = 2131296412;
    public static final int bottom = 2131296416;
    public static final int bottom_desc = 2131296431;
    public static final int bounce = 2131296439;
    public static final int box_count = 2131296444;
    public static final int browser_actions_header_text = 2131296445;
    public static final int browser_actions_menu_item_icon = 2131296446;
    public static final int browser_actions_menu_item_text = 2131296447;
    public static final int browser_actions_menu_items = 2131296448;
    public static final int browser_actions_menu_view = 2131296449;
    /**
     * btnCancel and btnSubmit hold adjacent values, 2131296452 and 2131296453. Because they are
     * compile-time constants they can serve as case labels in one switch. The compiler accepts
     * such a switch over any mix of constants from this class, since no two of them share a value.
     */
    public static final int btnCancel = 2131296452;
    public static final int btnSubmit = 2131296453;
    public static final int btn_facebook = 2131296455;
    public static final int btn_google = 2131296456;
    public static final int btn_notify_cancel = 2131296458;
    public static final int btn_notify_set = 2131296459;
    public static final int button = 2131296464;
    public static final int buttonPanel = 2131296465;
    /**
     * The four button_ constants are ordered by the spelled-out word, not by number. button_four
     * is 2131296468, button_one is 2131296469, button_three is 2131296471 and button_two is
     * 2131296472. Adding one to button_one gives 2131296470, which no constant here holds, so
     * these cannot be walked by counting.
     */
    public static final int button_four = 2131296468;
    public static final int button_one = 2131296469;
    public static final int button_three = 2131296471;
    public static final int button_two = 2131296472;
    /**
     * cancel, cancel_action, cancel_button and cancle are four separate constants with consecutive
     * values, 2131296488 to 2131296491. A comparison against one of them never matches any of the
     * others.
     */
    public static final int cancel = 2131296488;
    public static final int cancel_action = 2131296489;
    public static final int cancel_button = 2131296490;
    public static final int cancle = 2131296491;
    public static final int center = 2131296504;
    public static final int chain = 2131296510;
    public static final int change_login = 2131296512;
    /**
     * checkbox (2131296522) and checked (2131296523) are distinct constants, and unchecked
     * (2131297811) sits much later in the list. Code that tests for one state has to name that
     * exact constant.
     */
    public static final int checkbox = 2131296522;
    public static final int checked = 2131296523;
    public static final int chip = 2131296524;
    /**
     * chip1 to chip3 hold 2131296525 to 2131296527. They sit between chip (2131296524) and
     * chip_group (2131296528), so chip + k equals chipk for k from 1 to 3, as the values are
     * declared here.
     */
    public static final int chip1 = 2131296525;
    public static final int chip2 = 2131296526;
    public static final int chip3 = 2131296527;
    public static final int chip_group = 2131296528;
    public static final int chronometer = 2131296529;
    public static final int circle = 2131296530;
    public static final int circle_center = 2131296531;
    public static final int clear_account = 2131296537;
    public static final int clear_password = 2131296539;
    public static final int clear_text = 2131296540;
    public static final int clockwise = 2131296545;
    public static final int close = 2131296546;
    public static final int close_iv = 2131296548;
    public static final int com_facebook_body_frame = 2131296561;
    public static final int com_facebook_button_xout = 2131296562;
    public static final int com_facebook_device_auth_instructions = 2131296563;
    public static final int com_facebook_fragment_container = 2131296564;
    public static final int com_facebook_login_fragment_progress_bar = 2131296565;
    public static final int com_facebook_smart_instructions_0 = 2131296566;
    public static final int com_facebook_smart_instructions_or = 2131296567;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296568;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296569;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296570;
    public static final int com_microsoft_aad_adal_editDummyText = 2131296571;
    public static final int com_microsoft_aad_adal_progressBar = 2131296572;
    public static final int com_microsoft_aad_adal_webView1 = 2131296573;
    public static final int confirm = 2131296575;
    public static final int confirm_button = 2131296576;
    public static final int confirmation_code = 2131296579;
    public static final int container = 2131296581;
    public static final int content = 2131296582;
    public static final int contentPanel = 2131296583;
    public static final int content_container = 2131296584;
    public static final int content_layout = 2131296586;
    public static final int contiguous = 2131296588;
    public static final int coordinator = 2131296593;
    public static final int cos = 2131296594;
    public static final int counterclockwise = 2131296596;
    public static final int custom = 2131296601;
    public static final int customPanel = 2131296602;
    public static final int cut = 2131296603;
    public static final int dark = 2131296607;
    public static final int dataBinding = 2131296608;
    public static final int date_picker_actions = 2131296609;
    public static final int day = 2131296611;
    public static final int decelerate = 2131296612;
    public static final int decelerateAndComplete = 2131296613;
    public static final int decor_content_parent = 2131296617;
    public static final int default_activity_button = 2131296619;
    public static final int deltaRelative = 2131296625;
    public static final int desc = 2131296627;
    public static final int design_bottom_sheet = 2131296628;
    public static final int design_menu_item_action_area = 2131296629;
    public static final int design_menu_item_action_area_stub = 2131296630;
    public static final int design_menu_item_text = 2131296631;
    public static final int design_navigation_view = 2131296632;
    public static final int dialog_button = 2131296633;
    public static final int directory_name = 2131296636;
    public static final int directory_scroll = 2131296637;
    public static final int disjoint = 2131296642;
    public static final int display_always = 2131296643;
    public static final int dlg_gdpr_agree = 2131296644;
    public static final int dlg_gdpr_cancel = 2131296645;
    /**
     * The six drag constants are consecutive, 2131296653 to 2131296658, in alphabetical order:
     * Down, End, Left, Right, Start, Up. The order follows spelling, not direction, so dragDown +
     * 1 is dragEnd, not dragUp.
     */
    public static final int dragDown = 2131296653;
    public static final int dragEnd = 2131296654;
    public static final int dragLeft = 2131296655;
    public static final int dragRight = 2131296656;
    public static final int dragStart = 2131296657;
    public static final int dragUp = 2131296658;
    public static final int dropdown_menu = 2131296666;
    /**
     * easeIn sorts before easeInOut because a name that is a prefix of another comes first.
     * easeOut follows both, giving 2131296667, 2131296668 and 2131296669.
     */
    public static final int easeIn = 2131296667;
    public static final int easeInOut = 2131296668;
    public static final int easeOut = 2131296669;
    /**
     * editPassword and editUserName (2131296672 and 2131296673) come before edit_query
     * (2131296682). At the fifth character, capital 'P' has a lower code than '_', so camel-case
     * names sort ahead of underscore names that share their start.
     */
    public static final int editPassword = 2131296672;
    public static final int editUserName = 2131296673;
    public static final int edit_query = 2131296682;
    public static final int elastic = 2131296684;
    public static final int end = 2131296699;
    public static final int endToStart = 2131296700;
    public static final int end_padder = 2131296701;
    public static final int enter = 2131296702;
    public static final int expand_activities_button = 2131296712;
    public static final int expanded_menu = 2131296713;
    public static final int facebook_sign = 2131296715;
    public static final int facebook_switch = 2131296716;
    public static final int fade = 2131296717;
    public static final int file_info = 2131296722;
    public static final int file_name = 2131296724;
    public static final int file_size = 2131296725;
    public static final int fileradar_layout_divide = 2131296726;
    public static final int fill = 2131296727;
    public static final int filled = 2131296734;
    public static final int first_path_text = 2131296742;
    public static final int fixed = 2131296748;
    public static final int fl_wps_pdf_login_root = 2131296765;
    public static final int flip = 2131296766;
    public static final int floating = 2131296767;
    public static final int floating_bottom_sheet = 2131296768;
    public static final int forever = 2131296776;
    public static final int forget_password = 2131296777;
    public static final int ghost_view = 2131296791;
    public static final int ghost_view_holder = 2131296792;
    public static final int glide_custom_view_target_tag = 2131296796;
    public static final int gone = 2131296798;
    public static final int google_switch = 2131296804;
    public static final int gridView = 2131296810;
    public static final int group_divider = 2131296814;
    public static final int guideline = 2131296821;
    public static final int hardware = 2131296822;
    public static final int header_title = 2131296825;
    public static final int home = 2131296832;
    public static final int honorRequest = 2131296835;
    public static final int horizontal = 2131296836;
    public static final int icon = 2131296838;
    /**
     * icon0 to icon4 hold 2131296839 to 2131296843, directly after icon at 2131296838. So icon + 1
     * + k equals iconk for k from 0 to 4, and icon_group follows at 2131296844.
     */
    public static final int icon0 = 2131296839;
    public static final int icon1 = 2131296840;
    public static final int icon2 = 2131296841;
    public static final int icon3 = 2131296842;
    public static final int icon4 = 2131296843;
    public static final int icon_group = 2131296844;
    public static final int icon_only = 2131296845;
    public static final int ignore = 2131296847;
    public static final int ignoreRequest = 2131296848;
    public static final int image = 2131296849;
    public static final int immersion_fits_layout_overlap = 2131296868;
    public static final int immersion_navigation_bar_view = 2131296869;
    public static final int immersion_status_bar_view = 2131296870;
    public static final int indicator = 2131296876;
    public static final int info = 2131296877;
    public static final int inline = 2131296879;
    public static final int invisible = 2131296888;
    public static final int inward = 2131296889;
    public static final int italic = 2131296890;
    public static final int itemView = 2131296891;
    public static final int item_content = 2131296893;
    public static final int item_touch_helper_previous_elevation = 2131296899;
    public static final int items = 2131296900;
    public static final int iv_anim = 2131296903;
    public static final int iv_item_icon = 2131296935;
    public static final int iv_loading = 2131296941;
    public static final int iv_logo = 2131296943;
    public static final int iv_red_dot = 2131296956;
    public static final int jumpToEnd = 2131296974;
    public static final int jumpToStart = 2131296975;
    public static final int labeled = 2131296980;
    public static final int large = 2131296981;
    public static final int layout = 2131296983;
    /**
     * layout0 to layout4 hold 2131296984 to 2131296988, one past layout at 2131296983. learn_more
     * continues the run at 2131296989.
     */
    public static final int layout0 = 2131296984;
    public static final int layout1 = 2131296985;
    public static final int layout2 = 2131296986;
    public static final int layout3 = 2131296987;
    public static final int layout4 = 2131296988;
    public static final int learn_more = 2131296989;
    public static final int left = 2131296990;
    public static final int leftToRight = 2131296991;
    public static final int light = 2131296993;
    public static final int line = 2131296995;
    /**
     * line1 and line3 hold consecutive values, 2131296996 and 2131296997. The suffix therefore
     * cannot be turned into an offset: line1 + 1 is line3.
     */
    public static final int line1 = 2131296996;
    public static final int line3 = 2131296997;
    public static final int linear = 2131296999;
    public static final int listMode = 2131297004;
    public static final int list_item = 2131297005;
    public static final int ll_wps_pdf_login_content = 2131297048;
    public static final int loading_size = 2131297054;
    public static final int loading_text = 2131297055;
    public static final int lottie_layer_name = 2131297059;
    public static final int masked = 2131297063;
    /**
     * The nineteen material_ constants from material_clock_display to material_value_index are
     * consecutive, 2131297067 to 2131297085. So material_clock_display + 18 is
     * material_value_index.
     */
    public static final int material_clock_display = 2131297067;
    public static final int material_clock_face = 2131297068;
    public static final int material_clock_hand = 2131297069;
    public static final int material_clock_period_am_button = 2131297070;
    public static final int material_clock_period_pm_button = 2131297071;
    public static final int material_clock_period_toggle = 2131297072;
    public static final int material_hour_text_input = 2131297073;
    public static final int material_hour_tv = 2131297074;
    public static final int material_label = 2131297075;
    public static final int material_minute_text_input = 2131297076;
    public static final int material_minute_tv = 2131297077;
    public static final int material_textinput_timepicker = 2131297078;
    public static final int material_timepicker_cancel_button = 2131297079;
    public static final int material_timepicker_container = 2131297080;
    public static final int material_timepicker_edit_text = 2131297081;
    public static final int material_timepicker_mode_button = 2131297082;
    public static final int material_timepicker_ok_button = 2131297083;
    public static final int material_timepicker_view = 2131297084;
    public static final int material_value_index = 2131297085;
    public static final int media_actions = 2131297089;
    public static final int menu_button = 2131297091;
    public static final int message = 2131297093;
    public static final int messenger_send_button = 2131297096;
    public static final int middle = 2131297098;
    public static final int mini = 2131297099;
    public static final int month = 2131297102;
    public static final int month_grid = 2131297103;
    public static final int month_navigation_bar = 2131297104;
    public static final int month_navigation_fragment_toggle = 2131297105;
    public static final int month_navigation_next = 2131297106;
    public static final int month_navigation_previous = 2131297107;
    public static final int month_title = 2131297108;
    public static final int motion_base = 2131297112;
    /**
     * The twenty-three mtrl_ constants run without a gap from 2131297113 to 2131297135. multiply
     * continues the sequence at 2131297136.
     */
    public static final int mtrl_anchor_parent = 2131297113;
    public static final int mtrl_calendar_day_selector_frame = 2131297114;
    public static final int mtrl_calendar_days_of_week = 2131297115;
    public static final int mtrl_calendar_frame = 2131297116;
    public static final int mtrl_calendar_main_pane = 2131297117;
    public static final int mtrl_calendar_months = 2131297118;
    public static final int mtrl_calendar_selection_frame = 2131297119;
    public static final int mtrl_calendar_text_input_frame = 2131297120;
    public static final int mtrl_calendar_year_selector_frame = 2131297121;
    public static final int mtrl_card_checked_layer_id = 2131297122;
    public static final int mtrl_child_content_container = 2131297123;
    public static final int mtrl_internal_children_alpha_tag = 2131297124;
    public static final int mtrl_motion_snapshot_view = 2131297125;
    public static final int mtrl_picker_fullscreen = 2131297126;
    public static final int mtrl_picker_header = 2131297127;
    public static final int mtrl_picker_header_selection_text = 2131297128;
    public static final int mtrl_picker_header_title_and_selection = 2131297129;
    public static final int mtrl_picker_header_toggle = 2131297130;
    public static final int mtrl_picker_text_input_date = 2131297131;
    public static final int mtrl_picker_text_input_range_end = 2131297132;
    public static final int mtrl_picker_text_input_range_start = 2131297133;
    public static final int mtrl_picker_title_text = 2131297134;
    public static final int mtrl_view_tag_bottom_padding = 2131297135;
    public static final int multiply = 2131297136;
    /**
     * The four navigation_bar_item constants are consecutive, 2131297155 to 2131297158.
     * navigation_header_container then skips to 2131297160.
     */
    public static final int navigation_bar_item_icon_view = 2131297155;
    public static final int navigation_bar_item_labels_group = 2131297156;
    public static final int navigation_bar_item_large_label_view = 2131297157;
    public static final int navigation_bar_item_small_label_view = 2131297158;
    public static final int navigation_header_container = 2131297160;
    public static final int never_display = 2131297166;
    public static final int none = 2131297179;
    public static final int normal = 2131297180;
    public static final int notification_background = 2131297182;
    public static final int notification_main_column = 2131297183;
    public static final int notification_main_column_container = 2131297184;
    public static final int off = 2131297186;
    public static final int ok = 2131297187;
    public static final int on = 2131297193;
    public static final int onAttachStateChangeListener = 2131297194;
    public static final int onDateChanged = 2131297195;
    public static final int open_graph = 2131297201;
    /**
     * options1 to options3 hold 2131297204 to 2131297206, and optionspicker follows at 2131297207.
     * A digit's code is lower than any letter's, so the numbered names sort before optionspicker.
     */
    public static final int options1 = 2131297204;
    public static final int options2 = 2131297205;
    public static final int options3 = 2131297206;
    public static final int optionspicker = 2131297207;
    public static final int other_partners_btn = 2131297211;
    public static final int other_partners_des = 2131297212;
    public static final int outline = 2131297213;
    public static final int outmost_container = 2131297215;
    public static final int outward = 2131297216;
    public static final int packed = 2131297218;
    public static final int page = 2131297221;
    public static final int parallax = 2131297224;
    public static final int parent = 2131297225;
    public static final int parentPanel = 2131297226;
    public static final int parentRelative = 2131297227;
    public static final int parent_matrix = 2131297228;
    public static final int password_toggle = 2131297229;
    public static final int password_user = 2131297230;
    public static final int path = 2131297231;
    public static final int pathRelative = 2131297232;
    public static final int pdf_user_login_content = 2131297281;
    public static final int percent = 2131297285;
    public static final int pin = 2131297287;
    public static final int pinCode = 2131297288;
    public static final int position = 2131297293;
    public static final int postLayout = 2131297294;
    public static final int privacy_policy = 2131297311;
    public static final int progress = 2131297315;
    public static final int progress_bar = 2131297317;
    public static final int progress_circular = 2131297318;
    public static final int progress_horizontal = 2131297319;
    public static final int progress_layout = 2131297320;
    public static final int radio = 2131297328;
    public static final int rectangle = 2131297344;
    public static final int rectangles = 2131297345;
    public static final int recycler_content = 2131297350;
    public static final int refresh_layout = 2131297355;
    public static final int register_email = 2131297356;
    public static final int restart = 2131297364;
    public static final int reverse = 2131297369;
    public static final int reverseSawtooth = 2131297370;
    public static final int right = 2131297373;
    public static final int rightToLeft = 2131297376;
    public static final int right_icon = 2131297377;
    public static final int right_side = 2131297378;
    public static final int right_title = 2131297379;
    public static final int root_view = 2131297391;
    public static final int rounded = 2131297394;
    public static final int row_index_key = 2131297395;
    public static final int rv_google_file_item = 2131297403;
    public static final int rv_topbar = 2131297411;
    public static final int save_non_transition_alpha = 2131297414;
    public static final int save_overlay_view = 2131297415;
    public static final int sawtooth = 2131297421;
    public static final int scale = 2131297422;
    public static final int scan_close = 2131297425;
    public static final int screen = 2131297431;
    public static final int scrollIndicatorDown = 2131297433;
    public static final int scrollIndicatorUp = 2131297434;
    public static final int scrollView = 2131297435;
    public static final int scrollable = 2131297437;
    public static final int search = 2131297438;
    public static final int search_badge = 2131297439;
    public static final int search_bar = 2131297440;
    public static final int search_button = 2131297443;
    public static final int search_close_btn = 2131297444;
    public static final int search_edit_frame = 2131297446;
    public static final int search_go_btn = 2131297447;
    public static final int search_mag_icon = 2131297448;
    public static final int search_plate = 2131297450;
    public static final int search_src_text = 2131297452;
    public static final int search_voice_btn = 2131297454;
    public static final int select_dialog_listview = 2131297460;
    public static final int selected = 2131297461;
    public static final int selection_type = 2131297464;
    /**
     * share0 to share4 hold 2131297468 to 2131297472, and the share_ names continue the run up to
     * share_type at 2131297476. Digits sort before '_', which is why the numbered names come
     * first. For k from 0 to 4, share0 + k equals sharek.
     */
    public static final int share0 = 2131297468;
    public static final int share1 = 2131297469;
    public static final int share2 = 2131297470;
    public static final int share3 = 2131297471;
    public static final int share4 = 2131297472;
    public static final int share_list_layout = 2131297473;
    public static final int share_mid_line = 2131297474;
    public static final int share_pic = 2131297475;
    public static final int share_type = 2131297476;
    public static final int shortcut = 2131297479;
    public static final int sign_cloud = 2131297488;
    public static final int sin = 2131297494;
    public static final int slide = 2131297499;
    public static final int small = 2131297502;
    public static final int snackbar_action = 2131297503;
    public static final int snackbar_text = 2131297504;
    public static final int software = 2131297507;
    public static final int space = 2131297511;
    public static final int spacer = 2131297512;
    public static final int spline = 2131297516;
    public static final int split_action_bar = 2131297518;
    public static final int spread = 2131297519;
    public static final int spread_inside = 2131297520;
    public static final int square = 2131297522;
    public static final int src_atop = 2131297523;
    public static final int src_in = 2131297524;
    public static final int src_over = 2131297525;
    public static final int standard = 2131297526;
    public static final int start = 2131297529;
    public static final int startHorizontal = 2131297530;
    public static final int startToEnd = 2131297532;
    public static final int startVertical = 2131297533;
    public static final int staticLayout = 2131297535;
    public static final int staticPostLayout = 2131297536;
    public static final int status_bar_latest_event_content = 2131297538;
    public static final int stop = 2131297540;
    public static final int stretch = 2131297541;
    public static final int sub_title = 2131297542;
    public static final int submenuarrow = 2131297543;
    public static final int submit_area = 2131297544;
    public static final int tabMode = 2131297552;
    /**
     * The thirteen tag_ constants are consecutive, 2131297556 to 2131297568. Any one of them can
     * be told apart from the others by a plain int comparison.
     */
    public static final int tag_accessibility_actions = 2131297556;
    public static final int tag_accessibility_clickable_spans = 2131297557;
    public static final int tag_accessibility_heading = 2131297558;
    public static final int tag_accessibility_pane_title = 2131297559;
    public static final int tag_on_apply_window_listener = 2131297560;
    public static final int tag_on_receive_content_listener = 2131297561;
    public static final int tag_on_receive_content_mime_types = 2131297562;
    public static final int tag_screen_reader_focusable = 2131297563;
    public static final int tag_state_description = 2131297564;
    public static final int tag_transition_group = 2131297565;
    public static final int tag_unhandled_key_event_manager = 2131297566;
    public static final int tag_unhandled_key_listeners = 2131297567;
    public static final int tag_window_insets_animation_callback = 2131297568;
    /**
     * The four test_ constants run 2131297570 to 2131297573. The checkbox pair sorts before the
     * radiobutton pair, and within each pair android sorts before app.
     */
    public static final int test_checkbox_android_button_tint = 2131297570;
    public static final int test_checkbox_app_button_tint = 2131297571;
    public static final int test_radiobutton_android_button_tint = 2131297572;
    public static final int test_radiobutton_app_button_tint = 2131297573;
    /**
     * These names show the full sort order: digit before capital, capital before '_', and '_'
     * before lower-case letters. So text (2131297574), text2 (2131297575), textSpacerNoButtons
     * (2131297577) and textWatcher (2131297583) come before text_input_end_icon (2131297591),
     * which comes before textinput_counter (2131297594).
     */
    public static final int text = 2131297574;
    public static final int text2 = 2131297575;
    public static final int textSpacerNoButtons = 2131297577;
    public static final int textSpacerNoTitle = 2131297578;
    public static final int textWatcher = 2131297583;
    public static final int text_input_end_icon = 2131297591;
    public static final int text_input_error_icon = 2131297592;
    public static final int text_input_start_icon = 2131297593;
    public static final int textinput_counter = 2131297594;
    public static final int textinput_error = 2131297595;
    public static final int textinput_helper_text = 2131297596;
    public static final int textinput_placeholder = 2131297597;
    public static final int textinput_prefix_text = 2131297598;
    public static final int textinput_suffix_text = 2131297599;
    /**
     * The three third_ constants are consecutive, 2131297601 to 2131297603, in alphabetical order
     * of their suffix.
     */
    public static final int third_dropbox = 2131297601;
    public static final int third_facebook = 2131297602;
    public static final int third_twitter = 2131297603;
    public static final int time = 2131297606;
    public static final int timepicker = 2131297607;
    public static final int title = 2131297611;
    public static final int titleDividerNoCustom = 2131297612;
    public static final int title_bar_container = 2131297613;
    public static final int title_template = 2131297616;
    public static final int toolbar = 2131297622;
    public static final int top = 2131297624;
    public static final int topPanel = 2131297626;
    public static final int top_right_icon = 2131297638;
    public static final int touch_outside = 2131297640;
    public static final int transition_current_scene = 2131297643;
    public static final int transition_layout_save = 2131297644;
    public static final int transition_position = 2131297645;
    public static final int transition_scene_layoutid_cache = 2131297646;
    public static final int transition_transform = 2131297647;
    public static final int triangle = 2131297648;
    public static final int tvEndUser = 2131297649;
    public static final int tvPrivacy = 2131297651;
    public static final int tvTitle = 2131297652;
    public static final int tv_app_name = 2131297662;
    public static final int tv_camera = 2131297666;
    public static final int tv_dir = 2131297677;
    public static final int tv_file_item_tittle = 2131297685;
    public static final int tv_item_detail_date = 2131297717;
    /**
     * tv_pass1 to tv_pass6 hold 2131297743 to 2131297748, so tv_pass1 + (k - 1) equals tv_passk
     * for k from 1 to 6. The next value declared here is tv_tip at 2131297793, so tv_pass6 + 1
     * matches no constant.
     */
    public static final int tv_pass1 = 2131297743;
    public static final int tv_pass2 = 2131297744;
    public static final int tv_pass3 = 2131297745;
    public static final int tv_pass4 = 2131297746;
    public static final int tv_pass5 = 2131297747;
    public static final int tv_pass6 = 2131297748;
    public static final int tv_tip = 2131297793;
    public static final int tv_title = 2131297796;
    public static final int unchecked = 2131297811;
    public static final int uniform = 2131297814;
    public static final int unknown = 2131297815;
    public static final int unlabeled = 2131297816;
    public static final int up = 2131297817;
    public static final int upload_file_to_google = 2131297820;
    /**
     * user_account_logout, user_account_mode and user_account_other are consecutive, 2131297823 to
     * 2131297825. user_header skips to 2131297827.
     */
    public static final int user_account_logout = 2131297823;
    public static final int user_account_mode = 2131297824;
    public static final int user_account_other = 2131297825;
    public static final int user_header = 2131297827;
    public static final int user_privacy = 2131297830;
    public static final int v_bg = 2131297831;
    public static final int v_permission_bg = 2131297836;
    public static final int vertical = 2131297841;
    public static final int video_place_holder = 2131297844;
    public static final int video_play = 2131297845;
    public static final int view_flipper = 2131297847;
    public static final int view_offset_helper = 2131297850;
    /**
     * The three view_tree_ constants are consecutive, 2131297853 to 2131297855, ordered lifecycle,
     * saved_state, view_model by spelling.
     */
    public static final int view_tree_lifecycle_owner = 2131297853;
    public static final int view_tree_saved_state_registry_owner = 2131297854;
    public static final int view_tree_view_model_store_owner = 2131297855;
    public static final int visible = 2131297860;
    /**
     * webView1 and webview differ only in letter case and a trailing digit. Java names are
     * case-sensitive, so these are two constants with different values, 2131297865 and 2131297866.
     * Capital 'V' sorts before lower-case 'v'.
     */
    public static final int webView1 = 2131297865;
    public static final int webview = 2131297866;
    public static final int wide = 2131297868;
    public static final int withinBounds = 2131297870;
    public static final int wps_login = 2131297871;
    public static final int wrap = 2131297872;
    public static final int wrap_content = 2131297873;
    public static final int year = 2131297878;
    /**
     * The largest value here, 2131297879, is 16185768 below Integer.MAX_VALUE (2147483647). So
     * every constant is positive, and adding offsets the size of the runs above stays within int.
     */
    public static final int zero_corner_chip = 2131297879;

    /**
     * An empty private constructor keeps code outside the class from creating an instance.
     * Together with final, it leaves the static constants as the only usable members.
     */
    private R$id() {
    }
}
