package com.ixsalia.autoprint;

public final class R {
    // Resource identifier constants for operation, order, payment, product and POS text.
    public static final class string {
		public static final int open_promotions = 2131230991;
		public static final int open_weiorder = 2131231145;
		public static final int open_weiorder_type = 2131231146;

		public static final int please_check = 2131231023;
		public static final int please_select_member = 2131231044;

		public static final int orders_submitted_successfully = 2131231040;
		public static final int orders_submitted_fail = 2131231041;

	    public static final int operation_type_stock_check = 2131232102;
	    public static final int operation_type_product_data = 2131232103;
	    public static final int operation_type_report_data = 2131232104;
	    public static final int operation_type_warehouse = 2131232105;
	    public static final int operation_type_warehouse_stock = 2131232106;
	    public static final int operation_type_warehouse_stockMove = 2131232107;
	    public static final int operation_type_sales = 2131232108;
	    public static final int operation_type_purchases = 2131232109;
		public static final int order_no = 2131231047;
		public static final int order_dc_btn = 2131231310;
		public static final int order_wm_btn = 2131231308;
		public static final int order_yd_btn = 2131231309;
		public static final int order_item_delete_fail = 2131231092;
		public static final int order_item_delete_success = 2131230797;


	    public static final int order_type = 2131232114;
	    public static final int order_type_mainscreen = 2131232115;
	    public static final int order_type_sell_out = 2131232116;
	    public static final int order_type_sell_in = 2131232117;
	    public static final int order_type_sell_out_return = 2131232118;
	    public static final int order_type_sell_in_return = 2131232119;
	    public static final int order_type_sell_out_new = 2131233857;
	    public static final int order_type_sell_in_new = 2131233858;
	    public static final int order_type_expense = 2131232120;
	    public static final int order_type_order_list = 2131232121;
	    public static final int order_type_stock_check = 2131232122;
	    public static final int order_type_stock_add = 2131232123;
	    public static final int order_type_stock_reduce = 2131232124;
	    public static final int order_type_product_type = 2131232125;
	    public static final int order_type_product_type_not_empty = 2131232126;
	    public static final int order_type_product_type_new = 2131232127;
	    public static final int order_type_product_type_edit = 2131232128;
	    public static final int order_type_help = 2131232129;
	    public static final int order_type_reconciliate = 2131232130;
	    public static final int order_type_sale = 2131232131;
	    public static final int order_type_purchase = 2131232132;
	    public static final int order_type_sale_return = 2131232133;
	    public static final int order_type_purchase_return = 2131232134;
	    public static final int order_type_incoming_of_payment = 2131232135;
	    public static final int order_type_payment = 2131232136;
	    public static final int order_type_product_user_login = 2131232137;
	    public static final int order_type_new_shop = 2131232138;
	    public static final int order_type_new_user = 2131232139;
	    public static final int order_type_user_management = 2131232140;
	    public static final int order_type_user_management_retail = 2131233856;
	    public static final int order_type_user_edit = 2131232141;
	    public static final int order_type_configuration = 2131232142;
	    public static final int order_type_about = 2131232143;
	    public static final int order_type_feedback = 2131232144;
	    public static final int order_type_bpartner = 2131232145;
	    public static final int order_type_import_export = 2131232146;
	    public static final int order_type_auth_setting = 2131232147;
	    public static final int order_type_role_list = 2131232148;
	    public static final int order_type_role_new = 2131232149;
	    public static final int order_type_role_edit = 2131232150;
	    public static final int order_type_employee_role = 2131232151;
	    public static final int order_type_warehouse = 2131232152;
	    public static final int order_type_warehouse_stock = 2131232153;
	    public static final int order_type_warehouse_stock_no_price = 2131232154;
	    public static final int order_type_stockMove = 2131232155;
	    public static final int order_type_assemble = 2131232156;
	    public static final int order_type_dismantle = 2131232157;
	    public static final int order_price_discount_order_list = 2131232158;
		public static final int order_type_return = 2131232167;
		public static final int order_type_money = 2131232168;


	    public static final int pc_stockPriceHint = 2131233233;
	    public static final int pc_buyPriceHint = 2131233234;
	    public static final int pc_salesPriceHint = 2131233235;




	    public static final int pc__change_price_warehouse_check_message = 2131233241;


	    public static final int pc_product_change_message = 2131233350;
	    public static final int pc_product_price_change_message = 2131233351;

	    public static final int pos_amount_title = 2131230900;
	    public static final int pos_amount_sum_title = 2131230904;
	    public static final int pos_discount_sum_title = 2131230903;

	    public static final int pos_item_original_price = 2131230778;
		public static final int pos_delete_data = 2131233621;
		public static final int pos_delete_data_deleted_fail = 2131233624;
		public static final int pos_delete_data_deleted_success = 2131233623;
		public static final int pos_delete_data_title = 2131233622;


	    public static final int orderNo_setting = 2131233081;
	    public static final int orderno_confirm = 2131233083;
	    public static final int order = 2131233084;
	    public static final int order_create = 2131233085;
	    public static final int orderlist = 2131233086;
	    public static final int ordersave = 2131233087;
	    public static final int ordertempsave = 2131233088;
	    public static final int order_number_text = 2131233098;
	    public static final int order_number_style_text = 2131233111;
	    public static final int order_number_distinct_number_title = 2131233888;
	    public static final int order_number_distinct_number_text = 2131233889;

	    public static final int operator_text = 2131233548;

	    public static final int payable_order_Static = 2131233129;
	    public static final int payable_Static = 2131233127;
	    public static final int payment_itemTxt = 2131233122;
	    public static final int payment_sOrderNo = 2131233121;
	    public static final int payment_RefOrderNoLabel  = 2131233124;
	    public static final int payment_AmountTxt = 2131233123;
	    public static final int payable_partner_DueAmount = 2131233137;
	    public static final int payable_partner_Amount = 2131233135;
	    public static final int payable_partner_Received = 2131233136;
	    public static final int po_changeproduct = 2131232360;
	    public static final int po_newproduct = 2131232361;
	    public static final int po_idTxt = 2131232362;
	    public static final int po_amountTxt = 2131232363;
	    public static final int po_barcodeTxt = 2131232364;
	    public static final int po_productTxt = 2131232365;
	    public static final int po_tableNumberTxt = 2131232366;
	    public static final int po_productTypeTxt = 2131232367;
	    public static final int po_showPriceTxt = 2131232368;
	    public static final int po_salePriceTxt = 2131232369;
	    public static final int po_buyPriceTxt = 2131232370;
	    public static final int po_stockPriceTxt=2131232371;
	    public static final int po_stockStatus=2131232372;
	    public static final int po_descTxt = 2131232373;
	    public static final int po_whTxt = 2131232385;
	    public static final int po_synchronousTxt = 2131232374;
	    public static final int po_Button =2131232375;
	    public static final int po_newButton=2131232376;
	    public static final int po_deleteButton=2131232377;
	    public static final int po_cancelButton=2131232378;
	    public static final int po_descTxtHint=2131232379;
	    public static final int po_submitButton=2131232380;
		public static final int po_memberPriceTxt = 2131233863;
		/**
		 *  供应商
		 */
		public static final int po_supplierTxt = 2131233864;
		public static final int poj_stockNotZero = 2131233865;
	    public static final int po_noInputAlert=2131232381;
	    public static final int po_noInputAlert_1=2131232384;
	    public static final int po_combonoInputAlert=2131232383;
	    public static final int poj_id=2131232386;
	    public static final int poj_product=2131232387;
	    public static final int poj_success_update=2131232388;
	    public static final int poj_success_create=2131232389;
	    public static final int poj_success_delete=2131232390;
	    public static final int poj_stockupdate_failed=2131232391;
	    public static final int poj_stockUpdate=2131232392;

	    public static final int partnerHint = 2131230723;

	    public static final int pad_language = 2131232033;
	    public static final int personal_phone = 2131231070;
	    public static final int pl_inventorySearchHint = 2131232347;
	    public static final int port_can_not_be_empty = 2131231029;
	    public static final int port_rate_can_not_be_empty = 2131231030;



	    public static final int package_selector = 2131231767;
	    public static final int package_selector_hint = 2131231768;
	    public static final int payment_method_selector = 2131231769;
	    public static final int payment_questions = 2131231770;
	    public static final int payment_questions_dial = 2131231771;
	    public static final int payment_questions_download = 2131231772;
	    public static final int payment_history_list = 2131231774;

	    public static final int pb_title = 2131231904;
	    public static final int pb_upload_title = 2131231905;
	    public static final int pb_download_title = 2131231906;
	    public static final int pb_message = 2131231907;
	    public static final int pb_message_password = 2131231908;
	    public static final int pb_message_account = 2131231909;
	    public static final int pb_login = 2131231910;
	    public static final int pb_register = 2131231911;
	    public static final int pb_login_connecting = 2131231912;
	    public static final int pb_login_requesting = 2131231913;
	    public static final int pb_feedback_ting = 2131231914;
	    public static final int pb_incomeSumActivity_getdata = 2131231915;
		/**
		 *  正在提交反馈
		 */
		public static final int pb_feedback_submitting = 2131233848;

	    public static final int pc_delete_product_title = 2131233237;
	    public static final int pc_delete_product_message = 2131233236;
		public static final int pc_delete_product_message_item = 2131233238;
		public static final int pc_delete_combo_message_item = 2131233239;
	    public static final int pc__change_price_check_price_qty = 2131233240;

	    public static final int paidLabel = 2131232626;
	    public static final int paidLabel1 = 2131232628;
		public static final int out_trade_noHint = 2131230725;

		public static final int pos_dialog_HeightPro = 2131230758;
		public static final int pos_editText_HeightPro = 2131230759;





	    public static final int pos_dialog_confirm_yes 	= 2131231343;
	    public static final int pos_dialog_confirm_no 	= 2131231344;
	    public static final int pos_dialog_return_title 	= 2131231544;


	    public static final int pos_main_setting_next_page_title 	= 2131230803;
	    public static final int pos_main_setting_online_upgrade 	= 2131230802;
	    public static final int pos_main_setting_input_title 	    = 2131230801;
	    public static final int pos_main_setting_network_title      = 2131230800;
	    public static final int pos_main_setting_pos_lock_screen_manage = 2131230799;
	    public static final int pos_main_setting_pos_machine_setting_title = 2131230798;

	    public static final int pos_main_setting_all_category_title = 2131230780;
	    public static final int pos_main_setting_basic_data_title = 2131230781;
	    public static final int pos_main_setting_hardware_setting_title = 2131230782;
	    public static final int pos_main_setting_business_operation_title = 2131230783;
	    public static final int pos_main_setting_report_title 	= 2131230784;
	    public static final int pos_main_setting_auth_password_title = 2131230786;

	    public static final int pos_main_setting_member           = 2131230788;
	    public static final int pos_main_setting_member_charge_title = 2131230789;
	    public static final int pos_main_setting_member_consume_title 	= 2131230790;
	    public static final int pos_main_setting_delete_all_data_title 	= 2131230792;
	    public static final int pos_main_setting_delete_all_data_dialog_title 	= 2131230794;
	    public static final int pos_main_setting_delete_all_transaction_records_title = 2131230793;
	    public static final int pos_main_setting_delete_all_transaction_records_dialog_title 	= 2131230795;
	    public static final int pos_main_setting_previous_page_title 	= 2131230804;
	    public static final int pos_main_setting_backup_delete_data_title 	= 2131230806;

	    public static final int pos_main_setting_network_hardware_setting_title = 2131230805;
	    public static final int pos_main_setting_basic_setting_title = 2131230816;
	    public static final int pos_main_setting_cash_setting_title = 2131230817;
	    public static final int pos_main_setting_external_devices_setting_title = 2131230819;
	    public static final int pos_main_setting_cloud_services_title = 2131230813;
	    public static final int pos_main_setting_about_cloud_pos_title = 2131230814;
	    public static final int pos_main_setting_member_series_report_pos_title = 2131230815;
	    public static final int pos_main_setting_shift_title = 2131230812;
	    public static final int pos_main_setting_invoicing_business_title = 2131230809;

	    public static final int pos_main_setting_beginners_title = 2131230821;
	    public static final int pos_main_setting_product_member_title = 2131230822;
	    public static final int pos_main_setting_product_title = 2131230824;
	    public static final int pos_main_setting_member_setting_title = 2131230818;
	    public static final int pos_main_setting_cashier_screen_setting_title =  2131230823;
	    public static final int pos_main_setting_member_title 	= 2131230825;
	    public static final int pos_main_setting_business_model_title = 2131231381;
	    public static final int pos_main_setting_crash_list = 2131231537;
	    public static final int pos_main_setting_data_safe_title = 2131231538;
	    public static final int pos_main_setting_about_title = 2131231539;

	    public static final int pos_main_mobile_label = 2131231510;
	    public static final int pos_main_dialog_kown = 2131231511;
	    public static final int pos_main_dialog_go_to = 2131231512;
	    public static final int pos_main_dialog_tip1 = 2131231513;
	    public static final int pos_main_dialog_tip2 = 2131231514;
	    public static final int pos_main_print_setting = 2131231515;
	    public static final int pos_main_clear_taste = 2131231517;
	    public static final int pos_main_create_success = 2131231518;
	    public static final int pos_main_money_label = 2131231519;
	    public static final int pos_main_first_set_type = 2131231520;
	    public static final int pos_main_create_type = 2131231521;
	    public static final int pos_main_creat_product_title = 2131231555;

        /**
         * 下拉菜单关闭钱箱及断掉网络钱箱权限提示
         */
        public static final int pos_cash_box_permission = 2131231416;
        /**
         * 下拉菜单关闭打折权限提示
         */
        public static final int pos_discount_permission = 2131231418;
        public static final int pos_cash_box_permission_fail = 2131231421;
        public static final int pos_discount_permission_fail = 2131231423;

	    public static final int pos_cloud_title = 2131230884;
	    public static final int pos_computer_title = 2131230885;
	    public static final int pos_clean_title = 2131230887;
	    public static final int pos_lock_screen_title = 2131230889;
	    public static final int pos_lock_screen_message = 2131230777;
	    public static final int pos_employee_title = 2131230893;
	    public static final int pos_cloud_service = 2131230956;
	    public static final int pos_cloud_setting_title = 2131231552;

	    public static final int pos_baud_rate = 2131231440;
	    public static final int pos_label_serial_printer_setting = 2131231441;
	    public static final int pos_label_usb_printer_setting = 2131231442;

	    public static final int pos_log = 2131233803;
	    public static final int pos_all_user = 2131233804;
	    public static final int pos_create_new_member = 2131233808;
	    public static final int pos_clean_filter = 2131233807;
	    public static final int pos_already_exists = 2131233812;
	    public static final int pos_delete_fail = 2131233814;
	    public static final int pos_delete_successfully = 2131233813;
	    public static final int pos_delete_title = 2131230919;
	    public static final int pos_bpartnertype_title = 2131230918;

		public static final int pos_add_dish = 2131231400;

	    public static final int pos_add_member_title = 2131230874;
	    public static final int pos_add_member_card_no_title = 2131230876;
	    public static final int pos_add_member_card_no_title2 = 2131231481;
	    public static final int pos_add_member_level_title = 2131230877;
	    public static final int pos_add_member_discount_title = 2131230878;
	    public static final int pos_add_member_name_title = 2131230879;
	    public static final int pos_add_member_name_title2 = 2131231543;
	    public static final int pos_add_member_mobile_title = 2131230880;
	    public static final int pos_add_member_initial_amount_title = 2131230881;
	    public static final int pos_add_member_number_back_title = 2131230882;
	    public static final int pos_add_member_save_title = 2131230883;
	    public static final int pos_add_member_failure = 2131233734;
	    public static final int pos_create_member_fail = 2131231171;
	    public static final int pos_create_member_success = 2131231172;

	    public static final int pos_back_main_interface = 2131231427;
	    public static final int pos_backup = 2131233633;
	    public static final int pos_backup_before_quit = 2131230774;
	    public static final int pos_backup_error_msg = 2131231391;
	    public static final int pos_barcode_hint_title = 2131230909;
	    public static final int pos_bottom_setting_title = 2131230931;
	    public static final int pos_enter_title = 2131230911;
	    public static final int pos_introduction_title = 2131230922;
	    public static final int pos_hold_title = 2131230925;
	    public static final int pos_hold_order_success = 2131230937;
	    public static final int pos_hold_order_fail = 2131230938;
	    public static final int pos_holding_order_dialog_title = 2131230852;
	    public static final int pos_folder = 2131230943;

	    public static final int pos_itemlist_first_page_title = 2131230905;
	    public static final int pos_itemlist_previous_page_title = 2131230906;
	    public static final int pos_itemlist_next_page_title = 2131230907;
	    public static final int pos_itemlist_last_page_title = 2131230908;

	    public static final int pos_bprint_lable = 2131231271;
	    public static final int pos_bprint_yes = 2131231272;
	    public static final int pos_bprint_no = 2131231273;

	    public static final int pos_cancel_order = 2131233660;
	    public static final int pos_change_order = 2131233661;
	    public static final int pos_cancel_sale_return = 2131231509;
	    public static final int pos_cancelled = 2131231289;

	    public static final int pos_cashier_mode = 2131231174;
	    public static final int pos_cashier_tip = 2131231523;
	    public static final int pos_cashier_tip2 = 2131231524;
	    public static final int pos_cashier_product_type_lines = 2131231525;
	    public static final int pos_cashier_decimal_number = 2131231526;
	    public static final int pos_cashier_settle_window = 2131231527;

	    public static final int pos_charge = 2131233658;
	    public static final int pos_charge_success = 2131233659;
	    public static final int pos_charge_hint = 2131230946;
	    public static final int pos_charge_channel_hint = 2131230947;
	    public static final int pos_charge_title = 2131230952;
	    public static final int pos_charge_content = 2131230953;
	    public static final int pos_charge_offline = 2131230954;
	    public static final int pos_charge_online = 2131230955;

	    public static final int pos_fastfood = 2131231236;
	    public static final int pos_chinese_restaurants = 2131231237;
	    public static final int pos_fastfood_title = 2131230950;
	    public static final int pos_clear_the_dishes = 2131231123;

	    public static final int pos_combo_management = 2131230957;
	    public static final int pos_combo_create = 2131230958;
	    public static final int pos_combo_save = 2131230959;
	    public static final int pos_combo_info = 2131230960;
	    public static final int pos_combo_name = 2131230961;
	    public static final int pos_combo_price = 2131230962;
	    public static final int pos_combo_part = 2131230963;
	    public static final int pos_combo_choose_dish = 2131230964;
	    public static final int pos_combo_dish_name = 2131230965;
	    public static final int pos_combo_dish_qty = 2131230966;
	    public static final int pos_combo_dish_price = 2131230967;
	    public static final int pos_combo_dish_total = 2131230968;
	    public static final int pos_combo_dish_required = 2131230969;
	    public static final int pos_combo_code = 2131230970;
	    public static final int pos_combo_setting = 2131230971;
	    public static final int pos_combo_delete = 2131230972;
	    public static final int pos_combo = 2131230973;

	    public static final int pos_completed_takeaway = 2131231275;
	    public static final int pos_incomplete_takeaway = 2131231276;
	    public static final int pos_dc_wait_kitchen_print = 2131231278;
	    public static final int pos_kitchen_wait_delivery = 2131231280;
	    public static final int pos_kitchen_wait_submit = 2131231281;
	    public static final int pos_delivering = 2131231287;
	    public static final int pos_deliveried = 2131231288;
	    public static final int pos_kitchen_print = 2131231291;
	    public static final int pos_delivery = 2131231292;
	    public static final int pos_dc_submit = 2131231296;
	    public static final int pos_dc_print = 2131231297;
	    public static final int pos_has_been_delivery = 2131231298;
	    public static final int pos_data_has_been_loaded_largest = 2131231299;
	    public static final int pos_delivery_time = 2131231300;
	    public static final int pos_dc_time = 2131231303;
	    public static final int pos_dc_tableno = 2131231306;
	    public static final int pos_delivery_time2 = 2131231318;
	    public static final int pos_delivery_time1 = 2131231328;
	    public static final int pos_loading_wechat_order = 2131231389;

	    public static final int pos_current_version_title = 2131231141;
	    public static final int pos_date_select = 2131231122;
	    public static final int pos_end_time = 2131231405;
	    public static final int pos_hour_report_date = 2131231408;
	    public static final int pos_hour_report_print_time = 2131231409;

	    public static final int pos_imprest_title = 2131230770;
	    public static final int pos_imprest_amount_title = 2131230771;
	    public static final int pos_initial_fund = 2131231162;
	    public static final int pos_imprest_amount_error = 2131231163;
	    public static final int pos_initial_fund_is = 2131231164;

	    public static final int pos_enable = 2131231032;
	    public static final int pos_enter_template_name = 2131231796;
	    public static final int pos_is_save = 2131231797;

	    public static final int pos_cut_upload_data = 2131231432;
	    public static final int pos_data_tables_successfully_processed_first = 2131231433;
	    public static final int pos_data_tables_processed = 2131231434;
	    public static final int pos_download_data = 2131231437;
	    public static final int pos_download_data_is_being_processed = 2131231438;
	    public static final int pos_getting_data = 2131231450;

	    public static final int pos_diagnostic_upload_complete = 2131231206;
	    public static final int pos_diagnostic_network_diagnostics = 2131231207;
	    public static final int pos_diagnostic_upload_fail_by_network = 2131231208;
	    public static final int pos_diagnostic_connect_wireless_network = 2131231209;
	    public static final int pos_diagnostic_replace_network = 2131231210;
	    public static final int pos_diagnostic_replace = 2131231211;
	    public static final int pos_diagnostic_login = 2131231212;
	    public static final int pos_diagnostic_upload = 2131231213;
	    public static final int pos_diagnostic_login_error = 2131231214;
	    public static final int pos_diagnostic_re_enter = 2131231215;
	    public static final int pos_diagnostic_send_exception_report = 2131231216;
	    public static final int pos_diagnostic_upload_fail_by_build_file = 2131231217;
	    public static final int pos_diagnostic_upload_fail_by_compress_file = 2131231218;
	    public static final int pos_diagnostic_upload_fail_by_encrypt_file = 2131231219;
	    public static final int pos_diagnostic_upload_fail_by_upload_file = 2131231220;
	    public static final int pos_diagnostic_upload_fail_by_time_out = 2131231221;
	    public static final int pos_diagnostic_upload_fail_by_server_handles_data = 2131231222;
	    public static final int pos_diagnostic_download_fail_by_decrypt_file = 2131231223;
	    public static final int pos_diagnostic_download_fail_by_decompress_file = 2131231224;
	    public static final int pos_diagnostic_download_fail_by_read_decompressed_file = 2131231225;
	    public static final int pos_diagnostic_download_fail_by_open_decompressed_file = 2131231226;
	    public static final int pos_diagnostic_download_fail_by_table_data_merge = 2131231227;
	    public static final int pos_diagnostic_download = 2131231228;
	    public static final int pos_diagnostic_upload_function_normal = 2131231229;
	    public static final int pos_diagnostic_test_complete = 2131231230;
	    public static final int pos_diagnostic_back_to_login = 2131231231;
	    public static final int pos_diagnostic_send_message = 2131231232;
	    public static final int pos_diagnostic_send_fail = 2131231233;

	/**
	 * 开始打印
	 */
	public static final int pos_begin_print = 2131233666;
	public static final int pos_begin_print_receipt = 2131233667;
	public static final int pos_begin_print_receipt_success = 2131233678;
	public static final int pos_begin_test = 2131233664;
	public static final int pos_begin_hardware_test = 2131233680;
	public static final int pos_begin_customer_display_test = 2131233685;
	public static final int pos_customer_display_can_use = 2131233686;
	public static final int pos_begin_network_test = 2131233688;
	public static final int pos_can_use_normally = 2131233689;
	public static final int pos_can_not_use_normally = 2131233690;

	public static final int pos_address = 2131233656;

	public static final int pos_delete_all_data_title = 2131233625;
	public static final int pos_delete_all_data_deleted_success = 2131233626;
	public static final int pos_delete_all_data = 2131231453;
	public static final int pos_delete_all_business_data = 2131231454;

	}
}
