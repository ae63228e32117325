/*
 * A loading row is added only once a nonzero layout id is set. Each bind of that row calls the
 * listener, and every other row passes straight to the inner adapter.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Stand-in for base-rvadapter's (com.zhy) LoadMoreWrapper: adds a loading row from the given layout
 * after the rows of the wrapped adapter and asks the listener for more each time that row is shown.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreWrapper<T> extends WrapperAdapter {
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public LoadMoreWrapper<T> setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }

    public LoadMoreWrapper<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    private boolean hasLoadMore() {
        return mLoadMoreLayoutId != 0;
    }

    @Override
    int innerPosition(int position) {
        return hasLoadMore() && position >= inner.getItemCount() ? -1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        return innerPosition(position) < 0 ? ITEM_TYPE_LOAD_MORE : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (innerPosition(position) >= 0) {
            inner.onBindViewHolder(holder, position);
        } else if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
