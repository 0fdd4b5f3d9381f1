package com.ixsalia.print.model.type.usb.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Runs a shell command and returns what it printed, or "" when it cannot run.
 */
public class CommandRunner {

	private String exec(String[] command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			process.waitFor();
			return out.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String run(String command) {
		return exec(new String[] { "sh", "-c", command });
	}

	/**
	 * Runs the command as root, for logs an app may not read.
	 */
	public String runFallback(String command) {
		return exec(new String[] { "su", "-c", command });
	}
}
