package com.ixsalia.pos.data;

import android.content.Context;

import com.ixsalia.data.MemberDao;
import com.ixsalia.db.TimestampGenerator;

/**
 * Adds members from the form fields: number, type id, type name, discount, name, contact, mobile,
 * amount, serial number. An opening amount above 0 is booked as a charge document.
 */
public class MemberService extends MemberDao {
	public static long lastMemberId;

	public MemberService(Context context) {
		super(context);
	}

	public boolean createMember(String[] fields) {
		return addMemberWithId(fields, null, null);
	}

	public boolean addMember(String[] fields) {
		return addMemberWithId(fields, null, null);
	}

	public boolean save(String[] fields) {
		return addMemberWithId(fields, null, null);
	}

	/** memberId and chargeId are the ids the server gave; null makes new local ids. */
	public boolean addMemberWithId(String[] fields, String memberId, String chargeId) {
		String id = memberId != null ? memberId : String.valueOf(TimestampGenerator.nextTimestamp());
		String[] names = { "sNumber", "nBPartnerType", "sBPartnerTypeName", "fDiscount", "sName", "sContactPerson",
				"sContactMobilePhone", "fAmount", "sSerialNumber" };
		put("_id", id);
		for (int i = 0; i < names.length && i < fields.length; i++)
			put(names[i], fields[i]);
		put("bIsCustomer", "Y");
		put("bIsActive", "Y");
		put("nDateTime", System.currentTimeMillis() + "");
		String amount = fields.length > 7 && fields[7].trim().length() > 0 ? fields[7].trim() : "0";
		if (!createMember())
			return false;
		lastMemberId = Long.parseLong(id);
		if (Double.parseDouble(amount) > 0) {
			MemberChargeService charge = new MemberChargeService(context);
			charge.put("_id", chargeId);
			charge.put("nBPartnerID", id);
			charge.put("sBPartnerNumber", fields[0]);
			charge.put("sBPartnerMobile", fields[6]);
			charge.put("sBPartnerName", fields[4]);
			charge.put("nChargeType", "370004");
			charge.put("fOldAmount", "0");
			charge.put("fChargeAmount", amount);
			charge.put("fNewAmount", amount);
			charge.put("nDateTime", System.currentTimeMillis() + "");
			charge.put("fReceived", amount);
			charge.save();
			charge.close();
		}
		return true;
	}
}
