/*
 * Order screen actions: keyword search paged by lastId and pageSize, search history upkeep, order
 * creation and detail, and the factory list.
 */
package app.customer.view;

import com.selrilia.customer.bean.Order;

/**
 * 订单视图
 */
public interface OrderView {

    void clearSearchHistory();

    void loadSearchHistory();

    void searchOrders(String lastId, int pageSize, String search);

    void addSearchKeyword(String keyword);

    void addNewOrder(Order order, int isContinue);

    void getOrderDetail(String id);

    void getFactoryList();
}
