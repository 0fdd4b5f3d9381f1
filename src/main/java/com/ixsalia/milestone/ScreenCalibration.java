/*
 * An empty Activity subclass that adds no behavior of its own.
 */
package com.ixsalia.milestone;

import android.app.Activity;

public class ScreenCalibration extends Activity {	
}
