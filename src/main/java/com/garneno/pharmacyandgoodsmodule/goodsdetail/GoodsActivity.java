/*
 * Shows the detail screen of one goods item and lets the user pick a quantity and add it to the
 * cart. initData reads the goods and pharmacy ids, and initPresenter passes them to the presenter
 * and starts the load. The presenter then calls showContentView, which fills the views and stores
 * price and store, the stock that bounds the quantity. Three inputs keep currNum in step: the add
 * and subtract buttons and the text watcher. The buy click sends it through addToCart, and
 * updateCartNumber reloads the goods afterwards.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.BaseFragment;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.router.annotation.Route;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.ParamsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Route("haoyaoshi://toGoodsDetails")
public class GoodsActivity extends BaseFragment implements
        GoodsDetailContract.View {

    private GoodsDetailContract.Presenter presenter;
    private GoodsDetailAdapter recycleAdapter;
    private ImageView tvGoodsImage;
    private TextView tvDes;
    private TextView tvName;
    private TextView tvBrief;
    private TextView tvSpec;
    private TextView tvPrice;
    private TextView tvStore;
    private TextView tvManufacturer;
    private TextView tvRestriction;
    private TextView tvBn;
    private ViewGroup infoLayout;
    private EditText etNumber;
    private View ivSubtract;
    private View ivAdd;
    private RecyclerView recyclerView;
    /**
     * Stock count from the last load; it is 0 until showContentView runs, so the add button cannot
     * raise the quantity before then.
     */
    private long store;
    /**
     * Unit price from the last load, passed unchanged to addToCart.
     */
    private float price;
    private String imageText;
    private long goodsId;
    /**
     * Quantity sent to addToCart. The add and subtract buttons and the watcher on etNumber
     * write it.
     */
    private Integer currNum = 1;
    private long pharmacyId;
    private String barcode;
    private String bn;
    private List<GoodsBaseModel.DataBean.GoodsInfo> goodsInfoList;
    private ViewGroup pharmServiceLayout;
    private LinearLayout lParent;


    public List<GoodsBaseModel.DataBean.GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    public String getBn() {
        return bn;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getImageText() {
        return imageText;
    }

    public long getGoodsId() {
        return goodsId;
    }
    public long getPharmacyId() {
        return pharmacyId;
    }




    public GoodsActivity() {
        super();
    }

    /**
     * The id is stored under "goodsId" in the arguments, the key initData reads back.
     */
    public static GoodsActivity newInstance(long goodsId) {
        Bundle args = new Bundle();
        args.putLong("goodsId", goodsId);
        GoodsActivity fragment = new GoodsActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initListener() {
        // These views are bound in initView, which must run first or these calls hit null.
        ivAdd.setOnClickListener(this);
        ivSubtract.setOnClickListener(this);
        lParent.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        goodsId = getArguments().getLong("goodsId", 0);
        // The pharmacy code must be a numeric string, otherwise parseLong throws
        // NumberFormatException.
        pharmacyId = Long.parseLong(ParamsConfig.getPharmacy().getPharmCode());
        tag = "200119";
        pageId = String.valueOf(goodsId);
    }

    @Override
    protected void initView(View pParentView) {

        lParent = (LinearLayout) pParentView.findViewById(R.id.activity_goods_detail);
        tvDes = (TextView) pParentView.findViewById(R.id.tv_des);
        tvName = (TextView) pParentView.findViewById(R.id.tv_name);
        tvBrief = (TextView) pParentView.findViewById(R.id.tv_brief);
        tvSpec = (TextView) pParentView.findViewById(R.id.tv_spec);
        tvPrice = (TextView) pParentView.findViewById(R.id.tv_price);
        tvStore = (TextView) pParentView.findViewById(R.id.tv_store);
        tvManufacturer = (TextView) pParentView.findViewById(R.id.tv_manufacturer);
        tvGoodsImage = (ImageView) pParentView.findViewById(R.id.iv_goods_image);
        tvRestriction = (TextView) pParentView.findViewById(R.id.tv_restriction);
        tvBn = (TextView) pParentView.findViewById(R.id.tv_bn);
        ivSubtract = pParentView.findViewById(R.id.iv_subtract);
        ivAdd = pParentView.findViewById(R.id.iv_add);
        // Add is shown as enabled before any stock is known; afterTextChanged and the data load
        // correct it later.
        ivAdd.setSelected(true);
        etNumber = (EditText) pParentView.findViewById(R.id.et_number);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text is ignored.
                int num;
                try {
                    // The parsed value is not clamped here, so typing 50 with a stock of 3 sets
                    // currNum to 50; the buy click clamps it.
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                currNum = num;
                // Example with a stock of 3: text "3" leaves subtract selected and add unselected,
                // and text "1" leaves only add selected.
                ivSubtract.setSelected(num > 1);
                ivAdd.setSelected(num < store);
            }
        });
        //初始化RecyclerView
        recyclerView = (RecyclerView) pParentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //创建并设置Adapter
        recycleAdapter = new GoodsDetailAdapter(currNum, this);
        recyclerView.setAdapter(recycleAdapter);
        infoLayout = (ViewGroup) pParentView.findViewById(R.id.ll_goods_info);
        (pParentView.findViewById(R.id.tv_buy)).setOnClickListener(this);
        pharmServiceLayout = (ViewGroup) pParentView.findViewById(R.id.pharm_service_layout);
        // Hidden until showContentView has data to display.
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public BaseActivity getBaseAct() {
        return (BaseActivity) getActivity();
    }

    @Override
    protected void initPresenter() {
        // This relies on initData having set both ids, since the presenter receives them here.
        presenter = new GoodsDetailPresenter(this, getPharmacyId(), getGoodsId());
        presenter.startLoadGoodsInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_add) {
            int num = currNum + 1;
            if (num <= store) {
                // setText also fires the text watcher, which sets currNum and the button states;
                // the assignment below repeats the same value.
                etNumber.setText(String.valueOf(num));
                currNum = num;
            }
        } else if (id == R.id.iv_subtract) {
            int num = currNum - 1;
            // The lower bound is 1, so subtract at 1 does nothing.
            if (num > 0) {
                currNum = num;
                etNumber.setText(String.valueOf(num));
            }
        } else if (id == R.id.tv_buy) {
            // Out of stock: a toast is shown and no request is sent.
            if (store < 1) {
                Toast.makeText(getActivity(), "该商品没货了!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (AccountManager.getInstance().hasLogin()) {
                // The quantity is clamped to the range 1..store, so currNum 50 with a stock of 3
                // sends 3, and currNum 0 sends 1.
                presenter.addToCart(goodsId, (int) Math.max(1, Math.min(currNum, store)), price);
            } else {

                ((BaseActivity) getActivity()).showLoginDialog(false);
            }
        } else if (id == R.id.activity_goods_detail) {

        }
    }
    @Override
    public WeakReference<GoodsActivity> getViewSelf() {
        // A new weak reference is created on each call.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // The presenter exists only once initPresenter has run.
        if (presenter != null) {
            presenter.onRelease();
        }

    }

    @Override
    public void showContentView(GoodsBaseModel goodsBaseModel) {

        GoodsBaseModel.DataBean data = goodsBaseModel.getData();
        GoodsBaseModel.DataBean.Pharmacy pharmacy = data.getPharmacy();
        List<GoodsBaseModel.DataBean.GoodsInfo> info = data.getInfo();
        tvName.setText(data.getGoodsName());
        tvBrief.setText(String.format("用于%s", data.getBrief()));
        tvSpec.setText(String.format("规格:%s", data.getSpec()));
        price = data.getPrice();
        tvPrice.setText(String.format("%s", price));
        store = data.getStore();
        // store is kept both for the label and for the quantity bounds in onClick and in the
        // watcher.
        tvStore.setText(String.format("仅剩%s件", store));
        tvRestriction.setText(String.format("限购%s件", data.getRestriction()));
        // A restriction of -1 or below hides the limit label.
        tvRestriction.setVisibility(data.getRestriction() > -1 ? View.VISIBLE : View.GONE);
        String imageTexts = data.getImageTexts();
        List<String> imageTextList;
        // Comma-separated values are split into a list ("a,b" gives two entries), and empty or
        // null text gives an empty list; the Arrays.asList results are fixed-size.
        if (TextUtils.isEmpty(imageTexts)) {
            imageTextList = new ArrayList<>();
        } else {
            imageTextList = Arrays.asList(imageTexts.split(","));
        }
        List<String> bigImgUrls;
        if (TextUtils.isEmpty(data.getBigPic())) {
            bigImgUrls = new ArrayList<>();
        } else {
            bigImgUrls = Arrays.asList(data.getBigPic().split(","));
        }
        List<String> imgUrls;
        if (TextUtils.isEmpty(data.getSmallPic())) {
            imgUrls = new ArrayList<>();
        } else {
            imgUrls = Arrays.asList(data.getSmallPic().split(","));
        }
        // Only the first small picture is shown in the header image.
        if (imgUrls.size() > 0) {
            Glide.with(getContext())
                    .load(Urls.IMAGE_DOMAIN + imgUrls.get(0))
                    .into(tvGoodsImage);
            GlideHelper.setImage(tvGoodsImage,imgUrls.get(0));
        }
        List<HashMap<String, Object>> infoList = new ArrayList<>();
        if (info != null) {
            // Each info entry becomes a row map holding the adapter's view type and the entry; the
            // entry named "生产厂家" is also shown in the manufacturer line.
            for (GoodsBaseModel.DataBean.GoodsInfo tmp : info) {
                if (tmp.getName().equals("生产厂家")) {
                    tvManufacturer.setText(String.format("%s:%s", tmp.getName(), tmp.getContent()));
                }
                HashMap<String, Object> infoMap = new HashMap<>();
                infoMap.put(GoodsDetailAdapter.KEY_VIEW_TYPE, GoodsDetailAdapter.INFO_VIEW_TYPE);
                infoMap.put(GoodsDetailAdapter.KEY_DATA, tmp);
                infoList.add(infoMap);
            }
        }
        // The manufacturer line stays hidden when no matching entry has set its text.
        tvManufacturer.setVisibility(tvManufacturer.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        tvBn.setText(String.format("货号:%s", data.getBn()));
        recycleAdapter.setData(imageTextList, infoList);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The service chips are cleared first, so a reload after updateCartNumber does not add
        // them twice.
        pharmServiceLayout.removeAllViews();
        if (pharmacy != null) {
            List<GoodsBaseModel.DataBean.Pharmacy.PharmacyService> pharmService = pharmacy.getPharmService();
            if (pharmService != null) {
                for (GoodsBaseModel.DataBean.Pharmacy.PharmacyService service : pharmService) {
                    // The chip is inflated against the layout's parameters but not attached, then
                    // added explicitly.
                    TextView textView = (TextView) inflater.inflate(R.layout.goods_service_text, pharmServiceLayout, false);
                    textView.setText(service.getName());
                    pharmServiceLayout.addView(textView);
                }
            }
        }
        // Shown only when isPrescribed is exactly 1.
        tvDes.setVisibility(data.getIsPrescribed() == 1 ? View.VISIBLE : View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateCartNumber(int count) {
        ((BaseActivity) getActivity()).setGoodsCount(count);
        // Reloading after a cart change refreshes stock, price and the other views through
        // showContentView.
        presenter.startLoadGoodsInfo();
    }

    @Override
    public void hideView() {
        // The info section stays hidden until showContentView shows it again.
        infoLayout.setVisibility(View.GONE);
    }
}
