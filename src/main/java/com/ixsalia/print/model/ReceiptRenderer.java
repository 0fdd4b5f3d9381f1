/*
 * Converts a Receipt into bytes; PrintTask picks the implementation by printer protocol.
 */
package com.ixsalia.print.model;

import android.content.Context;

public interface ReceiptRenderer {

	public byte[] render(Receipt receipt, Context context);

}
