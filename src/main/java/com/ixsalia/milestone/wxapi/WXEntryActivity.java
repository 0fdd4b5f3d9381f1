/*
 * Shows a full-screen share dialog with a grid of five targets and sends an invitation that points
 * to the app's download link through the one the user picks. onCreate builds the dialog and its
 * listeners, then sets up wxApi and gives it the launching intent; onNewIntent passes later
 * intents to the same object. WeChat targets send a webpage message through shareWebpage, and the
 * response handler shows a toast for the result code. The Weibo targets go through
 * shareToPlatform, whose outcome overloads post Messages to handler so that handleMessage updates
 * the dialogs and finishes. The SMS target hands off to the system composer.
 */
package com.ixsalia.milestone.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.sharesdk.framework.a_2;

import com.ixsalia.autoprint.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.i;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WXEntryActivity extends Activity
  implements Handler.Callback, cn.sharesdk.framework.c, com.tencent.mm.sdk.openapi.e
{
  /**
   * Set to the latest instance in onCreate.
   */
  public static WXEntryActivity activeInstance = null;
  /**
   * Image path for platform shares, filled on first use by getSharePicPath; it stays null when
   * writing the image fails, so the next share tries again.
   */
  private String picPath;
  /**
   * Created in initWeixinApi during onCreate; onNewIntent and the WeChat share methods expect it
   * to be set already.
   */
  private com.tencent.mm.sdk.openapi.d wxApi;
  private GridView shareGrid;
  private LinearLayout shareLayout;
  /**
   * Index i pairs with shareNames[i] and with the position switch in ShareItemClickListener, so
   * the three must keep the same order.
   */
  private int[] shareIcons = { 
    R.drawable.sns_weixin_icon, 
    R.drawable.sns_weixin_timeline_icon, 
    R.drawable.sns_qq_icon, 
    R.drawable.sns_sina_icon, 
    R.drawable.sns_message_icon };
  /**
   * Loaded from R.array.share in onCreate before buildShareItems runs; it needs at least as many
   * entries as shareIcons, or buildShareItems throws.
   */
  private String[] shareNames = null;

  /**
   * Package-private so that the listeners and delayed tasks in this package can dismiss it.
   */
  Dialog shareDialog;
  /**
   * Set only by shareToPlatform when platform.e() is true; handleMessage checks it for null to
   * choose between a toast at once and a delayed task.
   */
  ProgressDialog progressDialog;
  /**
   * Built in onCreate with this activity as its callback, so posted messages reach handleMessage
   * on the main thread.
   */
  private Handler handler;

  /**
   * Called last in onCreate; it must set up wxApi first because wxApi is null until initWeixinApi
   * runs.
   */
  private void handleLaunchIntent()
  {
    initWeixinApi();
    this.wxApi.a(getIntent(), this);
  }

  /**
   * Builds params from the SMS text and a local image path, looks up the platform by name,
   * registers this activity on it and sends. The share dialog is dismissed here, but the activity
   * stays open until handleMessage or a delayed task finishes it.
   */
  private void shareToPlatform(String platformName)
  {
    String shareText = getString(R.string.share_sms_content);
    a_2 platform = null;
    if (this.picPath == null)
      this.picPath = getSharePicPath();
    a_2.a shareParams = new a_2.a();
    shareParams.a = shareText;
    shareParams.b = this.picPath;
    // Only prints each listed platform's b() to standard output; nothing from this loop is used in
    // the share.
    for (a_2 listedPlatform : a_2.c(this))
    {
      System.out.println(listedPlatform.b());
    }
    if (platformName.equals("SinaWeibo"))
    {
      platform = a_2.a(this, "SinaWeibo");
      platform.a((cn.sharesdk.framework.c) this);
    }
    else if (platformName.equals("TencentWeibo"))
    {
      platform = a_2.a(this, "TencentWeibo");
      platform.a((cn.sharesdk.framework.c) this);
    }
    if (platform.e())
      this.progressDialog = ProgressDialog.show(this, getString(R.string.service_platform_dialog_tip), getString(R.string.service_platform_share_sharing));
    platform.a(shareParams);
    this.shareDialog.dismiss();
  }

  private void shareWebpage(boolean toTimeline)
  {
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = getString(R.string.down_apk_url);
    WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
    mediaMessage.title = getString(R.string.share_title);
    mediaMessage.description = getString(R.string.share_content1);

    // The full-size icon is only needed for scaling; the 150x150 copy becomes the thumbnail.
    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ixsalia);
    Bitmap thumb = Bitmap.createScaledBitmap(icon, 150, 150, true);
    icon.recycle();
    // Passing true recycles the thumbnail after encoding, so only the PNG bytes are kept.
    byte[] thumbData = PngCompressor.compressToPng(thumb, true);
    mediaMessage.thumbData = thumbData;

    com.tencent.mm.sdk.openapi.g.a request = new com.tencent.mm.sdk.openapi.g.a();
    request.a_4 = buildTransaction("webpage");
    request.b = mediaMessage;
    // 1 targets the timeline, 0 a chat
    request.c = (!toTimeline ? 0 : 1);
    this.wxApi.a(request);
  }

  /**
   * Appends the current milliseconds to type; for example "webpage" at 12345 ms gives
   * "webpage12345", and a null type gives just "12345".
   */
  private String buildTransaction(String type){
    return type == null ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(String.valueOf(type)).append(System.currentTimeMillis()).toString();
  }
  /**
   * Builds one map per icon for SimpleAdapter; "icon" holds the drawable id as a decimal string,
   * which SimpleAdapter parses as a resource id for the ImageView.
   */
  private List<HashMap<String, String>> buildShareItems()
  {
    List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    for (int i = 0; i < this.shareIcons.length; i++)
    {
      HashMap<String, String> item = new HashMap<String, String>();
      item.put("icon", new StringBuilder(String.valueOf(this.shareIcons[i])).toString());
      item.put("text", this.shareNames[i]);
      items.add(item);
    }
    return items;
  }

  /**
   * Used for the timeline item. It shows an error toast when wxApi.a() is false, and otherwise
   * sends only when wxApi.b() reaches the threshold below.
   */
  private void shareViaWeixin(boolean toTimeline)
  {
    if (this.wxApi.a()){
    Log.e("版本",new StringBuilder(String.valueOf(this.wxApi.b())).toString());
      // minimum supported WeChat API version for this share
      if (this.wxApi.b() >= 553779201)
    	  shareWebpage(toTimeline);
      else
    	  Toast.makeText(this, getString(R.string.share_friend_error), Toast.LENGTH_LONG).show();
        // Not part of the else: after either branch the dialog is dismissed and the activity
        // finishes.
        shareDialog.dismiss();
        finish();
    }else {
        Toast.makeText(getApplicationContext(), getString(R.string.share_weixin_error), Toast.LENGTH_LONG).show();
        shareDialog.dismiss();
        finish();
    }
  }

  /**
   * The same id string goes to the factory and to wxApi.a.
   */
  private void initWeixinApi()
  {
    this.wxApi = i.a(this, "YOUR_WEIXIN_APP_ID", false);
    this.wxApi.a("YOUR_WEIXIN_APP_ID");
  }

  /**
   * Used for the chat item; unlike shareViaWeixin it does not check wxApi.b() against a threshold
   * before sending.
   */
  final void shareToWeixinFriend()
  {
    if (this.wxApi.a()){
        shareWebpage(false);
        shareDialog.dismiss();
        finish();
    }else {
        Toast.makeText(getApplicationContext(), R.string.share_weixin_error, Toast.LENGTH_LONG).show();
        shareDialog.dismiss();
        finish();
    }

  }

  /**
   * "smsto:" with an empty number opens the composer with no recipient and the body filled in, and
   * the activity finishes right after the composer is started.
   */
  final void shareBySms()
  {
    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
    intent.putExtra("sms_body", getString(R.string.share_sms_content1));
    startActivity(intent);
    shareDialog.dismiss();
    finish();
  }
  /**
   * Uses pic.png on external storage when it is mounted and its directory exists, and otherwise in
   * the app's files directory. The icon is written only when the file is missing, so an existing
   * file is reused as it is, and any error returns null.
   */
  private String getSharePicPath() {
	    String path = null;
	    try {
	      if (("mounted".equals(Environment.getExternalStorageState())) && (Environment.getExternalStorageDirectory().exists()))
	        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pic.png";
	      else
	        path = getApplication().getFilesDir().getAbsolutePath() + "/pic.png";
	      File file = new File(path);
	      if (!file.exists()) {
	        file.createNewFile();
	        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ixsalia);
	        FileOutputStream outputStream = new FileOutputStream(file);
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
	        outputStream.flush();
	        outputStream.close();
	      }
	    } catch (Throwable throwable) {
	      throwable.printStackTrace();
	      path = null;
	    }
	    return path;
	  }

  /**
   * Passes the Throwable in obj with arg1 3, which handleMessage treats as failure.
   */
  @Override
  public void a(a_2 platform, int action, Throwable error)
  {
    Message message = new Message();
    message.arg1 = 3;
    message.arg2 = action;
    message.obj = error;
    this.handler.sendMessage(message);
  }

  /**
   * arg1 1 selects the success branch of handleMessage; obj carries the platform, and the result
   * map is not forwarded.
   */
  @Override
  public void a(a_2 platform, int action, HashMap<String, Object> result)
  {
    Message message = new Message();
    message.arg1 = 1;
    message.arg2 = action;
    message.obj = platform;
    this.handler.sendMessage(message);
  }

  @Override
  public void a(com.tencent.mm.sdk.openapi.a request)
  {
    Log.e("weixin", "req");
  }

  /**
   * Result codes map to toasts: 0 is success, -2 is cancel, -4 is denied, and any other code is
   * unknown; every code then finishes the activity.
   */
  @Override
  public void a(com.tencent.mm.sdk.openapi.b response)
  {
    Log.e("weixin", "resp");
    String resultText = null;

    switch (response.a)
    {
    case 0:
      resultText = getString(R.string.share_success);
      break;
    case -2:
      resultText = getString(R.string.share_cancle);
      break;
    case -4:
      resultText = getString(R.string.share_denied);
      break;
    default:
      resultText = getString(R.string.share_unkown_error);
    }

    Toast.makeText(getApplicationContext(), resultText, Toast.LENGTH_LONG).show();
    shareDialog.dismiss();
    finish();
  }

  /**
   * Callers can finish without closing the dialog themselves; the null check covers a finish
   * before onCreate has created the dialog.
   */
  @Override
  public void finish()
  {
    if (this.shareDialog != null)
      this.shareDialog.dismiss();
    super.finish();
  }

  /**
   * arg1 1, 2 and 3 mean success, cancel and failure; other values do nothing. Returning false
   * lets the Handler also run its own handleMessage, which is empty on a plain Handler.
   */
  @Override
  public boolean handleMessage(Message message)
  {
    switch (message.arg1)
    {
    case 1:
      if (this.progressDialog != null)
      {
        this.progressDialog.setMessage(getString(R.string.share_success));
        // The progress dialog shows the result text for 2000 ms before the task closes it and
        // finishes.
        this.handler.postDelayed(new SuccessToastTask(this), 2000L);
      }
      else
      {
        Toast.makeText(getApplicationContext(), getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        finish();
      }
      break;
    case 2:
      if (this.progressDialog != null)
      {
        this.progressDialog.setMessage(getString(R.string.share_cancle));
        this.handler.postDelayed(new CancelToastTask(this), 2000L);
      }
      else
      {
        Toast.makeText(getApplicationContext(), getString(R.string.share_cancle), Toast.LENGTH_SHORT).show();
        finish();
      }
      break;
    case 3:
      if (this.progressDialog != null)
      {
        this.progressDialog.setMessage(getString(R.string.share_faild));
        this.handler.postDelayed(new FailureToastTask(this), 2000L);
      }
      else
      {
        Toast.makeText(getApplicationContext(), getString(R.string.share_faild), Toast.LENGTH_SHORT).show();
        finish();
      }
    }

    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set.
    requestWindowFeature(1);

    super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Paired with a_2.b(this) in onDestroy.
    a_2.a((Context) this);

    View view = View.inflate(this, R.layout.weixin_share, null);
    this.shareDialog = new Dialog(this, R.style.dialog);
    Window window = this.shareDialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // An alpha of 1 keeps the dialog opaque, and a dimAmount of 1 fully dims what lies behind it.
    layoutParams.alpha = 1.0F;
    layoutParams.dimAmount = 1.0F;
    window.setAttributes(layoutParams);
    window.setContentView(view);
    this.shareDialog.show();
    this.handler = new Handler(this);
    activeInstance = this;
    // A touch outside cancels the dialog, and CancelDismissListener then finishes the activity.
    this.shareDialog.setCanceledOnTouchOutside(true);
    this.shareDialog.setOnCancelListener(new CancelDismissListener(this));

    this.shareLayout = ((LinearLayout)view.findViewById(R.id.ll_share));
    this.shareLayout.setOnClickListener(new LayoutClickListener(this));
    view.findViewById(R.id.fl_share).setOnClickListener(new FrameClickListener(this));
    this.shareGrid = ((GridView)view.findViewById(R.id.gv_share));

    // Must be loaded before buildShareItems reads it on the next line.
    this.shareNames = getResources().getStringArray(R.array.share);
    SimpleAdapter adapter = new SimpleAdapter(this, buildShareItems(), R.layout.share_item, new String[] { "icon", "text" }, new int[] { R.id.share_iv_item, R.id.share_tv_item });

    this.shareGrid.setAdapter(adapter);

    this.shareGrid.setOnItemClickListener(new ShareItemClickListener(this));

    handleLaunchIntent();
  }

  @Override
  protected void onDestroy()
  {
    a_2.b(this);
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    setIntent(intent);
    // setIntent keeps getIntent current; wxApi is already set here because onCreate has run for
    // this instance.
    this.wxApi.a(intent, this);
  }

  /**
   * A static bridge that lets the package's listeners reach the private shareToPlatform.
   */
  static void startPlatformShare(WXEntryActivity activity, String platformName)
  {
    activity.shareToPlatform(platformName);
  }

  /**
   * A static bridge that lets the package's listeners reach the private shareViaWeixin.
   */
  static void startWeixinShare(WXEntryActivity activity, boolean toTimeline)
  {
    activity.shareViaWeixin(toTimeline);
  }
}
