/*
 * Screen for changing a product's sale price and member price by barcode. Typing or scanning into
 * the barcode field triggers BarcodeTextWatcher, which calls loadProduct once the trimmed text has
 * 13 characters; a single match fills the name and price fields and stores productId.
 * SubmitClickListener repeats the query and, on one match, calls submitPriceChange, which writes
 * both prices through ProductDao under that productId and resets the form. The view fields and
 * productId are package-private because the listener classes read and write them directly.
 */
package com.ixsalia.price;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.product.dao.ProductDao;

import java.util.HashMap;

public class PriceChange extends Activity {
    private Button backButton;
    private TextView titleText;
    private Button submitButton;
    private Button scanButton;
    TextView productNameText;
    EditText priceEdit;
    LinearLayout productLayout;
    LayoutInflater layoutInflater = null;
    /**
     * Set by the single-match branch of loadProduct and used as the row key by submitPriceChange;
     * it starts at 0.
     */
    long productId = 0;
    private EditText memberPriceEdit;
    EditText barcodeEdit;
    /**
     * The listeners are created with this when the fields initialise, but they are attached only
     * in bindListeners, after the views exist.
     */
    TextWatcher barcodeWatcher = new BarcodeTextWatcher(this);
    View.OnClickListener scanClickListener = new ClearBarcodeClickListener(this);
    View.OnClickListener returnClickListener = new ReturnClickListener(this);
    View.OnClickListener submitClickListener = new SubmitClickListener(this);

    private void initViews() {
        this.backButton = findViewById(R.id.ui_titlebar_back_btn);
        this.backButton.setFocusableInTouchMode(true);
        this.titleText = findViewById(R.id.ui_titlebar_txt);
        this.submitButton = findViewById(R.id.ui_titlebar_help_btn);
        this.barcodeEdit = findViewById(R.id.po_barcodeValue);
        barcodeEdit.requestFocus();
        this.scanButton = findViewById(R.id.po_scanBtn);
        this.productNameText = findViewById(R.id.po_productValue);
        this.priceEdit = findViewById(R.id.po_showPriceValue);
        this.productLayout = findViewById(R.id.po_productLL);
        this.memberPriceEdit = findViewById(R.id.po_showMemberPriceValue);
    }

    /**
     * Looks up the barcode and updates the product panel. queryProduct returns a map with the
     * match count under PRODUCT_NUMBER and a Cursor under PRODUCT_VALUE_IN_HASHMAP, and the count
     * picks the branch.
     */
    final void loadProduct(String barcode) {
        HashMap<String, Object> productHashMap = queryProduct(barcode);
        HashMap<String, String> productMap;
        int productCount = Integer.parseInt(productHashMap.get("PRODUCT_NUMBER").toString());
        switch (productCount) {
            case 0:
                // With no match, the product-code fallback runs. If it finds a row, the method
                // returns and leaves the panel as it was; otherwise the panel is hidden and
                // cleared.
                if (findProductByBarcode(barcode)) {
                    return;
                }
                productLayout.setVisibility(View.GONE);
                priceEdit.setText("");
                productNameText.setText("");
                return;
            case 1:
                Cursor productCursor = (Cursor) productHashMap.get("PRODUCT_VALUE_IN_HASHMAP");
                // With exactly one row, the cursor moves to it, the row becomes a string map, and
                // the name, price and member price are shown.
                productCursor.moveToFirst();
                productMap = SaleDataHelper
                        .getProductMap(productCursor);
                productLayout.setVisibility(View.VISIBLE);
                productId = Long.parseLong(productMap.get("nProductID"));
                productNameText.setText(productMap.get("sProductName"));
                priceEdit.setText(productMap.get("fPrice"));
                memberPriceEdit.setText(productMap.get("fDiscountSalePrice"));
                // Select-all on focus lets the user type a new price straight over the old one.
                priceEdit.setSelectAllOnFocus(true);
                priceEdit.requestFocus();
                productCursor.close();
                return;
            default:
                // Counts below 2 that are not 0 or 1 return here; counts of 2 or more go on to
                // release the cursor.
                if (productCount < 2) {
                    return;
                }
                break;
        }

        // Several matches: release the result without showing a product
        Cursor c = (Cursor) productHashMap.get("PRODUCT_VALUE_IN_HASHMAP");
        if(c!=null) {
            c.close();
        }
        productHashMap.clear();
    }

    /**
     * Opens a SaleDataHelper for this one query and closes it before the result map is returned.
     */
    final HashMap<String, Object> queryProduct(String searchKey) {
        SaleDataHelper helper = new SaleDataHelper(this);
        HashMap<String, Object> productHashMap = helper.loadProductsByQuery(searchKey);
        helper.close();
        return productHashMap;
    }

    private void bindListeners() {
        backButton.setOnClickListener(returnClickListener);
        submitButton.setOnClickListener(submitClickListener);
        scanButton.setOnClickListener(scanClickListener);
        // The product panel stays hidden until loadProduct finds a single match.
        productLayout.setVisibility(View.GONE);
        barcodeEdit.addTextChangedListener(barcodeWatcher);
    }

    private void setupTitleBar() {
        setupTitles();
    }

    /**
     * Fallback lookup by product code: a 13-character barcode gives characters 2 to 7, so
     * 2012345000012 becomes 012345. Returns true when ProductCursorDao yields a first row; the
     * values read go only into a local map.
     */
    private boolean findProductByBarcode(String barCode) {
        boolean found = false;
        //如果二维码是13位数，取第2-7位找商品
        if (barCode.length() == 13) {
            barCode = barCode.substring(1, 7);
            ProductCursorDao productCursorDao = new ProductCursorDao(this);
            Cursor c = productCursorDao.queryByProductCode(barCode);
            if (c != null
                    && c.moveToFirst()) {
                found = true;
                HashMap<String, String> productMap = new HashMap<>();
                productMap.put("nProductID",
                        c.getString(c.getColumnIndex("_id")));
                productMap.put("sProductName",
                        c.getString(c.getColumnIndex("sProductName")));
                productMap.put("fPrice",
                        "" + NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fSalePrice")), PosSettings.decimalPlaces));

            }

            c.close();
            productCursorDao.close();
        }

        return found;
    }

    private void setupTitles() {
        titleText.setText(R.string.mainmenu_price_change);
        submitButton.setText(R.string.po_submitButton);
    }

    /**
     * Saves the entered prices for productId. A blank product name means nothing is loaded, and
     * then only a toast is shown.
     */
    final void submitPriceChange() {
        //空白不可提交
        if (!"".equals(productNameText.getText().toString().trim())) {
            ProductDao productDao = new ProductDao(this);
            productDao.putValue("_id", productId + "");
            // An empty price field is stored as 0.00 rather than as an empty string; the member
            // price follows the same rule.
            productDao.putValue("fSalePrice",
                    priceEdit.getText().toString().trim()
                            .equals("") ? "0.00" : priceEdit
                            .getText().toString().trim());
            productDao.putValue("fDiscountSalePrice",
                    memberPriceEdit.getText().toString().trim()
                            .equals("") ? "0.00" : memberPriceEdit
                            .getText().toString().trim());
            // On success the form is cleared and the barcode field refocused for the next product.
            // The DAO is closed on both outcomes.
            if (productDao.update(productId)) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.poj_product)
                                + "'"
                                + productNameText.getText().toString()
                                .trim() + "'"
                                + getString(R.string.poj_success_update),
                        1000).show();
                productLayout.setVisibility(View.GONE);
                priceEdit.setText("");
                memberPriceEdit.setText("");
                productNameText.setText("");
                barcodeEdit.setText("");
                barcodeEdit.requestFocus();
                productDao.close();
            } else {
                Toast.makeText(getApplicationContext(), productDao.getErrorMessage(),
                        1000).show();
                productDao.close();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.po_noInputAlert), 2000).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and setFeatureInt then
        // loads the title bar layout whose views initViews looks up.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.price_change);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.ui_titlebar);
        // initViews must run before bindListeners and setupTitleBar, because both use the views it
        // finds.
        this.initViews();
        this.bindListeners();
        this.setupTitleBar();
    }
}
