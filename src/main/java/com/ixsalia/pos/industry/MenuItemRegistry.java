/*
 * Builds a fixed in-memory table of settings-menu entries keyed by window ID string, and serves
 * lookups by numeric ID. The constructor fills a local HashMap with one HashMap<String,String> per
 * entry, then publishes the table to the field; getMenuItem only reads it. Every label and group
 * title is resolved through the Context's string resources, so the text follows the locale in
 * effect at construction. Each entry repeats its own key under both _id and sWindowID. Entries
 * differ in which optional keys they carry: nItemImage, sOrderType and
 * sPositionTag_Setting_TwoLevel_Group.
 */
package com.ixsalia.pos.industry;

import android.content.Context;

import com.ixsalia.autoprint.R;

import java.util.HashMap;
import java.util.Map;

public class MenuItemRegistry {
	/**
	 * The constructor fills this once and the shown code never changes it afterwards. Values are
	 * typed Object, so getMenuItem casts each one back to Map<String,String>.
	 */
	private HashMap<String, Object> menuItems;
	/**
	 * Strings are read when the registry is built, so a table built under one locale keeps those
	 * texts. A new registry must be built to pick up a locale change.
	 */
	public MenuItemRegistry(Context context) {
		// Entries go into this local map, which shadows the field, and are published only at the
		// end, so a half-built table is never reachable through the field.
		HashMap<String, Object> menuItems = new HashMap<String, Object>();

		context.getString(R.string.main_setting_group_charge);
		context.getString(R.string.main_setting_group_others);
		context.getString(R.string.main_setting_group_data);
		context.getString(R.string.main_setting_group_Employee);
		context.getString(R.string.main_setting_group_Business);
			// Product-management entry in the product group; getMenuItem(1200L) formats the ID as
			// "1200" and returns this map. Its sOrderType comes from a different resource than its
			// label.
			HashMap<String, String> setting1 = new HashMap<String, String>();
			setting1.put("_id",  "1200");
			setting1.put("nItemImage", "2130838014");
			setting1.put("nItemText", context.getString(R.string.mainmenu_product_management));
			setting1.put("sOrderType", context.getString(R.string.operation_type_product_data));
			setting1.put("sWindowID", "1200");
			setting1.put("sPositionTag", "sPositionTag_Setting");
			setting1.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_product_title));
			menuItems.put("1200", setting1);
			
			// Label and sOrderType come from the same resource here, so both keys hold the same
			// localized string.
			HashMap<String, String> setting15 = new HashMap<String, String>();
			setting15.put("_id",  "1246");
			setting15.put("nItemImage", "2130838320");
			setting15.put("nItemText", context.getString(R.string.pos_taste_title));
			setting15.put("sOrderType", context.getString(R.string.pos_taste_title));
			setting15.put("sWindowID", "1246");
			setting15.put("sPositionTag", "sPositionTag_Setting");
			setting15.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_product_title));
			menuItems.put("1246", setting15);
			
			// The printer entries 3030 to 3033 share the print and customer-display group. They
			// are inserted in the order 3030, 3031, 3033, 3032, which changes nothing because
			// HashMap keeps no insertion order and lookups go by key.
			HashMap<String, String> setting8 = new HashMap<String, String>();
			setting8.put("_id",  "3030");
			setting8.put("nItemImage", "2130838014");
			setting8.put("nItemText", context.getString(R.string.mainmenu_printers_setting));
			setting8.put("sOrderType", context.getString(R.string.mainmenu_printers_setting));
			setting8.put("sWindowID", "3030");
			setting8.put("sPositionTag", "sPositionTag_Setting");
			setting8.put("sPositionTag_Setting_Group", context.getString(R.string.mainmenu_print_customer_display_setting));
			menuItems.put("3030", setting8);
			
			HashMap<String, String> setting9 = new HashMap<String, String>();
			setting9.put("_id",  "3031");
			setting9.put("nItemImage", "2130838014");
			setting9.put("nItemText", context.getString(R.string.mainmenu_small_ticket_print_setting));
			setting9.put("sOrderType", context.getString(R.string.mainmenu_small_ticket_print_setting));
			setting9.put("sWindowID", "3031");
			setting9.put("sPositionTag", "sPositionTag_Setting");
			setting9.put("sPositionTag_Setting_Group", context.getString(R.string.mainmenu_print_customer_display_setting));
			menuItems.put("3031", setting9);

			HashMap<String, String> setting11 = new HashMap<String, String>();
			setting11.put("_id",  "3033");
			setting11.put("nItemImage", "2130838014");
			setting11.put("nItemText", context.getString(R.string.mainmenu_kitchen_print_setting));
			setting11.put("sOrderType", context.getString(R.string.mainmenu_kitchen_print_setting));
			setting11.put("sWindowID", "3033");
			setting11.put("sPositionTag", "sPositionTag_Setting");
			setting11.put("sPositionTag_Setting_Group", context.getString(R.string.mainmenu_print_customer_display_setting));
			menuItems.put("3033", setting11);

			HashMap<String, String> setting10 = new HashMap<String, String>();
			setting10.put("_id",  "3032");
			setting10.put("nItemImage", "2130838014");
			setting10.put("nItemText", context.getString(R.string.mainmenu_tag_print_setting));
			setting10.put("sOrderType", context.getString(R.string.mainmenu_tag_print_setting));
			setting10.put("sWindowID", "3032");
			setting10.put("sPositionTag", "sPositionTag_Setting");
			setting10.put("sPositionTag_Setting_Group", context.getString(R.string.mainmenu_print_customer_display_setting));
			menuItems.put("3032", setting10);

			// Report entries add sPositionTag_Setting_TwoLevel_Group: 1220 and 1251 carry "11",
			// the sales reports carry "12" and the member summaries carry "13". Entries in other
			// groups have no such key, so get returns null for them.
			HashMap<String, String> setting17 = new HashMap<String, String>();
			setting17.put("_id",  "1220");
			setting17.put("nItemImage", "2130838051");
			setting17.put("nItemText", context.getString(R.string.order_type_order_list));
			setting17.put("sOrderType", context.getString(R.string.order_type_order_list));
			setting17.put("sWindowID", "1220");
			setting17.put("sPositionTag", "sPositionTag_Setting");
			setting17.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting17.put("sPositionTag_Setting_TwoLevel_Group", "11");
			menuItems.put("1220", setting17);
			
			HashMap<String, String> setting14 = new HashMap<String, String>();
			setting14.put("_id",  "1251");
			setting14.put("nItemImage", "2130838051");
			setting14.put("nItemText", context.getString(R.string.shift_list));
			setting14.put("sOrderType", context.getString(R.string.shift_list));
			setting14.put("sWindowID", "1251");
			setting14.put("sPositionTag", "sPositionTag_Setting");
			setting14.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting14.put("sPositionTag_Setting_TwoLevel_Group", "11");
			menuItems.put("1251", setting14);

			// The sales reports 1216 and 1214 have no sOrderType key, so get("sOrderType") returns
			// null for them. By contrast, 1230 and 1234 store an empty string.
			HashMap<String, String> setting6 = new HashMap<String, String>();
			setting6.put("_id",  "1216");
			setting6.put("nItemImage", "2130838053");
			setting6.put("nItemText", context.getString(R.string.report_sales_product));
			setting6.put("sWindowID", "1216");
			setting6.put("sPositionTag", "sPositionTag_Setting");
			setting6.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting6.put("sPositionTag_Setting_TwoLevel_Group", "12");
			menuItems.put("1216", setting6);

			HashMap<String, String> setting3 = new HashMap<String, String>();
			setting3.put("_id",  "1214");
			setting3.put("nItemImage", "2130838050");
			setting3.put("nItemText", context.getString(R.string.report_sales_daily));
			setting3.put("sWindowID", "1214");
			setting3.put("sPositionTag", "sPositionTag_Setting");
			setting3.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting3.put("sPositionTag_Setting_TwoLevel_Group", "12");
			menuItems.put("1214", setting3);

			// User management takes its label and sOrderType from different resources, and shares
			// the staff-permission group with 1256.
			HashMap<String, String> setting13= new HashMap<String, String>();
			setting13.put("_id",  "1221");
			setting13.put("nItemImage", "2130838325");
			setting13.put("nItemText", context.getString(R.string.mainmenu_user_management));
			setting13.put("sOrderType", context.getString(R.string.order_type_user_management));
			setting13.put("sWindowID", "1221");
			setting13.put("sPositionTag", "sPositionTag_Setting");
			setting13.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_staff_permission_title));
			menuItems.put("1221", setting13);
			
			// The backup entries 3008 and 3010 carry no nItemImage, so get("nItemImage") is null
			// for them. They share the backup/delete group with 1244 and 1255.
			HashMap<String, String> setting2 = new HashMap<String, String>();
			setting2.put("_id",  "3008");
			setting2.put("nItemText", context.getString(R.string.backup_menu_sd_title));
			setting2.put("sOrderType", context.getString(R.string.backup_menu_sd_title));
			setting2.put("sWindowID", "3008");
			setting2.put("sPositionTag", "sPositionTag_Setting");
			setting2.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_backup_delete_data_title));
			menuItems.put("3008", setting2);
			
			HashMap<String, String> setting4 = new HashMap<String, String>();
			setting4.put("_id",  "3010");
			setting4.put("nItemText", context.getString(R.string.backup_menu_usb_title));
			setting4.put("sOrderType", context.getString(R.string.backup_menu_usb_title));
			setting4.put("sWindowID", "3010");
			setting4.put("sPositionTag", "sPositionTag_Setting");
			setting4.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_backup_delete_data_title));
			menuItems.put("3010", setting4);
			
			// 1230 sets sOrderType to an empty string instead of leaving it out, and sits in the
			// cloud-services group with 3007 and 3011.
			HashMap<String, String> setting21 = new HashMap<String, String>();
			setting21.put("_id",  "1230");
			setting21.put("nItemText", context.getString(R.string.pos_main_setting_sync_title));
			setting21.put("sOrderType", "");
			setting21.put("sWindowID", "1230");
			setting21.put("sPositionTag", "sPositionTag_Setting");
			setting21.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_cloud_services_title));
			menuItems.put("1230", setting21);
		
			// 1234 and 1225 form the about group. 1234 uses an empty sOrderType, while 1225 takes
			// sOrderType from a resource distinct from its label.
			HashMap<String, String> setting18 = new HashMap<String, String>();
			setting18.put("_id",  "1234");
			setting18.put("nItemText", context.getString(R.string.main_menu_category_about));
			setting18.put("sOrderType", "");
			setting18.put("sWindowID", "1234");
			setting18.put("sPositionTag", "sPositionTag_Setting");
			setting18.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_about_cloud_pos_title));
			menuItems.put("1234", setting18);
	
			HashMap<String, String> setting19 = new HashMap<String, String>();
			setting19.put("_id",  "1225");
			setting19.put("nItemText", context.getString(R.string.mn_Feedback));
			setting19.put("sOrderType", context.getString(R.string.order_type_feedback));
			setting19.put("sWindowID", "1225");
			setting19.put("sPositionTag", "sPositionTag_Setting");
			setting19.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_about_cloud_pos_title));
			menuItems.put("1225", setting19);
			
			// 1244 and 1255 both take sOrderType from order_type_sell_in, so that key alone cannot
			// tell the two delete entries apart; sWindowID can.
			HashMap<String, String> setting20 = new HashMap<String, String>();
			setting20.put("_id",  "1244");
			setting20.put("nItemImage",  "2130838093");
			setting20.put("nItemText", context.getString(R.string.pos_main_setting_delete_all_transaction_records_title));
			setting20.put("sOrderType", context.getString(R.string.order_type_sell_in));
			setting20.put("sWindowID", "1244");
			setting20.put("sPositionTag", "sPositionTag_Setting");
			setting20.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_backup_delete_data_title));
			menuItems.put("1244", setting20);
			
			HashMap<String, String> setting22 = new HashMap<String, String>();
			setting22.put("_id",  "1255");
			setting22.put("nItemImage", "2130838093");
			setting22.put("nItemText", context.getString(R.string.pos_main_setting_delete_all_data_title));
			setting22.put("sOrderType", context.getString(R.string.order_type_sell_in));
			setting22.put("sWindowID", "1255");
			setting22.put("sPositionTag", "sPositionTag_Setting");
			setting22.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_backup_delete_data_title));
			menuItems.put("1255", setting22);

			// 1317, 1318 and 1319 make up the member group, each taking label and sOrderType from
			// the same resource.
			HashMap<String, String> setting23 = new HashMap<String, String>();
			setting23.put("_id",  "1317");
			setting23.put("nItemText", context.getString(R.string.pos_main_setting_member));
			setting23.put("sOrderType", context.getString(R.string.pos_main_setting_member));
			setting23.put("sWindowID", "1317");
			setting23.put("sPositionTag", "sPositionTag_Setting");
			setting23.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_member_title));
			menuItems.put("1317", setting23);
			
			HashMap<String, String> setting25 = new HashMap<String, String>();
			setting25.put("_id",  "1318");
			setting25.put("nItemText", context.getString(R.string.pos_main_setting_member_charge_title));
			setting25.put("sOrderType", context.getString(R.string.pos_main_setting_member_charge_title));
			setting25.put("sWindowID", "1318");
			setting25.put("sPositionTag", "sPositionTag_Setting");
			setting25.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_member_title));
			menuItems.put("1318", setting25);
			
			HashMap<String, String> setting26 = new HashMap<String, String>();
			setting26.put("_id",  "1319");
			setting26.put("nItemText", context.getString(R.string.pos_main_setting_member_consume_title));
			setting26.put("sOrderType", context.getString(R.string.pos_main_setting_member_consume_title));
			setting26.put("sWindowID", "1319");
			setting26.put("sPositionTag", "sPositionTag_Setting");
			setting26.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_member_title));
			menuItems.put("1319", setting26);

			// 3007 and 3011 reuse their label resource for sOrderType and join the cloud-services
			// group.
			HashMap<String, String> setting27 = new HashMap<String, String>();
			setting27.put("_id",  "3007");
			setting27.put("nItemText", context.getString(R.string.wei_order_manage));
			setting27.put("sOrderType", context.getString(R.string.wei_order_manage));
			setting27.put("sWindowID", "3007");
			setting27.put("sPositionTag", "sPositionTag_Setting");
			setting27.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_cloud_services_title));
			menuItems.put("3007", setting27);

			HashMap<String, String> setting28 = new HashMap<String, String>();
			setting28.put("_id",  "3011");
			setting28.put("nItemText", context.getString(R.string.wei_order_list));
			setting28.put("sOrderType", context.getString(R.string.wei_order_list));
			setting28.put("sWindowID", "3011");
			setting28.put("sPositionTag", "sPositionTag_Setting");
			setting28.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_cloud_services_title));
			menuItems.put("3011", setting28);

			// 3034 is the only entry in the cashier-screen group, and it has neither sOrderType
			// nor nItemImage.
			HashMap<String, String> setting38 = new HashMap<String, String>();
			setting38.put("_id",  "3034");
			setting38.put("nItemText", context.getString(R.string.mainmenu_stores_business_model_setting));
			setting38.put("sWindowID", "3034");
			setting38.put("sPositionTag", "sPositionTag_Setting");
			setting38.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_cashier_screen_setting_title));
			menuItems.put("3034", setting38);

			// 1247 and 1252 join the product group with 1200 and 1246 but, unlike those two, carry
			// no nItemImage or sOrderType.
			HashMap<String, String> setting29 = new HashMap<String, String>();
			setting29.put("_id",  "1247");
			setting29.put("nItemText", context.getString(R.string.pos_combo_management));
			setting29.put("sWindowID", "1247");
			setting29.put("sPositionTag", "sPositionTag_Setting");
			setting29.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_product_title));
			menuItems.put("1247", setting29);

			HashMap<String, String> setting30 = new HashMap<String, String>();
			setting30.put("_id",  "1252");
			setting30.put("nItemText", context.getString(R.string.pos_table));
			setting30.put("sWindowID", "1252");
			setting30.put("sPositionTag", "sPositionTag_Setting");
			setting30.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_product_title));
			menuItems.put("1252", setting30);

			// 1256 sits in the staff-permission group with 1221, and it omits nItemImage and
			// sOrderType.
			HashMap<String, String> setting31 = new HashMap<String, String>();
			setting31.put("_id",  "1256");
			setting31.put("nItemText", context.getString(R.string.pos_main_setting_auth_password_title));
			setting31.put("sWindowID", "1256");
			setting31.put("sPositionTag", "sPositionTag_Setting");
			setting31.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_staff_permission_title));
			menuItems.put("1256", setting31);

			// 1270, 1271 and 1272 extend report sub-group "12" alongside 1214 and 1216.
			HashMap<String, String> setting32 = new HashMap<String, String>();
			setting32.put("_id", "1270");
			setting32.put("nItemText", context.getString(R.string.statisticsbyhours_list));
			setting32.put("sWindowID", "1270");
			setting32.put("sPositionTag", "sPositionTag_Setting");
			setting32.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting32.put("sPositionTag_Setting_TwoLevel_Group", "12");
			menuItems.put("1270", setting32);

			HashMap<String, String> setting33 = new HashMap<String, String>();
			setting33.put("_id", "1271");
			setting33.put("nItemText", context.getString(R.string.order_price_discount_order_list));
			setting33.put("sWindowID", "1271");
			setting33.put("sPositionTag", "sPositionTag_Setting");
			setting33.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting33.put("sPositionTag_Setting_TwoLevel_Group", "12");
			menuItems.put("1271", setting33);

			HashMap<String, String> setting34 = new HashMap<String, String>();
			setting34.put("_id", "1272");
			setting34.put("nItemText", context.getString(R.string.deletion_order_list));
			setting34.put("sWindowID", "1272");
			setting34.put("sPositionTag", "sPositionTag_Setting");
			setting34.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting34.put("sPositionTag_Setting_TwoLevel_Group", "12");
			menuItems.put("1272", setting34);

			// 1320, 1321 and 1322 form report sub-group "13", the only entries with that value.
			HashMap<String, String> setting35 = new HashMap<String, String>();
			setting35.put("_id", "1320");
			setting35.put("nItemText", context.getString(R.string.MemberChargeSummary_list));
			setting35.put("sWindowID", "1320");
			setting35.put("sPositionTag", "sPositionTag_Setting");
			setting35.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting35.put("sPositionTag_Setting_TwoLevel_Group", "13");
			menuItems.put("1320", setting35);

			HashMap<String, String> setting36 = new HashMap<String, String>();
			setting36.put("_id", "1321");
			setting36.put("nItemText", context.getString(R.string.MemberConsumeSummary_list));
			setting36.put("sWindowID", "1321");
			setting36.put("sPositionTag", "sPositionTag_Setting");
			setting36.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting36.put("sPositionTag_Setting_TwoLevel_Group", "13");
			menuItems.put("1321", setting36);

			HashMap<String, String> setting37 = new HashMap<String, String>();
			setting37.put("_id", "1322");
			setting37.put("nItemText", context.getString(R.string.mp_summary_titlebar_title_txt));
			setting37.put("sWindowID", "1322");
			setting37.put("sPositionTag", "sPositionTag_Setting");
			setting37.put("sPositionTag_Setting_Group", context.getString(R.string.pos_main_setting_report_title));
			setting37.put("sPositionTag_Setting_TwoLevel_Group", "13");
			menuItems.put("1322", setting37);
			// The finished table is published here; from now on the field is the only reference to
			// it.
			this.menuItems = menuItems;
	}
	
	/**
	 * The numeric ID is converted with String.valueOf, so 1200L looks up "1200", and an ID with no
	 * entry, such as 9999L, yields null. The stored map itself is returned, so a caller that
	 * changes it changes the registry's entry.
	 */
	public Map<String, String> getMenuItem(long nWindowID) {
		return (Map<String, String>)menuItems.get(String.valueOf(nWindowID));
	}
}
