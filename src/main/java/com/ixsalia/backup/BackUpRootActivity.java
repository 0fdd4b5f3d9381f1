package com.ixsalia.backup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Backup and restore: the storage devices (external storage and mounted USB disks), the backup
 * files of the chosen one's backup folder (a file opens the load / delete menu), a backup button
 * (a long press inserts test data), the sending of a backup to the server and the backup settings.
 */
public class BackUpRootActivity extends ActivityRoot {
	static final String[] USB_PATHS = { "/mnt/usbhost1", "/mnt/usbhost2", "/mnt/usbhost3", "/mnt/udisk" };
	/** The backup files of the shown folder (rows name, path, time). */
	static ArrayList<HashMap<String, Object>> pathCache = null;
	final int readyState = 1;
	int storageState = 0;
	int maxCount = 1000;
	List<HashMap<String, String>> pathList = new ArrayList<HashMap<String, String>>();
	String selectedPath, backupPath, backupDir, fileName;
	Button backUpButton;
	private Spinner pathSpinner;
	private ListView fileListView;
	private TextView messageView;
	ConfirmDialog confirmDialog = null;
	ProgressDialog loadProgressDialog = null;
	ProgressDialog backupProgressDialog = null;
	Thread insertTestDataThread = null;
	Handler handler = new BackUpLoadHandler(this);
	Handler statusHandler = new BackupStatusHandler(this);
	Handler progressHandler = new BackUpStateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_menu_activity);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.backup_menu_title);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new RootFinishClickListener(this));
		Button settingButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		settingButton.setText(R.string.backup_setting);
		settingButton.setOnClickListener(new RootSettingClickListener(this));
		findViewById(R.id.backup_refresh_btn).setOnClickListener(new RootReloadClickListener(this));
		backUpButton = (Button) findViewById(R.id.backup_btn);
		backUpButton.setOnClickListener(new BackupClickListener(this));
		backUpButton.setOnLongClickListener(new BackUpLongClickListener(this));
		findViewById(R.id.backup_server_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(BackUpRootActivity.this, BackUpToServer.class));
			}
		});
		messageView = (TextView) findViewById(R.id.backup_msg);
		pathSpinner = (Spinner) findViewById(R.id.backup_path_spinner);
		fileListView = (ListView) findViewById(R.id.backup_lv);
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				fileName = (String) pathCache.get(position).get("name");
				SpinnerDialog menu = new SpinnerDialog(BackUpRootActivity.this, new String[] { getString(R.string.backup_load_btn),
						getString(R.string.backup_del_btn) }, new BackUpMenuListener(BackUpRootActivity.this));
				menu.setTitle(fileName);
				menu.show();
			}
		});
		reload();
	}

	/** Finds the storage devices again and shows the files of the first one. */
	final void reload() {
		storageState = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? readyState : 0;
		pathList.clear();
		if (storageState == readyState)
			addPath(Environment.getExternalStorageDirectory().getPath());
		for (String usb : USB_PATHS)
			if (new File(usb).isDirectory())
				addPath(usb);
		pathSpinner.setAdapter(new SimpleAdapter(this, pathList, android.R.layout.simple_spinner_item, new String[] { "path" },
				new int[] { android.R.id.text1 }));
		pathSpinner.setOnItemSelectedListener(new BackUpPathSelectListener(this));
		backUpButton.setEnabled(!pathList.isEmpty());
		if (pathList.isEmpty()) {
			messageView.setText(R.string.backup_sdcard_not_ready);
			return;
		}
		selectedPath = pathList.get(0).get("path");
		loadBackupFiles();
	}

	private void addPath(String path) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("path", path);
		pathList.add(row);
	}

	final void loadBackupFiles() {
		backupPath = selectedPath;
		backupDir = backupPath + "/" + getString(R.string.backup_menu_file_directory);
		refreshBackupList();
	}

	final void refreshBackupList() {
		pathCache = BackupFiles.listFiles(backupDir, null, true);
		fileListView.setAdapter(new SimpleAdapter(this, pathCache, android.R.layout.simple_list_item_2, new String[] { "name", "time" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		messageView.setText(pathCache.isEmpty() ? getString(R.string.backup_menu_no_file) : backupDir);
	}

	/** Free space of a folder in kB. */
	final double getAvailableSpace(String path) {
		return new File(path).getUsableSpace() / 1024d;
	}

	/** The backup folder is usable but has too little space left. */
	final void onBackupDirectoryReady() {
		ConfirmDialog dialog = new ConfirmDialog(this, 3, null);
		dialog.setTitle(getString(R.string.backup_device_not_enough_t));
		dialog.setMessage(getString(R.string.backup_device_not_enough));
		dialog.setLeftLabel(getString(R.string.backup_device_not_enough_btn));
		dialog.show();
	}

	final SQLiteDatabase openDatabase() {
		return DatabaseOpener.open(this);
	}

	final void insertTestData(Handler progress) {
		if (insertTestDataThread != null)
			return;
		backupProgressDialog = new ProgressDialog(this);
		backupProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		backupProgressDialog.show();
		SettingsStore settings = new SettingsStore(this);
		insertTestDataThread = new InsertTestDataThread(this, progress, settings.getWarehouseId(), settings.getUserId(), settings.getShopId());
		insertTestDataThread.start();
	}
}
