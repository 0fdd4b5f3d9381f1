/*
 * Static helpers used across screens: number and date formatting, string clean-up and increment,
 * soft keyboard control, rapid-click detection, network and host checks, and settings-driven
 * navigation. Most methods keep no state, but isRapidClick keeps the last accepted click time in a
 * static field shared by all callers. Settings are read through a SettingsStore that each method
 * opens and closes within the same call. A group of one-line wrappers near the end forwards to the
 * formatting, date, keyboard, class-loading and id helpers.
 */
package com.ixsalia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.notification.BootBroadCastReceiver;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

public class ActivityRouter {

	/**
	 * 格式化两位小数
	 *
	 * @param data
	 * @return
	 */
	public static String formatTwoDecimals(double data) {
		// Always two decimals with at least one integer digit, e.g. 3.456 gives 3.46 and 0.5 gives
		// 0.50.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(data);
	}
	
	/**
	 * 根据给定数字生成唯一值
	 * @param data
	 * @return
	 */
	public static String generateUniqueId(long data){
		// The first part is the current time in milliseconds plus a random 0 to 999. The second is
		// the absolute rounded tangent of data, appended as digits. For data 1 the tangent is
		// about 1.557, so the string ends in 2.
		long out =Math.abs( Math.round(Math.tan(data)));
		long firstNum=System.currentTimeMillis()+((long)(Math.random()*1000));
		StringBuffer sb=new StringBuffer(0);
		sb.append(firstNum).append(out);
		return sb.toString();
	}

	/**
	 * 增加单位：万，亿
	 * @param data  数字原始值
	 * @return
	 */
	public static String formatCurrencyWithUnit(Context context, double data) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");

		String str;
		// Chinese locales scale by 100,000,000 and 10,000, while every other language scales by
		// billion, million and thousand. The checks are strict, so exactly 10000 stays unscaled.
		// Example in Chinese: 123456 gives 12.35 with the wan unit; elsewhere 2500 gives 2.50 with
		// the thousand unit.
		if(context.getResources().getConfiguration().locale.getLanguage().equals("zh")){
			if (Math.abs(data / (1000000 * 100)) > 1.0) {//亿
				str = String.valueOf(decimalFormat.format(data / (1000000 * 100)))+
						context.getString(R.string.currency_unit_yi);
			} else if (Math.abs(data / 10000) > 1) {//万
				str = String.valueOf(decimalFormat.format(data / 10000))+
						context.getString(R.string.currency_unit_wan);
			} else {
				str = decimalFormat.format(data);
			}
		}else{
			if (Math.abs(data / (1000000 * 1000)) > 1.0) {//B 十亿
				str = String.valueOf(decimalFormat.format(data / (1000000 * 1000)))+
						context.getString(R.string.currency_unit_billion);
			} else if (Math.abs(data / (1000000)) > 1) {//M 百万
				str = String.valueOf(decimalFormat.format(data / 1000000))+
						context.getString(R.string.currency_unit_million);
			} else if (Math.abs(data / (1000)) > 1) {//K千
				str = String.valueOf(decimalFormat.format(data / 1000))+
						context.getString(R.string.currency_unit_thousand);
			} else {
				str = decimalFormat.format(data);
			}
		}
		return str;
	}

	/**
	 * 删除字符串中重复字符
	 *
	 * @param str
	 * @return
	 */
	public static String removeDuplicateChars(String str) {
		if (str != null) {
			// The five separator characters are first unified to a dot so they count as one
			// repeated character below.
			str = str.replace(",", ".");
			str = str.replace(";", ".");
			str = str.replace("*", ".");
			str = str.replace("#", ".");
			str = str.replace("-", ".");
			// Removes each character that occurs again later in the string, keeping its last
			// occurrence; (?s) lets newlines take part too. Example: a,b;a becomes a.b.a and then
			// b.a.
			str = str.replaceAll("(?s)(.)(?=.*\\1)", "");
		}
		return str;
	}

	/**
	 * 递增数字字符串
	 *
	 * @param time
	 * @param numLen 返回的数字位数合法值为 3
	 * @return
	 */
	public static String incrementNumberString(String time, int numLen) {
		// Null or empty input counts as 0. Unparsable text also falls back to 0 after the trace is
		// printed, so both yield 1.
		time = time == null || time.equals("") ? "0" : time;
		int nvi = 0;
		try {
			nvi = Integer.parseInt(time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String s_num = String.valueOf(nvi + 1);
		// Only numLen 3 pads, and only up to three digits: 9 becomes 010 and 41 becomes 042, while
		// 999 becomes 1000. Any other numLen returns the plain number.
		switch (numLen) {
		case 3:
			if (s_num.length() == 1)
				s_num = "00" + (nvi + 1);
			else if (s_num.length() == 2)
				s_num = "0" + (nvi + 1);
			break;

		default:
			break;
		}
		return s_num;
	}



	/**
	 * 按照指定符号切割字符串，然后排序
	 * @param str
	 * @param sign 分隔符
	 * @return
	 */
	public static List<String> splitAndSort(String str, String sign) {
		// sign is a regular expression, so characters such as * or . must be escaped by the
		// caller.
		String[] array = str.split(sign);
		if (null == array) {
			return null;
		}
		// The list is a fixed-size view of the array, sorted in place. Callers can reorder it but
		// not add or remove items.
		List<String> list = Arrays.asList(array);
		Collections.sort(list);
		return list;
	}



	/**
	 * 关闭虚拟键盘
	 * 
	 * @param activity
	 */
	public static void hideSoftInputFromActivity(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus =activity.getCurrentFocus();
		// With nothing focused there is no window token to hide from, so the call does nothing.
		if(focus!=null){
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * 关闭虚拟键盘
	 *
	 * @param context
	 */
	public static void hideSoftInputFromContext(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// The cast requires context to be an Activity.
			View focus = ((Activity) context).getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	//禁用虚拟键盘
	public static void disableSoftInput(Window window, EditText editText){
		// API 10 and below only clear the input type. Newer versions hide the keyboard for the
		// window, then call two focus-keyboard setters by reflection. Each setter is tried
		// separately, so a missing one is printed and skipped while the other still runs.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			// 未获得焦点的时候就隐藏键盘
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Class<EditText> cls = EditText.class;
			Method setSoftInputShownOnFocus;
			try {
				setSoftInputShownOnFocus = cls
						.getMethod("setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(editText, false);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 快速点击按钮， 默认800ms
	 *
	 * @return 如果点击小于800ms则返回true
	 */
	private static long timerSpan = 800;//点击时间间隔
	/**
	 * Time of the last click that was not treated as rapid; shared by every caller of
	 * isRapidClick.
	 */
	private static long lastClickTime;
	public static boolean isRapidClick() {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		long clickInterval = currentClickTime - lastClickTime;
		// Rapid clicks leave lastClickTime unchanged, so the 800 ms window counts from the last
		// accepted click. Taps every 500 ms pass only every other time: 0 is accepted, 500 is
		// rapid, and 1000 is accepted. An interval of zero or less counts as not rapid.
		if (0 < clickInterval && clickInterval < timerSpan) {
			flag = true;
		} else {
			lastClickTime = currentClickTime;
		}
		return flag;
	}

	/**
	 * 检查网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Gives false both when there is no active network and when the active one is not
		// connected.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static boolean containsSeparator(String s) {
		// Only these four separators are checked, so a dash or dot does not count, unlike in
		// removeDuplicateChars.
		return s.contains(";") || s.contains(",") || s.contains("*") || s.contains("#");
	}

	public static Class loadClassFromConfig(Context _context) {
		// The configured class name is read and the store closed before loading. A name that
		// cannot be found is printed, and null is returned.
		SettingsStore mSettingsStore = new SettingsStore(_context);
		String str = mSettingsStore.getConfiguredClassName();
		mSettingsStore.close();
		Class kelass = null;
		try {
			kelass = Class.forName(str);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return kelass;
	}

	/**
	 * 判断字符串是否为空
	 *
	 * @param obj
	 * @return
	 */
	public static boolean isEmpty(final String obj) {
		// A null string counts as empty.
		return obj == null || obj.equals("") || obj.length() == 0;
	}

	/**
	 * Format date str.
	 *
	 * @param format "yyyy-MM-dd HHmmss"
	 * @return the str
	 */
	public static String formatDate(String format) {
		// Formats the current time with the given pattern in the default locale and time zone.
		final SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(new Date());
	}

	public static void checkBackupAndNotify(Context _context) {
		SettingsStore storeS = new SettingsStore(_context);
		// The flag is stored right after the toast, so the message shows only once while that flag
		// stays set.
		boolean melf = storeS.isBackupNotified();
		if (!melf) {
			Toast.makeText(
					_context,
					_context.getString(R.string.pos_backup_error_msg),
					Toast.LENGTH_LONG).show();
			storeS.setBackupNotified(true);
		}
		storeS.close();
	}



	/**
	 * 判断输入的字符是否为非正数
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNotPositive(String str) {
		// Zero counts as not positive. Non-numeric text throws NumberFormatException, and null
		// throws NullPointerException.
		return Double.parseDouble(str)<=0;
	}

	/**
	 * 获得某日的开始时刻
	 *
	 * @param time  设置日期,格式 yyyy-mm-dd
	 * @return 日期开始时刻时间戳milliseconds (00:00:00 AM)
	 */
	public static long getDayStartMillis(String time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = GregorianCalendar.getInstance();
		try {
			// On a parse error the calendar keeps the current date and time, so the result falls
			// on today.
			calendar.setTime(dateFormat.parse(time));
		} catch (ParseException e) {
			System.out.println(e);
		}
		calendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
		return calendar.getTimeInMillis();
	}
	/**
	 * 获得某日的结束时刻
	 *
	 * @param time  设置日期,格式 yyyy-mm-dd
	 * @return 日期结束时刻时间戳milliseconds (23:59:59 PM)
	 */
	public static long getDayEndMillis(String time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = GregorianCalendar.getInstance();
		try {
			calendar.setTime(dateFormat.parse(time));
		} catch (ParseException e) {
			System.out.println(e);
		}
		// For a valid date the result is 23:59:59 with zero milliseconds; on a parse error today's
		// date is used, as in getDayStartMillis.
		calendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
		return calendar.getTimeInMillis();
	}

	/*
    判断是否是合法IP
    */
	public static boolean isIpAddress (String input) {
		final Pattern ipPattern = Pattern.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
				"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
				"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
		return ipPattern.matcher(input).matches();
	}

	/**
	 * formatNumber, formatAmount and formatValue all give the same output as
	 * formatCurrencyWithUnit.
	 */
	public static String formatNumber(Context context, double data) {
		return formatCurrencyWithUnit(context, data);
	}

	public static String formatAmount(Context context, double data) {
		return formatCurrencyWithUnit(context, data);
	}

	public static String formatValue(Context context, double data) {
		return formatCurrencyWithUnit(context, data);
	}

	public static long getStartMillis(String time) {
		return getDayStartMillis(time);
	}

	public static long getEndMillis(String time) {
		return getDayEndMillis(time);
	}

	/**
	 * attachWindow and prepareInput both only disable the soft keyboard for the given field.
	 */
	public static void attachWindow(Window window, EditText editText) {
		disableSoftInput(window, editText);
	}

	public static void prepareInput(Window window, EditText editText) {
		disableSoftInput(window, editText);
	}

	public static Class resolve(Context context) {
		return loadClassFromConfig(context);
	}

	/**
	 * Returns the same time-and-random string as generateUniqueId.
	 */
	public static String toSyncTime(long data) {
		return generateUniqueId(data);
	}

	/** Leading zeros up to length digits: 7 and 3 give "007". */
	public static String padNumber(Object number, int length) {
		StringBuilder sb = new StringBuilder(String.valueOf(number));
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/** Starts the background services as a boot does (BootBroadCastReceiver). */
	public static void startServices(Context context) {
		// Builds a boot-completed intent and calls the receiver directly on this thread, so no
		// broadcast is sent.
		new BootBroadCastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	public static boolean isReachable(String host) {
		try {
			// Waits up to 3000 ms; an unknown host or any I/O error gives false.
			return InetAddress.getByName(host).isReachable(3000);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * With the lock screen on, opens the configured main screen and returns true; otherwise false.
	 */
	public static boolean backToMainIfLocked(Activity activity) {
		SettingsStore settings = new SettingsStore(activity);
		boolean locked = settings.isLockEnabled();
		settings.close();
		if (locked) {
			// loadClassFromConfig returns null when the configured name is not found.
			activity.startActivity(new Intent(activity, loadClassFromConfig(activity)));
		}
		return locked;
	}

}
