/*
 * Runs the fast-food ordering screen as a support-library fragment. Category and product buttons
 * feed lines into an in-memory order list shown in a ListView, and after each change the totals
 * are recomputed into the summary views and an optional customer display. Each order line is a
 * string-valued map, and its price, quantity, discount and amount fields are rewritten together
 * whenever the quantity, price, member or discount changes. Discounts are percentages where 100
 * means none: the order rate and the member rate multiply, except that product types in the
 * not-discount settings get only the member rate. onCreateView builds the views and listeners
 * before starting or clearing an order, onResume reloads settings, and loadOrder picks the kind of
 * stored order from the prefix of its order number.
 */
package com.ixsalia.pos.industry.table;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.OrderReport;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.data.Taste;
import com.ixsalia.pos.DiscountDialog;
import com.ixsalia.pos.MemberAddDialog;
import com.ixsalia.pos.MemberDialog;
import com.ixsalia.pos.MemberSearchDialog;
import com.ixsalia.pos.MemberSelectionDialog;
import com.ixsalia.pos.NumberKeypadListener;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosCallback;
import com.ixsalia.pos.PosPayDialog;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.ProductSearchDialog;
import com.ixsalia.pos.printer.CashBoxDisplay;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.pos.industry.SimpleProductAdapter;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.SettingsStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All order state lives in fields shared by the helper methods and by the listener classes that
 * receive this fragment in their constructors. onAttach casts the host activity to
 * PosMainActivity, so any other host fails with a ClassCastException.
 */
public class FastFoodMainFrament extends Fragment implements PosCallback {
	CashBoxDisplay cashBoxDisplay;
	PosMainActivity mainActivity;
	/**
	 * Read from settings in initCategoryAndProductButtons, where it selects 5 category buttons
	 * instead of 11. onResume checks it again and rebuilds the buttons when the setting has
	 * flipped.
	 */
	private boolean twoLevelCategory;
	private View view;
	/**
	 * loadOrder sets this once a stored order yields a row, and for any XS prefix even before the
	 * query runs; clearOrder resets it.
	 */
	boolean orderLoaded;
	private boolean publicCashboxEnable;
	private String partnerAmount;
	private String partnerNumber;
	/**
	 * True while the product grid shows tastes (set by bindListToButtonsPages) and false while it
	 * shows products (set by fillProductButtons). The grid buttons and the takeaway button are
	 * marked selected to match.
	 */
	boolean buttonsFlag;
	/**
	 * Next paging index returned by bindListToButtonsPages for the taste list.
	 */
	int tastePageIndex;
	ArrayList<HashMap<String, String>> tasteList;
	NumberKeypadListener numberPadListener;
	String tableCode;
	TextView pwdText;
	TextView tvTableNameValue;
	private LayoutInflater layoutInflater;
	Button cateringBeginButton;
	Button tablesetbtn;
	/**
	 * Two forms of the product types excluded from the order discount, both reloaded in onResume:
	 * a saved id list and an id string checked with TextUtil.containsId. The exclusion applies
	 * only when both are non-null.
	 */
	private ArrayList<String> typesNotDiscount;
	private String listNotDiscount;
	private Button readMemberCardButton;
	boolean needsRefresh;
	/**
	 * Ids whose rows saveAndFinish deletes from the order store. loadOrder creates this list empty
	 * when it has a cursor, and clearOrder nulls it.
	 */
	ArrayList<Long> orderIds;
	String tablenumber;
	/**
	 * Lines gathered by collectChangedItems and passed to the kitchen printer in saveAndFinish.
	 */
	ArrayList<HashMap<String, Object>> addedItems;
	String orderNo;
	/**
	 * Set from a string resource at the start of each order. loadOrder overwrites it with "1" or
	 * "0" for the pickup prefixes, then with the stored status where the status rules allow.
	 */
	String submitStatus;
	String categoryDefaultValue;
	String payAmountText;
	Button reserveButtonA;
	Button reserveButtonB;
	/**
	 * When true, the next loadCategories resets the stored default values and then clears this
	 * flag.
	 */
	boolean categoryReload;

	/**
	 * Each category button carries the arrow button at the same index as its tag;
	 * initCategoryButtons sets these tags.
	 */
	Button[] categoryButtons = null;
	Button[] arrowButtons = null;
	Button[] secondCategoryButtons = null;
	Button[] productButtons = null;

	Button firstCategoryButtonPre = null;
	Button thirdCategoryButtonPre = null;
	Button productButtonPre = null;
	Button firstCategoryButtonNext = null;
	Button thirdCategoryButtonNext = null;
	Button productButtonNext = null;

	Button btnPlus = null;
	Button btnMinus = null;
	Button btnDelete = null;
	Button btnModifyNumber = null;
	Button btnTakeaway = null;
	Button btnModifyPrice = null;
	Button btnFirstPage = null;
	Button btnPreviousPage = null;
	Button btnNextPage = null;
	Button btnLastPage = null;
	Button btnDiscount = null;
	Button btnProductSearch = null;
	Button btnNewMember = null;
	Button btnMemberSearch = null;
	Button btnOpenCashBox = null;
	Button btnSettings = null;
	Button btnPosClean = null;
	Button btnNumber7 = null;
	Button btnNumber8 = null;
	Button btnNumer9 = null;
	Button btnNumber4 = null;
	Button btnNumber5 = null;
	Button btnNumber6 = null;
	Button btnNumber1 = null;
	Button btnNumber2 = null;
	Button btnNumber3 = null;
	Button btnNumber0 = null;
	Button btnNumberDot = null;
	Button btnNumberBack = null;
	Button btnEnter = null;
	// 结账按钮
	Button btnPosSubmit = null;
	EditText etBarcode = null;

	// when true every product click adds a new line instead of increasing an existing one
	private boolean alwaysAddNewItem = true;
	/**
	 * Last result of computeTotals: quantity, discount amount, amount, and the amount plus
	 * discount of excluded types. The summary views show only the first three.
	 */
	double[] sum = { 0.0D, 0.0D, 0.0D, 0.0D };

	/**
	 * Put in front of every displayed total and passed to the adapter. loadOrder sets it to "-"
	 * for return orders; clearOrder and onHiddenChanged reset it.
	 */
	String amountMark = "";
	TextView tvSumProductNumber = null;
	TextView tvSumDiscountAmount = null;
	TextView tvSumAmount = null;
	TextView tvMemberName = null;
	TextView tvMemberNameValue = null;
	TextView cateringBeginNameView = null;

	/**
	 * These start at -1 until a binding runs. loadCategories stores the category count and the
	 * next start index returned by bindStringsToButtons.
	 */
	private int categoryCount = -1;
	int firstCategoryPage = -1;
	int secondCategoryPage = -1;
	int productPage = -1;
	int productStartIndex = -1;
	int productEndIndex = -1;

	/**
	 * 0 means no member. Any positive id makes new lines and reloaded lines carry the member's
	 * contact fields.
	 */
	protected long vipID = 0L;
	protected String vipName = null;
	protected String vipTelphone = null;
	ListView productListView = null;
	SimpleProductAdapter orderAdapter = null;
	Handler orderHandler = null;
	protected ArrayList<HashMap<String, Object>> orderItems = null;
	/**
	 * Source of each line's sItemNo. It starts at 10 and grows by 10 after each appended line, so
	 * lines are numbered 10, 20, 30 and so on.
	 */
	private long orderSequence = 10L;
	/**
	 * Order-wide discount and member discount, each a percentage where 100 means no discount.
	 * Their product divided by 100 is the effective rate: 80 and 90 give 72.
	 */
	private double discountPercent = 100.0D;
	private double partnerDiscount = 100.0D;
	ArrayList<HashMap<String, String>> productList = null;
	HashMap<String, String> categoryIdsByName = null;
	String[] categoryNames = null;
	HashMap<String, String> secondCategoryIdsByName = null;
	String[] secondCategoryNames = null;
	ArrayList<HashMap<String, Object>> returnedItems = null;
	ArrayList<HashMap<String, Object>> kitchenNetworkSettings = null;

	View.OnClickListener memberReadClick = new MemberCardClickListener(this);
	private MemberDialog memberReadDialog = null;
	View.OnClickListener enterClick = new ProductSearchClickListener(this);
	View.OnClickListener deleteClick = new SaleReturnClickListener(this);
	View.OnClickListener modifyNumberClick = new QuantityEditClickListener(this);
	View.OnClickListener modifyPriceClick = new PriceModifyClickListener(this);
	DialogInterface.OnClickListener passwordConfirmListener = new PasswordConfirmListener(this);
	View.OnClickListener takeawayClick = new ReloadClickListener(this);
	private View.OnClickListener tasteClick = new ProductTypeClickListener(this);
	View.OnClickListener categoryClick = new ProductTypeProductsClickListener(this);
	private View.OnLongClickListener tasteLongClick = new ProductCountLongClickListener(this);
	private View.OnClickListener productClick = new ProductClickListener(this);
	View.OnLongClickListener productLongClick = new ProductStatusLongClickListener(this);
	AdapterView.OnItemClickListener productItemClick = new ProductItemClickListener(this);
	private DiscountDialog discountDialog = null;
	ProductSearchDialog productSelectionDialog = null;
	private MemberAddDialog memberAddDialog = null;
	private MemberSelectionDialog memberSelectionDialog = null;
	private MemberSearchDialog onlineMemberDialog = null;
	DialogInterface.OnClickListener dialogListenerOne = new PasswordCheckListener3(this);
	DialogInterface.OnClickListener dialogListenerTwo = new PasswordThenTaskListener(this);
	/**
	 * Set for YD and WM orders in loadOrder; cleared by clearOrder and by onStop.
	 */
	boolean pickupOrder = false;
	ResultCallback orderCallback = new SavedOrderCallback(this);

	/**
	 * Inflates and caches the dialog on first use and returns the same instance afterwards.
	 * layoutInflater is assigned in initViews, so this getter and the similar ones below work only
	 * after onCreateView.
	 */
	final MemberAddDialog getMemberAddDialog() {
		if (memberAddDialog == null) {
			View destView = layoutInflater.inflate(R.layout.pos_member_add_dialog_20140506, null);
			MemberAddDialog dialog = new MemberAddDialog(getActivity(), R.style.pos_dialog);
			dialog.setContentView(destView);
			memberAddDialog = dialog;
		}
		return memberAddDialog;
	}

	final MemberSelectionDialog getMemberSelectionDialog() {
		if (memberSelectionDialog == null) {
			View destView = layoutInflater.inflate(R.layout.pos_member_selection_20140506, null);
			MemberSelectionDialog dialog = new MemberSelectionDialog(getActivity(), R.style.pos_dialog);
			dialog.setContentView(destView);
			memberSelectionDialog = dialog;
		}
		return memberSelectionDialog;
	}

	final MemberSearchDialog getOnlineMemberDialog() {
		if (onlineMemberDialog == null) {
			View destView = layoutInflater.inflate(R.layout.pos_member_selection_online_20140225, null);
			MemberSearchDialog dialog = new MemberSearchDialog(getActivity(), R.style.pos_dialog);
			dialog.setContentView(destView);
			onlineMemberDialog = dialog;
		}
		return onlineMemberDialog;
	}

	/**
	 * Rebuilds the two stored forms of the not-discount product types from the saved id list
	 * "NOT_DISCOUNT_ID". For each saved id it appends the output of FieldValueQuery.getIdsByPrefix
	 * to one buffer, and appends the names of matching active fields, comma-joined, to another. If
	 * no list is saved, both stored values come out empty.
	 */
	private void saveNotDiscountSettings() {
		ArrayList<String> arr = new ArrayList<String>();
		SettingsStore saveSp = new SettingsStore(getActivity());
		arr = (ArrayList<String>) saveSp.getObject("NOT_DISCOUNT_ID");
		if (arr == null) {
			arr = new ArrayList<String>();
		}
		FieldValueQuery saveNat = new FieldValueQuery(getActivity());
		ArrayList<HashMap<String, String>> sets = saveNat.getActiveFieldList();
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		// No separator is added between the ids, so the stored id string is the getIdsByPrefix
		// results concatenated in list order.
		for (int i = 0; i < arr.size(); i++) {
			sb2.append(saveNat.getIdsByPrefix(arr.get(i)));
			for (int j = 0; j < sets.size(); j++) {
				if (arr.get(i).equals(sets.get(j).get("_id"))) {
					sb.append(sets.get(j).get("sFieldName") + ",");
				}
			}
		}
		saveNat.close();
		System.out.println(sb.toString());
		// The guard is needed because lastIndexOf returns -1 on an empty buffer, and
		// deleteCharAt(-1) would throw.
		if (sb.length() != 0) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		System.out.println("sbNotDicountID=" + sb2.toString());
		saveSp.setNotDiscountIds(sb2.toString());
		saveSp.setNotDiscountNames(sb.toString());
		saveSp.close();
	}

	// product types that are excluded from discount only get the member discount
	private double getAmountWithDiscountRate(double amount, String typesId) {
		// Returns the discounted price of amount. With member rate 90, order rate 80 and amount
		// 50, a normal type gives 90*50/100*80/100 = 36 and an excluded type gives 45.
		if (typesNotDiscount != null && listNotDiscount != null) {
			if (!typesNotDiscount.contains(typesId) && !TextUtil.containsId(listNotDiscount, typesId)) {
				return partnerDiscount * amount / 100.0D * discountPercent / 100.0D;
			}
			return partnerDiscount * amount / 100.0D;
		}
		return partnerDiscount * amount / 100.0D * discountPercent / 100.0D;
	}

	/**
	 * Searches from the end, so the most recent line for the product wins. Returns -1 when
	 * alwaysAddNewItem is set (its default until onResume reads the setting), when the list is
	 * null or empty, or when the id is null. A result of -1 makes addOrUpdateItem create a new
	 * line.
	 */
	private int findItemIndex(ArrayList<HashMap<String, Object>> items, String productId) {
		int i = -1;
		if (!alwaysAddNewItem && items != null && !items.isEmpty() && productId != null) {
			for (i = items.size() - 1; i >= 0; i--) {
				if (productId.equals((String) items.get(i).get("nProductID"))) {
					return i;
				}
			}
			return -1;
		}
		return i;
	}

	/**
	 * Shows the first page of the given products, starting at index 0 and moving forward.
	 */
	int bindListToButtons(Button[] buttons, ArrayList<HashMap<String, String>> products) {
		return fillProductButtons(buttons, products, 0, true);
	}

	/**
	 * Fills one page of taste buttons and returns the next paging index. The page start is
	 * min(index ± button count, size) minus the count, clamped at 0, so paging stops at the last
	 * full page. With 23 buttons and 30 tastes, index 0 forward shows items 0..22 and returns 23.
	 * Index 23 forward gives end 46 and start 7, shows items 7..29 and returns 30.
	 */
	int bindListToButtonsPages(Button[] buttons, ArrayList<HashMap<String, String>> tastes,
			int index, boolean forward) {
		int itemIndex = -1;
		buttonsFlag = true;
		if (buttons != null && tastes != null) {
			int count = buttons.length;
			int size = tastes.size();
			int end;
			if (forward) {
				end = index + count;
			} else {
				end = index - count;
			}
			int start = (end > size ? size : end) - count;
			start = start < 0 ? 0 : start;
			StringBuilder label = new StringBuilder();
			int emptyIndex = -1;
			for (int k = 0; k < count; k++) {
				itemIndex = start + k;
				// Testing k < size is the same as testing itemIndex < size here, because start is
				// 0 whenever the list is shorter than the page.
				if (k < size) {
					String tastePrice = tastes.get(itemIndex).get("tastePrice");
					label.append(tastes.get(itemIndex).get("taste"));
					label.append("\n");
					if (tastePrice == null) {
						tastePrice = "";
					}
					label.append(tastePrice);
					buttons[k].setText(label.toString());
					buttons[k].setTag(tastes.get(itemIndex));
					buttons[k].setVisibility(View.VISIBLE);
					buttons[k].setSelected(buttonsFlag);
					btnTakeaway.setSelected(buttonsFlag);
				} else {
					// Records the first hidden slot; the method returns one past it. For example,
					// 5 tastes on 23 buttons hide slots 5..22 and return 6.
					emptyIndex = emptyIndex < 0 ? itemIndex : emptyIndex;
					buttons[k].setVisibility(View.INVISIBLE);
				}
				// Both calls empty the builder so the next button's label starts fresh.
				label.setLength(0);
				label.delete(0, label.length());
			}
			return (emptyIndex < 0 ? itemIndex : emptyIndex) + 1;
		}
		return itemIndex;
	}

	/**
	 * Binds the first page of labels, starting at index 0 and moving forward.
	 */
	int bindStringsToButtons(Button[] buttons, String[] strings) {
		return bindStringsToButtonsPages(buttons, strings, 0, true);
	}

	/**
	 * Uses the same page arithmetic as bindListToButtonsPages, but for plain labels: only the text
	 * is set and no tag is attached. A negative start index is returned unchanged, and a null
	 * button or string array returns -1.
	 */
	int bindStringsToButtonsPages(Button[] buttons, String[] strings, int indexs, boolean forward) {
		int emptyIndex = -1;
		if (indexs >= 0) {
			if (buttons == null) {
				indexs = -1;
			} else {
				if (strings != null) {
					int count = buttons.length;
					int size = strings.length;
					int end;
					if (forward) {
						end = indexs + count;
					} else {
						end = indexs - count;
					}
					int start = (end > size ? size : end) - count;
					if (start < 0) {
						start = 0;
					}
					int j = -1;
					for (int k = 0; k < count; k++) {
						j = start + k;
						if (k < size) {
							buttons[k].setText(strings[j]);
							buttons[k].setVisibility(View.VISIBLE);
						} else {
							if (emptyIndex < 0) {
								emptyIndex = j;
							}
							buttons[k].setVisibility(View.INVISIBLE);
						}
					}
					indexs = (emptyIndex < 0 ? j : emptyIndex) + 1;
					return indexs;
				}
				indexs = -1;
			}
		}
		return indexs;
	}

	/**
	 * Opens a SaleDataHelper for one lookup and closes it before returning. loadWechatOrders reads
	 * the PRODUCT_NUMBER and PRODUCT_VALUE_IN_HASHMAP keys from the returned map.
	 */
	private HashMap<String, Object> getProductInfo(long productId) {
		SaleDataHelper saleHelper = new SaleDataHelper(getActivity());
		HashMap<String, Object> productInfo = saleHelper.loadProductInfo(productId);
		saleHelper.close();
		return productInfo;
	}

	/**
	 * Builds a new password dialog on every call. The EditText is kept in pwdText so the listener
	 * passed in can read what was typed. The positive button is labelled confirm and the neutral
	 * button cancel.
	 */
	void showPasswordDialog(String title, DialogInterface.OnClickListener onClickListener) {
		View passwordView = getActivity().getLayoutInflater().inflate(R.layout.dialog_imput_pwd, null);
		pwdText = (EditText) passwordView.findViewById(R.id.et_pwd);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setPositiveButton("确认", onClickListener);
		builder.setNeutralButton("取消", new DismissDialogListener(this));
		builder.setView(passwordView);
		builder.create().show();
	}

	/**
	 * Ends the current order: resets the status and label, and clears and drops the loaded-order
	 * lists before resetOrder builds an empty line list. amountMark is reset only after
	 * resetOrder, so the adapter and totals built during the reset still receive the previous
	 * mark.
	 */
	void clearOrder(boolean needLoadCategorys) {
		submitStatus = getString(R.string.status_submit_order);
		cateringBeginNameView.setText(getString(R.string.pos_table));
		orderLoaded = false;
		pickupOrder = false;
		// Each list is cleared before the field is nulled, so any other holder of the same list
		// object also sees it empty.
		if (addedItems != null) {
			addedItems.clear();
		}
		addedItems = null;
		if (orderIds != null) {
			orderIds.clear();
		}
		orderIds = null;
		if (returnedItems != null) {
			returnedItems.clear();
		}
		returnedItems = null;
		resetOrder(needLoadCategorys);
		amountMark = "";
	}

	void setButtonListener(Button[] buttons, View.OnClickListener listener) {
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setOnClickListener(listener);
			}
		}
	}

	private void setButtongLongClickListener(Button[] buttons,
			View.OnLongClickListener listener) {
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setOnLongClickListener(listener);
			}
		}
	}

	// barcode scale label: the amount sits at positions 7..12 in cents
	private boolean loadProductPageAsOrderDirect(long productId, String scaleLabel) {
		// Reads the product row by id and adds a line through buildOrderItem. The label becomes
		// the unit, and the characters at indices 7 to 11, divided by 100, become the amount:
		// 00450 there gives 4.5. Labels shorter than 12 characters throw. Returns false for id 0
		// or when no row is found.
		boolean loaded = false;
		if (productId != 0L) {
			ProductCursorDao productHelper = new ProductCursorDao(getActivity());
			Cursor cursor = productHelper.queryProduct(productId);
			if (cursor != null && cursor.moveToFirst()) {
				HashMap product = new HashMap();
				product.put("nProductID", cursor.getString(cursor.getColumnIndex("_id")));
				product.put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
				product.put("sProductNumber",
						cursor.getString(cursor.getColumnIndex("sProductNumber")));
				product.put("sBarcode", cursor.getString(cursor.getColumnIndex("sBarcode")));
				product.put("nProductUnit", scaleLabel);
				product.put("fPrice", "" + NumberUtil.formatDecimal(
						cursor.getDouble(cursor.getColumnIndex("fSalePrice")), PosSettings.decimalPlaces));
				product.put("fAmount", "" + Double.parseDouble(scaleLabel.substring(7, 12)) / 100.0D);
				buildOrderItem(product);
				loaded = true;
			}
			cursor.close();
			productHelper.close();
		}
		return loaded;
	}

	/**
	 * Sums quantity, discount amount and amount over all lines, each parsed from its string field.
	 * The fourth total adds amount plus discount amount for lines whose type is excluded from
	 * discount. A null or non-numeric value in any of the three fields throws, so every line must
	 * carry them.
	 */
	private double[] computeTotals(List<HashMap<String, Object>> items) {
		double[] totals = { 0.0D, 0.0D, 0.0D, 0.0D };
		for (int i = 0; i < items.size(); i++) {
			HashMap item = items.get(i);
			totals[0] = Double.valueOf((String) item.get("nProductQty")) + totals[0];
			totals[1] = Double.valueOf((String) item.get("fDiscountAmount")) + totals[1];
			totals[2] = Double.valueOf((String) item.get("fAmount")) + totals[2];
			if (typesNotDiscount != null && listNotDiscount != null && item.get("nProductType") != null) {
				if (typesNotDiscount.contains(item.get("nProductType"))
						|| TextUtil.containsId(listNotDiscount, (String) item.get("nProductType"))) {
					totals[3] = Double.valueOf((String) item.get("fAmount"))
							+ Double.valueOf((String) item.get("fDiscountAmount")) + totals[3];
					System.out.println(totals[3]);
				}
				System.out.println(listNotDiscount);
				System.out.println("listNotDiscount=" + typesNotDiscount);
				System.out.println("nProductType=" + item.get("nProductType") + "sProductName="
						+ item.get("sProductName"));
			}
		}
		return totals;
	}

	/**
	 * Applies both rates whatever the product type: amount 50 with member rate 90 and order rate
	 * 80 gives 36.
	 */
	private double getDiscount(double amount) {
		return partnerDiscount * amount / 100.0D * discountPercent / 100.0D;
	}

	/**
	 * Fills a page of product buttons from the list, starting near index and moving forward or
	 * back. buttonsFlag false marks the buttons as showing products.
	 */
	final int fillProductButtons(Button[] buttons, ArrayList<HashMap<String, String>> products,
			int index, boolean forward) {
		// Same page arithmetic and return value as bindListToButtonsPages. With 23 buttons and 50
		// products, index 23 forward shows items 23..45 and returns 46.
		int itemIndex = -1;
		buttonsFlag = false;
		if (buttons != null && products != null) {
			int count = buttons.length;
			int size = products.size();
			int end;
			if (forward) {
				end = index + count;
			} else {
				end = index - count;
			}
			int start = (end > size ? size : end) - count;
			start = start < 0 ? 0 : start;
			StringBuilder label = new StringBuilder();
			int emptyIndex = -1;
			for (int k = 0; k < count; k++) {
				itemIndex = start + k;
				if (k < size) {
					// 600002: sold out
					if ("600002".equals(products.get(itemIndex).get("nProductStatus"))) {
						SpannableString soldOutLabel = buildSpannedLabel(
								products.get(itemIndex).get("sProductName") + "\n"
										+ products.get(itemIndex).get("fPrice"));
						buttons[k].setText(soldOutLabel);
						// A sold-out product keeps its name and price in the label, under the
						// styled prefix from buildSpannedLabel, and its button stops accepting
						// clicks.
						buttons[k].setClickable(false);
					} else if (!"600002".equals(products.get(itemIndex).get("nProductStatus"))) {
						label.append(products.get(itemIndex).get("sProductName"));
						label.append("\n");
						label.append(products.get(itemIndex).get("fPrice"));
						buttons[k].setText(label.toString());
					}
					buttons[k].setTag(products.get(itemIndex));
					buttons[k].setVisibility(View.VISIBLE);
					buttons[k].setSelected(buttonsFlag);
					btnTakeaway.setSelected(buttonsFlag);
				} else {
					emptyIndex = emptyIndex < 0 ? itemIndex : emptyIndex;
					buttons[k].setVisibility(View.INVISIBLE);
				}
				label.setLength(0);
				label.delete(0, label.length());
			}
			return (emptyIndex < 0 ? itemIndex : emptyIndex) + 1;
		}
		return itemIndex;
	}

	HashMap<String, Object> getProductInfo(String query) {
		SaleDataHelper saleHelper = new SaleDataHelper(getActivity());
		HashMap<String, Object> productInfo = saleHelper.loadProductsByQuery(query);
		saleHelper.close();
		return productInfo;
	}

	/**
	 * Called after every line has been rewritten: redraws the rows, empties the input field and
	 * recomputes the totals.
	 */
	private void refreshOrder(ArrayList<HashMap<String, Object>> items) {
		if (orderAdapter != null) {
			orderAdapter.notifyDataSetChanged();
		}
		clearEditText();
		computeAndDisplayTotals();
	}

	/**
	 * Sets a new unit price and derives the line fields from it. Original price 20, quantity 2 and
	 * new price 15 give original amount 40, amount 30, discount amount 10 and discount 75. An
	 * original price of 0 keeps the discount at 100 and avoids dividing by zero.
	 */
	private void setItemEditPrice(HashMap<String, Object> item, double price) {
		double originalPrice = Double.parseDouble((String) item.get("fOriginalPrice"));
		double qty = Double.parseDouble((String) item.get("nProductQty"));
		double originalAmount = originalPrice * qty;
		double amount = price * qty;
		double discountAmount = originalAmount - amount;
		item.put("fOriginalAmount", NumberUtil.formatDecimal(originalAmount, PosSettings.decimalPlaces));
		item.put("fPrice", "" + NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
		item.put("itemEditPrice", "" + NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
		double discount = 100.0D;
		if (originalPrice != 0.0D) {
			discount = price / originalPrice * 100.0D;
		}
		item.put("itemEditDiscount", "" + NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
		// an unchanged price is not kept as an edited price
		if (originalPrice - price > -0.001D && originalPrice - price < 0.001D) {
			item.put("itemEditPrice", null);
			item.put("itemEditDiscount", null);
		}
		item.put("fDiscount", "" + NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
		item.put("nProductQty", "" + NumberUtil.formatDecimal(qty, PosSettings.decimalPlaces));
		item.put("fAmount", "" + NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		item.put("fDiscountAmount", "" + NumberUtil.formatDecimal(discountAmount, PosSettings.decimalPlaces));
		item.put("fReceived", "" + NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
	}

	private void resetOrder(boolean needLoadCategorys) {
		if (orderItems != null) {
			orderItems.clear();
		}
		orderItems = new ArrayList<HashMap<String, Object>>();
		orderSequence = 10L;
		discountPercent = 100.0D;
		partnerDiscount = 100.0D;
		clearMember();
		tvMemberName.setVisibility(View.INVISIBLE);
		tvMemberNameValue.setVisibility(View.INVISIBLE);
		if (needLoadCategorys) {
			loadCategories();
		}
		tablenumber = KitchenPrinter.getText("sTableNumber");
		tvTableNameValue.setText(KitchenPrinter.getText("sTableNumber"));
		// The old adapter still holds the previous list, so it is dropped here and
		// refreshOrderAdapter builds a new one around the new list.
		orderAdapter = null;
		refreshOrderAdapter();
		computeAndDisplayTotals();
	}

	/**
	 * Loads a stored order into orderItems, with the kind of order chosen by the prefix of its
	 * number. The member is taken from the first row, and every row becomes a line map whose
	 * nOriginalProductQty starts equal to its quantity.
	 */
	private void loadOrder(String orderNumber) {
		OrderReport ob = new OrderReport(getActivity());
		// XSTH must be tested before XS because it also starts with XS. A return order only
		// switches the submit label, the sign and the table name, and loads no lines here.
		if (orderNumber.startsWith("XSTH")) {
			btnPosSubmit.setText("马上退货[空格键]");
			amountMark = "-";
			tvTableNameValue.setText(mainActivity.returnTableName);
		} else {
			Cursor cursor;
			if (orderNumber.startsWith("XS")) {
				cursor = ob.querySubmittedOrder(orderNumber);
				orderLoaded = true;
			} else if (orderNumber.startsWith("YD")) {
				cursor = ob.queryOpenOrder(orderNumber);
				pickupOrder = true;
				submitStatus = "1";
			} else if (orderNumber.startsWith("WM")) {
				cursor = ob.queryOpenOrder(orderNumber);
				pickupOrder = true;
				cateringBeginNameView.setText(getString(R.string.pos_address));
				submitStatus = "0";
			} else {
				cursor = null;
			}
			// Any other prefix leaves the cursor null and loads nothing. orderIds and addedItems
			// are created empty only when a cursor exists.
			if (cursor != null) {
				boolean hasRow = cursor.moveToFirst();
				orderIds = new ArrayList<Long>();
				addedItems = new ArrayList<HashMap<String, Object>>();
				Long partnerId = null;
				if (hasRow) {
					orderLoaded = true;
					partnerId = cursor.getLong(cursor.getColumnIndex("nBPartnerID"));
				}
				// For pickup orders the stored status replaces the preset one only when it is "2",
				// or when it is "1" on a WM order.
				if (hasRow && pickupOrder) {
					String status = cursor.getString(cursor.getColumnIndex("sOrderStatus"));
					if ("2".equals(status) || orderNumber.startsWith("WM") && "1".equals(status)) {
						submitStatus = status;
					}
				}
				// The member comes from the first row's partner id. Its stored discount becomes
				// partnerDiscount before discountRate is computed below.
				if (partnerId != null && partnerId > 0L) {
					vipID = partnerId;
					MemberDao memberHelper = new MemberDao(getActivity());
					Cursor memberCursor = memberHelper.queryById(vipID);
					if (memberCursor != null) {
						if (memberCursor.moveToFirst()) {
							vipName = memberCursor.getString(memberCursor.getColumnIndex("sName"));
							vipTelphone = memberCursor.getString(memberCursor.getColumnIndex("sContactMobilePhone"));
							partnerAmount = memberCursor.getString(memberCursor.getColumnIndex("fAmount"));
							partnerNumber = memberCursor.getString(memberCursor.getColumnIndex("sNumber"));
							Double memberDiscount = memberCursor.getDouble(memberCursor.getColumnIndex("fDiscount"));
							if (memberDiscount != null) {
								partnerDiscount = memberDiscount;
							}
						}
						memberCursor.close();
					}
					tvMemberName.setVisibility(View.VISIBLE);
					tvMemberNameValue.setVisibility(View.VISIBLE);
					String phoneText = "";
					if (vipTelphone != null) {
						phoneText = "" + vipTelphone;
					}
					// Phone and name are joined with no separator, and either part is left out
					// when it is null.
					String memberText = vipName != null ? phoneText + vipName : phoneText;
					tvMemberNameValue.setText(memberText);
					memberHelper.close();
				}
				// Computed once after the member is loaded; every loaded line gets the same value
				// in discoutPercent.
				double discountRate = partnerDiscount * discountPercent / 100.0D;
				for (; hasRow; hasRow = cursor.moveToNext()) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
					map.put("sOrderNo", orderNumber);
					map.put("nProductTransacType", cursor.getString(cursor.getColumnIndex("nProductTransacType")));
					map.put("nStcokDirection", cursor.getString(cursor.getColumnIndex("nStcokDirection")));
					if (vipID > 0L) {
						map.put("nBPartnerID", String.valueOf(vipID));
						map.put("sBPartnerContact", String.valueOf(vipName));
						map.put("sBPartnerMobile", String.valueOf(vipTelphone));
						map.put("fBPartnerAmount", partnerAmount);
						map.put("sNumber", partnerNumber);
					}
					// Recovers the discount amount from the stored amount and percentage. Amount
					// 72 at 80 gives 72 / 80 * 100 - 72 = 18.
					Double itemDiscount = cursor.getDouble(cursor.getColumnIndex("fDiscount"));
					double amount = cursor.getDouble(cursor.getColumnIndex("fAmount"));
					double discountAmount = 0.0D;
					if (itemDiscount != null) {
						discountAmount = 0.0D + (amount / itemDiscount * 100.0D - amount);
					}
					map.put("fDiscountAmount", String.valueOf(discountAmount));
					map.put("fDiscount", cursor.getString(cursor.getColumnIndex("fDiscount")));
					map.put("discoutPercent", String.valueOf(discountRate));
					map.put("fAmount", cursor.getString(cursor.getColumnIndex("fAmount")));
					map.put("sText", cursor.getString(cursor.getColumnIndex("sText")));
					map.put("sItemNo", cursor.getString(cursor.getColumnIndex("sItemNo")));
					map.put("nProductID", cursor.getString(cursor.getColumnIndex("nProductID")));
					map.put("sProductNumber", cursor.getString(cursor.getColumnIndex("sProductNumber")));
					map.put("nWarehouseID", cursor.getString(cursor.getColumnIndex("nWarehouseID")));
					map.put("sWarehouseName", cursor.getString(cursor.getColumnIndex("sWarehouseName")));
					map.put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
					map.put("nProductQty", cursor.getString(cursor.getColumnIndex("nProductQty")));
					// The stored quantity is copied so that collectChangedItems can later compare
					// edits against it.
					map.put("nOriginalProductQty", cursor.getString(cursor.getColumnIndex("nProductQty")));
					map.put("nProductUnit", cursor.getString(cursor.getColumnIndex("nProductUnit")));
					map.put("fPrice", cursor.getString(cursor.getColumnIndex("fPrice")));
					// The stored rows keep the original price in fSpareField1 and the product type
					// in nSpareField2.
					map.put("fOriginalPrice", cursor.getString(cursor.getColumnIndex("fSpareField1")));
					map.put("nProductType", cursor.getString(cursor.getColumnIndex("nSpareField2")));
					map.put("fReceived", cursor.getString(cursor.getColumnIndex("fReceived")));
					map.put("sItemText", cursor.getString(cursor.getColumnIndex("sItemText")));
					orderItems.add(map);
				}
				cursor.close();
			}
			ob.close();
		}
	}

	/**
	 * Puts the two-character sold-out marker in front of the text and styles only indices 0 to 2,
	 * which is exactly the marker: a smaller superscript in a fixed colour. The text after it is
	 * left unstyled.
	 */
	SpannableString buildSpannedLabel(String text) {
		SpannableString label = new SpannableString("售罄" + text);
		label.setSpan(new SuperscriptSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		label.setSpan(new RelativeSizeSpan(0.7F), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		label.setSpan(new ForegroundColorSpan(-1618884), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return label;
	}

	/**
	 * Builds a line from a product map that holds a total amount instead of a quantity: quantity
	 * is amount / price, so 25 / 12.5 gives 2. Both rates apply whatever the type, and fReceived
	 * keeps the unit price. Unlike createOrderItem, it sets no _id and takes the order number from
	 * KitchenPrinter.lastRemark. Returns null for a null or empty map.
	 */
	private HashMap<String, Object> buildOrderItem(HashMap<String, String> productDetail) {
		HashMap map;
		if (productDetail != null && !productDetail.isEmpty()) {
			map = new HashMap();
			map.put("sOrderNo", KitchenPrinter.lastRemark);
			map.put("nProductTransacType", "100001");
			map.put("nStcokDirection", "300002");
			if (vipID > 0L) {
				map.put("nBPartnerID", String.valueOf(vipID));
			}
			if (vipName != null) {
				map.put("sBPartnerContact", String.valueOf(vipName));
			}
			if (vipTelphone != null) {
				map.put("sBPartnerMobile", String.valueOf(vipTelphone));
			}
			map.put("fDiscount", String.valueOf(getDiscount()));
			map.put("nDateTime", String.valueOf(System.currentTimeMillis()));
			map.put("sText", null);
			// These are doubles, so a zero price makes amount / price infinite or NaN instead of
			// throwing.
			double price = Double.parseDouble(productDetail.get("fPrice"));
			double amount = Double.parseDouble(productDetail.get("fAmount"));
			map.put("sItemNo", String.valueOf(getOrderSequence()));
			map.put("nProductID", productDetail.get("nProductID"));
			map.put("nWarehouseID", String.valueOf(mainActivity.warehouseId));
			map.put("sWarehouseName", PosMainActivity.warehouseName);
			map.put("sProductName", productDetail.get("sProductName"));
			map.put("sProductNumber", productDetail.get("sProductNumber"));
			map.put("sBarcode", productDetail.get("sBarcode"));
			map.put("nProductQty", "" + NumberUtil.formatDecimal(amount / price, PosSettings.decimalPlaces));
			map.put("nProductUnit", productDetail.get("nProductUnit"));
			map.put("fPrice", "" + NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
			map.put("fOriginalPrice", "" + NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
			map.put("fOriginalAmount", "" + NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
			double discount = getDiscount(amount);
			map.put("fAmount", NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
			map.put("fDiscountAmount", "" + NumberUtil.formatDecimal(amount - discount, PosSettings.decimalPlaces));
			map.put("fReceived", productDetail.get("fPrice"));
			map.put("sItemText", null);
			map.put("discoutPercent", String.valueOf(getDiscount()));
			appendOrderItem(map);
			// The adapter is read from the list view; if none is set yet, refreshOrderAdapter
			// builds one.
			orderAdapter = (SimpleProductAdapter) productListView.getAdapter();
			refreshOrderAdapter();
			computeAndDisplayTotals();
		} else {
			map = null;
		}
		return map;
	}

	/**
	 * Returns the effective percentage for a product type: member 90 and order 80 give 72 for
	 * normal types and 90 for excluded ones. New lines store this value as both fDiscount and
	 * discoutPercent.
	 */
	private double getAmountWithDiscountRate(String typesId) {
		double rate = partnerDiscount * discountPercent / 100.0D;
		if (typesNotDiscount != null && listNotDiscount != null) {
			if (!typesNotDiscount.contains(typesId) && !TextUtil.containsId(listNotDiscount, typesId)) {
				return partnerDiscount * discountPercent / 100.0D;
			}
			return partnerDiscount;
		}
		return partnerDiscount * discountPercent / 100.0D;
	}

	/**
	 * Stores a product received with an order in the local product table. The SaleDataHelper row
	 * for the id is deleted first, then a ProductDao row is saved with a fixed status code, the
	 * warehouse id from settings and the other fields copied from the map. Returns the result of
	 * save, and the dao is closed on both paths.
	 */
	private boolean saveproduct(HashMap<String, String> productInfo) {
		SaleDataHelper saleHelper = new SaleDataHelper(getActivity());
		saleHelper.deleteProduct(TextUtil.parseLong(productInfo.get("nProductID")));
		saleHelper.close();
		SettingsStore saveWStore = new SettingsStore(getActivity());
		long storeID = saveWStore.getWarehouseId();
		saveWStore.close();
		ProductDao p = new ProductDao(getActivity());
		p.putField("_id", productInfo.get("nProductID"));
		p.putField("sProductNumber", productInfo.get("sProductNumber"));
		p.putField("sProductName", productInfo.get("sProductName"));
		p.putField("sProductDescription", productInfo.get("sProductDescription"));
		p.putField("sBarcode", productInfo.get("sBarcode"));
		p.putField("nProductType", productInfo.get("nProductType"));
		p.putField("nProductStatus", "600001");
		p.putField("nStockQty", productInfo.get("nStockQty"));
		p.putField("nProductUnit", productInfo.get("nProductUnit"));
		p.putField("fStockPrice", productInfo.get("fStockPrice"));
		p.putField("fBuyPrice", productInfo.get("fBuyPrice"));
		p.putField("fSalePrice", productInfo.get("fSalePrice"));
		p.putField("nCurrency", productInfo.get("nCurrency"));
		p.putField("nWarehouseID", String.valueOf(storeID));
		p.putField("sText", productInfo.get("sText"));
		p.putField("nFoodCategory", productInfo.get("nFoodCategory"));
		if (p.save()) {
			p.close();
			return true;
		} else {
			p.close();
		}
		return false;
	}

	/**
	 * Adds one unit of the product. If findItemIndex finds a line, its quantity goes up; otherwise
	 * a new line is appended. Promotions are applied to the touched line in both cases. An
	 * existing line is redrawn through orderHandler, with its index as the message code. A new
	 * line refreshes the whole adapter, and only this branch replaces orderItems with the list
	 * returned by the promotion calculator.
	 */
	final void addOrUpdateItem(HashMap<String, String> tableno) {
		String nProductID = tableno.get("nProductID");
		int detailIndex = findItemIndex(orderItems, nProductID);
		if (detailIndex >= 0) {
			incrementQuantity(orderItems.get(detailIndex));
			PromotionCalculator.getInstance(getActivity()).applyItemPromotions(orderItems, detailIndex);
			if (detailIndex >= 0 && orderHandler != null) {
				orderHandler.sendEmptyMessage(detailIndex);
			}
			computeAndDisplayTotals();
		} else {
			createOrderItem(tableno);
			int lastIndex = orderItems.size() - 1;
			orderItems = PromotionCalculator.getInstance(getActivity()).applyItemPromotions(orderItems, lastIndex);
			orderAdapter = (SimpleProductAdapter) productListView.getAdapter();
			refreshOrderAdapter();
			computeAndDisplayTotals();
		}
	}

	/**
	 * Adds 1 to the quantity and recalculates the line. At price 12 and original price 15,
	 * quantity 2.00 becomes 3.00, with amount 36 and discount amount 9.
	 */
	private HashMap<String, Object> incrementQuantity(HashMap<String, Object> item) {
		item.put("nProductQty", "" + NumberUtil.formatDecimal(
				Double.parseDouble(item.get("nProductQty").toString()) + 1.0D, PosSettings.decimalPlaces));
		return recalculateItem(item);
	}

	/**
	 * Recomputes the amounts from the current quantity, fOriginalPrice and fPrice without changing
	 * either price, so a discounted or edited fPrice is kept. Original price 15, price 12 and
	 * quantity 3 give original amount 45, amount 36, discount amount 9 and received 36.
	 */
	final HashMap<String, Object> recalculateItem(HashMap<String, Object> item) {
		double price = Double.parseDouble((String) item.get("fOriginalPrice"));
		double salePrice = Double.parseDouble(item.get("fPrice").toString());
		double qty = Double.parseDouble(item.get("nProductQty").toString());
		double originalAmount = price * qty;
		double lineAmount = salePrice * qty;
		item.put("fOriginalAmount", NumberUtil.formatDecimal(originalAmount, PosSettings.decimalPlaces));
		item.put("fAmount", "" + NumberUtil.formatDecimal(lineAmount, PosSettings.decimalPlaces));
		item.put("fDiscountAmount",
				"" + NumberUtil.formatDecimal(originalAmount - lineAmount, PosSettings.decimalPlaces));
		item.put("fReceived", "" + NumberUtil.formatDecimal(lineAmount, PosSettings.decimalPlaces));
		return item;
	}

	/**
	 * Builds a one-unit line from a product map and appends it. fPrice and fAmount both hold the
	 * discounted unit price, while fOriginalPrice, fOriginalAmount and fReceived keep the list
	 * price. List price 20 at rates 90 and 80 gives 14.4 with discount amount 5.6. An _id of "0"
	 * marks an unsaved line, which collectChangedItems skips. Returns null for a null or empty
	 * map.
	 */
	private HashMap<String, Object> createOrderItem(HashMap<String, String> fProductInfo) {
		HashMap fOrderItem;
		if (fProductInfo != null && !fProductInfo.isEmpty()) {
			fOrderItem = new HashMap();
			fOrderItem.put("_id", "0");
			fOrderItem.put("sOrderNo", mainActivity.orderNo);
			fOrderItem.put("nProductTransacType", mainActivity.transacType);
			fOrderItem.put("nStcokDirection", mainActivity.stockDirection);
			if (vipID > 0L) {
				fOrderItem.put("nBPartnerID", String.valueOf(vipID));
				fOrderItem.put("sBPartnerContact", String.valueOf(vipName));
				fOrderItem.put("sBPartnerMobile", String.valueOf(vipTelphone));
				fOrderItem.put("fBPartnerAmount", partnerAmount);
				fOrderItem.put("sNumber", partnerNumber);
			}
			fOrderItem.put("fDiscount", String.valueOf(getAmountWithDiscountRate(fProductInfo.get("nProductType"))));
			fOrderItem.put("sText", null);
			// sItemNo is read here, before appendOrderItem advances the sequence.
			fOrderItem.put("sItemNo", String.valueOf(getOrderSequence()));
			fOrderItem.put("nProductID", fProductInfo.get("nProductID"));
			fOrderItem.put("nWarehouseID", String.valueOf(mainActivity.warehouseId));
			fOrderItem.put("sWarehouseName", PosMainActivity.warehouseName);
			fOrderItem.put("sProductName", fProductInfo.get("sProductName"));
			fOrderItem.put("sProductNumber", fProductInfo.get("sProductNumber"));
			fOrderItem.put("sBarcode", fProductInfo.get("sBarcode"));
			fOrderItem.put("nProductQty", "" + NumberUtil.formatDecimal(1.0D, PosSettings.decimalPlaces));
			fOrderItem.put("nProductUnit", fProductInfo.get("nProductUnit"));
			fOrderItem.put("nProductType", fProductInfo.get("nProductType"));
			fOrderItem.put("fOriginalPrice", fProductInfo.get("fPrice"));
			fOrderItem.put("fOriginalAmount", fProductInfo.get("fPrice"));
			double fPrice = Double.parseDouble(fProductInfo.get("fPrice"));
			double fAmount = getAmountWithDiscountRate(fPrice, fProductInfo.get("nProductType"));
			fOrderItem.put("fPrice", NumberUtil.formatDecimal(fAmount, PosSettings.decimalPlaces));
			fOrderItem.put("fAmount", NumberUtil.formatDecimal(fAmount, PosSettings.decimalPlaces));
			fOrderItem.put("fDiscountAmount",
					"" + NumberUtil.formatDecimal(fPrice - fAmount, PosSettings.decimalPlaces));
			fOrderItem.put("fReceived", fProductInfo.get("fPrice"));
			fOrderItem.put("sItemText", null);
			fOrderItem.put("discoutPercent",
					String.valueOf(getAmountWithDiscountRate(fProductInfo.get("nProductType"))));
			appendOrderItem(fOrderItem);
		} else {
			fOrderItem = null;
		}
		return fOrderItem;
	}

	/**
	 * Looks up every view this screen uses. It must run before bindListeners and before any order
	 * setup, since both dereference the views found here. The number pad and the category and
	 * product buttons are found by their own helpers at the end.
	 */
	private void initViews() {
		layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
		btnDiscount = (Button) view.findViewById(R.id.btnPosDiscount);
		btnProductSearch = (Button) view.findViewById(R.id.btnPosProductSearch);
		btnNewMember = (Button) view.findViewById(R.id.btnPosNewMember);
		btnMemberSearch = (Button) view.findViewById(R.id.btnPosMemberSearch);
		btnOpenCashBox = (Button) view.findViewById(R.id.btnPosOpenCashBox);
		btnSettings = (Button) view.findViewById(R.id.btnPosSettings);
		btnPosClean = (Button) view.findViewById(R.id.btnPosClean);
		productListView = (ListView) view.findViewById(R.id.lvProductList);
		tvSumProductNumber = (TextView) view.findViewById(R.id.tvSumQuantity);
		tvSumDiscountAmount = (TextView) view.findViewById(R.id.tvSumDiscountAmount);
		tvSumAmount = (TextView) view.findViewById(R.id.tvSumAmount);
		tvTableNameValue = (TextView) view.findViewById(R.id.tvCateringBeginNameValue);
		btnPlus = (Button) view.findViewById(R.id.btnPosPlus);
		btnMinus = (Button) view.findViewById(R.id.btnPosMinus);
		btnDelete = (Button) view.findViewById(R.id.btnPosDelete);
		btnModifyNumber = (Button) view.findViewById(R.id.btnModifyNumber);
		btnTakeaway = (Button) view.findViewById(R.id.btnTakeaway);
		btnModifyPrice = (Button) view.findViewById(R.id.btnModifyPrice);
		btnFirstPage = (Button) view.findViewById(R.id.btFirstPage);
		btnPreviousPage = (Button) view.findViewById(R.id.btPreviousPage);
		btnNextPage = (Button) view.findViewById(R.id.btNextPage);
		btnLastPage = (Button) view.findViewById(R.id.btLastPage);
		tvMemberName = (TextView) view.findViewById(R.id.tvMemberName);
		tvMemberNameValue = (TextView) view.findViewById(R.id.tvMemberNameValue);
		cateringBeginNameView = (TextView) view.findViewById(R.id.tvCateringBeginName);
		readMemberCardButton = (Button) view.findViewById(R.id.readMemberCard);
		btnEnter = (Button) view.findViewById(R.id.btnPosEnter);
		// 结账按钮
		btnPosSubmit = (Button) view.findViewById(R.id.btnPosSubmit);
		bindNumberButtons();
		initCategoryAndProductButtons();
	}

	/**
	 * Attaches the listeners to the views initViews found. All pad keys share one
	 * NumberKeypadListener, which writes into etBarcode.
	 */
	private void bindListeners() {
		productListView.setOnKeyListener(new SpaceKeyListener(this));
		readMemberCardButton.setOnClickListener(memberReadClick);
		numberPadListener = new NumberKeypadListener();
		btnNumber7.setOnClickListener(numberPadListener);
		btnNumber8.setOnClickListener(numberPadListener);
		btnNumer9.setOnClickListener(numberPadListener);
		btnNumber4.setOnClickListener(numberPadListener);
		btnNumber5.setOnClickListener(numberPadListener);
		btnNumber6.setOnClickListener(numberPadListener);
		btnNumber1.setOnClickListener(numberPadListener);
		btnNumber2.setOnClickListener(numberPadListener);
		btnNumber3.setOnClickListener(numberPadListener);
		btnNumber0.setOnClickListener(numberPadListener);
		btnNumberDot.setOnClickListener(numberPadListener);
		btnNumberBack.setOnClickListener(numberPadListener);
		numberPadListener.setInput(etBarcode);
		// keep the soft keyboard hidden, the on-screen number pad is used instead
		if (Build.VERSION.SDK_INT <= 10) {
			etBarcode.setInputType(InputType.TYPE_NULL);
		} else {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// Each reflective call is tried on its own and a failure is only printed. Whichever
			// method the platform has takes effect, and a missing one is skipped.
			try {
				Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus",
						boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(etBarcode, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(etBarcode, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		etBarcode.addTextChangedListener(new SearchTextWatcher(this));
		etBarcode.setOnKeyListener(new KeyShortcutListener(this));
		btnDiscount.setOnClickListener(new DiscountPermissionListener(this));
		btnProductSearch.setOnClickListener(new DialogOpenListener(this));
		btnPosClean.setOnClickListener(new CollectSelectedItemsListener(this));
		btnOpenCashBox.setOnClickListener(new PasswordCheckListener(this));
		btnNewMember.setOnClickListener(new ShowTableDialogListener(this));
		btnMemberSearch.setOnClickListener(new DialogChooserListener(this));
		btnPlus.setOnClickListener(new DinnerSelectionListener(this));
		btnMinus.setOnClickListener(new ClearSelectionListener(this));
		btnDelete.setOnClickListener(deleteClick);
		btnTakeaway.setOnClickListener(takeawayClick);
		btnModifyPrice.setOnClickListener(modifyPriceClick);
		btnModifyNumber.setOnClickListener(modifyNumberClick);
		btnEnter.setOnClickListener(enterClick);
		btnFirstPage.setOnClickListener(new ScrollToTopListener(this));
		btnPreviousPage.setOnClickListener(new PageUpListener(this));
		btnNextPage.setOnClickListener(new PageDownListener(this));
		btnLastPage.setOnClickListener(new ScrollToBottomListener(this));
		btnPosSubmit.setOnClickListener(new OrderSubmitListener(this));
	}

	/**
	 * Creates the list if needed, selects the new last row in the adapter, then advances
	 * orderSequence by 10 for the next line.
	 */
	private void appendOrderItem(HashMap<String, Object> item) {
		if (orderItems == null) {
			orderItems = new ArrayList<HashMap<String, Object>>();
		}
		orderItems.add(item);
		if (orderAdapter != null) {
			orderAdapter.setSelectedPosition(orderItems.size() - 1);
		}
		nextOrderSequence();
	}

	/**
	 * Unlike the cached dialog getters, this inflates a new pay dialog on every call.
	 */
	final PosPayDialog createPayDialog() {
		View destView = layoutInflater.inflate(R.layout.pos_pay_20140506, null);
		PosPayDialog payDialog = new PosPayDialog(getActivity(), R.style.pos_dialog);
		payDialog.setContentView(destView);
		return payDialog;
	}

	/**
	 * Copies the member fields from the map into the fragment and shows phone plus name. A missing
	 * nBPartnerID leaves vipID at 0, and clearMember then resets everything, including the
	 * discount just read. A non-numeric id throws NumberFormatException. A null map only clears
	 * the member.
	 */
	private void applyMemberInfo(HashMap<String, String> fMemberData) {
		if (fMemberData == null) {
			clearMember();
		} else {
			vipName = fMemberData.get("sBPartnerContact");
			vipTelphone = fMemberData.get("sBPartnerMobile");
			String vipIdText = fMemberData.get("nBPartnerID");
			partnerAmount = fMemberData.get("fAmount");
			partnerNumber = fMemberData.get("sNumber");
			vipID = 0L;
			if (vipIdText != null) {
				vipID = Long.parseLong(vipIdText);
			}
			partnerDiscount = SaleDataHelper.getDiscount(fMemberData);
			if (vipID == 0L) {
				clearMember();
			} else {
				tvMemberName.setVisibility(View.VISIBLE);
				tvMemberNameValue.setVisibility(View.VISIBLE);
				String phoneText = "";
				if (vipTelphone != null) {
					phoneText = "" + fMemberData.get("sBPartnerMobile");
				}
				String memberText = vipName != null ? phoneText + fMemberData.get("sBPartnerContact") : phoneText;
				tvMemberNameValue.setText(memberText);
			}
		}
	}

	// deletes the lines collected from a loaded order, prints them to the kitchen as returned and goes back to the tables
	final void saveAndFinish(boolean toTakeOut) {
		// Deletion and printing happen only when orderIds holds ids. In every case the order is
		// then cleared without reloading categories, and the table view is shown with true.
		if (orderIds != null && !orderIds.isEmpty()) {
			OrderReport report = new OrderReport(getActivity());
			for (Long id : orderIds) {
				report.deleteById(id);
			}
			report.close();
			new KitchenPrinter(getActivity()).printOrderChanges(addedItems, new ArrayList<HashMap<String, Object>>(), tablenumber, toTakeOut);
		}
		clearOrder(false);
		mainActivity.showTableView(true);
	}

	final MemberDialog getMemberReadDialog() {
		if (memberReadDialog == null) {
			View destView = layoutInflater.inflate(R.layout.pos_member_read_dialog_20140711, null);
			MemberDialog dialog = new MemberDialog(getActivity(), R.style.pos_dialog);
			dialog.setContentView(destView);
			memberReadDialog = dialog;
		}
		return memberReadDialog;
	}

	// splits saved items whose quantity changed into added and returned lists
	final void collectChangedItems() {
		for (HashMap<String, Object> item : orderItems) {
			String idText = (String) item.get("_id");
			long id;
			// A line with a null, empty or non-numeric _id gets id 0 and is skipped, so only saved
			// lines with a positive id are compared.
			if (idText != null) {
				try {
					if (!"".equals(idText)) {
						id = Long.parseLong(idText);
					} else {
						id = 0L;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					id = 0L;
				}
			} else {
				id = 0L;
			}
			if (id > 0L) {
				try {
					String qtyText = (String) item.get("nProductQty");
					String originalQtyText = (String) item.get("nOriginalProductQty");
					double qty = Double.parseDouble(qtyText);
					// difference is the original quantity minus the current one. Original 3 and
					// current 1 give 2: the line goes to addedItems with nOriginalProductQty
					// "2.0". Original 1 and current 3 give -2: the line goes to returnedItems with
					// nProductQty "2.0". An unchanged line goes to neither list. Both lists must
					// be non-null when a changed line reaches them.
					double difference = Double.parseDouble(originalQtyText) - qty;
					if (difference > 0.0D) {
						item.put("nOriginalProductQty", String.valueOf(difference));
						addedItems.add(item);
						continue;
					}
					if (difference < 0.0D) {
						item.put("nProductQty", String.valueOf(-difference));
						returnedItems.add(item);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Empties the input, resets the pad listener's own state and gives the input field focus
	 * again.
	 */
	final void clearEditText() {
		etBarcode.setText("");
		numberPadListener.reset();
		etBarcode.requestFocus();
	}

	/**
	 * Sets the selected line's unit price from the number in etBarcode. Nothing happens when no
	 * line is selected or the order is empty. Empty input shows a toast asking for the price, and
	 * unparseable input shows an error toast. Afterwards the text is selected, so the next key
	 * press replaces it.
	 */
	final void currentModifyPrice() {
		int itemIndex;
		if (orderAdapter != null) {
			itemIndex = orderAdapter.getSelectedPosition();
		} else {
			itemIndex = -1;
		}
		if (itemIndex >= 0 && orderItems != null && orderItems.size() != 0) {
			String modifynum = etBarcode.getText().toString().trim();
			if ("".equals(modifynum)) {
				Toast.makeText(getActivity(), "请先输入要修改的价格！", Toast.LENGTH_SHORT).show();
			} else {
				try {
					double modifyamount = Double.parseDouble(modifynum);
					setItemEditPrice(orderItems.get(itemIndex), modifyamount);
					PromotionCalculator.getInstance(getActivity()).applyItemPromotions(orderItems, itemIndex);
					if (itemIndex >= 0 && orderHandler != null) {
						orderHandler.sendEmptyMessage(itemIndex);
					}
					computeAndDisplayTotals();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "输入的价格有误，请从新输入", Toast.LENGTH_SHORT).show();
				}
				etBarcode.selectAll();
			}
		}
	}

	/**
	 * Shows the tastes on the product buttons. The list is reread from the database only when it
	 * is missing or the stored dirty flag is set, and the flag is cleared in either case.
	 */
	final void loadTasteList() {
		SettingsStore saveSp = new SettingsStore(getActivity());
		if (tasteList == null || saveSp.isTasteListDirty()) {
			getTasteList();
		}
		saveSp.setTasteListDirty(false);
		saveSp.close();
		tastePageIndex = bindListToButtonsPages(productButtons, tasteList, 0, true);
	}

	/**
	 * Each row gives a taste name from sFieldName and a price from sFieldValue. The loop runs by
	 * count after moveToFirst, so an empty cursor adds nothing.
	 */
	private void getTasteList() {
		if (tasteList != null) {
			tasteList.clear();
		}
		tasteList = new ArrayList<HashMap<String, String>>();
		Taste tasteDatabaseHelper = new Taste(getActivity());
		Cursor cursor = tasteDatabaseHelper.queryByName("");
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				HashMap<String, String> taste = new HashMap<String, String>();
				taste.put("taste", cursor.getString(cursor.getColumnIndex("sFieldName")));
				taste.put("tastePrice", cursor.getString(cursor.getColumnIndex("sFieldValue")));
				tasteList.add(taste);
				cursor.moveToNext();
			}
			cursor.close();
			tasteDatabaseHelper.close();
			return;
		}
		tasteDatabaseHelper.close();
	}

	/**
	 * Clears the order and reloads the categories.
	 */
	private void clearOrder() {
		clearOrder(true);
	}

	/**
	 * Also resets the member rate to 100, so any repricing after this drops the member discount.
	 */
	private void clearMember() {
		vipID = 0L;
		vipName = null;
		vipTelphone = null;
		partnerDiscount = 100.0D;
		tvMemberName.setVisibility(View.INVISIBLE);
		tvMemberNameValue.setText("");
		tvMemberNameValue.setVisibility(View.INVISIBLE);
	}

	/**
	 * Loads the root's child categories into an array of names and a name-to-id map, and keeps the
	 * first row's sDefaultValue. If there are categories, it binds their first page, empties the
	 * second-level and product buttons, and performs a click on the first category so its listener
	 * runs. Otherwise every button group is emptied. Categories with the same name share one map
	 * entry, and the later id wins.
	 */
	final void loadCategories() {
		categoryIdsByName = new HashMap<String, String>();
		ProductTypeDao typeDao = new ProductTypeDao(getActivity());
		Cursor cursor = typeDao.queryByParent(String.valueOf(typeDao.getRootId()), false);
		categoryNames = null;
		int i = 0;
		// The cursor starts before the first row, so moveToNext reads from the first one. The
		// array is sized from the count on the first row and stays null for an empty result.
		while (cursor.moveToNext()) {
			if (categoryNames == null) {
				categoryNames = new String[cursor.getCount()];
			}
			categoryNames[i] = cursor.getString(cursor.getColumnIndex("sFieldName"));
			categoryIdsByName.put(categoryNames[i], cursor.getString(cursor.getColumnIndex("_id")));
			if (i == 0) {
				categoryDefaultValue = cursor.getString(cursor.getColumnIndex("sDefaultValue"));
			}
			i++;
		}
		// With categoryReload set, the dao resets the default values using this cursor, and the
		// stored default becomes the row count as text.
		if (categoryReload) {
			typeDao.resetDefaultValues(cursor);
			categoryReload = false;
			categoryDefaultValue = String.valueOf(cursor.getCount());
		}
		cursor.close();
		typeDao.close();
		if (categoryNames != null && categoryNames.length != 0) {
			categoryCount = categoryNames.length;
			firstCategoryPage = bindStringsToButtons(categoryButtons, categoryNames);
			bindStringsToButtons(secondCategoryButtons, new String[0]);
			bindListToButtons(productButtons, new ArrayList<HashMap<String, String>>());
			setButtonListener(categoryButtons, tasteClick);
			setButtongLongClickListener(categoryButtons, tasteLongClick);
			categoryButtons[0].performClick();
		} else {
			bindStringsToButtons(categoryButtons, new String[0]);
			bindStringsToButtons(secondCategoryButtons, new String[0]);
			bindListToButtons(productButtons, new ArrayList<HashMap<String, String>>());
		}
	}

	/**
	 * Reads the category layout setting first, because initCategoryButtons sizes its arrays from
	 * it. It then finds the 5 second-level buttons and the 23 product buttons, in rows of 6, 6, 6
	 * and 5, with previous and next buttons for each group, and attaches the product click and
	 * long-click listeners.
	 */
	private void initCategoryAndProductButtons() {
		SettingsStore settings = new SettingsStore(getActivity());
		twoLevelCategory = settings.isTwoLevelCategory();
		settings.close();
		initCategoryButtons();
		firstCategoryButtonPre = (Button) view.findViewById(R.id.btn_category_1_prev);
		firstCategoryButtonNext = (Button) view.findViewById(R.id.btn_category_1_next);
		firstCategoryButtonPre.setOnClickListener(new PrevPageClickListener(this));
		firstCategoryButtonNext.setOnClickListener(new NextPageClickListener(this));
		secondCategoryButtons = new Button[5];
		secondCategoryButtons[0] = (Button) view.findViewById(R.id.btn_category_2_1);
		secondCategoryButtons[1] = (Button) view.findViewById(R.id.btn_category_2_2);
		secondCategoryButtons[2] = (Button) view.findViewById(R.id.btn_category_2_3);
		secondCategoryButtons[3] = (Button) view.findViewById(R.id.btn_category_2_4);
		secondCategoryButtons[4] = (Button) view.findViewById(R.id.btn_category_2_5);
		thirdCategoryButtonPre = (Button) view.findViewById(R.id.btn_category_2_prev);
		thirdCategoryButtonNext = (Button) view.findViewById(R.id.btn_category_2_next);
		thirdCategoryButtonPre.setOnClickListener(new PrevItemPageClickListener(this));
		thirdCategoryButtonNext.setOnClickListener(new NextItemPageClickListener(this));
		productButtons = new Button[23];
		productButtons[0] = (Button) view.findViewById(R.id.gridview_product_button_1_1);
		productButtons[1] = (Button) view.findViewById(R.id.gridview_product_button_1_2);
		productButtons[2] = (Button) view.findViewById(R.id.gridview_product_button_1_3);
		productButtons[3] = (Button) view.findViewById(R.id.gridview_product_button_1_4);
		productButtons[4] = (Button) view.findViewById(R.id.gridview_product_button_1_5);
		productButtons[5] = (Button) view.findViewById(R.id.gridview_product_button_1_6);
		productButtons[6] = (Button) view.findViewById(R.id.gridview_product_button_2_1);
		productButtons[7] = (Button) view.findViewById(R.id.gridview_product_button_2_2);
		productButtons[8] = (Button) view.findViewById(R.id.gridview_product_button_2_3);
		productButtons[9] = (Button) view.findViewById(R.id.gridview_product_button_2_4);
		productButtons[10] = (Button) view.findViewById(R.id.gridview_product_button_2_5);
		productButtons[11] = (Button) view.findViewById(R.id.gridview_product_button_2_6);
		productButtons[12] = (Button) view.findViewById(R.id.gridview_product_button_3_1);
		productButtons[13] = (Button) view.findViewById(R.id.gridview_product_button_3_2);
		productButtons[14] = (Button) view.findViewById(R.id.gridview_product_button_3_3);
		productButtons[15] = (Button) view.findViewById(R.id.gridview_product_button_3_4);
		productButtons[16] = (Button) view.findViewById(R.id.gridview_product_button_3_5);
		productButtons[17] = (Button) view.findViewById(R.id.gridview_product_button_3_6);
		productButtons[18] = (Button) view.findViewById(R.id.gridview_product_button_4_1);
		productButtons[19] = (Button) view.findViewById(R.id.gridview_product_button_4_2);
		productButtons[20] = (Button) view.findViewById(R.id.gridview_product_button_4_3);
		productButtons[21] = (Button) view.findViewById(R.id.gridview_product_button_4_4);
		productButtons[22] = (Button) view.findViewById(R.id.gridview_product_button_4_5);
		productButtonPre = (Button) view.findViewById(R.id.gridview_product_button_4_prev);
		productButtonNext = (Button) view.findViewById(R.id.gridview_product_button_4_next);
		productButtonPre.setOnClickListener(new PrevProductPageClickListener(this));
		productButtonNext.setOnClickListener(new NextProductPageClickListener(this));
		setButtonListener(productButtons, productClick);
		setButtongLongClickListener(productButtons, productLongClick);
	}

	// without the second category row the top row gets 6 extra category buttons
	private int initCategoryButtons() {
		// With one level there are 11 buttons, 6 from row 0 and 5 from row 1, and the extra row
		// and arrow row are shown. With two levels there are only the 5 row-1 buttons, and the
		// second-category layout is shown instead. Returns the count.
		TableRow categoryRow = (TableRow) view.findViewById(R.id.tr_categorys);
		TableRow arrowRow = (TableRow) view.findViewById(R.id.tr_arrow);
		LinearLayout secondCategoryLayout = (LinearLayout) view.findViewById(R.id.relativelayout_second_category);
		int count;
		if (!twoLevelCategory) {
			categoryRow.setVisibility(View.VISIBLE);
			arrowRow.setVisibility(View.VISIBLE);
			secondCategoryLayout.setVisibility(View.GONE);
			count = 11;
		} else {
			categoryRow.setVisibility(View.GONE);
			arrowRow.setVisibility(View.GONE);
			secondCategoryLayout.setVisibility(View.VISIBLE);
			count = 5;
		}
		categoryButtons = new Button[count];
		int index;
		if (!twoLevelCategory) {
			categoryButtons[0] = (Button) view.findViewById(R.id.btn_category_0_1);
			categoryButtons[1] = (Button) view.findViewById(R.id.btn_category_0_2);
			categoryButtons[2] = (Button) view.findViewById(R.id.btn_category_0_3);
			categoryButtons[3] = (Button) view.findViewById(R.id.btn_category_0_4);
			categoryButtons[4] = (Button) view.findViewById(R.id.btn_category_0_5);
			categoryButtons[5] = (Button) view.findViewById(R.id.btn_category_0_6);
			index = 5;
		} else {
			index = -1;
		}
		// The pre-increment continues from 5 or from -1, filling slots 6..10 or 0..4. The last
		// assignment uses index + 1 for the final slot.
		categoryButtons[++index] = (Button) view.findViewById(R.id.btn_category_1_1);
		categoryButtons[++index] = (Button) view.findViewById(R.id.btn_category_1_2);
		categoryButtons[++index] = (Button) view.findViewById(R.id.btn_category_1_3);
		categoryButtons[++index] = (Button) view.findViewById(R.id.btn_category_1_4);
		categoryButtons[index + 1] = (Button) view.findViewById(R.id.btn_category_1_5);
		arrowButtons = new Button[count];
		int arrowIndex;
		if (!twoLevelCategory) {
			arrowButtons[0] = (Button) view.findViewById(R.id.btn_arrow_01);
			arrowButtons[1] = (Button) view.findViewById(R.id.btn_arrow_02);
			arrowButtons[2] = (Button) view.findViewById(R.id.btn_arrow_03);
			arrowButtons[3] = (Button) view.findViewById(R.id.btn_arrow_04);
			arrowButtons[4] = (Button) view.findViewById(R.id.btn_arrow_05);
			arrowButtons[5] = (Button) view.findViewById(R.id.btn_arrow_06);
			arrowIndex = 5;
		} else {
			arrowIndex = -1;
		}
		arrowButtons[++arrowIndex] = (Button) view.findViewById(R.id.btn_arrow_1);
		arrowButtons[++arrowIndex] = (Button) view.findViewById(R.id.btn_arrow_2);
		arrowButtons[++arrowIndex] = (Button) view.findViewById(R.id.btn_arrow_3);
		arrowButtons[++arrowIndex] = (Button) view.findViewById(R.id.btn_arrow_4);
		arrowButtons[arrowIndex + 1] = (Button) view.findViewById(R.id.btn_arrow_5);
		for (int i = 0; i < count; i++) {
			categoryButtons[i].setTag(arrowButtons[i]);
		}
		return count;
	}

	/**
	 * Effective rate as a percentage, ignoring the product type: 90 and 80 give 72.
	 */
	private double getDiscount() {
		return partnerDiscount * discountPercent / 100.0D;
	}

	/**
	 * Writes the quantity, discount and amount totals to the summary views, each with amountMark
	 * in front. When the customer display is enabled, the amount is sent to it, or null when there
	 * is no order. A null list shows zeros without calling computeTotals.
	 */
	final void computeAndDisplayTotals() {
		if (orderItems == null) {
			tvSumProductNumber.setText("0.00");
			tvSumDiscountAmount.setText("0.00");
			tvSumAmount.setText("0.00");
			if (publicCashboxEnable) {
				CashBoxDisplay display = CashBoxDisplay.getInstance(getActivity());
				display.printText(display.totalCommand, null);
			}
		} else {
			sum = computeTotals(orderItems);
			tvSumProductNumber.setText(amountMark + NumberUtil.formatDecimal(sum[0], PosSettings.decimalPlaces));
			tvSumDiscountAmount.setText(amountMark + NumberUtil.formatDecimal(sum[1], PosSettings.decimalPlaces));
			tvSumAmount.setText(amountMark + NumberUtil.formatDecimal(sum[2], PosSettings.decimalPlaces));
			// 点餐结账显示器
			if (publicCashboxEnable) {
				// The instance is kept in cashBoxDisplay so that onPause and onResume can close
				// it.
				cashBoxDisplay = CashBoxDisplay.getInstance(getActivity());
				cashBoxDisplay.printText(cashBoxDisplay.totalCommand,
						NumberUtil.formatDecimal(sum[2], PosSettings.decimalPlaces));
			}
		}
	}

	/**
	 * When orderAdapter is null, builds an adapter around the current orderItems list, attaches it
	 * to the list view and stores its handler in orderHandler. Otherwise it only notifies the
	 * existing adapter of changes.
	 */
	private void refreshOrderAdapter() {
		if (orderAdapter == null) {
			orderAdapter = new SimpleProductAdapter(getActivity(), orderItems,
					R.layout.pos_main_listview_line_in_listview_20140506_zc,
					new String[] { "sProductName", "nProductQty", "fPrice", "fAmount" },
					new int[] { R.id.tvPosProductName, R.id.tvPosQuantity, R.id.tvPosOrginalPrice,
							R.id.tvPosAmount }, amountMark);
			if (productListView == null) {
				productListView = (ListView) view.findViewById(R.id.lvProductList);
			}
			productListView.setAdapter(orderAdapter);
			productListView.setClickable(true);
			orderAdapter.setListView(productListView);
			orderHandler = orderAdapter.getHandler();
			productListView.setOnItemClickListener(productItemClick);
		} else {
			orderAdapter.notifyDataSetChanged();
		}
	}

	final DiscountDialog getDiscountDialog() {
		if (discountDialog == null) {
			View destView = layoutInflater.inflate(R.layout.pos_discount_20140506, null);
			DiscountDialog dialog = new DiscountDialog(getActivity(), R.style.pos_dialog);
			dialog.setContentView(destView);
			discountDialog = dialog;
		}
		return discountDialog;
	}

	// excluded product types only get the member discount; an item discount or edited price wins
	public ArrayList<HashMap<String, Object>> applyOrderInfo(ArrayList<HashMap<String, Object>> orderItems,
			HashMap<String, Object> orderInfo) {
		// Reprices every line with the effective rate. Order rate 80 and member rate 90 give x =
		// 72, so list price 20 at quantity 2 becomes price 14.4, amount 28.8 and discount amount
		// 11.2.
		String attritude = NumberUtil.formatDecimal(discountPercent * partnerDiscount / 100.0D,
				PosSettings.decimalPlaces);
		if (attritude == null || attritude.equals("")) {
			attritude = "100";
		}
		int i = 0;
		double x = Double.parseDouble(attritude);
		for (HashMap item : orderItems) {
			if (typesNotDiscount != null && listNotDiscount != null && item.get("nProductType") != null
					&& (typesNotDiscount.contains(item.get("nProductType").toString())
							|| TextUtil.containsId(listNotDiscount, item.get("nProductType").toString()))) {
				// Dividing by discountPercent removes the order rate and leaves only the member
				// rate: 72 * 100 / 80 = 90.
				x = x * 100.0D / discountPercent;
			}
			// orderInfo fields are copied only when present. For the member, the presence of
			// nBPartnerID triggers copying the fragment's current member fields, not values from
			// the map.
			if (orderInfo.get("sOrderNo") != null) {
				item.put("sOrderNo", orderInfo.get("sOrderNo"));
			}
			if (orderInfo.get("nBPartnerID") != null) {
				item.put("nBPartnerID", String.valueOf(vipID));
				item.put("sBPartnerContact", vipName);
				item.put("sBPartnerMobile", vipTelphone);
				item.put("fBPartnerAmount", partnerAmount);
				item.put("sNumber", partnerNumber);
			}
			// discoutPercent records the rate before any per-line override; fDiscount below gets
			// the final rate.
			item.put("discoutPercent", String.valueOf(x));
			String productDiscount = (String) item.get("itemProductDiscount");
			// A product discount other than 100, compared to 4 decimals, replaces the rate, and an
			// edited price's discount replaces both.
			if (productDiscount != null && !"".equals(productDiscount)
					&& !NumberUtil.isAmountEqual(Double.parseDouble(productDiscount), 100.0D, 4)) {
				x = Double.parseDouble(productDiscount);
			}
			String itemEditPrice = (String) item.get("itemEditPrice");
			if (itemEditPrice != null && !"".equals(itemEditPrice)) {
				x = Double.parseDouble((String) item.get("itemEditDiscount"));
			}
			item.put("fDiscount", String.valueOf(x));
			if (orderInfo.get("nDateTime") != null) {
				item.put("nDateTime", orderInfo.get("nDateTime"));
			}
			if (orderInfo.get("nProductTransacType") != null) {
				item.put("nProductTransacType", orderInfo.get("nProductTransacType"));
			}
			double fprice = Double.valueOf((String) item.get("fOriginalPrice"));
			double fQty = Double.valueOf((String) item.get("nProductQty"));
			double dAmount = fQty * fprice * x / 100.0D;
			item.put("fPrice", NumberUtil.formatDecimal(fprice * x / 100.0D, PosSettings.decimalPlaces));
			item.put("fAmount", String.valueOf(NumberUtil.formatDecimal(dAmount, PosSettings.decimalPlaces)));
			item.put("fDiscountAmount",
					NumberUtil.formatDecimal((1.0D - x / 100.0D) * (fprice * fQty), PosSettings.decimalPlaces));
			// fReceived is stored without formatting, unlike the other amounts.
			item.put("fReceived", String.valueOf(dAmount));
			if (orderInfo.get("sText") != null) {
				item.put("sText", orderInfo.get("sText"));
			}
			i++;
			// x is reset so that an override on one line does not carry over to the next.
			x = Double.parseDouble(attritude);
		}
		return orderItems;
	}

	// adds an extra charge (e.g. a taste price) to the unit price of the item
	public HashMap<String, Object> addPriceToItem(HashMap<String, Object> item, double extraPrice) {
		// The extra charge raises the list price and, if the price was edited, the edited price as
		// well. List price 20, edited price 15 and extra 3 give 23 and 18, a discount of about
		// 78.26, and at quantity 2 an amount of 36 with discount amount 10. Without an edited
		// price, getAmountWithDiscountRate discounts the new list price again.
		double originalPrice = Double.parseDouble((String) item.get("fOriginalPrice")) + extraPrice;
		double qty = Double.parseDouble(item.get("nProductQty").toString());
		double originalAmount = originalPrice * qty;
		String itemEditPrice = (String) item.get("itemEditPrice");
		double price;
		if (itemEditPrice != null && !"".equals(itemEditPrice)) {
			price = Double.parseDouble(itemEditPrice) + extraPrice;
			item.put("itemEditPrice", "" + NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
			double discount = 100.0D;
			if (originalPrice != 0.0D) {
				discount = price / originalPrice * 100.0D;
			}
			item.put("itemEditDiscount", "" + NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
			item.put("fDiscount", "" + NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
		} else {
			price = getAmountWithDiscountRate(originalPrice, (String) item.get("nProductType"));
		}
		double amount = price * qty;
		double discountAmount = originalAmount - amount;
		item.put("fOriginalAmount", NumberUtil.formatDecimal(originalAmount, PosSettings.decimalPlaces));
		item.put("fOriginalPrice", "" + NumberUtil.formatDecimal(originalPrice, PosSettings.decimalPlaces));
		item.put("fPrice", "" + NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
		item.put("fAmount", "" + NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		item.put("fDiscountAmount", "" + NumberUtil.formatDecimal(discountAmount, PosSettings.decimalPlaces));
		item.put("fReceived", "" + NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		return item;
	}

	@Override
	public void onCleared() {
	}

	/**
	 * Stores the new order rate and reprices every line with an empty orderInfo, so only the price
	 * and discount fields change, then redraws.
	 */
	@Override
	public void onDiscountChanged(double percent) {
		discountPercent = percent;
		HashMap<String, Object> map = new HashMap<String, Object>();
		applyOrderInfo(orderItems, map);
		refreshOrder(orderItems);
	}

	/**
	 * Empty in this class, so the call from loadWechatOrders has no effect here.
	 */
	@Override
	public void onItemAdded(int type, double qty, double price, double amount) {
	}

	@Override
	public void onBarcodeScanned(String barcode) {
	}

	@Override
	public void onSubmitSuccess(String time, String payType, String amount) {
	}

	@Override
	public void onOrderUpdated(ArrayList<HashMap<String, Object>> items) {
	}

	/**
	 * A null product is ignored; otherwise one unit is added and the input is cleared.
	 */
	@Override
	public void onProductSelected(HashMap<String, String> product) {
		if (product != null) {
			addOrUpdateItem(product);
			clearEditText();
		}
	}

	/**
	 * Works like resetOrder, but also records orderNo and sets the label by prefix. For a
	 * non-empty number it loads the stored lines before the adapter is rebuilt, so they appear at
	 * once. orderNumber must be non-null, since startsWith is called on it first.
	 */
	public void startOrder(boolean needLoadCategorys, String orderNumber) {
		submitStatus = getString(R.string.status_submit_order);
		orderNo = orderNumber;
		if (orderNumber.startsWith("WM")) {
			cateringBeginNameView.setText(R.string.pos_address);
		} else {
			cateringBeginNameView.setText(getString(R.string.pos_table));
		}
		if (orderItems != null) {
			orderItems.clear();
		}
		orderItems = new ArrayList<HashMap<String, Object>>();
		orderSequence = 10L;
		discountPercent = 100.0D;
		partnerDiscount = 100.0D;
		clearMember();
		tvMemberName.setVisibility(View.INVISIBLE);
		tvMemberNameValue.setVisibility(View.INVISIBLE);
		if (needLoadCategorys) {
			loadCategories();
		}
		tvTableNameValue.setText(KitchenPrinter.getText("sTableNumber"));
		tablenumber = KitchenPrinter.getText("sTableNumber");
		if (orderNumber != null && !"".equals(orderNumber)) {
			loadOrder(orderNumber);
		}
		orderAdapter = null;
		refreshOrderAdapter();
		computeAndDisplayTotals();
		clearEditText();
	}

	/**
	 * Maps hardware keys to buttons: space clicks submit, enter clicks btnEnter and delete clicks
	 * the pad's back key. Returns false for any other key so the caller can handle it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SPACE:
			btnPosSubmit.performClick();
			break;
		case KeyEvent.KEYCODE_ENTER:
			btnEnter.performClick();
			break;
		case KeyEvent.KEYCODE_DEL:
			btnNumberBack.performClick();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public Handler getHandler() {
		return null;
	}

	/**
	 * After payment, the order is cleared without reloading categories and the table view is shown
	 * with false.
	 */
	@Override
	public void onPayCompleted(String saleDateTime, String purchaseDateTime, String accountAmount) {
		clearOrder(false);
		mainActivity.showTableView(false);
	}

	@Override
	public void onOrderLoaded(HashMap<String, String> orderInfo) {
	}

	@Override
	public void onReset() {
	}

	/**
	 * Applies the chosen member. For a real member, every line is repriced with nBPartnerID
	 * present so each line gets the member fields, and the member id is saved in settings.
	 * Choosing no member clears it without repricing existing lines.
	 */
	@Override
	public void onMemberSelected(HashMap<String, String> fMemberData) {
		applyMemberInfo(fMemberData);
		if (vipID > 0L) {
			HashMap<String, Object> memberInfo = new HashMap<String, Object>();
			memberInfo.put("sBPartnerContact", vipName);
			memberInfo.put("sBPartnerMobile", vipTelphone);
			memberInfo.put("nBPartnerID", String.valueOf(vipID));
			applyOrderInfo(orderItems, memberInfo);
			refreshOrder(orderItems);
			SettingsStore settings = new SettingsStore(getActivity());
			settings.setMemberId(vipID);
			settings.close();
		}
	}

	/**
	 * Adds the lines from the stored "morders" list to the current order. Each product is looked
	 * up locally. A PRODUCT_NUMBER of 0 first tries loadProductPageAsOrderDirect; only if that
	 * adds nothing is the product saved, read back and added. Exceptions inside the try are
	 * printed so later entries still load, but the id and the numbers for onItemAdded are parsed
	 * outside it. A null list does nothing beyond the toast.
	 */
	public void loadWechatOrders() {
		int i = 0;
		Toast.makeText(getActivity(), "正在加载微信订单", Toast.LENGTH_SHORT).show();
		SettingsStore settings = new SettingsStore(getActivity());
		ArrayList list = (ArrayList) settings.getObject("morders");
		if (list != null) {
			for (; i < list.size(); i++) {
				String barcode = (String) ((HashMap) list.get(i)).get("sBarcode");
				String amount = (String) ((HashMap) list.get(i)).get("fAmount");
				String price = (String) ((HashMap) list.get(i)).get("fPrice");
				String productName = (String) ((HashMap) list.get(i)).get("sProductName");
				long productId = Long.valueOf((String) ((HashMap) list.get(i)).get("nProductID"));
				try {
					HashMap productInfo = getProductInfo(productId);
					if (Integer.parseInt(productInfo.get("PRODUCT_NUMBER").toString()) == 0) {
						// unknown product: save it locally first, then add it
						if (!loadProductPageAsOrderDirect(productId, amount) && saveproduct((HashMap) list.get(i))) {
							Cursor cursor = (Cursor) getProductInfo(productId).get("PRODUCT_VALUE_IN_HASHMAP");
							cursor.moveToFirst();
							addOrUpdateItem(SaleDataHelper.getProductMap(cursor));
						}
					} else {
						Cursor cursor = (Cursor) productInfo.get("PRODUCT_VALUE_IN_HASHMAP");
						cursor.moveToFirst();
						addOrUpdateItem(SaleDataHelper.getProductMap(cursor));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				onItemAdded(i, Double.parseDouble(price), Double.parseDouble(amount), 100.0D);
				// The adapter is rebuilt after each entry so the list view shows the current
				// orderItems list.
				orderAdapter = null;
				refreshOrderAdapter();
				settings.close();
			}
			return;
		}
	}

	/**
	 * Finds the input field and the twelve pad keys, and tags each key with its own string. All
	 * the keys share one listener, set in bindListeners.
	 */
	protected void bindNumberButtons() {
		etBarcode = (EditText) view.findViewById(R.id.etBarcode);
		btnNumber7 = (Button) view.findViewById(R.id.btnPosPayNumber7);
		btnNumber7.setTag("ixsalia_number_7");
		btnNumber8 = (Button) view.findViewById(R.id.btnPosPayNumber8);
		btnNumber8.setTag("ixsalia_number_8");
		btnNumer9 = (Button) view.findViewById(R.id.btnPosPayNumber9);
		btnNumer9.setTag("ixsalia_number_9");
		btnNumber4 = (Button) view.findViewById(R.id.btnPosPayNumber4);
		btnNumber4.setTag("ixsalia_number_4");
		btnNumber5 = (Button) view.findViewById(R.id.btnPosPayNumber5);
		btnNumber5.setTag("ixsalia_number_5");
		btnNumber6 = (Button) view.findViewById(R.id.btnPosPayNumber6);
		btnNumber6.setTag("ixsalia_number_6");
		btnNumber1 = (Button) view.findViewById(R.id.btnPosPayNumber1);
		btnNumber1.setTag("ixsalia_number_1");
		btnNumber2 = (Button) view.findViewById(R.id.btnPosPayNumber2);
		btnNumber2.setTag("ixsalia_number_2");
		btnNumber3 = (Button) view.findViewById(R.id.btnPosPayNumber3);
		btnNumber3.setTag("ixsalia_number_3");
		btnNumber0 = (Button) view.findViewById(R.id.btnPosPayNumber0);
		btnNumber0.setTag("ixsalia_number_0");
		btnNumberDot = (Button) view.findViewById(R.id.btnPosPayNumberDot);
		btnNumberDot.setTag("ixsalia_number_dot");
		btnNumberBack = (Button) view.findViewById(R.id.btnPosPayNumberBack);
		btnNumberBack.setTag("ixsalia_number_back");
	}

	protected long getOrderSequence() {
		return orderSequence;
	}

	protected long nextOrderSequence() {
		orderSequence += 10L;
		return orderSequence;
	}

	public ProductSearchDialog getProductSelectionDialog() {
		if (productSelectionDialog == null) {
			View destView = layoutInflater.inflate(R.layout.pos_product_selection_20140506, null);
			ProductSearchDialog dialog = new ProductSearchDialog(getActivity(), R.style.pos_dialog);
			dialog.setContentView(destView);
			productSelectionDialog = dialog;
		}
		return productSelectionDialog;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		System.out.println("FastFoodMainFrament onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (PosMainActivity) activity;
		System.out.println("FastFoodMainFrament onAttach");
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		System.out.println("FastFoodMainFrament onCreate");
	}

	/**
	 * Inflates the layout, then calls initViews before bindListeners because the listeners need
	 * the views found there. A stored sOrderNo from KitchenPrinter starts that order with
	 * categories loaded; otherwise clearOrder starts an empty order, which also loads categories.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		view = inflater.inflate(R.layout.pos_main_fast_food_fragment_20140508, group, false);
		System.out.print("FastFoodMainFrament onCreateView");
		initViews();
		bindListeners();
		String orderNumber = KitchenPrinter.getText("sOrderNo");
		if (orderNumber != null && !"".equals(orderNumber)) {
			startOrder(true, orderNumber);
		} else {
			clearOrder();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("FastFoodMainFrament onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("FastFoodMainFrament onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("FastFoodMainFrament onDetach");
	}

	/**
	 * Hiding clears the pending-orders flag, restores the submit label and removes the return
	 * sign; showing gives the input field focus again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		System.out.println("onHiddenChanged   " + hidden);
		if (hidden) {
			KitchenPrinter.dirty = false;
			btnPosSubmit.setText(getString(R.string.submit_order));
			amountMark = "";
		} else if (etBarcode != null) {
			etBarcode.requestFocus();
		}
	}

	/**
	 * Clears the same flag and label and releases the customer display; the next
	 * computeAndDisplayTotals call gets a display instance again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("FastFoodMainFrament onPause");
		KitchenPrinter.dirty = false;
		btnPosSubmit.setText(getString(R.string.submit_order));
		if (cashBoxDisplay != null) {
			cashBoxDisplay.close();
			cashBoxDisplay = null;
		}
	}

	/**
	 * saveNotDiscountSettings runs first so that getNotDiscountIds below reads the freshly stored
	 * ids. With KitchenPrinter.dirty set, the stored orders are loaded and settings are not
	 * reread. Otherwise line merging, the customer display and the kitchen settings are reloaded,
	 * and the category buttons are rebuilt when the stored layout setting differs from the current
	 * one. Categories are reloaded again when any product, category or price dirty flag is set,
	 * and those flags are then cleared.
	 */
	@Override
	public void onResume() {
		super.onResume();
		saveNotDiscountSettings();
		System.out.println("FastFoodMainFrament onResume");
		needsRefresh = false;
		if (KitchenPrinter.dirty) {
			btnPosSubmit.setText(R.string.submit__wechat_order);
			loadWechatOrders();
		} else {
			SettingsStore settings = new SettingsStore(getActivity());
			alwaysAddNewItem = settings.isAlwaysAddNewItem();
			publicCashboxEnable = settings.isCashBoxDisplayEnabled();
			kitchenNetworkSettings = (ArrayList) settings.getStoredList("KitchenNetworkSetting");
			if (publicCashboxEnable) {
				if (cashBoxDisplay != null) {
					cashBoxDisplay.close();
				}
				cashBoxDisplay = null;
			}
			// rebuild the category buttons when the layout setting changed
			if (!twoLevelCategory == settings.isTwoLevelCategory()) {
				twoLevelCategory = settings.isTwoLevelCategory();
				initCategoryButtons();
				loadCategories();
			}
			listNotDiscount = settings.getNotDiscountIds();
			typesNotDiscount = (ArrayList) settings.getObject("NOT_DISCOUNT_ID");
			if (settings.isProductDirty() || settings.isCategoryDirty() || settings.isPriceDirty()) {
				loadCategories();
				settings.setProductDirty(false);
				settings.setCategoryDirty(false);
				settings.setPriceDirty(false);
			}
			settings.close();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("FastFoodMainFrament onStart");
	}

	/**
	 * Leaves pickup mode and, if needsRefresh was set since the last onResume, shows the table
	 * view with false.
	 */
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("FastFoodMainFrament onStop");
		if (pickupOrder) {
			pickupOrder = false;
		}
		if (needsRefresh) {
			mainActivity.showTableView(false);
		}
	}

	/**
	 * Single-method callback interface; the orderCallback field holds an instance of it.
	 */
	public interface ResultCallback {
		void onResult(String result);
	}
}
