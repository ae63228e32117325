/*
 * Shows hot words as tags in a flow layout and the saved search history as a list inside
 * SearchActivity. Its presenter starts the hot word request as soon as it is created. History is
 * read from the activity on each resume, or pushed by the presenter when the request fails.
 * Clearing hides the history views and deletes the saved string. Every search, from a tag or a
 * history row, is handed to the activity's toSearch.
 */
package com.garneno.searchmodule.defaults;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.basemodule.BaseFragment;
import com.garneno.searchmodule.R;
import com.garneno.searchmodule.SearchActivity;
import com.garneno.utilsmodule.FullyLinearLayoutManager;
import com.garneno.widgetmodule.widget.flowtag.FlowTagLayout;
import com.garneno.widgetmodule.widget.flowtag.OnTagSelectListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchDefaultFragment extends BaseFragment<SearchActivity> implements SearchDefaultContract.View{

    private FlowTagLayout ftlWords;
    private TextView tvClear;
    private LinearLayout llClear;
    private View line;
    private RecyclerView rvHistory;

    /**
     * Shared with the tag adapter. The select listener reads it by tag index, so it must keep the
     * same order as the tags.
     */
    private List<String> hotWordsList = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();

    private SearchDefaultContract.Presenter mPresenter;

    @Override
    protected void initPresenter() {
        // Created and started here; onRelease drops it again.
        mPresenter = new SearchDefaultPresenter(this);
        mPresenter.startToLoad();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_search_default;
    }

    @Override
    protected void initListener() {
        // 单选模式
        ftlWords.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlWords.setLines(10);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClearHistories();
            }
        });
    }

    @Override
    protected void initView(View pParentView) {
        ftlWords = pParentView.findViewById(R.id.ftl_words);
        tvClear = pParentView.findViewById(R.id.tv_clear);
        llClear = pParentView.findViewById(R.id.ll_clear);
        line = pParentView.findViewById(R.id.line);
        rvHistory = pParentView.findViewById(R.id.rv_history);
    }

    @Override
    public void setHotWords(List<SearchDefaultModel.DataBean> pList) {
        // The adapter holds hotWordsList itself, so the clear, fill and notify steps below update
        // it in place.
        SearchHotWordsAdapter hotWordsAdapter = new SearchHotWordsAdapter(getBaseAct(), hotWordsList);
        ftlWords.setAdapter(hotWordsAdapter);

        hotWordsList.clear();
        for(int i = 0; i < pList.size(); i++) {
            // Only each bean's keysValue is kept; the tag at position i shows element i.
            hotWordsList.add(pList.get(i).getKeysValue());
        }
        hotWordsAdapter.notifyDataSetChanged();

        ftlWords.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList!=null && selectedList.size()>0) {
                    // Only the first selected index is used to pick the keyword.
                    getBaseAct().toSearch(hotWordsList.get(selectedList.get(0)));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each getCachedKeywords call splits the saved string again. With no entries the history
        // views are left as they are.
        if(getBaseAct().getCachedKeywords() != null && getBaseAct().getCachedKeywords().size() > 0) {
            setHistories(getBaseAct().getCachedKeywords());
        }
    }


    @Override
    public void setHistories(List<String> pList) {
        // The views become visible even for a null or empty list, as the presenter's failure path
        // can pass. The list is then shown with no rows.
        llClear.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.VISIBLE);
        historyList.clear();
        if(pList != null) {
            historyList.addAll(pList);
        }
        // A new adapter is built on each call. SearchHistoryAdapter takes its click callback from
        // this context, so row taps reach SearchActivity.onHistoryNameClick.
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(getBaseAct(), historyList);
        rvHistory.setAdapter(adapter);
        rvHistory.setLayoutManager(new FullyLinearLayoutManager(getBaseAct()));
        rvHistory.setNestedScrollingEnabled(false);
        // Without this guard, repeated calls from resume and from the presenter would stack extra
        // dividers.
        if (rvHistory.getItemDecorationCount() == 0)
            rvHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseAct()).color(getResources().getColor(R.color.base_color_line)).size(1).margin(1, 1).build());
    }

    @Override
    public void toClearHistories() {
        llClear.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        // The activity clears both its field and the saved string, so the history stays empty
        // until the next search.
        getBaseAct().deleteHistoryKeywords();
    }

    @Override
    public void toSearch(String keywords) {
        getBaseAct().toSearch(keywords);
    }

    @Override
    public SearchActivity getBaseAct() {
        return (SearchActivity) getActivity();
    }

    @Override
    public WeakReference<SearchDefaultFragment> getViewSelf() {
        // A new weak reference is returned on every call.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // The presenter is released and dropped, so it is not kept after the fragment is released.
        if(mPresenter!=null) {
            mPresenter.onRelease();
        }
        mPresenter = null;
    }
}
