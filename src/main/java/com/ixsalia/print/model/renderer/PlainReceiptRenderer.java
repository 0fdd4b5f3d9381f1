package com.ixsalia.print.model.renderer;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.ReceiptRenderer;
import com.landenix.usbprint.EscPosEncoder;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * ESC/POS bytes: ESC @ per copy, then per text item ESC a (align), ESC E (bold), ESC - (underline),
 * GS B (inverted), GS ! (double height) and the GB2312 text with a line feed; images as ESC *
 * bands, spacers as a line feed, cuts as GS V 1.
 */
public class PlainReceiptRenderer implements ReceiptRenderer {

	@Override
	public byte[] render(Receipt receipt, Context context) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int copy = 0; copy < receipt.getCopies(); copy++) {
			write(out, new byte[] { 0x1B, 0x40 });
			for (Receipt.ReceiptItem item : receipt.getItems()) {
				if (item.isCut()) {
					write(out, new byte[] { 0x1D, 0x56, 0x01 });
				} else if (item.isSpacer()) {
					out.write('\n');
				} else if (item.isImage()) {
					Bitmap bitmap = item.getImage();
					if (bitmap != null) {
						write(out, EscPosEncoder.toRasterBytes(bitmap));
					}
				} else {
					int flags = item.getFlags();
					write(out, new byte[] { 0x1B, 0x61, (byte) (flags & Receipt.ReceiptItem.ALIGN_MASK),
							0x1B, 0x45, (byte) (item.isBold() ? 1 : 0),
							0x1B, 0x2D, (byte) (item.isUnderlined() ? 1 : 0),
							0x1D, 0x42, (byte) ((flags & Receipt.ReceiptItem.STYLE_INVERTED) != 0 ? 1 : 0),
							0x1D, 0x21, (byte) (item.isDoubleHeight() ? 1 : 0) });
					try {
						write(out, String.valueOf(item.getText()).getBytes("GB2312"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					out.write('\n');
				}
			}
		}
		return out.toByteArray();
	}

	static void write(ByteArrayOutputStream out, byte[] bytes) {
		out.write(bytes, 0, bytes.length);
	}
}
