package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.backup.BackUpRootActivity;
import com.ixsalia.backup.UpgradeFromFileList;
import com.ixsalia.combo.ComboManagement;
import com.ixsalia.foodtable.FoodTableList;
import com.ixsalia.foodtable.FoodTableUpdate;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.pos.industry.setting.CashierScreenSetting;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A shop registered from the login screen: its owner reaches every settings row and every main-menu row from the till. */
@RunWith(RobolectricTestRunner.class)
public class ReachFromStartTest {
	/** The sections of the till's settings and the rows each lists for the owner. */
	static final int[][] SECTIONS = {
			{ R.id.ll_setting_report, R.string.report_sales_daily, R.string.report_sales_product, R.string.order_type_order_list, R.string.shift_list },
			{ R.id.ll_printer_and_display, R.string.mainmenu_printers_setting, R.string.mainmenu_small_ticket_print_setting,
					R.string.mainmenu_tag_print_setting, R.string.mainmenu_kitchen_print_setting },
			{ R.id.ll_setting_product, R.string.mainmenu_product_management, R.string.pos_taste_title, R.string.pos_combo_management, R.string.pos_table },
			{ R.id.ll_setting_member, R.string.pos_main_setting_member, R.string.pos_main_setting_member_charge_title,
					R.string.pos_main_setting_member_consume_title },
			{ R.id.ll_user_and_permission, R.string.mainmenu_user_management, R.string.pos_main_setting_auth_password_title },
			{ R.id.ll_data_backup, R.string.pos_main_setting_delete_all_transaction_records_title, R.string.pos_main_setting_delete_all_data_title,
					R.string.backup_menu_sd_title, R.string.backup_menu_usb_title },
			{ R.id.ll_cloud_services, R.string.pos_main_setting_sync_title, R.string.wei_order_manage, R.string.wei_order_list },
			{ R.id.ll_about_cloud_pos, R.string.mn_Feedback, R.string.main_menu_category_about } };

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static String dialogTitle() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_title)).getText().toString();
	}

	@Test
	public void everySettingsSectionListsItsRowsAndTheRowsOpenTheirJobs() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity till = App.signIn();
		assertEquals(PosActivity.class, till.getClass());
		MainSetting settings = App.settings(till);
		for (int[] section : SECTIONS) {
			settings.findViewById(section[0]).performClick();
			App.idle();
			for (int i = 1; i < section.length; i++)
				assertNotNull(settings.getString(section[i]), App.row(settings, settings.getString(section[i])));
		}
		settings.findViewById(R.id.ll_checkout_page).performClick();
		App.idle();
		assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.flMainSetting) instanceof CashierScreenSetting);

		// the delete rows ask before they delete what their text names
		settings.findViewById(R.id.ll_data_backup).performClick();
		App.idle();
		App.row(settings, settings.getString(R.string.pos_main_setting_delete_all_transaction_records_title)).performClick();
		assertEquals(settings.getString(R.string.pos_main_setting_delete_all_transaction_records_dialog_title), dialogTitle());
		App.row(settings, settings.getString(R.string.pos_main_setting_delete_all_data_title)).performClick();
		assertEquals(settings.getString(R.string.pos_main_setting_delete_all_data_dialog_title), dialogTitle());

		// a backup made on the main menu's backup screen is listed by the backup row, and chosen there it opens the restore list, which loads it
		final BackUpRootActivity backup = App.open(App.mainMenu(till), BackUpRootActivity.class);
		backup.findViewById(R.id.backup_btn).performClick();
		assertTrue(StandIn.await(() -> ((ListView) backup.findViewById(R.id.backup_lv)).getAdapter().getCount() == 1));
		App.row(settings, settings.getString(R.string.backup_menu_sd_title)).performClick();
		App.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(StandIn.await(App.next(settings, UpgradeFromFileList.class)::isFinishing));

		// the product section's combos and tables; a table made there opens its editor
		assertEquals(ComboManagement.class, App.open(settings, R.id.ll_setting_product, settings.getString(R.string.pos_combo_management)).getClass());
		FoodTableList tables = App.open(settings, R.id.ll_setting_product, settings.getString(R.string.pos_table));
		tables.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity create = App.next(tables);
		((EditText) create.findViewById(R.id.foodTableNameEdt)).setText("Window table");
		((EditText) create.findViewById(R.id.foodTableNumberEdt)).setText("W1");
		ReportShop.pick(create, R.id.warehouseLayout, R.id.wh_lv, 0); // the till's warehouse, whose tables the list shows
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(create.isFinishing());
		tables = App.open(settings, R.id.ll_setting_product, settings.getString(R.string.pos_table));
		ListView rows = (ListView) tables.findViewById(R.id.ul_lv);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Activity edit = App.next(tables, FoodTableUpdate.class);
		edit.findViewById(R.id.ud_deleteBtn).performClick(); // deleted there, it leaves the list
		assertTrue(edit.isFinishing());
		tables = App.open(settings, R.id.ll_setting_product, settings.getString(R.string.pos_table));
		assertEquals(0, ((ListView) tables.findViewById(R.id.ul_lv)).getAdapter().getCount());
	}

	/** Each delete row's dialog: Cancel keeps what the row names, OK deletes it. */
	@Test
	public void theDeleteRowsDeleteOnOkAndKeepOnCancel() throws Exception {
		Activity till = App.signIn();
		com.ixsalia.sales.Shop.quickPurchase(App.mainMenu(till), "Cola", "6901234567892", "10", "2");
		MainSetting settings = App.settings(till);
		settings.findViewById(R.id.ll_data_backup).performClick();
		App.idle();
		String[] rows = { settings.getString(R.string.pos_main_setting_delete_all_transaction_records_title),
				settings.getString(R.string.pos_main_setting_delete_all_data_title) };
		String[] checks = { "select sum(nQuantity) from T_STOCK where sProductName=?", "select _id from T_PRODUCT where sProductName=?" };
		for (int i = 0; i < rows.length; i++) {
			App.row(settings, rows[i]).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick(); // Cancel
			App.idle();
			assertNotNull(rows[i], App.query(checks[i], "Cola"));
			App.row(settings, rows[i]).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick(); // OK
			App.idle();
			assertNull(rows[i], App.query(checks[i], "Cola"));
		}
	}

	@Test
	public void everyMainMenuRowOpensItsScreen() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		String[] tags = { "sPositionTag_Row_1_Left", "sPositionTag_Row_1_Right", "sPositionTag_Row_2_Left", "sPositionTag_Row_2_Right",
				"sPositionTag_Row_3_Left", "sPositionTag_Setting" };
		int[] buttons = { R.id.firstRowLeft, R.id.firstRowRight, R.id.secondRowLeft, R.id.secondRowRight, R.id.thirdRowLeft, R.id.thirdRowLeft };
		int logOut = -1, opened = 0;
		for (int t = 0; t < tags.length; t++) {
			GridView grid = (GridView) ((ViewGroup) menu.findViewById(R.id.llMovingBackground).findViewWithTag(tags[t])).getChildAt(0);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				Map<?, ?> row = (Map<?, ?>) grid.getAdapter().getItem(i);
				String screen = (String) row.get("sClassName");
				if (screen.equals(LogOut.class.getName())) {
					logOut = i; // signing out comes last
					continue;
				}
				menu.findViewById(buttons[t]).performClick();
				grid.performItemClick(grid.getChildAt(i), i, i);
				assertEquals(screen, App.next(menu).getClass().getName());
				// the screen reads which window opened it
				assertEquals(row.get("sWindowID"), menu.getSharedPreferences("settings", 0).getString("sWindowID", ""));
				while (shadowOf(menu).getNextStartedActivity() != null)
					; // screens a screen opened itself
				opened++;
			}
			if (logOut >= 0) {
				menu.findViewById(buttons[t]).performClick();
				grid.performItemClick(grid.getChildAt(logOut), logOut, logOut);
				App.next(menu, LogOut.class);
				App.next(menu, LoginActivity.class); // once the backup is uploaded
				logOut = -1;
			}
		}
		assertTrue(opened > 50);
	}
}
