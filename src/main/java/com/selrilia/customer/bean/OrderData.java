/*
 * Plain pair holding an Order and an OrderPayInfo named pattern; unlike the types it holds, it is
 * not Serializable.
 */
package com.selrilia.customer.bean;

public class OrderData {

    public Order order;
    public OrderPayInfo pattern;

    public Order getOrder() {
        return order;
    }

    public OrderPayInfo getPattern() {
        return pattern;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPattern(OrderPayInfo pattern) {
        this.pattern = pattern;
    }
}
