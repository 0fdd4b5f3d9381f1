/*
 * Reformats each member row after the base adapter has bound it. getView lets AutoListViewAdapter
 * fill the row's text views from the row data, then reads each value back from its view, trims it
 * and writes a shortened or formatted form. Phone and number use a width of 30, balance and name
 * use 12, and the name is cut by bytes. The owner activity serves as the context for amount
 * formatting.
 */
package com.ixsalia.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.AutoListViewAdapter;
import com.ixsalia.util.TextUtil;

import java.util.List;

class MemberSettingListAdapter extends AutoListViewAdapter {
    final MemberSetting owner;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The formatting below depends on this call having already written the raw column values
        // into the row's views.
        View view = super.getView(position, convertView, parent);

        TextView memberPhone = (TextView) view.findViewById(R.id.memberPhoneValue);
        String phone = memberPhone.getText().toString().trim();
        System.out.println(phone);
        memberPhone.setText(TextUtil.formatPhone(phone, 30));

        TextView mNumber = (TextView) view.findViewById(R.id.memberNumberValue);
        String number = mNumber.getText().toString().trim();
        mNumber.setText(TextUtil.abbreviate(number, 30));

        TextView mAmount = (TextView) view.findViewById(R.id.tvAmount);
        String amount = mAmount.getText().toString().trim();
        mAmount.setText("" + TextUtil.formatAmount(amount, 12, owner));

        TextView mName = (TextView) view.findViewById(R.id.memberNameValue);
        String memberName = mName.getText().toString().trim();
        mName.setText(TextUtil.truncateBytes(memberName, 12));
        return view;
    }

    MemberSettingListAdapter(MemberSetting owner, Context context,
            List data, int resource, String[] from,
            int[] to) {
        super(context, data, resource, from, to);
        this.owner = owner;
    }
}
