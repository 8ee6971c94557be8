/*
 * Serializable id and name pair with plain getters and setters. The id is a boxed Integer and
 * reads null when unset.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class Company implements Serializable {

    public Integer id;

    public String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
