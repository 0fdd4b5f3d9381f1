package com.ixsalia.print.model;

import java.io.Serializable;

/**
 * A printer of the print framework. The id is also its key and identifier. Type codes: 1 USB, 2
 * network, 3 Bluetooth, 4 serial. Usage support 0 allows receipt, tag and kitchen, 1 receipt and
 * kitchen, 2 tag only.
 */
public class PrinterModel implements Serializable {

	private String id;
	private String name = "";
	private String description = "";
	private int type;
	private int protocol;
	private int usageSupport;
	private int mode = 1;
	private int width = 58;
	private int height;
	private boolean connected;
	private boolean error;

	public PrinterModel(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getIdentifier() {
		return id;
	}

	public String getKey() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getProtocol() {
		return protocol;
	}

	public int getUsageSupport() {
		return usageSupport;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Connected and active are one state; subclasses that keep their own active flag are read
	 * through isActive.
	 */
	public boolean isConnected() {
		return isActive();
	}

	public void setConnected(boolean connected) {
		setActive(connected);
	}

	public boolean isActive() {
		return connected;
	}

	public void setActive(boolean active) {
		this.connected = active;
	}

	public boolean hasError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}
}
