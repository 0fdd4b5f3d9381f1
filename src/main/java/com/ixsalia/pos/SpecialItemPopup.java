/*
 * Popup with two option layouts, scaleLayout and noBarcodeLayout, each tagged with a map holding a
 * CODE and a MetaState. Clicking an option copies its map into resultMap and dismisses the popup.
 * onStop forwards the map to the callback only when it contains CODE, so a dismissal that sets no
 * map leaves the empty map from resetState and nothing is reported.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

import java.util.HashMap;
import java.util.Map;

public class SpecialItemPopup extends BaseDialog {
	
	LinearLayout scaleLayout = null, noBarcodeLayout = null;
	private int lastIndex = -1;
	private int lastPosition = -1;

	public SpecialItemPopup(Context context, int layout) {
		super(context, layout);
	}

	@Override
	protected void bindViews(View rootView) {
		super.bindViews(rootView);
		scaleLayout = (LinearLayout) contentView.findViewById(R.id.llPosReadScale);
		// This tag map is what SpecialItemClickListener copies into resultMap for this option, and
		// it reaches the callback unchanged.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("CODE", "31");
		dataMap.put("MetaState", "1");
		scaleLayout.setTag(dataMap);
		noBarcodeLayout = (LinearLayout) contentView.findViewById(R.id.llPosProductWithoutBarcode);
		Map dataMap1 = new HashMap();
		dataMap1.put("CODE", "51");
		dataMap1.put("MetaState", "1");
		noBarcodeLayout.setTag(dataMap1);
		payBackButton = (Button) contentView.findViewById(R.id.btnPosPayBack);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		this.scaleLayout.setOnClickListener(itemClickListener);
		this.noBarcodeLayout.setOnClickListener(itemClickListener);
		this.payBackButton.setOnClickListener(finishClickListener);
	}

	/**
	 * Starts each show with an empty resultMap, so an earlier pick is not reported again.
	 */
	@Override
	protected void resetState() {
		resultMap = new HashMap();
	}

	@Override
	protected void onStop() {
		// resultMap must not be null here; resetState supplies an empty map for each show.
		if (callback != null && resultMap.get("CODE") != null) {
			callback.onProductSelected(resultMap);
		}
	}
	
	private View.OnClickListener itemClickListener = new SpecialItemClickListener(this);
}
