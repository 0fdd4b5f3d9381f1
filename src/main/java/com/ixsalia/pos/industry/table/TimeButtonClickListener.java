/*
 * Switches the expanded row's order entries between today, tomorrow and the day after by moving
 * the selected state to the tapped day button and giving that day's list to the time grid adapter.
 * It reads state left by loadReservation, which attaches this listener only after filling
 * timesByDay, selectedDayButton and timeGridAdapter.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

class TimeButtonClickListener implements View.OnClickListener {

	final com.ixsalia.pos.industry.table.ReserveTableDialog.TableListAdapter dayAdapter;

	/** constructing the OnClickListener */
	TimeButtonClickListener(com.ixsalia.pos.industry.table.ReserveTableDialog.TableListAdapter dayAdapter) {
		this.dayAdapter = dayAdapter;
	}
	
	@Override
	public void onClick(View v) {
		dayAdapter.selectedDayButton.setSelected(false);
		// The tag is 0, 1 or 2, set in loadReservation, and is the key into timesByDay.
		int day = (Integer)v.getTag();
		dayAdapter.selectedDayButton = (Button) v;
		dayAdapter.selectedDayButton.setSelected(true);
		ArrayList<String> data = dayAdapter.timesByDay.get(day);
		// An empty day hides the grid, and a later non-empty day shows it again.
		if (data.size() == 0) {
			dayAdapter.rowHolder.timeGrid.setVisibility(View.GONE);
		} else {
			dayAdapter.rowHolder.timeGrid.setVisibility(View.VISIBLE);
		}
		// setTimes replaces the adapter's list and notifies the grid to redraw.
		dayAdapter.timeGridAdapter.setTimes(data);
	}
}
