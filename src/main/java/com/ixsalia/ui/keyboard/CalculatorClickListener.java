package com.ixsalia.ui.keyboard;

import android.text.Editable;
import android.view.View;

import com.ixsalia.autoprint.R;

import java.math.BigDecimal;

/**
 * Keys of the calculator popup. The expression is typed into calcEdit with + - × ÷, where × and ÷
 * go before + and -; "=" shows the result and ok writes it into the edited field, closes the
 * calculator and, like the keypad's ok, sends message 0 to the handler.
 */
class CalculatorClickListener implements View.OnClickListener {
	private static final String OPERATORS = "+-×÷";
	final NumericKeyboard owner;

	CalculatorClickListener(NumericKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Editable text = owner.calcEdit.getText();
		int id = v.getId();
		String key = id == R.id.bt_add ? "+" : id == R.id.bt_plus ? "-" : id == R.id.bt_ride ? "×" : id == R.id.bt_divide ? "÷"
				: id == R.id.bt_dot ? "." : null;
		for (int i = 0; key == null && i < DIGITS.length; i++) {
			if (id == DIGITS[i])
				key = String.valueOf(i);
		}
		char last = text.length() == 0 ? '+' : text.charAt(text.length() - 1);
		if (id == R.id.bt_clear) {
			text.clear();
			owner.isEmpty = true;
		} else if (id == R.id.bt_delete) {
			if (text.length() > 0)
				text.delete(text.length() - 1, text.length());
		} else if ((id == R.id.bt_equal || id == R.id.bt_ok) && !isNumber(evaluate(text.toString()))) {
			// A division by zero has no result: nothing is written and the expression stays to be corrected.
		} else if (id == R.id.bt_equal) {
			owner.calcEdit.setText(format(evaluate(text.toString())));
		} else if (id == R.id.bt_ok) {
			owner.editText.setText(format(evaluate(text.toString())));
			owner.popupWindow.dismiss();
			if (owner.handler != null)
				owner.handler.sendEmptyMessage(0);
		} else if (key != null && OPERATORS.contains(key)) {
			// A second operator in a row replaces the first.
			if (OPERATORS.indexOf(last) >= 0 && text.length() > 0)
				text.delete(text.length() - 1, text.length());
			text.append(key);
			owner.isEmpty = false;
		} else if (key != null) {
			// The first digit replaces an empty or zero value the calculator opened on.
			if (owner.isEmpty)
				text.clear();
			owner.isEmpty = false;
			String number = text.toString().substring(lastOperator(text.toString()) + 1);
			if (!key.equals(".") || !number.contains("."))
				text.append(key.equals(".") && number.length() == 0 ? "0." : key);
		}
	}

	private static final int[] DIGITS = { R.id.bt_zero, R.id.bt_one, R.id.bt_two, R.id.bt_three, R.id.bt_four,
			R.id.bt_five, R.id.bt_six, R.id.bt_seven, R.id.bt_eight, R.id.bt_nine };

	private static int lastOperator(String s) {
		int index = -1;
		for (int i = 0; i < OPERATORS.length(); i++)
			index = Math.max(index, s.lastIndexOf(OPERATORS.charAt(i)));
		return index;
	}

	private static boolean isNumber(double value) {
		return !Double.isInfinite(value) && !Double.isNaN(value);
	}

	private static String format(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	/** Example: "2+3×4" gives 14. An empty number counts as 0, so "-5" gives -5. */
	static double evaluate(String expression) {
		double result = 0, term = 0;
		char sign = '+', op = '+';
		StringBuilder number = new StringBuilder();
		for (char c : (expression + "+").toCharArray()) {
			if (OPERATORS.indexOf(c) < 0) {
				number.append(c);
				continue;
			}
			double value = number.length() == 0 || number.toString().equals(".") ? 0 : Double.parseDouble(number.toString());
			number.setLength(0);
			term = op == '×' ? term * value : op == '÷' ? term / value : value;
			if (c == '+' || c == '-') {
				result += sign == '+' ? term : -term;
				sign = c;
			}
			op = c;
		}
		return result;
	}
}
