/*
 * Response wrapper extending BaseResponse that carries a list of Order entries in data, plus id,
 * search and state strings, all exposed through plain accessors.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

import java.util.List;

public class OrderListRsp extends BaseResponse {

    public String id;

    public String search;

    public String state;

    /**
     * Stored and returned by reference; it stays null until set or parsed in.
     */
    public List<Order> data;

    public List<Order> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getSearch() {
        return search;
    }

    public String getState() {
        return state;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setState(String state) {
        this.state = state;
    }
}
