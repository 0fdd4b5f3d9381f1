package com.unionpay.mpay.pages;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unionpay.mpay.cards.ColorfulView;
import com.unionpay.mpay.cards.VipCardsPage;
import com.unionpay.mpay.config.ViewDimens;
import com.unionpay.mpay.drawable.DrawableCache;
import com.unionpay.mpay.resources.PageCodes;
import com.unionpay.mpay.widgets.DialogHelper;

import org.json.JSONObject;

/**
 * Base of the UnionPay plugin's pages: a title layout over a content layout (setupLayout, filled
 * by createTitleView and createContentView), the shared payment data, the requests to the server
 * (answers to parseParamJson, failures to onErrorHappened) and the page's dialog. goToPage shows
 * another page in this one's place, goBack brings back the page before.
 */
public abstract class BasePage extends RelativeLayout {
	public final Context mContext, pageContext;
	protected final DrawableCache drawables;
	protected final PayData payData = PayData.current;
	public final Requester requester = new Requester(this);
	public final DialogHelper dialogHelper;
	protected int pageId;
	protected RelativeLayout titleLayout, contentLayout;
	private BasePage previous;

	public BasePage(Context context) {
		super(context);
		mContext = pageContext = context;
		drawables = DrawableCache.getInstance(context);
		dialogHelper = new DialogHelper(context);
	}

	/** style 1, the one the pages use: the title (ViewDimens.titleHeight high) over the content. */
	protected final void setupLayout(int style) {
		titleLayout = new RelativeLayout(mContext);
		titleLayout.setId(View.generateViewId());
		addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, ViewDimens.titleHeight));
		contentLayout = new RelativeLayout(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(BELOW, titleLayout.getId());
		addView(contentLayout, params);
		createTitleView();
		createContentView();
	}

	protected void createTitleView() {
	}

	protected void createContentView() {
	}

	/** An answer of the server. */
	public void parseParamJson(JSONObject json) {
	}

	/** An answer of the server that is not JSON. */
	public void onMessage(String message) {
	}

	protected void onIndexChanged(int index) {
	}

	/** A failed request: 1 the server could not be reached, 2 its answer lacks what the page needs. */
	public void onErrorHappened(int err) {
		showError(getErrorMessage(err));
	}

	protected final String getErrorMessage(int err) {
		return err == 1 ? PageCodes.strings.networkError : err == 2 ? PageCodes.strings.dataError : PageCodes.strings.unknownError + err;
	}

	/** A connection failure may pass when the user tries again. */
	protected final boolean isRecoverable(int err) {
		return err == 1;
	}

	/** The errors onErrorHappened answers with its own message: the connection failures. */
	protected final boolean isHandledError(int err) {
		return err == 1;
	}

	public final boolean isBusy() {
		return dialogHelper.isShowing();
	}

	public final void showError(String message) {
		dialogHelper.show(PageCodes.strings.dialogTitle, message, PageCodes.strings.dialogConfirm);
	}

	/** Shows a notice (html: the text is HTML). */
	protected final void showInfo(String info, boolean html) {
		dialogHelper.show(PageCodes.strings.dialogTitle, html ? Html.fromHtml(info).toString() : info, PageCodes.strings.dialogConfirm);
	}

	/** The payment's query is answered. */
	protected final void clearState() {
		payData.queryData = null;
	}

	protected final void hideWaiting() {
		dialogHelper.dismiss();
	}

	/** Shows page id (15 the card reader, 16 the VIP cards) in this page's place; other pages end the plugin's screen. */
	public final void goToPage(int id) {
		BasePage page = id == 15 ? new ColorfulView(mContext) : id == 16 ? new VipCardsPage(mContext) : null;
		if (page == null) {
			((Activity) mContext).finish();
			return;
		}
		page.previous = this;
		ViewGroup parent = (ViewGroup) getParent();
		parent.removeView(this);
		parent.addView(page);
	}

	/** Back to the page before, or out of the plugin's screen on the first page. */
	public final void goBack() {
		dialogHelper.dismiss();
		release();
		if (previous == null) {
			((Activity) mContext).finish();
			return;
		}
		ViewGroup parent = (ViewGroup) getParent();
		parent.removeView(this);
		parent.addView(previous);
	}

	/** Frees what the page holds when it is left. */
	public void release() {
	}
}
