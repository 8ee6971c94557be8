/*
 * Holds the bank card screen's activity for the adapter's card action listener interface. The
 * class body declares only this field and the constructor.
 */
package app.listener;

import app.bankcard.adapter.BankCardAdapter;
import com.selrilia.customer.ui.MineBankCardActivity;

public class MineBankCardListener implements BankCardAdapter.BankCardActionListener {

    public final MineBankCardActivity activity;

    public MineBankCardListener(MineBankCardActivity activity) {
        this.activity = activity;
    }

}
