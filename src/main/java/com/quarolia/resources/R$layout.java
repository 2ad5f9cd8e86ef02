/*
 * Layout resource ids as int constants, one per layout name. Names are in ASCII order, and values
 * rise strictly down the list.
 */
package com.quarolia.resources;

public final class R$layout {
    /**
     * Each field is a constant expression, so javac copies its value into every class that reads
     * it. After a value changes here, those classes keep the old number until they are recompiled.
     */
    public static final int a_a = 2131558400;
    /**
     * The a_ entries run without gaps, one higher per entry, from 2131558400 to 2131558419, which
     * makes twenty entries.
     */
    public static final int a_c = 2131558401;
    public static final int a_g = 2131558402;
    public static final int a_i = 2131558403;
    public static final int a_i_d = 2131558404;
    public static final int a_l_l = 2131558405;
    public static final int a_m = 2131558406;
    public static final int a_m_l = 2131558407;
    public static final int a_m_p = 2131558408;
    public static final int a_m_t = 2131558409;
    public static final int a_n_p = 2131558410;
    public static final int a_s = 2131558411;
    public static final int a_s_e = 2131558412;
    public static final int a_s_m = 2131558413;
    public static final int a_t_e = 2131558414;
    public static final int a_t_i = 2131558415;
    public static final int a_t_p = 2131558416;
    public static final int a_t_p_r = 2131558417;
    public static final int a_t_s = 2131558418;
    public static final int a_w_s = 2131558419;
    /**
     * Values are not contiguous across the class: after 2131558419 the next id is 2131558450 and
     * then 2131558457, so an id cannot be worked out from its neighbour's.
     */
    public static final int activity_layout_config = 2131558450;
    public static final int activity_sub_multi_productes_layout = 2131558457;
    /**
     * The d_ entries run consecutively from 2131558466 to 2131558473.
     */
    public static final int d_f = 2131558466;
    public static final int d_i = 2131558467;
    public static final int d_m_j = 2131558468;
    public static final int d_n_c_j = 2131558469;
    public static final int d_p = 2131558470;
    public static final int d_t_c = 2131558471;
    public static final int d_u_p = 2131558472;
    public static final int d_w_e = 2131558473;
    /**
     * The three dialog_ entries are consecutive, 2131558498 to 2131558500.
     */
    public static final int dialog_permission_tip_layout = 2131558498;
    public static final int dialog_puzzle = 2131558499;
    public static final int dialog_shot_confirm = 2131558500;
    /**
     * The f_ entries run consecutively from 2131558502 to 2131558506, followed by gaps before
     * 2131558509 and 2131558514.
     */
    public static final int f_l = 2131558502;
    public static final int f_m_d = 2131558503;
    public static final int f_m_l = 2131558504;
    public static final int f_p_r = 2131558505;
    public static final int f_t_m = 2131558506;
    public static final int fragment_mark_list = 2131558509;
    public static final int fragment_sub_multi_products = 2131558514;
    /**
     * From i_f at 2131558518 through item_layout_type at 2131558540, every id is one above the
     * previous; the i_ run and the item_layout run join without a break.
     */
    public static final int i_f = 2131558518;
    public static final int i_i_d = 2131558519;
    public static final int i_l_l = 2131558520;
    public static final int i_m_l = 2131558521;
    public static final int i_m_p = 2131558522;
    public static final int i_m_p_d = 2131558523;
    public static final int i_m_t = 2131558524;
    public static final int i_m_t_j = 2131558525;
    public static final int i_m_t_t = 2131558526;
    public static final int i_p = 2131558527;
    public static final int i_r = 2131558528;
    public static final int i_s_r = 2131558529;
    public static final int i_s_t = 2131558530;
    public static final int i_t_m_h = 2131558531;
    public static final int i_t_m_m = 2131558532;
    public static final int i_t_m_n = 2131558533;
    public static final int i_w_e = 2131558534;
    public static final int i_w_w = 2131558535;
    public static final int item_layout_config_header = 2131558536;
    public static final int item_layout_config_title = 2131558537;
    public static final int item_layout_config_type = 2131558538;
    public static final int item_layout_head = 2131558539;
    public static final int item_layout_type = 2131558540;
    /**
     * One id, 2131558541, is skipped before this entry. From here through layout_box_head_zqxl,
     * the ids rise by one each time, ending at 2131558584.
     */
    public static final int item_regular_desc_dark = 2131558542;
    public static final int item_regular_desc_header = 2131558543;
    public static final int item_regular_desc_last_dark = 2131558544;
    public static final int item_regular_desc_last_light = 2131558545;
    public static final int item_regular_desc_light = 2131558546;
    public static final int item_vip_desc_dark = 2131558547;
    public static final int item_vip_desc_header = 2131558548;
    public static final int item_vip_desc_last_dark = 2131558549;
    public static final int item_vip_desc_last_light = 2131558550;
    public static final int item_vip_desc_light = 2131558551;
    /**
     * The l_ entries sort before the layout_ entries because '_' comes before 'a' in ASCII. Their
     * values continue the same unbroken run.
     */
    public static final int l_b_v = 2131558552;
    public static final int l_d_p_e = 2131558553;
    public static final int l_f_s = 2131558554;
    public static final int l_n_l_s = 2131558555;
    public static final int l_p_s = 2131558556;
    public static final int l_r_o = 2131558557;
    public static final int l_t_e_c = 2131558558;
    public static final int l_t_p_o = 2131558559;
    public static final int l_w_a = 2131558560;
    public static final int l_w_a_a = 2131558561;
    public static final int l_w_b = 2131558562;
    public static final int l_w_c = 2131558563;
    public static final int l_w_c_k = 2131558564;
    public static final int l_w_c_p = 2131558565;
    public static final int l_w_c_y = 2131558566;
    public static final int l_w_e = 2131558567;
    public static final int l_w_l = 2131558568;
    public static final int l_w_m = 2131558569;
    public static final int l_w_p = 2131558570;
    public static final int l_w_p_g = 2131558571;
    public static final int l_w_s = 2131558572;
    public static final int l_w_s_i = 2131558573;
    public static final int l_w_s_s = 2131558574;
    public static final int l_w_s_t = 2131558575;
    public static final int l_w_v = 2131558576;
    public static final int layout_box_head_gcjl = 2131558577;
    public static final int layout_box_head_gzhb = 2131558578;
    public static final int layout_box_head_hyjl = 2131558579;
    public static final int layout_box_head_khbf = 2131558580;
    public static final int layout_box_head_kqdk = 2131558581;
    public static final int layout_box_head_nbzj = 2131558582;
    public static final int layout_box_head_xctp = 2131558583;
    public static final int layout_box_head_zqxl = 2131558584;
    /**
     * After 2131558584 the ids jump to 2131558590 here and then to 2131558653 for the p_ entries.
     */
    public static final int layout_shot_option = 2131558590;
    /**
     * The p_ entries run consecutively from 2131558653 to 2131558659.
     */
    public static final int p_d_s_r = 2131558653;
    public static final int p_e = 2131558654;
    public static final int p_l_c_d = 2131558655;
    public static final int p_l_e = 2131558656;
    public static final int p_l_n_s = 2131558657;
    public static final int p_l_p_i_1 = 2131558658;
    public static final int p_n_e = 2131558659;
    /**
     * This is the highest layout id in the class, 20 above the last p_ entry.
     */
    public static final int t_p_l_p_i = 2131558679;
}
