package com.dorrevex.videotranslation.common.frame.retrofit.entity;

import java.util.List;

/**
 * One page of a list: its rows and the total count the server reports.
 */
public class PageEntity<T> {

    private List<T> rows;
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
