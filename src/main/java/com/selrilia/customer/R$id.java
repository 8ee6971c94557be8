/*
 * Maps 820 resource names to fixed int ids that Android resolves against the app's packaged
 * resources; there are no methods, no state and no required call order. Each value packs the top
 * byte 0x7f that Android gives the app's own package, a second byte 0x08 shared by every entry
 * here, and a 16-bit entry index in the low half. Entry indexes run from 0x0000 at ALT to 0x0333
 * at year with no gap or repeat, in character-code order of the names: digits come before
 * uppercase letters, then '_', then lowercase letters. Because every field is a compile-time
 * constant, classes compiled against this one carry copies of the numbers, so a changed value here
 * only reaches them once they are recompiled.
 */
package com.selrilia.customer;

/**
 * Holds only static final int constants, so it needs no instance. Being final, it cannot be
 * subclassed, and callers read the ids as R$id.name. In decimal the first id is 2131230720
 * (0x7f080000) and the last is 2131231539 (0x7f080333). That helps when matching a logged view id
 * back to its name: subtract 2131230720 and the remainder is the entry index.
 */
public final class R$id {
  /**
   * Entry index 0. ALT comes first because uppercase 'A' (0x41) sorts below every
   * lowercase-initial name in this table.
   */
  public static final int ALT = 0x7f080000;

  /**
   * BOTTOM_END (index 1) sorts before BOTTOM_START (index 2) because after the shared "BOTTOM_"
   * prefix, 'E' (0x45) is below 'S' (0x53).
   */
  public static final int BOTTOM_END = 0x7f080001;

  public static final int BOTTOM_START = 0x7f080002;

  public static final int CTRL = 0x7f080003;

  public static final int FUNCTION = 0x7f080004;

  /**
   * FixedBehind follows FUNCTION, not the other way round, because the second characters 'U'
   * (0x55) and 'i' (0x69) are compared by code. An uppercase letter therefore sorts before any
   * lowercase one.
   */
  public static final int FixedBehind = 0x7f080005;

  public static final int FixedFront = 0x7f080006;

  /**
   * META (index 7) lands between FixedFront and MatchLayout. Names are ordered by their first
   * differing character, not grouped by letter case: 'F' < 'M' places it after FixedFront, and 'E'
   * (0x45) < 'a' (0x61) places it before MatchLayout.
   */
  public static final int META = 0x7f080007;

  public static final int MatchLayout = 0x7f080008;

  public static final int SHIFT = 0x7f080009;

  public static final int SYM = 0x7f08000a;

  /**
   * Scale (0x7f08000b, decimal 2131230731) is a different constant from scale (0x7f080205),
   * because Java identifiers are case-sensitive. Passing one where the other is expected compiles
   * cleanly but refers to a different resource.
   */
  public static final int Scale = 0x7f08000b;

  public static final int TOP_END = 0x7f08000c;

  public static final int TOP_START = 0x7f08000d;

  /**
   * Translate is index 0x0e = 14. Its neighbours TOP_START (13) and ZFACE_FILL (15) show that
   * uppercase and mixed-case names interleave purely by character code.
   */
  public static final int Translate = 0x7f08000e;

  public static final int ZFACE_FILL = 0x7f08000f;

  /**
   * ZFACE_STROKE, index 0x10 = 16, is the last of the 17 names that begin with an uppercase
   * letter. Every name from index 17 onward begins with a lowercase letter.
   */
  public static final int ZFACE_STROKE = 0x7f080010;

  /**
   * Index 0x11 = 17. It is the first lowercase-initial entry and also precedes
   * accessibility_custom_action_0, because "action" sorts below "custom" at the first differing
   * character.
   */
  public static final int accessibility_action_clickable_span = 0x7f080011;

  /**
   * The 32 numbered custom-action ids occupy indexes 0x12 through 0x31 (18 through 49). They are
   * ordered as strings, not as numbers, so adding 18 to the suffix does not give the index for
   * most of them.
   */
  public static final int accessibility_custom_action_0 = 0x7f080012;

  public static final int accessibility_custom_action_1 = 0x7f080013;

  /**
   * accessibility_custom_action_10 (index 20) directly follows action_1 (index 19). The string
   * "10" begins with "1", and a shorter prefix sorts before any longer string that extends it.
   */
  public static final int accessibility_custom_action_10 = 0x7f080014;

  public static final int accessibility_custom_action_11 = 0x7f080015;

  public static final int accessibility_custom_action_12 = 0x7f080016;

  public static final int accessibility_custom_action_13 = 0x7f080017;

  public static final int accessibility_custom_action_14 = 0x7f080018;

  public static final int accessibility_custom_action_15 = 0x7f080019;

  public static final int accessibility_custom_action_16 = 0x7f08001a;

  public static final int accessibility_custom_action_17 = 0x7f08001b;

  public static final int accessibility_custom_action_18 = 0x7f08001c;

  public static final int accessibility_custom_action_19 = 0x7f08001d;

  /**
   * accessibility_custom_action_2 gets index 0x1e = 30, after _10 through _19 (20 to 29). Code
   * that computes an action id as action_0 plus an offset would therefore reach the wrong constant
   * for most suffixes.
   */
  public static final int accessibility_custom_action_2 = 0x7f08001e;

  public static final int accessibility_custom_action_20 = 0x7f08001f;

  public static final int accessibility_custom_action_21 = 0x7f080020;

  public static final int accessibility_custom_action_22 = 0x7f080021;

  public static final int accessibility_custom_action_23 = 0x7f080022;

  public static final int accessibility_custom_action_24 = 0x7f080023;

  public static final int accessibility_custom_action_25 = 0x7f080024;

  public static final int accessibility_custom_action_26 = 0x7f080025;

  public static final int accessibility_custom_action_27 = 0x7f080026;

  public static final int accessibility_custom_action_28 = 0x7f080027;

  public static final int accessibility_custom_action_29 = 0x7f080028;

  /**
   * accessibility_custom_action_3 is index 0x29 = 41: it follows _2, _20 through _29 (30 to 40),
   * and comes before _30 and _31.
   */
  public static final int accessibility_custom_action_3 = 0x7f080029;

  public static final int accessibility_custom_action_30 = 0x7f08002a;

  public static final int accessibility_custom_action_31 = 0x7f08002b;

  public static final int accessibility_custom_action_4 = 0x7f08002c;

  public static final int accessibility_custom_action_5 = 0x7f08002d;

  public static final int accessibility_custom_action_6 = 0x7f08002e;

  public static final int accessibility_custom_action_7 = 0x7f08002f;

  public static final int accessibility_custom_action_8 = 0x7f080030;

  /**
   * accessibility_custom_action_9 is index 0x31 = 49, the last of the numbered block. Count check:
   * 49 − 18 + 1 = 32 entries, suffixes 0 through 31.
   */
  public static final int accessibility_custom_action_9 = 0x7f080031;

  /**
   * account_divider follows every "accessibility_" name because at the fourth character 'e' (0x65)
   * is below 'o' (0x6f).
   */
  public static final int account_divider = 0x7f080032;

  public static final int action = 0x7f080033;

  /**
   * action_bar sorts before action_bar_activity_content and the other action_bar_ names, because a
   * string that is a prefix of another comes first.
   */
  public static final int action_bar = 0x7f080034;

  public static final int action_bar_activity_content = 0x7f080035;

  public static final int action_bar_container = 0x7f080036;

  public static final int action_bar_root = 0x7f080037;

  public static final int action_bar_spinner = 0x7f080038;

  public static final int action_bar_subtitle = 0x7f080039;

  public static final int action_bar_title = 0x7f08003a;

  public static final int action_container = 0x7f08003b;

  public static final int action_context_bar = 0x7f08003c;

  public static final int action_divider = 0x7f08003d;

  public static final int action_image = 0x7f08003e;

  public static final int action_menu_divider = 0x7f08003f;

  public static final int action_menu_presenter = 0x7f080040;

  public static final int action_mode_bar = 0x7f080041;

  public static final int action_mode_bar_stub = 0x7f080042;

  public static final int action_mode_close_button = 0x7f080043;

  public static final int action_text = 0x7f080044;

  /**
   * Every "action_" name (0x33 to 0x44) precedes this "actionbarex_" block (from 0x45 = 69),
   * because '_' (0x5f) is below 'b' (0x62) at the seventh character.
   */
  public static final int actionbarex_common_et_title = 0x7f080045;

  public static final int actionbarex_common_icon_clear = 0x7f080046;

  public static final int actionbarex_common_ll_left = 0x7f080047;

  public static final int actionbarex_common_ll_left_icon = 0x7f080048;

  public static final int actionbarex_common_ll_left_text = 0x7f080049;

  public static final int actionbarex_common_ll_right = 0x7f08004a;

  public static final int actionbarex_common_ll_right_icon = 0x7f08004b;

  public static final int actionbarex_common_ll_right_text = 0x7f08004c;

  public static final int actionbarex_common_rl_title_bar_search = 0x7f08004d;

  public static final int actionbarex_common_rl_title_bar_simple = 0x7f08004e;

  public static final int actionbarex_common_tv_title = 0x7f08004f;

  /**
   * actions (0x50) follows the whole actionbarex_ block, since 'b' < 's' at the seventh character.
   * activity_chooser_view_content (0x51) comes next because "actio" < "activ".
   */
  public static final int actions = 0x7f080050;

  public static final int activity_chooser_view_content = 0x7f080051;

  public static final int add = 0x7f080052;

  public static final int alertTitle = 0x7f080053;

  public static final int all = 0x7f080054;

  public static final int allsize_textview = 0x7f080055;

  public static final int always = 0x7f080056;

  public static final int appsize_textview = 0x7f080057;

  public static final int async = 0x7f080058;

  public static final int auto = 0x7f080059;

  /**
   * bMapView (0x5a = 90) sits after auto and before bank_location. 'b' > 'a' places it after the
   * a-names, and 'M' (0x4d) < 'a' at the second character places it ahead of every other b-name.
   */
  public static final int bMapView = 0x7f08005a;

  public static final int bank_location = 0x7f08005b;

  public static final int banner = 0x7f08005c;

  public static final int banner_data_key = 0x7f08005d;

  public static final int banner_pos_key = 0x7f08005e;

  public static final int bar_content = 0x7f08005f;

  public static final int barrier = 0x7f080060;

  public static final int beginning = 0x7f080061;

  public static final int blocking = 0x7f080062;

  public static final int bottom = 0x7f080063;

  /**
   * bt_generate_qrcode (0x64) precedes btnCancel because '_' (0x5f) is below 'n' at the third
   * character.
   */
  public static final int bt_generate_qrcode = 0x7f080064;

  /**
   * btnCancel (0x65 = 101) and btnSubmit (0x66) come before btn_confirm (0x67), because the
   * uppercase letters after "btn" sort below '_'.
   */
  public static final int btnCancel = 0x7f080065;

  public static final int btnSubmit = 0x7f080066;

  public static final int btn_confirm = 0x7f080067;

  public static final int btn_confirm_pwd = 0x7f080068;

  public static final int btn_login = 0x7f080069;

  public static final int btn_logout = 0x7f08006a;

  public static final int btn_modify = 0x7f08006b;

  public static final int btn_next = 0x7f08006c;

  public static final int btn_next_step = 0x7f08006d;

  public static final int btn_ok = 0x7f08006e;

  public static final int btn_register_now = 0x7f08006f;

  public static final int btn_show_sign = 0x7f080070;

  /**
   * buttonPanel (0x71) precedes button_cancel (0x72) for the same reason: 'P' (0x50) is below '_'
   * (0x5f).
   */
  public static final int buttonPanel = 0x7f080071;

  public static final int button_cancel = 0x7f080072;

  public static final int button_confirm = 0x7f080073;

  public static final int button_divider = 0x7f080074;

  public static final int button_layout = 0x7f080075;

  public static final int cameraSurfaceView = 0x7f080076;

  public static final int cancel_account = 0x7f080077;

  public static final int cancel_bg = 0x7f080078;

  public static final int cancel_button = 0x7f080079;

  public static final int cancel_imageview = 0x7f08007a;

  public static final int center = 0x7f08007b;

  public static final int center_horizontal = 0x7f08007c;

  public static final int center_vertical = 0x7f08007d;

  public static final int chains = 0x7f08007e;

  public static final int checkbox = 0x7f08007f;

  public static final int checked = 0x7f080080;

  public static final int chip = 0x7f080081;

  public static final int chip_group = 0x7f080082;

  public static final int chronometer = 0x7f080083;

  public static final int clear_text = 0x7f080084;

  public static final int clip_horizontal = 0x7f080085;

  public static final int clip_vertical = 0x7f080086;

  public static final int close_toyger_btn = 0x7f080087;

  public static final int co_branded_card = 0x7f080088;

  public static final int collapseActionView = 0x7f080089;

  public static final int comm_alert_button_1 = 0x7f08008a;

  public static final int comm_alert_button_2 = 0x7f08008b;

  public static final int comm_alert_cancel = 0x7f08008c;

  public static final int comm_alert_confirm = 0x7f08008d;

  /**
   * comm_alert_confirm1 (0x8e) directly follows comm_alert_confirm (0x8d). The two are separate
   * ids, so using one for the other compiles cleanly but refers to a different resource.
   */
  public static final int comm_alert_confirm1 = 0x7f08008e;

  public static final int comm_alert_message_text = 0x7f08008f;

  public static final int comm_alert_title_text = 0x7f080090;

  public static final int confirm_button = 0x7f080091;

  public static final int confirm_pwd = 0x7f080092;

  public static final int container = 0x7f080093;

  public static final int content = 0x7f080094;

  public static final int contentPanel = 0x7f080095;

  public static final int content_container = 0x7f080096;

  public static final int content_layout = 0x7f080097;

  public static final int content_textview = 0x7f080098;

  public static final int coordinator = 0x7f080099;

  public static final int custom = 0x7f08009a;

  public static final int customPanel = 0x7f08009b;

  public static final int cut = 0x7f08009c;

  public static final int date_picker_actions = 0x7f08009d;

  public static final int day = 0x7f08009e;

  public static final int decode = 0x7f08009f;

  public static final int decode_failed = 0x7f0800a0;

  public static final int decode_succeeded = 0x7f0800a1;

  public static final int decor_content_parent = 0x7f0800a2;

  public static final int default_activity_button = 0x7f0800a3;

  public static final int design_bottom_sheet = 0x7f0800a4;

  public static final int design_menu_item_action_area = 0x7f0800a5;

  public static final int design_menu_item_action_area_stub = 0x7f0800a6;

  public static final int design_menu_item_text = 0x7f0800a7;

  public static final int design_navigation_view = 0x7f0800a8;

  public static final int dialog_button = 0x7f0800a9;

  public static final int dialog_content = 0x7f0800aa;

  public static final int dialog_icon = 0x7f0800ab;

  public static final int dialog_input = 0x7f0800ac;

  public static final int dialog_message = 0x7f0800ad;

  public static final int dimensions = 0x7f0800ae;

  public static final int direct = 0x7f0800af;

  public static final int disableHome = 0x7f0800b0;

  /**
   * divider (0xb1), divider_1 (0xb2), divider_10 (0xb3) and divider_big1 (0xb4) show the three
   * tie-breaks in one run: prefix first, then digits before letters after the shared "divider_".
   */
  public static final int divider = 0x7f0800b1;

  public static final int divider_1 = 0x7f0800b2;

  public static final int divider_10 = 0x7f0800b3;

  public static final int divider_big1 = 0x7f0800b4;

  public static final int download_info_progress = 0x7f0800b5;

  public static final int dropdown_menu = 0x7f0800b6;

  public static final int edit_query = 0x7f0800b7;

  public static final int enable_service_text = 0x7f0800b8;

  public static final int end = 0x7f0800b9;

  public static final int enterAlways = 0x7f0800ba;

  public static final int enterAlwaysCollapsed = 0x7f0800bb;

  /**
   * The "et_" names fill 22 consecutive indexes, 0xbc through 0xd1. Within the block they follow
   * character order, so et_bank_card_no precedes et_bank_location, and so on.
   */
  public static final int et_account = 0x7f0800bc;

  public static final int et_address = 0x7f0800bd;

  public static final int et_bank_card_no = 0x7f0800be;

  public static final int et_bank_location = 0x7f0800bf;

  public static final int et_bank_name = 0x7f0800c0;

  public static final int et_bank_open_name = 0x7f0800c1;

  public static final int et_bank_user_name = 0x7f0800c2;

  public static final int et_code = 0x7f0800c3;

  public static final int et_confirm_pwd = 0x7f0800c4;

  public static final int et_content = 0x7f0800c5;

  public static final int et_feedback_content = 0x7f0800c6;

  public static final int et_id_card_date_end = 0x7f0800c7;

  public static final int et_id_card_date_start = 0x7f0800c8;

  public static final int et_id_card_name = 0x7f0800c9;

  public static final int et_id_card_no = 0x7f0800ca;

  public static final int et_keyword = 0x7f0800cb;

  public static final int et_password = 0x7f0800cc;

  public static final int et_phone_number = 0x7f0800cd;

  public static final int et_pwd = 0x7f0800ce;

  public static final int et_reset_pwd = 0x7f0800cf;

  public static final int et_search = 0x7f0800d0;

  public static final int et_sms_code = 0x7f0800d1;

  /**
   * exitUntilCollapsed (0xd2) sorts after every "et_" entry because 't' (0x74) < 'x' (0x78) at the
   * second character.
   */
  public static final int exitUntilCollapsed = 0x7f0800d2;

  public static final int expand_activities_button = 0x7f0800d3;

  /**
   * expanded_menu (0xd4) follows expand_activities_button (0xd3) because '_' (0x5f) is below 'e'
   * (0x65) after the shared "expand".
   */
  public static final int expanded_menu = 0x7f0800d4;

  public static final int faceAvatar = 0x7f0800d5;

  public static final int fade = 0x7f0800d6;

  public static final int fill = 0x7f0800d7;

  public static final int fill_horizontal = 0x7f0800d8;

  public static final int fill_vertical = 0x7f0800d9;

  public static final int filled = 0x7f0800da;

  public static final int filter_chip = 0x7f0800db;

  /**
   * fingerDragHelper (0xdc) comes after filter_chip (0xdb) because 'l' < 'n' at the third
   * character. Mixed-case names compete with underscore names only by code.
   */
  public static final int fingerDragHelper = 0x7f0800dc;

  public static final int fitToContents = 0x7f0800dd;

  public static final int fixed = 0x7f0800de;

  public static final int fm_center_progress_container = 0x7f0800df;

  public static final int footer_iv = 0x7f0800e0;

  public static final int footer_tv = 0x7f0800e1;

  public static final int forever = 0x7f0800e2;

  public static final int fragment_layout = 0x7f0800e3;

  public static final int ghost_view = 0x7f0800e4;

  public static final int ghost_view_holder = 0x7f0800e5;

  public static final int gif_view = 0x7f0800e6;

  /**
   * glide_custom_view_target_tag is a positive int whose top byte is 0x7f. Like every value here,
   * it meets View.setTag(int, Object)'s rule that keys be application resource ids, which that
   * method enforces by rejecting keys whose top byte is below 2.
   */
  public static final int glide_custom_view_target_tag = 0x7f0800e7;

  public static final int gone = 0x7f0800e8;

  public static final int group_divider = 0x7f0800e9;

  public static final int groups = 0x7f0800ea;

  public static final int guid_web_page = 0x7f0800eb;

  public static final int hideable = 0x7f0800ec;

  public static final int hms_message_text = 0x7f0800ed;

  public static final int hms_progress_bar = 0x7f0800ee;

  public static final int hms_progress_text = 0x7f0800ef;

  public static final int home = 0x7f0800f0;

  public static final int homeAsUp = 0x7f0800f1;

  public static final int horizontal = 0x7f0800f2;

  public static final int hot_search_ftl = 0x7f0800f3;

  public static final int hour = 0x7f0800f4;

  /**
   * iOSLoadingView (0xf5 = 245) precedes ic_account (0xf6) because 'O' (0x4f) is below 'c' (0x63)
   * at the second character.
   */
  public static final int iOSLoadingView = 0x7f0800f5;

  public static final int ic_account = 0x7f0800f6;

  public static final int ic_login_logo = 0x7f0800f7;

  public static final int ic_password = 0x7f0800f8;

  /**
   * icon (0xf9) follows ic_password (0xf8) because '_' (0x5f) is below 'o' (0x6f) at the third
   * character.
   */
  public static final int icon = 0x7f0800f9;

  public static final int icon_clear = 0x7f0800fa;

  public static final int icon_group = 0x7f0800fb;

  public static final int ifRoom = 0x7f0800fc;

  public static final int image = 0x7f0800fd;

  public static final int img_ocr_identity_take_photo_require = 0x7f0800fe;

  public static final int img_ocr_loading = 0x7f0800ff;

  public static final int img_ocr_take_photo_require = 0x7f080100;

  public static final int img_stage_idcard_back = 0x7f080101;

  public static final int img_stage_idcard_front = 0x7f080102;

  public static final int img_stage_livness = 0x7f080103;

  public static final int info = 0x7f080104;

  public static final int invisible = 0x7f080105;

  public static final int italic = 0x7f080106;

  public static final int item_divider = 0x7f080107;

  public static final int item_touch_helper_previous_elevation = 0x7f080108;

  public static final int iv_agreement = 0x7f080109;

  public static final int iv_agreement_name = 0x7f08010a;

  public static final int iv_back = 0x7f08010b;

  public static final int iv_bank_bg = 0x7f08010c;

  public static final int iv_bank_ic = 0x7f08010d;

  public static final int iv_check = 0x7f08010e;

  public static final int iv_clear = 0x7f08010f;

  public static final int iv_drive_license_file = 0x7f080110;

  public static final int iv_driving_license_file = 0x7f080111;

  public static final int iv_hide_pwd = 0x7f080112;

  public static final int iv_icon = 0x7f080113;

  public static final int iv_left = 0x7f080114;

  /**
   * iv_main (0x115), iv_main_pic (0x116), iv_main_pic1 (0x117) and iv_main_pic2 (0x118) run in
   * prefix-then-digit order, one index apart.
   */
  public static final int iv_main = 0x7f080115;

  public static final int iv_main_pic = 0x7f080116;

  public static final int iv_main_pic1 = 0x7f080117;

  public static final int iv_main_pic2 = 0x7f080118;

  public static final int iv_pic = 0x7f080119;

  public static final int iv_pic1 = 0x7f08011a;

  public static final int iv_pic_behind = 0x7f08011b;

  public static final int iv_pic_drive = 0x7f08011c;

  public static final int iv_pic_driving = 0x7f08011d;

  public static final int iv_pic_front = 0x7f08011e;

  public static final int iv_point_next = 0x7f08011f;

  public static final int iv_pound_list_1 = 0x7f080120;

  public static final int iv_qrcode = 0x7f080121;

  public static final int iv_right = 0x7f080122;

  public static final int iv_select = 0x7f080123;

  public static final int iv_show_pwd = 0x7f080124;

  public static final int iv_status = 0x7f080125;

  public static final int iv_to_locate = 0x7f080126;

  public static final int iv_vehicle_photos_behind_file = 0x7f080127;

  public static final int iv_vehicle_photos_front_file = 0x7f080128;

  public static final int iv_wx_login = 0x7f080129;

  public static final int labeled = 0x7f08012a;

  public static final int largeLabel = 0x7f08012b;

  public static final int launch_product_query = 0x7f08012c;

  public static final int layout_bottom = 0x7f08012d;

  public static final int layout_center = 0x7f08012e;

  public static final int layout_contain = 0x7f08012f;

  public static final int layout_login = 0x7f080130;

  public static final int layout_root = 0x7f080131;

  public static final int layout_search = 0x7f080132;

  public static final int layout_top = 0x7f080133;

  /**
   * line1 (0x135 = 309) and line3 (0x136 = 310) are consecutive. The names skip a number but the
   * values do not, so no id can be inferred from a name's numeric suffix.
   */
  public static final int left = 0x7f080134;

  public static final int line1 = 0x7f080135;

  public static final int line3 = 0x7f080136;

  public static final int list = 0x7f080137;

  public static final int listMode = 0x7f080138;

  public static final int list_item = 0x7f080139;

  public static final int listpicker = 0x7f08013a;

  public static final int ll_account = 0x7f08013b;

  public static final int ll_add_card = 0x7f08013c;

  public static final int ll_address = 0x7f08013d;

  public static final int ll_agr_date = 0x7f08013e;

  public static final int ll_bank_card_no = 0x7f08013f;

  public static final int ll_bill = 0x7f080140;

  public static final int ll_btn = 0x7f080141;

  public static final int ll_change_phone = 0x7f080142;

  public static final int ll_city = 0x7f080143;

  public static final int ll_co_branded_card = 0x7f080144;

  public static final int ll_code = 0x7f080145;

  /**
   * ll_content (0x147), ll_content_back (0x148), ll_content_front (0x149) and ll_content_front1
   * (0x14a): a prefix sorts before its extensions, and "back" < "front" at the first letter.
   */
  public static final int ll_container = 0x7f080146;

  public static final int ll_content = 0x7f080147;

  public static final int ll_content_back = 0x7f080148;

  public static final int ll_content_front = 0x7f080149;

  public static final int ll_content_front1 = 0x7f08014a;

  public static final int ll_delivery_address = 0x7f08014b;

  public static final int ll_delivery_date = 0x7f08014c;

  public static final int ll_drive_license_file = 0x7f08014d;

  public static final int ll_driving_license_file = 0x7f08014e;

  public static final int ll_factory = 0x7f08014f;

  public static final int ll_feedback = 0x7f080150;

  public static final int ll_history = 0x7f080151;

  public static final int ll_license_plate = 0x7f080152;

  public static final int ll_map = 0x7f080153;

  public static final int ll_normal = 0x7f080154;

  public static final int ll_open_bank = 0x7f080155;

  public static final int ll_open_container = 0x7f080156;

  public static final int ll_password = 0x7f080157;

  public static final int ll_pound = 0x7f080158;

  public static final int ll_receive_date = 0x7f080159;

  public static final int ll_search = 0x7f08015a;

  public static final int ll_sign = 0x7f08015b;

  public static final int ll_signature = 0x7f08015c;

  /**
   * ll_tail_license_plate (0x15d) precedes ll_tail_license_plate_layout (0x15e) because it is a
   * prefix of it.
   */
  public static final int ll_tail_license_plate = 0x7f08015d;

  public static final int ll_tail_license_plate_layout = 0x7f08015e;

  public static final int ll_third_login = 0x7f08015f;

  public static final int ll_vehicle_photos_behind_file = 0x7f080160;

  public static final int ll_vehicle_photos_front_file = 0x7f080161;

  public static final int ll_version = 0x7f080162;

  public static final int ll_wechat = 0x7f080163;

  public static final int loading_progress = 0x7f080164;

  public static final int login_pwd = 0x7f080165;

  public static final int lv_searchAddress = 0x7f080166;

  public static final int masked = 0x7f080167;

  /**
   * message (0x168), messageCode (0x169) and message_box_overlay (0x16a) show uppercase 'C' (0x43)
   * sorting before '_' (0x5f) after the shared prefix.
   */
  public static final int message = 0x7f080168;

  public static final int messageCode = 0x7f080169;

  public static final int message_box_overlay = 0x7f08016a;

  public static final int middle = 0x7f08016b;

  /**
   * min (0x16c) is followed by mine_about through mine_setting (0x16d to 0x177), and then mini
   * (0x178), since 'e' < 'i' at the fourth character.
   */
  public static final int min = 0x7f08016c;

  public static final int mine_about = 0x7f08016d;

  public static final int mine_address = 0x7f08016e;

  public static final int mine_agreement = 0x7f08016f;

  public static final int mine_agreement_unsigned = 0x7f080170;

  public static final int mine_archives_bar = 0x7f080171;

  public static final int mine_auth = 0x7f080172;

  public static final int mine_bank_card = 0x7f080173;

  public static final int mine_bill = 0x7f080174;

  public static final int mine_credentials = 0x7f080175;

  public static final int mine_rejected = 0x7f080176;

  public static final int mine_setting = 0x7f080177;

  public static final int mini = 0x7f080178;

  public static final int month = 0x7f080179;

  public static final int month_grid = 0x7f08017a;

  public static final int month_navigation_bar = 0x7f08017b;

  public static final int month_navigation_fragment_toggle = 0x7f08017c;

  public static final int month_navigation_next = 0x7f08017d;

  public static final int month_navigation_previous = 0x7f08017e;

  public static final int month_title = 0x7f08017f;

  /**
   * The 20 "mtrl_" names occupy indexes 0x180 through 0x193. multiply (0x194) follows them because
   * 't' < 'u' at the second character.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f080180;

  public static final int mtrl_calendar_days_of_week = 0x7f080181;

  public static final int mtrl_calendar_frame = 0x7f080182;

  public static final int mtrl_calendar_main_pane = 0x7f080183;

  public static final int mtrl_calendar_months = 0x7f080184;

  public static final int mtrl_calendar_selection_frame = 0x7f080185;

  public static final int mtrl_calendar_text_input_frame = 0x7f080186;

  public static final int mtrl_calendar_year_selector_frame = 0x7f080187;

  public static final int mtrl_card_checked_layer_id = 0x7f080188;

  public static final int mtrl_child_content_container = 0x7f080189;

  public static final int mtrl_internal_children_alpha_tag = 0x7f08018a;

  public static final int mtrl_picker_fullscreen = 0x7f08018b;

  public static final int mtrl_picker_header = 0x7f08018c;

  public static final int mtrl_picker_header_selection_text = 0x7f08018d;

  public static final int mtrl_picker_header_title_and_selection = 0x7f08018e;

  public static final int mtrl_picker_header_toggle = 0x7f08018f;

  public static final int mtrl_picker_text_input_date = 0x7f080190;

  public static final int mtrl_picker_text_input_range_end = 0x7f080191;

  public static final int mtrl_picker_text_input_range_start = 0x7f080192;

  public static final int mtrl_picker_title_text = 0x7f080193;

  public static final int multiply = 0x7f080194;

  public static final int name_layout = 0x7f080195;

  public static final int name_textview = 0x7f080196;

  public static final int navigation_header_container = 0x7f080197;

  public static final int never = 0x7f080198;

  /**
   * noScroll (0x199) precedes none (0x19a) because 'S' (0x53) is below 'n' (0x6e) at the third
   * character.
   */
  public static final int noScroll = 0x7f080199;

  public static final int none = 0x7f08019a;

  public static final int normal = 0x7f08019b;

  public static final int notification_background = 0x7f08019c;

  public static final int notification_bar_image = 0x7f08019d;

  public static final int notification_main_column = 0x7f08019e;

  public static final int notification_main_column_container = 0x7f08019f;

  /**
   * The 40 "ocr_" names fill indexes 0x1a0 through 0x1c7. off (0x1c8) follows directly because 'c'
   * < 'f' at the second character.
   */
  public static final int ocr_alert_exit_identity = 0x7f0801a0;

  public static final int ocr_alert_retry_identitiy = 0x7f0801a1;

  public static final int ocr_close_shark_img = 0x7f0801a2;

  public static final int ocr_comm_back_button = 0x7f0801a3;

  public static final int ocr_comm_next_button = 0x7f0801a4;

  public static final int ocr_do_take_picture = 0x7f0801a5;

  public static final int ocr_exit_alert_overlay = 0x7f0801a6;

  public static final int ocr_guide_stage_view = 0x7f0801a7;

  public static final int ocr_idcard_infos_page = 0x7f0801a8;

  public static final int ocr_identity_error_message = 0x7f0801a9;

  public static final int ocr_identity_error_overlay = 0x7f0801aa;

  public static final int ocr_identity_error_page = 0x7f0801ab;

  public static final int ocr_identity_error_page_close = 0x7f0801ac;

  public static final int ocr_identity_error_retry = 0x7f0801ad;

  public static final int ocr_identity_error_title = 0x7f0801ae;

  public static final int ocr_identity_info_idcard = 0x7f0801af;

  public static final int ocr_identity_info_name = 0x7f0801b0;

  public static final int ocr_identity_net_error_overlay = 0x7f0801b1;

  public static final int ocr_loading_overlay = 0x7f0801b2;

  public static final int ocr_loading_tips = 0x7f0801b3;

  public static final int ocr_photo_rect = 0x7f0801b4;

  public static final int ocr_stage_line_left = 0x7f0801b5;

  public static final int ocr_stage_line_right = 0x7f0801b6;

  public static final int ocr_take_photo_bottom_tips = 0x7f0801b7;

  public static final int ocr_take_photo_button_retry_confirm = 0x7f0801b8;

  public static final int ocr_take_photo_close = 0x7f0801b9;

  public static final int ocr_take_photo_confirm = 0x7f0801ba;

  public static final int ocr_take_photo_img_content = 0x7f0801bb;

  public static final int ocr_take_photo_rect_frame_tips = 0x7f0801bc;

  public static final int ocr_take_photo_rect_mask = 0x7f0801bd;

  public static final int ocr_take_photo_require_button = 0x7f0801be;

  public static final int ocr_take_photo_require_close = 0x7f0801bf;

  public static final int ocr_take_photo_require_overlay = 0x7f0801c0;

  public static final int ocr_take_photo_require_page = 0x7f0801c1;

  public static final int ocr_take_photo_retry = 0x7f0801c2;

  public static final int ocr_take_photo_shark = 0x7f0801c3;

  public static final int ocr_take_photo_surface_view = 0x7f0801c4;

  public static final int ocr_take_photo_take_button = 0x7f0801c5;

  public static final int ocr_take_photo_top_tips = 0x7f0801c6;

  public static final int ocr_taken_picture_img = 0x7f0801c7;

  public static final int off = 0x7f0801c8;

  public static final int on = 0x7f0801c9;

  /**
   * options1, options2 and options3 (0x1ca to 0x1cc) precede optionspicker (0x1cd) because digits
   * sort below lowercase letters.
   */
  public static final int options1 = 0x7f0801ca;

  public static final int options2 = 0x7f0801cb;

  public static final int options3 = 0x7f0801cc;

  public static final int optionspicker = 0x7f0801cd;

  public static final int outline = 0x7f0801ce;

  public static final int outmost_container = 0x7f0801cf;

  /**
   * packed (0x1d0) starts the p-names. parent, parentPanel and parent_matrix (0x1d2 to 0x1d4)
   * again show prefix first, then 'P' (0x50) before '_' (0x5f).
   */
  public static final int packed = 0x7f0801d0;

  public static final int parallax = 0x7f0801d1;

  public static final int parent = 0x7f0801d2;

  public static final int parentPanel = 0x7f0801d3;

  public static final int parent_matrix = 0x7f0801d4;

  public static final int password_divider = 0x7f0801d5;

  public static final int password_toggle = 0x7f0801d6;

  public static final int peekHeight = 0x7f0801d7;

  public static final int percent = 0x7f0801d8;

  public static final int phone_number = 0x7f0801d9;

  public static final int photo_view = 0x7f0801da;

  public static final int pin = 0x7f0801db;

  public static final int popAlertView = 0x7f0801dc;

  public static final int popDownView = 0x7f0801dd;

  public static final int popUpView = 0x7f0801de;

  public static final int progress_circular = 0x7f0801df;

  public static final int progress_horizontal = 0x7f0801e0;

  public static final int progress_view = 0x7f0801e1;

  public static final int quit = 0x7f0801e2;

  public static final int radio = 0x7f0801e3;

  public static final int recycler_view = 0x7f0801e4;

  public static final int recycler_view_list = 0x7f0801e5;

  /**
   * refreshLayout (0x1e6) precedes refresh_iv (0x1e7) because 'L' (0x4c) is below '_' (0x5f).
   */
  public static final int refreshLayout = 0x7f0801e6;

  public static final int refresh_iv = 0x7f0801e7;

  public static final int reset_pwd = 0x7f0801e8;

  public static final int restart_preview = 0x7f0801e9;

  public static final int return_scan_result = 0x7f0801ea;

  public static final int rg_tab = 0x7f0801eb;

  public static final int right = 0x7f0801ec;

  public static final int right_icon = 0x7f0801ed;

  public static final int right_side = 0x7f0801ee;

  public static final int rl_agreement = 0x7f0801ef;

  public static final int rl_agreement_show = 0x7f0801f0;

  public static final int rl_agreement_type_short = 0x7f0801f1;

  public static final int rl_btn = 0x7f0801f2;

  public static final int rl_content = 0x7f0801f3;

  public static final int rl_keyword = 0x7f0801f4;

  public static final int rl_keyword_input = 0x7f0801f5;

  public static final int rl_show_pwd = 0x7f0801f6;

  public static final int rl_to_locate = 0x7f0801f7;

  public static final int rl_to_search = 0x7f0801f8;

  /**
   * rl_upload (0x1f9), rl_upload1 (0x1fa), rl_upload2 (0x1fb), then rl_upload_behind (0x1fc):
   * after the shared prefix, digits (0x30 to 0x39) sort below '_' (0x5f).
   */
  public static final int rl_upload = 0x7f0801f9;

  public static final int rl_upload1 = 0x7f0801fa;

  public static final int rl_upload2 = 0x7f0801fb;

  public static final int rl_upload_behind = 0x7f0801fc;

  public static final int rl_upload_drive = 0x7f0801fd;

  public static final int rl_upload_driving = 0x7f0801fe;

  public static final int rl_upload_front = 0x7f0801ff;

  /**
   * rootView (0x200 = 512) follows every "rl_" name because 'l' < 'o' at the second character.
   * rounded (0x201) and rv_topbar (0x202) come next.
   */
  public static final int rootView = 0x7f080200;

  public static final int rounded = 0x7f080201;

  public static final int rv_topbar = 0x7f080202;

  public static final int save_non_transition_alpha = 0x7f080203;

  public static final int save_overlay_view = 0x7f080204;

  /**
   * scale is index 0x205 = 517, decimal 2131231237. It is unrelated to Scale at index 11 despite
   * the same letters.
   */
  public static final int scale = 0x7f080205;

  public static final int scan_progress = 0x7f080206;

  public static final int screen = 0x7f080207;

  public static final int screen_main_frame = 0x7f080208;

  public static final int scroll = 0x7f080209;

  /**
   * scrollIndicatorDown (0x20a) and scrollIndicatorUp (0x20b) come before scrollView (0x20c)
   * because 'I' (0x49) < 'V' (0x56).
   */
  public static final int scrollIndicatorDown = 0x7f08020a;

  public static final int scrollIndicatorUp = 0x7f08020b;

  /**
   * scrollView (0x20c) and scroll_view (0x20e) are distinct ids two apart, with scroll_layout
   * (0x20d) between them ('V' < '_', then 'l' < 'v').
   */
  public static final int scrollView = 0x7f08020c;

  public static final int scroll_layout = 0x7f08020d;

  public static final int scroll_view = 0x7f08020e;

  /**
   * scrollable (0x20f) sorts after the "scroll_" names because lowercase 'a' (0x61) is above '_'
   * (0x5f).
   */
  public static final int scrollable = 0x7f08020f;

  /**
   * The ten "search_" names fill 0x210 through 0x219. second (0x21a) follows because 'a' < 'c' at
   * the third character.
   */
  public static final int search_badge = 0x7f080210;

  public static final int search_bar = 0x7f080211;

  public static final int search_button = 0x7f080212;

  public static final int search_close_btn = 0x7f080213;

  public static final int search_edit_frame = 0x7f080214;

  public static final int search_go_btn = 0x7f080215;

  public static final int search_mag_icon = 0x7f080216;

  public static final int search_plate = 0x7f080217;

  public static final int search_src_text = 0x7f080218;

  public static final int search_voice_btn = 0x7f080219;

  public static final int second = 0x7f08021a;

  public static final int select_dialog_listview = 0x7f08021b;

  public static final int selected = 0x7f08021c;

  public static final int sh_progress_text = 0x7f08021d;

  public static final int sh_progress_view = 0x7f08021e;

  public static final int shortcut = 0x7f08021f;

  /**
   * showCustom, showHome and showTitle (0x220 to 0x222) are ordered by the uppercase letter after
   * "show": 'C' < 'H' < 'T'.
   */
  public static final int showCustom = 0x7f080220;

  public static final int showHome = 0x7f080221;

  public static final int showTitle = 0x7f080222;

  public static final int signature_view = 0x7f080223;

  public static final int simple_process_text = 0x7f080224;

  public static final int size_layout = 0x7f080225;

  public static final int skipCollapsed = 0x7f080226;

  public static final int slide = 0x7f080227;

  public static final int smallLabel = 0x7f080228;

  public static final int sms_code = 0x7f080229;

  public static final int snackbar_action = 0x7f08022a;

  public static final int snackbar_text = 0x7f08022b;

  public static final int snap = 0x7f08022c;

  public static final int snapMargins = 0x7f08022d;

  public static final int spacer = 0x7f08022e;

  public static final int split_action_bar = 0x7f08022f;

  public static final int spread = 0x7f080230;

  public static final int spread_inside = 0x7f080231;

  public static final int src_atop = 0x7f080232;

  public static final int src_in = 0x7f080233;

  public static final int src_over = 0x7f080234;

  public static final int src_pic = 0x7f080235;

  /**
   * The five "srl_classics_" names run 0x236 through 0x23a in letter order of their last word.
   */
  public static final int srl_classics_arrow = 0x7f080236;

  public static final int srl_classics_center = 0x7f080237;

  public static final int srl_classics_progress = 0x7f080238;

  public static final int srl_classics_title = 0x7f080239;

  public static final int srl_classics_update = 0x7f08023a;

  public static final int standard = 0x7f08023b;

  public static final int start = 0x7f08023c;

  public static final int status_height = 0x7f08023d;

  public static final int stretch = 0x7f08023e;

  /**
   * strong_star (0x23f), strong_star_2 (0x240), strong_star_3 (0x241) and strong_star_4 (0x242)
   * are consecutive. No "_1" form exists here, so the unsuffixed name holds the first slot.
   */
  public static final int strong_star = 0x7f08023f;

  public static final int strong_star_2 = 0x7f080240;

  public static final int strong_star_3 = 0x7f080241;

  public static final int strong_star_4 = 0x7f080242;

  public static final int submenuarrow = 0x7f080243;

  public static final int submit_area = 0x7f080244;

  public static final int sv_scan = 0x7f080245;

  /**
   * tabMode (0x246) precedes tab_all (0x247) because 'M' (0x4d) < '_' (0x5f).
   */
  public static final int tabMode = 0x7f080246;

  public static final int tab_all = 0x7f080247;

  public static final int tab_asset = 0x7f080248;

  public static final int tab_has_pay = 0x7f080249;

  public static final int tab_layout = 0x7f08024a;

  public static final int tab_mine = 0x7f08024b;

  public static final int tab_not_pay = 0x7f08024c;

  public static final int tab_stock = 0x7f08024d;

  /**
   * The eight "tag_" names occupy 0x24e through 0x255. Like all ids here, each has top byte 0x7f,
   * so View.setTag(int, Object) accepts it as a key.
   */
  public static final int tag_accessibility_actions = 0x7f08024e;

  public static final int tag_accessibility_clickable_spans = 0x7f08024f;

  public static final int tag_accessibility_heading = 0x7f080250;

  public static final int tag_accessibility_pane_title = 0x7f080251;

  public static final int tag_screen_reader_focusable = 0x7f080252;

  public static final int tag_transition_group = 0x7f080253;

  public static final int tag_unhandled_key_event_manager = 0x7f080254;

  public static final int tag_unhandled_key_listeners = 0x7f080255;

  public static final int take_photo_screen_frame = 0x7f080256;

  public static final int test_checkbox_android_button_tint = 0x7f080257;

  public static final int test_checkbox_app_button_tint = 0x7f080258;

  /**
   * text (0x259), text2 (0x25a), textEnd (0x25b), textSpacerNoButtons (0x25c), textSpacerNoTitle
   * (0x25d), textStart (0x25e), then text_input_end_icon (0x25f): digit, then uppercase, then '_'.
   */
  public static final int text = 0x7f080259;

  public static final int text2 = 0x7f08025a;

  public static final int textEnd = 0x7f08025b;

  public static final int textSpacerNoButtons = 0x7f08025c;

  public static final int textSpacerNoTitle = 0x7f08025d;

  public static final int textStart = 0x7f08025e;

  public static final int text_input_end_icon = 0x7f08025f;

  public static final int text_input_start_icon = 0x7f080260;

  public static final int textinput_counter = 0x7f080261;

  public static final int textinput_error = 0x7f080262;

  public static final int textinput_helper_text = 0x7f080263;

  public static final int third_app_dl_progress_text = 0x7f080264;

  public static final int third_app_dl_progressbar = 0x7f080265;

  public static final int third_app_warn_text = 0x7f080266;

  public static final int time = 0x7f080267;

  public static final int timepicker = 0x7f080268;

  /**
   * title (0x269), titleDividerNoCustom (0x26a) and title_template (0x26b) follow the same prefix,
   * uppercase, underscore order.
   */
  public static final int title = 0x7f080269;

  public static final int titleDividerNoCustom = 0x7f08026a;

  public static final int title_template = 0x7f08026b;

  /**
   * toger_main_scan_frame (0x26c) is placed by its own spelling: "tog" sorts before top, topPanel,
   * top_tip_firm_text and touch_outside, while the toyger_ names start at 0x271.
   */
  public static final int toger_main_scan_frame = 0x7f08026c;

  public static final int top = 0x7f08026d;

  /**
   * topPanel (0x26e) precedes top_tip_firm_text (0x26f) because 'P' (0x50) is below '_' (0x5f).
   */
  public static final int topPanel = 0x7f08026e;

  public static final int top_tip_firm_text = 0x7f08026f;

  public static final int touch_outside = 0x7f080270;

  public static final int toyger_face_circle_hole_view = 0x7f080271;

  public static final int toyger_face_eye_loading_page = 0x7f080272;

  public static final int toyger_face_scan_close_btn = 0x7f080273;

  public static final int toyger_main_page = 0x7f080274;

  public static final int transition_current_scene = 0x7f080275;

  public static final int transition_layout_save = 0x7f080276;

  public static final int transition_position = 0x7f080277;

  public static final int transition_scene_layoutid_cache = 0x7f080278;

  public static final int transition_transform = 0x7f080279;

  /**
   * tvTitle (0x27a) precedes every "tv_" name because 'T' (0x54) is below '_' (0x5f).
   */
  public static final int tvTitle = 0x7f08027a;

  /**
   * The 113 "tv_" names fill 0x27b through 0x2eb. txt_stage_idcard_back (0x2ec) follows because
   * 'v' < 'x'.
   */
  public static final int tv_address = 0x7f08027b;

  public static final int tv_agr_end = 0x7f08027c;

  public static final int tv_agr_end_value = 0x7f08027d;

  public static final int tv_agr_sign = 0x7f08027e;

  public static final int tv_agr_start = 0x7f08027f;

  public static final int tv_agr_start_value = 0x7f080280;

  public static final int tv_agr_text = 0x7f080281;

  public static final int tv_agr_type = 0x7f080282;

  public static final int tv_agreement = 0x7f080283;

  public static final int tv_agreement_show = 0x7f080284;

  public static final int tv_agreement_type = 0x7f080285;

  public static final int tv_agreement_type_long = 0x7f080286;

  public static final int tv_album = 0x7f080287;

  public static final int tv_bank_card_no = 0x7f080288;

  public static final int tv_bank_card_type = 0x7f080289;

  public static final int tv_bank_name = 0x7f08028a;

  public static final int tv_bank_open_name = 0x7f08028b;

  public static final int tv_btn = 0x7f08028c;

  public static final int tv_cancel = 0x7f08028d;

  public static final int tv_car_license = 0x7f08028e;

  public static final int tv_change_phone = 0x7f08028f;

  public static final int tv_city = 0x7f080290;

  public static final int tv_click_change = 0x7f080291;

  public static final int tv_click_change1 = 0x7f080292;

  public static final int tv_click_change2 = 0x7f080293;

  /**
   * tv_code1 through tv_code4 take 0x294 through 0x297 and sort ahead of tv_company (0x298), since
   * digits are below lowercase letters.
   */
  public static final int tv_code1 = 0x7f080294;

  public static final int tv_code2 = 0x7f080295;

  public static final int tv_code3 = 0x7f080296;

  public static final int tv_code4 = 0x7f080297;

  public static final int tv_company = 0x7f080298;

  public static final int tv_company_name = 0x7f080299;

  public static final int tv_confirm = 0x7f08029a;

  public static final int tv_confirm_pwd = 0x7f08029b;

  public static final int tv_content = 0x7f08029c;

  public static final int tv_count = 0x7f08029d;

  public static final int tv_customer_name = 0x7f08029e;

  public static final int tv_date = 0x7f08029f;

  public static final int tv_deduct_paper = 0x7f0802a0;

  public static final int tv_deduct_sundry = 0x7f0802a1;

  public static final int tv_deduct_water = 0x7f0802a2;

  public static final int tv_deduct_weight = 0x7f0802a3;

  public static final int tv_delivery_address = 0x7f0802a4;

  public static final int tv_delivery_date = 0x7f0802a5;

  public static final int tv_desc = 0x7f0802a6;

  public static final int tv_desc1 = 0x7f0802a7;

  public static final int tv_description = 0x7f0802a8;

  public static final int tv_edit_address = 0x7f0802a9;

  public static final int tv_end_time = 0x7f0802aa;

  public static final int tv_end_time_value = 0x7f0802ab;

  public static final int tv_factory = 0x7f0802ac;

  public static final int tv_factory_name = 0x7f0802ad;

  public static final int tv_feedback_title = 0x7f0802ae;

  public static final int tv_flash = 0x7f0802af;

  public static final int tv_forgot_pwd = 0x7f0802b0;

  public static final int tv_gross_weight = 0x7f0802b1;

  public static final int tv_indicator = 0x7f0802b2;

  public static final int tv_input = 0x7f0802b3;

  public static final int tv_keyword = 0x7f0802b4;

  public static final int tv_keyword_hint = 0x7f0802b5;

  public static final int tv_license_plate = 0x7f0802b6;

  public static final int tv_link = 0x7f0802b7;

  public static final int tv_login_pwd = 0x7f0802b8;

  public static final int tv_logout = 0x7f0802b9;

  public static final int tv_map = 0x7f0802ba;

  public static final int tv_msg = 0x7f0802bb;

  public static final int tv_my_address = 0x7f0802bc;

  public static final int tv_my_name = 0x7f0802bd;

  public static final int tv_my_phone = 0x7f0802be;

  public static final int tv_name = 0x7f0802bf;

  public static final int tv_no_data = 0x7f0802c0;

  public static final int tv_order_address = 0x7f0802c1;

  public static final int tv_order_date = 0x7f0802c2;

  public static final int tv_order_state = 0x7f0802c3;

  public static final int tv_other_charges = 0x7f0802c4;

  public static final int tv_phone_number = 0x7f0802c5;

  public static final int tv_pic = 0x7f0802c6;

  public static final int tv_pic_behind = 0x7f0802c7;

  public static final int tv_pic_drive = 0x7f0802c8;

  public static final int tv_pic_driving = 0x7f0802c9;

  public static final int tv_pic_front = 0x7f0802ca;

  public static final int tv_product_level = 0x7f0802cb;

  public static final int tv_product_name = 0x7f0802cc;

  public static final int tv_publish_time = 0x7f0802cd;

  public static final int tv_receive_date = 0x7f0802ce;

  public static final int tv_register = 0x7f0802cf;

  public static final int tv_register_agreement = 0x7f0802d0;

  public static final int tv_replay_content = 0x7f0802d1;

  public static final int tv_reset_pwd = 0x7f0802d2;

  public static final int tv_search_tag = 0x7f0802d3;

  public static final int tv_selected_tag = 0x7f0802d4;

  public static final int tv_settle_amount = 0x7f0802d5;

  public static final int tv_settle_real_weight = 0x7f0802d6;

  public static final int tv_settle_unit_price = 0x7f0802d7;

  public static final int tv_settle_weight = 0x7f0802d8;

  public static final int tv_signature = 0x7f0802d9;

  public static final int tv_signature_clear = 0x7f0802da;

  public static final int tv_signature_save = 0x7f0802db;

  public static final int tv_sms_code = 0x7f0802dc;

  public static final int tv_start_time = 0x7f0802dd;

  public static final int tv_start_time_value = 0x7f0802de;

  public static final int tv_supplier_name = 0x7f0802df;

  public static final int tv_tail_license_plate = 0x7f0802e0;

  public static final int tv_tare_weight = 0x7f0802e1;

  public static final int tv_text = 0x7f0802e2;

  public static final int tv_time = 0x7f0802e3;

  public static final int tv_time_count_down = 0x7f0802e4;

  public static final int tv_title = 0x7f0802e5;

  public static final int tv_toast = 0x7f0802e6;

  public static final int tv_user_status = 0x7f0802e7;

  public static final int tv_version_name = 0x7f0802e8;

  public static final int tv_wechat = 0x7f0802e9;

  public static final int tv_weighing_date = 0x7f0802ea;

  public static final int tv_welcome = 0x7f0802eb;

  public static final int txt_stage_idcard_back = 0x7f0802ec;

  public static final int txt_stage_idcard_front = 0x7f0802ed;

  public static final int txt_stage_livness = 0x7f0802ee;

  /**
   * u_push_notification_ names (0x2ef to 0x2f3) precede the "um_" names because '_' (0x5f) is
   * below 'm' at the second character.
   */
  public static final int u_push_notification_banner_image = 0x7f0802ef;

  public static final int u_push_notification_content = 0x7f0802f0;

  public static final int u_push_notification_icon = 0x7f0802f1;

  public static final int u_push_notification_title = 0x7f0802f2;

  public static final int u_push_notification_top = 0x7f0802f3;

  /**
   * The "um_" names (0x2f4 to 0x312) come before the "umeng_" names (0x313 to 0x31b) because '_'
   * (0x5f) is below 'e' (0x65) at the third character.
   */
  public static final int um_download_notification_btn = 0x7f0802f4;

  public static final int um_download_notification_btn_rl = 0x7f0802f5;

  public static final int um_download_notification_iv = 0x7f0802f6;

  public static final int um_download_notification_pg_tv = 0x7f0802f7;

  public static final int um_download_notification_pgbar = 0x7f0802f8;

  public static final int um_download_notification_rl = 0x7f0802f9;

  public static final int um_download_notification_title = 0x7f0802fa;

  public static final int um_landingpage_backbtn = 0x7f0802fb;

  public static final int um_landingpage_closebtn = 0x7f0802fc;

  public static final int um_landingpage_error_iv = 0x7f0802fd;

  public static final int um_landingpage_pgbar = 0x7f0802fe;

  public static final int um_landingpage_title = 0x7f0802ff;

  public static final int um_landingpage_webview = 0x7f080300;

  public static final int um_layout_titlebar = 0x7f080301;

  public static final int um_union_download_app_developer_tv = 0x7f080302;

  public static final int um_union_download_app_down_btn = 0x7f080303;

  public static final int um_union_download_app_icon = 0x7f080304;

  public static final int um_union_download_app_info_rl = 0x7f080305;

  public static final int um_union_download_app_name_tv = 0x7f080306;

  public static final int um_union_download_app_permission_privacy_rl = 0x7f080307;

  public static final int um_union_download_app_permissions_tv = 0x7f080308;

  public static final int um_union_download_app_privacy_tv = 0x7f080309;

  public static final int um_union_download_app_update_time_tv = 0x7f08030a;

  public static final int um_union_download_app_version_tv = 0x7f08030b;

  public static final int um_union_download_backbtn = 0x7f08030c;

  public static final int um_union_download_closebtn = 0x7f08030d;

  public static final int um_union_download_divider_view = 0x7f08030e;

  public static final int um_union_download_placeholder_view = 0x7f08030f;

  public static final int um_union_download_web_divider_line = 0x7f080310;

  public static final int um_union_download_webview = 0x7f080311;

  public static final int um_union_download_webview_ll = 0x7f080312;

  public static final int umeng_ad_close = 0x7f080313;

  public static final int umeng_ad_img = 0x7f080314;

  public static final int umeng_ad_mark = 0x7f080315;

  public static final int umeng_splash_action = 0x7f080316;

  public static final int umeng_splash_action_layout = 0x7f080317;

  public static final int umeng_splash_content = 0x7f080318;

  public static final int umeng_splash_countdown_tv = 0x7f080319;

  public static final int umeng_splash_mark = 0x7f08031a;

  public static final int umeng_splash_shake = 0x7f08031b;

  /**
   * unchecked (0x31c) follows the umeng_ block because 'm' < 'n' at the second character.
   */
  public static final int unchecked = 0x7f08031c;

  public static final int uniform = 0x7f08031d;

  public static final int unlabeled = 0x7f08031e;

  public static final int up = 0x7f08031f;

  public static final int useLogo = 0x7f080320;

  /**
   * v1 through v4 take 0x321 through 0x324. They sort ahead of verify_error because digits are
   * below 'e'.
   */
  public static final int v1 = 0x7f080321;

  public static final int v2 = 0x7f080322;

  public static final int v3 = 0x7f080323;

  public static final int v4 = 0x7f080324;

  public static final int verify_error = 0x7f080325;

  /**
   * verify_error1 (0x326) directly follows verify_error (0x325) and is a separate id.
   */
  public static final int verify_error1 = 0x7f080326;

  public static final int version_layout = 0x7f080327;

  public static final int version_textview = 0x7f080328;

  public static final int vertical = 0x7f080329;

  /**
   * viewPager (0x32a) precedes view_frame (0x32b) and view_frame1 (0x32c) because 'P' (0x50) is
   * below '_' (0x5f).
   */
  public static final int viewPager = 0x7f08032a;

  public static final int view_frame = 0x7f08032b;

  public static final int view_frame1 = 0x7f08032c;

  public static final int view_offset_helper = 0x7f08032d;

  public static final int visible = 0x7f08032e;

  public static final int web_view = 0x7f08032f;

  public static final int withText = 0x7f080330;

  public static final int wrap = 0x7f080331;

  /**
   * wrap_content (0x332) follows wrap (0x331) because a name that is a prefix of another sorts
   * first.
   */
  public static final int wrap_content = 0x7f080332;

  /**
   * The last entry, index 0x333 = 819, decimal 2131231539. With indexes starting at 0 that makes
   * 820 constants, and the range holds no unused number between two existing entries.
   */
  public static final int year = 0x7f080333;
}
