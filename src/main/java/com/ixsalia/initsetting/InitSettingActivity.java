/*
 * Runs a step-by-step setup wizard that swaps one page fragment at a time into R.id.center_frame.
 * currentStep, starting at 1, picks the page, and stepLabels[currentStep - 1] is the highlighted
 * label. nextStep saves the current page's input before advancing, while previousStep and the Back
 * key move back without saving. When PosConfig.DEFAULT_MODE is 5 the page4 step is skipped, giving
 * five pages instead of six. PosConfig static state is set up in onCreate and released in
 * onDestroy.
 */
package com.ixsalia.initsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.pos.settings.InitSettingPage2;
import com.ixsalia.pos.settings.InitSettingPage3;
import com.ixsalia.pos.settings.InitSettingPage4;
import com.ixsalia.pos.settings.InitSettingPage5;
import com.ixsalia.util.SettingsStore;

public class InitSettingActivity extends FragmentActivity {
	InitSettingPage2 page2;
	InitSettingPage3 page3;
	InitSettingPage4 page4;
	InitSettingPage5 page5;
	InitSettingPage6 page6;
	PosChannelInformation channelInfoPage;
	/**
	 * 1-based; nextStep and previousStep keep it between 1 and 6 (5 in mode 5).
	 */
	int currentStep;
	TextView[] stepLabels;
	protected Button backButton;
	protected Button helpButton;
	View.OnClickListener backListener = new ShowPageClickListener(this);
	View.OnClickListener helpListener = new HidePageClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.center_frame);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		SettingsStore store = new SettingsStore(this);
		String user = store.getUser();
		store.close();
		// A stored user sends the app to LoginActivity; finish() does not return early, so the
		// rest of onCreate still runs.
		if (user != null) {
			openLogin();
		}
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);
		title.setText(getString(R.string.Pos_Initialization_Settings));
		helpButton.setText(getString(R.string.po_submitButton));
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		// the layout's own bar serves SerialPortPrinterSetting, which has no custom title
		((View) findViewById(R.id.llProgress).getParent()).findViewById(R.id.ui_titlebar).setVisibility(View.GONE);
		stepLabels = new TextView[6];
		stepLabels[0] = (TextView) findViewById(R.id.tv1);
		stepLabels[1] = (TextView) findViewById(R.id.tv2);
		stepLabels[2] = (TextView) findViewById(R.id.tv3);
		stepLabels[3] = (TextView) findViewById(R.id.tv4);
		stepLabels[4] = (TextView) findViewById(R.id.tv5);
		stepLabels[5] = (TextView) findViewById(R.id.tv6);
		channelInfoPage = new PosChannelInformation();
		page2 = new InitSettingPage2();
		page3 = new InitSettingPage3(8);
		page4 = new InitSettingPage4();
		page5 = new InitSettingPage5();
		page6 = new InitSettingPage6();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (!channelInfoPage.isAdded()) {
			ft.replace(R.id.center_frame, channelInfoPage);
		}
		ft.commit();
		currentStep = 1;
		// Step 1 has no earlier page, so the title bar's back button starts hidden.
		backButton.setVisibility(View.GONE);
		// Paired with PosConfig.release() in onDestroy.
		PosConfig.initStatic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PosConfig.release();
	}

	private void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * 处理按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back from step 3 or later goes one page back and shows the help button again; at
			// step 1 or 2 it closes the activity. False is returned for every key.
			if (currentStep > 2) {
				previousStep();
				helpButton.setVisibility(View.VISIBLE);
			} else {
				finish();
			}

		}
		return false;
	}

	/**
	 * 切换到下一步
	 */
	public void nextStep() {
		if (currentStep > 6) {
			return;
		}
		// 保存当前页的输入
		switch (currentStep) {
		case 1:
			if (channelInfoPage.isVisible()) {
				channelInfoPage.saveSettings();
			}
			break;
		case 2:
			if (page2.isVisible()) {
				page2.saveSettings();
			}
			break;
		case 3:
			if (page3.isVisible()) {
				page3.saveSettings();
			}
			break;
		case 4:
			if (page4.isVisible()) {
				page4.saveSettings();
			}
			break;
		case 5:
			if (page5.isVisible()) {
				page5.saveSettings();
			}
			break;
		default:
			break;
		}
		// Example: at step 2, tv2 turns grey and tv3 green, currentStep becomes 3 and page3 is
		// shown. At step 6, tv6 is greyed and then made green again.
		if (currentStep < 7) {
			stepLabels[currentStep - 1]
					.setBackgroundResource(R.drawable.grey_round);
		}
		if (currentStep < 6) {
			stepLabels[currentStep].setBackgroundResource(R.drawable.green_round);
		} else {
			stepLabels[5].setBackgroundResource(R.drawable.green_round);
		}
		currentStep++;
		// 切换到下一页
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Mode 5 skips page4: step 4 shows page5 and step 5 shows page6. Stepping past the last
		// page reaches the default, which puts currentStep back to 6 (or 5) and replaces nothing,
		// leaving an empty transaction.
		if (PosConfig.DEFAULT_MODE != 5) {
			switch (currentStep) {
			case 2:
				ft.replace(R.id.center_frame, page2);
				break;
			case 3:
				ft.replace(R.id.center_frame, page3);
				break;
			case 4:
				ft.replace(R.id.center_frame, page4);
				break;
			case 5:
				ft.replace(R.id.center_frame, page5);
				break;
			case 6:
				ft.replace(R.id.center_frame, page6);
				break;
			default:
				currentStep = 6;
				break;
			}
		} else if (PosConfig.DEFAULT_MODE == 5) {
			switch (currentStep) {
			case 2:
				ft.replace(R.id.center_frame, page2);
				break;
			case 3:
				ft.replace(R.id.center_frame, page3);
				break;
			case 4:
				ft.replace(R.id.center_frame, page5);
				break;
			case 5:
				ft.replace(R.id.center_frame, page6);
				break;
			default:
				currentStep = 5;
				break;
			}
		}
		// Unlike commit(), this does not throw if the activity's state has already been saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 切换到上一步
	 */
	public void previousStep() {
		// Example: at step 3, tv3 turns grey, tv2 green, and page2 is shown; at step 1 nothing
		// changes.
		if (currentStep >= 2) {
			stepLabels[currentStep - 1]
					.setBackgroundResource(R.drawable.grey_round);
			if (currentStep > 1) {
				stepLabels[currentStep - 2]
						.setBackgroundResource(R.drawable.green_round);
			}
			currentStep--;
		} else {
			return;
		}
		// 切换到上一页
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (PosConfig.DEFAULT_MODE != 5) {
			switch (currentStep) {
			case 1:
				ft.replace(R.id.center_frame, channelInfoPage);
				break;
			case 2:
				ft.replace(R.id.center_frame, page2);
				break;
			case 3:
				ft.replace(R.id.center_frame, page3);
				break;
			case 4:
				ft.replace(R.id.center_frame, page4);
				break;
			case 5:
				ft.replace(R.id.center_frame, page5);
				break;
			default:
				currentStep = 1;
				break;
			}
		} else if (PosConfig.DEFAULT_MODE == 5) {
			// Mirrors the mode 5 mapping in nextStep, so step 4 goes back to page5.
			switch (currentStep) {
			case 1:
				ft.replace(R.id.center_frame, channelInfoPage);
				break;
			case 2:
				ft.replace(R.id.center_frame, page2);
				break;
			case 3:
				ft.replace(R.id.center_frame, page3);
				break;
			case 4:
				ft.replace(R.id.center_frame, page5);
				break;
			default:
				currentStep = 1;
				break;
			}
		}
		ft.commit();
	}
}
