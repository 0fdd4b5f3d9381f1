package com.ixsalia.initsetting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.CashBoxDisplay;
import com.ixsalia.pos.settings.InitSettingPage2;
import com.ixsalia.pos.settings.InitSettingPage3;
import com.ixsalia.pos.settings.InitSettingPage4;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FactoryTestTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** A fresh install: the first-run screens to the wizard's last page (each page filled by setup), whose link opens the factory test. */
	private static FactoryTest factoryTest(Consumer<Fragment> setup) throws Exception {
		StandIn.serve();
		Activity channel = App.next(App.launch());
		StandIn.text(channel, R.id.etPosSalesName, "Wang");
		StandIn.text(channel, R.id.etPosSalesTelephone, "13800000000");
		channel.findViewById(R.id.btnPostSave).performClick();
		InitSettingActivity wizard = App.next(channel);
		assertTrue(wizard.findViewById(android.R.id.content).findViewById(R.id.ui_titlebar).getVisibility() == View.GONE); // one title bar: the window's
		View testAll = null;
		for (int step = 0; step < 8 && testAll == null; step++) {
			setup.accept(wizard.getSupportFragmentManager().findFragmentById(R.id.center_frame));
			wizard.findViewById(R.id.ui_titlebar_help_btn).performClick();
			App.idle();
			testAll = wizard.findViewById(R.id.tvTestAll);
		}
		testAll.performClick();
		return App.next(wizard, FactoryTest.class);
	}

	/** The log has a line for each passed step and none for its failure. */
	private static void assertLog(FactoryTest test, int[] passed, int[] failed) {
		String log = test.testResultView.getText().toString();
		List<String> lines = Arrays.asList(log.split("\n"));
		for (int i = 0; i < passed.length; i++) {
			assertTrue(log, lines.contains(test.getString(passed[i])));
			assertFalse(log, lines.contains(test.getString(failed[i])));
		}
	}

	@Test
	public void theMemberStepEndsInAResultOnAFreshDevice() throws Exception {
		final FactoryTest test = factoryTest(page -> {});
		test.findViewById(R.id.member_button).performClick();
		App.idle();
		assertLog(test, new int[] { R.string.pos_test_local_new_member, R.string.pos_test_local_member_charge, R.string.pos_test_local_member_consumer,
				R.string.pos_test_member_charge_report, R.string.pos_test_member_consume_report },
				new int[] { R.string.pos_test_local_new_member_fail, R.string.pos_test_local_member_charge_fail,
						R.string.pos_test_local_member_consumer_fail, R.string.pos_test_member_charge_report_fail, R.string.pos_test_member_consume_report_fail });
		// the online steps sign in as the factory's account (user 20140861), which a fresh device does not hold: nothing is sent
		final String refused = test.getString(R.string.pos_test_online_member_consume_fail);
		assertTrue(StandIn.await(() -> test.testResultView.getText().toString().contains(refused)));
		assertLog(test, new int[] { R.string.pos_test_online_new_member_fail, R.string.pos_test_online_member_charge_fail },
				new int[] { R.string.pos_test_online_new_member, R.string.pos_test_online_member_charge });
		Map<Long, List<?>> members = ReflectionHelpers.getStaticField(StandInServer.class, "members");
		assertTrue(members.isEmpty());
	}

	@Test
	public void theCashierChecksPassOnTheSampleOrders() throws Exception {
		FactoryTest test = factoryTest(page -> {});
		test.findViewById(R.id.cashier_button).performClick();
		App.idle();
		assertLog(test, new int[] { R.string.pos_test_change_quantity, R.string.pos_test_modify_price, R.string.pos_test_delete,
				R.string.pos_test_discount, R.string.pos_test_taste }, new int[] { R.string.pos_test_change_quantity_fail,
						R.string.pos_test_modify_price_fail, R.string.pos_test_delete_fail, R.string.pos_test_discount_fail, R.string.pos_test_taste_fail });
	}

	/** Picks a port from the serial port list that a row of the page opens. */
	private static void port(Fragment page, int row, String name) {
		page.getView().findViewById(row).performClick();
		AlertDialog ports = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = ports.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).toString().endsWith(name)) {
				shadowOf(ports).clickOnItem(i);
				assertTrue(TcpPrinter.shown(page.getView().findViewById(row)).endsWith(name + " ")); // the row shows the port chosen in it
				return;
			}
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void theHardwareStepPrintsOnThePrintersAndShowsOnTheDisplaySetInTheWizard() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		File dev = Files.createTempDirectory("dev").toFile(), kitchen = new File(dev, "ttyS0"), label = new File(dev, "ttyS1"), display = new File(dev, "ttyS2");
		for (File port : new File[] { kitchen, label, display })
			port.createNewFile();
		System.setProperty("serialport.dir", dev.getPath());
		ReflectionHelpers.setStaticField(CashBoxDisplay.class, "instance", null);
		try {
			FactoryTest test = factoryTest(page -> {
				if (page instanceof InitSettingPage2) {
					((CheckBox) page.getView().findViewById(R.id.openNetWorkPrinter)).setChecked(true);
					((EditText) page.getView().findViewById(R.id.etPosNetWorkIP)).setText("127.0.0.1");
					((EditText) page.getView().findViewById(R.id.etPosNetWorkPort)).setText(String.valueOf(printer.port()));
					port(page, R.id.llPosSerialPort, "ttyS1"); // the serial printer, where the test label goes
				} else if (page instanceof InitSettingPage3) {
					((CheckBox) page.getView().findViewById(R.id.openSerialPortKitchenPrinter)).setChecked(true);
					port(page, R.id.llPosSerialPort, "ttyS0");
				} else if (page instanceof InitSettingPage4)
					port(page, R.id.llPosSerialPort, "ttyS2");
			});
			test.findViewById(R.id.hardwareTest_button).performClick();
			App.idle();
			String log = test.testResultView.getText().toString(), ok = test.getString(R.string.pos_print_successfully);
			for (int name : new int[] { R.string.test_ticket, R.string.test_kitchen_network, R.string.test_kitchen_serialport, R.string.test_tag_serialport })
				assertTrue(log, log.contains(test.getString(name) + ok));
			assertTrue(log, log.contains(test.getString(R.string.pos_customer_display_can_use)));

			byte[] sample = "示例商品".getBytes("GB2312");
			assertTrue(TcpPrinter.indexOf(printer.await(sample), sample) > 0);
			assertTrue(TcpPrinter.indexOf(Files.readAllBytes(kitchen.toPath()), sample) > 0);
			assertTrue(TcpPrinter.indexOf(Files.readAllBytes(label.toPath()), "SIZE 40mm,30mm".getBytes()) == 0);
			// ESC Q A, the total, CR
			assertTrue(TcpPrinter.indexOf(Files.readAllBytes(display.toPath()), new byte[] { 27, 81, 65, '1', '0', '0', 13 }) == 0);
		} finally {
			printer.close();
			System.clearProperty("serialport.dir");
		}
	}

	/** Presses a button and waits for the log to show one of the lines. */
	private static String press(final FactoryTest test, int button, final String... lines) throws Exception {
		test.findViewById(button).performClick();
		assertTrue(test.testResultView.getText().toString(), StandIn.await(() -> {
			for (String line : lines)
				if (test.testResultView.getText().toString().contains(line))
					return true;
			return false;
		}));
		return test.testResultView.getText().toString();
	}

	@Test
	public void theSalesSyncOneStepAndUpgradeButtonsRunToTheirResults() throws Exception {
		final FactoryTest test = factoryTest(page -> {});
		String works = test.getString(R.string.pos_can_use_normally), upload = test.getString(R.string.test_upload) + works;
		// the download's result, whichever it is, is the last line of both
		String[] downloaded = { test.getString(R.string.test_download) + works, test.getString(R.string.test_download) + test.getString(R.string.pos_can_not_use_normally) };
		// Sales saves and prints all eight sample orders; Upgrade then reads back the payment lines, member charges and document lines saved
		assertTrue(press(test, R.id.cashTest_button, test.getString(R.string.pos_test_cashier_completed)).contains("\nNo. 8 Receipt printed\n"));
		press(test, R.id.upgrade_button, test.getString(R.string.pos_test_version_upgrade), test.getString(R.string.pos_test_version_upgrade_fail));
		assertArrayEquals(new int[] { 8, 2, 8 }, new int[] { test.checkedAccountDocRecords, test.checkedChargeDocRecords, test.checkedProductDocRecords });
		// Sync and the one-step test show the upload's progress in the progress dialog and report it
		assertTrue(press(test, R.id.networkTest_button, downloaded).contains(upload));
		assertTrue(test.progressDialog.isShowing());
		assertTrue(press(test, R.id.AKeyTest_button, downloaded).contains(upload));
	}
}
