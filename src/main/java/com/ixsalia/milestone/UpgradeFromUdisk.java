/*
 * Declares an activity with no members; all behavior is inherited from Activity.
 */
package com.ixsalia.milestone;

import android.app.Activity;

public class UpgradeFromUdisk extends Activity {
}
