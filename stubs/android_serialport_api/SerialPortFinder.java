// Stand-in for android_serialport_api (native serial port library, not served by any registry): lists serial devices under /dev
// (or the folder of system property serialport.dir, e.g. one holding a pseudo-terminal link or a plain file named ttyS0).
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SerialPortFinder {

	private File[] listDevices() {
		ArrayList<File> devices = new ArrayList<File>();
		File[] files = new File(System.getProperty("serialport.dir", "/dev")).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.getName().matches("tty(S|USB|ACM|MT|GS|HS)\\d+")) {
					devices.add(file);
				}
			}
		}
		return devices.toArray(new File[0]);
	}

	public String[] getAllDevices() {
		File[] devices = listDevices();
		String[] names = new String[devices.length];
		for (int i = 0; i < devices.length; i++) {
			names[i] = devices[i].getName();
		}
		return names;
	}

	public String[] getAllDevicesPath() {
		File[] devices = listDevices();
		String[] paths = new String[devices.length];
		for (int i = 0; i < devices.length; i++) {
			paths[i] = devices[i].getAbsolutePath();
		}
		return paths;
	}
}
