package com.ixsalia.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.template.AllTemplateList;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DismantleAndTemplateTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** A shop with 2 tables and 10 legs; the new-order form of the menu's assembly (1235) or dismantling (1236) row. */
	private static Assemble_create newOrder(String window) throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.product(menu, "Table", "2", "20");
		Shop.product(menu, "Leg", "10", "2");
		Assemble_list list = App.open(menu, Assemble_list.class, window);
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return App.next(list);
	}

	/** One finished product and one component line: 1 table, 4 legs. */
	private static void fill(Assemble_create form) throws Exception {
		ReportShop.pick(form, R.id.assemble_create_finishedgoodsLayout, R.id.pl_lv, "sProductName", "Table");
		form.finishedGoodsQtyEdit.setText("1");
		form.finishedGoodsPriceEdit.setText("80");
		form.findViewById(R.id.assemble_create_AddItemLayout).performClick();
		ReportShop.pick(form, R.id.assemble_create_componentLayout, R.id.pl_lv, "sProductName", "Leg");
		form.componentQtyEdit.setText("4");
		form.helpButton2.performClick();
		assertEquals(1, form.itemList.size());
	}

	@Test
	public void aDismantleOrderIsListedChangedAndCancelled() throws Exception {
		Assemble_create form = newOrder("1236");
		assertEquals(Dismantle_create.class, form.getClass());
		assertEquals("100023", form.businessType);
		fill(form);
		form.helpButton.performClick();
		assertTrue(form.isFinishing());
		assertEquals(1.0, Shop.stock("Table"), 0.001);
		assertEquals(14.0, Shop.stock("Leg"), 0.001);

		// the list shows the order; a tap opens it, the comment is changed
		Assemble_list list = App.next(form, Assemble_list.class);
		assertEquals(1, list.orderList.getExpandableListAdapter().getGroupCount());
		list.orderList.performItemClick(null, 0, 0);
		Assemble_change change = App.next(list, Assemble_change.class);
		assertEquals(1, change.itemListView.getAdapter().getCount());
		change.commentEdit.setText("two legs broken");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(change, list);
		list.orderList.performItemClick(null, 0, 0);
		change = App.next(list, Assemble_change.class);
		assertEquals("two legs broken", change.commentEdit.getText().toString());

		// cancelled after the confirmation: the table is back, the legs are gone and the list is empty
		change.findViewById(R.id.assemble_change_deleteBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		App.back(change, list);
		assertEquals(2.0, Shop.stock("Table"), 0.001);
		assertEquals(10.0, Shop.stock("Leg"), 0.001);
		assertEquals(0, list.orderList.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void aDismantleQuantityThatIsNoNumberIsRefused() throws Exception {
		Assemble_create form = newOrder("1236");
		fill(form);
		form.finishedGoodsQtyEdit.setText(".");
		form.helpButton.performClick();
		assertFalse(form.isFinishing());
		assertEquals(2.0, Shop.stock("Table"), 0.001);
	}

	@Test
	public void aTemplateSaveCancelledLeavesTheFinishedGoodToTheOrder() throws Exception {
		Assemble_create form = newOrder("1235");
		fill(form);
		form.templateSaveButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancle).performClick();
		App.idle();
		form.finishedGoodsQtyEdit.setText("2");
		form.helpButton.performClick();
		assertEquals(4.0, Shop.stock("Table"), 0.001);
	}

	@Test
	public void anAssemblyTemplateIsMadeAndFillsTheNextOrder() throws Exception {
		Assemble_create order = newOrder("1235");
		order.findViewById(R.id.ll_assemble_template_choose).performClick();
		AllTemplateList templates = App.next(order, AllTemplateList.class);
		templates.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Assemble_create create = App.next(templates, Assemble_Template_Create.class);
		fill(create);
		create.helpButton.performClick();
		Dialog named = ShadowDialog.getLatestDialog();
		((EditText) named.findViewById(R.id.et_template_name)).setText("Table kit");
		named.findViewById(R.id.bt_ok).performClick();
		assertEquals(2, com.ixsalia.sales.Shop.number("select count(*) from T_TEMPLATE where sTemplateName='Table kit'"), 0);
		assertEquals(10.0, Shop.stock("Leg"), 0.001); // a template moves no stock
		create.findViewById(R.id.ui_titlebar_back_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		App.back(create, templates);

		// picked from the list, it fills the order, which is then saved
		ListView rows = (ListView) templates.findViewById(R.id.lv_template);
		assertTrue(StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		rows.performItemClick(null, 0, 0);
		App.back(templates, order);
		assertEquals("Table", order.finishedGoodsText.getText().toString());
		assertEquals(1, order.itemList.size());
		order.helpButton.performClick();
		assertTrue(order.isFinishing());
		assertEquals(6.0, Shop.stock("Leg"), 0.001);
		assertEquals(3.0, Shop.stock("Table"), 0.001);
	}
}
