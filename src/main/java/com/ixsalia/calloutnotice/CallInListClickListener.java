/*
 * Handles a click by collapsing section1, toggling section2 and its arrow icon, and then copying
 * up to three call-in records from the list into three fixed rows of four text views each. Open or
 * closed state is kept in the notice window's chooserShown and promptShown fields, which
 * ToggleSectionClickListener also reads and writes. Records fill rows in list order, and rows with
 * no record are hidden.
 */
package com.ixsalia.calloutnotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInRecord;

import java.util.List;

class CallInListClickListener implements View.OnClickListener{
	final CallNoticeWindow noticeWindow;
	private final LinearLayout section1;
	/**
	 * Raw list whose elements are cast to CallInRecord. It is read on every click rather than at
	 * construction, so records added to this same list later show up on the next click. Only the
	 * first three elements are used.
	 */
	private final List data;
	private final ImageView arrow1;
	private final LinearLayout section2;
	private final ImageView arrow2;
	private final TextView slot1Text1;
	private final TextView slot1Text2;
	private final TextView slot1Text3;
	private final TextView slot1Text4;
	private final TextView slot2Text1;
	private final TextView slot2Text2;
	private final TextView slot2Text3;
	private final TextView slot2Text4;
	private final TextView slot3Text1;
	private final TextView slot3Text2;
	private final TextView slot3Text3;
	private final TextView slot3Text4;
	private final LinearLayout slot2Row;
	private final LinearLayout slot3Row;
	private final LinearLayout slot1Row;
	/**
	 * Scratch reference reused for each record while its four values are copied out.
	 */
	private CallInRecord record;
	
	CallInListClickListener(CallNoticeWindow noticeWindow, LinearLayout section1, ImageView arrow1,
			LinearLayout section2, ImageView arrow2, List data,
			TextView slot1Text1, TextView slot1Text2, TextView slot1Text3, TextView slot1Text4,
			TextView slot2Text1, TextView slot2Text2, TextView slot2Text3, TextView slot2Text4,
			TextView slot3Text1, TextView slot3Text2, TextView slot3Text3, TextView slot3Text4,
			LinearLayout slot2Row, LinearLayout slot3Row, LinearLayout slot1Row) {
		this.noticeWindow = noticeWindow;
		this.section1 = section1;
		this.arrow1 = arrow1;
		this.section2 = section2;
		this.arrow2 = arrow2;
		this.data = data;
		this.slot1Text1 = slot1Text1;
		this.slot1Text2 = slot1Text2;
		this.slot1Text3 = slot1Text3;
		this.slot1Text4 = slot1Text4;
		this.slot2Text1 = slot2Text1;
		this.slot2Text2 = slot2Text2;
		this.slot2Text3 = slot2Text3;
		this.slot2Text4 = slot2Text4;
		this.slot3Text1 = slot3Text1;
		this.slot3Text2 = slot3Text2;
		this.slot3Text3 = slot3Text3;
		this.slot3Text4 = slot3Text4;
		this.slot2Row = slot2Row;
		this.slot3Row = slot3Row;
		this.slot1Row = slot1Row;
	}

	@Override
	public void onClick(View v) {
		// Collapses the other section, then toggles this one. chooserShown guards section1 and
		// promptShown guards section2, which is the reverse of ToggleSectionClickListener.
		if (noticeWindow.chooserShown) {
			section1.setVisibility(View.GONE);
			arrow1.setImageResource(R.drawable.right_arrow);
			noticeWindow.chooserShown = false;
		}
		
		// An open section2 closes and a closed one opens with the down arrow. This runs before the
		// null check below, so the section still opens or closes when there is no data.
		if (noticeWindow.promptShown) {
			section2.setVisibility(View.GONE);
			arrow2.setImageResource(R.drawable.right_arrow);
			noticeWindow.promptShown = false;
		} else {
			section2.setVisibility(View.VISIBLE);
			arrow2.setImageResource(R.drawable.arrow_down_icon);
			noticeWindow.promptShown = true;
		}
		
		// With a null list the rows keep whatever text and visibility they already had.
		if (data == null) {
			//no thing to do.
			return;
		}
		
		// With five records, slots 1 to 3 get records 0, 1 and 2 and the rest are ignored. Each
		// slot takes getFirstValue through getFourthValue into its texts 1 to 4. Visibility is not
		// changed in this branch.
		if (data.size() >= 3) {
			this.record = (CallInRecord)data.get(0);
			this.slot1Text1.setText(this.record.getFirstValue());
			this.slot1Text2.setText(this.record.getSecondValue());
			this.slot1Text3.setText(this.record.getThirdValue());
			this.slot1Text4.setText(this.record.getFourthValue());
			this.record = (CallInRecord)data.get(1);
			this.slot2Text1.setText(this.record.getFirstValue());
			this.slot2Text2.setText(this.record.getSecondValue());
			this.slot2Text3.setText(this.record.getThirdValue());
			this.slot2Text4.setText(this.record.getFourthValue());
			this.record = (CallInRecord)data.get(2);
			this.slot3Text1.setText(this.record.getFirstValue());
			this.slot3Text2.setText(this.record.getSecondValue());
			this.slot3Text3.setText(this.record.getThirdValue());
			this.slot3Text4.setText(this.record.getFourthValue());
		}else if (data.size() == 2) {
			this.record = (CallInRecord)data.get(0);
			this.slot1Text1.setText(this.record.getFirstValue());
			this.slot1Text2.setText(this.record.getSecondValue());
			this.slot1Text3.setText(this.record.getThirdValue());
			this.slot1Text4.setText(this.record.getFourthValue());
			this.record = (CallInRecord)data.get(1);
			this.slot2Text1.setText(this.record.getFirstValue());
			this.slot2Text2.setText(this.record.getSecondValue());
			this.slot2Text3.setText(this.record.getThirdValue());
			this.slot2Text4.setText(this.record.getFourthValue());
			this.slot2Row.setVisibility(View.GONE);
		}else if (data.size() == 1) {
			// One record: only slot 1 is filled, and rows 2 and 3 are hidden.
			this.record = (CallInRecord)data.get(0);
			this.slot1Text1.setText(this.record.getFirstValue());
			this.slot1Text2.setText(this.record.getSecondValue());
			this.slot1Text3.setText(this.record.getThirdValue());
			this.slot1Text4.setText(this.record.getFourthValue());
			this.slot3Row.setVisibility(View.GONE);
			this.slot2Row.setVisibility(View.GONE);
		}else{
			// Empty list: all three rows are hidden. Nothing in this listener sets a row back to
			// VISIBLE, so a row hidden here stays hidden on later clicks even if the list grows.
			this.slot1Row.setVisibility(View.GONE);
			this.slot3Row.setVisibility(View.GONE);
			this.slot2Row.setVisibility(View.GONE);
		}
	}
}
