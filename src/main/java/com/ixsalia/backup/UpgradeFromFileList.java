package com.ixsalia.backup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The backup files of the chosen upgrade folder (a USB disk, else the backup folder); picking one
 * loads it in place of the current data. A backup chosen in the settings' restore dialog
 * (UpgradeFileName) is loaded from the backup folder at once.
 */
public class UpgradeFromFileList extends ActivityRoot {
	ArrayList<HashMap<String, Object>> list;
	String folder;
	ProgressDialog progressDialog = null;

	final Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null)
				progressDialog.dismiss();
			Toast.makeText(UpgradeFromFileList.this, (String) msg.obj, Toast.LENGTH_LONG).show();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_device_list);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.backup_menu_list_upgrade_udisk);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new UpgradeCancelClickListener(this));
		findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new UpgradeNoOpClickListener(this));
		SettingsStore settings = new SettingsStore(this);
		String path = settings.getUpgradePath(), chosen = settings.getUpgradeFileName();
		folder = chosen.length() > 0 || path == null || path.length() == 0 ? BackupFiles.getBackupDir(this) : path;
		list = BackupFiles.listFiles(folder, null, true);
		((TextView) findViewById(R.id.backup_msg)).setText(list.isEmpty() ? getString(R.string.backup_menu_no_file) : folder);
		ListView listView = (ListView) findViewById(R.id.backup_lv);
		listView.setAdapter(new SimpleAdapter(this, list, android.R.layout.simple_list_item_2, new String[] { "name", "time" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				load((String) list.get(position).get("name"));
			}
		});
		if (chosen.length() > 0) {
			settings.setUpgradeFileName("");
			load(chosen);
		}
	}

	/** Loads the backup file of the folder in place of the current data. */
	void load(final String name) {
		progressDialog = ProgressDialog.show(this, getString(R.string.backup_menu_pb_title), getString(R.string.backup_load_file_message));
		new Thread() {
			public void run() {
				resultHandler.sendMessage(resultHandler.obtainMessage(0, BackupFiles.loadBackupFile(UpgradeFromFileList.this, folder, name)));
			}
		}.start();
	}
}
