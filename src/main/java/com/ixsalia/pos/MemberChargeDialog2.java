/*
 * Collects a top-up for one member and records it. The caller supplies the member through
 * setPartnerData before the dialog starts, and onStart then shows number, mobile and balance and
 * focuses the charge field. The submit button or the space key runs validateInput and then
 * submitCharge. submitCharge adds charge and grant to the old balance, saves the record through
 * MemberChargeService, prints a receipt, sets a refresh flag in SettingsStore and clears the
 * fields. Both amount fields are routed to the base dialog's keypad when they gain focus.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.MemberChargeService;
import com.ixsalia.print.model.Receipt.ReceiptTemplateBuilder;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberChargeDialog2 extends BaseDialog {
  private int paymentType;

  /**
   * Set by submitCharge from the two input fields; empty or unparsable text leaves 0.
   */
  private double chargeAmount;
  private double grantAmount;

  TextView                memberNumberView   = null;
  TextView                memberMobileView   = null;
  TextView                memberAmountView   = null;
  EditText                chargeAmountInput  = null;
  EditText                grantAmountInput   = null;

  /**
   * Member identity and starting balance are filled only by setPartnerData and survive resetState,
   * which clears views and newAmount but not these.
   */
  private String          partnerId          = "";
  private String          partnerMobile      = "";
  private String          partnerNumber      = "";
  private String          partnerName        = "";
  private double          oldAmount;
  private double          newAmount          = 0;

  /**
   * Built with the instance: bindListeners attaches grantFocusListener to both amount fields,
   * submitClickListener to the submit button and cancelClickListener to the return button.
   */
  View.OnClickListener         cancelClickListener      = new DismissClickListener2(this);
  View.OnFocusChangeListener   amountFocusListener      = new ChargeAmountFocusListener(this);
  View.OnFocusChangeListener   grantFocusListener       = new ChargeGrantFocusListener(this);
  View.OnClickListener         submitClickListener      = new ChargeSubmitListener(this);

  public MemberChargeDialog2(Context context, int theme) {
    super(context, theme);
  }

  private void initFilters() {
    chargeAmountInput.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));
    grantAmountInput.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));
  }

  /**
   * Parses both amounts, then either closes without saving when both are zero or saves a charge
   * record and prints a receipt; the parameter becomes the record's _id entry. Example: old
   * balance 50, charge 100, grant 20 gives newAmount 170, fChargeAmount 120 and fReceived 100, so
   * only the charge counts as money received.
   */
  void submitCharge(String currentChannelCode) {
    chargeAmount = 0;
    try {
      // Text that is not a number is logged and treated as 0, because validateInput only checks
      // that the field is non-empty.
      chargeAmount = Double.parseDouble(chargeAmountInput.getText().toString().trim());
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
    }
    grantAmount = 0;
    String sGrantAmount = grantAmountInput.getText().toString().trim();
    // An empty grant field is allowed and counts as 0.
    if (sGrantAmount != null && !"".equals(sGrantAmount)) {
      try {
        grantAmount = Double.parseDouble(grantAmountInput.getText().toString().trim());
      } catch (NumberFormatException ex) {
        ex.printStackTrace();
      }
    }
    // With nothing to add, no record is saved, yet the success toast and refresh flag are still
    // issued before the fields are cleared.
    if (chargeAmount == 0 && grantAmount == 0) {
      Toast.makeText(baseContext, baseContext.getString(R.string.pos_charge_success), 1000).show();
      dismiss();
      SettingsStore s = new SettingsStore(baseContext);
      s.setRefreshRequired(true);
      s.commit();
      resetState();
      dismiss();
    } else {
      // The new balance builds on the oldAmount given to setPartnerData, not on a fresh database
      // read.
      newAmount = oldAmount + chargeAmount + grantAmount;

      MemberChargeService dao = new MemberChargeService(baseContext);
      dao.put("_id", currentChannelCode);
      dao.put("nBPartnerID", partnerId);
      dao.put("sBPartnerNumber", partnerNumber);
      dao.put("sBPartnerMobile", partnerMobile);
      dao.put("sBPartnerName", partnerName);
      dao.put("nChargeType", "370004");
      // Amounts are stored as Java double strings, so 50 becomes "50.0".
      dao.put("fOldAmount", oldAmount + "");
      dao.put("fChargeAmount", (chargeAmount + grantAmount) + "");
      dao.put("fNewAmount", newAmount + "");
      dao.put("nDateTime", System.currentTimeMillis() + "");
      dao.put("fReceived", chargeAmount + "");
      // Receipt, reset, dismiss and refresh happen only when save returns true; otherwise the
      // dialog stays open with its input intact.
      if (dao.save()) {
        // The receipt body lists the member number as displayed, then the old balance, charge,
        // grant and new balance, each formatted to PosSettings.decimalPlaces.
        String msg = baseContext.getString(R.string.pos_member_charge_number) + memberNumberView.getText().toString().trim()
            + baseContext.getString(R.string.pos_member_charge_old_amount) + com.ixsalia.pos.NumberUtil.formatDecimal(oldAmount, PosSettings.decimalPlaces)
            + baseContext.getString(R.string.pos_member_charge_amount) + com.ixsalia.pos.NumberUtil.formatDecimal(chargeAmount, PosSettings.decimalPlaces)
            + baseContext.getString(R.string.pos_member_charge_add_amount) + com.ixsalia.pos.NumberUtil.formatDecimal(grantAmount, PosSettings.decimalPlaces)
            + baseContext.getString(R.string.pos_member_charge_new_amount) + com.ixsalia.pos.NumberUtil.formatDecimal(newAmount, PosSettings.decimalPlaces);

        ReceiptTemplateBuilder builder = new ReceiptTemplateBuilder();
        builder.addText(baseContext.getString(R.string.bpartner_charge_received)+"\n");

        // The printed time is taken when the receipt is built, separately from the nDateTime value
        // saved just before.
        SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        builder.addText(baseContext.getString(R.string.Pos_list_print_cztime) + sformat.format(new Date(System.currentTimeMillis())));
        builder.addText( "\n"+msg+"\n");

        ReceiptPrintStore store = ReceiptPrintStore.getInstance(baseContext);
        // blank lines fed after the receipt
        int printCount = store.loadConfig().getFeedLines();
        // A feed count of 0 or less adds no blank lines.
        for (int i = 0; i < printCount; i++) {
          builder.addText("\n");
        }
        store.print(builder.build());

        resetState();
        dismiss();

        SettingsStore s = new SettingsStore(baseContext);
        s.setRefreshRequired(true);
        s.commit();
      }
      // The service's message is shown whether or not save succeeded, and the service is closed on
      // both paths.
      Toast.makeText(baseContext, dao.getMessage(), 1000).show();
      dao.close();
    }
  }

  /**
   * Checks in order that the displayed member number is non-empty, that the charge text is
   * non-empty (refocusing the field if not), and that a database lookup by partnerNumber finds at
   * least one row. It returns true only in that last case. Each failure shows its own toast, and
   * the cursor and service are closed after either lookup outcome; the grant field is not checked.
   */
  final boolean validateInput() {
    boolean isValid = false;
    if (ActivityRouter.isEmpty(memberNumberView.getText().toString().trim())) {
      Toast.makeText(baseContext, baseContext.getString(R.string.pos_member_charge_number_not_empty), 1000).show();
    } else if (ActivityRouter.isEmpty(chargeAmountInput.getText().toString().trim())) {
      Toast.makeText(baseContext, baseContext.getString(R.string.pos_member_charge_amount_not_empty), 1000).show();
      chargeAmountInput.requestFocus();
    } else {
      MemberChargeService dao = new MemberChargeService(baseContext);
      Cursor c = dao.queryByPartnerNumber(partnerNumber);
      if (c.getCount() == 0) {
        Toast.makeText(baseContext, baseContext.getString(R.string.pos_member_charge_number_not_exist), 1000).show();
        c.close();
        dao.close();
      } else {
        isValid = true;
        c.close();
        dao.close();
      }
    }
    return isValid;
  }

  /**
   * Clears the shown text and newAmount only; partner fields and oldAmount keep the last
   * setPartnerData values.
   */
  private void clearFields() {
    memberNumberView.setText("");
    memberAmountView.setText("");
    memberMobileView.setText("");
    chargeAmountInput.setText("");
    grantAmountInput.setText("");
    newAmount = 0;
  }

  @Override
  protected void initViews(View root) {
    super.initViews(root);
    memberNumberView = (TextView) layoutView.findViewById(R.id.etPosMemberNumber);
    memberMobileView = (TextView) layoutView.findViewById(R.id.etPosMemberMobile);
    memberAmountView = (TextView) layoutView.findViewById(R.id.etPosMemberAmount);
    chargeAmountInput = (EditText) layoutView.findViewById(R.id.etPosMemberChargeAmount);
    grantAmountInput = (EditText) layoutView.findViewById(R.id.etPosMemberChargeGrantAmount);
    // paySubmitButton is declared outside this class and is assigned here so that bindListeners
    // and onKeyDown can use it.
    paySubmitButton = (Button) layoutView.findViewById(R.id.btnPosPaySubmit);
    paymentType = PosSettings.decimalPlaces;
    // Must follow the lookups, since it sets filters on both amount fields.
    initFilters();
  }

  /**
   * Reads positions 0 to 4 as id, number, mobile, name and balance, so the array needs at least
   * five entries and any later ones are ignored. A null or empty balance becomes 0, while
   * non-numeric balance text throws NumberFormatException.
   */
  public void setPartnerData(String[] partnerData) {
    partnerId = partnerData[0];
    partnerNumber = partnerData[1];
    partnerMobile = partnerData[2];
    partnerName = partnerData[3];
    oldAmount = 0;
    if (partnerData[4] != null && !"".equals(partnerData[4])) {
      oldAmount = Double.parseDouble(partnerData[4]);
    }
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    Window window = getWindow();
    ActivityRouter.disableSoftInput(window, chargeAmountInput);
    ActivityRouter.disableSoftInput(window, grantAmountInput);
    // Both amount fields get the field grantFocusListener, which enables the keypad on focus; this
    // line comes before the local variable of the same name is declared, so it refers to the
    // field.
    chargeAmountInput.setOnFocusChangeListener(grantFocusListener);
    grantAmountInput.setOnFocusChangeListener(grantFocusListener);
    paySubmitButton.setOnClickListener(submitClickListener);
    returnButton.setOnClickListener(cancelClickListener);
    View.OnClickListener chargeFocusListener = new AmountFocusClickListener(this);
    // From here on grantFocusListener names this local click listener, which shadows the focus
    // listener field.
    View.OnClickListener grantFocusListener = new GrantFocusClickListener(this);
    LinearLayout chargeAmountLayout = (LinearLayout) layoutView.findViewById(R.id.llPosMemberChargeAmount);
    LinearLayout grantAmountLayout = (LinearLayout) layoutView.findViewById(R.id.llPosMemberChargeGrantAmount);
    // Tapping either row moves focus into its field; the null checks let layouts that lack these
    // rows still bind.
    if (chargeAmountLayout != null) {
      chargeAmountLayout.setOnClickListener(chargeFocusListener);
    }
    if (grantAmountLayout != null) {
      grantAmountLayout.setOnClickListener(grantFocusListener);
    }
  }

  @Override
  protected void resetState() {
    super.resetState();
    clearFields();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first press acts, so a held key does not submit twice. Space goes through the
    // submit button, so validation still runs, and back goes through the return button, which
    // dismisses.
    if (event.getRepeatCount() <= 0) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_SPACE:
          paySubmitButton.performClick();
          break;
        case KeyEvent.KEYCODE_BACK:
          if (event.getRepeatCount() == 0) {
            returnButton.performClick();
          }
          break;
      }
    }
    // Every key returns false, reporting it as not handled.
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The display is refreshed from the partner data on each start, and the focus request then
    // routes the keypad to the charge field through its focus listener.
    memberNumberView.setText(TextUtil.abbreviate(partnerNumber, 18));
    memberMobileView.setText(TextUtil.formatPhone(partnerMobile, 18));
    memberAmountView.setText(TextUtil.formatAmount(oldAmount + "", 12, baseContext));
    chargeAmountInput.requestFocus();
  }

  /**
   * Empty override that does not call the base onStop.
   */
  @Override
  protected void onStop() {
  }
}
