/*
 * Builds what SerialPrinter sends: label command text, lists of byte commands, and receipt text
 * sections drawn from settings and string resources. Label data flows from cursorToRows into item
 * maps, through buildItemRow into eight string fields, then layoutLabelLines into eight positioned
 * slots, and finally buildLabelText or SerialPrinter.printLabel into one command string. The
 * methods are static and keep no state; those that read settings create their own SettingsStore.
 */
package com.ixsalia.printer.serial;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SerialPrinterFactory {


	/**
	 * barcodeCommand(10, 185, "128", 70, 1, 0, 2, 2, "A1") gives BARCODE 10,185 ,"128" ,70 ,1 ,0
	 * ,2 ,2 ,"A1" and CRLF; only codeType and content are quoted.
	 */
	public static String barcodeCommand(int x, int y, String codeType,
			int height, int readable, int rotation, int narrow, int wide,
			String content) {


		return "BARCODE " + x + "," + y + " ," + "\"" + codeType + "\""
				+ " ," + height + " ," + readable + " ," + rotation
				+ " ," + narrow + " ," + wide + " ," + "\"" + content + "\"" + "\r\n";
	}

	/**
	 * Appends to the caller's buffer without clearing it, so a reused buffer must be reset first.
	 */
	private static String buildLabelText(String kindOfLabel, String[] labelLines,
			StringBuffer stringBuffer) {


		// Either size name matched here becomes empty text, leaving the SIZE line without a value;
		// any other kindOfLabel is written as given.
		if ("60*40".equals(kindOfLabel)) {
			kindOfLabel = "";
		} else if ("40*30".equals(kindOfLabel)) {
			kindOfLabel = "";
		}

		// SIZE
		stringBuffer.append("SIZE " + kindOfLabel + "\r\n");
		stringBuffer.append("");
		stringBuffer.append("");
		// DIRECTION
		stringBuffer.append("DIRECTION 1\r\n");

		stringBuffer.append(labelLines[6]);

		// Stops before index 7, the copy count; null slots are skipped.
		for (int i = 0; i < labelLines.length - 1; i++) {
			if (labelLines[i] != null) {
				stringBuffer.append(labelLines[i]);
			}
		}
		String doLabelT = labelLines[7];

		// A non-integer count throws NumberFormatException.
		stringBuffer.append("PRINT 1, " + Integer.valueOf(doLabelT) + "\r\n");

		String string = stringBuffer.toString();

		return string;
	}

	/**
	 * Four commands in fixed order; index 1 is empty and writes nothing.
	 */
	public static ArrayList<byte[]> defaultCommands() {

		byte[] commandTextOne = new byte[] { 0x1B, 0x47, 0 };

		byte[] commandTextTwo = new byte[] {};

		byte[] commandTextThree = new byte[] { 0x1D, 0x21, 0x11 };

		byte[] varCommandBarcode = new byte[] { 0x1D, 0x21, 0 };

		ArrayList<byte[]> commandDefaults = new ArrayList<byte[]>();
		commandDefaults.add(commandTextOne);
		commandDefaults.add(commandTextTwo);
		commandDefaults.add(commandTextThree);
		commandDefaults.add(varCommandBarcode);

		return commandDefaults;

	}


	/**
	 * Entries follow the order printSections reads: index 0 commandAlignLeft, 1 an empty array, 2
	 * the size command, chosen by textSize 0 or 1 and null for any other value.
	 */
	public static ArrayList<byte[]> alignmentCommands(int textSize) {

		byte[] commandAlignLeft = new byte[] { 0x1B, 0x61, 0 };

		byte[] commandAlignment = new byte[] {};

		byte[] commandTextOne = new byte[] { 0x1B, 0x47, 0 };

		byte[] commandTextTwo = null;


		if (textSize == 0) {

			commandTextTwo = new byte[] { 0x1D, 0x21, 0x01 };

		} else if (1 == textSize) {

			commandTextTwo = new byte[] { 0x1D, 0x21, 0x11 };

		}

		ArrayList<byte[]> commandResponse = new ArrayList<byte[]>();
		commandResponse.add(commandAlignLeft);
		commandResponse.add(commandAlignment);
		commandResponse.add(commandTextTwo);

		return commandResponse;

	}


	/**
	 * Reads the product rows of the cursor into maps keyed by column name.
	 */
	public static ArrayList<HashMap<String, Object>> cursorToRows(Cursor cursor){


		// Values are read with getString, so quantity arrives as the string buildItemRow parses;
		// an empty cursor gives an empty list.
		ArrayList<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();

		for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor
				.moveToNext()) {
			HashMap<String, Object> listMap = new HashMap<String, Object>();

			// No taste key is set, so buildItemRow adds no taste for these rows.
			listMap.put("sProductName",cursor.getString(cursor.getColumnIndex("sProductName")));
			listMap.put("fPrice",cursor.getString(cursor.getColumnIndex("fPrice")));
			listMap.put("sProductNumber",cursor.getString(cursor.getColumnIndex("sProductNumber")));
			listMap.put("nProductQty",cursor.getString(cursor.getColumnIndex("nProductQty")));

			lists.add(listMap);
		}

		return lists;
	}




	/**
	 * Builds the label command text of every item.
	 */
	public static ArrayList<String> buildItemLines(ArrayList<HashMap<String, Object>> itemsCursor,
			Context context, String kindOfLabel, String orderNumber, String decimalFormat) {


		ArrayList<String> lines = new ArrayList<String>();

		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < itemsCursor.size(); i++) {

			// buildLabelText appends to the shared buffer, so without this reset each label would
			// also contain every earlier one.
			stringBuffer.setLength(0);

			HashMap<String, Object> item = itemsCursor.get(i);

			String[] row = buildItemRow(item, context, orderNumber, decimalFormat);

			// kindOfLabel is passed unchanged, so size-specific lines appear only when it is
			// already 60*40 or 40*30.
			String[] labelLines = layoutLabelLines(25,10, 10, row,
					kindOfLabel);

			lines.add(buildLabelText(kindOfLabel, labelLines, stringBuffer));

		}

		return lines;
	}

	/**
	 * 此行往下循环遍历
	 **/
	public static String[] layoutLabelLines(int loopDownStep,
			int xPointCommonValue, int yPointCommonValue, String[] row,
			String kindOfLabel) {

		// Slots 0 to 6 hold command text, slot 7 the copy count. With (25, 10, 10), a mark and
		// 60*40, y runs 10, 60, 85, 110, then 160 for the price, 185 for the barcode and 25 + 70 +
		// 185 = 280 for the last text.
		String[] labelLines = new String[8];

		int yPoint = yPointCommonValue;

		labelLines[0] = "TEXT " + xPointCommonValue + "," + yPoint + ",\"TSS24.BF2\",0,1,1,\"" + row[0] + "\"\r\n";

		yPoint = yPoint + loopDownStep * 2;

		labelLines[1] = "TEXT " + xPointCommonValue + "," + yPoint + ",\"TSS24.BF2\",0,1,1,\"" + row[1] + "\"\r\n";

		// A null or empty mark takes no slot and no vertical space.
		if (row[2] != null && !"".equals(row[2])) {

			yPoint = yPoint + loopDownStep;
			labelLines[2] = "TEXT " + xPointCommonValue + "," + yPoint + ",\"TSS24.BF2\",0,1,1,\"" + row[2]
					+ "\"\r\n";
		}


		yPoint = yPoint + loopDownStep;

		// Any other size leaves slot 3 null, so no product name is printed and y does not advance
		// for it.
		if ("60*40".equals(kindOfLabel)) {

			labelLines[3] = "TEXT " + xPointCommonValue + "," + yPoint + ",\"TSS24.BF2\",0,1,1,\"" + row[3]
					+ "\"\r\n";

			yPoint = yPoint + loopDownStep * 2;

		} else if ("40*30".equals(kindOfLabel)) {

			// Piece count divides both the last numeric TEXT argument and the step with integer
			// division: one piece gives 2 and 50, two give 1 and 25, three give 0 and 16; zero
			// pieces leave slot 3 empty.
			String[] rowS = TextUtil.splitByWidth(row[3], 23);

			StringBuffer startBuffer = new StringBuffer();

			for (String r : rowS) {
				startBuffer.append("TEXT " + xPointCommonValue + "," + yPoint + ",\"TSS24.BF2\",0,1,"
						+ 2 / rowS.length + "," + "\"" + r + "\"\r\n");

				yPoint = yPoint + loopDownStep * 2 / rowS.length;
			}

			labelLines[3] = startBuffer.toString();

		}

		labelLines[4] = "TEXT " + xPointCommonValue + "," + yPoint + ",\"TSS24.BF2\",0,1,1,\"" + row[4] + "\"\r\n";

		yPoint = yPoint + loopDownStep;

		// A barcode appears only on 60*40 with a non-empty number; the text below sits
		// loopDownStep plus the height 70 lower.
		if (row[5] != null && !"".equals(row[5]) && "60*40".equals(kindOfLabel)) {


			labelLines[5] = barcodeCommand(10, yPoint, "128", 70, 1, 0, 2, 2,
					row[5]);

			labelLines[6] = "TEXT " + xPointCommonValue + ","
					+ (loopDownStep + 70 + yPoint) + ",\"TSS24.BF2\",0,1,1,\"" + row[6] + "\"\r\n";


		} else {

			// Without a barcode the last text uses x 10 whatever xPointCommonValue is, and slot 5
			// stays null.
			labelLines[6] = "TEXT " + 10 + "," + yPoint + ",\"TSS24.BF2\",0,1,1,\"" + row[6] + "\"\r\n";


		}

		// Kept as text; printLabel and buildLabelText parse it for PRINT.
		labelLines[7] = row[7];

		return labelLines;
	}

	/**
	 * Sample receipt with fixed amounts in four sections, the last empty. The simple receipt
	 * setting drops the member and staff lines and the discount, receivable, received and change
	 * lines.
	 */
	public static String[] buildReceiptTemplate(Context context) {

		String orderNo = context.getString(R.string.order_no) + "";

		SettingsStore settingsStore = new SettingsStore(context);

		if(!settingsStore.isSimpleReceipt()){
			orderNo = orderNo + "\n" + context.getString(R.string.pos_member_title)
					+ ":" + "" + "\n"
					+ context.getString(R.string.receipt_staff_title) + "";
		}
		orderNo = orderNo + "\n";



		String titleLines = context.getString(R.string.receipt_product_name)
				+ "  " + context.getString(R.string.pos_quantity_title) + "  "
				+ context.getString(R.string.receipt_price_name) + "    "
				+ context.getString(R.string.pos_pay_amount_title) + "\n";

		String prices = titleLines+context.getString(R.string.pos_sample_product)
				+ "\n      "+"1.00"+"  "+"50.00"+"   "+"50.00"
				 + "\n";

		String footerLines = context.getString(R.string.pos_pay_amount_title)
				+ ":" + "  "+"50.00";

			if(!settingsStore.isSimpleReceipt()){

				footerLines += "\n"
					+ context.getString(R.string.pos_pay_discount_title)
					+ ":" + "  "+"0.00" + "\n"
					+ context.getString(R.string.pos_pay_receivable_title) + ":"
					+ "  "+"0.00" + "\n"
					+ context.getString(R.string.pos_pay_received_title)
					+ ":" + "  "+"100.00" + "\n"
					+ context.getString(R.string.pos_pay_odd_change_title)
					+ ":" + "  "+"50.00";
			}

		String[] lines = new String[] { orderNo, prices, footerLines + "\n", "" };


		settingsStore.close();

		return lines;

	}

	/**
	 * Same sections as buildReceiptTemplate with longer runs of spaces between columns and values.
	 */
	public static String[] buildWideReceiptTemplate(Context context) {

		String orderNo = context.getString(R.string.order_no) + "";
		SettingsStore settingsStore = new SettingsStore(context);

		if(!settingsStore.isSimpleReceipt()){
			orderNo = orderNo + "\n" + context.getString(R.string.pos_member_title)
					+ ":" + "" + "\n"
					+ context.getString(R.string.receipt_staff_title) + "";
		}
		orderNo = orderNo + "\n";

		String titleLines = context.getString(R.string.receipt_product_name)
				+ "                    " + context.getString(R.string.pos_quantity_title) + "    "
				+ context.getString(R.string.receipt_price_name) + "    "
				+ context.getString(R.string.pos_pay_amount_title) + "\n";

		String prices = titleLines+context.getString(R.string.pos_sample_product)
				+ "                "+"1.00"+"    "+"50.00"+"   "+"50.00"
				+ "\n";

		String footerLines = context.getString(
				R.string.pos_pay_amount_title) + ":"
				+ "                  "+"50.00";

		if(!settingsStore.isSimpleReceipt()) {

			footerLines += "\n"
					+ context.getString(R.string.pos_pay_discount_title)
					+ ":" + "                  "+"0.00" + "\n"
					+ context.getString(R.string.pos_pay_receivable_title) + ":"
					+ "                  "+"0.00" + "\n"
					+ context.getString(R.string.pos_pay_received_title) + ":"
					+ "                  "+"100.00" + "\n"
					+ context.getString(R.string.pos_pay_odd_change_title)
					+ ":" + "                  "+"50.00";

		}
		String[] lines = new String[] { orderNo, prices, footerLines + "\n", "" };

		settingsStore.close();

		return lines;

	}

	/**
	 * 
	 * @param transactionType
	 * @param body
	 *            <p>
	 *            return {header, print time, body with trailing blank lines}
	 */
	public static String[] buildHeaderLines(Context context, String transactionType,
			String body) {

		// Only slots 0 to 2 are filled; printSections reads just those.
		String[] lines = new String[5];


		SettingsStore settingsStore = new SettingsStore(context);

		String shopName = settingsStore.getShopName();

		String heads = "";

		// A hidden header still puts one newline in slot 0 but leaves the time line empty.
		if(settingsStore.isHeaderHidden()){
			heads = heads + "\n";
		}else{
			heads = heads + shopName + "\n";
		}

		// Only an exactly empty transactionType adds the return-order title; null does not.
		if ("".equals(transactionType)) {
			heads = heads + context.getString(R.string.Pos_list_print_return_order)
					+ "\n";
		}

		// Uses the default locale and time zone, appended directly after the label text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String dateFormat = context.getString(R.string.Pos_list_print_time)
				+ "" + sdf.format(new Date());

		if(settingsStore.isHeaderHidden()){
			dateFormat = "";
		}else{
			dateFormat = dateFormat + "\n";
		}

		lines[0] = heads;

		lines[1] = dateFormat;

		lines[2] = body + "\n\n\n\n\n";

		return lines;

	}


	/**
	 * Five sections: centered title with optional return-order line, header, body, footer, and the
	 * receipt footer setting.
	 */
	public static String[] buildTicketLines(Context context, String transactionType, String header,
			String body, String footer){

		String[] lines = new String[5];

		SettingsStore settingsStore = new SettingsStore(context);

		String shopName = settingsStore.getTicketTitle();
		String orderNo = settingsStore.getReceiptFooter();

		String heads = "";

		// An empty paper-width setting centers on 32 characters, any other value on 48.
		boolean isLabel80 = "".equals(settingsStore.getPaperWidth());
		settingsStore.close();


		heads = TextUtil.centerText(shopName,isLabel80?32:48) + "\n";


		// A null transactionType throws in equals; the catch only prints it, so the return-order
		// line is left out.
		try{
			if(transactionType.equals("")){
				heads = heads + TextUtil.centerText(context
						.getString(R.string.Pos_list_print_return_order),isLabel80?32:48) + "\n";
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		lines[0] = heads;

		// Concatenation turns a null argument into the text null rather than a null slot.
		lines[1] = header + "";

		lines[2] = body + "";

		lines[3] = footer + "\n";

		lines[4] = orderNo + "\n";

		return lines;
	}

	/**
	 * Builds the eight label fields of one item; the last field is the
	 * quantity.
	 *
	 * @param item
	 * @param context
	 * @param orderNumber
	 * @param decimalFormat
	 */
	public static String[] buildItemRow(HashMap<String, Object> item,
			Context context, String orderNumber, String decimalFormat) {

		String[] row = new String[8];

		SettingsStore settingsStore = new SettingsStore(context);

		int labelProductOption = settingsStore.getLabelProductOption();

		String mark = settingsStore.getLabelMark();

		settingsStore.close();

		String dateFormat = "";
		String shopName = null;
		String productName = null;

		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String period = dateFormat1.format(new Date());

		dateFormat += period;

		String barcodeOrQR = null;

		// A null or empty mark leaves shopName null, which layoutLabelLines drops.
		if (mark != null && !"".equals(mark)) {

			shopName = "" + mark;

		}

		// Option 0 adds a non-blank taste in brackets, so Tea with Cold gives Tea[Cold]; option 1
		// uses the plain name; other options leave name and barcode null.
		if (labelProductOption == 0) {

			String taste = (String) item.get("taste");

			productName = (String) item.get("sProductName");

			if(taste != null && !"".equals(taste.trim())){
				productName +="[" + taste + "]";
			}

			barcodeOrQR = (String) item.get("sProductNumber");


		} else if (labelProductOption == 1) {

			productName = (String) item.get("sProductName");

			barcodeOrQR = (String) item.get("sProductNumber");

		}

		// A non-numeric quantity makes parseDouble throw. Pattern 0 rounds half-even: 2.6 gives 3,
		// 2.5 gives 2; results past int range make parseInt throw.
		Double nProductQty = Double.parseDouble((String) item.get("nProductQty"));

		String nProductQty2 = new DecimalFormat("0").format(nProductQty);

		int nProductQty1 = Integer.parseInt(nProductQty2);

		// layoutLabelLines reads these by index: 0 order number, 1 time, 2 mark, 3 name, 4 price,
		// 5 barcode number, 6 decimalFormat, 7 quantity.
		row[0] = orderNumber;
		row[1] = dateFormat;
		row[2] = shopName;
		row[3] = productName;
		row[4] = (String) item.get("fPrice");
		row[5] = barcodeOrQR;
		row[6] = decimalFormat;
		row[7] = nProductQty1 + "";

		return row;
	}
}
