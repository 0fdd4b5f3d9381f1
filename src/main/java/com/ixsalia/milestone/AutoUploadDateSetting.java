/*
 * An activity that only forwards onCreate to the base class and sets no layout or behavior.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.os.Bundle;

public class AutoUploadDateSetting extends Activity {
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
