package com.ixsalia.data;

import android.content.Context;

import com.ixsalia.setting.SettingStore;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The document number and running sequence of a business type, as the order-number settings keep them. */
public class DocumentNumberSequence {
	private final Context context;

	public DocumentNumberSequence(Context context) {
		this.context = context;
	}

	public String getNumber(String businessType) {
		if (SettingStore.hasOrderNo(context, businessType))
			return SettingStore.getOrderNo(context, businessType);
		return SettingStore.getOrderNoPrefix(context, businessType) + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
	public String getOrderNo(String businessType) { return getNumber(businessType); }
	public long getSequence(String businessType) { return SettingStore.getOrderSeq(context, businessType); }
	public void setSequence(String businessType, long sequence) { SettingStore.saveOrderSeq(context, businessType, sequence); }
	/** Nothing is held open. */
	public void close() {}
	public void release() {}
}
