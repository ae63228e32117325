/*
 * Binds one order-type promotion row: pharmacy name, order id, time, price, up to three goods
 * images, and a code area. The code area shows either the submitted code or an editable field. An
 * InputFilter limits the field to maxLen width units, where ASCII counts 1 and other characters
 * count 2. Submit asks presenter.verificationOrderCode first and uploads the code with the row
 * position only if the check passes; otherwise it shows a toast. Losing focus saves the draft into
 * the item and closes the keyboard. initView runs once from the constructor, and initData runs on
 * every bind.
 */
package com.garneno.setting.ui.promotion;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.setting.R;
import com.garneno.setting.model.PromotionOrderModel;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.ToastUtil;

/**
 * ClassName: OrderItemView
 * Description: 订单类型推广码的viewholder
 */
public class OrderItemView extends RecyclerView.ViewHolder {
    private TextView mTvPharmacyName;
    private TextView mTvOrderId;
    private TextView mTvOrderPrice;
    private LinearLayout mllImg;
    private TextView mTvGoodsTotal;
    private EditText mEtCode;
    private Button mBtnSubmit;
    private LinearLayout mLlEdit;
    private TextView mTvOrderCode;
    private LinearLayout mLlShowCode;
    private TextView mTvOrderTime;
    private View flImg;
    private FrameLayout mFlLineAll;
    private PromotionCodeContract.Presenter presenter;

    public OrderItemView(View itemView, PromotionCodeContract.Presenter presenter) {
        super(itemView);
        this.presenter = presenter;
        initView(itemView);
    }

    /**
     * 初始化view控件
     */
    private void initView(View itemView) {
        //整个订单信息
        mTvPharmacyName = itemView.findViewById(R.id.tv_pharmacy_name);
        mTvOrderId = itemView.findViewById(R.id.tv_order_id);
        mTvOrderPrice = itemView.findViewById(R.id.tv_order_price);
        mllImg = itemView.findViewById(R.id.ll_img);
        mTvGoodsTotal = itemView.findViewById(R.id.tv_goods_total);
        mEtCode = itemView.findViewById(R.id.et_code);
        mBtnSubmit = itemView.findViewById(R.id.btn_submit);
        //订单已提交状态
        mLlEdit = itemView.findViewById(R.id.ll_edit);
        mTvOrderCode = itemView.findViewById(R.id.tv_order_code);
        mLlShowCode = itemView.findViewById(R.id.ll_show_code);
        mTvOrderTime = itemView.findViewById(R.id.tv_order_time);
        flImg = itemView.findViewById(R.id.fl_img);
        mFlLineAll = itemView.findViewById(R.id.fl_all_line);

        // filter and maxLen are field initializers, which Java runs after super() and before the
        // rest of the constructor body, so filter is already set when initView reaches this line.
        mEtCode.setFilters(new InputFilter[]{this.filter});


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
                // Checking focus keeps the button hidden when initCodeView restores a draft into
                // an unfocused field.
                if (s.length() > 0 && mEtCode.isFocused())
                    mBtnSubmit.setVisibility(View.VISIBLE);
                else
                    mBtnSubmit.setVisibility(View.INVISIBLE);
            }
        });


    }

    public void initData(final PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean listPromoGoodsBean, final int index) {
        // Reset on every bind because holders are reused; initImgView turns the line back on only
        // for items with three or more images.
        mFlLineAll.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(listPromoGoodsBean.getPharmacyName()))
            mTvPharmacyName.setText(listPromoGoodsBean.getPharmacyName());
        else
            mTvPharmacyName.setText("");

        mTvOrderId.setText(listPromoGoodsBean.getOrderId());
        if (!TextUtils.isEmpty(listPromoGoodsBean.getCreateOrderTime()))
            mTvOrderTime.setText(listPromoGoodsBean.getCreateOrderTime());
        else
            mTvOrderTime.setText("");
        // The price's string form gets a yuan sign, so an order price of 12.5 shows as "¥12.5".
        mTvOrderPrice.setText("¥" + listPromoGoodsBean.getOrderPrice());

        //处理商品图片的显示规则  加载图片 以及总商品数量的显示规则
        initImgView(listPromoGoodsBean);

        //处理订单推广码的显示，手动修改或者已提交成功 显示推广码的view
        initCodeView(listPromoGoodsBean, index);

    }

    /**
     * With a null or empty image list, flImg becomes INVISIBLE, which keeps its space in the
     * layout. The total label depends on getGoodsNumber, not on the image count: 5 goods shows
     * "全部5件商品", and 3 goods hides the label.
     */
    private void initImgView(final PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean listPromoGoodsBean) {
        if (listPromoGoodsBean.getGoodsImages() == null || listPromoGoodsBean.getGoodsImages().isEmpty()) {
            flImg.setVisibility(View.INVISIBLE);
        } else {
            flImg.setVisibility(View.VISIBLE);
            if (listPromoGoodsBean.getGoodsNumber() > 3) {
                mTvGoodsTotal.setVisibility(View.VISIBLE);
                mTvGoodsTotal.setText(String.format("全部%d件商品", listPromoGoodsBean.getGoodsNumber()));
            } else {
                mTvGoodsTotal.setVisibility(View.GONE);
            }

            // Needed because the holder is reused; without it, images from earlier binds would
            // keep piling up in the row.
            mllImg.removeAllViews();
            // At most the first three images are shown, even if the list holds more.
            for (int i = 0; i < listPromoGoodsBean.getGoodsImages().size() && i < 3; i++) {
                ImageView imageView = new ImageView(mllImg.getContext());
                // Zero width with an equal weight of 2 each splits the row width evenly among the
                // added images.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
                imageView.setLayoutParams(params);
                mllImg.addView(imageView);
                GlideHelper.setImage(imageView, listPromoGoodsBean.getGoodsImages().get(i));
            }

            // More than two images means the third slot is filled, which is when the full-width
            // line is shown.
            if (listPromoGoodsBean.getGoodsImages().size() > 2) {
                mFlLineAll.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * A non-empty promoCode means the code was already submitted, so the field is hidden.
     * Otherwise the saved draft, or "", is put back into the field, and the focus and submit
     * listeners are set for this item and index.
     */
    private void initCodeView(final PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean listPromoGoodsBean, final int index) {
        if (!TextUtils.isEmpty(listPromoGoodsBean.getPromoCode())) {
            mLlEdit.setVisibility(View.GONE);
            mLlShowCode.setVisibility(View.VISIBLE);
            mTvOrderCode.setText(listPromoGoodsBean.getPromoCode());
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            mLlShowCode.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(listPromoGoodsBean.getEditCode())) {
                mEtCode.setText(listPromoGoodsBean.getEditCode());
            } else {
                mEtCode.setText("");
            }
            /**
             * EditText焦点判断
             */
            mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    editChange(hasFocus, (EditText) v, listPromoGoodsBean);
                }
            });
            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提交text编码
                    if (presenter.verificationOrderCode(mEtCode.getText().toString())) {
                        presenter.uploadOrderCode(mEtCode.getText().toString(), index);
                    } else {
                        ToastUtil.showToast("请输入正确的推广码");
                    }
                }
            });
        }
    }


    /**
     * Same focus rule as the watcher: the button is shown only with focus and text. On blur the
     * draft is saved, with "" for an empty field.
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
            //edittext失去焦点之后 进行关闭输入法的操作
            presenter.closeSoftInput();
        }
    }

    //用来标识最大长度
    final int maxLen = 20;

    /**
     * 用于处理Edittext 输入的文字最长不能超过20个字符 其中一个汉字 算是两个字符的显示规则
     * EditText最长字符数不大于maxLen
     */
    private InputFilter filter = new InputFilter() {

        // Returns the part of source to insert in place of dest's range from dstart to dend. For
        // example, with 18 units already present, typing "a中" counts a to 19 and 中 to 21, so only
        // "a" is kept; typing "ab" reaches exactly 20 and is kept whole.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // ASCII chars (below 128) count 1 and all others count 2. The existing text outside the
            // replaced range is counted first, then the insertion, and counting stops once the
            // total passes maxLen.
            int dindex = 0;
            int count = 0;

            // Stops early once count passes maxLen, so dindex then points just past the character
            // that crossed the limit.
            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                // dindex is already incremented, so this skips the character at original index
                // dindex-1 when it lies in the range being replaced. Replacing indexes 2 to 4 of
                // "abcdef" skips c and d.
                if (dindex > dstart && dindex <= dend) {
                    continue;
                }
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            // Counts source from index 0 and stops at the first character that pushes the total
            // past maxLen.
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            // Steps back over the character that crossed the limit, so a wide character that would
            // make 21 units is dropped whole instead of being cut.
            if (count > maxLen) {
                sindex--;
            }
            return source.subSequence(0, sindex);

        }
    };
}
