/*
 * Headers come first, then the inner rows, then footers. Header and footer types are 100000 or
 * 200000 plus their index, and onCreateViewHolder maps a type back to that view.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for base-rvadapter's (com.zhy) HeaderAndFooterWrapper: shows the given header views
 * before and footer views after the rows of the wrapped adapter.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterWrapper extends WrapperAdapter {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    @Override
    int innerPosition(int position) {
        int p = position - mHeaderViews.size();
        return p >= 0 && p < inner.getItemCount() ? p : -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) return BASE_ITEM_TYPE_HEADER + position;
        int p = innerPosition(position);
        return p >= 0 ? inner.getItemViewType(p)
                : BASE_ITEM_TYPE_FOOTER + position - mHeaderViews.size() - inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int h = viewType - BASE_ITEM_TYPE_HEADER, f = viewType - BASE_ITEM_TYPE_FOOTER;
        if (h >= 0 && h < mHeaderViews.size()) return new ViewHolder(mHeaderViews.get(h));
        if (f >= 0 && f < mFootViews.size()) return new ViewHolder(mFootViews.get(f));
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int p = innerPosition(position);
        if (p >= 0) inner.onBindViewHolder(holder, p);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + inner.getItemCount() + mFootViews.size();
    }
}
