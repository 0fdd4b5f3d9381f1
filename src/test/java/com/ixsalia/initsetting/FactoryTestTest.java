package com.ixsalia.initsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
