/*
 * Validates and saves the typed imprest amount. Empty text shows a prompt toast, and text that
 * Double.parseDouble rejects shows an error toast; in both cases the dialog stays open. A valid
 * number is stored through SettingsStore and confirmed in a toast before the dialog is dismissed.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class ImprestSubmitClickListener implements View.OnClickListener{

	final ImprestAmountDialog dialog;

	ImprestSubmitClickListener(ImprestAmountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String sImprestAmount = dialog.amountEditText.getText().toString().trim();
		if (null == sImprestAmount || "".equals(sImprestAmount))
		{
			Toast.makeText(dialog.context, dialog.context.getString(R.string.pos_initial_fund), Toast.LENGTH_SHORT)
			        .show();
			return;
		}
		try
		{
			dialog.imprestAmount = Double.parseDouble(sImprestAmount);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			Toast.makeText(dialog.context, dialog.context.getString(R.string.pos_imprest_amount_error), Toast.LENGTH_SHORT).show();
			return;
		}
		
		SettingsStore settingsStore = new SettingsStore(dialog.context);
		// The parsed double is stored in its string form, so "12.5" stores "12.5" and "12" stores
		// "12.0". The toast below shows the trimmed text as typed.
		settingsStore.setImprestAmount(dialog.imprestAmount + "");
		settingsStore.close();
		
		Toast.makeText(dialog.context, dialog.context.getString(R.string.pos_initial_fund_is) + sImprestAmount, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
