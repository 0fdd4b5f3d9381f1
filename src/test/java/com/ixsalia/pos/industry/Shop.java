package com.ixsalia.pos.industry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.producttype.cache.ProductTypeDao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.robolectric.RuntimeEnvironment;

/** A signed-in shop with product types and products, as the fast-food and restaurant tests need it. */
final class Shop {
	static final String PHONE = "13800000000";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static long[] signIn() {
		LocalDatabase db = new LocalDatabase(app());
		long[] ids = db.registerShop(0, 0, "Shop", PHONE, "secret", 700001, "", PHONE, "secret", 150001, "");
		db.close();
		app().getSharedPreferences("settings", 0).edit().putString("shop_id", String.valueOf(ids[0]))
				.putString("user_id", String.valueOf(ids[1])).putString("user_phone", PHONE).commit();
		return ids;
	}

	static String addType(String name) {
		ProductTypeDao types = new ProductTypeDao(app());
		String id = types.insert(name);
		types.close();
		return id;
	}

	static void addProduct(long id, String typeId, String name, double price, String barcode) {
		sql("insert into T_PRODUCT(_id,nShopID,sProductName,sProductNumber,sBarcode,nProductType,nProductStatus,nProductUnit,fSalePrice,"
				+ "fDiscountSalePrice,nFoodCategory,sIsActive) values (?,?,?,?,?,?,600001,400001,?,?,0,'Y')", id,
				app().getSharedPreferences("settings", 0).getString("shop_id", ""), name, "P" + id, barcode, typeId, price, price);
	}

	static void sql(String sql, Object... args) {
		LocalDatabase db = new LocalDatabase(app());
		db.database.execSQL(sql, args);
		db.close();
	}

	static String text(String sql, String... args) {
		LocalDatabase db = new LocalDatabase(app());
		Cursor c = db.database.rawQuery(sql, args);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A network printer on 127.0.0.1 keeping what it is sent. */
	static class Printer extends Thread {
		final ServerSocket server;
		final ByteArrayOutputStream received = new ByteArrayOutputStream();

		Printer() throws Exception {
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

		String await(String expected) throws Exception {
			String got = "";
			for (int i = 0; i < 200 && !got.contains(expected); i++) {
				Thread.sleep(50);
				Shop.idle();
				synchronized (received) {
					got = new String(received.toByteArray(), "GB2312");
				}
			}
			server.close();
			return got;
		}
	}
}
