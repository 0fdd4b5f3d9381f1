/*
 * Type code with payload: 1 is text, 2 an asset image path, 4 raw bytes; any other code gives 6.
 */
package com.landenix.usbprint;

public class PrintItem {
	public int type;
	public Object data;

	public PrintItem(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
