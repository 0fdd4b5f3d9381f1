/*
 * Builds and shows the app's option dialogs from one Context. The wait and quantity dialogs cast
 * that Context to Activity. The two quantity dialogs inflate custom layouts, fill labels and
 * fields from a positional strings array, attach the shared focus listener and a Handler to each
 * custom EditText, then widen the shown window to the display width. The serial-port and baud-rate
 * pickers list choices in an AlertDialog and copy the tapped entry into a given TextView through a
 * click listener.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.edittext.EditText;

public class OptionDialogBuilder {
	/**
	 * Must be an Activity for showWaitDialog, showQtyDialog and showQtyAndPriceDialog, which cast
	 * it.
	 */
	private Context context;

	public OptionDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * One listener instance is shared by every field this builder sets up.
	 */
	protected View.OnFocusChangeListener focusListener = new FocusListener(this);

	/**
	 * 显示等待对话框
	 */
	public AlertDialog showWaitDialog(DialogInterface.OnKeyListener keyListener) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View waitDialogLayout = inflater.inflate(R.layout.wait,
				(ViewGroup) ((Activity) context).findViewById(R.id.waitlayout));

		AlertDialog.Builder waitDialog = new AlertDialog.Builder(context);

		waitDialog.setView(waitDialogLayout);
		AlertDialog waitDlg = waitDialog.create();
		// A null listener leaves the dialog's default key handling in place.
		if (keyListener != null)
			waitDlg.setOnKeyListener(keyListener);
		waitDlg.show();
		return waitDlg;
	}

	/**
	 * strings needs at least four entries: [0] title, [1] quantity label, [2] unit, [3] starting
	 * quantity; yLocation becomes the window's vertical offset.
	 */
	public Dialog showQtyDialog(int yLocation, Handler handler, String[] strings) {
		/** 获取依附的视图 */
		View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialoglayout_only_qty,
				(ViewGroup) ((Activity) context).findViewById(R.id.dialoglayout));

		final Dialog dialog = new Dialog(context, R.style.add_dialog);

		/** 从视图中获取控件 */
		EditText qtyEdit = (EditText) dialogLayout.findViewById(R.id.qtyEdt);

		TextView titleText = (TextView) dialogLayout.findViewById(R.id.titleText);
		TextView qtyText = (TextView) dialogLayout.findViewById(R.id.qtyText);
		TextView unit = (TextView) dialogLayout.findViewById(R.id.productUnitText);
		titleText.setText(strings[0]);
		qtyText.setText(strings[1]);
		unit.setText(strings[2]);

		qtyEdit.setText(strings[3]);
		qtyEdit.setOnFocusChangeListener(focusListener);
		qtyEdit.setHandler(handler);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogLayout);
		dialog.show();

		// 获取屏幕大小来重新设置dialog大小
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

		// These attributes are changed after show(), so the already shown window is resized to the
		// full display width and moved to yLocation.
		WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
		layout.width = display.getWidth();
		layout.y = yLocation;

		dialog.getWindow().setAttributes(layout);

		return dialog;
	}

	/**
	 * 显示输入数量和价格对话框
	 */
	public Dialog showQtyAndPriceDialog(Handler handler, String[] strings, boolean needInputQty,
			boolean needInputPrice) {
		/** 获取依附的视图 */
		View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialoglayout_qty_and_price,
				(ViewGroup) ((Activity) context).findViewById(R.id.dialoglayout));

		// strings needs at least six entries: [0] title, [1] quantity label, [2] price label, [3]
		// unit, [4] starting quantity, [5] starting price.
		final Dialog dialog = new Dialog(context, R.style.add_dialog);

		/** 从视图中获取控件 */
		EditText qtyEdit = (EditText) dialogLayout.findViewById(R.id.qtyEdt);
		qtyEdit.setOnFocusChangeListener(focusListener);
		// The grandparent of qtyEdit, the whole quantity row, is hidden; for the price field its
		// direct parent is hidden instead.
		if (!needInputQty) {
			((View) qtyEdit.getParent().getParent()).setVisibility(View.GONE);
		}

		EditText priceEdit = (EditText) dialogLayout.findViewById(R.id.priceEdt);
		// The price field is disabled whatever needInputPrice is, yet it still gets the focus
		// listener, text and Handler.
		priceEdit.setEnabled(false);
		priceEdit.setOnFocusChangeListener(focusListener);
		if (!needInputPrice) {
			((View) priceEdit.getParent()).setVisibility(View.GONE);
		}

		TextView titleText = (TextView) dialogLayout.findViewById(R.id.titleText);
		TextView qtyText = (TextView) dialogLayout.findViewById(R.id.qtyText);
		TextView priceText = (TextView) dialogLayout.findViewById(R.id.priceText);
		TextView producyUnit = (TextView) dialogLayout.findViewById(R.id.productUnit);
		titleText.setText(strings[0]);
		qtyText.setText(strings[1]);
		priceText.setText(strings[2]);
		producyUnit.setText(strings[3]);

		qtyEdit.setText(strings[4]);
		priceEdit.setText(strings[5]);

		// Both fields report to the same Handler.
		qtyEdit.setHandler(handler);
		priceEdit.setHandler(handler);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogLayout);
		dialog.show();

		// 获取屏幕大小来重新设置dialog大小
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

		// Unlike showQtyDialog, only the width is changed here; no vertical offset is set.
		WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
		layout.width = display.getWidth();

		dialog.getWindow().setAttributes(layout);

		return dialog;
	}

	/**
	 * 显示串口选择对话框
	 */
	public void showSerialPortDialog(final TextView serialPortText) {
		// The list shows the device paths found by SerialPortFinder; with none found the dialog
		// has only its title.
		SerialPortFinder serialPortFinder = new SerialPortFinder();
		final String[] entries = serialPortFinder.getAllDevicesPath();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.pos_serial_port));
		builder.setItems(entries, new SerialPortClickListener(this, serialPortText, entries));
		builder.create().show();
	}

	/**
	 * 显示波特率选择对话框
	 */
	public void showBaudRateDialog(final TextView baudTextView) {
		// A fixed list of ten rates; the tapped string is written to the TextView unchanged.
		final String[] baudRtes = { "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800",
				"500000" };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.pos_baud_rate));
		builder.setItems(baudRtes, new BaudRateClickListener(this, baudTextView, baudRtes));
		builder.create().show();
	}


}
