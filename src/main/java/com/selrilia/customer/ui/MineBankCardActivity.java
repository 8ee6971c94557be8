/*
 * Lists the user's bank cards and lets one be added or deleted. init binds the views and asks
 * userLogic for the cards of the stored user id. handleStateMessage then builds the list on code
 * 301021, drops the card at removePosition on 301023, and shows a toast on 301022 or 301024. The
 * add row opens BankCardActivity with ids set to 2, and showDeleteDialog asks for confirmation
 * using cardNumber.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.util.AppUtil;

import app.bankcard.adapter.BankCardAdapter;
import app.customer.view.CustomerView;
import app.listener.MineBankCardEmptyCallback;
import app.listener.MineBankCardListener;
import app.listener.MineBankCardDeleteCallback;
import app.permission.PermissionBaseActivity;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BankCard;

import app.main.base.ui.widget.DialogBuilder;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import support.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MineBankCardActivity extends PermissionBaseActivity {
    private static final String TAG = "MineBankCardActivity";

    public LinearLayout addCardLayout;
    public RecyclerView cardListView;

    public BankCardAdapter cardAdapter;
    public List<BankCard> cards;

    public CustomerView userLogic;

    /**
     * These hold the card picked for deletion: cardNumber goes into the dialog message and
     * removePosition is the adapter index removed on code 301023, so both must be set before
     * showDeleteDialog runs and before that reply arrives.
     */
    public int selectedCardId;
    public String cardNumber;
    public int removePosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_bank_card_layout;
    }

    @Override
    public void initLogics() {
        userLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void init() {
        ActionBarCommon mineBankCardBar = findViewById(R.id.mine_bank_card_bar);
        mineBankCardBar.setOnLeftClickBack(this);
        mineBankCardBar.setTitleText(R.string.mine_bank_card);

        addCardLayout = findViewById(R.id.add_bank_card_layout);
        addCardLayout.setOnClickListener(addCardClickListener);

        cardListView = findViewById(R.id.bank_card_list_view);

        // The list stays empty until a 301021 message with a non-null list reaches
        // handleStateMessage.
        userLogic.queryBankCards(AppUtil.getUserId(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleStateMessage(Message msg) {
        // Closed for every message code, including unhandled ones.
        closeLoading();
        switch (msg.what) {
            case 301021:
                if (msg.obj != null) {
                    // Each result replaces the list and the adapter wholesale, and a new
                    // MineBankCardListener receives this activity; the layout manager is set again
                    // each time as well.
                    cards = (ArrayList<BankCard>) msg.obj;
                    cardAdapter = new BankCardAdapter(this, cards, new MineBankCardListener(this));
                    // If the view is not bound yet, the adapter is kept but not attached.
                    if (null != cardListView) {
                        cardListView.setAdapter(cardAdapter);
                        cardListView.setLayoutManager(new LinearLayoutManager(this));
                    }
                } else {
                    ToastUtil.show(this, getString(R.string.bank_card_query_fail), Toast.LENGTH_LONG);
                }
                break;
            case 301023:
                Logger.d(TAG, "remove_bank_card_success");
                // Removes from the adapter's own list, then refreshes the rest so positions
                // rebind. For example, with three cards and removePosition 1, item 1 is removed,
                // notifyItemRemoved(1) runs, then notifyItemRangeChanged(0, 2). removePosition
                // must be a valid index and the adapter must exist, or this throws.
                cardAdapter.cards.remove(removePosition);
                cardAdapter.notifyItemRemoved(removePosition);
                cardAdapter.notifyItemRangeChanged(0, cardAdapter.cards.size());
                break;
            // Both codes share this branch; a String payload is shown as is, and anything else
            // falls back to the query-failure text, even for a failed delete.
            case 301022:
            case 301024:
                Logger.d(TAG, "process fail");
                if (msg.obj instanceof String) {
                    ToastUtil.show(this, StringUtils.newBuilder("").append(msg.obj).toString(), Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show(this, getString(R.string.bank_card_query_fail), Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    public View.OnClickListener addCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the add-card row is given this listener; the id check keeps any other view from
            // starting the add screen.
            if (v.getId() == R.id.add_bank_card_layout) {
                startAddCard(MineBankCardActivity.this);
            }
        }
    };

    public static void startAddCard(MineBankCardActivity activity) {
        Logger.d(TAG, "addCard.");
        // ids is set to 2, the same value MineAddressActivity and MineIdCardActivity pass to their
        // edit screens.
        Intent intent = new Intent(activity, BankCardActivity.class);
        intent.putExtra("ids", 2);
        activity.startActivity(intent);
    }

    public static void showDeleteDialog(MineBankCardActivity activity) {
        // The message reads activity.cardNumber, so it must be set first. Delete and Cancel each
        // get a callback bound to the activity, and the dialog is centered at the dialog_width
        // dimension.
        DialogBuilder dialogBuilder = new DialogBuilder(activity, R.style.MyDialog);
        dialogBuilder.setMode(5);
        dialogBuilder.addButton(R.string.delete, new MineBankCardDeleteCallback(activity));
        dialogBuilder.addButton(R.string.cancel, new MineBankCardEmptyCallback(activity));
        dialogBuilder.setMessage(activity.getString(R.string.delete_bank_card_tips, activity.cardNumber));
        dialogBuilder.setGravity(Gravity.CENTER, activity.getResources().getDimensionPixelSize(R.dimen.dialog_width));
        dialogBuilder.show(false);
    }
}
