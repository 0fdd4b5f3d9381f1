/*
 * Validates the add-member form, then creates the member online or locally depending on a stored
 * setting. Checks run in order and stop at the first failure, focusing the field and showing a
 * toast: member number, then for IC cards a read serial that no local record already uses, then
 * name, then mobile. The online path builds a JSON body and runs MemberCreateTask on a new thread,
 * and MemberAddHandler finishes on the reply. The local path saves getMemberFields through
 * MemberService and resets the form on success.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.data.MemberService;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/* 添加会员事件 */
class MemberSubmitListener implements View.OnClickListener {
	final MemberAddDialog owner;
	MemberSubmitListener(MemberAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String memberNumber = owner.memberNumberEdit.getText().toString().trim();
		if (memberNumber == null || "".equals(memberNumber)) {
			owner.memberNumberEdit.requestFocus();
			Toast.makeText(owner.ownerContext, "会员编号不能为空", 1000).show();
			return;
		}
		String serialNumber = owner.cardSerialView.getText().toString().trim();
		/*当用户的会员卡类型为IC卡时调用*/
		if (owner.cardTypeView.getText().toString().equals(owner.cardTypes[0])) {
			if (serialNumber == null || "".equals(serialNumber)) {
				owner.cardSerialView.requestFocus();
				Toast.makeText(owner.ownerContext, "IC卡必须读取序列号！", 1000).show();
				return;
			}
			LocalDatabase db = new LocalDatabase(owner.ownerContext);
			Cursor cursor = db.findBySerialNumber(serialNumber);
			// Any existing row with this serial blocks creation; the cursor is closed on both
			// paths.
			if (cursor.getCount() > 0) {
				Toast.makeText(owner.ownerContext, "该序列卡号已存在，无法新建！", 1000).show();
				cursor.close();
				return;
			}
			cursor.close();
			
		}
		
		String name = owner.nameEdit.getText().toString().trim();
		if (name == null || "".equals(name)) {
			owner.nameEdit.requestFocus();
			Toast.makeText(owner.ownerContext, "会员姓名不得为空！", 1000).show();
			return;
		}
		String mobile = owner.mobileEdit.getText().toString().trim();
		if (mobile == null || "".equals(mobile)) {
			owner.mobileEdit.requestFocus();
			Toast.makeText(owner.ownerContext, "会员电话不得为空！", 1000).show();
			return;
		}
		
		SettingsStore store = new SettingsStore(owner.ownerContext);
		// The setting is read once per click and the store closed straight after.
		boolean isOnlineMember = store.isOnlineMemberEnabled();
		store.close();
		if (isOnlineMember) {
			JSONObject jsonObject = new JSONObject();
			// Same defaults as getMemberFields: a blank discount becomes "100" and a blank amount
			// "0". Both are sent as strings, while points is always 0.
			String discount = owner.discountEdit.getText().toString().trim();
			if (discount == null || "".equals(discount))
				discount = "100";
			String amount = owner.amountEdit.getText().toString().trim();
			if (amount == null || "".equals(amount))
				amount = "0";
			try {
				jsonObject.put( "sNumber", memberNumber );
				jsonObject.put( "sBPartnerTypeName",
						owner.categoryView.getText().toString() );
				jsonObject.put( "nBPartnerType", owner.categoryId );
				jsonObject.put( "fDiscount", discount );
				jsonObject.put( "sContactMobilephone", mobile );
				jsonObject.put( "sName", name );
				jsonObject.put( "fAmount", amount );
				jsonObject.put( "fPoints", 0 );
				/*会员卡类型为IC卡时写入序列号*/
				if (owner.cardTypeView.getText().toString().equals(owner.cardTypes[0])) {
					jsonObject.put("SerialNumber",serialNumber);
				}
			} catch ( JSONException e ) {
				e.printStackTrace();
			}
			// A fresh list for each submit; the task appends the reply and hands the list to the
			// handler.
			final ArrayList<HashMap<String, Object>> resultList = new ArrayList<HashMap<String, Object>>();
			Thread getMemberThread = new Thread( new MemberCreateTask(this, jsonObject, resultList) );
			getMemberThread.start();
		} else {
			MemberService memberService = new MemberService(owner.ownerContext);
			// On success the form is reset before the toast, which shows the service's own result
			// message.
			boolean added = memberService.addMember(owner.getMemberFields());
			if (added) {
				owner.resetForm();
				Toast.makeText(owner.ownerContext, memberService.getResultMessage(), 1000).show();
			} else {
				Toast.makeText(owner.ownerContext,owner.ownerContext.getString(R.string.pos_add_member_failure), 1000).show();
			}
			memberService.close();
		}
	}
}
