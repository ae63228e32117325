/*
 * Builds the promotion list from the list held in the presenter's model and keeps no copy of its
 * own, so model changes show after a notify call. getItemViewType returns the ordinal of each
 * item's ViewType. onCreateViewHolder hands that number to ViewType.valueOf to choose the layout
 * and holder. Binding the loading row triggers loadMoreData, guarded by the item's loading flag.
 */
package com.garneno.setting.ui.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garneno.setting.R;
import com.garneno.setting.model.PromotionOrderModel;

/**
 * ClassName: PromotionCodeAdapter
 * Description: 推广码页面recyclerview的适配器
 */
public class PromotionCodeAdapter extends RecyclerView.Adapter {

    private PromotionCodeContract.Presenter presenter;

    public PromotionCodeAdapter(PromotionCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (PromotionOrderModel.ViewType.valueOf(viewType)) {
            case titleView://列表的title
                viewHolder = new TitleItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_title, parent, false));
                break;
            case PromotionOrderView://订单列表类型的推广码
                // Order and app holders get the presenter so their submit buttons can upload and
                // their fields can close the keyboard.
                viewHolder = new OrderItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion, parent, false), presenter);
                break;
            case PromotionAppView://APP类型的推广码
                viewHolder = new AppItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_app, parent, false), presenter);
                break;
            case loadingView://列表底部加载下一页的view
                viewHolder = new LoadingView(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false));
                break;
            case endView://列表加载到底部的view
                viewHolder = new EndView(LayoutInflater.from(parent.getContext()).inflate(R.layout.inlistend, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The same index i is both the list index and the position the holders later pass to the
        // upload calls.
        PromotionOrderModel.PromotionOrderBean.ListPromoGoodsBean listPromoGoodsBean = presenter.getPModelImpl().getPromoGoodsBeanArrayList().get(i);
        switch (listPromoGoodsBean.getViewType()) {
            // Title rows need no binding here, and endView has no case, so nothing is done for it.
            case titleView:
                break;
            case PromotionOrderView:
                ((OrderItemView) viewHolder).initData(listPromoGoodsBean, i);
                break;
            case PromotionAppView:
                ((AppItemView) viewHolder).initData(listPromoGoodsBean, i);
                break;
            case loadingView:
                // The flag makes a loading row that is bound again, for example by scrolling it
                // off and back, request the next page only once.
                if (!listPromoGoodsBean.isLoading()) {
                    presenter.loadMoreData();
                    listPromoGoodsBean.setLoading(true);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getPModelImpl().getPromoGoodsBeanArrayList().get(position).getViewType().ordinal();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 items, so no row method reads the list before the model has
        // filled it.
        return presenter.getPModelImpl().getPromoGoodsBeanArrayList() == null || presenter.getPModelImpl().getPromoGoodsBeanArrayList().isEmpty() ? 0 : presenter.getPModelImpl().getPromoGoodsBeanArrayList().size();
    }
}
