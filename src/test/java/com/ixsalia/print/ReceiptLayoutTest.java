package com.ixsalia.print;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.receipt.ReceiptPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiptLayoutTest {

	@Before
	public void freshStores() {
		TcpPrinter.freshStores();
	}

	@Test
	public void testPrintSendsTheEditedLayoutToTheReceiptPrinter() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TcpPrinter printer = new TcpPrinter();
		PrintUsageStore.getInstance(app).update(new PrinterUsage(new NetPrinterModel("127.0.0.1", printer.port()), PrinterUsageType.RECEIPT));

		ReceiptPreviewActivity activity = Robolectric.buildActivity(ReceiptPreviewActivity.class).setup().get();
		EditText header = activity.findViewById(R.id.layout_header).findViewById(R.id.et_value);
		header.setText("小店");
		TextView preview = activity.findViewById(R.id.tv_preview);
		assertTrue(preview.getText().toString().startsWith("小店"));
		activity.findViewById(R.id.btn_test_print).performClick();

		byte[] cut = { 0x1D, 0x56, 0x01 };
		byte[] got = printer.await(cut);
		printer.close();
		byte[] title = "小店".getBytes("GB2312");
		// ESC @, then the header centred (ESC a 1) in GB2312, and the cut at the end
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x40 }) == 0);
		int at = TcpPrinter.indexOf(got, title);
		assertTrue(at > 0 && TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x61, 0x01 }) < at);
		assertTrue(TcpPrinter.indexOf(got, cut) == got.length - 3);
	}
}
