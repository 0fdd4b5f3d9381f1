package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.weiorder.PosMainTakeOut;
import com.ixsalia.pos.industry.weiorder.WeiOrderHistory;
import com.ixsalia.pos.industry.weiorder.WeiOrderList;
import com.ixsalia.pos.industry.weiorder.WeiOrderManage;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeChatOrderTest {
	@After
	public void serverDown() {
		PosActivity.orderPoller.stop();
		StandInServer.stop();
	}

	@Test
	public void takeOutOfAFreshShopOpensTheWeChatSettingsThenAnOrderIsPolledListedAndPrinted() throws Exception {
		PosActivity till = (PosActivity) App.signIn();
		// the take-out screen of a fresh shop has no order type on yet: it hands over to the WeChat order settings
		till.findViewById(R.id.btnPosTakeOut).performClick();
		ActivityController<PosMainTakeOut> takeOut = Robolectric.buildActivity(PosMainTakeOut.class, StandIn.next(till)).setup();
		WeiOrderManage manage = App.next(takeOut.get(), WeiOrderManage.class);
		takeOut.pause();
		((CheckBox) manage.findViewById(R.id.openWeiorder)).setChecked(true);
		((CheckBox) manage.findViewById(R.id.openWeiorderWM)).setChecked(true);
		((EditText) manage.findViewById(R.id.et_weiorder_search_time)).setText("5");
		manage.findViewById(R.id.ui_titlebar_help_btn).performClick();

		long shop = Long.parseLong(App.query("select nShopID from T_USER"));
		long now = System.currentTimeMillis();
		StandInServer.placeOrder(shop, new JSONObject().put("sOrderNo", "WM201512120001").put("type", "wm").put("nTime", now)
				.put("nDeliveryTime", "" + now).put("sBPartnerMobile", "13900000000").put("fSumAmount", "36.00")
				.put("fSumQuantity", "2").put("nSpareField1", "2").put("sOrderStatus", "已下单"));

		// the till, started again, polls the server and shows the new order on its take-out button
		final PosActivity polling = (PosActivity) App.logIn(App.PHONE, App.PASSWORD);
		assertTrue(StandIn.await(() -> polling.takeOutCountView.getVisibility() == View.VISIBLE));
		assertEquals("1", polling.takeOutCountView.getText().toString());
		PosActivity.orderPoller.stop();

		WeiOrderList list = App.open(App.settings(polling), R.id.ll_cloud_services, till.getString(R.string.wei_order_list));
		final ListView listed = (ListView) list.findViewById(R.id.mylistview);
		assertTrue(StandIn.await(() -> listed.getAdapter() != null && listed.getAdapter().getCount() == 1));
		View row = listed.getAdapter().getView(0, null, listed);
		assertEquals("13900000000", ((TextView) row.findViewById(R.id.e_userphone)).getText().toString());
		row.findViewById(R.id.e_print).performClick();
		Map<Long, List<JSONObject>> placed = ReflectionHelpers.getStaticField(StandInServer.class, "orders");
		final JSONObject order = placed.get(shop).get(0);
		assertTrue(StandIn.await(() -> order.has("status")));
		assertEquals("04", order.optString("status"));

		// the refused order is kept with its own phone: the history finds it by that phone
		assertTrue(StandIn.await(() -> shadowOf(list).getNextStartedActivity() != null));
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		WeiOrderHistory history = App.next(list, WeiOrderHistory.class);
		((EditText) history.findViewById(R.id.search_phone_et)).setText("13900000000");
		history.findViewById(R.id.e_search).performClick();
		ListView refused = (ListView) history.findViewById(R.id.mylistview);
		assertEquals(1, refused.getAdapter().getCount());
		row = refused.getAdapter().getView(0, null, refused);
		assertEquals("13900000000", ((TextView) row.findViewById(R.id.e_userphone)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.e_food_number)).getText().toString());
	}

	/** Two orders cancelled in turn before the server answers: each answer takes its own order off the list. */
	@Test
	public void twoOrdersCancelledBeforeTheServerAnswersAreEachTakenOffTheList() throws Exception {
		PosActivity till = (PosActivity) App.signIn();
		long shop = Long.parseLong(App.query("select nShopID from T_USER"));
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 2; i++)
			StandInServer.placeOrder(shop, new JSONObject().put("sOrderNo", "WM20151212000" + i).put("type", "wm").put("nTime", now)
					.put("nDeliveryTime", "" + now).put("sBPartnerMobile", "1390000000" + i).put("fSumAmount", "36.00")
					.put("fSumQuantity", "2").put("nSpareField1", "2").put("sOrderStatus", "已下单"));
		WeiOrderList list = App.open(App.settings(till), R.id.ll_cloud_services, till.getString(R.string.wei_order_list));
		final ListView listed = (ListView) list.findViewById(R.id.mylistview);
		assertTrue(StandIn.await(() -> listed.getAdapter() != null && listed.getAdapter().getCount() == 2));
		View first = listed.getAdapter().getView(0, null, listed), second = listed.getAdapter().getView(1, null, listed);
		// the first answer has come back and waits on the main thread when the second row is cancelled
		first.findViewById(R.id.e_print).performClick();
		App.idle();
		for (int wait = 0; wait < 600 && shadowOf(Looper.getMainLooper()).isIdle(); wait++)
			Thread.sleep(50);
		second.findViewById(R.id.e_print).performClick();
		// each answer opens the list again
		final int[] opened = {0};
		assertTrue(StandIn.await(() -> {
			while (shadowOf(list).getNextStartedActivity() != null)
				opened[0]++;
			return opened[0] == 2;
		}));
		Map<Long, List<JSONObject>> placed = ReflectionHelpers.getStaticField(StandInServer.class, "orders");
		assertEquals("04", placed.get(shop).get(0).optString("status"));
		assertEquals("04", placed.get(shop).get(1).optString("status"));
	}

	/** An interval that is no whole number of seconds is refused with the minimum's message, as one below the minimum is. */
	@Test
	public void aRefreshIntervalThatIsNoWholeNumberIsRefused() throws Exception {
		PosActivity till = (PosActivity) App.signIn();
		WeiOrderManage manage = App.open(App.settings(till), R.id.ll_cloud_services, till.getString(R.string.wei_order_manage));
		((CheckBox) manage.findViewById(R.id.openWeiorder)).setChecked(true);
		((CheckBox) manage.findViewById(R.id.openWeiorderWM)).setChecked(true);
		((EditText) manage.findViewById(R.id.et_weiorder_search_time)).setText("7.5");
		manage.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(manage.getString(R.string.pos_minimum_rate) + 5 + manage.getString(R.string.pos_seconds), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderListWithTheServerUnreachableSaysSoAndEndsItsSearch() throws Exception {
		PosActivity till = (PosActivity) App.signIn();
		StandInServer.stop();
		WeiOrderList list = App.open(App.settings(till), R.id.ll_cloud_services, till.getString(R.string.wei_order_list));
		// the failed request comes back: the search's progress ends with no orders, and the network toast is shown
		assertTrue(StandIn.await(() -> ShadowToast.showedToast(list.getString(R.string.wechat_no_orders))));
		assertTrue(ShadowToast.showedToast("网络连接不可用，请稍后再试"));
	}
}
