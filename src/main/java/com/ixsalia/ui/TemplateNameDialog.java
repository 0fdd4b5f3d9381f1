/*
 * Asks for a template name in a separate translucent dialog. Both constructors inflate the same
 * layout into innerDialog, wire OK and cancel, and prefill the text box. show() displays
 * innerDialog rather than this Dialog. OK passes the trimmed text to the callback, while cancel
 * just closes the dialog.
 */
package com.ixsalia.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.ActivityRouter;

public class TemplateNameDialog extends Dialog {
	/**
	 * Field initializers run before either constructor body, so both listeners exist by the time
	 * the buttons are wired.
	 */
	View.OnClickListener okListener = new TemplateNameOkListener(this);
	View.OnClickListener cancelListener = new TemplateNameCancelListener(this);
	/**
	 * The window that is actually shown and dismissed; both button listeners close it.
	 */
	Dialog innerDialog;
	EditText nameEdit;
	NameInputCallback callback;
	private Button okButton;
	private Button cancelButton;
	private String initialName;
	private Context context;

	public TemplateNameDialog(Context context, String name, NameInputCallback cb) {
		super(context);
		this.context = context;
		this.callback = cb;
		this.initialName = name;
		View view = View.inflate(context, R.layout.template_name, null);
		nameEdit = (EditText) view.findViewById(R.id.et_template_name);
		okButton = (Button) view.findViewById(R.id.bt_ok);
		okButton.setOnClickListener(okListener);
		cancelButton = (Button) view.findViewById(R.id.bt_cancle);
		cancelButton.setOnClickListener(cancelListener);
		innerDialog = new Dialog(context, R.style.dialog);
		Window window = this.innerDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.alpha = 0.8f;// 这句就是设置窗口里控件的透明度的．０.０全透明．１.０不透明．
		layoutParams.dimAmount = 0.5f;// 这句是黑暗度
		window.setAttributes(layoutParams);
		window.setContentView(view);
		
		// 设置初始名称
		String dialogText = context.getString(R.string.template_name_dialog_text);
		// This constructor does not display the name argument; it prefills the resource text plus
		// a stamp formatted with the yyyyMMddHHmmss pattern.
		nameEdit.setText(dialogText + ActivityRouter.formatDate("yyyyMMddHHmmss"));
		cancelButton.setOnClickListener(cancelListener);
	}
	
	/**
	 * Same setup as the first constructor, but the box is prefilled with initialName, and the name
	 * argument only goes to the initialName field.
	 */
	public TemplateNameDialog(Context context, String name, String initialName, NameInputCallback cb) {
		super(context);
		this.context = context;
		this.callback = cb;
		this.initialName = name;
		View view = View.inflate(context, R.layout.template_name, null);
		nameEdit = (EditText) view.findViewById(R.id.et_template_name);
		okButton = (Button) view.findViewById(R.id.bt_ok);
		okButton.setOnClickListener(okListener);
		cancelButton = (Button) view.findViewById(R.id.bt_cancle);
		cancelButton.setOnClickListener(cancelListener);
		innerDialog = new Dialog(context, R.style.dialog);
		Window window = this.innerDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.alpha = 0.8f;// 这句就是设置窗口里控件的透明度的．０.０全透明．１.０不透明．
		layoutParams.dimAmount = 0.5f;// 这句是黑暗度
		window.setAttributes(layoutParams);
		window.setContentView(view);
		
		// 设置初始名称
		nameEdit.setText(initialName);
		cancelButton.setOnClickListener(cancelListener);
	}

	@Override
	public void show() {
		// Only innerDialog appears on screen, and the dismiss calls in the listeners close that
		// same window.
		this.innerDialog.show();
	}
}
