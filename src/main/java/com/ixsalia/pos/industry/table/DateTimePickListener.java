/*
 * Handles the OK button of a date-and-time dialog: it reads both pickers, shows the chosen moment
 * as text in a TextView, and stores it in epoch milliseconds as the take-out screen's
 * deliveryTime.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间选择确认 - 组合年月日时分信息并回调
 */
class DateTimePickListener implements DialogInterface.OnClickListener
{
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final TextView display;
    private final PosMainTakeOut takeOut;

    DateTimePickListener(PosMainTakeOut takeOut, DatePicker datePicker, TimePicker timePicker, TextView display)
    {
        this.takeOut = takeOut;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.display = display;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Clearing focus makes each picker commit any value still being typed into its field, so
        // the getters below return what the user sees.
        this.datePicker.clearFocus();
        this.timePicker.clearFocus();

        StringBuffer sb = new StringBuffer();
        // DatePicker months are zero-based, hence the +1, so month index 0 is written as 01. A
        // time of 9:05 is written as 9:05 without a leading zero, and the HH:mm pattern still
        // parses it.
        sb.append(String.format("%d/%02d/%02d", this.datePicker.getYear(),
                this.datePicker.getMonth() + 1, this.datePicker.getDayOfMonth()));
        sb.append(" ");
        sb.append(String.format("%d:%02d", this.timePicker.getCurrentHour(),
                this.timePicker.getCurrentMinute()));
        this.display.setText(sb.toString());

        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");
        // Parsing uses the default time zone. If it fails, the text is still shown but
        // deliveryTime keeps its earlier value.
        try
        {
            Date d = df.parse(sb.toString());
            takeOut.deliveryTime = d.getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        dialog.cancel();
    }
}
