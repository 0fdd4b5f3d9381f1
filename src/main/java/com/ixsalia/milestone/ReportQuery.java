package com.ixsalia.milestone;

import android.content.Context;

/** The report screens' LocalDatabase (DetailActivity.reportQuery). */
public class ReportQuery extends LocalDatabase {
	public ReportQuery(Context context) {
		super(context);
	}
}
