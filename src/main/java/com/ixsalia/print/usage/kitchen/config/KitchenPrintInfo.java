package com.ixsalia.print.usage.kitchen.config;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Kitchen printing settings: the ids of the product types not sent to the kitchen.
 */
public class KitchenPrintInfo implements Serializable {

	private ArrayList<String> notPrintIds = new ArrayList<String>();

	public ArrayList<String> getNotPrintIds() {
		return notPrintIds;
	}

	public void setNotPrintIds(ArrayList<String> notPrintIds) {
		this.notPrintIds = notPrintIds;
	}
}
