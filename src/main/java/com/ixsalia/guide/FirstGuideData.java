/*
 * Builds, once per process, a table that maps a guide tag to a small rule map. Each rule map holds
 * a target view name and two SQL queries that decide whether a first-time guide badge appears.
 * getGuideData builds the table lazily through buildGuideData under the class lock and caches it
 * in a static field, so every caller shares one map instance and sees any change another caller
 * makes to it. GuideBadges.shouldShowBadge looks an entry up by a view's tag and runs its queries
 * with the current shop id bound to the single '?' placeholder. Four keys are read from string
 * resources, so their text is fixed by the Context in use at the first call.
 */
package com.ixsalia.guide;

import android.content.Context;
import android.util.Log;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

/*
 *  guide数据
 */
public class FirstGuideData {
	public static int guideVersion = 20130830;
	/**
	 * Cache for the built table; it is null until the first getGuideData call. The map is fully
	 * filled before it is assigned here, so a thread that sees a non-null value sees every entry.
	 */
	private static volatile HashMap<String, Object> data = null; // guide配置数据
	static String activityClassNameKey = "sActivityClassName"; // view所在的activity
													// 类名
	static String targetViewKey = "sTargetView"; // 目标按钮
	static String badgedPositionKey = "sBadgedPostion";
	/**
	 * Names the precondition query in an entry: when it is non-empty, the badge shows only if the
	 * query returns at least one row; null means there is no precondition.
	 */
	static String showSqlKey = "sShowSql";
	/**
	 * Names the stop query in an entry: any row it returns hides the badge, whatever the
	 * precondition says.
	 */
	static String notShowSqlKey = "sNotShowSql";
	/**
	 * When true, getGuideData logs the whole table once, at error level, right after building it.
	 */
	private static boolean enableLog = false;

	/*
	 * 引导完成标记的key
	 */
	public static String getGuideFinishKey() {
		// This string is also an entry key in buildGuideData, so dismissGuideIfDone can run that
		// entry's rules to judge whether the whole guide is finished.
		return "ixsalia_first_guide_finish";
	}

	/**
	 * Returns the shared table and builds it on the first call only; the lock stops two threads
	 * from both seeing null and building twice. The first caller must pass a non-null Context,
	 * because building reads string resources.
	 */
	public static synchronized HashMap<String, Object> getGuideData(Context context) {
		if (data == null) {// 只构建一次
			data = buildGuideData(context);
			if (enableLog) {
				Log.e("FirstTimeUserGuideData", data.toString());
			}
		}
		return data;
	}

	/**
	 * Each entry is a HashMap with exactly three keys: a view-name string, a show query or null,
	 * and a not-show query. The outer key equals the entry's targetView value, so a view tag finds
	 * its own rules. Entries are put in sequence, so if a resource string ever equaled a literal
	 * key, the later put would replace the earlier entry.
	 */
	private static HashMap<String, Object> buildGuideData(Context context) {
		HashMap<String, Object> result = null;
		if (data != null) {
			result = data;
		} else {
			result = new HashMap<String, Object>();

			HashMap<String, Object> createProduct = new HashMap<String, Object>();
			// Example: showSql is null, so shouldShowBadge starts with sShow true. The badge then
			// appears only while the not-show query finds no t_product row for the shop, and it
			// disappears once the first product exists.
			createProduct.put(targetViewKey, "ixsalia_main_menu_thirdRowLeftBorder");
			createProduct.put(showSqlKey, null);
			createProduct.put(notShowSqlKey, "select _id from t_product where nShopID=? limit 1;");
			result.put("ixsalia_main_menu_thirdRowLeftBorder", createProduct);

			HashMap<String, Object> productManage = new HashMap<String, Object>();
			// The tag on the matching view must equal this localized text, not the resource name,
			// or the lookup will not find the entry.
			String Mainmenu_product_management = context.getString(R.string.mainmenu_product_management);
			productManage.put(targetViewKey, Mainmenu_product_management);
			productManage.put(showSqlKey, null);
			productManage.put(notShowSqlKey, "select _id from t_product where nShopID=? limit 1;");
			result.put(Mainmenu_product_management, productManage);

			HashMap<String, Object> createProduct_ixsalia_product_list_create = new HashMap<String, Object>();
			createProduct_ixsalia_product_list_create.put(targetViewKey, "ixsalia_product_list_create");
			createProduct_ixsalia_product_list_create.put(showSqlKey, null);
			createProduct_ixsalia_product_list_create.put(notShowSqlKey, "select _id from t_product where nShopID=? limit 1;");
			result.put("ixsalia_product_list_create", createProduct_ixsalia_product_list_create);

			HashMap<String, Object> product_list_back = new HashMap<String, Object>();
			product_list_back.put(targetViewKey, "ixsalia_product_list_back_after_production_creation");
			// Two-sided rule: the badge needs at least one product for the shop, and it is hidden
			// as soon as a t_productdoc row with nProductTransacType 100002 exists.
			product_list_back.put(showSqlKey, "select _id from t_product where nShopID=? limit 1;");
			product_list_back.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			result.put("ixsalia_product_list_back_after_production_creation", product_list_back);

			HashMap<String, Object> product_list_purchase = new HashMap<String, Object>();
			product_list_purchase.put(targetViewKey, "ixsalia_product_list_listview_in_purchase_selection");
			product_list_purchase.put(showSqlKey, "select _id from t_product where nShopID=? limit 1;");
			product_list_purchase.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			result.put("ixsalia_product_list_listview_in_purchase_selection", product_list_purchase);

			HashMap<String, Object> product_create_submit = new HashMap<String, Object>();
			product_create_submit.put(targetViewKey, "ixsalia_product_create_submit");
			product_create_submit.put(showSqlKey, null);
			product_create_submit.put(notShowSqlKey, "select _id from t_product where nShopID=? limit 1;");
			result.put("ixsalia_product_create_submit", product_create_submit);

			HashMap<String, Object> product_create_back = new HashMap<String, Object>();
			product_create_back.put(targetViewKey, "ixsalia_product_create_back");
			product_create_back.put(showSqlKey, "select _id from t_product where nShopID=? limit 1;");
			product_create_back.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			result.put("ixsalia_product_create_back", product_create_back);

			HashMap<String, Object> product_create_product_name = new HashMap<String, Object>();
			product_create_product_name.put(targetViewKey, "ixsalia_product_create_product_name");
			product_create_product_name.put(showSqlKey, null);
			product_create_product_name.put(notShowSqlKey, "select _id from t_product where nShopID=? limit 1;");
			result.put("ixsalia_product_create_product_name", product_create_product_name);

			HashMap<String, Object> purchaseQuick = new HashMap<String, Object>();
			purchaseQuick.put(targetViewKey, "ixsalia_main_menu_firstRowLeftBorder");
			purchaseQuick.put(showSqlKey, "select _id from t_product where nShopID=? limit 1;");
			purchaseQuick.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			result.put("ixsalia_main_menu_firstRowLeftBorder", purchaseQuick);

			HashMap<String, Object> purchaseQuick_name = new HashMap<String, Object>();
			String Mainmenu_purchases_quick = context.getString(R.string.mainmenu_purchases_quick);
			purchaseQuick_name.put(targetViewKey, Mainmenu_purchases_quick);
			purchaseQuick_name.put(showSqlKey, "select _id from t_product where nShopID=? limit 1;");
			purchaseQuick_name.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			result.put(Mainmenu_purchases_quick, purchaseQuick_name);

			HashMap<String, Object> purchase_quick_submit = new HashMap<String, Object>();
			purchase_quick_submit.put(targetViewKey, "ixsalia_purchase_quick_submit");
			purchase_quick_submit.put(showSqlKey, "select _id from t_product where nShopID=? limit 1;");
			purchase_quick_submit.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			result.put("ixsalia_purchase_quick_submit", purchase_quick_submit);

			HashMap<String, Object> purchase_quick_back = new HashMap<String, Object>();
			purchase_quick_back.put(targetViewKey, "ixsalia_purchase_quick_back");
			// Both queries hit t_productdoc with different nProductTransacType values. The badge
			// therefore shows from the first 100002 row until the first 100001 row appears, and
			// with neither row it stays hidden.
			purchase_quick_back.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			purchase_quick_back.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			result.put("ixsalia_purchase_quick_back", purchase_quick_back);

			HashMap<String, Object> purchase_quick_product_name = new HashMap<String, Object>();
			purchase_quick_product_name.put(targetViewKey, "ixsalia_purchase_quick_product_name");
			purchase_quick_product_name.put(showSqlKey, "select _id from t_product where nShopID=? limit 1;");
			purchase_quick_product_name.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			result.put("ixsalia_purchase_quick_product_name", purchase_quick_product_name);

			HashMap<String, Object> saleQuick = new HashMap<String, Object>();
			saleQuick.put(targetViewKey, "ixsalia_main_menu_firstRowRightBorder");
			saleQuick.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			saleQuick.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			result.put("ixsalia_main_menu_firstRowRightBorder", saleQuick);

			HashMap<String, Object> saleQuick_name = new HashMap<String, Object>();
			String Mainmenu_sales_quick = context.getString(R.string.mainmenu_sales_quick);
			saleQuick_name.put(targetViewKey, Mainmenu_sales_quick);
			saleQuick_name.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			saleQuick_name.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			result.put(Mainmenu_sales_quick, saleQuick_name);

			HashMap<String, Object> sale_quick_submit = new HashMap<String, Object>();
			sale_quick_submit.put(targetViewKey, "ixsalia_sales_quick_submit");
			sale_quick_submit.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			sale_quick_submit.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			result.put("ixsalia_sales_quick_submit", sale_quick_submit);

			HashMap<String, Object> sale_quick_back = new HashMap<String, Object>();
			sale_quick_back.put(targetViewKey, "ixsalia_sales_quick_back");
			sale_quick_back.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			// The stop query adds nIsUpdated=1, so 100001 rows alone do not hide this badge; only
			// a 100001 row that also has nIsUpdated 1 does.
			sale_quick_back.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nIsUpdated=1 and nProductTransacType=100001 limit 1;");
			result.put("ixsalia_sales_quick_back", sale_quick_back);

			HashMap<String, Object> ale_quick_product_name = new HashMap<String, Object>();
			ale_quick_product_name.put(targetViewKey, "ixsalia_sales_quick_product_name");
			ale_quick_product_name.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			ale_quick_product_name.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			result.put("ixsalia_sales_quick_product_name", ale_quick_product_name);

			HashMap<String, Object> stock_listview = new HashMap<String, Object>();
			stock_listview.put(targetViewKey, "ixsalia_stock_listview");
			stock_listview.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100002 limit 1;");
			stock_listview.put(notShowSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			result.put("ixsalia_stock_listview", stock_listview);

			HashMap<String, Object> categorySync = new HashMap<String, Object>();
			String Main_menu_category_sync = context.getString(R.string.main_menu_category_sync);
			categorySync.put(targetViewKey, Main_menu_category_sync);
			categorySync.put(showSqlKey, "select _id from t_productdoc where nShopID=? and nProductTransacType=100001 limit 1;");
			// The stop query also matches products whose nIsUpdated is NULL, since '=1' alone
			// never matches NULL in SQL.
			categorySync.put(notShowSqlKey, "select _id from t_product where nShopID=? and (nIsUpdated=1 or nIsUpdated is null) limit 1;");
			result.put(Main_menu_category_sync, categorySync);

			HashMap<String, Object> replace = new HashMap<String, Object>();
			// The finish entry has no precondition. When the other gates in shouldShowBadge pass,
			// the guide counts as still running while no product for the shop has nIsUpdated 1 or
			// NULL, and as done once one does.
			replace.put(targetViewKey, "ixsalia_first_guide_finish");
			replace.put(showSqlKey, null);
			replace.put(notShowSqlKey, "select _id from t_product where nShopID=? and (nIsUpdated=1 or nIsUpdated is null) limit 1;");
			result.put("ixsalia_first_guide_finish", replace);
		}

		return result;
	}
}
