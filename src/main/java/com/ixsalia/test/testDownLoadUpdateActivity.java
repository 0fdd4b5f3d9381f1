package com.ixsalia.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrezo.DownloadManager;
import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.UpgradeHelper;
import com.ixsalia.version.UpgradePackageDownload;

import java.io.File;

/**
 * Developer screen for the program update: the spinner picks the package, the buttons download it
 * from object storage ("tools"), ask the upgrade server for its version and open the upgrade
 * package screen.
 */
public class testDownLoadUpdateActivity extends Activity {
	String selectedType = "update.zip";
	TextView resultView;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			resultView.setText("download".equals(msg.obj) ? selectedType + (msg.what == 1 ? " ✓" : " ✗") : String.valueOf(msg.obj));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_download_update);
		resultView = (TextView) findViewById(R.id.test_download_result);
		Spinner types = (Spinner) findViewById(R.id.test_download_type);
		types.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, new String[] { "update.zip", "ixsalia.apk" }));
		types.setOnItemSelectedListener(new SpinnerItemSelectListener(this));
		findViewById(R.id.test_download_first).setOnClickListener(new FirstButtonClickListener(this));
		findViewById(R.id.test_download_second).setOnClickListener(new SecondButtonClickListener(this));
		findViewById(R.id.test_download_third).setOnClickListener(new ThirdButtonClickListener(this));
	}

	final void firstAction() {
		new DownloadManager(this).downloadAsync(handler, "tools", selectedType, new File(getFilesDir(), selectedType).getPath(), 1);
	}

	final void secondAction() {
		UpgradeHelper.checkUpgrade(handler, "http://" + PosConfig.UPGRADE_SERVER_ADDRESS);
	}

	final void thirdAction() {
		startActivity(new Intent(this, UpgradePackageDownload.class));
	}
}
