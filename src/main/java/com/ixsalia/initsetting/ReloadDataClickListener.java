/*
 * Prepares fresh sample data and starts the sales test. It removes shop_id from the "settings"
 * preferences, inserts a sample stock record, rebuilds the order and account row groups on
 * factoryTest, clears the output, and runs SalesTestRunnable on a new thread that reads those
 * groups.
 */
package com.ixsalia.initsetting;

import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.data.StockManager;
import com.ixsalia.sample.SampleDataProvider;

class ReloadDataClickListener implements View.OnClickListener {
    final FactoryTest factoryTest;

    ReloadDataClickListener(FactoryTest factoryTest) {
        super();
        this.factoryTest = factoryTest;
    }

    @Override
    public void onClick(View v){
        factoryTest.setResultVisible(true);
        //清除本地测试数据
        SharedPreferences preferences = factoryTest.getSharedPreferences("settings", factoryTest.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("shop_id");
        editor.commit();
        //加载测试数据
        new StockManager(factoryTest).insertSampleRecord();
        SampleDataProvider provider = new SampleDataProvider(factoryTest);
        // SalesTestRunnable indexes both lists with the same i, so the account groups must number
        // at least as many as the order groups.
        factoryTest.objectRowGroups = provider.buildOrders();
        System.out.println(factoryTest.objectRowGroups.size());
        factoryTest.stringRowGroups = provider.buildAccounts();
        factoryTest.testResultView.setText("");
        factoryTest.receiptText.clear();
        factoryTest.receiptCopies =1;
        (new Thread(new SalesTestRunnable(this))).start();
        // Adds 2 to chargeDocRecords right after the thread starts, without waiting for the thread
        // to finish.
        factoryTest.chargeDocRecords += 2;
    }
}
