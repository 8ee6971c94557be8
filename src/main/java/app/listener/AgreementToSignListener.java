/*
 * Holds the agreement-signing activity and its array of AgreementSign items as the adapter's
 * SignAgreementListener; it defines no methods of its own and only stores both references as
 * given.
 */
package app.listener;

import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.ui.AgreementToSignActivity;

import app.bankcard.adapter.SignAgreementAdapter;

public class AgreementToSignListener implements SignAgreementAdapter.SignAgreementListener {
    public final AgreementSign[] signs;
    public final AgreementToSignActivity activity;

    public AgreementToSignListener(AgreementToSignActivity activity, AgreementSign[] signs) {
        this.activity = activity;
        this.signs = signs;
    }
}
