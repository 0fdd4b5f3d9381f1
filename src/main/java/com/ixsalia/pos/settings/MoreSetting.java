/*
 * A settings screen for language input, screen calibration, upgrading from a USB disk, version
 * upgrade and returning to the system home app. onCreate wires a click listener to each entry and
 * hides the calibration entry. When the starting intent has the "udisk" extra set to true, it
 * opens the USB path dialog right away. showUsbPathDialog lists four fixed mount paths and hands
 * the same array to UpgradeFileChoiceListener. returnToLauncher resets BootBroadCastReceiver,
 * clears the preferred home activities, and then starts the home activity whose label is "启动器".
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.notification.BootBroadCastReceiver;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.List;

/*
*  更多设置页面，屏幕校准，升级等
*/
public class MoreSetting  extends ActivityRoot {

    String usbHost2Path = "/mnt/usbhost2";
    String usbHost1Path = "/mnt/usbhost1";
    String udiskPath = "/mnt/udisk";
    String usbHost3Path = "/mnt/usbhost3";
    String currentPath = "";
    public static String adminAccount = "1371001";
    public static String adminPassword = "<password>";
    public String pendingPath;
    NetworkConnector networkManager = null;

    /*
    *  显示U盘路径选择框
    */
    public void showUsbPathDialog () {
        // The order of this array sets both the order shown in the dialog and the index that
        // UpgradeFileChoiceListener receives, so the two must stay aligned.
        final String[] itemsToTagetsPath = new String[] {usbHost3Path,usbHost2Path, usbHost1Path, udiskPath};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // -1 shows the list with no entry selected.
        builder.setSingleChoiceItems(itemsToTagetsPath, -1,new UpgradeFileChoiceListener(this, itemsToTagetsPath));
        builder.create().show();
    }

    View.OnClickListener backClickListener = new FinishMoreSettingListener(this);  //返回点击监听
    View.OnClickListener languageInputClickListener = new LanguageInputClickListener(this);//语言输入法点击监听
    View.OnClickListener screenCalibrationClickListener = new CalibratorLaunchListener(this);//屏幕校准点击监听
    View.OnClickListener upgradeFromUdiskClickListener = new MoreSettingActionListener(this);//U盘升级点击监听
    View.OnClickListener versionUpgradeClickListener = new VersionDialogListener(this);//版本升级点击监听
    View.OnClickListener backLauncherClickListener = new ShowSaleReturnDialogListener(this);//返回系统主应用点击监听
    View.OnClickListener passwordSubmitListener = new PasswordVerifyListener(this);
    View.OnClickListener dismissDialogListener = new DismissSaleReturnDialogListener(this);

    /*
    *  返回到系统的主入口程序
    */
    public void returnToLauncher () {
        //先删除首选程序
        BootBroadCastReceiver.reset();
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activityNames = new ArrayList<ComponentName>();
        // Fills filters and activityNames in parallel, so index i in one list matches index i in
        // the other.
        getPackageManager().getPreferredActivities(filters, activityNames, null);
        for (int i = 0; i < activityNames.size(); i++) {
            IntentFilter filter = filters.get(i);
            // Only preferred entries that handle the home action and category are cleared, so no
            // home app stays preselected when the launcher is started below.
            if(filter.hasAction(Intent.ACTION_MAIN)
                    &&filter.hasCategory(Intent.CATEGORY_HOME))
            {
                // Clears every preferred activity of that package, not only the home entry.
                getPackageManager().clearPackagePreferredActivities(activityNames.get(i).getPackageName());//清空首选
            }
        }

        //获得系统默认第一应用程序名称
        PackageManager packageManager = getPackageManager();
        //获取主界面列表
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homeInfos = packageManager.queryIntentActivities(resolveIntent, 0);
        ResolveInfo ri = null;
        String packageName = "";
        String classes = "";
        for (int i = 0; i < homeInfos.size(); i++) {
            ri = homeInfos.get(i);
            // The match is on the exact label text, so a home app whose label is shown differently
            // is not found; only entries that do not match are printed.
            if (ri.loadLabel(packageManager).toString().equals("启动器")) {
                packageName = ri.activityInfo.packageName; //获得程序包名
                classes = ri.activityInfo.name;	//获得程序启动类名
                break;
            }
            System.out.println(ri.loadLabel(packageManager).toString());
            System.out.println(ri.activityInfo.packageName);
            System.out.println(ri.activityInfo.name);

        }
        // An empty package or class name means no home activity had the matching label.
        if ("".equals(classes) ||"".equals(packageName)) {
            Toast.makeText(this, "没有找到系统主机界面，无法返回", 1000).show();
        } else {
            ComponentName componentName = new ComponentName(packageName, classes);
            Intent it = new Intent();
            it.setComponent(componentName);
            // The explicit component decides which activity starts; the action does not choose the
            // target.
            it.setAction(Intent.ACTION_VIEW);
            startActivity(it);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the views built afterwards use it.
        setTheme(R.style.mytheme);
        super.onCreate( savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.pos_more_setting);
        this.getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        //初始化标题栏
        Button backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        backButton.setFocusableInTouchMode(true);   //用来设置键盘不会自动弹出

        Button btnHelp = (Button)findViewById(R.id.ui_titlebar_help_btn);
        btnHelp.setVisibility(View.GONE);
        TextView title = (TextView)findViewById(R.id.ui_titlebar_txt);
        title.setText(ServerUrls.getTitle(this)); //设置标题栏标题
        //语言设置
        TextView languageInputText =  (TextView)findViewById(R.id.l_language_input_method);
        languageInputText.setOnClickListener(languageInputClickListener);

        //屏幕校准
        TextView calibrationText = (TextView) findViewById(R.id.l_screen_calibration);
        // The entry is hidden, but it still gets its listener, so making it visible again is
        // enough to enable it.
        calibrationText.setVisibility(View.GONE);

        calibrationText.setOnClickListener(screenCalibrationClickListener);
        //U盘升级
        TextView fromUdisk = (TextView)findViewById(R.id.l_upgrade_from_udisk);
        fromUdisk.setOnClickListener(upgradeFromUdiskClickListener);
        //版本升级
        TextView upgrade = (TextView) findViewById(R.id.l_version_upgrade);
        upgrade.setOnClickListener(versionUpgradeClickListener);
        //返回系统主入口
        TextView backToLauncher = (TextView)findViewById(R.id.l_back_launcher);
        backToLauncher.setOnClickListener(backLauncherClickListener);
        if (getIntent().getBooleanExtra("udisk", false))
            showUsbPathDialog();
    }
}
