package com.ixsalia.milestone;

import android.content.Context;

import com.ixsalia.sales.SalesDocumentDao;

/** The shop database as the screens use it: products, stock, partners, documents, users, licence data and reports. */
public class LocalDatabase extends SalesDocumentDao {
	public int receivableTransactionType = 0, salesType = 0;

	public LocalDatabase(Context context) {
		super(context);
	}
}
