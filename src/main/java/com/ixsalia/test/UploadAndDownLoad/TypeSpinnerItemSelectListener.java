/*
 * Maps the chosen spinner text to a 1-based uploadMode by its index in upload.typeNames, then sets
 * the interval title for that mode.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.view.View;
import android.widget.AdapterView;

class TypeSpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
	final testUpload upload;

	TypeSpinnerItemSelectListener(testUpload upload) {
		this.upload = upload;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String selectedItem = arg0.getItemAtPosition(arg2).toString();
		// If no name matches, uploadMode keeps its previous value; the second name, for example,
		// gives mode 2.
		for (int i = 0; i < upload.typeNames.length; i++)
			if (upload.typeNames[i].equals(selectedItem)) {
				upload.uploadMode = i + 1;
				break;
			}

		String s = "";
		String title[] = new String[] { "", "" };
		// Mode 1 takes the first title, and every other mode takes the second.
		switch (upload.uploadMode) {
			case 1:
				s = title[0];
				break;
			default:
				s = title[1];
		}
		upload.intervalTitle.setText(s);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
