/*
 * Handles the server's reply to an online member create on the UI thread; the message carries the
 * list that MemberCreateTask filled, and its first map holds a "result" code. On "01" it shows the
 * success toast, stores the member locally when an amount was typed and the reply has an id, then
 * resets the form. "4001" only shows the already-exists toast, other codes show nothing, and a
 * null list or first entry shows the failure toast.
 */
package com.ixsalia.pos;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.MemberService;

import java.util.ArrayList;
import java.util.HashMap;

class MemberAddHandler extends Handler {
	final MemberAddDialog owner;
	MemberAddHandler(MemberAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && ((ArrayList<HashMap<String, Object>>)msg.obj).get(0) != null) {
			if (((ArrayList<HashMap<String, Object>>)msg.obj).get(0).get("result").equals("01")) {
				Toast.makeText(owner.ownerContext, owner.ownerContext.getString(R.string.pos_create_member_success), 1000).show();
				String amount = owner.amountEdit.getText().toString().trim();
				if (amount != null && !"".equals(amount)) {
					String memberId = ( String ) (((ArrayList<HashMap<String, Object>>)msg.obj).get(0)).get("id");
					if ( memberId != null && !"".equals(memberId) ) {
						MemberService memberService = new MemberService(owner.ownerContext);
						// The reply id is passed as both id arguments; the fields are read here,
						// before resetForm clears the form below.
						memberService.addMemberWithId(owner.getMemberFields(), memberId, memberId);
						memberService.close();
					}
				}
				owner.resetForm();
			} else if ( ((ArrayList<HashMap<String, Object>>)msg.obj).get(0).get("result").equals("4001")) {
				Toast.makeText(owner.ownerContext, owner.ownerContext.getString(R.string.pos_member_already_exists), 1000).show();
			}
		} else {
			Toast.makeText(owner.ownerContext, owner.ownerContext.getString(R.string.pos_create_member_fail), 1000).show();
		}
	}
}
