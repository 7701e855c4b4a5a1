package com.commonsware.cwac.tlv;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int hold=0x7f040000;
        public static final int home_enter=0x7f040001;
        public static final int home_exit=0x7f040002;
        public static final int scale_down=0x7f040003;
        public static final int scale_up=0x7f040004;
        public static final int slide_down=0x7f040005;
        public static final int slide_in_left=0x7f040006;
        public static final int slide_in_right=0x7f040007;
        public static final int slide_out_left=0x7f040008;
        public static final int slide_out_right=0x7f040009;
        public static final int slide_up=0x7f04000a;
    }
    public static final class attr {
        /**  The drawable to use as the background of the item being dragged. 
         */
        public static final int dragndrop_background=0x7f010003;
        /**  The height of the expanded rows of the ListView. 
         */
        public static final int expanded_height=0x7f010001;
        /**  The id of the child resource within the item that responds to grab touches. 
         */
        public static final int grabber=0x7f010002;
        /**  The height of the collapsed rows of the ListView. 
         */
        public static final int normal_height=0x7f010000;
        /**  Whether the list should function in Remove mode (where dragging causes removal). 
         */
        public static final int remove_mode=0x7f010004;
        /**  Title attribute 
         */
        public static final int title=0x7f010005;
    }
    public static final class color {
        public static final int actionbar_separator=0x7f080000;
        public static final int actionbar_title=0x7f080001;
        public static final int actionbar_background_start=0x7f080002;
        public static final int actionbar_background_end=0x7f080003;
        public static final int actionbar_background_item_pressed_start=0x7f080004;
        public static final int actionbar_background_item_pressed_end=0x7f080005;
        public static final int background_gray=0x7f080006;
        public static final int btn_dash_start_gray=0x7f080007;
        public static final int btn_dash_end_gray=0x7f080008;
        public static final int btn_dash_start_pressed=0x7f08000a;
        public static final int btn_dash_end_pressed=0x7f080009;
        public static final int divider_gray=0x7f08000b;
        public static final int item_background_no_link=0x7f08000c;
        public static final int suburb_heading_start=0x7f08000d;
        public static final int suburb_heading_end=0x7f08000e;
        public static final int selected_location=0x7f08000f;
        public static final int transparent_background=0x7f080010;
        public static final int find_store_information_background_start=0x7f080011;
        public static final int find_store_information_background_end=0x7f080012;
        public static final int find_store_nearest_distance=0x7f080013;
        public static final int margin=0x7f080014;
        public static final int blue=0x7f080015;
    }
    public static final class dimen {
        public static final int actionbar_height=0x7f090000;
        public static final int actionbar_item_height=0x7f090001;
        public static final int actionbar_item_width=0x7f090002;
        public static final int actionbar_compat_height=0x7f090004;
        public static final int colorstrip_height=0x7f090003;
        public static final int whats_on_height=0x7f090005;
        public static final int whats_on_item_padding=0x7f090006;
        public static final int whats_on_button_right_padding=0x7f090007;
        public static final int schedule_header_padding=0x7f090008;
        public static final int schedule_hour_height=0x7f090009;
        public static final int schedule_label_header_width=0x7f09000a;
        public static final int schedule_label_padding=0x7f09000b;
        public static final int star_button_padding=0x7f09000c;
        public static final int tab_height=0x7f09000d;
        public static final int tab_side_padding=0x7f09000e;
        public static final int track_icon_width=0x7f09000f;
        public static final int track_icon_padding=0x7f090010;
        public static final int body_padding_medium=0x7f090011;
        public static final int body_padding_large=0x7f090012;
        public static final int text_size_small=0x7f090013;
        public static final int text_size_medium=0x7f090014;
        public static final int text_size_large=0x7f090015;
        public static final int text_size_xlarge=0x7f090016;
        public static final int speaker_image_size=0x7f090017;
        public static final int speaker_image_padding=0x7f090018;
        public static final int vendor_image_size=0x7f090019;
    }
    public static final class drawable {
        public static final int actionbar_back_indicator=0x7f020000;
        public static final int actionbar_background=0x7f020001;
        public static final int actionbar_btn=0x7f020002;
        public static final int actionbar_btn_normal=0x7f020003;
        public static final int actionbar_btn_pressed=0x7f020004;
        public static final int browser_favourited_badge=0x7f020005;
        public static final int browser_grow=0x7f020006;
        public static final int browser_shrink=0x7f020007;
        public static final int browser_text_bars=0x7f020008;
        public static final int browser_zoom_in=0x7f020009;
        public static final int browser_zoom_in_rollout=0x7f02000a;
        public static final int browser_zoom_in_rollover=0x7f02000b;
        public static final int browser_zoom_out=0x7f02000c;
        public static final int browser_zoom_out_rollout=0x7f02000d;
        public static final int browser_zoom_out_rollover=0x7f02000e;
        public static final int button=0x7f02000f;
        public static final int colour_spectrum=0x7f020010;
        public static final int email_icon=0x7f020011;
        public static final int favourites_button=0x7f020012;
        public static final int find_store_information_address_border=0x7f020013;
        public static final int find_store_information_address_border_selected=0x7f020014;
        public static final int find_store_information_background=0x7f020015;
        public static final int find_store_information_border=0x7f020016;
        public static final int find_store_information_drop_shadow=0x7f020017;
        public static final int find_store_information_phone_border=0x7f020018;
        public static final int find_store_information_phone_border_selected=0x7f020019;
        public static final int find_store_show_location_background=0x7f02001a;
        public static final int fs_information_action_arrow=0x7f02001b;
        public static final int fs_information_icon_hours=0x7f02001c;
        public static final int fs_information_icon_map=0x7f02001d;
        public static final int fs_information_icon_phone=0x7f02001e;
        public static final int fs_information_testpot=0x7f02001f;
        public static final int fs_region_count_bg=0x7f020020;
        public static final int header_border=0x7f020021;
        public static final int ic_action_favourites=0x7f020022;
        public static final int ic_action_palette=0x7f020023;
        public static final int ic_action_sampler=0x7f020024;
        public static final int ic_action_search=0x7f020025;
        public static final int ic_action_store=0x7f020026;
        public static final int ic_indicator=0x7f020027;
        public static final int ic_launcher=0x7f020028;
        public static final int ic_menu_email=0x7f020029;
        public static final int ic_menu_sort_by_size=0x7f02002a;
        public static final int ic_misavel=0x7f02002b;
        public static final int notes_textview=0x7f02002c;
        public static final int palette_header=0x7f02002d;
        public static final int right_arrow=0x7f02002e;
        public static final int sam_icon_camera=0x7f02002f;
        public static final int sam_icon_library=0x7f020030;
        public static final int sam_icon_spectrum=0x7f020031;
        public static final int sam_imgsrc_background=0x7f020032;
        public static final int sam_imgsrc_cellbg=0x7f020033;
        public static final int sam_imgsrc_icon=0x7f020034;
        public static final int sam_moreinfo_triangle=0x7f020035;
        public static final int suburb_heading=0x7f020036;
        public static final int zoom_in_state=0x7f020037;
        public static final int zoom_out_state=0x7f020038;
    }
    public static final class id {
        public static final int none=0x7f050000;
        public static final int fling=0x7f050001;
        public static final int slide=0x7f050002;
        public static final int slideRight=0x7f050003;
        public static final int slideLeft=0x7f050004;
        public static final int screen=0x7f050005;
        public static final int actionbar_home=0x7f050006;
        public static final int actionbar_home_logo=0x7f050007;
        public static final int actionbar_home_bg=0x7f050008;
        public static final int actionbar_home_btn=0x7f050009;
        public static final int actionbar_home_is_back=0x7f05000a;
        public static final int actionbar_actions=0x7f05000b;
        public static final int actionbar_progress=0x7f05000c;
        public static final int actionbar_title=0x7f05000d;
        public static final int actionbar_item=0x7f05000e;
        public static final int marginalise=0x7f05000f;
        public static final int BarOfAction=0x7f050022;
        public static final int bar_of_action=0x7f050010;
        public static final int fragment_browser=0x7f050011;
        public static final int mainColourLayout=0x7f050012;
        public static final int backgroundColourFrameLayout=0x7f050013;
        public static final int colourDetailsScrollView=0x7f050014;
        public static final int colourDetailsTextView=0x7f050015;
        public static final int backgroundColourMain=0x7f050016;
        public static final int colourZoomIn=0x7f050017;
        public static final int titlesLayout=0x7f050019;
        public static final int frameTitlesLayout=0x7f050018;
        public static final int colourTitleTextView=0x7f05001a;
        public static final int colourCodeTextView=0x7f05001b;
        public static final int colourZoomOut=0x7f05001c;
        public static final int backgroundColourZoomOut=0x7f05001d;
        public static final int fragment_favourites=0x7f05001e;
        public static final int find_country_bar_of_action=0x7f05001f;
        public static final int activity_find_store_country_country_fragment=0x7f050020;
        public static final int activity_store_store_fragment=0x7f050021;
        public static final int activity_find_store_nearest_nearest_fragment=0x7f050023;
        public static final int activity_find_store_region_regions_fragment=0x7f050024;
        public static final int activity_find_store_suburb_suburb_fragment=0x7f050025;
        public static final int fragment_sampler_home=0x7f050026;
        public static final int palette_activity_layout=0x7f050027;
        public static final int fragment1=0x7f050028;
        public static final int fragment_sampler=0x7f050029;
        public static final int main_search_text=0x7f05002a;
        public static final int infoTextView=0x7f05002b;
        public static final int fragment_search=0x7f05002c;
        public static final int dialog_notes_layout=0x7f05002d;
        public static final int notes_dialog_edt=0x7f05002e;
        public static final int dialog_favorites_email_progress_bar=0x7f05002f;
        public static final int layout_main_colour=0x7f050030;
        public static final int view_misavel_colour=0x7f050031;
        public static final int img_expandColor=0x7f050032;
        public static final int layout_colour_desc=0x7f050034;
        public static final int text_colour_name=0x7f050035;
        public static final int text_colour_code=0x7f050036;
        public static final int view_browser_favourited_badge=0x7f050033;
        public static final int btn_favourites=0x7f050038;
        public static final int layout_favourites_btn=0x7f050037;
        public static final int img_email=0x7f05003a;
        public static final int tv_fav_notes=0x7f050039;
        public static final int text_spacer=0x7f05003b;
        public static final int text_simil=0x7f05003c;
        public static final int layout_similar=0x7f05003e;
        public static final int view_similar_1=0x7f05003f;
        public static final int view_similar_1_favourited_badge=0x7f050040;
        public static final int view_similar_2=0x7f050041;
        public static final int view_similar_2_favourited_badge=0x7f050042;
        public static final int view_similar_3=0x7f050043;
        public static final int view_similar_3_favourited_badge=0x7f050044;
        public static final int view_col_similar=0x7f05003d;
        public static final int text_compl=0x7f050045;
        public static final int layout_complementary=0x7f050047;
        public static final int view_complementary_1=0x7f050048;
        public static final int view_complementary_1_favourited_badge=0x7f050049;
        public static final int view_complementary_2=0x7f05004a;
        public static final int view_complementary_2_favourited_badge=0x7f05004b;
        public static final int view_complementary_3=0x7f05004c;
        public static final int view_complementary_3_favourited_badge=0x7f05004d;
        public static final int view_col_compl=0x7f050046;
        public static final int list_fragment_favourites=0x7f05004f;
        public static final int fragment_favourites_send_email_button=0x7f05004e;
        public static final int fragment_find_store_country_title=0x7f050050;
        public static final int fragment_find_store_information_title=0x7f050052;
        public static final int fragment_find_store_information_retailer_name=0x7f050053;
        public static final int fragment_find_store_information_information_table=0x7f050054;
        public static final int fragment_find_store_information_phone_row=0x7f050059;
        public static final int list_item_find_store_information_street_address_image_action_arrow=0x7f050058;
        public static final int fragment_find_store_information_street_address=0x7f050057;
        public static final int fragment_find_store_information_address_row=0x7f050055;
        public static final int fragment_find_store_information_icon_map=0x7f050056;
        public static final int list_item_find_store_information_phone_image_action_arrow=0x7f05005c;
        public static final int fragment_find_store_information_phone=0x7f05005b;
        public static final int fragment_find_store_information_icon_phone=0x7f05005a;
        public static final int fragment_find_store_information_operating_hours_row=0x7f05005d;
        public static final int fragment_find_store_information_icon_hours=0x7f05005e;
        public static final int fragment_find_store_information_operating_hours=0x7f05005f;
        public static final int fragment_find_store_nearest_title=0x7f050063;
        public static final int linearLayout1=0x7f050060;
        public static final int imageView1=0x7f050061;
        public static final int textView1=0x7f050062;
        public static final int fragment_find_store_region_title=0x7f050065;
        public static final int fragment_find_store_region_nearest_button=0x7f050066;
        public static final int fragment_find_store_suburb_title=0x7f050068;
        public static final int text_select_image=0x7f05006a;
        public static final int iimg_palette_info=0x7f05006b;
        public static final int textview_placeholder=0x7f05006e;
        public static final int layout_selected_colour=0x7f05006f;
        public static final int view_selected_colour=0x7f050070;
        public static final int imageview_touchable=0x7f050073;
        public static final int btn_camera=0x7f050074;
        public static final int btn_photo_library=0x7f050075;
        public static final int btn_colour_spectrum=0x7f050076;
        public static final int tv_sampler_default=0x7f050072;
        public static final int btn_browser=0x7f050071;
        public static final int favourites_list=0x7f050078;
        public static final int fragment_search_button=0x7f050077;
        public static final int btn_palette_camera=0x7f05006c;
        public static final int btn_palette_gallery=0x7f05006d;
        public static final int find_store_country_list_fragment=0x7f050051;
        public static final int find_store_nearest_list_fragment=0x7f050064;
        public static final int find_store_region_list_fragment=0x7f050067;
        public static final int find_store_suburb_list_fragment=0x7f050069;
        public static final int list_item_favourite_misavel_colour_swatch=0x7f050079;
        public static final int list_item_favourite_misavel_colour_layout=0x7f05007a;
        public static final int list_item_favourite_misavel_colour_name_label=0x7f05007b;
        public static final int list_item_favourite_total_colour_code=0x7f05007c;
        public static final int list_item_find_store_country_name=0x7f05007d;
        public static final int list_item_find_store_nearest_retailer_name=0x7f05007e;
        public static final int list_item_find_store_nearest_distance=0x7f05007f;
        public static final int list_item_find_store_nearest_street_address=0x7f050080;
        public static final int list_item_find_store_region_numstores=0x7f050081;
        public static final int list_item_find_store_region_name=0x7f050082;
        public static final int list_item_find_store_suburb_separator=0x7f050083;
        public static final int list_item_find_store_suburb_retailer_name=0x7f050084;
        public static final int list_item_find_store_suburb_street_address=0x7f050085;
        public static final int list_item_right_arrow=0x7f050086;
        public static final int list_item_link_text=0x7f050087;
        public static final int home_root=0x7f050088;
    }
    public static final class layout {
        public static final int actionbar=0x7f030000;
        public static final int actionbar_item=0x7f030001;
        public static final int activity_browser=0x7f030002;
        public static final int activity_colour_detail=0x7f030003;
        public static final int activity_favourites=0x7f030004;
        public static final int activity_find_store_country=0x7f030005;
        public static final int activity_find_store_information=0x7f030006;
        public static final int activity_find_store_nearest=0x7f030007;
        public static final int activity_find_store_region=0x7f030008;
        public static final int activity_find_store_suburb=0x7f030009;
        public static final int activity_home=0x7f03000a;
        public static final int activity_palette=0x7f03000b;
        public static final int activity_placeholder=0x7f03000c;
        public static final int activity_sampler=0x7f03000d;
        public static final int activity_search=0x7f03000e;
        public static final int dialog_edit_notes=0x7f03000f;
        public static final int dialog_favorites_email=0x7f030010;
        public static final int fragment_browser=0x7f030011;
        public static final int fragment_favourites=0x7f030012;
        public static final int fragment_find_store_country=0x7f030013;
        public static final int fragment_find_store_information=0x7f030014;
        public static final int fragment_find_store_nearest=0x7f030015;
        public static final int fragment_find_store_region=0x7f030016;
        public static final int fragment_find_store_suburb=0x7f030017;
        public static final int fragment_palette=0x7f030018;
        public static final int fragment_placeholder=0x7f030019;
        public static final int fragment_sampler=0x7f03001a;
        public static final int fragment_sampler_home=0x7f03001b;
        public static final int fragment_search=0x7f03001c;
        public static final int list_fragment_favourites=0x7f03001d;
        public static final int list_fragment_find_store_country=0x7f03001e;
        public static final int list_fragment_find_store_nearest=0x7f03001f;
        public static final int list_fragment_find_store_region=0x7f030020;
        public static final int list_fragment_find_store_suburb=0x7f030021;
        public static final int list_item_favourite=0x7f030022;
        public static final int list_item_find_store_country=0x7f030023;
        public static final int list_item_find_store_nearest=0x7f030024;
        public static final int list_item_find_store_region=0x7f030025;
        public static final int list_item_find_store_suburb=0x7f030026;
        public static final int list_item_link=0x7f030027;
        public static final int main=0x7f030028;
    }
    public static final class menu {
        public static final int default_menu_items=0x7f0a0000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello=0x7f060001;
        public static final int actionbar_activity_not_found=0x7f060002;
        public static final int description_search=0x7f060003;
        public static final int description_refresh=0x7f060004;
        public static final int description_sample=0x7f060005;
        public static final int description_favourites=0x7f060006;
        public static final int dash_desc_images=0x7f060007;
        public static final int str_select_image=0x7f060008;
        public static final int str_palette_instructions=0x7f060009;
        public static final int str_title_camera=0x7f06000a;
        public static final int str_title_colour_spectrum=0x7f06000b;
        public static final int str_title_photo_library=0x7f06000c;
        public static final int str_title_activity_palette=0x7f06000d;
        public static final int str_title_activity_sampler=0x7f06000e;
        public static final int str_title_activity_favourites=0x7f06000f;
        public static final int str_title_activity_find_store=0x7f060010;
        public static final int str_title_activity_search=0x7f060011;
        public static final int desc_touchable_image=0x7f060012;
        public static final int desc_matching_colour=0x7f060013;
        public static final int desc_selected_colour=0x7f060015;
        public static final int desc_colour_details=0x7f060014;
        public static final int desc_placeholder_start=0x7f060016;
        public static final int desc_placeholder_end=0x7f060017;
        public static final int desc_countries_title=0x7f060018;
        public static final int str_complementary=0x7f060019;
        public static final int str_similar=0x7f06001a;
        public static final int str_sampled_colour=0x7f06001b;
        public static final int str_add_favourites=0x7f06001c;
        public static final int str_remove_favourites=0x7f06001d;
        public static final int favourites_send_email_button_title=0x7f06001e;
        public static final int find_store_country_title=0x7f06001f;
        public static final int find_store_nearest_title=0x7f060020;
        public static final int find_store_region_title=0x7f060021;
        public static final int find_store_region_nearest_button_title=0x7f060023;
        public static final int find_store_region_visit_website_button_title=0x7f060024;
        public static final int find_store_region_order_colour_charts_title=0x7f060025;
        public static final int find_store_region_order_drawdown_and_samples_title=0x7f060026;
        public static final int find_store_call_toll_free_title=0x7f060027;
        public static final int find_store_information_footer=0x7f060028;
        public static final int find_store_information_title=0x7f060022;
        public static final int find_store_show_location_message=0x7f060029;
        public static final int find_store_show_location_ok_button_title=0x7f06002a;
        public static final int find_store_show_location_cancel_button_title=0x7f06002b;
        public static final int find_store_make_phone_call_message=0x7f06002c;
        public static final int find_store_make_phone_call_ok_button_title=0x7f06002d;
        public static final int find_store_make_phone_call_cancel_button_title=0x7f06002e;
        public static final int favorites_email_loading=0x7f06002f;
        public static final int browser_notes=0x7f060030;
        public static final int cancel=0x7f060032;
        public static final int ok=0x7f060031;
        public static final int str_sampler_default=0x7f060033;
        public static final int gps_message=0x7f060034;
        public static final int gps_positive_button_title=0x7f060035;
        public static final int gps_negative_button_title=0x7f060036;
        public static final int gps_no_location_message=0x7f060037;
        public static final int visitWebsiteMessage=0x7f060038;
        public static final int activity_search_start_screen_text=0x7f060039;
        public static final int email_subject=0x7f06003a;
        public static final int email_send_using=0x7f06003b;
        public static final int no_favourites_to_email=0x7f06003c;
        public static final int no_outputfile_created=0x7f06003d;
        public static final int could_not_open_file=0x7f06003e;
    }
    public static final class style {

        /** 
        Theme data for the ActionBar.
 
        <p>To use, define this style in your application or activity theme: 
         <pre class="prettyprint">
            &lt;style name="MyTheme">
                &lt;item name="actionbar">@style/ActionBar&lt;/item>
            &lt;/style>
         </pre>
         */
        public static final int ActionBar=0x7f070001;

        /**  Theme for an item in the ActionBar. 
         */
        public static final int ActionBarItem=0x7f070002;

        /**  Theme for the Home item in the ActionBar. 
         */
        public static final int ActionBarHomeItem=0x7f070003;

        /**  Theme for the LogoImageView within the ActionBarHomeItem. 
         */
        public static final int ActionBarHomeLogo=0x7f070004;

        /**  Theme for the Item ProgressBarView within a tab. 
         */
        public static final int ActionBarProgressBar=0x7f070005;

        public static final int AppTheme=0x7f070000;
        public static final int MisavelTheme=0x7f070006;
        public static final int DashboardButton=0x7f070007;
        public static final int LocationsHeading=0x7f070008;
        public static final int LocationsList=0x7f070009;
        public static final int LocationsListItem=0x7f07000a;
        public static final int resellerInfoHeading=0x7f07000b;
        public static final int resellerInfoDetailsRow=0x7f07000c;
        public static final int resellerInfoDetailsAddressRow=0x7f07000d;
        public static final int resellerInfoDetailsPhoneRow=0x7f07000e;
        public static final int resellerInfoDetails=0x7f07000f;
        public static final int FavouritesButton=0x7f070010;
        public static final int NoteEditField=0x7f070011;
        public static final int BrowserTextBar=0x7f070012;
        public static final int ConfirmDialogTheme=0x7f070013;
        public static final int FragmentInstructions=0x7f070014;
    }
    public static final class styleable {
        /** Attributes that can be used with a ActionBar with element name * 
           @see #ActionBar_title
         */
        public static final int[] ActionBar={
            0x7f010005		};
        /** <p>This symbol is the offset where the {@link com.commonsware.cwac.tlv.R.attr#title}
          attribute's value can be found in the {@link #ActionBar} array.
         
          <p>Here are the attributes that contribute to this style:</p>
        <table class="jd-sumtable">
        <tr><th><p>Attribute name</p></th><th><p>Value type</p></th><th><p>Description</p></th></tr>
        </table>
         @attr description
          Title attribute
         
         */
        public static final int ActionBar_title=0;
        /** Attributes that can be used with a TouchListView with element name * 
           @see #TouchListView_dragndrop_background
           @see #TouchListView_expanded_height
           @see #TouchListView_grabber
           @see #TouchListView_normal_height
           @see #TouchListView_remove_mode
         */
        public static final int[] TouchListView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004		};
        /** <p>This symbol is the offset where the {@link com.commonsware.cwac.tlv.R.attr#dragndrop_background}
          attribute's value can be found in the {@link #TouchListView} array.
         
          <p>Here are the attributes that contribute to this style:</p>
        <table class="jd-sumtable">
        <tr><th><p>Attribute name</p></th><th><p>Value type</p></th><th><p>Description</p></th></tr>
        </table>
         @attr description
          The drawable to use as the background of the item being dragged.
         
         */
        public static final int TouchListView_dragndrop_background=3;
        /** <p>This symbol is the offset where the {@link com.commonsware.cwac.tlv.R.attr#expanded_height}
          attribute's value can be found in the {@link #TouchListView} array.
         
          <p>Here are the attributes that contribute to this style:</p>
        <table class="jd-sumtable">
        <tr><th><p>Attribute name</p></th><th><p>Value type</p></th><th><p>Description</p></th></tr>
        </table>
         @attr description
          The height of the expanded rows of the ListView.
         
         */
        public static final int TouchListView_expanded_height=1;
        /** <p>This symbol is the offset where the {@link com.commonsware.cwac.tlv.R.attr#grabber}
          attribute's value can be found in the {@link #TouchListView} array.
         
          <p>Here are the attributes that contribute to this style:</p>
        <table class="jd-sumtable">
        <tr><th><p>Attribute name</p></th><th><p>Value type</p></th><th><p>Description</p></th></tr>
        </table>
         @attr description
          The id of the child resource within the item that responds to grab touches.
         
         */
        public static final int TouchListView_grabber=2;
        /** <p>This symbol is the offset where the {@link com.commonsware.cwac.tlv.R.attr#normal_height}
          attribute's value can be found in the {@link #TouchListView} array.
         
          <p>Here are the attributes that contribute to this style:</p>
        <table class="jd-sumtable">
        <tr><th><p>Attribute name</p></th><th><p>Value type</p></th><th><p>Description</p></th></tr>
        </table>
         @attr description
          The height of the collapsed rows of the ListView.
         
         */
        public static final int TouchListView_normal_height=0;
        /** <p>This symbol is the offset where the {@link com.commonsware.cwac.tlv.R.attr#remove_mode}
          attribute's value can be found in the {@link #TouchListView} array.
         
          <p>Here are the attributes that contribute to this style:</p>
        <table class="jd-sumtable">
        <tr><th><p>Attribute name</p></th><th><p>Value type</p></th><th><p>Description</p></th></tr>
        </table>
         @attr description
          Whether the list should function in Remove mode (where dragging causes removal).
         
         */
        public static final int TouchListView_remove_mode=4;
    }
}
