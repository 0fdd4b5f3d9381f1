package com.ixsalia.sales;

import android.content.Context;

import com.ixsalia.db.TimestampGenerator;

/** Sales documents (T_PRODUCTDOC rows of one order), their stock changes and the lookups the sales screens need. */
public class SalesDocumentDao extends TimestampGenerator {
	public SalesDocumentDao(Context context) {
		super(context);
	}
}
