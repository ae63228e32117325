package com.garneno.constantresmodule.constants;

import java.io.Serializable;

/**
 * Paging part of a list reply: "pagination":{"totalPage":n}.
 */
public class PageModel implements Serializable {
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }
}
