/*
 * Binds one app-type promotion code row. If the item already has an app code, the row shows that
 * code read-only; otherwise it shows an edit field whose submit button appears only while the
 * field has focus and holds text. When the field loses focus, the typed text is written back into
 * the item with setEditCode, so a reused row can restore it, and the presenter is asked to close
 * the soft keyboard. initView runs once per holder from the constructor, while initData runs on
 * every bind and sets new focus and click listeners each time.
 */
package com.garneno.setting.ui.promotion;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.setting.R;
import com.garneno.setting.model.PromotionOrderModel;

/**
 * ClassName: AppItemView
 * Description: APP类型推广码的viewholder
 */
public class AppItemView extends RecyclerView.ViewHolder {
    private EditText mEtCode;
    private Button mBtnSubmit;
    private LinearLayout mLlEdit;
    private TextView mTvAppCode;
    private LinearLayout mLlAppCode;
    /**
     * Shared with the adapter; used to upload the code and to close the keyboard.
     */
    private PromotionCodeContract.Presenter presenter;

    public AppItemView(View itemView, PromotionCodeContract.Presenter presenter) {
        super(itemView);
        this.presenter = presenter;
        initView(itemView);
    }

    /**
     * 初始化view控件
     */
    private void initView(View itemView) {
        mEtCode = itemView.findViewById(R.id.et_code);
        mBtnSubmit = itemView.findViewById(R.id.btn_submit);
        //推广码已提交状态
        mLlEdit = itemView.findViewById(R.id.ll_edit);
        mTvAppCode = itemView.findViewById(R.id.tv_app_code);
        mLlAppCode = itemView.findViewById(R.id.ll_app_code);

        //根据输入内容控制提交按钮的显示
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check matters because initData's setText also fires this watcher;
                // restoring a saved draft such as "AB12" into an unfocused field keeps the button
                // hidden.
                if (s.length() > 0 && mEtCode.isFocused())
                    mBtnSubmit.setVisibility(View.VISIBLE);
                else
                    mBtnSubmit.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * index is the adapter position, later passed to uploadAppCode so the presenter knows which
     * list entry the code belongs to.
     */
    public void initData(final PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean listPromoGoodsBean, final int index) {
        if (!TextUtils.isEmpty(listPromoGoodsBean.getAppPromoCode())) {
            mLlEdit.setVisibility(View.GONE);
            mLlAppCode.setVisibility(View.VISIBLE);
            mTvAppCode.setText(listPromoGoodsBean.getAppPromoCode());
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            mLlAppCode.setVisibility(View.GONE);
            mEtCode.setText(listPromoGoodsBean.getEditCode());
        }
        /**
         * EditText焦点判断
         */
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener is set only on mEtCode, so v is always that EditText and the cast
                // holds.
                editChange(hasFocus, (EditText) v, listPromoGoodsBean);
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed; this class does no format check before the upload.
                presenter.uploadAppCode(mEtCode.getText().toString(), index);
            }
        });
    }


    /**
     * Gaining focus shows the button only if the field has text. Losing focus hides it, saves the
     * draft and closes the keyboard.
     */
    private void editChange(boolean hasFocus, EditText v, PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean listPromoGoodsBean) {
        if (hasFocus) {
            if (v.getText().length() > 0)
                mBtnSubmit.setVisibility(View.VISIBLE);
            else
                mBtnSubmit.setVisibility(View.INVISIBLE);
        } else {
            mBtnSubmit.setVisibility(View.INVISIBLE);
            //保存用户历史输入的内容
            if (!TextUtils.isEmpty(v.getText())) {
                listPromoGoodsBean.setEditCode(v.getText().toString());
            } else {
                listPromoGoodsBean.setEditCode("");
            }
            presenter.closeSoftInput();
        }
    }
}
