/*
 * Shows the setup-complete page: its beginUse button runs StartScreenClickListener and its
 * tvTestAll text runs FactoryTestClickListener.
 */
package com.ixsalia.initsetting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;

/**
 * PageClass6
 * 
 */
public class InitSettingPage6 extends Fragment {
	View.OnClickListener firstListener = new InitSettingPage6ClickListener(this);
	View.OnClickListener beginUseListener = new StartScreenClickListener(this);
	View.OnClickListener testAllListener = new FactoryTestClickListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root view's layout parameters are dropped.
		View v = inflater.inflate(R.layout.pos_initsetting_complete, null);
		Button start = (Button) v.findViewById(R.id.beginUse);
		start.setOnClickListener(beginUseListener);
		TextView testAll = (TextView) v.findViewById(R.id.tvTestAll);
		// The test-all link is hidden when PosConfig.DEFAULT_ADDRESS equals NO_ADDRESS; its
		// listener is still set, but a GONE view cannot be tapped.
		if (PosConfig.DEFAULT_ADDRESS.equals(PosConfig.NO_ADDRESS)) {
			testAll.setVisibility(View.GONE);
		}
		testAll.setOnClickListener(testAllListener);
		return v;
	}
}
