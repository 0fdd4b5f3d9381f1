package com.ixsalia.report;

import static org.junit.Assert.assertTrue;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.type.lan.LanChannel;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReportPrintTest {
	@Test
	public void dailySalesReportIsPrintedOnTheReceiptPrinter() throws Exception {
		for (Class<?> c : new Class<?>[] { PrintModelStore.class, PrintUsageStore.class, ReceiptPrintStore.class, LanChannel.class })
			ReflectionHelpers.setStaticField(c, "instance", null);
		final ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		Thread listener = new Thread() {
			@Override
			public void run() {
				try {
					Socket socket = printer.accept();
					InputStream in = socket.getInputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;)
						synchronized (printed) {
							printed.write(buffer, 0, n);
						}
					socket.close();
				} catch (Exception e) {
					// closed
				}
			}
		};
		listener.setDaemon(true);
		listener.start();
		PrintUsageStore.getInstance(RuntimeEnvironment.getApplication())
				.save(new PrinterUsage(new NetPrinterModel("127.0.0.1", printer.getLocalPort()), PrinterUsageType.RECEIPT));

		ReportShop.signIn();
		ReportShop.line("100001", "S1", 0, "Tea", 3, 2.5, 7.5, System.currentTimeMillis());
		StatisticsByTimeActivity report = Robolectric.buildActivity(StatisticsByTimeActivity.class).setup().get();
		report.findViewById(R.id.btPrint).performClick();

		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String text = "";
		for (int i = 0; i < 200 && !(text.contains(day) && text.contains("7.50")); i++) {
			Thread.sleep(50);
			synchronized (printed) {
				text = new String(printed.toByteArray(), "GBK");
			}
		}
		printer.close();
		assertTrue(text, text.contains(day));
		assertTrue(text, text.contains("7.50"));
	}
}
