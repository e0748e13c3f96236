package bravoria;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int dashboard_fade_in = 2130771992;

    public static int dashboard_fade_out = 2130771993;

    public static int dashboard_hold = 2130771994;
  }

  public static final class array {
    private array() {}

    public static int allowinsecures = 2130903040;

    public static int core_loglevel = 2130903041;

    public static int core_loglevel_display = 2130903042;

    public static int flows = 2130903043;

    public static int fragment_packets = 2130903044;

    public static int header_type_kcp_and_quic = 2130903045;

    public static int header_type_tcp = 2130903046;

    public static int hev_tunnel_loglevel = 2130903047;

    public static int hev_tunnel_loglevel_value = 2130903048;

    public static int intelligent_selection_method = 2130903049;

    public static int intelligent_selection_method_value = 2130903050;

    public static int language_select = 2130903051;

    public static int language_select_value = 2130903052;

    public static int mode_entries = 2130903053;

    public static int mode_type_grpc = 2130903054;

    public static int mode_value = 2130903055;

    public static int mux_xudp_quic_entries = 2130903056;

    public static int mux_xudp_quic_value = 2130903057;

    public static int networks = 2130903058;

    public static int outbound_domain_resolve_method = 2130903059;

    public static int outbound_domain_resolve_method_value = 2130903060;

    public static int outbound_tag = 2130903061;

    public static int preset_rulesets = 2130903062;

    public static int routing_domain_strategy = 2130903063;

    public static int securitys = 2130903064;

    public static int share_method = 2130903065;

    public static int share_method_more = 2130903066;

    public static int share_sub_method = 2130903067;

    public static int ss_securitys = 2130903068;

    public static int streamsecurity_alpn = 2130903069;

    public static int streamsecurity_utls = 2130903070;

    public static int streamsecuritys = 2130903071;

    public static int streamsecurityxs = 2130903072;

    public static int ui_mode_night = 2130903073;

    public static int ui_mode_night_value = 2130903074;

    public static int vpn_bypass_lan = 2130903075;

    public static int vpn_bypass_lan_value = 2130903076;

    public static int vpn_interface_address = 2130903077;

    public static int vpn_interface_address_value = 2130903078;

    public static int xhttp_mode = 2130903079;
  }

  public static final class bool {
    private bool() {}

    public static int config_materialPreferenceIconSpaceReserved = 2131034114;
  }

  public static final class color {
    private color() {}

    public static int accent_primary = 2131099675;

    public static int accent_primary_light = 2131099676;

    public static int accent_primary_pressed = 2131099677;

    public static int accent_primary_soft = 2131099678;

    public static int bottom_sheet_text_primary = 2131099685;

    public static int bottom_sheet_text_secondary = 2131099686;

    public static int colorAccent = 2131099701;

    public static int colorBackground = 2131099702;

    public static int colorConfigType = 2131099703;

    public static int colorBravoria = 2131099704;

    public static int colorPing = 2131099705;

    public static int colorPingRed = 2131099706;

    public static int colorPrimary = 2131099707;

    public static int colorPrimaryDark = 2131099708;

    public static int colorSurface = 2131099709;

    public static int color_bg_base = 2131099710;

    public static int color_border_strong = 2131099711;

    public static int color_border_subtle = 2131099712;

    public static int color_fab_active = 2131099713;

    public static int color_fab_inactive = 2131099714;

    public static int color_secondary = 2131099715;

    public static int color_surface = 2131099716;

    public static int color_surface_glass = 2131099717;

    public static int color_surface_secondary = 2131099718;

    public static int color_wave_end = 2131099719;

    public static int color_wave_start = 2131099720;

    public static int dashboard_status_muted = 2131099721;

    public static int dialog_header_text = 2131099761;

    public static int divider_color_light = 2131099766;

    public static int glass_border = 2131099772;

    public static int glass_border_dark = 2131099773;

    public static int glass_border_dark_strong = 2131099774;

    public static int glass_border_light = 2131099775;

    public static int glass_border_light_strong = 2131099776;

    public static int glass_frost_light = 2131099777;

    public static int glass_handle = 2131099778;

    public static int glass_highlight_dark = 2131099779;

    public static int glass_highlight_light = 2131099780;

    public static int glass_shadow_dark = 2131099781;

    public static int glass_shadow_light = 2131099782;

    public static int glass_surface_dark = 2131099783;

    public static int glass_surface_dark_strong = 2131099784;

    public static int glass_surface_light = 2131099785;

    public static int glass_surface_light_strong = 2131099786;

    public static int glass_text_primary = 2131099787;

    public static int glass_text_secondary = 2131099788;

    public static int ic_banner_background = 2131099791;

    public static int ic_launcher_background = 2131099792;

    public static int ios_black = 2131099794;

    public static int ios_blue = 2131099795;

    public static int ios_gray = 2131099796;

    public static int ios_light_gray = 2131099797;

    public static int ios_purple = 2131099798;

    public static int ios_red = 2131099799;

    public static int ios_separator = 2131099800;

    public static int ios_white = 2131099801;

    public static int state_error = 2131100478;

    public static int state_success = 2131100479;

    public static int state_warning = 2131100480;

    public static int switch_thumb = 2131100482;

    public static int switch_thumb_stroke = 2131100489;

    public static int switch_track_off = 2131100490;

    public static int text_primary = 2131100491;

    public static int text_secondary = 2131100492;

    public static int transparent = 2131100495;

    public static int windowBackground = 2131100497;
  }

  public static final class dimen {
    private dimen() {}

    public static int elevation_high = 2131165328;

    public static int elevation_low = 2131165329;

    public static int elevation_medium = 2131165330;

    public static int image_size_dp24 = 2131165341;

    public static int import_popup_elevation = 2131165342;

    public static int import_popup_offset_x = 2131165343;

    public static int import_popup_offset_y = 2131165344;

    public static int import_popup_width = 2131165345;

    public static int padding_spacing_dp16 = 2131165987;

    public static int padding_spacing_dp4 = 2131165988;

    public static int padding_spacing_dp8 = 2131165989;

    public static int preference_category_padding_start = 2131165990;

    public static int radius_l = 2131165998;

    public static int radius_m = 2131165999;

    public static int radius_s = 2131166000;

    public static int radius_xl = 2131166001;

    public static int radius_xs = 2131166002;

    public static int spacing_l = 2131166003;

    public static int spacing_m = 2131166004;

    public static int spacing_s = 2131166005;

    public static int spacing_xl = 2131166006;

    public static int spacing_xs = 2131166007;

    public static int spacing_xxl = 2131166008;

    public static int text_size_preference_button = 2131166009;

    public static int text_size_preference_category = 2131166010;

    public static int text_size_preference_checkbox = 2131166011;

    public static int text_size_preference_dialog_message = 2131166012;

    public static int text_size_preference_dialog_title = 2131166013;

    public static int text_size_preference_edittext = 2131166014;

    public static int text_size_preference_list = 2131166015;

    public static int text_size_preference_summary = 2131166016;

    public static int text_size_preference_switch = 2131166017;

    public static int text_size_preference_title = 2131166018;

    public static int view_height_dp160 = 2131166027;

    public static int view_height_dp36 = 2131166028;

    public static int view_height_dp48 = 2131166029;

    public static int view_height_dp64 = 2131166030;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_globe_container = 2131230841;

    public static int bg_main_gradient = 2131230842;

    public static int bg_power_button = 2131230843;

    public static int bg_power_button_active = 2131230844;

    public static int bg_power_button_inactive = 2131230845;

    public static int bg_power_wave = 2131230846;

    public static int bottom_sheet_background = 2131230847;

    public static int bottom_sheet_import_item_background = 2131230848;

    public static int bottom_sheet_import_popup_background = 2131230849;

    public static int core = 2131230858;

    public static int custom_divider = 2131230859;

    public static int dashboard_card_background = 2131230860;

    public static int dashboard_card_background_selected = 2131230861;

    public static int dashboard_edge_panel_background = 2131230862;

    public static int dashboard_icon_button_background = 2131230863;

    public static int dashboard_link_chip_background = 2131230864;

    public static int dashboard_metric_icon_background = 2131230865;

    public static int dashboard_nav_background = 2131230866;

    public static int dashboard_nav_item_active_background = 2131230867;

    public static int edit_text_background = 2131230873;

    public static int edittext_ios_background = 2131230874;

    public static int enlargement = 2131230875;

    public static int ic_about_24dp = 2131230878;

    public static int ic_action_done = 2131230879;

    public static int ic_add_24dp = 2131230880;

    public static int ic_arrow_forward_24dp = 2131230883;

    public static int ic_arrow_right_24dp = 2131230884;

    public static int ic_backup_24dp = 2131230885;

    public static int ic_check_update_24dp = 2131230892;

    public static int ic_circle = 2131230894;

    public static int ic_cloud_download_24dp = 2131230898;

    public static int ic_copy = 2131230899;

    public static int ic_dashboard_ping_24dp = 2131230900;

    public static int ic_dashboard_subscription_24dp = 2131230901;

    public static int ic_dashboard_traffic_24dp = 2131230902;

    public static int ic_delete_24dp = 2131230903;

    public static int ic_description_24dp = 2131230904;

    public static int ic_edit_24dp = 2131230905;

    public static int ic_expand_more_24dp = 2131230907;

    public static int ic_fab_check = 2131230908;

    public static int ic_feedback_24dp = 2131230909;

    public static int ic_file_24dp = 2131230910;

    public static int ic_globe_24dp = 2131230911;

    public static int ic_home_outline = 2131230912;

    public static int ic_image_24dp = 2131230913;

    public static int ic_lock_24dp = 2131230916;

    public static int ic_more_vert_24dp = 2131230920;

    public static int ic_pause_24dp = 2131230925;

    public static int ic_power_24dp = 2131230926;

    public static int ic_qu_scan_24dp = 2131230927;

    public static int ic_qu_switch_24dp = 2131230928;

    public static int ic_refresh_24dp = 2131230929;

    public static int ic_restore_24dp = 2131230930;

    public static int ic_rounded_corner_active = 2131230931;

    public static int ic_rounded_corner_inactive = 2131230932;

    public static int ic_routing_24dp = 2131230933;

    public static int ic_scan_24dp = 2131230934;

    public static int ic_selected_app = 2131230936;

    public static int ic_settings_24dp = 2131230937;

    public static int ic_share_24dp = 2131230938;

    public static int ic_shield = 2131230939;

    public static int ic_stop_24dp = 2131230940;

    public static int ic_subscriptions_24dp = 2131230941;

    public static int ic_telegram_24dp = 2131230942;

    public static int ic_variant_switch_24dp = 2131230943;

    public static int inter1 = 2131230945;

    public static int bravoria_server_group_chip_background = 2131231004;

    public static int bravoria_server_group_chip_background_selected = 2131231005;

    public static int popup_config_variant_item_selected_background = 2131231020;

    public static int popup_settings_input_background = 2131231021;

    public static int popup_settings_input_field_background = 2131231022;

    public static int popup_settings_selector_background = 2131231023;

    public static int preference_item_selector = 2131231024;

    public static int preference_item_selector_adaptive = 2131231025;

    public static int rounded_button_background = 2131231032;

    public static int server_filter_tab_selected_background = 2131231033;

    public static int server_filter_tabs_background = 2131231034;

    public static int server_item_background = 2131231035;

    public static int server_item_background_selected = 2131231036;

    public static int setting = 2131231037;

    public static int settings_item_background = 2131231038;

    public static int settings_section_background = 2131231039;

    public static int spinner_ios_background = 2131231040;

    public static int subscr = 2131231041;

    public static int switch_ios_thumb = 2131231042;

    public static int switch_ios_track = 2131231043;

    public static int tab_glass_background = 2131231044;

    public static int vpn = 2131231049;
  }

  public static final class font {
    private font() {}

    public static int exo2 = 2131296256;

    public static int exo2_bold = 2131296257;

    public static int exo2_medium = 2131296258;

    public static int exo2_regular = 2131296259;

    public static int exo2_semibold = 2131296260;

    public static int manrope = 2131296261;

    public static int manrope_bold = 2131296262;

    public static int manrope_medium = 2131296263;

    public static int manrope_regular = 2131296264;

    public static int manrope_semibold = 2131296265;
  }

  public static final class id {
    private id() {}

    public static int about = 2131361806;

    public static int action_add = 2131361845;

    public static int action_delete = 2131361855;

    public static int action_edit = 2131361857;

    public static int action_share = 2131361864;

    public static int add_config = 2131361869;

    public static int add_file = 2131361870;

    public static int add_qrcode = 2131361871;

    public static int add_rule = 2131361872;

    public static int add_url = 2131361873;

    public static int allow_insecure_url = 2131361878;

    public static int asset_name = 2131361887;

    public static int asset_properties = 2131361888;

    public static int auto_update_check = 2131361894;

    public static int btnDeleteRule = 2131361908;

    public static int btnSaveRule = 2131361909;

    public static int btn_add_manual = 2131361910;

    public static int btn_cancel = 2131361911;

    public static int btn_cancel_manual = 2131361912;

    public static int btn_clipboard = 2131361913;

    public static int btn_delete = 2131361914;

    public static int btn_file = 2131361915;

    public static int btn_gallery = 2131361916;

    public static int btn_header_support_url = 2131361917;

    public static int btn_import_config = 2131361918;

    public static int btn_manual = 2131361919;

    public static int btn_bravoria_refresh = 2131361920;

    public static int btn_profile_page = 2131361921;

    public static int btn_qr_code = 2131361922;

    public static int btn_refresh_subscription = 2131361923;

    public static int btn_scan = 2131361924;

    public static int btn_selected_config_variant = 2131361925;

    public static int check_box = 2131361939;

    public static int check_for_update = 2131361940;

    public static int checkbox_allow_insecure = 2131361942;

    public static int checkbox_append_http_proxy = 2131361943;

    public static int checkbox_auto_update_subscription = 2131361944;

    public static int checkbox_confirm_remove = 2131361945;

    public static int checkbox_double_column_display = 2131361946;

    public static int checkbox_fake_dns_enabled = 2131361947;

    public static int checkbox_is_booted = 2131361948;

    public static int checkbox_local_dns_enabled = 2131361949;

    public static int checkbox_mux_enabled = 2131361950;

    public static int checkbox_per_app_proxy = 2131361951;

    public static int checkbox_prefer_ipv6 = 2131361952;

    public static int checkbox_proxy_sharing_enabled = 2131361953;

    public static int checkbox_route_only_enabled = 2131361954;

    public static int checkbox_sniffing_enabled = 2131361955;

    public static int checkbox_speed_enabled = 2131361956;

    public static int checkbox_start_scan_immediate = 2131361957;

    public static int checkbox_use_hev_tunnel = 2131361958;

    public static int chkLocked = 2131361960;

    public static int chk_enable = 2131361961;

    public static int clear_all = 2131361964;

    public static int connectionsFab = 2131361978;

    public static int connections_layout = 2131361979;

    public static int container_bypass_apps = 2131361982;

    public static int container_options = 2131361983;

    public static int container_per_app_proxy = 2131361984;

    public static int copy_all = 2131361990;

    public static int dashboard_bottom_nav = 2131361998;

    public static int dashboard_edge_panel = 2131361999;

    public static int dashboard_header_content = 2131362000;

    public static int dashboard_home_scroll = 2131362001;

    public static int dashboard_secondary_container = 2131362002;

    public static int del_config = 2131362008;

    public static int domainIp = 2131362024;

    public static int download_file = 2131362025;

    public static int drawer_layout = 2131362034;

    public static int editor = 2131362043;

    public static int etDomain = 2131362051;

    public static int etIp = 2131362052;

    public static int etNetwork = 2131362053;

    public static int etPort = 2131362054;

    public static int etProtocol = 2131362055;

    public static int etRemarks = 2131362056;

    public static int et_address = 2131362057;

    public static int et_bandwidth_down = 2131362058;

    public static int et_bandwidth_up = 2131362059;

    public static int et_config_name = 2131362060;

    public static int et_config_url = 2131362061;

    public static int et_extra = 2131362062;

    public static int et_filter = 2131362063;

    public static int et_id = 2131362064;

    public static int et_intelligent_selection_filter = 2131362065;

    public static int et_local_address = 2131362066;

    public static int et_local_mtu = 2131362067;

    public static int et_mldsa65_verify = 2131362068;

    public static int et_next_profile = 2131362069;

    public static int et_obfs_password = 2131362070;

    public static int et_path = 2131362071;

    public static int et_pinsha256 = 2131362072;

    public static int et_port = 2131362073;

    public static int et_port_hop = 2131362074;

    public static int et_port_hop_interval = 2131362075;

    public static int et_pre_profile = 2131362076;

    public static int et_preshared_key = 2131362077;

    public static int et_public_key = 2131362078;

    public static int et_remarks = 2131362079;

    public static int et_request_host = 2131362080;

    public static int et_reserved1 = 2131362081;

    public static int et_security = 2131362082;

    public static int et_server_search = 2131362083;

    public static int et_short_id = 2131362084;

    public static int et_sni = 2131362085;

    public static int et_spider_x = 2131362086;

    public static int et_url = 2131362087;

    public static int export_proxy_app = 2131362091;

    public static int export_rulesets_to_clipboard = 2131362092;

    public static int fab = 2131362093;

    public static int group_id2 = 2131362123;

    public static int group_main = 2131362124;

    public static int header_view = 2131362128;

    public static int icon = 2131362136;

    public static int image_switch = 2131362143;

    public static int img_locked = 2131362144;

    public static int import_predefined_rulesets = 2131362146;

    public static int import_proxy_app = 2131362147;

    public static int import_rulesets_from_clipboard = 2131362148;

    public static int import_rulesets_from_qrcode = 2131362149;

    public static int info_container = 2131362153;

    public static int item_bg = 2131362158;

    public static int iv_icon = 2131362160;

    public static int iv_menu = 2131362161;

    public static int iv_bravoria_expand = 2131362162;

    public static int iv_qcode = 2131362163;

    public static int iv_selected_config_leading_icon = 2131362164;

    public static int iv_variant_switch = 2131362165;

    public static int lay_allow_insecure = 2131362169;

    public static int lay_mldsa65_verify = 2131362170;

    public static int lay_public_key = 2131362171;

    public static int lay_short_id = 2131362172;

    public static int lay_sni = 2131362173;

    public static int lay_spider_x = 2131362174;

    public static int lay_stream_alpn = 2131362175;

    public static int lay_stream_fingerprint = 2131362176;

    public static int lay_stream_security = 2131362177;

    public static int layout_background = 2131362179;

    public static int layout_backup = 2131362180;

    public static int layout_domain_strategy = 2131362181;

    public static int layout_edit = 2131362182;

    public static int layout_extra = 2131362183;

    public static int layout_feedback = 2131362184;

    public static int layout_indicator = 2131362185;

    public static int layout_locked = 2131362186;

    public static int layout_main_row = 2131362187;

    public static int layout_more = 2131362188;

    public static int layout_bravoria_server_groups_card = 2131362189;

    public static int layout_bravoria_server_groups_chips = 2131362190;

    public static int layout_bravoria_subscription_card = 2131362191;

    public static int layout_bravoria_subscription_content = 2131362192;

    public static int layout_privacy_policy = 2131362193;

    public static int layout_remove = 2131362194;

    public static int layout_rule_editor = 2131362195;

    public static int layout_selected_config = 2131362196;

    public static int layout_share = 2131362197;

    public static int layout_subscription = 2131362198;

    public static int layout_switch = 2131362199;

    public static int layout_switch_bypass_apps_tips = 2131362200;

    public static int layout_test = 2131362201;

    public static int layout_tg_channel = 2131362202;

    public static int layout_url = 2131362203;

    public static int layout_variant_dropdown = 2131362204;

    public static int log_content = 2131362214;

    public static int log_tag = 2131362215;

    public static int main_content = 2131362218;

    public static int name = 2131362278;

    public static int nav_home_icon = 2131362279;

    public static int nav_home_item = 2131362280;

    public static int nav_home_label = 2131362281;

    public static int nav_routing_icon = 2131362282;

    public static int nav_routing_item = 2131362283;

    public static int nav_routing_label = 2131362284;

    public static int nav_servers_icon = 2131362285;

    public static int nav_servers_item = 2131362286;

    public static int nav_servers_label = 2131362287;

    public static int nav_settings_icon = 2131362288;

    public static int nav_settings_item = 2131362289;

    public static int nav_settings_label = 2131362290;

    public static int outboundTag = 2131362327;

    public static int package_name = 2131362332;

    public static int pb_waiting = 2131362342;

    public static int placeholder = 2131362347;

    public static int popup_input_edit_text = 2131362349;

    public static int popup_input_label = 2131362350;

    public static int popup_selector_container = 2131362351;

    public static int popup_selector_scroll = 2131362352;

    public static int pref_about = 2131362355;

    public static int pref_advanced_details = 2131362356;

    public static int pref_allow_insecure = 2131362357;

    public static int pref_app_selection = 2131362358;

    public static int pref_append_http_proxy = 2131362359;

    public static int pref_auto_update_interval = 2131362360;

    public static int pref_auto_update_subscription = 2131362361;

    public static int pref_confirm_remove = 2131362362;

    public static int pref_core_details = 2131362363;

    public static int pref_core_loglevel = 2131362364;

    public static int pref_delay_test_url = 2131362365;

    public static int pref_dns_hosts = 2131362366;

    public static int pref_domestic_dns = 2131362367;

    public static int pref_double_column_display = 2131362368;

    public static int pref_fake_dns_enabled = 2131362369;

    public static int pref_general_details = 2131362370;

    public static int pref_hev_tunnel_loglevel = 2131362371;

    public static int pref_hev_tunnel_rw_timeout = 2131362372;

    public static int pref_intelligent_selection_method = 2131362373;

    public static int pref_is_booted = 2131362374;

    public static int pref_language = 2131362375;

    public static int pref_local_dns_enabled = 2131362376;

    public static int pref_local_dns_port = 2131362377;

    public static int pref_mode = 2131362378;

    public static int pref_mux_enabled = 2131362379;

    public static int pref_outbound_domain_resolve_method = 2131362380;

    public static int pref_per_app_proxy = 2131362381;

    public static int pref_prefer_ipv6 = 2131362382;

    public static int pref_proxy_sharing_enabled = 2131362383;

    public static int pref_remote_dns = 2131362384;

    public static int pref_route_only_enabled = 2131362385;

    public static int pref_sniffing_enabled = 2131362386;

    public static int pref_socks_port = 2131362387;

    public static int pref_speed_enabled = 2131362388;

    public static int pref_start_scan_immediate = 2131362389;

    public static int pref_sub_details = 2131362390;

    public static int pref_ui_details = 2131362391;

    public static int pref_ui_mode_night = 2131362392;

    public static int pref_use_hev_tunnel = 2131362393;

    public static int pref_vpn_bypass_lan = 2131362394;

    public static int pref_vpn_details = 2131362395;

    public static int pref_vpn_dns = 2131362396;

    public static int pref_vpn_interface_address_config_index = 2131362397;

    public static int progress_bar = 2131362403;

    public static int recycler_view = 2131362410;

    public static int recycler_view_servers_dashboard = 2131362411;

    public static int remarks = 2131362412;

    public static int reset_rulesets_to_presets = 2131362414;

    public static int save_config = 2131362425;

    public static int search_view = 2131362445;

    public static int select_all = 2131362449;

    public static int select_proxy_app = 2131362451;

    public static int selector_item_check = 2131362454;

    public static int selector_item_text = 2131362455;

    public static int settings = 2131362456;

    public static int spOutboundTag = 2131362472;

    public static int sp_allow_insecure = 2131362473;

    public static int sp_flow = 2131362474;

    public static int sp_header_type = 2131362475;

    public static int sp_header_type_title = 2131362476;

    public static int sp_network = 2131362477;

    public static int sp_security = 2131362478;

    public static int sp_stream_alpn = 2131362479;

    public static int sp_stream_fingerprint = 2131362480;

    public static int sp_stream_security = 2131362481;

    public static int status_divider = 2131362504;

    public static int sub_setting = 2131362507;

    public static int sub_update = 2131362508;

    public static int switch_bypass_apps = 2131362513;

    public static int switch_per_app_proxy = 2131362514;

    public static int tab_group = 2131362516;

    public static int toolbar = 2131362557;

    public static int tv_address = 2131362573;

    public static int tv_auto_update_interval_value = 2131362574;

    public static int tv_backup_summary = 2131362575;

    public static int tv_connection_speed = 2131362576;

    public static int tv_connection_time = 2131362577;

    public static int tv_connection_time_title = 2131362578;

    public static int tv_core_loglevel_value = 2131362579;

    public static int tv_days_left = 2131362580;

    public static int tv_delay_test_url_value = 2131362581;

    public static int tv_dialog_message = 2131362582;

    public static int tv_dialog_title = 2131362583;

    public static int tv_dns_hosts_value = 2131362584;

    public static int tv_domain_strategy_summary = 2131362585;

    public static int tv_domestic_dns_value = 2131362586;

    public static int tv_hev_tunnel_loglevel_value = 2131362587;

    public static int tv_hev_tunnel_rw_timeout_value = 2131362588;

    public static int tv_intelligent_selection_method_value = 2131362589;

    public static int tv_language_value = 2131362590;

    public static int tv_local_dns_port_value = 2131362591;

    public static int tv_mode_value = 2131362592;

    public static int tv_bravoria_autorenew_value = 2131362593;

    public static int tv_bravoria_expiry_value = 2131362594;

    public static int tv_bravoria_note_value = 2131362595;

    public static int tv_bravoria_server_groups_status = 2131362596;

    public static int tv_bravoria_server_value = 2131362597;

    public static int tv_bravoria_tariff_value = 2131362598;

    public static int tv_name = 2131362599;

    public static int tv_outbound_domain_resolve_method_value = 2131362600;

    public static int tv_path = 2131362601;

    public static int tv_power_hint = 2131362602;

    public static int tv_protection_status = 2131362603;

    public static int tv_protocol_value = 2131362604;

    public static int tv_remote_dns_value = 2131362605;

    public static int tv_request_host = 2131362606;

    public static int tv_selected_config_details = 2131362607;

    public static int tv_selected_config_name = 2131362608;

    public static int tv_socks_port_value = 2131362609;

    public static int tv_statistics = 2131362610;

    public static int tv_subscription = 2131362611;

    public static int tv_subscription_days_left = 2131362612;

    public static int tv_test_result = 2131362613;

    public static int tv_test_state = 2131362614;

    public static int tv_text = 2131362615;

    public static int tv_type = 2131362616;

    public static int tv_ui_mode_night_value = 2131362617;

    public static int tv_url = 2131362618;

    public static int tv_version = 2131362619;

    public static int tv_vpn_bypass_lan_value = 2131362620;

    public static int tv_vpn_dns_value = 2131362621;

    public static int tv_vpn_interface_address_value = 2131362622;

    public static int user_asset_setting = 2131362628;

    public static int variant_item_check = 2131362629;

    public static int variant_item_root = 2131362630;

    public static int variant_item_subtitle = 2131362631;

    public static int variant_item_title = 2131362632;

    public static int view_selected_config_leading_bg = 2131362636;

    public static int waveView1 = 2131362645;

    public static int waveView2 = 2131362646;

    public static int waveView3 = 2131362647;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about_custom = 2131558428;

    public static int activity_bypass_list = 2131558429;

    public static int activity_main = 2131558430;

    public static int activity_none = 2131558431;

    public static int activity_privacy_policy = 2131558432;

    public static int activity_routing_edit = 2131558433;

    public static int activity_routing_setting = 2131558434;

    public static int activity_server_custom_config = 2131558435;

    public static int activity_server_hysteria2 = 2131558436;

    public static int activity_server_shadowsocks = 2131558437;

    public static int activity_server_socks = 2131558438;

    public static int activity_server_trojan = 2131558439;

    public static int activity_server_vless = 2131558440;

    public static int activity_server_vmess = 2131558441;

    public static int activity_server_wireguard = 2131558442;

    public static int activity_settings_advanced_custom = 2131558443;

    public static int activity_settings_core_custom = 2131558444;

    public static int activity_settings_custom = 2131558445;

    public static int activity_settings_general_custom = 2131558446;

    public static int activity_settings_subscription_custom = 2131558447;

    public static int activity_settings_ui_custom = 2131558448;

    public static int activity_settings_vpn_custom = 2131558449;

    public static int activity_sub_edit = 2131558450;

    public static int activity_sub_setting = 2131558451;

    public static int bottom_sheet_import = 2131558452;

    public static int dashboard_routing_overview = 2131558454;

    public static int dashboard_servers_overview = 2131558455;

    public static int dialog_manual_config = 2131558471;

    public static int dialog_server_delete_confirmation = 2131558472;

    public static int dialog_share_config = 2131558473;

    public static int dialog_share_item = 2131558474;

    public static int include_dashboard_bottom_nav = 2131558479;

    public static int item_qrcode = 2131558480;

    public static int item_recycler_bypass_list = 2131558481;

    public static int item_recycler_footer = 2131558482;

    public static int item_recycler_logcat = 2131558483;

    public static int item_recycler_main = 2131558484;

    public static int item_recycler_routing_setting = 2131558485;

    public static int item_recycler_sub_setting = 2131558486;

    public static int item_recycler_user_asset = 2131558487;

    public static int item_server_bottom_sheet = 2131558488;

    public static int item_server_variant_dropdown = 2131558489;

    public static int layout_address_port = 2131558490;

    public static int layout_connections_tab = 2131558491;

    public static int layout_tls = 2131558492;

    public static int layout_tls_hysteria2 = 2131558493;

    public static int layout_transport = 2131558494;

    public static int popup_server_action_menu = 2131558552;

    public static int popup_settings_input = 2131558553;

    public static int popup_settings_selector = 2131558554;

    public static int popup_settings_selector_item = 2131558555;

    public static int widget_switch = 2131558579;
  }

  public static final class menu {
    private menu() {}

    public static int action_server = 2131689472;

    public static int action_sub_setting = 2131689473;

    public static int menu_asset = 2131689474;

    public static int menu_bypass_list = 2131689475;

    public static int menu_drawer = 2131689476;

    public static int menu_logcat = 2131689477;

    public static int menu_main = 2131689478;

    public static int menu_routing_setting = 2131689479;

    public static int menu_scanner = 2131689480;

    public static int server_popup_menu = 2131689481;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_banner = 2131755008;

    public static int ic_launcher = 2131755009;

    public static int ic_launcher_foreground = 2131755010;

    public static int ic_launcher_round = 2131755011;
  }

  public static final class string {
    private string() {}

    public static int add = 2131951643;

    public static int app_name = 2131951645;

    public static int app_tile_first_use = 2131951646;

    public static int app_tile_name = 2131951647;

    public static int app_widget_name = 2131951649;

    public static int asset_geo_files_sources = 2131951651;

    public static int cancel = 2131951665;

    public static int config_name = 2131951670;

    public static int config_type_custom = 2131951671;

    public static int config_type_http = 2131951672;

    public static int config_type_shadowsocks = 2131951673;

    public static int config_type_socks = 2131951674;

    public static int config_type_trojan = 2131951675;

    public static int config_type_vless = 2131951676;

    public static int config_type_vmess = 2131951677;

    public static int config_type_wireguard = 2131951678;

    public static int connection_connected = 2131951679;

    public static int connection_not_connected = 2131951680;

    public static int connection_test_available = 2131951681;

    public static int connection_test_error = 2131951682;

    public static int connection_test_error_status_code = 2131951683;

    public static int connection_test_fail = 2131951684;

    public static int connection_test_pending = 2131951685;

    public static int connection_test_testing = 2131951686;

    public static int connection_test_testing_count = 2131951687;

    public static int connection_time_title = 2131951688;

    public static int damaged_server = 2131951690;

    public static int dashboard_active = 2131951691;

    public static int dashboard_config_variant_default = 2131951692;

    public static int dashboard_config_variant_telegram = 2131951693;

    public static int dashboard_configurations = 2131951694;

    public static int dashboard_dns_leak_protection = 2131951695;

    public static int dashboard_filter_all = 2131951696;

    public static int dashboard_filter_bravoria = 2131951697;

    public static int dashboard_home = 2131951698;

    public static int dashboard_import = 2131951699;

    public static int dashboard_inactive = 2131951700;

    public static int dashboard_infinite = 2131951701;

    public static int dashboard_ipv6_protection = 2131951702;

    public static int dashboard_kill_switch = 2131951703;

    public static int dashboard_bravoria_autorenew_off = 2131951704;

    public static int dashboard_bravoria_autorenew_on = 2131951705;

    public static int dashboard_bravoria_autorenew_title = 2131951706;

    public static int dashboard_bravoria_basic_tariff = 2131951707;

    public static int dashboard_bravoria_days_left_suffix = 2131951708;

    public static int dashboard_bravoria_expiry_title = 2131951709;

    public static int dashboard_bravoria_group_switch_failed = 2131951710;

    public static int dashboard_bravoria_group_switch_success = 2131951711;

    public static int dashboard_bravoria_groups_current = 2131951712;

    public static int dashboard_bravoria_groups_empty = 2131951713;

    public static int dashboard_bravoria_groups_hint = 2131951714;

    public static int dashboard_bravoria_groups_loading = 2131951715;

    public static int dashboard_bravoria_groups_switching = 2131951716;

    public static int dashboard_bravoria_groups_title = 2131951717;

    public static int dashboard_bravoria_home_tariff = 2131951718;

    public static int dashboard_bravoria_note_telegram_only = 2131951719;

    public static int dashboard_bravoria_note_title = 2131951720;

    public static int dashboard_bravoria_note_trial = 2131951721;

    public static int dashboard_bravoria_note_unlimited = 2131951722;

    public static int dashboard_bravoria_plus_tariff = 2131951723;

    public static int dashboard_bravoria_premium_tariff = 2131951724;

    public static int dashboard_bravoria_server_title = 2131951725;

    public static int dashboard_bravoria_standard_tariff = 2131951726;

    public static int dashboard_bravoria_tariff_title = 2131951727;

    public static int dashboard_bravoria_telegram_extra_days_suffix = 2131951728;

    public static int dashboard_bravoria_trial_tariff = 2131951729;

    public static int dashboard_bravoria_unknown = 2131951730;

    public static int dashboard_no_ping = 2131951731;

    public static int dashboard_no_traffic = 2131951732;

    public static int dashboard_ping = 2131951733;

    public static int dashboard_profile_page = 2131951734;

    public static int dashboard_protocol = 2131951735;

    public static int dashboard_routing = 2131951736;

    public static int dashboard_search_servers = 2131951737;

    public static int dashboard_security_status = 2131951738;

    public static int dashboard_select_config_variant = 2131951739;

    public static int dashboard_servers = 2131951740;

    public static int dashboard_setting = 2131951741;

    public static int dashboard_status_connecting = 2131951742;

    public static int dashboard_status_disconnecting = 2131951743;

    public static int dashboard_status_hint_connecting = 2131951744;

    public static int dashboard_status_hint_disconnecting = 2131951745;

    public static int dashboard_status_hint_protected = 2131951746;

    public static int dashboard_status_hint_timeout = 2131951747;

    public static int dashboard_status_hint_unprotected = 2131951748;

    public static int dashboard_status_protected = 2131951749;

    public static int dashboard_status_unprotected = 2131951750;

    public static int dashboard_subscription = 2131951751;

    public static int dashboard_support = 2131951752;

    public static int dashboard_traffic = 2131951753;

    public static int dashboard_unknown_protocol = 2131951754;

    public static int days_left = 2131951755;

    public static int del_config_comfirm = 2131951757;

    public static int del_invalid_config_comfirm = 2131951758;

    public static int delete = 2131951759;

    public static int dialog_delete_server_message = 2131951760;

    public static int dialog_delete_server_title = 2131951761;

    public static int edit = 2131951762;

    public static int edit_value = 2131951763;

    public static int enter_config_name = 2131951764;

    public static int enter_config_url = 2131951765;

    public static int enter_manually = 2131951766;

    public static int filter_config_all = 2131951773;

    public static int hev_tunnel_disable = 2131951774;

    public static int hev_tunnel_enable = 2131951775;

    public static int import_from_clipboard = 2131951778;

    public static int import_from_gallery = 2131951779;

    public static int import_subscription_failure = 2131951780;

    public static int import_subscription_success = 2131951781;

    public static int intelligent_selection = 2131951782;

    public static int intelligent_selection_disable = 2131951783;

    public static int intelligent_selection_ping = 2131951784;

    public static int intelligent_selection_tcp_ping = 2131951785;

    public static int language_auto = 2131951787;

    public static int language_english = 2131951788;

    public static int language_russian = 2131951789;

    public static int list_item = 2131951799;

    public static int log_level_debug = 2131951800;

    public static int log_level_error = 2131951801;

    public static int log_level_info = 2131951802;

    public static int log_level_none = 2131951803;

    public static int log_level_warn = 2131951804;

    public static int logcat_clear = 2131951805;

    public static int logcat_copy = 2131951806;

    public static int menu_delete = 2131951845;

    public static int menu_edit = 2131951846;

    public static int menu_item_add_asset = 2131951847;

    public static int menu_item_add_config = 2131951848;

    public static int menu_item_add_file = 2131951849;

    public static int menu_item_add_url = 2131951850;

    public static int menu_item_del_config = 2131951851;

    public static int menu_item_download_file = 2131951852;

    public static int menu_item_export_proxy_app = 2131951853;

    public static int menu_item_import_config_clipboard = 2131951854;

    public static int menu_item_import_config_local = 2131951855;

    public static int menu_item_import_config_manual = 2131951856;

    public static int menu_item_import_config_manually_http = 2131951857;

    public static int menu_item_import_config_manually_hysteria2 = 2131951858;

    public static int menu_item_import_config_manually_socks = 2131951859;

    public static int menu_item_import_config_manually_ss = 2131951860;

    public static int menu_item_import_config_manually_trojan = 2131951861;

    public static int menu_item_import_config_manually_vless = 2131951862;

    public static int menu_item_import_config_manually_vmess = 2131951863;

    public static int menu_item_import_config_manually_wireguard = 2131951864;

    public static int menu_item_import_config_qrcode = 2131951865;

    public static int menu_item_import_proxy_app = 2131951866;

    public static int menu_item_save_config = 2131951867;

    public static int menu_item_scan_qrcode = 2131951868;

    public static int menu_item_search = 2131951869;

    public static int menu_item_select_all = 2131951870;

    public static int menu_item_select_proxy_app = 2131951871;

    public static int menu_share = 2131951872;

    public static int migration_success = 2131951873;

    public static int mode_global = 2131951874;

    public static int mode_proxy = 2131951875;

    public static int mode_vpn = 2131951876;

    public static int msg_dialog_progress = 2131951877;

    public static int msg_downloading_content = 2131951878;

    public static int msg_enter_keywords = 2131951879;

    public static int msg_file_not_found = 2131951880;

    public static int msg_remark_is_duplicate = 2131951881;

    public static int bravoria_subscription_conflict_message = 2131951944;

    public static int bravoria_subscription_conflict_title = 2131951945;

    public static int bravoria_subscription_keep = 2131951946;

    public static int bravoria_subscription_replace = 2131951947;

    public static int no_server_selected = 2131951948;

    public static int not_selected = 2131951949;

    public static int notification_action_more = 2131951951;

    public static int notification_action_stop_v2ray = 2131951952;

    public static int ok = 2131951953;

    public static int outbound_resolve_asis = 2131951954;

    public static int outbound_resolve_useip = 2131951955;

    public static int outbound_resolve_useipv4 = 2131951956;

    public static int outbound_resolve_useipv6 = 2131951957;

    public static int per_app_proxy_settings = 2131951963;

    public static int per_app_proxy_settings_enable = 2131951964;

    public static int privacy_policy_content = 2131951966;

    public static int privacy_policy_effective_date = 2131951967;

    public static int privacy_policy_title = 2131951968;

    public static int qr_code = 2131951969;

    public static int qr_scanner_description = 2131951970;

    public static int qr_scanner_title = 2131951971;

    public static int routing_domain_strategy_asis = 2131951974;

    public static int routing_domain_strategy_ipifnonmatch = 2131951975;

    public static int routing_domain_strategy_ipondemand = 2131951976;

    public static int routing_rule_local_domains = 2131951977;

    public static int routing_rule_local_ips = 2131951978;

    public static int routing_settings_add_rule = 2131951979;

    public static int routing_settings_delete = 2131951980;

    public static int routing_settings_domain = 2131951981;

    public static int routing_settings_domain_strategy = 2131951982;

    public static int routing_settings_export_rulesets_to_clipboard = 2131951983;

    public static int routing_settings_import_predefined_rulesets = 2131951984;

    public static int routing_settings_import_rulesets_from_clipboard = 2131951985;

    public static int routing_settings_import_rulesets_from_qrcode = 2131951986;

    public static int routing_settings_import_rulesets_tip = 2131951987;

    public static int routing_settings_ip = 2131951988;

    public static int routing_settings_locked = 2131951989;

    public static int routing_settings_network = 2131951990;

    public static int routing_settings_network_tip = 2131951991;

    public static int routing_settings_outbound_tag = 2131951992;

    public static int routing_settings_port = 2131951993;

    public static int routing_settings_protocol = 2131951994;

    public static int routing_settings_protocol_tip = 2131951995;

    public static int routing_settings_reset_to_presets = 2131951996;

    public static int routing_settings_rule_name_hint = 2131951997;

    public static int routing_settings_rule_title = 2131951998;

    public static int routing_settings_rules_summary_count = 2131951999;

    public static int routing_settings_rules_summary_empty = 2131952000;

    public static int routing_settings_rules_title = 2131952001;

    public static int routing_settings_save = 2131952002;

    public static int routing_settings_tips = 2131952003;

    public static int routing_settings_title = 2131952004;

    public static int scan_qr_code = 2131952005;

    public static int select_configuration = 2131952010;

    public static int select_import_method = 2131952011;

    public static int select_server = 2131952012;

    public static int select_share_method = 2131952013;

    public static int select_value = 2131952014;

    public static int selected_config_title = 2131952015;

    public static int server_customize_config = 2131952016;

    public static int server_lab_address = 2131952017;

    public static int server_lab_address3 = 2131952018;

    public static int server_lab_allow_insecure = 2131952019;

    public static int server_lab_alterid = 2131952020;

    public static int server_lab_bandwidth_down = 2131952021;

    public static int server_lab_bandwidth_up = 2131952022;

    public static int server_lab_content = 2131952023;

    public static int server_lab_encryption = 2131952024;

    public static int server_lab_flow = 2131952025;

    public static int server_lab_head_type = 2131952026;

    public static int server_lab_id = 2131952027;

    public static int server_lab_id3 = 2131952028;

    public static int server_lab_id4 = 2131952029;

    public static int server_lab_local_address = 2131952030;

    public static int server_lab_local_mtu = 2131952031;

    public static int server_lab_mldsa65_verify = 2131952032;

    public static int server_lab_mode_type = 2131952033;

    public static int server_lab_more_function = 2131952034;

    public static int server_lab_need_inbound = 2131952035;

    public static int server_lab_network = 2131952036;

    public static int server_lab_path = 2131952037;

    public static int server_lab_path_grpc = 2131952038;

    public static int server_lab_path_h2 = 2131952039;

    public static int server_lab_path_httpupgrade = 2131952040;

    public static int server_lab_path_kcp = 2131952041;

    public static int server_lab_path_quic = 2131952042;

    public static int server_lab_path_ws = 2131952043;

    public static int server_lab_path_xhttp = 2131952044;

    public static int server_lab_port = 2131952045;

    public static int server_lab_port3 = 2131952046;

    public static int server_lab_port_hop = 2131952047;

    public static int server_lab_port_hop_interval = 2131952048;

    public static int server_lab_preshared_key = 2131952049;

    public static int server_lab_public_key = 2131952050;

    public static int server_lab_remarks = 2131952051;

    public static int server_lab_request_host = 2131952052;

    public static int server_lab_request_host6 = 2131952053;

    public static int server_lab_request_host_grpc = 2131952054;

    public static int server_lab_request_host_h2 = 2131952055;

    public static int server_lab_request_host_http = 2131952056;

    public static int server_lab_request_host_httpupgrade = 2131952057;

    public static int server_lab_request_host_quic = 2131952058;

    public static int server_lab_request_host_ws = 2131952059;

    public static int server_lab_request_host_xhttp = 2131952060;

    public static int server_lab_reserved = 2131952061;

    public static int server_lab_secret_key = 2131952062;

    public static int server_lab_security = 2131952063;

    public static int server_lab_security3 = 2131952064;

    public static int server_lab_security4 = 2131952065;

    public static int server_lab_short_id = 2131952066;

    public static int server_lab_sni = 2131952067;

    public static int server_lab_spider_x = 2131952068;

    public static int server_lab_stream_alpn = 2131952069;

    public static int server_lab_stream_fingerprint = 2131952070;

    public static int server_lab_stream_pinsha256 = 2131952071;

    public static int server_lab_stream_security = 2131952072;

    public static int server_lab_xhttp_extra = 2131952073;

    public static int server_lab_xhttp_mode = 2131952074;

    public static int server_obfs_password = 2131952075;

    public static int servers_bottom_sheet_subtitle = 2131952076;

    public static int servers_slider_title = 2131952077;

    public static int sub_allow_insecure_url = 2131952081;

    public static int sub_auto_update = 2131952082;

    public static int sub_setting_enable = 2131952083;

    public static int sub_setting_filter = 2131952084;

    public static int sub_setting_intelligent_selection_filter = 2131952085;

    public static int sub_setting_next_profile = 2131952086;

    public static int sub_setting_pre_profile = 2131952087;

    public static int sub_setting_pre_profile_tip = 2131952088;

    public static int sub_setting_remarks = 2131952089;

    public static int sub_setting_url = 2131952090;

    public static int summary_advanced_settings = 2131952091;

    public static int summary_app_selection = 2131952092;

    public static int summary_configuration_backup = 2131952094;

    public static int summary_core_settings = 2131952095;

    public static int summary_general_settings = 2131952096;

    public static int summary_pref_about = 2131952097;

    public static int summary_pref_allow_insecure = 2131952098;

    public static int summary_pref_append_http_proxy = 2131952099;

    public static int summary_pref_auto_update_subscription = 2131952100;

    public static int summary_pref_confirm_remove = 2131952101;

    public static int summary_pref_delay_test_url = 2131952102;

    public static int summary_pref_dns_hosts = 2131952103;

    public static int summary_pref_domestic_dns = 2131952104;

    public static int summary_pref_double_column_display = 2131952105;

    public static int summary_pref_fake_dns_enabled = 2131952106;

    public static int summary_pref_feedback = 2131952107;

    public static int summary_pref_is_booted = 2131952108;

    public static int summary_pref_local_dns_enabled = 2131952109;

    public static int summary_pref_local_dns_port = 2131952110;

    public static int summary_pref_mux_enabled = 2131952111;

    public static int summary_pref_per_app_proxy = 2131952112;

    public static int summary_pref_prefer_ipv6 = 2131952113;

    public static int summary_pref_promotion = 2131952114;

    public static int summary_pref_proxy_sharing_enabled = 2131952115;

    public static int summary_pref_remote_dns = 2131952116;

    public static int summary_pref_route_only_enabled = 2131952117;

    public static int summary_pref_sniffing_enabled = 2131952118;

    public static int summary_pref_socks_port = 2131952119;

    public static int summary_pref_speed_enabled = 2131952120;

    public static int summary_pref_start_scan_immediate = 2131952121;

    public static int summary_pref_tg_group = 2131952122;

    public static int summary_pref_use_hev_tunnel = 2131952123;

    public static int summary_subscription_settings = 2131952124;

    public static int summary_ui_settings = 2131952125;

    public static int summary_vpn_settings = 2131952126;

    public static int switch_bypass_apps_mode = 2131952127;

    public static int tasker_setting_confirm = 2131952128;

    public static int tasker_start_service = 2131952129;

    public static int title_about = 2131952130;

    public static int title_advanced = 2131952131;

    public static int title_advanced_settings = 2131952132;

    public static int title_app_selection = 2131952133;

    public static int title_configuration_backup = 2131952134;

    public static int title_configuration_restore = 2131952135;

    public static int title_configuration_share = 2131952136;

    public static int title_core_loglevel = 2131952137;

    public static int title_core_settings = 2131952138;

    public static int title_create_intelligent_selection_all_server = 2131952139;

    public static int title_del_all_config = 2131952140;

    public static int title_del_config_count = 2131952141;

    public static int title_del_duplicate_config = 2131952142;

    public static int title_del_duplicate_config_count = 2131952143;

    public static int title_del_invalid_config = 2131952144;

    public static int title_export_all = 2131952145;

    public static int title_export_config_count = 2131952146;

    public static int title_file_chooser = 2131952147;

    public static int title_filter_config = 2131952148;

    public static int title_fragment_settings = 2131952149;

    public static int title_general_settings = 2131952150;

    public static int title_import_config_count = 2131952151;

    public static int title_intelligent_selection_method = 2131952152;

    public static int title_language = 2131952153;

    public static int title_logcat = 2131952154;

    public static int title_mode = 2131952155;

    public static int title_mode_help = 2131952156;

    public static int title_mux_settings = 2131952157;

    public static int title_oss_license = 2131952158;

    public static int title_outbound_domain_resolve_method = 2131952159;

    public static int title_ping_all_server = 2131952160;

    public static int title_pref_about = 2131952161;

    public static int title_pref_allow_insecure = 2131952162;

    public static int title_pref_append_http_proxy = 2131952163;

    public static int title_pref_auto_update_interval = 2131952164;

    public static int title_pref_auto_update_subscription = 2131952165;

    public static int title_pref_confirm_remove = 2131952166;

    public static int title_pref_core_loglevel = 2131952167;

    public static int title_pref_delay_test_url = 2131952168;

    public static int title_pref_dns_hosts = 2131952169;

    public static int title_pref_domestic_dns = 2131952170;

    public static int title_pref_double_column_display = 2131952171;

    public static int title_pref_fake_dns_enabled = 2131952172;

    public static int title_pref_feedback = 2131952173;

    public static int title_pref_fragment_enabled = 2131952174;

    public static int title_pref_fragment_interval = 2131952175;

    public static int title_pref_fragment_length = 2131952176;

    public static int title_pref_fragment_packets = 2131952177;

    public static int title_pref_hev_tunnel_loglevel = 2131952178;

    public static int title_pref_hev_tunnel_rw_timeout = 2131952179;

    public static int title_pref_intelligent_selection_method = 2131952180;

    public static int title_pref_is_booted = 2131952181;

    public static int title_pref_local_dns_enabled = 2131952182;

    public static int title_pref_local_dns_port = 2131952183;

    public static int title_pref_mode = 2131952184;

    public static int title_pref_mux_concurency = 2131952185;

    public static int title_pref_mux_enabled = 2131952186;

    public static int title_pref_mux_xudp_concurency = 2131952187;

    public static int title_pref_mux_xudp_quic = 2131952188;

    public static int title_pref_outbound_domain_resolve_method = 2131952189;

    public static int title_pref_per_app_proxy = 2131952190;

    public static int title_pref_prefer_ipv6 = 2131952191;

    public static int title_pref_promotion = 2131952192;

    public static int title_pref_proxy_sharing_enabled = 2131952193;

    public static int title_pref_remote_dns = 2131952194;

    public static int title_pref_route_only_enabled = 2131952195;

    public static int title_pref_sniffing_enabled = 2131952196;

    public static int title_pref_socks_port = 2131952197;

    public static int title_pref_speed_enabled = 2131952198;

    public static int title_pref_start_scan_immediate = 2131952199;

    public static int title_pref_ui_mode_night = 2131952200;

    public static int title_pref_use_hev_tunnel = 2131952201;

    public static int title_pref_vpn_bypass_lan = 2131952202;

    public static int title_pref_vpn_dns = 2131952203;

    public static int title_pref_vpn_interface_address = 2131952204;

    public static int title_privacy_policy = 2131952205;

    public static int title_real_ping_all_server = 2131952206;

    public static int title_section_auto_connect = 2131952207;

    public static int title_section_domain_routing = 2131952208;

    public static int title_section_packet_analysis = 2131952209;

    public static int title_server = 2131952210;

    public static int title_service_restart = 2131952211;

    public static int title_settings = 2131952212;

    public static int title_sort_by_test_results = 2131952213;

    public static int title_source_code = 2131952214;

    public static int title_sub_setting = 2131952215;

    public static int title_sub_update = 2131952216;

    public static int title_tg_channel = 2131952217;

    public static int title_ui_settings = 2131952218;

    public static int title_update_config_count = 2131952219;

    public static int title_url = 2131952220;

    public static int title_user_asset_add_url = 2131952221;

    public static int title_user_asset_setting = 2131952222;

    public static int title_vpn_settings = 2131952223;

    public static int toast_action_not_allowed = 2131952224;

    public static int toast_asset_copy_failed = 2131952225;

    public static int toast_config_already_exists = 2131952226;

    public static int toast_config_file_invalid = 2131952227;

    public static int toast_config_imported_success = 2131952228;

    public static int toast_decoding_failed = 2131952229;

    public static int toast_failure = 2131952230;

    public static int toast_import_error_empty = 2131952231;

    public static int toast_import_error_format = 2131952232;

    public static int toast_import_error_host = 2131952233;

    public static int toast_import_error_json = 2131952234;

    public static int toast_import_error_network = 2131952235;

    public static int toast_import_error_timeout = 2131952236;

    public static int toast_import_error_unknown = 2131952237;

    public static int toast_incorrect_protocol = 2131952238;

    public static int toast_insecure_url_protocol = 2131952239;

    public static int toast_invalid_external_link = 2131952240;

    public static int toast_invalid_url = 2131952241;

    public static int toast_malformed_josn = 2131952242;

    public static int toast_no_server_available = 2131952244;

    public static int toast_none_data = 2131952245;

    public static int toast_none_data_clipboard = 2131952246;

    public static int toast_permission_denied = 2131952247;

    public static int toast_permission_denied_notification = 2131952248;

    public static int toast_profile_update_failed = 2131952249;

    public static int toast_profile_updated = 2131952250;

    public static int toast_profile_updated_simple = 2131952251;

    public static int toast_require_file_manager = 2131952252;

    public static int toast_services_failure = 2131952253;

    public static int toast_services_restart_failure = 2131952254;

    public static int toast_services_restart_success = 2131952255;

    public static int toast_services_start = 2131952256;

    public static int toast_services_stop = 2131952257;

    public static int toast_services_success = 2131952258;

    public static int toast_success = 2131952259;

    public static int toast_tg_app_not_found = 2131952260;

    public static int toast_warning_pref_proxysharing_short = 2131952261;

    public static int ui_mode_dark = 2131952262;

    public static int ui_mode_default = 2131952263;

    public static int ui_mode_light = 2131952264;

    public static int update_already_latest_version = 2131952265;

    public static int update_check_for_update = 2131952266;

    public static int update_check_pre_release = 2131952267;

    public static int update_checking_for_update = 2131952268;

    public static int update_new_version_found = 2131952269;

    public static int update_now = 2131952270;

    public static int vpn_bypass_disable = 2131952273;

    public static int vpn_bypass_enable = 2131952274;

    public static int vpn_bypass_ipv4_only = 2131952275;

    public static int vpn_interface_auto = 2131952276;

    public static int vpn_interface_ipv4 = 2131952277;

    public static int vpn_interface_ipv6 = 2131952278;
  }

  public static final class style {
    private style() {}

    public static int AppTextAppearance = 2132017163;

    public static int AppTheme = 2132017164;

    public static int AppThemeDayNight = 2132017167;

    public static int AppThemeDayNight_NoActionBar = 2132017168;

    public static int AppTheme_NoActionBar = 2132017165;

    public static int AppTheme_NoActionBar_Translucent = 2132017166;

    public static int BrandedSwitch = 2132017446;

    public static int CustomActionBarStyle = 2132017450;

    public static int CustomActionBarStyleLight = 2132017451;

    public static int CustomActionBarTitleStyle = 2132017452;

    public static int CustomActionBarTitleStyleLight = 2132017453;

    public static int HeadingStyle = 2132017454;

    public static int LabelStyle = 2132017455;

    public static int PreferenceCategoryTitleStyle = 2132017512;

    public static int PreferenceItemStyle = 2132017518;

    public static int PreferenceTitleStyle = 2132017523;

    public static int SubheadingStyle = 2132017604;

    public static int TabLayoutTextStyle = 2132017605;

    public static int ThemeOverlay_AppCompat_Dialog_Alert_Dark = 2132017839;

    public static int ThemeOverlay_AppCompat_Dialog_Alert_Light = 2132017840;
  }

  public static final class xml {
    private xml() {}

    public static int app_widget_provider = 2132148224;

    public static int cache_paths = 2132148225;

    public static int network_security_config = 2132148226;

    public static int shortcuts = 2132148227;
  }
}
