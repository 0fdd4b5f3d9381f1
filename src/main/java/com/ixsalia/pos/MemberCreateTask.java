/*
 * Runs on a worker thread. It posts the member JSON to the online member URL through HttpApi,
 * appends the parsed reply to the shared result list and sends that list to the dialog's handler,
 * which reads its first entry.
 */
package com.ixsalia.pos;

import android.os.Message;

import com.ixsalia.data.HttpApi;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.network.NetworkConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class MemberCreateTask implements Runnable {
	final MemberSubmitListener owner;
	private final JSONObject jsonObject;
	private final ArrayList resultList;
	MemberCreateTask(MemberSubmitListener owner, JSONObject jsonObject, ArrayList resultList) {
		this.owner = owner;
		this.jsonObject = jsonObject;
		this.resultList = resultList;
	}

	@Override
	public void run() {
		HashMap<String, Object> map = new HashMap< String, Object>();
		map = HttpApi.postAndParse(ServerUrls.serverCommandUrl, owner.owner.ownerContext, 22, NetworkConstants.ONLINE_MEMBER_URL,
				jsonObject);
		// A null reply is still appended, and the handler then shows the failure toast.
		resultList.add(map);
		Message msg = new Message();
		msg.obj = resultList;
		owner.owner.handler.sendMessage(msg);
	}
}
