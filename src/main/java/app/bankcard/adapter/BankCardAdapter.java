/*
 * Shows the user's bank cards in a RecyclerView, with each row's icon and background looked up by
 * bank name, plus the bank name, the card type and at most the last four digits of the card
 * number. onCreateViewHolder inflates a row and BankCardViewHolder finds its child views, then
 * onBindViewHolder fills them in. Tapping a row, when a listener is set, casts the listener to
 * MineBankCardListener and records the tapped position, card id and card number on that listener's
 * activity. It then hides the soft keyboard and shows a popup with a warning button bound to
 * MineBankCardUnbindCallback and a cancel button.
 */
package app.bankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.BankCard;
import com.selrilia.customer.ui.MineBankCardActivity;

import app.listener.MineBankCardListener;
import app.listener.MineBankCardUnbindCallback;
import app.main.customer.util.FileUtils;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import core.app.base.ui.widget.dialog.popup.DialogButton;
import app.main.common.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter listing the user's bank cards; tapping a card asks to confirm its deletion.
 */
public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps a bank name, as returned by BankCard.getBank, to a pair of drawable resource ids. Index
     * 0 goes to the row's icon and index 1 to its background. The else branch in onBindViewHolder
     * uses the same pair as the last entry.
     */
    public static final Map<String, Integer[]> bankIconMap =new HashMap<String, Integer[]>(){{
        put("中国工商银行", new Integer[] {2131492891, 2131492890});
        put("中国农业银行", new Integer[] {2131492903, 2131492902});
        put("中国银行", new Integer[] {2131492915, 2131492914});
        put("中国建设银行", new Integer[] {2131492897, 2131492896});
        put("交通银行", new Integer[] {2131492899, 2131492898});
        put("中国邮政储蓄银行", new Integer[] {2131492911, 2131492910});
        put("中信银行", new Integer[] {2131492917, 2131492916});
        put("中国光大银行", new Integer[] {2131492893, 2131492892});
        put("中国民生银行", new Integer[] {2131492901, 2131492900});
        put("江苏银行", new Integer[] {2131492895, 2131492894});
        put("招商银行", new Integer[] {2131492913, 2131492912});
        put("兴业银行", new Integer[] {2131492909, 2131492908});
        put("上海浦东发展银行", new Integer[] {2131492907, 2131492906});
        put("其它银行", new Integer[] {2131492905, 2131492904});
    }};

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public List<BankCard> cards;
    public Context context;
    /**
     * Holds only the most recently inflated row, since each onCreateViewHolder call overwrites it.
     */
    public View inflatedView;
    /**
     * Checked only for null here. The click handler casts it to MineBankCardListener to reach that
     * listener's activity.
     */
    public BankCardActionListener listener;

    public BankCardAdapter(Context context,List<BankCard> cards,BankCardActionListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        return cards!=null?cards.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BankCardViewHolder bankCardViewHolder = (BankCardViewHolder) holder;
        // When the card is null, the recycled holder keeps the views and click listener from its
        // previous binding.
        BankCard card = cards.get(position);
        if (card != null) {
            String bankName = card.getBank();
            Integer[] mapItem = bankIconMap.get(bankName);
            // The mapped pair is used only when the name is present and both ids are non-null.
            // Otherwise the fallback pair below is set.
            if (mapItem != null && mapItem[0] != null && mapItem[1] != null) {
                bankCardViewHolder.bankIcon.setImageResource(mapItem[0]);
                bankCardViewHolder.background.setImageResource(mapItem[1]);
            } else {
                bankCardViewHolder.bankIcon.setImageResource(2131492905);
                bankCardViewHolder.background.setImageResource(2131492904);
            }
            bankCardViewHolder.bankName.setText(bankName);
            bankCardViewHolder.cardType.setText(card.getCardType());
            String cardNO = card.getCardNO();
            // Cleared first because holders are recycled, so a short number never shows a previous
            // row's digits. A 16-digit number shows its last four digits, and one of 10 digits or
            // fewer shows nothing.
            bankCardViewHolder.cardNumber.setText("");
            if (cardNO.length() > 10){
                String displayCard = cardNO.substring(cardNO.length() - 4);
                bankCardViewHolder.cardNumber.setText(displayCard);
            }

            bankCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // remember the tapped card, then ask to confirm deleting it
                        MineBankCardListener clickListener = (MineBankCardListener) listener;
                        // Reads the card from the activity's own list at the position captured
                        // when this row was bound, not from this adapter's cards field.
                        BankCard clickedCard = clickListener.activity.cards.get(position);
                        MineBankCardActivity activity = clickListener.activity;
                        // These activity fields are written before the dialog is built, so they
                        // are already set when the callback built with the same activity runs.
                        activity.removePosition = position;
                        activity.selectedCardId = clickedCard.getId();
                        activity.cardNumber = clickedCard.getCardNO();
                        Logger.info("MineBankCardActivity", "confirmDelete.");
                        FileUtils.hideSoftInput(activity);
                        // Gives the dialog two buttons: a warning-styled one wired to
                        // MineBankCardUnbindCallback, and a cancel button given no callback.
                        PopupDialog.Builder builder = new PopupDialog.Builder(activity);
                        builder.style = PopupDialog.Style.PopUp;
                        builder.addButton(new DialogButton(activity.getText(2131689586), DialogButton.Type.Warning, new MineBankCardUnbindCallback(activity)));
                        builder.addButton(new DialogButton(activity.getText(2131689564), DialogButton.Type.Cancel));
                        builder.build().show();
                    }
                }
            });


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout parameters.
        inflatedView = LayoutInflater.from(context).inflate(2131427450, parent, false);
        BankCardViewHolder bankCardViewHolder = new BankCardViewHolder(inflatedView);
        return bankCardViewHolder;
    }


    public class BankCardViewHolder extends RecyclerView.ViewHolder{
        public ImageView background;
        public ImageView bankIcon;
        public TextView  bankName;
        public TextView  cardType;
        public TextView  cardNumber;

        /**
         * Finds the five child views once per holder, so each binding reuses them instead of
         * searching the row again.
         */
        public BankCardViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.item_bank_card_guide_bar_icon_background);
            bankIcon = itemView.findViewById(R.id.itme_bank_card_icon);
            bankName = itemView.findViewById(R.id.bank_card_name);
            cardType = itemView.findViewById(R.id.bank_card_type);
            cardNumber = itemView.findViewById(R.id.bank_card_number);
        }
    }

    /**
     * Declares no methods, so it serves only as the type of the listener field.
     */
    public interface BankCardActionListener{
    }

}
