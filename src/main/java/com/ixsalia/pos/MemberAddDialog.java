/*
 * Builds the add-member form. initViews looks up the views and puts the length filter on the
 * member number, and setupListeners then wires focus, click and keypad handlers onto those views,
 * so it must run after initViews. Separate listener classes keep a reference back to this dialog
 * and read or write its package-visible fields directly. Submitting either stores the member
 * locally or posts it to a server on a worker thread whose reply comes back through handler; after
 * success resetForm empties the form. getMemberFields packs the form into the array used for local
 * storage.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.ViewUtil;

public class MemberAddDialog extends BaseDialog {
	
	EditText memberNumberEdit = null;
	EditText discountEdit = null;
	EditText nameEdit = null;
	EditText amountEdit = null;
	EditText mobileEdit = null;
	Button submitButton = null;
	Button cancelButton = null;
	CheckBox radioCard;
	CheckBox radioMagnetic;
	
	/**
	 * Shows the chosen member-type name; clicking it opens the type picker, and its text is sent
	 * as the type name.
	 */
	TextView categoryView ;
	/**
	 * The id of the member type picked from the type row's list (MemberCategoryClickListener);
	 * cleared with the form.
	 */
	String categoryId = "";
	private String categoryName = "";
	private String remark = "";
	
	private Button readCardButton;
	/*用于保存会员卡类型的实例textView*/
	TextView cardTypeView ;
	/*用于保存会员卡类型字符串的数组*/
	String[] cardTypes = { "IC卡", "磁条卡" };
	
	/*用于保存会员序号textView*/
	TextView cardSerialView;
	/*用于保存会员序号的table*/
	TableRow cardSerialRow;
	
	TextWatcher cardTypeWatcher = new CardTypeWatcher(this);

	/**
	 * 当非输入状态的View设置焦点时隐藏数字键盘
	 */
	View.OnFocusChangeListener noKeypadFocusListener = new MemberFieldFocusNoKeypadListener(
			this);
	/**
	 * 当输入框的View设置焦点时显示数字键盘
	 */
	View.OnFocusChangeListener keypadFocusListener = new MemberFieldFocusKeypadListener(
			this);

	/**
	 * Context used to build the card-type and member-type pickers; the listeners use ownerContext
	 * for toasts, settings and databases.
	 */
	Context context;
	/**
	 * 当在下拉框中选则被选项时设置相应的控件值
	 */
	SpinnerDialog.OnItemSelectListener cardTypeListener = new CardTypeSelectListener(this);
	/**
	 * 当点击下拉框的按钮时弹出相应的框
	 */
	View.OnClickListener cardTypeClickListener = new CardTypeClickListener(this);
	/**
	 * 读卡器的点击事件，当点击时读取读卡器的内容填入到相应的序列号输入框中
	 */
	View.OnClickListener readCardListener = new ReadMemberCardListener(this);
	/**
	 * 获取会员类型click
	 */
	View.OnClickListener categoryClickListener = new MemberCategoryClickListener(
			this);
	/* 添加会员事件 */
	View.OnClickListener submitListener = new MemberSubmitListener(this);
	/*返回事件*/
	View.OnClickListener cancelListener = new CancelClickListener(this);
	
	
	public MemberAddDialog(Context owner, int theme) {
		super(owner, theme);
		context = owner;
	}

	/**
	 * Returns, in this order: number, type id, shown type name, discount, name twice, mobile,
	 * amount, card serial. A blank discount becomes "100" and a blank amount "0", the same
	 * defaults the online submit sends.
	 */
	final String[] getMemberFields() {
		String memberNumber = memberNumberEdit.getText().toString().trim();
		String serialNumber = cardSerialView.getText().toString().trim();
		String discount = discountEdit.getText().toString().trim();
		if (discount == null || "".equals(discount))
			discount = "100";
		String name = nameEdit.getText().toString().trim();
		String mobile = mobileEdit.getText().toString().trim();
		String amount = amountEdit.getText().toString().trim();
		if (amount == null || "".equals(amount))
			amount = "0";
		String[] memberFields = { memberNumber, categoryId,
				categoryView.getText().toString(), discount, name, name, mobile,
				amount,serialNumber };
		return memberFields;
	}

	/**
	 * Empties every field and the remembered type id, leaving the card type as chosen. It then
	 * moves focus to the member number, which runs that field's no-keypad focus listener.
	 */
	private void clearForm() {
		cardSerialView.setText("");
		memberNumberEdit.setText("");
		categoryView.setText("");
		discountEdit.setText("");
		nameEdit.setText("");
		mobileEdit.setText("");
		amountEdit.setText("");

		categoryId = "";
		categoryName = "";
		remark = "";
		memberNumberEdit.requestFocus();
	}

	@Override
	protected void initViews(View keypad) {
		// Runs the base setup before the lookups below read contentView.
		super.initViews(keypad);

		memberNumberEdit = (EditText) contentView.findViewById(R.id.etPosMemberNumber);
		InputFilter[] filter = { new InputLengthFilter(this) };
		/*用于存放会员卡Table的实例*/
		cardSerialRow = (TableRow)contentView.findViewById(R.id.trMemberCardSerialNumber);

		// The filter reads the limit on each edit rather than once here.
		memberNumberEdit.setFilters(filter);
		categoryView = (TextView) contentView.findViewById(R.id.btnPosMemberCategory);
		/*用于保存读卡按钮的实例*/
		readCardButton = (Button)contentView.findViewById(R.id.btnReadMemberCard);
		/*用于保存会员卡类型TextView的实例*/
		cardTypeView = (TextView)contentView.findViewById(R.id.btnCardType);
		/*设置会员卡类型的默认值为IC卡*/
		cardTypeView.setText(cardTypes[0]);
		radioCard = (CheckBox)contentView.findViewById(R.id.radio_1);
		radioMagnetic = (CheckBox)contentView.findViewById(R.id.radio_2);
		// Added after the default IC card text is set, so that initial setText does not reach the
		// watcher; only later picks do.
		cardTypeView.addTextChangedListener( cardTypeWatcher );
		
		/*用于保存会员序列号的textView*/
		cardSerialView = (TextView)contentView.findViewById(R.id.tvMemberCardSerialNumber);
		discountEdit = (EditText) contentView.findViewById(R.id.etPosMemberDiscount);
		nameEdit = (EditText) contentView.findViewById(R.id.etPosMemberName);
		amountEdit = (EditText) contentView.findViewById(R.id.etPosMemberAmount);
		mobileEdit = (EditText) contentView.findViewById(R.id.etPosMemberMobile);
		
		submitButton = (Button) contentView.findViewById(R.id.btnPosPaySubmit);
		cancelButton = (Button) contentView.findViewById(R.id.btnPosMemeberAddBack);
		
	}
	@Override
	protected void setupListeners() {
		super.setupListeners();

		// Member number, name and mobile get the no-keypad listener, so focusing them hides the
		// numeric keypad.
		memberNumberEdit.setOnFocusChangeListener(noKeypadFocusListener);
		ViewUtil.disableSoftInput(this, memberNumberEdit);
		nameEdit.setOnFocusChangeListener(noKeypadFocusListener);
		mobileEdit.setOnFocusChangeListener(noKeypadFocusListener);
		ViewUtil.disableSoftInput(this, mobileEdit);
		// TYPE_NULL keeps the soft keyboard off amount and discount, so they take input only from
		// the numeric keypad, which their focus listener aims at and shows.
		amountEdit.setOnFocusChangeListener(keypadFocusListener);
		amountEdit.setInputType(InputType.TYPE_NULL);
		discountEdit.setOnFocusChangeListener(keypadFocusListener);
		discountEdit.setInputType(InputType.TYPE_NULL);
		categoryView.setOnClickListener(categoryClickListener);
		/*设置读卡监听事件*/
		readCardButton.setOnClickListener(readCardListener);
		/*设置会员卡下拉框监听事件*/
		cardTypeView.setOnClickListener(cardTypeClickListener);
		submitButton.setOnClickListener(submitListener);
		cancelButton.setOnClickListener(cancelListener);
	}

	/**
	 * A no-argument Handler binds to the thread that builds the dialog. MemberCreateTask can then
	 * post the server reply from its worker thread, and MemberAddHandler touches views on this
	 * thread.
	 */
	public Handler handler = new MemberAddHandler(this);

	@Override
	protected void resetForm() {
		super.resetForm();
		clearForm();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts and held-key repeats are ignored: Back clicks the back button,
		// which dismisses, and Space clicks submit.
		if (event.getRepeatCount() <= 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				cancelButton.performClick();
			} else {
				switch (keyCode) {
				case KeyEvent.KEYCODE_SPACE:
					// 空格键
					submitButton.performClick();
					break;
				}
			}

		}
		return false;
	}
	@Override
	protected void onStop() {
		
	}
}
