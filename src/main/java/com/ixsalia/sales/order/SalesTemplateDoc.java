package com.ixsalia.sales.order;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.sales.SalesDocumentDao;

import java.util.ArrayList;
import java.util.HashMap;

/** The lines of an order template (T_TEMPLATE rows sharing nTemplateNo) as the order screens hold them. */
public class SalesTemplateDoc extends SalesDocumentDao {
	private static final String[] KEYS = { "itemNo", "sItemNo", "ProductID", "nProductID", "ProductName", "sProductName", "ProductQty", "nProductQty",
			"Unit", "nProductUnit", "Price", "fPrice", "Amount", "fAmount", "received", "fReceived", "warehouseID", "nWarehouseID", "warehouseName",
			"sWarehouseName", "bizType", "nProductTransacType", "bPartnerID", "nBPartnerID", "bPartnerName", "sBPartnerName", "contact", "sBPartnerContact",
			"contactMobile", "sBPartnerMobile", "discount", "fDiscount", "sText", "sText", "sItemText", "sItemText", "nDateTime", "nDateTime" };
	private String templateName = "";

	public SalesTemplateDoc(Context context) {
		super(context);
	}

	/** The template's lines, keyed as Sales_new keeps an order's lines (new lines: productDocID "0", no order number). */
	public ArrayList<HashMap<String, Object>> loadDocItems(String templateNo) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		Cursor c = query("select t.*, ifnull(b.sName,'') as sBPartnerName from T_TEMPLATE t left join T_BPARTNER b on b._id=t.nBPartnerID"
				+ " where t.nTemplateNo=? and t.nShopID=? order by t.sItemNo, t._id", templateNo, shopId);
		while (c.moveToNext()) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			for (int i = 0; i < KEYS.length; i += 2) {
				String value = c.getString(c.getColumnIndex(KEYS[i + 1]));
				item.put(KEYS[i], value == null ? "" : value);
			}
			item.put("productDocID", "0");
			item.put("orderNo", "");
			items.add(item);
			templateName = c.getString(c.getColumnIndex("sTemplateName"));
		}
		c.close();
		return items;
	}

	/** The name of the template last loaded. */
	public String getTemplateName() {
		return templateName;
	}

	/** The header of a template (partner, contact, discount, comment, received): its first line; empty when it has none. */
	public HashMap<String, Object> getDocPrintInfo(String templateNo) {
		ArrayList<HashMap<String, Object>> items = loadDocItems(templateNo);
		return items.isEmpty() ? new HashMap<String, Object>() : items.get(0);
	}
}
