package com.drabenia.auth;

public final class R {
    private R() {}

    public static final class color {
        public static int auth_banner_back=0x7f06003e;
        public static int auth_captcha=0x7f06003f;
        public static int auth_captcha_hint=0x7f060040;
        public static int auth_captcha_text=0x7f060041;
        public static int auth_captcha_voice=0x7f060042;
        public static int auth_default_text=0x7f060043;

        public static int auth_login_background=0x7f060044;

        public static int auth_login_bottom_line=0x7f060045;
        public static int auth_login_btn=0x7f060046;
        public static int auth_login_btn_text=0x7f060047;
        public static int auth_login_divider=0x7f060048;
        public static int auth_login_error=0x7f060049;
        public static int auth_login_error_under_line=0x7f06004a;
        public static int auth_login_help=0x7f06004b;
        public static int auth_login_hint=0x7f06004c;
        public static int auth_login_support_divider=0x7f06004d;
        public static int auth_login_under_line=0x7f06004e;
        public static int auth_logout_dialog_background=0x7f06004f;
        public static int auth_logout_dialog_btn_cancel_background=0x7f060050;
        public static int auth_logout_dialog_btn_cancel_stroke=0x7f060051;
        public static int auth_logout_dialog_btn_cancel_text=0x7f060052;
        public static int auth_logout_dialog_btn_confirm_background=0x7f060053;
        public static int auth_logout_dialog_btn_confirm_text=0x7f060054;
        public static int auth_logout_dialog_dim=0x7f060055;
        public static int auth_logout_dialog_text=0x7f060056;
        public static int auth_navigation_bar_color=0x7f060057;
        public static int auth_status_bar_color=0x7f060058;
        public static int auth_support_text=0x7f060059;

        public static int colorAccent=0x7f0600b6;
        public static int colorPrimary=0x7f0600b7;
        public static int colorPrimaryDark=0x7f0600b8;
        public static int textColorPrimary=0x7f060484;

        public static int white=0x7f06048f;

        private color() {}
    }

    public static final class drawable {
        public static int auth_btn_check_nor=0x7f080096;
        public static int auth_btn_check_sel=0x7f080097;
        public static int auth_btn_img_nor=0x7f080098;
        public static int auth_btn_refresh_nor=0x7f080099;
        public static int auth_btn_sound_nor=0x7f08009a;
        public static int auth_checkbox_selector=0x7f08009b;
        public static int auth_dormant_bg=0x7f08009c;
        public static int auth_dormant_btn=0x7f08009d;
        public static int auth_ic_check=0x7f08009e;
        public static int auth_ic_error=0x7f08009f;
        public static int auth_ic_help=0x7f0800a0;
        public static int auth_img_logo=0x7f0800a1;
        public static int auth_login_btn_back=0x7f0800a2;

        public static int auth_quad_dadada_background=0x7f0800a3;

        public static int dialog_auth_custom_default_background= 0x7f08012d;
        public static int dialog_auth_custom_rect_button_2r=0x7f08012e;
        public static int dialog_auth_custom_rect_red_button_2r=0x7f08012f;

        public static int ic_launcher_background=0x7f0801aa;

        private drawable() {}
    }

    public static final class id {
        public static int ad_layout=0x7f090058;


        public static int cancel=0x7f0900d6;
        public static int captcha_border=0x7f0900da;
        public static int captcha_image=0x7f0900db;
        public static int captcha_image_change_to_voice=0x7f0900dc;
        public static int captcha_image_layout=0x7f0900dd;
        public static int captcha_image_refresh=0x7f0900de;
        public static int captcha_info=0x7f0900df;
        public static int captcha_user=0x7f0900e0;
        public static int captcha_user_editor=0x7f0900e1;
        public static int captcha_user_result=0x7f0900e2;
        public static int captcha_user_result_correct=0x7f0900e3;
        public static int captcha_user_result_incorrect=0x7f0900e4;
        public static int captcha_voice_change_to_image=0x7f0900e5;
        public static int captcha_voice_layout=0x7f0900e6;
        public static int captcha_voice_refresh=0x7f0900e7;
        public static int center_line=0x7f0900ed;
        public static int confirm=0x7f090103;

        public static int loading_dialog_image=0x7f0902a7;

        public static int login_ad_webview=0x7f0902aa;
        public static int login_button=0x7f0902ab;
        public static int login_captcha=0x7f0902ac;
        public static int login_checkbox=0x7f0902ad;
        public static int login_error=0x7f0902ae;
        public static int login_error_message=0x7f0902af;
        public static int login_id_editor=0x7f0902b0;
        public static int login_pw_editor=0x7f0902b1;
        public static int login_root_view=0x7f0902b2;
        public static int logout_cancel=0x7f0902b4;
        public static int logout_confirm=0x7f0902b5;

        public static int message=0x7f0902db;

        public static int refresh=0x7f090364;

        public static int underline_id=0x7f09049d;
        public static int underline_pw=0x7f09049e;
        public static int user_id=0x7f0904a4;
        public static int view_captcha=0x7f0904aa;
        public static int webview=0x7f0904c0;

        private id() {}
    }

    public static final class layout {
        public static int activity_auth_browser=0x7f0c001d;
        public static int activity_auth_login=0x7f0c001e;
        public static int dialog_auth_custom_button_layout=0x7f0c0057;
        public static int dialog_auth_custom_single_button_layout=0x7f0c0058;
        public static int dialog_auth_dormant=0x7f0c0059;
        public static int dialog_auth_loading=0x7f0c005a;
        public static int dialog_auth_logout=0x7f0c005b;
        public static int view_auth_captcha=0x7f0c010d;

        private layout() {}
    }

    public static final class raw {
        public static int loading_image=0x7f110007;

        private raw() {}
    }

    public static final class string {
        public static int alert=0x7f12002d;
        public static int app_name=0x7f120031;
        public static int cancel=0x7f1200b3;
        public static int captcha_correct=0x7f1200b4;
        public static int captcha_hint=0x7f1200b5;
        public static int captcha_incorrect=0x7f1200b6;
        public static int captcha_voice_info=0x7f1200b7;
        public static int confirm=0x7f1200d3;

        public static int dialog_loading_title=0x7f1200e9;
        public static int form_resubmission_message=0x7f1200fa;
        public static int form_resubmission_title=0x7f1200fb;

        public static int login_auto=0x7f120160;
        public static int login_bottom_1=0x7f120161;
        public static int login_bottom_2=0x7f120162;
        public static int login_bottom_3=0x7f120163;
        public static int login_bottom_4=0x7f120164;
        public static int login_error_help=0x7f120165;
        public static int login_id_hint=0x7f120166;
        public static int login_join=0x7f120167;
        public static int login_logout_confirm=0x7f120168;
        public static int login_pw_hint=0x7f120169;
        public static int login_search_id=0x7f12016a;
        public static int login_search_pw=0x7f12016b;
        public static int login_success_main_message=0x7f12016c;
        public static int login_success_sub_message=0x7f12016d;
        public static int login_text=0x7f12016e;

        private string() {}
    }

    public static final class style {
        public static int AppTheme=0x7f13000b;
        public static int BaseTheme=0x7f13012a;
        // not in the generated copy; AuthBaseActivity reads it (pinned in res/values/public_auth.xml)
        public static int auth_theme=0x7f1304ff;
        public static int transparent=0x7f13049e;

        private style() {}
    }

}
