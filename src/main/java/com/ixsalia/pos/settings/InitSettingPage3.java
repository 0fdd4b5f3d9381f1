/*
 * Kitchen-printer settings page. onCreateView inflates one layout that holds a serial-port section
 * and a network section, binds the widgets to fields, and attaches click handlers kept in listener
 * objects that receive this fragment. It then fills every widget from SettingsStore. saveSettings
 * runs the other way: it reads the same widgets back, walks each network-printer row, and writes
 * all values to SettingsStore in one session. Font sizes appear on screen as display names but are
 * stored as their index in sizeNames, so both directions need sizeNames, which exists only after
 * onCreateView has run.
 */
package com.ixsalia.pos.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 配置 厨房打印机（串口打印机和网络打印机）参数设置
 */
public class InitSettingPage3 extends Fragment {

    /**
     * No-argument constructor; it leaves visibility at View.VISIBLE. Android uses this constructor
     * when it re-creates a fragment, so a value passed to the other constructor is lost after such
     * a re-creation.
     */
    public InitSettingPage3() {
    }

    /**
     * Takes a View visibility constant that onCreateView later applies to the
     * kitchen-print-setting button, for example View.GONE to hide it.
     */
    public InitSettingPage3(int kichenPrintModeVisibility) {
        this.visibility = kichenPrintModeVisibility;
    }

    private Button addNetworkPrintButton;//点击添加网络打印机按钮
    /**
     * Holds one child row per network printer. saveSettings casts every child to LinearLayout and
     * expects an IP edit, a port edit and an enable check box inside each row.
     */
    LinearLayout networkPrintContainer;//网络列表容器

    private LinearLayout kitchenSavePatternLayout;
    private LinearLayout networkSavePatternLayout;
    private LinearLayout serialSavePatternLayout;

    private LinearLayout networkFontSizeLayout;//网络打印字体大小
    private LinearLayout serialFontSizeLayout;//串口打印字体大小
    private TextView serialFontSizeText;//串口打印字体大小
    private TextView networkFontSizeText;//网络打印字体大小

    private CheckBox serialKitchenCheck;
    private CheckBox serialSavePatternCheck;
    private CheckBox networkSavePatternCheck;
    LinearLayout serialPortKitchenLayout;
    LinearLayout networkPortKitchenLayout;
    TextView serialPortText;
    TextView serialRateText;
    TextView posSizeText;
    /**
     * Font-size display names, built in onCreateView. A name's position is the value stored in
     * settings: 0 for large, 1 for king.
     */
    String[] sizeNames;
    TextView serialPosSizeText;
    /**
     * Last list written by saveSettings, with one map per network row under the keys isOpen
     * (Boolean), ip and port (trimmed Strings).
     */
    ArrayList<HashMap<String, Object>> networkPrinterList;
    int visibility = View.VISIBLE;

    private Spinner printerTypeSpinner;
    private String[] printerTypeNames;
    private ArrayAdapter<String> printerTypeAdapter;

    private Button kitchenPrintSettingButton;


    /**
     * These listener fields are created during construction, before any view exists, and are
     * attached to widgets in onCreateView.
     */
    View.OnClickListener serialPortClickListener = new InitSettingPage3ShowDialogListener(this);

    View.OnClickListener serialRateClickListener = new SerialRatePickerClickListener(this);

    View.OnClickListener posSizeClickListener = new ReceiptSizeClickListener(this);

    View.OnClickListener fontSizeClickListener = new FontSizeClickListener(this);

    /**
     * 打印测试单
     *
     */
    View.OnClickListener postTestPrintListener = new TestPrintAllClickListener(this);

    AdapterView.OnItemSelectedListener printerTypeSelectedListener = new PrinterTypeSelectedListener(this);

    /**
     * 厨打点餐设置
     */
    View.OnClickListener kitchenPrintSettingListener = new OpenKitchenPrintClickListener(this);

    View.OnClickListener serialTestPrintListener = new TestPrintSerialClickListener(this);

    View.OnClickListener kitchenTestPrintListener = new RefreshPage3ClickListener(this);

    /**
     * 设置网络打印机连接点
     */
    View.OnClickListener networkPortListener = new InitSettingPage3PrintListener(this);

    /**
     * 添加网络打印机
     */
    View.OnClickListener addNetworkPrintListener = new AddNetworkPrintClickListener(this);

    /**移除某个网络打印机*/
    View.OnClickListener networkRemoveListener = new DeleteNetworkPrintClickListener(this);


    /**
     * Turns a font-size display name back into its stored index. Any text not found, including
     * empty text, maps to 0, so saving a blank or unknown size stores the large size. sizeNames
     * must already be set by onCreateView.
     */
    private int indexOfSize(String sizeName) {
        for (int i = 0; i < sizeNames.length; i++) {
            if (sizeNames[i].equals(sizeName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @param tv
     * @return true if tv is Blank
     */
    boolean isBlank(TextView tv) {
        // A null view counts as blank, and so does text made only of spaces, because trim leaves
        // an empty string.
        String s = tv != null ? tv.getText().toString().trim() : null;
        return s == null || "".equals(s);
    }

    /**
     * Cached sample ticket for the wider layout. It is filled on the first call to
     * buildSampleReceiptLarge and reused after that.
     */
    String sampleReceiptLarge;

    @SuppressWarnings("StringBufferReplaceableByString")
    final void buildSampleReceiptLarge() {
        // Builds only when nothing is cached, so later calls keep the first result. The calls nest
        // from the inside out: first the serial-number and divider lines, then the item-name
        // heading padded with width 40, then the quantity heading, then the sample item name
        // padded with width 40, and last the quantity 1.
        if (sampleReceiptLarge == null || "".equals(sampleReceiptLarge)) {
            StringBuffer stringBuffer = TextUtil.appendPadded("示例商品", 40,
                    TextUtil.appendPadded("品名", 40,
                            new StringBuffer().append("流水号： 1\n")
                                    .append("--------------------\n"))
                            .append("数量\n"));
            stringBuffer.append("1\n");
            sampleReceiptLarge = stringBuffer.toString();
            // toString has already produced the String, so clearing the buffer leaves
            // sampleReceiptLarge intact.
            stringBuffer.setLength(0);
        }
    }

    /**
     * Cached sample ticket for the narrower layout, with the same content as the large one.
     */
    String sampleReceiptSmall;

    @SuppressWarnings("StringBufferReplaceableByString")
    final void buildSampleReceiptSmall() {
        // Same build order as buildSampleReceiptLarge; only the padding width changes, from 40 to
        // 24.
        if (sampleReceiptSmall == null || "".equals(sampleReceiptSmall)) {
            StringBuffer stringBuffer = TextUtil.appendPadded("示例商品", 24,
                    TextUtil.appendPadded("品名", 24,
                            new StringBuffer().append("流水号： 1\n")
                                    .append("--------------------\n"))
                            .append("数量\n"));
            stringBuffer.append("1\n");
            sampleReceiptSmall = stringBuffer.toString();
            stringBuffer.setLength(0);
        }
    }

    /**
     * 遍历所有子view，取得网络IP和端口，并保存所有设置
     */
    @SuppressWarnings("ConstantConditions")
    public void saveSettings() {
        String networkIp = "",
                networkPort = "";

        // Rebuilt from the screen on each save, so a row removed from the container also drops out
        // of the stored list. Row order in the container becomes list order in settings.
        ArrayList<HashMap<String, Object>> networkList = new ArrayList<>();
        //遍历所有网络打印列表
        for (int i = 0; i < networkPrintContainer.getChildCount(); i++) {
            HashMap<String, Object> item = new HashMap<>();
            LinearLayout networkPrintItem = (LinearLayout) networkPrintContainer.getChildAt(i);
            CheckBox networkCheckBox = (CheckBox) networkPrintItem.findViewById(R.id.openNetWorkPrinter);
            EditText networkIpEdit = (EditText) networkPrintItem.findViewById(R.id.etPosNetWorkIP);
            EditText networkPortEdit = (EditText) networkPrintItem.findViewById(R.id.etPosNetWorkPort);
            networkIp = networkIpEdit.getText().toString().trim();
            networkPort = networkPortEdit.getText().toString().trim();

            //端口和ip不能为空，没有完成编辑的，弹出提示
            if ("".equals(networkIp) || "".equals(networkPort)) {
                Toast.makeText(getActivity(), getString(R.string.port_rate_can_not_be_empty), Toast.LENGTH_SHORT).show();
            }
            item.put("isOpen", networkCheckBox.isChecked());
            item.put("ip", networkIpEdit.getText().toString().trim());
            item.put("port", networkPortEdit.getText().toString().trim());
            networkList.add(item);
        }
        System.out.println("networkList=" + networkList);
        SettingsStore settings = new SettingsStore(getActivity());
        // The whole list is written under one key and replaces the list stored before.
        settings.putList("KitchenNetworkSetting", networkList);
        networkPrinterList = networkList;
        settings.setKitchenNetworkPosSize(posSizeText.getText().toString().trim());
        // Font sizes are saved as indexes: king-size text gives 1, and large-size text or anything
        // else gives 0.
        settings.setKitchenNetworkFontSize(indexOfSize(networkFontSizeText.getText().toString().trim()));
        settings.setKitchenSerialFontSize(indexOfSize(serialFontSizeText.getText().toString().trim()));
        settings.setKitchenSerialPort(serialPortText.getText().toString().trim());
        settings.setKitchenSerialRate(serialRateText.getText().toString().trim());
        settings.setKitchenSerialPrinterOpen(serialKitchenCheck.isChecked());
        settings.setKitchenNetworkSavePattern(networkSavePatternCheck.isChecked());
        settings.setKitchenSerialSavePattern(serialSavePatternCheck.isChecked());
        settings.setKitchenSerialPosSize(serialPosSizeText.getText().toString().trim());
        settings.close();

        Toast.makeText(getActivity(), getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view. This is
     * optional, and non-graphical fragments can return null (which is the
     * default implementation). This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters. Index 0 is both the default display and the value indexOfSize falls back
        // to, so reordering these entries changes what stored indexes mean.
        sizeNames = new String[]{
                getActivity().getString(R.string.large_size),
                getActivity().getString(R.string.king_size)

        };




        View modeOneLayout = inflater.inflate(R.layout.pos_initsetting_ethernet_port_printer, null);
        //网络打印机
        networkSavePatternLayout = (LinearLayout) modeOneLayout.findViewById(R.id.llNetworkSavePattern);
        networkSavePatternLayout.setVisibility(View.VISIBLE);
        //串口打印机
        serialSavePatternLayout = (LinearLayout) modeOneLayout.findViewById(R.id.llSerialPortSavePattern);
        serialSavePatternLayout.setVisibility(View.VISIBLE);
        //厨打点餐配置
        kitchenSavePatternLayout = (LinearLayout) modeOneLayout.findViewById(R.id.llKitchen_save_pattern);
        kitchenSavePatternLayout.setVisibility(View.VISIBLE);
        kitchenPrintSettingButton = (Button) modeOneLayout.findViewById(R.id.kitchen_print_setting);
        // Applies the visibility given to the constructor; the three save-pattern rows above are
        // always shown.
        kitchenPrintSettingButton.setVisibility(visibility);
        kitchenPrintSettingButton.setOnClickListener(kitchenPrintSettingListener);//设置点击事件

        serialKitchenCheck = (CheckBox) modeOneLayout.findViewById(R.id.openSerialPortKitchenPrinter);
        serialSavePatternCheck = (CheckBox) modeOneLayout.findViewById(R.id.openSerialPortSavePattern);
        networkSavePatternCheck = (CheckBox) modeOneLayout.findViewById(R.id.openNetworkSavePattern);

        serialPortText = (TextView) modeOneLayout.findViewById(R.id.etKitchenPrinterSerialPort);
        serialRateText = (TextView) modeOneLayout.findViewById(R.id.etKitchenPrinterSerialPorterRate);
        //网络打印小票大小
        posSizeText = (TextView) modeOneLayout.findViewById(R.id.tvPosSize);
        serialFontSizeText = (TextView) modeOneLayout.findViewById(R.id.tvSerialPortFontSize);//串口打印字体大小
        networkFontSizeText = (TextView) modeOneLayout.findViewById(R.id.tvNetworkFontSize);//网络打印字体大小

        printerTypeSpinner = (Spinner) modeOneLayout.findViewById(R.id.spKitchenPrinterSetting);

        // In mode 5 the spinner offers only the network type; otherwise it offers serial first,
        // then network.
        if (PosConfig.DEFAULT_MODE == 5) {
            printerTypeNames = new String[]{
                    getActivity().getString(R.string.kitchen_network_printer_settings)
            };
        } else {
            printerTypeNames = new String[]{
                    getActivity().getString(R.string.kitchen_serial_printer_settings),
                    getActivity().getString(R.string.kitchen_network_printer_settings)
            };
        }
        printerTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, printerTypeNames);
        printerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        printerTypeSpinner.setPrompt(getActivity().getString(R.string.kitchen_printer_type));
        printerTypeSpinner.setAdapter(printerTypeAdapter);
        // Spinner positions follow printerTypeNames, so position 0 means network in mode 5 but
        // serial in every other mode.
        printerTypeSpinner.setOnItemSelectedListener(printerTypeSelectedListener);

        serialPortKitchenLayout = (LinearLayout) modeOneLayout.findViewById(R.id.serialPortKitchenPrinter);
        networkPortKitchenLayout = (LinearLayout) modeOneLayout.findViewById(R.id.networkPortKitchenPrinter);
        // The serial section starts visible and the network section hidden; in mode 5 the check
        // further down swaps the two.
        networkPortKitchenLayout.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) modeOneLayout.findViewById(R.id.llPosSerialPort);
        layout.setOnClickListener(serialPortClickListener);

        layout = (LinearLayout) modeOneLayout.findViewById(R.id.llPosSerialPortRate);
        layout.setOnClickListener(serialRateClickListener);

        serialFontSizeLayout = (LinearLayout) modeOneLayout.findViewById(R.id.llSerialPortFontSize);//串口打印字体大小
        serialFontSizeLayout.setVisibility(View.VISIBLE);
        serialFontSizeLayout.setOnClickListener(fontSizeClickListener);
        // The same listener object serves both font-size rows. Each row carries its own TextView
        // as its tag so the two rows can be told apart.
        serialFontSizeLayout.setTag(serialFontSizeText);

        networkFontSizeLayout = (LinearLayout) modeOneLayout.findViewById(R.id.llNetworkFontSize);//网络打印字体大小
        networkFontSizeLayout.setVisibility(View.VISIBLE);
        networkFontSizeLayout.setOnClickListener(fontSizeClickListener);
        networkFontSizeLayout.setTag(networkFontSizeText);

        //网络打印机设置
        addNetworkPrintButton = (Button) modeOneLayout.findViewById(R.id.btn_add_network_kitchen_print);
        addNetworkPrintButton.setOnClickListener(addNetworkPrintListener);
        networkPrintContainer = (LinearLayout) modeOneLayout.findViewById(R.id.ll_add_network_print);
        LinearLayout llNetWorkPosSize = (LinearLayout) modeOneLayout.findViewById(R.id.llNetWorkPosSize);
        llNetWorkPosSize.setOnClickListener(posSizeClickListener);
        // Ticket size follows the same pattern: one posSizeClickListener for the network and
        // serial rows, each tagged with its own size TextView.
        llNetWorkPosSize.setTag(posSizeText);

        serialPosSizeText = (TextView) modeOneLayout.findViewById(R.id.tvSerialPorterPosSize);
        LinearLayout llSerialPortPosSize = (LinearLayout) modeOneLayout.findViewById(R.id.llSerialPorterPosSize);
        llSerialPortPosSize.setOnClickListener(posSizeClickListener);
        llSerialPortPosSize.setTag(serialPosSizeText);

        Button btnPrint = (Button) modeOneLayout.findViewById(R.id.btnPostTestPrint);
        btnPrint.setOnClickListener(postTestPrintListener);
        btnPrint = (Button) modeOneLayout.findViewById(R.id.btnSerialPorterTestPrint);
        btnPrint.setOnClickListener(serialTestPrintListener);

        if (PosConfig.DEFAULT_MODE == 5) {
            serialPortKitchenLayout.setVisibility(View.GONE);
            networkPortKitchenLayout.setVisibility(View.VISIBLE);
        }

        // Loads stored values into the widgets bound above. It must come after the findViewById
        // calls, or the fields are still null.
        SettingsStore settings = new SettingsStore(getActivity());
        posSizeText.setText(settings.getKitchenNetworkPosSize());
        // Large is shown first and is replaced only when the stored index lies inside sizeNames.
        // Index 1 shows king size, while -1 or 2 keep large and so avoid an
        // ArrayIndexOutOfBoundsException.
        serialFontSizeText.setText(sizeNames[0]);//默认字体为大
        int sizeIndex = settings.getKitchenSerialFontSize();
        if (sizeIndex >= 0 && sizeIndex < sizeNames.length) {
            serialFontSizeText.setText(sizeNames[sizeIndex]);
        }
        networkFontSizeText.setText(sizeNames[0]);//默认字体为大
        sizeIndex = settings.getKitchenNetworkFontSize();
        if (sizeIndex >= 0 && sizeIndex < sizeNames.length) {
            networkFontSizeText.setText(sizeNames[sizeIndex]);
        }
        serialPortText.setText(settings.getKitchenSerialPort());
        serialRateText.setText(settings.getKitchenSerialRate());
        serialKitchenCheck.setChecked(settings.isKitchenSerialPrinterOpen());
        serialSavePatternCheck.setChecked(settings.isKitchenSerialSavePattern());
        //网络打印机保存方案
        networkSavePatternCheck.setChecked(settings.isKitchenNetworkSavePattern());
        serialPosSizeText.setText(settings.getKitchenSerialPosSize());//串口打印机打印大小
        settings.close();


        return modeOneLayout;
    }

}
