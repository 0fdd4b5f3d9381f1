/*
 * Dialog for charging or refunding a member's balance. setPartnerData stores the partner's id,
 * number, mobile, name and old balance, and onStart shows them. ChargeClickListener computes
 * chargeAmount, grantAmount and newAmount on this object. It then either posts online, with the
 * reply delivered to handler, or calls validateInput and submitCharge. submitCharge saves a record
 * through MemberChargeService, prints a receipt on success and closes the dialog. updateMember
 * writes a new number and mobile for the current partner through MemberDao.
 */
package com.ixsalia.pos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.pos.data.MemberChargeService;
import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.util.ActivityRouter;

public class MemberChargeDialog
        extends BaseDialog {
    protected Dialog progressDialog;
    protected AlertDialog alertDialog;
    TextView numberView = null;
    TextView mobileView = null;
    TextView nameView = null;
    TextView categoryView = null;
    TextView amountView = null;
    TextView chargeAmountView = null;
    TextView grantAmountView = null;
    TextView refundedAmountView = null;
    EditText chargeAmountEdit = null;
    EditText grantAmountEdit = null;
    Button submitButton = null;
    Button editButton = null;
    Button deleteButton = null;
    Button refundButton = null;
    /**
     * These hold the values given to setPartnerData. partnerNumber and partnerId are also the keys
     * that updateMember passes to MemberDao.update.
     */
    String partnerId = "";
    String partnerMobile = "";
    String partnerNumber = "";
    String partnerName = "";
    /**
     * Only ever empty in this class, so onStart shows an empty category.
     */
    private String category = "";

    /**
     * Balance state shared with ChargeClickListener. oldAmount comes from setPartnerData, and the
     * other three are rewritten on each submit click before submitCharge or the online request
     * reads them.
     */
    double oldAmount = 0;
    double chargeAmount;
    double grantAmount;
    double newAmount = 0;

    /**
     * onStart sets this to "370004", and it is sent as nChargeType on the online path.
     */
    String chargeType;
    /**
     * Read by ChargeClickListener to negate the charge and drop the grant. Starts false.
     */
    boolean isRefund = false;

    /**
     * Partner fields and oldAmount are left alone, so the next onStart refills the views from
     * them.
     */
    private void clearForm() {
        numberView.setText("");
        amountView.setText("");
        mobileView.setText("");
        chargeAmountEdit.setText("");
        grantAmountEdit.setText("");
        newAmount = 0;
    }

    final View.OnClickListener backClickListener = new BackClickListener(this);

    final View.OnClickListener editClickListener = new MemberEditClickListener(this);

    final View.OnClickListener deleteClickListener = new MemberDeleteClickListener(this);

    private void submitCharge(String id) {
        // Builds the local charge record from the shown views and the amounts ChargeClickListener
        // computed. The offline caller passes null as the id.
        MemberChargeService chargeService = new MemberChargeService(context);
        chargeService.put("_id", id);
        chargeService.put("nBPartnerID", partnerId);
        chargeService.put("sBPartnerNumber", numberView.getText().toString().trim());
        chargeService.put("sBPartnerMobile", mobileView.getText().toString().trim());
        chargeService.put("sBPartnerName", nameView.getText().toString().trim());
        chargeService.put("nChargeType", "370004");
        chargeService.put("fOldAmount", oldAmount + "");
        // The charge amount includes the grant, while the received amount is only the paid part.
        // Charge 50 with grant 10 stores 60 and 50.
        chargeService.put("fChargeAmount", (chargeAmount + grantAmount) + "");
        chargeService.put("fNewAmount", newAmount + "");
        // Milliseconds since the epoch, stored as text.
        chargeService.put("nDateTime", System.currentTimeMillis() + "");
        chargeService.put("fReceived", chargeAmount + "");
        // Only a successful save prints the receipt, clears the form and dismisses the dialog. The
        // service message is shown either way.
        if (chargeService.save()) {
            // The receipt lists the labelled number, old balance, charge, grant and new balance,
            // with each amount formatted to PosSettings.decimalPlaces.
            String chargeString = context.getString(R.string.pos_member_charge_number)
                    + numberView.getText().toString().trim();
            chargeString += context.getString(R.string.pos_member_charge_old_amount)
                    + NumberUtil.formatDecimal(oldAmount, PosSettings.decimalPlaces);
            chargeString += context.getString(R.string.pos_member_charge_amount)
                    + NumberUtil.formatDecimal(chargeAmount, PosSettings.decimalPlaces);
            chargeString += context.getString(R.string.pos_member_charge_add_amount)
                    + NumberUtil.formatDecimal(grantAmount, PosSettings.decimalPlaces);
            chargeString += context.getString(R.string.pos_member_charge_new_amount)
                    + NumberUtil.formatDecimal(newAmount, PosSettings.decimalPlaces);
            ReceiptPrinter chargePrinter = new ReceiptPrinter(context);
            chargePrinter.printChargeReceipt(chargeString);
            chargePrinter.feedLines();
            chargePrinter.carriageReturn();
            chargePrinter.close();
            onClear();
            dismiss();
        }
        Toast.makeText(context, chargeService.getMessage(), 1000).show();
        // The service is closed only after its message has been read.
        chargeService.close();
    }

    // Lets the top-level charge click listener reach the private submitCharge
    static void callSubmitCharge(MemberChargeDialog dialog, String id) {
        dialog.submitCharge(id);
    }

    /**
     * 进行非联网充值时的检验
     */
    final boolean validateInput() {
        // Checks run in order and stop at the first failure, each with its own toast: empty
        // number, empty charge text, then no local member with that number.
        if (ActivityRouter.isEmpty(numberView.getText().toString().trim())) { // 会员卡号为空
            Toast.makeText(context,
                    context.getString(R.string.pos_member_charge_number_not_empty), 1000).show();
            return false;
        } else if (ActivityRouter
                .isEmpty(chargeAmountEdit.getText().toString().trim())) { // 充值金额为空
            Toast.makeText(context, context.getString(R.string.pos_member_charge_amount_not_empty),
                    1000).show();
            return false;
        } else { // 判断会员是否存在
            MemberChargeService service = new MemberChargeService(context);
            // The cursor and the service are closed on both the found and the not-found path.
            Cursor cursor = service.queryByNumber(numberView.getText().toString().trim());
            if (cursor.getCount() == 0) {
                Toast.makeText(context,
                        context.getString(R.string.pos_member_charge_number_not_exist), 1000)
                        .show();
                cursor.close();
                service.close();
                return false;
            }
            cursor.close();
            service.close();
            return true;
        }
    }

    final boolean updateMember(String number, String mobile) {
        // The record is matched by the current partnerNumber and partnerId. partnerNumber itself
        // is not changed here, and failure shows the DAO message.
        MemberDao memberDao = new MemberDao(context);
        memberDao.put("sNumber", number);
        memberDao.put("sContactMobilePhone", mobile);
        boolean updated = memberDao.update(partnerNumber, number, partnerId);
        if (!updated) {
            Toast.makeText(context, memberDao.getMessage(), Toast.LENGTH_SHORT).show();
        }
        memberDao.close();
        return updated;
    }

    public MemberChargeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * These helpers are created at construction, before initViews binds any view, so they may
     * touch views only when invoked.
     */
    final View.OnClickListener refundClickListener = new MemberChargeToggleListener(this);

    final View.OnFocusChangeListener numberFocusListener = new MemberCardFocusListener(this);

    final View.OnFocusChangeListener amountFocusListener = new ChargeAmountFocusListener(this);

    final TextWatcher chargeTextWatcher = new MemberBalanceWatcher(this);

    final TextWatcher grantTextWatcher = new MemberCardNumberWatcher(this);

    final TextWatcher amountTextWatcher = new MemberMobileNumberWatcher(this);

    final View.OnClickListener submitClickListener = new ChargeClickListener(this);

    /**
     * Receives the online charge reply from SendChargeRunnable as message.obj, with what set to
     * 24.
     */
    final Handler handler = new MemberResultHandler(this);

    /**
     * 初始化界面控件
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        numberView = (TextView) layoutView.findViewById(R.id.etPosMemberNumber);
        mobileView = (TextView) layoutView.findViewById(R.id.etPosMemberMobile);
        nameView = (TextView) layoutView.findViewById(R.id.etPosMemberName);
        categoryView = (TextView) layoutView.findViewById(R.id.etPosMemberCategory);
        amountView = (TextView) layoutView.findViewById(R.id.etPosMemberAmount);
        chargeAmountView = (TextView) layoutView
                .findViewById(R.id.tvPosMemberChargeAmount);
        grantAmountView = (TextView) layoutView
                .findViewById(R.id.tvPosMemberChargeGrantAmount);
        refundedAmountView = (TextView) layoutView
                .findViewById(R.id.tvAfterMemberRefundedAmount);
        chargeAmountEdit = (EditText) layoutView
                .findViewById(R.id.etPosMemberChargeAmount);
        grantAmountEdit = (EditText) layoutView
                .findViewById(R.id.etPosMemberChargeGrantAmount);
        // onKeyDown clicks this on BACK, and setupListeners gives it backClickListener.
        returnButton = (Button) layoutView.findViewById(R.id.btnPosPayBack);
        submitButton = (Button) layoutView.findViewById(R.id.btnPosPaySubmit);
        editButton = (Button) layoutView.findViewById(R.id.btMemberEdit);
        deleteButton = (Button) layoutView.findViewById(R.id.btMemberDelete);
        refundButton = (Button) layoutView.findViewById(R.id.btMemberRefund);
    }

    public void setPartnerData(String[] member) {
        // Expects at least five entries: id, number, mobile, name and balance text. A null or
        // empty balance leaves oldAmount at 0, and non-numeric text throws NumberFormatException.
        partnerId = member[0];
        partnerNumber = member[1];
        partnerMobile = member[2];
        partnerName = member[3];
        oldAmount = 0;
        if (member[4] != null && !"".equals(member[4])) {
            oldAmount = Double.parseDouble(member[4]);
        }
    }

    /**
     * 带监听器的界面
     */
    @Override
    protected void setupListeners() {
        super.setupListeners();
        // TYPE_NULL keeps the system keyboard from opening for either amount field.
        chargeAmountEdit.setInputType(InputType.TYPE_NULL);
        grantAmountEdit.setInputType(InputType.TYPE_NULL);
        chargeAmountEdit.setOnFocusChangeListener(amountFocusListener);
        grantAmountEdit.setOnFocusChangeListener(amountFocusListener);
        chargeAmountEdit.addTextChangedListener(chargeTextWatcher);

        submitButton.setOnClickListener(submitClickListener);
        returnButton.setOnClickListener(backClickListener);
        editButton.setOnClickListener(editClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        refundButton.setOnClickListener(refundClickListener);
    }

    /**
     * 清空会员充值表单
     */
    @Override
    protected void onClear() {
        super.onClear();
        clearForm();
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated events are ignored. BACK clicks returnButton and SPACE clicks paySubmitButton.
        // false is always returned.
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
        // The views are refilled from the partner fields on every start, so setPartnerData must
        // run before show for new values to appear.
        numberView.setText(partnerNumber);
        mobileView.setText(partnerMobile);
        nameView.setText(partnerName);
        amountView.setText(NumberUtil.formatDecimal(oldAmount, PosSettings.decimalPlaces));
        // The refunded-amount view starts equal to the old balance.
        refundedAmountView.setText(NumberUtil.formatDecimal(oldAmount, PosSettings.decimalPlaces));
        // The charge type is reset on every start.
        chargeType = "370004";
        categoryView.setText(category);
    }

    @Override
    protected void onStop() {
    }
}
