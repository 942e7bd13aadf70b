package com.obrovio.common.data.model;

import java.util.List;

/**
 * One page of items.
 */
public class PagerModel<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
