package com.ixsalia.pos;

import java.util.List;
import java.util.Map;

/**
 * Fills the type row, the type id and its discount from the type picked in the list.*/
class MemberCategorySelectListener implements SpinnerDialog.OnItemSelectListener {
	final MemberAddDialog owner;
	final List<Map<String, String>> list;
	MemberCategorySelectListener(MemberAddDialog owner, List<Map<String, String>> list) {
		this.owner = owner;
		this.list = list;
	}
	
	@Override
	public void onItemSelected(int index) {
		owner.categoryView.setText(list.get(index).get("MemberCategoryName"));
		owner.categoryId = list.get(index).get("MemberCategoryID");
		owner.discountEdit.setText(list.get(index).get("MemberCategoryDiscount"));
	}
}
