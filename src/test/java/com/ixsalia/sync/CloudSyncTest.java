package com.ixsalia.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void serverUp() throws Exception {
		StandIn.start();
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	String saleOf(long product) {
		LocalDatabase db = new LocalDatabase(app);
		Cursor c = db.database.rawQuery("select sProductName || ' ' || nProductQty || ' ' || ifnull(nIsUpdated, 0) from T_PRODUCTDOC where nProductID=?",
				new String[] { "" + product });
		String sale = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return sale;
	}

	boolean toast(int text) {
		return app.getString(text).equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void todaysSalesGoUpAndComeBackOnAFreshInstall() throws Exception {
		SharedPreferences settings = StandIn.registerShop("secret");
		long shop = Long.parseLong(settings.getString("shop_id", "")), user = Long.parseLong(settings.getString("user_id", ""));
		LocalDatabase db = new LocalDatabase(app);
		long tea = db.addProductAndOrderItem(shop, 100002, -1, "Tea", 4, 400001, 2, "", 8, 8, -1, user, 0, "", "", shop, System.currentTimeMillis(), "");
		long coffee = db.addProductAndOrderItem(shop, 100002, -1, "Coffee", 1, 400001, 3, "", 3, 3, -1, user, 0, "", "", shop, System.currentTimeMillis(), "");
		// a sale of two months ago (ids are creation times) lies outside the default range
		db.database.execSQL("update T_PRODUCTDOC set _id=? where nProductID=?", new Object[] { System.currentTimeMillis() - 60L * 24 * 60 * 60 * 1000, coffee });
		db.close();
		assertEquals("Tea 4 0", saleOf(tea));

		// upload: the records of the date range (the last 30 days up to now) go to the server and count as uploaded
		Sync sync = Robolectric.buildActivity(Sync.class).setup().get();
		sync.findViewById(R.id.sync_uploadButton).performClick();
		assertTrue(StandIn.await(() -> toast(R.string.pos_sync_upload_success)));
		assertEquals("Tea 4 1", saleOf(tea));
		assertEquals("Coffee 1 0", saleOf(coffee));

		// a fresh install holds no documents of the shop; the download brings the day's sale back
		LocalDatabase fresh = new LocalDatabase(app);
		fresh.database.execSQL("delete from T_PRODUCTDOC where nShopID=?", new Object[] { shop });
		fresh.database.execSQL("delete from T_PRODUCT where nShopID=?", new Object[] { shop });
		fresh.close();
		ShadowToast.reset();
		sync = Robolectric.buildActivity(Sync.class).setup().get();
		sync.findViewById(R.id.sync_downloadButton).performClick();
		assertTrue(StandIn.await(() -> toast(R.string.pos_sync_download_success)));
		assertEquals("Tea 4 1", saleOf(tea));
		assertEquals(null, saleOf(coffee)); // never uploaded, so not on the server
	}
}
