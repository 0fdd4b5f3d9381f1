/*
 * Runs one network request on its own thread. It first POSTs to the server host as a reachability
 * check, then, on HTTP 200, hands the request to a task chosen by the message's what code and
 * sends the returned Message to the ResultHandler. The constructors differ only in which of range
 * ids, phone, retry flag and extra data they fill; a null source Message is replaced by a new one
 * carrying the request type. A failed check, including an exception, reports arg1 -1 and arg2 1001
 * instead.
 */
package com.ixsalia.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.network.service.LoadStateTask;
import com.ixsalia.network.service.PostRequestTask;
import com.ixsalia.network.service.ReceiveRecordTask;
import com.ixsalia.pos.industry.ServerUrls;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkRequestThread extends Thread {
	
	private final int resultCode = 1002;
	Handler handler;
	/**
	 * -1 means no range was given; the first constructor leaves both ends at -1.
	 */
	public long sequenceStart = -1;
	public long sequenceEnd = -1;
	ResultHandler responseHandler = null;
	Context context = null;
	String userName = null;
	boolean autoRetry = false;
	String extraData = null;
	Message message = null;
	
	public NetworkRequestThread(Handler h, Context c, ResultHandler mHandler, Message sourceMessage, int requestType){
		handler = h;
		this.responseHandler = mHandler;
		context = c;

		// A caller's Message is reused and mutated in place later, so its what must already hold
		// the request type.
		if (sourceMessage != null){
			message = sourceMessage;
		}else{
			message = new Message();
			message.what = requestType;
		}
	}
	
	
	public NetworkRequestThread(Handler h, Context c, ResultHandler mHandler, Message sourceMessage, int requestType, long start, long end, boolean retry, String sExtraData){
		handler = h;
		this.responseHandler = mHandler;
		context = c;
		sequenceStart = start;
		sequenceEnd = end;
		extraData = sExtraData;
		autoRetry = retry;
		
		if (sourceMessage != null){
			message = sourceMessage;
		}else{
			message = new Message();
			message.what = requestType;
		}
	}
	
	/**
	 * The phone is stored in userName, which only the what-15 post task receives.
	 */
	public NetworkRequestThread(Handler h, Context c, ResultHandler mHandler, Message sourceMessage, String phone, int requestType, long start, long end, boolean retry){
		handler = h;
		this.responseHandler = mHandler;
		context = c;
		sequenceStart = start;
		sequenceEnd = end;
		userName = phone;
		autoRetry = retry;
		
		if (sourceMessage != null){
			message = sourceMessage;
		}else{
			message = new Message();
			message.what = requestType;
		}
	}
	
	/**
	 * Switches on the field message, not on m. Each case replaces message with the one its task
	 * returns, closes the task, then sends the result. Codes other than 13, 15 and 18 send
	 * nothing, so the ResultHandler gets no reply.
	 */
	private void dispatchMessage(final ResultHandler re, Message m){
		//根据请求类型选择不同的处理过程
		switch (message.what){
		case 13:
			ReceiveRecordTask recordTask = new ReceiveRecordTask(handler, context, 
					message, sequenceStart, sequenceEnd);
			message = recordTask.receive();
			recordTask.close();
			re.sendMessage(message);
			break;
		case 15:
			// The post task gets both the phone and the extra data, whichever constructor filled
			// them; unset ones are null.
			PostRequestTask postTask = new PostRequestTask(handler, context, 
					message, userName, sequenceStart, sequenceEnd, 0, 3, autoRetry, extraData);
			message = postTask.post();
			postTask.close();
			re.sendMessage(message);
			break;
		case 18:
			LoadStateTask stateTask = new LoadStateTask(context, 
					message);
			message = stateTask.load();
			stateTask.close();
			re.sendMessage(message);
			break;
		default:
			break;
		}
	}
	
    public void run() {
    	
		String url;
    	//首先检测网络是否可用
		int statusCode = 0;
		// statusCode stays 0 if any exception is thrown, which the check below treats as
		// unreachable.
		try{
			url = "http://" + ServerUrls.host;
			HttpResponse response = null;
			HttpClient client = new DefaultHttpClient();
			response = client.execute(new HttpPost(url));
			// Only the status line is read; the response body is never consumed.
			statusCode = response.getStatusLine().getStatusCode();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//网络不可用时，发送错误代码
		// TODO 及200 OK就是网络可用嘛？
		if (statusCode != HttpURLConnection.HTTP_OK){
			// The error goes out on the request's own Message, so the receiver still sees the
			// original what.
			message.arg1 = -1;
			message.arg2 = 1001;
			responseHandler.sendMessage(message);
		}else{
			// Reached only on exactly 200; a redirect or 204 counts as failure.
			dispatchMessage(responseHandler, message);
		}
	}
}
