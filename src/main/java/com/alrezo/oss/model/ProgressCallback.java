package com.alrezo.oss.model;

/**
 * One byte range of a download, start to end (both included).
 */
public class ProgressCallback<T> {
	private final long start;
	private final long end;

	public ProgressCallback(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}
}
