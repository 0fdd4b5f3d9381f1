package com.ixsalia.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi networks in reach, opened from the login and diagnostic screens.
 */
public class WifiList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_list);
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiManager.startScan();
		List<String> networks = new ArrayList<String>();
		List<ScanResult> results = wifiManager.getScanResults();
		if (results != null) {
			for (ScanResult result : results)
				networks.add(result.SSID);
		}
		((ListView) findViewById(R.id.wifi_lv)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, networks));
	}
}
