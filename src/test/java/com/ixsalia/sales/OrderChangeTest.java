package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Saved sales in their order list (a quick sale's history): searched, one opened, its lines viewed and its comment
 * changed; deleted with the delete password set in the till's manager passwords, its stock given back.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderChangeTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static void sell(Sales_new_quick_input sale, String code, String qty) {
		StandIn.text(sale, R.id.sales_new_barcodeValue, code);
		StandIn.text(sale, R.id.sales_new_qtyValue, qty);
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	private static Sales_change open(Sales list) throws Exception {
		((ExpandableListView) list.findViewById(R.id.purchases_lv)).performItemClick(null, 0, 0);
		return App.next(list);
	}

	private static void delete(Sales_change order, String password) {
		order.findViewById(R.id.sales_change_orderHeaderDeleteBtn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.et_pwd)).setText(password);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
	}

	@Test
	public void savedSaleIsSearchedChangedAndDeleted() throws Exception {
		Activity till = App.signIn();
		Activity passwords = App.open(App.settings(till), R.id.ll_user_and_permission, till.getString(R.string.pos_main_setting_auth_password_title));
		StandIn.text(passwords, R.id.etDeleteDocPwd, "1234");
		passwords.findViewById(R.id.btnSave).performClick();
		ixsalia menu = App.mainMenu(till);
		Shop.quickPurchase(menu, "Cola", "6901234567892", "10", "3.5");
		Shop.quickPurchase(menu, "Tea", "6901234567885", "10", "5");
		Sales_new_quick_input sale = App.open(menu, Sales_new_quick_input.class);
		sell(sale, "6901234567892", "1");
		sell(sale, "6901234567885", "3");
		sale.findViewById(R.id.sales_new_historyTv).performClick();
		Sales list = App.next(sale);
		assertEquals(2, ((ExpandableListView) list.findViewById(R.id.purchases_lv)).getExpandableListAdapter().getGroupCount());
		StandIn.text(list, R.id.purchases_ListSearchValue, "Tea");
		list.findViewById(R.id.purchases_ListBtn).performClick();
		assertEquals(1, ((ExpandableListView) list.findViewById(R.id.purchases_lv)).getExpandableListAdapter().getGroupCount());

		Sales_change order = open(list);
		String orderNo = StandIn.text(order, R.id.sales_change_OrderNoTxw);
		assertEquals("Main warehouse", StandIn.text(order, R.id.sales_change_warehouseTxw));
		ListView lines = (ListView) order.findViewById(R.id.sales_change_lv);
		assertEquals(1, lines.getAdapter().getCount());
		lines.performItemClick(null, 0, 0);
		assertEquals("Tea", StandIn.text(order, R.id.sales_change_productTxw));
		assertEquals(3, Double.parseDouble(StandIn.text(order, R.id.sales_change_qtyTxw)), 0);
		StandIn.text(order, R.id.sales_change_commentValue, "Delivered late");
		order.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Delivered late", App.query("select sText from T_PRODUCTDOC where sOrderNo=?", orderNo));
		assertTrue(order.isFinishing());

		order = open(list);
		delete(order, "9999");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(7, Shop.stock("Tea"), 0);
		delete(order, "1234");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		assertTrue(order.isFinishing());
		assertEquals(10, Shop.stock("Tea"), 0);
		assertEquals(1, Shop.number("select nDeletionFlag from T_PRODUCTDOC where sOrderNo=?", orderNo), 0);
	}
}
