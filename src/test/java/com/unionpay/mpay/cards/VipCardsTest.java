package com.unionpay.mpay.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.mpay.pages.PayData;
import com.unionpay.mpay.pages.Requester;
import com.unionpay.mpay.resources.PageCodes;
import com.unionpay.mpay.widgets.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card reader page with the BBPOS stand-in, and its VIP card list served by a UnionPay server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class VipCardsTest {
	final List<JSONObject> requests = new ArrayList<JSONObject>();

	private static <V extends View> List<V> find(View view, Class<V> type, List<V> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	private static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		for (TextView text : find(view, TextView.class, new ArrayList<TextView>()))
			sb.append(text.getText()).append('|');
		return sb.toString();
	}

	private void awaitRequests(int count) throws InterruptedException {
		for (int i = 0; i < 100 && requests.size() < count; i++)
			Thread.sleep(50);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readerEventsAndVipCards() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/unionpay", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				try {
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					for (int b; (b = in.read()) >= 0;)
						body.write(b);
					JSONObject request = new JSONObject(body.toString("UTF-8"));
					String answer = "getviposcards".equals(request.getString("cmd"))
							? "{\"title\":\"会员卡\",\"vipos_cards\":[[\"6222001\",\"Gold\",\"No. 1\"],[\"6222002\",\"Silver\",\"No. 2\"]]}"
							: "{}";
					byte[] bytes = answer.getBytes("UTF-8");
					exchange.sendResponseHeaders(200, bytes.length);
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
					synchronized (requests) {
						requests.add(request);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		server.start();
		Requester.address = "http://127.0.0.1:" + server.getAddress().getPort() + "/unionpay";
		PayData.current.readerInfo = new JSONObject("{\"label\":\"BBPOS\"}");
		PayData.current.titleBarInfo = new JSONObject("{\"label\":\"VIP\"}");

		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ColorfulView reader = new ColorfulView(screen);
		screen.setContentView(reader);
		ViewGroup parent = (ViewGroup) reader.getParent();
		com.b.a.a swiper = com.b.a.a.current;
		assertTrue(swiper.commands.contains(true));
		assertTrue(swiper.commands.contains("00B082000A"));
		assertTrue(texts(reader).contains(PageCodes.strings.readerInitTip));

		swiper.callback.e();
		assertTrue(texts(reader), texts(reader).contains("BBPOS已连接，请刷卡"));
		swiper.callback.f();
		assertTrue(texts(reader).contains(PageCodes.strings.readerInitTip));
		com.b.a.a.current.callback.a(-7, "ERROR_FAIL_TO_START_CARD_SWIPE");
		assertTrue(texts(reader).contains("BBPOS读卡失败，请重新插入"));

		TitleBar title = find(reader, TitleBar.class, new ArrayList<TitleBar>()).get(0);
		title.getChildAt(2).performClick();
		VipCardsPage cards = (VipCardsPage) parent.getChildAt(0);
		awaitRequests(1);
		assertEquals("getviposcards", requests.get(0).getString("cmd"));
		List<VipCardsPage.CardItemView> rows = find(cards, VipCardsPage.CardItemView.class, new ArrayList<VipCardsPage.CardItemView>());
		assertEquals(2, rows.size());
		assertTrue(texts(cards).contains("会员卡|"));
		assertTrue(texts(rows.get(1)).contains("Silver|No. 2|"));

		find(rows.get(0), ImageView.class, new ArrayList<ImageView>()).get(0).performClick();
		assertTrue(cards.dialogHelper.isShowing());
		awaitRequests(2);
		assertEquals("unbindcard", requests.get(1).getString("cmd"));
		assertEquals("6222001", requests.get(1).getString("card"));
		rows = find(cards, VipCardsPage.CardItemView.class, new ArrayList<VipCardsPage.CardItemView>());
		assertEquals(1, rows.size());
		assertEquals("6222002", rows.get(0).cardNo);

		cards.goBack();
		assertEquals(reader, parent.getChildAt(0));
		server.stop(0);
	}
}
