package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.weiorder.WeiOrderList;
import com.ixsalia.pos.industry.weiorder.WeiOrderManage;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.StandIn;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeChatOrderTest {
	@After
	public void stopServer() {
		StandInServer.stop();
	}

	private static boolean waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			Shop.idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	@Test
	public void orderFromTheServerIsPolledListedAndCancelled() throws Exception {
		StandIn.start();
		long[] ids = { Long.parseLong(StandIn.registerShop("secret").getString("shop_id", "")) };
		long now = System.currentTimeMillis();
		StandInServer.placeOrder(ids[0], new JSONObject().put("sOrderNo", "WM201512120001").put("type", "wm").put("nTime", now)
				.put("nDeliveryTime", "" + now).put("sBPartnerMobile", "13900000000").put("fSumAmount", "36.00")
				.put("fSumQuantity", "2").put("nSpareField1", "2").put("sOrderStatus", "已下单"));

		// the order types are switched on in the WeChat order settings
		WeiOrderManage manage = Robolectric.buildActivity(WeiOrderManage.class).setup().get();
		((CheckBox) manage.findViewById(R.id.openWeiorder)).setChecked(true);
		((CheckBox) manage.findViewById(R.id.openWeiorderWM)).setChecked(true);
		((EditText) manage.findViewById(R.id.et_weiorder_search_time)).setText("5");
		manage.findViewById(R.id.ui_titlebar_help_btn).performClick();

		// the till polls the server and shows the new order on the take-out button
		Shop.addType("Noodles");
		final PosActivity till = Robolectric.buildActivity(PosActivity.class).setup().get();
		waitFor(() -> till.takeOutCountView.getVisibility() == View.VISIBLE);
		assertEquals("1", till.takeOutCountView.getText().toString());
		PosActivity.orderPoller.stop();

		final WeiOrderList list = Robolectric.buildActivity(WeiOrderList.class).setup().get();
		final ListView orders = (ListView) list.findViewById(R.id.mylistview);
		waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
		View row = orders.getAdapter().getView(0, null, orders);
		assertEquals("13900000000", ((TextView) row.findViewById(R.id.e_userphone)).getText().toString());
		row.findViewById(R.id.e_print).performClick();

		Map<Long, List<JSONObject>> serverOrders = ReflectionHelpers.getStaticField(StandInServer.class, "orders");
		final JSONObject order = serverOrders.get(ids[0]).get(0);
		waitFor(() -> order.has("status"));
		assertEquals("04", order.optString("status"));
	}
}
