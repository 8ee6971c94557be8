/*
 * Click handler for the address-map screen's confirm action: it ignores the clicked view and hands
 * the activity to the static finishSelection step.
 */
package app.listener;

import android.view.View;

import com.selrilia.customer.ui.SelectAddressMapActivity;
import app.main.base.ui.widget.click.ClickHandler;

public class SelectAddressConfirmClickListener implements ClickHandler {

    public final SelectAddressMapActivity activity;

    public SelectAddressConfirmClickListener(SelectAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectAddressMapActivity.finishSelection(activity);
    }
}
