/*
 * Click handler for the trade-detail header of the incoming-call prompt. It closes the money
 * section if open, flips the trade section between shown and hidden, then fills up to three trade
 * rows from the service's tradeItems. Open and closed state lives in the service's moneyExpanded
 * and tradeExpanded flags rather than here, so every listener that toggles these sections reads
 * and writes the same two booleans. The layouts and text views are captured once at construction
 * and reused on every click.
 */
package com.ixsalia.callinnotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class CallInDetailToggleListener implements View.OnClickListener {
    final CallInNoticeService service;
    /**
     * Scratch reference to the record being copied into a row; it carries no state from one click
     * to the next.
     */
    private CallInRecord currentItem;
    private final LinearLayout firstSection;
    private final ImageView firstSectionArrow;
    private final LinearLayout secondSection;
    private final ImageView secondSectionArrow;
    private final TextView item1First;
    private final TextView item1Second;
    private final TextView item1Third;
    private final TextView item1Fourth;
    private final TextView item2First;
    private final TextView item2Second;
    private final TextView item2Third;
    private final TextView item2Fourth;
    private final TextView item3First;
    private final TextView item3Second;
    private final TextView item3Third;
    private final TextView item3Fourth;
    private final LinearLayout secondRow;
    private final LinearLayout thirdRow;
    private final LinearLayout firstRow;

    /**
     * Every view it will touch is taken up front, so the prompt layout must already be inflated;
     * the three row layouts come last in the order second, third, first, which callers must match.
     */
    CallInDetailToggleListener(CallInNoticeService service, LinearLayout firstSection, ImageView firstSectionArrow, LinearLayout secondSection, ImageView secondSectionArrow, TextView item1First, TextView item1Second, TextView item1Third, TextView item1Fourth, TextView item2First, TextView item2Second, TextView item2Third, TextView item2Fourth, TextView item3First, TextView item3Second, TextView item3Third, TextView item3Fourth, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout firstRow) {
        this.service = service;
        this.firstSection = firstSection;
        this.firstSectionArrow = firstSectionArrow;
        this.secondSection = secondSection;
        this.secondSectionArrow = secondSectionArrow;
        this.item1First = item1First;
        this.item1Second = item1Second;
        this.item1Third = item1Third;
        this.item1Fourth = item1Fourth;
        this.item2First = item2First;
        this.item2Second = item2Second;
        this.item2Third = item2Third;
        this.item2Fourth = item2Fourth;
        this.item3First = item3First;
        this.item3Second = item3Second;
        this.item3Third = item3Third;
        this.item3Fourth = item3Fourth;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.firstRow = firstRow;
    }

    @Override
    public void onClick(View v) {
        // The money section is forced shut whenever this header is clicked, whether the trade
        // section is about to open or close, so this listener never leaves both sections open
        // together.
        if (service.moneyExpanded) {
            firstSection.setVisibility(View.GONE);
            firstSectionArrow.setImageResource(R.drawable.right_arrow);
            service.moneyExpanded = false;
        }

        // Toggle on the shared flag: a first click with tradeExpanded false shows the section with
        // the down arrow and sets the flag, and the next click hides it again.
        if (service.tradeExpanded) {
            secondSection.setVisibility(View.GONE);
            secondSectionArrow.setImageResource(R.drawable.right_arrow);
            service.tradeExpanded = false;
        } else {
            secondSection.setVisibility(View.VISIBLE);
            secondSectionArrow.setImageResource(R.drawable.arrow_down_icon);
            service.tradeExpanded = true;
        }

        // Rows are refilled on every click, including the one that collapses the section; a null
        // list leaves whatever text the rows already had.
        if (service.tradeItems != null) {
            // Lists longer than three still fill only the first three rows; items from index 3 on
            // are not displayed.
            if (service.tradeItems.size() >= 3) {
                currentItem = service.tradeItems.get(0);
                // The second view takes the third value and the third view the second. With
                // records built the way CallNoticeWindow.showPrompt builds them (cursor column 1
                // stored as third, column 2 as second), the four views show columns 0 to 3 in
                // order.
                item1First.setText(currentItem.getFirstValue());
                item1Second.setText(currentItem.getThirdValue());
                item1Third.setText(currentItem.getSecondValue());
                item1Fourth.setText(currentItem.getFourthValue());

                currentItem = service.tradeItems.get(1);
                item2First.setText(currentItem.getFirstValue());
                item2Second.setText(currentItem.getThirdValue());
                item2Third.setText(currentItem.getSecondValue());
                item2Fourth.setText(currentItem.getFourthValue());

                currentItem = service.tradeItems.get(2);
                item3First.setText(currentItem.getFirstValue());
                item3Second.setText(currentItem.getThirdValue());
                item3Third.setText(currentItem.getSecondValue());
                item3Fourth.setText(currentItem.getFourthValue());
            } else if (service.tradeItems.size() == 2) {
                currentItem = service.tradeItems.get(0);
                item1First.setText(currentItem.getFirstValue());
                item1Second.setText(currentItem.getThirdValue());
                item1Third.setText(currentItem.getSecondValue());
                item1Fourth.setText(currentItem.getFourthValue());

                currentItem = service.tradeItems.get(1);
                item2First.setText(currentItem.getFirstValue());
                item2Second.setText(currentItem.getThirdValue());
                item2Third.setText(currentItem.getSecondValue());
                item2Fourth.setText(currentItem.getFourthValue());

                secondRow.setVisibility(View.GONE);
            } else if (service.tradeItems.size() == 1) {
                currentItem = service.tradeItems.get(0);
                item1First.setText(currentItem.getFirstValue());
                item1Second.setText(currentItem.getThirdValue());
                item1Third.setText(currentItem.getSecondValue());
                item1Fourth.setText(currentItem.getFourthValue());

                thirdRow.setVisibility(View.GONE);
                secondRow.setVisibility(View.GONE);
            } else {
                // An empty list hides all three rows; the section itself stays as toggled above.
                firstRow.setVisibility(View.GONE);
                thirdRow.setVisibility(View.GONE);
                secondRow.setVisibility(View.GONE);
            }
        }
    }
}
