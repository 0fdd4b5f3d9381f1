/*
 * Opens AllTemplateList for the owner's business type and expects its result under request code 5
 * in the owner's onActivityResult.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.template.AllTemplateList;

class TemplateSelectClickListener implements View.OnClickListener {
    final Assemble_create owner;

    TemplateSelectClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 打开模板选择界面
        Intent intent = new Intent(owner, AllTemplateList.class);
        Bundle bundle = new Bundle();
        bundle.putString("BusinessType", owner.businessType);
        intent.putExtras(bundle);
        owner.startActivityForResult(intent, 5);
    }
}
