package com.ixsalia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The tables of ixsalia.db and the rows a new database starts with. Column types follow the
 * names: n... INTEGER, f... REAL, others TEXT (or as written after a colon). Lookups (T_STRING)
 * keep one row per language and may repeat an _id across shops, so only the tables listed in
 * KEYED have a primary key.
 */
final class Schema {
	static final String STD = "_id nShopID nUserID nUpdateFlag nIsUpdated nOperationTime sPlatform sText sIsActive";
	static final String SPARE = "sSpareField1 sSpareField2 sSpareField3 sSpareField4 sSpareField5 nSpareField1 nSpareField2 nSpareField3 nSpareField4 nSpareField5 fSpareField1 fSpareField2 fSpareField3 fSpareField4 fSpareField5";
	/** The lines of documents, orders and templates. */
	static final String DOC = "sOrderNo nDateTime nBPartnerID sBPartnerName sBPartnerNumber sOrderStatus sItemNo nProductID sProductNumber sProductName sProductSpc nProductType nProductUnit sProductUnitName fQuantity fPrice fAmount nWarehouseID sWarehouseName nDeliveryTime nDepartmentID sDepartmentName nOrderType sOrderTypeName nProductTransacType nStcokDirection nProductQty nStockQty nOriginalProductQty fStockAmount fReceived fReceivable nPhysicalInventoryID nDeletionFlag sBPartnerContact sBPartnerMobile fDiscount fDiscountAmount fDiscountSalePrice fOriginalPrice fOriginalAmount sProductTransacType nDesWarehouseID nSrcWarehouseID sSrcWarehouseName fStockPrice sRefNo sHeaderText sItemText fFee fInstantReceived fChange nChargePersonID sChargePersonName fReserved nAccountID sAccountName nShiftID nDinnerTableID sDinnerTable sTableNumber sPeoples sPresetTime sReserveType sReserverTime nWaittingNumber nGetNumber sQueueNumberPrefix"
			+ " SPARE";
	static final String[] TABLES = {
			"T_SHOP", "sShopName sShopPhone sShopPassword sMail sAddress nCategory nRoleType nBossID fChargeBalance nFirstUseTime nLastCheckTime nChargeTemplate sWebAccount sWebActivated sIsCloudVip sIsPosServ sLocalNumber sShowGlobalProductType",
			"T_USER", "sUserName sUserPhone sUserPassword sMail nUserRole tempUserRole sRoleName nUserStatus nDeletionFlag sSerialNumber fBalance fRate nChannelID nChargeTemplate nOldChargeTemplate nLastCheckTime nLastLoginTime sFirstGuideShown",
			"T_ROLE", "sRoleName",
			"T_WINDOW", "sWindowName sWindowType sClassName sTableName nSortNo sDbTemplateID fVersion:TEXT sPositionTag sOrderType",
			"T_WINDOW_ACCESS", "sWindowName sWindowType sClassName sTableName nUserRole nPermission nWindowID nSortNo sDbTemplateID fVersion:TEXT",
			"T_LANG", "nForeignID sTableName sLang sTslName",
			"T_STRING", "nFieldType sFieldName sFieldValue sDefaultValue nStringID sFieldTitle",
			"T_PRODUCT", "sProductName sProductDescription nProductType nProductStatus fShowPrice fBuyPrice fStockPrice fSalePrice fDiscountSalePrice sBarcode sImage nProductUnit nStockQty nCurrency sProductNumber sProductSpec nFoodCategory bModifyPrice nSortNo nBPartnerID sSupplier nWarehouseID nDeletionFlag nDateTime SPARE",
			"T_STOCK", "nWarehouseID sWarehouseName nProductID sProductName nQuantity nProductUnit fStockPrice fStockAmount nDateTime",
			"T_WAREHOUSE", "sName sNumber sAddress sContactPerson sContactMobilePhone sIsDefaultMoveIn sIsDefaultMoveOut nWarehouseType nDeletionFlag",
			"T_BPARTNER", "sName sNumber sContactPerson sContactMobilePhone sContactFixedPhone sContactFAX sContactEmail sContactIM sAddress bIsCustomer bIsVendor bIsActive nBPartnerType sBPartnerTypeName fDiscount fAmount fPoints sCardNo sSerialNumber nDateTime nDeletionFlag",
			"T_PRODUCTDOC", "sOrderNo nDateTime nBPartnerID sBPartnerName sBPartnerNumber sOrderStatus sItemNo nProductID sProductNumber sProductName sProductSpc nProductType nProductUnit sProductUnitName fQuantity fPrice fAmount nWarehouseID sWarehouseName nDeliveryTime nDepartmentID sDepartmentName nOrderType sOrderTypeName nProductTransacType nStcokDirection nProductQty nStockQty nOriginalProductQty fStockAmount fReceived fReceivable nPhysicalInventoryID nDeletionFlag sBPartnerContact sBPartnerMobile fDiscount fDiscountAmount fDiscountSalePrice fOriginalPrice fOriginalAmount sProductTransacType nDesWarehouseID nSrcWarehouseID sSrcWarehouseName fStockPrice sRefNo sHeaderText sItemText fFee fInstantReceived fChange nChargePersonID sChargePersonName fReserved nAccountID sAccountName nShiftID nDinnerTableID sDinnerTable sTableNumber sPeoples sPresetTime sReserveType sReserverTime nWaittingNumber nGetNumber sQueueNumberPrefix SPARE",
			"T_ORDER", "sOrderNo nDateTime nBPartnerID sBPartnerName sBPartnerNumber sOrderStatus sItemNo nProductID sProductNumber sProductName sProductSpc nProductType nProductUnit sProductUnitName fQuantity fPrice fAmount nWarehouseID sWarehouseName nDeliveryTime nDepartmentID sDepartmentName nOrderType sOrderTypeName nProductTransacType nStcokDirection nProductQty nStockQty nOriginalProductQty fStockAmount fReceived fReceivable nPhysicalInventoryID nDeletionFlag sBPartnerContact sBPartnerMobile fDiscount fDiscountAmount fDiscountSalePrice fOriginalPrice fOriginalAmount sProductTransacType nDesWarehouseID nSrcWarehouseID sSrcWarehouseName fStockPrice sRefNo sHeaderText sItemText fFee fInstantReceived fChange nChargePersonID sChargePersonName fReserved nAccountID sAccountName nShiftID nDinnerTableID sDinnerTable sTableNumber sPeoples sPresetTime sReserveType sReserverTime nWaittingNumber nGetNumber sQueueNumberPrefix SPARE",
			"T_TEMPLATE", "sOrderNo nDateTime nBPartnerID sBPartnerName sBPartnerNumber sOrderStatus sItemNo nProductID sProductNumber sProductName sProductSpc nProductType nProductUnit sProductUnitName fQuantity fPrice fAmount nWarehouseID sWarehouseName nDeliveryTime nDepartmentID sDepartmentName nOrderType sOrderTypeName nProductTransacType nStcokDirection nProductQty nStockQty nOriginalProductQty fStockAmount fReceived fReceivable nPhysicalInventoryID nDeletionFlag sBPartnerContact sBPartnerMobile fDiscount fDiscountAmount fDiscountSalePrice fOriginalPrice fOriginalAmount sProductTransacType nDesWarehouseID nSrcWarehouseID sSrcWarehouseName fStockPrice sRefNo sHeaderText sItemText fFee fInstantReceived fChange nChargePersonID sChargePersonName fReserved nAccountID sAccountName nShiftID nDinnerTableID sDinnerTable sTableNumber sPeoples sPresetTime sReserveType sReserverTime nWaittingNumber nGetNumber sQueueNumberPrefix SPARE nTemplateNo sTemplateName nUsedTimes sSpec fDocAmount sWindowID",
			"T_ACCOUNTDOC", "nAccountID sAccountName nAccountTransacType nMoneyDirection fAccountAmount nDateTime nWarehouseID sOrderNo nBPartnerID nDeletionFlag SPARE",
			"T_ACCOUNT", "nAccountID nAccountType sAccountName fAccountValue nDateTime",
			"T_USERCHARGEDOC", "sUserName nChargeTime fChargeAmount nChargeType nChannelID sCurrency nDateTime",
			"T_CHARGE_TEMPLATE", "sName nChargeType fChargeAmount nDays",
			"T_CHARGE_ITEM", "nChargeTemplateID sName fChargeFee nDays",
			"T_CHARGE_ITEM_DOC", "nChargeTemplateID nChargeItemID fChargeFee nDateTime nDeletionFlag",
			"T_BPARTNER_CHARGEDOC", "nBPartnerID sBPartnerNumber sBPartnerMobile sBPartnerName nChargeType fOldAmount fChargeAmount fReceived fNewAmount sOrderNo nDateTime nDeletionFlag nProductID sProductName",
			"T_BPARTNER_POINTSDOC", "nBPartnerID sBPartnerNumber sBPartnerMobile sBPartnerName nChargeType fOldPoint fChangePoint fNewPoint sOrderNo nDateTime nProductID sProductName",
			"T_SHIFT", "sUserName fBPartnerChargeReceived fImprest fSaleAmount fSaleCashAmount fSaleBankAmount fSaleMemberAmount fSaleReturnAmount fSaleReturnCashAmount fSaleReturnBankAmount fSaleReturnMemberAmount fTotalAmount nShiftBeginTime nShiftEndTime nShiftID nDeletionFlag nWarehouseID",
			"T_FOOD_TABLE", "nWarehouseID sWarehouseName sTableNumber sTableName sPosition nMaxPerson sField1 sField2 sField3 sField4 sField5 nStatus nTableTypeID sSpareField1 sSpareField2 nSpareField1",
			"T_PROMOTION_ITEM", "sPromotionNo nStartTime nEndTime sPromotionItemNo nProductID nProductUnit sProductUnitName sProductName sProductNumber sProductSpec nProductType fSalePrice fPromotionPrice sPromotionDiscount nPromotionType sActiveConditionType sActiveConditionLogic sActiveCondition sSecondCondition sSecondConditionLogic sFilterField sFilterValue nPromotionResultType nPromotionResultSubType sPromotionResultDetail fPromotionResultQty nWarehouseID sWarehouseName",
			"T_HELP", "sQuestionTitle sLang nSortNo",
			"T_HELPDOC", "nHelpID sLang sTitle",
			"T_ADS", "sTitle nSortNo",
			"T_FEEDBACK", "nDateTime",
			"ts_table_profile", "s_table_name:TEXT n_table_type:INTEGER s_foreign_tables:TEXT" };
	static final String KEYED = ",T_SHOP,T_USER,T_WINDOW,T_WINDOW_ACCESS,T_LANG,ts_table_profile,";

	/** Windows: id, screen class (in com.ixsalia), window type, Chinese and English name, roles (1 owner, 2 manager, 3 cashier), main menu grid (sPositionTag_...), the document type it opens (R.string name, handed on as "order_type"). */
	static final Object[][] WINDOWS = {
			{ 1200, "milestone.productList", "normal", "商品资料", "Products", "123", "Setting" },
			{ 1201, "unit.UnitList", "normal", "计量单位", "Units", "12", "Row_3_Left" },
			{ 1242, "producttype.FirstTypeListNew", "normal", "商品类型", "Product types", "12", "Row_3_Left" },
			{ 1203, "milestone.BusinessPartner", "normal", "往来单位", "Partners", "123", "Row_3_Left" },
			{ 1243, "bpartnertype.BPartnerTypeList", "normal", "往来单位类型", "Partner categories", "12", "Row_3_Left" },
			{ 1204, "warehouse.Warehouse", "normal", "仓库", "Warehouses", "12", "Row_2_Left" },
			{ 1240, "purchases.Purchases_create_quick_input", "normal", "快速进货", "Quick purchase", "12", "Row_1_Right" },
			{ 1241, "purchases.Purchases", "normal", "进货单据", "Purchase orders", "12", "Row_1_Right", "order_type_sell_in" },
			{ 1205, "milestone.buyIn", "normal", "商品进货", "Purchase", "12", "Row_1_Right", "order_type_sell_in" },
			{ 1206, "milestone.buyInReturn", "normal", "商品退货", "Purchase return", "12", "Row_1_Right", "order_type_sell_in" },
			{ 1207, "payment.Payment_create", "normal", "付款", "Payment", "12", "Row_1_Right" },
			{ 1239, "sales.Sales_new_quick_input", "normal", "快速销售", "Quick sale", "123", "Row_1_Left" },
			{ 1208, "milestone.sellOut", "normal", "商品销售", "Sale", "123", "Row_1_Left", "order_type_sell_out" },
			{ 1209, "milestone.sellOutReturn", "normal", "销售退货", "Sale return", "123", "Row_1_Left", "order_type_sell_out" },
			{ 1210, "incomingofpayment.IncomingOfPayment_create", "normal", "收款", "Receipt", "12", "Row_1_Left" },
			{ 1211, "stock.stockCheck", "normal", "盘点", "Stock count", "12", "Row_2_Left" },
			{ 1245, "modules.stockcheck.StockCheckProductSelection", "normal", "批量盘点", "Batch stock count", "12", "Row_2_Left" },
			{ 1212, "stock.StockMove", "normal", "调拨", "Stock move", "12", "Row_2_Left" },
			{ 1213, "stock.StockList", "normal", "库存列表", "Stock", "12", "Row_2_Left" },
			{ 1233, "stock.StockListWithNoPrice", "normal", "库存查询", "Stock (no prices)", "3", "Row_2_Left" },
			{ 1235, "production.Assemble_list", "normal", "组装单", "Assembly", "12", "Row_2_Left" },
			{ 1236, "production.Assemble_list", "normal", "拆分单", "Dismantling", "12", "Row_2_Left" },
			{ 1214, "report.StatisticsByTimeActivity", "normal", "销售日报", "Daily sales", "12", "Setting" },
			{ 1215, "report.StatisticsByPartnerActivity", "normal", "客户销售明细", "Sales by customer", "12", "Row_2_Right" },
			{ 1216, "report.StatisticsByProductActivity", "normal", "商品销售明细", "Sales by product", "12", "Setting" },
			{ 1217, "report.StatisticsByPurchaseActivity", "normal", "供应商进货明细", "Purchases by supplier", "12", "Row_2_Right" },
			{ 1218, "report.StatisticsByReceivedActivity", "normal", "应收客户账目", "Receivables", "12", "Row_2_Right" },
			{ 1219, "report.StatisticsByPaidActivity", "normal", "应付供应商账目", "Payables", "12", "Row_2_Right" },
			{ 1004, "milestone.incomeSumActivity", "normal", "收支统计", "Income and expenses", "12", "Row_2_Right" },
			{ 1250, "milestone.ReconciliateActivity", "normal", "对账单", "Reconciliation", "12", "Row_2_Right" },
			{ 1270, "report.StatisticsByHoursActivity", "normal", "时段销售", "Sales by hour", "12", "Setting" },
			{ 1271, "report.PriceDiscountReport", "normal", "改价明细", "Price changes", "12", "Setting" },
			{ 1272, "report.InvalidSalesOrderReport", "normal", "作废销售单", "Cancelled sales", "12", "Setting" },
			{ 1320, "report.MemberChargeSummaryReport", "normal", "会员充值汇总", "Member top-up summary", "12", "Setting" },
			{ 1321, "report.MemberConsumeSummaryReport", "normal", "会员消费汇总", "Member purchase summary", "12", "Setting" },
			{ 1322, "report.MemberPointSummaryReport", "normal", "会员积分汇总", "Member points summary", "12", "Setting" },
			{ 1220, "milestone.orderList", "normal", "往来单据流水", "Documents", "123", "Setting" },
			{ 1221, "milestone.userManagement", "normal", "员工管理", "Employees", "1", "Setting" },
			{ 1222, "auth.authRoleList", "normal", "权限", "Permissions", "1", "Row_3_Left" },
			{ 1223, "export.importListActivity", "normal", "数据导入", "Data import", "12", "Row_3_Left" },
			{ 1224, "milestone.Configuration", "normal", "业务设置", "Settings", "12", "Row_3_Left" },
			{ 1225, "milestone.inputFeedback", "basic", "意见反馈", "Feedback", "123", "Setting" },
			{ 1226, "backup.BackUpRootActivity", "normal", "数据备份", "Data backup", "12", "Row_3_Left" },
			{ 1227, "milestone.LogOut", "basic", "退出登录", "Sign out", "123", "Row_3_Left" },
			{ 1229, "milestone.Charge", "normal", "充值", "Top up", "1", "Row_3_Left" },
			{ 1230, "sync.Sync", "basic", "云端同步", "Cloud sync", "123", "Setting" },
			{ 1231, "milestone.Help", "basic", "帮助", "Help", "123", "Row_3_Left" },
			{ 1232, "milestone.wxapi.WXEntryActivity", "normal", "邀请好友", "Invite friends", "12", "Row_3_Left" },
			{ 1234, "milestone.about_ixsalia", "basic", "关于", "About", "123", "Setting" },
			{ 1244, "milestone.DeleteAllBusinessDataDescription", "normal", "删除营业数据", "Delete business data", "1", "Setting" },
			{ 1255, "milestone.DeleteAllDataDescription", "normal", "删除全部数据", "Delete all data", "1", "Setting" },
			{ 1246, "taste.TasteList", "normal", "口味", "Tastes", "12", "Setting" },
			{ 1251, "report.ShiftReport", "normal", "交班记录", "Shifts", "12", "Setting" },
			{ 1317, "member.MemberSetting", "normal", "会员", "Members", "12", "Setting" },
			{ 1318, "member.MemberChargeRecord", "normal", "会员充值记录", "Member top-ups", "12", "Setting" },
			{ 1319, "member.MemberConsumeRecord", "normal", "会员消费记录", "Member purchases", "12", "Setting" },
			{ 3034, "pos.settings.StoresBusinessModelSetting", "normal", "营业模式", "Business model", "12", "Setting" },
			{ 3007, "pos.industry.weiorder.WeiOrderManage", "normal", "微信订单管理", "WeChat order settings", "12", "Setting" },
			{ 3011, "pos.industry.weiorder.WeiOrderList", "normal", "微信订单", "WeChat orders", "123", "Setting" },
			{ 3008, "milestone.UpgradeFromUdisk", "normal", "从SD卡恢复", "Restore from SD card", "12", "Setting" },
			{ 3010, "milestone.UpgradeFromUdisk", "normal", "从U盘恢复", "Restore from USB disk", "12", "Setting" },
			{ 1247, "combo.ComboManagement", "normal", "套餐", "Combos", "12", "Setting" },
			{ 1252, "foodtable.FoodTableList", "normal", "餐桌", "Tables", "12", "Setting" },
			{ 1256, "auth.AuthPasswordSetting", "normal", "管理密码", "Manager passwords", "1", "Setting" },
			{ 1248, "price.PriceChange", "normal", "调价", "Price change", "12", "Row_3_Left" },
			{ 1249, "product.ProductTypeDiscount", "normal", "类别折扣", "Category discounts", "12", "Row_3_Left" },
			{ 1253, "devicetest.DetectActivity", "normal", "设备检测", "Device test", "12", "Row_3_Left" },
			{ 1254, "crash.CrashList", "normal", "错误报告", "Crash reports", "12", "Row_3_Left" },
			{ 1257, "devicetest.DownloadActivity", "normal", "下载中心", "Downloads", "12", "Row_3_Left" },
			{ 3030, "print.PrinterSettingsActivity", "normal", "打印机设置", "Printers", "12", "Setting" },
			{ 3031, "pos.settings.SmallTicketPrintSetting", "normal", "小票打印设置", "Receipt printing", "12", "Setting" },
			{ 3032, "pos.settings.TagPrintSetting", "normal", "标签打印设置", "Label printing", "12", "Setting" },
			{ 3033, "pos.settings.KitchenPrintSetting", "normal", "厨房打印设置", "Kitchen printing", "12", "Setting" },
	};

	/** Global T_STRING rows: field type, id, Chinese and English name, value. */
	static final Object[][] STRINGS = {
			{ 1, 100001, "销售", "Sale", "300002" },
			{ 1, 100002, "进货", "Purchase", "300001" },
			{ 1, 100004, "盘盈", "Stock added", "300001" },
			{ 1, 100005, "盘亏", "Stock reduced", "300002" },
			{ 1, 100013, "调入", "Moved in", "300001" },
			{ 1, 100014, "调出", "Moved out", "300002" },
			{ 1, 100015, "销售退货", "Sale return", "300001" },
			{ 1, 100016, "进货退货", "Purchase return", "300002" },
			{ 1, 100017, "收款", "Receipt", "0" },
			{ 1, 100018, "付款", "Payment", "0" },
			{ 1, 100019, "调高成本价", "Stock price up", "0" },
			{ 1, 100020, "调低成本价", "Stock price down", "0" },
			{ 1, 100021, "组装", "Assembly", "300001" },
			{ 1, 100022, "组装出库", "Assembly component", "300002" },
			{ 1, 100023, "拆卸", "Dismantling", "300002" },
			{ 1, 100024, "拆卸入库", "Dismantled component", "300001" },
			{ 1, 100025, "预订", "Reservation", "0" },
			{ 1, 100026, "外卖", "Take-out", "0" },
			{ 2, 200001, "CNY", "CNY", "0.16" },
			{ 2, 200002, "USD", "USD", "1" },
			{ 2, 200003, "EUR", "EUR", "1.1" },
			{ 3, 300001, "入库", "In", "" },
			{ 3, 300002, "出库", "Out", "" },
			{ 4, 400001, "个", "pcs", "" },
			{ 4, 400002, "件", "piece", "" },
			{ 4, 400003, "箱", "box", "" },
			{ 4, 400004, "千克", "kg", "" },
			{ 4, 400005, "瓶", "bottle", "" },
			{ 4, 400006, "包", "bag", "" },
			{ 6, 600001, "在售", "On sale", "" },
			{ 6, 600002, "售罄", "Sold out", "" },
			{ 6, 600003, "停售", "Not for sale", "" },
			{ 6, 600006, "已删除", "Deleted", "" },
			{ 7, 700001, "零售", "Retail", "1" },
			{ 7, 700002, "餐饮", "Restaurant", "2" },
			{ 7, 700003, "快餐", "Fast food", "3" },
			{ 7, 700004, "服装", "Clothing", "4" },
			{ 7, 700005, "其他", "Other", "5" },
			{ 10, 1000001, "正常", "Active", "" },
			{ 10, 1000002, "停用", "Disabled", "" },
			{ 11, 1001, "CNY", "CNY", "" },
			{ 11, 1004, "USD", "USD", "" },
			{ 11, 1005, "EUR", "EUR", "" },
			{ 12, 0, "正常", "Normal", "" },
			{ 12, 1, "已删除", "Deleted", "" },
			{ 15, 150001, "老板", "Owner", "150001" },
			{ 15, 150002, "店长", "Manager", "150002" },
			{ 15, 150003, "收银员", "Cashier", "150003" },
	};

	static final String[] SYNC_TABLES = { "t_shop", "t_user", "t_role", "t_string", "t_window", "t_window_access", "t_lang", "t_warehouse", "t_product", "t_stock", "t_bpartner", "t_productdoc", "t_accountdoc", "t_userchargedoc", "t_charge_template", "t_charge_item", "t_charge_item_doc", "t_bpartner_chargedoc", "t_bpartner_pointsdoc", "t_order", "t_shift", "t_template", "t_food_table", "t_promotion_item", "t_account", "t_help", "t_ads" };

	/** The columns of a table; T_USER has no sIsActive (WindowAccessManager joins it with T_WINDOW_ACCESS on that name unqualified). */
	static String[] columns(String table, String names) {
		String std = table.startsWith("ts_") ? "_id " : table.equals("T_USER") ? STD.replace(" sIsActive", " ") : STD + " ";
		return (std + names.replace("DOC", DOC).replace("SPARE", SPARE)).trim().split("\\s+");
	}

	static boolean has(String table, String column) {
		for (int t = 0; t < TABLES.length; t += 2)
			if (TABLES[t].equalsIgnoreCase(table))
				for (String c : columns(TABLES[t], TABLES[t + 1]))
					if (c.split(":")[0].equalsIgnoreCase(column))
						return true;
		return false;
	}

	static String definition(String table, String column) {
		String[] c = column.split(":");
		String type = c.length > 1 ? c[1] : c[0].length() > 1 && Character.isUpperCase(c[0].charAt(1))
				? (c[0].charAt(0) == 'n' ? "INTEGER" : c[0].charAt(0) == 'f' ? "REAL" : "TEXT") : c[0].equals("_id") ? "INTEGER" : "TEXT";
		return c[0] + " " + type + (c[0].equals("_id") && KEYED.contains("," + table + ",") ? " PRIMARY KEY" : "");
	}

	/** Creates the missing tables and adds the columns a table lacks. */
	static void create(SQLiteDatabase db) {
		for (int t = 0; t < TABLES.length; t += 2) {
			String table = TABLES[t];
			StringBuilder sql = new StringBuilder("create table if not exists " + table + " (");
			for (String column : columns(table, TABLES[t + 1]))
				sql.append(definition(table, column)).append(", ");
			db.execSQL(sql.substring(0, sql.length() - 2) + ")");
			Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
			StringBuilder have = new StringBuilder(",");
			while (c.moveToNext())
				have.append(c.getString(1).toLowerCase()).append(',');
			c.close();
			for (String column : columns(table, TABLES[t + 1]))
				if (have.indexOf("," + column.split(":")[0].toLowerCase() + ",") < 0)
					db.execSQL("alter table " + table + " add column " + definition(table, column));
		}
		db.execSQL("create index if not exists i_doc_order on T_PRODUCTDOC (nShopID, sOrderNo)");
		db.execSQL("create index if not exists i_doc_time on T_PRODUCTDOC (nShopID, nDateTime)");
		db.execSQL("create index if not exists i_stock on T_STOCK (nShopID, nProductID, nWarehouseID)");
		db.execSQL("create index if not exists i_string on T_STRING (nFieldType, _id)");
	}

	/**
	 * The rows of a new database: the windows (shared by every shop) and their names, the template
	 * roles and window permissions (nShopID 0, copied into each shop by LocalDatabase.initializeShop),
	 * the global lookups and the synchronised tables.
	 */
	static void seed(SQLiteDatabase db) {
		String[] roles = { "", "Owner", "Manager", "Cashier" };
		long access = 1;
		for (int i = 0; i < WINDOWS.length; i++) {
			Object[] w = WINDOWS[i];
			String className = "com.ixsalia." + w[1];
			db.execSQL("insert into T_WINDOW (_id, sWindowName, sWindowType, sClassName, sTableName, nSortNo, sIsActive, sPositionTag, sOrderType) values (?,?,?,?,'t_window',?,'Y',?,?)",
					new Object[] { w[0], w[4], w[2], className, i + 1, "sPositionTag_" + w[6], w.length > 7 ? w[7] : null });
			db.execSQL("insert into T_LANG (_id, nForeignID, sTableName, sLang, sTslName, sIsActive) values (?,?,'t_window','zh',?,'Y')",
					new Object[] { (Integer) w[0] * 10 + 1, w[0], w[3] });
			db.execSQL("insert into T_LANG (_id, nForeignID, sTableName, sLang, sTslName, sIsActive) values (?,?,'t_window','en',?,'Y')",
					new Object[] { (Integer) w[0] * 10 + 2, w[0], w[4] });
			for (char role : ((String) w[5]).toCharArray())
				db.execSQL("insert into T_WINDOW_ACCESS (_id, nShopID, nUpdateFlag, sWindowName, sWindowType, sClassName, sTableName, nUserRole, nPermission,"
						+ " nWindowID, sIsActive, nSortNo) values (?,0,0,?,?,?,'t_window',?,15,?,'Y',?)",
						new Object[] { access++, w[4], w[2], className, 150000 + role - '0', w[0], i + 1 });
		}
		for (int r = 1; r <= 3; r++)
			db.execSQL("insert into T_ROLE (_id, nShopID, nUpdateFlag, sRoleName, sIsActive) values (?,0,0,?,'Y')", new Object[] { 150000 + r, roles[r] });
		for (Object[] s : STRINGS)
			for (int lang = 0; lang < 2; lang++)
				db.execSQL("insert into T_STRING (_id, nFieldType, sFieldName, sFieldValue, sText, sIsActive, nUpdateFlag) values (?,?,?,?,?,'Y',0)",
						new Object[] { s[1], s[0], s[2 + lang], s[4], lang == 0 ? "zh" : "en" });
		for (int t = 0; t < SYNC_TABLES.length; t++)
			db.execSQL("insert into ts_table_profile (_id, s_table_name, n_table_type) values (?,?,?)", new Object[] { t + 1, SYNC_TABLES[t], t + 1 });
		db.execSQL("insert into ts_table_profile (_id, s_table_name, n_table_type, s_foreign_tables) values (100,'td_uploading_tables',100,?)",
				new Object[] { android.text.TextUtils.join(",", SYNC_TABLES) });
	}
}
