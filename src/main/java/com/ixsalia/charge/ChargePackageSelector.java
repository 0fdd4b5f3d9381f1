package com.ixsalia.charge;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the charge packages of extra "package_json" (the server's array of {_id, sName,
 * fChargeAmount, nChargeType}); the chosen one is stored in the "settings" preferences, where
 * ChargePackage and the payment screens read it.
 */
public class ChargePackageSelector extends Activity implements AdapterView.OnItemClickListener {
	List<HashMap<String, Object>> packages = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.charge_package_selector);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.package_selector);
		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
		try {
			JSONArray array = new JSONArray(getIntent().getStringExtra("package_json"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap<String, Object> row = new HashMap<String, Object>();
				row.put("_id", item.optString("_id"));
				row.put("sName", item.optString("sName"));
				row.put("fChargeAmount", item.optDouble("fChargeAmount", 0));
				row.put("nChargeType", item.optInt("nChargeType", -1));
				row.put("sTitle", item.optString("sName") + "  " + item.optString("fChargeAmount"));
				packages.add(row);
			}
		} catch (Exception e) {
			// No package list came from the server: the list stays empty.
			e.printStackTrace();
		}
		ListView list = (ListView) findViewById(R.id.lvChargePackage);
		list.setAdapter(new SimpleAdapter(this, packages, R.layout.simpletextview_4, new String[] { "sTitle" },
				new int[] { R.id.um_useracount }));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> row = packages.get(position);
		SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
		editor.putString("charge_package_id", (String) row.get("_id"));
		editor.putString("charge_package_name", (String) row.get("sName"));
		editor.putString("ixsalia_charge_package_string", (String) row.get("sName"));
		editor.putInt("ixsalia_cny_amount", (int) Math.round((Double) row.get("fChargeAmount")));
		editor.putInt("ixsalia_type_flag", (Integer) row.get("nChargeType"));
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}
}
