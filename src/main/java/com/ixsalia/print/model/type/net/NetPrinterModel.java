package com.ixsalia.print.model.type.net;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.util.ActivityRouter;

import java.io.Serializable;

/**
 * A network printer taking raw bytes on a TCP port. Host and address are one value.
 */
public class NetPrinterModel extends PrinterModel implements Serializable {

	private String host;
	private int port;

	public NetPrinterModel(String host, int port) {
		super(host + ":" + port);
		this.host = host;
		this.port = port;
		setType(3);
	}

	public static boolean isValidAddress(String address) {
		return ActivityRouter.isIpAddress(address);
	}

	public static boolean isValidPort(int port) {
		return port > 0 && port < 65536;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getAddress() {
		return host;
	}

	public void setAddress(String address) {
		this.host = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
