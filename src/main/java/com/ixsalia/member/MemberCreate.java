/*
 * Holds the form for creating a member. onCreate sets up the custom title bar and finds the
 * number, name, mobile, balance and grant amount fields. It puts the same decimal input filter on
 * both amount fields and wires the back and save buttons to listener objects created with this
 * activity. collectFormData turns the form into a string array and clearForm empties it; onResume
 * and onWindowFocusChanged move focus to the number field.
 */
package com.ixsalia.member;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.InputFilterUtil;

public class MemberCreate extends ActivityRoot {
    private Button backButton;
    private Button saveButton;
    private TextView titleView;

    /**
     * Package-visible, so the listener classes in this package can reach the fields.
     */
    EditText numberEdit = null;
    EditText nameEdit = null;
    EditText amountEdit = null;
    EditText mobileEdit = null;

    View.OnClickListener backClickListener = new MemberCreateCloseListener(this);
    View.OnClickListener clearClickListener = new MemberCreateNoOpListener(this);
    View.OnClickListener saveClickListener = new MemberCreateSaveListener(this);

    private String extraInfo1 = "";
    private String extraInfo2 = "";
    private String extraInfo3 = "";
    private EditText grantAmountEdit;

    private void initViews() {
        backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
        saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

        numberEdit = (EditText) findViewById(R.id.etPosMemberNumber);
        nameEdit = (EditText) findViewById(R.id.etPosMemberName);
        amountEdit = (EditText) findViewById(R.id.etPosMemberAmount);
        grantAmountEdit = (EditText) findViewById(R.id.etPosMemberChargeGrantAmount);
        mobileEdit = (EditText) findViewById(R.id.etPosMemberMobile);
        amountEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));
        grantAmountEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        saveButton.setOnClickListener(saveClickListener);
    }

    private void setTitles() {
        titleView.setText(R.string.dialog_member_info_right_btn);
        saveButton.setText(R.string.pos_combo_save);
    }

    /**
     * Returns nine strings in a fixed order: number, extraInfo1, extraInfo2, the constant "100",
     * the name twice, mobile, balance and grant amount. An empty balance or grant amount becomes
     * "0", so a blank form gives "0" in the last two slots.
     */
    final String[] collectFormData() {
        String amount = amountEdit.getText().toString().trim();
        if (amount == null || "".equals(amount)) {
            amount = "0";
        }
        String grantAmount = grantAmountEdit.getText().toString().trim();
        if (grantAmount == null || "".equals(grantAmount)) {
            grantAmount = "0";
        }
        return new String[] { numberEdit.getText().toString().trim(), extraInfo1, extraInfo2, "100",
                nameEdit.getText().toString().trim(), nameEdit.getText().toString().trim(),
                mobileEdit.getText().toString().trim(), amount, grantAmount };
    }

    /**
     * Empties every field and the extra info strings, then puts focus back on the number field so
     * that the next member can be typed at once.
     */
    final void clearForm() {
        numberEdit.setText("");
        nameEdit.setText("");
        mobileEdit.setText("");
        amountEdit.setText("");
        grantAmountEdit.setText("");
        extraInfo1 = "";
        extraInfo2 = "";
        extraInfo3 = "";
        numberEdit.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_member_create);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        initViews();
        bindListeners();
        setTitles();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Focus is forced onto the number field, also in touch mode, every time the screen comes back.
     */
    @Override
    public void onResume() {
        numberEdit.setFocusable(true);
        numberEdit.setFocusableInTouchMode(true);
        numberEdit.requestFocus();
        numberEdit.requestFocusFromTouch();

        super.onResume();
    }

    /**
     * Once the window has focus, the number field is clicked programmatically, which runs any
     * click handling attached to it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            numberEdit.performClick();
        }
    }
}
