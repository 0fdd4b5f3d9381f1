/*
 * Dialog for finding a member by number and choosing one for the current payment. The search
 * button, Enter keys and the refocus after a charge all go through queryButton, whose
 * SearchClickListener resets the paging window and starts a MemberLoadTask. That task and
 * LoadMoreScrollListener share the startPosition, endPosition, newSearch and loading fields to
 * replace or extend the list 50 rows at a time. Tapping a row hands its fields to payCallback and
 * closes the dialog, while a row's charge button opens a charge dialog and records the card
 * number.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.printer.PosConfig;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberSearchDialog extends BaseDialog {

	EditText searchEdit = null;
	ListView memberList;
	MemberAdapter memberAdapter;
	Button backButton;
	Button backButton2 = null;
	LocalDatabase localDatabase = null;
	Button queryButton;
	/**
	 * Set by SearchClickListener and cleared after each load. While true, MemberLoadTask replaces
	 * the adapter instead of appending to it.
	 */
	boolean newSearch;
	boolean chargePending;
	/**
	 * Card number of the member last charged. onWindowFocusChanged consumes it to rerun the
	 * search, then resets it to the empty string.
	 */
	String pendingCardNo;
	int totalCount;
	/**
	 * Inclusive row window sent with each query. onStart and each new search reset it to 0..49,
	 * and every page shifts both ends by 50.
	 */
	int startPosition;
	int endPosition;
	/**
	 * True from MemberLoadTask.onPreExecute until its results are handled. It keeps scrolling from
	 * starting a second request.
	 */
	boolean loading;

	public MemberSearchDialog(Context activity, int resource) {
		super(activity, resource);
	}

	/**
	 * Listener instances are created once per dialog and share this dialog's state. Several of
	 * them are never attached in this class.
	 */
	View.OnClickListener itemChargeListener = new MemberChargeClickListener2(this);
	AdapterView.OnItemClickListener itemSelectListener = new MemberSelectListener(this);
	View.OnClickListener dismissListener = new DismissClickListener4(this);

	View.OnClickListener emptyListener = new EmptyClickListener2(this);
	View.OnClickListener chargeDialogListener = new ChargeDialogClickListener(this);
	View.OnClickListener blankListener = new BlankClickListener(this);
	View.OnClickListener pageScrollListener = new PageScrollClickListener(this);
	View.OnClickListener searchListener = new SearchClickListener(this);
	View.OnClickListener clearListener = new ClearSearchClickListener2(this);
	private LinearLayout loadingLayout;
	/**
	 * Reused across selections. MemberSelectListener overwrites the same seven keys each time and
	 * passes this same map to payCallback.
	 */
	HashMap<String, String> memberData = new HashMap<String, String>();

	/**
	 * List adapter over the member maps returned by the server. Rows are bound from fixed keys
	 * such as sName, sCardNo and fAmount.
	 */
	class MemberAdapter extends BaseAdapter {

		private List<HashMap<String, Object>> members;
		View.OnClickListener chargeListener;

		public MemberAdapter(List<HashMap<String, Object>> members, View.OnClickListener chargeListener) {
			this.members = members;
			this.chargeListener = chargeListener;
		}

		private void findHolderViews(MemberViewHolder holder, View convertView) {
			holder.nameView = (TextView) convertView.findViewById(R.id.bPartnerNameValue);
			holder.cardNoView = (TextView) convertView.findViewById(R.id.bPartnerNumberValue);
			holder.contactView = (TextView) convertView.findViewById(R.id.bp_contactPersonValue);
			holder.mobileView = (TextView) convertView.findViewById(R.id.bp_MobileValue);
			holder.idView = (TextView) convertView.findViewById(R.id.bPartnerIDTextValue);
			holder.amountView = (TextView) convertView.findViewById(R.id.bp_AmountValue);
			holder.chargeButton = (TextView) convertView.findViewById(R.id.btCharge);
		}

		private void bindData(Map<String, ?> member, MemberViewHolder holder) {
			holder.nameView.setText((String) member.get("sName"));
			String cardNo = (String) member.get("sCardNo");
			holder.cardNoView.setText(cardNo);
			holder.contactView.setText((String) member.get("sContactPerson"));
			holder.mobileView.setText((String) member.get("sContactMobilePhone"));
			holder.amountView.setText(NumberUtil.formatDecimalText((String) member.get("fAmount"), PosSettings.decimalPlaces));
			holder.chargeButton.setOnClickListener(chargeListener);
		}

		/**
		 * Appends to the list that was passed to the constructor, so that list must accept
		 * additions.
		 */
		public void addMembers(List<HashMap<String, Object>> members) {
			for (HashMap<String, Object> member : members) {
				this.members.add(member);
			}
		}

		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MemberViewHolder holder = null;

			// A new row inflates the layout and caches its views in a holder stored as the row
			// tag; a recycled row reuses that holder.
			if (convertView == null) {
				holder = new MemberViewHolder();
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.simpletextview_6_member, null);
				findHolderViews(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (MemberViewHolder) convertView.getTag();
			}

			Map<String, ?> member = members.get(position);
			// The row position stored on the charge button lets MemberChargeClickListener2 find
			// the member again.
			holder.chargeButton.setTag(position);

			bindData(member, holder);
			return convertView;
		}

		class MemberViewHolder {
			TextView nameView;
			TextView cardNoView;
			TextView contactView;
			TextView mobileView;
			TextView idView;
			TextView amountView;
			TextView chargeButton;
		}
	}

	/**
	 * Sets the window's width attribute only when PosConfig runs in network mode; in any other
	 * mode the dialog keeps its default width.
	 */
	final void setDialogWidth(Dialog dialog, int width) {
		if (PosConfig.DEFAULT_MODE == PosConfig.MODE_NETWORK) {
			dialog.getWindow().getAttributes().width = width;
		}
	}

	/**
	 * Writes the member into the local database through MemberDao, updating it or creating it, and
	 * closes the DAO afterwards.
	 */
	void showMemberInfo(HashMap<String, Object> member) {
		MemberDao memberDB = new MemberDao(context);
		memberDB.updateOrCreateMember(member);
		memberDB.close();
	}

	final void loadMembers() {
		new MemberLoadTask(this).execute();
	}

	/**
	 * Disables the query button so that no second search starts, then fades and scales the loading
	 * view in over one second.
	 */
	public void showLoading() {
		queryButton.setClickable(false);
		loadingLayout.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
		scaleAnimation.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		loadingLayout.setAnimation(set);
		loadingLayout.startAnimation(set);
	}

	@Override
	protected void initViews(View findViewById) {
		super.initViews(findViewById);
		Button newMemberButton = (Button) contentView.findViewById(R.id.new_member);
		newMemberButton.setOnClickListener(new NewMemberClickListener(this));
		searchEdit = (EditText) contentView.findViewById(R.id.etPosMemberSearch);
		searchEdit.setOnKeyListener(new SearchKeyListener2(this));

		InputFilter[] filters = { new InputLengthFilter2(this) };
		int sdkVer = android.os.Build.VERSION.SDK_INT;

		// Older releases suppress the soft keyboard by giving the field no input type.
		if (sdkVer <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			searchEdit.setInputType(InputType.TYPE_NULL);
		} else {
			// Newer releases hide the keyboard for the window and call both method names through
			// reflection to stop focus from showing it. Each call is tried on its own, and a
			// missing method is only logged.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(searchEdit, false);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);

				setShowSoftInputOnFocus.invoke(searchEdit, false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Filters are applied after the input-type change on both branches.
		searchEdit.setFilters(filters);

		memberList = (ListView) contentView.findViewById(R.id.lvPosMember);
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.loading);
		backButton = (Button) contentView.findViewById(R.id.btnPosMemberSelectionBack);
		backButton2 = (Button) contentView.findViewById(R.id.btnPosPayNumberBack2);
		backButton2.setOnClickListener(clearListener);
		queryButton = (Button) contentView.findViewById(R.id.btnPosQuery);
		queryButton.setOnClickListener(searchListener);
	}

	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finds the views through initViews first, because the list and back button must exist before
	 * their listeners are set here.
	 */
	@Override
	protected void bindListeners() {
		super.bindListeners();
		initViews(searchEdit);
		memberList.setOnItemClickListener(itemSelectListener);
		memberList.setOnScrollListener(new LoadMoreScrollListener(this));
		backButton.setOnClickListener(dismissListener);
	}

	/**
	 * Re-enables the query button and plays the reverse animation. The view is set to GONE as soon
	 * as the animation starts.
	 */
	public void hideLoading() {
		queryButton.setClickable(true);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0);
		scaleAnimation.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		loadingLayout.setAnimation(set);
		loadingLayout.startAnimation(set);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Repeated key events are ignored. A first Back press clicks backButton, which dismisses the
	 * dialog. The method always returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getRepeatCount() > 0) {

		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getRepeatCount() == 0) {
				backButton.performClick();
			}
		}

		return false;
	}

	/**
	 * Each time the dialog starts, it focuses the search field, hides the loading view and resets
	 * the window to rows 0..49.
	 */
	@Override
	protected void onStart() {
		searchEdit.requestFocus();
		loadingLayout.setVisibility(View.GONE);
		startPosition = 0;
		endPosition = 49;
	}

	/**
	 * Detaches the list adapter and re-enables the query button in case a load was still running.
	 */
	@Override
	protected void onStop() {
		memberList.setAdapter(null);
		queryButton.setClickable(true);
	}

	/**
	 * When focus returns with members listed and a pending card number, it searches that card
	 * again to refresh the list. For example, after charging card A the list reloads showing A's
	 * new amount.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && memberAdapter != null && memberAdapter.getCount() > 0 && pendingCardNo != null && !"".equals(pendingCardNo)) {
			searchEdit.setText(pendingCardNo);
			pendingCardNo = "";
			queryButton.performClick();
			chargePending = false;
		}
	}

	@Override
	public void show() {
		super.show();
	}
}
