/*
 * Edits the kitchen printer settings for one serial printer and any number of network printers,
 * and stores them through SettingsStore. onCreate binds the title bar and a spinner that switches
 * between the serial and network sections. It also wires the rows for paper size, font size, port
 * and rate, fills them from the store, and then has loadNetworkPrinters inflate one row per saved
 * network printer. saveSettings first passes the single values to the store. It then turns every
 * network row into a map, rejects the save if an enabled row has a blank IP or port or if two
 * enabled rows share an IP, and stores the list only when all rows pass. Each network row's
 * settings button carries that printer's not-print list as its tag, and onActivityResult writes a
 * returned list onto lastClickedView.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class KitchenSetting extends Activity{
    private Button kitchenPrintSettingButton;
    private LinearLayout networkSavePatternLayout;
    private LinearLayout serialSavePatternLayout;
    private LinearLayout kitchenSavePatternLayout;
    LinearLayout networkPortContainer;
    LinearLayout serialPortContainer;
    private ArrayAdapter<String> spinnerAdapter;
    private Spinner spinner;
    private int selectedType = 0;
    /**
     * Position 0 is large and position 1 is king; fontSizeNames is built in the same order, so the
     * stored font size is an index into both.
     */
    final int[] fontSizeResIds = {R.string.large_size, R.string.king_size};
    /**
     * Filled in onCreate; findFontSizeIndex and the display of the saved font sizes both read it,
     * so it must exist before either runs.
     */
    private String[] fontSizeNames;
    private LinearLayout serialFontSizeLayout;
    private LinearLayout networkFontSizeLayout;
    private TextView serialFontSizeView;
    private TextView networkFontSizeView;
    private CheckBox serialPortEnabledBox;
    private CheckBox serialSaveBox;
    private CheckBox networkSaveBox;
    TextView serialPortView;
    TextView serialPortRateView;
    private Button addNetworkButton;
    LinearLayout networkPrinterContainer; //用于容纳网络打印配置的容器
    View.OnClickListener serialPortClickListener = new KitchenPickerClickListener(this);//串口地址设置单击监听器
    View.OnClickListener serialRateClickListener = new PopupClickListener(this);//串口速率设置单击监听器
    View.OnClickListener addNetworkClickListener = new AddNetworkPrinterListener(this);//添加网口监听
    View.OnClickListener deleteNetworkClickListener = new DeleteNetworkPrinterListener(this);//删除网口
    View.OnClickListener networkSettingClickListener = new OpenNetworkPrintSettingListener(this);//网口设置
    TextView posSizeView;//网口打印纸张大小
    TextView serialPosSizeView;//串口打印纸张大小
    View.OnClickListener sizeClickListener = new ReceiptSizeClickListener2(this);//纸张大小设置单击事件监听器
    View.OnClickListener fontSizeClickListener = new FontSizeClickListener2(this);//字体大小设置单击事件监听器
    View.OnClickListener testPrintClickListener = new SaveKitchenSettingListener(this);//测试打印
    /**
     * Built lazily and cached, one text per font size; an empty or null value means the text has
     * to be rebuilt.
     */
    String sampleTextLarge = null;
    String sampleTextKing = null;
    AdapterView.OnItemSelectedListener spinnerItemListener = new PrintModeSelectedListener(this);
    View.OnClickListener printerSettingListener = new OpenKitchenPrintSettingClickListener(this);//设定打印类别
    View.OnClickListener serialTestPrintListener = new TestPrintKitchenClickListener(this);
    View.OnClickListener networkTestPrintListener = new RefreshKitchenClickListener(this);
    View.OnClickListener backClickListener = new FinishKitchenClickListener(this); //返回按钮单击事件监听器
    View.OnClickListener saveClickListener = new SaveAndRefreshKitchenClickListener(this);//保存设置监听
    /**
     * Target of onActivityResult; it must point to the network row's settings button before the
     * not-print activity returns.
     */
    View lastClickedView;
    Handler uiHandler = new KitchenSettingHandler(this);
    /**
     * Each map has the keys "isOpen" (Boolean), "ip" and "port" (String) and "listNotPrint" (the
     * settings button's tag). The field is replaced by the new list after each successful save.
     */
    ArrayList<HashMap<String,Object>> networkPrinters;

    /*
     *
     * 查找字号的索引号
     */
    private int findFontSizeIndex(String name) {
        // Linear search. A name that is not found gives 0, so unknown text is saved as the large
        // size; for example, the king label gives 1.
        int result = 0;
        for (int i=0; i< fontSizeNames.length; i++) {
            if (fontSizeNames[i].equals(name)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /*
   * 判断输入框的文本长度，0则返回true
   */
    boolean isEmptyText(TextView view) {
        // A null view and text made only of whitespace both count as empty.
        String text = null;
        if (view != null) {
            text = view.getText().toString().trim();
        }
        return (text == null || "".equals(text));
    }

    /*
    *
    * 构建大字号的样例文本
    */
    final void buildLargeSampleText() {
        // Width 40 is passed to TextUtil.appendTruncated for the name column, against 24 in
        // buildKingSampleText; apart from that the two texts are built the same way.
        if (sampleTextLarge == null || "".equals(sampleTextLarge)) {
            int rightSpace = 40;
            StringBuffer buf = new StringBuffer().append("流水号： 1\n")
                    .append("--------------------\n");
            buf = TextUtil.appendTruncated("品名", rightSpace, buf).append("数量\n");

            String productName = "示例商品";
            buf = TextUtil.appendTruncated(productName, rightSpace, buf);
            buf.append("1\n");
            sampleTextLarge = buf.toString();
            // toString has already produced a separate String, so clearing the buffer leaves
            // sampleTextLarge intact.
            buf.setLength(0); //回收
        }
    }

    /*
    * 构建超大字号的示意文本
    */
    final void buildKingSampleText() {
        if (sampleTextKing == null || "".equals(sampleTextKing)) {
            int rightSpace = 24;
            StringBuffer buf = new StringBuffer().append("流水号： 1\n")
                    .append("--------------------\n");
            buf = TextUtil.appendTruncated("品名", rightSpace, buf).append("数量\n");
            String productName = "示例商品";
            buf = TextUtil.appendTruncated(productName, rightSpace, buf);
            buf.append("1\n");
            sampleTextKing = buf.toString();
            buf.setLength(0); //回收
        }
    }

    private void loadNetworkPrinters () {
        SettingsStore settingsStore = new SettingsStore(this);
        // The stored object is cast without a check; it is null when nothing has been saved, which
        // leads to the single default row below.
        networkPrinters = (ArrayList<HashMap<String,Object>>)settingsStore.getObject("KitchenNetworkSetting");
        settingsStore.close();
        if (null != networkPrinters && networkPrinters.size() > 0) {
            for (int i = 0; i < networkPrinters.size(); i++) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pos_setting_network_print_item, null);
                Button delete = (Button)layout.findViewById(R.id.delete_network_kitchen_print);
                Button setting = (Button)layout.findViewById(R.id.network_kitchen_print_setting);
                setting.setOnClickListener(networkSettingClickListener);
                // The not-print list travels as this button's tag; saveSettings reads it back into
                // "listNotPrint".
                setting.setTag(networkPrinters.get(i).get("listNotPrint"));
                delete.setOnClickListener(deleteNetworkClickListener);
                // The delete button's tag is its own row, which lets one shared listener remove
                // the correct row.
                delete.setTag(layout);

                CheckBox openNetWorkPrinter = (CheckBox)layout.findViewById(R.id.openNetWorkPrinter);
                // Unboxing relies on "isOpen" being a Boolean, which saveSettings always stores.
                openNetWorkPrinter.setChecked((Boolean) networkPrinters.get(i).get("isOpen"));
                EditText netWorkIP = (EditText)layout.findViewById(R.id.etPosNetWorkIP);
                netWorkIP.setText(networkPrinters.get(i).get("ip").toString());
                EditText etPosNetWorkPort = (EditText)layout.findViewById(R.id.etPosNetWorkPort);
                etPosNetWorkPort.setText(networkPrinters.get(i).get("port").toString());
                networkPrinterContainer.addView(layout);
            }
        } else {
            //至少加一个
            if (networkPrinterContainer.getChildCount() == 0) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pos_setting_network_print_item, null);
                Button delete = (Button)layout.findViewById(R.id.delete_network_kitchen_print);
                delete.setOnClickListener(deleteNetworkClickListener);
                delete.setTag(layout);
                Button settings = (Button)layout.findViewById(R.id.network_kitchen_print_setting);
                settings.setOnClickListener(networkSettingClickListener);
                CheckBox openNetWorkPrinter = (CheckBox)layout.findViewById(R.id.openNetWorkPrinter);
                networkPrinterContainer.addView(layout);
            }
        }
    }

    /*
    * 移除未使用的网口
    */
    final void removeEmptyNetworkRows() {
        //移除未使用的网口
        ArrayList<LinearLayout> removeList = new ArrayList<LinearLayout> ();
        // Rows are collected first and removed afterwards. Removing inside the loop would shift
        // later rows down: with empty rows at 0 and 1, removing row 0 moves row 1 to index 0, and
        // the loop would skip it.
        for (int i = 0; i < networkPrinterContainer.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) networkPrinterContainer.getChildAt(i);
            CheckBox openNetWorkPrinter = (CheckBox)child.findViewById(R.id.openNetWorkPrinter);
            EditText netWorkIP = (EditText)child.findViewById(R.id.etPosNetWorkIP);
            // A row is removed only when it is both disabled and has a blank IP; a disabled row
            // that has an IP is kept.
            if (!openNetWorkPrinter.isChecked()) {//未开启
                if ("".equals(netWorkIP.getText().toString().trim())) {//未输入IP时
                    removeList.add(child);
                }
            }
        }
        for (int i =0; i < removeList.size(); i++) {
            networkPrinterContainer.removeView(removeList.get(i));
        }
    }

    /*
    *
    * 保存设置的内容
    */
    public boolean saveSettings() {
        // These single values are passed to the store before the network rows are checked, so an
        // invalid network row stops the save only after they have been set.
        SettingsStore settingsStore = new SettingsStore(this);
        settingsStore.setNetworkPaperSize(posSizeView.getText().toString().trim()); //网口打印纸张大小
        // The font size is stored as an index into fontSizeNames, not as its label.
        settingsStore.setNetworkFontSize(findFontSizeIndex(networkFontSizeView.getText().toString().trim())); //网口打印字号
        settingsStore.setSerialFontSize(findFontSizeIndex(serialFontSizeView.getText().toString().trim())); //串口打印字号
        settingsStore.setKitchenSerialPort(serialPortView.getText().toString().trim());//设置串口
        settingsStore.setKitchenSerialPortRate(serialPortRateView.getText().toString().trim());//设置串口速率
        settingsStore.setKitchenSerialPortOpen(serialPortEnabledBox.isChecked());//是否开启串口打印
        settingsStore.setNetworkSavePattern(networkSaveBox.isChecked());//网口保存模式
        settingsStore.setSerialPortSavePattern(serialSaveBox.isChecked());//串口保存模式
        settingsStore.setSerialPortPaperSize(serialPosSizeView.getText().toString().trim());//串口打印纸张大小

        // 获取多网口设置并保存
        ArrayList<HashMap<String, Object>> printers = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < networkPrinterContainer.getChildCount(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            LinearLayout child = (LinearLayout) networkPrinterContainer.getChildAt(i);
            CheckBox openNetWorkPrinter = (CheckBox) child.findViewById(R.id.openNetWorkPrinter);
            EditText netWorkIP = (EditText) child.findViewById(R.id.etPosNetWorkIP);
            EditText etPosNetWorkPort = (EditText) child.findViewById(R.id.etPosNetWorkPort);
            //判断输入是否合理
            if (openNetWorkPrinter.isChecked()) {//开启状态
                if ("".equals(netWorkIP.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.network_printer_ip_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if ("".equals(etPosNetWorkPort.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.port_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            Button setting = (Button) child.findViewById(R.id.network_kitchen_print_setting);
            map.put("isOpen", openNetWorkPrinter.isChecked());
            map.put("ip", netWorkIP.getText().toString().trim());
            map.put("port", etPosNetWorkPort.getText().toString().trim());
            // Copies the row's not-print list, which may be null for a row that was never
            // configured.
            map.put("listNotPrint", setting.getTag());
            printers.add(map);
        }
        boolean ipNotSame = true;
        //IP是否唯一
        for (int j = 0; j < printers.size(); j++) {
            for (int i = 0; i < printers.size(); i++) {
                if (j != i && (Boolean) printers.get(j).get("isOpen") && (Boolean) printers.get(i).get("isOpen")
                        && printers.get(j).get("ip").equals(printers.get(i).get("ip"))) {
                    ipNotSame = false;
                    String str = "您设置的多网口IP";
                    str += printers.get(j).get("ip") + "重复,请重新检查设置";
                    new AlertDialog.Builder(this).setTitle("重复").setMessage(str).setPositiveButton(getString(R.string.lqj_ok), new DialogDismissListener(this)).create().show();
                    break;
                }
            }
            if (!ipNotSame) {
                return false;
            }
        }
        // Reached only when every row has passed, so the list is stored only after full validation
        // and the in-memory copy is updated to match.
        settingsStore.putObject("KitchenNetworkSetting", printers);
        networkPrinters = printers;
        settingsStore.close();
        Toast.makeText(this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
        return true;
    }
    //处理结果回调，用于不分单打印设置界面设定不打印的产品
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. The returned list replaces the tag of the last clicked
        // settings button, and saveSettings picks it up on the next save.
        if (resultCode == Activity.RESULT_OK) {
            lastClickedView.setTag(data.getStringArrayListExtra("listNotPrint"));
            System.out.println(data.getStringArrayListExtra("listNotPrint") );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView for the custom title to be applied.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.pos_initsetting_ethernet_port_printer);
        this.getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        Button backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        // The title bar's help button is reused as the save button.
        Button saveSetting = (Button)findViewById(R.id.ui_titlebar_help_btn);
        saveSetting.setOnClickListener(saveClickListener);//保存设置
        saveSetting.setText("保存");
        backButton.setFocusableInTouchMode(true);   //用来设置键盘不会自动弹出
        networkSavePatternLayout = (LinearLayout) findViewById(R.id.llNetworkSavePattern);
        networkSavePatternLayout.setVisibility(View.VISIBLE);
        serialSavePatternLayout = (LinearLayout) findViewById(R.id.llSerialPortSavePattern);
        serialSavePatternLayout.setVisibility(View.VISIBLE);
        kitchenSavePatternLayout = (LinearLayout) findViewById(R.id.llKitchen_save_pattern);
        kitchenSavePatternLayout.setVisibility(View.VISIBLE);

        kitchenPrintSettingButton = (Button) findViewById(R.id.kitchen_print_setting);
        kitchenPrintSettingButton.setVisibility(View.VISIBLE);
        kitchenPrintSettingButton.setOnClickListener(printerSettingListener);

        serialPortEnabledBox = (CheckBox)findViewById(R.id.openSerialPortKitchenPrinter); //是否启用串口
        serialSaveBox = (CheckBox)findViewById(R.id.openSerialPortSavePattern);
        networkSaveBox = (CheckBox) findViewById(R.id.openNetworkSavePattern);
        serialPortView = (TextView)findViewById(R.id.etKitchenPrinterSerialPort); //串口视图
        serialPortRateView = (TextView)findViewById(R.id.etKitchenPrinterSerialPorterRate); //串口速率视图
        posSizeView = (TextView)findViewById(R.id.tvPosSize);//网口打印纸张大小
        serialFontSizeView = (TextView)findViewById(R.id.tvSerialPortFontSize);
        networkFontSizeView = (TextView)findViewById(R.id.tvNetworkFontSize);
        spinner = (Spinner)findViewById(R.id.spKitchenPrinterSetting);//网络模式和串口模式

        // Spinner position 0 is the serial section and position 1 is the network section. The
        // network section starts hidden, matching position 0.
        final String[] addressItems = {getString(R.string.kitchen_serial_printer_settings), getString(R.string.kitchen_network_printer_settings)};
        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  addressItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setPrompt(getString(R.string.kitchen_printer_type)); //设置弹出框的提示语
        spinner.setAdapter(spinnerAdapter);  //设置适配器
        spinner.setOnItemSelectedListener(spinnerItemListener);//选择网时网口布局
        serialPortContainer = (LinearLayout)findViewById(R.id.serialPortKitchenPrinter);
        networkPortContainer = (LinearLayout)findViewById(R.id.networkPortKitchenPrinter);
        networkPortContainer.setVisibility(View.GONE);

        LinearLayout serialPortEntry = (LinearLayout)findViewById(R.id.llPosSerialPort);
        serialPortEntry.setOnClickListener(serialPortClickListener);//为打印串口设置按钮添加监听
        LinearLayout serialRateLayout = (LinearLayout)findViewById(R.id.llPosSerialPortRate);
        serialRateLayout.setOnClickListener(serialRateClickListener);//为串口速率设置按钮添加监听
        serialFontSizeLayout = (LinearLayout)findViewById(R.id.llSerialPortFontSize);
        serialFontSizeLayout.setVisibility(View.VISIBLE);
        serialFontSizeLayout.setOnClickListener(fontSizeClickListener);
        // The row's tag holds its label view, so the one shared font-size listener can reach the
        // label of the row that was clicked; the paper-size rows below work the same way.
        serialFontSizeLayout.setTag(serialFontSizeView);
        networkFontSizeLayout = (LinearLayout)findViewById(R.id.llNetworkFontSize);
        networkFontSizeLayout.setVisibility(View.VISIBLE);
        networkFontSizeLayout.setOnClickListener(fontSizeClickListener);
        networkFontSizeLayout.setTag(networkFontSizeView);
        addNetworkButton = (Button)findViewById(R.id.btn_add_network_kitchen_print);
        addNetworkButton.setOnClickListener(addNetworkClickListener);//添加新网口
        networkPrinterContainer = (LinearLayout)findViewById(R.id.ll_add_network_print);

        LinearLayout posSize = (LinearLayout)findViewById(R.id.llNetWorkPosSize);
        posSize.setOnClickListener(sizeClickListener);
        posSize.setTag(posSizeView);
        serialPosSizeView = (TextView)findViewById(R.id.tvSerialPorterPosSize);
        LinearLayout serialPosSize = (LinearLayout)findViewById(R.id.llSerialPorterPosSize);
        serialPosSize.setOnClickListener(sizeClickListener);
        serialPosSize.setTag(serialPosSizeView);
        Button networkPrintTest = (Button)findViewById(R.id.btnPostTestPrint);
        networkPrintTest.setOnClickListener(testPrintClickListener); //测试网口打印
        Button serialTestPrint = (Button)findViewById(R.id.btnSerialPorterTestPrint);
        serialTestPrint.setOnClickListener(serialTestPrintListener);
        // Built before the saved font sizes are shown, because both the display and
        // findFontSizeIndex index into it.
        fontSizeNames = new String[] {getString(R.string.large_size), getString(R.string.king_size)};
        int index = 0;
        SettingsStore settingsStore = new SettingsStore(this);
        posSizeView.setText(settingsStore.getNetworkPaperSize());
        serialFontSizeView.setText(fontSizeNames[0]);
        // The large size is shown first and replaced only when the stored index is within range. A
        // stored 1 shows king; a stored -1 or 5 keeps large.
        if (((index = settingsStore.getSerialFontSize()) >= 0) && (index < fontSizeNames.length)) {
            serialFontSizeView.setText(fontSizeNames[index]);
        }
        networkFontSizeView.setText(fontSizeNames[0]);
        if (((index = settingsStore.getNetworkFontSize()) >= 0) && (index < fontSizeNames.length)) {
            networkFontSizeView.setText(fontSizeNames[index]);
        }
        serialPortView.setText(settingsStore.getKitchenSerialPort());
        serialPortRateView.setText(settingsStore.getKitchenSerialPortRate());
        serialPortEnabledBox.setChecked(settingsStore.isKitchenSerialPortOpen());
        serialSaveBox.setChecked(settingsStore.isSerialPortSavePattern());
        networkSaveBox.setChecked(settingsStore.isNetworkSavePattern());
        serialPosSizeView.setText(settingsStore.getSerialPortPaperSize());
        settingsStore.close();
        // Runs last, because it adds rows to networkPrinterContainer, which is found earlier in
        // this method.
        loadNetworkPrinters();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ixsalia_android_kitchen_setting_activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
