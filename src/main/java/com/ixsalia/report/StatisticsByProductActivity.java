/*
 * Shows sales totals for a date range, listed by product, with a summary of income, cost, margin,
 * rate and quantity above the list. onCreate binds the listeners, sets a 30-day range and calls
 * setupScreen, which fixes the default order and runs initViews; initViews fills the summary from
 * one cursor and binds another to the list. A filter result updates the inherited filter fields
 * and calls reload, which reopens the database and clicks the active tab button so that its
 * listener rebuilds the list. loadProductRows, computeTotals, bindRowAdapter and showTotals
 * instead build map rows for the child types and products of one type, and the back key uses them
 * to walk the static period up the type tree. appendPadded, appendTruncated and displayWidth lay
 * text out in fixed-width columns.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.settings.SettingsHelper;
import com.ixsalia.util.ActivityRouter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsByProductActivity extends StatisticsActivity {
   /**
    * Static, so it holds the last instance that ran setupScreen and keeps it until another
    * instance replaces it.
    */
   public static Activity currentActivity;
   int selectedTab;
   /**
    * reload clicks the left tab button while this is true and the right one otherwise; onKeyDown
    * finishes on back while it is true.
    */
   protected boolean isLeftTab;
   private String clientName;
   private String clientDisplayName;
   String orderBy;
   /**
    * Type id whose children the back key shows. It starts at 5, and back finishes the activity
    * once it is 5 again. Because it is static, all instances share it and it keeps its value when
    * the activity is recreated.
    */
   private static long period = 5L;
   private ImageView popupMenuView;
   LinearLayout bottomLayout;
   /**
    * One map per sort option, with keys sField, sFieldTitle, sSortValue and sSortTitle;
    * setupScreen fills it.
    */
   ArrayList<HashMap<String, String>> sortOptions;
   /**
    * Rows from loadProductRows, each keyed as in addRow with numbers stored as strings;
    * bindRowAdapter shows them.
    */
   ArrayList<HashMap<String, String>> reportRows;
   /**
    * Sums from computeTotals under fAmount, nProductQty and fMargin; showTotals displays them.
    */
   HashMap<String, Double> totals;
   View.OnClickListener firstClickListener;
   View.OnClickListener secondClickListener;
   private AdapterView.OnItemClickListener itemClickListener;
   private View.OnClickListener byProductClickListener;
   private View.OnClickListener typeTabListener;
   private View.OnClickListener popupMenuListener;


   public StatisticsByProductActivity() {
      this.isLeftTab = true;
      this.clientName = "";
      this.clientDisplayName = "";
      this.orderBy = "";
      this.popupMenuView = null;
      this.sortOptions = null;
      this.reportRows = null;
      this.totals = null;
      // The listeners are built with this activity before any view exists; bindListeners attaches
      // them in onCreate.
      this.firstClickListener = new StatisticsByProductBackClickListener(this);
      this.secondClickListener = new StatisticsByProductFilterClickListener(this);
      this.itemClickListener = new StatisticsByProductItemClickListener(this);
      this.byProductClickListener = new StatisticsByProductByProductClickListener(this);
      this.typeTabListener = new StatisticsByProductByTypeClickListener(this);
      this.popupMenuListener = new StatisticsByProductButtonClickListener(this);
   }

   /**
    * Appends text and pads it with spaces to width columns, as measured by displayWidth, so that
    * later columns line up. If the text is wider, it keeps the text whole, breaks the line and
    * indents by width spaces so the next column starts at the same offset. For width 6, "abc"
    * gives "abc" plus three spaces; a text eight columns wide gives the text, a newline and six
    * spaces.
    */
   final StringBuffer appendPadded(String text, int width, StringBuffer buffer) {
      int textWidth = this.displayWidth(text);
      int padding = width - textWidth;
      if(textWidth <= width) {
         buffer.append(text);

         // padding is zero when the text fills the width exactly, so no space is added.
         for(; padding > 0; --padding) {
            buffer.append(" ");
         }

         return buffer;
      } else {
         // Too wide: keep the text on its own line and indent the next one
         buffer.append(text);
         buffer.append("\n");

         for(; width > 0; --width) {
            buffer.append(" ");
         }

         return buffer;
      }
   }

   /**
    * Appends one row to rows and returns the same list. Numbers are stored in their Double string
    * form, for example 12.5 as "12.5" and 3 as "3.0", which computeTotals parses back. _id holds
    * the display name, sID the type or product id, and sType "type" or "product".
    */
   private ArrayList<HashMap<String, String>> addRow(ArrayList<HashMap<String, String>> rows, String name, double amount, double stockAmount, double margin, double quantity, String id, String type) {
      HashMap<String, String> row = new HashMap<>();
      row.put("_id", name);
      row.put("fAmount", "" + amount);
      row.put("fStockAmount", "" + stockAmount);
      row.put("fMargin", "" + margin);
      row.put("nProductQty", "" + quantity);
      row.put("sID", id);
      row.put("sType", type);
      rows.add(row);
      return rows;
   }

   /**
    * Marks the button with buttonId as selected and the other bottom button as unselected; any
    * other id changes nothing.
    */
   void selectTab(int buttonId) {
      Button button = (Button)this.findViewById(buttonId);
      switch(buttonId) {
      case R.id.statistics_view_buttom_layout_button_left:
         button.setBackgroundResource(R.drawable.main_bottom_selected);
         this.rightButton.setBackgroundResource(R.drawable.main_bottom_unselected);
         return;
      case R.id.statistics_view_buttom_layout_button_right:
         button.setBackgroundResource(R.drawable.main_bottom_selected);
         this.leftButton.setBackgroundResource(R.drawable.main_bottom_unselected);
         return;
      default:
      }
   }

   /**
    * Needs sortOptions to be a list already; setupScreen creates it before buildSortOptions calls
    * this.
    */
   private void addSortOption(String field, String fieldTitle, String sortValue, String sortTitle) {
      HashMap<String, String> option = new HashMap<>();
      option.put("sField", field);
      option.put("sFieldTitle", fieldTitle);
      option.put("sSortValue", sortValue);
      option.put("sSortTitle", sortTitle);
      this.sortOptions.add(option);
   }

   // Characters with a four-digit hex code count as double width
   private int displayWidth(String text) {
      if(text == null) {
         return 0;
      } else {
         int width = 0;

         for(int index = 0; index < text.length(); ++index) {
            // toHexString drops leading zeros, so only codes 0x1000 to 0xFFFF give four digits:
            // 'A' is "41" and counts 1, while a character at 0x4E00 gives "4e00" and counts 2.
            if(Integer.toHexString(text.charAt(index)).length() == 4) {
               width += 2;
            } else {
               ++width;
            }
         }

         return width;
      }
   }

   /**
    * Appends text padded as appendPadded does when it fits. Otherwise it copies characters until
    * their running width reaches width - 1 and adds "." to mark the cut. For width 5 and
    * "abcdefg", a to d bring the count to 4, the loop stops after d, and the result is "abcd.".
    */
   final StringBuffer appendTruncated(String text, int width, StringBuffer buffer) {
      int textWidth = displayWidth(text);
      int padding = width - textWidth;
      if(textWidth <= width) {
         buffer.append(text);

         for(; padding > 0; --padding) {
            buffer.append(" ");
         }

         return buffer;
      } else {
         int usedWidth = 0;

         for(int index = 0; index < text.length(); ++index) {
            char character = text.charAt(index);
            if(Integer.toHexString(character).length() == 4) {
               usedWidth += 2;
            } else {
               ++usedWidth;
            }

            // All three checks append the current character; the last two also stop the loop once
            // width - 1 columns are used.
            if(usedWidth < width - 1) {
               buffer.append(character);
            }

            if(usedWidth == width - 1) {
               buffer.append(character);
               break;
            }

            if(usedWidth > width - 1) {
               buffer.append(character);
               break;
            }
         }

         buffer.append(".");
         return buffer;
      }
   }

   /**
    * The views used here are inherited fields, so this runs in onCreate after super.onCreate and
    * before the first query.
    */
   private void bindListeners() {
      this.popupMenuView = (ImageView)this.findViewById(R.id.popup_menu);
      this.bottomLayout = (LinearLayout)this.findViewById(R.id.statistics_view_buttom_layout);
      this.backButton.setOnClickListener(this.firstClickListener);
      this.helpButton.setOnClickListener(this.secondClickListener);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.leftButton.setOnClickListener(this.byProductClickListener);
      this.rightButton.setOnClickListener(this.typeTabListener);
      this.popupMenuView.setOnClickListener(this.popupMenuListener);
   }

   /**
    * Shows the cursor rows in the list, mapping _id, nProductQty, fAmount, fStockAmount, fMargin
    * and fRate to the item views. The old cursor is released first, and the new one belongs to the
    * adapter until the next clearAdapterCursor.
    */
   void setCursorAdapter(Cursor cursor) {
      this.clearAdapterCursor();
      SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.listview_item, cursor, new String[]{"_id", "nProductQty", "fAmount", "fStockAmount", "fMargin", "fRate"}, new int[]{R.id.income_listview_item_id, R.id.statistics_view_data_content_quantity, R.id.income_listview_item_income, R.id.income_listview_item_cost, R.id.income_listview_item_margin, R.id.income_listview_item_rate});
      this.listView.setAdapter(adapter);
      this.listView.invalidate();
   }

   /**
    * Runs once from onCreate, after the date range is set. The sort list and the order clause must
    * exist before initViews, whose query takes orderBy.
    */
   private void setupScreen() {
      // addSortOption appends to this list, so the list is created before buildSortOptions fills
      // and returns it.
      this.sortOptions = new ArrayList<>();
      this.sortOptions = this.buildSortOptions();
      // The default order puts the highest income first.
      this.orderBy = "order by fAmount desc";
      this.helpButton.setText(R.string.statistics_query_string);
      ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(this.getString(R.string.report_sales_product));
      this.headerText.setText(R.string.ol_sProductName);
      this.leftButton.setText(R.string.statistics_button_text_by_product);
      this.rightButton.setText(R.string.statistics_button_type);
      this.initViews();
      currentActivity = this;
      this.helpButton.setFocusable(true);
      this.helpButton.setFocusableInTouchMode(true);
      this.helpButton.requestFocus();
   }

   /**
    * Adds four options in a fixed order, each pairing a sort column with its title and a direction
    * with its title, and returns the same list.
    */
   private ArrayList<HashMap<String, String>> buildSortOptions() {
      this.addSortOption("fAmount", "\u6309\u6536\u5165", "asc", "\u5347\u5e8f");
      this.addSortOption("fMargin", "\u6309\u5229\u6da6", "desc", "\u964d\u5e8f");
      this.addSortOption("nProductQty", "\u6309\u6570\u91cf", "desc", "\u964d\u5e8f");
      this.addSortOption("sProductName", "\u6309\u5546\u54c1\u540d", "asc", "\u5347\u5e8f");
      return this.sortOptions;
   }

   /**
    * Reopens the database, closing the previous helper first, then clicks the active tab button so
    * its listener reloads the list with the current filters.
    */
   public void reload() {
      this.selectedTab = 0;
      if(this.selectedTab == 0) {
         this.selectTab(R.id.statistics_view_buttom_layout_button_left);
      }

      if(this.reportHelper != null) {
         this.reportHelper.close();
      }

      this.reportHelper = new LocalDatabase(this);
      // performClick runs the listener set in bindListeners, as a tap would.
      if(this.isLeftTab) {
         this.leftButton.performClick();
      } else {
         this.rightButton.performClick();
      }
   }

   /**
    * Binds reportRows to the list with the same item layout as setCursorAdapter but without fRate,
    * so the rate view is not set. The old cursor adapter is released first.
    */
   final void bindRowAdapter() {
      this.clearAdapterCursor();
      SimpleAdapter adapter = new SimpleAdapter(this, this.reportRows, R.layout.listview_item, new String[]{"_id", "nProductQty", "fAmount", "fStockAmount", "fMargin"}, new int[]{R.id.income_listview_item_id, R.id.statistics_view_data_content_quantity, R.id.income_listview_item_income, R.id.income_listview_item_cost, R.id.income_listview_item_margin});
      this.listView.setAdapter(adapter);
      this.listView.invalidate();
   }

   /**
    * Only a CursorAdapter holds a cursor. changeCursor(null) closes its old cursor and leaves the
    * adapter empty, while a SimpleAdapter or a missing adapter is left as it is.
    */
   private void clearAdapterCursor() {
      if(this.listView != null) {
         ListAdapter adapter = this.listView.getAdapter();
         if(adapter != null) {
            if(adapter instanceof CursorAdapter) {
               ((CursorAdapter)adapter).changeCursor(null);
            }

         }
      }
   }

   /**
    * Rebuilds rows for the type parentId: first one row per child type, with sales summed over
    * querySalesByType, then one row per product under parentId, summed over querySalesByProduct.
    * The list passed in is cleared and reused, and null gives a new list. It opens its own
    * LocalDatabase in reportHelper and closes it on return; each sales cursor passes through
    * mainCursor and is closed before the next one.
    */
   protected ArrayList<HashMap<String, String>> loadProductRows(ArrayList<HashMap<String, String>> rows, long parentId) {
      if(rows != null) {
         rows.clear();
      } else {
         rows = new ArrayList<>();
      }

      // The setting is passed on to queryTypes, as in hasChildren.
      boolean enabled = SettingsHelper.isShowGlobalProductType(this);
      this.reportHelper = new LocalDatabase(this);
      Cursor cursor = this.reportHelper.queryTypes(parentId, enabled);

      while(cursor.moveToNext()) {
         String typeId = cursor.getString(cursor.getColumnIndex("_id"));
         this.mainCursor = this.reportHelper.querySalesByType(this.fromDate, this.toDate, this.partnerId, this.shiftId, this.productId, typeId);
         String typeName = cursor.getString(cursor.getColumnIndex("sFieldName"));
         double amount = 0.0D;
         double quantity = 0.0D;
         double stockAmount = 0.0D;
         double margin = 0.0D;

         while(this.mainCursor.moveToNext()) {
            amount += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("fAmount"));
            quantity += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("nProductQty"));
            stockAmount += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("fStockAmount"));
            margin += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("fMargin"));
         }

         this.mainCursor.close();
         // Items whose income is within 0.0001 of zero get no row, for example a type with no
         // sales or one whose sales sum to 0.
         if(Math.abs(amount) > 1.0E-4D) {
            rows = this.addRow(rows, typeName, amount, stockAmount, margin, quantity, typeId, "type");
         }
      }

      cursor.close();
      cursor = this.reportHelper.queryProducts(parentId);

      while(cursor.moveToNext()) {
         Long productRowId = cursor.getLong(cursor.getColumnIndex("_id"));
         this.mainCursor = this.reportHelper.querySalesByProduct(this.fromDate, this.toDate, productRowId.longValue(), this.shiftId, this.productId);
         String productName = cursor.getString(cursor.getColumnIndex("sProductName"));
         double amount = 0.0D;
         double quantity = 0.0D;
         double stockAmount = 0.0D;
         double margin = 0.0D;

         while(this.mainCursor.moveToNext()) {
            amount += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("fAmount"));
            quantity += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("nProductQty"));
            stockAmount += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("fStockAmount"));
            margin += this.mainCursor.getDouble(this.mainCursor.getColumnIndex("fMargin"));
         }

         this.mainCursor.close();
         if(Math.abs(amount) > 1.0E-4D) {
            // The product id goes into sID as a string, so 42 becomes "42".
            rows = this.addRow(rows, productName, amount, stockAmount, margin, quantity, "" + productRowId, "product");
         }
      }

      cursor.close();
      this.reportHelper.close();
      return rows;
   }

   /**
    * Sums income, quantity and margin over rows by parsing the strings that addRow stored. An
    * empty list gives three zeros and null gives null, and rows with fAmount "10.0" and "2.5" give
    * fAmount 12.5. No cost or rate is summed; showTotals sets only the three values.
    */
   protected HashMap<String, Double> computeTotals(ArrayList<HashMap<String, String>> rows) {
      if(rows != null) {
         double amount = 0.0D;
         double quantity = 0.0D;
         double margin = 0.0D;

         for(int index = 0; index < rows.size(); ++index) {
            new HashMap<>();
            HashMap<String, String> row = rows.get(index);
            amount += Double.parseDouble(row.get("fAmount"));
            quantity += Double.parseDouble(row.get("nProductQty"));
            margin += Double.parseDouble(row.get("fMargin"));
         }

         HashMap<String, Double> result = new HashMap<>();
         result.put("fAmount", amount);
         result.put("nProductQty", quantity);
         result.put("fMargin", margin);
         return result;
      } else {
         return null;
      }
   }

   /**
    * Opens the database and, with the current filters, reads the product sales list in orderBy
    * order and their totals. showSummary fills the summary and closes subCursor. mainCursor goes
    * to the list adapter, which keeps it until the next clearAdapterCursor.
    */
   public void initViews() {
      this.reportHelper = new LocalDatabase(this);
      this.mainCursor = this.reportHelper.queryProductSales(this.fromDate, this.toDate, this.partnerId, this.shiftId, this.productId, this.orderBy);
      this.subCursor = this.reportHelper.queryProductTotals(this.fromDate, this.toDate, Long.valueOf(this.partnerId), Long.valueOf(this.shiftId), Long.valueOf(this.productId));
      this.showSummary(this.subCursor);
      this.setCursorAdapter(this.mainCursor);
      this.reportHelper.close();
   }

   @Override
   public void showSummary(Cursor cursor) {
      if (cursor.moveToFirst()) {
         String amount = ActivityRouter.formatNumber(this, cursor.getDouble(cursor.getColumnIndex("fAmount")));
         String stockAmount = ActivityRouter.formatNumber(this, cursor.getDouble(cursor.getColumnIndex("fStockAmount")));
         String margin = ActivityRouter.formatNumber(this, cursor.getDouble(cursor.getColumnIndex("fMargin")));
         String rate = ActivityRouter.formatNumber(this, cursor.getDouble(cursor.getColumnIndex("fRate")));
         String quantity = ActivityRouter.formatNumber(this, cursor.getDouble(cursor.getColumnIndex("nProductQty")));
         this.incomeText.setText(amount);
         this.costText.setText(stockAmount);
         this.profitText.setText(margin);
         this.rateText.setText(rate);
         this.quantityText.setText(quantity);
      }

      cursor.close();
   }

   /** Whether a product type has sub-types (those loadProductRows lists). */
   boolean hasChildren(long typeId) {
      // Uses the current reportHelper, so the database must be open when this is called;
      // loadProductRows closes it on return.
      Cursor cursor = this.reportHelper.queryTypes(typeId, SettingsHelper.isShowGlobalProductType(this));
      boolean children = cursor.getCount() > 0;
      cursor.close();
      return children;
   }

   /** Sales of the products of a type, one row per product in the columns of queryProductSales. */
   Cursor queryDetail(long from, long to, long product, long partner, long user, long typeId) {
      return this.queryTypeSales(from, to, product, partner, user, typeId, true);
   }

   /** The totals of queryDetail. */
   Cursor queryRows(long from, long to, long product, long partner, long user, long typeId) {
      return this.queryTypeSales(from, to, product, partner, user, typeId, false);
   }

   /**
    * Sums sales of the products whose type is typeId in the current shop. Rows of transaction type
    * 100015 count negatively through sign, so they subtract from quantity, income and cost. Margin
    * is income minus cost, and fRate is margin as a percentage of income rounded to two places, or
    * 0 when income is 0: income 200 and cost 150 give fMargin 50 and fRate 25.0. With perProduct
    * false there is no group by, which leaves one row with _id 0.
    */
   private Cursor queryTypeSales(long from, long to, long product, long partner, long user, long typeId, boolean perProduct) {
      String sign = "(case when d.nProductTransacType=100015 then -1 else 1 end)";
      String amount = "sum(" + sign + "*ifnull(d.fAmount,0))", cost = "sum(" + sign + "*ifnull(d.fStockAmount,0))";
      // The twelve values follow the placeholders in order: shop, type, then each filter twice.
      long[] values = { this.reportHelper.shopId, typeId, from, from, to, to, product, product, partner, partner, user, user };
      String[] args = new String[values.length];
      // rawQuery takes strings, so the ids are passed as text and cast back to integers in the
      // SQL.
      for(int i = 0; i < values.length; ++i) {
         args[i] = String.valueOf(values[i]);
      }
      // Each filter reads "cast(? as integer)<=0 or column test", so a value of zero or less turns
      // it off: from 0 drops the lower date bound and product 0 keeps all products. Only
      // transaction types 100001 and 100015 count, and only rows whose deletion flag is null or
      // not 1. Product, partner and user filter nProductID, nBPartnerID and nUserID.
      return this.reportHelper.database.rawQuery("select " + (perProduct ? "d.sProductName as _id, d.nProductID" : "0 as _id, 0") + " as nProductID,"
            + " ifnull(sum(" + sign + "*d.nProductQty),0) as nProductQty, ifnull(" + amount + ",0) as fAmount, ifnull(" + cost + ",0) as fStockAmount,"
            + " ifnull(" + amount + "-" + cost + ",0) as fMargin, case when ifnull(" + amount + ",0)=0 then 0 else round((" + amount + "-" + cost + ")*100/"
            + amount + ",2) end as fRate from T_PRODUCTDOC d join T_PRODUCT p on p._id=d.nProductID where d.nShopID=? and p.nProductType=?"
            + " and (d.nDeletionFlag is null or d.nDeletionFlag<>1) and d.nProductTransacType in (100001,100015)"
            + " and (cast(? as integer)<=0 or d.nDateTime>=?) and (cast(? as integer)<=0 or d.nDateTime<=?) and (cast(? as integer)<=0 or d.nProductID=?)"
            + " and (cast(? as integer)<=0 or d.nBPartnerID=?) and (cast(? as integer)<=0 or d.nUserID=?)"
            + (perProduct ? " group by d.sProductName, d.nProductID order by fAmount desc" : ""), args);
   }

   /**
    * Takes the whole clause with its "order by" keyword, like the default "order by fAmount desc";
    * it takes effect at the next initViews.
    */
   public void setOrderClause(String orderBy) {
      this.orderBy = orderBy;
   }

   /**
    * Expects non-null totals holding fAmount, nProductQty and fMargin, as computeTotals returns
    * for a non-null list; the cost and rate texts keep their earlier values.
    */
   protected void showTotals(HashMap<String, Double> totals) {
      String amount = ActivityRouter.formatNumber(this, totals.get("fAmount").doubleValue());
      String quantity = ActivityRouter.formatNumber(this, totals.get("nProductQty").doubleValue());
      String margin = ActivityRouter.formatNumber(this, totals.get("fMargin").doubleValue());
      this.incomeText.setText(amount);
      this.profitText.setText(margin);
      this.quantityText.setText(quantity);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Result code 0 is RESULT_CANCELED; the filter screen's data is read only in that case, and
      // only when data came back. The extras keys and fields are paired crosswise, for example
      // nUserID goes into productId, and must match what the filter screen puts.
      if(resultCode == 0 && data != null) {
         Bundle extras = data.getExtras();
         this.transacType = extras.getString("sProductName");
         this.keyword = extras.getString("sBpartnerName");
         this.sortOrder = extras.getString("sUserName");
         this.productId = extras.getLong("nUserID");
         this.shiftId = extras.getLong("nBpartnerID");
         this.partnerId = extras.getLong("nProductID");
         this.toDate = extras.getLong("nToDate");
         this.fromDate = extras.getLong("nFromDate");
         // Both client fields take the clientName extra.
         this.clientName = extras.getString("clientName");
         this.clientDisplayName = extras.getString("clientName");
         // reload opens a fresh database and clicks the active tab, so the new filters apply to
         // the list.
         this.reload();
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Listeners are attached before setupScreen runs the first query.
      this.bindListeners();
      this.toDate = System.currentTimeMillis();
      // The default range is the last 30 days: 2592000000 ms = 30 × 86400000. It is set before
      // setupScreen, whose first query reads it.
      this.fromDate = this.toDate - 2592000000L;
      this.setupScreen();
      // The print button is shown and wired when this screen is created.
      this.printButton.setVisibility(View.VISIBLE);
      this.printButton.setOnClickListener(new ProductReportPrintListener(this));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if(this.sortOptions != null) {
         this.sortOptions.clear();
      }

      if(this.reportRows != null) {
         this.reportRows.clear();
      }

      this.clearAdapterCursor();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the first back event of a press counts; repeats from holding the key are ignored.
      if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         // On the left tab, or when period is back at its starting type 5, back closes the screen.
         // Otherwise it moves one level up the type tree and redraws the rows and totals for the
         // parent.
         if(this.isLeftTab) {
            this.finish();
         } else if(period == 5L) {
            this.finish();
         } else {
            this.reportHelper = new LocalDatabase(this);
            // getParentTypeId gives the parent of the current type, which becomes the type whose
            // children are listed.
            period = this.reportHelper.getParentTypeId(period);
            this.reportRows = this.loadProductRows(this.reportRows, period);
            this.totals = this.computeTotals(this.reportRows);
            this.bindRowAdapter();
            this.showTotals(this.totals);
            this.reportHelper.close();
         }
      }

      // Returns false for every key, including back presses handled above.
      return false;
   }

   @Override
   public void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
      MobclickAgent.onPageEnd("ixsalia_android_statistics_by_product_activity");
      ActivityTracker.trackPause(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
      MobclickAgent.onPageStart("ixsalia_android_statistics_by_product_activity");
      ActivityTracker.trackResume(this);
   }
}
