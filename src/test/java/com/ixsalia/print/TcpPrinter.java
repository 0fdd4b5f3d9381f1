package com.ixsalia.print;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Shop;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A network printer stand-in on 127.0.0.1: keeps every byte of every connection it accepts.
 */
public class TcpPrinter extends Thread {
	final ServerSocket server;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	public TcpPrinter() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
		start();
	}

	public int port() {
		return server.getLocalPort();
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket socket = server.accept();
				InputStream in = socket.getInputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					synchronized (received) {
						received.write(buffer, 0, n);
					}
				}
				socket.close();
			}
		} catch (IOException e) {
			// closed
		}
	}

	public byte[] bytes() {
		synchronized (received) {
			return received.toByteArray();
		}
	}

	/** Waits until the bytes hold the given ones, at most ten seconds. */
	public byte[] await(byte[] expected) throws InterruptedException {
		for (int i = 0; i < 200 && indexOf(bytes(), expected) < 0; i++) {
			Thread.sleep(50);
		}
		return bytes();
	}

	public static int indexOf(byte[] data, byte[] part) {
		outer:
		for (int i = 0; i + part.length <= data.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Forgets what arrived so far. */
	public void reset() {
		synchronized (received) {
			received.reset();
		}
	}

	public void close() throws IOException {
		server.close();
	}

	/** The print stores and channels are singletons holding the application: each test starts them anew. */
	static void freshStores() {
		Class<?>[] singletons = { com.ixsalia.print.model.PrintModelStore.class, com.ixsalia.print.usage.PrintUsageStore.class,
				com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore.class, com.ixsalia.print.usage.tag.tagprint.TagPrinter.class,
				com.ixsalia.print.model.type.lan.LanChannel.class, com.ixsalia.print.model.type.wifi.WifiChannel.class,
				com.ixsalia.print.model.type.bluetooth.BluetoothChannel.class, com.ixsalia.print.model.type.usb.UsbPrintManager.class,
				com.landenix.usbprint.UsbPrintManager.class };
		for (Class<?> c : singletons) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
	}

	/** The Printers screen, opened from the till's settings (printers section). */
	public static PrinterSettingsActivity printers(Activity till) throws Exception {
		return App.open(App.settings(till), R.id.ll_printer_and_display, till.getString(R.string.mainmenu_printers_setting));
	}

	/** The item of the Printers screen's upper table (0 search, 1 add, then the printers found). */
	public static View found(PrinterSettingsActivity printers, int index) {
		return ((TableRow) ((TableLayout) printers.findViewById(R.id.table_uppper)).getChildAt(index / 5)).getChildAt(index % 5);
	}

	/** The item of the Printers screen's lower table: the printers given a use. */
	public static View assigned(PrinterSettingsActivity printers, int index) {
		return ((TableRow) ((TableLayout) printers.findViewById(R.id.table_lower)).getChildAt(index / 6)).getChildAt(index % 6);
	}

	/** Picks a row of the list dialog that is showing. */
	public static void choose(int position) {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview);
		list.getAdapter().getView(position, null, list).findViewById(R.id.spinner_lay).performClick();
		App.idle();
	}

	/** The texts that the view and the views in it show, one after another. */
	public static String shown(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			text += shown(((ViewGroup) view).getChildAt(i));
		return text;
	}

	/** Types into the value field of an editor row. */
	public static void type(Activity editor, int row, String text) {
		((TextView) editor.findViewById(row).findViewById(R.id.et_value)).setText(text);
	}

	/** A quick purchase (main menu) of a new product: one of it at this price. */
	public static void buy(Activity till, String name, String barcode, String price) throws Exception {
		Shop.quickPurchase(App.mainMenu(till), name, barcode, "1", price);
	}

	/** A product bought by a quick purchase, then sold at the till for cash. */
	public static void sell(Activity till, String name, String barcode, String price) throws Exception {
		buy(till, name, barcode, price);
		StandIn.text(till, R.id.etBarcode, barcode);
		till.findViewById(R.id.btnPosEnter).performClick();
		App.idle();
		till.findViewById(R.id.btnPosSubmit).performClick();
		App.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		((TextView) pay.findViewById(R.id.tvPosPayReceived)).setText(price);
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
	}
}
