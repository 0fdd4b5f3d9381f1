/*
 * Lets the user pick phone contacts and import them as business partners into a local database.
 * onCreate starts an asynchronous phone query. When the query completes, ContactQueryHandler
 * builds one ImportItem per contact, loads the phone numbers already stored locally and hands the
 * list to ContactAdapter, which derives the letter section headers. The side letter bar and a
 * floating overlay jump the list to a section and show its letter briefly. Import is handed to an
 * ImportDataThread, while queryContacts, fillContactFromCursor and saveContacts read full data
 * rows by raw contact id and write partners in one transaction, posting the outcome back through
 * handler. importedPhones is shared state: it marks rows for update in the list and chooses
 * between update and insert when saving.
 */
package com.ixsalia.bpartner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ImportActivity extends Activity {
	protected Button backButton ;
	/**
	 * categoryFlag and sourceFlag are passed unchanged into every partner insert and update made
	 * by saveContacts.
	 */
	char categoryFlag;
	char sourceFlag;
	BaseAdapter contactAdapter;
	private TextView overlayText;
	private TextView titleText;
	private Button helpButton;
	private MyLetterListView letterListView;
	private WindowManager windowManager;

	private AsyncQueryHandler queryHandler;
	Button checkAllButton;
	Button uncheckAllButton;
	private ListView contactListView;
	/**
	 * Sparse by position: only the first row of each letter group holds its letter, and the other
	 * slots stay null.
	 */
	private String[] sectionTitles;
	/**
	 * Maps a section letter to the list position of its group's first row; ContactAdapter fills it
	 * and SectionScrollListener reads it.
	 */
	private HashMap<String, Integer> sectionPositions;
	/**
	 * Created in onCreate, so runnables posted to it, including those from saveContacts, run on
	 * the thread that ran onCreate.
	 */
	Handler handler;
	private HideOverlayRunnable hideOverlayTask;
	ProgressDialog progressDialog;
	/**
	 * One item per contact id, built in onQueryComplete; getView reads its rows from this field
	 * rather than from the adapter's own list.
	 */
	List<ImportItem> contacts;
	/**
	 * Phone numbers already stored locally. It is loaded after the contact query and reloaded
	 * after each successful save, and it picks each row's notice text and whether saveContacts
	 * updates or inserts.
	 */
	List<String> importedPhones;
	/**
	 * An item whose number appears in this list starts checked when the contact query completes.
	 */
	List<String> selectedNames;
	private final int overlayDelayMillis = 1500;
	/**
	 * Non-null only while onQueryComplete runs; its keys are the contact ids already turned into
	 * items, so later rows with the same id are skipped.
	 */
	private HashMap<Integer, Integer> seenContactIds;
	
	/**
	 * Scrolls the list to the chosen letter's section and flashes that letter in the overlay.
	 */
	private class SectionScrollListener implements MyLetterListView.OnLetterSelectedListener{
		
		@Override
		public void onLetterSelected(String str) {
			// A letter with no contacts has no entry and is ignored, so the list stays where it
			// is.
			if (sectionPositions.get(str) != null) {
				int position = sectionPositions.get(str);
				contactListView.setSelection(position);
				overlayText.setText(sectionTitles[position]);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending hide before reposting it keeps the overlay up for the full
				// 1500 ms after the latest letter, not the first.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, overlayDelayMillis);
			}
		}
		
	}

	private class ContactQueryHandler extends AsyncQueryHandler {
		public ContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty result builds no list.
			if ( cursor != null && cursor.getCount() > 0 ) {
				contacts = new ArrayList<ImportItem>();
				cursor.moveToFirst();
				seenContactIds = new HashMap<Integer, Integer>();
				// Rows arrive ordered by sort key. Only the first row for each contact id (column
				// 0) becomes an item, storing column 1 as its number and column 2 as its name;
				// rows with ids 5, 5, 9 give two items.
				for ( int i = 0; i < cursor.getCount(); i++ ) {
					cursor.moveToPosition(i);								
					int contact_id = cursor.getInt(0);
					if ( !seenContactIds.containsKey(contact_id) ) {
						ImportItem item = new ImportItem();
						String number = cursor.getString(1);
						String fullname = cursor.getString(2);
						item.setContact(""+contact_id);
						item.setNumber(number);
						item.setName(fullname);
						// Pre-selection compares the row's number, not its name, against
						// selectedNames.
						if ( null != selectedNames && selectedNames.size() > 0 ) {
							if ( selectedNames.contains(number) ) {
								item.setSelected(true);
							}
						}
						contacts.add(item);
						seenContactIds.put(contact_id, 0);
					}
				}
				seenContactIds = null;
				
				// Stored numbers are loaded before the list is shown, so the first getView calls
				// can already mark rows for update.
				LocalDatabase db = new LocalDatabase( getApplicationContext() );
				importedPhones = queryImportedPhones(db);
				db.close();
				Log.i("Activity01", "已导入数据大小"+importedPhones.size());
				Log.i("Activity01", "已导入数据"+importedPhones.toString());
				// The dialog shown in onCreate is dismissed only here, after a non-empty result.
				progressDialog.dismiss();
				showContactList(contacts); // 显示用户列表
			}		
		}

	}

	/*
	 * 增加显示第一个字母的TextView
	 */
	private void addOverlayView() {
		// The letter overlay lives in its own window above the activity rather than in the layout,
		// which is why onDestroy must remove it from the window manager.
		overlayText = (TextView)LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);

		// The window is neither touchable nor focusable, so touches and key input pass to the
		// activity beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager)this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
	}

	/**
	 * Adapter over the contact list that also computes the section data used by the letter bar and
	 * the row headers.
	 */
	private class ContactAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ImportItem> list;
		public ContactAdapter(Context context, List<ImportItem> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			// Rebuilds the activity's section tables from scratch for this list by comparing each
			// name's letter with the previous row's. Amy, Ann, Bob give positions {A:0, B:2} and
			// titles [A, null, B]. A letter that reappears after another group overwrites its
			// earlier position.
			sectionPositions = new HashMap<String, Integer>();
			sectionTitles = new String[ list.size() ];
			for ( int i = 0; i < list.size(); i++ ) {
				String currentStr = getSectionLetter(list.get(i).getName());
				String previewStr = (i - 1) >= 0 ? getSectionLetter(list.get(i - 1).getName()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getSectionLetter(list.get(i).getName());
					sectionPositions.put(name, i);
					sectionTitles[ i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused: a new view has its child views looked up once and cached in a
			// ViewHolder tag, and a recycled view takes them from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.import_contact_list_item, null);
				holder = new ViewHolder();
				holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
				holder.noticeText = (TextView) convertView.findViewById(R.id.tv_notice);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImportItem contact = contacts.get(position);
			
			// Rows whose number is already stored locally get the update notice; the others get
			// the not-imported notice.
			if (null != importedPhones 
					&& importedPhones.contains(contact.getNumber()) ) {
				holder.noticeText.setText(getString(R.string.import_update_notice));
			} else {
				holder.noticeText.setText(getString(R.string.import_no));
			}
			
			holder.checkBox.setChecked(contact.isSelected());
			// The name slot shows the phone number.
			holder.nameText.setText(contact.getNumber());

			// A letter header appears on the first row of each group, judged the same way as the
			// section tables. Position 0 compares against " ", which no section letter equals, so
			// the first row always shows one.
			String currentStr = getSectionLetter(contact.getName());
			String previewStr = (position - 1) >= 0 ? 
					getSectionLetter(contacts.get(position - 1).getName()) 
					: " ";
			if (!previewStr.equals(currentStr)) {
				holder.alphaText.setVisibility(View.VISIBLE);
				holder.alphaText.setText(currentStr);
			} else {
				holder.alphaText.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView noticeText;
			TextView alphaText;
			TextView nameText;
			CheckBox checkBox;
		}

	}
	
	/**
	 * Returns the upper-cased first character of the trimmed name when it is a Latin letter,
	 * otherwise "#". Null or blank names also give "#". For example, "  bob" gives "B" and "3M"
	 * gives "#".
	 */
	private String getSectionLetter(String name) {
		String letter = "#";
		if (name == null) {
			return letter;
		} else if (name.trim().length() == 0) {
			return letter;
		}
		name = name.trim();
		char header = name.substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(header + "").matches()) {
			letter = (header + "").toUpperCase();
		}
		return letter;
		
	}
	
	/**
	 * Collects column 0 of every row from the database's phone-number query into a new list and
	 * closes the cursor; the caller keeps ownership of db.
	 */
	List<String> queryImportedPhones(LocalDatabase db) {
		List<String> result = new ArrayList<String>();
		Cursor cur = db.queryPhoneNumbers();
		while (cur.moveToNext()) {
			result.add(cur.getString(0));
		}
		cur.close();
		return result;
	}
	
	private class HideOverlayRunnable implements Runnable {
		@Override
		public void run() {
			// Guards against running after onDestroy has cleared overlayText.
			if ( null != overlayText ) {
				overlayText.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay window is not part of the activity's view tree, so it is removed here.
		// Clearing the field also turns a late hide task into a no-op.
		if ( null != overlayText ) {
			windowManager.removeView(overlayText);
			overlayText = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and the title layout set after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.import_contact);
		
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// Starts empty, so no contact is pre-checked on the first load.
		selectedNames = new ArrayList<String>();
		
		titleText =(TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(this.getResources().getString(R.string.pos_retail_title));
		
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setOnClickListener(new ImportCloseListener(this));
		
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setText(this.getResources().getString(R.string.contact_import_btn));
		helpButton.setOnClickListener(new ImportSubmitListener(this));
		
		checkAllButton = (Button) findViewById(R.id.check_all);
		uncheckAllButton = (Button) findViewById(R.id.check_all_no);

		checkAllButton.setOnClickListener(new ImportSelectAllListener(this));
		uncheckAllButton.setOnClickListener(new ImportDeselectAllListener(this));

		contactListView = (ListView) findViewById(R.id.list_view);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnLetterSelectedListener(new SectionScrollListener());
		
		// The query handler, section map, handler, hide task and overlay are set up before the
		// query starts, because the query's callback and letter touches use them.
		queryHandler = new ContactQueryHandler(this.getContentResolver());
		sectionPositions = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayTask = new HideOverlayRunnable();
		addOverlayView();
		
		Uri phoneUri = Uri.parse("content://com.android.contacts/data/phones");
		String[] projection = {
				ContactsContract.Data.RAW_CONTACT_ID,
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY 
		};
		// Sorting by the localized sort key keeps contacts with the same first letter together,
		// which the section tables rely on. The result reaches onQueryComplete on this thread only
		// after onCreate returns, so progressDialog below is assigned by then.
		queryHandler.startQuery(0, null,
				phoneUri, projection, null, null,
				"sort_key COLLATE LOCALIZED " + "asc");

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.import_pd_notice_title));
		progressDialog.setMessage(getString(R.string.import_pd_notice_conetnt));
		progressDialog.setCancelable(true);
		progressDialog.show();
				
		contactListView.setOnItemClickListener(new ImportItemToggleListener(this));
	}

	/**
	 * Builds a new adapter each time, which also rebuilds the section tables for the given list.
	 */
	private void showContactList(List<ImportItem> contacts) {
		contactAdapter = new ContactAdapter(this, contacts);
		contactListView.setAdapter(contactAdapter);
	}

	/**
	 * Replaces progressDialog with an importing dialog, then starts the import thread with the
	 * given list. DismissProgressRunnable later dismisses whichever dialog this field holds.
	 */
	protected void startImport(List<String> selectedNames) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.import_pd_notice_title));
		progressDialog.setMessage(getString(R.string.importing_info));
		progressDialog.setCancelable(true);
		progressDialog.show();
				
		Thread thread = new ImportDataThread(this, selectedNames);
		thread.start();
	}
	
	/**
	 * Shows a two-option multi-choice dialog with index 1 checked at first. The same checked array
	 * goes to the dialog and to ImportConfirmListener, which also receives selectedNames.
	 */
	final void showChooseDialog(final List<String> selectedNames) {
		final String[] items = { 
				getString(R.string.bp_SupplierSearchLabel), 
				getString(R.string.bp_CustomerSearchLabel) 
		};
		final boolean[] checked = new boolean[2];
		checked[1] = true;

		OnMultiChoiceClickListener listListener = new ImportChoiceListener(this);

		ImportConfirmListener listener = new ImportConfirmListener(this, checked, selectedNames);

		new AlertDialog
				.Builder(this).setTitle(getString(R.string.impotr_contact_choose))
				.setCancelable(true)
				.setMultiChoiceItems(items, checked, listListener)
				.setPositiveButton(getString(R.string.orderno_confirm),listener)
				.show();

	}

	/**
	 * Queries, synchronously, every data row of the given raw contacts. Each row carries its MIME
	 * type for fillContactFromCursor, and the caller owns the returned cursor and must close it.
	 */
	final Cursor queryContacts(List<String> selectedNames) {
		ContentResolver resolver = getContentResolver();
		Uri uri = Uri.parse( "content://com.android.contacts/data" );
		// DATA2, DATA4 to DATA8 and DATA10 are included so the phone-type and postal column
		// lookups in fillContactFromCursor find their columns.
		String[] projection = {
				ContactsContract.Contacts.Data.RAW_CONTACT_ID,
				ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
				ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
				ContactsContract.Data.DATA2,
				ContactsContract.Data.DATA4,
				ContactsContract.Data.DATA5,
				ContactsContract.Data.DATA6,
				ContactsContract.Data.DATA7,
				ContactsContract.Data.DATA8,
				ContactsContract.Data.DATA10,
		};
		
		String subString = buildInClause(selectedNames);
		
		Log.e("Activity01", "In语句" + subString);
		
		Cursor data = resolver.query(uri, projection, 
				ContactsContract.Contacts.Data.RAW_CONTACT_ID + " IN" + subString,
				null,
				null);
		return data;

	}

	/**
	 * Joins the ids into a parenthesised list by appending each one with a trailing comma and
	 * cutting off the last character: [3, 7] becomes "(3,7," and then "(3,7)". Each entry goes in
	 * verbatim, and the list needs at least one entry for the cut to remove a comma.
	 */
	private String buildInClause(List<String> selectedNames) {
		StringBuilder builder = new StringBuilder();
		
		builder.append("(");
		for ( String selectedName : selectedNames ) {
			builder.append( selectedName + "," );
		}
		String subString = builder.toString().substring( 0, builder.length() - 1 ) + ")";
		return subString;
	}

	/**
	 * Copies one data row into contact according to its MIME type. It is called once per row, so a
	 * contact is filled field by field, and a later row of the same kind overwrites the earlier
	 * value. Rows of other types are ignored.
	 */
	void fillContactFromCursor(Cursor phoneCursor, ContactInfo contact) {
		String mimeType = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE));
		String data = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));

		if ( "vnd.android.cursor.item/name".equals(mimeType) ) {
			contact.setName(data);
		} else if ( "vnd.android.cursor.item/phone_v2".equals(mimeType) ) {					
			
			// Mobile numbers go to the work phone field and home numbers to the home phone field;
			// other phone types are dropped.
			int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA2));
			if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
				contact.setWorkPhone(phoneCursor
						.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1)));
			}
			if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
				contact.setHomePhone(phoneCursor
						.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1)));
			}
		} else if ( "vnd.android.cursor.item/email_v2".equals(mimeType) ) {
			// get email_v2
			contact.setEmail(data);
		} else if ( "vnd.android.cursor.item/organization".equals(mimeType)) {
			String company = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
			// An empty organization is stored as a single space and marks the contact active.
			// saveContacts then treats that space as a non-empty company.
			if(TextUtils.isEmpty(company)){
				contact.setCompany(" ");
				contact.setActive(true);
			}else{
				contact.setCompany(company);				
			}
		} else if ( "vnd.android.cursor.item/postal-address_v2".equals(mimeType) ) {
			String street = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
			String city = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
			String poBox = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
			String neighbourhood = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));
			String state = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
			String countryCode = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
			// Non-empty parts are appended in this order with no separator, so street "Elm St" and
			// city "Oakton" give "Elm StOakton".
			StringBuilder address = new StringBuilder();
			if (!TextUtils.isEmpty(street)) {
				address.append(street);
			}
			if (!TextUtils.isEmpty(city)) {
				address.append(city);
			}
			if (!TextUtils.isEmpty(poBox)) {
				address.append(poBox);
			}
			if (!TextUtils.isEmpty(neighbourhood)) {
				address.append(neighbourhood);
			}
			if (!TextUtils.isEmpty(state)) {
				address.append(state);
			}
			if (!TextUtils.isEmpty(countryCode)) {
				address.append(countryCode);
			}

			contact.setAddress(address.toString());
		} else if ( "vnd.android.cursor.item/im".equals(mimeType) ) {
			contact.setIm(phoneCursor
					.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1)));
		}
	}

	/**
	 * 保存联系人对象到数据库
	 * @param infoes
	 */
	protected void saveContacts(ArrayList<ContactInfo> infoes, LocalDatabase db) {
		// All partners are written in one transaction. If any step throws,
		// setTransactionSuccessful is skipped, endTransaction in finally rolls the whole batch
		// back, and the error runnable is posted instead of the refresh.
		db.database.beginTransaction();
		try {
			// phone values carry over to the next contact when cleaning them fails
			String homePhone = "";
			String workPhone = "";
			for ( ContactInfo contact : infoes ) {
				// Company falls back to the contact name, and the link man is the name or else
				// empty.
				String company = TextUtils.isEmpty(contact.getCompany()) ? contact.getName() : contact.getCompany();
				String address = TextUtils.isEmpty(contact.getAddress()) ? "" : contact.getAddress();
				String fax = TextUtils.isEmpty(contact.getWorkFax()) ? "" :  contact.getWorkFax();
				String linkMan = TextUtils.isEmpty(contact.getName()) ? "" :  contact.getName();
				

				if ( TextUtils.isEmpty(contact.getWorkPhone()) ) {
					workPhone = "";
				} else {
					try{
						// Strips dashes and brackets, then a leading +86: "+86-138-0000-1111"
						// becomes "+8613800001111" and then "13800001111".
						workPhone = contact.getWorkPhone().replace("-", "").replace("(", "").replace(")", "");
						if(workPhone.startsWith("+86")){
							workPhone = workPhone.substring(3);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				if ( TextUtils.isEmpty(contact.getHomePhone()) ) {
					homePhone = "";
				} else {
					try{
						homePhone = contact.getHomePhone().replace("-", "").replace("(", "").replace(")", "");
						if(homePhone.startsWith("+86")){
							homePhone = homePhone.substring(3);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}

				String email = TextUtils.isEmpty(contact.getEmail()) ? "" : contact.getEmail();
				String com = TextUtils.isEmpty(contact.getIm()) ? "" : contact.getIm();

				// A company that is still empty, or the text "null" in any case, falls back to the
				// cleaned phone, and an empty link man does the same.
				if ( company == null || "".equals(company) || "null".equals(company.toLowerCase()) ) {
					company = workPhone == null ? homePhone : workPhone; 
				}
				if ( "".equals(linkMan) ) {
					linkMan = workPhone == null ? homePhone : workPhone;
				}
							
				// A link man already among the stored numbers updates that partner; anything else
				// is inserted as new.
				if ( importedPhones != null && importedPhones.contains(linkMan) ) {
					db.updatePartner(categoryFlag, sourceFlag,
							"", company, address, fax, linkMan, workPhone, homePhone, email, com, "", contact.isActive());
				} else {
					db.insertPartner('Y', categoryFlag, sourceFlag, "", company, address, fax, linkMan, workPhone, homePhone, email, com
							, "");
				}
			}
			db.database.setTransactionSuccessful();
			// Reloaded inside the transaction, so it already includes this batch when the refresh
			// runnable runs on the handler's thread.
			importedPhones = queryImportedPhones(db);	
			handler.post(new ImportRefreshRunnable(this));
		} catch ( Exception ex ) {
			Log.e("-----", "导入出错");
			handler.post(new ImportErrorRunnable(this));
		} finally {
			db.database.endTransaction();
		}
	}
	

	@Override
	protected void onPause() {
		
		// The three lifecycle overrides below only log after calling the superclass.
		super.onPause();
		Log.e("ImportActivity", "onPause()");
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		Log.e("ImportActivity", "onResume()");
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		 Log.e("import", "onStop()");
	}

}
