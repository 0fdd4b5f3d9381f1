/*
 * Writes the picked card type into the card-type view; the index comes from a picker built on the
 * same cardTypes array, and the new text also reaches the dialog's card-type watcher.
 */
package com.ixsalia.pos;

/**
 * 当在下拉框中选则被选项时设置相应的控件值*/
class CardTypeSelectListener implements SpinnerDialog.OnItemSelectListener {
	final MemberAddDialog owner;
	CardTypeSelectListener(MemberAddDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(int index) {
		owner.cardTypeView.setText(owner.cardTypes[index]);
	}
}
