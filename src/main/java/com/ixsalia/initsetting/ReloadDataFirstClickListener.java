/*
 * Does the same preparation as ReloadDataClickListener: it removes shop_id, inserts sample stock,
 * rebuilds both row groups, clears the output and sets receiptCopies to 1. It then runs
 * HardwareTestTask on a new thread and leaves chargeDocRecords unchanged.
 */
package com.ixsalia.initsetting;

import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.data.StockManager;
import com.ixsalia.sample.SampleDataProvider;

class ReloadDataFirstClickListener implements View.OnClickListener{
    final FactoryTest factoryTest;

    ReloadDataFirstClickListener(FactoryTest factoryTest) {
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
        // commit() writes synchronously, so shop_id is already gone when the sample data is built
        // and the thread starts.
        editor.commit();
        //加载测试数据
        new StockManager(factoryTest).insertSampleRecord();
        SampleDataProvider provider = new SampleDataProvider(factoryTest);
        factoryTest.objectRowGroups = provider.buildOrders();
        System.out.println(factoryTest.objectRowGroups.size());
        factoryTest.stringRowGroups = provider.buildAccounts();
        factoryTest.testResultView.setText("");
        factoryTest.receiptText.clear();
        factoryTest.receiptCopies = 1;
        (new Thread(new HardwareTestTask(this))).start();
    }
}
