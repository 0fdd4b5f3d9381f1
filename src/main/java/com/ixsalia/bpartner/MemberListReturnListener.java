/*
 * Return button on the member list. It logs a tracking event and finishes, leaving the default
 * canceled result for any caller waiting on a pick.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class MemberListReturnListener implements View.OnClickListener {
    final MemberList memberList;

    MemberListReturnListener(MemberList memberList2) {
        this.memberList = memberList2;
    }

    public void onClick(View v) {
        ActivityTracker.trackEvent(this.memberList, "ixsalia_android_assemble_change_return");
        this.memberList.finish();
    }
}
