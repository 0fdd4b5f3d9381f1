package com.ixsalia.initsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.printer.CashBoxDisplay;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FactoryTestTest {
	@Test
	public void theCashierChecksPassOnTheSampleOrders() {
		FactoryTest test = Robolectric.buildActivity(FactoryTest.class).setup().get();
		test.findViewById(R.id.cashier_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, test.testResultView.getVisibility());
		String log = test.testResultView.getText().toString();
		int[] passed = { R.string.pos_test_change_quantity, R.string.pos_test_modify_price, R.string.pos_test_delete,
				R.string.pos_test_discount, R.string.pos_test_taste };
		int[] failed = { R.string.pos_test_change_quantity_fail, R.string.pos_test_modify_price_fail, R.string.pos_test_delete_fail,
				R.string.pos_test_discount_fail, R.string.pos_test_taste_fail };
		for (int i = 0; i < passed.length; i++) {
			assertTrue(log, log.contains(test.getString(passed[i])));
			assertFalse(log, log.contains(test.getString(failed[i])));
		}
	}

	@Test
	public void theBackupPageShowsItsTestTypes() {
		FactoryTest test = Robolectric.buildActivity(FactoryTest.class).setup().get();
		test.findViewById(R.id.backup_button).performClick();
		assertEquals(View.GONE, test.testResultView.getVisibility());
		assertEquals(4, test.typeSpinner.getAdapter().getCount());
	}

	@Test
	public void theLocalMemberStepsPass() {
		FactoryTest test = Robolectric.buildActivity(FactoryTest.class).setup().get();
		test.findViewById(R.id.member_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String log = test.testResultView.getText().toString();
		int[] passed = { R.string.pos_test_local_new_member, R.string.pos_test_local_member_charge, R.string.pos_test_local_member_consumer };
		int[] failed = { R.string.pos_test_local_new_member_fail, R.string.pos_test_local_member_charge_fail,
				R.string.pos_test_local_member_consumer_fail };
		for (int i = 0; i < passed.length; i++) {
			assertTrue(log, log.contains(test.getString(passed[i])));
			assertFalse(log, log.contains(test.getString(failed[i])));
		}
	}

	@Test
	public void theReceiptPrinterIsTestedOnTheNetworkPrinter() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
		settings.setNetworkPrinterEnabled(true);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.port()));
		settings.close();

		FactoryTest test = Robolectric.buildActivity(FactoryTest.class).setup().get();
		test.findViewById(MResource.getIdByName(test, "id", "hardwareTest_button")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String log = test.testResultView.getText().toString();
		assertTrue(log, log.contains(test.getString(R.string.test_ticket) + test.getString(R.string.pos_print_successfully)));
		assertTrue(printer.await(new byte[] { 0x1b, 0x40 }).length > 0);
		printer.close();
	}

	@Test
	public void theOnlineMemberStepsCreateChargeAndPayOnTheServer() throws Exception {
		StandIn.start();
		try {
			SharedPreferences shop = StandIn.registerShop("secret");
			// the member steps sign in as the factory's test account (user 20140861): this device holds it with the shop owner's login
			LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
			db.database.execSQL("insert into T_USER (_id, sUserName, sUserPhone, sUserPassword, sMail) select 20140861, sUserName, sUserPhone,"
					+ " sUserPassword, sMail from T_USER where _id=?", new Object[] { shop.getString("user_id", "") });
			db.close();

			final FactoryTest test = Robolectric.buildActivity(FactoryTest.class).setup().get();
			test.findViewById(R.id.member_button).performClick();
			// 22 adds the member with 1000, 24 charges 100, 23 pays 100 from the card
			final String consumed = test.getString(R.string.pos_test_online_member_consume), refused = test.getString(R.string.pos_test_online_member_consume_fail);
			assertTrue(StandIn.await(() -> test.testResultView.getText().toString().contains(consumed)
					|| test.testResultView.getText().toString().contains(refused)));
			String log = test.testResultView.getText().toString();
			int[] passed = { R.string.pos_test_online_new_member, R.string.pos_test_online_member_charge, R.string.pos_test_online_member_consume };
			int[] failed = { R.string.pos_test_online_new_member_fail, R.string.pos_test_online_member_charge_fail, R.string.pos_test_online_member_consume_fail };
			for (int i = 0; i < passed.length; i++) {
				assertTrue(log, log.contains(test.getString(passed[i])));
				assertFalse(log, log.contains(test.getString(failed[i])));
			}
			Map<Long, List<JSONObject>> members = ReflectionHelpers.getStaticField(StandInServer.class, "members");
			assertEquals(1000, members.values().iterator().next().get(0).getDouble("fAmount"), 0.001);
		} finally {
			StandInServer.stop();
		}
	}

	@Test
	public void theKitchenLabelAndCustomerDisplayStepsReachTheirDevices() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		File dev = Files.createTempDirectory("dev").toFile(), kitchen = new File(dev, "ttyS0"), label = new File(dev, "ttyS1"), display = new File(dev, "ttyS2");
		for (File port : new File[] { kitchen, label, display })
			port.createNewFile();
		SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.port()));
		settings.setKitchenSerialPort(kitchen.getPath());
		settings.setSerialPort(label.getPath());
		settings.setCustomerDisplayPort(display.getPath());
		settings.close();
		ReflectionHelpers.setStaticField(CashBoxDisplay.class, "instance", null);

		FactoryTest test = Robolectric.buildActivity(FactoryTest.class).setup().get();
		test.findViewById(MResource.getIdByName(test, "id", "hardwareTest_button")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String log = test.testResultView.getText().toString(), ok = test.getString(R.string.pos_print_successfully);
		for (int name : new int[] { R.string.test_kitchen_network, R.string.test_kitchen_serialport, R.string.test_tag_serialport })
			assertTrue(log, log.contains(test.getString(name) + ok));
		assertTrue(log, log.contains(test.getString(R.string.pos_customer_display_can_use)));

		byte[] sample = "示例商品".getBytes("GB2312");
		assertTrue(TcpPrinter.indexOf(printer.await(sample), sample) > 0);
		printer.close();
		assertTrue(TcpPrinter.indexOf(Files.readAllBytes(kitchen.toPath()), sample) > 0);
		assertTrue(TcpPrinter.indexOf(Files.readAllBytes(label.toPath()), "SIZE 40mm,30mm".getBytes()) == 0);
		// ESC Q A, the total, CR
		assertTrue(TcpPrinter.indexOf(Files.readAllBytes(display.toPath()), new byte[] { 27, 81, 65, '1', '0', '0', 13 }) == 0);
	}
}
