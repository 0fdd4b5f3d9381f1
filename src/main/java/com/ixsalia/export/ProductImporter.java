/*
 * Imports products or product types from CSV files in an ixsalia folder on external storage into
 * the local database. The constructor loads shop, user and language settings into static fields
 * and creates header-only template files when storage is mounted. importFile reads and re-encodes
 * the file, checks its header, and inserts every non-blank line in one transaction, keeping parsed
 * rows for preview. Its outcome is stored statically, so showImportResult must be called after
 * importFile to report that run.
 */
package com.ixsalia.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ProductImporter {
	private String exportDir = Environment.getExternalStorageDirectory() + "/ixsalia/";
	private String productCsvPath = exportDir + "import_product.csv";
	private String productTypeCsvPath = exportDir + "import_product_type.csv";
	/**
	 * These statics are shared by all instances; readImportFile and createTemplateFile set
	 * currentFilePath and columnHeader, which importFile later reads.
	 */
	private static String currentFilePath = "";
	private static String columnHeader = "";//first header line of csv file
	private static String pendingLog = "";
	private static int  importedCount = 0;
	/**
	 * Becomes 200002 when no language is saved and is never set back.
	 */
	private static long nPartnerID = 200001L;
	private static long nShopID = -1L;
	private static long nUserID = -1L;
	public static boolean importSucceeded = false;
	/**
	 * Filled by importFile: the header split on commas, then one String[] per non-blank data line.
	 */
	public String[] columnNames = null;
	public String[][] rows = null;
	private static Context context = null;
	private static String language = "";
	
	public ProductImporter(Context context){
		ProductImporter.context = context;
		SharedPreferences settings = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		language = settings.getString("language", "");		
		String shopID = settings.getString("shop_id", "");
		String userID = settings.getString("user_id", "");
		
		// A missing language setting falls back to "en" and also switches the partner id.
		if (language.equals("")) {
			language = "en";
			nPartnerID = 200002;
		}
			
		// Saved ids must be numeric, or Long.parseLong throws NumberFormatException.
		if (!shopID.equals("")) nShopID = Long.parseLong(shopID);
		if (!userID.equals(""))	nUserID = Long.parseLong(userID);
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File destDir = new File(exportDir);		
			if (!destDir.exists())	destDir.mkdir();
			createTemplateFiles();
		}
		else
			Toast.makeText(this.context, this.context.getString(R.string.export_sdcard_nofound), Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * read a import file 
	 * @return file content (after reencoding to UTF-8)
	 */
	private String readImportFile(int importType){
		// Stays null when the file is missing or reading fails, which importFile treats as a
		// failed import.
		String result = null;
		
		// Any other importType keeps the path and header from the previous call.
		switch (importType) {
		case 1: // product
			currentFilePath = productCsvPath;
			columnHeader = this.context.getString(R.string.import_template_column_names);
			break;
		case 2: // product type
			currentFilePath = productTypeCsvPath;
			columnHeader = this.context.getString(R.string.import_template_type_column_names);
			break;
		}
		
		try {
			File t_fileExport =new File(currentFilePath)  ;		
			// One slot per byte; multibyte characters leave trailing '\0' slots, which trim()
			// below removes since it drops every leading or trailing char up to U+0020.
			char[] fileContent = new char[(int)t_fileExport.length()];
			
			InputStream t_fileInput =new FileInputStream(t_fileExport);	
			BomDetectingReader bomReader = new BomDetectingReader(t_fileInput, "GBK");
			BufferedReader t_br=new BufferedReader(bomReader);		
		    t_br.read(fileContent);
			t_br.close();
		
			result =new String(fileContent);
			
			// Text whose detected encoding is not UTF-8 goes through TextSanitizer.reencodeUtf8
			// before the trim and stripUnsafeChars.
			String charset = bomReader.getDetectedEncoding();
			if (!charset.equals("UTF-8")){
				result = TextSanitizer.reencodeUtf8(result);
			}			
			result = TextSanitizer.stripUnsafeChars(result.trim());
		} catch (FileNotFoundException e) {
			Log.e("ixsalia_import","file not found");
		} catch (IOException e) {
			 Log.e("ixsalia_import","IO error");
			 Log.e("ixsalia_import",e.toString());
		} 
		
		return result;
	}
	/**
	 * create a csv file (called template)
	 * @return true if succeed, otherwise false
	 */
	private boolean createTemplateFile(String filePath, String columnNames){
		Boolean result = false;
		
        // These bytes are the UTF-8 byte order mark; decoded with Android's UTF-8 default they
        // become one U+FEFF character before the header.
        byte b[] = { (byte)0xef,(byte)0xbb,(byte)0xbf};
        String bom = new String(b);
        columnHeader = bom + columnNames;
		
		currentFilePath = filePath;
		File t_file =new File(currentFilePath)  ;		
		// Existing files are never overwritten, and then false is returned.
		if (!t_file.exists()){
			try{
				t_file.createNewFile();
				
				BufferedWriter t_Output = new BufferedWriter(new FileWriter(currentFilePath));
				t_Output.write(columnHeader, 0, columnHeader.length());
				t_Output.newLine();
				t_Output.close();
				result = true;
			}catch (FileNotFoundException e) {
				Log.e("ixsalia_import","file not found");
			}catch (IOException e) {
				 Log.e("ixsalia_import","IO error");
				 Log.e("ixsalia_import",e.toString());
			} 			
		}		
		
		return result;
	}
	/**
	 * create all template files (if they are not existed)
	 * @return true if succeed, otherwise false
	 */
	private boolean createTemplateFiles(){
		Boolean result = false;
				
		result = createTemplateFile(productCsvPath,this.context.getString(R.string.import_template_column_names));
		
		// createTemplateFile runs before && so the second template is created even if the first
		// existed; the result is true only when both were newly written.
		result = createTemplateFile(productTypeCsvPath, this.context.getString(R.string.import_template_type_column_names)) && result;
		
		return result;
	}

	/**
	 * Reports the static outcome and count of the last importFile run.
	 */
	public void showImportResult() {
		if (importSucceeded)
			Toast.makeText(this.context, this.context.getString(R.string.import_success)+importedCount+" " + this.context.getString(R.string.import_success_records), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this.context, this.context.getString(R.string.import_fail), Toast.LENGTH_SHORT).show();
	}
	
	public boolean importFile(long categoryID, int importType, boolean checkFormatOnly){
		Boolean result = false;
		// Non-positive category ids fall back to 500000.
		if (categoryID <= 0) {
			categoryID = 500000;
		}
		String fileContent = readImportFile(importType);
		// Nothing is imported when readImportFile returned null.
		if (fileContent == null) {
			importSucceeded = false;
			return false;
		}
		String[] lines= fileContent.split("\n");
		columnHeader = columnHeader.trim();
		// trim removes the '\r' of a Windows line ending from the header.
		lines[0] = lines[0].trim();
		
		// The second test drops the first character, so a header written with a leading U+FEFF
		// still matches, because trim() does not remove that character.
		if (lines[0].equals(columnHeader) || (lines[0].length() > 0 && lines[0].substring(1).equals(columnHeader))){
			columnNames = lines[0].split(",");
			LocalDatabase db = new LocalDatabase(this.context);
			
			// Every insert of the file commits together or not at all.
			db.database.beginTransaction();
			try{
				// importedCount is also the next free index in rows.
				importedCount = 0;				
				int lineCount = lines.length;
				int i = 1;
				// Sized for every line after the header; blank lines are skipped and the array is cut
				// to the rows read.
				if (lineCount - 1 > 0)
					rows = new String[lineCount-1][];				
				while (i < lineCount){
					if(lines[i].trim().equals("")){
						i++;
						continue;
					}
					lines[i] = lines[i].replace("\r", "");
					
					lines[i] = lines[i].trim();
					// A limit of -1 keeps trailing empty fields, so "a,b,,,,,," yields 8 entries;
					// a product line needs at least 8, or indexing throws and the whole import
					// rolls back.
					String[] columns = lines[i].split(",", -1);
					rows[importedCount] = (columns.clone());
					
					// With checkFormatOnly the rows are parsed and counted but the database is
					// untouched.
					if (!checkFormatOnly) { // change database
						switch (importType){
						case 1: // product
							// Empty price or stock fields default to zero; non-numeric text throws
							// and rolls back the transaction.
							double lPrice = 0.00;
							double lPrice_2 = 0.00;
							double lPrice_3 = 0.00;
							double lPrice_4 = 0.00;
							if(columns[2] != null && !columns[2].equals(""))
								lPrice = Double.parseDouble(columns[2]);
							if(columns[3] != null && !columns[3].equals(""))
								lPrice_2 = Double.parseDouble(columns[3]);
							if(columns[4] != null && !columns[4].equals(""))
								lPrice_3 = Double.parseDouble(columns[4]);
							if(columns[5] != null && !columns[5].equals(""))
								lPrice_4 = Double.parseDouble(columns[5]);
							
							long fStandardStock = 0L;
							if(columns[7] != null && !columns[7].equals("")){
								fStandardStock = Long.parseLong(columns[7]);
							}
							long productId = db.insertProduct(nShopID,
									columns[0],
									columns[1],
									categoryID,
									600001L,//sProperties
									lPrice,
									lPrice_2,
									lPrice_3,
									lPrice_4,
									columns[6],//barcodeNo
									"",//sUnit
									400001L,//parent
									fStandardStock,//initstock
									nPartnerID,
									nUserID,
									"");
							
							// Stock cost is the second price times the stock, e.g. 12.5 × 4 =
							// 50.0.
							double avgCost = lPrice_2 * fStandardStock;

							// Without a warehouse no stock record is written, and the toast
							// repeats for each product line.
							if(!db.hasWarehouse()){//alert message when no invertory_warehouse
								Toast.makeText(this.context, this.context.getString(R.string.initialWarehouseStockMsg),1000).show();
								
							}else if(fStandardStock != 0){//create product initial stock
								db.insertStockRecord(nShopID,
										100002L,//nstockstyleid
										productId,
										columns[0], 
										fStandardStock, 
										400001L, //define
										lPrice_2,
										avgCost, 
										avgCost , 
										Long.parseLong(this.context.getString(R.string.default_nPhysicalInventoryID)), // default warehouse id
										nUserID, //User ID
										0L,//reference ID
										"", //comment
										"",//nevend 
										nShopID,
										"");								
							}
							break;
						case 2: // product type
							// Only the first column is used, stored with the saved language.
							db.insertProductType(columns[0],language);
							break;
						}
					}
					
					importedCount++;					
					i = i + 1;
				}
				// Blank lines shrink the array, e.g. four data lines with one blank give three
				// rows.
				if (importedCount < lineCount - 1)
					rows = Arrays.copyOf(rows, importedCount);
					
				// Only marked successful here; endTransaction below then commits.
				db.database.setTransactionSuccessful();
				result = true;
			}
			catch (Exception e) {
				// Ending without setTransactionSuccessful rolls back every insert of this file.
				db.database.endTransaction();
				db.close();
				e.printStackTrace();
				importSucceeded = false;
				return false;
			}
			db.database.endTransaction();
			db.close();
		}else{
			// On a header mismatch the file is deleted, so the next ProductImporter built with
			// storage mounted writes a fresh template.
			File t_file = new File(currentFilePath);
			if (t_file.exists()){
				t_file.delete();
			}			
		}
		// A header mismatch leaves result false, so showImportResult reports failure.
		importSucceeded = result;
		return result;
	}
}
