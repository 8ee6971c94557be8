package app.customer.view;

import com.selrilia.customer.bean.Order;

/**
 * 订单视图
 */
public interface OrderView {

    void clearOrderList();

    void hideOrderProgress();

    void showOrderMessage(String code, int id, String msg);

    void showOrderError(String msg);

    void showOrderStatus(Order order, int state);

    void showOrderTitle(String title);

    void showEmptyOrders();
}
