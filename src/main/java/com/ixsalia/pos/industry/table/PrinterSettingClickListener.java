/*
 * Opens the SerialPortPrinterSetting activity from the fragment's activity, passing 5 under the
 * extra key position.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.settings.SerialPortPrinterSetting;

/**
 * 打印机设置按钮 - 跳转到SerialPortPrinterSetting Activity
 */
class PrinterSettingClickListener implements View.OnClickListener
{
    final DiningTableFrament fragment;

    PrinterSettingClickListener(final DiningTableFrament fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent settings = new Intent(fragment.getActivity(), SerialPortPrinterSetting.class);
        settings.putExtra("position", 5);
        fragment.startActivity(settings);
    }
}
