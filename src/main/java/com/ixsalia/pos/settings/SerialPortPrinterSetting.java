/*
 * Hosts the main settings page and four sub-pages as fragments in the center frame, and switches
 * between them by page number. currentPage is 1 for the main page and 2 to 5 for the small-ticket,
 * kitchen, customer-display and label pages. showCurrentPage and showMainPage swap the fragment
 * and the title to match that number. onCreate shows the main page, then jumps to the page given
 * by the "position" extra. The back key returns from a sub-page to the main page and closes the
 * activity from the main page.
 */
package com.ixsalia.pos.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class SerialPortPrinterSetting extends FragmentActivity {
	protected Button backButton;
	protected Button helpButton;
	private TextView titleView;

	/**
	 * 1 means the main page and 2 to 5 select a sub-page; the back key handler uses it to decide
	 * between returning and finishing.
	 */
	int currentPage;
	SerialPortPrinterSettingPage1 mainPage;
	InitSettingPage2 smallTicketPage;
	InitSettingPage3 kitchenPage;
	InitSettingPage4 customerDisplayPage;
	InitSettingPage5 labelPage;

	/**
	 * Page numbers outside 2 to 5, including 1, fall to default, so an empty transaction is
	 * committed and the fragment and title stay as they are.
	 */
	public void showCurrentPage() {
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		switch (currentPage) {
		case 2:
			ft.replace(R.id.center_frame, smallTicketPage);
			titleView.setText(getString(R.string.small_ticket_printer_settings));
			break;
		case 3:
			ft.replace(R.id.center_frame, kitchenPage);
			titleView.setText(getString(R.string.kitchen_printer_settings));
			break;
		case 4:
			ft.replace(R.id.center_frame, customerDisplayPage);
			titleView
					.setText(getString(R.string.customer_display_settings));
			break;
		case 5:
			ft.replace(R.id.center_frame, labelPage);
			titleView.setText(getString(R.string.label_printer_settings));
			break;
		default:
			break;
		}
		ft.commit();
	}

	/**
	 * The main page's rows carry tags 2 to 5, which match the cases in showCurrentPage.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		showCurrentPage();
	}

	public void showMainPage() {
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.center_frame, mainPage);

		ft.commit();
		currentPage = 1;
		titleView
				.setText(getString(R.string.pos_main_setting_pos_machine_setting_title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.center_frame);
		((LinearLayout) findViewById(R.id.llProgress))
				.setVisibility(View.GONE);
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		// The title bar's help button is relabeled as submit and wired to the save listener.
		helpButton.setText(R.string.po_submitButton);
		titleView = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		titleView
				.setText(getString(R.string.pos_main_setting_pos_machine_setting_title));
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);

		mainPage = new SerialPortPrinterSettingPage1();
		smallTicketPage = new InitSettingPage2();
		kitchenPage = new InitSettingPage3(0);
		customerDisplayPage = new InitSettingPage4();
		labelPage = new InitSettingPage5();
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (!mainPage.isAdded()) {
			ft.add(R.id.center_frame, mainPage);
		}

		ft.commit();

		currentPage = 1;
		// A missing extra gives 1, which showCurrentPage ignores, so the main page added above
		// stays. Any exception is swallowed with the same result.
		try {
			int page = getIntent().getIntExtra("position", 1);
			setCurrentPage(page);
		} catch (Exception ex) {
		}

	}

	View.OnClickListener backListener = new SettingBackListener(this);
	View.OnClickListener helpListener = new SettingPageSaveListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Only the first press is acted on, so holding the key does not step back twice.
			if (event.getRepeatCount() == 0) {
				if (currentPage > 1) {
					showMainPage();
				} else {
					finish();
				}
			}
			break;
		}
		return false;
	}
}
