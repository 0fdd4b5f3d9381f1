/*
 * Lets the user pick an order type, sales or sales return, from two tappable layouts under a
 * custom title bar. onCreate sets up the window and titles the bar. It then binds the views before
 * attaching listeners, since the listeners go on the bound fields. Both layouts share one
 * TypeItemClickListener, and the help button is hidden.
 */
package com.ixsalia.milestone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * 选择订单类型
 * 
 */
public class BusinessTypeSelector extends ActivityRoot {

	protected String selectedType;

	private Button backBtn;

	private Button helpBtn;

	private LinearLayout salesLayout;

	private LinearLayout salesReturnLayout;

	private void bindViews() {
		backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		salesLayout = (LinearLayout) findViewById(R.id.business_type_salesLayout);
		salesReturnLayout = (LinearLayout) findViewById(R.id.business_type_sales_returnLayout);
	}

	private void bindListeners() {
		backBtn.setOnClickListener(backListener);
		salesLayout.setOnClickListener(itemClickListener);
		salesReturnLayout.setOnClickListener(itemClickListener);
	}

	private void initPlaceholder() {

	}

	/**
	 * Hides the help button and lets the back button take focus in touch mode.
	 */
	private void hideHelpAndFocusBack() {
		helpBtn.setVisibility(View.GONE);
		backBtn.setFocusableInTouchMode(true);
	}

	/**
	 * 订单类型点击监听器
	 */
	View.OnClickListener itemClickListener = new TypeItemClickListener(this);

	/**
	 * 返回按钮监听器
	 */
	View.OnClickListener backListener = new SelectorCloseListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android requires window features to be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.business_type_selector);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);
		title.setText(R.string.order_type);

		bindViews();
		bindListeners();
		initPlaceholder();
		hideHelpAndFocusBack();
	}
}
