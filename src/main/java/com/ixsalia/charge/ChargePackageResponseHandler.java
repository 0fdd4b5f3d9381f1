/*
 * Receives the package-list response for ChargePackage and keeps the raw text in packageName only
 * when it parses as a JSON array.
 */
package com.ixsalia.charge;

import android.os.Message;

import com.ixsalia.network.ResultHandler;

import org.json.JSONArray;
import org.json.JSONException;

class ChargePackageResponseHandler extends ResultHandler {

	final ChargePackage dm;

	ChargePackageResponseHandler(final ChargePackage _dm) {
		dm = _dm;
	}

	@Override
	public void handleMessage(Message msg) {
		storeMessage(msg);
		if (messageArg1 == 1)// 连接成功
		{
			try {
				// 校验返回内容是否为JSON数组
				new JSONArray(messageObj);

			} catch (JSONException e) {
				// A body that is not a JSON array is treated like a failed connection: loading
				// state -1 and packageName cleared.
				dm.setLoadingState(-1);
				dm.packageName = null;
				e.printStackTrace();
				return;
			}

			dm.setLoadingState(1);
			dm.packageName = messageObj;
		} else
		// 连接失败
		// 设置ListHint的状态标志
		{
			// On a connection failure, packageName keeps whatever value it had before, unlike the
			// parse-error branch.
			dm.setLoadingState(-1);
		}// end if
	}// end handleMessage
}
