/*
 * Builds plain-text restaurant order tickets and sends them to a local printer and to network
 * kitchen printers through SerialPrinter. The input is either a database cursor of order lines or
 * lists of item maps. Each public print method reads SettingsStore and lays out a 24-column (58mm)
 * and/or 40-column ticket. It drops product types listed under "NOT_PRINT" and expands combo
 * products (type 5000001) through getComboItems. For each kitchen printer it then calls a matching
 * build*Text helper, which rebuilds the ticket with that printer's own exclusion list and leaves
 * the result in narrowReceipt or wideReceipt for the caller to send at once. The class also keeps
 * a static product-text map and lists tables by type, updating the static pendingCount and
 * tableCount counters.
 */
package com.ixsalia.pos.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.data.OrderReport;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.data.TableType;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state links the print methods to their helpers: kitchenPrinters and the receipt strings
 * are written by one method and read by another in the same call. One instance should therefore
 * not run two print jobs at the same time.
 */
public class KitchenPrinter {
	public static boolean printing = false;
	public static boolean dirty;
	/**
	 * Static map shared by every instance, keyed by product id. getText, putText and getTextMap
	 * create it lazily, so it may be null until first use or after setTextMap(null).
	 */
	private static HashMap<String, String> textMap;
	/**
	 * Count of tables whose nStatus is "1". getTableTypes resets it to zero, and each queryTables
	 * call adds its own tally.
	 */
	public static int pendingCount;
	/**
	 * Total number of tables across all table types, as counted by the last getTableTypes call.
	 */
	public static int tableCount;
	/**
	 * Loaded from the "KitchenNetworkSetting" map list at the start of each print method. Each map
	 * is read for the keys "listNotPrint", "isOpen", "ip" and "port", with isOpen cast to Boolean.
	 */
	ArrayList<HashMap<String, Object>> kitchenPrinters = null;
	/**
	 * Output slots of the build*Text helpers. A helper overwrites only the one that matches
	 * narrowPrinterType, and the caller picks by the same setting, so the value it reads is the
	 * fresh one.
	 */
	String narrowReceipt, wideReceipt;
	/**
	 * Ticket buffers used only by printNewOrder. They are fields rather than locals, and
	 * printNewOrder hands this instance to the print tasks it starts.
	 */
	StringBuffer narrowBuffer = null, wideBuffer = null;
	Context context;
	/**
	 * Each instance creates its own PrintMessageHandler, passing a reference back to this object.
	 */
	Handler handler = new PrintMessageHandler(this);
	/**
	 * Set by buildOrderText: false at the start, true once any item passes the exclusion filter.
	 */
	boolean hasItems;
	public static String lastRemark = null;
	public static String lastOrderNo = null;
	/**
	 * The context is used for every SettingsStore, DAO and string-resource lookup in this class,
	 * so it must stay valid for as long as the printer is in use.
	 */
	public KitchenPrinter(Context context) {
		this.context = context;
	}

	/**
	 * Looks up the stored text for a product id, creating the shared map on first use.
	 */
	public static String getText(String productIds) {
		if (textMap == null) {
			textMap = new HashMap<String, String>();
		}
		// A missing key and a key mapped to null both give "", so callers never receive null.
		return textMap.get(productIds) == null ? "" : textMap.get(productIds);
	}

	/**
	 * Appends str to sb and pads it so the next value starts at column requiredWidth, measuring
	 * width with getDisplayWidth. For example, "  " plus two CJK characters has width 6, so with
	 * requiredWidth 24 it gets 18 trailing spaces. The same buffer is returned.
	 */
	private StringBuffer padText(String str, int requiredWidth, StringBuffer sb) {
		int currentWidth = getDisplayWidth(str);
		int remain = requiredWidth - currentWidth;
		// When the text fits, padding fills the gap exactly. Width equal to requiredWidth adds no
		// spaces.
		if (currentWidth <= requiredWidth) {
			sb.append(str);
			while (remain > 0) {
				sb.append(" ");
				remain--;
			}
		} else {
			// When the text is too wide it stays on its own line. A newline and requiredWidth
			// spaces follow, so the quantity still lands in its column on the next line. A
			// width-30 name at 24 columns becomes name, newline, then 24 spaces.
			sb.append(str);
			sb.append("\n");
			while (requiredWidth > 0) {
				sb.append(" ");
				requiredWidth--;
			}
		}
		return sb;
	}

	/**
	 * Lists the tables of one table type as string maps with keys sTableNumber, sOrderNo, _id,
	 * Status and sReserverTime. Rows whose nStatus is "1" are tallied and added to the static
	 * pendingCount.
	 */
	private ArrayList<HashMap<String, String>> queryTables(long nFoodTableTypeID, String condition, String bookedTable) {
		FoodTable tb = new FoodTable(context);

		Cursor cursor = null;
		// A null or empty condition selects every table of the type. Otherwise the condition is
		// passed to queryByWarehouseAndStatus2 together with the type id.
		if (condition == null || "".equals(condition)) {
			cursor = tb.queryByTableType(nFoodTableTypeID);
		} else {
			cursor = tb.queryByWarehouseAndStatus2(nFoodTableTypeID, condition);
		}
		ArrayList<HashMap<String, String>> tableList = new ArrayList<HashMap<String, String>>();
		// A null or empty cursor yields an empty list and leaves pendingCount unchanged.
		if (cursor != null && cursor.getCount() > 0) {
			boolean isEmpty = cursor.moveToFirst();

			Calendar c = Calendar.getInstance();
			// Moves the calendar to local midnight today. Milliseconds are not cleared by this set
			// call, so begin may carry the current millisecond part.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
			long begin = c.getTimeInMillis();
			// The window is one day long: begin + 24 × 60 × 60 × 1000 = begin + 86,400,000 ms.
			long end = begin + (long) 24 * 60 * 60 * 1000;
			// This local tally shadows the static field and is added to it after the loop.
			int pendingCount = 0;

			while (isEmpty) {
				HashMap<String, String> item = new HashMap<String, String>();
				String sTableNumber = cursor.getString(cursor.getColumnIndex("sTableNumber"));
				OrderReport myOrder = new OrderReport(context);
				// A reservation time is looked up only when the table number occurs as a substring
				// of bookedTable, the string built by getTodayTableNumbers. Other tables get an
				// empty sReserverTime.
				if(bookedTable.contains(sTableNumber)){
					String reserverTime = myOrder.getReservedTimeSlot(sTableNumber, begin, end);
					item.put("sReserverTime", reserverTime);
				}else{
					item.put("sReserverTime", "");
				}
				// A fresh OrderReport is opened and closed for every row, so no database handle
				// outlives one iteration.
				myOrder.close();
				item.put("sTableNumber", sTableNumber);
				// The table's current order number comes from column sField2.
				item.put("sOrderNo", cursor.getString(cursor.getColumnIndex("sField2")));
				item.put("_id", "" + cursor.getLong(cursor.getColumnIndex("_id")));
				String nStatus = cursor.getString(cursor.getColumnIndex("nStatus"));
				// Only the exact string "1" counts. A null or any other status is stored but not
				// tallied.
				if ("1".equals(nStatus)) {
					pendingCount++;
				}
				item.put("Status", nStatus);
				tableList.add(item);
				isEmpty = cursor.moveToNext();
			}
			cursor.close();
			// Adds to the static counter rather than assigning it, so calls for several table
			// types sum up. getTableTypes zeroes it before the first call.
			KitchenPrinter.pendingCount += pendingCount;
		}
		tb.close();
		return tableList;
	}

	/**
	 * Swaps in a new empty map. Any reference obtained earlier from getTextMap still points at the
	 * old map.
	 */
	public static void clearTextMap() {
		textMap = null;
		textMap = new HashMap<String, String>();
	}

	/**
	 * Stores a text value under a product id, creating the shared map if needed. A repeated id
	 * replaces the earlier value.
	 */
	public static void putText(String productId, String productIds) {
		if (textMap == null) {
			textMap = new HashMap<String, String>();
		}
		textMap.put(productId, productIds);
	}

	/**
	 * Stores the given reference itself, null included. A null is replaced by an empty map on the
	 * next getter or putText call.
	 */
	public static void setTextMap(HashMap<String, String> textMap) {
		KitchenPrinter.textMap = textMap;
	}

	/**
	 * Returns the live shared map, so changes made through it are seen by getText.
	 */
	public static HashMap<String, String> getTextMap() {
		if (textMap == null) {
			textMap = new HashMap<String, String>();
		}
		return textMap;
	}

	// 获得所有子项
	public ArrayList<HashMap<String, String>> getComboItems(long ProductType, long ProductID) {
		// Returns the component lines of a combo product, each as a map with sProductName,
		// nQuantity, fSalePrice, sTotal and _id. The result is null for any type other than
		// 5000001. It is an empty list when the combo has no stored JSON, or when the JSON cannot
		// be parsed or lacks a key.
		ArrayList<HashMap<String, String>> itemArrayList = new ArrayList<HashMap<String, String>>();
		// nProductType 5000001
		if (ProductType == 5000001) {
			ProductCursorDao productDao = new ProductCursorDao(context);

			// The combo contents are stored as one JSON array string per product id, read through
			// ProductCursorDao.
			String comboItemsJson = productDao.getComboItemsJson(ProductID);

			if (comboItemsJson != null && !"".equals(comboItemsJson)) {
				try {

					// Each array element must be a JSON object holding the five keys read below.
					JSONArray jArray = new JSONArray(comboItemsJson);
					JSONObject comboItem;

					for (int i = 0; i < jArray.length(); i++) {

						comboItem = (JSONObject) jArray.get(i);

						HashMap<String, String> tmpOrderListHashMap = new HashMap<String, String>();
						// getString throws JSONException when a key is missing, which sends
						// control to the catch block.
						tmpOrderListHashMap.put("sProductName", comboItem.getString("sProductName"));
						tmpOrderListHashMap.put("nQuantity", comboItem.getString("nQuantity"));
						tmpOrderListHashMap.put("fSalePrice", comboItem.getString("fSalePrice"));
						tmpOrderListHashMap.put("sTotal", comboItem.getString("sTotal"));
						tmpOrderListHashMap.put("_id", comboItem.getString("_id"));
						itemArrayList.add(tmpOrderListHashMap);

					}

					return itemArrayList;
				} catch (JSONException err) {
					err.printStackTrace();
					// Clearing drops the entries already parsed, so a malformed array never yields
					// a partial combo.
					itemArrayList.clear();
				}
			}
			return itemArrayList;
		}
		// Callers expand combo rows only when the type string equals "5000001", so this null is
		// never iterated.
		return null;
	}

	/**
	 * Prints a ticket from an order-line cursor, first to the local printer and then to each open
	 * kitchen printer. The cursor must hold the columns sOrderNo, sProductName, nProductQty,
	 * nSpareField2 (the product type) and nProductID. The cursor is moved but not closed here.
	 */
	public void printKitchenReceipt(Cursor cursor, String tableNumber) {
		ArrayList<String> listNotPrint = null;
		SettingsStore settingsStore = new SettingsStore(context);
		// The kitchen printer list is loaded before the early return but is used only after it.
		this.kitchenPrinters = (ArrayList<HashMap<String, Object>>) settingsStore.getMapList("KitchenNetworkSetting");
		boolean isNarrowPrinterOpen = settingsStore.isNarrowPrinterOpen();
		boolean isWidePrinterOpen = settingsStore.isWidePrinterOpen();
		// With neither printer switch on, nothing is built or sent, and the kitchen printers are
		// skipped too.
		if (!isNarrowPrinterOpen && !isWidePrinterOpen) {
			settingsStore.close();
			return;
		}
		String bluetoothAddress = settingsStore.getBluetoothAddress();
		String usbDeviceName = settingsStore.getUsbDeviceName();

		String ptIpAddress = settingsStore.getPrinterIp();
		String ptPort = settingsStore.getPrinterPort();
		String narrowPrinterType = settingsStore.getNarrowPrinterType();
		String widePrinterType = settingsStore.getWidePrinterType();

		// 为宽窄纸格式打印分别初始化一个StringBuffer
		StringBuffer narrowSb = null;
		StringBuffer wideSb = null;
		boolean hasItem = false;
		// 判断是否有打开打印方式，并根据打开纸张的宽窄分别初始化
		if (isNarrowPrinterOpen) {
			// Buffers are created per paper size, not per printer. A 58mm narrow setting with a
			// wide setting of any other value gives both buffers. Both set to "58mm" gives only
			// narrowSb.
			if ("58mm".equals(narrowPrinterType)) {
				narrowSb = new StringBuffer();
			} else {
				wideSb = new StringBuffer();
			}
		}
		if (isWidePrinterOpen) {
			if ("58mm".equals(widePrinterType)) {
				if (narrowSb == null) {
					narrowSb = new StringBuffer();
				}
			} else {
				if (wideSb == null) {
					wideSb = new StringBuffer();
				}
			}
		}

		String sOrderNo = "";
		// The order number is taken from the first row. An empty cursor leaves sOrderNo "", which
		// adds no header line, skips the item loop and leaves hasItem false, so nothing is
		// printed.
		boolean isEmpty = cursor.moveToFirst();
		if (isEmpty) {

			sOrderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
		}
		// An order number starting "WM" adds a takeaway heading, one starting "YD" adds the table
		// number, and any other prefix adds neither.
		if (sOrderNo.startsWith("WM")) {
			if (narrowSb != null) {
				narrowSb.append("外卖单\n");
			}
			if (wideSb != null) {
				wideSb.append("外卖单\n");
			}
		} else if (sOrderNo.startsWith("YD")) {
			if (narrowSb != null) {
				narrowSb.append("台号: " + tableNumber + "\n");
			}
			if (wideSb != null) {
				wideSb.append("台号: " + tableNumber + "\n");
			}
		}

		if (narrowSb != null) {
			narrowSb.append("--------------------\n");
		}
		if (wideSb != null) {
			wideSb.append("--------------------\n");
		}

		if (narrowSb != null) {
			// The column heading is cut to 24 or 40 columns by TextUtil.appendTruncated, so the
			// quantity title lines up with the item quantities below it.
			narrowSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowSb);
			narrowSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideSb != null) {
			wideSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideSb);
			wideSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		// Product types listed here, as strings, are left out of the local ticket. Kitchen tickets
		// use each printer's own list instead.
		listNotPrint = (ArrayList<String>) settingsStore.getStringList("NOT_PRINT");
		settingsStore.close();

		while (isEmpty) {
			String name = cursor.getString(cursor.getColumnIndex("sProductName"));
			String count = cursor.getString(cursor.getColumnIndex("nProductQty"));
			String productType = cursor.getString(cursor.getColumnIndex("nSpareField2"));
			String productId = cursor.getString(cursor.getColumnIndex("nProductID"));
			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			// Type and id are parsed before filtering, so a row with a non-numeric or null type or
			// id throws NumberFormatException even when its type would be excluded.
			comboItems = getComboItems(Long.valueOf(productType), Long.valueOf(productId));
			// 去掉不打印的项
			if (listNotPrint != null) {
				// An excluded type is skipped entirely and does not set hasItem.
				if (listNotPrint.contains(productType)) {
					// 此项不打印
				} else {
					// 窄纸打印
					if (narrowSb != null) {
						// TextUtil.appendFixedWidth places the item name in a 24-column field,
						// followed by the raw quantity text and a newline.
						narrowSb = TextUtil.appendFixedWidth(name, 24, narrowSb);
						narrowSb.append("" + count + "\n");
						if ("5000001".equals(productType)) {
							for (int i = 0; i < comboItems.size(); i++) {
								// Each combo component goes on its own line, indented two spaces.
								// padText wraps it if it is wider than the column.
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								// The component quantity string goes through
								// NumberUtil.formatDecimalText with 2 as the second argument
								// before it is appended.
								narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
						// Setting hasItem inside the buffer branch is enough, because the early
						// return guarantees that at least one buffer exists.
						hasItem = true;
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(name, 40, wideSb);
						wideSb.append("" + count + "\n");
						if ("5000001".equals(productType)) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
						hasItem = true;
					}
				}
			} else {
				// 窄纸打印
				if (narrowSb != null) {
					// With no NOT_PRINT list stored, every row is printed in the same layout as
					// the filtered branch.
					narrowSb = TextUtil.appendFixedWidth(name, 24, narrowSb);
					narrowSb.append("" + count + "\n");
					if ("5000001".equals(productType)) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
					hasItem = true;
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(name, 40, wideSb);
					wideSb.append("" + count + "\n");
					if ("5000001".equals(productType)) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
					hasItem = true;
				}
			}
			isEmpty = cursor.moveToNext();

		}
		// 判断是否有商品会打印
		if (hasItem) {

			if (narrowSb != null) {
				narrowSb.toString();
			}

			if (wideSb != null) {
				wideSb.toString();
			}
			// 打印本机的布局
			if (isWidePrinterOpen && hasItem) {
				try {
					SerialPrinter serialPrinter;
					int iPtLevel = settingsStore.getPrintLevel();
					serialPrinter = new SerialPrinter(context, ptIpAddress, ptPort);
					if ("58mm".equals(widePrinterType)) {

						serialPrinter.printReceipt(narrowSb.toString(), "100001", iPtLevel);
					} else {
						serialPrinter.printReceipt(wideSb.toString(), "100001", iPtLevel);
					}

					serialPrinter.flush();
					serialPrinter.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The cursor is rewound after the local loop left it past the last row.
			// buildReceiptText also calls moveToFirst itself.
			cursor.moveToFirst();
			// 厨房打印
			if (kitchenPrinters != null) {
				// Kitchen tickets use their own print level, which is read once for all kitchen
				// printers.
				int iPtLevel = settingsStore.getKitchenPrintLevel();
				for (int i = 0; i < kitchenPrinters.size(); i++) {
					// The ticket is rebuilt for every configured kitchen printer with that
					// printer's exclusion list, closed printers included.
					buildReceiptText((ArrayList<String>) kitchenPrinters.get(i).get("listNotPrint"), cursor,
							tableNumber);
					// A printer map whose isOpen is not true is skipped. Port text that is not an
					// integer throws NumberFormatException outside the try block.
					if ((Boolean) kitchenPrinters.get(i).get("isOpen")) {
						String ip = kitchenPrinters.get(i).get("ip").toString();
						int port = Integer.valueOf(kitchenPrinters.get(i).get("port").toString());

						try {
							SerialPrinter serialPrinter = new SerialPrinter(context, ip, port);
							// The receipt is picked by narrowPrinterType, the same test
							// buildReceiptText used to choose its single buffer.
							if ("58mm".equals(narrowPrinterType)) {
								serialPrinter.printReceipt(narrowReceipt, "100001", iPtLevel);
							} else {
								serialPrinter.printReceipt(wideReceipt, "100001", iPtLevel);
							}
							serialPrinter.flush();
							serialPrinter.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * Rebuilds the cursor ticket for one kitchen printer, using the given exclusion list, and
	 * stores it in narrowReceipt or wideReceipt. It rewinds the cursor itself and reads the same
	 * columns as printKitchenReceipt.
	 */
	protected void buildReceiptText(ArrayList<String> listNotPrint, Cursor cursor, String tableNumber) {

		SettingsStore settingsStore = new SettingsStore(context);
		boolean isNarrowPrinterOpen = settingsStore.isNarrowPrinterOpen();
		boolean isWidePrinterOpen = settingsStore.isWidePrinterOpen();
		// With both printer switches off it returns early and leaves narrowReceipt and wideReceipt
		// unchanged.
		if (!isNarrowPrinterOpen && !isWidePrinterOpen) {
			settingsStore.close();
			return;
		}
		String bluetoothAddress = settingsStore.getBluetoothAddress();
		String usbDeviceName = settingsStore.getUsbDeviceName();

		String ptIpAddress = settingsStore.getPrinterIp();
		String ptPort = settingsStore.getPrinterPort();
		String narrowPrinterType = settingsStore.getNarrowPrinterType();
		String widePrinterType = settingsStore.getWidePrinterType();

		// 为宽窄纸格式打印分别初始化一个StringBuffer
		StringBuffer narrowSb = null;
		StringBuffer wideSb = null;

		// Only one buffer is made, chosen by narrowPrinterType alone: "58mm" gives a 24-column
		// ticket and any other value a 40-column ticket.
		if ("58mm".equals(narrowPrinterType)) {
			narrowSb = new StringBuffer();
		} else {
			wideSb = new StringBuffer();
		}

		String sOrderNo = "";
		// The cursor is rewound here, so callers may pass it in any position.
		boolean isEmpty = cursor.moveToFirst();
		if (isEmpty) {
			sOrderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
		}
		if (sOrderNo.startsWith("WM")) {
			if (narrowSb != null) {
				narrowSb.append("外卖单\n");
			}
			if (wideSb != null) {
				wideSb.append("外卖单\n");
			}
		} else if (sOrderNo.startsWith("YD")) {
			if (narrowSb != null) {
				narrowSb.append("台号: " + tableNumber + "\n");
			}
			if (wideSb != null) {
				wideSb.append("台号: " + tableNumber + "\n");
			}
		}

		if (narrowSb != null) {
			narrowSb.append("--------------------\n");
		}
		if (wideSb != null) {
			wideSb.append("--------------------\n");
		}

		if (narrowSb != null) {
			narrowSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowSb);
			narrowSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideSb != null) {
			wideSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideSb);
			wideSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		settingsStore.close();

		// This matches the printKitchenReceipt loop, but hasItem is not tracked, so a ticket whose
		// items are all excluded still has its header.
		while (isEmpty) {
			String name = cursor.getString(cursor.getColumnIndex("sProductName"));
			String count = cursor.getString(cursor.getColumnIndex("nProductQty"));
			String productType = cursor.getString(cursor.getColumnIndex("nSpareField2"));
			String productId = cursor.getString(cursor.getColumnIndex("nProductID"));
			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			comboItems = getComboItems(Long.valueOf(productType), Long.valueOf(productId));
			// 去掉不打印的项
			if (listNotPrint != null) {
				if (listNotPrint.contains(productType)) {
					// 此项不打印
				} else {
					// 窄纸打印
					if (narrowSb != null) {
						narrowSb = TextUtil.appendFixedWidth(name, 24, narrowSb);
						narrowSb.append("" + count + "\n");
						if ("5000001".equals(productType)) {
							for (int i = 0; i < comboItems.size(); i++) {
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(name, 40, wideSb);
						wideSb.append("" + count + "\n");
						if ("5000001".equals(productType)) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
				}
			} else {
				// 窄纸打印
				if (narrowSb != null) {
					narrowSb = TextUtil.appendFixedWidth(name, 24, narrowSb);
					narrowSb.append("" + count + "\n");
					if ("5000001".equals(productType)) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(name, 40, wideSb);
					wideSb.append("" + count + "\n");
					if ("5000001".equals(productType)) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
			}
			isEmpty = cursor.moveToNext();

		}
		// Only the receipt field for the chosen width is overwritten. The other keeps its earlier
		// value.
		if (narrowSb != null) {
			narrowReceipt = narrowSb.toString();
		}
		if (wideSb != null) {
			wideReceipt = wideSb.toString();
		}

	}

	/**
	 * Builds one kitchen printer's ticket from item maps and stores it in narrowReceipt or
	 * wideReceipt. Each item needs nProductType and nProductID, both parseable as long, plus
	 * sProductName, nProductQty and an optional taste.
	 */
	protected void buildKitchenText(ArrayList<String> listNotPrint, ArrayList<HashMap<String, Object>> itemArrayList,
			String tableNumber) {

		SettingsStore settingsStore = new SettingsStore(context);
		boolean isNarrowPrinterOpen = settingsStore.isNarrowPrinterOpen();
		boolean isWidePrinterOpen = settingsStore.isWidePrinterOpen();
		if (!isNarrowPrinterOpen && !isWidePrinterOpen) {
			settingsStore.close();
			return;
		}

		String narrowPrinterType = settingsStore.getNarrowPrinterType();

		// 为宽窄纸格式打印分别初始化一个StringBuffer
		StringBuffer narrowSb = null;
		StringBuffer wideSb = null;

		// As in buildReceiptText, narrowPrinterType alone picks the single ticket width.
		if ("58mm".equals(narrowPrinterType)) {
			narrowSb = new StringBuffer();
		} else {
			wideSb = new StringBuffer();
		}

		// 打印本机的布局
		if (narrowSb != null) {
			// This ticket always starts with the table number. Order-number prefixes are not
			// checked here.
			narrowSb.append("台号:" + tableNumber + "\n");
			narrowSb.append("--------------------\n");
		}
		if (wideSb != null) {
			wideSb.append("台号:" + tableNumber + "\n");
			wideSb.append("--------------------\n");
		}
		if (narrowSb != null) {
			narrowSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowSb);
			narrowSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideSb != null) {
			wideSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideSb);
			wideSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}

		String sBlank = "";
		try {
			String dash = "-";
			if (!"100001".equals("100001")) {
				sBlank = new String(dash.getBytes(), "GB2312");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		settingsStore.close();

		for (HashMap<String, Object> item : itemArrayList) {

			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			// Combo lookup runs before filtering, so excluded combo items still cost a DAO query.
			comboItems = getComboItems(Long.valueOf(item.get("nProductType").toString()),
					Long.valueOf(item.get("nProductID").toString()));
			String productName;
			// A taste is appended in parentheses, for example "Rice" with taste "mild" becomes
			// "Rice(mild)". printKitchenItems uses square brackets instead.
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				productName = (String) item.get("sProductName") + "(" + (String) item.get("taste") + ")";
			}
			// 去掉不打印的项
			if (listNotPrint != null) {
				// nProductType is cast to String for filtering and the combo test, so it must be
				// stored as a String. getComboItems only needs toString.
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					continue;
				} else {
					// 窄纸打印
					if (narrowSb != null) {
						narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
						narrowSb.append(sBlank + (String) item.get("nProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
						wideSb.append(sBlank + (String) item.get("nProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
				}
			} else {
				// 窄纸打印
				if (narrowSb != null) {
					narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
					narrowSb.append(sBlank + (String) item.get("nProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
					wideSb.append(sBlank + (String) item.get("nProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
			}
		}
		// Publishes the built ticket for the caller, which sends it before the next printer's
		// build overwrites it.
		if (narrowSb != null) {
			narrowReceipt = narrowSb.toString();
		}
		if (wideSb != null) {
			wideReceipt = wideSb.toString();
		}
	}

	/**
	 * @param itemArrayList
	 *            已点商品列表
	 * @param tableNumber
	 *            台号
	 */
	public void printKitchenItems(ArrayList<HashMap<String, Object>> itemArrayList, String tableNumber) {
		// Prints a list of ordered items to the local printer and each open kitchen printer, with
		// the table number in the header. Items use the same keys as in buildKitchenText.
		ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> listNotPrint = null;
		SettingsStore settingsStore = new SettingsStore(context);
		boolean isNarrowPrinterOpen = settingsStore.isNarrowPrinterOpen();
		boolean isWidePrinterOpen = settingsStore.isWidePrinterOpen();
		// The kitchen printer list is refreshed even when the method then returns without
		// printing.
		this.kitchenPrinters = (ArrayList<HashMap<String, Object>>) settingsStore.getMapList("KitchenNetworkSetting");
		if (!isNarrowPrinterOpen && !isWidePrinterOpen) {
			settingsStore.close();
			return;
		}
		String usbDeviceName = settingsStore.getUsbDeviceName();

		String ptIpAddress = settingsStore.getPrinterIp();
		String ptPort = settingsStore.getPrinterPort();
		String narrowPrinterType = settingsStore.getNarrowPrinterType();
		String widePrinterType = settingsStore.getWidePrinterType();

		// 为宽窄纸格式打印分别初始化一个StringBuffer
		StringBuffer narrowSb = null;
		StringBuffer wideSb = null;
		boolean hasItem = false;

		// Buffer selection follows printKitchenReceipt: one buffer per distinct paper width among
		// the switched-on printers.
		if (isNarrowPrinterOpen) {
			if ("58mm".equals(narrowPrinterType)) {
				narrowSb = new StringBuffer();
			} else {
				wideSb = new StringBuffer();
			}
		}
		if (isWidePrinterOpen) {
			if ("58mm".equals(widePrinterType)) {
				if (narrowSb == null) {
					narrowSb = new StringBuffer();
				}
			} else {
				if (wideSb == null) {
					wideSb = new StringBuffer();
				}
			}
		}

		// 打印本机的布局
		if (narrowSb != null) {
			// Unlike the cursor-based ticket, the header always shows the table number, whatever
			// the order type.
			narrowSb.append("台号:" + tableNumber + "\n");
			narrowSb.append("--------------------\n");
		}
		if (wideSb != null) {
			wideSb.append("台号:" + tableNumber + "\n");
			wideSb.append("--------------------\n");
		}

		if (narrowSb != null) {
			narrowSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowSb);
			narrowSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideSb != null) {
			wideSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideSb);
			wideSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}

		String sBlank = "";
		try {
			String dash = "-";
			if (!"100001".equals("100001")) {
				sBlank = new String(dash.getBytes(), "GB2312");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The global exclusion list is read before the store is closed. Kitchen tickets ignore it
		// and use each printer's own list.
		listNotPrint = (ArrayList<String>) settingsStore.getStringList("NOT_PRINT");
		settingsStore.close();

		for (HashMap<String, Object> item : itemArrayList) {
			itemList.add(item);
			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			comboItems = getComboItems(Long.valueOf(item.get("nProductType").toString()),
					Long.valueOf(item.get("nProductID").toString()));
			String productName;
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				// Taste goes in square brackets here, for example "Rice[mild]".
				productName = (String) item.get("sProductName") + "[" + (String) item.get("taste") + "]";
			}
			// 去掉不打印的项
			if (listNotPrint != null) {
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					continue;
				} else {
					// hasItem becomes true for the first item that survives the filter. If every
					// item is excluded, nothing is printed anywhere, kitchen printers included.
					hasItem = true;
					// 窄纸打印
					if (narrowSb != null) {
						narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
						// The quantity is the nProductQty string as given, with no formatting.
						narrowSb.append(sBlank + (String) item.get("nProductQty") + "\n");

						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
						wideSb.append(sBlank + (String) item.get("nProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
				}
			} else {
				hasItem = true;
				// 窄纸打印
				if (narrowSb != null) {
					narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
					narrowSb.append(sBlank + (String) item.get("nProductQty") + "\n");

					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
					wideSb.append(sBlank + (String) item.get("nProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
			}

		}

		// This gate covers both the local and the kitchen printing below.
		if (hasItem) {
			// 有已点商品,才打印
			if (isWidePrinterOpen && hasItem) {
				try {
					// The local print uses the general print level. Kitchen printers use the
					// kitchen print level read further down.
					int iPtLevel = settingsStore.getPrintLevel();
					SerialPrinter serialPrinter = new SerialPrinter(context, ptIpAddress, ptPort);
					if ("58mm".equals(widePrinterType)) {
						serialPrinter.printReceipt(narrowSb.toString(), "100001", iPtLevel);
					} else {
						serialPrinter.printReceipt(wideSb.toString(), "100001", iPtLevel);
					}
					serialPrinter.flush();
					serialPrinter.close();

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			System.out.println("itemArrayList=" + itemArrayList);
			// 厨房打印
			if (kitchenPrinters != null) {
				int iPtLevel = settingsStore.getKitchenPrintLevel();
				for (int i = 0; i < kitchenPrinters.size(); i++) {
					// Each kitchen printer gets a ticket rebuilt from the same item list with its
					// own exclusion list, before isOpen is checked.
					buildKitchenText((ArrayList<String>) kitchenPrinters.get(i).get("listNotPrint"), itemArrayList,
							tableNumber);
					if ((Boolean) kitchenPrinters.get(i).get("isOpen")) {
						String ip = kitchenPrinters.get(i).get("ip").toString();
						int port = Integer.valueOf(kitchenPrinters.get(i).get("port").toString());

						try {
							SerialPrinter serialPrinter = new SerialPrinter(context, ip, port);
							// The receipt is picked by narrowPrinterType, matching the single
							// buffer that buildKitchenText filled.
							if ("58mm".equals(narrowPrinterType)) {
								serialPrinter.printReceipt(narrowReceipt, "100001", iPtLevel);
							} else {
								serialPrinter.printReceipt(wideReceipt, "100001", iPtLevel);
							}
							serialPrinter.flush();
							serialPrinter.close();
						} catch (Exception e) {
							e.printStackTrace();

						}
					}
				}

			}
		}
	}

	/**
	 * Prints a change ticket with a "returned" section and an "added" section, each shown only if
	 * it has printable items. It goes to the local printer when the wide switch is on and to each
	 * open kitchen printer. Returned items are read with nOriginalProductQty, added items with
	 * nProductQty. toTakeOut swaps the table-number header for a centred takeaway title.
	 */
	public void printOrderChanges(ArrayList<HashMap<String, Object>> returnedItemList,
			ArrayList<HashMap<String, Object>> addedItemList, String tableNumber, boolean toTakeOut) {
		ArrayList<String> listNotPrint = null;
		SettingsStore settingsStore = new SettingsStore(context);
		this.kitchenPrinters = (ArrayList<HashMap<String, Object>>) settingsStore.getMapList("KitchenNetworkSetting");
		settingsStore.close();
		boolean isWidePrinterOpen = settingsStore.isWidePrinterOpen();
		boolean isKPTOpen = false;
		// isKPTOpen is true when at least one kitchen printer map has isOpen true. The narrow
		// printer switch is not consulted in this method.
		if (kitchenPrinters != null) {
			for (int i = 0; i < kitchenPrinters.size(); i++) {
				if ((Boolean) kitchenPrinters.get(i).get("isOpen")) {
					isKPTOpen = true;
				}
			}
		}
		// Returns only when no kitchen printer is open and the wide switch is off.
		if (!isKPTOpen && !isWidePrinterOpen) {
			settingsStore.close();
			return;
		}

		String usbDeviceName = settingsStore.getUsbDeviceName();

		String ptIpAddress = settingsStore.getPrinterIp();
		String ptPort = settingsStore.getPrinterPort();
		String narrowPrinterType = settingsStore.getNarrowPrinterType();
		String widePrinterType = settingsStore.getWidePrinterType();

		// 为宽窄纸格式打印分别初始化一个StringBuffer
		StringBuffer narrowSb = null;
		StringBuffer wideSb = null;
		boolean hasItem = false;

		// With a kitchen printer open, a buffer of the width set by narrowPrinterType is made. The
		// wide switch may then add a buffer of the other width.
		if (isKPTOpen) {
			if ("58mm".equals(narrowPrinterType)) {
				narrowSb = new StringBuffer();
			} else {
				wideSb = new StringBuffer();
			}
		}
		if (isWidePrinterOpen) {
			if ("58mm".equals(widePrinterType)) {
				if (narrowSb == null) {
					narrowSb = new StringBuffer();
				}
			} else {
				if (wideSb == null) {
					wideSb = new StringBuffer();
				}
			}
		}

		// The takeaway title is centred over 32 columns on narrow paper and 48 on wide paper,
		// followed by the divider.
		if (toTakeOut) {
			if (narrowSb != null) {
				narrowSb.append(TextUtil.centerText("外卖单", 32) + "\n");
				narrowSb.append("--------------------\n");
			}
			if (wideSb != null) {
				wideSb.append(TextUtil.centerText("外卖单", 48) + "\n");
				wideSb.append("--------------------\n");
			}
		} else {
			// 打印本机的布局
			if (narrowSb != null) {
				narrowSb.append("台号:" + tableNumber + "\n");
				narrowSb.append("--------------------\n");
			}
			if (wideSb != null) {
				wideSb.append("台号:" + tableNumber + "\n");
				wideSb.append("--------------------\n");
			}
		}

		if (narrowSb != null) {
			narrowSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowSb);
			narrowSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideSb != null) {
			wideSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideSb);
			wideSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}

		String sBlank = "";
		try {
			String dash = "-";
			// The one-character dash is turned into bytes with the platform charset and decoded as
			// GB2312. The result prefixes each returned-item quantity; added items get no prefix.
			sBlank = new String(dash.getBytes(), "GB2312");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		listNotPrint = (ArrayList<String>) settingsStore.getStringList("NOT_PRINT");
		settingsStore.close();

		String narrowHeader = "";
		String wideHeader = "";

		// 先取出表头
		if (narrowSb != null) {
			// The header built so far is saved and the buffer is emptied. The same buffer is then
			// reused to collect each section on its own.
			narrowHeader = narrowSb.toString();
			narrowSb.setLength(0);
		}
		if (wideSb != null) {
			wideHeader = wideSb.toString();
			wideSb.setLength(0);
		}

		// 写出退菜项
		for (HashMap<String, Object> item : returnedItemList) {
			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			comboItems = getComboItems(Long.valueOf(item.get("nProductType").toString()),
					Long.valueOf(item.get("nProductID").toString()));
			String productName;
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				productName = (String) item.get("sProductName") + "[" + (String) item.get("taste") + "]";
			}
			// 去掉不打印的项
			if (listNotPrint != null) {
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					continue;
				} else {
					hasItem = true;
					// 窄纸打印
					if (narrowSb != null) {
						narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
						// A returned line shows the item's original quantity, not its current one.
						narrowSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");

						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
						wideSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
				}
			} else {
				hasItem = true;
				// 窄纸打印
				if (narrowSb != null) {
					narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
					narrowSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");

					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
					wideSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
			}

		}

		// The returned section is saved and the buffer is cleared again before the added items are
		// written.
		String narrowReturned = "";
		String wideReturned = "";
		if (narrowSb != null) {
			narrowReturned = narrowSb.toString();
			narrowSb.setLength(0);
		}
		if (wideSb != null) {
			wideReturned = wideSb.toString();
			wideSb.setLength(0);
		}

		// 再写出加菜项
		for (HashMap<String, Object> item : addedItemList) {
			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			comboItems = getComboItems(Long.valueOf(item.get("nProductType").toString()),
					Long.valueOf(item.get("nProductID").toString()));
			String productName;
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				productName = (String) item.get("sProductName") + "[" + (String) item.get("taste") + "]";
			}
			// 去掉不打印的项
			if (listNotPrint != null) {
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					continue;
				} else {
					hasItem = true;
					// 窄纸打印
					if (narrowSb != null) {
						narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
						// An added line shows nProductQty with no prefix.
						narrowSb.append("" + (String) item.get("nProductQty") + "\n");

						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
						wideSb.append("" + (String) item.get("nProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
				}
			} else {
				hasItem = true;
				// 窄纸打印
				if (narrowSb != null) {
					narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
					narrowSb.append("" + (String) item.get("nProductQty") + "\n");

					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
					wideSb.append("" + (String) item.get("nProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
			}

		}

		// 有已点商品,才打印
		if (hasItem) {
			// The added section is captured from the buffer before the buffer is reassembled
			// below.
			String narrowAdded = "";
			String wideAdded = "";
			if (narrowSb != null) {
				narrowAdded = narrowSb.toString();
				narrowSb.setLength(0);
			}
			if (wideSb != null) {
				wideAdded = wideSb.toString();
				wideSb.setLength(0);
			}

			// The ticket is reassembled as header, then "退菜：" plus the returned lines, then "加菜："
			// plus the added lines. For example, with no printable returns and two additions, it
			// is the header, "加菜：" and two item lines.
			if (narrowSb != null) {
				narrowSb.append(narrowHeader);
				// A section label appears only when that section has text, so an empty or fully
				// excluded list adds no label.
				if (narrowReturned != null && !"".equals(narrowReturned)) {
					narrowSb.append("退菜：\n");
					narrowSb.append(narrowReturned);
				}
				if (narrowAdded != null && !"".equals(narrowAdded)) {
					narrowSb.append("加菜：\n");
					narrowSb.append(narrowAdded);
				}
			}
			if (wideSb != null) {
				wideSb.append(wideHeader);
				if (wideReturned != null && !"".equals(wideReturned)) {
					wideSb.append("退菜：\n");
					wideSb.append(wideReturned);
				}
				if (wideAdded != null && !"".equals(wideAdded)) {
					wideSb.append("加菜：\n");
					wideSb.append(wideAdded);
				}
			}
			// The local printer gets the reassembled ticket, with the buffer picked by
			// widePrinterType. Failures are logged and do not stop kitchen printing.
			if (isWidePrinterOpen && hasItem) {
				try {
					int iPtLevel = settingsStore.getPrintLevel();
					SerialPrinter serialPrinter = new SerialPrinter(context, ptIpAddress, ptPort);
					if ("58mm".equals(widePrinterType)) {

						serialPrinter.printReceipt(narrowSb.toString(), "100001", iPtLevel);
					} else {
						serialPrinter.printReceipt(wideSb.toString(), "100001", iPtLevel);
					}
					serialPrinter.flush();
					serialPrinter.close();

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			// 厨房打印
			if (kitchenPrinters != null) {
				for (int i = 0; i < kitchenPrinters.size(); i++) {
					// Each kitchen printer's ticket is rebuilt with its own exclusion list.
					// buildChangeText lays out its section labels in its own way.
					buildChangeText((ArrayList<String>) kitchenPrinters.get(i).get("listNotPrint"), returnedItemList,
							addedItemList, tableNumber, toTakeOut);
					if ((Boolean) kitchenPrinters.get(i).get("isOpen")) {
						String ip = kitchenPrinters.get(i).get("ip").toString();
						int port = Integer.valueOf(kitchenPrinters.get(i).get("port").toString());

						try {
							// The kitchen print level is read inside the try block for each open
							// printer.
							int iPtLevel = settingsStore.getKitchenPrintLevel();
							SerialPrinter serialPrinter = new SerialPrinter(context, ip, port);
							if ("58mm".equals(narrowPrinterType)) {
								serialPrinter.printReceipt(narrowReceipt, "100001", iPtLevel);
							} else {
								serialPrinter.printReceipt(wideReceipt, "100001", iPtLevel);
							}
							serialPrinter.flush();
							serialPrinter.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		}

	}

	/**
	 * Builds one kitchen printer's change ticket into narrowReceipt or wideReceipt. Both item
	 * lists are iterated and must not be null. Taste is shown in parentheses, and the printer
	 * switches are not checked here.
	 */
	public void buildChangeText(ArrayList<String> listNotPrint, ArrayList<HashMap<String, Object>> returnedItemList,
			ArrayList<HashMap<String, Object>> addedItemList, String tableNumber, boolean toTakeOut) {

		SettingsStore settingsStore = new SettingsStore(context);
		String bluetoothAddress = settingsStore.getBluetoothAddress();
		String usbDeviceName = settingsStore.getUsbDeviceName();

		String ptIpAddress = settingsStore.getPrinterIp();
		String ptPort = settingsStore.getPrinterPort();
		String narrowPrinterType = settingsStore.getNarrowPrinterType();
		String widePrinterType = settingsStore.getWidePrinterType();

		// 为宽窄纸格式打印分别初始化一个StringBuffer
		StringBuffer narrowSb = null;
		StringBuffer wideSb = null;

		// narrowPrinterType alone picks the single ticket width, matching the choice
		// printOrderChanges makes when sending.
		if ("58mm".equals(narrowPrinterType)) {
			narrowSb = new StringBuffer();
		} else {
			wideSb = new StringBuffer();
		}

		// The header is the same as printOrderChanges: a centred takeaway title at 32 or 48
		// columns, or the table number.
		if (toTakeOut) {
			if (narrowSb != null) {
				narrowSb.append(TextUtil.centerText("外卖单", 32) + "\n");
				narrowSb.append("--------------------\n");
			}
			if (wideSb != null) {
				wideSb.append(TextUtil.centerText("外卖单", 48) + "\n");
				wideSb.append("--------------------\n");
			}
		} else {
			// 打印本机的布局
			if (narrowSb != null) {
				narrowSb.append("台号:" + tableNumber + "\n");
				narrowSb.append("--------------------\n");
			}
			if (wideSb != null) {
				wideSb.append("台号:" + tableNumber + "\n");
				wideSb.append("--------------------\n");
			}
		}

		if (narrowSb != null) {
			narrowSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowSb);
			narrowSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideSb != null) {
			wideSb = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideSb);
			wideSb.append(context.getString(R.string.pos_quantity_title) + "\n");
		}

		String sBlank = "";
		try {
			String dash = "-";
			// The GB2312-decoded dash prefixes returned-item quantities, as in printOrderChanges.
			sBlank = new String(dash.getBytes(), "GB2312");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		settingsStore.close();

		// The "returned" label is added whenever the list is non-empty, before filtering. It stays
		// even if every returned item is excluded for this printer.
		if (returnedItemList != null && returnedItemList.size() != 0) {
			if (narrowSb != null) {
				narrowSb.append("退菜：\n");
			}
			if (wideSb != null) {
				wideSb.append("退菜：\n");
			}
		}
		for (HashMap<String, Object> item : returnedItemList) {
			String productName;
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				// Taste goes in parentheses here, while printOrderChanges uses square brackets on
				// the local ticket.
				productName = (String) item.get("sProductName") + "(" + (String) item.get("taste") + ")";
			}

			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			comboItems = getComboItems(Long.valueOf(item.get("nProductType").toString()),
					Long.valueOf(item.get("nProductID").toString()));
			String productType = (String) item.get("nProductType");

			// 去掉不打印的项
			if (listNotPrint != null) {
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					continue;
				} else {
					// 窄纸打印
					if (narrowSb != null) {
						narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
						// Returned lines show the original quantity with the dash prefix.
						narrowSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
						wideSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
				}
			} else {
				// 窄纸打印
				if (narrowSb != null) {
					narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
					narrowSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
					wideSb.append(sBlank + (String) item.get("nOriginalProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append(sBlank + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
			}

		}

		// The "added" label follows the same rule: the list's size decides, not how many items
		// survive the filter.
		if (addedItemList != null && addedItemList.size() != 0) {
			if (narrowSb != null) {
				narrowSb.append("加菜：\n");
			}
			if (wideSb != null) {
				wideSb.append("加菜：\n");
			}
		}
		for (HashMap<String, Object> item : addedItemList) {

			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			comboItems = getComboItems(Long.valueOf(item.get("nProductType").toString()),
					Long.valueOf(item.get("nProductID").toString()));
			String productName;
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				productName = (String) item.get("sProductName") + "(" + (String) item.get("taste") + ")";
			}
			// 去掉不打印的项
			if (listNotPrint != null) {
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					continue;
				} else {
					// 窄纸打印
					if (narrowSb != null) {
						narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
						// Added lines show nProductQty with no prefix.
						narrowSb.append("" + (String) item.get("nProductQty") + "\n");

						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
								narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
					// 宽纸打印
					if (wideSb != null) {
						wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
						wideSb.append("" + (String) item.get("nProductQty") + "\n");
						if ("5000001".equals((String) item.get("nProductType"))) {
							for (int i = 0; i < comboItems.size(); i++) {
								wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
								wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
										+ "\n");
							}
						}
					}
				}
			} else {
				// 窄纸打印
				if (narrowSb != null) {
					narrowSb = TextUtil.appendFixedWidth(productName, 24, narrowSb);
					narrowSb.append("" + (String) item.get("nProductQty") + "\n");

					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							narrowSb = padText("  " + comboItems.get(i).get("sProductName"), 24, narrowSb);
							narrowSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
				// 宽纸打印
				if (wideSb != null) {
					wideSb = TextUtil.appendFixedWidth(productName, 40, wideSb);
					wideSb.append("" + (String) item.get("nProductQty") + "\n");
					if ("5000001".equals((String) item.get("nProductType"))) {
						for (int i = 0; i < comboItems.size(); i++) {
							wideSb = padText("  " + comboItems.get(i).get("sProductName"), 40, wideSb);
							wideSb.append("" + NumberUtil.formatDecimalText(comboItems.get(i).get("nQuantity"), 2)
									+ "\n");
						}
					}
				}
			}

		}

		// The result is left in the field matching the chosen width for the caller to send.
		if (narrowSb != null) {
			narrowReceipt = narrowSb.toString();
		}
		if (wideSb != null) {
			wideReceipt = wideSb.toString();
		}

	}

	/**
	 * Builds an order ticket from item maps and the order map into narrowReceipt or wideReceipt,
	 * and sets hasItems. Items are read with the fQuantity key, and combo components are looked up
	 * but not printed.
	 */
	protected void buildOrderText(ArrayList<String> listNotPrint, ArrayList<HashMap<String, Object>> itemArrayList,
			HashMap<String, Object> order) {
		// Reset on every build, so hasItems always describes the most recent ticket.
		hasItems = false;
		SettingsStore settingsStore = new SettingsStore(context);

		// As in the other helpers, the narrow printer type alone picks the single ticket width.
		final String ptMode = settingsStore.getNarrowPrinterType();
		StringBuffer narrowSb_ = null;
		StringBuffer wideSb_ = null;
		if ("58mm".equals(ptMode)) {
			narrowSb_ = new StringBuffer();
			wideSb_ = null;
		} else {
			wideSb_ = new StringBuffer();
			narrowSb_ = null;
		}

		String sOrderNo = "", sHeaderText = "";

		// The order map must hold a non-null sOrderNo, because startsWith is called on it.
		// sHeaderText is printed as the table label for "YD" orders.
		sOrderNo = (String) order.get("sOrderNo");
		sHeaderText = (String) order.get("sHeaderText");
		// "WM" orders get the takeaway heading, "YD" orders get the header text as the table
		// number, and others get neither.
		if (sOrderNo.startsWith("WM")) {
			if (narrowSb_ != null) {
				narrowSb_.append("外卖单\n");
			}
			if (wideSb_ != null) {
				wideSb_.append("外卖单\n");
			}
		} else if (sOrderNo.startsWith("YD")) {
			if (narrowSb_ != null) {
				narrowSb_.append("台号: " + sHeaderText + "\n");
			}
			if (wideSb_ != null) {
				wideSb_.append("台号: " + sHeaderText + "\n");
			}
		}

		if (narrowSb_ != null) {
			narrowSb_.append("--------------------\n");
		}
		if (wideSb_ != null) {
			wideSb_.append("--------------------\n");
		}

		if (narrowSb_ != null) {
			narrowSb_ = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowSb_);
			narrowSb_.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideSb_ != null) {
			wideSb_ = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideSb_);
			wideSb_.append(context.getString(R.string.pos_quantity_title) + "\n");
		}

		String sBlank = "";
		try {
			String dash = "-";
			if (!"100001".equals("100001")) {
				sBlank = new String(dash.getBytes(), "GB2312");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		settingsStore.close();

		for (HashMap<String, Object> item : itemArrayList) {
			ArrayList<HashMap<String, String>> comboItems = new ArrayList<HashMap<String, String>>();
			comboItems = getComboItems(Long.valueOf(item.get("nProductType").toString()),
					Long.valueOf(item.get("nProductID").toString()));
			String productName;
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				productName = (String) item.get("sProductName") + "(" + (String) item.get("taste") + ")";
			}
			// 去掉不打印的项
			if (listNotPrint != null && listNotPrint.size() > 0) {
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					continue;
				} else {
					hasItems = true;
					// 窄纸打印
					if (narrowSb_ != null) {
						narrowSb_ = TextUtil.appendFixedWidth(productName, 24, narrowSb_);
						// The fQuantity string is appended as stored. Combo components are not
						// listed on this ticket.
						narrowSb_.append(sBlank + (String) item.get("fQuantity") + "\n");
					}
					// 宽纸打印
					if (wideSb_ != null) {
						wideSb_ = TextUtil.appendFixedWidth(productName, 40, wideSb_);
						wideSb_.append(sBlank + (String) item.get("fQuantity") + "\n");
					}
				}
			} else {
				hasItems = true;
				// 窄纸打印
				if (narrowSb_ != null) {
					narrowSb_ = TextUtil.appendFixedWidth(productName, 24, narrowSb_);
					narrowSb_.append(sBlank + (String) item.get("fQuantity") + "\n");

				}
				// 宽纸打印
				if (wideSb_ != null) {
					wideSb_ = TextUtil.appendFixedWidth(productName, 40, wideSb_);
					wideSb_.append(sBlank + (String) item.get("fQuantity") + "\n");
				}
			}

		}

		// Publishes the ticket for the width in use, leaving the other receipt field unchanged.
		if (narrowSb_ != null) {
			narrowReceipt = narrowSb_.toString();
		}
		if (wideSb_ != null) {
			wideReceipt = wideSb_.toString();
		}

	}

	/**
	 * 打印订单（包括厨房打印）
	 * 
	 * @param itemArrayList
	 *            已点商品列表
	 * @param order
	 *            订单信息
	 */
	public void printNewOrder(ArrayList<HashMap<String, Object>> itemArrayList, HashMap<String, Object> order) {
		// Lays out a new order into the narrowBuffer and wideBuffer fields. It then starts a
		// thread for the local print, if one is due, and a thread that runs NetworkPrintTask with
		// the item list and order. The kitchen tickets are handled by those tasks rather than in
		// this method.
		ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> listNotPrint = null;
		SettingsStore settingsStore = new SettingsStore(context);
		final boolean isWidePrinterOpen = settingsStore.isWidePrinterOpen();
		boolean isKPTOpen = false;
		// An open kitchen printer or the wide switch lets the method continue. Otherwise it
		// returns after closing the store.
		kitchenPrinters = (ArrayList<HashMap<String, Object>>) settingsStore.getMapList("KitchenNetworkSetting");
		if (kitchenPrinters != null) {
			for (int i = 0; i < kitchenPrinters.size(); i++) {
				if ((Boolean) kitchenPrinters.get(i).get("isOpen")) {
					isKPTOpen = true;
				}
			}
		}
		if (!isKPTOpen && !isWidePrinterOpen) {
			settingsStore.close();
			return;
		}

		final String ptIpAddress = settingsStore.getPrinterIp();
		final String ptPort = settingsStore.getPrinterPort();
		final String narrowPrinterType = settingsStore.getNarrowPrinterType();
		final String widePrinterType = settingsStore.getWidePrinterType();

		// 为宽窄纸格式打印分别初始化一个StringBuffer

		boolean hasItem = false;

		// Buffers are made only when their field is still null or when a kitchen printer is open.
		// The fields are not reset at the start, so the instance's earlier buffer can be reused.
		if (isKPTOpen) {
			if ("58mm".equals(narrowPrinterType)) {
				narrowBuffer = new StringBuffer();
			} else {
				wideBuffer = new StringBuffer();
			}
		}
		if (isWidePrinterOpen) {
			if ("58mm".equals(widePrinterType)) {
				if (narrowBuffer == null) {
					narrowBuffer = new StringBuffer();
				}
			} else {
				if (wideBuffer == null) {
					wideBuffer = new StringBuffer();
				}
			}
		}

		String sOrderNo = "", sHeaderText = "";

		// The heading depends on the order number prefix, as in buildOrderText.
		sOrderNo = (String) order.get("sOrderNo");
		sHeaderText = (String) order.get("sHeaderText");
		if (sOrderNo.startsWith("WM")) {
			if (narrowBuffer != null) {
				narrowBuffer.append("外卖单\n");
			}
			if (wideBuffer != null) {
				wideBuffer.append("外卖单\n");
			}
		} else if (sOrderNo.startsWith("YD")) {
			if (narrowBuffer != null) {
				narrowBuffer.append("台号: " + sHeaderText + "\n");
			}
			if (wideBuffer != null) {
				wideBuffer.append("台号: " + sHeaderText + "\n");
			}
		}

		if (narrowBuffer != null) {
			narrowBuffer.append("--------------------\n");
		}
		if (wideBuffer != null) {
			wideBuffer.append("--------------------\n");
		}

		if (narrowBuffer != null) {
			narrowBuffer = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 24, narrowBuffer);
			narrowBuffer.append(context.getString(R.string.pos_quantity_title) + "\n");
		}
		if (wideBuffer != null) {
			wideBuffer = TextUtil.appendTruncated(context.getString(R.string.receipt_product_name), 40, wideBuffer);
			wideBuffer.append(context.getString(R.string.pos_quantity_title) + "\n");
		}

		String sBlank = "";
		try {
			String dash = "-";
			if (!"100001".equals("100001")) {
				sBlank = new String(dash.getBytes(), "GB2312");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		listNotPrint = (ArrayList<String>) settingsStore.getStringList("NOT_PRINT");
		settingsStore.close();
		// Items are laid out from fQuantity with taste in square brackets, and no combo lines are
		// added.
		for (HashMap<String, Object> item : itemArrayList) {
			itemList.add(item);
			Long.valueOf(item.get("nProductType").toString());
			Long.valueOf(item.get("nProductID").toString());
			String productName;
			if (item.get("taste") == null) {
				productName = (String) item.get("sProductName");
			} else {
				productName = (String) item.get("sProductName") + "[" + (String) item.get("taste") + "]";
			}
			// 去掉不打印的项
			if (listNotPrint != null) {
				if (listNotPrint.contains((String) item.get("nProductType"))) {
					// Excluded types are skipped before hasItem is set, so a fully excluded order
					// starts no local print thread.
					continue;
				} else {
					hasItem = true;
					// 窄纸打印
					if (narrowBuffer != null) {
						narrowBuffer = TextUtil.appendFixedWidth(productName, 24, narrowBuffer);
						narrowBuffer.append(sBlank + (String) item.get("fQuantity") + "\n");

					}
					// 宽纸打印
					if (wideBuffer != null) {
						wideBuffer = TextUtil.appendFixedWidth(productName, 40, wideBuffer);
						wideBuffer.append(sBlank + (String) item.get("fQuantity") + "\n");
					}
				}
			} else {
				hasItem = true;
				// 窄纸打印
				if (narrowBuffer != null) {
					narrowBuffer = TextUtil.appendFixedWidth(productName, 24, narrowBuffer);
					narrowBuffer.append(sBlank + (String) item.get("fQuantity") + "\n");

				}
				// 宽纸打印
				if (wideBuffer != null) {
					wideBuffer = TextUtil.appendFixedWidth(productName, 40, wideBuffer);
					wideBuffer.append(sBlank + (String) item.get("fQuantity") + "\n");
				}
			}

		}

		// The local print runs on its own thread through SerialPrintTask, so this method returns
		// before printing finishes.
		if (isWidePrinterOpen && hasItem) {
			new Thread(new SerialPrintTask(this, settingsStore, ptIpAddress, ptPort, widePrinterType)).start();
		}
		System.out.println("orderList=" + itemArrayList);
		// The network print thread is started for every call that gets past the early return,
		// whether or not any item passed the filter.
		new Thread(new NetworkPrintTask(this, settingsStore, itemArrayList, order, narrowPrinterType)).start();

	}

	/**
	 * Lists every table type with its tables, as maps holding sFoodTableTypeName, nFoodTableTypeID
	 * and alTableList. Along the way it recomputes pendingCount and tableCount.
	 */
	public ArrayList<HashMap<String, Object>> getTableTypes(String condition) {
		int tableTotal = 0;
		// pendingCount must be zeroed first, because each queryTables call adds to it.
		pendingCount = 0;
		TableType tb = new TableType(context);
		Cursor tableTypeCursor = tb.queryAll();
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		if (tableTypeCursor != null && tableTypeCursor.getCount() > 0) {
			boolean isEmpty = tableTypeCursor.moveToFirst();
			OrderReport myOrder = new OrderReport(context);
			// Today's booked table numbers are fetched once and shared by the queries for every
			// type.
			String bookedTable = myOrder.getTodayTableNumbers();
			myOrder.close();
			while (isEmpty) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("sFoodTableTypeName", tableTypeCursor.getString(tableTypeCursor.getColumnIndex("sFieldName")));
				long typeId = tableTypeCursor.getLong(tableTypeCursor.getColumnIndex("_id"));
				map.put("nFoodTableTypeID", typeId + "");
				// Each type's tables are queried with the same condition, and their count is added
				// to the running total.
				ArrayList<HashMap<String, String>> listTables = queryTables(typeId, condition, bookedTable);
				tableTotal += listTables.size();
				map.put("alTableList", listTables);
				data.add(map);
				isEmpty = tableTypeCursor.moveToNext();
			}
			tableTypeCursor.close();
		}
		// tableCount is set even when there are no table types, in which case it becomes 0.
		tableCount = tableTotal;
		tb.close();
		return data;
	}

	/**
	 * Estimates the printed width of a string, counting a char as two columns when its code is
	 * 0x1000 or higher and one column otherwise.
	 */
	public int getDisplayWidth(String value) {
		int width = 0;
		if (value != null) {
			for (int i = 0; i < value.length(); ++i) {
				// A four-digit hex code means the char value is between 0x1000 and 0xFFFF. For
				// example, "鱼a" is 9c7c (width 2) plus 61 (width 1), giving 3. Each half of a
				// surrogate pair also counts as 2.
				String str = Integer.toHexString(value.charAt(i));
				if (str.length() == 4) {
					width += 2;
				} else {
					width += 1;
				}
			}
		}
		// A null string has width 0.
		return width;
	}

}
