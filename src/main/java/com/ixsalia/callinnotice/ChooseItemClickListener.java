/*
 * Handles a tap in the chooser list: it reads the tapped row's map, opens the prompt for that
 * partner's id, then detaches and clears the chooser overlay.
 */
package com.ixsalia.callinnotice;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

class ChooseItemClickListener implements AdapterView.OnItemClickListener {
	private final List items;
	private final String phoneNumber;
	final CallInNoticeService service;

	ChooseItemClickListener(CallInNoticeService service, List items, String phoneNumber) {
		this.service =  service;
		this.items = items;
		this.phoneNumber = phoneNumber;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("current id is" + position);
		Map item = (Map) items.get(position);
		// items holds the maps built in showChooseList, so the position indexes them directly; the
		// prompt is attached before the chooser is removed.
		service.showPrompt(phoneNumber, (String) item.get("id"));
		service.windowManager.removeView(service.chooseView);
		service.chooseView = null;
	}
}
