/*
 * Shows the payment part of an order in six text views. initView binds the views and initData
 * copies the fields of order.getPayment() into them, so initView must run first. Message 701007
 * carrying an Order replaces order and fills the views again.
 */
package app.mine;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.Order;

import app.permission.PermissionBaseFragment;
import app.main.customer.util.FileUtils;
import lib.common.util.AppUtil;
import app.main.common.util.Logger;

public class OrderPaymentFragment extends PermissionBaseFragment {

    private static final String TAG = "OrderPaymentFragment";

    /**
     * Null until assigned from outside or by message 701007; with no order or no payment initData
     * leaves the views unchanged.
     */
    public Order order;

    public TextView companyNameView, weightView, priceView, amountView, weighDateView, otherAmountView;

    @Override
    public int getLayoutId() { return R.layout.fragment_order_payment2; }

    @Override
    public void initPresenter() {}

    @Override
    public void initView(View rootView) {
        companyNameView = rootView.findViewById(R.id.tv_company_name);
        weightView = rootView.findViewById(R.id.tv_weight);
        priceView = rootView.findViewById(R.id.tv_price);
        amountView = rootView.findViewById(R.id.tv_amount);
        weighDateView = rootView.findViewById(R.id.tv_weigh_date);
        otherAmountView = rootView.findViewById(R.id.tv_other_amount);
    }

    @Override
    public void initData() {
        if(order != null && order.getPayment() != null) {
            Logger.info(TAG, "initData.： " + order.getPayState());
            companyNameView.setText(order.getPayment().getCompanyName());
            weightView.setText(order.getPayment().getWeight());
            // Price, amount and other amount go through FileUtils.formatAmount only when
            // non-empty; empty values, like a null weigh date, leave the view's existing text in
            // place, and after a refresh that can be the previous order's value.
            if(!TextUtils.isEmpty(order.getPayment().getPrice())){
                priceView.setText(FileUtils.formatAmount(order.getPayment().getPrice()));
            }
            if(!TextUtils.isEmpty(order.getPayment().getAmount())){
                amountView.setText(FileUtils.formatAmount(order.getPayment().getAmount()));
            }
            if(!TextUtils.isEmpty(order.getPayment().getOtherAmount())){
                otherAmountView.setText(FileUtils.formatAmount(order.getPayment().getOtherAmount()));
            }
            if(order.getPayment().getWeighDate() != null){
                weighDateView.setText(AppUtil.formatDate(order.getPayment().getWeighDate()));
            }
        }
    }

    @Override
    public void handleOtherMessage(Message msg) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Other codes are ignored, and so is 701007 without an object.
        if(msg.what == 701007){
            if(msg.obj != null){
                order = (Order) msg.obj;
                initData();
            }
        }
    }
}
