package com.ixsalia.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.type.usb.UsbPrinterModel;
import com.ixsalia.print.type.usb.UsbPrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterTest.RecordingConnection.class)
public class UsbPrinterTest {

	/** Robolectric's USB connection shadow, keeping what the bulk transfers sent. */
	@Implements(UsbDeviceConnection.class)
	public static class RecordingConnection extends ShadowUsbDeviceConnection {
		static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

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

	private Application app;
	private UsbPrinterModel printer;

	/** Attaches a USB printer (printer-class interface, bulk OUT endpoint; its device node must exist). */
	@Before
	public void attachPrinter() throws Exception {
		TcpPrinter.freshStores();
		RecordingConnection.sent.reset();
		app = RuntimeEnvironment.getApplication();
		File node = File.createTempFile("usb-lp", null);
		UsbInterface printerInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
		printerInterface.setEndpoints(new Parcelable[] { new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
		UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
		configuration.setInterfaces(new Parcelable[] { printerInterface });
		UsbDevice device = new UsbDevice.Builder(node.getPath(), 0x0416, 0x5011, 0, 0, 0, "Winbond", "POS58", "1.0",
				new UsbConfiguration[] { configuration }, "1", false, false, false, false, false).build(new SerialReader());
		((ShadowUsbManager) shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE))).addOrUpdateUsbDevice(device, true);
		printer = new UsbPrinterModel(0x0416, 0x5011, node.getPath());
		printer.setName("POS58");
	}

	@Test
	public void rawCommandReachesTheAssignedUsbPrinter() {
		PrintUsageStore.getInstance(app).update(new PrinterUsage(printer, PrinterUsageType.RECEIPT));

		PrinterSettingsActivity activity = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_raw)).setText("1B 40 0A");
		activity.findViewById(R.id.btn_raw_send).performClick();

		assertArrayEquals(new byte[] { 0x1B, 0x40, 0x0A }, RecordingConnection.sent.toByteArray());
		assertEquals("成功发送1台", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchFindsTheUsbPrinterAndAssignsItAUsage() {
		PrinterSettingsActivity activity = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
		TableLayout found = activity.findViewById(R.id.table_uppper);
		// the first row holds the search item, the manual add item, then the printers found
		activity.autoSearchView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TableRow row = (TableRow) found.getChildAt(0);
		assertEquals(3, row.getChildCount());
		assertEquals("POS58", ((TextView) row.getChildAt(2).findViewById(R.id.item_tv_1)).getText().toString());
		row.getChildAt(2).performClick();
		Dialog usageDialog = ShadowDialog.getLatestDialog();
		ListView usages = usageDialog.findViewById(R.id.ss_listview);
		usages.getAdapter().getView(1, null, usages).findViewById(R.id.spinner_lay).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ArrayList<PrinterUsage> kept = PrintUsageStore.getInstance(app).getUsages();
		assertEquals(1, kept.size());
		assertEquals(PrinterUsageType.TAG, kept.get(0).getUsage());
		TableRow assigned = (TableRow) ((TableLayout) activity.findViewById(R.id.table_lower)).getChildAt(0);
		assertEquals("POS58", ((TextView) assigned.getChildAt(0).findViewById(R.id.item_tv_2)).getText().toString());
	}

	@Test
	public void editorTestPrintSendsTheReceiptSample() throws Exception {
		Intent intent = new Intent(app, UsbPrinterEditActivity.class).putExtra("selection", new PrinterUsage(printer, PrinterUsageType.RECEIPT));
		UsbPrinterEditActivity activity = Robolectric.buildActivity(UsbPrinterEditActivity.class, intent).setup().get();
		activity.findViewById(R.id.layout_btn_group1).findViewById(R.id.btn_second).performClick();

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
		assertTrue(TcpPrinter.indexOf(got, "------------".getBytes("GB2312")) > 0);
		assertTrue(TcpPrinter.indexOf(got, cut) == got.length - 3);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
	}
}
