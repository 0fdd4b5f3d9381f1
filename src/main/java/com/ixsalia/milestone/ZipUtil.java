/*
 * Zips or unzips one file entirely inside the constructor, chosen by the mode argument, and
 * callers read the public success field afterwards. MODE_ZIP stores the source under its own file
 * name, and MODE_ZIP_NAMED stores it under the fixed entry name ixsalia.db. MODE_UNZIP writes the
 * data of every entry ending in the given extension into one output file. Errors are printed and
 * leave success false.
 */
package com.ixsalia.milestone;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	/**
	 * Entry name MODE_ZIP_NAMED uses whatever the source file is called, so unzipping with
	 * extension "db" finds it.
	 */
	private static String DB_ENTRY_NAME = "ixsalia.db";
	
	public File file = null;
	/**
	 * Mode is compared with == against these values, so a mode matching none of them does nothing
	 * and success stays false.
	 */
	public static int MODE_ZIP = 0;
	public static int MODE_UNZIP = 1;
	public static int MODE_ZIP_NAMED = 2;
	/**
	 * Becomes true only when a mode's work finishes without an exception.
	 */
	public boolean success = false;
	
	public ZipUtil(Context context, String srcFileName, String destFileName, String fileExtension, int mode) {
        if (mode==MODE_ZIP) {
            try {
                int count;
                // Data is copied in 8192-byte chunks.
                byte data[] = new byte[8192];

                FileInputStream in = new FileInputStream(srcFileName);
                FileOutputStream fos = new FileOutputStream(destFileName);
                ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos));
                
                // Uses the text after the last "/": "/data/x/shop.db" becomes "shop.db". With no
                // slash, lastIndexOf gives -1, so the whole name is kept.
                ZipEntry entry = new ZipEntry(srcFileName.substring(srcFileName.lastIndexOf("/")+1));
                zipOut.putNextEntry(entry);
                
                // read returns -1 at end of file, which ends the loop.
                while ((count = in.read(data)) > 0) {
                	zipOut.write(data, 0, count);
                }

                zipOut.closeEntry();
                // Closing the zip stream writes the archive's central directory and closes the
                // file stream beneath it.
                zipOut.close();
                in.close();
                
                // Reached only after the entry and streams close without an exception.
                success = true;
            } catch (Exception e) {
                success = false;
                
                e.printStackTrace();
            }
        }
        
        if (mode==MODE_UNZIP) {
            try {
                FileInputStream fis = new FileInputStream(srcFileName);
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
                ZipEntry entry;  
                // The output file is opened before any entry is checked, so it is created even
                // when no entry matches.
                FileOutputStream fos = new FileOutputStream(destFileName);

                // every entry with the wanted extension is appended to the output file
                while ((entry = zis.getNextEntry()) != null) {
                    // The extension is given without its dot: "db" matches "ixsalia.db". Several
                    // matching entries are written one after another into the same file.
                    if (entry.getName().endsWith("." + fileExtension)) {
                        byte data[] = new byte[8192];
                        int count;
                        
                        // Returns -1 at the end of the current entry, not of the whole archive, so
                        // the outer loop moves on to the next entry.
                        while ((count = zis.read(data)) != -1) {
                        	fos.write(data, 0, count);
                        }
                        
                        // Set only when at least one entry matched, so an archive without a match
                        // leaves success false and an empty output file.
                        success = true;
                    }
                 }
                 zis.close();
                 fos.close();
                 fis.close();
            } catch (Exception e) {
                success = false;

                e.printStackTrace();
            }
        }
        
        if (mode==MODE_ZIP_NAMED) {
            try {
                int count;
                byte data[] = new byte[8192];

                FileInputStream in = new FileInputStream(srcFileName);
                FileOutputStream fos = new FileOutputStream(destFileName);
                ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos));
                
                // Fixed name in place of the source file's name.
                ZipEntry entry = new ZipEntry(DB_ENTRY_NAME);
                zipOut.putNextEntry(entry);
                
                while ((count = in.read(data)) > 0) {
                	zipOut.write(data, 0, count);
                }

                zipOut.closeEntry();
                zipOut.close();
                in.close();
                
                success = true;
            } catch (Exception e) {
                success = false;
                
                e.printStackTrace();
            }
        }
	} 
}
