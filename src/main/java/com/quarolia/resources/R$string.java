/*
 * Maps 516 names to fixed int identifiers, so other code can refer to each one by a constant field
 * instead of a literal number. The single type holds only public static final int fields set from
 * literals, with no methods, shared state or required call order. Values rise strictly as the
 * names rise in character order, so no two names share a value. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it, and any edit here takes
 * effect only after those readers are recompiled.
 */
package com.quarolia.resources;

/**
 * The class is final, so it cannot be subclassed. Every member is static, so no instance is needed
 * to read any field, and each field can also serve as a switch case label.
 */
public final class R$string {
    /**
     * The first run, from a to a_w_z, covers 2132017152 to 2132017172 in steps of one. 2132017152
     * is the smallest value in the class, and the largest, 2132018139, is still below
     * Integer.MAX_VALUE (2147483647), so every identifier is a positive int.
     */
    public static final int a = 2132017152;
    public static final int a_c_i = 2132017153;
    public static final int a_c_i_w = 2132017154;
    public static final int a_c_i_z = 2132017155;
    public static final int a_j_t = 2132017156;
    public static final int a_l = 2132017157;
    public static final int a_n = 2132017158;
    public static final int a_n_j = 2132017159;
    public static final int a_n_l = 2132017160;
    public static final int a_n_o = 2132017161;
    public static final int a_n_p = 2132017162;
    public static final int a_n_r = 2132017163;
    public static final int a_p = 2132017164;
    public static final int a_p_i = 2132017165;
    public static final int a_t = 2132017166;
    public static final int a_u = 2132017167;
    public static final int a_u_a_p_p = 2132017168;
    public static final int a_w = 2132017169;
    public static final int a_w_p_i = 2132017170;
    public static final int a_w_w = 2132017171;
    public static final int a_w_z = 2132017172;
    /**
     * The agc_ names carry long hexadecimal suffixes that sort as text, with digits before
     * letters, which is why the one starting 02CA comes first. Their 59 values start at
     * 2132017200, 28 above a_w_z at 2132017172, and run without a break to 2132017258. Because the
     * numbering skips between runs like this, no identifier may be reached by adding an offset to
     * another.
     */
    public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2132017200;
    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2132017201;
    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2132017202;
    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2132017203;
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2132017204;
    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2132017205;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2132017206;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2132017207;
    public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2132017208;
    public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2132017209;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2132017210;
    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2132017211;
    public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2132017212;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2132017213;
    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2132017214;
    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2132017215;
    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2132017216;
    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2132017217;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2132017218;
    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2132017219;
    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2132017220;
    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2132017221;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2132017222;
    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2132017223;
    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2132017224;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2132017225;
    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2132017226;
    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2132017227;
    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2132017228;
    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2132017229;
    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2132017230;
    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2132017231;
    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2132017232;
    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2132017233;
    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2132017234;
    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2132017235;
    public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2132017236;
    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2132017237;
    public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2132017238;
    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2132017239;
    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2132017240;
    public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2132017241;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2132017242;
    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2132017243;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2132017244;
    public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2132017245;
    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2132017246;
    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2132017247;
    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2132017248;
    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2132017249;
    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2132017250;
    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2132017251;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2132017252;
    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2132017253;
    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2132017254;
    public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2132017255;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2132017256;
    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2132017257;
    public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2132017258;
    /**
     * app_str_clear_vip and app_str_clear_vip_success sit at 2132017263 and 2132017264. "ap" sorts
     * after "ag", which places them after the whole agc_ run, five above its end at 2132017258.
     */
    public static final int app_str_clear_vip = 2132017263;
    public static final int app_str_clear_vip_success = 2132017264;
    /**
     * b through b_v_s run from 2132017274 to 2132017282. b itself precedes b_f because a name that
     * is a prefix of a longer one sorts first.
     */
    public static final int b = 2132017274;
    public static final int b_f = 2132017275;
    public static final int b_g = 2132017276;
    public static final int b_n = 2132017277;
    public static final int b_n_w = 2132017278;
    public static final int b_n_z = 2132017279;
    public static final int b_t_e = 2132017280;
    public static final int b_v_f = 2132017281;
    public static final int b_v_s = 2132017282;
    /**
     * c through c_w_z cover 2132017289 to 2132017323 with no break, 35 fields. c_mk follows c_m
     * and c_ts follows c_t_z because the underscore (code 95) sorts below every lowercase letter
     * (97 to 122). The same rule puts all underscore names for a letter before names like
     * contact_phone.
     */
    public static final int c = 2132017289;
    public static final int c_a_p_i = 2132017290;
    public static final int c_a_w_p_i = 2132017291;
    public static final int c_c_s = 2132017292;
    public static final int c_f = 2132017293;
    public static final int c_f_f = 2132017294;
    public static final int c_i = 2132017295;
    public static final int c_i_t = 2132017296;
    public static final int c_i_t_w = 2132017297;
    public static final int c_i_t_z = 2132017298;
    public static final int c_i_v = 2132017299;
    public static final int c_i_z = 2132017300;
    public static final int c_j_i = 2132017301;
    public static final int c_l_p_i = 2132017302;
    public static final int c_m = 2132017303;
    public static final int c_mk = 2132017304;
    public static final int c_n_f = 2132017305;
    public static final int c_n_n = 2132017306;
    public static final int c_p = 2132017307;
    public static final int c_p_i = 2132017308;
    public static final int c_q_t = 2132017309;
    public static final int c_r_m = 2132017310;
    public static final int c_s = 2132017311;
    public static final int c_s_k = 2132017312;
    public static final int c_t = 2132017313;
    /**
     * c_t_e, c_t_e_bo and c_t_e_ug hold 2132017314 to 2132017316: the base name first, then _bo,
     * then _ug, since 'b' sorts before 'u'.
     */
    public static final int c_t_e = 2132017314;
    public static final int c_t_e_bo = 2132017315;
    public static final int c_t_e_ug = 2132017316;
    public static final int c_t_w = 2132017317;
    public static final int c_t_z = 2132017318;
    public static final int c_ts = 2132017319;
    public static final int c_w = 2132017320;
    public static final int c_w_p_i = 2132017321;
    public static final int c_w_w = 2132017322;
    public static final int c_w_z = 2132017323;
    /**
     * contact_phone and copy_success take 2132017329 and 2132017330, and d follows directly at
     * 2132017331. The run then continues one by one through d_s_f_p at 2132017337.
     */
    public static final int contact_phone = 2132017329;
    public static final int copy_success = 2132017330;
    public static final int d = 2132017331;
    public static final int d_a = 2132017332;
    public static final int d_p = 2132017333;
    public static final int d_p_u = 2132017334;
    public static final int d_p_w = 2132017335;
    public static final int d_p_z = 2132017336;
    public static final int d_s_f_p = 2132017337;
    /**
     * default_full_screen_watermark_text is 2132017339, two above d_s_f_p. The values then step by
     * one through dial_phone, e, the e_ fields and end_and_save at 2132017350.
     */
    public static final int default_full_screen_watermark_text = 2132017339;
    public static final int dial_phone = 2132017340;
    public static final int e = 2132017341;
    public static final int e_l = 2132017342;
    public static final int e_n = 2132017343;
    public static final int e_r = 2132017344;
    /**
     * e_r_t, e_r_t_bo and e_r_t_ug follow the same base, _bo, _ug order at 2132017345 to
     * 2132017347.
     */
    public static final int e_r_t = 2132017345;
    public static final int e_r_t_bo = 2132017346;
    public static final int e_r_t_ug = 2132017347;
    public static final int e_r_w = 2132017348;
    public static final int e_r_z = 2132017349;
    public static final int end_and_save = 2132017350;
    /**
     * f to f_x fill 2132017354 to 2132017360, four above end_and_save.
     */
    public static final int f = 2132017354;
    public static final int f_b = 2132017355;
    public static final int f_m = 2132017356;
    public static final int f_n = 2132017357;
    public static final int f_o = 2132017358;
    public static final int f_t = 2132017359;
    public static final int f_x = 2132017360;
    /**
     * From feedback at 2132017363, the values climb by one across fri_bo, fri_ug, the g_ fields
     * and h, ending at 2132017374. Each _bo field in this class is exactly one below its _ug
     * partner.
     */
    public static final int feedback = 2132017363;
    public static final int fri_bo = 2132017364;
    public static final int fri_ug = 2132017365;
    public static final int g_i = 2132017366;
    /**
     * g_l_1, g_l_2 and g_l_3 take consecutive values 2132017367 to 2132017369, so their numeric
     * suffixes match their value order. Callers should still name each field rather than compute
     * g_l_1 plus an index.
     */
    public static final int g_l_1 = 2132017367;
    public static final int g_l_2 = 2132017368;
    public static final int g_l_3 = 2132017369;
    public static final int g_n = 2132017370;
    public static final int g_p = 2132017371;
    public static final int g_t = 2132017372;
    public static final int g_t_s = 2132017373;
    public static final int h = 2132017374;
    /**
     * i begins a run at 2132017383, nine above h at 2132017374, and the run ends with i_y at
     * 2132017390.
     */
    public static final int i = 2132017383;
    public static final int i_c_t_j_i = 2132017384;
    public static final int i_i = 2132017385;
    public static final int i_m_h = 2132017386;
    public static final int i_q = 2132017387;
    public static final int i_r_i_s = 2132017388;
    public static final int i_t = 2132017389;
    public static final int i_y = 2132017390;
    /**
     * j_i at 2132017393 starts a 38-field run. It continues by one through the jigsaw_, l_ and
     * layout_config_ fields to layout_config_work at 2132017430.
     */
    public static final int j_i = 2132017393;
    public static final int j_t_f = 2132017394;
    public static final int j_t_f_p_r = 2132017395;
    public static final int j_t_s = 2132017396;
    /**
     * jigsaw_count_desc (2132017397) and jigsaw_template (2132017398) come after j_t_s because the
     * second character '_' (95) is lower than 'i' (105).
     */
    public static final int jigsaw_count_desc = 2132017397;
    public static final int jigsaw_template = 2132017398;
    public static final int l = 2132017399;
    public static final int l_c = 2132017400;
    public static final int l_e_p_l_a = 2132017401;
    public static final int l_f = 2132017402;
    public static final int l_f_j = 2132017403;
    public static final int l_i = 2132017404;
    public static final int l_k = 2132017405;
    public static final int l_l = 2132017406;
    public static final int l_o = 2132017407;
    public static final int l_o_c = 2132017408;
    public static final int l_o_f = 2132017409;
    public static final int l_o_s = 2132017410;
    public static final int l_p = 2132017411;
    public static final int l_p_f = 2132017412;
    public static final int l_p_i = 2132017413;
    public static final int l_r = 2132017414;
    public static final int l_s = 2132017415;
    public static final int l_s_h = 2132017416;
    public static final int l_su = 2132017417;
    /**
     * The thirteen layout_config_ fields follow the alphabetical order of their suffixes, not the
     * order single, double, triple, quadruple. For example, layout_config_double is 2132017419 and
     * layout_config_single is 2132017427, so the values carry no ordering by count.
     */
    public static final int layout_config_attendance = 2132017418;
    public static final int layout_config_double = 2132017419;
    public static final int layout_config_duty = 2132017420;
    public static final int layout_config_engineering = 2132017421;
    public static final int layout_config_inner = 2132017422;
    public static final int layout_config_live = 2132017423;
    public static final int layout_config_meeting = 2132017424;
    public static final int layout_config_none = 2132017425;
    public static final int layout_config_quadruple = 2132017426;
    public static final int layout_config_single = 2132017427;
    public static final int layout_config_triple = 2132017428;
    public static final int layout_config_visit = 2132017429;
    public static final int layout_config_work = 2132017430;
    /**
     * m_l_y_h starts at 2132017449, 19 above layout_config_work. The m_, map_show and
     * marklist_tab_ fields then run by one to 2132017458.
     */
    public static final int m_l_y_h = 2132017449;
    public static final int m_m = 2132017450;
    public static final int m_m_w = 2132017451;
    public static final int m_m_z = 2132017452;
    public static final int map_show = 2132017453;
    /**
     * marklist_tab_uy (2132017457) and marklist_tab_uyghur (2132017458) are separate fields with
     * their own values. The shorter name sorts first as a prefix of the longer.
     */
    public static final int marklist_tab_chinese = 2132017454;
    public static final int marklist_tab_normal = 2132017455;
    public static final int marklist_tab_tibetan = 2132017456;
    public static final int marklist_tab_uy = 2132017457;
    public static final int marklist_tab_uyghur = 2132017458;
    /**
     * max_jigsaw_count and min_jigsaw_count are 2132017481 and 2132017482, and the run carries on
     * through mon_bo, mon_ug and more to 2132017485. Like every field here, these two hold
     * identifiers near 2.1 billion, so their values cannot be used directly as counts or bounds.
     */
    public static final int max_jigsaw_count = 2132017481;
    public static final int min_jigsaw_count = 2132017482;
    public static final int mon_bo = 2132017483;
    public static final int mon_ug = 2132017484;
    public static final int more = 2132017485;
    /**
     * The n_ fields sit at 2132017558 to 2132017576, a jump of 73 above more at 2132017485.
     */
    public static final int n_c_t = 2132017558;
    public static final int n_f = 2132017559;
    public static final int n_f_p = 2132017560;
    public static final int n_f_t = 2132017561;
    public static final int n_h_c = 2132017562;
    public static final int n_i = 2132017563;
    public static final int n_j_i = 2132017564;
    public static final int n_j_t = 2132017565;
    public static final int n_l = 2132017566;
    public static final int n_l_a = 2132017567;
    public static final int n_l_p = 2132017568;
    /**
     * n_l_p, n_l_p_bo and n_l_p_ug hold 2132017568 to 2132017570 in base, _bo, _ug order.
     */
    public static final int n_l_p_bo = 2132017569;
    public static final int n_l_p_ug = 2132017570;
    public static final int n_l_s = 2132017571;
    public static final int n_l_t = 2132017572;
    public static final int n_m = 2132017573;
    public static final int n_r = 2132017574;
    public static final int n_s = 2132017575;
    public static final int n_s_m = 2132017576;
    /**
     * o_a_e, o_i and o_k_l_f_s_t_s_l take 2132017580 to 2132017582.
     */
    public static final int o_a_e = 2132017580;
    public static final int o_i = 2132017581;
    public static final int o_k_l_f_s_t_s_l = 2132017582;
    /**
     * online_custom starts at 2132017584, and the values step by one through the online_custom_
     * and p_ fields to p_s_f at 2132017596.
     */
    public static final int online_custom = 2132017584;
    public static final int online_custom_info = 2132017585;
    public static final int online_custom_time = 2132017586;
    public static final int p = 2132017587;
    public static final int p_a = 2132017588;
    public static final int p_i = 2132017589;
    public static final int p_m = 2132017590;
    public static final int p_m_w = 2132017591;
    public static final int p_m_z = 2132017592;
    public static final int p_p = 2132017593;
    public static final int p_p_f = 2132017594;
    public static final int p_s = 2132017595;
    public static final int p_s_f = 2132017596;
    /**
     * pay_srt_bottom_protocol_price_renewal comes before the pay_str_ fields because 'r' sorts
     * before 't'. The run from 2132017666 through permission_tip_title at 2132017674 has no break.
     */
    public static final int pay_srt_bottom_protocol_price_renewal = 2132017666;
    public static final int pay_srt_bottom_protocol_renewal = 2132017667;
    public static final int pay_str_already_vip = 2132017668;
    public static final int pay_str_auto_renewal_hua_wei_info = 2132017669;
    public static final int pay_str_auto_renewal_tag = 2132017670;
    public static final int pay_str_bottom_protocol_once = 2132017671;
    public static final int pay_str_sub_money_symbol = 2132017672;
    public static final int pay_strike_origin_price_info = 2132017673;
    public static final int permission_tip_title = 2132017674;
    /**
     * price_discount_by_yuan stands alone at 2132017691, 17 above permission_tip_title and 3 below
     * q_t_f.
     */
    public static final int price_discount_by_yuan = 2132017691;
    /**
     * q_t_f at 2132017694 opens a 30-field run through the r_ and s_ fields to s_w_f at
     * 2132017723. s_sv follows s_s and s_uo follows s_u by the same prefix-first ordering.
     */
    public static final int q_t_f = 2132017694;
    public static final int q_t_s = 2132017695;
    public static final int r = 2132017696;
    public static final int r_f = 2132017697;
    public static final int r_f_h = 2132017698;
    public static final int r_s = 2132017699;
    public static final int r_t = 2132017700;
    public static final int regular_desc_info = 2132017701;
    public static final int regular_user = 2132017702;
    public static final int restore = 2132017703;
    public static final int s = 2132017704;
    public static final int s_a = 2132017705;
    public static final int s_a_r_d_t = 2132017706;
    public static final int s_b_i = 2132017707;
    public static final int s_c = 2132017708;
    public static final int s_f = 2132017709;
    public static final int s_g = 2132017710;
    public static final int s_h = 2132017711;
    public static final int s_l = 2132017712;
    public static final int s_l_e = 2132017713;
    public static final int s_m = 2132017714;
    public static final int s_m_t = 2132017715;
    public static final int s_s = 2132017716;
    public static final int s_sv = 2132017717;
    public static final int s_t_a = 2132017718;
    public static final int s_u = 2132017719;
    public static final int s_uo = 2132017720;
    public static final int s_v = 2132017721;
    public static final int s_w = 2132017722;
    public static final int s_w_f = 2132017723;
    /**
     * sat_bo, sat_ug and screen_water continue by one to 2132017726.
     */
    public static final int sat_bo = 2132017724;
    public static final int sat_ug = 2132017725;
    public static final int screen_water = 2132017726;
    /**
     * shooting_hint, shot and the four shot_dialog_ fields take 2132017732 to 2132017737. shot
     * precedes the dialog fields as their prefix, and the abandon pair comes before the restore
     * pair, with text before title in each.
     */
    public static final int shooting_hint = 2132017732;
    public static final int shot = 2132017733;
    public static final int shot_dialog_abandon_text = 2132017734;
    public static final int shot_dialog_abandon_title = 2132017735;
    public static final int shot_dialog_restore_text = 2132017736;
    public static final int shot_dialog_restore_title = 2132017737;
    /**
     * stop_watch and the str_ fields are spaced apart: 2132017741, 2132017750, 2132017772 and
     * 2132017774, then the str_puzzle_ fields at 2132017820 to 2132017822 and str_verify_check_err
     * at 2132017835. A value that falls between two of these matches no field in this class.
     */
    public static final int stop_watch = 2132017741;
    public static final int str_benefits_diff = 2132017750;
    public static final int str_login_to_view_status = 2132017772;
    public static final int str_member_notice = 2132017774;
    public static final int str_puzzle_dialog_btn_text = 2132017820;
    public static final int str_puzzle_dialog_title = 2132017821;
    public static final int str_puzzle_mark_describe_text = 2132017822;
    public static final int str_verify_check_err = 2132017835;
    /**
     * sun_bo at 2132017929, 94 above str_verify_check_err, opens a 39-field run through the t_
     * fields to t_w_l_f at 2132017967. taken_count, template and template_config follow at
     * 2132017968 to 2132017970.
     */
    public static final int sun_bo = 2132017929;
    public static final int sun_ug = 2132017930;
    public static final int t = 2132017931;
    public static final int t_c_k = 2132017932;
    public static final int t_c_r = 2132017933;
    /**
     * t_e_d_1 to t_e_d_3 (2132017934 to 2132017936) and t_i_d_1 to t_i_d_5 (2132017938 to
     * 2132017942) each rise with their digit. t_g_o_p sits between them at 2132017937, so the two
     * numbered series do not form one block.
     */
    public static final int t_e_d_1 = 2132017934;
    public static final int t_e_d_2 = 2132017935;
    public static final int t_e_d_3 = 2132017936;
    public static final int t_g_o_p = 2132017937;
    public static final int t_i_d_1 = 2132017938;
    public static final int t_i_d_2 = 2132017939;
    public static final int t_i_d_3 = 2132017940;
    public static final int t_i_d_4 = 2132017941;
    public static final int t_i_d_5 = 2132017942;
    public static final int t_i_f = 2132017943;
    public static final int t_l = 2132017944;
    public static final int t_m = 2132017945;
    public static final int t_m_m = 2132017946;
    public static final int t_m_n = 2132017947;
    public static final int t_n_i = 2132017948;
    public static final int t_p = 2132017949;
    public static final int t_p_o_s = 2132017950;
    public static final int t_p_o_s_w = 2132017951;
    public static final int t_p_o_s_z = 2132017952;
    public static final int t_q = 2132017953;
    public static final int t_r_m = 2132017954;
    public static final int t_r_t = 2132017955;
    public static final int t_s = 2132017956;
    public static final int t_s_w = 2132017957;
    public static final int t_s_z = 2132017958;
    public static final int t_t = 2132017959;
    public static final int t_t_p = 2132017960;
    public static final int t_u_n_d = 2132017961;
    public static final int t_u_n_i = 2132017962;
    public static final int t_v = 2132017963;
    public static final int t_v_f = 2132017964;
    public static final int t_v_n_p = 2132017965;
    public static final int t_v_t = 2132017966;
    public static final int t_w_l_f = 2132017967;
    public static final int taken_count = 2132017968;
    public static final int template = 2132017969;
    public static final int template_config = 2132017970;
    /**
     * thu_bo and thu_ug resume at 2132017972, two above template_config. The values then step by
     * one through ts_main_net_error, tue_bo, tue_ug, u_f and u_i to 2132017978.
     */
    public static final int thu_bo = 2132017972;
    public static final int thu_ug = 2132017973;
    public static final int ts_main_net_error = 2132017974;
    public static final int tue_bo = 2132017975;
    public static final int tue_ug = 2132017976;
    public static final int u_f = 2132017977;
    public static final int u_i = 2132017978;
    /**
     * v_a_r_c at 2132017988 starts the largest unbroken run in the class. It spans 79 fields
     * through vip_honor_sub_next_text_supplement at 2132018066, and the values pass 2132018000 at
     * v_f_v.
     */
    public static final int v_a_r_c = 2132017988;
    public static final int v_a_r_d = 2132017989;
    public static final int v_a_r_h = 2132017990;
    public static final int v_a_r_p = 2132017991;
    public static final int v_c = 2132017992;
    public static final int v_c_c = 2132017993;
    public static final int v_c_e = 2132017994;
    public static final int v_c_q = 2132017995;
    public static final int v_c_s = 2132017996;
    public static final int v_c_sg = 2132017997;
    public static final int v_d_t = 2132017998;
    public static final int v_f_t = 2132017999;
    public static final int v_f_v = 2132018000;
    public static final int v_g_o = 2132018001;
    public static final int v_l_m_t_a = 2132018002;
    public static final int v_l_p = 2132018003;
    public static final int v_m_c = 2132018004;
    public static final int v_m_s = 2132018005;
    public static final int v_m_s_a = 2132018006;
    public static final int v_m_t = 2132018007;
    public static final int v_n_p = 2132018008;
    public static final int v_n_p_d = 2132018009;
    public static final int v_n_v = 2132018010;
    public static final int v_o = 2132018011;
    public static final int v_o_b_h = 2132018012;
    public static final int v_o_p = 2132018013;
    public static final int v_p_d_t = 2132018014;
    public static final int v_p_p = 2132018015;
    public static final int v_p_t_a = 2132018016;
    public static final int v_p_t_h = 2132018017;
    public static final int v_p_t_h_p = 2132018018;
    public static final int v_p_t_h_r = 2132018019;
    public static final int v_p_t_h_r_p = 2132018020;
    public static final int v_p_t_l = 2132018021;
    public static final int v_p_t_w = 2132018022;
    public static final int v_p_u = 2132018023;
    public static final int v_p_v_d = 2132018024;
    public static final int v_s_b = 2132018025;
    public static final int v_s_c_f = 2132018026;
    public static final int v_s_c_m = 2132018027;
    public static final int v_s_d = 2132018028;
    public static final int v_s_f_d = 2132018029;
    public static final int v_s_f_t_d = 2132018030;
    public static final int v_s_m = 2132018031;
    public static final int v_s_m_w = 2132018032;
    public static final int v_s_n_m_l = 2132018033;
    public static final int v_s_n_p_l = 2132018034;
    public static final int v_s_n_t = 2132018035;
    public static final int v_s_n_t_l = 2132018036;
    public static final int v_s_n_t_s = 2132018037;
    public static final int v_s_n_t_s_hw = 2132018038;
    public static final int v_s_o_n_p = 2132018039;
    public static final int v_s_p = 2132018040;
    public static final int v_s_r_p = 2132018041;
    public static final int v_s_u_d = 2132018042;
    public static final int v_s_u_d_o = 2132018043;
    public static final int v_s_u_f = 2132018044;
    public static final int v_s_u_f_s = 2132018045;
    public static final int v_s_u_m = 2132018046;
    public static final int v_s_u_m_f = 2132018047;
    public static final int v_s_u_m_o = 2132018048;
    public static final int v_s_u_w = 2132018049;
    public static final int v_s_u_w_o = 2132018050;
    public static final int v_s_u_y = 2132018051;
    public static final int v_s_u_y_o = 2132018052;
    public static final int v_s_w = 2132018053;
    public static final int v_s_y = 2132018054;
    public static final int v_t_f = 2132018055;
    public static final int v_u_a = 2132018056;
    /**
     * The vip_ fields follow v_u_a because 'i' sorts after '_'. vip_desc_info_0 to _3 (2132018058
     * to 2132018061) come before vip_desc_title_0 to _3 (2132018062 to 2132018065), so info and
     * title with the same digit differ by 4 here. Callers should still name both fields rather
     * than add 4.
     */
    public static final int vip_automatic_renewal_desc = 2132018057;
    public static final int vip_desc_info_0 = 2132018058;
    public static final int vip_desc_info_1 = 2132018059;
    public static final int vip_desc_info_2 = 2132018060;
    public static final int vip_desc_info_3 = 2132018061;
    public static final int vip_desc_title_0 = 2132018062;
    public static final int vip_desc_title_1 = 2132018063;
    public static final int vip_desc_title_2 = 2132018064;
    public static final int vip_desc_title_3 = 2132018065;
    public static final int vip_honor_sub_next_text_supplement = 2132018066;
    /**
     * w at 2132018069 opens a 63-field run to w_y at 2132018131. Each triple, such as w_a_p,
     * w_a_p_bo and w_a_p_ug at 2132018072 to 2132018074, holds three consecutive values: the base
     * name first, then _bo, then _ug.
     */
    public static final int w = 2132018069;
    public static final int w_a = 2132018070;
    public static final int w_a_l_f = 2132018071;
    public static final int w_a_p = 2132018072;
    public static final int w_a_p_bo = 2132018073;
    public static final int w_a_p_ug = 2132018074;
    public static final int w_c_a_p = 2132018075;
    public static final int w_c_a_p_bo = 2132018076;
    public static final int w_c_a_p_ug = 2132018077;
    public static final int w_c_c_p = 2132018078;
    public static final int w_c_c_p_bo = 2132018079;
    public static final int w_c_c_p_ug = 2132018080;
    public static final int w_c_i = 2132018081;
    public static final int w_c_i_bo = 2132018082;
    public static final int w_c_i_ug = 2132018083;
    public static final int w_c_m_p = 2132018084;
    public static final int w_c_m_p_bo = 2132018085;
    public static final int w_c_m_p_ug = 2132018086;
    public static final int w_d = 2132018087;
    public static final int w_e = 2132018088;
    public static final int w_e_i_h = 2132018089;
    public static final int w_e_i_h_bo = 2132018090;
    public static final int w_e_i_h_ug = 2132018091;
    public static final int w_i_a_p = 2132018092;
    public static final int w_i_c_p = 2132018093;
    public static final int w_i_m_p = 2132018094;
    public static final int w_l = 2132018095;
    public static final int w_l_l = 2132018096;
    public static final int w_m_a_p = 2132018097;
    public static final int w_m_c_p = 2132018098;
    public static final int w_m_p_n_p = 2132018099;
    public static final int w_n = 2132018100;
    public static final int w_o_n_p = 2132018101;
    public static final int w_o_n_p_bo = 2132018102;
    public static final int w_o_n_p_ug = 2132018103;
    public static final int w_p_i = 2132018104;
    public static final int w_p_m = 2132018105;
    public static final int w_p_p_u = 2132018106;
    public static final int w_r_d = 2132018107;
    public static final int w_r_d_bo = 2132018108;
    public static final int w_r_d_ug = 2132018109;
    public static final int w_r_p = 2132018110;
    public static final int w_r_p_bo = 2132018111;
    public static final int w_r_p_ug = 2132018112;
    public static final int w_s_t = 2132018113;
    public static final int w_s_t_bo = 2132018114;
    public static final int w_s_t_ug = 2132018115;
    public static final int w_t_p = 2132018116;
    public static final int w_t_p_bo = 2132018117;
    public static final int w_t_p_ug = 2132018118;
    public static final int w_u = 2132018119;
    /**
     * w_u_a_p_p (2132018120) sorts before w_u_a_u (2132018121) because 'p' comes before 'u', even
     * though the first name is longer.
     */
    public static final int w_u_a_p_p = 2132018120;
    public static final int w_u_a_u = 2132018121;
    public static final int w_w_a_p = 2132018122;
    public static final int w_w_a_p_bo = 2132018123;
    public static final int w_w_a_p_ug = 2132018124;
    public static final int w_w_c_p = 2132018125;
    public static final int w_w_c_p_bo = 2132018126;
    public static final int w_w_c_p_ug = 2132018127;
    public static final int w_w_m_p = 2132018128;
    public static final int w_w_m_p_bo = 2132018129;
    public static final int w_w_m_p_ug = 2132018130;
    public static final int w_y = 2132018131;
    /**
     * wed_bo, wed_ug and z_r_v take 2132018133 to 2132018135, one above w_y's neighbour slot.
     */
    public static final int wed_bo = 2132018133;
    public static final int wed_ug = 2132018134;
    public static final int z_r_v = 2132018135;
    /**
     * The three zsdd_pay_ fields end the class at 2132018137 to 2132018139, the largest values
     * here. They follow z_r_v because '_' sorts before 's'.
     */
    public static final int zsdd_pay_forever_des = 2132018137;
    public static final int zsdd_pay_week_month_des = 2132018138;
    public static final int zsdd_pay_year_des = 2132018139;
}
