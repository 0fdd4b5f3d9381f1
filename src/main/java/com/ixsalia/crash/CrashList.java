package com.ixsalia.crash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The crash reports kept in files/crash (CrashApplication writes them, named by their time), each
 * row with a button that sends it.
 */
public class CrashList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_list);
		findViewById(R.id.crash_list_close).setOnClickListener(new CrashListCloseListener(this));
		findViewById(R.id.crash_list_test).setOnClickListener(new CrashListTestListener(this));
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		File[] files = new File(getFilesDir(), "crash").listFiles();
		if (files != null)
			Arrays.sort(files);
		for (int i = 0; files != null && i < files.length; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("e_id", "" + (i + 1));
			item.put("e_crashtime", files[i].getName().replace(".txt", ""));
			item.put("path", files[i].getPath());
			items.add(item);
		}
		((ListView) findViewById(R.id.crash_list_lv)).setAdapter(new CrashListAdapter(this, items));
	}

	static class CrashListAdapter extends BaseAdapter {
		final Context context;
		final List<HashMap<String, String>> items;

		CrashListAdapter(Context context, List<HashMap<String, String>> items) {
			this.context = context;
			this.items = items;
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
			View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.crash_list_item, null);
			((TextView) view.findViewById(R.id.crash_item_id)).setText(items.get(position).get("e_id"));
			((TextView) view.findViewById(R.id.crash_item_time)).setText(DateUtil.formatDateMinute(items.get(position).get("e_crashtime")));
			TextView sendView = (TextView) view.findViewById(R.id.crash_item_send);
			sendView.setVisibility(View.VISIBLE);
			sendView.setOnClickListener(new CrashListSendListener(this, position, sendView));
			return view;
		}
	}
}
