package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 2130968630;
        public static int font = 2130969115;
        public static int fontProviderAuthority = 2130969117;
        public static int fontProviderCerts = 2130969118;
        public static int fontProviderFetchStrategy = 2130969120;
        public static int fontProviderFetchTimeout = 2130969121;
        public static int fontProviderPackage = 2130969122;
        public static int fontProviderQuery = 2130969123;
        public static int fontStyle = 2130969125;
        public static int fontVariationSettings = 2130969126;
        public static int fontWeight = 2130969127;
        public static int ttcIndex = 2130969896;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100457;
        public static int notification_icon_bg_color = 2131100458;
        public static int ripple_material_light = 2131100473;
        public static int secondary_text_default_material_light = 2131100475;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165270;
        public static int compat_button_inset_vertical_material = 2131165271;
        public static int compat_button_padding_horizontal_material = 2131165272;
        public static int compat_button_padding_vertical_material = 2131165273;
        public static int compat_control_corner_material = 2131165274;
        public static int compat_notification_large_icon_max_height = 2131165275;
        public static int compat_notification_large_icon_max_width = 2131165276;
        public static int notification_action_icon_size = 2131165972;
        public static int notification_action_text_size = 2131165973;
        public static int notification_big_circle_margin = 2131165974;
        public static int notification_content_margin_start = 2131165975;
        public static int notification_large_icon_height = 2131165976;
        public static int notification_large_icon_width = 2131165977;
        public static int notification_main_column_padding_top = 2131165978;
        public static int notification_media_narrow_margin = 2131165979;
        public static int notification_right_icon_size = 2131165980;
        public static int notification_right_side_padding_top = 2131165981;
        public static int notification_small_icon_background_padding = 2131165982;
        public static int notification_small_icon_size_as_large = 2131165983;
        public static int notification_subtext_size = 2131165984;
        public static int notification_top_pad = 2131165985;
        public static int notification_top_pad_large_text = 2131165986;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 2131231007;
        public static int notification_bg = 2131231008;
        public static int notification_bg_low = 2131231009;
        public static int notification_bg_low_normal = 2131231010;
        public static int notification_bg_low_pressed = 2131231011;
        public static int notification_bg_normal = 2131231012;
        public static int notification_bg_normal_pressed = 2131231013;
        public static int notification_icon_background = 2131231014;
        public static int notification_template_icon_bg = 2131231016;
        public static int notification_template_icon_low_bg = 2131231017;
        public static int notification_tile_bg = 2131231018;
        public static int notify_panel_notification_icon_bg = 2131231019;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131361853;
        public static int action_divider = 2131361856;
        public static int action_image = 2131361858;
        public static int action_text = 2131361865;
        public static int actions = 2131361866;
        public static int async = 2131361889;
        public static int blocking = 2131361902;
        public static int chronometer = 2131361962;
        public static int forever = 2131362112;
        public static int icon = 2131362136;
        public static int icon_group = 2131362138;
        public static int info = 2131362152;
        public static int italic = 2131362157;
        public static int line1 = 2131362208;
        public static int line3 = 2131362209;
        public static int normal = 2131362304;
        public static int notification_background = 2131362306;
        public static int notification_main_column = 2131362307;
        public static int notification_main_column_container = 2131362308;
        public static int right_icon = 2131362418;
        public static int right_side = 2131362419;
        public static int tag_transition_group = 2131362528;
        public static int tag_unhandled_key_event_manager = 2131362529;
        public static int tag_unhandled_key_listeners = 2131362530;
        public static int text = 2131362532;
        public static int text2 = 2131362533;
        public static int time = 2131362548;
        public static int title = 2131362549;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427397;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131558546;
        public static int notification_action_tombstone = 2131558547;
        public static int notification_template_custom_big = 2131558548;
        public static int notification_template_icon_group = 2131558549;
        public static int notification_template_part_chronometer = 2131558550;
        public static int notification_template_part_time = 2131558551;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131952080;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017654;
        public static int TextAppearance_Compat_Notification_Info = 2132017655;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017656;
        public static int TextAppearance_Compat_Notification_Time = 2132017657;
        public static int TextAppearance_Compat_Notification_Title = 2132017658;
        public static int Widget_Compat_NotificationActionContainer = 2132018020;
        public static int Widget_Compat_NotificationActionText = 2132018021;

        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968630, 2130969239};
        public static int[] FontFamily = {2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969115, 2130969125, 2130969126, 2130969127, 2130969896};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
