package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.export.CsvExporter;
import com.ixsalia.export.importListActivity;
import com.ixsalia.export.importPreviewActivity;
import com.ixsalia.milestone.incomeSumActivity;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CsvTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF });
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	/** Picks a row of the import menu and opens the preview it starts two seconds later. */
	private static importPreviewActivity preview(importListActivity menu, int row) throws Exception {
		((ListView) menu.findViewById(R.id.import_list_ChargeList)).performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return App.next(menu, importPreviewActivity.class);
	}

	@Test
	public void incomeListIsExportedAndProductsAndTypesAreImported() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		ReportShop shop = new ReportShop();
		shop.buy("Tea", 10, 2, null, true);
		shop.sell("Tea", 3, 2.5, null, true);

		incomeSumActivity income = shop.open(incomeSumActivity.class);
		income.findViewById(R.id.i_exportBtn).performClick();
		assertTrue(CsvExporter.exportSucceeded);
		File[] exported = new File(storage, "examplepos").listFiles();
		assertEquals(1, exported.length);
		String csv = new String(Files.readAllBytes(exported[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(csv, csv.startsWith("_id,fIncome,fExpense,fMargin"));
		assertTrue(csv, csv.contains(",7.5,"));

		importListActivity menu = shop.open(importListActivity.class);
		// the menu's template row writes the empty templates the user fills in
		((ListView) menu.findViewById(R.id.import_list_ChargeList)).performItemClick(null, 1, 1);
		File folder = new File(storage, "ixsalia");
		String header = menu.getString(R.string.import_template_column_names);
		write(new File(folder, "import_product.csv"), header + "\r\nCoffee,Hot,3,1.5,1.5,3,6901234567890,0\r\n\r\nMilk,Cold,2,1,1,2,,0\r\n");
		write(new File(folder, "import_product_type.csv"), menu.getString(R.string.import_template_type_column_names) + "\r\nDrinks\r\n");

		preview(menu, 2).findViewById(R.id.import_submitBtn).performClick();
		assertEquals("1", App.query("select count(*) from T_PRODUCT where sProductName='Coffee' and sBarcode='6901234567890' and fSalePrice=3"));
		assertEquals("1", App.query("select count(*) from T_PRODUCT where sProductName='Milk'"));
		preview(menu, 3).findViewById(R.id.import_submitBtn).performClick();
		assertEquals("1", App.query("select count(*) from T_STRING where sFieldName='Drinks'"));
	}

	@Test
	public void anExportFailingAfterOneThatWorkedIsShownAsFailed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		incomeSumActivity income = new ReportShop().open(incomeSumActivity.class);
		income.findViewById(R.id.i_exportBtn).performClick();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // the storage taken out
		income.findViewById(R.id.i_exportBtn).performClick();
		assertEquals(income.getString(R.string.export_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productRowWithBlankBarcodeAndStockIsImported() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		ReportShop shop = new ReportShop();
		importListActivity menu = shop.open(importListActivity.class);
		((ListView) menu.findViewById(R.id.import_list_ChargeList)).performItemClick(null, 1, 1);
		// barcode and stock left blank: the row ends in two commas, as a spreadsheet saves it
		String header = menu.getString(R.string.import_template_column_names);
		write(new File(new File(storage, "ixsalia"), "import_product.csv"), header + "\r\nJuice,Cold,3,1.5,1.5,3,,\r\n");

		preview(menu, 2).findViewById(R.id.import_submitBtn).performClick();
		assertEquals("1", App.query("select count(*) from T_PRODUCT where sProductName='Juice' and fSalePrice=3"));
	}
}
