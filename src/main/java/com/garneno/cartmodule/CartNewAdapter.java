/*
 * Shows a shopping cart in a RecyclerView. The constructor and refresh flatten the server's cart
 * classes into one list of CartExe rows through CartExe.exeCart. Each row's type picks a class
 * header, pharmacy, activity or goods holder. In normal mode, check and quantity taps call the
 * presenter: selection is sent at once, and count changes wait 500 ms per cart id. In edit mode,
 * taps only flip the local pharmacyEditSelect and cartEditSelect flags on the rows, then rebind
 * and report the select-all state to the fragment. refresh carries those edit flags over to newly
 * loaded data.
 */
package com.garneno.cartmodule;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.NumberUtils;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车的适配器
 */
public abstract class CartNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flattened rows in display order. Every bind and every selection helper scans this list, and
     * refresh replaces its contents wholesale.
     */
    private List<CartExe> dataList = new ArrayList<>();
    private CartFragment fragment;
    private LayoutInflater inflater;
    private CartPresenter presenter;
    /**
     * Read inside the click listeners at click time, so a mode switch takes effect on taps right
     * away, even before rebinding.
     */
    private boolean isEdit;// 是不是编辑状态
    /**
     * A no-argument Handler posts to the looper of the thread that builds the adapter, so the
     * delayed quantity submissions run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the most recently created quantity runnable. Cancelling uses pendingTasks, not this
     * field.
     */
    private Runnable task;
    /**
     * Maps each cart id to its waiting quantity runnable. A new count for one item cancels only
     * that item's earlier submission, and submissions for other items stay queued.
     */
    private Map<Long, Runnable> pendingTasks = new HashMap<>();
    /**
     * The fragment must already have an activity here, because the inflater is taken from it once
     * and reused for every holder and gift row.
     */
    public CartNewAdapter(List<CartModel.DataBean.ListCartClassBean> data, CartFragment fragment, CartContract.Presenter presenter, boolean isEdit) {

        this.dataList.addAll(CartExe.exeCart(data));
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(this.fragment.getActivity());
        // The cast ties the adapter to CartPresenter, whose getPView, updateCarts and selection
        // calls are used below. Any other CartContract.Presenter implementation fails here with a
        // ClassCastException.
        this.presenter = (CartPresenter) presenter;
        this.isEdit = isEdit;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gives the class header, 2 the pharmacy row, 3 the activity row, and any
        // other value a goods row with a delete button.
        return viewType == 1 ? new ClassHolder(inflater.inflate(R.layout
                .item_classify, parent, false)) : viewType == 2 ? new PharmacyHolder(inflater.inflate(R.layout
                .item_phar, parent, false)) : viewType == 3 ? new ActivityHolder(inflater.inflate(R.layout.item_activity, parent, false))
                : new GoodHolder(inflater.inflate(R.layout.item_delete_goods, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type drives both holder creation and the dispatch in onBindViewHolder.
        return dataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class. Activity holders are created but left unbound.
        if (holder instanceof ClassHolder) {
            executeClass((ClassHolder) holder, position);
        } else if (holder instanceof PharmacyHolder) {
            executePharmacy((PharmacyHolder) holder, position);
        } else if (holder instanceof ActivityHolder) {
            // 活动条目不需要绑定数据
        } else if (holder instanceof GoodHolder) {
            executeGoods((GoodHolder) holder, position);
        }

    }

    /**
     * Class type 1 hides the header block. Class type 2 shows it with the clear button only when
     * the row carries a non-empty pharmacy list. Other values leave the recycled view's visibility
     * unchanged.
     */
    private void executeClass(ClassHolder holder, int position) {
        final CartExe title = dataList.get(position);
        int type = title.getCartClassType();
        switch (type) {
            case 1:
                holder.llClassType.setVisibility(View.GONE);
                break;
            case 2:
                if (title.getListPharmacy() != null && title.getListPharmacy().size() > 0) {
                    holder.llClassType.setVisibility(View.VISIBLE);
                    holder.tvClear.setVisibility(View.VISIBLE);
                } else {
                    holder.llClassType.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // The clear button deletes every class-2 row with a non-zero cart id in the whole list,
        // not only rows under this header.
        holder.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteMemberCart(getClearCartIds(dataList));
            }
        });
    }

    private void executePharmacy(PharmacyHolder holder, int position) {
        final CartExe phar = dataList.get(position);
        // Starts from the server's select flag. In edit mode this is overridden below by the local
        // flag.
        holder.rbPharmacyCheck.setChecked(phar.getIsPharmacySelected() == 1);
        holder.tvPharmacyName.setText(phar.getPharmacyName());
        // INVISIBLE keeps the checkbox's layout space, so class-2 pharmacy names stay aligned with
        // the others.
        if (phar.getCartClassType() == 2) {
            holder.rbPharmacyCheck.setVisibility(View.INVISIBLE);
        } else {
            holder.rbPharmacyCheck.setVisibility(View.VISIBLE);

        }

        // Edit mode always shows the checkbox, including for class type 2, and takes its state
        // from pharmacyEditSelect.
        if (isEdit) {
            holder.rbPharmacyCheck.setVisibility(View.VISIBLE);
            holder.rbPharmacyCheck.setChecked(phar.isPharmacyEditSelect());


        }
        // Captured at bind time as the inverse of the server flag: 0 gives 1 (select) and 1 gives
        // 0 (deselect). Repeated taps send the same value until the row is rebound.
        final int isSelect = phar.getIsPharmacySelected() == 0 ? 1 : 0;
        final boolean editSelect = !phar.isPharmacyEditSelect();
        holder.rbPharmacyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 非编辑状态
                if (!isEdit) {
                    // The select request is sent after the stock check. When selecting, a row
                    // above its store shows a toast and return leaves before the request.
                    for (int i = 0; i < dataList.size(); i++) {
                        CartExe cartExe = dataList.get(i);
                        // Scans only rows from this pharmacy's class type and id that have a
                        // non-zero cart id.
                        if (cartExe.getCartClassType() == phar.getCartClassType() && cartExe.getPharmacyId() == phar.getPharmacyId() && cartExe.getCartId() != 0) {
                            // Refuses only when selecting (isSelect 1) and a row in this pharmacy
                            // has a count above its positive store.
                            if (cartExe.getStore() > 0 && cartExe.getProductNum() > cartExe.getStore()) {
                                if (isSelect == 1) {
                                    holder.rbPharmacyCheck.setChecked(false);
                                    ToastUtil.showToast("超出最大可售数量", 0);
                                    return;
                                }
                            }
                        }

                    }
                    // Sends every cart id in this section together, collected by getPharCartIds,
                    // with the flipped flag.
                    presenter.selectedMemberCart(getPharCartIds(dataList, phar.getCartClassType(), phar.getPharmacyId()), isSelect);


                } else {
                    // 编辑

                    selectPharmacyCheck(phar.getCartClassType(), phar.getPharmacyId(), editSelect);
                }


            }
        });
        holder.tvPharmacyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only normal mode opens the pharmacy page. The routed object is cast to Intent
                // and given the pharmacyId extra.
                if (!isEdit) {
                    fragment.getBaseAct().startActivity(((Intent) Router.invoke(fragment.getBaseAct(), "haoyaoshi://toPharmacy"))
                            .putExtra("pharmacyId", phar.getPharmacyId()));
                }
            }
        });


    }

    private void executeGoods(GoodHolder holder, final int position) {

        final CartExe goods = dataList.get(position);
        // Reads the row above, so a goods row is expected to have a predecessor. The spacer shows
        // only when that row has the same type, meaning consecutive goods rows.
        final CartExe last = dataList.get(position - 1);
        final int store = goods.getStore();
        // A one-element array lets the final listeners below change the count. Each bind creates a
        // new one from getProductNum, so a rebind resets it to the data value.
        final int[] num = {goods.getProductNum()};
        if (last.getType() == goods.getType()) {
            holder.spaceGoods.setVisibility(View.VISIBLE);
        }else {
            holder.spaceGoods.setVisibility(View.GONE);

        }

        holder.rbGoodsCheck.setVisibility(View.VISIBLE);
        holder.rbGoodsCheck.setChecked(goods.getIsSelected() == 1);
        GlideHelper.setImage(holder.ivGoodsImg, goods.getSmallPic());
        holder.tvGoodsName.setText(goods.getName());
        holder.tvGoodsSpec.setText("规格：" + goods.getSpec());
        final double price = goods.getPrice();
        final double buyPrice = goods.getBuyingPrice();
        // A non-zero buying price takes precedence over the list price for display and for the
        // total.
        if (buyPrice != 0) {
            holder.tvGoodsPrice.setText("¥" + NumberUtils.subZeroAndDot(buyPrice + ""));
        } else {
            holder.tvGoodsPrice.setText("¥" + NumberUtils.subZeroAndDot(price + ""));

        }
        holder.tvTotalPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.red));
        holder.tvGoodsPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.red));
        // The total is derived from the displayed unit price text: the text after "¥" is parsed as
        // a float, multiplied by the count and by 100, rounded with rint, then divided by 100. For
        // example, "¥12.5" with count 3 gives 3750, then 37.5, shown as "¥37.5".
        holder.tvTotalPrice.setText("¥" + ((Math.rint(Float.valueOf(holder.tvGoodsPrice.getText().toString().split("¥")[1]) * num[0] * 100.0))) / 100.0);

        // 去掉后面的0
        try {
            String oPText = holder.tvTotalPrice.getText().toString();
            // Drops a trailing ".0", so "¥38.0" becomes "¥38". Text with no dot throws an index
            // error, which the catch absorbs, and the text stays unchanged.
            if (oPText.split("\\.")[1].equals("0")) {
                holder.tvTotalPrice.setText(oPText.split("\\.")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvGoodsNum.setText(num[0] + "");
        // The selected state marks a button as usable: minus when the count is above 1, plus when
        // the count is below store.
        if (num[0] <= 1) {
            holder.ivMinus.setSelected(false);
        } else {
            holder.ivMinus.setSelected(true);

        }
        if (num[0] >= store) {
            holder.ivPlus.setSelected(false);

        } else {
            holder.ivPlus.setSelected(true);

        }

        // Resets to the in-stock layout before the checks below, because holders are recycled from
        // rows that may have been out of stock.
        holder.rbGoodsCheck.setVisibility(View.VISIBLE);
        holder.tvEmpty.setVisibility(View.GONE);
        holder.llNum.setVisibility(View.VISIBLE);
        // Class type 1 with store at or below 0 shows "暂时无货". Any other class type shows "下架".
        // Both hide the count controls and grey out the price texts.
        if (goods.getCartClassType() == 1) {
            if (store <= 0) {
                holder.rbGoodsCheck.setVisibility(View.INVISIBLE);
                holder.tvEmpty.setVisibility(View.VISIBLE);
                holder.tvEmpty.setText("暂时无货");
                holder.llNum.setVisibility(View.GONE);
                holder.tvTotalPrice.setText("暂时无货");
                holder.tvTotalPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.myproflie_text_color));
                holder.tvGoodsPrice.setText("暂时无货");
                holder.tvGoodsPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.myproflie_text_color));
            } else {
                holder.rbGoodsCheck.setVisibility(View.VISIBLE);
                holder.tvEmpty.setVisibility(View.GONE);
                holder.llNum.setVisibility(View.VISIBLE);
                // Called only for in-stock class-1 goods. The body here is empty, so the call does
                // nothing unless a subclass overrides it.
                setActivityListVisible(holder, goods);
            }

        } else {
            holder.rbGoodsCheck.setVisibility(View.INVISIBLE);
            holder.tvEmpty.setVisibility(View.VISIBLE);
            holder.tvEmpty.setText("下架");
            holder.llNum.setVisibility(View.GONE);
            holder.tvTotalPrice.setText("暂时无货");
            holder.tvTotalPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.myproflie_text_color));
            holder.tvGoodsPrice.setText("暂时无货");
            holder.tvGoodsPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.myproflie_text_color));

        }


        // Each badge shows only when its flag equals exactly 1.
        if (goods.getIsNewDrugs() == 1) {
            holder.ivNew.setVisibility(View.VISIBLE);
        } else {
            holder.ivNew.setVisibility(View.GONE);
        }
        if (goods.getIsPrescribed() == 1) {
            holder.ivRx.setVisibility(View.VISIBLE);
        } else {
            holder.ivRx.setVisibility(View.GONE);
        }
        if (goods.getIsEphedrine() == 1) {
            holder.ivMa.setVisibility(View.VISIBLE);
        } else {
            holder.ivMa.setVisibility(View.GONE);
        }


        final int isSelect = goods.getIsSelected() == 0 ? 1 : 0;
        final boolean editSelect = !goods.isCartEditSelect();
        holder.rbGoodsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    List<String> ids = new ArrayList<>();
                    ids.add(goods.getCartId() + "");
                    // Only selecting is refused when the count exceeds store. Unlike the pharmacy
                    // check, store need not be positive here. Deselecting always reaches the
                    // presenter.
                    if (isSelect == 1 && num[0] > store) {
                        holder.rbGoodsCheck.setChecked(false);
                        ToastUtil.showToast("超出最大可售数量", 0);
                        return;
                    }

                    // 非编辑状态
                    presenter.selectedMemberCart(ids, isSelect);


                } else {
                    // Edit mode passes the inverted local flag captured at bind, and
                    // selectGoodsCheck updates the whole section.
                    selectGoodsCheck(goods.getCartClassType(), goods.getPharmacyId(), goods.getCartId(), editSelect);

                }


            }
        });
        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1. The total is recomputed from the price text
                // exactly as at bind, then the new count is queued through updateNumber.
                if (num[0] > 1) {
                    num[0]--;
                    holder.tvTotalPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.red));
                    holder.tvGoodsPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.red));
                    holder.tvGoodsNum.setText(num[0] + "");
                    holder.tvTotalPrice.setText("¥" + ((Math.rint(Float.valueOf(holder.tvGoodsPrice.getText().toString().split("¥")[1]) * num[0] * 100.0))) / 100.0);
                    updateNumber(goods.getCartId(), num[0]);
                }
            }
        });
        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap is the smaller of store and 99. Store 120 caps at 99, store 5 caps at 5,
                // and reaching exactly store shows a toast.
                if (num[0] < Math.min(store, 99)) {
                    num[0]++;
                    holder.tvTotalPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.red));
                    holder.tvGoodsPrice.setTextColor(presenter.getPView().getResources().getColor(R.color.red));
                    holder.tvGoodsNum.setText(num[0] + "");
                    holder.tvTotalPrice.setText("¥" + ((Math.rint(Float.valueOf(holder.tvGoodsPrice.getText().toString().split("¥")[1]) * num[0] * 100.0))) / 100.0);
                    updateNumber(goods.getCartId(), num[0]);

                    if (num[0] == store) {
                        ToastUtil.showToast("没有更多了", 0);

                    }
                }

            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind. The fragment performs the deletion.
                fragment.deleteGoods(position);
            }
        });
    }

    /**
     * 延迟提交数量修改，连续点击时只提交最后一次
     */
    public void updateNumber(final long cartId, final int number) {

        // Debounces per item. Taps giving 2, 3 and 4 within 500 ms each cancel the previous
        // runnable, so only updateCarts(cartId, 4) runs, 500 ms after the last tap.
        Runnable pending = pendingTasks.get(cartId);
        if (pending != null) {
            mHandler.removeCallbacks(pending);
        }
        task = new Runnable() {
            @Override
            public void run() {
                // The entry is removed before calling the presenter, so the map only ever holds
                // submissions that are still waiting.
                pendingTasks.remove(cartId);
                presenter.updateCarts(cartId, number);

            }
        };
        pendingTasks.put(cartId, task);
        mHandler.postDelayed(task, 500);

    }

    /**
     * Public, empty hook invoked for in-stock class-1 goods. Subclasses can fill in activity views
     * here.
     */
    public void setActivityListVisible(GoodHolder holder, CartExe goods) {


    }

    /**
     * Subclasses supply navigation to an activity's goods list.
     */
    public abstract void toActivityGoodsList(String activityId, String activityIds);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Rebuilds the container from scratch on each call. A gift with positive store shows "x" and
     * its count. Otherwise it shows the given-out label in the common text color.
     */
    private void addActivityGift(LinearLayout llActivityGift, List<CartModel.DataBean.ListCartGiftBean> data, long pharmacyId) {
        llActivityGift.removeAllViews();
        for (int i = 0; i < data.size(); i++) {

            View view = inflater.inflate(R.layout.item_activity_gift, llActivityGift, false);
            ActivityGiftHolder holder = new ActivityGiftHolder(view);
            holder.tvGiftName.setText(data.get(i).getGiftName());
            if (data.get(i).getGiftStore() > 0) {
                holder.tvGiftNum.setText("x" + data.get(i).getGiftNums());

            } else {
                holder.tvGiftNum.setText("[已赠完]");
                holder.tvGiftNum.setTextColor(fragment.getResources().getColor(R.color.base_color_common_text));

            }
            llActivityGift.addView(view);


        }
    }

    /**
     * 加满赠的商品
     */
    public void addGift(LinearLayout llAddGift, final List<CartModel.DataBean.ListCartGiftBean> data, final long pharmacyId) {
        // Clears and rebuilds the gift rows. Only the first row keeps its title visible, so the
        // list reads as one labelled block while the other rows keep their alignment.
        llAddGift.removeAllViews();
        for (int i = 0; i < data.size(); i++) {

            View view = inflater.inflate(R.layout.item_gift, llAddGift, false);
            CartGiftHolder holder = new CartGiftHolder(view);
            if (i != 0)
                holder.tvTitle.setVisibility(View.INVISIBLE);
            else
                holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvGiftName.setText(data.get(i).getGiftName());
            if (data.get(i).getGiftStore() > 0) {
                holder.tvGiftNum.setText("x" + data.get(i).getGiftNums());

            } else {
                holder.tvGiftNum.setText("[已赠完]");
                holder.tvGiftNum.setTextColor(fragment.getResources().getColor(R.color.base_color_common_text));

            }
            // Copies the loop index into a final local so the click listener can read it.
            final int finalI = i;
            holder.tvGiftName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gift's details open only in normal mode and only while the gift still has
                    // stock. The gift id and pharmacy id are passed as strings.
                    if (!isEdit) {
                        if (data.get(finalI).getGiftStore() > 0)
                            fragment.getBaseAct().startActivity(((Intent) Router.invoke(fragment.getBaseAct(), "haoyaoshi://toGoodsDetails"))
                                    .putExtra("goodsId", "" + data.get(finalI).getGiftId())
                                    .putExtra("pharmacyId", "" + pharmacyId));
                    }
                }
            });
            llAddGift.addView(view);
        }
    }

    /**
     * Plain holders for the gift rows inflated into a LinearLayout. They are not RecyclerView
     * holders.
     */
    public class CartGiftHolder {
        private TextView tvTitle;
        private TextView tvGiftName;
        private TextView tvGiftNum;

        CartGiftHolder(View view) {

            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
            tvGiftNum = (TextView) view.findViewById(R.id.tv_gift_num);

        }
    }

    public class ActivityGiftHolder {
        private TextView tvGiftName;
        private TextView tvGiftNum;

        ActivityGiftHolder(View view) {
            tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
            tvGiftNum = (TextView) view.findViewById(R.id.tv_gift_num);

        }
    }

    /**
     * Joins the ids of non-null activities with commas, so ids 7 and 9 give "7,9". Returns null
     * when nothing was appended.
     */
    public String getActivityList(CartExe cartExe) {
        String str = "";
        for (CartModel.DataBean.ActivityListBean aBean : cartExe.getActivityList()) {
            if (aBean != null) {
                str = str + aBean.getActivityId() + ",";
            }
        }

        return !TextUtils.isEmpty(str) ? str.substring(0, str.length() - 1) : null;

    }

    /**
     * Rebinds every row so checkboxes switch between the server flags and the local edit flags.
     */
    public void setIsEdit(boolean flag) {
        isEdit = flag;
        notifyDataSetChanged();
    }

    /**
     * 获取分类类型为2的所有购物车ID
     *
     * @param list
     * @return
     */
    public List<String> getClearCartIds(List<CartExe> list) {
        // Collects class-2 cart ids as strings. Rows with cart id 0 are skipped, which leaves out
        // header and pharmacy rows in the selection logic.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCartClassType() == 2 && list.get(i).getCartId() != 0) {
                stringList.add(list.get(i).getCartId() + "");
            }
        }
        return stringList;

    }

    /**
     * 获取对应商铺的购物车ids
     *
     * @param list
     * @param classType
     * @param pharmacyId
     * @return
     */
    public List<String> getPharCartIds(List<CartExe> list, long classType, long pharmacyId) {
        // Matches on class type and pharmacy id together, because the same pharmacy can appear
        // under different class types.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCartClassType() == classType && list.get(i).getCartId() != 0
                    && list.get(i).getPharmacyId() == pharmacyId) {
                stringList.add(list.get(i).getCartId() + "");
            }
        }
        return stringList;


    }

    /**
     * 编辑状态下选中或取消某店铺下的所有条目
     *
     * @param classType
     * @param pharmacyId
     * @param editSelect
     */
    public void selectPharmacyCheck(long classType, long pharmacyId, boolean editSelect) {
        // Sets both flags on every row in the section, including the pharmacy row itself, then
        // refreshes the select-all box.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getCartClassType() == classType && dataList.get(i).getPharmacyId() == pharmacyId) {
                dataList.get(i).setPharmacyEditSelect(editSelect);
                dataList.get(i).setCartEditSelect(editSelect);
            }
        }
        notifyDataSetChanged();
        fragment.setRbCheckAll(allCheckStatus());
    }

    /**
     * 商品点击后的操作
     *
     * @param classType
     * @param pharmacyId
     * @param cartId
     * @param editSelect
     */
    public void selectGoodsCheck(long classType, long pharmacyId, long cartId, boolean editSelect) {
        // Selecting an item marks the whole section's pharmacy flag on and the item's own flag.
        // Deselecting clears the item, then recomputes the section's pharmacy flag.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getCartClassType() == classType && dataList.get(i).getPharmacyId() == pharmacyId) {
                if (editSelect) {
                    dataList.get(i).setPharmacyEditSelect(true);
                    if (dataList.get(i).getCartId() == cartId) {
                        dataList.get(i).setCartEditSelect(true);
                    }
                } else {
                    if (dataList.get(i).getCartId() == cartId) {
                        dataList.get(i).setCartEditSelect(false);
                        for (int j = 0; j < dataList.size(); j++) {
                            if (dataList.get(j).getCartClassType() == classType && dataList.get(j).getPharmacyId() == pharmacyId) {

                                // Here dataList.get(i) is the clicked item, so the pharmacy flag
                                // stays on only while another item in its section remains
                                // selected.
                                dataList.get(j).setPharmacyEditSelect(checkPharmacyStatus(dataList.get(i)));

                            }
                        }


                    }

                }

            }
        }
        notifyDataSetChanged();

        fragment.setRbCheckAll(allCheckStatus());
    }

    /**
     * 该商品所在店铺下是否还有选中的商品
     *
     * @param cart
     * @return
     */
    public boolean checkPharmacyStatus(CartExe cart) {

        // Returns true at the first selected row with a non-zero cart id in the same pharmacy and
        // class type.
        for (int i = 0; i < dataList.size(); i++) {

            if (dataList.get(i).getPharmacyId() == cart.getPharmacyId() && dataList.get(i).getCartClassType() == cart.getCartClassType() && dataList.get(i).getCartId() != 0
                    && dataList.get(i).isCartEditSelect()) {
                return true;
            }

        }
        return false;
    }

    /**
     * 购物车列表是否全选中
     *
     * @return
     */
    public boolean allCheckStatus() {
        // Only rows with a non-zero cart id are checked, so a list with no items counts as fully
        // selected.
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).isCartEditSelect() && dataList.get(i).getCartId() != 0) {
                return false;
            }

        }
        return true;
    }

    /**
     * 是不是有选中的数据
     *
     * @return
     */
    public boolean hasCheckGood() {
        // Returns true as soon as any item row with a non-zero cart id is edit-selected.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isCartEditSelect() && dataList.get(i).getCartId() != 0) {
                return true;
            }

        }
        return false;
    }

    /**
     * 获取选中的cardIds
     *
     * @return
     */
    public List<String> getAllCheck() {

        // Returns the selected item cart ids as strings, in list order.
        List<String> cartIds = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CartExe cartExe = dataList.get(i);
            if (cartExe.isCartEditSelect() && cartExe.getCartId() != 0) {
                cartIds.add(cartExe.getCartId() + "");
            }

        }
        return cartIds;

    }

    /**
     * Toggles select-all. If any item is unselected, every row is selected. If all are selected,
     * every row is cleared. The fragment's box is then set to the result.
     */
    public void selectPharmacyCheckAll() {
        boolean flag = false;

        if (!allCheckStatus()) {
            flag = true;
        } else {
            flag = false;
        }
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setPharmacyEditSelect(flag);
            dataList.get(i).setCartEditSelect(flag);
        }
        notifyDataSetChanged();
        fragment.setRbCheckAll(flag);
    }

    /**
     * Copies edit flags from the old rows onto the new ones, matching the pharmacy flag by
     * pharmacy id and the item flag by cart id. When several old rows match, the last one in
     * dataList wins.
     */
    public void refresh(List<CartModel.DataBean.ListCartClassBean> currentList) {
        // 保持状态
        List<CartExe> current = CartExe.exeCart(currentList);
        for (int i = 0; i < current.size(); i++) {
            CartExe ce = current.get(i);
            for (int j = 0; j < dataList.size(); j++) {
                CartExe cartExe = dataList.get(j);
                if (ce.getPharmacyId() == cartExe.getPharmacyId()) {
                    ce.setPharmacyEditSelect(cartExe.isPharmacyEditSelect());
                }
                if (ce.getCartId() == cartExe.getCartId()) {
                    ce.setCartEditSelect(cartExe.isCartEditSelect());
                }

            }

        }
        // The list is cleared and refilled in place, then fully rebound.
        dataList.clear();
        dataList.addAll(current);
        notifyDataSetChanged();

    }
}
