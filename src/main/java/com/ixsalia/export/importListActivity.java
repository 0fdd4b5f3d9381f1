/*
 * Shows the import/export menu: a custom title bar with back and help buttons over a list of five
 * fixed entries, each with a right-arrow icon. The titles come from string resources into a static
 * array that the item click handler also reads. Tapping an entry is handled by
 * ImportItemClickListener, which may show the progress bar; the bar is hidden again whenever this
 * screen resumes.
 */
package com.ixsalia.export;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class importListActivity extends Activity {

	private List<HashMap<String, Object>> rows;
	private SimpleAdapter adapter;
	
	/**
	 * Static and filled in onCreate; the click handler reads it by row position, so it must be
	 * filled before any tap.
	 */
	static String[] menuTitles = null;
	private void initMenuTitles() {
		menuTitles = new String[] { this.getString(R.string.import_list_how_to_import),
				this.getString(R.string.import_list_get_template),
				this.getString(R.string.import_list_import_product),
				this.getString(R.string.import_list_import_type),this.getString(R.string.import_list_how_to_export)};
	}
	
	/**
	 * Keys title and icon must match the adapter's from-array in onCreate.
	 */
	private List<HashMap<String, Object>> buildRows(){
		List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuTitles.length; i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("title", menuTitles[i]);
			row.put("icon", R.drawable.right_arrow);
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Listeners are built at field initialization with this activity, before onCreate runs.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ImportItemClickListener(this);
	View.OnClickListener backListener = new BackClickListener(this);
	View.OnClickListener helpListener = new HelpClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A custom title must be requested before setContentView, and its layout set only after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.import_list_activity);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		TextView titleTxtView = (TextView)findViewById(R.id.ui_titlebar_txt);
		// The title TextView exists only once the custom title layout is installed on the line
		// above.
		titleTxtView.setText(R.string.mainmenu_import_export);

		initMenuTitles();
		
		rows = buildRows();
		
		// Maps each row's title and icon to two views of the row layout.
		adapter = new SimpleAdapter(this, rows,
				R.layout.simpletextview_4,
                new String[] {"title", "icon"} , 
                new int[] {R.id.um_useracount, R.id.um_actionmap});
				
		ListView listView = (ListView) findViewById(R.id.import_list_ChargeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		((Button)findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backListener);
		((Button)findViewById(R.id.ui_titlebar_help_btn)).setOnClickListener(helpListener);
	}

	@Override
	public void onResume() {
		super.onResume();

		ProgressBar progressbar = (ProgressBar) findViewById(R.id.import_list_splashProgressBar);
		// Hides the bar that the import entries show while their delayed launch is pending, so
		// returning from the preview screen shows no spinner.
		progressbar.setVisibility(View.INVISIBLE);
	}

}
