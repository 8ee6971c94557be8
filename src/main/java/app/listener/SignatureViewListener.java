/*
 * Holds the signature screen's activity for the signature view's listener interface. The class
 * body declares only this field and the constructor.
 */
package app.listener;

import com.selrilia.customer.ui.SignatureActivity;
import com.selrilia.customer.ui.view.SignatureView;

public class SignatureViewListener implements SignatureView.SignatureListener {

    public final SignatureActivity activity;

    public SignatureViewListener(SignatureActivity activity) {
        this.activity = activity;
    }

}
