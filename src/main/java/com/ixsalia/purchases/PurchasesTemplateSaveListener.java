/*
 * Saves from the template dialog of the template-creation screen. With mode "0" it stores the
 * screen's item lines as a new named template through the document dao, then dismisses the dialog
 * and closes the screen. With any other mode it updates the contact, mobile and comment of an
 * existing document from the first line. An empty item list shows a toast instead of saving.
 */
package com.ixsalia.purchases;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.SalesDocumentDao;

import java.util.HashMap;
import java.util.Map;

class PurchasesTemplateSaveListener implements View.OnClickListener {
    final Purchases_Create_Template_Create createTemplateCreate;
    /**
     * docId is passed as text to the template save, and only in mode "0".
     */
    private final long docId;
    private final EditText nameEdit;
    private final String mode;
    /**
     * The dao is closed on every path through a click, including the early return.
     */
    private final SalesDocumentDao saver;
    private final Dialog dialog;

    PurchasesTemplateSaveListener(
            Purchases_Create_Template_Create createTemplateCreate,
            String mode,
            EditText nameEdit,
            SalesDocumentDao saver,
            long docId,
            Dialog dialog) {
        this.createTemplateCreate = createTemplateCreate;
        this.nameEdit = nameEdit;
        this.docId = docId;
        this.mode = mode;
        this.saver = saver;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if ("0".equals(mode)) {
            if (!createTemplateCreate.itemList.isEmpty()) {
                String name = nameEdit.getText().toString();
                String tName = "";
                String prefix = "";
                // Each of four business-type codes selects a type-name resource and a prefix put
                // before the typed name. For example, code "100002" with the name "Weekly" saves
                // as "CGWeekly", and any other code leaves both empty.
                if (createTemplateCreate.businessType.equals("100001")) {
                    tName = createTemplateCreate.getString(R.string.all_template_sale_typename);
                    prefix = "XS";
                } else if (createTemplateCreate.businessType.equals("100015")) {
                    tName = createTemplateCreate.getString(R.string.all_template_saleReturn_typename);
                    prefix = "XSTH";
                } else if (createTemplateCreate.businessType.equals("100002")) {
                    tName = createTemplateCreate.getString(R.string.all_template_purchase_typename);
                    prefix = "CG";
                } else if (createTemplateCreate.businessType.equals("100016")) {
                    tName = createTemplateCreate.getString(R.string.all_template_purchaseReturn_typename);
                    prefix = "CGTH";
                }
                saver.saveTemplates(createTemplateCreate, createTemplateCreate.itemList, prefix + name, String.valueOf(docId), tName, false);
                // The dialog is dismissed before the screen finishes, so it does not outlive its
                // activity.
                dialog.dismiss();
                createTemplateCreate.finish();
            } else {
                Toast.makeText(createTemplateCreate.getApplicationContext(), createTemplateCreate.getString(R.string.sales_new_noItem), 1000).show();
            }
        } else {
            if (createTemplateCreate.itemList.isEmpty()) {
                Toast.makeText(createTemplateCreate.getApplicationContext(), createTemplateCreate.getString(R.string.sales_new_noItem), 1000).show();
                saver.close();
                return;
            }
            Map<String, String> Item = new HashMap<String, String>();
            Item = (HashMap) createTemplateCreate.itemList.get(0);
            // The document id comes from the first line's "productDocID"; a value that is not a
            // whole number makes parseLong throw before any update runs.
            long idocId = Long.parseLong(Item.get("productDocID"));
            String iContact = Item.get("contact");
            String iContactMobile = Item.get("contactMobile");
            String iText = Item.get("sText");
            saver.updateDocument(idocId, iContact, iContactMobile, iText);
        }
        saver.close();
    }
}
