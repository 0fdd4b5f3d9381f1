/*
 * Shows an existing sales, sales-return, purchase or purchase-return document from the local
 * database so it can be viewed or lightly edited. onCreate finds the views, binds the listeners
 * and reads the shop and user ids and the delete password from settings. readIntent then picks a
 * loader from the "source" extra: "0" loads every row of an order by number and shows the editable
 * header with a list, and "1" loads one document row by id and shows the single-item view. Both
 * loaders fill the same text views and the shared items list, which bindItemAdapter hands to the
 * list view and sums into the order total. saveOrder writes back only the contact, mobile number
 * and comment.
 */
package com.ixsalia.sales;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sales_change extends ActivityRoot {

    /**
     * Static, so these are shared by every instance; loadSettings overwrites both from the
     * "settings" preferences on each create, defaulting to 1 when nothing is stored.
     */
    private static long shopId;
    private static long userId;

    TextView orderNoText;
    private TextView bizTypeText;
    LinearLayout headerLayout;
    LinearLayout itemLayout;
    TextView docIdText;
    private TextView bpartnerText;
    TextView contactText;
    TextView contactMobileText;
    TextView warehouseText;
    private TextView discountText;
    private TextView orderAmountText;
    TextView orderReceivedText;
    EditText commentEdit;
    private TextView dateText;
    TextView itemNoText;
    TextView productIdText;
    TextView productText;
    TextView barcodeText;
    TextView qtyText;
    TextView unitText;
    TextView netPriceText;
    TextView amountText;
    TextView itemDiscountText;
    TextView itemTextView;

    /**
     * Only loadOrderByDocId sets this, so it stays 0 when the document was opened by order number.
     */
    private long warehouseId = 0;
    /**
     * Set from the first row by either loader; 0 until a load succeeds.
     */
    private long partnerId = 0;

    private Button backButton;
    private Button helpButton;
    private Button deleteButton;
    ListView listView;

    /**
     * One map per loaded row, with the values stored as strings under keys such as "Amount" and
     * "ProductName". readIntent creates the list, so neither loader may run before readIntent.
     */
    private List<HashMap<String, Object>> items;
    SimpleAdapter itemAdapter;

    /**
     * Starts at -1, before any list row has been picked.
     */
    int selectedIndex = -1;

    String orderNo;
    String orderInfo;
    private long docId = 0;
    /**
     * Transaction type code taken from the intent. It filters the rows that loadOrderByNo fetches
     * and picks the title and labels in setTitleForType, so it must be read before either of them
     * runs.
     */
    String transacType;
    /** MD5 hash of the password that deleting a document asks for (empty: none is asked). */
    String tempText;
    /**
     * Read from the "bPrint" extra; when true, readIntent turns the help button into a print
     * button and hides the delete button.
     */
    private boolean printEnabled = false;

    /**
     * Each listener is given this activity so it can reach its fields and methods. All of them are
     * built while the instance is constructed, before onCreate, and bindListeners and readIntent
     * attach them to the views.
     */
    View.OnClickListener backListener = new BackClickListener2( this );
    View.OnClickListener helpListener = new HelpClickListener2( this );
    View.OnClickListener printListener = new PrintClickListener( this );
    View.OnClickListener deleteItemListener = new DeleteItemClickListener2( this );

    /**
     * Receives the answer from the dialog that showDeleteItemDialog opens.
     */
    ConfirmDialog.ConfirmListener deleteConfirmListener = new DeleteItemConfirmListener( this );

    
    View.OnClickListener editListener = new SalesChangeReturnClickListener( this );

    View.OnClickListener saveListener = new SalesChangeUpdateClickListener( this );

    View.OnClickListener printOrderListener = new PrintClickListener( this );

    /**
     * Attached to the list view in bindListeners, so taps on list rows go to this listener.
     */
    AdapterView.OnItemClickListener itemSelectListener = new SalesChangeItemClickListener( this );

    /**
     * Bound in bindViews and relabelled by setTitleForType for the return and purchase type codes,
     * so bindViews has to run first.
     */
    public TextView orderNoLabel;
    public TextView orderAmountLabel;
    public TextView orderReceivedLabel;
    public TextView netPriceLabel;
    public TextView amountLabel;

    /** Get unit name for the product */
    private void loadUnitName(long productId) {
        LocalDatabase dbHelper = new LocalDatabase( Sales_change.this );
        Cursor mCursor = dbHelper.queryProductUnit(productId);

        String rowString = "";

        // Only the first row is used. With no row, the unit view is cleared to an empty string
        // rather than keeping its old text.
        if ( mCursor.moveToFirst() ) {
            int field_sFieldNameColumn = mCursor.getColumnIndex( "sFieldName" );

            rowString = mCursor.getString( field_sFieldNameColumn );
        }

        unitText.setText( rowString );

        mCursor.close();

        mCursor = null;
        dbHelper.closeDatabase();
        dbHelper = null;
    }

    
    /** Load all items of an order by its order number */
    private void loadOrderByNo(String orderNo) {
        // Rows are fetched for this order number and the current transacType, so a number that
        // belongs to another type yields no rows.
        SalesDocumentDao dao = new SalesDocumentDao( Sales_change.this );
        Cursor mCursor = dao.getOrderByNo( orderNo, transacType );

        // Zero defaults; the real indexes are looked up only when rows exist.
        int nDocIDColumn = 0;
        int sOrderNoColumn = 0;
        int sTransacTypeColumn = 0;
        int nBPartnerIDColumn = 0;
        int sBPartnerColumn = 0;
        int sBPartnerContactColumn = 0;
        int sBPartnerMobileColumn = 0;
        int fDiscountColumn = 0;
        int sDateTimeColumn = 0;
        int sItemNoColumn = 0;
        int nProductIDColumn = 0;
        int sProductNameColumn = 0;
        int nProductQtyColumn = 0;
        int fPriceColumn = 0;
        int sItemTextColumn = 0;
        int fAmountColumn = 0;
        int sDocTextColumn = 0;
        int nProductTransacTypeColumn = 0;
        int nWarehouseIDColumn = 0;
        int sWarehouseNameColumn = 0;
        int fDocAmountColumn = 0;
        int fReceivedColumn = 0;

        // With no rows the activity finishes, and the views stay as they were inflated.
        if ( mCursor.getCount() > 0 ) {
            nDocIDColumn = mCursor.getColumnIndex( "nDocID" );
            sOrderNoColumn = mCursor.getColumnIndex( "sOrderNo" );
            sTransacTypeColumn = mCursor.getColumnIndex( "sTransacType" );
            nBPartnerIDColumn = mCursor.getColumnIndex( "nBPartnerID" );
            sBPartnerColumn = mCursor.getColumnIndex( "sBPartner" );
            sBPartnerContactColumn = mCursor.getColumnIndex( "sBPartnerContact" );
            sBPartnerMobileColumn = mCursor.getColumnIndex( "sBPartnerMobile" );
            fDiscountColumn = mCursor.getColumnIndex( "fDiscount" );
            sDateTimeColumn = mCursor.getColumnIndex( "sDateTime" );
            sItemNoColumn = mCursor.getColumnIndex( "sItemNo" );
            nProductIDColumn = mCursor.getColumnIndex( "nProductID" );
            sProductNameColumn = mCursor.getColumnIndex( "sProductName" );
            nProductQtyColumn = mCursor.getColumnIndex( "nProductQty" );
            fPriceColumn = mCursor.getColumnIndex( "fPrice" );
            sItemTextColumn = mCursor.getColumnIndex( "sItemText" );
            fAmountColumn = mCursor.getColumnIndex( "fAmount" );
            sDocTextColumn = mCursor.getColumnIndex( "sDocText" );
            nProductTransacTypeColumn = mCursor.getColumnIndex( "nProductTransacType" );
            nWarehouseIDColumn = mCursor.getColumnIndex( "nWarehouseID" );
            sWarehouseNameColumn = mCursor.getColumnIndex( "sWarehouseName" );
            fDocAmountColumn = mCursor.getColumnIndex( "fDocAmount" );
            fReceivedColumn = mCursor.getColumnIndex( "fReceived" );
            int sUnitColumn = mCursor.getColumnIndex( "sUnit" );
            int sBarcodeColumn = mCursor.getColumnIndex( "sBarcode" );

            // The header and single-item views show the values of the first row only; the loop
            // below walks all rows from this same position.
            mCursor.moveToFirst();

            String nDocID = mCursor.getString( nDocIDColumn );
            String sOrderNo = mCursor.getString( sOrderNoColumn );
            String sTransacType = mCursor.getString( sTransacTypeColumn );
            long nBPartnerID = mCursor.getLong( nBPartnerIDColumn );
            String sBPartner = mCursor.getString( sBPartnerColumn );
            String sBPartnerContact = mCursor.getString( sBPartnerContactColumn );
            String sBPartnerMobile = mCursor.getString( sBPartnerMobileColumn );
            String fDiscount = mCursor.getString( fDiscountColumn );

            docIdText.setText( nDocID );
            orderNoText.setText( sOrderNo );
            bizTypeText.setText( sTransacType );
            partnerId = nBPartnerID;
            bpartnerText.setText( sBPartner );
            warehouseText.setText( mCursor.getString( sWarehouseNameColumn ) );
            contactText.setText( sBPartnerContact );
            contactMobileText.setText( sBPartnerMobile );
            discountText.setText( fDiscount );
            dateText.setText( mCursor.getString( sDateTimeColumn ) );
            itemNoText.setText( mCursor.getString( sItemNoColumn ) );
            productIdText.setText( mCursor.getString( nProductIDColumn ) );
            productText.setText( mCursor.getString( sProductNameColumn ) );
            qtyText.setText( mCursor.getString( nProductQtyColumn ) );
            // Looks up the unit name through a second database connection while this cursor is
            // still open.
            loadUnitName( mCursor.getLong( nProductIDColumn ) );
            netPriceText.setText( mCursor.getString( fPriceColumn ) );
            amountText.setText( mCursor.getString( fAmountColumn ) );
            // The item discount view is filled from the same fDiscount column as the header
            // discount.
            itemDiscountText.setText( mCursor.getString( fDiscountColumn ) );
            commentEdit.setText( mCursor.getString( sDocTextColumn ) );

            double total = 0;
            double totalActual = 0;

            // Reads every row in order and advances the cursor at the end of each pass. Each map
            // copies that row's values as strings under the keys that bindItemAdapter shows and
            // calcTotal sums.
            for ( int i = 0; i < mCursor.getCount(); i++ ) {
                HashMap<String, Object> map = new HashMap<String, Object>();

                map.put( "productDocID", mCursor.getString( nDocIDColumn ) );
                map.put( "orderNo", mCursor.getString( sOrderNoColumn ) );
                map.put( "bizType", mCursor.getString( nProductTransacTypeColumn ) );
                map.put( "bPartnerID", mCursor.getString( nBPartnerIDColumn ) );
                map.put( "contact", mCursor.getString( sBPartnerContactColumn ) );
                map.put( "contactMobile", mCursor.getString( sBPartnerMobileColumn ) );
                map.put( "sText", mCursor.getString( sDocTextColumn ) );
                map.put( "discount", mCursor.getString( fDiscountColumn ) );
                map.put( "itemNo", mCursor.getString( sItemNoColumn ) );
                map.put( "ProductID", mCursor.getString( nProductIDColumn ) );
                map.put( "warehouseID", mCursor.getString( nWarehouseIDColumn ) );
                map.put( "warehouseName", mCursor.getString( sWarehouseNameColumn ) );
                map.put( "ProductName", mCursor.getString( sProductNameColumn ) );
                map.put( "ProductQty", mCursor.getString( nProductQtyColumn ) );
                map.put( "Price", mCursor.getString( fPriceColumn ) );
                // "Amount" is filled from the document amount column, and this is the value
                // calcTotal later adds up when the adapter is bound.
                map.put( "Amount", mCursor.getString( fDocAmountColumn ) );
                map.put( "sItemText", mCursor.getString( sItemTextColumn ) );
                map.put( "sUnit", mCursor.getString( sUnitColumn ) );
                map.put( "sBarcode", mCursor.getString( sBarcodeColumn ) );

                // The running sums use the item amount and received columns; for example, rows
                // with fAmount 10 and 5.5 give a total of 15.5.
                total += mCursor.getDouble( fAmountColumn );
                totalActual += mCursor.getDouble( fReceivedColumn );

                items.add( map );

                mCursor.moveToNext();
            }

            // Shown in Java's default double text, for example 15.5. showEditMode runs right after
            // this loader and replaces the text with calcTotal's rounded sum of the map Amounts.
            orderAmountText.setText( total + "" );

            // Received is passed through NumberUtil.formatDecimal with 2 as its precision
            // argument.
            orderReceivedText.setText( NumberUtil.formatDecimal( totalActual, 2 ) );

            mCursor.close();

            dao.closeDatabase();
        } else {
        finish();
        }

        
    }

    /** Find the views of the layout */
    private void bindViews() {
        // Must run before the loaders, setTitleForType and bindListeners, since all of them write
        // to or attach listeners on these fields.
        backButton = (Button)findViewById( R.id.ui_titlebar_back_btn );
        helpButton = (Button)findViewById( R.id.ui_titlebar_help_btn );
        orderNoText = (TextView)findViewById( R.id.sales_change_OrderNoTxw );
        bizTypeText = (TextView)findViewById( R.id.sales_change_bizTypeValue );
        headerLayout = (LinearLayout)findViewById( R.id.sales_change_HeaderLayout );
        itemLayout = (LinearLayout)findViewById( R.id.sales_change_itemLayout );
        docIdText = (TextView)findViewById( R.id.sales_change_DocIDValue );
        bpartnerText = (TextView)findViewById( R.id.sales_change_bpartnerTxw );
        contactText = (TextView)findViewById( R.id.sales_change_contactTxw );
        contactMobileText = (TextView)findViewById( R.id.sales_change_contactMobileTxw );
        warehouseText = (TextView)findViewById( R.id.sales_change_warehouseTxw );
        discountText = (TextView)findViewById( R.id.sales_change_discountTxw );
        orderAmountText = (TextView)findViewById( R.id.sales_change_OrderAmountTxw );
        orderReceivedText = (TextView)findViewById( R.id.sales_change_OrderReceivedTxw );
        commentEdit = (EditText)findViewById( R.id.sales_change_commentValue );
        dateText = (TextView)findViewById( R.id.sales_change_dateTxw );
        itemNoText = (TextView)findViewById( R.id.sales_change_itemNoTxw );
        productIdText = (TextView)findViewById( R.id.sales_change_productIDValue );
        productText = (TextView)findViewById( R.id.sales_change_productTxw );
        barcodeText = (TextView)findViewById( R.id.sales_change_barcodeTxw );
        qtyText = (TextView)findViewById( R.id.sales_change_qtyTxw );
        unitText = (TextView)findViewById( R.id.sales_change_unitTxw );
        netPriceText = (TextView)findViewById( R.id.sales_change_netPriceTxw );
        amountText = (TextView)findViewById( R.id.sales_change_AmountTxw );
        itemDiscountText = (TextView)findViewById( R.id.sales_change_DiscountTxw );
        itemTextView = (TextView)findViewById( R.id.sales_change_ItemTextTxw );
        deleteButton = (Button)findViewById( R.id.sales_change_orderHeaderDeleteBtn );
        listView = (ListView)findViewById( R.id.sales_change_lv );
        // Lets the rows pass taps on to the item click listener set in bindListeners.
        listView.setClickable( true );

        orderNoLabel = (TextView)findViewById( R.id.sales_change_OrderNoLabelID );
        orderAmountLabel = (TextView)findViewById( R.id.sales_change_OrderAmountLabelID ); //  total amount
        orderReceivedLabel = (TextView)findViewById( R.id.sales_change_OrderReceivedLabelID );       // amount received
        netPriceLabel = (TextView)findViewById( R.id.sales_change_netPriceLabelID );
        amountLabel = (TextView)findViewById( R.id.sales_change_AmountLabelID );
    }

    /** 
     * 
     * Load document by docId into the form
     * 
     * */
    private void loadOrderByDocId(String docId) {
        // Long.parseLong throws NumberFormatException when the extra is missing or not a number,
        // which ends onCreate with an exception.
        SalesDocumentDao dao = new SalesDocumentDao( Sales_change.this );
        Cursor mCursor = dao.getDocById( Long.parseLong( docId ) );

        // Only the first row is read, so exactly one map is added to items on this path.
        if ( mCursor.getCount() > 0 ) {
            // Gets the column indexes.
            int nDocIDColumn = mCursor.getColumnIndex( "nDocID" );
            int sOrderNoColumn = mCursor.getColumnIndex( "sOrderNo" );
            int sTransacTypeColumn = mCursor.getColumnIndex( "sTransacType" );
            int nBPartnerIDColumn = mCursor.getColumnIndex( "nBPartnerID" );
            int sBPartnerColumn = mCursor.getColumnIndex( "sBPartner" );
            int sBPartnerContactColumn = mCursor.getColumnIndex( "sBPartnerContact" );
            int sBPartnerMobileColumn = mCursor.getColumnIndex( "sBPartnerMobile" );
            int fDiscountColumn = mCursor.getColumnIndex( "fDiscount" );
            int sDateTimeColumn = mCursor.getColumnIndex( "sDateTime" );
            int sItemNoColumn = mCursor.getColumnIndex( "sItemNo" );
            int nProductIDColumn = mCursor.getColumnIndex( "nProductID" );
            int sProductNameColumn = mCursor.getColumnIndex( "sProductName" );
            int nProductQtyColumn = mCursor.getColumnIndex( "nProductQty" );
            int nProductUnitColumn = mCursor.getColumnIndex( "nProductUnit" );
            int fPriceColumn = mCursor.getColumnIndex( "fPrice" );
            int fDocAmountColumn = mCursor.getColumnIndex( "fDocAmount" );
            int sDocTextColumn = mCursor.getColumnIndex( "sDocText" );
            int nWarehouseIDColumn = mCursor.getColumnIndex( "nWarehouseID" );
            int fReceivedColumn = mCursor.getColumnIndex( "fReceived" );
            int sWarehouseNameColumn = mCursor.getColumnIndex( "sWarehouseName" );
            int sUnitColumn = mCursor.getColumnIndex( "sUnit" );
            int sBarcodeColumn = mCursor.getColumnIndex( "sBarcode" );

            mCursor.moveToFirst();

            String nDocID = mCursor.getString( nDocIDColumn );
            String sOrderNo = mCursor.getString( sOrderNoColumn );
            String sTransacType = mCursor.getString( sTransacTypeColumn );
            long nBPartnerID = mCursor.getLong( nBPartnerIDColumn );
            String sBPartner = mCursor.getString( sBPartnerColumn );
            String sBPartnerContact = mCursor.getString( sBPartnerContactColumn );
            String sBPartnerMobile = mCursor.getString( sBPartnerMobileColumn );
            String fDiscount = mCursor.getString( fDiscountColumn );

            docIdText.setText( nDocID );
            orderNoText.setText( sOrderNo );
            bizTypeText.setText( sTransacType );
            partnerId = nBPartnerID;
            bpartnerText.setText( sBPartner );
            warehouseText.setText( mCursor.getString( sWarehouseNameColumn ) );
            contactText.setText( sBPartnerContact );
            contactMobileText.setText( sBPartnerMobile );
            commentEdit.setText( mCursor.getString( sDocTextColumn ) );
            dateText.setText( mCursor.getString( sDateTimeColumn ) );
            discountText.setText( fDiscount );

            itemNoText.setText( mCursor.getString( sItemNoColumn ) );
            productIdText.setText( mCursor.getString( nProductIDColumn ) );

            // This is the only place where warehouseId is set.
            warehouseId = mCursor.getLong( nWarehouseIDColumn );

            productText.setText( mCursor.getString( sProductNameColumn ) );

            // quantity and unit
            qtyText.setText( mCursor.getString( nProductQtyColumn ) );
            loadUnitName( mCursor.getLong( nProductIDColumn ) );

            netPriceText.setText( mCursor.getString( fPriceColumn ) );
            amountText.setText( mCursor.getString( fDocAmountColumn ) );

            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put( "productDocID", mCursor.getString( nDocIDColumn ) );
            map.put( "orderNo", mCursor.getString( sOrderNoColumn ) );
            map.put( "bPartnerName", mCursor.getString( sBPartnerColumn ) );
            map.put( "warehouseName", mCursor.getString( sWarehouseNameColumn ) );
            map.put( "contact", mCursor.getString( sBPartnerContactColumn ) );
            map.put( "contactMobile", mCursor.getString( sBPartnerMobileColumn ) );
            map.put( "discount", mCursor.getString( fDiscountColumn ) );
            map.put( "itemNo", mCursor.getString( sItemNoColumn ) );
            map.put( "ProductID", mCursor.getString( nProductIDColumn ) );
            map.put( "ProductName", mCursor.getString( sProductNameColumn ) );
            map.put( "ProductQty", mCursor.getString( nProductQtyColumn ) );
            // The "ProductUnit" key is filled only on this path; maps built by loadOrderByNo do
            // not have it.
            map.put( "ProductUnit", mCursor.getString( nProductUnitColumn ) );
            map.put( "sUnit", mCursor.getString( sUnitColumn ) );
            map.put( "sBarcode", mCursor.getString( sBarcodeColumn ) );
            map.put( "Price", mCursor.getString( fPriceColumn ) );
            map.put( "Amount", mCursor.getString( fDocAmountColumn ) );
            map.put( "sText", mCursor.getString( sDocTextColumn ) );

            // Both totals are just the first row's values; received is shown with the default
            // double text here, not through NumberUtil as in loadOrderByNo.
            double total = 0;
            double totalActual = 0;

            total += mCursor.getDouble( fDocAmountColumn );
            totalActual += mCursor.getDouble( fReceivedColumn );

            items.add( map );

            orderAmountText.setText( total + "" );
            orderReceivedText.setText( totalActual + "" );

            mCursor.close();

            dao.closeDatabase();
            mCursor = null;
            dao = null;
        } else {
            finish();
        }

    }

    /** Bind listeners to the UI objects */
    private void bindListeners() {
        // The help button gets helpListener here. readIntent runs after this and replaces it with
        // printListener when printing is enabled.
        backButton.setOnClickListener( backListener );
        helpButton.setOnClickListener( helpListener );
        deleteButton.setOnClickListener( deleteItemListener );
        listView.setOnItemClickListener( itemSelectListener );
    }

    /** Show password dialog */
    final void showPasswordDialog(String title) {
        // Inflated with a null parent because setView below hands the layout to the dialog.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate( R.layout.dialog_imput_pwd, null );

        final EditText pwdEdit = (EditText)layout.findViewById( R.id.et_pwd );

        AlertDialog.Builder b = new AlertDialog.Builder( this );
        b.setTitle( title );
        // The confirm listener is given the EditText so it can read the typed password when the
        // button is pressed; the neutral button's listener gets only the activity.
        b.setPositiveButton( "确认", new PasswordConfirmListener( this, pwdEdit ) );

        b.setNeutralButton( "取消", new PasswordCancelListener( this ) );

        b.setView( layout );

        b.create().show();
    }

    /** Read shop and user ids from the settings */
    private void loadSettings() {
        // The ids are stored as strings, so a stored value that is not a number makes parseLong
        // throw during onCreate.
        SharedPreferences prefs = getSharedPreferences( "settings", MODE_PRIVATE );
        shopId = Long.parseLong( prefs.getString( "shop_id", "1" ) );
        userId = Long.parseLong( prefs.getString( "user_id", "1" ) );
        // The delete password is read into tempText, and the store is closed straight after.
        SettingsStore store = new SettingsStore( this );
        tempText = store.getDeleteDocPassword();
        store.close();

    }

    /** Read the parameters passed by the parent activity and load the order */
    private void readIntent() {

        // A fresh list on each call, so items never carries rows from an earlier load.
        items = new ArrayList<HashMap<String, Object>>();

        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, and the getString call below would
        // then throw.
        Bundle b = intent.getExtras();

        // check where we are from:
        String source = b.getString( "source" );

        // Read before setTitleForType and the loaders, which both depend on it.
        transacType = b.getString( "sProductTransacType" );
        printEnabled = b.getBoolean( "bPrint" );

        setTitleForType();

        // Any source other than "0" or "1" loads nothing and leaves both layouts in their inflated
        // state; a null source throws here.
        if ( source.equals( "0" ) ) {
            orderNo = b.getString( "orderNo" );

            loadOrderByNo( orderNo );

            showEditMode();

        } else if ( source.equals( "1" ) ) {
            String productDocID = b.getString( "productdocID" );

            loadOrderByDocId( productDocID );

            showViewMode();
        }


        helpButton.setFocusable( true );
        helpButton.setFocusableInTouchMode( true );
        helpButton.requestFocus();

        // Runs after the mode setup, so in print mode the button text replaces the update label
        // and printListener replaces helpListener. In view mode the button was set to GONE and
        // stays hidden, because only its text and listener change here.
        if ( printEnabled ) {
            helpButton.setText( getString( R.string.Pos_list_print ) );
            helpButton.setOnClickListener( printListener );
            deleteButton.setVisibility( View.GONE );
        }
    }

    /** Set the activity title according to the intent parameter */
    private void setTitleForType() {
        // A code that matches none of the four branches keeps the generic title from onCreate and
        // the layout's default labels.
        TextView titleText = (TextView)findViewById( R.id.ui_titlebar_txt );

        String orderWord = getString( R.string.order );
        // Each branch joins the type word and the order word; for example, 100001 shows the
        // sale-type string followed by the order string.
        if ( transacType.equals( "100001" ) ) {
            titleText.setText( getString( R.string.order_type_sale ) + orderWord );
        } else if ( transacType.equals( "100015" ) ) {
            titleText.setText( getString( R.string.order_type_sale_return ) + orderWord );

            // The sales-return code swaps all five labels to the return wording.
            orderNoLabel.setText( R.string.sales_return_create_orderNo );
            orderAmountLabel.setText( R.string.sales_return_create_OrderAmountLabel ); //  total amount
            orderReceivedLabel.setText( R.string.sales_return_create_OrderReceivedLabel );       // amount received
            netPriceLabel.setText( R.string.sales_return_create_netPriceLabel );
            amountLabel.setText( R.string.sales_return_create_AmountLabel );
        } else if ( transacType.equals( "100002" ) ) {
            // Purchases relabel four of the five labels as payable/paid wording; the amount label
            // keeps its default text.
            titleText.setText( getString( R.string.order_type_purchase ) + orderWord );

            orderNoLabel.setText( R.string.purchases_new_OrderNoLabel );

            orderAmountLabel.setText( R.string.o_payableTxt ); //  total amount

            orderReceivedLabel.setText( R.string.o_paidTxt );       // amount paid
            netPriceLabel.setText( R.string.purchases_new_netPriceLabel );
        } else if ( transacType.equals( "100016" ) ) {
            titleText.setText( getString( R.string.order_type_purchase_return ) + orderWord );

            // Purchase returns reuse the five sales-return label strings.
            orderNoLabel.setText( R.string.sales_return_create_orderNo );
            orderAmountLabel.setText( R.string.sales_return_create_OrderAmountLabel ); //  total amount
            orderReceivedLabel.setText( R.string.sales_return_create_OrderReceivedLabel );       // amount received
            netPriceLabel.setText( R.string.sales_return_create_netPriceLabel );
            amountLabel.setText( R.string.sales_return_create_AmountLabel );
        }
    }

    /** Show edit UI mode */
    final void showEditMode() {
        // The adapter is bound first, because setListViewHeight returns early when the list has no
        // adapter.
        bindItemAdapter();
        setListViewHeight( listView );
        helpButton.setText( getString( R.string.sales_change_updateLabel ) );
        helpButton.setVisibility( View.VISIBLE );

        // Edit mode shows the order header with the item list and hides the single-item detail
        // block.
        headerLayout.setVisibility( View.VISIBLE );
        itemLayout.setVisibility( View.GONE );
    }

    /** Show view UI mode */
    final void showViewMode() {
        // View mode hides the update button and header and shows only the single-item detail
        // block.
        helpButton.setVisibility( View.GONE );

        headerLayout.setVisibility( View.GONE );
        itemLayout.setVisibility( View.VISIBLE );
    }

    /** Disable the fields that are not editable */
    private void disableFields() {
        // Runs last in onCreate, after the loaders have filled the views. The contact, mobile and
        // comment fields stay enabled because saveOrder reads and stores them.
        orderNoText.setEnabled( false );
        bpartnerText.setEnabled( false );
        warehouseText.setEnabled( false );
        discountText.setEnabled( false );

        itemNoText.setEnabled( false );
        productText.setEnabled( false );
        barcodeText.setEnabled( false );
        qtyText.setEnabled( false );
        netPriceText.setEnabled( false );
        amountText.setEnabled( false );
        orderReceivedText.setEnabled( false );

    }

    /** Ask for confirmation before deleting an item */
    final void showDeleteItemDialog() {
        // The right button says yes and the left says no; deleteConfirmListener receives the
        // answer.
        ConfirmDialog dlg = new ConfirmDialog( this, 1, deleteConfirmListener );
        dlg.setTitle( getString( R.string.ol_deleteItem ) );
        dlg.setMessage( getString( R.string.sales_change_deleteItemDetails ) );
        dlg.setRightText( getString( R.string.ol_yes ) );
        dlg.setLeftText( getString( R.string.ol_no ) );
        dlg.show();
    }

    /** Show the items in the list view and update the order total */
    private void bindItemAdapter() {
        // Each list row uses simpletextview_9, which shows six map keys in six text views in the
        // order given.
        itemAdapter = new SimpleAdapter( this, items,
                R.layout.simpletextview_9,
                new String[] {
                    "ProductName", "Amount", "Price", "ProductQty", "itemNo", "discount"
                }, new int[] {
                    R.id.productTextValue,
                    R.id.amountTextValue,
                    R.id.priceTextValue,
                    R.id.qtyTextValue,
                    R.id.itemIDTextValue,
                    R.id.discountTextValue
                } );

        listView.setAdapter( itemAdapter );

        String orderNo = orderNoText.getText().toString().trim();
        // Replaces the total written by the loader with the rounded sum of the "Amount" values;
        // for example, "1.234" and "2.5" are shown as 3.73.
        double total = calcTotal( items );
        orderAmountText.setText( new StringBuilder( String.valueOf( total ) ).toString() );
    }

    /** add up all amounts and return cumulative value of all order items */
    protected double calcTotal(List<HashMap<String, Object>> mItems) {
        // Every map must hold "Amount" as a String: a null value makes Double.valueOf throw, and
        // any other type fails the cast.
        double total = 0;

        for ( int i = 0; i < mItems.size(); i++ ) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item = mItems.get( i );
            total += Double.valueOf( (String)item.get( "Amount" ) );
        }
        // Rounds to two decimals: 3.734 becomes 373.4, then 373, then 3.73. The cast to double
        // before dividing keeps the division from being integer division.
        double rt = (double)Math.round( total * 100 ) / 100;
        return rt;

    }

    /** Save the edited order header */
    public void saveOrder() {
        // Only the contact, mobile and comment are sent to the database; orderNo is used only in
        // the toast text.
        SalesDocumentDao dao = new SalesDocumentDao( Sales_change.this);

        // parseLong throws when the doc id view is empty or holds something that is not a number.
        long docID = Long.parseLong( docIdText.getText().toString().trim() );
        String orderNo = orderNoText.getText().toString().trim();
        String itemNo = itemNoText.getText().toString().trim();
        String bCode = contactText.getText().toString().trim();
        String bCodeMobile = contactMobileText.getText().toString().trim();
        String sText = commentEdit.getText().toString().trim();

        // update contact, mobile and comment
        dao.updateOrderHeader( docID, bCode, bCodeMobile, sText );

        Toast.makeText( getApplicationContext(), getString( R.string.sales_change_order ) + orderNo + getString( R.string.sales_change_orderUpdatedSuccess ), 1000 ).show();

        dao.closeDatabase();
        dao = null;
    }

    /** Resize the list view so that all items are shown */
    public void setListViewHeight(ListView listView) {
        // Get the adapter
        ListAdapter listAdapter = listView.getAdapter();

        // If no adapter is set, dont do anything
        if ( listAdapter == null ) {
            // Nothing is resized without an adapter, which is why showEditMode binds one before
            // calling this method.
            return;
        }

        // Set initial height
        int totalHeight = 0;

        // Iterate thru' and add up all item heights
        for ( int i = 0; i < listAdapter.getCount(); i++ ) {
            // Builds every row view fresh, with no recycled view. For example, three 40px rows
            // with a 1px divider give 40*3 + 1*2 = 122px.
            View listItem = listAdapter.getView( i, null, listView );
            // Calculate width and height 
            listItem.measure( 0, 0 );

            // Add height of this list item to total height
            totalHeight += listItem.getMeasuredHeight();
        }

        // Add height of all dividers in the ListView to 'totalHeight'
        totalHeight += listView.getDividerHeight() * ( listAdapter.getCount() - 1 );

        // Get the layout parameters of the ListView
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

        // Set the height of the ListView to 'totalHeight'
        layoutParams.height = totalHeight;

        // The cast works only if the list's parent gives it margin layout params. The cast returns
        // the same object as layoutParams, so the margins set on it apply together with the
        // height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)listView.getLayoutParams();

        // Margins are in pixels, so 10 on each side is not scaled by screen density.
        params.setMargins( 10, 10, 10, 10 );

        // Set ListView layout params
        listView.setLayoutParams( layoutParams );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // requestWindowFeature must come before setContentView and setFeatureInt after it, or the
        // custom title bar is not installed.
        requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
        setContentView( R.layout.sales_change );
        getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar );
        TextView titleText = (TextView)findViewById( R.id.ui_titlebar_txt );
        // Generic title; setTitleForType replaces it for the four known type codes.
        titleText.setText( R.string.mainmenu_sales );

        // The views are found first because every later step writes to them or attaches listeners
        // to them. bindListeners runs before readIntent so that print mode can override the help
        // button's listener.
        bindViews();
        bindListeners();
        loadSettings();

        readIntent();

        // Runs after readIntent so the fields are disabled once they hold the loaded data.
        disableFields();
    }

    /** Handle back button specifically in this activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event, with repeat count 0, clicks the back button, so holding the
        // key does not fire it again. super.onKeyDown is never called, and false is returned for
        // every key.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {

            backButton.performClick();
            return false;
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Umeng is told of each pause here and of each resume in onResume, after the matching
        // super call.
        MobclickAgent.onPause(this);
        com.d.a.Analytics.onPause( this );
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        com.d.a.Analytics.onResume( this );
    }

    
}
