/*
 * Loads one page of members from the server for MemberSearchDialog. onPreExecute shows the loading
 * view and sets loading. doInBackground posts the search text and the startPosition/endPosition
 * window as command 21, and parses MemberList when the result code is "04". onPostExecute replaces
 * the list on a new search or appends the page otherwise, then clears newSearch and loading.
 */
package com.ixsalia.pos;

import android.os.AsyncTask;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.data.HttpApi;
import com.ixsalia.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class MemberLoadTask extends AsyncTask<Void, Void, List<HashMap<String, Object>>> {
	final MemberSearchDialog memberDialog;

	MemberLoadTask(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}
	
	 /**
	  * Runs off the UI thread. It returns null for any other result code or on any exception, and
	  * onMembersLoaded treats null as no members found.
	  */
	 protected List<HashMap<String, Object>> queryMembers(Void...params) {
			List<HashMap<String, Object>> members = null;
			try {
				String number = memberDialog.searchEdit.getText().toString();
				JSONObject requestData = new JSONObject();
				requestData.put("sNumber", number);
				requestData.put("startPosition", memberDialog.startPosition);
				requestData.put("endPosition", memberDialog.endPosition);
				HashMap<String, String> loginData = new HashMap();

				HashMap<String, Object> response =  HttpApi.postAndParse(ServerUrls.serverCommandUrl, memberDialog.context, 21, NetworkConstants.requestParam,
						requestData);

				String responseCode = response.get("result").toString();

				if ("04".equals(responseCode)) {
					List<Map<String, Object>> matchedList = new ArrayList();
					members = JsonUtil.toMapList(response.get("MemberList"));
				} else if ("4002".equals(responseCode)) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return members;
	}
	 
	 protected void onMembersLoaded(List<HashMap<String, Object>> result) {
			memberDialog.hideLoading();
			super.onPostExecute(result);
			if (result != null)
			{
				if (memberDialog.newSearch) {
					memberDialog.memberAdapter = null;
					// A new search builds a fresh adapter bound to the dialog's row charge
					// listener, which drops any earlier pages.
					memberDialog.memberAdapter = memberDialog.new MemberAdapter(result, memberDialog.itemChargeListener);
					memberDialog.memberList.setAdapter(memberDialog.memberAdapter);
				} else {
					memberDialog.memberAdapter.addMembers(result);
					memberDialog.memberAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				// A null result on a new search means no match, so the list is emptied. On a
				// paging load it means every member has already been loaded, so the list is kept.
				if (memberDialog.newSearch)
				{
					memberDialog.showToast(memberDialog.context.getString( R.string.pos_member_not_exist));
					memberDialog.memberAdapter = null;
					memberDialog.memberList.setAdapter(memberDialog.memberAdapter);
				}
				else
				{
					memberDialog.showToast(memberDialog.context.getString( R.string.pos_member_hava_been_load));
				}
			}
			if (memberDialog.newSearch)
			{
				memberDialog.newSearch = false;
			}
			// Cleared last so that LoadMoreScrollListener can request the next page.
			memberDialog.loading = false;
	}
	
	@Override
	 protected List<HashMap<String, Object>> doInBackground(Void... params) {
		return queryMembers(params);
	}
	
	@Override
	 protected void onPostExecute(List<HashMap<String, Object>> result) {
		onMembersLoaded(result);
	}
	
	@Override
	protected void onPreExecute() {
		memberDialog.showLoading();
		memberDialog.loading = true;
		super.onPreExecute();
	}
}
