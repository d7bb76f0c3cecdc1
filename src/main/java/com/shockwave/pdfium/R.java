package com.shockwave.pdfium;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 2130968995;
        public static final int fontProviderAuthority = 2130968997;
        public static final int fontProviderCerts = 2130968998;
        public static final int fontProviderFetchStrategy = 2130968999;
        public static final int fontProviderFetchTimeout = 2130969000;
        public static final int fontProviderPackage = 2130969001;
        public static final int fontProviderQuery = 2130969002;
        public static final int fontStyle = 2130969003;
        public static final int fontWeight = 2130969005;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099873;
        public static final int notification_icon_bg_color = 2131099874;
        public static final int notification_material_background_media_default_color = 2131099875;
        public static final int primary_text_default_material_dark = 2131099887;
        public static final int ripple_material_light = 2131099898;
        public static final int secondary_text_default_material_dark = 2131099905;
        public static final int secondary_text_default_material_light = 2131099906;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165935;
        public static final int compat_button_inset_vertical_material = 2131165936;
        public static final int compat_button_padding_horizontal_material = 2131165937;
        public static final int compat_button_padding_vertical_material = 2131165938;
        public static final int compat_control_corner_material = 2131165939;
        public static final int notification_action_icon_size = 2131166195;
        public static final int notification_action_text_size = 2131166196;
        public static final int notification_big_circle_margin = 2131166197;
        public static final int notification_content_margin_start = 2131166198;
        public static final int notification_large_icon_height = 2131166199;
        public static final int notification_large_icon_width = 2131166200;
        public static final int notification_main_column_padding_top = 2131166201;
        public static final int notification_media_narrow_margin = 2131166202;
        public static final int notification_right_icon_size = 2131166203;
        public static final int notification_right_side_padding_top = 2131166204;
        public static final int notification_small_icon_background_padding = 2131166205;
        public static final int notification_small_icon_size_as_large = 2131166206;
        public static final int notification_subtext_size = 2131166207;
        public static final int notification_top_pad = 2131166208;
        public static final int notification_top_pad_large_text = 2131166209;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231145;
        public static final int notification_bg = 2131231146;
        public static final int notification_bg_low = 2131231147;
        public static final int notification_bg_low_normal = 2131231148;
        public static final int notification_bg_low_pressed = 2131231149;
        public static final int notification_bg_normal = 2131231150;
        public static final int notification_bg_normal_pressed = 2131231151;
        public static final int notification_icon_background = 2131231152;
        public static final int notification_template_icon_bg = 2131231153;
        public static final int notification_template_icon_low_bg = 2131231154;
        public static final int notification_tile_bg = 2131231155;
        public static final int notify_panel_notification_icon_bg = 2131231156;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361847;
        public static final int action_container = 2131361855;
        public static final int action_divider = 2131361857;
        public static final int action_image = 2131361858;
        public static final int action_text = 2131361868;
        public static final int actions = 2131361869;
        public static final int async = 2131361888;
        public static final int blocking = 2131361901;
        public static final int cancel_action = 2131361956;
        public static final int chronometer = 2131361986;
        public static final int end_padder = 2131362090;
        public static final int forever = 2131362115;
        public static final int icon = 2131362146;
        public static final int icon_group = 2131362151;
        public static final int info = 2131362198;
        public static final int italic = 2131362201;
        public static final int line1 = 2131362278;
        public static final int line3 = 2131362280;
        public static final int media_actions = 2131362320;
        public static final int normal = 2131362383;
        public static final int notification_background = 2131362384;
        public static final int notification_main_column = 2131362385;
        public static final int notification_main_column_container = 2131362386;
        public static final int right_icon = 2131362468;
        public static final int right_side = 2131362469;
        public static final int status_bar_latest_event_content = 2131362587;
        public static final int text = 2131362615;
        public static final int text2 = 2131362616;
        public static final int time = 2131362787;
        public static final int title = 2131362788;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427335;
        public static final int status_bar_notification_info_maxnum = 2131427354;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558632;
        public static final int notification_action_tombstone = 2131558633;
        public static final int notification_media_action = 2131558634;
        public static final int notification_media_cancel_action = 2131558635;
        public static final int notification_template_big_media = 2131558636;
        public static final int notification_template_big_media_custom = 2131558637;
        public static final int notification_template_big_media_narrow = 2131558638;
        public static final int notification_template_big_media_narrow_custom = 2131558639;
        public static final int notification_template_custom_big = 2131558640;
        public static final int notification_template_icon_group = 2131558641;
        public static final int notification_template_lines_media = 2131558642;
        public static final int notification_template_media = 2131558643;
        public static final int notification_template_media_custom = 2131558644;
        public static final int notification_template_part_chronometer = 2131558645;
        public static final int notification_template_part_time = 2131558646;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886365;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951994;
        public static final int TextAppearance_Compat_Notification_Info = 2131951995;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131951996;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951997;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131951998;
        public static final int TextAppearance_Compat_Notification_Media = 2131951999;
        public static final int TextAppearance_Compat_Notification_Time = 2131952000;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952001;
        public static final int TextAppearance_Compat_Notification_Title = 2131952002;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952003;
        public static final int Widget_Compat_NotificationActionContainer = 2131952237;
        public static final int Widget_Compat_NotificationActionText = 2131952238;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968995, 2130969003, 2130969004, 2130969005, 2130969690};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
