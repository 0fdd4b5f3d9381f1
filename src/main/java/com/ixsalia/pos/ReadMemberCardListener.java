/*
 * When the read button is clicked, gets a card serial from ConnectionMonitor on the UI thread and
 * writes it to the serial view, which submit requires for IC cards. An empty result shows a toast
 * and keeps the old serial.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.util.ConnectionMonitor;

/*读卡按钮点击事件的处理类*/
class ReadMemberCardListener implements View.OnClickListener {
	final MemberAddDialog owner;
	ReadMemberCardListener(MemberAddDialog owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		ConnectionMonitor con = new ConnectionMonitor(owner.ownerContext);
		con.start();
		String cardSerial = con.getState();
		if (!cardSerial.equals("")) {
			owner.cardSerialView.setText(cardSerial);
		} else {
			Toast.makeText(owner.ownerContext, "未检测到会员卡，请确认读卡器是否连接！", 1000).show();
		}
		
	}
}
