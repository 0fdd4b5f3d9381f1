/*
 * Dismisses the owning member-add dialog when its back button is clicked, or when onKeyDown clicks
 * that button for the Back key.
 */
package com.ixsalia.pos;

import android.view.View;

/*返回按钮事件的处理类*/
class CancelClickListener implements View.OnClickListener{
	final MemberAddDialog owner;
	CancelClickListener(MemberAddDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
	
}
