/*
 * Handles the call button of a contact popup. It closes the popup, reads the fixed and mobile
 * numbers from the cursor's current row, and decides how to dial. With no number it shows a toast,
 * with exactly one it dials that number, and with both it passes the pair to showPartnerPicker.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class BusinessPartnerCallListener implements View.OnClickListener {
    final BusinessPartner businessPartner;
    /**
     * This listener reads the cursor at its current row and never moves it, so the cursor must
     * stay open and sit on the contact's row when the click arrives.
     */
    private final Cursor cursor;

    BusinessPartnerCallListener(BusinessPartner businessPartner, Cursor cursor) {
        this.businessPartner = businessPartner;
        this.cursor = cursor;
    }

    public void onClick(View view) {
        // The popup is dismissed first on every path, including the path that shows the no-number
        // toast.
        businessPartner.contactPopup.dismiss();
        String sContactFixedPhone = cursor.getString(cursor.getColumnIndex("sContactFixedPhone"));//固定电话
        String sContactMobilePhone = cursor.getString(cursor.getColumnIndex("sContactMobilePhone"));//手机
        // 如果两个都是空，提示没有电话
        if (TextUtils.isEmpty(sContactFixedPhone))// 没有固定电话
        {
            if (TextUtils.isEmpty(sContactMobilePhone))// 且没有手机
            {
                Toast.makeText(businessPartner,
                        businessPartner.getString(R.string.call_no_number), Toast.LENGTH_SHORT).show();
            } else {
                //直接给手机打电话（这是没有固定电话的情况）
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + sContactMobilePhone));
                // ACTION_CALL places the call straight away instead of opening the dialer with the
                // number filled in.
                businessPartner.startActivity(phoneIntent);
            }
        } else// 有固定电话
        {
            if (TextUtils.isEmpty(sContactMobilePhone))// 只有一个固定电话
            {
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + sContactFixedPhone));
                businessPartner.startActivity(phoneIntent);
            } else// 有固定电话和手机
            {
                String[] phones = {sContactFixedPhone, sContactMobilePhone};
                // Both numbers go to the picker, fixed number first. This listener passes true
                // where the SMS listener passes false.
                businessPartner.showPartnerPicker(phones, true);
            }
        }
    }
}
