package com.ixsalia.pos;

import com.ixsalia.crash.model.CrashApplication;

/**
 * The value is copied once when the class initialises. Later changes to
 * CrashApplication.decimalDigits are not seen.
 */
public class PosSettings{
	
	// number of decimal places used when formatting amounts
	public static int decimalPlaces = CrashApplication.decimalDigits;
}
