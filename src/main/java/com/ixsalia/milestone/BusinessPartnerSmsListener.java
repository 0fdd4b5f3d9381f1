/*
 * Handles the SMS button of a contact popup. It closes the popup, reads the mobile and fixed
 * numbers, and tests each against the supplied pattern, mobile first. Two matches go to
 * showPartnerPicker, one match opens an smsto: compose screen for that number, and no match shows
 * the send-error toast.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.regex.Pattern;

class BusinessPartnerSmsListener implements View.OnClickListener {
    final BusinessPartner businessPartner;
    private final Cursor cursor;
    private final Pattern phonePattern;

    BusinessPartnerSmsListener(BusinessPartner businessPartner, Cursor cursor, Pattern phonePattern) {
        this.businessPartner = businessPartner;
        this.cursor = cursor;
        this.phonePattern = phonePattern;
    }

    public void onClick(View view) {
        businessPartner.contactPopup.dismiss();

        String sms = cursor.getString(cursor.getColumnIndex("sContactMobilePhone"));
        String phone = cursor.getString(cursor.getColumnIndex("sContactFixedPhone"));
        // Null or empty values become empty strings so that Pattern.matcher never receives null.
        // An empty string then counts as a match only if the pattern itself accepts empty input.
        if (TextUtils.isEmpty(phone))
            phone = "";
        if (TextUtils.isEmpty(sms))
            sms = "";
        //先检测 sms， 再是phone
        Log.e("BusinessPartner", "The Phone number" + sms);
        // A matching mobile number wins over the fixed one. For example, a valid mobile with an
        // invalid fixed number sends to the mobile, and the reverse sends to the fixed number.
        if (phonePattern.matcher(sms).matches()) {
            if (phonePattern.matcher(phone).matches()) {
                //提供两个选择。
                String[] items = new String[]{sms, phone};
                // The mobile number is listed first and false is passed, where the call listener
                // passes true.
                businessPartner.showPartnerPicker(items, false);
            } else {
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + sms));
                businessPartner.startActivity(smsIntent);
            }
        } else {
            if (phonePattern.matcher(phone).matches()) {
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                businessPartner.startActivity(smsIntent);
            } else {
                Toast.makeText(businessPartner,
                        businessPartner.getString(R.string.call_send_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
