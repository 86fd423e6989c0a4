package com.velrono.ganklol;

public final class R {
    public static final class array {
        public static final int game_iabkey_list=0x7f090003;
        public static final int game_name_list=0x7f090002;
        public static final int iab_test_product_list=0x7f090005;
        public static final int login_third_items=0x7f090001;
        public static final int login_web_items=0x7f090000;
        public static final int sms_test_product_list=0x7f090004;
    }
    public static final class attr {
        public static final int auxiliary_view_position=0x7f010015;
        public static final int confirm_logout=0x7f01000c;
        public static final int fetch_user_info=0x7f01000d;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int extra_fields=0x7f010001;
        public static final int multi_select=0x7f010007;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int horizontal_alignment=0x7f010016;
        public static final int object_id=0x7f010013;
        public static final int style=0x7f010014;
        public static final int foreground_color=0x7f010012;
        public static final int show_pictures=0x7f010000;
        public static final int is_cropped=0x7f010011;
        public static final int preset_size=0x7f010010;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_search_box=0x7f01000b;
        public static final int show_title_bar=0x7f010002;
        public static final int title_text=0x7f010003;
        public static final int title_bar_background=0x7f010005;
    }
    public static final class color {
        public static final int black=0x7f06000b;
        public static final int blue=0x7f06000d;
        public static final int com_facebook_blue=0x7f060002;
        public static final int com_facebook_likeboxcountview_border_color=0x7f060009;
        public static final int com_facebook_likeboxcountview_text_color=0x7f06000a;
        /**  likebutton styles text color 
           */
        public static final int com_facebook_likebutton_text_color=0x7f060008;
        /**  likeview styles text color 
           */
        public static final int com_facebook_likeview_text_color=0x7f060007;
        /**  loginview styles text color 
           */
        public static final int com_facebook_loginview_text_color=0x7f060006;
        public static final int com_facebook_picker_search_bar_background=0x7f060000;
        public static final int com_facebook_picker_search_bar_text=0x7f060001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060004;
        /**  Text color for usersettingsfragment in "logged in" state 
           */
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060003;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060005;
        public static final int com_ralletec_float_menu_text_color=0x7f06000f;
        public static final int red=0x7f06000e;
        public static final int white=0x7f06000c;
    }

    public static final class dimen {
        public static final int bind_phonenumber_paddingTop=0x7f050024;
        /**  button text size 
           */
        public static final int btn_text_size=0x7f05001e;
        /**  likeboxcountview styles border radius value 
           */
        public static final int com_facebook_likeboxcountview_border_radius=0x7f050015;
        /**  likeboxcountview styles border width value 
           */
        public static final int com_facebook_likeboxcountview_border_width=0x7f050016;
        /**  likeboxcountview styles caret height value 
           */
        public static final int com_facebook_likeboxcountview_caret_height=0x7f050014;
        /**  likeboxcountview styles caret width value 
           */
        public static final int com_facebook_likeboxcountview_caret_width=0x7f050013;
        /**  likeboxcountview styles body text padding vertical size 
           */
        public static final int com_facebook_likeboxcountview_text_padding=0x7f050018;
        /**  likeboxcountview styles body text size 
           */
        public static final int com_facebook_likeboxcountview_text_size=0x7f050017;
        /**  size of the compound drawable in the button view 
           */
        public static final int com_facebook_likebutton_compound_drawable_padding=0x7f050011;
        /**  likebutton styles padding bottom size 
           */
        public static final int com_facebook_likebutton_padding_bottom=0x7f050010;
        /**  likebutton styles padding left size 
           */
        public static final int com_facebook_likebutton_padding_left=0x7f05000d;
        /**  likebutton styles padding right size 
           */
        public static final int com_facebook_likebutton_padding_right=0x7f05000e;
        /**  likebutton styles padding top size 
           */
        public static final int com_facebook_likebutton_padding_top=0x7f05000f;
        /**  size of the text size in the button view 
           */
        public static final int com_facebook_likebutton_text_size=0x7f050012;
        /**  likeview styles edge padding size 
           */
        public static final int com_facebook_likeview_edge_padding=0x7f05000b;
        /**  likeview styles inner padding size 
           */
        public static final int com_facebook_likeview_internal_padding=0x7f05000c;
        /**  likeview styles body text size 
           */
        public static final int com_facebook_likeview_text_size=0x7f05000a;
        /**  size of the compound drawable in loginview 
           */
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f050008;
        /**  loginview styles padding bottom size 
           */
        public static final int com_facebook_loginview_padding_bottom=0x7f050007;
        /**  loginview styles padding left size 
           */
        public static final int com_facebook_loginview_padding_left=0x7f050004;
        /**  loginview styles padding right size 
           */
        public static final int com_facebook_loginview_padding_right=0x7f050005;
        /**  loginview styles padding top size 
           */
        public static final int com_facebook_loginview_padding_top=0x7f050006;
        /**  size of the text size in loginview 
           */
        public static final int com_facebook_loginview_text_size=0x7f050009;
        /**  Style a picker's divider width 
           */
        public static final int com_facebook_picker_divider_width=0x7f050001;
        /**  Style a picker's place image size 
           */
        public static final int com_facebook_picker_place_image_size=0x7f050000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f05001b;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f05001a;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f050019;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f05001c;
        /**  Style a usersettingsfragment's profile picture height 
           */
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f050003;
        /**  Style a usersettingsfragment's profile picture width 
           */
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f050002;
        public static final int divider_height=0x7f05001f;
        public static final int image_size=0x7f050025;
        public static final int item_divider=0x7f050021;
        public static final int item_height=0x7f050022;
        public static final int logout_text_size=0x7f050023;
        /**  margin size 
           */
        public static final int margin_size=0x7f05001d;
        public static final int network_error_content_text_size=0x7f05002b;
        public static final int network_error_tip_text_size=0x7f05002a;
        public static final int option_item_marginLeft=0x7f050020;
        public static final int pay_password_tip_text_size=0x7f050029;
        public static final int pay_service_text_size=0x7f050028;
        public static final int pay_tip_text_size=0x7f050027;
        public static final int platform_image_size=0x7f050026;
        public static final int portrait_add_text_size=0x7f05002c;
        public static final int records_time_text_size=0x7f050030;
        public static final int records_title_text_size=0x7f05002f;
        public static final int register_agreement_text_size=0x7f05002d;
        public static final int register_sendsms_text_size=0x7f05002e;
    }
    public static final class drawable {
        public static final int com_facebook_button_blue=0x7f020000;
        public static final int com_facebook_button_blue_focused=0x7f020001;
        public static final int com_facebook_button_blue_normal=0x7f020002;
        public static final int com_facebook_button_blue_pressed=0x7f020003;
        public static final int com_facebook_button_check=0x7f020004;
        public static final int com_facebook_button_check_off=0x7f020005;
        public static final int com_facebook_button_check_on=0x7f020006;
        public static final int com_facebook_button_grey_focused=0x7f020007;
        public static final int com_facebook_button_grey_normal=0x7f020008;
        public static final int com_facebook_button_grey_pressed=0x7f020009;
        public static final int com_facebook_button_like=0x7f02000a;
        public static final int com_facebook_button_like_background=0x7f02000b;
        public static final int com_facebook_button_like_background_selected=0x7f02000c;
        public static final int com_facebook_button_like_icon=0x7f02000d;
        public static final int com_facebook_button_like_icon_selected=0x7f02000e;
        public static final int com_facebook_button_like_pressed=0x7f02000f;
        public static final int com_facebook_button_like_selected=0x7f020010;
        public static final int com_facebook_close=0x7f020011;
        public static final int com_facebook_inverse_icon=0x7f020012;
        public static final int com_facebook_list_divider=0x7f020013;
        public static final int com_facebook_list_section_header_background=0x7f020014;
        public static final int com_facebook_loginbutton_silver=0x7f020015;
        public static final int com_facebook_logo=0x7f020016;
        public static final int com_facebook_picker_default_separator_color=0x7f020039;
        public static final int com_facebook_picker_item_background=0x7f020017;
        public static final int com_facebook_picker_list_focused=0x7f020018;
        public static final int com_facebook_picker_list_longpressed=0x7f020019;
        public static final int com_facebook_picker_list_pressed=0x7f02001a;
        public static final int com_facebook_picker_list_selector=0x7f02001b;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02001c;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02001d;
        public static final int com_facebook_picker_magnifier=0x7f02001e;
        public static final int com_facebook_picker_top_button=0x7f02001f;
        public static final int com_facebook_place_default_icon=0x7f020020;
        public static final int com_facebook_profile_default_icon=0x7f020021;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020022;
        public static final int com_facebook_profile_picture_blank_square=0x7f020023;
        public static final int com_facebook_tooltip_black_background=0x7f020024;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020025;
        public static final int com_facebook_tooltip_black_topnub=0x7f020026;
        public static final int com_facebook_tooltip_black_xout=0x7f020027;
        public static final int com_facebook_tooltip_blue_background=0x7f020028;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020029;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02002a;
        public static final int com_facebook_tooltip_blue_xout=0x7f02002b;
        public static final int com_facebook_top_background=0x7f02002c;
        public static final int com_facebook_top_button=0x7f02002d;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02002e;
        public static final int com_ralletec_float_icon=0x7f02002f;
        public static final int com_ralletec_float_menu_bg=0x7f020030;
        public static final int com_ralletec_float_menu_button_bg=0x7f020031;
        public static final int com_ralletec_float_menu_button_bg_normal=0x7f020032;
        public static final int com_ralletec_float_menu_button_bg_pressed=0x7f020033;
        public static final int ic_action_next_item=0x7f020034;
        public static final int ic_action_previous_item=0x7f020035;
        public static final int ic_action_remove=0x7f020036;
        public static final int icon=0x7f020037;
        public static final int ralletec_notify_logo=0x7f020038;
    }
    public static final class id {
        public static final int bottom=0x7f040006;
        public static final int box_count=0x7f040005;
        public static final int button=0x7f040004;
        public static final int center=0x7f040009;
        public static final int inline=0x7f040007;
        public static final int large=0x7f040002;
        public static final int left=0x7f04000a;
        public static final int normal=0x7f040001;
        public static final int right=0x7f04000b;
        public static final int small=0x7f040000;
        public static final int standard=0x7f040003;
        public static final int top=0x7f040008;
        public static final int com_facebook_body_frame=0x7f04001e;
        public static final int com_facebook_button_xout=0x7f040020;
        public static final int com_facebook_login_activity_progress_bar=0x7f04000e;
        public static final int com_facebook_picker_activity_circle=0x7f04000d;
        public static final int com_facebook_picker_checkbox=0x7f040010;
        public static final int com_facebook_picker_checkbox_stub=0x7f040014;
        public static final int com_facebook_picker_divider=0x7f040018;
        public static final int com_facebook_picker_done_button=0x7f040017;
        public static final int com_facebook_picker_image=0x7f040011;
        public static final int com_facebook_picker_list_section_header=0x7f040015;
        public static final int com_facebook_picker_list_view=0x7f04000c;
        public static final int com_facebook_picker_profile_pic_stub=0x7f040012;
        public static final int com_facebook_picker_row_activity_circle=0x7f04000f;
        public static final int com_facebook_picker_search_text=0x7f04001d;
        public static final int com_facebook_picker_title=0x7f040013;
        public static final int com_facebook_picker_title_bar=0x7f04001a;
        public static final int com_facebook_picker_title_bar_stub=0x7f040019;
        public static final int com_facebook_picker_top_bar=0x7f040016;
        public static final int com_facebook_search_bar_view=0x7f04001c;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f040022;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f040021;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f04001f;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f040025;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f040023;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f040024;
        public static final int com_ralletec_btn1=0x7f040028;
        public static final int com_ralletec_btn2=0x7f04002a;
        public static final int com_ralletec_btn3=0x7f04002c;
        public static final int com_ralletec_float_icon=0x7f040026;
        public static final int com_ralletec_floats=0x7f040027;
        public static final int com_ralletec_img1=0x7f040029;
        public static final int com_ralletec_img2=0x7f04002b;
        public static final int com_ralletec_img3=0x7f04002d;
        public static final int image=0x7f04002f;
        public static final int notify_title=0x7f040030;
        public static final int pay_ui=0x7f040031;
        public static final int picker_subtitle=0x7f04001b;
        public static final int webview=0x7f04002e;
    }
    public static final class layout {
        public static final int com_facebook_friendpickerfragment=0x7f030000;
        public static final int com_facebook_login_activity_layout=0x7f030001;
        public static final int com_facebook_picker_activity_circle_row=0x7f030002;
        public static final int com_facebook_picker_checkbox=0x7f030003;
        public static final int com_facebook_picker_image=0x7f030004;
        public static final int com_facebook_picker_list_row=0x7f030005;
        public static final int com_facebook_picker_list_section_header=0x7f030006;
        public static final int com_facebook_picker_search_box=0x7f030007;
        public static final int com_facebook_picker_title_bar=0x7f030008;
        public static final int com_facebook_picker_title_bar_stub=0x7f030009;
        public static final int com_facebook_placepickerfragment=0x7f03000a;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000b;
        public static final int com_facebook_search_bar_layout=0x7f03000c;
        public static final int com_facebook_tooltip_bubble=0x7f03000d;
        public static final int com_facebook_usersettingsfragment=0x7f03000e;
        public static final int com_ralletec_floating=0x7f03000f;
        public static final int com_ralletec_floating_background=0x7f030010;
        public static final int com_ralletec_floating_menu=0x7f030011;
        public static final int commom_web=0x7f030012;
        public static final int ralletec_notify=0x7f030013;
        public static final int ralletec_ui=0x7f030014;
    }
    public static final class string {
        public static final int account=0x7f070038;
        public static final int account_login=0x7f07002c;
        public static final int action_settings=0x7f070027;
        public static final int alert=0x7f070072;
        public static final int alert_canceled=0x7f070073;
        public static final int alert_processing_failed=0x7f070074;
        public static final int app_id=0x7f070026;
        public static final int app_name=0x7f070020;
        public static final int back=0x7f070039;
        public static final int billing=0x7f07002e;
        public static final int bind_email=0x7f07003f;
        public static final int btn_cancel=0x7f070023;
        public static final int btn_yes=0x7f070022;
        public static final int button_cancel=0x7f070051;
        public static final int button_ok=0x7f070050;
        public static final int cancel=0x7f07003e;
        public static final int change_password=0x7f070040;
        public static final int com_facebook_choose_friends=0x7f070011;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070000;
        public static final int com_facebook_image_download_unknown_error=0x7f07001c;
        public static final int com_facebook_internet_permission_error_message=0x7f070015;
        public static final int com_facebook_internet_permission_error_title=0x7f070014;
        public static final int com_facebook_like_button_liked=0x7f070002;
        public static final int com_facebook_like_button_not_liked=0x7f070001;
        public static final int com_facebook_loading=0x7f070013;
        public static final int com_facebook_loginview_cancel_action=0x7f070008;
        public static final int com_facebook_loginview_log_in_button=0x7f070004;
        public static final int com_facebook_loginview_log_out_action=0x7f070007;
        public static final int com_facebook_loginview_log_out_button=0x7f070003;
        public static final int com_facebook_loginview_logged_in_as=0x7f070005;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070006;
        public static final int com_facebook_logo_content_description=0x7f070009;
        public static final int com_facebook_nearby=0x7f070012;
        public static final int com_facebook_picker_done_button_text=0x7f070010;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f07000e;
        public static final int com_facebook_placepicker_subtitle_format=0x7f07000d;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f07000f;
        public static final int com_facebook_requesterror_password_changed=0x7f070018;
        public static final int com_facebook_requesterror_permissions=0x7f07001a;
        public static final int com_facebook_requesterror_reconnect=0x7f070019;
        public static final int com_facebook_requesterror_relogin=0x7f070017;
        public static final int com_facebook_requesterror_web_login=0x7f070016;
        public static final int com_facebook_tooltip_default=0x7f07001b;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f07000a;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f07000b;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f07000c;
        public static final int com_ralletec_help=0x7f07001e;
        public static final int com_ralletec_pay=0x7f07001d;
        public static final int com_ralletec_personcenter=0x7f07001f;
        public static final int com_ralletec_share_text=0x7f070077;
        public static final int confirm=0x7f070043;
        public static final int confirm_new_password=0x7f070046;
        public static final int confirm_password=0x7f07003c;
        public static final int consumeFail=0x7f070070;
        public static final int email=0x7f070042;
        public static final int email_address_is_required=0x7f07004d;
        public static final int exit_game=0x7f070021;
        public static final int fb_app_id=0x7f070028;
        public static final int feedback=0x7f07007a;
        public static final int game_name=0x7f070025;
        public static final int gank_exitinfo=0x7f070024;
        public static final int is_set_network=0x7f070053;
        public static final int leave_user_name_blank=0x7f07004c;
        public static final int login=0x7f07002d;
        public static final int login_content_provider=0x7f070030;
        public static final int login_facebook=0x7f070031;
        public static final int login_guest=0x7f070032;
        public static final int login_ralletec_passport=0x7f07002f;
        public static final int login_succeeded=0x7f070047;
        public static final int login_third=0x7f070034;
        public static final int login_ui=0x7f070033;
        public static final int login_web=0x7f07002a;
        public static final int login_window=0x7f070035;
        public static final int network_alert=0x7f070052;
        public static final int new_password=0x7f070045;
        public static final int not_logged_in=0x7f070055;
        public static final int not_support=0x7f07006e;
        public static final int old_password=0x7f070044;
        public static final int onActivityResult=0x7f070071;
        public static final int password=0x7f07003b;
        public static final int password_is_not_same_as_the_retype=0x7f07004b;
        public static final int password_is_required=0x7f07004a;
        public static final int pay=0x7f07005b;
        public static final int pay_all_in_one=0x7f070063;
        public static final int pay_alone=0x7f070064;
        public static final int pay_amount=0x7f070061;
        public static final int pay_cashcard=0x7f070067;
        public static final int pay_channel=0x7f070060;
        public static final int pay_googleplay=0x7f07006d;
        public static final int pay_iab=0x7f070066;
        public static final int pay_mimopay=0x7f070068;
        public static final int pay_paypal=0x7f070062;
        public static final int pay_products=0x7f07005f;
        public static final int pay_query_products=0x7f07005e;
        public static final int pay_sms=0x7f070065;
        public static final int pay_submit=0x7f070059;
        public static final int pay_tdp=0x7f070069;
        public static final int pay_tdp_deduct_coin=0x7f07006b;
        public static final int pay_tdp_get_balance_coin=0x7f07006a;
        public static final int pay_tdp_refill_coin=0x7f07006c;
        public static final int pay_window=0x7f07005a;
        public static final int payment=0x7f07005c;
        public static final int payment_reply_order=0x7f07005d;
        public static final int press_again_to_exit_the_program=0x7f07004e;
        public static final int queryFail=0x7f07006f;
        public static final int recommend=0x7f070079;
        public static final int register=0x7f070037;
        public static final int register_succeeded=0x7f070048;
        public static final int remember_password=0x7f07003d;
        public static final int retrieve_password=0x7f070041;
        public static final int select_channel=0x7f070057;
        public static final int select_login_type=0x7f070056;
        public static final int select_product=0x7f070058;
        public static final int set=0x7f070054;
        public static final int set_game_name=0x7f07004f;
        public static final int share=0x7f070075;
        public static final int share_link=0x7f070078;
        public static final int share_window=0x7f070036;
        public static final int start_game=0x7f07002b;
        public static final int start_game_web=0x7f070029;
        public static final int unified=0x7f070076;
        public static final int username=0x7f07003a;
        public static final int username_is_required=0x7f070049;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080003;
        public static final int AppTheme=0x7f080004;
        public static final int com_facebook_loginview_default_style=0x7f080000;
        public static final int com_facebook_loginview_silver_style=0x7f080001;
        public static final int dialog = 0x7f080005;
        public static final int tooltip_bubble_text=0x7f080002;
    }
    public static final class styleable {
        public static final int[] com_facebook_friend_picker_fragment={
        	0x7f010007
        };
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int[] com_facebook_like_view={
        	0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 
        	0x7f010016
        };
        public static final int com_facebook_like_view_auxiliary_view_position=3;
        public static final int com_facebook_like_view_foreground_color=0;
        public static final int com_facebook_like_view_horizontal_alignment=4;
        public static final int com_facebook_like_view_object_id=1;
        public static final int com_facebook_like_view_style=2;
        public static final int[] com_facebook_login_view={
        	0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        public static final int[] com_facebook_picker_fragment={
        	0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
        	0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int com_facebook_picker_fragment_done_button_background=6;
        public static final int com_facebook_picker_fragment_done_button_text=4;
        public static final int com_facebook_picker_fragment_extra_fields=1;
        public static final int com_facebook_picker_fragment_show_pictures=0;
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_title_text=3;
        public static final int[] com_facebook_place_picker_fragment={
        	0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        public static final int[] com_facebook_profile_picture_view={
        	0x7f010010, 0x7f010011
        };
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int com_facebook_profile_picture_view_preset_size=0;
    }
}
