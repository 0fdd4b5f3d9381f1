package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A saved sale opened from the order list and deleted: the delete password is asked first. */
@RunWith(RobolectricTestRunner.class)
public class OrderDeleteTest {
	@Test
	public void deletingAskForThePasswordAndGivesTheStockBack() throws Exception {
		SalesFixture shop = new SalesFixture("1208");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		HashMap<String, Object> line = new HashMap<String, Object>();
		line.put("orderNo", "S-1");
		line.put("bizType", "100001");
		line.put("ProductID", String.valueOf(cola));
		line.put("ProductName", "Cola");
		line.put("ProductQty", "3");
		line.put("Price", "3.5");
		line.put("Amount", "10.5");
		line.put("received", "10.5");
		line.put("warehouseID", "1");
		line.put("itemNo", "10");
		ArrayList<HashMap<String, Object>> order = new ArrayList<HashMap<String, Object>>();
		order.add(line);
		SalesDocumentDao dao = new SalesDocumentDao(shop.context);
		assertTrue(dao.saveItems(shop.context, order));
		dao.close();
		assertEquals(7, shop.stock(cola, shop.warehouse), 0);
		SettingsStore settings = new SettingsStore(shop.context);
		settings.setDeleteDocPassword(PasswordHasher.md5Hex("1234"));
		settings.close();

		Sales list = Robolectric.buildActivity(Sales.class, new Intent().putExtra("BusinessType", "100001")).setup().get();
		((ExpandableListView) list.findViewById(R.id.purchases_lv)).performItemClick(null, 0, 0);
		Sales_change change = Robolectric.buildActivity(Sales_change.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("S-1", ((TextView) change.findViewById(R.id.sales_change_OrderNoTxw)).getText().toString());

		change.findViewById(R.id.sales_change_orderHeaderDeleteBtn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.et_pwd)).setText("9999");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(7, shop.stock(cola, shop.warehouse), 0);

		change.findViewById(R.id.sales_change_orderHeaderDeleteBtn).performClick();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.et_pwd)).setText("1234");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_right).performClick();

		assertEquals(10, shop.stock(cola, shop.warehouse), 0);
		assertEquals(1, shop.number("select nDeletionFlag from T_PRODUCTDOC where sOrderNo='S-1'"), 0);
		assertTrue(change.isFinishing());
	}
}
