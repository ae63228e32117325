/*
 * Runs the search screen. It reads the keyword, hint, coupon and activity extras, and takes the
 * current pharmacy from ParamsConfig. As the text box changes, it swaps between the hot words and
 * history page and the suggestion page. A search from the button, a history row or a hot word
 * always passes through toSearch. toSearch puts the term at the front of the comma-joined history
 * string saved through MLSPUtil, then routes to the result screen with the extras. onResume
 * reloads that string into cachedKeywords, and getCachedKeywords splits it for the fragments.
 */
package com.garneno.searchmodule;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.constantresmodule.constants.PharmacyModel;
import com.garneno.router.Router;
import com.garneno.router.annotation.Route;
import com.garneno.searchmodule.defaults.SearchDefaultFragment;
import com.garneno.searchmodule.defaults.SearchHistoryAdapter;
import com.garneno.searchmodule.inputwords.SearchInputWordsFragment;
import com.garneno.utilsmodule.KeyBoardUtils;
import com.garneno.utilsmodule.MLSPUtil;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.widgetmodule.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route("haoyaoshi://toSearch")
public class SearchActivity extends BaseActivity implements SearchHistoryAdapter.onHistoryNameCallback {

    private ImageView ivBack;
    protected ClearEditText etSearch;
    private Button btSearch;
    private Fragment fragment;

    private String pharmacyId;
    private String pharmacyName;
    private String keywords = "";
    private String hintText = "";
    private String cachedKeywords;

    private String activityId;
    private String couponId;
    private String couponText;
    private String wordType;

    public String getEtSearchText() {
        return etSearch.getText().toString();
    }

    @Override
    protected void initData() throws NullPointerException {
        tag = "200024";
        // Null when the extra is absent; initListener guards with TextUtils.isEmpty before using
        // it.
        keywords = getIntent().getStringExtra("keyword");
        hintText = getIntent().getStringExtra("hintText");
        PharmacyModel.DataBean.Pharmacy pharmacy = ParamsConfig.getPharmacy();
        // The pharmacy code and name are only forwarded by toSearch to the result screen.
        pharmacyId = pharmacy.getPharmCode();
        pharmacyName = pharmacy.getPharmName();
        couponId = getIntent().getStringExtra("couponId");
        activityId = getIntent().getStringExtra("activityId");
        couponText = getIntent().getStringExtra("couponText");
        wordType = getIntent().getStringExtra("keyword_type");
        Log.e("searchActivity","pharmacyId:"+pharmacyId);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        etSearch.setClearDrawable(R.drawable.clear_gray);
        btSearch = (Button) findViewById(R.id.bt_search);

        // The box is still empty here, so the hot words and history page is the first content
        // shown. Every later text change replaces it.
        showDefaultFragment();
    }

    @Override
    protected void initListener() {
        // Both views share this activity's onClick, which tells them apart by id.
        ivBack.setOnClickListener(this);
        btSearch.setOnClickListener(this);
        // The hint also serves as the default search term in onClick when the box is left empty.
        if (!TextUtils.isEmpty(hintText))
            etSearch.setHint(hintText);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit swaps in a fresh page: the suggestions while there is text, the hot
                // words and history once the field is empty.
                if (TextUtils.isEmpty(editable)) showDefaultFragment();
                else showInputFragment();
            }
        });

        // The watcher is attached before setText, so a prefilled keyword fires afterTextChanged
        // and replaces the default page with the suggestion page. The selection puts the cursor
        // after the last character.
        if (!TextUtils.isEmpty(keywords)) {
            etSearch.setText(keywords);
            etSearch.setSelection(keywords.length());
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            KeyBoardUtils.hideSoftInput(this);
            finish();
        } else if (id == R.id.bt_search) {
            // An empty box with a hint searches the hint. An empty box with no hint does nothing.
            if (!TextUtils.isEmpty(hintText) && TextUtils.isEmpty(etSearch.getText())) {
                toSearch(hintText);
            } else if (!TextUtils.isEmpty(etSearch.getText())) {
                toSearch(etSearch.getText().toString());
            }
        }
    }

    /**
     * The keyword is written to history before routing. The result screen is started with
     * FLAG_ACTIVITY_NO_HISTORY, so it is not kept in the back stack once the user leaves it.
     */
    public void toSearch(String pText) {
        addHistoryKeywords(pText);
        KeyBoardUtils.hideSoftInput(this);
        Router.build("haoyaoshi://toSearchResult").with("activityId", activityId)
                .with("couponId", couponId).with("couponText", couponText)
                .with("keyword", pText)
                .with("pharmacyId", pharmacyId).with("pharmacyName", pharmacyName)
                .with("keyword_type", wordType)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .go(this);
    }

    /**
     * 显示默认的历史搜索Fragment
     */
    public void showDefaultFragment() {
        // After a recreation the field can be null while a fragment already sits in R.id.content.
        // Looking it up by container lets it be removed rather than stacked under the new one.
        if (fragment == null) fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new SearchDefaultFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "default").commit();
        } else {
            Fragment newFrag = new SearchDefaultFragment();
            // A new SearchDefaultFragment is built on every call, even when the default page is
            // already showing. Its presenter therefore requests the hot words again.
            getSupportFragmentManager().beginTransaction().remove(fragment).add(R.id.content, newFrag, "default").commit();
            fragment = newFrag;
        }
    }

    /**
     * 显示动态搜索的代替提示业务
     */
    public void showInputFragment() {
        // The current page is found only through the field here, with no container lookup.
        if (fragment == null) {
            fragment = new SearchInputWordsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "input").commit();
        } else {
            Fragment newFrag = new SearchInputWordsFragment();
            getSupportFragmentManager().beginTransaction().remove(fragment).add(R.id.content, newFrag, "input").commit();
            fragment = newFrag;
        }
    }

    /**
     * 点击历史记录后按该关键词搜索
     * @param val 历史关键词
     */
    @Override
    public void onHistoryNameClick(String val) {
        toSearch(val);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onLoad();
    }

    /**
     * Returns null when the saved string is null or empty. Otherwise it returns a new list of the
     * non-empty comma pieces in saved order, newest first. For example, "a,,b," gives [a, b].
     */
    public List<String> getCachedKeywords() {
        List<String> result = null;
        if (!TextUtils.isEmpty(cachedKeywords)) {
            List<String> dataList = new ArrayList<>();
            if (cachedKeywords.contains(",")) {
                dataList.addAll(Arrays.asList(cachedKeywords.split(",")));
            } else {
                dataList.add(cachedKeywords);
            }
            result = new ArrayList<>();
            for (String words : dataList) {
                if (!TextUtils.isEmpty(words)) {
                    result.add(words);
                }
            }
        }
        return result;
    }

    /**
     * 加载本地历史搜索记录
     */
    public void onLoad() {
        Log.i("onLoad", "加载本地历史搜索记录！");
        // The "" default makes cachedKeywords an empty string, not null, when nothing is saved.
        // getCachedKeywords then returns null.
        cachedKeywords = (String) MLSPUtil.get("haoyaoshi", "local_search_history", "");

    }
    /**
     * 添加历史搜索记录关键词
     * @param pText 搜索关键词
     */
    public void addHistoryKeywords(String pText) {
        String keywords;
        // Null only before the first onResume or after deleteHistoryKeywords; the history then
        // becomes just this term. cachedKeywords is not updated with the saved value here; the
        // next onResume reloads it. With "" cached, searching "a" saves "a,".
        if (cachedKeywords == null) {
            keywords = pText;
        } else {
            // Whole entries only: "a" leaves "ab" alone. For example, "b,a" with "a" saves "a,b,";
            // getCachedKeywords drops the trailing empty piece.
            if(("," + cachedKeywords + ",").contains("," + pText + ",")) {
                cachedKeywords = ("," + cachedKeywords + ",").replace("," + pText + ",", ",").substring(1);
            }
            // The new term always goes first, so the list runs newest to oldest.
            keywords = pText + "," + cachedKeywords;
        }
        MLSPUtil.put("haoyaoshi", "local_search_history", keywords);
    }

    public void deleteHistoryKeywords() {
        // Clearing the field as well as storage makes the next search start a one-term history.
        cachedKeywords = null;
        MLSPUtil.remove("haoyaoshi", "local_search_history");
    }

}
