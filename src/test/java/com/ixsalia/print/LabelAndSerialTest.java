package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.pos.settings.SmallTicketPrintSetting;
import com.ixsalia.pos.settings.TagPrintSetting;
import com.ixsalia.print.model.type.serial.SerialPrinter;
import com.ixsalia.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LabelAndSerialTest {
	File port;

	/** The machine's serial port: the serial port stand-in lists this folder's tty files. */
	@Before
	public void serialPort() throws Exception {
		TcpPrinter.freshStores();
		File dev = Files.createTempDirectory("dev").toFile();
		port = new File(dev, "ttyS0");
		port.createNewFile();
		System.setProperty("serialport.dir", dev.getPath());
	}

	@After
	public void down() {
		System.clearProperty("serialport.dir");
		StandInServer.stop();
	}

	static void item(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		App.idle();
	}

	/** The row the user taps shows its caption, apart from the value chosen in it. */
	static void shows(Activity screen, int row, String text) {
		assertEquals(text, TcpPrinter.shown(screen.findViewById(row)));
		assertTrue(((ViewGroup) screen.findViewById(row)).getChildAt(0).getPaddingRight() > 0);
	}

	byte[] await(String text) throws Exception {
		byte[] got = new byte[0];
		for (int i = 0; i < 200 && TcpPrinter.indexOf(got, text.getBytes("GB2312")) < 0; i++) {
			Thread.sleep(50);
			got = Files.readAllBytes(port.toPath());
		}
		return got;
	}

	@Test
	public void serialPrinterPrintsTheTestPageAndIsKeptThenPrintsTheLabelSampleOnceUsedForLabels() throws Exception {
		Activity till = App.signIn();
		PrinterSettingsActivity printers = TcpPrinter.printers(till);
		TcpPrinter.found(printers, 1).performLongClick();
		TcpPrinter.choose(2); // serial
		SerialPrinterEditActivity add = App.next(printers, SerialPrinterEditActivity.class);
		add.findViewById(R.id.layout_btn_group2).findViewById(R.id.btn_first).performClick();

		byte[] got = await(till.getString(R.string.pos_pay_odd_change_title));
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x40 }) == 0);
		for (int line : new int[] { R.string.order_no, R.string.pos_quantity_title, R.string.pos_sample_product })
			assertTrue(TcpPrinter.indexOf(got, till.getString(line).getBytes("GB2312")) > 0);
		ArrayList<PrinterUsage> kept = new ArrayList<PrinterUsage>();
		for (int i = 0; i < 100 && kept.isEmpty(); i++) {
			Thread.sleep(50);
			kept = PrintUsageStore.getInstance(till).getUsages();
		}
		assertEquals(port.getAbsolutePath(), ((SerialPrinter) kept.get(0).getPrinter()).getPath());

		// the kept printer, opened from the Printers screen's list, is given the label use and prints its sample
		printers = TcpPrinter.printers(till);
		TcpPrinter.assigned(printers, 0).performClick();
		SerialPrinterEditActivity edit = App.next(printers, SerialPrinterEditActivity.class);
		edit.findViewById(R.id.layout_usage).performClick();
		TcpPrinter.choose(1); // label
		assertEquals(PrinterUsageType.TAG, PrintUsageStore.getInstance(till).getUsages().get(0).getUsage());
		edit.findViewById(R.id.layout_btn_group1).findViewById(R.id.btn_second).performClick();
		assertTrue(TcpPrinter.indexOf(await("5.00"), "5.00".getBytes()) > 0);
	}

	@Test
	public void serialPrinterIsAddedOnAMachineWithoutASerialPort() throws Exception {
		port.delete(); // the machine has no serial port
		Activity till = App.signIn();
		PrinterSettingsActivity printers = TcpPrinter.printers(till);
		TcpPrinter.found(printers, 1).performLongClick();
		TcpPrinter.choose(2); // serial
		SerialPrinterEditActivity add = App.next(printers, SerialPrinterEditActivity.class);
		String shown = TcpPrinter.shown(add.findViewById(android.R.id.content)); // the editor opens with no port chosen
		assertTrue(shown, shown.startsWith("Name Serial1 Use Receipt Type Serial Serial port  Baud rate 9600 "));
	}

	@Test
	public void labelOfASaleCarriesTheLabelScreensTitleAndFooter() throws Exception {
		Activity till = App.signIn();
		// the label printer's serial port, chosen on the receipt printing screen
		SmallTicketPrintSetting receipts = App.open(App.settings(till), R.id.ll_printer_and_display,
				till.getString(R.string.mainmenu_small_ticket_print_setting));
		receipts.findViewById(R.id.llPosSerialPort).performClick();
		item(0);
		receipts.findViewById(R.id.llPosSerialPortRate).performClick();
		item(2);
		receipts.findViewById(R.id.llPosSize).performClick();
		item(1);
		shows(receipts, R.id.llPosSerialPort, "Serial port " + port.getAbsolutePath() + " ");
		shows(receipts, R.id.llPosSerialPortRate, "Baud rate 9600 ");
		shows(receipts, R.id.llPosSize, "Paper width 80mm ");
		receipts.findViewById(R.id.btnPostTestPrint).performClick();

		TagPrintSetting labels = App.open(App.settings(till), R.id.ll_printer_and_display, till.getString(R.string.mainmenu_tag_print_setting));
		labels.findViewById(R.id.llPosSerialPort).performClick();
		item(0);
		labels.findViewById(R.id.llPosTagSize).performClick();
		item(1); // 60*40
		StandIn.text(labels, R.id.etPosMarkPrinterTitle, "Corner shop");
		StandIn.text(labels, R.id.etPosMarkPrinterBottom, "Best today");
		labels.findViewById(R.id.llPosSerialPortRate).performClick();
		item(2);
		shows(labels, R.id.llPosTagSize, "Label size 60*40 ");
		shows(labels, R.id.llPosSerialPortRate, "Baud rate 9600 ");
		assertTrue(TcpPrinter.shown(labels.findViewById(android.R.id.content)).contains("Title Corner shop Footer Best today "));
		labels.findViewById(R.id.btnPostTestPrint).performClick();
		await("Best today");
		Files.write(port.toPath(), new byte[0]);

		TcpPrinter.sell(till, "Green tea", "6901234567892", "8.00");
		String label = new String(await("PRINT 1, 1"), "GB2312");
		assertTrue(label, label.startsWith("SIZE 60mm,40mm\r\n"));
		for (String line : new String[] { "10,10,\"TSS24.BF2\",0,1,1,\"Corner shop\"", "\"Green tea\"", "\"Best today\"" })
			assertTrue(label, label.contains(line + "\r\n"));
		assertTrue(label, label.endsWith("PRINT 1, 1\r\n"));
	}

	/** The till's settings, printers section: the customer display's rows. */
	static MainSetting display(Activity till) throws Exception {
		MainSetting settings = App.settings(till);
		settings.findViewById(R.id.ll_printer_and_display).performClick();
		App.idle();
		return settings;
	}

	@Test
	public void customerDisplayRowsOpenTheirChoosersAndKeepTheChoice() throws Exception {
		Activity till = App.signIn();
		MainSetting settings = display(till);
		settings.findViewById(R.id.llCustomerDisplay).performClick(); // on: its port rows show
		settings.findViewById(R.id.llSerialport).performClick();
		item(1); // after "no port"
		settings.findViewById(R.id.llSerialportRate).performClick();
		item(2);
		settings = display(till); // opened again: the choices kept
		shows(settings, R.id.llSerialport, "Serial port " + port.getAbsolutePath() + " ");
		shows(settings, R.id.llSerialportRate, "Baud rate 9600 ");
	}
}
