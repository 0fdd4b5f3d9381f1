/*
 * Edits device settings kept in SettingsStore: the receipt and mark printers' serial ports, rates
 * and header and footer text, paper and tag sizes, the network printer address, the customer
 * display port, member card number length, feature switches and the warehouse. onCreate binds the
 * widgets, resolves the warehouse through loadWarehouse and copies each stored value into its
 * widget. saveSettings reads the widgets back and writes them in one store session. The warehouse
 * picker returns through onActivityResult with request code 2, and a warehouse change is found by
 * comparing warehouseId with the id read at load.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.dao.WarehouseDao;

/**
 * 串口设置
 */
public class SerialPortPrinter extends Activity{
    EditText serialPortEdit = null;
    EditText serialRateEdit = null;
    EditText titleEdit = null;
    EditText bottomEdit = null;
    EditText memberCardLengthEdit = null;
    TextView warehouseNameText = null;
    /**
     * Size labels filled from the store; saveSettings stores their trimmed text.
     */
    TextView sizeText, tagSizeText;
    CheckBox weixinCheck = null;
    CheckBox networkPrinterCheck=null;
    private CheckBox promotionCheck;
    private EditText markTitleEdit,markBottomEdit;
    private CheckBox markWeixinCheck;
    private EditText markPortEdit,markRateEdit;
    EditText networkPortEdit, networkIpEdit, customerDisplayPortEdit, customerDisplayRateEdit;
    /**
     * Warehouse currently chosen on screen; it stays -1 until loadWarehouse runs.
     */
    private long warehouseId = -1;
    /**
     * Id read from the store at load time; saveSettings compares warehouseId with it to detect a
     * change.
     */
    long savedWarehouseId;
    /**
     * A single filter array, shared by the mark printer's title and footer fields.
     */
    InputFilter[] inputFilters = new InputFilter[]{new ByteLengthInputFilter(this)};
    /**
     * The listeners are created with this activity at construction and attached in onCreate.
     */
    View.OnClickListener sizeClickListener = new ReceiptSizeDialogListener( this);
    View.OnClickListener tagSizeClickListener = new LabelSizeDialogListener(this);
    protected LinearLayout warehouseLayout;
    View.OnClickListener warehouseClickListener = new PrinterSelectWarehouseListener(this);
    View.OnClickListener loadDefaultClickListener = new ReceiptTextResetListener(this);
    View.OnClickListener testPrintClickListener = new SaveAndPrintListener(this);
    View.OnClickListener backClickListener = new SerialPrinterCloseListener(this);
    View.OnClickListener saveClickListener = new SerialPrinterSaveListener(this);
    /**
     * Every text value is trimmed before it is stored, and the two sizes come from the labels
     * rather than from edit fields.
     */
    final void saveSettings() {
        String serialPort = serialPortEdit.getText().toString().trim();
        String rate = serialRateEdit.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();
        String bottom = bottomEdit.getText().toString().trim();
        String markPrinterTitle = markTitleEdit.getText().toString().trim();
        String markPrinterBottom = markBottomEdit.getText().toString().trim();
        String memberCardLength = memberCardLengthEdit.getText().toString().trim();
        SettingsStore st = new SettingsStore(this);

        // Only a changed warehouse is stored and flagged as changed, and its promotions are saved
        // with the current time as the stamp.
        if(savedWarehouseId != warehouseId){
            st.setWarehouseId(warehouseId);
            st.setWarehouseChanged(true);
            PromotionCalculator.getInstance(this)
                    .saveWarehousePromotions(System.currentTimeMillis(), warehouseId);
        }

        st.setSerialPort(serialPort);
        st.setSerialPortRate(rate);
        st.setTicketTitle(title);
        st.setTicketBottom(bottom);
        st.setTicketSize(sizeText.getText().toString().trim());
        st.setTagSize(tagSizeText.getText().toString().trim());
        st.setMarkPrinterTitle(markPrinterTitle);
        st.setMarkPrinterBottom(markPrinterBottom);
        // An empty field or text that is not a number keeps the stored length.
        try {
            st.setMemberCardNumberLength(Integer.parseInt(memberCardLength));
        } catch (NumberFormatException e) {
            // keep the stored length
        }
        st.setNetworkPrinterPort(networkPortEdit.getText().toString().trim());
        st.setNetworkPrinterIp(networkIpEdit.getText().toString().trim());
        st.setCustomerDisplaySerialPort(customerDisplayPortEdit.getText().toString().trim());
        st.setCustomerDisplaySerialRate(customerDisplayRateEdit.getText().toString().trim());
        // Checkbox states are stored as booleans in the same session, and the store is closed only
        // after all values are written.
        st.setWeixinEnabled(weixinCheck.isChecked());
        st.setPromotionEnabled(promotionCheck.isChecked());
        st.setNetworkPrinterEnabled(networkPrinterCheck.isChecked());
        st.setMarkPrinterSerialPort(markPortEdit.getText().toString().trim());
        st.setMarkPrinterSerialRate(markRateEdit.getText().toString().trim());
        st.setMarkPrinterWeixinEnabled(markWeixinCheck.isChecked());
        st.close();

    }
    /**
     * Shows the stored warehouse and copies its id into savedWarehouseId before any fallback. An
     * id of 0 or below is replaced by the result of queryWarehouseByType("100001") and written to
     * the store at once. savedWarehouseId still holds the old id, so a later save sees a change.
     * For example, with a stored 0 and a fallback of 12, 0 != 12, so saveSettings flags the
     * warehouse as changed and saves its promotions.
     */
    private void loadWarehouse(){
        SettingsStore st = new SettingsStore(this);
        warehouseId = st.getWarehouseId();
        st.close();
        savedWarehouseId = warehouseId;
        WarehouseDao dao = new WarehouseDao(this);
        String warehouseName = dao.getWarehouseName(warehouseId);
        dao.closeDatabase();
        warehouseNameText.setText(warehouseName);
        if(warehouseId<=0) {
            SaleDataHelper saleDataHelper = new SaleDataHelper(this);
            String[] warehouseStrings = saleDataHelper.queryWarehouseByType("100001");
            // Index 0 of the result is parsed as the id, and index 1 is shown as the name.
            warehouseId = Long.parseLong(warehouseStrings[0]);
            warehouseName = warehouseStrings[1];
            warehouseNameText.setText(warehouseName);
            saleDataHelper.closeDatabase();
            SettingsStore s2 = new SettingsStore(this);
            s2.setWarehouseId(warehouseId);
            s2.close();
        }
    }
    /**
     * With request code 2 and RESULT_OK, the id is reloaded from the store's selected-warehouse
     * value and its name is shown; it is persisted only by a later save. Every other code and
     * result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 2:
                switch (resultCode) {
                    case RESULT_OK:

                        SettingsStore st = new SettingsStore(this);
                        warehouseId = st.getSelectedWarehouseId();
                        st.close();
                        WarehouseDao dao = new WarehouseDao(this);
                        String warehouseName = dao.getWarehouseName(warehouseId);
                        dao.closeDatabase();
                        warehouseNameText.setText(warehouseName);

                    // RESULT_OK falls through to this case; this break ends only the inner switch.
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires the custom title to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_setting_serial_port_printer);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);

        LinearLayout loadDefaultsLayout = (LinearLayout) findViewById(R.id.llPosLoadDefaultSettings);
        loadDefaultsLayout.setOnClickListener(loadDefaultClickListener);
        Button testPrint = (Button) findViewById(R.id.btnPostTestPrint);
        testPrint.setOnClickListener(testPrintClickListener);
        ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(ServerUrls.getTitle(this));
        serialPortEdit = (EditText)findViewById(R.id.etPosSerialPort);
        serialRateEdit = (EditText)findViewById(R.id.etPosSerialPorterRate);
        titleEdit = (EditText)findViewById(R.id.etPosTitle);
        bottomEdit = (EditText)findViewById(R.id.etPosBottom);
        markTitleEdit = (EditText)findViewById(R.id.etPosMarkPrinterTitle);
        markBottomEdit = (EditText)findViewById(R.id.etPosMarkPrinterBottom);
        customerDisplayPortEdit = (EditText)findViewById(R.id.etPosCustomerDisplaySerialPort);
        customerDisplayRateEdit = (EditText)findViewById(R.id.etPosCustomerDisplaySerialPorterRate);
        memberCardLengthEdit = (EditText)findViewById(R.id.etPosMemberCardNumberLength);
        warehouseNameText = (TextView)findViewById(R.id.tvWarehouseName);
        sizeText = (TextView) findViewById(R.id.tvPosSize);
        tagSizeText = (TextView) findViewById(R.id.tvPosTagSize);
        weixinCheck =(CheckBox)findViewById(R.id.cbWeixin);
        promotionCheck = (CheckBox)findViewById(R.id.openPromotion);
        networkPortEdit= (EditText)findViewById(R.id.etPosNetWorkPort);
        networkIpEdit= (EditText)findViewById(R.id.etPosNetWorkIP);
        networkPrinterCheck = (CheckBox)findViewById(R.id.openNetWorkPrinter);

        markPortEdit = (EditText)findViewById(R.id.etPosSerialPortForMarkPrinter);
        markRateEdit = (EditText)findViewById(R.id.etPosSerialPorterRateForMarkPrinter);
        markWeixinCheck = (CheckBox)findViewById(R.id.cbWeixinForMarkPrinter);

        warehouseLayout = (LinearLayout)findViewById(R.id.sales_new_warehouseLayout);
        warehouseLayout.setOnClickListener(warehouseClickListener);
        LinearLayout size = (LinearLayout)findViewById(R.id.llPosSize);
        size.setOnClickListener(sizeClickListener);
        LinearLayout tagSize = (LinearLayout)findViewById(R.id.llPosTagSize);
        tagSize.setOnClickListener(tagSizeClickListener);
        Button backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        Button saveButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        saveButton.setOnClickListener(saveClickListener);
        saveButton.setText("保存");
        backButton.setFocusableInTouchMode(true);
        // Only the mark printer's text fields get the byte-length filter.
        markTitleEdit.setFilters(inputFilters);
        markBottomEdit.setFilters(inputFilters);
        // Must run after warehouseNameText is bound, because it writes the warehouse name there.
        loadWarehouse();
        // A second store session fills the widgets after loadWarehouse has closed its own.
        SettingsStore st= new SettingsStore(this);
        serialPortEdit.setText(st.getSerialPort());
        serialRateEdit.setText(st.getSerialPortRate());
        titleEdit.setText(st.getTicketTitle());
        bottomEdit.setText(st.getTicketBottom());
        sizeText.setText(st.getTicketSize());
        tagSizeText.setText(st.getTagSize());
        markTitleEdit.setText(st.getMarkPrinterTitle());
        markBottomEdit.setText(st.getMarkPrinterBottom());
        // The int length is shown as text, and saveSettings parses it back.
        memberCardLengthEdit.setText(String.valueOf(st.getMemberCardNumberLength()));
        weixinCheck.setChecked(st.isWeixinEnabled());
        promotionCheck.setChecked(st.isPromotionEnabled());
        networkPortEdit.setText(st.getNetworkPrinterPort());
        networkIpEdit.setText(st.getNetworkPrinterIp());
        networkPrinterCheck.setChecked(st.isNetworkPrinterEnabled());
        customerDisplayPortEdit.setText(st.getCustomerDisplaySerialPort());
        customerDisplayRateEdit.setText(st.getCustomerDisplaySerialRate());
        markWeixinCheck.setChecked(st.isMarkPrinterWeixinEnabled());
        markPortEdit.setText(st.getMarkPrinterSerialPort());
        markRateEdit.setText(st.getMarkPrinterSerialRate());
        st.close();


    }

}
