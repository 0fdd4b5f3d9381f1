/*
 * Base screen for choosing several stock items from a list backed by a cursor; subclasses supply
 * the search, add, save and quick-input steps. onCreate binds the views and attaches listener
 * objects, and each listener holds this activity and reads or changes its shared fields.
 * selectedItems maps a primary key to a JSON object that holds an amount under amountKey, and
 * totalAmount is kept as the sum of those amounts. cursor, adapter and selectedItems are not
 * assigned here, so a subclass must set them before refreshList or the listeners run.
 */
package com.ixsalia.modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter3;
import com.ixsalia.ui.listview.PageListView;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.util.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多选页面
 */
public abstract class StockMultiselectionActivity extends Activity {

	protected CursorListAdapter3 adapter;
	protected PageListView listView;
	protected TextView summaryText;
	protected Button backButton;
	protected Button helpButton;
	protected AutoCompleteTextView searchInput;
	/**
	 * These are the rows shown in the list; their count drives the select-all checks and the
	 * visibility of the create-product link.
	 */
	public Cursor cursor;
	/**
	 * Compared with the selection size in updateSelectAllState and in the select-all toggle; it is
	 * not set in this class.
	 */
	protected int totalCount;

	/**
	 * 主键字段名，默认 "_id"
	 */
	protected String idColumn;
	/**
	 * 用于提示消息
	 */
	protected String promptText;
	/**
	 * 选中的[数量]或[金额]的字段key
	 */
	protected String amountKey;

	/**
	 * 选中项目的容器
	 */
	public JSONObject selectedItems;
	/**
	 * Running sum of the amountKey values in selectedItems: each removal subtracts the amount of
	 * its item, and a full reset sets it back to 0.
	 */
	public double totalAmount;

	/**
	 * 搜索框输入内容
	 */
	public String searchKeyword;
	/** The shop whose stock is listed. */
	protected String shopId;

	public long lastClickedId;

	protected int reservedIndex;
	protected int reservedCount;

	/**
	 * Holds the quantity dialog that select-all opens; dismissDialog closes it.
	 */
	protected Dialog dialog;
	/**
	 * True while the batch quantity dialog is the source of handler messages; row clicks clear it.
	 */
	protected boolean dialogShowing;

	protected LinearLayout selectAllParent;
	public CheckedTextView selectAllCheck;
	/**
	 * 标识是否是全选操作
	 */
	protected boolean selectAllActive;

	/**
	 * 新建商品按钮
	 */
	private LinearLayout newGoodsParent;
	/**
	 * 快速输入的条目数量的设定值
	 */
	protected int quickInputCount;
	/**
	 * 小数点后数据保留的位数
	 */
	protected int pricePrecision = -1;

	/**
	 * Maps names such as checkedTextViewId and tvPrimaryKeyId to the resource ids used by
	 * ItemCheckClickListener; it is not filled here.
	 */
	protected JSONObject viewIds;

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so this handler
	 * and every listener field already exist when bindListeners attaches them.
	 */
	protected Handler handler = new SelectionHandler(this);

	/**
	 * Must run after setContentView and setFeatureInt, because the views it looks up come from
	 * those two layouts.
	 */
	private void bindViews() {
		// 初始化titlebar
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

		// 绑定模块化view
		summaryText = (TextView) findViewById(R.id.multiselection_proSelected_typeAndCount);
		searchInput = (AutoCompleteTextView) findViewById(R.id.multiselection_proSelected_SearchValue);
		listView = (PageListView) findViewById(R.id.multiselection_proSelected_lv);
		// The list starts out clickable and focused; dismissDialog restores the same state.
		listView.setClickable(true);
		listView.requestFocus();

		selectAllParent = (LinearLayout) findViewById(R.id.multiselection_checkTextViewParent);
		selectAllCheck = (CheckedTextView) findViewById(R.id.multiselection_selectall);
		newGoodsParent = (LinearLayout) findViewById(R.id.multiselection_rlNewGoodsParent);
	}

	/**
	 * Reads listener fields that are declared further down; they are non-null here because field
	 * initialisers have already run.
	 */
	private void bindListeners() {
		helpButton.setOnClickListener(helpClickListener);
		backButton.setOnClickListener(backClickListener);
		searchInput.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemClickListener);

		selectAllParent.setOnClickListener(selectAllParentClickListener);
		selectAllCheck.setOnClickListener(selectAllClickListener);
		newGoodsParent.setOnClickListener(newGoodsClickListener);
	}

	private View.OnClickListener newGoodsClickListener = new CreateProductClickListener(this);

	/**
	 * Shows the create-product link only when the cursor has no rows, and hides it when there is
	 * at least one.
	 */
	final void refreshNewGoodsVisibility() {
		if (cursor.getCount() == 0) {
			newGoodsParent.setVisibility(View.VISIBLE);
		}
		if (cursor.getCount() > 0) {
			newGoodsParent.setVisibility(View.GONE);
		}

	}

	/**
	 * 各子页面中实现：重新搜索商品数据
	 */
	protected abstract void searchGoods(String keyword);

	/**
	 * 全选按钮监听事件
	 */
	protected View.OnClickListener selectAllClickListener = new SelectAllClickListener(this);

	protected View.OnClickListener selectAllParentClickListener = new ToggleSelectAllClickListener(this);

	/**
	 * 【选中项追加】操作处理<br />
	 * 追加选中的项目
	 */
	protected abstract void onSingleAdd();

	/**
	 * 【批量追加】操作处理<br />
	 * 对话框确定按钮：追加选中的项目
	 */
	protected abstract void onBatchAdd();

	/**
	 * 【重选】操作处理<br />
	 * 清除当前列表中的已选项
	 */
	protected void resetSelection() {
		// If the number of rows shown differs from the selection size, only the keys of the rows
		// shown are removed, each subtracting its amount. For example, with 10 rows shown and 4
		// selected, only those of the 4 that appear among the 10 rows are dropped. Equal counts
		// take the full-reset branch instead.
		if (cursor.getCount() != selectedItems.length()) {
			// The rows are walked from the first; a key that is not in selectedItems is skipped.
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String key = cursor.getString(cursor.getColumnIndex(idColumn));
				try {
					if (selectedItems.has(key)) {
						JSONObject temp = selectedItems.getJSONObject(key);
						double amount = temp.getDouble(amountKey);
						totalAmount -= amount;
						selectedItems.remove(key);
					}
				} catch (JSONException e) {
					// An entry without a readable amount is logged and stays selected, and the
					// loop moves on to the next row.
					e.printStackTrace();
				}
				cursor.moveToNext();
			}
			selectAllCheck.setChecked(false);
		} else {
			// Equal counts are treated as everything being selected, so the map is replaced with a
			// new object instead of being cleared key by key.
			selectedItems = new JSONObject();
			totalAmount = 0;
			selectAllActive = false;
			// An empty keyword runs the search directly; any other value, null included, clears
			// the field, which fires searchWatcher.
			if ("".equals(searchKeyword)) {
				searchGoods(searchKeyword);
			} else {
				searchInput.setText("");
			}
			selectAllCheck.setChecked(false);
		}
	}

	/**
	 * 退出确认后进行的操作
	 */
	protected abstract void saveSelection();

	/**
	 * 搜索框焦点监听
	 */
	protected View.OnFocusChangeListener searchFocusListener = new SearchFocusChangeListener(this);
	protected TextWatcher searchWatcher = new SearchTextWatcher(this);

	protected View.OnClickListener itemCheckListener = new ItemCheckClickListener(this);

	/**
	 * Listview的item点击事件
	 */
	protected android.widget.AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	protected abstract void onItemSelected(View itemView);

	/**
	 * 根据已选项更新全选框的状态
	 */
	protected void updateSelectAllState() {
		// Checks the box only when every row shown has its key in selectedItems. Fewer selected
		// than rows means unchecked, and a selection equal to totalCount means checked. Otherwise
		// each row is tested: with 3 rows shown, 5 selected and totalCount 8, each of the 3 keys
		// is looked up, and the first one missing unchecks the box.
		if (selectedItems.length() == 0) {
			selectAllCheck.setChecked(false);
		} else if (selectedItems.length() < cursor.getCount()) {
			selectAllCheck.setChecked(false);
		} else if (selectedItems.length() == totalCount) {
			selectAllCheck.setChecked(true);
		} else {
			selectAllCheck.setChecked(true);
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String key = cursor.getString(cursor.getColumnIndex(idColumn));
				if (!selectedItems.has(key)) {
					selectAllCheck.setChecked(false);
					return;
				}
				cursor.moveToNext();
			}
		}
	}

	/**
	 * 更新附加信息：选中的条目数量或金额，并重新加载数据
	 */
	public void refreshList() {
		// The current map is passed to the adapter again because resetSelection may have replaced
		// selectedItems with a new object; the summary and the rows are redrawn after that.
		adapter.setSelectedItems(selectedItems);
		updateSummary();
		adapter.notifyDataSetChanged();
	}

	private void updateSummary() {
		// The summary is underlined HTML built from the stock_check_accountpart template, filled
		// with the selection count and the total formatted with pricePrecision.
		summaryText.setText(Html.fromHtml("<u>" + String.format(getResources().getString(R.string.stock_check_accountpart), selectedItems.length(), NumberUtil.formatDecimal(totalAmount,
				pricePrecision)) + "</u>"));
	}

	protected View.OnClickListener helpClickListener = new QuickInputClickListener(this);

	protected void dismissDialog() {
		// Uses the dialog stored by the select-all click, so a dialog must have been opened first;
		// afterwards the list gets back its click and focus state.
		dialog.dismiss();
		listView.setClickable(true);
		listView.requestFocus();
	}

	protected View.OnClickListener backClickListener = new BackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.multiselection);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		// Views are bound before listeners, because bindListeners calls methods on those views.
		this.bindViews();
		this.bindListeners();

		// The default key column is _id; a subclass can change it after calling super.onCreate.
		this.idColumn = "_id";
		this.selectAllActive = false;
	}

	/**
	 * Empty hook that the quick-input button calls before quickInputCount is checked.
	 */
	protected void onBeforeQuickInput() {
	}

	protected abstract void onQuickInputConfirmed();

	/**
	 * Asks whether to leave: OK saves the selection and finishes, and Cancel keeps the screen
	 * open.
	 */
	final void showExitDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.sales_new_exit_all)).setMessage(getString(R.string.sales_new_exit_confirm)).setPositiveButton(getString(R.string.sales_new_ok), new ExitConfirmListener(this)).setNegativeButton(getString(R.string.sales_new_cancel), new ExitCancelListener(this)).create();
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, and key repeats are ignored; focus moves to the
		// help button before the back button's click logic runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			helpButton.setFocusable(true);
			helpButton.setFocusableInTouchMode(true);
			helpButton.requestFocus();
			backButton.performClick();
		}
		// Returning false reports the key as not consumed.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(StockMultiselectionActivity.this);
		SettingsStore sp = new SettingsStore(this);
		// A search is run again on return only when the settings flag asks for it, using the
		// keyword held by this activity.
		if (sp.isSearchRefreshNeeded()) {
			this.searchGoods(searchKeyword);
		}
		sp.close();
	}
}
