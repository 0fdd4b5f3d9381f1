package com.ixsalia.print.model.renderer;

import android.content.Context;

import com.ixsalia.print.model.Receipt;

import java.io.ByteArrayOutputStream;

/**
 * The plain ESC/POS bytes preceded by FS &, which switches the printer to its Chinese codepage.
 */
public class CodepageReceiptRenderer extends PlainReceiptRenderer {

	@Override
	public byte[] render(Receipt receipt, Context context) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, new byte[] { 0x1C, 0x26 });
		write(out, super.render(receipt, context));
		return out.toByteArray();
	}
}
