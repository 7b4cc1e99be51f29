/*
 * Declares a fixed table of 600 named int constants and nothing else: there are no methods, no
 * changing state and no code that runs beyond the constant initialisers. Values start at
 * 2131296256 on the first field and rise by exactly one per declaration, ending at 2131296855, so
 * every value is distinct and each value equals the first plus the field's position in the list.
 * Names are listed in character-code order, with capitalised names first, so a name's value
 * depends on where it sorts among the others. Every field is a static final int set from a
 * literal, which makes each one a compile-time constant that javac copies into any class that
 * reads it.
 */
package app.menu;

/**
 * Final and holding only static members, so callers read the constants through the class name and
 * have no reason to create an instance. Because the fields are compile-time constants, any of them
 * can serve as a case label in a switch, and the strictly rising values mean no two of them can
 * clash there. A class compiled against this table keeps the numbers it saw until that class is
 * itself recompiled, so changing a value here without rebuilding its readers leaves the two sides
 * disagreeing.
 */
public final class ViewIds {
    /**
     * First and smallest value in the table. Each later constant equals this value plus the number
     * of declarations before it: SHIFT is the twelfth, so it is 2131296256 + 11 = 2131296267. Code
     * that relies on this spacing stops matching if a name is inserted or removed without
     * renumbering everything after it.
     */
    public static final int ALT = 2131296256;
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * The four BaseQuickAdapter_ names come after BOTTOM_START only because uppercase O has a
     * lower character code than lowercase a. They take the consecutive values 2131296259 to
     * 2131296262 and are not kept apart from the surrounding capitalised names in any other way.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;
    public static final int BaseQuickAdapter_dragging_support = 2131296260;
    public static final int BaseQuickAdapter_swiping_support = 2131296261;
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;
    public static final int CTRL = 2131296263;
    public static final int FUNCTION = 2131296264;
    public static final int META = 2131296265;
    public static final int NO_DEBUG = 2131296266;
    public static final int SHIFT = 2131296267;
    public static final int SHOW_ALL = 2131296268;
    public static final int SHOW_PATH = 2131296269;
    public static final int SHOW_PROGRESS = 2131296270;
    public static final int SYM = 2131296271;
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    /**
     * Lowercase names begin here at 2131296274, directly after TOP_START at 2131296273. The change
     * from capitalised to lowercase names leaves no gap in the numbering, so the last capitalised
     * value plus one is the first lowercase value.
     */
    public static final int accelerate = 2131296274;
    public static final int accessibility_action_clickable_span = 2131296275;
    /**
     * The thirty-two accessibility_custom_action_ constants are ordered as text, not as numbers,
     * so _10 follows _1 and _2 appears only after _19. For example, _1 is 2131296277, _10 is
     * 2131296278 and _2 is 2131296288. The value for suffix n therefore cannot be found as the _0
     * value plus n, and each one has to be named directly.
     */
    public static final int accessibility_custom_action_0 = 2131296276;
    public static final int accessibility_custom_action_1 = 2131296277;
    public static final int accessibility_custom_action_10 = 2131296278;
    public static final int accessibility_custom_action_11 = 2131296279;
    public static final int accessibility_custom_action_12 = 2131296280;
    public static final int accessibility_custom_action_13 = 2131296281;
    public static final int accessibility_custom_action_14 = 2131296282;
    public static final int accessibility_custom_action_15 = 2131296283;
    public static final int accessibility_custom_action_16 = 2131296284;
    public static final int accessibility_custom_action_17 = 2131296285;
    public static final int accessibility_custom_action_18 = 2131296286;
    public static final int accessibility_custom_action_19 = 2131296287;
    /**
     * _2 at 2131296288 comes right after _19 at 2131296287, and the run _20 to _29 then continues
     * upward to 2131296298 before _3 appears. Here the digit after the first 2 decides the order,
     * not the size of the number.
     */
    public static final int accessibility_custom_action_2 = 2131296288;
    public static final int accessibility_custom_action_20 = 2131296289;
    public static final int accessibility_custom_action_21 = 2131296290;
    public static final int accessibility_custom_action_22 = 2131296291;
    public static final int accessibility_custom_action_23 = 2131296292;
    public static final int accessibility_custom_action_24 = 2131296293;
    public static final int accessibility_custom_action_25 = 2131296294;
    public static final int accessibility_custom_action_26 = 2131296295;
    public static final int accessibility_custom_action_27 = 2131296296;
    public static final int accessibility_custom_action_28 = 2131296297;
    public static final int accessibility_custom_action_29 = 2131296298;
    /**
     * _3 at 2131296299 follows _29, and _30 and _31 come next. _4 then restarts the single-digit
     * suffixes at 2131296302, and _9 at 2131296307 closes the thirty-two-entry run that began at
     * 2131296276.
     */
    public static final int accessibility_custom_action_3 = 2131296299;
    public static final int accessibility_custom_action_30 = 2131296300;
    public static final int accessibility_custom_action_31 = 2131296301;
    public static final int accessibility_custom_action_4 = 2131296302;
    public static final int accessibility_custom_action_5 = 2131296303;
    public static final int accessibility_custom_action_6 = 2131296304;
    public static final int accessibility_custom_action_7 = 2131296305;
    public static final int accessibility_custom_action_8 = 2131296306;
    public static final int accessibility_custom_action_9 = 2131296307;
    /**
     * action0 comes before all the action_ names because the digit 0 has a lower character code
     * than the underscore. Its value, 2131296308, is one above accessibility_custom_action_9.
     */
    public static final int action0 = 2131296308;
    public static final int action_appeal = 2131296309;
    public static final int action_bar = 2131296310;
    public static final int action_bar_activity_content = 2131296311;
    public static final int action_bar_container = 2131296312;
    public static final int action_bar_root = 2131296313;
    public static final int action_bar_spinner = 2131296314;
    public static final int action_bar_subtitle = 2131296315;
    public static final int action_bar_title = 2131296316;
    public static final int action_container = 2131296317;
    public static final int action_context_bar = 2131296318;
    /**
     * The action_ names run without a break from action_appeal at 2131296309 to action_text at
     * 2131296334, twenty-six values in text order of the part after the underscore.
     */
    public static final int action_delete_all = 2131296319;
    public static final int action_divider = 2131296320;
    public static final int action_goto_publish_step_2 = 2131296321;
    public static final int action_image = 2131296322;
    public static final int action_log_level_debug = 2131296323;
    public static final int action_log_level_error = 2131296324;
    public static final int action_log_level_info = 2131296325;
    public static final int action_log_level_warn = 2131296326;
    public static final int action_menu_divider = 2131296327;
    public static final int action_menu_presenter = 2131296328;
    public static final int action_mode_bar = 2131296329;
    public static final int action_mode_bar_stub = 2131296330;
    public static final int action_mode_close_button = 2131296331;
    public static final int action_read_all = 2131296332;
    public static final int action_recharge = 2131296333;
    public static final int action_text = 2131296334;
    /**
     * actions sorts after every action_ name because the underscore precedes s in character codes.
     * That is why it takes 2131296335, one above action_text.
     */
    public static final int actions = 2131296335;
    /**
     * activityRoot comes before activity_chooser_view_content because uppercase R sorts before the
     * underscore. The same rule puts camel-case names ahead of underscore names with the same
     * prefix throughout the table.
     */
    public static final int activityRoot = 2131296336;
    public static final int activity_chooser_view_content = 2131296337;
    public static final int add = 2131296338;
    public static final int alertTitle = 2131296339;
    public static final int aligned = 2131296340;
    public static final int all = 2131296341;
    public static final int always = 2131296342;
    public static final int animateToEnd = 2131296343;
    public static final int animateToStart = 2131296344;
    public static final int arrow = 2131296345;
    public static final int asConfigured = 2131296346;
    public static final int async = 2131296347;
    public static final int auto = 2131296348;
    public static final int autoComplete = 2131296349;
    public static final int autoCompleteToEnd = 2131296350;
    public static final int autoCompleteToStart = 2131296351;
    public static final int barrier = 2131296352;
    public static final int baseline = 2131296353;
    public static final int beginning = 2131296354;
    public static final int bidirectional = 2131296355;
    public static final int blocking = 2131296356;
    public static final int both = 2131296357;
    public static final int bottom = 2131296358;
    public static final int bottom_bar = 2131296359;
    public static final int bounce = 2131296360;
    /**
     * The btn run fills 2131296361 to 2131296377 with no gaps. btn itself comes first because a
     * name that is a prefix of a longer one sorts before it.
     */
    public static final int btn = 2131296361;
    public static final int btn_action = 2131296362;
    public static final int btn_cancel = 2131296363;
    public static final int btn_copy = 2131296364;
    public static final int btn_copy_invite_code = 2131296365;
    public static final int btn_give_up = 2131296366;
    public static final int btn_login_mobile = 2131296367;
    public static final int btn_login_wechat = 2131296368;
    public static final int btn_logout = 2131296369;
    public static final int btn_next = 2131296370;
    public static final int btn_ok = 2131296371;
    public static final int btn_open = 2131296372;
    public static final int btn_publish = 2131296373;
    public static final int btn_recharge = 2131296374;
    public static final int btn_save_image = 2131296375;
    public static final int btn_verify_fail = 2131296376;
    public static final int btn_verify_success = 2131296377;
    public static final int buttonPanel = 2131296378;
    public static final int cancel_action = 2131296379;
    public static final int cancel_button = 2131296380;
    public static final int card_code_link = 2131296381;
    public static final int card_depiction = 2131296382;
    public static final int card_pick_image_qr = 2131296383;
    public static final int card_top = 2131296384;
    public static final int card_verify_image = 2131296385;
    public static final int center = 2131296386;
    public static final int center_horizontal = 2131296387;
    public static final int center_vertical = 2131296388;
    public static final int chain = 2131296389;
    public static final int chains = 2131296390;
    public static final int check_agree = 2131296391;
    public static final int checkbox = 2131296392;
    public static final int checked = 2131296393;
    /**
     * chip to chip3 are consecutive at 2131296394 to 2131296397, so here chipN does equal chip
     * plus N for N from 1 to 3. chip_group follows at 2131296398 because digits sort before the
     * underscore. This spacing holds only while nothing is declared between them.
     */
    public static final int chip = 2131296394;
    public static final int chip1 = 2131296395;
    public static final int chip2 = 2131296396;
    public static final int chip3 = 2131296397;
    public static final int chip_group = 2131296398;
    public static final int chronometer = 2131296399;
    public static final int circle_center = 2131296400;
    public static final int circular = 2131296401;
    public static final int clear_text = 2131296402;
    public static final int clip_horizontal = 2131296403;
    public static final int clip_vertical = 2131296404;
    public static final int collapseActionView = 2131296405;
    /**
     * confirm_button, container, content, contentPanel and coordinator fill 2131296406 to
     * 2131296410. contentPanel follows content because a shorter prefix sorts first, and
     * coordinator comes last because r follows n.
     */
    public static final int confirm_button = 2131296406;
    public static final int container = 2131296407;
    public static final int content = 2131296408;
    public static final int contentPanel = 2131296409;
    public static final int coordinator = 2131296410;
    public static final int cos = 2131296411;
    public static final int custom = 2131296412;
    public static final int customPanel = 2131296413;
    public static final int cut = 2131296414;
    public static final int dataBinding = 2131296415;
    public static final int date_picker_actions = 2131296416;
    public static final int decelerate = 2131296417;
    public static final int decelerateAndComplete = 2131296418;
    public static final int decor_content_parent = 2131296419;
    public static final int default_activity_button = 2131296420;
    public static final int deltaRelative = 2131296421;
    public static final int design_bottom_sheet = 2131296422;
    public static final int design_menu_item_action_area = 2131296423;
    public static final int design_menu_item_action_area_stub = 2131296424;
    public static final int design_menu_item_text = 2131296425;
    public static final int design_navigation_view = 2131296426;
    public static final int detail = 2131296427;
    public static final int dialog_button = 2131296428;
    public static final int dimensions = 2131296429;
    public static final int direct = 2131296430;
    public static final int disableHome = 2131296431;
    public static final int disablePostScroll = 2131296432;
    public static final int disableScroll = 2131296433;
    public static final int divider = 2131296434;
    public static final int divider_bottom = 2131296435;
    public static final int divider_top = 2131296436;
    public static final int dragDown = 2131296437;
    public static final int dragEnd = 2131296438;
    public static final int dragLeft = 2131296439;
    public static final int dragRight = 2131296440;
    public static final int dragStart = 2131296441;
    public static final int dragUp = 2131296442;
    /**
     * dropdown_menu at 2131296443 follows dragUp because r precedes r-o after the shared d; the
     * six drag names before it run 2131296437 to 2131296442 in the order Down, End, Left, Right,
     * Start, Up.
     */
    public static final int dropdown_menu = 2131296443;
    public static final int easeIn = 2131296444;
    public static final int easeInOut = 2131296445;
    public static final int easeOut = 2131296446;
    public static final int edit = 2131296447;
    public static final int edit_code_link = 2131296448;
    public static final int edit_depiction = 2131296449;
    public static final int edit_query = 2131296450;
    public static final int edit_reason = 2131296451;
    public static final int edit_task_name = 2131296452;
    public static final int edit_verify_image_depiction = 2131296453;
    public static final int end = 2131296454;
    public static final int end_padder = 2131296455;
    public static final int enterAlways = 2131296456;
    public static final int enterAlwaysCollapsed = 2131296457;
    public static final int errorMsg = 2131296458;
    public static final int error_view_refresh_btn = 2131296459;
    public static final int exitUntilCollapsed = 2131296460;
    public static final int expand_activities_button = 2131296461;
    public static final int expanded_menu = 2131296462;
    public static final int fade = 2131296463;
    public static final int fill = 2131296464;
    /**
     * fill_horizontal and fill_vertical come before filled because the underscore precedes e. The
     * four fill names therefore run 2131296464 to 2131296467 with filled last.
     */
    public static final int fill_horizontal = 2131296465;
    public static final int fill_vertical = 2131296466;
    public static final int filled = 2131296467;
    public static final int fitToContents = 2131296468;
    public static final int fixed = 2131296469;
    public static final int flip = 2131296470;
    public static final int floating = 2131296471;
    public static final int forever = 2131296472;
    public static final int fragment_container = 2131296473;
    public static final int fragment_container_view_tag = 2131296474;
    public static final int fragment_main = 2131296475;
    public static final int fragment_publish_step_1 = 2131296476;
    public static final int fragment_publish_step_2 = 2131296477;
    public static final int fragment_task_post = 2131296478;
    public static final int ghost_view = 2131296479;
    public static final int ghost_view_holder = 2131296480;
    public static final int glide_custom_view_target_tag = 2131296481;
    public static final int gone = 2131296482;
    public static final int graph = 2131296483;
    public static final int graph_wrap = 2131296484;
    public static final int group_divider = 2131296485;
    public static final int groups = 2131296486;
    public static final int guideline = 2131296487;
    public static final int header_title = 2131296488;
    public static final int hideable = 2131296489;
    public static final int home = 2131296490;
    public static final int homeAsUp = 2131296491;
    public static final int honorRequest = 2131296492;
    public static final int hybird_container = 2131296493;
    public static final int icon = 2131296494;
    public static final int icon_group = 2131296495;
    public static final int ifRoom = 2131296496;
    public static final int ignore = 2131296497;
    public static final int ignoreRequest = 2131296498;
    /**
     * image and image_verify come before img because ima sorts before img. The img_ names then
     * continue without gaps from img at 2131296501 to img_verify_example at 2131296512.
     */
    public static final int image = 2131296499;
    public static final int image_verify = 2131296500;
    public static final int img = 2131296501;
    public static final int img_arrow = 2131296502;
    public static final int img_avatar = 2131296503;
    public static final int img_check = 2131296504;
    public static final int img_close = 2131296505;
    public static final int img_icon = 2131296506;
    public static final int img_indicate = 2131296507;
    public static final int img_pick = 2131296508;
    public static final int img_qr_code = 2131296509;
    public static final int img_tag = 2131296510;
    public static final int img_verify = 2131296511;
    public static final int img_verify_example = 2131296512;
    public static final int incoming = 2131296513;
    public static final int info = 2131296514;
    public static final int invisible = 2131296515;
    public static final int italic = 2131296516;
    public static final int item_touch_helper_previous_elevation = 2131296517;
    public static final int jumpToEnd = 2131296518;
    public static final int jumpToStart = 2131296519;
    public static final int labeled = 2131296520;
    public static final int largeLabel = 2131296521;
    /**
     * layout starts a run that reaches layout_wait_verify at 2131296536, fifteen consecutive
     * values from 2131296522. The _wait_commit and _wait_verify pair sort after _verify_success
     * because v precedes w.
     */
    public static final int layout = 2131296522;
    public static final int layout_ad = 2131296523;
    public static final int layout_balance = 2131296524;
    public static final int layout_balance_detail = 2131296525;
    public static final int layout_close = 2131296526;
    public static final int layout_image = 2131296527;
    public static final int layout_pick = 2131296528;
    public static final int layout_qr_code = 2131296529;
    public static final int layout_recharge_product = 2131296530;
    public static final int layout_text_link = 2131296531;
    public static final int layout_user = 2131296532;
    public static final int layout_verify_fail = 2131296533;
    public static final int layout_verify_success = 2131296534;
    public static final int layout_wait_commit = 2131296535;
    public static final int layout_wait_verify = 2131296536;
    public static final int left = 2131296537;
    /**
     * line1 and line3 sit side by side at 2131296538 and 2131296539, since no line2 is declared.
     * Counting by suffix from line1 would therefore miss line3 by one. linear follows because
     * digits sort before letters.
     */
    public static final int line1 = 2131296538;
    public static final int line3 = 2131296539;
    public static final int linear = 2131296540;
    public static final int listMode = 2131296541;
    public static final int list_item = 2131296542;
    /**
     * load_more_loading_view comes after load_more_load_fail_view because the underscore after
     * load precedes the i in loading. This gives the order complete, end, fail, loading across
     * 2131296543 to 2131296546.
     */
    public static final int load_more_load_complete_view = 2131296543;
    public static final int load_more_load_end_view = 2131296544;
    public static final int load_more_load_fail_view = 2131296545;
    public static final int load_more_loading_view = 2131296546;
    public static final int loading_progress = 2131296547;
    public static final int loading_text = 2131296548;
    public static final int masked = 2131296549;
    /**
     * The material_ names fill 2131296550 to 2131296568, nineteen consecutive values.
     * material_clock_ comes before material_hour_ and material_timepicker_ only through text
     * order.
     */
    public static final int material_clock_display = 2131296550;
    public static final int material_clock_face = 2131296551;
    public static final int material_clock_hand = 2131296552;
    public static final int material_clock_period_am_button = 2131296553;
    public static final int material_clock_period_pm_button = 2131296554;
    public static final int material_clock_period_toggle = 2131296555;
    public static final int material_hour_text_input = 2131296556;
    public static final int material_hour_tv = 2131296557;
    public static final int material_label = 2131296558;
    public static final int material_minute_text_input = 2131296559;
    public static final int material_minute_tv = 2131296560;
    public static final int material_textinput_timepicker = 2131296561;
    public static final int material_timepicker_cancel_button = 2131296562;
    public static final int material_timepicker_container = 2131296563;
    public static final int material_timepicker_edit_text = 2131296564;
    public static final int material_timepicker_mode_button = 2131296565;
    public static final int material_timepicker_ok_button = 2131296566;
    public static final int material_timepicker_view = 2131296567;
    public static final int material_value_index = 2131296568;
    public static final int media_actions = 2131296569;
    public static final int message = 2131296570;
    public static final int middle = 2131296571;
    public static final int mini = 2131296572;
    public static final int month_grid = 2131296573;
    public static final int month_navigation_bar = 2131296574;
    public static final int month_navigation_fragment_toggle = 2131296575;
    public static final int month_navigation_next = 2131296576;
    public static final int month_navigation_previous = 2131296577;
    public static final int month_title = 2131296578;
    public static final int motion_base = 2131296579;
    /**
     * The mtrl_ run covers 2131296580 to 2131296600, twenty-one values, and sorts after
     * motion_base because o precedes t. multiply follows at 2131296601 because t precedes u.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296580;
    public static final int mtrl_calendar_days_of_week = 2131296581;
    public static final int mtrl_calendar_frame = 2131296582;
    public static final int mtrl_calendar_main_pane = 2131296583;
    public static final int mtrl_calendar_months = 2131296584;
    public static final int mtrl_calendar_selection_frame = 2131296585;
    public static final int mtrl_calendar_text_input_frame = 2131296586;
    public static final int mtrl_calendar_year_selector_frame = 2131296587;
    public static final int mtrl_card_checked_layer_id = 2131296588;
    public static final int mtrl_child_content_container = 2131296589;
    public static final int mtrl_internal_children_alpha_tag = 2131296590;
    public static final int mtrl_motion_snapshot_view = 2131296591;
    public static final int mtrl_picker_fullscreen = 2131296592;
    public static final int mtrl_picker_header = 2131296593;
    public static final int mtrl_picker_header_selection_text = 2131296594;
    public static final int mtrl_picker_header_title_and_selection = 2131296595;
    public static final int mtrl_picker_header_toggle = 2131296596;
    public static final int mtrl_picker_text_input_date = 2131296597;
    public static final int mtrl_picker_text_input_range_end = 2131296598;
    public static final int mtrl_picker_text_input_range_start = 2131296599;
    public static final int mtrl_picker_title_text = 2131296600;
    public static final int multiply = 2131296601;
    public static final int nav_controller_view_tag = 2131296602;
    public static final int nav_graph_task_publish = 2131296603;
    public static final int nav_host_fragment_container = 2131296604;
    public static final int navigation_header_container = 2131296605;
    public static final int never = 2131296606;
    public static final int noScroll = 2131296607;
    public static final int none = 2131296608;
    public static final int normal = 2131296609;
    public static final int notification_background = 2131296610;
    public static final int notification_main_column = 2131296611;
    public static final int notification_main_column_container = 2131296612;
    /**
     * off sorts before on because f precedes n, giving 2131296613 and 2131296614.
     * onAttachStateChangeListener and onDateChanged follow because on is a shorter prefix of both.
     */
    public static final int off = 2131296613;
    public static final int on = 2131296614;
    public static final int onAttachStateChangeListener = 2131296615;
    public static final int onDateChanged = 2131296616;
    public static final int outgoing = 2131296617;
    public static final int outline = 2131296618;
    public static final int packed = 2131296619;
    public static final int parallax = 2131296620;
    public static final int parent = 2131296621;
    public static final int parentPanel = 2131296622;
    public static final int parentRelative = 2131296623;
    public static final int parent_matrix = 2131296624;
    public static final int password_toggle = 2131296625;
    public static final int path = 2131296626;
    public static final int pathRelative = 2131296627;
    public static final int peekHeight = 2131296628;
    public static final int percent = 2131296629;
    public static final int photo_view = 2131296630;
    public static final int pin = 2131296631;
    public static final int position = 2131296632;
    public static final int postLayout = 2131296633;
    public static final int progress_bar = 2131296634;
    public static final int progress_circular = 2131296635;
    public static final int progress_horizontal = 2131296636;
    /**
     * The pv_ run is the longest block sharing one prefix outside text_: twenty-two values from
     * 2131296637 to pv_wallet at 2131296658. It starts right after progress_horizontal because r
     * precedes v.
     */
    public static final int pv_about_us = 2131296637;
    public static final int pv_check_update = 2131296638;
    public static final int pv_clean_cache = 2131296639;
    public static final int pv_contact_us = 2131296640;
    public static final int pv_count = 2131296641;
    public static final int pv_feedback = 2131296642;
    public static final int pv_fill_invite = 2131296643;
    public static final int pv_help_center = 2131296644;
    public static final int pv_invite = 2131296645;
    public static final int pv_invite_records = 2131296646;
    public static final int pv_log_level = 2131296647;
    public static final int pv_my_order = 2131296648;
    public static final int pv_my_task = 2131296649;
    public static final int pv_nick_name = 2131296650;
    public static final int pv_privacy_policy = 2131296651;
    public static final int pv_reward = 2131296652;
    public static final int pv_service_term = 2131296653;
    public static final int pv_settings = 2131296654;
    public static final int pv_sex = 2131296655;
    public static final int pv_user_id = 2131296656;
    public static final int pv_valid_time = 2131296657;
    public static final int pv_wallet = 2131296658;
    public static final int radio = 2131296659;
    public static final int ratio = 2131296660;
    public static final int rectangles = 2131296661;
    public static final int recycler_view = 2131296662;
    public static final int red_point = 2131296663;
    public static final int reverseSawtooth = 2131296664;
    public static final int right = 2131296665;
    public static final int right_icon = 2131296666;
    public static final int right_side = 2131296667;
    public static final int rounded = 2131296668;
    public static final int row_index_key = 2131296669;
    public static final int save_non_transition_alpha = 2131296670;
    public static final int save_overlay_view = 2131296671;
    public static final int sawtooth = 2131296672;
    public static final int scale = 2131296673;
    public static final int screen = 2131296674;
    public static final int scroll = 2131296675;
    public static final int scrollIndicatorDown = 2131296676;
    public static final int scrollIndicatorUp = 2131296677;
    public static final int scrollView = 2131296678;
    public static final int scrollable = 2131296679;
    public static final int search_badge = 2131296680;
    public static final int search_bar = 2131296681;
    public static final int search_button = 2131296682;
    public static final int search_close_btn = 2131296683;
    public static final int search_edit_frame = 2131296684;
    public static final int search_go_btn = 2131296685;
    public static final int search_mag_icon = 2131296686;
    public static final int search_plate = 2131296687;
    public static final int search_src_text = 2131296688;
    public static final int search_voice_btn = 2131296689;
    /**
     * select_dialog_listview comes before selected and selection_type because the underscore
     * precedes e. selected then comes before selection_type because d precedes i.
     */
    public static final int select_dialog_listview = 2131296690;
    public static final int selected = 2131296691;
    public static final int selection_type = 2131296692;
    public static final int shortcut = 2131296693;
    public static final int showCustom = 2131296694;
    public static final int showHome = 2131296695;
    public static final int showTitle = 2131296696;
    public static final int sin = 2131296697;
    public static final int skipCollapsed = 2131296698;
    public static final int slide = 2131296699;
    public static final int smallLabel = 2131296700;
    public static final int snackbar_action = 2131296701;
    public static final int snackbar_text = 2131296702;
    public static final int snap = 2131296703;
    public static final int snapMargins = 2131296704;
    public static final int spacer = 2131296705;
    public static final int spline = 2131296706;
    public static final int split_action_bar = 2131296707;
    public static final int spread = 2131296708;
    public static final int spread_inside = 2131296709;
    public static final int square = 2131296710;
    public static final int src_atop = 2131296711;
    public static final int src_in = 2131296712;
    public static final int src_over = 2131296713;
    public static final int standard = 2131296714;
    public static final int start = 2131296715;
    public static final int startHorizontal = 2131296716;
    public static final int startVertical = 2131296717;
    public static final int staticLayout = 2131296718;
    public static final int staticPostLayout = 2131296719;
    public static final int status_bar_latest_event_content = 2131296720;
    public static final int stop = 2131296721;
    public static final int stretch = 2131296722;
    public static final int submenuarrow = 2131296723;
    public static final int submit_area = 2131296724;
    public static final int swipe_refresh_layout = 2131296725;
    public static final int switch_http_log = 2131296726;
    /**
     * tabMode comes before the tab_ names because uppercase M sorts before the underscore. The
     * nine tab_ names that follow run from tab_home at 2131296728 to tab_user at 2131296736.
     */
    public static final int tabMode = 2131296727;
    public static final int tab_home = 2131296728;
    public static final int tab_item_dot = 2131296729;
    public static final int tab_item_icon = 2131296730;
    public static final int tab_item_title = 2131296731;
    public static final int tab_layout = 2131296732;
    public static final int tab_make_money = 2131296733;
    public static final int tab_message = 2131296734;
    public static final int tab_task_add = 2131296735;
    public static final int tab_user = 2131296736;
    public static final int tag_accessibility_actions = 2131296737;
    public static final int tag_accessibility_clickable_spans = 2131296738;
    public static final int tag_accessibility_heading = 2131296739;
    public static final int tag_accessibility_pane_title = 2131296740;
    public static final int tag_screen_reader_focusable = 2131296741;
    public static final int tag_transition_group = 2131296742;
    public static final int tag_unhandled_key_event_manager = 2131296743;
    public static final int tag_unhandled_key_listeners = 2131296744;
    public static final int test_checkbox_android_button_tint = 2131296745;
    public static final int test_checkbox_app_button_tint = 2131296746;
    public static final int test_radiobutton_android_button_tint = 2131296747;
    public static final int test_radiobutton_app_button_tint = 2131296748;
    /**
     * text, text2 and the camel-case text names come before every text_ name, and the textinput_
     * names come after all text_ names because the underscore precedes i. The whole text group
     * spans 2131296749 to textinput_suffix_text at 2131296810.
     */
    public static final int text = 2131296749;
    public static final int text2 = 2131296750;
    public static final int textEnd = 2131296751;
    public static final int textSpacerNoButtons = 2131296752;
    public static final int textSpacerNoTitle = 2131296753;
    public static final int textStart = 2131296754;
    public static final int textTop = 2131296755;
    public static final int textWatcher = 2131296756;
    /**
     * The text_ block holds forty-eight consecutive values, from text_balance at 2131296757 to
     * text_wallet_label at 2131296804. Its members follow text order of the suffix, so related
     * names such as text_invite_code and text_invite_code_label sit next to each other only
     * because they share a prefix.
     */
    public static final int text_balance = 2131296757;
    public static final int text_category = 2131296758;
    public static final int text_coin = 2131296759;
    public static final int text_count = 2131296760;
    public static final int text_counter = 2131296761;
    public static final int text_date = 2131296762;
    public static final int text_detail = 2131296763;
    public static final int text_empty = 2131296764;
    public static final int text_fail_desc = 2131296765;
    public static final int text_http_log = 2131296766;
    public static final int text_info = 2131296767;
    public static final int text_input_end_icon = 2131296768;
    public static final int text_input_start_icon = 2131296769;
    public static final int text_invite_code = 2131296770;
    public static final int text_invite_code_label = 2131296771;
    public static final int text_label = 2131296772;
    public static final int text_login = 2131296773;
    public static final int text_message = 2131296774;
    public static final int text_mode = 2131296775;
    public static final int text_msg = 2131296776;
    public static final int text_name = 2131296777;
    public static final int text_nickname = 2131296778;
    public static final int text_pick = 2131296779;
    public static final int text_privacy = 2131296780;
    public static final int text_publish_tip = 2131296781;
    public static final int text_publisher_name = 2131296782;
    public static final int text_recharge_tip = 2131296783;
    public static final int text_rewards = 2131296784;
    public static final int text_rmb = 2131296785;
    public static final int text_sample_image = 2131296786;
    public static final int text_service = 2131296787;
    public static final int text_status = 2131296788;
    public static final int text_task_desc = 2131296789;
    public static final int text_task_link = 2131296790;
    public static final int text_task_name = 2131296791;
    public static final int text_task_name_label = 2131296792;
    public static final int text_task_type_label = 2131296793;
    public static final int text_title = 2131296794;
    public static final int text_type = 2131296795;
    public static final int text_user_id = 2131296796;
    public static final int text_verify_desc = 2131296797;
    public static final int text_verify_fail_count = 2131296798;
    public static final int text_verify_image_tip = 2131296799;
    public static final int text_verify_success_count = 2131296800;
    public static final int text_version = 2131296801;
    public static final int text_wait_commit_count = 2131296802;
    public static final int text_wait_verify_count = 2131296803;
    public static final int text_wallet_label = 2131296804;
    public static final int textinput_counter = 2131296805;
    public static final int textinput_error = 2131296806;
    public static final int textinput_helper_text = 2131296807;
    public static final int textinput_placeholder = 2131296808;
    public static final int textinput_prefix_text = 2131296809;
    public static final int textinput_suffix_text = 2131296810;
    public static final int time = 2131296811;
    public static final int title = 2131296812;
    /**
     * titleDividerNoCustom comes between title and title_back because uppercase D sorts before the
     * underscore. This gives title 2131296812, titleDividerNoCustom 2131296813 and title_back
     * 2131296814.
     */
    public static final int titleDividerNoCustom = 2131296813;
    public static final int title_back = 2131296814;
    public static final int title_bar_shadow_view = 2131296815;
    public static final int title_button = 2131296816;
    public static final int title_template = 2131296817;
    public static final int title_text = 2131296818;
    public static final int toggle = 2131296819;
    public static final int tool_bar = 2131296820;
    public static final int top = 2131296821;
    public static final int topPanel = 2131296822;
    public static final int touch_outside = 2131296823;
    /**
     * transitionToEnd and transitionToStart come before the five transition_ names for the same
     * camel-case-before-underscore reason, so the whole transition group takes 2131296824 to
     * 2131296830.
     */
    public static final int transitionToEnd = 2131296824;
    public static final int transitionToStart = 2131296825;
    public static final int transition_current_scene = 2131296826;
    public static final int transition_layout_save = 2131296827;
    public static final int transition_position = 2131296828;
    public static final int transition_scene_layoutid_cache = 2131296829;
    public static final int transition_transform = 2131296830;
    public static final int triangle = 2131296831;
    public static final int tv_prompt = 2131296832;
    public static final int unchecked = 2131296833;
    public static final int uniform = 2131296834;
    public static final int unlabeled = 2131296835;
    public static final int up = 2131296836;
    public static final int useLogo = 2131296837;
    /**
     * The view_ names fill 2131296838 to 2131296846. visible comes after view_tree_lifecycle_owner
     * because e precedes s in the third character.
     */
    public static final int view_dot = 2131296838;
    public static final int view_empty = 2131296839;
    public static final int view_line = 2131296840;
    public static final int view_offset_helper = 2131296841;
    public static final int view_pager = 2131296842;
    public static final int view_pick_image_qr = 2131296843;
    public static final int view_pick_image_verify = 2131296844;
    public static final int view_pick_verify_image = 2131296845;
    public static final int view_tree_lifecycle_owner = 2131296846;
    public static final int visible = 2131296847;
    public static final int visible_removing_fragment_view_tag = 2131296848;
    public static final int web_view = 2131296849;
    public static final int webview_icon_back = 2131296850;
    public static final int withText = 2131296851;
    public static final int withinBounds = 2131296852;
    public static final int wrap = 2131296853;
    public static final int wrap_content = 2131296854;
    /**
     * Last and largest value, 599 above ALT, so the 600 declarations cover exactly 600 consecutive
     * ints, all positive and far below Integer.MAX_VALUE. A name that sorts after this one could
     * take the next value without moving any existing constant. A name that sorts earlier would
     * push every later value up by one if the one-step spacing is kept.
     */
    public static final int zero_corner_chip = 2131296855;
}
