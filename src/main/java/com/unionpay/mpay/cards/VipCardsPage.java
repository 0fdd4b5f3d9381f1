/*
 * Shows the reader's bound cards and lets the user unbind them. The constructor reads the device
 * key as csn, sets state 1 and requests the card list. Replies arrive in parseParamJson, which
 * branches on state. In state 1 the reply supplies the list, the empty text and the title. An
 * unbind click goes through UnbindListener, which sets state 2 and selectedIndex, and that reply
 * drops the row locally before the list is rebuilt. A non-recoverable error while loading shows a
 * dialog whose button leaves the page.
 */
package com.unionpay.mpay.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.vipos.ReaderManager;
import com.unionpay.mpay.config.ViewDimens;
import com.unionpay.mpay.pages.BasePage;
import com.unionpay.mpay.resources.PageCodes;
import com.unionpay.mpay.utils.DisplayUtils;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.widgets.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VipCardsPage extends BasePage {

    /**
     * Implemented by UnbindListener; called with a row's index and card number when that row's
     * unbind icon is clicked.
     */
    interface CardUnbindListener {
        void onUnbind(int index, String cardNo);
    }

    /**
     * One card row, with name and subtitle stacked at the left and an optional unbind icon at the
     * right.
     */
    final class CardItemView extends RelativeLayout {
        CardUnbindListener listener;
        String cardNo = null;
        private String cardName = null;
        private String cardSubtitle = null;
        int index = -1;
        private int titleSize = 0;
        private int subtitleSize = 0;
        private View unbindButton;

        public CardItemView(Context ctx, int idx, JSONArray vipcardinfo) {
            // The unbind icon is loaded at twice ViewDimens.iconSize on each side.
            this(ctx, idx, vipcardinfo, drawables.loadDrawable(1016, ViewDimens.iconSize * 2, ViewDimens.iconSize * 2));
        }

        private CardItemView(Context ctx, int idx, JSONArray vipcardinfo, Drawable unbindIcon) {
            super(ctx);
            index = idx;

            // Expects a JSON array of card number, name and subtitle. If a read fails, fields read
            // so far keep their values, the rest stay null, and the row is still built.
            try {
                cardNo = vipcardinfo.getString(0);
                cardName = vipcardinfo.getString(1);
                cardSubtitle = vipcardinfo.getString(2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // TextView.setTextSize(float) takes these as scaled pixels (sp).
            titleSize = 24;
            subtitleSize = 21;

            LinearLayout info = new LinearLayout(ctx);
            info.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.leftMargin = ViewDimens.sideMargin;
            // Top and bottom margins equal the side margin, so the row's height is its text plus
            // equal padding.
            params.topMargin = params.bottomMargin = params.leftMargin;
            addView(info, params);

            TextView cardName_txt = new TextView(info.getContext());
            cardName_txt.setText(cardName);
            cardName_txt.setTextSize(titleSize);
            info.addView(cardName_txt);

            TextView cardSutitl_txt = new TextView(info.getContext());
            cardSutitl_txt.setText(cardSubtitle);
            cardSutitl_txt.setTextSize(subtitleSize);
            info.addView(cardSutitl_txt);

            // Without an icon no unbind button is created, so that row cannot be unbound.
            if (unbindIcon != null) {
                unbindButton = new ImageView(ctx);
                unbindButton.setOnClickListener(new CardClickListener(this, VipCardsPage.this));
                // A 30 dp square, converted to pixels for the layout params.
                int imgSide = DisplayUtils.dipToPx(pageContext, 30f);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imgSide, imgSide);
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params2.rightMargin = ViewDimens.sideMargin;
                unbindButton.setBackgroundDrawable(unbindIcon);
                addView(unbindButton, params2);
            }

            setBackgroundDrawable(drawables.getDrawable(1012));
        }

        public void setListener(CardUnbindListener listener) {
            this.listener = listener;
        }
    }

    /**
     * One instance is shared by every row; rows call it to start an unbind.
     */
    private final CardUnbindListener listener;
    private TitleBar titleView;
    private JSONArray cardList;
    /**
     * Row index of the pending unbind; in state 2 that entry is removed from cardList.
     */
    int selectedIndex;
    private String emptyText;

    /**
     * Device key sent with both the list and the unbind request.
     */
    String csn = "";
    // 1: loading the card list, 2: unbinding a card
    int state = 0;

    public VipCardsPage(Context context) {
        super(context);
        listener = new UnbindListener(this);

        pageId = 16;
        setBackgroundColor(0xFFFEFBFA);

        setupLayout(1);

        csn = ReaderManager.getInstance().getDeviceKey();
        // The state is set before sending, so the reply is parsed as the card list.
        state = 1;
        requester.send("getviposcards", String.format("\"csn\":\"%s\"", csn));
    }

    @Override
    protected final void createContentView() {
        // Until the list arrives the content is a centred progress bar; buildCardList removes it.
        RelativeLayout rlyt = new RelativeLayout(pageContext);
        RelativeLayout.LayoutParams rlpp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewDimens.pageHeight - (ViewDimens.titleHeight * 2));
        rlpp.addRule(RelativeLayout.BELOW, titleLayout.getId());

        rlpp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlpp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlpp.bottomMargin = rlpp.topMargin = 0;
        contentLayout.addView(rlyt, rlpp);

        ProgressBar progressBar = new ProgressBar(pageContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rlyt.addView(progressBar, params);

    }

    @Override
    protected final void createTitleView() {
        RelativeLayout.LayoutParams rlpw = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title starts empty; parseParamJson sets it from the reply when one is given.
        titleView = new TitleBar(getContext(), "");
        rlpw.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleLayout.addView(titleView, rlpw);

    }

    /**
     * Rebuilds the content from cardList. It removes all views, then adds one CardItemView per
     * entry, or the empty text when the list is null or empty. Nothing is shown if that text is
     * also null or empty.
     */
    private void buildCardList() {
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params0.topMargin = ViewDimens.itemMargin;

        LinearLayout content = new LinearLayout(pageContext);
        content.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(content, params0);


        if (cardList != null && cardList.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ViewDimens.itemMargin;
            // Each row's index is its position in cardList, which the state 2 removal relies on;
            // an entry that is not an array is skipped, leaving a gap in the indexes.
            for (int i = 0; i < cardList.length(); i++) {
                try {
                    JSONArray jarray = cardList.getJSONArray(i);
                    CardItemView cardView = new CardItemView(pageContext, i, jarray);
                    cardView.setListener(listener);
                    content.addView(cardView, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (emptyText != null && emptyText.length() > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ViewDimens.itemMargin;
                TextView text = new TextView(pageContext);
                text.setText(emptyText);
                text.setTextSize(20);
                content.addView(text, params);
            }
        }
    }

    @Override
    public final void parseParamJson(JSONObject result) {
        // state is not reset after handling, so a later reply is handled as the last request type.
        switch (state) {
        case 1:
            cardList = JsonUtils.getJSONArray(result, "vipos_cards");
            emptyText = JsonUtils.getString(result, "vipos_cards_empty");
            String title = JsonUtils.getString(result, "title");
            if (title != null && title.length() > 0) {
                titleView.setTitle(title);
            }
            buildCardList();
            break;
        case 2:
            // The reply's content is not read here. For example, removing index 1 from three cards
            // leaves two, and the rebuilt rows get indexes 0 and 1.
            dialogHelper.dismiss();
            if (cardList != null) {
                cardList = JsonUtils.remove(cardList, selectedIndex);
            }
            buildCardList();
            break;
        default:
            break;
        }
    }

    @Override
    protected final void onIndexChanged(int nIndex) {
    }

    @Override
    public final void onErrorHappened(int idx) {
        // Only load failures get special handling. A non-recoverable one shows a dialog whose
        // confirm button dismisses it and goes back; recoverable ones and all unbind errors use
        // the base handling.
        if (1 == state) {
            if (!isRecoverable(idx)) {
                dialogHelper.setListeners(new BackClickListener(this), null);
                dialogHelper.show(PageCodes.strings.dialogTitle, getErrorMessage(idx), PageCodes.strings.dialogConfirm);
            } else {
                super.onErrorHappened(idx);
            }
        } else {
            super.onErrorHappened(idx);
        }
    }

}
