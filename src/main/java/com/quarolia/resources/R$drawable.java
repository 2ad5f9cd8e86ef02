/*
 * Holds a fixed table of names mapped to int values: every field is a public static final int set
 * from a literal, so nothing here changes at run time and no call order matters. Fields are listed
 * in ordinal name order, and the values rise strictly from top to bottom, so no two fields share a
 * value. Runs of consecutive values are broken by gaps that no field in this class occupies.
 * Because each field is a constant variable, javac copies its value into every class that names
 * it.
 */
package com.quarolia.resources;

/**
 * Being final, the class cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one, but every member is static and an instance carries nothing. The dollar
 * sign is simply part of this top-level class's name, so callers write R$drawable in full.
 */
public final class R$drawable {
    /**
     * a_i stands alone. The next value, on b_b_c, is 2131230861, which is 101 above 2131230760,
     * and no field in this class holds any value in between. That step is the widest in the file.
     */
    public static final int a_i = 2131230760;
    /**
     * From b_b_c at 2131230861 down to banner_indicator at 2131230929, each value is exactly one
     * above the previous, so these 69 fields form one unbroken run.
     */
    public static final int b_b_c = 2131230861;
    public static final int b_b_c_g = 2131230862;
    public static final int b_b_c_p = 2131230863;
    public static final int b_b_i = 2131230864;
    public static final int b_c = 2131230865;
    public static final int b_c_c = 2131230866;
    public static final int b_c_j = 2131230867;
    public static final int b_c_n_j = 2131230868;
    public static final int b_c_o = 2131230869;
    public static final int b_c_s = 2131230870;
    /**
     * b_c_sub sorts after b_c_s because, in this ordering, a name that is a prefix of another
     * always comes first.
     */
    public static final int b_c_sub = 2131230871;
    public static final int b_d_a_r = 2131230872;
    public static final int b_g = 2131230873;
    public static final int b_g_10 = 2131230874;
    public static final int b_g_b = 2131230875;
    public static final int b_g_o = 2131230876;
    public static final int b_g_o_p = 2131230877;
    public static final int b_g_t_s_b = 2131230878;
    public static final int b_h = 2131230879;
    public static final int b_i_b = 2131230880;
    public static final int b_i_c = 2131230881;
    public static final int b_j = 2131230882;
    public static final int b_j_t = 2131230883;
    public static final int b_l = 2131230884;
    public static final int b_l_b = 2131230885;
    public static final int b_l_t = 2131230886;
    public static final int b_o_b_h = 2131230887;
    /**
     * A class compiled against one of these constants keeps the number it saw at its own compile
     * time. Editing a literal here does not change callers that are already built until they are
     * compiled again.
     */
    public static final int b_p_b_21 = 2131230888;
    public static final int b_p_b_b = 2131230889;
    public static final int b_p_b_hw = 2131230890;
    /**
     * b_p_black_26 follows b_p_b_hw because the two names match through "b_p_b", and there the
     * underscore (0x5F) sorts before the letter l (0x6C). The same rule puts every b_ name ahead
     * of banner_indicator.
     */
    public static final int b_p_black_26 = 2131230891;
    public static final int b_p_c_b = 2131230892;
    public static final int b_p_d = 2131230893;
    public static final int b_p_p_c_1 = 2131230894;
    public static final int b_p_p_c_1_hw = 2131230895;
    public static final int b_p_p_c_2 = 2131230896;
    public static final int b_p_p_c_2_hw = 2131230897;
    public static final int b_p_p_d_s = 2131230898;
    public static final int b_p_p_n_1 = 2131230899;
    public static final int b_p_p_n_2 = 2131230900;
    public static final int b_p_p_s_1 = 2131230901;
    public static final int b_p_p_s_1_hw = 2131230902;
    public static final int b_p_p_s_2 = 2131230903;
    public static final int b_p_p_s_2_hw = 2131230904;
    public static final int b_p_s = 2131230905;
    public static final int b_p_s_a = 2131230906;
    public static final int b_r_s = 2131230907;
    public static final int b_s = 2131230908;
    public static final int b_s_g = 2131230909;
    public static final int b_t = 2131230910;
    public static final int b_t_b = 2131230911;
    public static final int b_t_e = 2131230912;
    public static final int b_t_f = 2131230913;
    public static final int b_t_f_h = 2131230914;
    public static final int b_t_h_f = 2131230915;
    public static final int b_t_i = 2131230916;
    public static final int b_t_p_p_c = 2131230917;
    public static final int b_t_p_p_n = 2131230918;
    public static final int b_t_p_p_s = 2131230919;
    public static final int b_w_c = 2131230920;
    public static final int b_w_c_v = 2131230921;
    public static final int b_w_e = 2131230922;
    public static final int b_w_e_t = 2131230923;
    public static final int b_w_m = 2131230924;
    public static final int b_w_m_t = 2131230925;
    public static final int b_w_p_t = 2131230926;
    public static final int b_w_p_t_x = 2131230927;
    public static final int b_w_r = 2131230928;
    public static final int banner_indicator = 2131230929;
    /**
     * bg_count_edit jumps to 2131230934, so the values 2131230930 through 2131230933 are held by
     * no field here. From this point on, steps larger than one appear often.
     */
    public static final int bg_count_edit = 2131230934;
    public static final int bg_dialog_puzzle_gradient = 2131230935;
    public static final int bg_feedback_btn = 2131230938;
    public static final int bg_layout_config_count = 2131230943;
    public static final int bg_layout_config_count_disabled = 2131230944;
    public static final int bg_layout_config_count_enabled = 2131230945;
    public static final int bg_layout_type = 2131230946;
    public static final int bg_layout_type_selected = 2131230947;
    public static final int bg_layout_type_unselected = 2131230948;
    public static final int bg_marklist_tab_indicator = 2131230950;
    public static final int bg_pay_bottom = 2131230952;
    public static final int bg_product_des = 2131230954;
    public static final int bg_product_des_selected = 2131230955;
    public static final int bg_product_des_unselect = 2131230956;
    /**
     * Within this block the values are not contiguous. bg_product_des_unselect is 2131230956 and
     * bg_regular_desc_dark is 2131230962, a step of six that leaves five values unassigned.
     */
    public static final int bg_regular_desc_dark = 2131230962;
    public static final int bg_regular_desc_header = 2131230963;
    public static final int bg_regular_desc_last_dark = 2131230964;
    public static final int bg_regular_desc_last_light = 2131230965;
    public static final int bg_regular_desc_light = 2131230966;
    public static final int bg_shot_save_btn = 2131230968;
    public static final int bg_tag_left_orange = 2131230970;
    public static final int bg_type_double = 2131230973;
    public static final int bg_type_quadruple = 2131230974;
    public static final int bg_type_single = 2131230975;
    public static final int bg_type_triple = 2131230976;
    public static final int bg_vip_desc_dark = 2131230977;
    public static final int bg_vip_desc_header = 2131230978;
    public static final int bg_vip_desc_last_dark = 2131230979;
    public static final int bg_vip_desc_last_light = 2131230980;
    public static final int bg_vip_desc_light = 2131230981;
    public static final int bg_watermark_clock = 2131230985;
    public static final int bg_white_radius10 = 2131230986;
    /**
     * c is 2131230999, 13 above bg_white_radius10 at 2131230986. It still sorts after every bg_
     * name because those names are longer only past the shared letter b.
     */
    public static final int c = 2131230999;
    public static final int c_c_s_t = 2131231000;
    public static final int c_t = 2131231001;
    /**
     * d_t_t_i skips 2131231002, one above c_t, and no field here holds that value.
     */
    public static final int d_t_t_i = 2131231003;
    /**
     * f_t_a through g_c_b_b form a second unbroken run of 21 fields, from 2131231015 to
     * 2131231035.
     */
    public static final int f_t_a = 2131231015;
    public static final int f_t_b = 2131231016;
    public static final int f_t_c = 2131231017;
    public static final int f_t_e = 2131231018;
    public static final int f_t_f = 2131231019;
    public static final int f_t_f_c = 2131231020;
    public static final int f_t_h = 2131231021;
    public static final int f_t_i = 2131231022;
    public static final int f_t_l = 2131231023;
    public static final int f_t_r = 2131231024;
    public static final int f_t_s = 2131231025;
    public static final int f_t_s_b = 2131231026;
    public static final int f_t_s_d = 2131231027;
    public static final int f_t_s_n = 2131231028;
    public static final int f_t_s_t = 2131231029;
    public static final int f_t_s_x = 2131231030;
    public static final int f_t_s_xa = 2131231031;
    public static final int f_t_t = 2131231032;
    public static final int f_t_w = 2131231033;
    public static final int f_t_w_e = 2131231034;
    public static final int g_c_b_b = 2131231035;
    /**
     * i_a begins the longest unbroken run in the file: 104 fields from 2131231042 up to i_w_x at
     * 2131231145, each one exactly one above the field before it.
     */
    public static final int i_a = 2131231042;
    public static final int i_a_1 = 2131231043;
    public static final int i_a_2 = 2131231044;
    public static final int i_a_3 = 2131231045;
    public static final int i_a_r_c = 2131231046;
    public static final int i_a_t = 2131231047;
    public static final int i_a_t_y = 2131231048;
    public static final int i_a_t_y_w = 2131231049;
    public static final int i_a_t_y_z = 2131231050;
    public static final int i_a_w = 2131231051;
    public static final int i_b_1 = 2131231052;
    public static final int i_b_2 = 2131231053;
    public static final int i_b_3 = 2131231054;
    public static final int i_b_4 = 2131231055;
    public static final int i_b_t = 2131231056;
    public static final int i_c = 2131231057;
    public static final int i_c_c = 2131231058;
    public static final int i_c_i = 2131231059;
    public static final int i_c_k_t = 2131231060;
    public static final int i_c_m = 2131231061;
    public static final int i_c_n = 2131231062;
    public static final int i_c_t = 2131231063;
    public static final int i_c_t_l = 2131231064;
    public static final int i_c_t_w = 2131231065;
    public static final int i_c_t_z = 2131231066;
    public static final int i_c_u = 2131231067;
    public static final int i_c_x = 2131231068;
    public static final int i_c_y = 2131231069;
    public static final int i_c_z = 2131231070;
    /**
     * i_checked lands between i_c_z and i_d_c. Comparing "i_c_" with "i_ch", the underscore sorts
     * before h, so every i_c_ name precedes it, while "i_ch" sorts before "i_d".
     */
    public static final int i_checked = 2131231071;
    public static final int i_d_c = 2131231072;
    public static final int i_d_p = 2131231073;
    public static final int i_e = 2131231074;
    public static final int i_e_t = 2131231075;
    public static final int i_e_t_w = 2131231076;
    public static final int i_e_t_z = 2131231077;
    public static final int i_f = 2131231078;
    public static final int i_f_o = 2131231079;
    public static final int i_f_o_n = 2131231080;
    public static final int i_f_o_s = 2131231081;
    public static final int i_f_s = 2131231082;
    public static final int i_h = 2131231083;
    public static final int i_h_r = 2131231084;
    public static final int i_i = 2131231085;
    public static final int i_i_b = 2131231086;
    public static final int i_i_w = 2131231087;
    public static final int i_j_t = 2131231088;
    public static final int i_l = 2131231089;
    public static final int i_l_b = 2131231090;
    public static final int i_l_f = 2131231091;
    public static final int i_l_u = 2131231092;
    public static final int i_m = 2131231093;
    public static final int i_m_m = 2131231094;
    public static final int i_m_t = 2131231095;
    public static final int i_n = 2131231096;
    public static final int i_n_e = 2131231097;
    public static final int i_o_t = 2131231098;
    public static final int i_p = 2131231099;
    public static final int i_p_a = 2131231100;
    public static final int i_p_b = 2131231101;
    public static final int i_p_l = 2131231102;
    public static final int i_p_s_c = 2131231103;
    public static final int i_p_t = 2131231104;
    public static final int i_p_t_w = 2131231105;
    public static final int i_p_t_x = 2131231106;
    public static final int i_p_t_z = 2131231107;
    public static final int i_r = 2131231108;
    public static final int i_r_a = 2131231109;
    public static final int i_r_l = 2131231110;
    public static final int i_r_l_i = 2131231111;
    public static final int i_r_lo = 2131231112;
    public static final int i_r_o = 2131231113;
    public static final int i_r_o_x = 2131231114;
    public static final int i_r_s = 2131231115;
    public static final int i_r_t = 2131231116;
    public static final int i_s = 2131231117;
    public static final int i_s_c = 2131231118;
    public static final int i_s_d = 2131231119;
    public static final int i_s_d_s = 2131231120;
    public static final int i_s_e = 2131231121;
    public static final int i_s_f = 2131231122;
    public static final int i_s_l = 2131231123;
    public static final int i_s_p = 2131231124;
    public static final int i_s_r = 2131231125;
    public static final int i_s_w = 2131231126;
    public static final int i_s_w_b = 2131231127;
    public static final int i_t = 2131231128;
    public static final int i_t_b = 2131231129;
    public static final int i_t_c = 2131231130;
    public static final int i_t_e = 2131231131;
    public static final int i_t_f = 2131231132;
    public static final int i_t_p_c = 2131231133;
    public static final int i_t_p_o_s = 2131231134;
    public static final int i_t_t = 2131231135;
    public static final int i_u_h_i = 2131231136;
    public static final int i_w = 2131231137;
    public static final int i_w_a_a = 2131231138;
    public static final int i_w_a_t = 2131231139;
    public static final int i_w_c = 2131231140;
    public static final int i_w_p_b = 2131231141;
    public static final int i_w_s = 2131231142;
    public static final int i_w_t = 2131231143;
    public static final int i_w_u = 2131231144;
    public static final int i_w_x = 2131231145;
    /**
     * Every ic_ name comes after every i_ name, because the second character, an underscore, sorts
     * before c. The value 2131231172 is 27 above i_w_x, so the 26 values in between are unassigned
     * here.
     */
    public static final int ic_launcher_background = 2131231172;
    public static final int ic_pay_circle_selected = 2131231183;
    public static final int ic_pay_circle_unselect = 2131231184;
    public static final int ic_puzzle_camera = 2131231199;
    /**
     * The icon_ names follow ic_puzzle_camera because "ico" sorts after "ic_". Within them, the
     * selected and unselected pairs sit next to each other and their values differ by one.
     */
    public static final int icon_double_selected = 2131231210;
    public static final int icon_double_unselected = 2131231211;
    public static final int icon_header_attendance = 2131231214;
    public static final int icon_header_duty = 2131231215;
    public static final int icon_header_engineering = 2131231216;
    public static final int icon_header_inner_exam = 2131231217;
    public static final int icon_header_live = 2131231218;
    public static final int icon_header_meeting = 2131231219;
    public static final int icon_header_none = 2131231220;
    public static final int icon_header_visit = 2131231221;
    public static final int icon_header_work_report = 2131231222;
    public static final int icon_increase_enabled = 2131231225;
    public static final int icon_increase_unable = 2131231226;
    public static final int icon_online_custom_close = 2131231228;
    public static final int icon_permission_camera = 2131231229;
    public static final int icon_permission_location = 2131231230;
    public static final int icon_permission_tips = 2131231231;
    /**
     * From icon_quadruple_selected at 2131231235 to icon_triple_unselected at 2131231247, the
     * values step by one across 13 fields.
     */
    public static final int icon_quadruple_selected = 2131231235;
    public static final int icon_quadruple_unselected = 2131231236;
    public static final int icon_reduce_enabled = 2131231237;
    public static final int icon_reduce_unable = 2131231238;
    public static final int icon_restore = 2131231239;
    public static final int icon_shoot_count_increase = 2131231240;
    public static final int icon_shoot_count_reduce = 2131231241;
    public static final int icon_shooting_hint = 2131231242;
    public static final int icon_single_selected = 2131231243;
    public static final int icon_single_unselected = 2131231244;
    public static final int icon_template = 2131231245;
    public static final int icon_triple_selected = 2131231246;
    public static final int icon_triple_unselected = 2131231247;
    public static final int icon_vip = 2131231249;
    public static final int icon_vip_crown = 2131231250;
    public static final int icon_zqxl = 2131231255;
    /**
     * img_puzzle_bg_lb through local run contiguously across 14 fields, from 2131231264 to
     * 2131231277.
     */
    public static final int img_puzzle_bg_lb = 2131231264;
    public static final int img_puzzle_bg_rt = 2131231265;
    public static final int img_puzzle_content = 2131231266;
    public static final int img_puzzle_g_c_j_l = 2131231267;
    public static final int img_puzzle_g_z_h_b = 2131231268;
    public static final int img_puzzle_h_y_j_l = 2131231269;
    public static final int img_puzzle_k_h_b_f = 2131231270;
    public static final int img_puzzle_k_q_d_k = 2131231271;
    public static final int img_puzzle_n_b_z_j = 2131231272;
    public static final int img_puzzle_x_c_t_p = 2131231273;
    public static final int img_puzzle_z_q_x_l = 2131231274;
    public static final int l_b = 2131231275;
    public static final int l_p = 2131231276;
    public static final int local = 2131231277;
    /**
     * mzsyxj_app_bg_white_corner8 is 2131231336, 59 above local. That is the widest step in the
     * file after the one following a_i.
     */
    public static final int mzsyxj_app_bg_white_corner8 = 2131231336;
    public static final int n_f = 2131231337;
    public static final int n_m_d = 2131231338;
    public static final int n_r = 2131231339;
    public static final int p_i_b_b = 2131231353;
    public static final int p_i_c = 2131231354;
    public static final int p_i_n_e = 2131231355;
    /**
     * s_l at 2131231384 is 29 above p_i_n_e. selector_pay_circle then skips 2131231385 and takes
     * 2131231386.
     */
    public static final int s_l = 2131231384;
    public static final int selector_pay_circle = 2131231386;
    public static final int t_i_1 = 2131231403;
    public static final int t_i_2 = 2131231404;
    public static final int t_i_d = 2131231405;
    /**
     * The ts_ names come after t_i_d because the underscore sorts before s. The five ts_ fields
     * are consecutive, from 2131231409 to 2131231413.
     */
    public static final int ts_icon_pay_new_alipay = 2131231409;
    public static final int ts_icon_pay_new_wx = 2131231410;
    public static final int ts_pay_way_new_selected = 2131231411;
    public static final int ts_pay_way_normal = 2131231412;
    public static final int ts_pay_way_state_new = 2131231413;
    public static final int u_d = 2131231416;
    /**
     * v_u_d sits 28 above u_d at 2131231416. From there, the last five fields step by one up to
     * 2131231448.
     */
    public static final int v_u_d = 2131231444;
    public static final int w_a_b_b = 2131231445;
    public static final int w_b_c = 2131231446;
    public static final int w_d_b_b = 2131231447;
    /**
     * w_s_b holds the largest value in the class, 2131231448, which still fits well under
     * Integer.MAX_VALUE (2147483647), so every value here is a positive int.
     */
    public static final int w_s_b = 2131231448;
}
