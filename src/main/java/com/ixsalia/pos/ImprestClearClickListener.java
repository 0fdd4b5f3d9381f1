/*
 * Resets the imprest amount to 0.0 and stores it as the text "0.0" through SettingsStore. It then
 * shows the saved value in a toast and dismisses the dialog. The listener is wired to the dialog's
 * close button.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class ImprestClearClickListener implements View.OnClickListener{

	final ImprestAmountDialog dialog;

	ImprestClearClickListener(ImprestAmountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.imprestAmount = 0.00D;
		SettingsStore settingsStore = new SettingsStore(dialog.context);
		settingsStore.setImprestAmount(dialog.imprestAmount + "");
		settingsStore.close();
		Toast.makeText(dialog.context, dialog.context.getString(R.string.pos_initial_fund_is) + dialog.imprestAmount, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
