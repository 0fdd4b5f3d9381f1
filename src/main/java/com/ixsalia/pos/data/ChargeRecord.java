package com.ixsalia.pos.data;

import android.content.Context;

/** A member charge document written from outside the till; see MemberChargeService. */
public class ChargeRecord extends MemberChargeService {
	public ChargeRecord(Context context) {
		super(context);
	}
}
