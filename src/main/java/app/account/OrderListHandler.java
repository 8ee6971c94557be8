/*
 * Turns the raw response of an order-list request into a message on the owning OrderLogic. Success
 * sends 701009 with the whole parsed OrderListRsp, and any failure sends 701010 with the error
 * text. Each message is sent only when a callback was supplied.
 */
package app.account;

import com.alibaba.fastjson.JSON;
import com.selrilia.customer.bean.OrderListRsp;

import app.customer.common.async.net.callback.ResultCallback;
import app.main.common.util.Logger;

public class OrderListHandler  extends ResultCallback {

    public final OrderLogic logic;
    public final OrderLogic.OrderListCallback callback;

    public OrderListHandler(OrderLogic logic, OrderLogic.OrderListCallback callback) {
        this.logic = logic;
        this.callback = callback;
    }

    @Override public void onError(String error) {
        Logger.info("OrderLogic", "[getOrderList] " + error);
        // An error that handleUnauthorized reports as handled stops here and sends no 701010.
        if (logic.handleUnauthorized(error)) {
            return;
        }

        if (callback != null) {
            logic.sendMessage(701010, error);
        }
    }

    @Override public void onSuccess(String json) {
        OrderListRsp rsp = JSON.parseObject(json, OrderListRsp.class);
        Logger.info("OrderLogic", "[getOrderList] " + rsp.getMsg());
        // Any code other than "0" (compared ignoring case) counts as failure, and the server's
        // message goes out as 701010.
        if (!"0".equalsIgnoreCase(rsp.getCode())) {
            if (callback != null) {
                logic.sendMessage(701010, rsp.getMsg());
            }
            return;
        }

        if (callback != null) {
            logic.sendMessage(701009, rsp);
        }
    }
}
