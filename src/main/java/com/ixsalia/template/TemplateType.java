/*
 * Shows a fixed list of six template kinds and opens the matching create screen when one is
 * tapped. initViews pairs each localized kind name with the id at the same index of the
 * TemplateTypeID string array and binds them to the list through a SimpleAdapter. bindListeners
 * then wires up row taps and the back button. The picker closes after every tap, so the caller's
 * onActivityResult runs, and in AllTemplateList that reloads the list.
 */
package com.ixsalia.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.production.Assemble_Template_Create;
import com.ixsalia.production.Dismantle_Template_Create;
import com.ixsalia.purchases.PurchasesReturn_Template_Create;
import com.ixsalia.purchases.Purchases_Create_Template_Create;
import com.ixsalia.sales.SaleReturn_Template_Create;
import com.ixsalia.sales.Sale_new_Template_Create;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TemplateType extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private List<HashMap<String, String>> items;
	private Button backButton;
	private Button helpButton;
	private TextView titleView;
	private ListView listView;

	private void initViews() {
		this.items = new ArrayList<HashMap<String, String>>();
		this.backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		this.helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		// Only the back button is needed here, so the right title-bar button is hidden while still
		// taking up its space.
		this.helpButton.setVisibility(View.INVISIBLE);
		this.titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		this.titleView.setText(getString(R.string.template_type_titlebar_text));
		String[] itemNames = new String[] {
				getString(R.string.order_type_sale),
				getString(R.string.order_type_sale_return),
				getString(R.string.order_type_purchase),
				getString(R.string.order_type_purchase_return),
				getString(R.string.order_type_assemble),
				getString(R.string.order_type_dismantle) };
		// This array must hold at least six entries, and index i goes with itemNames[i]. A shorter
		// array throws during the loop below.
		String templateTypeIds[] = getResources().getStringArray(
				R.array.TemplateTypeID);
		for (int i = 0; i < itemNames.length; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("typeName", itemNames[i]);
			item.put("typeId", templateTypeIds[i]);
			items.add(item);
		}
		// The keys typeName and typeId fill the two text views of each row, in that order.
		SimpleAdapter adapter = new SimpleAdapter(TemplateType.this, items,
				R.layout.simpletextview_2_copy, new String[] { "typeName",
						"typeId" }, new int[] { R.id.productTextValue,
						R.id.itemIDTextValue });
		this.listView = (ListView) findViewById(R.id.lv_templateType);
		this.listView.setAdapter(adapter);
	}
	
	private void bindListeners() {
		this.listView.setOnItemClickListener(this);
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click here closes the picker.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.template_type_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		initViews();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> item = items.get(position);
		Intent it = new Intent();
		Bundle bundle = new Bundle();
		String typeName = item.get("typeName");
		bundle.putString("typeName", typeName);
		bundle.putString("typeId", item.get("typeId"));
		it.putExtras(bundle);
		// 跳转页面
		if (typeName.equals(getString(R.string.all_yemplate_assemble_typename))) {
			it = new Intent(TemplateType.this, Assemble_Template_Create.class);
			startActivity(it);
		} else if (typeName
				.equals(getString(R.string.all_template_dismantle_typename))) {
			it = new Intent(TemplateType.this, Dismantle_Template_Create.class);
			startActivity(it);
		} else if (typeName.equals(getString(R.string.all_template_sale_typename))) {
			it = new Intent(TemplateType.this, Sale_new_Template_Create.class);
			startActivity(it);
		} else if (typeName
				.equals(getString(R.string.all_template_saleReturn_typename))) {
			it = new Intent(TemplateType.this, SaleReturn_Template_Create.class);
			startActivity(it);
		} else if (typeName
				.equals(getString(R.string.all_template_purchase_typename))) {
			it = new Intent(TemplateType.this,
					Purchases_Create_Template_Create.class);
			startActivity(it);
		} else if (typeName
				.equals(getString(R.string.all_template_purchaseReturn_typename))) {
			it = new Intent(TemplateType.this,
					PurchasesReturn_Template_Create.class);
			startActivity(it);
		}
		// Runs on every tap, whether or not a branch matched.
		finish();
	}

}
