/*
 * Background thread that looks a card up on the server by card number (queryType 1) or by serial
 * number (any other type). It saves the first returned record locally and reports the outcome to
 * the handler in message.what. The codes are 1 for result "06" with a successful local save, 2
 * when that save fails, and 0 for any other result code or any exception.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.data.HttpApi;

public class CardQueryThread extends Thread {
		private Context context;
		private Handler handler;
		private String number;
		private int queryType;
		public CardQueryThread(Context context, Handler handler, String number,int queryType) {
			this.context = context;
			this.handler = handler;
			this.number = number;
			this.queryType = queryType;

		}
		@Override
		public void run() {
			Message message = new Message();
		    // Starting at 0 lets the catch block send a failure when anything below throws.
		    message.what = 0;
			try {

		    	JSONObject jsonObject = new JSONObject();
		    	if(queryType==1){
		    		jsonObject.put("CardNumber", number);
		    	}else{
		    		jsonObject.put("SerialNumber", number);
		    	}

			    HashMap<String,Object> map = new HashMap<String, Object>();
			    String url = "http://"+ PosConfig.DEFAULT_ADDRESS+"/ixsalia_retail/serverCommandOperator.php";

			    map =  HttpApi.postAndParse(url,context,26, NetworkConstants.requestParam, jsonObject);
			    // A reply without a result key throws here, and the catch block still reports 0.
			    String result = map.get("result").toString();
			   Log.e("resultttttt",result);
			    if ("06".equals(result)) {

				    LocalDatabase localDatabase = new LocalDatabase(context);

					String data = map.get("data").toString();
					JSONArray jsonArray = new JSONArray(data);
					 // Only the first array element is saved. An empty array throws and is
					 // reported as 0.
					 if(localDatabase.saveCardNumber(jsonArray.get(0).toString())){
						 message.what = 1;
					 }else{
						 message.what =2;
					 }

				} else if("4006".equals(result)) {
					message.what = 0;
				} else {
					message.what = 0;
				}
			    handler.sendMessage(message);

			} catch (Exception e) {

				e.printStackTrace();
				handler.sendMessage(message);
			}
		}

}
