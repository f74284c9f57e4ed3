/*
 * Holds named int values, one per color name, as static fields of a final class that cannot be
 * instantiated, so other code can refer to a color by field name instead of by number. Most fields
 * are compile-time constants, which javac copies into every class that reads them. Fifteen fields
 * are blank finals that the static initializer fills. Reads of those go through the field at run
 * time, and the first such read initializes R$color. No method here reads, combines or checks the
 * values; the class only stores them.
 */
package pu.pdf.doc.converter.library;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every use is a static read such as R$color.white. The dollar sign is a legal
 * identifier character, so Java source can name this class directly.
 */
public final class R$color {
	/**
	 * At 2131099655 this is the smallest value in the class; every field holds a ten-digit
	 * positive literal between 2131099655 and 2131100843, so none is zero or negative. Because it
	 * is a compile-time constant, classes that read it hold a copy of the number, and changing it
	 * here has no effect on them until they are recompiled too.
	 */
	public static final int WPPPadEditModeBackgroundColor = 2131099655;

	/**
	 * ************************************************** 字体 *************************************************
	 */
	public static final int text_color;
	/**
	 * Apart from text_color, the fields under the font banner are compile-time constants. They can
	 * therefore serve as switch case labels or annotation element values, while text_color cannot,
	 * because it gets its value only in the static initializer.
	 */
	public static final int text_member_color = 2131100791;
	/**
	 * The hint, disable and member colors are distinct numbers (2131100790, 2131100784,
	 * 2131100791). Code that tests an int against one of them matches only that field, never a
	 * neighbour in this group.
	 */
	public static final int text_hint_color = 2131100790;
	public static final int text_disable_color = 2131100784;
	public static final int text_member_price_color = 2131100792;
	/**
	 * The five heading fields hold the consecutive values 2131100785 to 2131100789 in the order
	 * h1, h2, h3, h4, h. Nothing in this class keeps that adjacency: text_h1_color + 1 equals
	 * text_h2_color only because of the current literals, so code should name each field rather
	 * than derive one from another.
	 */
	public static final int text_h1_color = 2131100785;
	public static final int text_h2_color = 2131100786;
	public static final int text_h3_color = 2131100787;
	public static final int text_h4_color = 2131100788;
	public static final int text_h_color = 2131100789;
	/****************************************************** end *************************************************/
	public static final int white = 2131100836;

	public static final int submit_easy_pay = 2131100750;

	public static final int transparent = 2131100803;

	/**
	 * The sixteen com_facebook_* fields in this run hold the contiguous values 2131099814 to
	 * 2131099829, in declaration order. As with the heading colors, no code here depends on that
	 * contiguity.
	 */
	public static final int com_facebook_blue = 2131099814;

	public static final int com_facebook_button_background_color = 2131099815;

	public static final int com_facebook_button_background_color_disabled = 2131099816;

	public static final int com_facebook_button_background_color_pressed = 2131099817;

	public static final int com_facebook_button_send_background_color = 2131099818;

	public static final int com_facebook_button_send_background_color_pressed = 2131099819;

	public static final int com_facebook_button_text_color = 2131099820;

	public static final int com_facebook_device_auth_text = 2131099821;

	public static final int com_facebook_likeboxcountview_border_color = 2131099822;

	public static final int com_facebook_likeboxcountview_text_color = 2131099823;

	public static final int com_facebook_likeview_text_color = 2131099824;

	public static final int com_facebook_messenger_blue = 2131099825;

	public static final int com_facebook_primary_button_disabled_text_color = 2131099826;

	public static final int com_facebook_primary_button_pressed_text_color = 2131099827;

	public static final int com_facebook_primary_button_text_color = 2131099828;

	public static final int com_facebook_send_button_text_color = 2131099829;

	/**
	 * com_smart_login_code follows the com_facebook_* run with 2131099830. Its value sits directly
	 * after com_facebook_send_button_text_color (2131099829), though the class attaches no meaning
	 * to that.
	 */
	public static final int com_smart_login_code = 2131099830;

	/**
	 * The eleven common_google_signin_btn_* fields run without gaps from 2131099833 to 2131099843,
	 * the tint field last. Each is a compile-time constant.
	 */
	public static final int common_google_signin_btn_text_dark = 2131099833;

	public static final int common_google_signin_btn_text_dark_default = 2131099834;

	public static final int common_google_signin_btn_text_dark_disabled = 2131099835;

	public static final int common_google_signin_btn_text_dark_focused = 2131099836;

	public static final int common_google_signin_btn_text_dark_pressed = 2131099837;

	public static final int common_google_signin_btn_text_light = 2131099838;

	public static final int common_google_signin_btn_text_light_default = 2131099839;

	public static final int common_google_signin_btn_text_light_disabled = 2131099840;

	public static final int common_google_signin_btn_text_light_focused = 2131099841;

	public static final int common_google_signin_btn_text_light_pressed = 2131099842;

	public static final int common_google_signin_btn_tint = 2131099843;

	/**
	 * descriptionColor is a compile-time constant, 2131099851. It is declared apart from the other
	 * plain-named colors, but declaration order has no effect on any value or on how the class
	 * initializes.
	 */
	public static final int descriptionColor = 2131099851;

	/**
	 * colorPrimary (2131099762) and colorPrimaryDark (2131099763) are compile-time constants, but
	 * colorAccent, whose value 2131099761 sits just below them, is a blank final. Only the first
	 * two can appear in constant expressions such as case labels.
	 */
	public static final int colorPrimary = 2131099762;

	public static final int buttonSecondaryPressedColor = 2131099741;

	public static final int file_filter_no_data_desc = 2131099996;

	public static final int androidx_core_ripple_material_light = 2131099695;

	public static final int androidx_core_secondary_text_default_material_light = 2131099696;

	public static final int dir_bg_color = 2131099901;

	public static final int tab_checked = 2131100759;

	public static final int tab_unchecked = 2131100761;

	public static final int home_about_bg_color = 2131100029;

	/**
	 * black (2131099715) differs from public_theme_black (2131100630), sign_black (2131100732) and
	 * pdf_sub_black (2131100384). A comparison against one of these fields fails for a value taken
	 * from any of the others.
	 */
	public static final int black = 2131099715;

	public static final int tool_document_tab_color = 2131100800;

	public static final int home_user_text_transparency_color = 2131100041;

	public static final int line_grey = 2131100058;

	/**
	 * The digits in this field's name have no link to its stored value, 2131099764. Code that
	 * needs the number kept here should read the field rather than anything spelled in its name.
	 */
	public static final int color_00b9f5 = 2131099764;

	/**
	 * fill_login_google_btn (2131099997) and login_google_btn (2131100061) hold different numbers,
	 * so code that takes one of them cannot stand in for code that takes the other.
	 */
	public static final int fill_login_google_btn = 2131099997;

	public static final int guide_button_color = 2131100026;

	public static final int public_single_item_color = 2131100618;

	public static final int color_alpha_20_back = 2131099767;

	/**
	 * cloud_document_list_view_content_tittle_text_color (2131099760) and
	 * phone_home_list_view_content_tittle_text_color (2131100402) are declared together but hold
	 * unrelated values.
	 */
	public static final int cloud_document_list_view_content_tittle_text_color = 2131099760;
	public static final int phone_home_list_view_content_tittle_text_color = 2131100402;

	public static final int phone_home_white_text_color = 2131100409;

	/**
	 * colorAccent has no initializer, so Java's definite-assignment rule requires the static
	 * initializer to assign it exactly once. Dropping that assignment is a compile error ("might
	 * not have been initialized"), and so is adding a second.
	 */
	public static final int colorAccent;

	public static final int switch_thumb_material_light = 2131100756;

	/**
	 * public_theme_blue_select is a blank final set to 2131100631 in the static initializer, while
	 * its partner public_theme_blue_unselect is a compile-time constant, 2131100632. The two
	 * differ in kind despite their paired names: only the unselect field is inlined into callers.
	 */
	public static final int public_theme_blue_select;

	public static final int public_theme_blue_unselect = 2131100632;

	public static final int public_shadow_color = 2131100613;

	public static final int cardview_shadow_start_color = 2131099750;

	public static final int phone_estimate_text_color = 2131100398;

	public static final int circular_blue = 2131099756;

	public static final int mtrl_scrim_color = 2131100155;

	public static final int phone_pdf_ink_color_green = 2131100415;

	public static final int pdf_business_font_bg = 2131100228;

	/**
	 * pdf_thumbnail_border is another blank final; its value, 2131100391, comes from the static
	 * initializer, so readers see it only once R$color has been initialized.
	 */
	public static final int pdf_thumbnail_border;

	public static final int phone_home_list_view_content_detail_text_color = 2131100401;

	public static final int thick_line_color = 2131100793;

	/**
	 * pdf_convert_pic_bottom_text_color is a blank final too, assigned 2131100242 at class
	 * initialization. It is declared outside the pdf_convert block below, but it is still read at
	 * run time like the blank finals inside that block.
	 */
	public static final int pdf_convert_pic_bottom_text_color;

	public static final int circular_green = 2131099757;

	public static final int pdf_sub_des_gray = 2131100385;

	public static final int public_theme_while_bg = 2131100642;

	public static final int pdf_save_progress_btn_color = 2131100368;

	/**
	 * The three annotation colors declared here (2131100209, 2131100210, 2131100206) are
	 * constants. Further annotation colors, such as brown, red and the *_type variants, are
	 * declared much later in the class, with values that fill the gaps between and around these.
	 */
	public static final int pdf_annotation_color_blue = 2131100209;
	public static final int pdf_annotation_color_blue_light = 2131100210;
	public static final int pdf_annotation_color_black = 2131100206;

	public static final int public_theme_disable_color = 2131100634;

	public static final int public_share_activity_line_color = 2131100614;

	public static final int public_theme_gray = 2131100637;

	public static final int public_toolbar_title_color = 2131100672;

	public static final int public_status_bar = 2131100623;
	public static final int public_main_activity_line_color = 2131100573;

	/**
	 * pdf_annotation_color_black_black_theme (2131100207) sits next to pdf_annotation_color_black
	 * (2131100206) in value but is a separate field. Code choosing between them must name the one
	 * it wants.
	 */
	public static final int pdf_annotation_color_black_black_theme = 2131100207;

	public static final int public_unselected_border_color = 2131100673;

	public static final int public_selected_touch_bg_color = 2131100612;
	public static final int public_unselected_touch_bg_color = 2131100674;
	/**
	 * public_theme_red_select is a compile-time constant (2131100641), unlike
	 * public_theme_blue_select, which is filled at class initialization.
	 */
	public static final int public_theme_red_select = 2131100641;

	public static final int public_login_out_color = 2131100572;

	public static final int pdf_annotation_color_blue_type = 2131100211;

	public static final int public_theme_fill_bg = 2131100635;

	public static final int public_interval_line = 2131100567;

	public static final int pdf_annotation_color_gray_type = 2131100214;
	public static final int pdf_annotation_color_yellow_light = 2131100221;

	public static final int phone_pdf_ink_color_purple = 2131100416;

	public static final int pdf_doc_wifi_share_failed_color = 2131100262;

	public static final int pdf_business_font_item_divide_color = 2131100232;
	public static final int pdf_business_font_size_color = 2131100233;
	public static final int pdf_business_font_color = 2131100229;
	public static final int colorPrimaryDark = 2131099763;

	public static final int pdf_convert_pic_title_bar_divide_line = 2131100251;

	// ********************************* start pdf_convert *********************************

	// pdf_convert_pic
	public static final int pdf_convert_pic_bottom_card_text_color_rainbow;
	/**
	 * The pdf_convert_pic group mixes both kinds of field. Eleven of its members are blank finals
	 * assigned in the static initializer, and four carry constant initializers: produce_color,
	 * card_divide_line, output_window and bottom_card_word_2nd_color. Reads of the blank finals
	 * force class initialization; reads of the four constants do not.
	 */
	public static final int pdf_convert_pic_bottom_card_text_color_dark;
	public static final int pdf_convert_pic_chart;
	public static final int pdf_convert_pic_rainbow;
	/**
	 * pdf_convert_pic_produce_color (2131100249) and pdf_convert_pic_output_window (2131100248)
	 * fill two of the numeric gaps left between the blank-final pdf_convert_pic values assigned in
	 * the static initializer.
	 */
	public static final int pdf_convert_pic_produce_color = 2131100249;

	public static final int pdf_convert_pic_card_divide_line = 2131100243;
	public static final int pdf_convert_pic_bottom_card_text_color_chart;
	public static final int pdf_convert_pic_default;
	public static final int pdf_convert_pic_lover;
	public static final int pdf_convert_pic_bottom_card_text_color_lover;
	public static final int pdf_convert_pic_dark;

	public static final int pdf_convert_pic_output_window = 2131100248;

	public static final int pdf_convert_pic_bottom_card_text_color;
	/**
	 * pdf_convert_pic_bottom_card_word_2nd_color (2131100241) is a constant even though the other
	 * bottom-card text colors around it are blank finals.
	 */
	public static final int pdf_convert_pic_bottom_card_word_2nd_color = 2131100241;
	// end pdf convert -------------------------

	public static final int pdf_progress_bar_foreground_color = 2131100358;

	public static final int public_checked_disable = 2131100526;

	public static final int public_theme_bt_color = 2131100633;
	public static final int user_editor_free_trail_color = 2131100819;

	/**
	 * The phone_pdf_ink_color_* fields are spread through the class. Blue (2131100413) and black
	 * (2131100412) are here, green and purple are above, and dark grey, red and yellow are below,
	 * with values running 2131100412 to 2131100418.
	 */
	public static final int phone_pdf_ink_color_blue = 2131100413;
	public static final int phone_pdf_ink_color_black = 2131100412;

	public static final int color_white = 2131099802;

	public static final int pdf_model_selected_bg = 2131100326;
	public static final int pdf_sub_black = 2131100384;

	public static final int public_wps_cloud_segmentation_color = 2131100683;

	public static final int user_editor_pay_subscription_content = 2131100825;

	/**
	 * The five pdf_editor_sub_* transparency fields hold 2131100284 to 2131100287 and 2131100289,
	 * not in declaration order. Each must be referenced by its own name.
	 */
	public static final int pdf_editor_sub_line_transparency_light_black = 2131100289;
	public static final int pdf_editor_sub_button_text_transparency_light_black = 2131100285;
	public static final int pdf_editor_sub_button_text_transparency_light_white = 2131100286;
	public static final int pdf_editor_sub_button_text_transparency_black = 2131100284;
	public static final int pdf_editor_sub_button_text_transparency_white = 2131100287;

	public static final int pdf_editor_sub_text_white_color = 2131100291;

	public static final int pdf_editor_sub_button_text_num_blue = 2131100283;
	public static final int user_editor_pay_subscription_color = 2131100824;

	/**
	 * gdprItemsSpotColor (2131100021) and gdpr_blue_text_color_selector (2131100022) are plain int
	 * constants like every other field; this class stores nothing beyond the number, whatever a
	 * name ends in.
	 */
	public static final int gdprItemsSpotColor = 2131100021;
	public static final int gdpr_blue_text_color_selector = 2131100022;

	public static final int pdf_sub_gray = 2131100386;
	public static final int pdf_sub_green = 2131100387;

	public static final int pdf_editor_pay_text_color = 2131100282;
	public static final int phone_home_item_divide_color = 2131100400;
	/**
	 * The three pdf_editor_pay_splash_button_* fields hold 2131100274, 2131100276 and 2131100275,
	 * so declaration order and numeric order differ here.
	 */
	public static final int pdf_editor_pay_splash_button_color = 2131100274;
	public static final int pdf_editor_pay_splash_button_to_on_color = 2131100276;
	public static final int pdf_editor_pay_splash_button_light_color = 2131100275;

	public static final int pdf_editor_pay_subscription_introductory_color = 2131100280;

	public static final int pdf_editor_pay_subscription_price_button_color = 2131100281;
	public static final int pdf_editor_pay_splash_list_content_color = 2131100277;
	public static final int pdf_editor_pay_splash_list_title_color = 2131100278;

	public static final int annotation_item_layout_color_red = 2131099702;

	public static final int main_recent_gray = 2131100070;

	public static final int material_grey_600 = 2131100082;

	public static final int circular_red = 2131099758;

	public static final int pdf_reader_setting_vertical_line = 2131100367;

	public static final int sign_blue = 2131100733;

	public static final int sign_user_text_color = 2131100738;

	public static final int sign_user_un_login_color = 2131100739;

	public static final int material_timepicker_clockface = 2131100105;
	public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100150;

	public static final int back_feed_button_stroke_color = 2131099703;

	/**
	 * The twenty-five abc_* fields from here on hold the contiguous values 2131099658 to
	 * 2131099682, in declaration order.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131099658;
	public static final int abc_background_cache_hint_selector_material_light = 2131099659;
	public static final int abc_btn_colored_borderless_text_material = 2131099660;
	public static final int abc_btn_colored_text_material = 2131099661;
	public static final int abc_color_highlight_material = 2131099662;
	public static final int abc_decor_view_status_guard = 2131099663;
	public static final int abc_decor_view_status_guard_light = 2131099664;
	public static final int abc_hint_foreground_material_dark = 2131099665;
	public static final int abc_hint_foreground_material_light = 2131099666;
	public static final int abc_primary_text_disable_only_material_dark = 2131099667;
	public static final int abc_primary_text_disable_only_material_light = 2131099668;
	public static final int abc_primary_text_material_dark = 2131099669;
	public static final int abc_primary_text_material_light = 2131099670;
	public static final int abc_search_url_text = 2131099671;
	public static final int abc_search_url_text_normal = 2131099672;
	public static final int abc_search_url_text_pressed = 2131099673;
	public static final int abc_search_url_text_selected = 2131099674;
	public static final int abc_secondary_text_material_dark = 2131099675;
	public static final int abc_secondary_text_material_light = 2131099676;
	public static final int abc_tint_btn_checkable = 2131099677;
	public static final int abc_tint_default = 2131099678;
	public static final int abc_tint_edittext = 2131099679;
	public static final int abc_tint_seek_thumb = 2131099680;
	public static final int abc_tint_spinner = 2131099681;
	public static final int abc_tint_switch_track = 2131099682;
	public static final int accent_material_dark = 2131099683;
	public static final int accent_material_light = 2131099684;
	public static final int active_state_submit_button = 2131099686;
	public static final int annotation_item_layout_bg = 2131099697;
	public static final int annotation_item_layout_check_line_grey = 2131099698;
	public static final int annotation_item_layout_color_blue = 2131099699;
	public static final int annotation_item_layout_color_dark = 2131099700;
	public static final int annotation_item_layout_color_green = 2131099701;
	public static final int back_net_banking = 2131099704;
	public static final int background_floating_material_dark = 2131099707;
	public static final int background_floating_material_light = 2131099708;
	public static final int background_material_dark = 2131099709;
	public static final int background_material_light = 2131099710;
	public static final int bright_foreground_disabled_material_dark = 2131099720;
	public static final int bright_foreground_disabled_material_light = 2131099721;
	public static final int bright_foreground_inverse_material_dark = 2131099722;
	public static final int bright_foreground_inverse_material_light = 2131099723;
	public static final int bright_foreground_material_dark = 2131099724;
	public static final int bright_foreground_material_light = 2131099725;
	public static final int browser_actions_bg_grey = 2131099726;
	public static final int browser_actions_divider_color = 2131099727;
	public static final int browser_actions_text_color = 2131099728;
	public static final int browser_actions_title_color = 2131099729;
	public static final int buttonSecondaryColor = 2131099739;
	public static final int button_material_dark = 2131099745;
	public static final int button_material_light = 2131099746;
	public static final int cardview_dark_background = 2131099747;
	public static final int cardview_light_background = 2131099748;
	public static final int cardview_shadow_end_color = 2131099749;
	public static final int checkbox_themeable_attribute_color = 2131099752;
	public static final int circular_yellow = 2131099759;
	/**
	 * The design_* fields hold 2131099852 to 2131099889, in declaration order, and all are
	 * compile-time constants.
	 */
	public static final int design_bottom_navigation_shadow_color = 2131099852;
	public static final int design_box_stroke_color = 2131099853;
	public static final int design_dark_default_color_background = 2131099854;
	public static final int design_dark_default_color_error = 2131099855;
	public static final int design_dark_default_color_on_background = 2131099856;
	public static final int design_dark_default_color_on_error = 2131099857;
	public static final int design_dark_default_color_on_primary = 2131099858;
	public static final int design_dark_default_color_on_secondary = 2131099859;
	public static final int design_dark_default_color_on_surface = 2131099860;
	public static final int design_dark_default_color_primary = 2131099861;
	public static final int design_dark_default_color_primary_dark = 2131099862;
	public static final int design_dark_default_color_primary_variant = 2131099863;
	public static final int design_dark_default_color_secondary = 2131099864;
	public static final int design_dark_default_color_secondary_variant = 2131099865;
	public static final int design_dark_default_color_surface = 2131099866;
	public static final int design_default_color_background = 2131099867;
	public static final int design_default_color_error = 2131099868;
	public static final int design_default_color_on_background = 2131099869;
	public static final int design_default_color_on_error = 2131099870;
	public static final int design_default_color_on_primary = 2131099871;
	public static final int design_default_color_on_secondary = 2131099872;
	public static final int design_default_color_on_surface = 2131099873;
	public static final int design_default_color_primary = 2131099874;
	public static final int design_default_color_primary_dark = 2131099875;
	public static final int design_default_color_primary_variant = 2131099876;
	public static final int design_default_color_secondary = 2131099877;
	public static final int design_default_color_secondary_variant = 2131099878;
	public static final int design_default_color_surface = 2131099879;
	public static final int design_error = 2131099880;
	public static final int design_fab_shadow_end_color = 2131099881;
	public static final int design_fab_shadow_mid_color = 2131099882;
	public static final int design_fab_shadow_start_color = 2131099883;
	public static final int design_fab_stroke_end_inner_color = 2131099884;
	public static final int design_fab_stroke_end_outer_color = 2131099885;
	public static final int design_fab_stroke_top_inner_color = 2131099886;
	public static final int design_fab_stroke_top_outer_color = 2131099887;
	public static final int design_icon_tint = 2131099888;
	public static final int design_snackbar_background_color = 2131099889;
	public static final int dim_foreground_disabled_material_dark = 2131099897;
	public static final int dim_foreground_disabled_material_light = 2131099898;
	public static final int dim_foreground_material_dark = 2131099899;
	public static final int dim_foreground_material_light = 2131099900;
	public static final int edit_cursor_color = 2131099965;
	public static final int editor_home_tab_line = 2131099967;
	public static final int editor_home_tab_text = 2131099968;
	public static final int editor_pay_introductory_prices_color_select = 2131099969;
	public static final int editor_pay_subscription_default_num_color_select = 2131099970;
	public static final int editor_pay_subscription_default_price_color_select = 2131099971;
	public static final int editor_pay_subscription_dis_price_color_select = 2131099972;
	public static final int editor_pay_subscription_dis_total_price_color_select = 2131099973;
	public static final int editor_pay_subscription_price_color_select = 2131099974;
	public static final int error_color_material_dark = 2131099975;
	public static final int error_color_material_light = 2131099976;
	public static final int external_permission_dialog_help = 2131099990;
	public static final int external_permission_dialog_stroke = 2131099991;
	public static final int external_permission_dialog_text_color = 2131099992;
	public static final int external_permission_dialog_turn = 2131099993;
	public static final int feedback_url_color = 2131099994;
	public static final int fill_login_pic = 2131099998;
	public static final int fill_sign_new_count_tip_color = 2131099999;
	public static final int fill_sign_upgrade_member_color = 2131100000;
	public static final int fill_sign_upgrade_member_expired_color = 2131100001;
	public static final int fill_sign_user_background = 2131100002;
	public static final int foreground_material_dark = 2131100014;
	public static final int foreground_material_light = 2131100015;
	public static final int highlighted_text_material_dark = 2131100027;
	public static final int highlighted_text_material_light = 2131100028;
	public static final int home_open_path_gallery_txt_color = 2131100031;
	public static final int home_radar_recycle_item_header_bg_color = 2131100035;
	public static final int inActive_state_submit_button = 2131100043;
	public static final int login_background_line_layout = 2131100060;
	public static final int login_google_btn = 2131100061;
	public static final int login_line_layout = 2131100062;
	public static final int login_text_color_subtitle = 2131100063;
	public static final int login_user_background_color = 2131100064;
	public static final int main_tab_title_color = 2131100071;
	public static final int material_blue_grey_800 = 2131100073;
	public static final int material_blue_grey_900 = 2131100074;
	public static final int material_blue_grey_950 = 2131100075;
	public static final int material_cursor_color = 2131100076;
	public static final int material_deep_teal_200 = 2131100077;
	public static final int material_deep_teal_500 = 2131100078;
	public static final int material_grey_100 = 2131100079;
	public static final int material_grey_300 = 2131100080;
	public static final int material_grey_50 = 2131100081;
	public static final int material_grey_800 = 2131100083;
	public static final int material_grey_850 = 2131100084;
	public static final int material_grey_900 = 2131100085;
	public static final int material_on_background_disabled = 2131100086;
	public static final int material_on_background_emphasis_high_type = 2131100087;
	public static final int material_on_background_emphasis_medium = 2131100088;
	public static final int material_on_primary_disabled = 2131100089;
	public static final int material_on_primary_emphasis_high_type = 2131100090;
	public static final int material_on_primary_emphasis_medium = 2131100091;
	public static final int material_on_surface_disabled = 2131100092;
	public static final int material_on_surface_emphasis_high_type = 2131100093;
	public static final int material_on_surface_emphasis_medium = 2131100094;
	public static final int material_on_surface_stroke = 2131100095;
	public static final int material_slider_active_tick_marks_color = 2131100096;
	public static final int material_slider_active_track_color = 2131100097;
	public static final int material_slider_halo_color = 2131100098;
	public static final int material_slider_inactive_tick_marks_color = 2131100099;
	public static final int material_slider_inactive_track_color = 2131100100;
	public static final int material_slider_thumb_color = 2131100101;
	public static final int material_timepicker_button_background = 2131100102;
	public static final int material_timepicker_button_stroke = 2131100103;
	public static final int material_timepicker_clock_text_color = 2131100104;
	public static final int material_timepicker_modebutton_tint = 2131100106;
	/**
	 * The mtrl_* fields declared from here run from 2131100116 upward in declaration order.
	 * mtrl_on_primary_text_btn_text_color_selector and mtrl_scrim_color, declared earlier in the
	 * class, fill the two gaps in that sequence.
	 */
	public static final int mtrl_btn_bg_color_selector = 2131100116;
	public static final int mtrl_btn_ripple_color = 2131100117;
	public static final int mtrl_btn_stroke_color_selector = 2131100118;
	public static final int mtrl_btn_text_btn_bg_color_selector = 2131100119;
	public static final int mtrl_btn_text_btn_ripple_color = 2131100120;
	public static final int mtrl_btn_text_color_disabled = 2131100121;
	public static final int mtrl_btn_text_color_selector = 2131100122;
	public static final int mtrl_btn_transparent_bg_color = 2131100123;
	public static final int mtrl_calendar_item_stroke_color = 2131100124;
	public static final int mtrl_calendar_selected_range = 2131100125;
	public static final int mtrl_card_view_foreground = 2131100126;
	public static final int mtrl_card_view_ripple = 2131100127;
	public static final int mtrl_chip_background_color = 2131100128;
	public static final int mtrl_chip_close_icon_tint = 2131100129;
	public static final int mtrl_chip_surface_color = 2131100130;
	public static final int mtrl_chip_text_color = 2131100131;
	public static final int mtrl_choice_chip_background_color = 2131100132;
	public static final int mtrl_choice_chip_ripple_color = 2131100133;
	public static final int mtrl_choice_chip_text_color = 2131100134;
	public static final int mtrl_error = 2131100135;
	public static final int mtrl_fab_bg_color_selector = 2131100136;
	public static final int mtrl_fab_icon_text_color_selector = 2131100137;
	public static final int mtrl_fab_ripple_color = 2131100138;
	public static final int mtrl_filled_background_color = 2131100139;
	public static final int mtrl_filled_icon_tint = 2131100140;
	public static final int mtrl_filled_stroke_color = 2131100141;
	public static final int mtrl_indicator_text_color = 2131100142;
	public static final int mtrl_navigation_bar_colored_item_tint = 2131100143;
	public static final int mtrl_navigation_bar_colored_ripple_color = 2131100144;
	public static final int mtrl_navigation_bar_item_tint = 2131100145;
	public static final int mtrl_navigation_bar_ripple_color = 2131100146;
	public static final int mtrl_navigation_item_background_color = 2131100147;
	public static final int mtrl_navigation_item_icon_tint = 2131100148;
	public static final int mtrl_navigation_item_text_color = 2131100149;
	public static final int mtrl_on_surface_ripple_color = 2131100151;
	public static final int mtrl_outlined_icon_tint = 2131100152;
	public static final int mtrl_outlined_stroke_color = 2131100153;
	public static final int mtrl_popupmenu_overlay_color = 2131100154;
	public static final int mtrl_tabs_colored_ripple_color = 2131100156;
	public static final int mtrl_tabs_icon_color_selector = 2131100157;
	public static final int mtrl_tabs_icon_color_selector_colored = 2131100158;
	public static final int mtrl_tabs_legacy_text_color_selector = 2131100159;
	public static final int mtrl_tabs_ripple_color = 2131100160;
	public static final int mtrl_text_btn_text_color_selector = 2131100161;
	public static final int mtrl_textinput_default_box_stroke_color = 2131100162;
	public static final int mtrl_textinput_disabled_color = 2131100163;
	public static final int mtrl_textinput_filled_box_default_background_color = 2131100164;
	public static final int mtrl_textinput_focused_box_stroke_color = 2131100165;
	public static final int mtrl_textinput_hovered_box_stroke_color = 2131100166;
	public static final int notification_action_color_filter = 2131100183;
	public static final int notification_icon_bg_color = 2131100184;
	public static final int notification_material_background_media_default_color = 2131100185;
	public static final int pay_report_msg_radio_text_color_seleter = 2131100203;
	public static final int pay_repot_msg_button_ok_text_color = 2131100204;
	/**
	 * The remaining pdf_annotation_color_* fields (2131100208 to 2131100220) interleave
	 * numerically with the three declared earlier. For example, pdf_annotation_color_black_type is
	 * 2131100208, just above black_black_theme at 2131100207.
	 */
	public static final int pdf_annotation_color_black_type = 2131100208;
	public static final int pdf_annotation_color_brown = 2131100212;
	public static final int pdf_annotation_color_cyan_type = 2131100213;
	public static final int pdf_annotation_color_green_light = 2131100215;
	public static final int pdf_annotation_color_orange_type = 2131100216;
	public static final int pdf_annotation_color_pink_light = 2131100217;
	public static final int pdf_annotation_color_red = 2131100218;
	public static final int pdf_annotation_color_red_light = 2131100219;
	public static final int pdf_annotation_color_yellow = 2131100220;
	public static final int pdf_annotation_writer_border_color = 2131100222;
	public static final int pdf_annotation_writer_color = 2131100223;
	public static final int pdf_business_font_discount_color = 2131100230;
	public static final int pdf_business_font_divide_color = 2131100231;
	public static final int pdf_converter_feedback_add_color = 2131100256;
	public static final int pdf_converter_feedback_warning_dialog_color = 2131100257;
	public static final int pdf_converter_history_item_progress_text_color = 2131100258;
	public static final int pdf_converter_home_stroke_color = 2131100259;
	public static final int pdf_doc_wifi_share_bg_grey_color = 2131100260;
	public static final int pdf_doc_wifi_share_btn_grey_color = 2131100261;
	public static final int pdf_doc_wifi_share_text_blue_color = 2131100263;
	public static final int pdf_doc_wifi_share_text_grey_color = 2131100264;
	public static final int pdf_editor_free_pay_color = 2131100265;
	public static final int pdf_editor_home_pay_background_color = 2131100266;
	public static final int pdf_editor_mask_color = 2131100267;
	public static final int pdf_editor_mine_item_background_color = 2131100268;
	public static final int pdf_editor_mine_item_background_deep_color = 2131100269;
	public static final int pdf_editor_pay_billing_close = 2131100270;
	public static final int pdf_editor_pay_billing_style_3_close = 2131100271;
	public static final int pdf_editor_pay_price_checkbox_select_color = 2131100272;
	public static final int pdf_editor_pay_price_item_background_color = 2131100273;
	public static final int pdf_editor_pay_style_3_price_item_background_color = 2131100279;
	public static final int pdf_editor_sub_content_title_color = 2131100288;
	public static final int pdf_editor_sub_list_vip_cloud_space = 2131100290;
	public static final int pdf_encrypt_error_text_color = 2131100292;
	public static final int pdf_gray = 2131100315;
	public static final int pdf_img_preview_color = 2131100317;
	public static final int pdf_main_home_bottom_float_btn_color = 2131100318;
	public static final int pdf_member_mine_order_text_color = 2131100319;
	public static final int pdf_member_mine_subscription_price_color = 2131100320;
	public static final int pdf_member_mine_subscription_price_light_red_color = 2131100321;
	public static final int pdf_member_mine_subscription_price_red_color = 2131100322;
	public static final int pdf_member_mine_wps_background_color = 2131100323;
	public static final int pdf_member_mine_wps_background_color_shadow = 2131100324;
	public static final int pdf_member_subscription_name_text_color = 2131100325;
	public static final int pdf_pay_member_btn_buy_background_end_color = 2131100327;
	public static final int pdf_pay_member_btn_buy_background_start_color = 2131100328;
	public static final int pdf_pay_member_btn_buy_bottom_describe_color = 2131100329;
	public static final int pdf_pay_member_btn_buy_bottom_privacy_color = 2131100330;
	public static final int pdf_pay_member_price_item_describe_normal_color = 2131100331;
	public static final int pdf_pay_member_price_item_title_normal_color = 2131100332;
	public static final int pdf_pay_member_price_item_title_select_color = 2131100333;
	public static final int pdf_pay_member_retain_dialog_background_color = 2131100334;
	public static final int pdf_pay_member_retain_dialog_cancel_title_color = 2131100335;
	public static final int pdf_pay_member_retain_dialog_count_down_title_color = 2131100336;
	public static final int pdf_pay_member_retain_dialog_try_background_color = 2131100337;
	public static final int pdf_pay_member_style_3_btn_buy_background_end_color = 2131100338;
	public static final int pdf_pay_member_style_3_btn_buy_background_start_color = 2131100339;
	public static final int pdf_pay_member_style_3_btn_buy_bottom_describe_color = 2131100340;
	public static final int pdf_pay_member_style_3_price_item_describe_normal_color = 2131100341;
	public static final int pdf_pay_member_style_3_price_item_title_normal_color = 2131100342;
	public static final int pdf_pay_member_style_3_price_item_title_select_color = 2131100343;
	public static final int pdf_pay_member_style_3_save_shadow_color = 2131100344;
	public static final int pdf_progress_bar_background_color = 2131100357;
	public static final int pdf_reader_decrypt_layout_bg = 2131100360;
	public static final int pdf_reader_decrypt_text_color = 2131100361;
	public static final int pdf_reader_outline_bookmark_div_line = 2131100362;
	public static final int pdf_reader_outline_bookmark_empty_text_color = 2131100363;
	public static final int pdf_reader_outline_bookmark_small_icon = 2131100364;
	public static final int pdf_reader_outline_bookmark_text_color = 2131100365;
	public static final int pdf_scan_button_selected = 2131100373;
	public static final int pdf_scan_button_unselected = 2131100374;
	public static final int pdf_search_btn_color = 2131100383;
	public static final int pdf_text_editor_align_line_color = 2131100388;
	public static final int pdf_text_editor_border_color = 2131100389;
	/**
	 * pdf_text_member_price_color (2131100390) is a different number from text_member_price_color
	 * (2131100792) in the font group, despite the shared stem.
	 */
	public static final int pdf_text_member_price_color = 2131100390;
	public static final int phone_estimate_text_detail_text_color = 2131100399;
	public static final int phone_pdf_ink_color_dark_grey = 2131100414;
	public static final int phone_pdf_ink_color_red = 2131100417;
	public static final int phone_pdf_ink_color_yellow = 2131100418;
	public static final int pickerview_bg_topbar = 2131100458;
	public static final int pickerview_timebtn_nor = 2131100459;
	public static final int pickerview_timebtn_pre = 2131100460;
	public static final int pickerview_topbar_title = 2131100461;
	public static final int preview_box = 2131100489;
	public static final int primary_dark_material_dark = 2131100490;
	public static final int primary_dark_material_light = 2131100491;
	public static final int primary_material_dark = 2131100492;
	public static final int primary_material_light = 2131100493;
	public static final int primary_text_default_material_dark = 2131100494;
	public static final int primary_text_default_material_light = 2131100495;
	public static final int primary_text_disabled_material_dark = 2131100496;
	public static final int primary_text_disabled_material_light = 2131100497;
	public static final int public_alert_dialog_button_color = 2131100508;
	public static final int public_alert_disenable_color = 2131100509;
	public static final int public_alert_gray = 2131100510;
	public static final int public_alert_positive_enable_color = 2131100511;
	public static final int public_alert_positive_text_color = 2131100512;
	public static final int public_button_color = 2131100518;
	public static final int public_float_tip_background_color = 2131100550;
	public static final int public_ripple_black_color = 2131100604;
	public static final int public_ripple_white_color = 2131100605;
	public static final int public_theme_black = 2131100630;
	public static final int public_theme_fill_select = 2131100636;
	public static final int public_theme_gray_area = 2131100638;
	public static final int public_theme_gray_line = 2131100639;
	public static final int public_theme_light_grey = 2131100640;
	public static final int radiobutton_themeable_attribute_color = 2131100689;
	/**
	 * The reader_theme_* fields hold the contiguous values 2131100690 to 2131100701, in
	 * declaration order.
	 */
	public static final int reader_theme_default = 2131100690;
	public static final int reader_theme_gray = 2131100691;
	public static final int reader_theme_green = 2131100692;
	public static final int reader_theme_green_line = 2131100693;
	public static final int reader_theme_lager_default_line = 2131100694;
	public static final int reader_theme_lager_other_line = 2131100695;
	public static final int reader_theme_night = 2131100696;
	public static final int reader_theme_night_line = 2131100697;
	public static final int reader_theme_night_text_color = 2131100698;
	public static final int reader_theme_normal_text_color = 2131100699;
	public static final int reader_theme_yellow = 2131100700;
	public static final int reader_theme_yellow_line = 2131100701;
	public static final int ripple_material_dark = 2131100713;
	public static final int ripple_material_light = 2131100714;
	public static final int search_background = 2131100719;
	public static final int secondary_text_default_material_dark = 2131100726;
	public static final int secondary_text_default_material_light = 2131100727;
	public static final int secondary_text_disabled_material_dark = 2131100728;
	public static final int secondary_text_disabled_material_light = 2131100729;
	public static final int setting_password_title = 2131100731;
	public static final int sign_black = 2131100732;
	public static final int sign_color = 2131100734;
	public static final int sign_red = 2131100735;
	public static final int sign_user_edit_stroke = 2131100736;
	public static final int sign_user_login_color = 2131100737;
	public static final int splash_second_text_color = 2131100742;
	public static final int splash_white = 2131100743;
	public static final int switch_thumb_disabled_material_dark = 2131100753;
	public static final int switch_thumb_disabled_material_light = 2131100754;
	public static final int switch_thumb_material_dark = 2131100755;
	public static final int switch_thumb_normal_material_dark = 2131100757;
	public static final int switch_thumb_normal_material_light = 2131100758;
	/**
	 * tab_red_checked (2131100760) lies between tab_checked (2131100759) and tab_unchecked
	 * (2131100761), which are declared far above. The three are independent fields.
	 */
	public static final int tab_red_checked = 2131100760;
	public static final int test_mtrl_calendar_day = 2131100768;
	public static final int test_mtrl_calendar_day_selected = 2131100769;
	public static final int tooltip_background_dark = 2131100801;
	public static final int tooltip_background_light = 2131100802;
	public static final int user_editor_free_trail_green_color = 2131100820;
	public static final int user_editor_not_save_text_color = 2131100821;
	public static final int user_editor_pay_off_text_color = 2131100822;
	public static final int user_editor_pay_subscription_background_color = 2131100823;
	public static final int wps_cloud_reader_title_background = 2131100842;
	/**
	 * This is the largest value in the class, 2131100843, which leaves 2147483647 − 2131100843 =
	 * 16382804 before Integer.MAX_VALUE. Any int arithmetic that adds more than that to a value
	 * from this class wraps to a negative number.
	 */
	public static final int wps_cloud_setting_introduction = 2131100843;

	// Assigned at class initialization rather than as compile-time constants
	static {
		// Each assignment here is a standalone literal with no dependence on another field, so the
		// order of these lines does not change any result. Each blank final declared above gets
		// exactly one assignment here, which Java's definite-assignment check requires.
		colorAccent = 2131099761;
		// Together with the four pdf_convert_pic constants declared above (2131100241, 2131100243,
		// 2131100248, 2131100249), the values assigned in this block fill every number from
		// 2131100236 to 2131100250 without repeats inside that range.
		pdf_convert_pic_bottom_card_text_color = 2131100236;
		pdf_convert_pic_bottom_card_text_color_chart = 2131100237;
		pdf_convert_pic_bottom_card_text_color_dark = 2131100238;
		pdf_convert_pic_bottom_card_text_color_lover = 2131100239;
		pdf_convert_pic_bottom_card_text_color_rainbow = 2131100240;
		pdf_convert_pic_bottom_text_color = 2131100242;
		pdf_convert_pic_chart = 2131100244;
		pdf_convert_pic_dark = 2131100245;
		pdf_convert_pic_default = 2131100246;
		pdf_convert_pic_lover = 2131100247;
		pdf_convert_pic_rainbow = 2131100250;
		// pdf_thumbnail_border takes 2131100391 here, directly after pdf_text_member_price_color's
		// constant 2131100390. The two fields are otherwise unrelated.
		pdf_thumbnail_border = 2131100391;
		// This assignment gives public_theme_blue_select 2131100631, one below the constant
		// public_theme_blue_unselect (2131100632), declared next to it.
		public_theme_blue_select = 2131100631;
		// text_color receives 2131100771 here, well apart from the other font-group values
		// (2131100784 to 2131100792). It is the last blank final assigned, though order within
		// this block has no effect.
		text_color = 2131100771;
	}

	/**
	 * The empty private constructor stops any instance from being created from outside the class,
	 * and because the class declares no other constructor, no subclass can exist.
	 */
	private R$color() {}
}
