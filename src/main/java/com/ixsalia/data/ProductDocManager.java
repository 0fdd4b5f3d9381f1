/*
 * Keeps product document rows in T_PRODUCTDOC for the current shop: counting and summing them,
 * building daily and per-partner reports, listing order lines and soft-deleting or reversing
 * orders. Reads and saves go through the inherited selection, value and submit helpers, so each
 * call fills that shared state before querying or writing. Stock work goes through saveStockLine:
 * it loads the current stock into stockCalculator, stamps stock figures on the pending row,
 * submits it, then pushes the quantity change through stockCalculator and stockWriter.
 * restoreOrder reuses this path for each negated copy of an order's rows.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.AppLog;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDocManager extends BaseDocQuery {
	protected SQLiteStatement selectStatement = null;
	protected SQLiteStatement insertStatement = null;
	protected SQLiteStatement updateStatement = null;
	protected SQLiteStatement deleteStatement = null;

	String queryColumns = null;
	String querySelection = null;
	String queryGroupBy = null;
	String queryOrderBy = null;

	/**
	 * Holds per-call stock state: saveStockLine loads a product and warehouse into it, fills
	 * values on it and then passes it to stockWriter, so calls on it must not interleave with
	 * another line save.
	 */
	private StockManager stockCalculator;
	/**
	 * Copies the stock figures held in stockCalculator onto the product once a stock change has
	 * been saved.
	 */
	private ProductCursorDao stockWriter;
	
	public ProductDocManager(Context context) {
		super(context);
		stockCalculator = new StockManager(context);
		stockWriter = new ProductCursorDao(context);
	}

	/**
	 * Rows of type 100001 or 100015 between beginTime and now are grouped by sOrderNo, and the
	 * groups are counted, so the result is a number of orders, not of lines. A non-empty searchKey
	 * keeps only groups whose concatenated product names or nPhysicalInventoryID contain it; for
	 * example "tea" is bound twice as "%tea%".
	 */
	public int countSearchResults(long beginTime, String searchKey) 
	{
		int nRowCount = 0;
		String sql = "";
		
		
		sql = "select count(*) as nCount " +
				" from (select [T_PRODUCTDOC].[nPhysicalInventoryID] as sHeaderText, group_concat(sProductName) as sProductNames ,sOrderNo as _id from  T_PRODUCTDOC " +
				" where T_PRODUCTDOC.nShopID="+this.getShopId() +
					" and (T_PRODUCTDOC.nProductTransacType=100001 or T_PRODUCTDOC.nProductTransacType=100015)"+
					" and T_PRODUCTDOC.nDateTime between "+ beginTime + " and "+ System.currentTimeMillis()+
					" group by T_PRODUCTDOC.sOrderNo " +
				" ) as t1 ";

		String[] args = new String[] {};
		if( !TextUtils.isEmpty(searchKey) ){
			sql +=" where ";
			String searchSql =" (t1.sProductNames like ?";
			searchSql +=" or t1.sHeaderText like ? ) ";
			
			 sql +=searchSql;
			// the search key is bound as a parameter, wrapped for a substring match
			args = new String[] { "%" + searchKey + "%", "%" + searchKey + "%" };
		}

		Cursor c = null;
		c = database.rawQuery(sql,
				args);
		
		
		if (c != null )
		{
			if(c.moveToFirst())
				nRowCount=c.getInt(c.getColumnIndex("nCount"));			
			
			c.close();
		}
		return nRowCount;
	}

	/**
	 * Returns the fPrice of the newest non-deleted row for this product and partner in the current
	 * shop, as stored text, or "0.00" when no such row exists.
	 */
	public String getLastPrice(long productID, long customerID) {
        Cursor c = null;
        String lastPrice="";
        c = getDatabase().rawQuery(
                "select fPrice from T_PRODUCTDOC where nShopID =? and nProductID=? and nBPartnerID=? " +
                        " and ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1)" +

                        " order by nDateTime desc;",

                new String[] { this.getShopId(), productID + "", customerID + "" });
        if (c.moveToFirst()) {
            lastPrice=c.getString(c.getColumnIndex("fPrice"));
            c.close();
        }else{
            c.close();
            lastPrice="0.00";

        }
        return lastPrice;
    }

	/**
	 * Seven transaction codes are listed; saveStockLine keeps the line's own fAmount as its stock
	 * amount for these instead of pricing the quantity at stock cost.
	 */
	public boolean isNonStockTransactionType(long transactionType) {
		return (transactionType == 100002L
		|| transactionType == 100004L
		|| transactionType == 100013L
		|| transactionType == 100016L
		|| transactionType == 100019L
		|| transactionType == 100021L
		|| transactionType == 100024L
		);
	}

	

	/**
	 * orderNO must be non-null; an empty string skips the query and gives false. The shop and
	 * order selection is left set on the shared query state after the call.
	 */
	public boolean hasOrder(String orderNO) {
		boolean result = false;
		if (!orderNO.equals("")) {
			this.setSelection("nShopID = ? and sOrderNo = ? ", new String[] {this.getShopId(), orderNO });
			Cursor c = this.query();
			if (c.getCount() > 0) {
				result = true;
				c.close();
			} else {
				c.close();
				result = false;
			}
		}
		return result;
	}

	/**
	 * Soft-deletes every row of one order, matched on sRefNo when isRefNo is set and on sOrderNo
	 * otherwise. nUpdateFlag becomes 2 when it was null and grows by 10000 otherwise, so 3 becomes
	 * 10003; nIsUpdated is reset to 0. Always returns true.
	 */
	public boolean markOrderDeleted(String refOrNo, boolean isRefNo) {

		String sql  = "update T_PRODUCTDOC set [nIsUpdated]=0,nDeletionFlag = 1,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+10000 end where ";
		sql += (isRefNo ? "sRefNo" : "sOrderNo") + " = ? and nShopID=" + this.getShopId();

		getDatabase().execSQL(sql, new Object[] { String.valueOf(refOrNo) });

		return true;

	}

	public boolean markOrderDeletedByNo(String orderNo) {
		return this.markOrderDeleted(orderNo, false);
	}



	
	/**
	 * Returns null for an empty order number; otherwise the caller owns the returned cursor and
	 * must close it.
	 */
	public Cursor queryOrderForEdit(String orderNo) {

		Cursor c =
null;
				
		if (!orderNo.equals("")) {
			this.setSelection("nShopID = ? and sOrderNo = ? ", new String[] {
					this.getShopId(), orderNo });
			c = this.query();

		}
		return c;
	}

	@Override
	protected	boolean isEnabled() {
		return true;
	}
	/**
	 * The caller's arguments are applied first, then the columns and grouping are replaced, so the
	 * caller's selection decides which rows are counted. Lines of type 100001 add and 100015
	 * subtract; the pre-discount value divides fReceived by fDiscount as a percentage. For
	 * example, fReceived 90 at fDiscount 90 gives 100 before discount, reported as fChargeAmount,
	 * and an fIncrementAmount of 10.
	 */
	public ArrayList<HashMap<String, Object>> getDailyReport(String[] columns,
			String selection, String groupBy, String having,
			String orderBy) {
		
		prepareQuery(columns, selection, groupBy, having, orderBy);		
		
		super.setColumns("date([T_PRODUCTDOC].[nDateTime]/1000,'unixepoch','localtime') as date," +
				
				
				
				"round ( sum(case when [T_PRODUCTDOC].[nProductTransacType]=100001 then [T_PRODUCTDOC].[fReceived]" +   
				"    when   [T_PRODUCTDOC].[nProductTransacType]=100015 then -1*[T_PRODUCTDOC].[fReceived]  else 0 end) ,2) as fReceivedAmount," +
				
				"round ( sum(case when [T_PRODUCTDOC].[nProductTransacType]=100001 then [T_PRODUCTDOC].[fReceived]*100/[T_PRODUCTDOC].[fDiscount]" +   
				"    when   [T_PRODUCTDOC].[nProductTransacType]=100015 then -1*[T_PRODUCTDOC].[fReceived]*100/[T_PRODUCTDOC].[fDiscount]  else 0 end) ,2) as fBeforeDiscountAmount"
				
				);
		super.setGroupBy(" date desc ");
		
		Cursor c = super.query();
		ArrayList<HashMap<String, Object>> reportData = new ArrayList<HashMap<String, Object>>();
		// A null cursor gives null rather than an empty list, so callers must check for both.
		if (c != null) {
			while (c.moveToNext()) {
				
			
				
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("date", c.getString(c.getColumnIndex("date")));
				map.put("fReceivedAmount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fReceivedAmount")), PosSettings.decimalPlaces));
				map.put("fChargeAmount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fBeforeDiscountAmount")), PosSettings.decimalPlaces));
				map.put("fIncrementAmount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fBeforeDiscountAmount"))
						- c.getDouble(c.getColumnIndex("fReceivedAmount")), PosSettings.decimalPlaces));

				reportData.add(map);
				
				
				
			}

			c.close();
			return reportData;
		}
		return null;
		
		
	}

	/**
	 * Sums fAmount over non-deleted rows of type 100015 for the current shop, user and the
	 * warehouse kept in settings. The time range is applied only when both bounds are non-zero; a
	 * zero bound means no date filter at all.
	 */
	public double getRefundAmount(long beginTime, long endTime) 
	{
		SettingsStore settings=new SettingsStore(context);
		long warehouseId =settings.getWarehouseId();
		settings.close();
		String sql ="SELECT sum([T_PRODUCTDOC].[fAmount]) as fAmount FROM T_PRODUCTDOC  "+
						" where  ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1)"+
							" and ";
			sql=	sql+	  " [T_PRODUCTDOC].[nProductTransacType]=100015  ";
			sql=	sql+
						" and   [T_PRODUCTDOC].[nShopId]=   "+this.getShopId()+
						" and  [T_PRODUCTDOC].[nUserID]= " + getUserId()+ " and nWarehouseID = "+warehouseId;

		if (beginTime != 0 && endTime != 0) {
			sql = sql + "  and  [T_PRODUCTDOC].[nDateTime]  between  " + beginTime
					+ "   and   " + endTime + "  ";
		}

		sql = sql + " order by nDateTime desc";
		

		Cursor c = database.rawQuery(sql, null);
		double sum = 0;
		if (c.moveToFirst())
			sum = c.getDouble(c.getColumnIndex("fAmount"));
		c.close();
		return sum;
	}

	/**
	 * Both are aliases of the two sums below and share their filters.
	 */
	public double sumIncome(long beginTime, long endTime) { return getSalesAmount(beginTime, endTime); }
	public double sumReturns(long beginTime, long endTime) { return getRefundAmount(beginTime, endTime); }

	/**
	 * Same filters as getRefundAmount, but over rows of type 100001.
	 */
	public double getSalesAmount(long beginTime, long endTime) {
		SettingsStore settings=new SettingsStore(context);
		long warehouseId =settings.getWarehouseId();
		settings.close();
		String sql ="SELECT sum([T_PRODUCTDOC].[fAmount]) as fAmount FROM T_PRODUCTDOC  "+
						" where  ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1)"+
							" and ";
			sql=	sql+	  " [T_PRODUCTDOC].[nProductTransacType]=100001  ";
			sql=	sql+
						" and   [T_PRODUCTDOC].[nShopId]=   "+this.getShopId()+
						" and  [T_PRODUCTDOC].[nUserID]= " + getUserId()+ " and nWarehouseID = "+warehouseId;

		if (beginTime != 0 && endTime != 0) {
			sql = sql + "  and  [T_PRODUCTDOC].[nDateTime]  between  " + beginTime
					+ "   and   " + endTime + "  ";
		}
		sql = sql + " order by nDateTime desc";

		Cursor c = database.rawQuery(sql, null);
		double sum = 0;
		if (c.moveToFirst())
			sum = c.getDouble(c.getColumnIndex("fAmount"));
		c.close();
		return sum;
	}

	

	/**
	 * Same sums as getDailyReport, grouped by nBPartnerID instead of by date, with the contact
	 * name taken from the group's rows; the caller's selection still limits the rows.
	 */
	public ArrayList<HashMap<String, Object>> getPartnerReport(
			String[] columns, String selection, String groupBy,
			String having, String orderBy) {
		
		prepareQuery(columns, selection, groupBy, having, orderBy);		
		
		super.setColumns("sBPartnerContact,nBPartnerID,"+
				"round ( sum(case when [T_PRODUCTDOC].[nProductTransacType]=100001 then [T_PRODUCTDOC].[fReceived]" +   
				"    when   [T_PRODUCTDOC].[nProductTransacType]=100015 then -1*[T_PRODUCTDOC].[fReceived]  else 0 end) ,2) as fReceivedAmount," +
				
				"round ( sum(case when [T_PRODUCTDOC].[nProductTransacType]=100001 then [T_PRODUCTDOC].[fReceived]*100/[T_PRODUCTDOC].[fDiscount]" +   
				"    when   [T_PRODUCTDOC].[nProductTransacType]=100015 then -1*[T_PRODUCTDOC].[fReceived]*100/[T_PRODUCTDOC].[fDiscount]  else 0 end) ,2) as fBeforeDiscountAmount"
				
				
				);
		super.setGroupBy(" nBPartnerID  ");

		Cursor c = super.query();
		ArrayList<HashMap<String, Object>> reportData = new ArrayList<HashMap<String, Object>>();
		if (c != null) {
			while (c.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("sBPartnerContact", c.getString(c
						.getColumnIndex("sBPartnerContact")));

				map.put("nBPartnerID", c.getString(c
						.getColumnIndex("nBPartnerID")));

				map.put("fReceivedAmount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fReceivedAmount")), PosSettings.decimalPlaces));
				map.put("fChargeAmount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fBeforeDiscountAmount")), PosSettings.decimalPlaces));
				map.put("fIncrementAmount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fBeforeDiscountAmount"))
						- c.getDouble(c.getColumnIndex("fReceivedAmount")), PosSettings.decimalPlaces));

				reportData.add(map);

			}
			c.close();
			return reportData;
		}
		return null;
	
	}

	/**
	 * Lists the lines of one order in the current shop, joined to T_PRODUCT for the list price.
	 * fReceived and nProductQty are negated for type 100015 and zeroed for types other than 100001
	 * and 100015. fDicount is list price minus line price, so a sale price of 12 sold at 10 gives
	 * 2.00. Amounts use two decimals regardless of PosSettings.decimalPlaces.
	 */
	public ArrayList<HashMap<String, Object>> getOrderItems(String orderNo) {
		String sql = "";
		sql = "SELECT [T_PRODUCTDOC].[sProductName] as sProductName," +
				"[T_PRODUCT].[fSalePrice] as fSalePrice," +
				"[T_PRODUCTDOC].[fPrice] as fPrice," +
				"[T_PRODUCTDOC].[fAmount] as fAmount," +
				"round (case when [T_PRODUCTDOC].[nProductTransacType]=100001 then [T_PRODUCTDOC].[fReceived]" +   
				"    when   [T_PRODUCTDOC].[nProductTransacType]=100015 then -1*[T_PRODUCTDOC].[fReceived]  else 0 end ,2) as fReceived," +
				
				"case when [T_PRODUCTDOC].[nProductTransacType]=100001 then [T_PRODUCTDOC].[nProductQty]" +   
				"    when   [T_PRODUCTDOC].[nProductTransacType]=100015 then -1*[T_PRODUCTDOC].[nProductQty]  else 0 end as nProductQty " +
				" FROM [T_PRODUCTDOC] LEFT join [T_PRODUCT] on " +
				"  [T_PRODUCTDOC].[nProductID]=[T_PRODUCT].[_id]"
				+ "where  [T_PRODUCTDOC].[sOrderNo]=? and [T_PRODUCTDOC].[nShopID]=? " 
				;
		System.out.println("sql=" + sql);
		Cursor c = database.rawQuery(sql,
				new String[] { orderNo, this.getShopId() });

		ArrayList<HashMap<String, Object>> reportData = new ArrayList<HashMap<String, Object>>();
		if (c != null) {
			while (c.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("sProductName", c.getString(c
						.getColumnIndex("sProductName")));
				map.put("fSalePrice", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fSalePrice")), 2));
				
				map.put("fAmount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fAmount")), 2));
				
				map.put("fDicount", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fSalePrice")) - c.getDouble(c
						.getColumnIndex("fPrice")), 2));
				
				
				map.put("fReceived", NumberUtil.formatDecimal(c.getDouble(c
						.getColumnIndex("fReceived")), 2));
				map.put("nProductQty", c.getInt(c.getColumnIndex("nProductQty")));
				reportData.add(map);

				
			}

			c.close();
			return reportData;
		}
		return null;
	}

	/**
	 * Frees the base query's resources first, then both stock helpers.
	 */
	@Override
	public void release() 
	{
		super.release();
		if(stockCalculator!=null)stockCalculator.release();
		if(stockWriter!=null)stockWriter.release();
	}

	/**
	 * isEnabled returns true, so the base submit always runs here.
	 */
	@Override
	public boolean submit() 
	{
		if(!this.isEnabled()){
			return false;
		}
		boolean result = super.submit();
		isStockSyncNeeded();
		return result;
	}

	
	
	/**
	 * Runs any SQL text without arguments and returns how many rows its cursor holds.
	 */
	public int countRows(String sql) 
	{
		Cursor c = getDatabase().rawQuery(sql, new String[] {});
		int n = 0;
		if (c != null)
		{
			n = c.getCount();
			c.close();
		}
		return n;
	}

	@Override
	protected boolean isStockSyncNeeded() {
		return false;
	}
	
	public boolean restoreOrderByNo(String orderNo) {

		return this.restoreOrder(orderNo, false);
	}

	/**
	 * The original rows are soft-deleted first, then re-read by order number, or by reference
	 * number when isRefNO is set. Each row is saved again as a new record with _id cleared,
	 * quantity, amount and received negated, and nDeletionFlag set, through saveStockLine, so the
	 * stock change is reversed as well. For example, a line of quantity 3 and amount 30 is written
	 * back as -3 and -30. A failed save returns false at once, leaving earlier reversals in place.
	 */
	public boolean restoreOrder(String refOrNo, boolean isRefNO) {

		this.markOrderDeleted(refOrNo, isRefNO);
		Cursor c=this.queryRowsByOrderNo(refOrNo);
		if(isRefNO){
			c.close();
			c=this.queryRowsByRefNo(refOrNo);
		}

		// each row is written again as a negated copy
		while (c.moveToNext()) {
			// A null _id makes submit insert a new row instead of overwriting the original.
			this.setValue("_id", (String) null);
			this.setValue("sOrderNo", c.getString(c.getColumnIndex("sOrderNo")));
			this.setValue("sRefNo", c.getString(c.getColumnIndex("sRefNo")));
			this.setValue("nProductTransacType", c.getString(c.getColumnIndex("nProductTransacType")));
			this.setValue("nStcokDirection", c.getString(c.getColumnIndex("nStcokDirection")));
			this.setValue("nBPartnerID", c.getString(c.getColumnIndex("nBPartnerID")));
			this.setValue("sBPartnerContact", c.getString(c.getColumnIndex("sBPartnerContact")));
			this.setValue("sBPartnerMobile", c.getString(c.getColumnIndex("sBPartnerMobile")));
			this.setValue("fDiscount", c.getString(c.getColumnIndex("fDiscount")));
			this.setValue("nDateTime", c.getString(c.getColumnIndex("nDateTime")));
			this.setValue("sText", c.getString(c.getColumnIndex("sText")));
			this.setValue("sItemNo", c.getString(c.getColumnIndex("sItemNo")));
			this.setValue("nProductID", c.getString(c.getColumnIndex("nProductID")));
			this.setValue("nWarehouseID", c.getString(c.getColumnIndex("nWarehouseID")));
			this.setValue("sProductName", c.getString(c.getColumnIndex("sProductName")));
			this.setValue("nProductQty", c.getDouble(c.getColumnIndex("nProductQty")) * -1.0 + "");
			this.setValue("nProductUnit", c.getString(c.getColumnIndex("nProductUnit")));
			this.setValue("fPrice", c.getString(c.getColumnIndex("fPrice")));
			this.setValue("fAmount", c.getDouble(c.getColumnIndex("fAmount")) * -1.0 + "");
			this.setValue("fReceived", c.getDouble(c.getColumnIndex("fReceived")) * -1.0 + "");
			this.setValue("sItemText", c.getString(c.getColumnIndex("sItemText")));
			this.setValue("nDeletionFlag", "1");
			if( !saveStockLine()){
				return false;
			}
		}

		return true;

	}

	/**
	 * Returns the shared helper itself, so changes made through it affect later saveStockLine
	 * calls.
	 */
	public StockManager getStockCalculator() {
		
		return stockCalculator;
	}

	/**
	 * Matches any row with this order number, including ones already flagged as deleted.
	 */
	public Cursor queryRowsByOrderNo(String refOrNo) {
		String sql = "select * from T_PRODUCTDOC where sOrderNo = ? and nShopID=" + this.getShopId();
		return getDatabase().rawQuery(sql, new String[] { String.valueOf(refOrNo) });

	}

	public Cursor queryRowsByRefNo(String refNo) {
		String sql = "select * from T_PRODUCTDOC where sRefNo = ? and nShopID=" + this.getShopId();
		return getDatabase().rawQuery(sql, new String[] { String.valueOf(refNo) });

	}

	/**
	 * Reads the pending row's values; any string that fails to parse as a number leaves its
	 * default, 0 or unit 400001.
	 */
	public boolean saveStockLine() 
	{
		
		String sName = getValue("sProductName");


		String snProductID = getValue("nProductID");
		
		String snWarehouseID = getValue("nWarehouseID");
		String snStcokDirection = getValue("nStcokDirection");
		String snProductTransacType = getValue("nProductTransacType");
		String snProductUnit = getValue("nProductUnit");

		String snProductQty = getValue("nProductQty");
		String sfPrice = getValue("fPrice");
		String sfAmount = getValue("fAmount");

		long nProductID = 0;
		long nWarehouseID = 0;
		long nStcokDirection = 0;
		long nProductTransacType = 0;
		long nProductUnit = 400001;

		double nProductQty = 0;
		double fAmount = 0;
		double fPrice = 0;

		try {
			nProductID = Long.parseLong(snProductID);
		} catch (NumberFormatException e) {

		}
		try {
			nWarehouseID = Long.parseLong(snWarehouseID);
		} catch (NumberFormatException e) {

		}
		try {
			nStcokDirection = Long.parseLong(snStcokDirection);
		} catch (NumberFormatException e) {

		}

		try {
			nProductQty = Double.parseDouble(snProductQty);
		} catch (NumberFormatException e) {

		}
		try {
			fPrice = Double.parseDouble(sfPrice);
		} catch (NumberFormatException e) {

		}

		try {
			nProductTransacType = Long.parseLong(snProductTransacType);
		} catch (NumberFormatException e) {

		}

		try {
			fAmount = Double.parseDouble(sfAmount);
		} catch (NumberFormatException e) {

		}

		try {
			nProductUnit = Long.parseLong(snProductUnit);
		} catch (NumberFormatException e) {

		}

		// Stock price and quantity are read before this line is written, so they describe stock as
		// it was before this line.
		stockCalculator.loadStock(nProductID, nWarehouseID);
		double stockPrice = stockCalculator.getStockPrice();
		double stockQty = stockCalculator.getQuantity();
		double stockAmount = fAmount;

		// Stock-moving lines are valued at stock cost: a stock price of 2.5 and quantity -4 give a
		// stock amount of -10. The codes listed in isNonStockTransactionType keep fAmount
		// unchanged.
		if (!isNonStockTransactionType(nProductTransacType)) {
			stockAmount = stockPrice * nProductQty;
		}

		this.setValue("fStockPrice", stockPrice+"");
		this.setValue("nStockQty", stockQty+"");
		this.setValue("fStockAmount", stockAmount+"");
		// The row is written before any stock change; if the write fails, stock is left untouched.
		boolean result = super.submit();

		if (!result) {
			return false;
		}

		int sNo = 1;



			// Direction 300002 flips the sign passed to the stock change; any other value,
			// including an unparsed 0, keeps it positive.
			if (nStcokDirection == 300002L)
			{
				sNo = -1;
			}
			AppLog.setLastTimestamp(System.currentTimeMillis());

			boolean isNonStockTran = stockCalculator
					.isNonStockType(nProductTransacType);

			boolean countAsModified = stockCalculator
					.isStockTrackedType(nProductTransacType);

			// The product name and id are set on the helper before saveStockChange, which
			// stockWriter then reads back from it.
			stockCalculator.setValue("sProductName",sName);
			stockCalculator.setValue("nProductID", snProductID);

			if (stockCalculator.saveStockChange(nProductID, nWarehouseID,
					nProductQty, fPrice, sNo, nProductUnit, isNonStockTran,
					countAsModified)) {
				stockWriter.updateProductStock(stockCalculator,snProductID);

			} else {
				return false;
			}

		return true;
	}
	/**
	 * Submits the pending row through the base class alone, skipping the stock figures and stock
	 * update done by saveStockLine.
	 */
	public boolean checkReady() {
		return super.submit();
		
	}


}
