package com.ixsalia.pos.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.data.MemberDao;

/**
 * A member charge (top-up or refund): put the charge document's fields, then save() stores it and
 * sets the member's balance to fNewAmount.
 */
public class MemberChargeService extends BPartnerChargeDoc {

	public MemberChargeService(Context context) {
		super(context);
	}

	@Override
	public boolean save() {
		String memberId = getValue("nBPartnerID"), newAmount = getValue("fNewAmount");
		if (!super.save())
			return false;
		MemberDao memberDao = new MemberDao(context);
		boolean saved = memberId == null || newAmount == null
				|| memberDao.setAmountById(Long.parseLong(memberId), Double.parseDouble(newAmount));
		memberDao.close();
		if (saved)
			setMessage(context.getString(com.ixsalia.autoprint.R.string.pos_charge_success));
		return saved;
	}

	/** The members with this member number. */
	public Cursor queryByNumber(String number) {
		MemberDao memberDao = new MemberDao(context);
		Cursor members = memberDao.queryByNumber(number);
		memberDao.close();
		return members;
	}

	public Cursor queryByPartnerNumber(String number) {
		return queryByNumber(number);
	}
}
