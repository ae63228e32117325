package com.garneno.setting.model;

/**
 * Paging cursor: the page asked for and rows per page; the total page count comes from the parent.
 */
public class PageModel extends com.garneno.constantresmodule.constants.PageModel {
    private int page;
    private int rows;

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
}
