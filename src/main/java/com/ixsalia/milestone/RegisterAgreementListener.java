/*
 * Click handler that inflates the user-agreement layout, fills its text view with the
 * use_agreement string and shows it in an AlertDialog with the same title. The dialog's positive
 * button goes to the register activity's dialogClickListener.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class RegisterAgreementListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterAgreementListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		LayoutInflater factory = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View textEntryView = factory.inflate(
				R.layout.register_user_agreement, (ViewGroup) activity
						.findViewById(R.layout.register));

		((TextView) textEntryView.findViewById(R.id.id_text))
				.setText(activity.getString(R.string.use_agreement));
		// The builder only supplies the custom view; the title and positive button are set on the
		// created dialog before show is called.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(textEntryView);
		AlertDialog builderNs = builder.create();
		builderNs.setTitle(activity
				.getString(R.string.use_agreement));
		builderNs.setButton(DialogInterface.BUTTON_POSITIVE, activity
				.getString(R.string.pos_diagnostic_back_to_login),
				activity.dialogClickListener);
		builderNs.show();

	}
}
