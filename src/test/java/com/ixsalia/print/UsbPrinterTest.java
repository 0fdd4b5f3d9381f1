package com.ixsalia.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.type.bluetooth.BluetoothPrinterEditActivity;
import com.ixsalia.print.type.usb.UsbPrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterTest.RecordingConnection.class)
public class UsbPrinterTest {

	/** Robolectric's USB connection shadow, keeping what the bulk transfers sent. */
	@Implements(UsbDeviceConnection.class)
	public static class RecordingConnection extends ShadowUsbDeviceConnection {
		public static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

		@Implementation
		@Override
		protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
			synchronized (sent) {
				sent.write(buffer, 0, length);
			}
			return length;
		}
	}

	static class SerialReader extends IUsbSerialReader.Stub {
		@Override
		public String getSerial(String packageName) {
			return "1";
		}
	}

	/** Attaches a USB printer (printer-class interface, bulk OUT endpoint; its device node must exist) to print stores started anew. */
	public static void attachPrinter() throws Exception {
		TcpPrinter.freshStores();
		RecordingConnection.sent.reset();
		Application app = RuntimeEnvironment.getApplication();
		File node = File.createTempFile("usb-lp", null);
		UsbInterface printerInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
		printerInterface.setEndpoints(new Parcelable[] { new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
		UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
		configuration.setInterfaces(new Parcelable[] { printerInterface });
		UsbDevice device = new UsbDevice.Builder(node.getPath(), 0x0416, 0x5011, 0, 0, 0, "Winbond", "POS58", "1.0",
				new UsbConfiguration[] { configuration }, "1", false, false, false, false, false).build(new SerialReader());
		((ShadowUsbManager) shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE))).addOrUpdateUsbDevice(device, true);
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void foundUsbPrinterTakesAUseRawCommandsAndPrintsTheTestPage() throws Exception {
		attachPrinter();
		Application app = RuntimeEnvironment.getApplication();
		Activity till = App.signIn();
		PrinterSettingsActivity printers = TcpPrinter.printers(till);
		// the upper table holds the search item, the add item, then the printers found
		printers.autoSearchView.performClick();
		App.idle();
		assertEquals("POS58", ((TextView) TcpPrinter.found(printers, 2).findViewById(R.id.item_tv_1)).getText().toString());
		TcpPrinter.found(printers, 2).performClick();
		TcpPrinter.choose(0); // receipt
		ArrayList<PrinterUsage> kept = PrintUsageStore.getInstance(app).getUsages();
		assertEquals(PrinterUsageType.RECEIPT, kept.get(0).getUsage());
		assertEquals("POS58", ((TextView) TcpPrinter.assigned(printers, 0).findViewById(R.id.item_tv_2)).getText().toString());

		((EditText) printers.findViewById(R.id.et_raw)).setText("1B 40 0A");
		printers.findViewById(R.id.btn_raw_send).performClick();
		assertArrayEquals(new byte[] { 0x1B, 0x40, 0x0A }, RecordingConnection.sent.toByteArray());
		RecordingConnection.sent.reset();

		TcpPrinter.assigned(printers, 0).performClick();
		UsbPrinterEditActivity edit = App.next(printers, UsbPrinterEditActivity.class);
		edit.findViewById(R.id.layout_btn_group1).findViewById(R.id.btn_second).performClick();
		byte[] cut = { 0x1D, 0x56, 0x01 };
		byte[] got = null;
		for (int i = 0; i < 200; i++) {
			synchronized (RecordingConnection.sent) {
				got = RecordingConnection.sent.toByteArray();
			}
			if (TcpPrinter.indexOf(got, cut) >= 0) {
				break;
			}
			Thread.sleep(50);
		}
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x40 }) == 0);
		for (int line : new int[] { R.string.receipt_staff_title, R.string.receipt_price_name, R.string.pos_pay_received_title })
			assertTrue(TcpPrinter.indexOf(got, app.getString(line).getBytes("GB2312")) > 0);
		assertTrue(TcpPrinter.indexOf(got, cut) == got.length - 3);
	}

	@Test
	public void pairedBluetoothPrinterKeptForReceiptsOpensInItsEditor() throws Exception {
		TcpPrinter.freshStores();
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName("BT58");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		Activity till = App.signIn();
		PrinterSettingsActivity printers = TcpPrinter.printers(till);
		printers.autoSearchView.performClick();
		App.idle();
		TcpPrinter.found(printers, 2).performClick();
		TcpPrinter.choose(0); // receipt
		TcpPrinter.assigned(printers, 0).performClick();
		BluetoothPrinterEditActivity edit = App.next(printers, BluetoothPrinterEditActivity.class);
		String shown = TcpPrinter.shown(edit.findViewById(R.id.content)); // the use kept and the printer's state
		assertTrue(shown, shown.startsWith("Use Receipt ") && shown.contains(" Status Connected "));
	}
}
