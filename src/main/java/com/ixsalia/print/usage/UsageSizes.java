package com.ixsalia.print.usage;

import com.ixsalia.print.model.Receipt;

/**
 * Text sizes of the receipt preview: 80 mm paper fits more characters per line, so its text is
 * smaller, and double height doubles the size.
 */
public class UsageSizes {

	public static int getPreviewTextSize(Receipt.ReceiptItem item, int width) {
		int size = (width == 80) ? 12 : 16;
		return item.isDoubleHeight() ? size * 2 : size;
	}
}
