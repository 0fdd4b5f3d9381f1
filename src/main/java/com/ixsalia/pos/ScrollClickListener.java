/*
 * Pages the member list one screen at a time: a clicked view with no tag pages forward, and a
 * tagged one pages back. number is the count of visible rows; for example, first visible 10 and
 * last visible 19 give 10.
 */
package com.ixsalia.pos;

import android.view.View;

/*
 * 对listview内容进行翻页
 */
class ScrollClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	ScrollClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {

		if (memberDialog.memberList.getCount() != 0) {
			String tag = (String) v.getTag();
			int number = memberDialog.memberList.getLastVisiblePosition()
					- memberDialog.memberList.getFirstVisiblePosition() + 1;
			// Forward: if a row exists after the last visible one, the list jumps to it.
			if (tag == null) {
				if (memberDialog.memberList.getLastVisiblePosition() + 1 <= memberDialog.memberList
						.getCount() - 1) {
					memberDialog.memberList
							.setSelection(memberDialog.memberList
									.getLastVisiblePosition() + 1);
				}
				// If one more screen would reach the adapter's count, onScroll is called with a
				// first index one past that count, the selection moves to the bottom, and the
				// scroll state is reported as 0, which is idle.
				if (memberDialog.memberList.getLastVisiblePosition() + number
						+ 1 >= memberDialog.memberList.getAdapter().getCount()) {
					memberDialog.memberList.onScroll(memberDialog.memberList,
							memberDialog.memberList.getAdapter().getCount() + 1,
							0, 0);
					memberDialog.memberList
							.setSelection(memberDialog.memberList.getBottom());
					memberDialog.memberList
							.onScrollStateChanged(memberDialog.memberList, 0);
					// memberCount, the total from searchMembers, decides whether to make a final
					// jump to the bottom.
					if (memberDialog.memberList.getLastVisiblePosition()
							+ number + 1 >= memberDialog.memberCount) {
						memberDialog.memberList
								.setSelection(memberDialog.memberList
										.getBottom());
					}
				}
			} else {
				// Back: the first visible row moves up by number, clamped at 0; for example, first
				// 7 with 10 rows per screen goes to 0.
				if (memberDialog.memberList.getFirstVisiblePosition() != 0) {
					memberDialog.memberList
							.setSelection((memberDialog.memberList
									.getFirstVisiblePosition() - number) > 0 ? (memberDialog.memberList
									.getFirstVisiblePosition() - number)
									: 0);
				}
			}
		}

	}
}
