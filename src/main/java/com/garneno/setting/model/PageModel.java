package com.garneno.setting.model;

import java.io.Serializable;

/**
 * Paging cursor: the page asked for, rows per page, and the total page count from the server.
 */
public class PageModel implements Serializable {
    private int page;
    private int rows;
    private int totalPage;

    public PageModel() {
    }

    public PageModel(int page, int rows) {
        this.page = page;
        this.rows = rows;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
