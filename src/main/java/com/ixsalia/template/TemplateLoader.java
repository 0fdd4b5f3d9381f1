/*
 * Loads templates from LocalDatabase on a background thread, either all of them or those of one
 * type code and name. It turns the cursor rows into TemplateItem objects in a new list assigned to
 * the activity and closes the cursor. It then posts SetAdapterTask to the activity's handler, so
 * the adapter is set on the main thread.
 */
package com.ixsalia.template;

import android.database.Cursor;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;

class TemplateLoader extends Thread {
	final AllTemplateList activity; 
	
	private final boolean loadAll;
	private final String typeCode;
	private final String typeName;

	TemplateLoader(AllTemplateList activity, boolean loadAll, String typeCode, String typeName) {
		this.activity = activity;
		this.loadAll = loadAll;
		this.typeCode = typeCode;
		this.typeName = typeName;
	}

	@Override
	public void run() {
		Cursor c;
		if (loadAll) {
			c = this.activity.repository.queryAllTemplates();
		} else {
			c = this.activity.repository.queryTemplates(typeCode,
					true, typeName);
		}
		// rows of one template share its number; keep only the first row of each
		String no = "0";
		activity.templates = new ArrayList<TemplateItem>();
		while (c.moveToNext()) {
			String templateNo = c.getString(c
					.getColumnIndex("nTemplateNo"));
			if (!no.equals(templateNo)) {
				TemplateItem tempItem = new TemplateItem();
				tempItem.setTemplateNo(templateNo);
				tempItem.setTemplateId(c.getString(c
						.getColumnIndex("_id")));
				tempItem.setTemplateName(c.getString(c
						.getColumnIndex("sTemplateName")));
				tempItem.setTransacType(c.getString(c
						.getColumnIndex("sProductTransacType")));
				// Usage text is the raw count followed by a localized suffix, so a count of 3
				// becomes "3" plus that suffix. A null count appends the text "null".
				tempItem.setUsedTimes(new StringBuilder().append(c.getString(c
						.getColumnIndex("nUsedTimes")))
						.append(this.activity.getString(R.string.template_use_time))
						.toString());
				activity.templates.add(tempItem);
				no = templateNo;
			}
		}
		c.close();
		this.activity.handler.post(new SetAdapterTask(this));
	}
}
