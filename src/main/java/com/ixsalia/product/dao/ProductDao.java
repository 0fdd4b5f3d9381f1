package com.ixsalia.product.dao;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.data.ProductCursorDao;

import java.util.ArrayList;
import java.util.HashMap;

/** Adds, changes and deletes the products of T_PRODUCT; the product screens read it through here. */
public class ProductDao extends ProductCursorDao {
	public ProductDao(Context context) {
		super(context);
	}

	public boolean update(long id) { return updateById(id); }
	public boolean updateProduct(long id) { return updateById(id); }

	/** A product for sale from the quick editor: name, type and sale price. */
	public boolean addProduct(String id, String name, String typeId, String price) {
		put("_id", id);
		put("sProductName", name);
		put("sText", escapeText(name));
		put("nProductType", typeId);
		put("fSalePrice", price);
		put("nProductStatus", "600001");
		put("nProductUnit", "400001");
		put("nCurrency", "200001");
		put("nFoodCategory", "0");
		return insert();
	}
	public boolean updateProduct(String id, String name, String typeId, String price) {
		put("sProductName", name);
		put("sText", escapeText(name));
		put("nProductType", typeId);
		put("fSalePrice", price);
		return updateById(Long.parseLong(id));
	}
	/** The row stays, with status 600006. */
	public boolean deleteProduct(long id) {
		put("nProductStatus", "600006");
		return updateById(id);
	}
	public boolean hasProductOfType(String typeId) {
		Cursor c = live(" and nProductType=? ", typeId);
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}
	/** The products of a type (every type when null) whose name or number holds the keyword: id, name, price and typeID. */
	public ArrayList<HashMap<String, String>> queryByTypeAndKeyword(String typeId, String keyword) {
		String type = typeId == null ? "" : typeId;
		Cursor c = live(" and (?='' or nProductType=?) and (sProductName like ? or sProductNumber like ? or sText like ?) order by _id ",
				type, type, "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%");
		ArrayList<HashMap<String, String>> products = new ArrayList<HashMap<String, String>>();
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", c.getString(c.getColumnIndex("_id")));
			map.put("name", c.getString(c.getColumnIndex("sProductName")));
			map.put("price", c.getString(c.getColumnIndex("fSalePrice")));
			map.put("typeID", c.getString(c.getColumnIndex("nProductType")));
			products.add(map);
		}
		c.close();
		return products;
	}
}
