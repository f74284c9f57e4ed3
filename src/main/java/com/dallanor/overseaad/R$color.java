/*
 * Holds the app's Android color resource IDs as public static final ints, one field per color
 * name. Code refers to a color by name and passes the number to the platform resource system,
 * which returns the actual color or color state list for the current configuration. The class has
 * no methods and no mutable state; besides the constants there is only a private constructor. The
 * values share the high bits 0x7F06 and rise down the list as the names advance in code-point
 * order. Because every field is a constant variable, reading one needs no setup and no particular
 * call order.
 */
package com.dallanor.overseaad;

/**
 * The class is final and has only a private constructor, so it can't be extended or instantiated
 * from outside; all access goes through the static fields, as in R$color.white. Each field is a
 * constant variable under Java rules, so reading one does not trigger initialization of the class,
 * and it doesn't matter which code touches these fields first.
 */
public final class R$color {
    /**
     * This private constructor replaces the public default constructor Java would otherwise add.
     * No member of the class calls it, so no instance is ever created here and none is needed,
     * since every field is static.
     */
    private R$color() {
    }

    /**
     * Each value follows the standard Android resource ID layout 0xPPTTEEEE: a package byte, a
     * type byte, then a 16-bit entry index. Here 2131099648 is 0x7F060000, which gives package
     * 0x7F (the platform's number for the app's own resources, as opposed to 0x01 for the
     * framework), type 0x06 and entry 0. Every later field keeps the 0x7F06 prefix, so only the
     * low 16 bits tell them apart.
     */
    public static final int ETMainColor = 2131099648;
    public static final int ETNavBackgroundColor = 2131099649;
    public static final int PDFMainColor = 2131099650;
    public static final int PDFNavBackgroundColor = 2131099651;
    /**
     * Names that start with a capital letter sit above all lowercase names because the list runs
     * in code-point order: 'W' is 0x57 and 'a' is 0x61. WPSNavBackgroundColor therefore ends the
     * capitalised run at entry 9, and abc_background_cache_hint_selector_material_dark follows at
     * entry 10, which is 2131099658 or 0x7F06000A.
     */
    public static final int WPPBackgroundColor = 2131099652;
    public static final int WPPMainColor = 2131099653;
    public static final int WPPNavBackgroundColor = 2131099654;
    public static final int WPPPadEditModeBackgroundColor = 2131099655;
    public static final int WPSMainColor = 2131099656;
    public static final int WPSNavBackgroundColor = 2131099657;
    /**
     * This field is static, final and set from a literal, so Java copies 2131099658 into every
     * class that reads it instead of fetching it at run time. If the table is rebuilt and entries
     * shift, a caller that was not recompiled along with it keeps the old number. It may then
     * resolve a different color, or throw Resources.NotFoundException if that number no longer
     * exists.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099658;
    public static final int abc_background_cache_hint_selector_material_light = 2131099659;
    /**
     * An ID here may point to a single color or to a color state list that changes with view
     * states such as pressed, disabled or checked. Resources.getColorStateList returns the whole
     * list. Resources.getColor on a state list returns only its default color, so a caller that
     * needs the pressed or disabled variant must ask for the list form.
     */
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
    public static final int action_button_color = 2131099685;
    /**
     * The values are not consecutive across the table. action_button_color is 2131099685 (entry
     * 0x25) and alpha_black is 2131099691 (entry 0x2B), so five numbers between them belong to no
     * field. Code must not step from one field to the next by adding 1. Nor can it size an array
     * by subtracting the first ID from the last, which gives 1197 slots, more than there are
     * fields.
     */
    public static final int alpha_black = 2131099691;
    public static final int alpha_cinnabar = 2131099692;
    public static final int alpha_cyan_blue = 2131099693;
    public static final int alpha_gray = 2131099694;
    public static final int androidx_core_ripple_material_light = 2131099695;
    public static final int androidx_core_secondary_text_default_material_light = 2131099696;
    /**
     * The ID is not itself a color. backgroundColor is 2131099705, which is 0x7F060039. Passed
     * straight to an API that expects an ARGB int, such as View.setBackgroundColor, it would be
     * read as alpha 0x7F (about half opaque), red 0x06, green 0x00, blue 0x39: a dim,
     * semi-transparent navy unrelated to the resource. The ID must first be resolved with
     * ContextCompat.getColor or Resources.getColor.
     */
    public static final int backgroundColor = 2131099705;
    public static final int backgroundHighLightColor = 2131099706;
    public static final int background_floating_material_dark = 2131099707;
    /**
     * Pairs such as background_floating_material_dark and background_floating_material_light are
     * two separate IDs, so the caller has to choose between them. A single ID, by contrast, can
     * carry a different value per configuration, for example night mode, and the platform picks
     * one when the ID is resolved against the current Context. The int stored in the field stays
     * the same in every configuration.
     */
    public static final int background_floating_material_light = 2131099708;
    public static final int background_material_dark = 2131099709;
    public static final int background_material_light = 2131099710;
    public static final int bannerBackgroundColor = 2131099711;
    /**
     * black is 0x7F060043 and color_black is 0x7F06007F. Even if both resolve to the same ARGB
     * value, the IDs differ, so a test like id == R$color.black is false when id is color_black.
     * To learn whether two entries look the same, compare the results of getColor, not the IDs.
     */
    public static final int black = 2131099715;
    public static final int boldLineColor = 2131099717;
    public static final int borderLineColor = 2131099718;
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
    public static final int buttonCommonGoldPremiumColor = 2131099730;
    public static final int buttonCommonWhiteVipColor = 2131099731;
    public static final int buttonFourthColor = 2131099732;
    public static final int buttonFourthDisableColor = 2131099733;
    public static final int buttonFourthPressedColor = 2131099734;
    public static final int buttonMainColor = 2131099735;
    public static final int buttonMainDisableColor = 2131099736;
    public static final int buttonMainPressedColor = 2131099737;
    public static final int buttonRippleColor = 2131099738;
    public static final int buttonSecondaryColor = 2131099739;
    public static final int buttonSecondaryDisableColor = 2131099740;
    public static final int buttonSecondaryPressedColor = 2131099741;
    public static final int buttonThirdColor = 2131099742;
    public static final int buttonThirdDisableColor = 2131099743;
    public static final int buttonThirdPressedColor = 2131099744;
    public static final int button_material_dark = 2131099745;
    public static final int button_material_light = 2131099746;
    public static final int cardview_dark_background = 2131099747;
    public static final int cardview_light_background = 2131099748;
    public static final int cardview_shadow_end_color = 2131099749;
    public static final int cardview_shadow_start_color = 2131099750;
    public static final int cellSelectedColor = 2131099751;
    public static final int checkbox_themeable_attribute_color = 2131099752;
    public static final int cinnabar = 2131099753;
    public static final int circle_progress_bar_bg = 2131099755;
    public static final int colorAccent = 2131099761;
    /**
     * colorPrimary and its neighbours are color resources with entry numbers under type 0x06. A
     * theme attribute with the same name, if one exists, has its own ID under a different type
     * byte. The two are not interchangeable, so an API that expects an attribute ID must not
     * receive 0x7F060072.
     */
    public static final int colorPrimary = 2131099762;
    public static final int colorPrimaryDark = 2131099763;
    /**
     * The hex-looking suffix is only part of the name. The ARGB value comes from the resource
     * table at run time and can differ per configuration, so code must not parse the name to get a
     * color. Renaming the resource changes the field name and usually its entry number as well.
     */
    public static final int color_696E78 = 2131099765;
    public static final int color_9b9b9b = 2131099766;
    public static final int color_alpha_20_back = 2131099767;
    public static final int color_alpha_20_white = 2131099768;
    public static final int color_alpha_40_black = 2131099769;
    public static final int color_alpha_40_white = 2131099770;
    public static final int color_alpha_66_back = 2131099771;
    public static final int color_alpha_70 = 2131099772;
    public static final int color_alpha_80_white = 2131099773;
    public static final int color_b9b9b9 = 2131099774;
    public static final int color_black = 2131099775;
    public static final int color_black_mask = 2131099776;
    public static final int color_button_pressed = 2131099777;
    public static final int color_document_list_selected = 2131099778;
    public static final int color_f2f2f2 = 2131099779;
    public static final int color_f5f5f5 = 2131099780;
    public static final int color_f8f8f8 = 2131099781;
    public static final int color_f9f9f9 = 2131099782;
    public static final int color_function_card_bg_1 = 2131099783;
    public static final int color_function_card_bg_2 = 2131099784;
    public static final int color_function_card_bg_3 = 2131099785;
    public static final int color_function_card_bg_4 = 2131099786;
    public static final int color_gray = 2131099787;
    public static final int color_gray_f7 = 2131099788;
    public static final int color_gray_text = 2131099789;
    public static final int color_graypoint_background = 2131099790;
    public static final int color_grey_50 = 2131099791;
    public static final int color_icon_gray = 2131099792;
    public static final int color_picker_divider_dark = 2131099793;
    public static final int color_picker_divider_light = 2131099794;
    public static final int color_texthint = 2131099795;
    public static final int color_translucent_dialog = 2131099796;
    /**
     * color_watermark_0 to color_watermark_3 currently hold four consecutive IDs, 2131099797 to
     * 2131099800, so color_watermark_0 + 2 equals color_watermark_2. That arithmetic breaks as
     * soon as an entry whose name sorts between them is added, because everything after it moves
     * up by one. Listing the four fields in an int array keeps an index-to-color mapping stable.
     */
    public static final int color_watermark_0 = 2131099797;
    public static final int color_watermark_1 = 2131099798;
    public static final int color_watermark_2 = 2131099799;
    public static final int color_watermark_3 = 2131099800;
    public static final int color_watermark_spread_selected = 2131099801;
    public static final int color_white = 2131099802;
    public static final int color_writer_audio_comment_bg = 2131099803;
    public static final int color_writer_audio_comment_divider = 2131099804;
    public static final int color_writer_audio_comment_text = 2131099805;
    public static final int color_writer_audio_comment_time = 2131099806;
    public static final int color_writer_audio_comment_user_name = 2131099807;
    public static final int color_writer_popballoon_bg = 2131099808;
    public static final int color_writer_popballoon_bg_item = 2131099809;
    public static final int color_writer_popballoon_bg_trans = 2131099810;
    public static final int color_writer_popballoon_stroke = 2131099811;
    public static final int color_yellow = 2131099812;
    public static final int colorfulBackgroundColor = 2131099813;

    /**
     * colorfulBackgroundColor is entry 0xA5 and commodity_show_card_ad_text_color is entry 0xB7, a
     * jump of 18 numbers between fields listed one after the other. Only the names carry meaning;
     * the distance between two IDs says nothing about the colors or how they relate.
     */
    public static final int commodity_show_card_ad_text_color = 2131099831;
    public static final int commodity_show_card_img_border = 2131099832;
    /**
     * Looking up a color by name at run time with Resources.getIdentifier(name, "color",
     * packageName) returns the same number as the matching field here, for example 2131099833 for
     * this entry. It returns 0 when no resource has that name. No field here is 0, so a result of
     * 0 reliably means not found and must be checked before the result is passed to getColor.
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
    public static final int componentToolbarBackgroundColor = 2131099844;
    public static final int componentToolbarSelectedColor = 2131099845;
    public static final int contentMaskBackgroundColor = 2131099846;
    public static final int coupon_card_pic_border_color = 2131099847;
    public static final int coupon_type_text_color = 2131099848;
    public static final int crash_window_background = 2131099849;
    public static final int cyan_blue = 2131099850;
    public static final int descriptionColor = 2131099851;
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
    public static final int devide_color = 2131099890;
    /**
     * When getColor or getColorStateList receives an int that is not a color resource in the
     * current package table, such as a stale inlined value or an arbitrary number, Resources
     * throws Resources.NotFoundException rather than returning a default. Code that takes IDs from
     * outside this class, for example from saved state, should be ready for that exception.
     */
    public static final int dialog_account_security_reminder_deal = 2131099891;
    public static final int dialog_account_security_reminder_device_msg = 2131099892;
    public static final int dialog_account_security_reminder_prompt = 2131099893;
    public static final int dialog_account_security_reminder_title = 2131099894;
    public static final int dialog_recommend_qq_browser_download = 2131099895;
    public static final int dialog_recommend_qq_browser_qq_title = 2131099896;
    public static final int dim_foreground_disabled_material_dark = 2131099897;
    public static final int dim_foreground_disabled_material_light = 2131099898;
    public static final int dim_foreground_material_dark = 2131099899;
    public static final int dim_foreground_material_light = 2131099900;
    public static final int disableColor = 2131099902;
    public static final int disabledMaskColor = 2131099903;
    public static final int doc_clip_color = 2131099904;
    public static final int doc_fix_crash_send = 2131099905;
    public static final int doc_fix_sheet_content = 2131099906;
    public static final int doc_fix_sheet_selected = 2131099907;
    public static final int doc_fix_sheet_stroke = 2131099908;
    public static final int doc_fix_sheet_unselected = 2131099909;
    public static final int doc_scan_background_f6 = 2131099910;
    public static final int doc_scan_black_545353 = 2131099911;
    public static final int doc_scan_btn_bg = 2131099912;
    public static final int doc_scan_btn_bg_blue = 2131099913;
    public static final int doc_scan_default_bg = 2131099914;
    public static final int doc_scan_default_blue = 2131099915;
    public static final int doc_scan_filter_divide = 2131099916;
    public static final int doc_scan_gray_7d8187 = 2131099917;
    public static final int doc_scan_gray_9b = 2131099918;
    public static final int doc_scan_gray_a9 = 2131099919;
    public static final int doc_scan_menu_item_text_color = 2131099920;
    public static final int doc_scan_mode_default_color = 2131099921;
    public static final int doc_scan_mode_selected = 2131099922;
    public static final int doc_scan_phone_whitestyle_titlebar_bg = 2131099923;
    public static final int doc_scan_pic_hd_guide_bg_color = 2131099924;
    public static final int doc_scan_pic_hd_guide_btn_bg_color = 2131099925;
    public static final int doc_scan_pic_hd_guide_view_bg_color = 2131099926;
    public static final int doc_scan_rectify_blue = 2131099927;
    public static final int doc_scan_rectify_red = 2131099928;
    public static final int doc_scan_save_img = 2131099929;
    public static final int doc_scan_save_pdf = 2131099930;
    public static final int doc_scan_text_banner_default = 2131099931;
    public static final int doc_scan_text_default = 2131099932;
    public static final int docer_mine_indicator_default_color = 2131099933;
    public static final int docer_mine_indicator_selected_color = 2131099934;
    public static final int docer_mine_indicator_selected_color_new = 2131099935;
    public static final int docer_tab_member_unvip_text_color = 2131099936;
    public static final int docer_tab_member_vip_open_text_color = 2131099937;
    public static final int docer_tab_member_vip_text_color = 2131099938;
    public static final int download_center_button = 2131099939;
    public static final int download_center_progress = 2131099940;
    public static final int download_center_progress_bg = 2131099941;
    /**
     * Every field is a constant expression, so fields such as edit_cursor_color (0x7F06013D) can
     * be used as case labels in a switch. Two labels with the same value would fail to compile.
     * Each field here has its own number and the values rise strictly down the list, so no two of
     * these fields clash as labels.
     */
    public static final int edit_cursor_color = 2131099965;
    public static final int edit_hint_color = 2131099966;
    public static final int error_color_material_dark = 2131099975;
    public static final int error_color_material_light = 2131099976;
    public static final int et_base_button_bar_item_text_color = 2131099977;
    public static final int et_celljump_hint_text_color = 2131099978;
    public static final int et_dialog_content_color = 2131099979;
    public static final int et_dialog_padding_color = 2131099980;
    public static final int et_edit_popup_bgcolor = 2131099981;
    public static final int et_func_desc_text_color = 2131099982;
    public static final int et_keyboard_key_text_color = 2131099983;
    public static final int et_popupwindow_btn_spliter_color = 2131099984;
    public static final int et_print_preview_back_color = 2131099985;
    public static final int et_selection_border_color = 2131099986;
    public static final int et_sheet_op_bar_item_text_color = 2131099987;
    public static final int et_tab_spliter_color = 2131099988;
    public static final int et_tab_text_color = 2131099989;
    public static final int fifteen_black = 2131099995;
    /**
     * Reading a field needs no locking because the value is a constant fixed when the class is
     * built. Resolving it to a color goes through a Context or Resources object, and the result
     * reflects that object's configuration at the moment of the call, so a cached color can go
     * stale after a configuration change while the ID stays valid.
     */
    public static final int firebase_notification_color = 2131100003;
    public static final int fitpad_panel_background = 2131100004;
    public static final int fitpad_panel_bg_line_color = 2131100005;
    public static final int fitpad_panel_linecolor = 2131100006;
    public static final int fitpad_panel_textcolor = 2131100007;
    public static final int font_package_redeem_bg_border = 2131100008;
    public static final int font_package_redeem_bg_pressed_solid = 2131100009;
    public static final int font_package_redeem_bg_solid = 2131100010;
    public static final int font_package_redeem_text_color = 2131100011;
    public static final int font_package_redeem_text_color_pressed = 2131100012;
    public static final int font_package_redeem_text_disable_color = 2131100013;
    public static final int foreground_material_dark = 2131100014;
    public static final int foreground_material_light = 2131100015;
    public static final int foreign_font_miss_guide_dialog_text_color_extra = 2131100016;
    public static final int foreign_font_miss_guide_dialog_text_color_extra_clicked = 2131100017;
    public static final int free_of_charge_bg_solid = 2131100018;
    public static final int func_guide_purchase_orange = 2131100019;
    public static final int func_guide_purchase_yellow = 2131100020;
    public static final int gdprItemsSpotColor = 2131100021;
    public static final int grayGradientBGCenterColor = 2131100023;
    public static final int grayGradientBGEndColor = 2131100024;
    public static final int grayGradientBGStartColor = 2131100025;
    public static final int highlighted_text_material_dark = 2131100027;
    public static final int highlighted_text_material_light = 2131100028;

    /**
     * The entry index is 16 bits wide, so one type block can hold at most 65536 entries.
     * home_documents_background_color is 2131100030, which is 0x7F06017E (entry 382), and the
     * highest entry in this class is 0x4AC (1196), far below that limit. Adding colors therefore
     * never spills into the next type byte.
     */
    public static final int home_documents_background_color = 2131100030;
    public static final int home_pay_member_yellow = 2131100032;
    public static final int home_pay_member_yellow_pressed = 2131100033;
    public static final int home_pay_member_yellow_unabled = 2131100034;
    public static final int home_toolbar_text_color = 2131100036;
    public static final int home_toolbar_text_selected_color = 2131100037;
    public static final int home_upload_file_progress_background_color = 2131100038;
    public static final int home_upload_file_progress_foreground_color = 2131100039;
    public static final int home_upload_file_progress_new_foreground_color = 2131100040;
    public static final int incentive_ad_img_border_color = 2131100044;
    public static final int keyboardBackgroundColor = 2131100045;
    public static final int keyboardButtonNormalColor = 2131100046;
    public static final int keyboardButtonSelectedColor = 2131100047;
    public static final int largeIconSelectedBackgroundColor = 2131100049;
    public static final int left_nav_pressed_color = 2131100050;
    public static final int left_nav_pressed_color_home = 2131100051;
    public static final int left_nav_pressed_myoffice_color = 2131100052;
    public static final int left_nav_selected_color = 2131100053;
    public static final int left_nav_selected_color_home = 2131100054;
    public static final int left_nav_selected_myoffice_color = 2131100055;
    public static final int light_blue = 2131100056;
    public static final int lineColor = 2131100057;
    public static final int loadingTrackColor = 2131100059;
    public static final int mainColor = 2131100065;
    public static final int mainTextColor = 2131100066;
    public static final int maskBackgroundColor = 2131100072;
    public static final int material_blue_grey_800 = 2131100073;
    public static final int material_blue_grey_900 = 2131100074;
    public static final int material_blue_grey_950 = 2131100075;
    public static final int material_deep_teal_200 = 2131100077;
    public static final int material_deep_teal_500 = 2131100078;
    public static final int material_grey_100 = 2131100079;
    public static final int material_grey_300 = 2131100080;
    public static final int material_grey_50 = 2131100081;
    public static final int material_grey_600 = 2131100082;
    public static final int material_grey_800 = 2131100083;
    public static final int material_grey_850 = 2131100084;
    public static final int material_grey_900 = 2131100085;
    /**
     * Resources.getColor(int, Resources.Theme) resolves theme attribute references inside a color
     * state list against the given theme; passing null skips that styling. ContextCompat.getColor
     * passes the Context's own theme, so results from the two calls can differ for an entry whose
     * definition refers to theme attributes.
     */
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

    public static final int mediaplayeralpha = 2131100107;
    public static final int memberSelectedBgColor = 2131100108;
    public static final int merge_file_tips_color = 2131100109;
    public static final int msgCenterTipsBackgroundColor = 2131100110;
    public static final int msg_center_divider_disable = 2131100111;
    public static final int msg_center_list_bg = 2131100112;
    public static final int msg_center_red_dot = 2131100113;
    public static final int msg_center_view_detail = 2131100114;
    public static final int msg_center_view_detail_disable = 2131100115;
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
    public static final int mtrl_navigation_item_background_color = 2131100147;
    public static final int mtrl_navigation_item_icon_tint = 2131100148;
    public static final int mtrl_navigation_item_text_color = 2131100149;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100150;
    public static final int mtrl_outlined_icon_tint = 2131100152;
    public static final int mtrl_outlined_stroke_color = 2131100153;
    public static final int mtrl_popupmenu_overlay_color = 2131100154;
    public static final int mtrl_scrim_color = 2131100155;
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
    public static final int navBackgroundColor = 2131100167;
    public static final int nav_theme_color_home = 2131100168;
    public static final int nav_theme_color_pdf = 2131100169;
    public static final int nav_theme_color_ppt = 2131100170;
    public static final int nav_theme_color_ss = 2131100171;
    public static final int nav_theme_color_writer = 2131100172;
    /**
     * Window.setNavigationBarColor and Window.setStatusBarColor take a resolved ARGB int, not an
     * ID. A field such as navigationBarDefaultBlackColor has to go through ContextCompat.getColor
     * first. Otherwise its value 2131100173 (0x7F06024D) would be taken as a color with alpha
     * 0x7F.
     */
    public static final int navigationBarDefaultBlackColor = 2131100173;
    public static final int navigationBarDefaultWhiteColor = 2131100174;
    public static final int new_guide_select_background = 2131100175;
    public static final int new_home_right_background = 2131100176;
    public static final int new_home_right_card_content = 2131100177;
    public static final int new_home_right_data = 2131100178;
    public static final int new_home_right_list = 2131100179;
    public static final int normalIconColor = 2131100180;
    public static final int normalIconDisabledColor = 2131100181;
    public static final int normalIconPressedColor = 2131100182;
    public static final int notification_action_color_filter = 2131100183;
    public static final int notification_icon_bg_color = 2131100184;
    public static final int notification_material_background_media_default_color = 2131100185;
    /**
     * A resolved color packs alpha in the top byte, then red, green and blue. Color.alpha(c) is c
     * >>> 24, so a resolved value of 0x80FFFFFF gives alpha 128, about half opaque. The ID
     * ovsAdViewBgColor, 2131100187 or 0x7F06021B, says nothing about that alpha, which is known
     * only after getColor.
     */
    public static final int ovsAdViewBgColor = 2131100187;
    public static final int ovsNoAdsLargePanelBgColor = 2131100188;
    public static final int pad_list_item_text_color = 2131100189;
    public static final int pad_public_color_txt_encoding_content = 2131100190;
    public static final int pad_public_color_txt_encoding_title = 2131100191;
    public static final int pad_public_title_bar_background = 2131100192;
    public static final int pad_public_title_bar_text_gray_color = 2131100193;
    public static final int pad_ss_theme_color = 2131100194;
    public static final int pad_titlebar_text_color = 2131100195;
    public static final int pad_writer_theme_color = 2131100196;
    public static final int pad_writer_title_bar_color = 2131100197;
    public static final int pay_dialog_button_confirm = 2131100198;
    public static final int pay_dialog_radio_button = 2131100199;
    public static final int pay_dialog_radio_button_frame = 2131100200;
    public static final int pay_dialog_radio_disc = 2131100201;
    public static final int pay_dialog_text_less = 2131100202;
    public static final int payment_mode_desc = 2131100205;
    public static final int pdf_background_beige = 2131100224;
    public static final int pdf_background_light_green = 2131100225;
    public static final int pdf_background_navy = 2131100226;
    public static final int pdf_background_night = 2131100227;
    /**
     * pdf_background_night is entry 0x243 and pdf_guide_unselected_pay_item_tv is entry 0x29C, a
     * jump of 89 numbers between neighbouring fields. The gaps vary widely through the table, so
     * an ID's distance from the base 0x7F060000 is not a count of how many fields come before it.
     */
    public static final int pdf_guide_unselected_pay_item_tv = 2131100316;
    public static final int pdf_thumbnail_item_pagenum_normal = 2131100392;
    public static final int phoneHomeCreateSceanColor = 2131100393;
    public static final int phoneSearchThinkTagColor = 2131100394;
    public static final int phoneWriterRightPanelColor = 2131100395;
    public static final int phoneWriterRightPanelLineColor = 2131100396;
    public static final int phone_edit_text_underline_color = 2131100397;
    public static final int phone_home_member_banner_indicator_fill = 2131100403;
    public static final int phone_home_member_banner_indicator_normal = 2131100404;
    public static final int phone_home_toolbar_item_normal_text_color = 2131100405;
    public static final int phone_home_toolbar_item_text_color = 2131100406;
    public static final int phone_home_top_shadow_end = 2131100407;
    public static final int phone_home_top_shadow_start = 2131100408;
    public static final int phone_level_3_panel_background = 2131100410;
    public static final int phone_level_3_preview_border_color = 2131100411;
    public static final int phone_ppt_long_pic_share_selected_color_alpha_80 = 2131100419;
    public static final int phone_ppt_long_pic_share_unselected_color = 2131100420;
    public static final int phone_public_black = 2131100421;
    public static final int phone_public_black_press = 2131100422;
    public static final int phone_public_black_unselected = 2131100423;
    public static final int phone_public_blue = 2131100424;
    public static final int phone_public_blue_press = 2131100425;
    /**
     * These four entries hold the consecutive IDs 2131100426 to 2131100429. An API that takes
     * resource IDs, such as SwipeRefreshLayout.setColorSchemeResources, accepts them as they
     * stand. Its sibling setColorSchemeColors expects resolved ARGB values, so passing these
     * fields to it would paint with the raw ID bits instead of the intended colors.
     */
    public static final int phone_public_color_swipe_refresh_layout_1 = 2131100426;
    public static final int phone_public_color_swipe_refresh_layout_2 = 2131100427;
    public static final int phone_public_color_swipe_refresh_layout_3 = 2131100428;
    public static final int phone_public_color_swipe_refresh_layout_4 = 2131100429;
    public static final int phone_public_dialog_black_text_color = 2131100430;
    public static final int phone_public_dialog_btn_blue_color = 2131100431;
    public static final int phone_public_dialog_gray_intro_text_color = 2131100432;
    public static final int phone_public_dialog_highlight_color = 2131100433;
    public static final int phone_public_fontcolor_black_2 = 2131100434;
    public static final int phone_public_fontcolor_gray_2 = 2131100435;
    public static final int phone_public_fontcolor_gray_3 = 2131100436;
    public static final int phone_public_fontcolor_infoflow_gray = 2131100437;
    public static final int phone_public_fontcolor_infoflow_gray2 = 2131100438;
    public static final int phone_public_green = 2131100439;
    public static final int phone_public_horizon_divideline_color = 2131100440;
    public static final int phone_public_panel_bg_color = 2131100441;
    public static final int phone_public_panel_title_bg_color = 2131100442;
    public static final int phone_public_panel_title_bg_transparent_color = 2131100443;
    public static final int phone_public_red = 2131100444;
    public static final int phone_public_red_press = 2131100445;
    public static final int phone_public_shade_disable = 2131100446;
    public static final int phone_public_shade_press = 2131100447;
    public static final int phone_public_white_disable = 2131100448;
    public static final int phone_public_white_font_disable = 2131100449;
    public static final int phone_public_white_press = 2131100450;
    public static final int phone_public_white_unselected = 2131100451;
    public static final int phone_public_widget_color = 2131100452;
    public static final int phone_public_writer_theme_color_miui = 2131100453;
    public static final int phone_public_writer_theme_color_miui_90_alpha = 2131100454;
    public static final int phone_wps_blue = 2131100455;
    public static final int phone_writer_titlebar_bg_color = 2131100456;
    public static final int phontic_title_bar_color = 2131100457;
    public static final int popUpShadowColor = 2131100464;
    public static final int possible_result_points = 2131100465;
    public static final int ppt_pad_toolitem_divider_color = 2131100466;
    public static final int ppt_playing_end_tip_page_bg_color = 2131100467;
    public static final int ppt_quickstyle_text_color = 2131100468;
    public static final int premiumBlackColor = 2131100469;
    public static final int premiumBlackDisabledColor = 2131100470;
    public static final int premiumBlackPressedColor = 2131100471;
    public static final int premiumBlackTextColor = 2131100472;
    public static final int premiumBlackTextDisabledColor = 2131100473;
    public static final int premiumBlackTextPressedColor = 2131100474;
    public static final int premiumGoldTextColor = 2131100475;
    public static final int premiumGrayColor = 2131100476;
    public static final int premiumSubBlackTextColor = 2131100477;
    public static final int premiumSubGoldTextColor = 2131100478;
    public static final int premiumSubWhiteTextColor = 2131100479;
    public static final int premium_black_template = 2131100480;
    public static final int premium_black_template_text = 2131100481;
    public static final int premium_blue = 2131100482;
    public static final int premium_blue_template = 2131100483;
    public static final int premium_green = 2131100484;
    public static final int premium_new_red_template = 2131100485;
    public static final int premium_red = 2131100486;
    public static final int primary_dark_material_dark = 2131100490;
    public static final int primary_dark_material_light = 2131100491;
    public static final int primary_material_dark = 2131100492;
    public static final int primary_material_light = 2131100493;
    public static final int primary_text_default_material_dark = 2131100494;
    public static final int primary_text_default_material_light = 2131100495;
    public static final int primary_text_disabled_material_dark = 2131100496;
    public static final int primary_text_disabled_material_light = 2131100497;
    public static final int privacy_policy_color = 2131100498;
    public static final int privileges_half_alpha_icon_text = 2131100499;
    public static final int privileges_half_alpha_text = 2131100500;
    public static final int privileges_null_alpha_text = 2131100501;
    public static final int privileges_pdf_guide_list_bg = 2131100502;
    /**
     * Reflection gives the same number as a direct field reference:
     * R$color.class.getField(name).getInt(null) returns 2131100503 for progressTrackColor. An
     * unknown name throws NoSuchFieldException rather than returning 0, so this route fails
     * differently from getIdentifier, and a caller that switches between the two must handle both
     * outcomes.
     */
    public static final int progressTrackColor = 2131100503;
    public static final int ptt_color_insert_chart_titlebar_bg = 2131100504;
    public static final int public_2020_abs_title_text_color = 2131100505;
    public static final int public_ads_premium_menu_bg = 2131100506;
    public static final int public_ads_premium_menu_pressed = 2131100507;
    public static final int public_bg_color_9c = 2131100513;
    public static final int public_bg_color_ed = 2131100514;
    public static final int public_btn_bg_color_hi = 2131100515;
    public static final int public_btn_default_text_color = 2131100516;
    public static final int public_button_black = 2131100517;
    public static final int public_chartedit_inputlayout_bg = 2131100519;
    public static final int public_chartedit_key_divider = 2131100520;
    public static final int public_chartedit_num_key = 2131100521;
    public static final int public_chartedit_num_key_color = 2131100522;
    public static final int public_chartedit_num_key_hi = 2131100523;
    public static final int public_chartedit_sign_key = 2131100524;
    public static final int public_chartedit_sign_key_hi = 2131100525;
    public static final int public_clear_file_bg_end_color = 2131100527;
    public static final int public_clear_file_bg_start_color = 2131100528;
    public static final int public_color_gray_1a = 2131100529;
    public static final int public_color_yellow_0d = 2131100530;
    public static final int public_color_yellow_28 = 2131100531;
    public static final int public_color_yellow_3c = 2131100532;
    public static final int public_content_divide_hline_color = 2131100533;
    public static final int public_content_divide_vline_color = 2131100534;
    public static final int public_content_text_color = 2131100535;
    public static final int public_custom_dialog_msg_text_color = 2131100536;
    public static final int public_default_theme_color = 2131100537;
    public static final int public_default_theme_textcolor = 2131100538;
    public static final int public_dialog_btn_bg_color = 2131100539;
    public static final int public_dialog_divider_d8 = 2131100540;
    public static final int public_divide_vline_color = 2131100541;
    public static final int public_divideview_press_color = 2131100542;
    public static final int public_doc_background_color = 2131100543;
    public static final int public_droplist_divide_hline = 2131100544;
    public static final int public_exportpdf_panel_item_select = 2131100545;
    public static final int public_file_size_reduce_blue = 2131100546;
    public static final int public_file_size_reduce_green = 2131100547;
    public static final int public_file_size_reduce_grey = 2131100548;
    public static final int public_float_popup_banner_link_color = 2131100549;
    public static final int public_gray_divide_bar = 2131100551;
    public static final int public_hit_bg = 2131100552;
    public static final int public_home_create_item = 2131100553;
    public static final int public_home_theme_color = 2131100554;
    public static final int public_home_theme_textcolor = 2131100555;
    public static final int public_home_tv_meeting_tv_uploadtxt = 2131100556;
    public static final int public_icon_bg = 2131100557;
    public static final int public_indicator_text_default_color = 2131100558;
    public static final int public_indicator_text_kscrollbar_default_color = 2131100559;
    public static final int public_indicator_text_open_platform_color = 2131100560;
    public static final int public_insert_pic_albums_selected = 2131100561;
    public static final int public_insert_pic_albums_unselected = 2131100562;
    public static final int public_insert_pic_btn_text_disable = 2131100563;
    public static final int public_insert_pic_btn_text_enable = 2131100564;
    public static final int public_insert_pic_ok_btn_bg = 2131100565;
    public static final int public_insert_shape_dialog_indicator_selected_color = 2131100566;
    public static final int public_keyboard_key_text_color = 2131100568;
    public static final int public_level_3_title_divide_line = 2131100569;
    public static final int public_list_press_color = 2131100570;
    public static final int public_listview_divide_hline = 2131100571;
    public static final int public_mi_preview_pop_up_list_item_bg_night = 2131100574;
    public static final int public_mi_preview_pop_up_list_text_night = 2131100575;
    public static final int public_mi_preview_search_ctrl_bg = 2131100576;
    public static final int public_mi_preview_search_ctrl_bg_dark = 2131100577;
    public static final int public_mi_preview_search_ctrl_dark_text = 2131100578;
    public static final int public_mi_preview_search_ctrl_divider = 2131100579;
    public static final int public_mi_preview_search_ctrl_divider_dark = 2131100580;
    public static final int public_mi_preview_search_ctrl_text = 2131100581;
    public static final int public_mi_preview_search_hint = 2131100582;
    public static final int public_mi_preview_search_hint_dark = 2131100583;
    public static final int public_mi_preview_search_text = 2131100584;
    public static final int public_mi_preview_search_text_dark = 2131100585;
    public static final int public_mi_preview_server_bg = 2131100586;
    public static final int public_mi_preview_server_dark_bg = 2131100587;
    public static final int public_mi_preview_server_support = 2131100588;
    public static final int public_mi_preview_server_support_dark = 2131100589;
    public static final int public_mi_preview_server_text = 2131100590;
    public static final int public_mi_preview_server_text_dark = 2131100591;
    public static final int public_min_gray_text_color = 2131100592;
    public static final int public_pad_title_bar_bg_color = 2131100593;
    public static final int public_panel_bottom_divide_hline = 2131100594;
    public static final int public_pdf_theme_color = 2131100595;
    public static final int public_pdf_theme_textcolor = 2131100596;
    public static final int public_popup_list_item_pressed_gray = 2131100597;
    public static final int public_ppt_theme_color = 2131100598;
    public static final int public_ppt_theme_textcolor = 2131100599;
    public static final int public_recommend_app_desc_gray = 2131100600;
    public static final int public_red_point = 2131100601;
    public static final int public_remote_time_toolbar_bg = 2131100602;
    public static final int public_resizepanel_divide_hline = 2131100603;
    public static final int public_search_gray_textcolor = 2131100606;
    public static final int public_search_keyword_selected = 2131100607;
    public static final int public_search_model_doc = 2131100608;
    public static final int public_search_model_exl = 2131100609;
    public static final int public_search_model_pdf = 2131100610;
    public static final int public_search_model_ppt = 2131100611;
    public static final int public_shareplay_texttip_select = 2131100615;
    public static final int public_shareplay_texttip_unselect = 2131100616;
    public static final int public_shareplay_titbebar_toolbar_bg = 2131100617;
    public static final int public_splash_wifi_loaded_text_bg = 2131100619;
    public static final int public_ss_theme_color = 2131100620;
    /**
     * public_ss_theme_color is entry 0x3CC and public_ss_theme_color_L is entry 0x3CD. A name that
     * extends another sorts right after it in code-point order, which is why the longer name
     * follows directly and public_ss_theme_textcolor comes next at 0x3CE.
     */
    public static final int public_ss_theme_color_L = 2131100621;
    public static final int public_ss_theme_textcolor = 2131100622;
    public static final int public_text_black = 2131100624;
    public static final int public_text_black_eighty_percent_transparent = 2131100625;
    public static final int public_text_black_seventy_percent_transparent = 2131100626;
    public static final int public_text_black_twenty_percent_transparent = 2131100627;
    public static final int public_text_color_b3_white = 2131100628;
    public static final int public_text_color_e6_white = 2131100629;
    public static final int public_title_bar_bg_black_color = 2131100643;
    public static final int public_title_bar_bg_gray_color = 2131100644;
    public static final int public_title_bar_bg_red_color = 2131100645;
    public static final int public_title_bar_bg_semi_transparent_color = 2131100646;
    public static final int public_title_bar_bg_white_color = 2131100647;
    public static final int public_title_bar_image_default_gray_color = 2131100648;
    public static final int public_title_bar_separation_line_color = 2131100649;
    public static final int public_title_bar_text_gray_color = 2131100650;
    public static final int public_title_bar_text_left_color = 2131100651;
    public static final int public_title_bar_text_right_color = 2131100652;
    public static final int public_title_bar_text_white_color = 2131100653;
    public static final int public_title_divide_hline = 2131100654;
    public static final int public_title_percent_seventy_transparent = 2131100655;
    public static final int public_titlebar_btn_border_color = 2131100656;
    public static final int public_titlebar_btn_color = 2131100657;
    public static final int public_titlebar_btn_press_color = 2131100658;
    public static final int public_titlebar_halfscreen_button_color = 2131100659;
    public static final int public_titlebar_halfscreen_text_color = 2131100660;
    public static final int public_titlebar_pdf_bg = 2131100661;
    public static final int public_titlebar_pdf_line_color = 2131100662;
    public static final int public_titlebar_ppt_bg = 2131100663;
    public static final int public_titlebar_ppt_line_color = 2131100664;
    public static final int public_titlebar_ss_bg = 2131100665;
    public static final int public_titlebar_ss_line_color = 2131100666;
    public static final int public_titlebar_writer_bg = 2131100667;
    public static final int public_titlebar_writer_line_color = 2131100668;
    public static final int public_toolbar_bg_color = 2131100669;
    public static final int public_toolbar_bottom_divide_hline_color = 2131100670;
    public static final int public_toolbar_divide_vline_color = 2131100671;
    public static final int public_upload_file_progress_background_color = 2131100675;
    public static final int public_upload_file_progress_background_color_edit = 2131100676;
    public static final int public_upload_file_progress_background_color_readonly = 2131100677;
    public static final int public_upload_file_progress_foreground_color = 2131100678;
    public static final int public_upload_file_progress_foreground_color_pdf = 2131100679;
    public static final int public_upload_file_progress_foreground_color_presentation = 2131100680;
    public static final int public_upload_file_progress_foreground_color_spreadsheet = 2131100681;
    public static final int public_upload_file_progress_foreground_color_writer = 2131100682;
    public static final int public_writer_theme_color = 2131100684;
    public static final int public_writer_theme_textcolor = 2131100685;
    public static final int quickpay_bottom_desc_def = 2131100686;
    public static final int quickpay_bottom_desc_mark = 2131100687;
    public static final int quickpay_top_spannable_tip = 2131100688;
    public static final int radiobutton_themeable_attribute_color = 2131100689;

    public static final int remote_home_exit_connting_grad_end = 2131100702;
    public static final int result_view = 2131100703;
    public static final int retain_blue_button = 2131100704;
    public static final int retain_dialog_begin_color = 2131100705;
    public static final int retain_dialog_bg = 2131100706;
    public static final int retain_dialog_bottom_text_color = 2131100707;
    public static final int retain_dialog_content_text_color = 2131100708;
    public static final int retain_dialog_end_color = 2131100709;
    public static final int retain_dialog_light_bg = 2131100710;
    public static final int retain_gray_button = 2131100711;
    /**
     * Ripple and tint APIs take a ColorStateList. Resources.getColorStateList returns one for both
     * kinds of entry: the full list for a state list, and a one-color list for a plain color.
     * rippleColor (0x7F060498) can therefore be resolved the same way whatever form its definition
     * takes.
     */
    public static final int rippleColor = 2131100712;
    public static final int ripple_material_dark = 2131100713;
    public static final int ripple_material_light = 2131100714;
    public static final int rom_read_black = 2131100715;
    public static final int rom_read_blue = 2131100716;
    public static final int scanDefaultBackgroundColor = 2131100717;
    public static final int scanNavBackgroundColor = 2131100718;
    public static final int search_first_number = 2131100720;
    public static final int search_second_number = 2131100721;
    public static final int search_third_number = 2131100722;
    public static final int secondBackgroundColor = 2131100723;
    public static final int secondBoldLineColor = 2131100724;
    public static final int secondaryColor = 2131100725;
    public static final int secondary_text_default_material_dark = 2131100726;
    public static final int secondary_text_default_material_light = 2131100727;
    public static final int secondary_text_disabled_material_dark = 2131100728;
    public static final int secondary_text_disabled_material_light = 2131100729;
    public static final int send_to_pc_color = 2131100730;
    public static final int splashAdComplaintBtnBgColor = 2131100740;
    public static final int splashAdSkipBtnBgColor = 2131100741;
    public static final int ss_none_background = 2131100744;
    public static final int subBackgroundColor = 2131100745;
    public static final int subLineColor = 2131100746;
    public static final int subSecondBackgroundColor = 2131100747;
    public static final int subTextColor = 2131100748;
    public static final int subThirdBackgroundColor = 2131100749;
    public static final int surfaceview_bg = 2131100751;
    public static final int switchOnColor = 2131100752;
    public static final int switch_thumb_disabled_material_dark = 2131100753;
    public static final int switch_thumb_disabled_material_light = 2131100754;
    public static final int switch_thumb_material_dark = 2131100755;
    public static final int switch_thumb_material_light = 2131100756;
    public static final int switch_thumb_normal_material_dark = 2131100757;
    public static final int switch_thumb_normal_material_light = 2131100758;
    public static final int template_preview_copyright_warning_dlg_negative_btn = 2131100762;
    public static final int template_preview_copyright_warning_dlg_positive_btn = 2131100763;
    public static final int template_preview_iamge_page_dot_indicator_fill = 2131100764;
    public static final int template_preview_iamge_page_dot_indicator_normal = 2131100765;
    public static final int template_preview_image_border_normal = 2131100766;
    public static final int template_preview_image_border_selected = 2131100767;
    public static final int test_mtrl_calendar_day = 2131100768;
    public static final int test_mtrl_calendar_day_selected = 2131100769;
    public static final int textFieldBackgroundColor = 2131100770;
    /**
     * The text_color_ fields are ordered by character, not by number. After text_color_10
     * (2131100773) comes text_color_100 (2131100774), because "10" is a prefix of "100", and only
     * then text_color_20 (2131100775), because '1' sorts before '2'. The numeric suffix therefore
     * says nothing about position, and code that maps 5 through 100 to these fields must name each
     * one rather than compute an offset.
     */
    public static final int text_color_05 = 2131100772;
    public static final int text_color_10 = 2131100773;
    public static final int text_color_100 = 2131100774;
    public static final int text_color_20 = 2131100775;
    public static final int text_color_30 = 2131100776;
    public static final int text_color_40 = 2131100777;
    public static final int text_color_50 = 2131100778;
    public static final int text_color_60 = 2131100779;
    public static final int text_color_70 = 2131100780;
    public static final int text_color_80 = 2131100781;
    public static final int text_color_90 = 2131100782;
    /**
     * text_color_90 is entry 0x46E and thirdBackgroundColor is entry 0x47A, so eleven numbers
     * between these neighbours belong to no field. Code that builds a lookup keyed by ID should
     * use a map or SparseIntArray rather than assume a dense range.
     */
    public static final int thirdBackgroundColor = 2131100794;
    public static final int thumbBackgroundColor = 2131100795;
    public static final int tisBackgroundColor = 2131100796;
    public static final int titlebarIconColor = 2131100797;
    public static final int titlebarIconDisabledColor = 2131100798;
    public static final int titlebarIconPressedColor = 2131100799;
    public static final int tooltip_background_dark = 2131100801;
    public static final int tooltip_background_light = 2131100802;
    public static final int tv_auto_close_count_down_seconds_tip = 2131100804;
    public static final int tv_auto_close_count_down_tip = 2131100805;
    public static final int tv_home_auto_play_dialog_txt = 2131100806;
    public static final int tv_home_exit_button_bg = 2131100807;
    public static final int tv_home_exit_button_tips = 2131100808;
    public static final int tv_home_exit_connting_grad_end = 2131100809;
    public static final int tv_home_exit_connting_grad_middle = 2131100810;
    public static final int tv_home_exit_title_tips = 2131100811;
    public static final int tv_home_network_error_bg = 2131100812;
    public static final int tv_home_network_error_tips = 2131100813;
    public static final int tv_home_pause_bg = 2131100814;
    public static final int tv_home_pause_button_bg = 2131100815;
    public static final int tv_home_pause_tips = 2131100816;
    public static final int twenty_black = 2131100817;
    public static final int ui_filereceived_choose_shadow = 2131100818;
    public static final int value_add_guide_blue_disable = 2131100826;
    public static final int value_add_guide_blue_pressed = 2131100827;
    public static final int value_add_guide_orange = 2131100828;
    public static final int value_add_guide_orange_pressed = 2131100829;
    public static final int value_float_tip_blue_normal = 2131100830;
    public static final int value_float_tip_blue_pressed = 2131100831;
    public static final int value_pdf_2_doc_download = 2131100832;
    public static final int value_pdf_2_doc_free_trial = 2131100833;
    public static final int viewfinder_header_mask = 2131100834;
    public static final int viewfinder_mask = 2131100835;
    /**
     * android.graphics.Color.WHITE is already an ARGB int, while white here is the ID 2131100836,
     * or 0x7F0604A4. The two are not interchangeable: passing this field where a color is expected
     * yields a mostly transparent color made from the ID bits.
     */
    public static final int white = 2131100836;
    public static final int whiteMainTextColor = 2131100837;
    public static final int whiteMainTextDisabledColor = 2131100838;
    public static final int whiteMainTextPressedColor = 2131100839;
    public static final int whiteNavBackgroundColor = 2131100840;
    public static final int whiteSubTextColor = 2131100841;
    /**
     * wps_setting_toast_textcolor is the highest value in the class, 2131100844 or 0x7F0604AC,
     * entry 1196. Any range check meant to accept these IDs must span 0x7F060000 to 0x7F0604AC
     * inclusive, though numbers inside that span with no field are not valid colors.
     */
    public static final int wps_setting_toast_textcolor = 2131100844;
}
