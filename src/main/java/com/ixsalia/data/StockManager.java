/*
 * Keeps one stock row per product and warehouse through the StockQuery helpers, and caches the
 * last row read by loadStock in the stockPrice, quantity and hasRecord fields. saveStockChange
 * depends on that cache: hasRecord() must already reflect the same product and warehouse, so
 * loadStock, queryPrice or getStockQuantity has to be called first. With no stock row,
 * saveStockChange inserts a new row. With a row, it passes isStockSufficient and then updates the
 * quantity, price and amount. loadAveragePrice fills a separate pair of cached fields that
 * getAveragePrice and getTotalQuantity return.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.TimestampGenerator;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.util.AppLog;
import com.ixsalia.util.SettingsStore;

import org.json.JSONObject;

public class StockManager extends StockQuery {
	
	private double stockPrice = 0; //成本价
	private double quantity = 0; //库存数量
	private boolean hasRecord = false; //是否有对应产品库存记录（0数量可能因为进出库数量一进一出抵消，所以不可以用quantity==0来判断）
	private double averagePrice = 0; //平均价格
	private double totalQuantity = 0;  //总数量
	
	public StockManager(Context context) {
		super(context);

	}

	/**
	 * 读取产品成本
	 * @param productId
	 * @return
	 */
	private double getUnitCost(long productId) {
		// The DAO is opened and then closed for each single lookup.
		ProductCursorDao productQuery = new ProductCursorDao(context);
		double unitCost = productQuery.getUnitCost(productId);
		productQuery.close();
		return unitCost;
	}

	public String buildStockListSql(String keyword, long warehouseId, JSONObject condition, String field) {
		return buildQuery(keyword, warehouseId, condition, field);
	}

	/** The stock price of the product in the warehouse, two decimals. */
	public String queryPrice(long productId, long warehouseId) {
		// This refreshes the cached fields as a side effect. A missing row gives "0.00" with the
		// usual two-decimal formatting.
		loadStock(productId, warehouseId);
		return NumberUtil.formatDecimal(stockPrice, 2);
	}

	public Cursor queryByProduct(long productId) {
		existsProduct(productId + "");
		return super.query();
	}

	/**
	 * 库存修改
	 * @param productId
	 * @param warehouseId
	 * @param quantityChange 数量变化（可能是负值）
	 * @param stockPrice	成本
	 * @param quantityFactor 数量倍数，同时作为库存判断的操作类型
	 * @param productUnit
	 * @param isStockCost 是否有自定义成本
	 * @param onlyExists 为 true 时更新库存数量，否则保持原数量
	 * @return
	 */
	public boolean saveStockChange(long productId, long warehouseId, double quantityChange, double stockPrice, int quantityFactor, long productUnit, boolean isStockCost, boolean onlyExists){
		//让库存记录id保证唯一性
		boolean result=false;
		// This reads the cached flag from the last loadStock call; saveStockChange does not load
		// it itself.
		if(!hasRecord()){
			// The factor gives the change its sign and size. For example, a change of 5 with a
			// factor of -1 stores -5.
			double quantity=quantityChange * quantityFactor;
			// 如果没有对应库存产品
			double currentUnitCost = getUnitCost(productId);
			//如果有自定义成本，则按自定义成本设置产品成本
			//否则，按产品成本设置产品成本
			String newStockPrice = isStockCost?(stockPrice+""):(currentUnitCost+"");
			// Record id is a fresh timestamp, distinct from every other id handed out, as for the
			// other new rows.
			long id = TimestampGenerator.nextTimestamp();
			super.setValue("_id", id + "");// 库存记录id
			super.setValue("nProductID", productId + "");
			super.setValue("nWarehouseID", warehouseId + "");
			super.setValue("nQuantity", quantity + "");
			super.setValue("nProductUnit", productUnit + "");
			super.setValue("fStockPrice", newStockPrice);
			// Amount uses the same unit price that is stored in fStockPrice.
			super.setValue("fStockAmount", (isStockCost?stockPrice:currentUnitCost)*quantity + "");
			super.setValue("nDateTime", System.currentTimeMillis() + "");
			result = super.save();
		}else{
			// 如果有对应库存产品
			if(!isStockSufficient(productId,warehouseId,quantityChange,quantityFactor)){
				//1、出库数量不可以比库存数量大。
				//2、如果库存产品数量变成负值，则不应该允许操作成功
				result = false;
			}else{
				double oldStockPrice = getStockPrice();
				// A cached price of nearly zero is replaced by the product's unit cost before
				// averaging.
				if(Math.abs(oldStockPrice - 0) < 0.001)
					oldStockPrice = getUnitCost(productId);
				
				double oldQuantity = getQuantity();
				// 更新库存数量 onlyExists
				double newQuantity = onlyExists?quantityFactor * quantityChange + oldQuantity:oldQuantity;
				double dExistZero = 0.001;
				// 数量不为零且有自定义成本时，按加权平均重新计算成本；否则保留原成本
				if(!(Math.abs(newQuantity) < dExistZero) && isStockCost){
					// Weighted average example: an old price of 10 with a quantity of 4, plus a
					// factor of 1 times a change of 6 at price 20, gives a new quantity of 10 and
					// a price of (40 + 120) / 10 = 16. The near-zero guard above avoids dividing
					// by zero.
					oldStockPrice = (oldStockPrice * oldQuantity + quantityFactor * quantityChange * stockPrice) / newQuantity;
				}
				super.setValue("_id", (String) null);// 库存记录id
				super.setValue("nWarehouseID", (String) null);
				super.setValue("nQuantity", newQuantity + "");
				super.setValue("fStockPrice", oldStockPrice + "");
				// The stored amount always equals the final price times the new quantity, for
				// example 16 * 10 = 160.
				super.setValue("fStockAmount", oldStockPrice*newQuantity + "");
				isActiveInWarehouse(productId, warehouseId);
	
				result = super.update();
			}
		}
		
		return result;
	}

	/**
	 * 判断库存数量是否足够
	 * 否定条件：1、变化数量为负值，且库存数量不够减少。
	 * 		2、操作类型不为1，且库存数量小于变化数量。
	 * @param productId
	 * @param warehouseId
	 * @param changeSalesCount 出/入库数量
	 * @param isCheckStore 操作类型
	 * @return
	 */
	public boolean isStockSufficient(long productId,long warehouseId,double changeSalesCount,int isCheckStore){
		//返回结果
		boolean result = true;
		//需要判断时
		if(!isStockCheckEnabled()){
			//获取对应产品的库存数量
			double stockCount = getStockQuantity(productId,warehouseId);
			//当变化数量为负值时，判断库存数量是否够减少。如果更新后的库存数量小于0，则返回报错
			if(
					(changeSalesCount < 0 && stockCount - Math.abs(changeSalesCount)< 0)
					||
					(isCheckStore != 1 && stockCount - changeSalesCount< 0)){
					result = false;
			}
		}
		// The result is true whenever the stock-check setting turns checking off.
		return result;
	}
	/**
	 * 读取库存判断设置
	 * @return true：不判断库存数量
	 */
	private boolean isStockCheckEnabled(){
		boolean isCheckStore = false;
		SettingsStore settingManager = new SettingsStore(context);
		// The stored setting is returned as is; per the doc comment, true means quantities are not
		// checked, which is why isStockSufficient checks only when this is false.
		isCheckStore = settingManager.getStockCheckSetting();
		settingManager.close();
		return isCheckStore;
	}
	
	public boolean updateProductInfo(String sProductID,String productUnitID,String productName) {
		super.setValue("nProductUnit", productUnitID);
		super.setValue("sProductName", productName);
		// The unit and name are written to every row matched by the product-level condition, not
		// to one warehouse.
		isActiveProduct(sProductID);

		return super.update();
	}
	
	public double getQuantity() {
		return quantity;
	}

	/**
	 * 获取商品库存查询列表
	 */
	public Cursor queryStockList(String sProductID,long warehouseId, JSONObject condition,String nPageIndex){
    	Cursor cursor = null;
    	String sql = buildStockListSql(sProductID,warehouseId, condition, nPageIndex);
    	try{
    		// A failing query is logged to the stack trace and returns null, so callers must
    		// handle a null cursor.
    		cursor = database.rawQuery(sql,null);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
		return cursor;
	}
	
	/**
	 * 是否不会影响库存的产品类型
	 * @param productType
     * @return
     */
	public boolean isNonStockType(long productType){
		// These codes are a fixed list. 100019 is only in this list; the others also appear in
		// isStockTrackedType.
		return productType == 100002L
				|| productType == 100004L
				|| productType == 100013L
				|| productType == 100016L
				|| productType == 100019L
				|| productType == 100021L
				|| productType == 100024L;
	}
	
	/**
	 * 根据产品id和仓库id获取当前库存信息
	 * @param productId 产品id
	 * @param warehouseId 仓库id
	 */
	public void loadStock(long productId,long warehouseId) {
		// The timestamp starts the timer that the two logElapsedTime calls below measure against.
		AppLog.setLastTimestamp(System.currentTimeMillis());
		// The column list is cleared so the aggregate columns set by loadAveragePrice are not
		// reused for this row read.
		setSelectColumns(null);
		existsInWarehouse(productId, warehouseId);
		
		AppLog.logElapsedTime(AppLog.timeConsumeTag, " getStock() set filter condition spent ");
		
		Cursor cursor = super.query();
		
		AppLog.logElapsedTime(AppLog.timeConsumeTag, " getStock() get result spent ");
		
		if (cursor.moveToFirst()) {
			stockPrice = cursor.getDouble(cursor.getColumnIndex("fStockPrice"));
			quantity = cursor.getDouble(cursor.getColumnIndex("nQuantity"));
			hasRecord = true;
		}else{
			stockPrice = 0;
			quantity = 0;
			hasRecord = false;
		}
		cursor.close();

	}
	@Override
	public boolean save() {
		return super.save();
	}

	/**
	 * 添加默认商品时自动生成默认库存
	 * 
	 * @return
	 */
	public boolean insertSampleRecord() {
		long productId = Long.parseLong("1352441560001");
		long warehouseId = Long.parseLong("1338293749842");
		long iId = Long.parseLong("1338293749842");
		// A fixed id for the one sample record: the sample warehouse id twice plus the product id.
		long id = iId + (productId + warehouseId);
		super.setValue("_id", id + "");// 库存记录id
		super.setValue("nProductID", productId + "");
		super.setValue("nWarehouseID", warehouseId + "");
		super.setValue("nQuantity", 30.0 + "");
		super.setValue("nProductUnit", 400001L + "");
		super.setValue("fStockPrice", "30.67890087");
		// The amount is the fixed price times 30, about 920.367.
		super.setValue("fStockAmount", Double.valueOf("30.67890087")* 30 + "");
		super.setValue("nDateTime", System.currentTimeMillis() + "");
		super.setValue("sProductName", "喷雾器");
		return super.save();
	}

	public boolean setProductActive(long product_id) {
		isActiveProduct(product_id + "");
		// activeFlag comes from the parent class.
		setValue("sIsActive", activeFlag);
		return super.update();
	}

	/**
	 * 查询平均价格及总数量
	 * @return
	 */
	public boolean loadAveragePrice(String productId) {
		//查询平均价格
		setSelectColumns("sum(nQuantity*fStockPrice)/sum(nQuantity) as fPrice,sum(nQuantity) as nQuantity");
		existsProduct(productId);
		Cursor cursor = super.query();
		if (cursor.moveToFirst()) {
			averagePrice = cursor.getDouble(cursor.getColumnIndex("fPrice"));
			totalQuantity = cursor.getDouble(cursor.getColumnIndex("nQuantity"));
		}
		cursor.close();
		return true;
	}

	/**
	 * 读取库存产品
	 * @param productId
	 * @return
	 */
	public double getStockQuantity(long productId, long warehouseId) {
		loadStock(productId, warehouseId);
		// This reloads the cache, so it also updates stockPrice and hasRecord.
		return quantity;
	}

	public double getAveragePrice(String productId) {
		// The productId argument is not used; the value comes from the last loadAveragePrice call.
		return averagePrice;
	}

    public boolean isStockTrackedType(long productType) {
		return productType == 100001L
				|| productType == 100002L
				|| productType == 100004L
				|| productType == 100005L
				|| productType == 100013L
				|| productType == 100014L
				|| productType == 100015L
				|| productType == 100016L
				|| productType == 100021L
				|| productType == 100022L
				|| productType == 100023L
				|| productType == 100024L;
    }
	 
	public double getStockPrice(){
		return stockPrice;
	}
	public double getTotalQuantity(String productId){
		// As with getAveragePrice, the argument is not used and the cached total is returned.
		return totalQuantity;
	}
	public boolean hasRecord(){
		return hasRecord;
	}
}
