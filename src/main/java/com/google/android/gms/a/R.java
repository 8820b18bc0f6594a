package com.google.android.gms.a;

public final class R {
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f07005d;
        public static final int common_google_signin_btn_icon_dark = 0x7f07005e;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f07005f;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f070060;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070061;
        public static final int common_google_signin_btn_icon_disabled = 0x7f070062;
        public static final int common_google_signin_btn_icon_light = 0x7f070063;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f070064;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f070065;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070066;
        public static final int common_google_signin_btn_text_dark = 0x7f070067;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f070068;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f070069;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f07006a;
        public static final int common_google_signin_btn_text_disabled = 0x7f07006b;
        public static final int common_google_signin_btn_text_light = 0x7f07006c;
        public static final int common_google_signin_btn_text_light_focused = 0x7f07006d;
        public static final int common_google_signin_btn_text_light_normal = 0x7f07006e;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f07006f;
        public static final int googleg_disabled_color_18 = 0x7f07007b;
        public static final int googleg_standard_color_18 = 0x7f07007c;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f0e0022;
        public static final int common_google_play_services_enable_text = 0x7f0e0023;
        public static final int common_google_play_services_enable_title = 0x7f0e0024;
        public static final int common_google_play_services_install_button = 0x7f0e0025;
        public static final int common_google_play_services_install_text = 0x7f0e0026;
        public static final int common_google_play_services_install_title = 0x7f0e0027;
        public static final int common_google_play_services_notification_channel_name = 0x7f0e0028;
        public static final int common_google_play_services_notification_ticker = 0x7f0e0029;
        public static final int common_google_play_services_unsupported_text = 0x7f0e002b;
        public static final int common_google_play_services_update_button = 0x7f0e002c;
        public static final int common_google_play_services_update_text = 0x7f0e002d;
        public static final int common_google_play_services_update_title = 0x7f0e002e;
        public static final int common_google_play_services_updating_text = 0x7f0e002f;
        public static final int common_google_play_services_wear_update_text = 0x7f0e0030;
        public static final int common_open_on_phone = 0x7f0e0031;
        public static final int common_signin_button_text = 0x7f0e0032;
        public static final int common_signin_button_text_long = 0x7f0e0033;
    }
}
