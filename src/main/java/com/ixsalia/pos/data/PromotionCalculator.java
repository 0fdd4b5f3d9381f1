/*
 * Applies sales promotions to an order's item rows, where each row is a map of string fields.
 * applyItemPromotions reprices one row from up to three cached JSON rule sets, matched by type
 * path, product id and quantity threshold; it writes the results back into the row and records
 * free-item rows keyed by item number, which collectPromotionItems later appends to the list.
 * applyAmountPromotions sums the row amounts, applies whole-order rules read through the
 * superclass queries, and saves the resulting ratio and discount in settings without changing the
 * rows. scaleItemAmounts multiplies each row's money fields by a ratio. The present map and info
 * object are static, so they outlive close(), which only drops the singleton.
 */
package com.ixsalia.pos.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.data.PromotionResultTable;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCalculator extends PromotionResultTable{
    /**
     * Single shared instance. It keeps the context from the first getInstance call, and later
     * contexts are ignored until close() clears it.
     */
    private static PromotionCalculator instance = null;
	/**
	 * Parsed rule sets keyed by type-path level id, product id and product id. They are loaded
	 * lazily inside applyItemPromotions.
	 */
	private JSONObject typePromotion = null;
	private JSONObject productPromotion = null;
	private JSONObject quantityPromotion = null;
	/**
	 * Free-item rows keyed by the sItemNo of the row that earned them, plus an amountPresent entry
	 * for the order-level rule.
	 */
	protected static HashMap<String,Object> promotionMap = null;
	/**
	 * Promotion text keyed by sItemNo or by amountPromotion followed by the rule row index.
	 */
	protected static JSONObject promotionInfo = null;
	/**
	 * Read once from the settings store at construction. setDisabled can override it until the
	 * instance is rebuilt.
	 */
	public boolean disabled = false;
	private PromotionCalculator(Context context){
		super(context);
		SettingsStore store = new SettingsStore(context);
		disabled = !store.isPromotionEnabled();
		store.close();
	}
	
	/**
	 * Lazily builds the singleton on first use.
	 */
	public static PromotionCalculator getInstance(Context context){
		if(instance == null){
			instance = new PromotionCalculator(context);
		}
		return instance;
	}
	
	/**
	 * Returns the list it receives. Its effects are the amountPresent entry in the present map,
	 * one info string per rule row, and the ratio and discount saved in settings. When disabled or
	 * when no rules come back, settings are not written.
	 */
	public ArrayList<HashMap<String,Object>> applyAmountPromotions(ArrayList<HashMap<String, Object>> list) {
        if (disabled) {
            return list;
        }
        // Every row's fAmount must parse as a number. For rows of 30 and 70 the total is 100, and
        // that total selects which rule rows apply.
        double total = 0.0;
        for (HashMap<String,Object> row : list) {
            total += Double.parseDouble((String) row.get("fAmount"));
        }
        Cursor promotionResultTypes = queryActiveByCondition(total);
        if(promotionResultTypes == null){
        	return list;
        }
        promotionResultTypes.moveToFirst();
        Cursor result = null;
        Cursor promotionResult = null;
        // s grows across iterations, so info key amountPromotion1 holds the labels of rule rows 0
        // and 1, each followed by a comma.
        String s = "";
        // finalAmount starts at the total and each matching rule subtracts from it, so discounts
        // from several rule rows stack.
        double finalAmount = total;
        // moveToNext runs after the catch as well, so a rule row that throws is skipped and the
        // loop goes on with the next one.
        for(int i = 0; i< promotionResultTypes.getCount();i++){
            try {
            	long resultId = promotionResultTypes.getLong(promotionResultTypes.getColumnIndex("_id"));
            	// sFilterField decides how much of the order the rule measures.
            	String filedName = promotionResultTypes.getString(promotionResultTypes.getColumnIndex("sFilterField"));
            	String filedValue = promotionResultTypes.getString(promotionResultTypes.getColumnIndex("sFilterValue"));
            	double promotionAmount = 0.0;
            	// A category filter counts a row when any non-empty level of its product's type path, split
            	// on "->", occurs in sFilterValue as a whole id, not as a part of a longer one.
            	if("t_string._id".equals(filedName)){
            		// Product type and type path are looked up per row, opening and closing a DAO
            		// and a query each time. The break keeps a row from counting twice when
            		// several of its levels match.
            		for(HashMap<String,Object> row : list){
                		String productId = (String) row.get("nProductID");
                		ProductCursorDao dao = new ProductCursorDao(context);
        				result = dao.getProductById(Long.parseLong(productId));
        				String productType = "";
        				if(result.moveToFirst()){
        					productType = result.getString(result.getColumnIndex("nProductType"));
        				}
        				result.close();
        				dao.close();
        				FieldValueQuery query = new FieldValueQuery(context);
        				String resultString = query.getTypePath(productType);
        				query.close();
        				String[] fieldValues = resultString.split("->");
        				for(String value: fieldValues){
        					if(TextUtil.containsId(filedValue, value)){
        						promotionAmount += Double.parseDouble((String) row.get("fAmount"));
        						break;
        					}
        				}
                	}
            	}else if("t_product._id".equals(filedName)){
            		// Sums the rows whose product id appears in sFilterValue as a whole id.
            		for(HashMap<String,Object> row : list){
            			if(TextUtil.containsId(filedValue, (String)row.get("nProductID"))){
            				promotionAmount += Double.parseDouble((String) row.get("fAmount"));
            			}
            		}
            	}else{
            		// Any other filter field, including null, measures the whole order total.
            		promotionAmount = total;
            	}
            	
            	// Checks the rule against the measured amount. An empty cursor applies nothing,
            	// but the info string is still written below.
            	promotionResult = queryByIdAndCondition(resultId,promotionAmount);
                if(promotionResult.moveToFirst()){
                	String info = promotionResult.getString(promotionResult.getColumnIndex("sText"));
                	// Missing or empty rule text falls back to a fixed default label.
                	info = info == null || "".equals(info) ? "金额促销" : info;
                	s += info + ",";
                    long resultTypeId = promotionResult.getLong(promotionResult.getColumnIndex("nPromotionResultType"));
                    long resultSubTypeId = promotionResult.getLong(promotionResult.getColumnIndex("nPromotionResultSubType"));
                    String promotionResultDetail = promotionResult.getString(promotionResult.getColumnIndex("sPromotionResultDetail"));
                    double itemQuantity = promotionResult.getDouble(promotionResult.getColumnIndex("fPromotionResultQty"));
                    if (resultTypeId == 330001 && resultSubTypeId == 280002) {//金额 打折
                        // With detail "90" and promotionAmount 100, 100 - 0.9 * 100 = 10 is taken
                        // off finalAmount.
                        finalAmount = finalAmount - (promotionAmount - (Double.parseDouble(promotionResultDetail) / 100) * promotionAmount);
                    } else if (resultTypeId == 330001 && resultSubTypeId == 280001) {//金额 优惠
                        // A fixed reduction: detail "15" takes 15 off whatever amount was
                        // measured.
                        finalAmount = finalAmount - Double.parseDouble(promotionResultDetail);
                    } else if (resultTypeId == 330002 && resultSubTypeId == 280002) {//折扣 打折  
                        finalAmount = finalAmount - (promotionAmount - (Double.parseDouble(promotionResultDetail) / 100) * promotionAmount);
                    } else if (resultTypeId == 330002 && resultSubTypeId == 280001) {//折扣 优惠
                        finalAmount = finalAmount - Double.parseDouble(promotionResultDetail);
                    } else if (resultTypeId == 330003) {//满额增送
                        // The free item uses the last row as its template and the detail as its
                        // product id. It is stored under one key, so a later rule of this kind
                        // replaces an earlier one.
                        HashMap<String, Object> presentMap = buildAmountPresent(list.get(list.size()-1), promotionResultDetail, itemQuantity);
                        getPromotionMap().put("amountPresent", presentMap);
                    } else if (resultTypeId == 330004) {
                    	// Detail is the target price for the measured part: with promotionAmount
                    	// 100 and detail "80", 20 is taken off.
                    	finalAmount = finalAmount - (promotionAmount - Double.parseDouble(promotionResultDetail));
                    }
                }
                promotionResult.close();
                getPromotionInfo().put("amountPromotion"+i, s);
            } catch (Exception e) {
                e.printStackTrace();
                if(result != null && !result.isClosed()){
                	result.close();
                }
                if(promotionResult != null && !promotionResult.isClosed()){
                	promotionResult.close();
                }
            }
            promotionResultTypes.moveToNext();
        }
        promotionResultTypes.close();
        double ratio = 1.0;
        // A zero total keeps the ratio at 1 instead of dividing by zero.
        if (total != 0) {
            // Total 100 and finalAmount 90 give ratio 0.9 and discount 10, both saved as plain
            // decimal strings such as "0.9" and "10.0".
            ratio = finalAmount / total;
        }
        double promotionAmount = total - finalAmount;
        
        SettingsStore store = new SettingsStore(context);
        store.setAmountPromotionRatio(ratio + "");
        store.setAmountPromotionDiscount(promotionAmount + "");
        store.close();
        return list;
    }
	
	/**
	 * Builds a zero-priced row for a free product. Header fields are copied from the template row,
	 * sItemNo gets 0001 appended (item "3" becomes "30001"), and the quantity becomes a decimal
	 * string such as "2.0". Name and unit come from the product table and stay empty when the id
	 * has no row. productId must parse as a long; otherwise the exception reaches the caller's
	 * catch.
	 */
	private HashMap<String, Object> buildAmountPresent(HashMap<String, Object> item, String productId, double quantity) {
        HashMap<String, Object> itemMap = new HashMap<String, Object>();
        itemMap.put("sOrderNo", (String) item.get("sOrderNo"));
        itemMap.put("nProductTransacType", (String) item.get("nProductTransacType"));
        itemMap.put("nBPartnerID", (String) item.get("nBPartnerID"));
        itemMap.put("sBPartnerContact", (String) item.get("sBPartnerContact"));
        itemMap.put("sBPartnerMobile", (String) item.get("sBPartnerMobile"));
        itemMap.put("fDiscount", (String) item.get("fDiscount"));
        itemMap.put("nDateTime", (String) item.get("nDateTime"));
        itemMap.put("sText", "");
        itemMap.put("sItemNo", (String) item.get("sItemNo") + "0001");
        itemMap.put("nWarehouseID", (String) item.get("nWarehouseID"));
        itemMap.put("fPrice", "0");
        itemMap.put("fAmount", "0");
        itemMap.put("fReceived", "0");
        itemMap.put("sItemText", "");
        itemMap.put("nProductID", productId + "");
        itemMap.put("nProductQty", quantity + "");
        
        ProductCursorDao dao = new ProductCursorDao(context);
        Cursor cursor = dao.getProductById(Long.parseLong(productId));
		String productName ="";
		String productUnit = "";
		if(cursor.moveToFirst()){
			productName = cursor.getString(cursor.getColumnIndex("sProductName"));
			productUnit = cursor.getString(cursor.getColumnIndex("nProductUnit"));
		}
		cursor.close();
		dao.close();
		itemMap.put("sProductName", productName);
		itemMap.put("nProductUnit", productUnit);
        return itemMap;
    }

	/**
	 * Reprices list[index] in place and returns the same list. discoutPercent is the percent of
	 * the original price the row pays. fAmount and fReceived get the charged amount,
	 * fDiscountAmount the amount taken off, and fDiscount the charged share as a percent.
	 * itemProductDiscount is that share relative to the rate.
	 */
	public ArrayList<HashMap<String,Object>> applyItemPromotions(ArrayList<HashMap<String, Object>> list, int index) {
		HashMap<String, Object> current = list.get(index);
		String itemEditPrice = (String)current.get("itemEditPrice");
		// A row with a manually edited price skips all promotions. Only itemProductDiscount is set
		// to 100, and the other fields are left as they are.
		if(itemEditPrice != null && !"".equals(itemEditPrice)){
			current.put("itemProductDiscount", "100");
			return list;
		}
		
		if (disabled) {
		    // Quantity 2, price 50 and rate 90 give amount 100, fDiscountAmount 10, fAmount 90,
		    // fDiscount 90 and itemProductDiscount 100. The present map and info are left
		    // untouched.
		    double rate = Double.parseDouble((String) current.get("discoutPercent"));
		    double price = Double.parseDouble((String) current.get("fOriginalPrice"));
		    double amount = Double.parseDouble((String) current.get("nProductQty")) * price;
		    current.put("fOriginalAmount", NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		    double discount = amount * rate / 100;
		    double finalAmount = amount - discount;
		    double discoutPercent = 100.00;
		    if (amount != 0) {
		        discoutPercent = 100 * (1 - finalAmount / amount);
		    }
		    double promotionAmount = amount - finalAmount;
		    double itemProductDiscount = discoutPercent / rate * 100;
		    
		    
			current.put("fDiscountAmount", NumberUtil.formatDecimal(finalAmount, PosSettings.decimalPlaces));
			current.put("fDiscount", discoutPercent + "");
			current.put("itemProductDiscount", itemProductDiscount + "");//折扣
			current.put("fAmount", NumberUtil.formatDecimal(promotionAmount, PosSettings.decimalPlaces));
		    current.put("fReceived", NumberUtil.formatDecimal(promotionAmount, PosSettings.decimalPlaces));
		    return list;
		}
		
		HashMap<String, Object> currentPromotionMap = getPromotionMap();
		currentPromotionMap = currentPromotionMap == null ? new HashMap<String, Object>() : currentPromotionMap;
		
		double rate = Double.parseDouble((String) current.get("discoutPercent"));
		String itemSequenceNo = (String) current.get("sItemNo");
		
		double price = Double.parseDouble((String) current.get("fOriginalPrice"));
		// The per-unit price at the row's rate alone, for example 50 at 90 gives 45. Price rules
		// below scale this value.
		double discountPrice = price * rate / 100;
		double quantity = Double.parseDouble((String) current.get("nProductQty"));
		double amount = quantity * price;
		current.put("fOriginalAmount", NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		// Starts as the amount taken off at the rate alone. Price-based branches below recompute
		// it as amount - discountPrice * quantity.
		double discount = amount * rate / 100;
		double finalAmount = amount - discount;
		double discoutPercent = 100.00;
		String productId = (String)current.get("nProductID");
		Cursor result = null;
		String productType = "";
		ProductCursorDao dao = new ProductCursorDao(context);
		// The product type is needed for the type-path lookup. productId must parse as a long, and
		// a product with no row leaves the type empty.
		result = dao.getProductById(Long.parseLong(productId));
		if(result.moveToFirst()){
			productType = result.getString(result.getColumnIndex("nProductType"));
		}
		result.close();
		dao.close();
		
		// Dropping the row's old free item first means that rerunning a row whose rule no longer
		// applies leaves no stale present.
		currentPromotionMap.remove(itemSequenceNo);
		// Reload the cached promotion rules when the settings report a change
		SettingsStore settings = new SettingsStore(context);
		// Rule JSON is reparsed when the flag is set or when no rules are cached yet, for example
		// after the instance was rebuilt. Otherwise the cached objects stay as they are.
		if(settings.isPromotionDataChanged() || (this.typePromotion == null && this.productPromotion == null && this.quantityPromotion == null)){
			String productPromotion = settings.getString("ProductPromotion");
			String productTypePromotion = settings.getString("ProductTypePromotion");
			String quantityPromotion = settings.getString("ProductQuantityPromotion");
			this.productPromotion = parseJson(productPromotion);
			this.typePromotion = parseJson(productTypePromotion);
			this.quantityPromotion = parseJson(quantityPromotion);
			settings.setPromotionDataChanged(false);
		}
		settings.close();
		
		// All three lookups run before any rule is applied. The rules are then applied in the
		// order type, product, quantity, each starting from the discountPrice left by the one
		// before. For example, a type rule of "80" followed by a special price of 40 at price 50
		// takes 45 to 36 and then to 28.8.
		JSONObject promotionByProductType = findPromotionByType(productType,this.typePromotion);
		JSONObject promotionByProductId = getPromotionObject(productId,this.productPromotion);
		JSONObject promotionByQuantity = getPromotionByCondition(productId, this.quantityPromotion, quantity);
		if (promotionByProductType != null) {
			try {
			    long promotionTypeId = promotionByProductType.getLong("nPromotionResultType");
			    long promotionPresentSubType = promotionByProductType.getLong("nPromotionResultSubType");
			    String promotionResultDetail = promotionByProductType.getString("sPromotionResultDetail");
			    double itemQuantity = promotionByProductType.getDouble("fPromotionResultQty");
			    if (promotionTypeId == 330001 && promotionPresentSubType == 280002) {//商品 打折
			        // 45 * 0.8 = 36 per unit, so finalAmount = 100 - 2 * 36 = 28.
			        discountPrice = discountPrice * (Double.parseDouble(promotionResultDetail) / 100);
			        finalAmount = amount - discountPrice * quantity;
			    } else if (promotionTypeId == 330001 && promotionPresentSubType == 280001) {//商品 优惠
			        discountPrice = discountPrice - Double.parseDouble(promotionResultDetail);
			        finalAmount = amount - discountPrice * quantity;
			    } else if (promotionTypeId == 330002 && promotionPresentSubType == 280002) {//折扣 打折
			        // These two branches change finalAmount directly and leave discountPrice as it
			        // is. fPrice therefore stays at the rate price, and a later price-based rule
			        // overwrites the change.
			        finalAmount += (1 - Double.parseDouble(promotionResultDetail) / 100) * discount;
			    } else if (promotionTypeId == 330002 && promotionPresentSubType == 280001) {//折扣 优惠
			        finalAmount += Double.parseDouble(promotionResultDetail);
			    } else if (promotionTypeId == 330003) {
			        HashMap<String, Object> presentMap = buildAmountPresent(current, promotionResultDetail, itemQuantity);
			        currentPromotionMap.put(itemSequenceNo, presentMap);
			    } else if (promotionTypeId == 330004) {
			        // Detail is a target price scaled by the rate: price 50, rate 90 and detail
			        // "40" give 45 * 40 / 50 = 36. A zero price keeps discountPrice unchanged.
			        discountPrice = price == 0 ? discountPrice : discountPrice * (Double.parseDouble(promotionResultDetail)/price);
			        finalAmount = amount - discountPrice * quantity;
			    } 
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
		if(promotionByProductId != null){
			try {
			    long promotionTypeId = promotionByProductId.getLong("nPromotionResultType");
			    long promotionPresentSubType = promotionByProductId.getLong("nPromotionResultSubType");
			    if (promotionTypeId == 330001 && promotionPresentSubType == 280002) {//商品 打折
			        // The product-rule percentage is read from sPromotionDiscount, not from
			        // sPromotionResultDetail.
			        discountPrice *= Double.parseDouble(promotionByProductId.getString("sPromotionDiscount")) / 100;
			        finalAmount = amount - discountPrice * quantity;
			    } else if (promotionTypeId == 330001 && promotionPresentSubType == 280001) {//商品 优惠
			        // A price below 0.001, zero included, sets discountPrice to the price and so
			        // avoids dividing by it. Otherwise fPromotionPrice is scaled by the rate.
			        if(price-0 < 0.001 ){
			        	discountPrice = price;
			        }else{
			        	discountPrice = discountPrice * (promotionByProductId.getDouble("fPromotionPrice")/price);
			        }
			        
			        finalAmount = amount - discountPrice * quantity;
			    } else if (promotionTypeId == 330003) {
			        double itemQuantity = promotionByProductId.getDouble("fPromotionResultQty");
			        HashMap<String, Object> presentMap = buildAmountPresent(current, promotionByProductId.getString("sPromotionResultDetail"), itemQuantity);
			        currentPromotionMap.put(itemSequenceNo, presentMap);
			    } else {//商品促销特价
			    	if(price-0 < 0.001 ){
			        	discountPrice = price;
			        }else{
			        	discountPrice = discountPrice * (promotionByProductId.getDouble("fPromotionPrice")/price);
			        }
			        
			        finalAmount = amount - discountPrice * quantity;
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
		if(promotionByQuantity != null){
		    try {
		        long promotionTypeId = promotionByQuantity.getLong("nPromotionResultType");
		        long promotionPresentSubType = promotionByQuantity.getLong("nPromotionResultSubType");
		        String promotionResultDetail = promotionByQuantity.getString("sPromotionResultDetail");
		        // An empty detail counts as "0.0", so a percentage rule with no detail brings the
		        // price to 0.
		        promotionResultDetail = promotionResultDetail == null || promotionResultDetail.equals("") ? "0.0":promotionResultDetail;
		        double itemQuantity = promotionByQuantity.getDouble("fPromotionResultQty");
		        if (promotionTypeId == 330001 && promotionPresentSubType == 280002) {//商品 打折
		            discountPrice = discountPrice * (Double.parseDouble(promotionResultDetail) / 100);
		            finalAmount = amount - discountPrice * quantity;
		        } else if (promotionTypeId == 330001 && promotionPresentSubType == 280001) {//商品 优惠
		            discountPrice = discountPrice - Double.parseDouble(promotionResultDetail);
		            finalAmount = amount - discountPrice * quantity;
		        } else if (promotionTypeId == 330002 && promotionPresentSubType == 280002) {//折扣 打折
		            finalAmount += (1 - Double.parseDouble(promotionResultDetail) / 100) * discount;
		        } else if (promotionTypeId == 330002 && promotionPresentSubType == 280001) {//折扣 优惠
		            finalAmount += Double.parseDouble(promotionResultDetail);
		        } else if (promotionTypeId == 330003) {
		            HashMap<String, Object> presentMap = buildAmountPresent(current, promotionResultDetail, itemQuantity);
		            currentPromotionMap.put(itemSequenceNo, presentMap);
		        } else if (promotionTypeId == 330004) {
		            discountPrice = price == 0 ? discountPrice : discountPrice * (Double.parseDouble(promotionResultDetail)/price);
		            finalAmount = amount - discountPrice * quantity;
		        } 
		    } catch (Exception e) {
		       e.printStackTrace();
		    }
		}
		try {
		    // Resets this row's info entry to an empty string.
		    getPromotionInfo().put(itemSequenceNo, "");
		} catch (JSONException e) {
		   e.printStackTrace();
		}
		// A zero amount keeps discoutPercent at 100.
		if (amount != 0) {
		    discoutPercent = 100 * (1 - finalAmount / amount);
		}
		double promotionAmount = amount - finalAmount;
		// A charged share of 72 at rate 90 gives 80.
		double itemProductDiscount = discoutPercent / rate * 100;
		current.put("fDiscountAmount", NumberUtil.formatDecimal(finalAmount, PosSettings.decimalPlaces));
		current.put("fDiscount", discoutPercent + "");
		current.put("itemProductDiscount", itemProductDiscount + "");//折扣
		// fPrice is stored unrounded, while the amounts are rounded to PosSettings.decimalPlaces.
		current.put("fPrice", discountPrice + "");
		current.put("fAmount", NumberUtil.formatDecimal(promotionAmount, PosSettings.decimalPlaces));
		current.put("fReceived", NumberUtil.formatDecimal(promotionAmount, PosSettings.decimalPlaces));
		// Writes the map back to the shared static field.
		setPromotionMap(currentPromotionMap);
		return list;
	}
	
	/**
	 * Finds the entry keyed exactly by the id. Returns null when the rules are absent, the key is
	 * missing, or the entry is not an object.
	 */
	private JSONObject getPromotionObject(String promotion,JSONObject promotions){
		JSONObject obj = null;
		if(promotions != null && promotions.has(promotion)){
			try {
				obj = promotions.getJSONObject(promotion);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	
	/**
	 * sActiveCondition must be numeric, and a numeric string also works. With a condition of 3,
	 * quantity 2 gives null and quantity 3 returns the rule.
	 */
	private JSONObject getPromotionByCondition(String productId,JSONObject promotions,double productQuantity){
		JSONObject obj = null;
		if(promotions != null && promotions.has(productId)){
			try {
				JSONObject promotion = promotions.getJSONObject(productId);
				if(promotion.getDouble("sActiveCondition") <= productQuantity){
					obj = promotion;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return obj;
	}
	
	/**
	 * Walks the type path levels in split order and returns the first level that has an entry.
	 * Returns null when no level matches.
	 */
	private JSONObject findPromotionByType(String productType,JSONObject promotions){
		JSONObject obj = null;
		if(promotions != null){
			try {
				FieldValueQuery query = new FieldValueQuery(context);
				String level = query.getTypePath(productType);
				query.close();
				String[] levelIds = level.split("->");
				for(String levelId : levelIds){
					if(promotions.has(levelId)){
						return promotions.getJSONObject(levelId);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
		
	}
	
	/**
	 * An empty string or invalid JSON yields null, so that rule set matches nothing.
	 */
	private JSONObject parseJson(String jsonData){
		JSONObject json = null;
		try {
			if(!"".equals(jsonData)){
				json = new JSONObject(jsonData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Multiplies each row's fPrice, fAmount, fReceived and fDiscount by the ratio and stores
	 * unrounded strings, for example "80" at 0.5 becomes "40.0". All four fields must be numeric
	 * in every row.
	 */
	public void scaleItemAmounts(ArrayList<HashMap<String,Object>> list,double ratio){
		if(disabled){
			return;
		}
		for (HashMap<String, Object> map : list) {
		    map.put("fPrice", Double.parseDouble((String)map.get("fPrice")) * ratio + "");
		    map.put("fAmount", Double.parseDouble((String)map.get("fAmount")) * ratio + "");
		    map.put("fReceived", Double.parseDouble((String)map.get("fReceived")) * ratio + "");
		    double discount = Double.parseDouble((String)map.get("fDiscount"));
		    discount = discount * ratio;
		    map.put("fDiscount", discount + "");
		}
	}
	
	/**
	 * Writes the static field, so the value reaches every instance, including those built after
	 * close().
	 */
	public void setPromotionMap(HashMap<String,Object> promotionMap){
		this.promotionMap = promotionMap;
	}
	
	public void setPromotionInfo(JSONObject promotionInfo){
		this.promotionInfo = promotionInfo;
	}
	
	public void setDisabled(boolean disabled){
		this.disabled = disabled;
	}
	
	/**
	 * Lazily created. Because it is static, it survives close().
	 */
	public JSONObject getPromotionInfo(){
		promotionInfo = promotionInfo == null ? new JSONObject() : promotionInfo;
		return promotionInfo;
	}
	
	/**
	 * Appends every stored free row, the amountPresent one included, then nulls the map so the
	 * next getPromotionMap starts empty. HashMap iteration leaves the order of the appended rows
	 * unspecified.
	 */
	public void collectPromotionItems(ArrayList<HashMap<String,Object>> list){
		if(disabled){
			return;
		}
	    HashMap<String,Object> promotionMap = getPromotionMap();
	    if(promotionMap == null){
	    	return;
	    }
	    for (String key : promotionMap.keySet()){
	    	list.add((HashMap<String, Object>) promotionMap.get(key));    
	    }
	    
	    setPromotionMap(null);
	}
	
	@Override
	public void close(){
		// Dropping the singleton makes the next getInstance reread the enabled setting and reload
		// the rule sets. The static present map and info are kept.
		super.close();
		instance = null;
	}
	
	/**
	 * Removes one row's free item and info entry. Does nothing when disabled.
	 */
	public void removeItemPromotion(String itemSequenceNo){
		if(disabled){
			return;
		}
		HashMap<String,Object> promotionMap = getPromotionMap();
		promotionMap.remove(itemSequenceNo);
		getPromotionInfo().remove(itemSequenceNo);
	}
	
	public HashMap<String,Object> getPromotionMap(){
		// Lazily creates the shared map, so this never returns null.
		if(promotionMap == null){
			promotionMap = new HashMap<String,Object>();
		}
        return promotionMap;
    }
}
