/*
 * Maps pay account ids to fixed Chinese display names, and refuses inserts by returning false.
 */
package com.ixsalia.data;

import android.content.Context;

public class PayType extends AccountTable{

	public static String payName10001 = "现金";
	public static String payName10002 = "银行卡";
	public static String payName10006 = "会员卡";
	public static String payName10007 = "支付宝";
	/**
	 * Only ids 10001, 10002, 10006 and 10007 get a name; any other id yields an empty string, and
	 * a null id throws on equals.
	 */
	public static String getPayTypeName(String sAccountId, Context mContext) {
		String sPayTypeName = "";
		if(sAccountId.equals("10001")) {
			sPayTypeName = PayType.payName10001;
		} else if(sAccountId.equals("10002")) {
			sPayTypeName = PayType.payName10002;
		} else if(sAccountId.equals("10006")) {
			sPayTypeName = PayType.payName10006;
		} else if(sAccountId.equals("10007")) {
			sPayTypeName = PayType.payName10007;
		}
		
		return sPayTypeName;
	}

	@Override
	public boolean insert() {
		return false;
	}

}
