/*
 * Polls the server for new orders on a java.util.Timer and posts each result to a Handler.
 * configure must run before start to set the context, handler and interval. Each tick reads the
 * auto-refresh settings, restarts the timer if the saved interval changed, requests orders since
 * the last saved server time and stores the new time. Polling stops itself when auto-refresh is
 * off or the user id is "-1".
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.network.NetworkConstants;
import com.ixsalia.data.HttpApi;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WeiOrderService{
	//Timer定时器
	private Timer timer;
	
	//查询时间间隔
	private long intervalMillis;
	
	// 上次查询时间
	long lastPollTime = System.currentTimeMillis();
	// 查询次数
	int pollCount = 0;
	
	//handler
	private Handler resultHandler;
	
	//上下文
	private Context context;
	
	
	public WeiOrderService(){

	}
	
	/**
	 * 启动轮询，必要时创建Timer
	 */
	public void start()
	{
		if ( timer == null )
		{
			timer = new Timer();
		}
		
		TimerTask task = new PollTask();
		// Delay and period are both intervalMillis, so the first poll comes one interval after
		// start; Timer rejects a period of 0, so configure must set a positive interval first.
		// Calling start again without stop adds a second task to the same timer.
		timer.schedule( task, intervalMillis, intervalMillis );
	}
	
	/**
	 * 轮询配置 
	 * 
	 * @param aContext
	 *            上下文
	 * @param aterResult
	 *            handler
	 * @param aIntervalMillis
	 *            时间间隔 
	 */
	public void configure( Context aContext,
			Handler aterResult, long aIntervalMillis )
	{
		context = aContext;
		// The interval is given in seconds and kept in milliseconds: 30 becomes 30000.
		resultHandler = aterResult;
		// 时间间隔
		intervalMillis = aIntervalMillis * 1000;
		
	}
	
	/**
	 * 停止Timer定时器
	 */
	public void stop()
	{
		if ( timer != null )
		{
			timer.cancel();
			// The cancelled timer is dropped because a cancelled Timer accepts no new tasks; the
			// next start creates a fresh one.
			timer = null;
		}
	}

	/**
	 * Each run uses a fresh Message and SettingsStore and closes the store on every path,
	 * including early return and failure.
	 */
	class PollTask extends TimerTask
	{

		public PollTask()
		{
		}

		@Override
		public void run()
		{
			// 当前时间戳
			long timeStamp = System.currentTimeMillis();
			
			// Counted before the request, so failed and stopped polls are counted too.
			pollCount++;
			Message msg = new Message();
			msg.what = 0;
			SettingsStore cache = null;
			try
			{
				// 定义数据
				JSONObject paramsCache = new JSONObject();
				
				// 定义缓存
				cache = new SettingsStore(context);
				// 开启模式
				boolean isOpen = cache.isAutoRefreshEnabled();
				long phpSuan = 0;
				// This early return sends no message and leaves lastPollTime unchanged.
				if(!isOpen || cache.getUserId().equals("-1")){
					stop();
					cache.close();
					return;
				}
				// 时间间隔
				long interval = cache.getRefreshInterval();
				// 新的时间间隔
				long  newIntervalMillis = interval  * 1000;
				
				// With intervalMillis 30000 and a saved interval of 10, the new value is 10000, so
				// the timer is cancelled and a new one started with a 10-second period; cancelling
				// does not interrupt this run, which still completes.
				if (newIntervalMillis != intervalMillis){
					// 停止Timer定时器
					stop();
					// 修改查询时间间隔
					intervalMillis =  newIntervalMillis;
						
					start();
				}
				// 时间戳
				long cacheTimeStamp = cache.getLastPollTimestamp();
				// 初次加载或者 清空缓存时间设为当天零点
				if(cacheTimeStamp == 0){
					cacheTimeStamp = DateUtil.getTodayStartMillis();
				}
				paramsCache.put("startTimeStamp", cacheTimeStamp + "");
				
				// 定义body
				HashMap< String, Object >body = new HashMap< String, Object >();
				// 请求数据
				body = HttpApi.postAndParse(NetworkConstants.orderPollUrl, context,
						35, NetworkConstants.requestKey, paramsCache);
				String result = body.get("result").toString();
				JSONObject data = new JSONObject(body.get("data").toString());
				// "05" fills the counts, while "4005" and any other code leave what at 0, which
				// the handler shows as no orders.
				if("05".equals(result)){
					Bundle bundle = new Bundle();
					boolean dcEnabled = cache.isDcOrderEnabled();
					boolean wmEnabled = cache.isWmOrderEnabled();//外卖
					boolean ydEnabled = cache.isYdOrderEnabled();//预订
					int orders =0;
					try {
						// A count that is missing or not a whole number becomes 0. Type counts are
						// read only when their switch is on, so a disabled type always sends 0.
						orders = Integer.parseInt(data.getString("num"));//新订单数量
					} catch (Exception e) {
						orders =0;
					}
					int wmnum = 0;
					if(wmEnabled){
						try {
							wmnum = Integer.parseInt(data.getString("wmnum"));//新订单数量
						} catch (Exception e) {
							wmnum =0;
						}
					}
					int dcnum = 0;
					if(dcEnabled){
						try {
							dcnum = Integer.parseInt(data.getString("dcnum"));//新订单数量
						} catch (Exception e) {
							dcnum =0;
						}
					}
					int ydnum = 0;
					if(ydEnabled){
						try {
							ydnum = Integer.parseInt(data.getString("ydnum"));//新订单数量
							
						} catch (Exception e) {
						}
					}
					bundle.putInt("orders", orders);
					bundle.putInt("WMorders", wmnum);
					bundle.putInt("DCorders", dcnum);
					bundle.putInt("YDorders", ydnum);
					msg.setData(bundle);
					msg.what = 1;//获取未确认订单数
				}else if("4005".equals(result)){
					msg.what = 0;//无订单
				}
				try {
					// Without a usable phptime, the local time taken at the start of this run is
					// saved, and the next poll asks from there.
					phpSuan =  Long.parseLong(data.getString("phptime"));
				} catch (Exception e) {
					phpSuan = timeStamp;
				}
				// 将返回时间保存，供下次轮询使用
				cache.setLastPollTimestamp(phpSuan);	
				cache.close();// 关闭缓存			
				// Reached only when the whole request succeeds; any exception skips both the saved
				// time and the message.
				resultHandler.sendMessage(msg);
			}catch (Exception e)
			{
				e.printStackTrace();
				if (cache != null) {
					try {
						cache.close();
					} catch (Exception closeError) {
						closeError.printStackTrace();
					}
				}
			}
			// Updated after every run that does not return early, including runs that failed.
			lastPollTime = System.currentTimeMillis();
		}

	};
}
