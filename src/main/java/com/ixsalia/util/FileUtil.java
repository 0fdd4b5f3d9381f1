package com.ixsalia.util;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/** Writes text (UTF-8) to path, replacing the file; false when it cannot be written. */
	public static boolean writeFile(String path, String text) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(text.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
