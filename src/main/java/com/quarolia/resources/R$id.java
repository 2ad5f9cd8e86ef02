/*
 * Declares a fixed table of named int constants in one final class with no methods and no mutable
 * state, so it has no behaviour of its own; other code only reads the values by name, for example
 * R$id.tv_title. Every field is public, static and final with a literal initializer, which makes
 * each one a compile-time constant that the Java compiler copies into any class that reads it. The
 * names appear in ASCII order, and the values rise strictly with that order, so no two names share
 * a value. No call order or setup is needed, because every value is fixed when the class is
 * compiled.
 */
package com.quarolia.resources;

/**
 * A top-level class whose name contains a dollar sign, which Java allows in identifiers, so
 * callers write R$id and not R.id. Being final, it cannot be subclassed. It declares no
 * constructor, so the compiler supplies a public no-argument one, but an instance would carry no
 * state, since every field is static.
 */
public final class R$id {
    /**
     * The 418 fields run from 2131361870 here to 2131363081 in wx_name, a span of 1211. The values
     * therefore skip numbers; for example ai_rv is 2131361875 and the next field, altitude, is
     * 2131361879. The largest value is 16120566 below Integer.MAX_VALUE (2147483647), so every
     * constant is a positive int. Because these are constant variables, a class that reads one
     * holds a copy of the number. Changing a value here reaches other classes only after they are
     * recompiled; until then they keep the old number.
     */
    public static final int ai_empty_img = 2131361870;
    public static final int ai_empty_txt = 2131361871;
    public static final int ai_msg_content = 2131361872;
    public static final int ai_msg_time = 2131361873;
    public static final int ai_msg_title = 2131361874;
    public static final int ai_rv = 2131361875;
    /**
     * altitude, cur_altitude, group_altitude and unit_altitude are four separate constants with
     * unrelated values. altitude_name1 through altitude_name5 take the consecutive values
     * 2131361880 to 2131361884, so altitude_name5 minus altitude_name1 is 4. Nothing in the class
     * ties them together except these literals, so editing one value breaks that spacing.
     */
    public static final int altitude = 2131361879;
    public static final int altitude_name1 = 2131361880;
    public static final int altitude_name2 = 2131361881;
    public static final int altitude_name3 = 2131361882;
    public static final int altitude_name4 = 2131361883;
    public static final int altitude_name5 = 2131361884;
    public static final int app_copyright = 2131361890;
    public static final int app_filing = 2131361891;
    public static final int app_link = 2131361893;
    public static final int app_name = 2131361894;
    public static final int app_version = 2131361895;
    public static final int authorize = 2131361900;
    public static final int avatar = 2131361926;
    public static final int bannerConstraint = 2131361929;
    public static final int bannerView = 2131361930;
    public static final int bg = 2131361935;
    public static final int bottom_layout = 2131361939;
    public static final int bottom_menu = 2131361940;
    public static final int brand_im = 2131361944;
    /**
     * The ten btn_ constants, from btn_cancel through btn_watermark, take the ten consecutive
     * values 2131361949 to 2131361958. Their order follows the names, with cancel before close and
     * share before use, in the same way as the rest of the table.
     */
    public static final int btn_cancel = 2131361949;
    public static final int btn_close = 2131361950;
    public static final int btn_complete = 2131361951;
    public static final int btn_done = 2131361952;
    public static final int btn_go = 2131361953;
    public static final int btn_refresh = 2131361954;
    public static final int btn_save = 2131361955;
    public static final int btn_share = 2131361956;
    public static final int btn_use = 2131361957;
    public static final int btn_watermark = 2131361958;
    public static final int cac_privacy_cancel = 2131361961;
    public static final int cac_privacy_confirm = 2131361962;
    public static final int cac_privacy_message = 2131361963;
    public static final int cac_privacy_title = 2131361964;
    public static final int camera = 2131361965;
    public static final int camera_top = 2131361966;
    /**
     * cancel, cancelBtn, btn_cancel, confirm_cancel_btn and sub_cancel are five distinct values:
     * 2131361967, 2131361968, 2131361949, 2131362008 and 2131362737. Swapping one name for another
     * still compiles, because all are plain ints, but the code then uses a different number.
     */
    public static final int cancel = 2131361967;
    public static final int cancelBtn = 2131361968;
    public static final int chinese_edit_layout = 2131361982;
    public static final int chinese_edit_text = 2131361983;
    /**
     * clBottom (2131361987) and cl_bottom (2131361990) differ only in case and underscore, yet
     * they are separate constants. clBottom sorts first because 'B' (66) is below '_' (95) in
     * ASCII, and its value is lower to match.
     */
    public static final int clBottom = 2131361987;
    public static final int cl_address = 2131361989;
    public static final int cl_bottom = 2131361990;
    public static final int cl_photo = 2131361991;
    public static final int cl_photo_shadow = 2131361992;
    public static final int cl_root = 2131361993;
    public static final int cl_share = 2131361994;
    public static final int cl_time = 2131361995;
    public static final int close = 2131362000;
    public static final int close_btn = 2131362001;
    public static final int confirm = 2131362005;
    public static final int confirmBtn = 2131362006;
    public static final int confirm_cancel_btn = 2131362008;
    public static final int confirm_message = 2131362009;
    public static final int confirm_ok_btn = 2131362010;
    public static final int contact = 2131362011;
    public static final int contact_tx = 2131362012;
    public static final int content = 2131362014;
    public static final int content_bg = 2131362016;
    public static final int copy = 2131362023;
    public static final int countEdit = 2131362026;
    public static final int countEditContainer = 2131362027;
    public static final int crop_view = 2131362030;
    public static final int cur_altitude = 2131362032;
    public static final int cv_logo = 2131362036;
    public static final int cv_regular_desc = 2131362037;
    public static final int cv_vip_desc = 2131362038;
    public static final int desc = 2131362046;
    public static final int desc_text_1 = 2131362047;
    public static final int desc_text_2 = 2131362048;
    public static final int desc_text_3 = 2131362049;
    public static final int dialog_content = 2131362056;
    public static final int dialog_desc = 2131362057;
    public static final int dialog_permission_dec_iv_icon = 2131362060;
    public static final int dialog_permission_dec_top_area = 2131362061;
    public static final int dialog_permission_dec_tv_dec = 2131362062;
    public static final int dialog_permission_dec_tv_name = 2131362063;
    public static final int dialog_title = 2131362064;
    public static final int dirNameTv = 2131362067;
    public static final int divider = 2131362074;
    /**
     * e_d_p sorts before edit because '_' (95) is below 'd' (100). Its value, 2131362084, is below
     * edit's 2131362089, as the ordering rule requires.
     */
    public static final int e_d_p = 2131362084;
    public static final int edit = 2131362089;
    public static final int edit_list = 2131362090;
    public static final int edit_name = 2131362091;
    public static final int edit_save_btn = 2131362093;
    public static final int edit_title = 2131362094;
    public static final int external_tv = 2131362111;
    public static final int extra_edit_layout = 2131362112;
    public static final int extra_edit_text = 2131362113;
    public static final int filterClickPlaceholder = 2131362126;
    public static final int filter_card = 2131362127;
    public static final int folderNameView = 2131362138;
    public static final int folderNameViewCard = 2131362139;
    public static final int folderPopLocation = 2131362140;
    public static final int fullHint = 2131362145;
    public static final int gl_horizontal_0_6 = 2131362149;
    public static final int gl_middle = 2131362150;
    public static final int gl_top = 2131362151;
    public static final int gl_vertical_middle = 2131362152;
    public static final int goPermission = 2131362154;
    /**
     * group_filter through group_watermark take the thirteen consecutive values 2131362160 to
     * 2131362172. group_altitude is 2131362158, and 2131362159 belongs to no field here.
     */
    public static final int group_altitude = 2131362158;
    public static final int group_filter = 2131362160;
    public static final int group_info = 2131362161;
    public static final int group_name = 2131362162;
    public static final int group_pause = 2131362163;
    public static final int group_photo = 2131362164;
    public static final int group_photo_album = 2131362165;
    public static final int group_photo_template = 2131362166;
    public static final int group_restore = 2131362167;
    public static final int group_shot_buttons = 2131362168;
    public static final int group_switch = 2131362169;
    public static final int group_team = 2131362170;
    public static final int group_user = 2131362171;
    public static final int group_watermark = 2131362172;
    public static final int guide_line_21 = 2131362174;
    public static final int guideline = 2131362175;
    public static final int head = 2131362177;
    public static final int headSample = 2131362178;
    public static final int head_img = 2131362179;
    public static final int hintArea = 2131362186;
    public static final int hint_text = 2131362187;
    public static final int ic = 2131362201;
    public static final int im_team = 2131362207;
    public static final int increaseBtn = 2131362215;
    public static final int indicator_date = 2131362217;
    public static final int indicator_group = 2131362218;
    public static final int info = 2131362219;
    public static final int input_info = 2131362220;
    public static final int invite = 2131362222;
    public static final int invite_number = 2131362223;
    public static final int is_original_group = 2131362225;
    public static final int is_original_radio = 2131362226;
    public static final int is_original_txt = 2131362227;
    public static final int item_arrow = 2131362230;
    public static final int item_divide = 2131362231;
    public static final int item_switch = 2131362232;
    public static final int item_text = 2131362233;
    public static final int item_title = 2131362234;
    public static final int iv_address = 2131362250;
    public static final int iv_back = 2131362253;
    public static final int iv_close = 2131362255;
    public static final int iv_desc_1 = 2131362256;
    public static final int iv_desc_2 = 2131362257;
    public static final int iv_edit = 2131362258;
    public static final int iv_filter = 2131362261;
    public static final int iv_filter_selected = 2131362262;
    public static final int iv_flash = 2131362263;
    public static final int iv_header = 2131362264;
    public static final int iv_icon = 2131362265;
    public static final int iv_image = 2131362266;
    public static final int iv_member_header = 2131362267;
    public static final int iv_pause = 2131362271;
    public static final int iv_photo = 2131362273;
    public static final int iv_photo_album = 2131362274;
    public static final int iv_photo_shadow = 2131362275;
    public static final int iv_photo_template = 2131362276;
    public static final int iv_restore = 2131362277;
    public static final int iv_reverse = 2131362278;
    public static final int iv_share = 2131362279;
    public static final int iv_shutter = 2131362280;
    public static final int iv_sub_success = 2131362281;
    public static final int iv_switch = 2131362283;
    public static final int iv_team = 2131362284;
    public static final int iv_tehui_flag = 2131362285;
    public static final int iv_time = 2131362286;
    public static final int iv_title = 2131362287;
    public static final int iv_title_chinese = 2131362288;
    public static final int iv_title_ethnic = 2131362289;
    public static final int iv_watermark = 2131362298;
    public static final int join_team_btn = 2131362299;
    public static final int layout_no_group_3 = 2131362305;
    public static final int line = 2131362311;
    public static final int ll_coordinate = 2131362340;
    public static final int loading_bg = 2131362341;
    public static final int loading_pre = 2131362342;
    public static final int local = 2131362343;
    public static final int local_divide = 2131362344;
    public static final int local_name = 2131362345;
    public static final int local_switch = 2131362346;
    public static final int local_synchronize = 2131362347;
    public static final int location = 2131362348;
    public static final int logo = 2131362349;
    public static final int mapView = 2131362353;
    public static final int markListTabLayout = 2131362354;
    public static final int max_members = 2131362380;
    public static final int media_thumb = 2131362381;
    public static final int message = 2131362384;
    public static final int more = 2131362395;
    public static final int name = 2131362424;
    public static final int name_title = 2131362425;
    public static final int nestedScrollView = 2131362438;
    public static final int network_error = 2131362444;
    /**
     * Each next_pay_ name is paired with a _label twin whose value is one higher. For example,
     * next_pay_price is 2131362451 and next_pay_price_label is 2131362452. The four pairs, price,
     * sub_mana, time and type, fill 2131362451 to 2131362458 without a gap.
     */
    public static final int next_pay_price = 2131362451;
    public static final int next_pay_price_label = 2131362452;
    public static final int next_pay_sub_mana = 2131362453;
    public static final int next_pay_sub_mana_label = 2131362454;
    public static final int next_pay_time = 2131362455;
    public static final int next_pay_time_label = 2131362456;
    public static final int next_pay_type = 2131362457;
    public static final int next_pay_type_label = 2131362458;
    public static final int noService = 2131362460;
    /**
     * no_data_ and no_permission_ use the same four suffixes, bg, group, img and tips. They take
     * 2131362461 to 2131362464 and 2131362466 to 2131362469. The two sets are four apart at each
     * suffix, so no_data_img plus 5 equals no_permission_img. That holds only while both runs stay
     * as written.
     */
    public static final int no_data_bg = 2131362461;
    public static final int no_data_group = 2131362462;
    public static final int no_data_img = 2131362463;
    public static final int no_data_tips = 2131362464;
    public static final int no_members_layout = 2131362465;
    public static final int no_permission_bg = 2131362466;
    public static final int no_permission_group = 2131362467;
    public static final int no_permission_img = 2131362468;
    public static final int no_permission_tips = 2131362469;
    public static final int now_tx = 2131362475;
    public static final int number = 2131362476;
    public static final int option_layout = 2131362480;
    public static final int parent = 2131362489;
    public static final int pay_btn = 2131362497;
    /**
     * The ali and wx channel constants share the suffixes check, desc and icon, each after its own
     * base name. ali runs 2131362499 to 2131362502, pay_channel_area takes 2131362503, and wx runs
     * 2131362505 to 2131362508. The area name sorts between them, so its value sits between them
     * as well.
     */
    public static final int pay_channel_ali = 2131362499;
    public static final int pay_channel_ali_check = 2131362500;
    public static final int pay_channel_ali_desc = 2131362501;
    public static final int pay_channel_ali_icon = 2131362502;
    public static final int pay_channel_area = 2131362503;
    public static final int pay_channel_wx = 2131362505;
    public static final int pay_channel_wx_check = 2131362506;
    public static final int pay_channel_wx_desc = 2131362507;
    public static final int pay_channel_wx_icon = 2131362508;
    public static final int pay_confirm_check = 2131362509;
    public static final int pay_confirm_desc = 2131362510;
    public static final int pay_fail_stub = 2131362511;
    public static final int pay_no_sub = 2131362513;
    public static final int pay_once_bubble_hint = 2131362514;
    public static final int pay_once_confirm_check = 2131362515;
    public static final int pay_sub_desc = 2131362516;
    public static final int pay_sub_desc_start_line = 2131362517;
    public static final int pay_success_close = 2131362518;
    public static final int pay_success_status = 2131362519;
    public static final int pay_success_text = 2131362520;
    public static final int pay_toolbar = 2131362522;
    public static final int pay_trial_check_group = 2131362523;
    public static final int permission = 2131362527;
    public static final int permission_info = 2131362530;
    public static final int permission_title = 2131362531;
    public static final int photo = 2131362533;
    public static final int photoMode = 2131362534;
    public static final int photo_result_act = 2131362535;
    public static final int photo_synchronize = 2131362536;
    public static final int plan_3_lot = 2131362540;
    public static final int price_text = 2131362554;
    public static final int price_unit_text = 2131362555;
    /**
     * product_1 and product_2 are adjacent at 2131362558 and 2131362559. product_area, product_bg
     * and product_item follow with higher values, because '_' is above the digits in ASCII order.
     */
    public static final int product_1 = 2131362558;
    public static final int product_2 = 2131362559;
    public static final int product_area = 2131362560;
    public static final int product_bg = 2131362561;
    public static final int product_item = 2131362565;
    public static final int property_content = 2131362573;
    public static final int puzzleSnapBtn = 2131362575;
    public static final int rbAliPay = 2131362578;
    public static final int rbPayLine = 2131362584;
    public static final int rbWxPay = 2131362585;
    public static final int recordVideo = 2131362586;
    public static final int recyclerView = 2131362594;
    public static final int reduceBtn = 2131362596;
    public static final int renewal_desc = 2131362604;
    public static final int rgPayWay = 2131362616;
    public static final int rl_title = 2131362622;
    public static final int rootView = 2131362624;
    public static final int rv = 2131362631;
    public static final int rvFilterSelector = 2131362632;
    public static final int rv_filter = 2131362633;
    public static final int rv_regular_desc = 2131362634;
    public static final int rv_team = 2131362635;
    public static final int rv_vip_desc = 2131362636;
    public static final int scroll_layout = 2131362647;
    public static final int scroller = 2131362649;
    public static final int select_im = 2131362675;
    public static final int selectedBg = 2131362677;
    public static final int selectedIvFlag = 2131362678;
    public static final int setting = 2131362680;
    /**
     * setting, settingEntrance and settings_rv show the ordering rule at a differing character:
     * 'E' (69) is below 's' (115), so settingEntrance (2131362681) comes before settings_rv
     * (2131362682).
     */
    public static final int settingEntrance = 2131362681;
    public static final int settings_rv = 2131362682;
    public static final int share = 2131362683;
    public static final int share_tx = 2131362684;
    public static final int shot = 2131362686;
    public static final int shotHint = 2131362687;
    public static final int shotMode = 2131362688;
    public static final int shotText = 2131362689;
    public static final int space_statusbar = 2131362701;
    public static final int split_line = 2131362706;
    /**
     * status, statusBar and status_bar_space are 2131362724 to 2131362726. statusBar comes before
     * status_bar_space because 'B' (66) is below '_' (95). space_statusbar and statusBar are
     * unrelated values despite the similar wording.
     */
    public static final int status = 2131362724;
    public static final int statusBar = 2131362725;
    public static final int status_bar_space = 2131362726;
    public static final int subMultiProductsContainer = 2131362731;
    public static final int subPageRenewalInfoArea = 2131362732;
    public static final int sub_back = 2131362733;
    public static final int sub_back_countDown = 2131362734;
    public static final int sub_bt_pay = 2131362735;
    public static final int sub_bt_pay_script = 2131362736;
    public static final int sub_cancel = 2131362737;
    public static final int sub_canceled = 2131362738;
    public static final int sub_confirm = 2131362741;
    public static final int sub_countDown = 2131362742;
    public static final int sub_describe = 2131362743;
    public static final int sub_item_box = 2131362748;
    public static final int sub_manager_content = 2131362750;
    public static final int sub_manager_empty = 2131362751;
    public static final int sub_name = 2131362752;
    public static final int sub_price = 2131362755;
    public static final int sub_recyclerView = 2131362756;
    public static final int sub_renewal_check_box = 2131362757;
    public static final int sub_renewal_notice = 2131362758;
    public static final int sub_script = 2131362760;
    public static final int tab_layout = 2131362766;
    public static final int takePhoto = 2131362780;
    public static final int team_edition_card = 2131362781;
    public static final int team_tab_text = 2131362782;
    public static final int time = 2131362802;
    public static final int tips = 2131362810;
    public static final int title = 2131362811;
    public static final int titleTv = 2131362813;
    public static final int title_bar = 2131362814;
    public static final int title_bar_back = 2131362815;
    public static final int title_bar_title = 2131362817;
    public static final int toolbar = 2131362822;
    public static final int topBgView = 2131362825;
    public static final int topElasticSpace = 2131362826;
    /**
     * tvZoomRatio comes before every tv_ name because 'Z' (90) is below '_' (95). Its value,
     * 2131362865, is below tv_address at 2131362868.
     */
    public static final int tvZoomRatio = 2131362865;
    public static final int tv_address = 2131362868;
    public static final int tv_area = 2131362870;
    public static final int tv_benefits_diff = 2131362871;
    public static final int tv_bottom_list = 2131362875;
    public static final int tv_company = 2131362877;
    public static final int tv_content = 2131362878;
    public static final int tv_coordinate = 2131362880;
    public static final int tv_date = 2131362881;
    public static final int tv_date_txt = 2131362882;
    public static final int tv_duration = 2131362886;
    public static final int tv_filter = 2131362888;
    public static final int tv_flag_txt = 2131362889;
    public static final int tv_go_to_setup = 2131362890;
    public static final int tv_hire_member = 2131362891;
    public static final int tv_icon = 2131362892;
    public static final int tv_ignore = 2131362893;
    public static final int tv_info = 2131362894;
    public static final int tv_latitude = 2131362895;
    public static final int tv_latitude_direction = 2131362896;
    public static final int tv_logout_team = 2131362900;
    public static final int tv_longitude = 2131362901;
    public static final int tv_longitude_direction = 2131362902;
    public static final int tv_manager = 2131362903;
    public static final int tv_member = 2131362904;
    public static final int tv_member_flag = 2131362905;
    public static final int tv_member_number = 2131362906;
    public static final int tv_name = 2131362915;
    public static final int tv_name_chinese = 2131362916;
    public static final int tv_name_ethnic = 2131362917;
    public static final int tv_name_extra = 2131362918;
    public static final int tv_name_list = 2131362919;
    public static final int tv_no_location_service = 2131362921;
    public static final int tv_no_members = 2131362922;
    public static final int tv_pause = 2131362923;
    public static final int tv_people = 2131362924;
    public static final int tv_people_number = 2131362925;
    public static final int tv_phone_num = 2131362927;
    public static final int tv_photo_album = 2131362928;
    public static final int tv_photo_template = 2131362929;
    public static final int tv_remark = 2131362932;
    public static final int tv_remark_info = 2131362933;
    public static final int tv_restore = 2131362940;
    public static final int tv_saved_to_album = 2131362942;
    public static final int tv_send_email = 2131362943;
    public static final int tv_share = 2131362944;
    public static final int tv_switch = 2131362947;
    public static final int tv_team = 2131362948;
    public static final int tv_team_name = 2131362949;
    public static final int tv_team_name_title = 2131362950;
    public static final int tv_time = 2131362951;
    public static final int tv_title = 2131362952;
    public static final int tv_title_chinese = 2131362953;
    public static final int tv_watermark = 2131362968;
    public static final int tv_week = 2131362970;
    public static final int tx_name = 2131362971;
    /**
     * tx_ names sort before txtStart and txt_guide_ because '_' (95) is below 't' (116).
     * tx_team_intro_desc_2 through _5 take 2131362972 to 2131362975, and txtStart continues the
     * run at 2131362976. There is no tx_team_intro_desc_1 in this class.
     */
    public static final int tx_team_intro_desc_2 = 2131362972;
    public static final int tx_team_intro_desc_3 = 2131362973;
    public static final int tx_team_intro_desc_4 = 2131362974;
    public static final int tx_team_intro_desc_5 = 2131362975;
    public static final int txtStart = 2131362976;
    public static final int txt_guide_1 = 2131362977;
    public static final int txt_guide_2 = 2131362978;
    public static final int txt_guide_3 = 2131362979;
    public static final int type = 2131362980;
    public static final int typeRv = 2131362981;
    public static final int typeSample = 2131362982;
    public static final int underLine = 2131362999;
    public static final int unit_altitude = 2131363001;
    public static final int unreadNum = 2131363003;
    public static final int username = 2131363023;
    /**
     * vi, videoMode, viewShutterAnimation, view_pager, view_space and viewpager2 follow ASCII
     * order at their first differing character. viewShutterAnimation (2131363028) comes before
     * view_pager (2131363032) because 'S' (83) is below '_' (95). viewpager2 comes last at
     * 2131363041 because 'p' (112) is above '_'.
     */
    public static final int vi = 2131363024;
    public static final int videoMode = 2131363025;
    public static final int viewShutterAnimation = 2131363028;
    public static final int view_pager = 2131363032;
    public static final int view_space = 2131363034;
    public static final int viewpager2 = 2131363041;
    /**
     * vipCrown (2131363045) and vip_crown (2131363054) are distinct constants nine apart, as are
     * vipMsg and vip_desc. Names that differ only in case or underscores map to different numbers
     * here.
     */
    public static final int vipCrown = 2131363045;
    public static final int vipMsg = 2131363047;
    public static final int vip_crown = 2131363054;
    public static final int vip_desc = 2131363055;
    public static final int vip_manager_btn = 2131363057;
    public static final int vip_pay_group = 2131363058;
    public static final int vp = 2131363063;
    public static final int vs_empty = 2131363064;
    public static final int watermark_background = 2131363065;
    public static final int watermark_foreground = 2131363066;
    public static final int watermark_logo = 2131363067;
    public static final int wmSuit = 2131363074;
    /**
     * The last and highest constant. A new field keeps values rising with name order only if both
     * its name and its value fall in the matching place, for example a name after wx_name with a
     * value above 2131363081.
     */
    public static final int wx_name = 2131363081;
}
