/*
 * Clears the new-message badge text and hides it, resets the static new-message count to zero and
 * stops the static order poller before opening the weiorder PosMainTakeOut screen.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

/**
 * 清除新消息提示并打开微信外卖界面<br>
 */
class TakeOutClickListener implements View.OnClickListener {

    final DiningTableFrament fragment;

    TakeOutClickListener( DiningTableFrament fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        fragment.weixinMessageView.setVisibility(View.GONE);
        DiningTableFrament.newMessageCount = 0;
        fragment.weixinMessageView.setText("");
        // The poller is static, so stopping it affects every instance of the fragment.
        DiningTableFrament.orderPoller.stop();
        Intent intent = new Intent(fragment.getActivity(), com.ixsalia.pos.industry.weiorder.PosMainTakeOut.class);
        fragment.startActivity(intent);
    }
}
