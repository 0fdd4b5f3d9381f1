package com.ixsalia.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.CashBoxDisplay;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.print.model.type.serial.SerialPrinter;
import com.ixsalia.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.tag.TagPreviewActivity;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LabelAndSerialTest {

	private Application app;

	@Before
	public void freshStores() {
		TcpPrinter.freshStores();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void labelEditorTestPrintsTheEditedLabel() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		PrintUsageStore.getInstance(app).update(new PrinterUsage(new NetPrinterModel("127.0.0.1", printer.port()), PrinterUsageType.TAG));

		TagPreviewActivity activity = Robolectric.buildActivity(TagPreviewActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.layout_header).findViewById(R.id.et_value)).setText("奶茶铺");
		activity.findViewById(R.id.btn_test_print).performClick();

		byte[] title = "奶茶铺".getBytes("GB2312");
		byte[] got = printer.await(new byte[] { 0x1D, 0x56, 0x01 });
		printer.close();
		// the codepage renderer first selects the Chinese codepage (FS &)
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1C, 0x26, 0x1B, 0x40 }) == 0);
		assertTrue(TcpPrinter.indexOf(got, title) > 0);
	}

	@Test
	public void serialPrinterTestPageGoesToItsPort() throws Exception {
		File port = File.createTempFile("ttyS", null);
		PrinterUsage selection = new PrinterUsage(new SerialPrinter(port.getPath(), 9600), PrinterUsageType.RECEIPT);
		Intent intent = new Intent(app, SerialPrinterEditActivity.class).putExtra("selection", selection);
		SerialPrinterEditActivity activity = Robolectric.buildActivity(SerialPrinterEditActivity.class, intent).setup().get();
		activity.findViewById(R.id.layout_btn_group1).findViewById(R.id.btn_second).performClick();

		byte[] got = new byte[0];
		for (int i = 0; i < 200 && TcpPrinter.indexOf(got, new byte[] { 0x1D, 0x56, 0x01 }) < 0; i++) {
			Thread.sleep(50);
			got = Files.readAllBytes(port.toPath());
		}
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x40 }) == 0);
		assertTrue(TcpPrinter.indexOf(got, "------------".getBytes("GB2312")) > 0);
	}

	@Test
	public void newSerialPrinterStartsOnTheMachinesFirstPortAndIsKeptAfterItsTestPage() throws Exception {
		File dev = Files.createTempDirectory("dev").toFile(), port = new File(dev, "ttyS0");
		port.createNewFile();
		System.setProperty("serialport.dir", dev.getPath()); // the serial port stand-in lists this folder
		try {
			PrinterSettingsActivity hub = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
			((TableRow) ((TableLayout) hub.findViewById(R.id.table_uppper)).getChildAt(0)).getChildAt(1).performLongClick();
			ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview);
			types.getAdapter().getView(2, null, types).findViewById(R.id.spinner_lay).performClick();
			Intent add = shadowOf(hub).getNextStartedActivity();
			assertEquals(SerialPrinterEditActivity.class.getName(), add.getComponent().getClassName());
			SerialPrinterEditActivity activity = Robolectric.buildActivity(SerialPrinterEditActivity.class, add).setup().get();
			assertEquals(port.getAbsolutePath(), ((TextView) activity.findViewById(R.id.layout_address).findViewById(R.id.tv_value)).getText().toString());
			activity.findViewById(R.id.layout_btn_group2).findViewById(R.id.btn_first).performClick();

			byte[] got = new byte[0];
			for (int i = 0; i < 200 && TcpPrinter.indexOf(got, new byte[] { 0x1D, 0x56, 0x01 }) < 0; i++) {
				Thread.sleep(50);
				got = Files.readAllBytes(port.toPath());
			}
			assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x40 }) == 0);
			assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1D, 0x56, 0x01 }) > 0);
			ArrayList<PrinterUsage> kept = new ArrayList<PrinterUsage>();
			for (int i = 0; i < 100 && kept.isEmpty(); i++) {
				Thread.sleep(50);
				kept = PrintUsageStore.getInstance(app).getUsages();
			}
			assertEquals(PrinterUsageType.RECEIPT, kept.get(0).getUsage());
			assertEquals(port.getAbsolutePath(), ((SerialPrinter) kept.get(0).getPrinter()).getPath());
		} finally {
			System.clearProperty("serialport.dir");
		}
	}

	@Test
	public void savedSerialPrinterTakesTheLabelUsageAndTestPrintsIt() throws Exception {
		File port = File.createTempFile("ttyS", null);
		SerialPrinter serial = new SerialPrinter(port.getPath(), 9600);
		serial.setName("Label");
		PrintUsageStore.getInstance(app).update(new PrinterUsage(serial, PrinterUsageType.RECEIPT));
		PrinterSettingsActivity hub = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
		((TableRow) ((TableLayout) hub.findViewById(R.id.table_lower)).getChildAt(0)).getChildAt(0).performClick();
		Intent edit = shadowOf(hub).getNextStartedActivity();
		assertEquals(SerialPrinterEditActivity.class.getName(), edit.getComponent().getClassName());
		SerialPrinterEditActivity activity = Robolectric.buildActivity(SerialPrinterEditActivity.class, edit).setup().get();
		activity.findViewById(R.id.layout_usage).performClick();
		ListView usages = ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview);
		usages.getAdapter().getView(1, null, usages).findViewById(R.id.spinner_lay).performClick();
		assertEquals(PrinterUsageType.TAG, PrintUsageStore.getInstance(app).getUsages().get(0).getUsage());
		activity.findViewById(R.id.layout_btn_group1).findViewById(R.id.btn_second).performClick();

		byte[] got = new byte[0];
		for (int i = 0; i < 200 && TcpPrinter.indexOf(got, new byte[] { 0x1D, 0x56, 0x01 }) < 0; i++) {
			Thread.sleep(50);
			got = Files.readAllBytes(port.toPath());
		}
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x40 }) == 0);
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1D, 0x56, 0x01 }) > 0);
	}

	@Test
	public void customerDisplayShowsTheTotal() throws Exception {
		File port = File.createTempFile("ttyS", null);
		SettingsStore settings = new SettingsStore(app);
		settings.setCustomerDisplayPort(port.getPath());
		settings.setCustomerDisplayRate("9600");
		ReflectionHelpers.setStaticField(CashBoxDisplay.class, "instance", null);

		CashBoxDisplay display = CashBoxDisplay.getInstance(app);
		display.printText(display.totalCommand, "12.50");
		display.close();
		// ESC Q A, the text, CR
		assertArrayEquals(new byte[] { 27, 81, 65, '1', '2', '.', '5', '0', 13 }, Files.readAllBytes(port.toPath()));
	}
}
