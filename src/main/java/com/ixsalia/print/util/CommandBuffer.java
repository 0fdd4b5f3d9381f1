package com.ixsalia.print.util;

import java.io.ByteArrayOutputStream;

/**
 * Collects command bytes; the initial size only sizes the buffer.
 */
public class CommandBuffer {

	private ByteArrayOutputStream bytes;

	public CommandBuffer(int size) {
		bytes = new ByteArrayOutputStream(Math.max(size, 16));
	}

	public CommandBuffer append(byte b) {
		bytes.write(b);
		return this;
	}

	public byte[] toBytes() {
		return bytes.toByteArray();
	}
}
