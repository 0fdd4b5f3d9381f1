/*
 * Runs on a worker thread, sending one cancel request for the order at the given row and turning
 * the server's result code into a message for the result handler.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.data.HttpApi;

import java.util.HashMap;

import org.json.JSONObject;

class CancelOrderRequestTask implements Runnable {

	final CancelOrderClickListener parent;

	private final int position;

	private final Handler resultHandler;

	CancelOrderRequestTask(
			CancelOrderClickListener host,int position,Handler resultHandler) {
		super();
		this.parent = host;
		this.position = position;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		Message msgCancel = new Message();
		// what stays 0 for any other result code or any exception; only "04" and "4004" change it,
		// and the handler treats every value except 1 as failure.
		msgCancel.what = 0;
		try {
			JSONObject paramsCache = new JSONObject();
			paramsCache.put("sOrderNo",
					parent.parent.orders
							.get(position).get("sOrderNo"));

			// 定义body
			HashMap< String, Object >body = new HashMap< String, Object >();

			// 请求数据
			body = HttpApi.postAndParse(ServerUrls.serverCommandUrl,parent. parent.context, 34,
					NetworkConstants.requestKey, paramsCache);

			String result = body.get("result").toString();

			if("04".equals(result)){
				msgCancel.what = 1;
			}else if("4004".equals(result)){
				msgCancel.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after the try, so the handler gets exactly one message per run even when the
		// request or parsing throws.
		resultHandler.sendMessage(msgCancel);
	}

}
