/*
 * Advances a five-state introduction stored as cf_introStep in the
 * com.ixsalia.milestone_preferences file. Each call builds a fresh AlertDialog from the
 * introduction_dialog layout, reads the stored step and matches it against the strings
 * cf_introStep_0 to cf_introStep_4. Steps 0 to 3 fill in the next page's text, image, title and
 * buttons, save the following step and show the dialog. Step 4 resets the state, turns the intro
 * off through cf_isEnable and closes the dialogs. Every shown page uses the activity's
 * chargeCancelListener for its positive button.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

class IntroductionDialogClickListener implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	IntroductionDialogClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface parentDialog, int which)
	{
		// The cast requires the clicked dialog to be an AlertDialog; any other DialogInterface
		// throws ClassCastException here.
		LayoutInflater factory = ((AlertDialog) parentDialog).getLayoutInflater();
		View textEntryView = factory.inflate(R.layout.introduction_dialog, (ViewGroup) activity.findViewById(R.layout.main));

		ImageView image1 = (ImageView) textEntryView.findViewById(R.id.id_image_main);
		image1.setAdjustViewBounds(true);

		TextView txt = (TextView) textEntryView.findViewById(R.id.id_text);

		ImageView image2 = (ImageView) textEntryView.findViewById(R.id.id_image_sub);
		image2.setAdjustViewBounds(true);
		// The 48 limits are in pixels and only take effect because adjustViewBounds is on; no
		// branch makes this sub image visible again.
		image2.setMaxHeight(48);
		image2.setMaxWidth(48);
		image2.setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(textEntryView);
		// Title and buttons are added to the created dialog inside each step branch, before
		// show().
		AlertDialog dialog = builder.create();

		// 重新把MainPreference读取出来
		SharedPreferences mPref = activity.getSharedPreferences("com.ixsalia.milestone_preferences", android.content.Context.MODE_PRIVATE);

		// 读取cf_introStep
		String state = mPref.getString("cf_introStep", activity.getString(R.string.cf_introStep_0));

		SharedPreferences.Editor editor = mPref.edit();

		// The branches are separate ifs, but all of them test the local state read once above. A
		// step written inside one branch therefore cannot trigger the next branch in the same
		// call. With nothing stored the default is cf_introStep_0, so the first call shows page 1
		// and saves cf_introStep_1.
		if (state.equals(activity.getString(R.string.cf_introStep_0)))
		{
			MobclickAgent.onEvent(activity, "guide_step_1");
			ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_start_guide_1");
			txt.setText(activity.getString(R.string.cf_introStep_1_TXT));
			image1.setImageResource(R.drawable.step1);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cf_introStep_1), activity.chargeCancelListener);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cf_introStep_cancel), activity.syncDialogListener);
			dialog.setTitle(activity.getString(R.string.cf_introStep_1_title));

			// 写入cf_introStep
			editor.putString("cf_introStep", activity.getString(R.string.cf_introStep_1));
			// The new step is saved before the dialog appears, so it stays advanced even if the
			// page is closed without pressing a button.
			editor.commit();
			dialog.show();// 显示Alert
		}

		if (state.equals(activity.getString(R.string.cf_introStep_1)))
		{
			MobclickAgent.onEvent(activity, "guide_step_2");
			ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_start_guide_2");
			txt.setText(activity.getString(R.string.cf_introStep_2_TXT));
			image1.setImageResource(R.drawable.step2);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cf_introStep_2), activity.chargeCancelListener);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cf_introStep_cancel), activity.syncDialogListener);
			dialog.setTitle(activity.getString(R.string.cf_introStep_2_title));
			editor.putString("cf_introStep", activity.getString(R.string.cf_introStep_2));
			editor.commit();
			dialog.show();// 显示Alert
		}
		if (state.equals(activity.getString(R.string.cf_introStep_2)))
		{
			MobclickAgent.onEvent(activity, "guide_step_3");
			ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_start_guide_3");
			txt.setText(activity.getString(R.string.cf_introStep_3_TXT));
			image1.setImageResource(R.drawable.step3);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cf_introStep_3), activity.chargeCancelListener);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cf_introStep_cancel), activity.syncDialogListener);
			dialog.setTitle(activity.getString(R.string.cf_introStep_3_title));
			editor.putString("cf_introStep", activity.getString(R.string.cf_introStep_3));
			editor.commit();
			dialog.show();// 显示Alert
		}
		// The last page gets no negative button, so it offers no cancel choice.
		if (state.equals(activity.getString(R.string.cf_introStep_3)))
		{
			MobclickAgent.onEvent(activity, "guide_step_4");
			ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_start_guide_4");
			txt.setText(activity.getString(R.string.cf_introStep_4_TXT));
			image1.setImageResource(R.drawable.step4);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cf_introStep_4), activity.chargeCancelListener);
			dialog.setTitle(activity.getString(R.string.cf_introStep_4_title));
			editor.putString("cf_introStep", activity.getString(R.string.cf_introStep_4));
			editor.commit();
			dialog.show();// 显示Alert
		}
		// Step 4 shows no page. It stores cf_introStep_0 again and cf_isEnable false, so a later
		// call starts over at page 1. It then dismisses both the new dialog, which was never
		// shown, and the clicked parent dialog.
		if (state.equals(activity.getString(R.string.cf_introStep_4)))
		{
			MobclickAgent.onEvent(activity, "guide_step_5");
			ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_start_guide_5");
			editor.putString("cf_introStep", activity.getString(R.string.cf_introStep_0));
			editor.putBoolean("cf_isEnable", false);
			editor.commit();
			dialog.dismiss();
			parentDialog.dismiss();
		}

	}
}
