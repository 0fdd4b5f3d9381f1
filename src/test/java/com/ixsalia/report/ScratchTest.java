package com.ixsalia.report;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.*;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@After
	public void down() { StandInServer.stop(); }

	@Test
	public void explore() throws Exception {
		long t0 = System.currentTimeMillis();
		Activity till = App.signIn();
		System.out.println("SCRATCH signIn ms " + (System.currentTimeMillis() - t0));
		ixsalia menu = App.mainMenu(till);
		Activity partners = App.open(menu, BusinessPartner.class);
		partners.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity create = App.next(partners);
		System.out.println("SCRATCH create " + create.getClass());
		((EditText) create.findViewById(R.id.bp_numberEdt)).setText("C1");
		((EditText) create.findViewById(R.id.bp_nameEdt)).setText("Acme");
		((EditText) create.findViewById(R.id.bp_MobileEdt)).setText("13900000002");
		((android.widget.CheckBox) create.findViewById(R.id.bp_vendorRadioButton)).setChecked(true);
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		System.out.println("SCRATCH partner finishing " + create.isFinishing());

		sellOut buy = App.open(menu, buyIn.class);
		buy.findViewById(R.id.s_manualBtn).performClick();
		((EditText) buy.findViewById(R.id.s_productValue)).setText("Tea");
		((EditText) buy.findViewById(R.id.s_amountValue)).setText("10");
		((EditText) buy.findViewById(R.id.s_unitPriceValue)).setText("2");
		buy.findViewById(R.id.i_bpartnerBtn).performClick();
		Activity picker = App.next(buy);
		System.out.println("SCRATCH picker " + picker.getClass());
		ListView rows = (ListView) picker.findViewById(R.id.bp_lv);
		System.out.println("SCRATCH rows " + rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		shadowOf(buy).receiveResult(shadowOf(picker).getNextStartedActivity() == null ? new android.content.Intent(buy, BusinessPartner.class) : null, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		System.out.println("SCRATCH partner btn " + ((android.widget.Button) buy.findViewById(R.id.i_bpartnerBtn)).getText());
		buy.findViewById(R.id.s_notPaidRadioButton).performClick();
		buy.findViewById(R.id.s_submitBtn).performClick();
		buy = App.open(menu, buyIn.class);
		buy.findViewById(R.id.s_manualBtn).performClick();
		((EditText) buy.findViewById(R.id.s_productValue)).setText("Cake");
		((EditText) buy.findViewById(R.id.s_barcodeValue)).setText("6901234567892");
		((EditText) buy.findViewById(R.id.s_amountValue)).setText("10");
		((EditText) buy.findViewById(R.id.s_unitPriceValue)).setText("3");
		System.out.println("SCRATCH total=" + ((EditText) buy.findViewById(R.id.s_totalPriceValue)).getText() + " wh=" + ((android.widget.Button) buy.findViewById(R.id.s_warehouseBtn)).getText());
		buy.findViewById(R.id.s_submitBtn).performClick();
		dump("select _id, sProductName, sBarcode, fSalePrice, nProductType, nFoodCategory from T_PRODUCT");
		((EditText) till.findViewById(R.id.etBarcode)).setText("6901234567892");
		till.findViewById(R.id.btnPosEnter).performClick();
		App.idle();
		System.out.println("SCRATCH till sum " + ((android.widget.TextView) till.findViewById(R.id.tvSumAmount)).getText());
		till.findViewById(R.id.btnPosSubmit).performClick();
		App.idle();
		android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		System.out.println("SCRATCH pay " + pay.getClass());
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("50");
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		System.out.println("SCRATCH toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		dump("select sOrderNo, nProductTransacType, sProductName, fAmount, fReceived, nBPartnerID, nWarehouseID from T_PRODUCTDOC");
	}

	static void dump(String sql) {
		LocalDatabase db = new LocalDatabase(org.robolectric.RuntimeEnvironment.getApplication());
		Cursor c = db.database.rawQuery(sql, null);
		while (c.moveToNext()) {
			StringBuilder b = new StringBuilder("SCRATCH row");
			for (int i = 0; i < c.getColumnCount(); i++) b.append(" | ").append(c.getString(i));
			System.out.println(b);
		}
		c.close();
		db.close();
	}
}
