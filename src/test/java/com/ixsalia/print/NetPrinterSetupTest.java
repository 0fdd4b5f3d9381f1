package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.print.type.net.NetPrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NetPrinterSetupTest {

	@Before
	public void freshStores() {
		TcpPrinter.freshStores();
	}

	@Test
	public void addedNetworkPrinterPrintsItsTestPageAndIsKept() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TcpPrinter printer = new TcpPrinter();
		// the printer settings hold the address a new network printer starts with
		SettingsStore settings = new SettingsStore(app);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.port()));

		NetPrinterEditActivity activity = Robolectric.buildActivity(NetPrinterEditActivity.class).setup().get();
		EditText address = activity.findViewById(R.id.layout_address).findViewById(R.id.et_value);
		assertEquals("127.0.0.1", address.getText().toString());
		((EditText) activity.findViewById(R.id.layout_name).findViewById(R.id.et_value)).setText("前台");
		activity.findViewById(R.id.layout_usage).performClick();
		Dialog usageDialog = ShadowDialog.getLatestDialog();
		ListView usages = usageDialog.findViewById(R.id.ss_listview);
		usages.getAdapter().getView(0, null, usages).findViewById(R.id.spinner_lay).performClick();
		activity.findViewById(R.id.layout_btn_group2).findViewById(R.id.btn_first).performClick();

		byte[] cut = { 0x1D, 0x56, 0x01 };
		byte[] got = printer.await(cut);
		printer.close();
		assertTrue(TcpPrinter.indexOf(got, cut) == got.length - 3);
		ArrayList<PrinterUsage> kept = new ArrayList<PrinterUsage>();
		for (int i = 0; i < 100 && kept.isEmpty(); i++) {
			Thread.sleep(50);
			kept = PrintUsageStore.getInstance(app).getUsages();
		}
		assertEquals(1, kept.size());
		assertEquals(PrinterUsageType.RECEIPT, kept.get(0).getUsage());
		assertEquals("前台", kept.get(0).getPrinter().getName());
		assertEquals(printer.port(), ((NetPrinterModel) kept.get(0).getPrinter()).getPort());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
