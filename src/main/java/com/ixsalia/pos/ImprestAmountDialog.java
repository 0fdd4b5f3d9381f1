/*
 * Dialog where the imprest amount is typed and saved. initViews binds the amount field and the
 * close and submit buttons. initListeners wires the submit, close and key listeners, which store
 * the amount through SettingsStore and dismiss the dialog. onStart resets the field to "0" with
 * focus and all text selected, so the first digit typed replaces it.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.InputFilterUtil;

public class ImprestAmountDialog extends BaseDialog
{
	Button submitButton = null;
	EditText amountEditText = null;
	double imprestAmount;
	double initialAmount = 0.00D;
	
	public ImprestAmountDialog(Context context, int theme)
	{
		super(context, theme);
	}
	
	@Override
	protected void initViews(View v)
	{
		super.initViews(v);
		amountEditText = (EditText) rootView.findViewById(R.id.etPosImprestAmount);
		// The tag matches the one DiscountFocusListener checks before selecting a field's text on
		// focus.
		amountEditText.setTag("etPosDiscountAmount");
		amountEditText.setFilters(InputFilterUtil.createDefaultDecimalFilters(8));
		closeButton = (Button) rootView.findViewById(R.id.btnPosPayBack);
		submitButton = (Button) rootView.findViewById(R.id.btnPosPaySubmit);
	}
	
	@Override
	protected void initListeners()
	{
		super.initListeners();
		selectAllText(amountEditText);
		// The soft keyboard is kept off for this field, so keys arrive through the hardware key
		// listeners below.
		ActivityRouter.disableSoftInput(getWindow(), amountEditText);
		submitButton.setOnClickListener(new ImprestSubmitClickListener(ImprestAmountDialog.this));
		// The close button runs ImprestClearClickListener, which saves 0 as the imprest amount
		// before dismissing, so closing also resets the stored amount.
		closeButton.setOnClickListener(new ImprestClearClickListener(ImprestAmountDialog.this));
		setKeypadEnabled(true);
		amountEditText.setOnKeyListener(new ImprestKeyListener(ImprestAmountDialog.this));
	}
	
	@Override
	protected void resetState()
	{
		// Any amount left from a previous show is dropped.
		imprestAmount = 0.00D;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getRepeatCount() > 0)
			return false;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0)
				{
					closeButton.performClick();
				}
				break;
			
			// Delete and Enter are routed to the clear and submit buttons, as ImprestKeyListener
			// does for keys on the field itself.
			case KeyEvent.KEYCODE_DEL:
				clearButton.performClick();
				break;
			
			case KeyEvent.KEYCODE_ENTER:
				submitButton.performClick();
				break;
		}
		
		return false;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		amountEditText.setText("0");
		amountEditText.requestFocus();
		amountEditText.selectAll();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
