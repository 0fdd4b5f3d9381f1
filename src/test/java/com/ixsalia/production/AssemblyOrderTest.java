package com.ixsalia.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssemblyOrderTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void anAssemblyOrderTakesTheComponentsOutAndPutsTheProductIn() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.product(menu, "Table", "0", "0", "box"); // counted in boxes, its legs in pieces
		Shop.product(menu, "Leg", "10", "2");

		// the menu opens the assembly list; its button opens a new order
		Assemble_list list = App.open(menu, Assemble_list.class, "1235");
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Assemble_create form = App.next(list, Assemble_create.class);
		assertEquals("100021", form.businessType);
		assertEquals("Assembly number", ((TextView) form.findViewById(R.id.assemble_create_OrderNoLabelID)).getText().toString()); // the layout's caption; only dismantling sets its own
		ReportShop.pick(form, R.id.assemble_create_finishedgoodsLayout, R.id.pl_lv, "sProductName", "Table");
		assertEquals("Table", form.finishedGoodsText.getText().toString());
		form.finishedGoodsQtyEdit.setText("1");
		form.finishedGoodsPriceEdit.setText("20");

		// a line of more legs than there are is kept out; 4 legs go in
		form.findViewById(R.id.assemble_create_AddItemLayout).performClick();
		ReportShop.pick(form, R.id.assemble_create_componentLayout, R.id.pl_lv, "sProductName", "Leg");
		form.componentQtyEdit.setText(""); // a quantity cleared, even saved so, keeps the order open and adds no line
		form.helpButton2.performClick();
		assertFalse(form.isFinishing());
		assertTrue(form.itemList.isEmpty());
		form.componentQtyEdit.setText("40");
		form.helpButton2.performClick();
		assertTrue(form.itemList.isEmpty());
		form.componentQtyEdit.setText("4");
		form.helpButton2.performClick();
		assertEquals(1, form.itemList.size());

		form.finishedGoodsPriceEdit.setText("."); // a price that is no number keeps the order open and unsaved
		form.helpButton.performClick();
		assertFalse(form.isFinishing());
		form.finishedGoodsPriceEdit.setText("20");
		form.helpButton.performClick();
		assertTrue(form.isFinishing());
		assertEquals(Assemble_list.class, App.next(form).getClass());
		assertEquals(6.0, Shop.stock("Leg"), 0.001);
		assertEquals(1.0, Shop.stock("Table"), 0.001);
		// the table's line keeps its own unit, not that of the leg picked after it
		assertEquals("box", App.query("select u.sFieldName from T_PRODUCTDOC d join T_STRING u on u._id=d.nProductUnit where d.nProductTransacType=100021 and d.sProductName='Table'"));
	}
}
