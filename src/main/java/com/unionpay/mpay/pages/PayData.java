package com.unionpay.mpay.pages;

import com.unionpay.pboctransaction.CardService;
import com.unionpay.pboctransaction.data.CardApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The data of the current payment, shared by the pages (the server's answers fill it). */
public class PayData {
	public static PayData current = new PayData();

	/** The reader ("label") and the title bar's action ("label"). */
	public JSONObject readerInfo, titleBarInfo, config;
	/** The parameters of the status query after a swipe, and what to show when it times out. */
	public String queryData, queryTimeoutInfo;
	/** The result of the payment. */
	public JSONArray resultList;
	public String openUpgradeFlag, temporaryPayFlag, temporaryPayInfo, frontUrl, frontRequest, resultTitle, successInfo;
	/** The order and the IC card's applications. */
	public String orderInfo;
	public List<CardApplication> cardApps = new ArrayList<CardApplication>();
	public int selectedCardIndex;
	public CardService cardService = new CardService();
}
