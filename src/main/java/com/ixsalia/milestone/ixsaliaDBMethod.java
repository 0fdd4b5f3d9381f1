/*
 * Declares an empty final Activity subclass with no members.
 */
package com.ixsalia.milestone;

import android.app.Activity;

public final class ixsaliaDBMethod extends Activity {
}
