package com.ixsalia.print.usage;

import android.content.Context;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.print.model.type.serial.SerialPrinter;
import com.ixsalia.print.model.type.usb.UsbPrinterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps the printer assignments in printer.json in the data directory, one entry per printer id.
 */
public class PrintUsageStore {

	private static PrintUsageStore instance;
	private Context context;

	private PrintUsageStore(Context context) {
		this.context = context;
	}

	/**
	 * The context may be a screen that is not attached yet, so it is only used later.
	 */
	public static PrintUsageStore getInstance(Context context) {
		if (instance == null) {
			instance = new PrintUsageStore(context);
		}
		return instance;
	}

	private File file() {
		return new File(context.getApplicationInfo().dataDir, "printer.json");
	}

	public ArrayList<PrinterUsage> load() {
		ArrayList<PrinterUsage> usages = new ArrayList<PrinterUsage>();
		File file = file();
		if (!file.exists()) {
			return usages;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			in.read(data);
			in.close();
			JSONArray array = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				String address = o.optString("address");
				int port = o.optInt("port");
				PrinterModel printer;
				switch (o.optInt("type")) {
					case 1:
						printer = new UsbPrinterModel(o.optInt("vendor"), o.optInt("product"), address);
						break;
					case 3:
						printer = new NetPrinterModel(address, port);
						break;
					case 4:
						printer = new SerialPrinter(address, port);
						break;
					default:
						printer = new PrinterModel(o.optString("id"));
						printer.setType(o.optInt("type"));
				}
				printer.setId(o.optString("id"));
				printer.setName(o.optString("name"));
				usages.add(new PrinterUsage(printer, PrinterUsageType.fromValue(o.optInt("usage"))));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usages;
	}

	public void save(ArrayList<PrinterUsage> usages) {
		JSONArray array = new JSONArray();
		try {
			for (PrinterUsage usage : usages) {
				PrinterModel printer = usage.getPrinter();
				JSONObject o = new JSONObject();
				o.put("id", printer.getId()).put("name", printer.getName()).put("type", printer.getType())
						.put("usage", usage.getUsage().getValue());
				if (printer instanceof UsbPrinterModel) {
					UsbPrinterModel usb = (UsbPrinterModel) printer;
					o.put("vendor", usb.getVendorId()).put("product", usb.getProductId()).put("address", usb.getPath());
				} else if (printer instanceof NetPrinterModel) {
					o.put("address", ((NetPrinterModel) printer).getHost()).put("port", ((NetPrinterModel) printer).getPort());
				} else if (printer instanceof SerialPrinter) {
					o.put("address", ((SerialPrinter) printer).getPath()).put("port", ((SerialPrinter) printer).getBaudRate());
				}
				array.put(o);
			}
			FileOutputStream out = new FileOutputStream(file());
			out.write(array.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored entry of the same printer id, or adds it.
	 */
	public void update(PrinterUsage usage) {
		ArrayList<PrinterUsage> usages = load();
		int index = indexOf(usages, usage.getPrinter());
		if (index < 0) {
			usages.add(usage);
		} else {
			usages.set(index, usage);
		}
		save(usages);
	}

	public void save(PrinterUsage usage) {
		update(usage);
	}

	public void remove(PrinterUsage usage) {
		ArrayList<PrinterUsage> usages = load();
		int index = indexOf(usages, usage.getPrinter());
		if (index >= 0) {
			usages.remove(index);
			save(usages);
		}
	}

	public boolean contains(PrinterModel printer) {
		return indexOf(load(), printer) >= 0;
	}

	public ArrayList<PrinterUsage> getUsages() {
		return load();
	}

	public ArrayList<PrinterModel> getPrinters() {
		ArrayList<PrinterModel> printers = new ArrayList<PrinterModel>();
		for (PrinterUsage usage : load()) {
			printers.add(usage.getPrinter());
		}
		return printers;
	}

	/**
	 * A name must not be empty nor used by a stored printer.
	 */
	public boolean isNameValid(String name) {
		if (name == null || name.trim().length() == 0) {
			return false;
		}
		for (PrinterModel printer : getPrinters()) {
			if (name.equals(printer.getName())) {
				return false;
			}
		}
		return true;
	}

	public boolean isNameAvailable(String name) {
		return isNameValid(name);
	}

	/**
	 * The first id "P1", "P2", ... that no stored printer has.
	 */
	public String assignId(PrinterModel printer) {
		ArrayList<PrinterUsage> usages = load();
		int n = 1;
		while (indexOf(usages, new PrinterModel("P" + n)) >= 0) {
			n++;
		}
		return "P" + n;
	}

	public String generateName(PrinterModel printer) {
		return context.getString(PrinterLabels.typeLabel(printer.getType())) + (load().size() + 1);
	}

	private int indexOf(ArrayList<PrinterUsage> usages, PrinterModel printer) {
		for (int i = 0; i < usages.size(); i++) {
			if (usages.get(i).getPrinter().getId().equals(printer.getId())) {
				return i;
			}
		}
		return -1;
	}
}
