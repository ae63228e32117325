/*
 * Binds goods search results into a list that can start with one extra image row. When hasImg is
 * true, adapter position 0 is the image row and every goods row reads data one index lower. Each
 * goods row shows the name, spec, brief, price, a buy icon enabled by canBuy, and badges from
 * three flag fields. Taps on the buy icon, the buy button and the row itself go to abstract
 * methods that subclasses implement; a logged-out user pressing the buy button is sent to
 * BuyCallback instead. The adapter keeps its own list, filled by the constructor, resetData and
 * setData.
 */
package com.garneno.searchmodule.results;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.searchmodule.R;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.NumberUtils;
import com.garneno.utilsmodule.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract  class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The ordinals are the view-type ints: ITEM_IMAGE is 0 and ITEM_CONTENT is 1.
     */
    public static enum ITEM_TYPE{
        ITEM_IMAGE,ITEM_CONTENT;
    }


    private Context context;
    /**
     * Holds copies of the element references, so later changes to the caller's list are not seen
     * here.
     */
    private List<SearchResultModel.DataBean.GoodsListBean> data = new ArrayList<>();
    /**
     * Adds one extra row at position 0, which shifts every goods index by one.
     */
    private boolean hasImg = false;//当返回的列表拥有广告
    private BuyCallback bCallback;//接口，用于处理商品加入购物车时，用户是否登录

    public SearchResultAdapter(Context context, List<SearchResultModel.DataBean.GoodsListBean> data, boolean hasImg,BuyCallback pBuyCallback) {
        this.context = context;
        this.data.addAll(data);
        this.hasImg = hasImg;
        this.bCallback=pBuyCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compares against the ordinal returned by getItemViewType, so both methods must stay on
        // the same enum.
        if (viewType == ITEM_TYPE.ITEM_IMAGE.ordinal()){
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
        }else {
            return new SearchResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_result_list, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the image row, and only while hasImg is true.
        if (hasImg && position == 0){
            return ITEM_TYPE.ITEM_IMAGE.ordinal();
        }else {
            return ITEM_TYPE.ITEM_CONTENT.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Image rows get no binding here; only goods rows are filled in.
        if (!(holder instanceof ImageHolder) && holder instanceof SearchResultViewHolder){
            if (hasImg){
                // With hasImg true, adapter position 3 reads data index 2.
                position = position - 1;
            }
            // A final copy of the data index, so the click listeners below can capture it after
            // position was reassigned.
            final int goodsPosition = position;
            GlideHelper.setImage(((SearchResultViewHolder) holder).ivImg,data.get(position).getSmallPic());
            ((SearchResultViewHolder) holder).tvName.setText(data.get(position).getGoodsName());
            ((SearchResultViewHolder) holder).tvSpec.setText("规格："+data.get(position).getSpec());
            ((SearchResultViewHolder) holder).tvBrief.setText(data.get(position).getBrief());

            // The price string is parsed as a float, so "0" and "0.00" both show the no-quote text
            // and remove the price icon; a non-numeric price throws NumberFormatException.
            if (Float.valueOf(data.get(position).getPrice())==0){
                ((SearchResultViewHolder) holder).tvPrice.setText("暂无报价");
                ((SearchResultViewHolder) holder).tvPrice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else {
                ((SearchResultViewHolder) holder).tvPrice.setText("￥"+NumberUtils.subZeroAndDot(data.get(position).getPrice()));
            }

            // Only the exact string "1" enables buying; null or any other value shows the disabled
            // cart icon.
            if ("1".equals(data.get(position).getCanBuy())) {
                ((SearchResultViewHolder) holder).ivBuy.setImageResource(R.drawable.cart_1);
                ((SearchResultViewHolder) holder).ivBuy.setEnabled(true);
            }else {
                ((SearchResultViewHolder) holder).ivBuy.setImageResource(R.drawable.cart_2);
                ((SearchResultViewHolder) holder).ivBuy.setEnabled(false);
            }
            if(data.get(position).getListShipping()!=null&&data.get(position).getListShipping().size()>0){
                data.get(position).getListShipping().get(0).getShippingId();
            }
            ((SearchResultViewHolder) holder).tvEmpty.setVisibility(View.GONE);

            ((SearchResultViewHolder) holder).ivRx.setVisibility(data.get(position).getIsPrescribed()==1?View.VISIBLE:View.GONE);
            ((SearchResultViewHolder) holder).ivNew.setVisibility(data.get(position).getIsNewDrugs()==1?View.VISIBLE:View.GONE);
            ((SearchResultViewHolder) holder).ivMa.setVisibility(data.get(position).getIsEphedrine()==1?View.VISIBLE:View.GONE);

            //加入购物车
            ((SearchResultViewHolder) holder).ivBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon adds to the cart directly, without the stock or login checks used
                    // by btn_buy; goodsId must parse as a long.
                    clickAddToCart(goodsPosition,data.get(goodsPosition).getPharmacyId(),
                            Long.valueOf(data.get(goodsPosition).getGoodsId()),
                            Float.valueOf(data.get(goodsPosition).getPrice()),
                            ((SearchResultViewHolder) holder).ivImg);
                }
            });
            //加入购物车
            ((SearchResultViewHolder) holder).btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Stock is parsed as an int; zero or less shows the out-of-stock toast and
                    // nothing is added.
                    if(Integer.valueOf(data.get(goodsPosition).getStore())>0){
                        if(AccountManager.getInstance().hasLogin()){

                            clickAddToCart(goodsPosition,data.get(goodsPosition).getPharmacyId(),
                                    Long.valueOf(data.get(goodsPosition).getGoodsId()),
                                    Float.valueOf(data.get(goodsPosition).getPrice()),
                                    ((SearchResultViewHolder) holder).ivImg);

                        }
                        else {
                            // Login is left to the host through BuyCallback.
                            bCallback.clickToLogin();
                        }
                    }
                    else {
                        ToastUtil.showToast("该商品无货!");
                    }

                }
            });

            // The buy count is set back to "1" on every bind, so a rebound row always shows 1.
            data.get(goodsPosition).setBuyCount("1");
            ( (SearchResultViewHolder) holder).tv_number.setText(data.get(goodsPosition).getBuyCountInt() +"");

              //进入商品详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the data index, not the adapter position, like clickAddToCart.
                    clickToGoodsDetail(goodsPosition, data.get(goodsPosition).getPharmacyId(),Long.valueOf(data.get(goodsPosition).getGoodsId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 5 goods and hasImg true this returns 6.
        return hasImg ? data.size() + 1 : data.size();
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout llGoods;
        private ImageView ivImg;
        private ImageView ivRx;
        private ImageView ivNew;
        private ImageView ivMa;
        private TextView tvEmpty;
        private TextView tvName;
        private TextView tvSpec;
        private TextView tvBrief;
        private TextView tvPrice;
        private ImageView ivBuy;
        private View btn_buy;//商品加入购物车
        private ImageButton btn_minus, btn_plus;
        private TextView tv_number;
        public SearchResultViewHolder(View itemView) {
            super(itemView);
            llGoods = (LinearLayout) itemView.findViewById(R.id.ll_goods);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivRx = (ImageView) itemView.findViewById(R.id.iv_rx);
            ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
            ivMa = (ImageView) itemView.findViewById(R.id.iv_ma);
            tvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
            tvBrief = (TextView) itemView.findViewById(R.id.tv_brief);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivBuy = (ImageView) itemView.findViewById(R.id.iv_buy);
            btn_buy = itemView.findViewById(R.id.btn_buy);
            btn_minus = (ImageButton) itemView.findViewById(R.id.btn_minus);
            btn_plus = (ImageButton) itemView.findViewById(R.id.btn_plus);
            tv_number = (TextView)itemView.findViewById(R.id.tv_number);

        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder{

        private TextView tvName;

        public ImageHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Replaces the contents and redraws every row.
     */
    public void resetData(List<SearchResultModel.DataBean.GoodsListBean> pData){
        data.clear();
        data.addAll(pData);
        this.notifyDataSetChanged();
    }

    /**
     * Appends without calling notify, so the caller must call notifyDataSetChanged for the new
     * rows to show; the parameter shadows the field, hence this.data.
     */
    public void setData(SearchResultModel.DataBean data) {
        this.data.addAll(data.getGoodsList());

    }

    /**
     * position is the index into data, already shifted past the image row.
     */
    public abstract void clickAddToCart(int position, String shopId, long goodsId, float price, ImageView ivImg);

    public abstract void clickToGoodsDetail(int position, String shopId, long goodsId);
    /**
     * Not called within this adapter; subclasses provide it for their own use.
     */
    public abstract void setPharmacyName(TextView tvPharmacyName);


    /**
     * Called only from btn_buy, when the goods are in stock but no account is logged in.
     */
    public interface BuyCallback{
        void clickToLogin();
    }

}
