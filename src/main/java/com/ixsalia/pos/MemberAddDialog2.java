/*
 * Dialog that registers a new member. It binds the number, name, mobile, amount and grant-amount
 * fields and sends focus changes to listeners that choose the keypad input. Submission goes
 * through SubmitClickListener, which reads getFormValues. Clicking a row layout focuses the field
 * stored in its tag. The amount fields carry decimal input filters built while
 * PosSettings.decimalPlaces has a given value; mode remembers that value so onStart rebuilds the
 * filters only after it changes. onClear runs the base clear and then resetForm.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.InputFilterUtil;

public class MemberAddDialog2
        extends BaseDialog {

    EditText numberEdit = null;
    EditText nameEdit = null;
    EditText amountEdit = null;
    EditText mobileEdit = null;
    /**
     * These fields are private and are only ever assigned empty strings in this class, so
     * getFormValues sends an empty partner id and type.
     */
    private String partnerId = "";
    private String partnerType = "";

    private String partnerExtra = "";
    private EditText grantAmountEdit;

    /**
     * Decimal-places value in force when the amount filters were last built. onStart compares
     * against it.
     */
    private int mode;

    public MemberAddDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each listener is built at construction with this dialog as owner, so it can reach the
     * package-private fields once initViews has bound them.
     */
    final View.OnClickListener tagFocusClickListener = new FocusTagClickListener(this);

    final View.OnFocusChangeListener numberFocusListener = new NumberFocusListener(this);

    final View.OnFocusChangeListener nameFocusListener = new NameFocusListener(this);

    final View.OnFocusChangeListener amountFocusListener = new AmountFocusListener(this);

    private void applyInputFilters() {
        // Both amount fields get the same filters. This must run after initViews binds the fields,
        // or it would dereference null.
        amountEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));
        grantAmountEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));
    }

    final View.OnClickListener submitListener = new SubmitClickListener(this);

    final View.OnClickListener cancelListener = new CancelClickListener2(this);

    /**
     * 获取输入的会员信息
     */
    final String[] getFormValues() {
        // Empty amounts become "0" so that neither amount is sent as empty text. The array order
        // is number, partner id, partner type, the fixed "100", name twice, mobile, amount and
        // grant amount.
        String amount = amountEdit.getText().toString().trim();
        amount = (amount == null || "".equals(amount)) ? "0" : amount;
        String amount_grant = grantAmountEdit.getText().toString().trim();
        amount_grant = (amount_grant == null || "".equals(amount_grant)) ? "0" : amount_grant;
        return new String[] { numberEdit.getText().toString().trim(),
                partnerId, partnerType,
                "100",
                nameEdit.getText().toString().trim(), // 名称
                nameEdit.getText().toString().trim(),
                mobileEdit.getText().toString().trim(), amount, amount_grant };
    }

    protected void resetForm() {
        numberEdit.setText("");
        nameEdit.setText("");
        mobileEdit.setText("");
        amountEdit.setText("");
        grantAmountEdit.setText("");
        partnerId = "";
        partnerType = "";
        partnerExtra = "";
        // Focusing mobile last fires numberFocusListener, which makes it the keypad input again.
        mobileEdit.requestFocus();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        numberEdit = (EditText) layoutView.findViewById(R.id.etPosMemberNumber);
        nameEdit = (EditText) layoutView.findViewById(R.id.etPosMemberName);
        amountEdit = (EditText) layoutView.findViewById(R.id.etPosMemberAmount);
        grantAmountEdit = (EditText) layoutView
                .findViewById(R.id.etPosMemberChargeGrantAmount);
        mobileEdit = (EditText) layoutView.findViewById(R.id.etPosMemberMobile);

        paySubmitButton = (Button) layoutView.findViewById(R.id.btnPosPaySubmit);
        // Recording the current value before building the filters means onStart sees no change on
        // the first show.
        mode = PosSettings.decimalPlaces;
        applyInputFilters();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        // Soft input is disabled on every field except the name field. That field keeps text
        // entry, and its listener hides the keyboard when focus leaves it.
        Window window = getWindow();
        ActivityRouter.disableSoftInput(window, numberEdit);
        ActivityRouter.disableSoftInput(window, mobileEdit);
        ActivityRouter.disableSoftInput(window, amountEdit);
        ActivityRouter.disableSoftInput(window, grantAmountEdit);

        nameEdit.setOnFocusChangeListener(nameFocusListener);
        // Mobile and number share one listener, and the amount and grant fields share another.
        mobileEdit.setOnFocusChangeListener(numberFocusListener);
        numberEdit.setOnFocusChangeListener(numberFocusListener);
        amountEdit.setOnFocusChangeListener(amountFocusListener);
        grantAmountEdit.setOnFocusChangeListener(amountFocusListener);
        LinearLayout llPosMemberName = (LinearLayout) layoutView
                .findViewById(R.id.llPosMemberName);
        // FocusTagClickListener casts the tag back to EditText, so each row must carry its field
        // as its tag.
        llPosMemberName.setTag(nameEdit);
        llPosMemberName.setOnClickListener(tagFocusClickListener);
        LinearLayout llPosMemberMobile = (LinearLayout) layoutView
                .findViewById(R.id.llPosMemberMobile);
        llPosMemberMobile.setTag(mobileEdit);
        llPosMemberMobile.setOnClickListener(tagFocusClickListener);
        LinearLayout llPosMemberNumber = (LinearLayout) layoutView
                .findViewById(R.id.llPosMemberNumber);
        llPosMemberNumber.setTag(numberEdit);
        llPosMemberNumber.setOnClickListener(tagFocusClickListener);
        LinearLayout llPosMemberAmount = (LinearLayout) layoutView
                .findViewById(R.id.llPosMemberAmount);
        llPosMemberAmount.setTag(amountEdit);
        llPosMemberAmount.setOnClickListener(tagFocusClickListener);
        LinearLayout llPosMemberChargeGrantAmount = (LinearLayout) layoutView
                .findViewById(R.id.llPosMemberChargeGrantAmount);
        llPosMemberChargeGrantAmount.setTag(grantAmountEdit);
        llPosMemberChargeGrantAmount.setOnClickListener(tagFocusClickListener);

        paySubmitButton.setOnClickListener(submitListener);
    }

    /**
     * 清空输入的会员信息
     */
    @Override
    protected void onClear() {
        super.onClear();
        resetForm();
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated events are ignored. BACK clicks returnButton and SPACE clicks paySubmitButton.
        // false is returned in every case.
        if (event.getRepeatCount() <= 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                returnButton.performClick();
            } else {
                switch (keyCode) {
                case KeyEvent.KEYCODE_SPACE:
                    paySubmitButton.performClick();
                    break;
                }
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The filters are rebuilt only if the decimal-places setting changed since they were last
        // built.
        if (mode != PosSettings.decimalPlaces) {
            mode = PosSettings.decimalPlaces;
            applyInputFilters();
        }
    }

    @Override
    protected void onStop() {
    }
}
