/*
 * Records purchase and stock movements in a local SQLite database for one shop, and reads them
 * back. Writes go through addDocAndUpdateStock or addDocAndUpdateStockPrice. Each inserts a
 * T_PRODUCTDOC row and rewrites the product's total quantity, and sometimes its price, in
 * T_PRODUCT. Through buildStockSql it also updates or creates the per-warehouse row in T_STOCK.
 * saveDocuments pushes a whole order's items through these inside one transaction. Deleting flags
 * document rows, inserts negated copies of them, and reverses their effect on both stock tables.
 * Most statements are scoped by the inherited mShopID, and each add method reads current
 * quantities and prices before it runs any write.
 */
package com.ixsalia.purchases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.TimestampGenerator;

import java.util.HashMap;
import java.util.List;

/**
 * Relies on state inherited from TimestampGenerator: the open database myDatabase, the current
 * shop and user (mShopID, mUserID), and the defaults used when creating products. Most SQL here is
 * built by string concatenation, so every text value passes through escapeSql first.
 */
public class PurchaseDao extends TimestampGenerator {
    public PurchaseDao(Context context) {
        super(context);
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s, which SQLite reads back as the original text. A null
        // value comes back as null, and string concatenation then writes the four letters null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Only builds the statement; callers run it. If an active T_STOCK row exists for this
     * warehouse, product and shop, the statement updates it; otherwise it inserts one. direction
     * is +1 or -1 as chosen by the caller. The lookup cursor is closed before returning.
     */
    private String buildStockSql( long bizType, long warehouseID, long productID, String productName, double quantity, long direction, long unitID, double price ){
	        SQLiteDatabase db = myDatabase;
	        // Written as nDateTime of the stock row.
	        long randomNo = System.currentTimeMillis();
	        // The new row's _id is a fresh timestamp, distinct from every other one handed out.
	        String stockID = String.valueOf(nextTimestamp());
	        // Used only by the insert branch.
	        double amount = quantity*price;
	        String sql;
	        String sql3 = "select * from T_STOCK where nWarehouseID ="+warehouseID + " and nProductID = " + productID +" and sIsActive = 'Y'  and nShopID = " + mShopID+";";
	        Cursor cursor = db.rawQuery(sql3, null);
	        if(cursor.moveToFirst() ){
	        	double qty = cursor.getDouble(cursor.getColumnIndex("nQuantity"));
	        	double dblPrice = cursor.getDouble(cursor.getColumnIndex("fStockPrice"));
	        	double inPrice = price;        	
	        	// For bizType 100001 the incoming price is replaced by the stored one, so the
	        	// averaged price below stays at the stored price.
	        	if(bizType == 100001 ){
	        		inPrice = dblPrice;
	        	}
	        	// fStockPrice is written as an expression that SQLite divides itself. For example,
	        	// 10 in stock at 4 plus 5 incoming at 6 with direction 1 gives new quantity 15 and
	        	// the text 70.0/15.0, about 4.67. When the new quantity is exactly 0, the old
	        	// price is kept, which avoids dividing by zero. fStockAmount multiplies the old
	        	// price by the new quantity, so here it is 4*15=60. nUpdateFlag starts at 2 when
	        	// null and grows by 2 on each update.
	        	sql = ("update T_STOCK set nQuantity = ")+(qty+direction*quantity) +(",sProductName = '") + escapeSql(productName) + ("',fStockPrice=") + ((qty+direction*quantity) == 0 ? String.valueOf(dblPrice) : (qty*dblPrice+inPrice*quantity*direction)+("/")+(qty+direction*quantity)) + (",fStockAmount =")+ (dblPrice*(qty+direction*quantity))+(",nDateTime =")+randomNo+(",nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where nWarehouseID = ")+warehouseID+(" and nProductID = ")+(productID)+(" and sIsActive = 'Y'  and nShopID = ")+mShopID+(";");
	        }else{
	        	// Column list and values are positional and must stay in the same order.
	        	sql = ("insert into T_STOCK (_id, nWarehouseID, nProductID, sProductName, nQuantity, nProductUnit," + 
					        		" fStockPrice, fStockAmount, nDateTime, sIsActive,nUserID,nShopID) values (") +
					        		stockID + "," + warehouseID + "," + 
					        		productID + ",'" + escapeSql(productName) + "'," +
					        		quantity + "," + unitID + "," + price
					        		+ "," + amount
					        		+ "," +randomNo+",'Y', " + mUserID+","+mShopID	+ ");";
	        }
	        cursor.close();
	    	return sql;
	    }
    
    @Override
    public Cursor queryBPartnerById(long id){
    	String sql = "select * from T_BPARTNER where [_id]="+id+" and nShopID="+mShopID+" and bIsActive =  'Y' ";
	    return myDatabase.rawQuery(sql, null);
	}

    @Override
    public Cursor queryWarehouseById(long id){
    	String sql = "select * from T_WAREHOUSE where [_id]="+id+" and nShopID="+mShopID+" and sIsActive =  'Y' ";
	    return myDatabase.rawQuery(sql, null);
	}

    @Override
  	public Cursor queryWarehousesByDefault( long inOrOut ) {
  		String sql = "select * from T_WAREHOUSE where nShopID="+mShopID+" and sIsActive =  'Y' ";
  		if (  inOrOut == 0 ) {
  			sql += " and sIsDefaultMoveIn = 'Y'";
  		} else if ( inOrOut == 1 ){
  			sql += " and sIsDefaultMoveOut = 'Y'";
  		}
  	    return myDatabase.rawQuery(sql, null);
  	}

  	
  	public double getStockPrice(long nProductID) {
  	    String sql = "select * from T_PRODUCT where [_id]=" + nProductID 
  	    					+" and nShopID="+mShopID+" ";
  	    Cursor cursor = myDatabase.rawQuery(sql, null);
  	    // -1.0 is returned when the product has no row for this shop. getStockPriceInWarehouse
  	    // falls back to this value, so -1 can reach price arithmetic.
  	    double value = -1.0;
  	    if (cursor.getCount() > 0) {
  	    	cursor.moveToFirst();
  	    	value = cursor.getDouble(cursor.getColumnIndex("fStockPrice"));
  	    }
  	    cursor.close();
  	    return value;
  	}
  	   
	/**
	 * Chooses a path by productId. A positive id is an existing product and goes to
	 * addDocAndUpdateStock, which skips the negative-stock check. Zero or a negative id first
	 * creates the product and then records the movement with addDocAndUpdateStockPrice. The
	 * returned id is the one given, or the new product's id.
	 */
	public long addPurchaseItem(
			long shopId, 
			long bizType, 
			long productId, 
			String productName, 
			double quantity, 
			long unitId, 
			double price, 
			String barcode, 
			double amount,
			double received,
			long inventoryID,
			long userId,
			long supplierId,
			String contact, 
			String contactMobile, 
			long warehouseId, 
			String text, 
    		String dateTime,
    		String orderNo,
    		String itemNo,
    		double mDiscount){		
		if(productId>0){
				addDocAndUpdateStock(
						shopId,
						bizType,
						productId,
						productName,
						quantity,
						unitId,
						price,
						amount,
						received,
						inventoryID,
						userId,
						supplierId,
						contact,
						contactMobile,
						warehouseId,
						text,
						orderNo,
						itemNo,
						mDiscount);
		}else{
			// The new product gets price for all four prices and 0 as its stock quantity. currency
			// fills the slot that insertProduct writes to nCurrency, and dateTime fills the sText
			// slot.
			productId = insertProduct(
					shopId, 
					productName, 
					"", 
					productType, 
					productStatus, 
					price,
					price,
					price,
					price,
					barcode,
					"", 
					unitId,
					0, 
					currency,
					userId,
					dateTime);
			 
			 // The product was just created with zero stock, so this call's quantity check and
			 // average price start from a total of 0.
			 addDocAndUpdateStockPrice(shopId,
						bizType,
						productId,
						productName,
						quantity,
						unitId,
						price,
						amount,
						received,
						inventoryID,
						userId,
						supplierId,
						contact,
						contactMobile,
						warehouseId,
						text,
						dateTime, 
						orderNo,
						itemNo,
						mDiscount);
		}
		return productId;
	}
	
	@Override
	public long insertProduct(long shopId, String productName, String productDesc, long productType, long productStatus,
		double showPrice, double buyPrice, double stockPrice, double salePrice, String barCode, String ProductImg,
		long productUnit, long stockQuantity, long inventoryID, long userId, String text) {

		// The id is the current millisecond plus a random offset of 0 to 999.
		long productID = System.currentTimeMillis() + (long) (Math.random() * 1000);
		// inventoryID is written into nCurrency, and nFoodCategory is always 0. The VALUES list
		// below must follow this column order.
		String sql = "insert into T_PRODUCT(_id, nShopID,sProductName,sProductDescription,nProductType,nProductStatus,"
				+ "fShowPrice,fBuyPrice,fStockPrice,fSalePrice,sBarcode,sImage,nProductUnit,nStockQty,nCurrency,nUserID,sText,nFoodCategory) VALUES(";
		sql += productID + "," + shopId + ",'" + escapeSql(productName) + "','"
				+ escapeSql(productDesc)+"',"+productType+","+productStatus+","
				+ showPrice+","+buyPrice+","+stockPrice+","+salePrice+",'"
				+ escapeSql(barCode)+"','"+ escapeSql(ProductImg)+"',"
				+ productUnit+","+stockQuantity+","+inventoryID+","+userId+",'"+escapeSql(text)+"',0);";

		SQLiteDatabase db = myDatabase;
		db.execSQL(sql);

		return productID;
	}
	
	/**
	 * The inner join with T_STRING keeps only documents whose transaction-type row matches
	 * stringTextPattern. The left joins keep documents with no partner or warehouse, leaving those
	 * names null. Because select * returns several columns named _id, sText and sName, the aliases
	 * give callers names they can rely on. Rows flagged nDeletionFlag=1 are left out.
	 */
	public Cursor queryPurchaseDocs(String orderNo){
	    
		String sql = 
			"SELECT *,[T_STRING].[sFieldName] as sTransacType,"
			+ "[T_PRODUCTDOC].[_id] as nDocID,"
			+ "[T_PRODUCTDOC].[sText] as sDocText,"
			+ "[T_WAREHOUSE].[sName] as sWarehouseName ,"
			+ "[T_BPARTNER].[sName] as sBPartner "
			+ " FROM [T_PRODUCTDOC] INNER JOIN [T_STRING] ON [T_PRODUCTDOC].[nProductTransacType] = [T_STRING].[_id] "
				+ " and [T_STRING].[sText] like '"+ stringTextPattern +"'"
			+ " LEFT JOIN [T_BPARTNER] ON [T_PRODUCTDOC].[nbPartnerID] = [T_BPARTNER].[_id]"
			+ " LEFT JOIN [T_WAREHOUSE] ON [T_PRODUCTDOC].[nWarehouseID] = [T_WAREHOUSE].[_id]" ;
		sql += "where ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1) and [T_PRODUCTDOC].[sOrderNo]= '"+escapeSql(orderNo)+"' "+" and [T_PRODUCTDOC].[nShopID]="+mShopID+" ";
		
	    return myDatabase.rawQuery(sql, null);
	}
    
	/**
	 * Returns text with two placeholders for the caller to bind: first the product-name pattern,
	 * then the order number. Only the shop id is concatenated in. Newest documents come first.
	 */
	public String buildProductDocQuery(){
	    String sql ="select _id,sProductName,nProductQty,fPrice from T_PRODUCTDOC where " 
	    +" sProductName like ?"
	    +" "+" and sOrderNo = ?"
	    +" and T_PRODUCTDOC.nShopID="+mShopID
		+ " and ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1)"
		+" order by T_PRODUCTDOC.nDateTime desc ";
		return sql;
	}
	
	/**
	 * All items are saved in one transaction. Any exception, such as a parse error or a missing
	 * map key, or an item that would make stock negative, rolls back every item already written
	 * and returns false.
	 */
	public boolean saveDocuments(Context context,List<HashMap<String, Object>> orderItemList){
		// Each map value is cast to String. A missing key or a value of another type makes the
		// cast or parse throw, which triggers the rollback described above.
		SQLiteDatabase db = myDatabase;
		db.beginTransaction();
		
		addDoc:{
			try {
				for(int i=0;i<orderItemList.size();i++){
					HashMap<String, Object> item = new HashMap<String, Object>();
					item = orderItemList.get(i);
					
					// the document id must be numeric
					Long.parseLong((String)(item.get("productDocID")));				
					String orderNo = (String) item.get("orderNo");
					String bizType = (String) item.get("bizType");
					long bPartnerID = Long.parseLong((String)(item.get("bPartnerID")));
					long warehouseID = Long.parseLong((String)(item.get("warehouseID")));
					String dateTime = (String) item.get("nDateTime");
					String contact = (String) item.get("contact");
					String contactMobile = (String) item.get("contactMobile");
					String strDiscount = (String) item.get("discount");
					String ProductUnitID = (String) item.get("Unit");
					// The discount is a percentage and defaults to 100, which means no discount.
					// With discount 90 and Amount 50, amount becomes 50*90/100=45, and received is
					// scaled the same way.
					double nDiscount = 100;
					if(!strDiscount.equals("")){
						// Parsed with Long.parseLong, so a value such as 90.5 throws and rolls
						// back the whole order.
						nDiscount = Long.parseLong(strDiscount);
					}
					String itemNo = (String) item.get("itemNo");
					String productID = (String) item.get("ProductID");
					String productName = (String) item.get("ProductName");
					String barcode = (String) item.get("Barcode");
					String strQty = (String) item.get("ProductQty");
					String price = (String) item.get("Price");
					String strAmount = (String) item.get("Amount");
					String strReceived = (String) item.get("received");
					String text = (String) item.get("sText");
					double amount = Double.parseDouble(strAmount) * nDiscount / 100;
					double received = Double.parseDouble(strReceived) * nDiscount / 100;
					String productIDString = context.getString(R.string.s_iidValue);
					// An item whose ProductID is empty or equals the placeholder resource string
					// is a new product. It goes through addPurchaseItem with id -1, which creates
					// the product before recording it.
					if (productID.equals(productIDString) || productID==productIDString || productID.equals("")) {
						 addPurchaseItem(mShopID,
								Long.parseLong(bizType),
								-1,
								productName,
								Double.parseDouble(strQty),
								Long.parseLong(ProductUnitID),
								Double.parseDouble(price),
								barcode,
								amount,
								received,
								Long.parseLong(context.getString(R.string.default_nPhysicalInventoryID)),
								mUserID,
								bPartnerID,
								contact,
								contactMobile,
								warehouseID,
								text,
								dateTime, 
								orderNo,
								itemNo,
								nDiscount);
					}else {
						// Existing products go straight to addDocAndUpdateStockPrice, so its
						// negative-stock check applies. A false result becomes an exception, which
						// rolls back every earlier item of this order.
						if (!addDocAndUpdateStockPrice(mShopID,
								Long.parseLong(bizType),
								Long.parseLong(productID),
								productName,
								Double.parseDouble(strQty),
								Long.parseLong(ProductUnitID),
								Double.parseDouble(price),
								amount,
								received,
								Long.parseLong(context.getString(R.string.default_nPhysicalInventoryID)),
								mUserID,
								bPartnerID,
								contact,
								contactMobile,
								warehouseID,
								text,
								dateTime, 
								orderNo,
								itemNo,
								nDiscount)) {
							throw new IllegalStateException("Stock would become negative");
						}
					}
				}		
				// Marks the transaction to be committed by the endTransaction call after the
				// block.
				db.setTransactionSuccessful();
			}catch (Exception e) {
				// Without setTransactionSuccessful, this endTransaction rolls back. The return
				// keeps the later endTransaction from running a second time.
				db.endTransaction();
				handleDatabaseError();
				e.printStackTrace();
				return false;
			}
		}
		db.endTransaction();
		return true;
	}

    @Override
    public boolean hasEnoughStock(long warehouseID, long productID,double quantity) {
        
        String sql = "select * from T_STOCK where nWarehouseID= " + warehouseID 
        		   + " and nProductID=" + productID + " and nShopID=" + mShopID + " and sIsActive= 'Y' ;";
        Cursor cursor = myDatabase.rawQuery(sql, null);
        boolean hasEnoughStock = false;
        if(cursor.moveToFirst() ){
        	if (cursor.getDouble(cursor.getColumnIndex("nQuantity")) >= Math.abs(quantity) ) {
        		hasEnoughStock = true;
        	}
        }
        return hasEnoughStock;
    }
	
    /**
     * Records the movement without checking for negative stock and always returns true. The
     * product total is clamped at zero instead. Every read happens before the three writes, so the
     * stored nStockQty and fStockAmount reflect stock as it was before this movement.
     */
    public boolean addDocAndUpdateStock( 
    	long shopID,
		long bizType,
		long productID,
		String productName,
		double quantity,
		long productUnit,
		double price,
		double amount,
		double received,
		long inventoryID,
    	long userID,
    	long bPartnerID,
    	String contact,
    	String contactMobile,
    	long warehouseID,
    	String text,
    	String orderNo,
    	String itemNo,
    	double nDiscount){
    										    	
	    SQLiteDatabase db = myDatabase;	    
	    long randomNo = System.currentTimeMillis() + (long)(Math.random() * 1000 );
	    // Maps the transaction type to a stock direction through T_STRING.sFieldValue. The result
	    // is -1 when the type has no row.
	    long stockDirection = getFieldValue( bizType );
	    long dateTime = System.currentTimeMillis();
	    // Warehouse quantity before the change, stored in the document's nStockQty column. It
	    // falls back to the product total when there is no T_STOCK row.
	    double stockQuantity = getStockQuantity( productID, warehouseID);
	    // fStockAmount is the warehouse price, or the product price as fallback, multiplied by the
	    // moved quantity.
	    double stockAmount = getStockPriceInWarehouse( productID, warehouseID)*quantity;

	    
		double curQuantity = getStockQty(productID); 
	    double productPrice = getStockPrice( productID );
	    double curStockAmount = productPrice*quantity; 	   
		
	    String sql = "insert into T_PRODUCTDOC(_id, nShopID,nProductTransacType,nStcokDirection,"
	    		   + "nProductID,sProductName,nProductQty,nStockQty,"
	    		   + "nProductUnit,fPrice,fAmount,fStockAmount,"
	    		   + "fReceived,nPhysicalInventoryID,nUserID,"
	    		   + "nbPartnerID,sBPartnerContact,"
	    		   + "sBPartnerMobile,nWarehouseID,"
	    		   + "sText,sOrderNo,"
	    		   + "sItemNo,fDiscount,"
	    		   + "nDateTime) VALUES(";
	    // _id is the current millisecond plus a random 0 to 999, and nDateTime is the plain
	    // current time.
	    sql += randomNo
	    		+ ","+shopID+","+bizType+","+stockDirection+","
	    		+ productID+","+"'"+escapeSql(productName)+"'"+","+quantity+","+stockQuantity+","
	    		+ productUnit+","+price+","+amount+","+stockAmount+","
	    		+ received+","+inventoryID+","+userID+","
	    		+ bPartnerID+","+"'"+escapeSql(contact)+"',"
	    		+ "'"+escapeSql(contactMobile)+"',"+warehouseID+","
	    		+ "'"+escapeSql(text)+"','"+escapeSql(orderNo)+"',"
	    		+ "'"+escapeSql(itemNo)+"',"+nDiscount+","
	    		+dateTime+");";
	    
	    double curNewQuantity = 0;
	    if( stockDirection == 300002 ) {
	       	curNewQuantity = curQuantity - quantity;
	        // For example, 2 in stock minus 5 yields 0 rather than -3.
	        if(curNewQuantity<=0){curNewQuantity = 0;};
	    } else {
	       	curNewQuantity = curQuantity + quantity;
	        // Every direction other than 300002 adds, including -1 from a missing type row.
	        if(curNewQuantity<=0){curNewQuantity = 0;};
	    }
	    String NewQuantity = curNewQuantity+" ";
	    
	    // Turns the stored direction into the +1 or -1 multiplier that buildStockSql expects.
	    long GoodsDir = 1;
	    if ( stockDirection == 300002 ) {
	        GoodsDir = -1;
	    }
	    
	    String upSql = "update T_PRODUCT set nStockQty=" +NewQuantity+
	    		" ,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where _id = " + productID+" and nShopID = "+ shopID + ";";
	    
	    
	    // buildStockSql reads the current T_STOCK row now. The statement it returns runs after the
	    // document insert and product update.
	    String stSql = buildStockSql(bizType, warehouseID, productID, productName, quantity, GoodsDir, productUnit, price);
	    db.execSQL(sql);
	    db.execSQL(upSql);
	    // With warehouse 0 no T_STOCK row is touched, but the document and the product total are
	    // still written.
	    if ( warehouseID != 0 ) {
	    db.execSQL(stSql);
	    }
	    return true;
    }  
    
    
    
    /**
     * Unlike addDocAndUpdateStock, this returns false before writing anything when the movement
     * would drive the product total or the warehouse quantity below zero. It may also recompute
     * the product's fStockPrice. The document's nDateTime comes from the dateTime argument, not
     * from the clock.
     */
    public boolean addDocAndUpdateStockPrice( 
        	long shopID,
			long bizType,
			long productID,
			String productName,
			double quantity,
			long productUnit,
			double price,
			double amount,
			double received,
			long inventoryID,
	    	long userID,
	    	long bPartnerID,
	    	String contact,
	    	String contactMobile,
	    	long warehouseID,
	    	String text,
	    	String dateTime, 
	    	String orderNo,
	    	String itemNo,
	    	double nDiscount){
    	
    	
	    long randomNo = System.currentTimeMillis() + (long)(Math.random() * 1000 );
	    // The same direction lookup as in addDocAndUpdateStock. Only 300001 and 300002 get the
	    // checks below.
	    long stockDirection = getFieldValue( bizType );
		double curQuantity = getStockQty(productID); 
	    double productPrice = getStockPrice( productID );        
	    // Falls back to the product total when the warehouse has no T_STOCK row, so both checks
	    // then test the same number.
	    double curQuantityInWareHouse = getStockQuantity( productID, warehouseID );
	    // The result is discarded; the value is fetched again when the fStockAmount value is built
	    // below.
	    getStockPriceInWarehouse( productID, warehouseID);

	    // stock must not go negative, neither overall nor in the warehouse
	    double curNewQuantity = curQuantity;
	    // For a direction other than 300001 or 300002 nothing is checked, and the product total
	    // stays as it is.
	    if( stockDirection == 300002 ) {
	        // For example, a product total of 10 and a warehouse quantity of 3 with quantity 5
	        // fail here because 3-5<0. Nothing is written.
	        if(curQuantity - quantity < 0 || curQuantityInWareHouse - quantity < 0){
	            return false;
	        }
	        curNewQuantity = curQuantity - quantity;
	    } else if( stockDirection == 300001 ){
	        if(curQuantity + quantity < 0 || curQuantityInWareHouse + quantity < 0){
	            return false;
	        }
	        curNewQuantity = curQuantity + quantity;
	    }
    			
	    // The trailing space keeps the number apart from the text that follows it in upSql.
	    String nNewQuantity = curNewQuantity+" ";
	    
	    long GoodsDir = 1;
	    if ( stockDirection == 300002 ) {
	        GoodsDir = -1;
	    }
	    
	    String sql = "insert into T_PRODUCTDOC(_id, nShopID,nProductTransacType,nStcokDirection,"
	    		   + "nProductID,sProductName,nProductQty,nStockQty,"
	    		   + "nProductUnit,fPrice,fAmount,fStockAmount,"
	    		   + "fReceived,nPhysicalInventoryID,nUserID,"
	    		   + "nbPartnerID,sBPartnerContact,"
	    		   + "sBPartnerMobile,nWarehouseID,"
	    		   + "sText,sOrderNo,"
	    		   + "sItemNo,fDiscount,"
	    		   + "nDateTime) VALUES(";
	    // The final value is a placeholder, bound to dateTime by execSQL below.
	    sql += randomNo
	    		+ ","+shopID+","+bizType+","+stockDirection+","
	    		+ productID+","+"'"+escapeSql(productName)+"'"+","+quantity+","+curQuantityInWareHouse+","
	    		+ productUnit+","+price+","+amount+","+ getStockPriceInWarehouse( productID, warehouseID)*quantity+","
	    		+ received+","+inventoryID+","+userID+","
	    		+ bPartnerID+","+"'"+escapeSql(contact)+"',"
	    		+ "'"+escapeSql(contactMobile)+"',"+warehouseID+","
	    		+ "'"+escapeSql(text)+"','"+escapeSql(orderNo)+"',"
	    		+ "'"+escapeSql(itemNo)+"',"+nDiscount+","
	    		+"?);";
	    
	    String sql3 = "";
	    // Decides the new fStockPrice. When quantity plus the current total is 0, the old price is
	    // kept, which also keeps the average below from dividing by zero. Zero prices on both
	    // sides keep 0. A pair that sums to zero, such as price 1 with -1 from a missing product,
	    // writes 0. Types other than 100002 that reach no branch leave sql3 empty, so the price
	    // column is untouched.
	    if ( quantity + curQuantity == 0 ) {
	    	sql3 = "fStockPrice = " + productPrice + ",";
	    } else if ((price==0) && productPrice == 0) {
	    	sql3 = "fStockPrice = " + productPrice + ",";
	    } else if ((price + productPrice == 0)) {
	    	sql3 = "fStockPrice = " + 0 + ",";
	    } else if ( bizType==100002 ) {
	    	// weighted average of the incoming price and the current stock price
	    	double newPrice = (price*quantity + getStockPrice( productID )*curQuantity)/(curQuantity+quantity);
	    	sql3 = "fStockPrice = " + newPrice + ",";
	    }
	    String upSql = "update T_PRODUCT set "
	    		 + sql3 
	    		 + "nStockQty="+nNewQuantity+
	    		" ,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where _id = " + productID+" and nShopID = "+ shopID + ";";
	    
	    SQLiteDatabase db = myDatabase;
	    // Built before any write, so it reads T_STOCK as it was before this movement.
	    String stSql = buildStockSql(bizType, warehouseID, productID, productName, quantity, GoodsDir, productUnit, price);
	    
	    // Binds dateTime to the single placeholder in the insert.
	    db.execSQL(sql, new Object[]{dateTime});
	    db.execSQL(upSql);
	    // As in addDocAndUpdateStock, warehouse 0 skips the per-warehouse update.
	    if( warehouseID != 0 ) {
	    db.execSQL(stSql);
	    }
	    return true;
	}
    
    @Override
    public boolean updateDocContact(long productDocID, String contact, String contactMobile, String text) {
        String sql = "update [T_PRODUCTDOC] set [sBPartnerContact]='" + escapeSql(contact) + "'"
                   + ",[sBPartnerMobile]='" + escapeSql(contactMobile) + "'"
                   + ",[sText]='" + escapeSql(text) + "'";
        sql += ",nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where [_id]=" + productDocID + " " + " and [T_PRODUCTDOC].[nShopID]="+mShopID+" ";
        
        SQLiteDatabase db = myDatabase;
        db.execSQL(sql);
        
        return true;
    }
    
    @Override
    public double getStockQuantity(long productID, long warehouseID) {
        // Returns the warehouse quantity. If there is
        // no row, it falls back to the product total.
        String sql = "select _id, nQuantity from T_STOCK where nProductID='" + productID +"' and nWarehouseID = '" + warehouseID
        		+ "' and nShopID='"+mShopID+"' ";
        Cursor cursor = myDatabase.rawQuery(sql, null);        
        double quantity = 0;
        if (cursor.getCount() > 0) {
        	cursor.moveToFirst();
        	quantity = cursor.getDouble(cursor.getColumnIndex("nQuantity"));
        }else{
        	quantity = getStockQty(productID);
        }
        cursor.close();
        return quantity;
    }
    
	/**
	 * The keyword is wrapped in % for a substring match on partner name, order number or product
	 * name. Since escapeSql only doubles quotes, % or _ inside the keyword also act as wildcards.
	 * Grouping by order number with limit 1 returns at most one row. The caller must close the
	 * cursor.
	 */
	public Cursor queryDocSearch(String keyword, long bizType){

		String sql = "select T_PRODUCTDOC._id as _id,"
			+ "T_BPARTNER.sName as sBPartnerName,"
			+ " date([T_PRODUCTDOC].[nDateTime]/1000,'unixepoch','localtime') as sDateTime, "
			+" [T_PRODUCTDOC].[sOrderNo] as sOrderNo"
			+ " from T_PRODUCTDOC"
			+ " LEFT JOIN T_BPARTNER ON T_PRODUCTDOC.nBPartnerID = T_BPARTNER._id"
			+ " where  nProductTransacType = " + bizType
			+ " and T_PRODUCTDOC.nShopID="+mShopID
			+ " and ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1) "
			+ " and not (trim(T_PRODUCTDOC.sOrderNo)='' or T_PRODUCTDOC.sOrderNo is null)"
			+ " and (T_BPARTNER.sName like '%"+escapeSql(keyword)+"%' "
			+ " or T_PRODUCTDOC.sOrderNo like '%"+escapeSql(keyword)+"%' "
			+ " or T_PRODUCTDOC.sProductName like '%"+escapeSql(keyword)+"%')"
			+"  group by sOrderNo "
			+" order by T_PRODUCTDOC.nDateTime desc limit 1" ;
		return myDatabase.rawQuery(sql, null);
	}
	
	/** The columns that the reversing copies of deleteDoc and deleteDocByOrderNo fill, in the order of their select. */
	static final String REVERSAL_COLUMNS = "(_id,nShopID,nProductTransacType,nStcokDirection,nBPartnerID,nProductID,sProductName,nProductQty,nStockQty,"
			+ "nProductUnit,fPrice,fAmount,fStockAmount,fReceived,nPhysicalInventoryID,nUserID,sText,nDateTime,nDeletionFlag,nUpdateFlag,"
			+ "sBPartnerContact,sBPartnerMobile,nWarehouseID,sOrderNo,sItemNo,fDiscount)";

	/**
	 * Flags the document first and only then reads it, so the reversing copy inherits
	 * nDeletionFlag=1 and stays hidden from queries that exclude deleted rows. If no row has this
	 * id, only the flag update runs and the transaction still commits. Any exception rolls back
	 * and returns without rethrowing.
	 */
	public void deleteDoc(long id){  
		SQLiteDatabase db = myDatabase;
		db.beginTransaction();
		
		try {
			String sql = "update T_PRODUCTDOC set nDeletionFlag = 1,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where _id = " + id +" ";
			db.execSQL(sql);
			
			String sql2 = "select * from T_PRODUCTDOC where _id = " + id + " ";
			Cursor cursor = myDatabase.rawQuery(sql2, null);        
	        if (cursor.getCount() > 0) {
	        	cursor.moveToFirst();
	        	
	        	// Id for the reversing copy: the current millisecond plus a random 0 to 999.
	        	long productDocId = System.currentTimeMillis() + (long)(Math.random() * 1000 );
	        	long dateTime = System.currentTimeMillis();
	        	
	        	
	        	long productDocID2 = cursor.getLong(cursor.getColumnIndex("_id"));
	        	
	        	// insert a reversing copy of the document
	        	String sql_1 = "insert into T_PRODUCTDOC" + REVERSAL_COLUMNS + " select "+productDocId+" as _id,nShopID,nProductTransacType,nStcokDirection,nbPartnerID,"
	        			+"nProductID,sProductName,-1*nProductQty as nProductQty,nStockQty,"
	        			+"nProductUnit,fPrice,-1*fAmount as fAmount,"
	        			+"-1*fStockAmount as fStockAmount,-1*fReceived as fReceived,nPhysicalInventoryID,"
	        			+""+ mUserID +" as nUserID,sText,"
	        			+ dateTime +" as nDateTime,"+"nDeletionFlag,nUpdateFlag,"
	        			+"sBPartnerContact, sBPartnerMobile,nWarehouseID,"+"sOrderNo,"
	        			+"sItemNo,fDiscount "
	        			+"from T_PRODUCTDOC where _id = "+productDocID2 ;
		    	db.execSQL(sql_1);	
	        	
	        	long mProductID = cursor.getLong(cursor.getColumnIndex("nProductID"));
	        	double productQty = getStockQty(mProductID);
	        	long stockDir;
	        	double newQty=0;
	        	// Read with getLong, so the quantity is taken as a whole number before being
	        	// widened to double.
	        	double qty = cursor.getLong(cursor.getColumnIndex("nProductQty"));
	        	
	        	stockDir = cursor.getLong(cursor.getColumnIndex("nStcokDirection"));
	        	// Undoes the product total. For example, a 300002 document of 4 units with a
	        	// current total of 6 restores 10. Any other direction subtracts the quantity
	        	// instead.
	        	if( stockDir == 300002 ) {
	        		newQty = productQty + qty;
	        		stockDir = -1;
	    	    } else {
	    	    	newQty = productQty - qty;
	    	    	stockDir = 1;
	    	    }
	        	
	    		String upProduct = "update T_PRODUCT set nStockQty = "+newQty+" ,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where _id = "+mProductID;
	    		db.execSQL(upProduct);
	    		
	    		 double b = -1.00;
	    		 // With stockDir -1 for 300002, stockDir*nQty equals +qty, so the warehouse
	    		 // quantity gets the units back. Otherwise it becomes -qty and they are removed.
	    		 double nQty = b*qty;
	    		 
	    		 // Adjusts relative to the stored quantity inside SQLite, rather than writing a
	    		 // value computed here as the product update does.
	    		 String upStock = "update T_STOCK set nQuantity = "+"(nQuantity + " + stockDir*nQty + ")"
	    				 	+ ", nDateTime ="+dateTime
	    				 +",nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where nWarehouseID = "
	    				 +cursor.getLong(cursor.getColumnIndex("nWarehouseID"))+" and nProductID = "+mProductID+" and sIsActive = 'Y'"
	    				 + " and nShopID = "+ mShopID + ";";
	    		 db.execSQL(upStock);
        	}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
			return;
		}
		db.endTransaction();
	}
	
	/**
	 * Runs the same reversal as deleteDoc for every row of this shop with the given order number,
	 * all in one transaction. The select runs after the flag update, so each copied row already
	 * carries nDeletionFlag=1.
	 */
	public void deleteDocByOrderNo(String orderNo){  
		SQLiteDatabase db = myDatabase;
		db.beginTransaction();
		
		try {
			// This marks only this shop's rows that have the order number.
			String sql = "update T_PRODUCTDOC set nDeletionFlag = 1,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where sOrderNo = '" + escapeSql(orderNo) +"' " + " and nShopID = " + mShopID + " ";
			db.execSQL(sql);
			
			String sql2 = "select * from T_PRODUCTDOC where sOrderNo = '" + escapeSql(orderNo) + "' " + " and nShopID = " + mShopID + " ";
			Cursor cursor = myDatabase.rawQuery(sql2, null);        
	        if (cursor.getCount() > 0) {
	        	cursor.moveToFirst();
	        	for(int i=0;i<cursor.getCount();i++) {
	        	
	        	// Each row gets its own id and timestamp, taken from the clock within the loop.
	        	long productDocId = System.currentTimeMillis() + (long)(Math.random() * 1000 );
	        	long dateTime = System.currentTimeMillis();
	        	long productDocID2 = cursor.getLong(cursor.getColumnIndex("_id"));	        	
	        	// insert a reversing copy of the document
	        	String sql_1 = "insert into T_PRODUCTDOC" + REVERSAL_COLUMNS + " select "+productDocId+" as _id,nShopID,nProductTransacType,nStcokDirection,nbPartnerID,"
	        			+"nProductID,sProductName,-1*nProductQty as nProductQty,nStockQty,"
	        			+"nProductUnit,fPrice,-1*fAmount as fAmount,"
	        			+"-1*fStockAmount as fStockAmount,-1*fReceived as fReceived,nPhysicalInventoryID,"
	        			+""+ mUserID +" as nUserID,sText,"
	        			+ dateTime +" as nDateTime,"+"nDeletionFlag,nUpdateFlag,"
	        			+"sBPartnerContact, sBPartnerMobile,nWarehouseID,"+"sOrderNo,"
	        			+"sItemNo,fDiscount "
	        			+"from T_PRODUCTDOC where _id = "+productDocID2 ;
		    	db.execSQL(sql_1);	
	        	
	        	long mProductID = cursor.getLong(cursor.getColumnIndex("nProductID"));
	        	double productQty = getStockQty(mProductID);
	        	long stockDir;
	        	double newQty=0;
	        	double qty = cursor.getLong(cursor.getColumnIndex("nProductQty"));
	        	
	        	stockDir = cursor.getLong(cursor.getColumnIndex("nStcokDirection"));
	        	if( stockDir == 300002 ) {
	        		newQty = productQty + qty;
	        		stockDir = -1;
	    	    } else {
	    	    	newQty = productQty - qty;
	    	    	stockDir = 1;
	    	    }
	        	
	    		String upProduct = "update T_PRODUCT set nStockQty = "+newQty+" ,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where _id = "+mProductID;
	    		db.execSQL(upProduct);
	    		
	    		 double b = -1.00;
	    		 double nQty = b*qty;
	    		 
	    		 String upStock = "update T_STOCK set nQuantity = "+"(nQuantity + " + stockDir*nQty + ")"
	    				 	+ ", nDateTime ="+dateTime
	    				 +",nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where nWarehouseID = "
	    				 +cursor.getLong(cursor.getColumnIndex("nWarehouseID"))+" and nProductID = "+mProductID+" and sIsActive = 'Y'"
	    				 + " and nShopID = "+ mShopID + ";";
	    		 db.execSQL(upStock);
	    		 
	    		 // Advances to the next document row. The loop count comes from getCount, so it
	    		 // visits each row once.
	    		 cursor.moveToNext();
	        	}
        	}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
			return;
		}
		db.endTransaction();
	}
	
	
	
	
	@Override
	public double getStockPriceInWarehouse(long productID, long warehouseID) {
	    String sql = "select * from T_STOCK where nProductID=" + productID + " and nWarehouseID = " + warehouseID +
	    		" and nShopID="+mShopID+" ";
	    Cursor cursor = myDatabase.rawQuery(sql, null);
	    double value = 0;
	    if (cursor.getCount() > 0) {
	    	cursor.moveToFirst();
	    	value = cursor.getDouble(cursor.getColumnIndex("fStockPrice"));	    	
	    }else{
	    	value = getStockPrice(productID);
	    }
	    cursor.close();
	    return value;
	}
	
	public int countOrders(String keyword, long bizType){
		// Applies the same filters as buildSearchSql and counts distinct order numbers. The result
		// therefore equals the number of rows that query returns after its group by. Blank and
		// null order numbers are excluded by both.
		String sql = "select count(distinct [T_PRODUCTDOC].[sOrderNo]) from T_PRODUCTDOC"
			+ " LEFT JOIN T_BPARTNER ON T_PRODUCTDOC.nBPartnerID = T_BPARTNER._id"
			+ " where  nProductTransacType = " + bizType
			+ " and T_PRODUCTDOC.nShopID="+mShopID
			+ " and ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1) "
			+ " and not (trim(T_PRODUCTDOC.sOrderNo)='' or T_PRODUCTDOC.sOrderNo is null)"
			+ " and (T_BPARTNER.sName like '%"+escapeSql(keyword)+"%' "
			+ " or T_PRODUCTDOC.sOrderNo like '%"+escapeSql(keyword)+"%' "
			+ " or T_PRODUCTDOC.sProductName like '%"+escapeSql(keyword)+"%')"
			+"  order by T_PRODUCTDOC.nDateTime desc ";
		Cursor cursor = myDatabase.rawQuery(sql, null);
		int result = 0;
		// A count query always returns one row, so result stays 0 only if that row holds 0.
		if ( cursor.moveToFirst() ) {
			result = cursor.getInt(0);
		}
		return result;
	}
	
	/**
	 * Updates every row of the order within the shop, including rows flagged as deleted and their
	 * reversing copies, and always returns true.
	 */
	public boolean updateDocContactByOrderNo(String orderNo, String contact, String contactMobile, String text) {
        String sql = "update [T_PRODUCTDOC] set [sBPartnerContact]='" + escapeSql(contact) + "'"
                   + ",[sBPartnerMobile]='" + escapeSql(contactMobile) + "'"
                   + ",[sText]='" + escapeSql(text) + "'";
        sql += ",nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where [sOrderNo]= '" + escapeSql(orderNo) + "' " + " and [T_PRODUCTDOC].[nShopID]="+mShopID+" ";
        
        SQLiteDatabase db = myDatabase;
        db.execSQL(sql);
        
        return true;
    }
	
	/**
	 * The same query as queryDocSearch without the limit, returned as text so the caller can run
	 * it, one row per matching order.
	 */
	public String buildSearchSql(String keyword, long bizType){
		String sql = "select T_PRODUCTDOC._id as _id,"
			+ "T_BPARTNER.sName as sBPartnerName,"
			+ " date([T_PRODUCTDOC].[nDateTime]/1000,'unixepoch','localtime') as sDateTime, "
			+" [T_PRODUCTDOC].[sOrderNo] as sOrderNo"
			+ " from T_PRODUCTDOC"
			+ " LEFT JOIN T_BPARTNER ON T_PRODUCTDOC.nBPartnerID = T_BPARTNER._id"
			+ " where  nProductTransacType = " + bizType
			+ " and T_PRODUCTDOC.nShopID="+mShopID
			+ " and ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1) "
			+ " and not (trim(T_PRODUCTDOC.sOrderNo)='' or T_PRODUCTDOC.sOrderNo is null)"
			+ " and (T_BPARTNER.sName like '%"+escapeSql(keyword)+"%' "
			+ " or T_PRODUCTDOC.sOrderNo like '%"+escapeSql(keyword)+"%' "
			+ " or T_PRODUCTDOC.sProductName like '%"+escapeSql(keyword)+"%')"
			+"  group by sOrderNo "
			+" order by T_PRODUCTDOC.nDateTime desc ";
		return sql;
	}
	
    @Override
    public Cursor queryProductById(String id){
    	String sql = "select * from T_PRODUCT where [_id]=? and nShopID="+mShopID+" ;";
        return myDatabase.rawQuery(sql, new String[]{id});
    }
    
    @Override
    public double getStockQty(long id) {
        String sql = "select _id, nStockQty from T_PRODUCT where [_id]=" + id +" and nShopID="+mShopID+" ";
        Cursor cursor = myDatabase.rawQuery(sql, null);
        // 0 when the product has no row for this shop, so callers see a missing product as empty
        // stock.
        double value = 0;
        if (cursor.getCount() > 0) {
        	cursor.moveToFirst();
        	value = cursor.getDouble(cursor.getColumnIndex("nStockQty"));
        }
        cursor.close();
        return value;
    }
    
    @Override
    public long getFieldValue(long id) {
        String sql = "select * from T_STRING where [_id]=" + id;
        Cursor cursor = myDatabase.rawQuery(sql, null);
        long value = -1;
        if (cursor.getCount() > 0) {
        	cursor.moveToFirst();
        	value = cursor.getLong(cursor.getColumnIndex("sFieldValue"));        	
        }
        cursor.close();
        return value;
    }
    
    @Override
    public Cursor queryProductByBarcode(String barNumber){
    	String sql = "select * from T_PRODUCT where [sBarcode]='"+escapeSql(barNumber)+"' and nShopID="+mShopID+" and nProductStatus=600001";
	    return myDatabase.rawQuery(sql, null);
    }
    
    @Override
    public long getFieldId(String fieldName) {
      String sql = "select _id from T_STRING where sFieldName = " + "'" + escapeSql(fieldName) + "'" + "  and nFieldType = 1";
      Cursor cursor = myDatabase.rawQuery(sql, null);
      long id = -1;
      if (cursor.getCount() > 0) {
       cursor.moveToFirst();
       id = cursor.getLong(cursor.getColumnIndex("_id"));
       cursor.close();
      } else {
       cursor.close();
      }
      return id;
    }
    
    @Override
    public Cursor queryDocById(long docID) {
        
		String sql =
			"SELECT *,[T_STRING].[sFieldName] as sTransacType,"
			+ "[T_PRODUCTDOC].[_id] as nDocID,"			
			+ "[T_PRODUCTDOC].[sText] as sDocText,"
			+ "[T_WAREHOUSE].[sName] as sWarehouseName ,"
			+ "[T_BPARTNER].[sName] as sBPartner "
			+" FROM [T_PRODUCTDOC] INNER JOIN [T_STRING] ON [T_PRODUCTDOC].[nProductTransacType] = [T_STRING].[_id] "
				+" and [T_STRING].[sText] like '"+ stringTextPattern +"'"
			+" LEFT JOIN [T_BPARTNER] ON [T_PRODUCTDOC].[nbPartnerID] = [T_BPARTNER].[_id]"
			+" LEFT JOIN [T_WAREHOUSE] ON [T_PRODUCTDOC].[nWarehouseID] = [T_WAREHOUSE].[_id]" ;
		sql += "where [T_PRODUCTDOC].[_id]="+docID+" "+" and [T_PRODUCTDOC].[nShopID]="+mShopID+" ";
		
        return myDatabase.rawQuery(sql, null);
    }
	
	
    // true when the shop has products but no stock records yet
    @Override
    public boolean hasInitialData() {
    	boolean result = false;
		// limit 10 is enough, because only whether each count is zero matters.
		String sql = "select * from T_PRODUCT where nShopID ="+mShopID+" limit 10;";
		String sql1 = "select * from T_STOCK where nShopID ="+mShopID+" limit 10;";
	    Cursor cursor = myDatabase.rawQuery(sql, null);
	    Cursor cursor1 = myDatabase.rawQuery(sql1, null);
	    
	    if (cursor.getCount() > 0 && ((cursor1.getCount() == 0)) ) {
	    		result = true;
	    }
	    cursor.close();
	    cursor1.close();
	    return result;
	}
}
