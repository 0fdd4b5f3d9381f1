package com.ixsalia.table;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.ui.listview.CursorListAdapter;

/**
 * The tables of one table type (intent extras nTableTypeID and sTableTypeName): create a table,
 * change the type, or open a table to change it.
 */
public class TableList extends Activity {
	ListView tableListView;
	long tableTypeId;
	String tableTypeName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.table_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		tableTypeId = getIntent().getLongExtra("nTableTypeID", 0);
		tableTypeName = getIntent().getStringExtra("sTableTypeName");
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(tableTypeName);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new ListReturnClick(this));
		Button createButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		createButton.setText(R.string.wh_newBtnLabel);
		createButton.setOnClickListener(new ListCreateClick(this));
		findViewById(R.id.btnTableType).setOnClickListener(new ListTypeClick(this));
		tableListView = (ListView) findViewById(R.id.lvTableList);
		tableListView.setOnItemClickListener(new ListItemClick(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		FoodTable table = new FoodTable(this);
		tableListView.setAdapter(new CursorListAdapter(this, R.layout.table_list_item, table.queryByTableType(tableTypeId),
				new String[] { "sTableNumber", "sTableName", "sPosition" },
				new int[] { R.id.tvTableNumber, R.id.tvTableName, R.id.tvTablePosition }));
	}
}
