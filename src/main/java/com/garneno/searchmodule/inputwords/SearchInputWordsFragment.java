/*
 * Shows the list of search suggestions under the search box and sends a tapped suggestion back to
 * the hosting SearchActivity. Loading starts as soon as the presenter is created, using the
 * activity's current search text. When the presenter has data it calls initAdapter, which wraps
 * the model in a new adapter and attaches it. setAdapter then picks which divider lines to show
 * from the item count. onRelease drops the presenter so a late response has nothing to report to.
 */
package com.garneno.searchmodule.inputwords;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.basemodule.BaseFragment;
import com.garneno.searchmodule.R;
import com.garneno.searchmodule.SearchActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;

public class SearchInputWordsFragment extends BaseFragment<SearchActivity> implements SearchInputWordsContract.View,SearchInputWordsAdapter.ClickCallback {

     private SearchInputWordsAdapter adapter;
     private SearchInputWordsContract.Presenter mPresenter;
     private View line1,line2;
     private RecyclerView rvInputNotice;

    @Override
    protected void initPresenter() {

        mPresenter =new SearchInputWordsPresenter(this);
        // The keyword is whatever text the activity's search field holds at this moment; later
        // edits need a new startToLoad call.
        mPresenter.startToLoad(getBaseAct().getEtSearchText());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_search_input;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View pParentView) {
        line1=pParentView.findViewById(R.id.line_1);
        line2=pParentView.findViewById(R.id.line_2);
        rvInputNotice=(RecyclerView)pParentView.findViewById(R.id.rv_input_notice);
        rvInputNotice.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        // Draws a divider in the base line colour between rows, with size 1 and margins of 1 on
        // each side.
        rvInputNotice.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseAct())
                .color(getResources().getColor(R.color.base_color_line)).
                size(1).margin(1,1).build());
    }

    @Override
    public void initAdapter(SearchInputWordsModelImpl pModelImpl) {
        // A new adapter is created for each response, so each reload replaces the whole list.
        adapter=new SearchInputWordsAdapter(this,pModelImpl);
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(SearchInputWordsAdapter pAdapter) {
        // Uses rvInputNotice, line1 and line2, all found in initView, so initView must have run
        // before a response reaches initAdapter.
        rvInputNotice.setAdapter(pAdapter);
        // An empty list hides both lines; a non-empty one shows only line2, while line1 stays
        // hidden in both cases.
        if(pAdapter.getItemCount()==0){
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        else {
            line1.setVisibility(View.GONE);//写死了
            line2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SearchActivity getBaseAct() {
        return (SearchActivity) getActivity();
    }

    @Override
    public WeakReference<SearchInputWordsFragment> getViewSelf() {
        // Returns a fresh weak reference on each call; the presenter resolves it with get() and
        // treats null as a view that is gone.
        return new WeakReference<SearchInputWordsFragment>(this);
    }

    @Override
    public void onRelease() {
        // Null-checked because onRelease can run before initPresenter; clearing the field makes a
        // second call do nothing.
        if(mPresenter!=null){
            mPresenter.onRelease();
        }
        mPresenter=null;
    }

    //实现回调
    @Override
    public void clickKeywords(String val) {
        // Starts a full search in the activity with the tapped suggestion text.
        getBaseAct().toSearch(val);
    }
}
