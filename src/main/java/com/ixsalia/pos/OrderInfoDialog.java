package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the saved orders page by page, filtered by the order number typed in the search field; a
 * picked order goes to the callback.
 */
public class OrderInfoDialog extends BaseDialog {
	OrderAdapter adapter = new OrderAdapter();
	boolean loading;
	int pageIndex = 1, pageSize = 20, pageCount = 1;
	String queryKeyword = "", queryFilter = "";
	EditText searchEdit;
	ListView listView;
	HashMap<String, String> selectedItem;

	public OrderInfoDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		searchEdit = (EditText) view.findViewById(R.id.etPosMemberSearch);
		listView = (ListView) view.findViewById(R.id.lvPosOrders);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new LoadMoreScrollListener2(this));
		listView.setOnItemClickListener(new HideKeyboardOnItemClickListener(this));
		searchEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				queryKeyword = s.toString().trim();
				refresh();
			}
		});
		view.setOnClickListener(new HideKeyboardOnClickListener(this));
		view.findViewById(R.id.btnPosQuery).setOnClickListener(new RefreshClickListener(this));
		view.findViewById(R.id.btnClean).setOnClickListener(new ClearTextListener(this));
		closeButton.setOnClickListener(new DismissClickListener7(this));
		paySubmitButton.setOnClickListener(new ConfirmSelectionListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		refresh();
	}

	/** One page of orders (number, time, amount) matching queryKeyword. */
	Cursor queryPage(ProductDocManager docManager, int pageIndex) {
		String sql = "select sOrderNo, max(nDateTime) as nDateTime, sum(fAmount) as fAmount from T_PRODUCTDOC"
				+ " where nShopID=? and (nDeletionFlag is null or nDeletionFlag<>1) and sOrderNo like ?" + queryFilter
				+ " group by sOrderNo order by nDateTime desc limit ? offset ?";
		return docManager.getDatabase().rawQuery(sql, new String[] { docManager.getShopId(), "%" + queryKeyword + "%",
				"" + pageSize, "" + (pageIndex - 1) * pageSize });
	}

	List<HashMap<String, String>> exchangeCursorToList(Cursor cursor, int pageIndex) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.put(cursor.getColumnName(i), cursor.getString(i));
			list.add(row);
		}
		pageCount = list.size() < pageSize ? pageIndex : pageIndex + 1;
		cursor.close();
		return list;
	}

	void refresh() {
		pageIndex = 1;
		adapter.items.clear();
		loadNextPage();
	}

	void loadNextPage() {
		if (!loading) {
			new QueryTask(this).execute();
			pageIndex++;
		}
	}

	void handleScrollIdle() {
		MessageUtil.hideKeyboard(context, getCurrentFocus());
	}

	void hideProgress() {
	}

	void selectElement(HashMap<String, String> item) {
		if (item != null && callback != null)
			callback.onOrderLoaded(item);
	}

	class OrderAdapter extends BaseAdapter {
		final List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

		void setData(List<HashMap<String, String>> page) {
			items.addAll(page);
		}

		HashMap<String, String> getItemMap(int position) {
			return items.get(position);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			HashMap<String, String> item = items.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(item.get("sOrderNo"));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(item.get("fAmount"));
			convertView.setTag(position);
			convertView.setOnClickListener(new ItemSelectListener(OrderInfoDialog.this));
			return convertView;
		}
	}
}
