/*
 * Holds a flat table of public int constants that other code reads by name; there are no methods,
 * no instance state and no call order to respect. Each value is a compile-time constant written in
 * hex, and each begins with 0x7f09, so only the low 16 bits tell them apart, from 0x0000 for ALT
 * to 0x0657 for zero_corner_chip. The values are distinct and rise with the ASCII
 * (String.compareTo) order of the names, so a value maps back to at most one name here. Because
 * javac copies constant values into every class that reads them, editing a value here does not
 * reach already compiled callers until those are recompiled too.
 */
package pu.pdf.doc.document;

/** resource identifier */
public final class R$id {
	/**
	 * The private constructor, together with the final class, means no instance or subclass can be
	 * made, so the constants are reached only through the class name, as in R$id.ALT; the body is
	 * empty because there is no state to set up.
	 */
	private R$id() {
	}
	/**
	 * Lowest value in the table: 0x7f090000 is 2131296256 in decimal (127 × 16777216 + 9 × 65536).
	 * The top byte 0x7f is below 0x80, so the sign bit is clear; each value here is therefore a
	 * positive int, and ordinary signed comparison orders them exactly as their hex digits do.
	 */
	public static final int ALT = 0x7f090000;
	public static final int BOTTOM_END = 0x7f090001;
	public static final int BOTTOM_START = 0x7f090002;
	/**
	 * Because these are constant variables in the Java sense, they can serve as case labels in a
	 * switch; a switch that lists two of them would fail to compile if their values were ever
	 * equal, which is one reason the values must stay distinct.
	 */
	public static final int CTRL = 0x7f090003;
	public static final int FUNCTION = 0x7f090004;
	/**
	 * Sorted among the upper-case names because values follow ASCII order, where 'L' (0x4C) falls
	 * between 'F' (0x46) and 'M' (0x4D); this name therefore gets 0x7f090005, between FUNCTION at
	 * 0x0004 and META at 0x0006, even though it is written in mixed case.
	 */
	public static final int LinearLayout1 = 0x7f090005;
	public static final int META = 0x7f090006;
	public static final int NO_DEBUG = 0x7f090007;
	public static final int SHIFT = 0x7f090008;
	public static final int SHOW_ALL = 0x7f090009;
	public static final int SHOW_PATH = 0x7f09000a;
	public static final int SHOW_PROGRESS = 0x7f09000b;
	public static final int SYM = 0x7f09000c;
	public static final int TOP_END = 0x7f09000d;
	/**
	 * Ends a run of fifteen consecutive values, 0x0000 through 0x000e, held by the names that
	 * begin with an upper-case letter. Upper-case letters (0x41 to 0x5A) sort before lower-case
	 * ones (0x61 to 0x7A) in ASCII, which is why this whole run comes first and the lower-case
	 * names start after it.
	 */
	public static final int TOP_START = 0x7f09000e;
	/**
	 * The low part jumps from 0x000e to 0x0010: no constant in this table holds 0x7f09000f. Values
	 * are not dense, so stepping from one constant to the next by adding 1 can land on a number
	 * that no name here owns.
	 */
	public static final int accelerate = 0x7f090010;
	public static final int accept = 0x7f090011;
	public static final int accessibility_action_clickable_span = 0x7f090012;
	/**
	 * The 32 constants from _0 to _31 fill 0x0013 through 0x0032 without a hole, but in string
	 * order rather than numeric order: _1 is followed by _10 through _19, then _2. Adding an index
	 * to this value gives the wrong entry, for example 0x0013 + 2 = 0x0015, which is _10, not _2;
	 * map an index to its constant by name instead.
	 */
	public static final int accessibility_custom_action_0 = 0x7f090013;
	public static final int accessibility_custom_action_1 = 0x7f090014;
	public static final int accessibility_custom_action_10 = 0x7f090015;
	public static final int accessibility_custom_action_11 = 0x7f090016;
	public static final int accessibility_custom_action_12 = 0x7f090017;
	public static final int accessibility_custom_action_13 = 0x7f090018;
	public static final int accessibility_custom_action_14 = 0x7f090019;
	public static final int accessibility_custom_action_15 = 0x7f09001a;
	public static final int accessibility_custom_action_16 = 0x7f09001b;
	public static final int accessibility_custom_action_17 = 0x7f09001c;
	public static final int accessibility_custom_action_18 = 0x7f09001d;
	public static final int accessibility_custom_action_19 = 0x7f09001e;
	/**
	 * _2 comes after _19 because "2" sorts after "1" followed by any characters; its value 0x001f
	 * is 11 above _1 at 0x0014, with the ten constants _10 to _19 taking the values in between.
	 */
	public static final int accessibility_custom_action_2 = 0x7f09001f;
	public static final int accessibility_custom_action_20 = 0x7f090020;
	public static final int accessibility_custom_action_21 = 0x7f090021;
	public static final int accessibility_custom_action_22 = 0x7f090022;
	public static final int accessibility_custom_action_23 = 0x7f090023;
	public static final int accessibility_custom_action_24 = 0x7f090024;
	public static final int accessibility_custom_action_25 = 0x7f090025;
	public static final int accessibility_custom_action_26 = 0x7f090026;
	public static final int accessibility_custom_action_27 = 0x7f090027;
	public static final int accessibility_custom_action_28 = 0x7f090028;
	public static final int accessibility_custom_action_29 = 0x7f090029;
	/**
	 * _3 holds 0x002a, directly after _29 at 0x0029; _30 and _31 then take 0x002b and 0x002c, so
	 * _4 starts at 0x002d and the single digits _4 to _9 run consecutively up to 0x0032.
	 */
	public static final int accessibility_custom_action_3 = 0x7f09002a;
	public static final int accessibility_custom_action_30 = 0x7f09002b;
	public static final int accessibility_custom_action_31 = 0x7f09002c;
	public static final int accessibility_custom_action_4 = 0x7f09002d;
	public static final int accessibility_custom_action_5 = 0x7f09002e;
	public static final int accessibility_custom_action_6 = 0x7f09002f;
	public static final int accessibility_custom_action_7 = 0x7f090030;
	public static final int accessibility_custom_action_8 = 0x7f090031;
	/**
	 * Last of the run at 0x0032; 0x0032 − 0x0013 + 1 = 32, which matches the indices 0 to 31 with
	 * one constant each and no shared values.
	 */
	public static final int accessibility_custom_action_9 = 0x7f090032;
	public static final int account_login = 0x7f090033;
	public static final int account_user = 0x7f090034;
	/**
	 * action0 sorts before action_bar because '0' (0x30) is below '_' (0x5F); its value 0x0035 is
	 * followed by action_bar at 0x0039, so 0x0036 to 0x0038 belong to no constant in this table.
	 */
	public static final int action0 = 0x7f090035;
	public static final int action_bar = 0x7f090039;
	public static final int action_bar_activity_content = 0x7f09003a;
	public static final int action_bar_container = 0x7f09003b;
	public static final int action_bar_root = 0x7f09003c;
	public static final int action_bar_spinner = 0x7f09003d;
	public static final int action_bar_subtitle = 0x7f09003e;
	public static final int action_bar_title = 0x7f09003f;
	public static final int action_container = 0x7f090040;
	public static final int action_context_bar = 0x7f090041;
	public static final int action_divider = 0x7f090042;
	public static final int action_image = 0x7f090043;
	public static final int action_menu_divider = 0x7f090044;
	public static final int action_menu_presenter = 0x7f090045;
	public static final int action_mode_bar = 0x7f090046;
	public static final int action_mode_bar_stub = 0x7f090047;
	public static final int action_mode_close_button = 0x7f090048;
	public static final int action_text = 0x7f09004a;
	public static final int actions = 0x7f09004b;
	public static final int activity_chooser_view_content = 0x7f09004c;

	public static final int ad_content = 0x7f09004d;

	/**
	 * After ad_content at 0x004d the next value is 0x0054, leaving six low values, 0x004e to
	 * 0x0053, unnamed here; gaps of this kind recur throughout the table and carry no meaning that
	 * the shown code relies on.
	 */
	public static final int add = 0x7f090054;
	public static final int adjust_height = 0x7f090059;
	public static final int adjust_width = 0x7f09005d;
	public static final int ads_privacy = 0x7f09005e;
	public static final int ads_prompt_des = 0x7f09005f;
	public static final int ads_setting = 0x7f090060;
	public static final int agree = 0x7f090061;
	public static final int agreement_cb = 0x7f090062;
	/**
	 * alertTitle (0x0066) precedes alert_input (0x0067) because 'T' is 0x54 and '_' is 0x5F in
	 * ASCII; a capital letter after a shared stem sorts before an underscore, so the camel-case
	 * name receives the lower value.
	 */
	public static final int alertTitle = 0x7f090066;
	public static final int alert_input = 0x7f090067;
	public static final int alert_input_close = 0x7f090068;
	public static final int alert_input_layout = 0x7f090069;
	public static final int aligned = 0x7f09006c;
	public static final int all_document = 0x7f09006f;
	public static final int always = 0x7f090072;
	public static final int anim = 0x7f090073;
	public static final int animateToEnd = 0x7f090074;
	public static final int animateToStart = 0x7f090075;
	public static final int app_bar = 0x7f09007b;
	public static final int app_logo = 0x7f09007c;
	public static final int app_title = 0x7f09007e;
	public static final int arc = 0x7f090080;

	public static final int arrow = 0x7f090081;

	public static final int asConfigured = 0x7f090082;
	public static final int async = 0x7f090083;
	public static final int auto = 0x7f090088;
	public static final int autoComplete = 0x7f090089;
	public static final int autoCompleteToEnd = 0x7f09008a;
	public static final int autoCompleteToStart = 0x7f09008b;
	public static final int automatic = 0x7f09008d;
	public static final int back = 0x7f09008e;
	public static final int back_skip = 0x7f09008f;
	public static final int barrier = 0x7f090096;
	public static final int baseline = 0x7f090097;
	public static final int beginning = 0x7f090099;
	public static final int blocking = 0x7f09009c;
	public static final int bottom = 0x7f0900a0;
	public static final int bottom_desc = 0x7f0900af;
	public static final int bottom_layout = 0x7f0900b1;
	public static final int bounce = 0x7f0900b7;
	public static final int box = 0x7f0900bb;
	public static final int box_count = 0x7f0900bc;
	public static final int browser_actions_header_text = 0x7f0900bd;
	public static final int browser_actions_menu_item_icon = 0x7f0900be;
	public static final int browser_actions_menu_item_text = 0x7f0900bf;
	public static final int browser_actions_menu_items = 0x7f0900c0;
	public static final int browser_actions_menu_view = 0x7f0900c1;
	/**
	 * btnCancel and btnSubmit (0x00c4, 0x00c5) come before btn_bottom_view (0x00c6) for the same
	 * ASCII reason: 'C' and 'S' both sort below '_'. The btn_ names that follow then run in plain
	 * letter order.
	 */
	public static final int btnCancel = 0x7f0900c4;
	public static final int btnSubmit = 0x7f0900c5;
	public static final int btn_bottom_view = 0x7f0900c6;
	public static final int btn_facebook = 0x7f0900c7;
	public static final int btn_google = 0x7f0900c8;
	public static final int btn_notify_cancel = 0x7f0900ca;
	public static final int btn_notify_set = 0x7f0900cb;
	public static final int btn_top_view = 0x7f0900cf;
	public static final int button = 0x7f0900d0;
	public static final int buttonPanel = 0x7f0900d1;
	/**
	 * The four button_ constants with spelled numbers are ordered by the word, not by the number:
	 * four is 0x00d4, one 0x00d5, three 0x00d7 and two 0x00d8, and 0x00d6 belongs to none of them.
	 * Choosing one by arithmetic on a count will not work, so each must be named directly.
	 */
	public static final int button_four = 0x7f0900d4;
	public static final int button_one = 0x7f0900d5;
	public static final int button_three = 0x7f0900d7;
	public static final int button_two = 0x7f0900d8;

	/**
	 * cancel (0x00e8), cancel_action, cancel_button and cancle (0x00eb) are four separate
	 * constants with consecutive values; a comparison against one never matches another, so code
	 * that treats several of them alike must name each one.
	 */
	public static final int cancel = 0x7f0900e8;

	public static final int cancel_action = 0x7f0900e9;
	public static final int cancel_button = 0x7f0900ea;
	public static final int cancle = 0x7f0900eb;
	public static final int category_layout = 0x7f0900f1;

	public static final int cb_favorite = 0x7f0900f3;

	public static final int cb_price = 0x7f0900f5;
	public static final int cd_time_view = 0x7f0900f7;
	public static final int center = 0x7f0900f8;
	public static final int centerCrop = 0x7f0900f9;
	public static final int centerInside = 0x7f0900fa;
	public static final int chain = 0x7f0900fe;
	public static final int change_login = 0x7f090100;
	public static final int check_updates = 0x7f090108;

	public static final int checkbox = 0x7f09010a;

	public static final int checked = 0x7f09010b;

	public static final int chip = 0x7f09010c;
	/**
	 * chip1 to chip3 run consecutively from 0x010d to 0x010f, so chip1 + n gives the constant for
	 * chip(n + 1) for n from 0 to 2. chip at 0x010c sorts first as the shorter string, and
	 * chip_group at 0x0110 comes after because the digits '1' to '3' (0x31 to 0x33) sort below
	 * '_'.
	 */
	public static final int chip1 = 0x7f09010d;
	public static final int chip2 = 0x7f09010e;
	public static final int chip3 = 0x7f09010f;
	public static final int chip_group = 0x7f090110;
	public static final int chronometer = 0x7f090111;
	public static final int circle = 0x7f090112;
	public static final int circle_center = 0x7f090113;
	/**
	 * cl_layout (0x0114) and cl_root (0x0115) come before clean_reading_record (0x0116) because
	 * '_' (0x5F) is lower than 'e' (0x65). An underscore pushes a name later only against capitals
	 * and digits, not against lower-case letters.
	 */
	public static final int cl_layout = 0x7f090114;
	public static final int cl_root = 0x7f090115;

	public static final int clean_reading_record = 0x7f090116;

	public static final int clean_reading_record_layout = 0x7f090117;
	public static final int clear_account = 0x7f090119;
	public static final int clear_history = 0x7f09011a;
	public static final int clear_password = 0x7f09011b;
	public static final int clear_text = 0x7f09011c;
	public static final int click = 0x7f09011d;
	public static final int click_details = 0x7f09011e;
	public static final int clockwise = 0x7f090121;
	public static final int close = 0x7f090122;
	public static final int close_iv = 0x7f090124;
	public static final int cloud_list = 0x7f090126;

	public static final int cloud_section = 0x7f090127;

	public static final int collapseActionView = 0x7f090128;
	/**
	 * The thirteen names with the com_ prefix, from this one through
	 * com_microsoft_aad_adal_webView1, hold the consecutive values 0x0131 to 0x013d; the values
	 * 0x0129 to 0x0130 between collapseActionView at 0x0128 and this block are held by no constant
	 * here.
	 */
	public static final int com_facebook_body_frame = 0x7f090131;
	public static final int com_facebook_button_xout = 0x7f090132;
	public static final int com_facebook_device_auth_instructions = 0x7f090133;
	public static final int com_facebook_fragment_container = 0x7f090134;
	public static final int com_facebook_login_fragment_progress_bar = 0x7f090135;
	public static final int com_facebook_smart_instructions_0 = 0x7f090136;
	public static final int com_facebook_smart_instructions_or = 0x7f090137;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f090138;
	public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f090139;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f09013a;
	public static final int com_microsoft_aad_adal_editDummyText = 0x7f09013b;
	public static final int com_microsoft_aad_adal_progressBar = 0x7f09013c;
	public static final int com_microsoft_aad_adal_webView1 = 0x7f09013d;

	public static final int confirm = 0x7f09013f;

	public static final int confirm_button = 0x7f090140;
	public static final int confirmation_code = 0x7f090143;
	public static final int container = 0x7f090145;
	public static final int content = 0x7f090146;
	public static final int contentPanel = 0x7f090147;
	public static final int content_container = 0x7f090148;
	public static final int content_frame_layout = 0x7f090149;
	public static final int content_layout = 0x7f09014a;
	public static final int content_view = 0x7f09014b;
	public static final int contiguous = 0x7f09014c;
	public static final int coordinator = 0x7f090151;
	public static final int cos = 0x7f090152;
	public static final int counterclockwise = 0x7f090154;
	public static final int custom = 0x7f090159;
	public static final int customPanel = 0x7f09015a;
	public static final int cut = 0x7f09015b;
	public static final int cv_banner = 0x7f09015d;
	public static final int dark = 0x7f09015f;
	public static final int dataBinding = 0x7f090160;
	public static final int date_picker_actions = 0x7f090161;

	public static final int datetime = 0x7f090162;

	public static final int day = 0x7f090163;
	public static final int decelerate = 0x7f090164;
	public static final int decelerateAndComplete = 0x7f090165;
	public static final int decor_content_parent = 0x7f090169;
	public static final int default_activity_button = 0x7f09016b;
	public static final int delete_account = 0x7f09016d;

	public static final int delete_file = 0x7f09016e;

	public static final int deltaRelative = 0x7f090171;
	public static final int desc = 0x7f090173;

	public static final int design_bottom_sheet = 0x7f090174;

	public static final int design_menu_item_action_area = 0x7f090175;
	public static final int design_menu_item_action_area_stub = 0x7f090176;
	public static final int design_menu_item_text = 0x7f090177;
	public static final int design_navigation_view = 0x7f090178;
	public static final int dialog_button = 0x7f090179;
	public static final int directory_name = 0x7f09017c;
	public static final int directory_scroll = 0x7f09017d;
	public static final int disableHome = 0x7f09017e;
	public static final int disjoint = 0x7f090182;
	public static final int display_always = 0x7f090183;
	public static final int dlg_gdpr_agree = 0x7f090184;
	public static final int dlg_gdpr_cancel = 0x7f090185;
	public static final int document_list = 0x7f090186;
	public static final int dragDown = 0x7f09018d;
	public static final int dragEnd = 0x7f09018e;
	public static final int dragLeft = 0x7f09018f;
	public static final int dragRight = 0x7f090190;
	public static final int dragStart = 0x7f090191;
	public static final int dragUp = 0x7f090192;
	public static final int drop_box = 0x7f090196;
	public static final int drop_box_email = 0x7f090197;
	public static final int drop_dox_sign = 0x7f090198;
	public static final int drop_dox_sign_layout = 0x7f090199;
	public static final int dropdown_menu = 0x7f09019a;
	public static final int easeIn = 0x7f09019b;
	public static final int easeInOut = 0x7f09019c;
	public static final int easeOut = 0x7f09019d;
	public static final int editPassword = 0x7f0901a0;
	public static final int editUserName = 0x7f0901a1;
	public static final int edit_labels_root = 0x7f0901a7;
	public static final int edit_query = 0x7f0901aa;
	public static final int elastic = 0x7f0901ac;

	public static final int email_input = 0x7f0901ad;

	public static final int email_layout = 0x7f0901ae;
	public static final int empty_btn = 0x7f0901b0;
	public static final int empty_image = 0x7f0901b1;
	public static final int empty_msg = 0x7f0901b2;
	public static final int empty_recycler_view = 0x7f0901b3;
	public static final int empty_stub = 0x7f0901b4;
	public static final int empty_text = 0x7f0901b5;
	public static final int empty_title = 0x7f0901b6;
	public static final int end = 0x7f0901bb;
	public static final int endToStart = 0x7f0901bc;
	public static final int end_padder = 0x7f0901bd;
	public static final int enter = 0x7f0901be;
	public static final int expand_activities_button = 0x7f0901c8;
	public static final int expanded_menu = 0x7f0901c9;

	public static final int facebook_home = 0x7f0901ca;

	public static final int facebook_sign = 0x7f0901cb;
	public static final int facebook_switch = 0x7f0901cc;
	public static final int fade = 0x7f0901cd;
	public static final int favorite = 0x7f0901ce;
	public static final int favoriteLayout = 0x7f0901cf;
	/**
	 * fileName (0x01d1) and file_name (0x01d4) are separate constants three apart, with file_info
	 * and file_layout between them; 'N' (0x4E) sorts before '_', which places the camel-case name
	 * first. A check against one of them never matches the other.
	 */
	public static final int fileName = 0x7f0901d1;
	public static final int file_info = 0x7f0901d2;
	public static final int file_layout = 0x7f0901d3;
	public static final int file_name = 0x7f0901d4;
	public static final int file_size = 0x7f0901d5;
	public static final int fileradar_layout_divide = 0x7f0901d6;
	public static final int fill = 0x7f0901d7;
	public static final int filled = 0x7f0901de;
	public static final int first_path = 0x7f0901e5;
	public static final int first_path_text = 0x7f0901e6;
	public static final int fitCenter = 0x7f0901e7;
	public static final int fitEnd = 0x7f0901e8;
	public static final int fitStart = 0x7f0901e9;
	public static final int fitXY = 0x7f0901eb;
	public static final int fixed = 0x7f0901ec;
	public static final int fl_btn = 0x7f0901ed;
	public static final int fl_content = 0x7f0901ee;
	public static final int fl_continue_buy = 0x7f0901ef;
	public static final int fl_editor_content = 0x7f0901f3;
	public static final int fl_wps_pdf_login_root = 0x7f0901fd;
	public static final int flip = 0x7f0901fe;
	public static final int floating = 0x7f0901ff;
	public static final int floating_bottom_sheet = 0x7f090200;

	public static final int folder_path = 0x7f090201;

	public static final int forever = 0x7f090208;
	public static final int forget_password = 0x7f090209;

	public static final int fragment = 0x7f09020d;

	public static final int fragment_unsign_cloud = 0x7f09020f;
	public static final int free = 0x7f090210;
	public static final int ghost_view = 0x7f090217;
	public static final int ghost_view_holder = 0x7f090218;
	public static final int glide_custom_view_target_tag = 0x7f09021c;
	public static final int gone = 0x7f09021e;
	public static final int google_drive = 0x7f09021f;
	public static final int google_email = 0x7f090220;

	public static final int google_file_item = 0x7f090221;

	public static final int google_sign = 0x7f090222;
	public static final int google_sign_layout = 0x7f090223;
	public static final int google_switch = 0x7f090224;
	public static final int gray_layout = 0x7f090228;
	/**
	 * gridView (0x022a) and grid_layout (0x022b) are adjacent because 'V' (0x56) sorts just below
	 * '_' (0x5F); no name here falls between them.
	 */
	public static final int gridView = 0x7f09022a;
	public static final int grid_layout = 0x7f09022b;
	public static final int group = 0x7f09022d;
	public static final int group_divider = 0x7f09022e;
	public static final int guideline = 0x7f090235;
	public static final int hardware = 0x7f090236;
	public static final int header_icon = 0x7f090237;
	public static final int header_layout = 0x7f090238;
	public static final int header_title = 0x7f090239;
	public static final int home = 0x7f090240;
	public static final int homeAsUp = 0x7f090241;

	public static final int home_radar_item_name = 0x7f090242;

	public static final int honorRequest = 0x7f090243;
	public static final int horizontal = 0x7f090244;
	public static final int icon = 0x7f090246;
	/**
	 * icon0 through icon4 are consecutive from 0x0247 to 0x024b, so for a single digit n from 0 to
	 * 4, icon0 + n equals the constant for that digit, for example 0x0247 + 3 = 0x024a for icon3.
	 * icon itself is one below at 0x0246 and icon_group one above at 0x024c.
	 */
	public static final int icon0 = 0x7f090247;
	public static final int icon1 = 0x7f090248;
	public static final int icon2 = 0x7f090249;
	public static final int icon3 = 0x7f09024a;
	public static final int icon4 = 0x7f09024b;
	public static final int icon_group = 0x7f09024c;
	public static final int icon_only = 0x7f09024d;
	public static final int ifRoom = 0x7f09024e;
	public static final int ignore = 0x7f09024f;
	public static final int ignoreRequest = 0x7f090250;
	public static final int image = 0x7f090251;
	public static final int image_layout = 0x7f090253;

	public static final int img_add_folder = 0x7f090258;

	public static final int img_basic = 0x7f09025b;

	public static final int img_icon = 0x7f09025e;

	public static final int img_pay = 0x7f09025f;
	public static final int img_premium = 0x7f090261;
	public static final int img_preview = 0x7f090262;
	public static final int immersion_fits_layout_overlap = 0x7f090264;
	public static final int immersion_navigation_bar_view = 0x7f090265;
	public static final int immersion_status_bar_view = 0x7f090266;
	public static final int include_content = 0x7f090268;
	public static final int include_item_folder = 0x7f090269;
	public static final int include_item_pdf_file = 0x7f09026a;
	public static final int indicator = 0x7f09026c;

	/**
	 * Declared before info although its value 0x026e is one higher than info at 0x026d; this and
	 * scroll_container are the only two places where declaration order and value order part ways,
	 * so reading the list top to bottom is not a reliable way to find the next value.
	 */
	public static final int infoLayout = 0x7f09026e;

	public static final int info = 0x7f09026d;
	public static final int inline = 0x7f09026f;
	public static final int input = 0x7f090270;
	public static final int invisible = 0x7f090278;
	public static final int inward = 0x7f090279;
	public static final int italic = 0x7f09027a;
	public static final int itemView = 0x7f09027b;
	public static final int item_content = 0x7f09027d;
	public static final int item_tools_group_bg = 0x7f09027e;
	public static final int item_tools_group_click = 0x7f09027f;
	public static final int item_tools_group_icon = 0x7f090280;
	public static final int item_tools_group_tv = 0x7f090281;
	public static final int item_tools_group_vip = 0x7f090282;
	public static final int item_touch_helper_previous_elevation = 0x7f090283;
	public static final int items = 0x7f090284;
	public static final int iv_anim = 0x7f090287;
	public static final int iv_arrow = 0x7f09028a;
	public static final int iv_banner = 0x7f09028c;
	public static final int iv_close_dialog = 0x7f090290;
	public static final int iv_folder_refresh_more = 0x7f090298;
	public static final int iv_icon = 0x7f0902a4;
	public static final int iv_img = 0x7f0902a6;
	public static final int iv_item_icon = 0x7f0902a7;
	public static final int iv_item_radar_icon = 0x7f0902a8;
	public static final int iv_light = 0x7f0902ab;
	public static final int iv_loading = 0x7f0902ad;
	public static final int iv_logo = 0x7f0902af;
	public static final int iv_member_icon = 0x7f0902b1;
	public static final int iv_order = 0x7f0902b5;
	public static final int iv_purchase = 0x7f0902bb;
	public static final int iv_red_dot = 0x7f0902bc;
	public static final int iv_selected_pay = 0x7f0902c0;
	public static final int jumpToEnd = 0x7f0902ce;
	public static final int jumpToStart = 0x7f0902cf;

	public static final int labelLayout = 0x7f0902d1;

	public static final int label_name = 0x7f0902d2;

	public static final int label_switch = 0x7f0902d3;
	public static final int labeled = 0x7f0902d4;
	public static final int large = 0x7f0902d5;

	public static final int layout = 0x7f0902d7;

	/**
	 * layout0 to layout4 run from 0x02d8 to 0x02dc, directly after layout at 0x02d7; layout + 1 is
	 * therefore layout0, not layout1, and index arithmetic has to start from layout0.
	 */
	public static final int layout0 = 0x7f0902d8;
	public static final int layout1 = 0x7f0902d9;
	public static final int layout2 = 0x7f0902da;
	public static final int layout3 = 0x7f0902db;
	public static final int layout4 = 0x7f0902dc;
	public static final int learn_more = 0x7f0902dd;

	public static final int left = 0x7f0902de;

	public static final int leftToRight = 0x7f0902df;
	public static final int light = 0x7f0902e1;
	public static final int line = 0x7f0902e3;
	/**
	 * line1 (0x02e4) and line3 (0x02e5) are adjacent values, so line3 is line1 + 1, and line1 + 2
	 * gives 0x02e6, which no constant in this table holds.
	 */
	public static final int line1 = 0x7f0902e4;
	public static final int line3 = 0x7f0902e5;
	public static final int linear = 0x7f0902e7;

	public static final int linear_radar_icon = 0x7f0902e8;

	public static final int liner_content = 0x7f0902e9;

	public static final int liner_font = 0x7f0902ea;

	public static final int list = 0x7f0902eb;

	public static final int listMode = 0x7f0902ec;

	public static final int list_item = 0x7f0902ed;

	public static final int ll_annual = 0x7f0902ef;
	public static final int ll_bottom = 0x7f0902f0;
	public static final int ll_close = 0x7f0902f4;
	public static final int ll_count_down_time = 0x7f0902f5;
	public static final int ll_dialog_content = 0x7f0902f7;
	public static final int ll_discount = 0x7f0902f8;
	public static final int ll_layout = 0x7f0902fb;
	public static final int ll_load_layout = 0x7f0902fc;
	public static final int ll_local = 0x7f0902fd;
	public static final int ll_member = 0x7f0902ff;
	public static final int ll_month = 0x7f090301;
	public static final int ll_my_subscription = 0x7f090302;
	public static final int ll_nav_dot = 0x7f090303;
	public static final int ll_pay_item = 0x7f090305;
	public static final int ll_pay_view = 0x7f090306;
	public static final int ll_price = 0x7f090307;
	public static final int ll_quarterly = 0x7f090309;
	public static final int ll_retain = 0x7f09030a;
	public static final int ll_save_file = 0x7f09030d;
	public static final int ll_sign_cloud = 0x7f09030f;
	public static final int ll_title = 0x7f090311;
	public static final int ll_title_bar = 0x7f090312;
	public static final int ll_user_cloud_progress = 0x7f090315;
	public static final int ll_user_info_content = 0x7f090316;
	public static final int ll_user_member_subscription = 0x7f090317;
	public static final int ll_wps_pdf_login_content = 0x7f090318;

	public static final int loading_size = 0x7f09031e;

	public static final int loading_text = 0x7f09031f;

	public static final int loading_tv = 0x7f090320;

	public static final int loading_view = 0x7f090321;
	public static final int lottie_animation_view = 0x7f090322;
	public static final int lottie_layer_name = 0x7f090323;
	public static final int lottie_premium_animation_view = 0x7f090324;
	public static final int masked = 0x7f090327;
	/**
	 * The nineteen material_ names occupy 0x032b to 0x033d with no gap (0x033d − 0x032b + 1 = 19),
	 * because they all sort together between masked at 0x0327 and matrix at 0x033e.
	 */
	public static final int material_clock_display = 0x7f09032b;
	public static final int material_clock_face = 0x7f09032c;
	public static final int material_clock_hand = 0x7f09032d;
	public static final int material_clock_period_am_button = 0x7f09032e;
	public static final int material_clock_period_pm_button = 0x7f09032f;
	public static final int material_clock_period_toggle = 0x7f090330;
	public static final int material_hour_text_input = 0x7f090331;
	public static final int material_hour_tv = 0x7f090332;
	public static final int material_label = 0x7f090333;
	public static final int material_minute_text_input = 0x7f090334;
	public static final int material_minute_tv = 0x7f090335;
	public static final int material_textinput_timepicker = 0x7f090336;
	public static final int material_timepicker_cancel_button = 0x7f090337;
	public static final int material_timepicker_container = 0x7f090338;
	public static final int material_timepicker_edit_text = 0x7f090339;
	public static final int material_timepicker_mode_button = 0x7f09033a;
	public static final int material_timepicker_ok_button = 0x7f09033b;
	public static final int material_timepicker_view = 0x7f09033c;
	public static final int material_value_index = 0x7f09033d;
	public static final int matrix = 0x7f09033e;
	public static final int media_actions = 0x7f090341;
	public static final int menu_button = 0x7f090343;
	public static final int message = 0x7f090345;
	public static final int messenger_send_button = 0x7f090348;
	public static final int midd_title = 0x7f090349;
	public static final int middle = 0x7f09034a;
	public static final int mini = 0x7f09034b;
	public static final int month = 0x7f09034e;
	public static final int month_grid = 0x7f09034f;
	public static final int month_navigation_bar = 0x7f090350;
	public static final int month_navigation_fragment_toggle = 0x7f090351;
	public static final int month_navigation_next = 0x7f090352;
	public static final int month_navigation_previous = 0x7f090353;
	public static final int month_title = 0x7f090354;

	public static final int more = 0x7f090357;

	public static final int motion_base = 0x7f090358;
	/**
	 * The 23 mtrl_ names run from 0x0359 to 0x036f with no gap; motion_base at 0x0358 sorts just
	 * before because 'o' (0x6F) is below 't' (0x74), and multiply at 0x0370 just after because 'u'
	 * (0x75) is above it.
	 */
	public static final int mtrl_anchor_parent = 0x7f090359;
	public static final int mtrl_calendar_day_selector_frame = 0x7f09035a;
	public static final int mtrl_calendar_days_of_week = 0x7f09035b;
	public static final int mtrl_calendar_frame = 0x7f09035c;
	public static final int mtrl_calendar_main_pane = 0x7f09035d;
	public static final int mtrl_calendar_months = 0x7f09035e;
	public static final int mtrl_calendar_selection_frame = 0x7f09035f;
	public static final int mtrl_calendar_text_input_frame = 0x7f090360;
	public static final int mtrl_calendar_year_selector_frame = 0x7f090361;
	public static final int mtrl_card_checked_layer_id = 0x7f090362;
	public static final int mtrl_child_content_container = 0x7f090363;
	public static final int mtrl_internal_children_alpha_tag = 0x7f090364;
	public static final int mtrl_motion_snapshot_view = 0x7f090365;
	public static final int mtrl_picker_fullscreen = 0x7f090366;
	public static final int mtrl_picker_header = 0x7f090367;
	public static final int mtrl_picker_header_selection_text = 0x7f090368;
	public static final int mtrl_picker_header_title_and_selection = 0x7f090369;
	public static final int mtrl_picker_header_toggle = 0x7f09036a;
	public static final int mtrl_picker_text_input_date = 0x7f09036b;
	public static final int mtrl_picker_text_input_range_end = 0x7f09036c;
	public static final int mtrl_picker_text_input_range_start = 0x7f09036d;
	public static final int mtrl_picker_title_text = 0x7f09036e;
	public static final int mtrl_view_tag_bottom_padding = 0x7f09036f;
	public static final int multiply = 0x7f090370;
	public static final int name = 0x7f090371;
	/**
	 * After name at 0x0371 the next value is 0x0383, so the seventeen values 0x0372 to 0x0382 are
	 * held by no constant here. The eight navigation_ names from this line to navigation_tool then
	 * fill 0x0383 to 0x038a without a gap.
	 */
	public static final int navigation_bar_item_icon_view = 0x7f090383;
	public static final int navigation_bar_item_labels_group = 0x7f090384;
	public static final int navigation_bar_item_large_label_view = 0x7f090385;
	public static final int navigation_bar_item_small_label_view = 0x7f090386;
	public static final int navigation_document = 0x7f090387;
	public static final int navigation_header_container = 0x7f090388;
	public static final int navigation_me = 0x7f090389;
	public static final int navigation_tool = 0x7f09038a;
	public static final int never = 0x7f09038b;
	public static final int never_display = 0x7f09038e;

	public static final int newest_file_from = 0x7f090392;

	public static final int nick_name = 0x7f090393;
	public static final int none = 0x7f09039b;
	public static final int normal = 0x7f09039c;
	public static final int notification_background = 0x7f09039e;
	public static final int notification_main_column = 0x7f09039f;
	public static final int notification_main_column_container = 0x7f0903a0;
	public static final int off = 0x7f0903a2;

	public static final int ok = 0x7f0903a3;

	public static final int on = 0x7f0903a9;
	public static final int onAttachStateChangeListener = 0x7f0903aa;
	public static final int onDateChanged = 0x7f0903ab;
	public static final int one_drive = 0x7f0903ac;
	public static final int one_drive_email = 0x7f0903ad;
	public static final int one_drive_layout = 0x7f0903ae;
	public static final int one_drive_sign = 0x7f0903af;
	public static final int open_graph = 0x7f0903b1;
	public static final int open_source_statement = 0x7f0903b2;
	public static final int opinion = 0x7f0903b3;
	/**
	 * options1 to options3 hold 0x03b4 to 0x03b6, and optionspicker follows at 0x03b7 because the
	 * letter 'p' sorts above the digits; options1 + 2 therefore gives options3, but options1 + 3
	 * gives optionspicker.
	 */
	public static final int options1 = 0x7f0903b4;
	public static final int options2 = 0x7f0903b5;
	public static final int options3 = 0x7f0903b6;
	public static final int optionspicker = 0x7f0903b7;

	public static final int other = 0x7f0903ba;

	public static final int other_partners_btn = 0x7f0903bb;
	public static final int other_partners_des = 0x7f0903bc;
	public static final int outline = 0x7f0903bd;
	public static final int outmost_container = 0x7f0903bf;
	public static final int outward = 0x7f0903c0;
	public static final int packed = 0x7f0903c2;
	public static final int page = 0x7f0903c5;
	public static final int parallax = 0x7f0903c8;
	public static final int parent = 0x7f0903c9;
	public static final int parentPanel = 0x7f0903ca;
	public static final int parentRelative = 0x7f0903cb;
	public static final int parent_matrix = 0x7f0903cc;
	public static final int password_toggle = 0x7f0903cd;
	public static final int password_user = 0x7f0903ce;

	public static final int path = 0x7f0903cf;

	public static final int pathRelative = 0x7f0903d0;

	public static final int path_gallery = 0x7f0903d1;

	public static final int path_image = 0x7f0903d2;

	public static final int path_item_text = 0x7f0903d3;

	public static final int path_scroll_view = 0x7f0903d4;

	/**
	 * pbv_annual, pbv_month and pbv_quarter hold 0x03d5 to 0x03d7 in alphabetical order of the
	 * last word, so their values carry no ranking beyond that order.
	 */
	public static final int pbv_annual = 0x7f0903d5;
	public static final int pbv_month = 0x7f0903d6;
	public static final int pbv_quarter = 0x7f0903d7;
	public static final int pdf_converter_subscription_order = 0x7f0903e1;
	public static final int pdf_setting_member = 0x7f0903fc;
	public static final int pdf_user_login_content = 0x7f090401;
	public static final int pdf_vip_member = 0x7f090402;
	public static final int pdf_vip_member_time = 0x7f090403;
	public static final int percent = 0x7f090405;
	public static final int pin = 0x7f090407;
	public static final int pinCode = 0x7f090408;
	public static final int policy_license = 0x7f090409;
	public static final int position = 0x7f09040d;
	public static final int postLayout = 0x7f09040e;
	public static final int pre = 0x7f09040f;

	public static final int privacy_policy = 0x7f09041f;

	public static final int privacy_policy_license = 0x7f090420;
	public static final int private_bt = 0x7f090421;
	public static final int privilege_layout = 0x7f090422;

	public static final int progress = 0x7f090423;

	public static final int progress_bar = 0x7f090425;

	public static final int progress_circular = 0x7f090426;
	public static final int progress_horizontal = 0x7f090427;
	public static final int progress_layout = 0x7f090428;

	public static final int ptl_favorite_label_tablayout = 0x7f09042a;

	public static final int ptl_tool_tablayout = 0x7f09042b;

	public static final int radio = 0x7f090430;
	public static final int rb_binding = 0x7f090432;
	public static final int rb_click = 0x7f090433;
	public static final int rb_high_price = 0x7f090434;
	public static final int rb_pay_failed = 0x7f090435;

	public static final int receive_new_icon = 0x7f09043a;

	public static final int recent_layout = 0x7f09043b;
	public static final int recently = 0x7f09043c;
	public static final int recommend_friend = 0x7f09043d;
	public static final int rectangle = 0x7f090440;
	public static final int rectangles = 0x7f090441;

	public static final int recycle = 0x7f090442;

	public static final int recycler = 0x7f090444;

	public static final int recycler_content = 0x7f090446;

	public static final int recycler_view = 0x7f090448;
	public static final int refresh_layout = 0x7f09044b;
	public static final int register_email = 0x7f09044c;
	public static final int release = 0x7f09044e;
	public static final int rename = 0x7f090452;

	public static final int renameLayout = 0x7f090453;

	public static final int restart = 0x7f090454;
	public static final int reverse = 0x7f090459;
	public static final int reverseSawtooth = 0x7f09045a;
	public static final int rg_report = 0x7f09045c;

	public static final int right = 0x7f09045d;

	/**
	 * right (0x045d), right1 (0x045e) and right2 (0x045f) are consecutive, and rightToLeft
	 * (0x0460) follows because digits sort below 'T', which in turn sorts below '_' for right_icon
	 * at 0x0461.
	 */
	public static final int right1 = 0x7f09045e;

	public static final int right2 = 0x7f09045f;

	public static final int rightToLeft = 0x7f090460;
	public static final int right_icon = 0x7f090461;
	public static final int right_side = 0x7f090462;
	public static final int right_title = 0x7f090463;
	public static final int root = 0x7f09046e;

	public static final int root_view = 0x7f09046f;

	public static final int rounded = 0x7f090472;
	public static final int row_index_key = 0x7f090473;
	public static final int rv_all_pdf_header = 0x7f090475;
	public static final int rv_button = 0x7f090476;

	public static final int rv_dir_header = 0x7f090477;

	public static final int rv_google_file_item = 0x7f09047b;

	public static final int rv_img = 0x7f09047c;
	public static final int rv_member_privilege = 0x7f09047f;
	public static final int rv_pay_method = 0x7f090481;
	public static final int rv_pay_view = 0x7f090482;
	public static final int rv_topbar = 0x7f090483;
	public static final int saf_document = 0x7f090484;

	public static final int save_content = 0x7f090485;

	public static final int save_non_transition_alpha = 0x7f090486;

	public static final int save_overlay_view = 0x7f090487;
	public static final int save_title = 0x7f09048c;
	public static final int sawtooth = 0x7f09048d;
	public static final int scale = 0x7f09048e;
	public static final int scan_close = 0x7f090491;

	public static final int screen = 0x7f090497;

	/**
	 * Declared ahead of scrollIndicatorDown, scrollIndicatorUp and scrollView although its value
	 * 0x049c is above their 0x0499 to 0x049b; in ASCII 'I' (0x49) and 'V' (0x56) sort before '_',
	 * which fixes the values, and scrollable at 0x049d follows because 'a' (0x61) is above '_'.
	 */
	public static final int scroll_container = 0x7f09049c;

	public static final int scrollIndicatorDown = 0x7f090499;
	public static final int scrollIndicatorUp = 0x7f09049a;
	public static final int scrollView = 0x7f09049b;
	public static final int scrollable = 0x7f09049d;
	public static final int search = 0x7f09049e;
	public static final int search_badge = 0x7f09049f;
	public static final int search_bar = 0x7f0904a0;
	public static final int search_button = 0x7f0904a3;
	public static final int search_close_btn = 0x7f0904a4;
	public static final int search_edit_frame = 0x7f0904a6;
	public static final int search_go_btn = 0x7f0904a7;
	public static final int search_mag_icon = 0x7f0904a8;
	public static final int search_plate = 0x7f0904aa;
	public static final int search_src_text = 0x7f0904ac;
	public static final int search_title = 0x7f0904ad;
	public static final int search_voice_btn = 0x7f0904ae;
	public static final int select_dialog_listview = 0x7f0904b4;
	public static final int selected = 0x7f0904b5;
	public static final int selected_question_type = 0x7f0904b7;
	public static final int selection_type = 0x7f0904b8;

	public static final int send_document_frame_layout = 0x7f0904b9;

	public static final int shadow = 0x7f0904ba;

	public static final int share = 0x7f0904bb;
	/**
	 * share0 to share4 are consecutive from 0x04bc to 0x04c0, one above share at 0x04bb, so share0
	 * + n gives the constant for digit n from 0 to 4, for example 0x04bc + 4 = 0x04c0 for share4.
	 */
	public static final int share0 = 0x7f0904bc;
	public static final int share1 = 0x7f0904bd;
	public static final int share2 = 0x7f0904be;
	public static final int share3 = 0x7f0904bf;
	public static final int share4 = 0x7f0904c0;
	public static final int share_list_layout = 0x7f0904c1;
	public static final int share_mid_line = 0x7f0904c2;
	public static final int share_pic = 0x7f0904c3;
	public static final int share_type = 0x7f0904c4;
	public static final int shortcut = 0x7f0904c7;
	public static final int showCustom = 0x7f0904c8;
	public static final int showHome = 0x7f0904c9;
	public static final int showTitle = 0x7f0904ca;
	public static final int sign_cloud = 0x7f0904d0;
	public static final int sin = 0x7f0904d6;
	public static final int slide = 0x7f0904db;
	public static final int small = 0x7f0904de;
	public static final int snackbar_action = 0x7f0904df;
	public static final int snackbar_text = 0x7f0904e0;
	public static final int software = 0x7f0904e3;
	public static final int space = 0x7f0904e7;
	public static final int spacer = 0x7f0904e8;
	public static final int spline = 0x7f0904ec;
	public static final int split_action_bar = 0x7f0904ee;
	public static final int spread = 0x7f0904ef;
	public static final int spread_inside = 0x7f0904f0;
	public static final int square = 0x7f0904f2;
	public static final int src_atop = 0x7f0904f3;
	public static final int src_in = 0x7f0904f4;
	public static final int src_over = 0x7f0904f5;
	public static final int standard = 0x7f0904f6;
	public static final int starred = 0x7f0904f8;
	public static final int start = 0x7f0904f9;
	public static final int startHorizontal = 0x7f0904fa;

	public static final int startLayout = 0x7f0904fb;

	public static final int startToEnd = 0x7f0904fc;
	public static final int startVertical = 0x7f0904fd;
	public static final int staticLayout = 0x7f0904ff;
	public static final int staticPostLayout = 0x7f090500;
	public static final int status = 0x7f090501;
	public static final int status_bar_latest_event_content = 0x7f090502;
	public static final int status_message = 0x7f090503;
	public static final int stop = 0x7f090504;
	public static final int stretch = 0x7f090505;
	public static final int sub_title = 0x7f090506;
	public static final int submenuarrow = 0x7f090507;
	public static final int submit_area = 0x7f090508;

	public static final int switch_btn = 0x7f09050d;

	public static final int switch_screen_on = 0x7f09050e;
	public static final int switch_volume_on = 0x7f09050f;
	public static final int tabMode = 0x7f090510;
	/**
	 * The thirteen tag_ names fill 0x0514 to 0x0520 consecutively (0x0520 − 0x0514 + 1 = 13);
	 * tabMode at 0x0510 comes before them because 'b' sorts below 'g', and test at 0x0521 follows
	 * directly.
	 */
	public static final int tag_accessibility_actions = 0x7f090514;
	public static final int tag_accessibility_clickable_spans = 0x7f090515;
	public static final int tag_accessibility_heading = 0x7f090516;
	public static final int tag_accessibility_pane_title = 0x7f090517;
	public static final int tag_on_apply_window_listener = 0x7f090518;
	public static final int tag_on_receive_content_listener = 0x7f090519;
	public static final int tag_on_receive_content_mime_types = 0x7f09051a;
	public static final int tag_screen_reader_focusable = 0x7f09051b;
	public static final int tag_state_description = 0x7f09051c;
	public static final int tag_transition_group = 0x7f09051d;
	public static final int tag_unhandled_key_event_manager = 0x7f09051e;
	public static final int tag_unhandled_key_listeners = 0x7f09051f;
	public static final int tag_window_insets_animation_callback = 0x7f090520;
	public static final int test = 0x7f090521;
	/**
	 * The four test_ names hold 0x0522 to 0x0525, right after test at 0x0521; the longer names
	 * sort later because test is a prefix of each.
	 */
	public static final int test_checkbox_android_button_tint = 0x7f090522;
	public static final int test_checkbox_app_button_tint = 0x7f090523;
	public static final int test_radiobutton_android_button_tint = 0x7f090524;
	public static final int test_radiobutton_app_button_tint = 0x7f090525;

	public static final int text = 0x7f090526;

	public static final int text2 = 0x7f090527;
	public static final int textSpacerNoButtons = 0x7f090529;
	public static final int textSpacerNoTitle = 0x7f09052a;
	public static final int textView = 0x7f09052d;
	public static final int textWatcher = 0x7f09052f;
	public static final int text_input_end_icon = 0x7f090537;
	public static final int text_input_error_icon = 0x7f090538;
	public static final int text_input_start_icon = 0x7f090539;
	/**
	 * The six textinput_ names hold 0x053a to 0x053f, after the three text_input_ names at 0x0537
	 * to 0x0539: at the fifth character '_' (0x5F) sorts before 'i' (0x69).
	 */
	public static final int textinput_counter = 0x7f09053a;
	public static final int textinput_error = 0x7f09053b;
	public static final int textinput_helper_text = 0x7f09053c;
	public static final int textinput_placeholder = 0x7f09053d;
	public static final int textinput_prefix_text = 0x7f09053e;
	public static final int textinput_suffix_text = 0x7f09053f;
	public static final int third_dropbox = 0x7f090541;
	public static final int third_facebook = 0x7f090542;
	public static final int third_twitter = 0x7f090543;
	public static final int thumbnail = 0x7f090544;
	public static final int time = 0x7f090546;
	public static final int timepicker = 0x7f090547;

	public static final int title = 0x7f09054b;

	public static final int titleDividerNoCustom = 0x7f09054c;
	public static final int title_bar_container = 0x7f09054d;

	public static final int title_layout = 0x7f09054e;

	public static final int title_temp = 0x7f09054f;
	public static final int title_template = 0x7f090550;

	public static final int toolbar = 0x7f090556;
	public static final int toolbar_layout = 0x7f090557;

	public static final int top = 0x7f090558;
	public static final int topPanel = 0x7f09055a;

	public static final int top_layout = 0x7f090565;
	public static final int top_right_icon = 0x7f090566;
	public static final int touch_outside = 0x7f090568;
	public static final int transition_current_scene = 0x7f09056b;
	public static final int transition_layout_save = 0x7f09056c;
	public static final int transition_position = 0x7f09056d;
	public static final int transition_scene_layoutid_cache = 0x7f09056e;
	public static final int transition_transform = 0x7f09056f;

	public static final int triangle = 0x7f090570;

	/**
	 * tvEndUser (0x0571), tvPrivacy (0x0573) and tvTitle (0x0574) sort before tv_add (0x0576) and
	 * every other tv_ name because their capitals are below '_'; 0x0572 and 0x0575 are held by no
	 * constant here.
	 */
	public static final int tvEndUser = 0x7f090571;
	public static final int tvPrivacy = 0x7f090573;
	public static final int tvTitle = 0x7f090574;

	public static final int tv_add = 0x7f090576;

	public static final int tv_annual_price = 0x7f09057b;
	public static final int tv_annual_sku_dis_price = 0x7f09057c;
	public static final int tv_annual_sku_price = 0x7f09057d;
	public static final int tv_app_name = 0x7f09057e;
	public static final int tv_basic = 0x7f09057f;

	public static final int tv_browse = 0x7f090580;

	public static final int tv_buy_title = 0x7f090581;
	public static final int tv_camera = 0x7f090582;
	public static final int tv_cancel = 0x7f090583;
	public static final int tv_cancel_free = 0x7f090584;
	public static final int tv_cancel_tip = 0x7f090585;
	public static final int tv_close = 0x7f090587;
	public static final int tv_confirm = 0x7f090588;

	public static final int tv_content = 0x7f090589;

	public static final int tv_default_price = 0x7f09058a;
	public static final int tv_dialog_content = 0x7f09058c;
	public static final int tv_dir = 0x7f09058d;
	public static final int tv_dis_price = 0x7f09058e;
	public static final int tv_discount = 0x7f09058f;
	public static final int tv_discount_title = 0x7f090590;

	public static final int tv_file_item_tittle = 0x7f090595;

	public static final int tv_folder_item_tittle = 0x7f090597;

	public static final int tv_font_count = 0x7f09059c;
	public static final int tv_font_divide = 0x7f09059d;
	public static final int tv_font_order = 0x7f0905a0;
	public static final int tv_free_price = 0x7f0905ac;
	public static final int tv_free_trail = 0x7f0905ad;
	public static final int tv_free_trail_content = 0x7f0905ae;
	public static final int tv_go_free_trial = 0x7f0905af;
	public static final int tv_go_premium = 0x7f0905b0;
	public static final int tv_google = 0x7f0905b1;
	public static final int tv_google_pay = 0x7f0905b2;
	public static final int tv_gp_free_trail = 0x7f0905b3;
	public static final int tv_introductory = 0x7f0905b4;

	public static final int tv_item_detail_date = 0x7f0905b5;

	/**
	 * tv_item_title (0x05b6) and tv_item_tittle (0x05b7) are distinct adjacent constants; each
	 * compares equal only to itself, so code that checks one does not react to the other.
	 */
	public static final int tv_item_title = 0x7f0905b6;

	public static final int tv_item_tittle = 0x7f0905b7;

	public static final int tv_item_unit = 0x7f0905b8;
	public static final int tv_later = 0x7f0905b9;
	public static final int tv_leave = 0x7f0905ba;

	public static final int tv_left = 0x7f0905bb;

	public static final int tv_limit_time = 0x7f0905bd;

	public static final int tv_link = 0x7f0905be;

	public static final int tv_login = 0x7f0905bf;

	public static final int tv_month_introductory = 0x7f0905c3;
	public static final int tv_month_price = 0x7f0905c4;
	public static final int tv_next_time = 0x7f0905c6;
	public static final int tv_no_try = 0x7f0905c7;
	public static final int tv_off_price = 0x7f0905c9;
	public static final int tv_optimize_content = 0x7f0905ca;
	public static final int tv_order = 0x7f0905cb;
	/**
	 * tv_pass1 to tv_pass6 are consecutive from 0x05cf to 0x05d4, so tv_pass1 + (n − 1) gives the
	 * constant for n from 1 to 6, for example 0x05cf + 5 = 0x05d4 for tv_pass6.
	 */
	public static final int tv_pass1 = 0x7f0905cf;
	public static final int tv_pass2 = 0x7f0905d0;
	public static final int tv_pass3 = 0x7f0905d1;
	public static final int tv_pass4 = 0x7f0905d2;
	public static final int tv_pass5 = 0x7f0905d3;
	public static final int tv_pass6 = 0x7f0905d4;
	public static final int tv_pay_price = 0x7f0905d7;
	public static final int tv_pay_retry = 0x7f0905d8;
	public static final int tv_pay_tm = 0x7f0905d9;
	public static final int tv_pdf_no_pay = 0x7f0905df;
	public static final int tv_pdf_sub_name = 0x7f0905e0;
	public static final int tv_pdf_sub_time = 0x7f0905e1;
	public static final int tv_pkg_name = 0x7f0905e2;
	public static final int tv_pkg_size = 0x7f0905e3;
	public static final int tv_premium = 0x7f0905e4;
	public static final int tv_price = 0x7f0905e5;
	public static final int tv_price_describe = 0x7f0905e6;
	public static final int tv_price_explanation = 0x7f0905e7;
	public static final int tv_price_title = 0x7f0905e8;
	public static final int tv_privacy = 0x7f0905e9;

	public static final int tv_progress = 0x7f0905ea;

	public static final int tv_radar_folder_header_more = 0x7f0905ec;

	public static final int tv_rating = 0x7f0905ed;
	public static final int tv_re_buy = 0x7f0905ee;

	public static final int tv_recent = 0x7f0905ef;

	public static final int tv_report = 0x7f0905f2;
	public static final int tv_retain_title = 0x7f0905f3;

	public static final int tv_right = 0x7f0905f4;

	public static final int tv_save_later = 0x7f0905f7;
	public static final int tv_subscription_privilege = 0x7f0905ff;

	public static final int tv_tip = 0x7f090601;

	public static final int tv_title = 0x7f090604;

	public static final int tv_title_num = 0x7f090605;
	public static final int tv_title_point = 0x7f090606;
	public static final int tv_try = 0x7f09060a;

	public static final int twitter_home = 0x7f09060f;

	public static final int unchecked = 0x7f090613;
	public static final int uniform = 0x7f090616;
	public static final int unknown = 0x7f090617;
	public static final int unlabeled = 0x7f090618;
	public static final int up = 0x7f090619;
	public static final int update_details = 0x7f09061a;
	public static final int update_details_scroll = 0x7f09061b;
	public static final int upload_file_to_google = 0x7f09061c;
	public static final int useLogo = 0x7f09061d;
	public static final int user_account = 0x7f09061e;
	public static final int user_account_logout = 0x7f09061f;
	public static final int user_account_mode = 0x7f090620;
	public static final int user_account_other = 0x7f090621;
	public static final int user_header = 0x7f090623;
	public static final int user_license_agreement = 0x7f090624;
	public static final int user_nick_name = 0x7f090625;
	public static final int user_privacy = 0x7f090626;
	public static final int v_bg = 0x7f090627;
	public static final int v_line = 0x7f090629;
	public static final int v_order = 0x7f09062b;
	public static final int v_permission_bg = 0x7f09062c;
	public static final int v_purchase = 0x7f09062d;

	public static final int v_space = 0x7f09062f;

	public static final int version = 0x7f090630;
	public static final int vertical = 0x7f090631;
	public static final int video_place_holder = 0x7f090634;
	public static final int video_play = 0x7f090635;
	public static final int view_flipper = 0x7f090637;
	public static final int view_head = 0x7f090638;
	public static final int view_horizon = 0x7f090639;
	public static final int view_offset_helper = 0x7f09063a;

	public static final int view_pager = 0x7f09063b;

	/**
	 * The three view_tree_ names hold 0x063d to 0x063f consecutively, after view_pager at 0x063b;
	 * 0x063c is held by no constant here.
	 */
	public static final int view_tree_lifecycle_owner = 0x7f09063d;
	public static final int view_tree_saved_state_registry_owner = 0x7f09063e;
	public static final int view_tree_view_model_store_owner = 0x7f09063f;
	public static final int view_vertical = 0x7f090640;
	public static final int vip = 0x7f090642;
	public static final int visible = 0x7f090644;
	public static final int vp_carouse = 0x7f090646;
	/**
	 * webView1 (0x0649) and webview (0x064a) are separate adjacent constants; 'V' (0x56) sorts
	 * below 'v' (0x76), so the capitalised name takes the lower value.
	 */
	public static final int webView1 = 0x7f090649;
	public static final int webview = 0x7f09064a;
	public static final int wide = 0x7f09064c;
	public static final int withText = 0x7f09064d;
	public static final int withinBounds = 0x7f09064e;
	public static final int wps_login = 0x7f09064f;
	public static final int wrap = 0x7f090650;
	public static final int wrap_content = 0x7f090651;
	public static final int year = 0x7f090656;
	/**
	 * Highest value in the table: 0x7f090657 is 2131296256 + 1623 = 2131297879, below
	 * Integer.MAX_VALUE (2147483647), so no constant here wraps to a negative int. The low part
	 * spans 0x0000 to 0x0657, 1624 possible values, of which this class names only those declared
	 * above.
	 */
	public static final int zero_corner_chip = 0x7f090657;
}
