/*
 * Assembly-template edit screen built on Assemble_create. After the parent's onCreate, it shows
 * the delete button, hides the template-save, date, order-number, history and template-choice
 * controls, and sends help-button clicks to a save listener. When the intent carries a non-empty
 * "templateNo", loadTemplate's result for that number fills the form through fillFormFromMap;
 * otherwise the form stays as the parent built it. Delete clicks go to a delete listener. The
 * screen then writes window ID "12" to settings, calls loadPreferences and sets the assemble
 * template title.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class Assemble_Template_edit extends Assemble_create
{

    View.OnClickListener deleteClickListener;
    View.OnClickListener saveClickListener;
    /**
     * Template number read from the "templateNo" intent extra; null or empty means no template is
     * loaded into the form.
     */
    String templateNo;

    public Assemble_Template_edit()
    {
        deleteClickListener = new AssembleTemplateDeleteListener(this);
        saveClickListener = new AssembleTemplateEditSaveListener(this);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Delete is shown only on this edit screen.
        templateDeleteButton.setVisibility(View.VISIBLE);
        templateSaveButton.setVisibility(View.GONE);
        templateChooseLayout.setVisibility(View.INVISIBLE);
        historyText.setVisibility(View.INVISIBLE);
        helpButton.setOnClickListener(saveClickListener);
        dateLayout.setVisibility(View.GONE);
        orderNoLayout.setVisibility(View.GONE);
        historyText.setVisibility(View.INVISIBLE);
        templateChooseLayout.setVisibility(View.INVISIBLE);
        warehouseLayout.setBackgroundResource(R.anim.selector_rounded_rectangle);
        Intent intent = getIntent();
        templateNo = intent.getStringExtra("templateNo");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so
        // loadTemplate only ever receives a non-empty number.
        if(!TextUtils.isEmpty(templateNo))
            fillFormFromMap(loadTemplate(templateNo));
        templateDeleteButton.setOnClickListener(deleteClickListener);
        // sWindowID is committed before loadPreferences runs, as on the dismantle edit screen.
        getSharedPreferences("settings", MODE_PRIVATE).edit().putString("sWindowID", "12").commit();
        loadPreferences();
        ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(new StringBuilder(String.valueOf(getString(R.string.order_type_assemble))).append(getString(R.string.template_lable)).toString());
    }
}
