/*
 * Opens a card-type picker built from the owner's cardTypes array, with the owner's shared select
 * listener receiving the chosen index.
 */
package com.ixsalia.pos;

import android.view.View;

/**
 * 点击下拉框时弹出下拉菜单
 * */
class CardTypeClickListener implements View.OnClickListener {
	final MemberAddDialog owner;
	CardTypeClickListener(MemberAddDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SpinnerDialog dialog = new SpinnerDialog(owner.context, owner.cardTypes, owner.cardTypeListener);
		dialog.setTitle("请选择卡片类型");
		dialog.show();
	}
}
