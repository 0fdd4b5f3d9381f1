/*
 * Assembly-template creation screen built on Assemble_create. After the parent's onCreate has
 * built the views, it sets the transaction types "100021" and "100022" and hides the
 * template-save, date and order-number controls. It routes the title-bar help button to a create
 * listener and writes window ID "12" into the settings preferences. It then calls initData and
 * sets the title to the assemble type name followed by the template label.
 */
package com.ixsalia.production;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class Assemble_Template_Create extends Assemble_create
{

    View.OnClickListener createClickListener;

    public Assemble_Template_Create()
    {
        createClickListener = new AssembleCreateClickListener(this);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        transacType = "100021";
        businessSubType = "100022";
        // INVISIBLE keeps the view's space in the layout; GONE does not.
        templateSaveButton.setVisibility(View.GONE);
        helpButton.setOnClickListener(createClickListener);
        dateLayout.setVisibility(View.GONE);
        orderNoLayout.setVisibility(View.GONE);
        historyText.setVisibility(View.INVISIBLE);
        templateChooseLayout.setVisibility(View.INVISIBLE);
        warehouseLayout.setBackgroundResource(R.anim.selector_rounded_rectangle);
        // commit() writes synchronously, so the stored sWindowID is in place before initData is
        // called on the next line.
        getSharedPreferences("settings", MODE_PRIVATE).edit().putString("sWindowID", "12").commit();
        initData();
        ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(new StringBuilder(String.valueOf(getString(R.string.order_type_assemble))).append(getString(R.string.template_lable)).toString());
    }
}
