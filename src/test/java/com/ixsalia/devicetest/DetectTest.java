package com.ixsalia.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

/** The device self-test runs its steps, prints its sample on the USB printer it finds and writes its result file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetectTest.RecordingConnection.class)
public class DetectTest {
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

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void selfTestPrintsAndWritesItsResultFile() throws Exception {
		for (Class<?> c : new Class<?>[] { com.ixsalia.print.model.PrintModelStore.class, com.ixsalia.print.model.type.usb.UsbPrintManager.class,
				com.landenix.usbprint.UsbPrintManager.class })
			ReflectionHelpers.setStaticField(c, "instance", null);
		Context app = RuntimeEnvironment.getApplication();
		File node = File.createTempFile("usb-lp", null);
		UsbInterface printerInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
		printerInterface.setEndpoints(new Parcelable[] { new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
		UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
		configuration.setInterfaces(new Parcelable[] { printerInterface });
		UsbDevice device = new UsbDevice.Builder(node.getPath(), 0x0416, 0x5011, 0, 0, 0, "Winbond", "POS58", "1.0",
				new UsbConfiguration[] { configuration }, "1", false, false, false, false, false).build(new SerialReader());
		((ShadowUsbManager) shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE))).addOrUpdateUsbDevice(device, true);
		File result = new File("/mnt/sdcard/test_result.txt");
		result.getParentFile().mkdirs();
		result.delete();

		DetectActivity detect = App.open(App.mainMenu(App.signIn()), DetectActivity.class);
		detect.findViewById(R.id.btn_start).performClick();
		for (int i = 0; i < 600 && !detect.detectViews.sendTest.test.getResult().isFinished(); i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(4, detect.testRunner.tests.get(6).getResult().status);
		assertTrue(detect.testRunner.tests.get(6).getResult().detail.contains("搜索到1台打印机"));
		byte[] printed;
		synchronized (RecordingConnection.sent) {
			printed = RecordingConnection.sent.toByteArray();
		}
		assertEquals(0x1B, printed[0]);
		assertTrue(new String(printed, "GB2312").contains("Hello, printer!"));
		String written = new String(Files.readAllBytes(result.toPath()), "UTF-8");
		assertTrue(written.startsWith("dmesg:\r\n"));
		assertTrue(written.contains("MODEL " + Build.MODEL + "\r\n"));
		// no mail server answers here: the send step reports failure after the file is written
		assertEquals(3, detect.detectViews.sendTest.test.getResult().status);
	}
}
