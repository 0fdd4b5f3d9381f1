/*
 * Filters the all-types list as the search box changes. After each edit it gathers the ids of
 * types whose full name contains the trimmed text and passes them to searchTypes; when the box is
 * empty it reloads everything.
 */
package com.ixsalia.producttype;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.HashMap;

class AllTypeListSearchWatcher implements TextWatcher {
	
	final AllTypeList owner;

	AllTypeListSearchWatcher(AllTypeList allTypeList) {
		owner = allTypeList;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String searchtext = owner.searchText.getText().toString().trim();
		if (!TextUtils.isEmpty(searchtext)) {
			// The builder is replaced on every edit, so ids from an earlier query never carry
			// over.
			owner.builder = new StringBuilder();
			System.out.println(owner.fullNameList.toString());
			// Collect the ids of all types whose full name contains the search text
			for (HashMap<String, String> map : owner.fullNameList) {
				if (map.get("longname").contains(searchtext)) {
					owner.builder
							.append(new StringBuilder(String.valueOf(map.get("id"))).append(",")
									.toString());
				}
			}
			// Drops the trailing comma: matches with ids 4 and 9 build "4,9," and pass "4,9". With
			// no match, an empty string goes to searchTypes.
			if (owner.builder.length() > 0) {
				String ids = owner.builder.toString().substring(0,
						owner.builder.length() - 1);
				System.out.println(ids);
				owner.searchTypes(ids);
			} else {
				owner.searchTypes("");
			}
		} else {
			owner.loadAllTypes();
		}
	}
}
