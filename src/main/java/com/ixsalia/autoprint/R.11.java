package com.ixsalia.autoprint;

public final class R {

	public static final class style {
		public static final int mytheme = 2131296929;
		public static final int nightTheme = 2131296930;
		/**圆角*/
		public static final int linearLayout_round_corner_up = 2131297037;
		public static final int linearLayout_round_corner_down = 2131297039;
		public static final int linearLayout_rounded_rectangle_u = 2131296419;
		public static final int linearLayout_rounded_rectangle_m = 2131296420;
		public static final int linearLayout_rounded_rectangle_d = 2131296422;
		public static final int linearLayout_rounded_rectangle_u_min = 2131296440;
		public static final int linearLayout_rounded_rectangle_m_min = 2131296441;
		public static final int linearLayout_rounded_rectangle_d_min = 2131296442;
		public static final int listview_layout_style = 2131296931;

		public static final int listview_memebr_layout_style = 2131296932;

		public static final int login_edittext_style = 2131296276;
		public static final int notEditable_edittext_style = 2131296284;
		public static final int member_setting_background = 2131296950;

		public static final int ll_yijifenglei = 2131296294;
		public static final int ll_yijifenglei_10500 = 2131296296;

		public static final int pop_arrow_style = 2131296983;
		public static final int pop_arrow_style_10500 = 2131296984;
		public static final int pop_left_text_style_10500 = 2131296985;
		public static final int pop_left_text2_style_10500 = 2131296986;
		public static final int pop_right_text_style_10500 = 2131296987;
		public static final int pop_right_checkBox_style_10500 = 2131296988;

		public static final int pencil_style = 2131296989;


		public static final int listviewItem_title_style = 2131296992;
		public static final int listviewItem_highlight_value_style = 2131296993;
		public static final int listviewItem_title_style_px = 2131296608;
		public static final int listview_linearLayout_style_px = 2131296604;
		public static final int listviewLinkStyle = 2131296948;

		public static final int main_setting_left_ll1 = 2131297088;
		public static final int main_setting_left_ll1_no_clickable = 2131297091;
		public static final int main_setting_scrollview_style = 2131297092;

		public static final int more_button_style = 2131297065;

		public static final int listview_linearLayout_singleline_style = 2131296977;
		public static final int listview_linearLayout_style = 2131296979;
		public static final int listview_linearLayout_member_style = 2131296980;

		public static final int member_listview_linearLayout_style = 2131297016;

		public static final int main_setting_left_imageview = 2131297096;

		public static final int main_setting_left_tv1 = 2131297085;
		public static final int main_setting_left_tv2 = 2131297086;

		public static final int pos_main_more_imageview = 2131297097;
		public static final int pos_main_more_ll = 2131297090;
		public static final int pos_main_more_tv = 2131297087;

		public static final int mycheckbox = 2131297043;

		public static final int pos_background = 2131296855;
		public static final int pos_calculator_background = 2131296864;
		public static final int pos_calculator_text_background = 2131296865;
		public static final int pos_calculator_text_button_background = 2131296866;
		public static final int pos_calculator_ok_button_background = 2131296869;
		public static final int pos_calculator_ok_bottom_button_background = 2131296870;
		public static final int pos_calculator_button_background = 2131296868;
		public static final int pos_bottom_background = 2131296858;
		public static final int pos_center_left_background = 2131296859;
		public static final int pos_discount_background = 2131296862;
		public static final int pos_calculator_right_background = 2131296873;
		public static final int pos_bottom_button_background = 2131296872;
		public static final int pos_input = 2131296749;
		public static final int pos_DialogText = 2131296879;
		public static final int pos_DialogText_Title = 2131296880;
		public static final int pos_editable_edittext_style = 2131296881;
		public static final int pos_dialog = 2131296878;


		public static final int pos_keyboard = 2131296460;

		public static final int pos_dialog_button_px = 2131296472;
		public static final int new_pos_dialog_btn = 2131296448;
		public static final int new_pos_dialog_btn_day = 2131296449;
		public static final int new_pos_dialog_line = 2131296451;
		public static final int new_pos_dialog_line_day = 2131296450;
		public static final int new_pos_dialog_title_day = 2131296452;
		public static final int new_pos_dialog_title = 2131296453;
		public static final int new_pos_dialog_button_day = 2131296454;
		public static final int new_pos_dialog_button = 2131296455;
		public static final int new_pos_dialog_button_confirm = 2131296457;
		public static final int new_pos_dialog_smallbtn = 2131296456;
		public static final int new_pos_confirm_dialog_top = 2131296459;
		public static final int new_pos_dialog_top = 2131296458;
		public static final int new_pos_dialog_logo_text_day = 2131296463;
		public static final int new_pos_dialog_logo_text = 2131296464;
		public static final int new_pos_dialog_logo = 2131296462;
		public static final int new_pos_dialog_shift_title = 2131296469;
		public static final int new_confirm_dialog_father = 2131296446;
		public static final int new_pos_dialog_return = 2131296461;
		public static final int new_pos_dialog_father = 2131296445;
		public static final int new_select_dialog_father = 2131296447;
		public static final int new_pos_dialog_bottom = 2131296465;
		public static final int new_pos_spinner_bottom = 2131296466;
		public static final int new_pos_dialog_bottom_main = 2131296467;
		public static final int new_pos_dialog_bottom_white_shape = 2131296468;

		public static final int main_bottom_selected = 2131297035;
		public static final int main_bottom_unselected = 2131297036;
		public static final int new_main_bottom_selected = 2131297033;
		public static final int new_main_bottom_unselected = 2131297034;

		public static final int main_tab_bottom_selected = 2131297031;
		public static final int main_tab_bottom_unselected = 2131297032;
		public static final int my_setting = 2131297056;
		public static final int pos_amount_name_below = 2131296763;
		public static final int pos_detailedIn_formation_price = 2131296815;
		public static final int pos_detailed_information_tabulation = 2131296764;
		public static final int pos_feedback_dialog = 2131297075;
		public static final int pos_feedback_dialog_px = 2131296768;
		public static final int pos_idscount_head_px = 2131296655;
		public static final int pos_dialog_px = 2131296635;
		public static final int pos_idscount_px = 2131296654;
		public static final int pos_idscount_calculator_px = 2131296674;
		public static final int pos_idscount_head_left_logo_title_px = 2131296656;
		public static final int pos_idscount_head_left_logo_px = 2131296657;
		public static final int pos_idscount_head_left_title_px = 2131296658;

		public static final int pos_idscount_head_right_px = 2131296659;
		public static final int pos_idscount_head_right_button_px = 2131296660;
		public static final int pos_idscount_left_text_px = 2131296662;
		public static final int pos_idscount_left_text_margin_px = 2131296663;
		public static final int pos_idscount_left_text_padding_center_px_80 = 2131296664;
		public static final int pos_idscount_left_text_padding_center_px = 2131296665;
		public static final int pos_idscount_left_text_padding_right_px2 = 2131296666;
		public static final int pos_idscount_left_text_padding_right_px = 2131296667;
		public static final int pos_imprest_left_text_px = 2131296668;
		public static final int pos_imprest_left_text_input_px = 2131296669;
		public static final int pos_idscount_left_text_left_px = 2131296670;
		public static final int pos_idscount_left_text_center_px = 2131296671;
		public static final int pos_idscount_right_calculator_px = 2131296672;
		public static final int pos_idscount_left_text_right_calculator_px = 2131296661;
		public static final int pos_leaguer_title_px = 2131296639;
		public static final int pos_left_lvPosMember = 2131296622;
		public static final int pos_left_lvPosProduct_px = 2131296623;
		public static final int pos_linearlayout_top_title_bar_px = 2131296636;
		public static final int pos_linearlayout_top_left_logo_px = 2131296637;
		public static final int pos_logo_px = 2131296638;
		public static final int pos_linearlayout_top_right_px = 2131296640;
		public static final int pos_cancel_button_px = 2131296628;
		public static final int pos_content_keyboard_px = 2131296626;
		public static final int pos_linearlayout_content_keyboard_px = 2131296625;
		public static final int pos_calculator_shape_right_px = 2131296624;
		public static final int pos_calculator_text_input_px = 2131296627;
		public static final int pos_calculator_formargin_px = 2131296629;
		public static final int pos_barcode_keyboard_summary_submit_text_px = 2131296619;
		public static final int pos_barcode_keyboard_summary_submit_text_left_px = 2131296620;

		public static final int pos_btnPosPayNumber7_button_px = 2131296630;
		public static final int pos_btnPosPayNumber8_button_px= 2131296631;
		public static final int pos_btnPosPayNumber9_button_px = 2131296632;
		public static final int pos_linearlayout_content_submit_px = 2131296633;
		public static final int pos_btnPosPayBack_esc_px = 2131296641;
		public static final int pos_linearlayout_content_listview_barcode_keyboard_summary_submit_px = 2131296642;
		public static final int pos_lvPosMember_px  = 2131296644;
		public static final int pos_linearlayout_content_listview_barcode_keyboard_summary_submit_left_px = 2131296643;
		public static final int pos_linearlayout_content_listview_barcode_keyboard_summary_submit_right_px = 2131296645;
		public static final int pos_etPosProductSearch1_text_px = 2131296647;
		public static final int pos_discount_linearlayout_content_keyboard_px = 2131296646;
		public static final int pos_discount_linearlayout_content_submit_px = 2131296650;
		public static final int pos_btnPosPaySubmit_ok_button_px = 2131296651;
		public static final int pos_btnPosMemberChange_px = 2131296653;
		public static final int pos_btnPosPayNumber9_px = 2131296675;
		public static final int pos_btnPosPayNumber5_px = 2131296676;
		public static final int pos_discount_ok_px = 2131296677;
		public static final int pos_discount_ok_button_px = 2131296678;
		public static final int pos_idscount_left_calculator_width_px = 2131296724;
		public static final int pos_idscount_right_calculator_width_px = 2131296725;

		public static final int pos_amount_name_below_dp = 2131296906;
		public static final int pos_detailedIn_formation_price_dp = 2131296914;

		public static final int pos_inventory_discount_px_wigth = 2131296819;
		public static final int pos_left_lvPosProduct_dp = 2131296319;
		public static final int pos_etPosProductSearch1_text_dp_10323 = 2131296315;
		public static final int pos_discount_ok_button_dp = 2131296321;
		public static final int pos_idscount_left_text_padding_center_dp = 2131296323;
		public static final int pos_idscount_left_text_padding_right_dp = 2131296324;
		public static final int pos_inventory_fast_search_food_text_dp = 2131296920;
		public static final int pos_inventory_fast_food_text_input_dp = 2131296919;
		public static final int pos_inventory_number_text_dp = 2131296918;
		public static final int pos_inventory_number_text_px = 2131296567;
		public static final int pos_inventory_discount_dp = 2131296915;
		public static final int pos_inventory_fast_food_text_input_px = 2131296550;
		public static final int pos_inventory_fast_search_food_text_px = 2131296551;
		public static final int pos_correcting_main_fast_food_thread_px = 2131296543;
		public static final int pos_catering_begin_the_px = 2131296545;
		public static final int pos_catering_begin_amount_px = 2131296546;
		public static final int pos_catering_begin_table_px = 2131296547;
		public static final int pos_catering_begin_text_left_px = 2131296548;
		public static final int pos_main_fast_food_data_px = 2131296482;
		public static final int pos_main_fast_food_the_px = 2131296484;
		public static final int pos_main_fast_food_tvProductTitle_px = 2131296478;
		public static final int pos_main_fast_food_tvNumberTitle_px = 2131296479;
		public static final int pos_main_fast_food_tvPriceTitle_px = 2131296480;
		public static final int pos_main_ff_listview_inventory_px = 2131296758;
		public static final int pos_main_fix_in_advance_tabulation_one_px = 2131296761;
		public static final int pos_main_fix_in_advancelisting_price_px = 2131296762;
		public static final int pos_main_inventoey_name_px = 2131296757;
		public static final int pos_main_ff_listview_inventory_dp = 2131296909;
		public static final int pos_main_inventoey_name_dp = 2131296908;
		public static final int pos_main_fix_in_advance_tabulation_one_dp = 2131296917;
		public static final int pos_inventory_tabulation = 2131296561;
		public static final int pos_inventory_data_px = 2131296514;
		public static final int pos_inventory_commodity_px = 2131296565;
		public static final int pos_inventory_price_px = 2131296569;
		public static final int pos_inventory_thread_px = 2131296571;
		public static final int pos_inventory_right_calculator_button_ok_px = 2131296597;
		public static final int pos_inventory_right_subtract_px = 2131296601;
		public static final int pos_dinner_table_tabulation = 2131296562;
		public static final int pos_dinner_table_blue_px = 2131296580;
		public static final int pos_dinner_table_red_px = 2131296581;
		public static final int pos_dinner_table_red_dp = 2131296922;

		public static final int pos_dinner_table_commodity_px = 2131296566;
		public static final int pos_dinner_table_discount_left_text_px= 2131296579;
		public static final int pos_dinner_table_discount_left_text_dp= 2131296921;
		public static final int pos_inventory_discount_left_text_px = 2131296578;
		public static final int pos_inventory_discount_px = 2131296577;
		public static final int pos_main_listing_discount_px = 2131296576;
		public static final int pos_main_listing_bottom_leaguer_px = 2131296583;
		public static final int pos_main_listing_bottom_quantity_px = 2131296584;
		public static final int pos_main_listing_bottom_discount_px = 2131296585;
		public static final int pos_main_listing_leaguer_px = 2131296573;
		public static final int pos_main_listing_money_px = 2131296582;
		public static final int pos_main_listing_price_px = 2131296568;
		public static final int pos_main_listing_left_px = 2131296560;
		public static final int pos_main_listing_left_px_retail = 2131296559;
		public static final int pos_main_left_right_px = 2131296558;
		public static final int pos_main_contact_px = 2131296557;
		public static final int pos_main_listing_commodity_px = 2131296564;
		public static final int pos_main_listing_thread_px = 2131296570;
		public static final int pos_main_listing_thread_marginTop_px = 2131296572;
		public static final int pos_main_listing_thread_dp = 2131296924;
		public static final int pos_main_listing_BarCode_px = 2131296563;
		public static final int pos_main_listing_bottom_huiy_px = 2131296905;
		public static final int pos_main_listing_DataBase_px = 2131296587;
		public static final int pos_main_listing_quantity_px = 2131296575;
		public static final int pos_main_listing_readcard_btn = 2131296574;
		public static final int pos_main_logo_px = 2131296555;
		public static final int pos_main_buttom_botton_px = 2131296603;
		public static final int pos_main_btnPosCloud_px = 2131296513;
		public static final int pos_main_btnPosCloud_dp = 2131296923;
		public static final int pos_main_linearlayout_bottom_buttons_px = 2131296517;
		public static final int pos_main_correcting_fast_food_thread_px = 2131296544;
		public static final int pos_holding_order_selection_px = 2131296700;
		public static final int pos_holding_order_selection_left_text_px = 2131296702;
		public static final int pos_holding_order_selection_lvPosHoldingOrders_left_text_px = 2131296703;
		public static final int pos_holding_order_selection_calculator_px = 2131296704;
		public static final int pos_holding_order_selection_calculator_text_input_px = 2131296705;
		public static final int pos_holding_order_selection_btnPosPayNumber7_button_px = 2131296706;
		public static final int pos_holding_order_selection_btnPosPayNumber8_button_px = 2131296707;
		public static final int pos_holding_order_selection_btnPosPayNumber9_button_px = 2131296708;
		public static final int pos_holding_order_selection_btnPosPayBack_px = 2131296701;
		public static final int pos_main_fast_food_logo_px = 2131296475;
		public static final int pos_main_fast_food_left_right_px = 2131296477;
		public static final int pos_main_fast_food_menu_exit_px = 2131296501;
		public static final int pos_main_fast_food_modify_px = 2131296500;
		public static final int pos_main_fast_food_ok_px = 2131296506;

		public static final int pos_main_fast_food_linearlayout_bottom_buttons_px = 2131296510;
		public static final int pos_main_fast_food_thread_px = 2131296483;
		public static final int pos_main_fast_food_tvListingrName1_px = 2131296511;
		public static final int pos_main_linearlayout_content_keyboard_listing_left_bottom_px = 2131296586;
		public static final int pos_main_fast_food_linearlayout_content_keyboard_px = 2131296498;
		public static final int pos_main_fast_food_tablelayout_content_keyboard_px = 2131296516;

		public static final int pos_main_ff_listview_listing_price_px = 2131296504;
		public static final int pos_main_ff_listview_listing_amount_px = 2131296505;

		public static final int pos_main_fast_food_tablelayout_content_keyboard_margin_px = 2131296509;

		public static final int pos_item_edit_calculator_botton7_px = 2131296743;
		public static final int pos_item_edit_calculator_botton8_px = 2131296744;
		public static final int pos_item_edit_calculator_botton9_px = 2131296745;


		public static final int pos_main_fast_food_linearlayout_content_keyboard_listing_left_bottom_px = 2131296515;

		public static final int pos_main_fast_food_text_input_px = 2131296512;
		public static final int pos_main_fast_food_px = 2131296537;
		public static final int pos_main_fast_food_tvAmountTitle_px = 2131296481;

		public static final int pos_main_fast_food_relativelayout_first_category_px = 2131296485;
		public static final int pos_main_fast_food_triangle_px = 2131296487;
		public static final int pos_main_fast_food_1ji_navigation_px = 2131296486;


		public static final int pos_main_fast_food_1ji_navigation_px_ll = 2131296488;

		public static final int pos_main_fast_food_2ji_thread_1px = 2131296490;
		public static final int pos_main_fast_food_1ji_exit_px = 2131296489;


		public static final int pos_main_fast_food_2ji_navigation_px = 2131296491;

		public static final int pos_main_fast_food_gridview_product_details_px = 2131296492;
		public static final int pos_main_fast_food_gridview_product_button_px = 2131296493;

		public static final int pos_main_fast_food_calculator_px = 2131296494;
		public static final int pos_main_fast_food_calculator_btnPosPayNumber7_px = 2131296495;
		public static final int pos_main_fast_food_calculator_btnPosPayNumber9_px = 2131296496;
		public static final int pos_main_fast_food_calculator_btnPosPayNumber8_px = 2131296497;

		public static final int pos_main_fast_food_calculator_margin_px = 2131296507;
		public static final int pos_main_fast_food_calculator_bottom_margin_px = 2131296508;
		public static final int pos_main_fast_food_text_input_button_px = 2131296552;
		public static final int pos_main_fast_food_system_news_px = 2131296553;
		public static final int pos_main_fast_food_bottom_button_px = 2131296554;

		public static final int pos_main_fast_food_btnPosCloud_px = 2131296476;

		public static final int pos_main_fast_food_cellphone_px = 2131296540;

		public static final int pos_main_fast_food_computer_px = 2131296539;


		public static final int pos_main_fast_food_staff_px = 2131296542;

		public static final int pos_main_fast_food_exit_px = 2131296541;

		public static final int pos_main_fast_food_gone_button_px = 2131296549;

		public static final int pos_main_fast_food_jia1_px = 2131296499;

		public static final int pos_main_fast_food_contact_px = 2131296538;
		public static final int pos_main_fast_food_ld_btnPosCloud_px = 2131296793;
		public static final int pos_main_fast_food_ld_computer_px = 2131296794;
		public static final int pos_main_fast_food_ld_cellphone_px = 2131296795;
		public static final int pos_main_fast_food_ld_exit_px = 2131296796;
		public static final int pos_main_fast_food_ld_1ji_navigation_px_ll = 2131296803;

		public static final int pos_main_fast_food_ld_1ji_navigation_px = 2131296797;
		public static final int pos_main_fast_food_ld_1ji_exit_px = 2131296798;
		public static final int pos_main_fast_food_ld_2ji_navigation_px = 2131296799;

		public static final int pos_main_fast_food_ld_gridview_product_button_px = 2131296800;
		public static final int pos_main_fast_food_ld_menu_exit_px = 2131296801;

		public static final int pos_main_fast_food_ld_bottom_button_px = 2131296802;
		public static final int pos_main_fast_food_ld_tvListingrName1_px = 2131296808;
		public static final int pos_main_ff_ld_listview_listing_name_px = 2131296804;
		public static final int pos_main_ff_ld_listview_listing_qty_px = 2131296805;
		public static final int pos_main_ff_ld_listview_listing_price_px = 2131296806;
		public static final int pos_main_ff_ld_listview_listing_amount_px = 2131296807;


		public static final int pos_main_ff_listview_listing_qty_px = 2131296503;
		public static final int pos_main_ff_listview_listing_name_px = 2131296502;
		public static final int pos_main_retail_ld_right_subtract_px = 2131296792;
		public static final int pos_main_retail_ld_right_augment_px = 2131296791;

		public static final int pos_main_retail_ld_buttom_botton_px = 2131296784;
		public static final int pos_main_retail_ld_listing_DataBase_px = 2131296785;

		public static final int pos_main_listview_listing_price_px = 2131296747;
		public static final int pos_main_listview_listing_commodity_px = 2131296746;

		public static final int pos_main_listview_line_in_listview_px = 2131296820;
		public static final int pos_main_listview_line_in_listview_llListviewTitle_px = 2131296821;
		public static final int pos_main_listview_line_in_listview_tvPosProductName_px = 2131296822;
		public static final int pos_main_listview_line_in_listview_tvPosOrginalPrice_px = 2131296823;
		public static final int pos_main_listview_line_in_listview_tvPosQuantity_px = 2131296824;
		public static final int pos_main_listview_line_in_listview_tvPosDiscountAmount_px = 2131296825;
		public static final int pos_main_listview_line_in_listview_tvPosAmount_px = 2131296826;
		public static final int pos_main_llListviewTitle2_px = 2131296847;


		public static final int pos_main_retail_ld_right_calculator_button_ok_px = 2131296790;

		public static final int pos_main_retail_ld_right_calculator_text_px = 2131296787;

		public static final int pos_main_retail_ld_right_calculator_px = 2131296786;
		public static final int pos_main_retail_ld_listing_discount_px = 2131296782;
		public static final int pos_main_retail_ld_listing_money_px = 2131296781;
		public static final int pos_main_retail_ld_listing_price_px = 2131296777;

		public static final int pos_main_retail_ld_listing_quantity_px = 2131296775;

		public static final int pos_main_retail_ld_listing_leaguer_px = 2131296774;

		public static final int pos_main_retail_ld_listing_BarCode_px = 2131296776;

		public static final int pos_listxiew_listing_merchandise1_style_px = 2131296606;
		public static final int pos_listxiew_listing_merchandise2_style_px= 2131296607;
		public static final int pos_listxiew_listing_style_px = 2131296605;

		public static final int pos_item_edit_px = 2131296739;

		public static final int pos_item_edit_top_bar_px = 2131296740;

		public static final int pos_item_edit_percent_px = 2131296742;
		public static final int pos_item_edit_compiler_px = 2131296741;

		public static final int pos_item_edit_right_calculator_px = 2131296673;
	}}
