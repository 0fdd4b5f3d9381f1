/*
 * Handles a tap on any list row: it reads the SelectItem stored on the row's name view. It then
 * opens that item through selectIntent in multi-select mode, or returns it as the result
 * otherwise.
 */
package com.ixsalia.ui;

import android.view.View;

class SelectDataItemClickListener implements View.OnClickListener {
	final SelectData.ItemAdapter adapter;

	SelectDataItemClickListener(SelectData.ItemAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		SelectData.ItemHolder item = (SelectData.ItemHolder) view.getTag();
		SelectData.SelectItem selectItem = (SelectData.SelectItem) item.nameView.getTag();
		if (adapter.selectData.multiSelect) {
			adapter.selectData.onItemSelected(selectItem, view);
		} else {
			adapter.selectData.returnSelectedItem(selectItem, view);
		}
	}
}
