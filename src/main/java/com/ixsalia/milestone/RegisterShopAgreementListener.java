/*
 * Click handler for the shop registration screen that shows the user agreement text in an
 * AlertDialog built from the register_user_agreement layout and titled with the
 * rs_user_notice_license string.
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

class RegisterShopAgreementListener implements View.OnClickListener {
	final RegisterShopActivity activity;

	RegisterShopAgreementListener(RegisterShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		LayoutInflater factory = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View textEntryView = factory.inflate(
				R.layout.register_user_agreement, (ViewGroup) activity
						.findViewById(R.layout.register_shop));

		((TextView) textEntryView.findViewById(R.id.id_text))
				.setText(activity.getString(R.string.use_agreement));
		
		// Only the custom view goes on the builder; the title and button are applied to the
		// created dialog before show.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(textEntryView);
		AlertDialog builderNs = builder.create();
		
		builderNs.setTitle(activity
				.getString(R.string.rs_user_notice_license));
		
		// The button label joins rs_user_notice_agree and rs_user_notice_license, and clicking it
		// goes to the activity's dismissListener.
		builderNs.setButton(DialogInterface.BUTTON_POSITIVE, new StringBuilder(String.valueOf(activity
				.getString(R.string.rs_user_notice_agree)))
				.append(activity.getString(R.string.rs_user_notice_license)).toString(),
				activity.dismissListener);
		builderNs.show();

	}
}
