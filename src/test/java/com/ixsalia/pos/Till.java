package com.ixsalia.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.ixsalia.milestone.LocalDatabase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the till tests share: a signed-in shop, a host screen for the dialogs and a TCP printer stand-in. */
final class Till {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A shop owner signed in the way registration and login leave the program. */
	public static void signIn() {
		LocalDatabase db = new LocalDatabase(app());
		long[] ids = db.registerShop(0, 0, "Shop", "13800000000", "secret", 700001, "", "13800000000", "secret", 150001, "");
		db.close();
		app().getSharedPreferences("settings", 0).edit().putString("shop_id", String.valueOf(ids[0]))
				.putString("user_id", String.valueOf(ids[1])).commit();
	}

	/** The screen a dialog opens on, and a dialog given its layout the way the till builds it. */
	public static Activity screen() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	public static <D extends BaseDialog> D build(D dialog, int layout) {
		dialog.setContentView(LayoutInflater.from(dialog.getContext()).inflate(layout, null));
		return dialog;
	}

	public static <D extends BaseDialog> D open(D dialog, int layout) {
		build(dialog, layout).show();
		idle();
		return dialog;
	}

	/** The till's side of the dialogs: keeps what they hand back. */
	public static class Host implements PosCallback {
		public double discount = -1;
		public String order;
		public HashMap<String, String> member, product;

		public void onCleared() {}
		public void onItemAdded(int type, double qty, double price, double amount) {}
		public void onDiscountChanged(double amount) { discount = amount; }
		public void onSubmitSuccess(String time, String payType, String amount) {}
		public void onPayCompleted(String startTime, String endTime, String payType) {}
		public void onReset() {}
		public void onOrderLoaded(HashMap<String, String> order) {}
		public Handler getHandler() { return null; }
		public void onOrderUpdated(ArrayList<HashMap<String, Object>> items) {}
		public void onBarcodeScanned(String orderNo) { order = orderNo; }
		public void onProductSelected(HashMap<String, String> map) { product = map; }
		public void onMemberSelected(HashMap<String, String> map) { member = map; }
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(String sql, String... args) {
		LocalDatabase db = new LocalDatabase(app());
		Cursor c = db.database.rawQuery(sql, args);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	/** A network printer on 127.0.0.1 that keeps every byte it is sent. */
	public static class Printer extends Thread {
		public final ServerSocket server;
		private final ByteArrayOutputStream received = new ByteArrayOutputStream();

		public Printer() throws Exception {
			server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			try {
				while (true) {
					Socket socket = server.accept();
					InputStream in = socket.getInputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;)
						synchronized (received) {
							received.write(buffer, 0, n);
						}
					socket.close();
				}
			} catch (Exception e) {
				// closed
			}
		}

		/** What arrived once it holds the text (GB2312, as printers take it), waiting up to ten seconds. */
		public String await(String expected) throws Exception {
			String got = "";
			for (int i = 0; i < 200 && !got.contains(expected); i++) {
				Thread.sleep(50);
				synchronized (received) {
					got = new String(received.toByteArray(), "GB2312");
				}
			}
			server.close();
			return got;
		}
	}
}
