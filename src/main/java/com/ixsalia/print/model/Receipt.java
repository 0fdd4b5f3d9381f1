/*
 * Serializable description of a receipt: a copy count, string extras and an ordered list of items.
 * Each item is text, PNG bytes, a spacer or a cut marker, with a flag word. ReceiptTemplateBuilder
 * builds one step by step and appends a trailing cut unless one was added, and ReceiptItem decodes
 * the flags for renderers. The flag word packs alignment in bits 0 and 1, style bits 0x04 to 0x20,
 * and the item kind as 0x40 image, 0x80 spacer or 0x100 cut.
 */
package com.ixsalia.print.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Receipt implements Serializable {

	/**
	 * Defaults to 1; setCopies accepts any value unchecked.
	 */
	private int copies = 1;
	private HashMap<String, String> extras = new HashMap<String, String>();
	private ArrayList<ReceiptItem> items = new ArrayList<ReceiptItem>();

	public Receipt() {
	}

	public int getCopies() {
		return copies;
	}

	public String getExtra(String key) {
		return extras.get(key);
	}

	public void setCopies(int count) {
		this.copies = count;
	}

	/**
	 * Only this overload skips null; the other addItem overloads always append a new item.
	 */
	public void addItem(ReceiptItem item) {
		if (item != null) {
			items.add(item);
		}
	}

	public void addItem(Serializable content, int flags) {
		ReceiptItem item = new ReceiptItem(content, flags);
		items.add(item);
	}

	public void addItem(String content, int flags) {
		ReceiptItem item = new ReceiptItem(content, flags);
		items.add(item);
	}

	public void putExtra(String key, String value) {
		extras.put(key, value);
	}

	public ArrayList<ReceiptItem> getItems() {
		return this.items;
	}

	public static class ReceiptTemplateBuilder {

		private Receipt receipt;
		/**
		 * Set only by text and image additions, so spacers, cuts and items added through addItem
		 * never trigger the automatic cut.
		 */
		boolean hasContent;
		boolean autoCut;
		boolean cut;

		public ReceiptTemplateBuilder() {
			receipt = new Receipt();
			autoCut = true;
			cut = false;
			hasContent = false;
		}

		public ReceiptTemplateBuilder addSpacer() {
			receipt.addItem("", Receipt.ReceiptItem.FLAG_SPACER);
			return this;
		}

		public ReceiptTemplateBuilder setCopies(int count) {
			receipt.setCopies(count);
			return this;
		}

		public ReceiptTemplateBuilder addImage(Bitmap bitmap) {
			return this.addImage(bitmap, ReceiptItem.ALIGN_LEFT);
		}

		public ReceiptTemplateBuilder addImage(Bitmap bitmap, int align) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality of 100 has no effect. The resulting byte array is
			// Serializable and becomes the item content.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			int flag = Receipt.ReceiptItem.FLAG_IMAGE;
			// Only center and right add a bit; any other align value falls back to left.
			switch (align) {
				case Receipt.ReceiptItem.ALIGN_CENTER:
					flag |= Receipt.ReceiptItem.ALIGN_CENTER;
					break;
				case Receipt.ReceiptItem.ALIGN_RIGHT:
					flag |= Receipt.ReceiptItem.ALIGN_RIGHT;
					break;
				case Receipt.ReceiptItem.ALIGN_LEFT:
				default:
					break;
			}
			receipt.addItem(baos.toByteArray(), flag);
			hasContent = true;
			return this;
		}

		public ReceiptTemplateBuilder addItem(ReceiptItem item) {
			receipt.addItem(item);
			return this;
		}

		public ReceiptTemplateBuilder addText(String text) {
			// ALIGN_LEFT, which is 0, is passed as the style here, and that selects plain style 0.
			return this.addText(text, ReceiptItem.ALIGN_LEFT);
		}

		public ReceiptTemplateBuilder addText(String text, int style) {
			return this.addText(text, style, ReceiptItem.ALIGN_LEFT);
		}

		public ReceiptTemplateBuilder addText(String content, int style, int align) {
			// Style 0 is plain, 1 double height, 2 underlined and 3 both. Any other value adds
			// nothing and returns the builder unchanged.
			switch (style) {
				case 0:
					return this.addStyledText(content, false, false, align, false, false);
				case 1:
					return this.addStyledText(content, false, false, align, false, true);
				case 2:
					return this.addStyledText(content, false, false, align, true, false);
				case 3:
					return this.addStyledText(content, false, false, align, true, true);
				default:
					return this;
			}
		}

		public ReceiptTemplateBuilder addExtra(String key, String value) {
			receipt.putExtra(key, value);
			return this;
		}

		public ReceiptTemplateBuilder addStyledText(String content, boolean bold, boolean inverted, int align, boolean underlined, boolean doubleHeight) {
			// Bits are summed, not OR-ed, so align must be 0 to 2 to stay out of the style bits.
			// For example, centered bold underlined text gives 1 + 0x04 + 0x10 = 0x15.
			int style = 0;
			style += align;
			if (bold) {
				style += ReceiptItem.STYLE_BOLD;
			}
			if (inverted) {
				style += ReceiptItem.STYLE_INVERTED;
			}
			if (underlined) {
				style += ReceiptItem.STYLE_UNDERLINED;
			}
			if (doubleHeight) {
				style += ReceiptItem.STYLE_DOUBLEHEIGHT;
			}
			receipt.addItem(content, style);
			hasContent = true;

			return this;
		}

		public ReceiptTemplateBuilder addCut() {
			receipt.addItem("", ReceiptItem.FLAG_CUT);
			cut = true;
			return this;
		}

		public Receipt build() {
			// Adds at most one cut and returns the builder's own Receipt, not a copy, so later
			// builder calls still change it.
			if (autoCut && hasContent && !cut) {
				addCut();
			}
			return receipt;
		}

	}

	public static class ReceiptItem implements Serializable {

		public static final int FLAG_SPACER = 0x80;
		/**
		 * Masks bits 0 and 1. The value 3 is not a defined alignment.
		 */
		public static final int ALIGN_MASK = 0x03;
		public static final int STYLE_DOUBLEHEIGHT = 0x20;
		public static final int STYLE_BOLD = 0x04;
		public static final int STYLE_UNDERLINED = 0x10;
		public static final int STYLE_INVERTED = 0x08;
		public static final int ALIGN_LEFT = 0;
		public static final int ALIGN_CENTER = 1;
		public static final int ALIGN_RIGHT = 2;

		/**
		 * Holds a String for text, spacer and cut items, and a byte array for images built by
		 * addImage.
		 */
		public Object content;
		public int flags;

		public static final int FLAG_IMAGE = 0x40;
		public static final int FLAG_CUT = 0x100;

		public ReceiptItem(Serializable bytes, int flags) {
			content = bytes;
			this.flags = flags;
		}

		public ReceiptItem(String text, int flags) {
			this.content = text;
			this.flags = flags;
		}

		public boolean isBold() {
			return (flags & STYLE_BOLD) != 0;
		}

		public boolean isUnderlined() {
			return (flags & STYLE_UNDERLINED) != 0;
		}

		public boolean isDoubleHeight() {
			return (flags & STYLE_DOUBLEHEIGHT) != 0;
		}

		public boolean isText() {
			// Style bits alone never stop an item from being text; only the image, spacer and cut
			// flags do.
			return !isImage() && !isSpacer() && !isCut();
		}

		public String getText() {
			if (!isText()) {
				return null;
			}
			return (String) content;
		}

		public Layout.Alignment getAlignment() {
			// Flags 0x42, a right-aligned image, mask to 2 and give ALIGN_OPPOSITE. The value 3
			// falls to the default, ALIGN_NORMAL.
			switch (flags & ALIGN_MASK) {
				case ALIGN_LEFT:
					return Layout.Alignment.ALIGN_NORMAL;
				case ALIGN_CENTER:
					return Layout.Alignment.ALIGN_CENTER;
				case ALIGN_RIGHT:
					return Layout.Alignment.ALIGN_OPPOSITE;
				default:
					return Layout.Alignment.ALIGN_NORMAL;
			}
		}

		public boolean isSpacer() {
			return (flags & FLAG_SPACER) != 0;
		}

		public boolean isImage() {
			return (flags & FLAG_IMAGE) != 0;
		}

		public Bitmap getImage() {
			Bitmap bmp = null;
			// content that is not a byte array fails the cast and yields null
			if (isImage() || !(content instanceof byte[])) {
				try {
					byte[] data = (byte[]) content;
					// decodeStream returns null when the bytes are not a decodable image.
					bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
				} catch (Exception e) {
					e.printStackTrace();
					bmp = null;
				}
			}
			return bmp;
		}

		public boolean isCut() {
			return (flags & FLAG_CUT) != 0;
		}

		public int getFlags() {
			return flags;
		}
	}

}
