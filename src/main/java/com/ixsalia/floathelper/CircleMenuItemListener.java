/*
 * Handles taps on the floating circle menu's items. A tap can call a stored phone number, open the
 * share screen, open the help screen or open a WeChat link. Each branch starts its activity from
 * the application with FLAG_ACTIVITY_NEW_TASK, because no calling activity is involved. It then
 * takes the floating view out of the window manager and clears the application's isAdded flag, so
 * that FloatClickListener can show the menu again.
 */
package com.ixsalia.floathelper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class CircleMenuItemListener implements CircleLayout.OnItemClickListener {
	final FloatClickListener owner;
	private final View anchorView;

	CircleMenuItemListener(FloatClickListener circleItemClickListener, View background) {
		owner = circleItemClickListener;
		anchorView = background;
	}

	@Override
	public void onItemClick(View view,
			int position, long id,
			String name) {
		// The item id is the item view's layout resource id, cast to int so it can match R.id
		// constants. Ids that match no case do nothing, and the menu stays shown.
		switch((int)id) {
		//打电话
		case R.id.kefu1:
			// With no phone number set, the call is skipped, but the menu is still removed below.
			if (!TextUtils.isEmpty(owner.app.phoneNumber)) {
				Intent intent =new Intent();
				intent.setAction("android.intent.action.CALL");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("tel://"+owner.app.phoneNumber));
				owner.app.startActivity(intent);
			}
			// isAdded guards removeView so the view is removed only while it is attached. Clearing
			// it lets the next float tap add a new menu.
			if (owner.app.isAdded) {
				ViewAnimations.zoomOut(anchorView);
				owner.app.windowManager.removeView(owner.app.floatView);
				owner.app.isAdded = false;
			}
			break;
			//进入分享
		case   R.id.share:
			// WXEntryActivity is started here. While it is on top, a later float tap finishes it
			// instead of opening the menu.
			Intent share = new Intent(owner.app,WXEntryActivity.class);

			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.app.startActivity(share);
			if (owner.app.isAdded) {
				owner.app.windowManager.removeView(owner.app.floatView);
				owner.app.isAdded = false;
			}
			break;

		case R.id.help:
			ActivityManager manager = (ActivityManager) owner.app.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks( 1);
			// The top activity's class name is only logged in this branch. An empty task list
			// gives an empty name rather than an exception.
			String className = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
			Log.e("FloatApplication", "current class is"+className);
			//进入帮助
			Intent helpIntent = new Intent(owner.app,HelpViewActivity.class);

			helpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.app.startActivity(helpIntent);
			
			if (owner.app.isAdded) {
				owner.app.windowManager.removeView(owner.app.floatView);
				owner.app.isAdded = false;
			}
			break;
		case R.id.weixin:

			// 通过appId得到微信API对象
			if (WXAPIFactory.createWXAPI(owner.app.context, "YOUR_WECHAT_APP_ID", false).a()) {
				try {
					Intent weixinIntent = new Intent(Intent.ACTION_VIEW);
					weixinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					weixinIntent.setData(Uri.parse("http://weixin.qq.com/r/2HV2eXLESkw1h2ManyD8"));
					weixinIntent.setPackage("com.tencent.mm");
					owner.app.startActivity(weixinIntent);
				} catch(Throwable e) {
					System.err.println("wechat client is not installed correctly or its version is too old.");
					Toast.makeText(owner.app.getApplicationContext(),
							owner.app.getApplicationContext().getString(R.string.floathelper_weixin_maintaining),
							1000).show();
					owner.app.closeFloatView();
				}
			} else {
				if (owner.app.isAdded) {
					owner.app.windowManager.removeView(owner.app.floatView);
					owner.app.isAdded = false;
				}
				owner.app.onWeixinUnavailable();
			}
			
			// Runs after both branches. When a branch already removed the view, isAdded is false
			// and this step is skipped.
			if (owner.app.isAdded) {
				owner.app.windowManager.removeView(owner.app.floatView);
				owner.app.isAdded = false;
			}
			break;
		}		
	}

}
