package com.ixsalia.template;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/** The search box of the template list: only the templates whose name holds the typed text are shown. */
class SearchTextWatcher implements TextWatcher {
	final AllTemplateList activity;
	/** The loaded templates, kept while a search narrows the list. */
	private List<TemplateItem> loaded;

	SearchTextWatcher(AllTemplateList activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		if (activity.templates == null)
			return;
		if (loaded == null)
			loaded = activity.templates;
		String key = s.toString().trim();
		List<TemplateItem> shown = new ArrayList<TemplateItem>();
		for (TemplateItem item : loaded)
			if (item.getTemplateName() != null && item.getTemplateName().contains(key))
				shown.add(item);
		activity.templates = key.length() == 0 ? loaded : shown;
		if (key.length() == 0)
			loaded = null;
		activity.listView.setAdapter(activity.new TemplateAdapter());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
