/*
 * Saves the channel settings through saveSalesInfoAndNext, then shows a short "saved" toast once
 * that call returns; the owner also serves as the toast's Context.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

/** 保存通道设置信息 */
class SaveClickListener implements View.OnClickListener {
	
	private final PosChannelInformation owner ;
	
	SaveClickListener(PosChannelInformation owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.saveSalesInfoAndNext();
		Toast.makeText(owner, "保存成功", Toast.LENGTH_SHORT).show();
	}
}
