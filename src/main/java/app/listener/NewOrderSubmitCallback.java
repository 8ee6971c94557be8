/*
 * Submits a new order when the confirmation dialog's action fires. The order is passed to the
 * activity's orderSubmitLogic.addNewOrder together with the value 1.
 */
package app.listener;

import base.widget.dialog.callback.ClickCallback;
import com.selrilia.customer.bean.Order;
import com.selrilia.customer.ui.NewOrderActivity;

public class NewOrderSubmitCallback implements ClickCallback {

    public final NewOrderActivity activity;
    public final Order order;

    public NewOrderSubmitCallback(NewOrderActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClickAction() {
        // The order submitted is the one captured when this callback was built, not one read from
        // the activity at click time.
        activity.orderSubmitLogic.addNewOrder(order, 1);
    }

}
