package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Shared part of the stand-ins for base-rvadapter's (com.zhy) wrappers: an adapter around another
 * one, whose own rows take a whole row in a grid.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
abstract class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RecyclerView.Adapter inner;
    private GridLayoutManager.SpanSizeLookup lookup;

    WrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    /** Position in the inner adapter, or -1 for a row of the wrapper's own. */
    abstract int innerPosition(int position);

    int spanSize(int position, int spanCount) {
        int p = innerPosition(position);
        if (p < 0) return spanCount;
        return inner instanceof WrapperAdapter ? ((WrapperAdapter) inner).spanSize(p, spanCount) : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            lookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSize(position, grid.getSpanCount());
                }
            };
            grid.setSpanSizeLookup(lookup);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanSizeLookup() == lookup) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
        }
    }
}
