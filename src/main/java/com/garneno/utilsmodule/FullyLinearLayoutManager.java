package com.garneno.utilsmodule;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView inside a scroll view: LinearLayoutManager auto-measures,
 * so a wrap_content RecyclerView is measured with all its items.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
