package com.ixsalia.print.usage;

public enum PrinterUsageType {
	UNSPECIFIED(0), RECEIPT(1), TAG(2), KITCHEN(3);

	private final int value;

	PrinterUsageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public int getCode() {
		return value;
	}

	/**
	 * Unknown values give UNSPECIFIED.
	 */
	public static PrinterUsageType fromValue(int value) {
		for (PrinterUsageType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNSPECIFIED;
	}
}
