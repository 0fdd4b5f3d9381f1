/*
 * Lists saved document templates and lets the user open, pick or create one. onCreate builds the
 * views and listeners, then reads an optional BusinessType extra: with none, every template loads;
 * with one, only templates of that type load. Loading runs on a TemplateLoader thread, which fills
 * the shared templates list and posts a task through handler that puts a fresh TemplateAdapter on
 * listView. Row taps go to TemplateItemClickListener, the title bar's right button opens a create
 * screen, and any child activity that returns triggers a reload.
 */
package com.ixsalia.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.production.Assemble_Template_Create;
import com.ixsalia.production.Dismantle_Template_Create;
import com.ixsalia.purchases.PurchasesReturn_Template_Create;
import com.ixsalia.purchases.Purchases_Create_Template_Create;
import com.ixsalia.sales.SaleReturn_Template_Create;
import com.ixsalia.sales.Sale_new_Template_Create;

import java.util.List;

public class AllTemplateList extends Activity implements View.OnClickListener {
	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	@Deprecated
	private View.OnClickListener editClickListener = new EditClickListener(this);
	
	/**
	 * Caches one row's child views in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		private TextView nameView;
		private TextView typeView;
		private Button editButton;
		private TextView usedTimesView;
	}
	
	/**
	 * Reads the activity's templates list directly, so it must only be built after a load has
	 * filled that list. SetAdapterTask builds a new one after each load.
	 */
	class TemplateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return templates.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and tags a row only when the list offers no recycled view; otherwise the
			// holder stored earlier is reused.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.template_list_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_template_name);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.tv_template_type);
				holder.editButton = (Button) convertView
						.findViewById(R.id.bt_template_edit);
				holder.usedTimesView = (TextView) convertView
						.findViewById(R.id.tv_template_usedTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TemplateItem tempItem = templates.get(position);
			holder.nameView.setText(tempItem.getTemplateName());
			holder.typeView.setText(tempItem.getTransacType());
			// The edit button carries the template number as its tag, which EditClickListener
			// reads back.
			holder.editButton.setTag(tempItem.getTemplateNo());
			holder.usedTimesView.setText(tempItem.getUsedTemplateTip());
			holder.editButton.setOnClickListener(editClickListener);
			return convertView;
		}

	}
	
	LocalDatabase repository;
	/**
	 * Holds the BusinessType extra from the launching intent. Null or empty means browse mode, and
	 * any other value means pick mode.
	 */
	String businessType;
	String typeName;
	/**
	 * Replaced wholesale by each TemplateLoader run on its own thread, then read on the main
	 * thread by the adapter and the item click listener.
	 */
	List<TemplateItem> templates;
	String windowId;
	private Button backButton;
	private Button helpButton;
	private TextView titleView;
	ListView listView;
	private AutoCompleteTextView searchView;

	/**
	 * Maps businessType to a short type code and a localized type name, then loads only that type.
	 * For example, "100001" gives "XS" and the sale type name. A non-empty code that matches no
	 * branch still loads by type, with both values empty. An empty or null businessType loads
	 * everything.
	 */
	private void reloadTemplates() {
		String type = "";
		typeName = "";
		if (!TextUtils.isEmpty(businessType)) {
			if (businessType.equals("100021") || businessType.equals("100022")) {
				// 组装
				type = "ZZ";
				typeName = getString(R.string.all_yemplate_assemble_typename);
			} else if (businessType.equals("100024") || businessType.equals("100023")) {
				// 拆解
				type = "CX";
				typeName = getString(R.string.all_template_dismantle_typename);
			} else if (businessType.equals("100001")) {
				// 销售
				type = "XS";
				typeName = getString(R.string.all_template_sale_typename);
			} else if (businessType.equals("100015")) {
				// 销售退货
				type = "XSTH";
				typeName = getString(R.string.all_template_saleReturn_typename);
			} else if (businessType.equals("100002")) {
				// 进货
				type = "CG";
				typeName = getString(R.string.all_template_purchase_typename);
			} else if (businessType.equals("100016")) {
				// 进货退货
				type = "CGTH";
				typeName = getString(R.string.all_template_purchaseReturn_typename);
			}
			startLoader(false, type, typeName);
		} else {
			startLoader(true, "", "");
		}
	}

	/**
	 * Each call starts a new thread, so overlapping loads each replace templates and post their
	 * own adapter.
	 */
	final void startLoader(boolean loadAll, String type, String typeName) {
		TemplateLoader loader = new TemplateLoader(this, loadAll, type, typeName);
		loader.start();
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.helpButton.setOnClickListener(this);
		this.titleView.setOnClickListener(this);
		this.listView.setOnItemClickListener(itemClickListener);
		this.searchView.addTextChangedListener(searchWatcher);
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * exists by the time bindListeners uses it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TemplateItemClickListener(this);
	
	private void initViews() {
		this.backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		this.helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		this.helpButton.setText(getString(R.string.all_template_new_btn));
		this.titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		this.titleView.setText(getString(R.string.all_template_titlebar_text));
		this.listView = (ListView) findViewById(R.id.lv_template);
		this.repository = new LocalDatabase(this);
		this.searchView = (AutoCompleteTextView) findViewById(R.id.auto_tv_search_template);
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so tasks posted by loader
	 * threads run on that thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		reloadTemplates();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_titlebar_back_btn:
			finish();
			break;
		// With no business type, the type picker opens first; otherwise the create screen for the
		// current type opens directly. A code that matches no branch opens nothing. All of these
		// use request code 1.
		case R.id.ui_titlebar_help_btn:
			if (TextUtils.isEmpty(businessType)) {
				Intent intent = new Intent(AllTemplateList.this,
						TemplateType.class);
				startActivityForResult(intent, 1);
			} else if (businessType.equals("100021")
					|| businessType.equals("100022")) {
				Intent intent = new Intent(AllTemplateList.this,
						Assemble_Template_Create.class);
				startActivityForResult(intent, 1);
			} else if (businessType.equals("100024")
					|| businessType.equals("100023")) {
				Intent intent = new Intent(AllTemplateList.this,
						Dismantle_Template_Create.class);
				startActivityForResult(intent, 1);
			} else if (businessType.equals("100001")) {
				Intent intent = new Intent(AllTemplateList.this,
						Sale_new_Template_Create.class);
				startActivityForResult(intent, 1);
			} else if (businessType.equals("100015")) {
				Intent intent = new Intent(AllTemplateList.this,
						SaleReturn_Template_Create.class);
				startActivityForResult(intent, 1);
			} else if (businessType.equals("100002")) {
				Intent intent = new Intent(AllTemplateList.this,
						Purchases_Create_Template_Create.class);
				startActivityForResult(intent, 1);
			} else if (businessType.equals("100016")) {
				Intent intent = new Intent(AllTemplateList.this,
						PurchasesReturn_Template_Create.class);
				startActivityForResult(intent, 1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout is
		// set afterwards, so initViews can then find the title-bar views.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.all_template_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		initViews();
		bindListeners();

		Bundle bundle = this.getIntent().getExtras();
		// With no extras at all, every template loads and businessType stays null.
		if (bundle == null) {
			startLoader(true, "", "");
		} else {
			businessType = bundle.getString("BusinessType");
			reloadTemplates();
		}
	}

}
