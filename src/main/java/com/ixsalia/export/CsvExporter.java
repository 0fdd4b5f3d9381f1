/*
 * Writes the rows behind a list view's cursor to a timestamped CSV file on external storage, doing
 * all the work in the constructor. It reads the language setting, joins the column names and each
 * row's values with commas and CRLF line ends, and writes the text out. For Chinese the text is
 * first round-tripped through GBK and written in that charset. Success and the file path are kept
 * in static fields, which showResultToast reads afterwards to tell the user.
 */
package com.ixsalia.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CsvExporter {
	/**
	 * Static, so it holds the path of the last successful export in this process.
	 */
	private static String lastExportPath = "";
	/**
	 * Whether the latest export succeeded; each export clears it before it starts.
	 */
	public static boolean exportSucceeded = false;
	private static String languageKey = "language";
	/**
	 * Static: once an export sets GBK, later exports in the same process also write GBK.
	 */
	private static String fileEncoding = "UTF-8";
	
	private ListView listView = null;
	/**
	 * Resolved when the instance is built, under the external storage root.
	 */
	private String exportDir = Environment.getExternalStorageDirectory() + "/examplepos/";
	private String language = "";
	
	public CsvExporter(ListView listView) {
		exportSucceeded = false;
		//language
		SharedPreferences settings = listView.getContext().getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		language = settings.getString(languageKey, "");
		// An unset language counts as English, so the GBK branch below is skipped.
		if(language.equals("")) language = "en";
		
		this.listView = listView;
		
		// Gives names such as export-24-05-01 13-07-09.csv. Hyphens replace colons in the time.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yy-MM-dd HH-mm-ss");
		String fileName = this.exportDir + "export-" + simpleDate.format(new Date()) + ".csv";

		// Without mounted storage nothing is written, and exportSucceeded stays false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(this.exportDir);
			if(!dir.exists()) {
				// mkdir creates only the last directory level.
				dir.mkdir();
			}
			
			// The list's adapter must be a SimpleCursorAdapter; its cursor supplies both header
			// and rows.
			Cursor cursor = ((SimpleCursorAdapter)listView.getAdapter()).getCursor();
			String[] columnNames = cursor.getColumnNames();
			
			String csvContent = buildHeaderLine(columnNames);
			if(!csvContent.equals(null)){
				csvContent += buildDataLines(cursor, columnNames);
			} else {
				return;
			}
			
			//export
			if(this.language.equals("zh")) {
				// The false flag keeps line breaks and only round-trips through GBK and trims.
				csvContent = TextSanitizer.normalizeForCsv(csvContent, false);
				fileEncoding = "GBK";
			}
			try {
				if(!exportToFile(fileName, csvContent)) return;
				// Both fields are set only after the file is fully written and closed.
				exportSucceeded = true;
				lastExportPath = fileName;
			} catch (FileNotFoundException e) {
				Log.e("examplepos_export", "file not found");
			} catch (IOException e) {
				Log.e("examplepos_export", "IO error");
				Log.e("examplepos_export", e.toString());
			}
		} else {
			Toast.makeText(listView.getContext(), listView.getContext().getString(R.string.export_sdcard_nofound), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Walks the cursor from its first row, writing one CSV line per row in columnNames order.
	 * Values are written as getString returns them, with no quoting. Columns name and price with
	 * one row gives "tea,3\r\n".
	 */
	private String buildDataLines(Cursor cursor, String[] columnNames) {
		String lines = "";
		
		cursor.moveToFirst();
		for(int i=0; i<cursor.getCount(); i++) {
			lines += cursor.getString(cursor.getColumnIndex(columnNames[0]));
			for(int j=1; j<columnNames.length; j++) {
				lines += ",";
				lines += cursor.getString(cursor.getColumnIndex(columnNames[j]));
			}
			lines += "\r\n";
			cursor.moveToNext();
		}
		return lines;
	}
	
	/**
	 * Returns the names joined by commas plus CRLF, or null when there are no columns.
	 */
	private String buildHeaderLine(String[] columnNames) {
		if(columnNames.length > 0) {
			String csvContent = columnNames[0];
			for(int j=1; j<columnNames.length; j++) {
				csvContent += ",";
				csvContent += columnNames[j];
			}
			csvContent += "\r\n";
			return csvContent;
		} 
		return null;
	}
	
	/**
	 * Creates the file if it is absent and writes the whole string in fileEncoding. The writer's
	 * open, write and close errors propagate to the constructor; otherwise the method returns
	 * true.
	 */
	private boolean exportToFile(String fileName, String content) throws FileNotFoundException, IOException {
		File file = new File(fileName);
		file.createNewFile();
		OutputStreamWriter outputStreamReader = new OutputStreamWriter(new FileOutputStream(file), this.fileEncoding);
		BufferedWriter out = new BufferedWriter(outputStreamReader);
		out.write(content, 0, content.length());
		out.close();
		return true;
	}
	
	/**
	 * Shows the path of this export if it succeeded, else the failure.
	 */
	public void showResultToast() {
		// Reads the static flag, so the message reflects the most recent export in the process.
		if(exportSucceeded) {
			Toast.makeText(listView.getContext(), listView.getContext().getString(R.string.export_success)+this.lastExportPath, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(listView.getContext(), listView.getContext().getString(R.string.export_fail), Toast.LENGTH_SHORT).show();
		}
	}
	
}
