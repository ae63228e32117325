/*
 * Takes a keyword, shows SearchSuggestionFragment's results for it in the content area, and when
 * the fragment reports a pick through OnKeywordsClickCallback saves that pharmacy as JSON in
 * SettingsManager, returns RESULT_OK and closes. The current pharmacy's name is shown when the
 * screen opens.
 */
package com.garneno.yaodian.shop.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.constantresmodule.constants.PharmacyModel;
import com.garneno.utilsmodule.KeyBoardUtils;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.yaodian.R;
import com.garneno.yaodian.shop.set.pharmacy.OnKeywordsClickCallback;
import com.garneno.yaodian.shop.set.pharmacy.SearchSuggestionFragment;
import com.google.gson.Gson;

/**
 * Operator screen (5 taps on the logo): searches the logistics platform for a pharmacy and keeps the
 * picked one as the kiosk's store.
 */
public class SetActivity extends BaseActivity implements OnKeywordsClickCallback {
    private EditText etKeywords;
    private TextView tvPharmacy;

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_set;
    }

    @Override
    protected void initView() {
        etKeywords = (EditText) findViewById(R.id.et_set_keywords);
        tvPharmacy = (TextView) findViewById(R.id.tv_set_pharmacy);
        // The shown name comes from ParamsConfig; this screen writes a new choice only through
        // SettingsManager.
        tvPharmacy.setText(ParamsConfig.getPharmacy().getPharmName());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_set_search).setOnClickListener(this);
        findViewById(R.id.btn_set_back).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, then this screen's two buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_set_search:
                // Trimmed, so whitespace-only input counts as empty and only shows the prompt
                // toast.
                String keywords = etKeywords.getText().toString().trim();
                if (TextUtils.isEmpty(keywords)) {
                    ToastUtil.showToast("请输入药店关键字");
                } else {
                    KeyBoardUtils.hideSoftInput(this);
                    // Each search replaces the previous results fragment instead of stacking
                    // another.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_set_content, SearchSuggestionFragment.newInstance(keywords)).commit();
                }
                break;
            case R.id.btn_set_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(PharmacyModel.DataBean.Pharmacy pharmacy) {
        // The whole pharmacy object is stored as Gson JSON; the opener learns of the change
        // through RESULT_OK.
        SettingsManager.getInstance().setPharmacy(new Gson().toJson(pharmacy));
        setResult(RESULT_OK);
        finish();
    }
}
