/*
 * Holds one template row as loaded from the local database, for display and selection.
 */
package com.ixsalia.template;

public class TemplateItem {
	private String templateId;
	private String templateName;
	private String transacType;
	private String templateNo;
	private String nUsedTimes;

	/**
	 * Returns the usage text built by TemplateLoader: the stored count followed by a localized
	 * suffix.
	 */
	public String getUsedTemplateTip() {
		return nUsedTimes;
	}

	public void setUsedTimes(String string) {
		nUsedTimes = string;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTransacType() {
		return transacType;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateNo() {
		return templateNo;
	}

	public void setTransacType(String transacType) {
		this.transacType = transacType;
	}

	public void setTemplateNo(String templateNo) {
		this.templateNo = templateNo;
	}
}
