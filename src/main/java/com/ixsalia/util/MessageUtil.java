/*
 * UI and output helpers: number formatting driven by the decimal-places setting, thousands
 * separators, toasts, keyboard show and hide, text selection, and sending mail with attachments
 * over SMTP. The keyboard methods share one InputMethodManager, cached in a static field and
 * fetched from the first context passed in. formatNumberWithSeparator formats with formatNumber
 * first, then inserts commas the same way addThousandsSeparator does. Several short methods near
 * the end only forward to these.
 */
package com.ixsalia.util;

import android.app.Activity;
import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class MessageUtil {
	private static InputMethodManager inputMethodManager;

	private static InputMethodManager getInputMethodManager(Context context) {
		// Fetched once from whichever context arrives first and reused for all later calls.
		if(inputMethodManager==null){
			inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return inputMethodManager;
	}


	/**
	 * 强制显示小数部分
	 * 如果距离小数在setting配置里的位数为0，则不显示小数部分
	 *
	 *
	 * @param context
	 * @param number
	 *            显示的数字
	 * @param showPoint
	 *            是否显示小数点
	 * @return
	 */
	public static String formatNumber(Context context, Object number, boolean showPoint) {
		double d;
		// Non-Double values go through their string form, and text that does not parse returns 0
		// with no decimals.
		if(number instanceof Double) {
			d = (Double)number;
		}else{
			try {
				d = Double.parseDouble(number + "");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return "0";
			}
		}
		
		// When showPoint is false, whole numbers skip the settings lookup, so 5.0 gives 5. Values
		// outside int range fail the cast comparison and take the formatted path.
		if (!showPoint && (int)d == d) {
			return String.valueOf((int) d);
		} else {
			SettingsStore settingsStore = new SettingsStore(context);
			int decimalPlaces = settingsStore.getDecimalPlaces();
			settingsStore.close();
			DecimalFormat decimalFormat;
			// The pattern gets one 0 per configured place, so 2 places turn 3.14159 into 3.14 and
			// 5 into 5.00. Zero places round to an integer.
			if (decimalPlaces != 0) {
				StringBuffer sb = new StringBuffer("0.");
				for (int i = 0; i < decimalPlaces; i++) {
					sb.append("0");
				}
				decimalFormat = new DecimalFormat(sb.toString());
			} else {
				decimalFormat = new DecimalFormat("0");
			}
			return decimalFormat.format(d);
		}
	}

	/**
	 * 给数字字符串添加千分位分隔符,保留小数点的位数
	 *
	 * @param oStr
	 *            不带千分位的数字字符串
	 * @return
	 */
	public static String addThousandsSeparator(final String oStr) {
		String value;
		// A string that already holds a comma is returned unchanged.
		if (oStr.indexOf(",") != -1) {
			value = oStr;
		} else {
			StringBuffer sb = new StringBuffer(oStr);
			int i = sb.indexOf("."); // 小数点的索引
			if (i == -1) {
				i = sb.length(); // 若没有小数点，则将字符串的长度作为小数点的索引
			}

			// 如果负数，负号不计入数字个数
			int count = i;
			// A minus sign shortens the digit count by one, so no comma lands right after it.
			if (sb.indexOf("-") != -1) {
				count = i - 1;
			}

			int j = 3; // 记录数字个数
			// Commas go in every three digits, counting left from the decimal point. Each
			// insertion sits left of the previous one, so i stays valid. Example: -1234567.89 has
			// i 8 and count 7, so commas go at 5 then 2, giving -1,234,567.89.
			while (j < count) {
				sb.insert(i - j, ",");
				j += 3;
			}

			value = sb.toString();
		}
		return value;
	}

	/**
	 * 隐藏虚拟键盘
	 *
	 * @param activity
	 */
	public static void hideKeyboardFromActivity(Activity activity) {
		View focus = activity.getCurrentFocus();
		hideKeyboardForView(activity, focus);
	}

	public static void clearListFocus(Activity activity, ListView listView) {
	}

	public static void showToastRes(Context _context, int id) {

		showToast(_context, _context.getResources().getText(id));
	}

	public static void hideKeyboardForView(Context context, View view) {
		if (view != null) {
			InputMethodManager imm = getInputMethodManager(context);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示消息提示框
	 *
	 * @param context
	 * @param msg
	 */
	public static void showToast(final Context context, final CharSequence msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void selectAllText(final EditText editText) {
		// Dropping focus first means requestFocus moves focus afresh even when the field already
		// had it, before all its text is selected.
		if (editText.isFocused()) {
			editText.clearFocus();
		}
		editText.requestFocus();
		Selection.selectAll(editText.getText());
	}

	public static void logDebug(Object msg) {
		log("Log", msg);
	}

	public static void log(String tag, Object msg) {
	}

	/**
	 * 发送邮件
	 *
	 *
	 * @param tos
	 *            地址
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 *
	 * @return
	 */
	public static boolean sendMail(String[] tos, String title, String content, String[] filePath) {

		boolean result = false;
		// Host and port come from system properties, falling back to the local host and port 25.
		String host = System.getProperty("ixsalia.smtp.host", "127.0.0.1"); // smtp服务器地址
		String port = System.getProperty("ixsalia.smtp.port", "25"); // smtp服务器端口号
		boolean isAuth = true; // 检测密码验证

		// 创建属性
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", isAuth + "");

		Session session = Session.getDefaultInstance(props, null);
		MimeMessage msg = new MimeMessage(session);
		try {
			// The transport connects before the message is built, so a connection failure ends the
			// method at once with false.
			Transport transport = session.getTransport("smtp");
			transport.connect(host, "reports@mail.example",
					"PASSWORD_PLACEHOLDER");
			msg.setSentDate(new Date());
			// 设置发件人
			msg.setFrom(new InternetAddress("reports@mail.example"));

			// 设置收件人
			InternetAddress[] to = new InternetAddress[tos.length];
			for (int j = 0; j < tos.length; j++) {
				to[j] = new InternetAddress(tos[j]);
			}
			msg.setRecipients(Message.RecipientType.TO, to);

			// 设置邮件标题
			msg.setSubject(title, "UTF-8");

			MimeMultipart mp = new MimeMultipart();
			// 设置邮件内容
			BodyPart bodyPart = new MimeBodyPart();
			// The body is sent as UTF-8 HTML and is always the first part; attachments follow in
			// the order given.
			bodyPart.setContent(content, "text/html; charset=utf-8");
			mp.addBodyPart(bodyPart);

			// 添加附件
			if (filePath != null) {
				for (int i = 0; i < filePath.length; i++) {
					final FileDataSource source = new FileDataSource(filePath[i]);
					bodyPart = new MimeBodyPart();
					bodyPart.setDataHandler(new DataHandler(source));
					// 设置保存附件的文件名,使用MimeUtility.encode()防止中文乱码
					bodyPart.setFileName(MimeUtility.encodeText(source.getName(), "utf-8", null));
					mp.addBodyPart(bodyPart);
				}
			}
			msg.setContent(mp);

			msg.saveChanges();
			// result becomes true only once sendMessage returns. Any exception along the way is
			// printed and leaves false.
			transport.sendMessage(msg, msg.getAllRecipients());
			transport.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 格式化数字输出格式，增加逗号分隔
	 *
	 * @param context
	 * @param number
	 *            数字
	 * @param showPoint
	 *            是否显示小数点
	 * @return
	 */
	public static String formatNumberWithSeparator(Context context, Object number,
			boolean showPoint) {
		String str = number + "";
		// The comma check runs on the raw value's text before formatting, so a value that already
		// contains a comma is returned as is.
		if (str.indexOf(",") != -1) {
			return str;
		} else {
			// Formats with the decimal-places setting first, so 1234567.5 at 2 places becomes
			// 1234567.50 and then 1,234,567.50.
			StringBuffer sb = new StringBuffer(formatNumber(context, number, showPoint));
			int i = sb.indexOf("."); // 小数点的索引
			if (i == -1) {
				i = sb.length(); // 若没有小数点，则将字符串的长度作为小数点的索引
			}

			// 如果负数，负号不计入数字个数
			int count = i;
			if (sb.indexOf("-") != -1) {
				count = i - 1;
			}
			int j = 3; // 记录数字个数
			while (j < count) {
				sb.insert(i - j, ",");
				j += 3;
			}

			return sb.toString();
		}
	}

	public static void clearListFocusForActivity(Activity _ActivityInstance, ListView posListView) {
	}
	public static void showKeyboardForView(Context context, View view) {
		// A null view is ignored; otherwise the cached manager is asked to show the keyboard
		// implicitly for that view.
		if (view != null) {
			InputMethodManager imm = getInputMethodManager(context);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static String formatAmount(Context context, Object number, boolean showPoint) {
		return formatNumberWithSeparator(context, number, showPoint);
	}

	public static void showMessage(Context context, int id) {
		showToastRes(context, id);
	}

	public static void showKeyboard(Context context, View view) {
		showKeyboardForView(context, view);
	}

	public static void hideKeyboard(Context context, View view) {
		hideKeyboardForView(context, view);
	}

	public static void requestFocus(EditText editText) {
		selectAllText(editText);
	}

	public static void log(String msg) {
		logDebug(msg);
	}
}
