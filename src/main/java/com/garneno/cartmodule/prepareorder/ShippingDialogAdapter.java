/*
 * Lists delivery types as single-choice rows for a prepare-order fragment. checkList runs parallel
 * to list, one Boolean per item, and is the only record of the selection; binding paints each row
 * from it. The constructor preselects by shippingId, click moves the selection and redraws, and
 * getCheck reads the selection back.
 */
package com.garneno.cartmodule.prepareorder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garneno.cartmodule.R;

import java.util.ArrayList;
import java.util.List;

public class ShippingDialogAdapter extends RecyclerView.Adapter<ShippingDialogAdapter.ShippingHolder>{

    private PrepareOrderFragment context;
    private List<PrepareOrderModel.DataBean.DeliveryType> list;
    /**
     * Same size and order as list; entry i tells whether item i of list is selected.
     */
    private List<Boolean> checkList;

    public ShippingDialogAdapter(PrepareOrderFragment context, List<PrepareOrderModel.DataBean.DeliveryType> list,long shippingId) {
        checkList = new ArrayList<>();
        this.context = context;
        this.list = list;
        // Every item whose id equals shippingId is marked, so duplicate ids give several checks;
        // if none match, nothing is selected and getCheck returns null.
        for (int i=0;i<list.size();i++){
            checkList.add(false);
            if (list.get(i).getShippingId()==shippingId){
                checkList.set(i,true);
            }
        }
    }

    @Override
    public ShippingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShippingHolder(LayoutInflater.from(context.getBaseAct()).inflate(R.layout.item_ship,parent,false));
    }

    @Override
    public void onBindViewHolder(ShippingHolder holder, int position) {
        // Final copy of position so the anonymous listeners can capture it; the index is the one
        // current at bind time.
        final int temp = position;
        PrepareOrderModel.DataBean.DeliveryType model = list.get(position);
        // Both the radio state and the name colour follow checkList.
        holder.rbCheck.setChecked(checkList.get(position));
        if (checkList.get(position)){
            holder.tvName.setTextColor(context.getResources().getColor(R.color.base_color_button_bg_stroke));
        }else{
            holder.tvName.setTextColor(context.getResources().getColor(R.color.base_color_common_text));
        }
        holder.tvName.setText(model.getShippingName());
        // The radio button and the whole row both route to click, so tapping either one selects
        // the item.
        holder.rbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(temp);
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(temp);
            }
        });
    }

    public void click(int position){
        // Clearing first keeps at most one true entry; e.g. with three items, [true,false,false]
        // followed by click(2) gives [false,false,true].
        clearAllCheck();
        checkList.set(position,true);
        // Rebinds every row so the previously checked radio is also unchecked on screen.
        notifyDataSetChanged();
    }

    public void clearAllCheck(){
        for (int i=0;i<checkList.size();i++){
            checkList.set(i,false);
        }
    }

    public PrepareOrderModel.DataBean.DeliveryType getCheck(){
        // Returns the first selected item in list order, or null when none is selected.
        for (int i=0;i<checkList.size();i++){
            if (checkList.get(i)){
                return list.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ShippingHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        private RadioButton rbCheck;
        private LinearLayout llItem;
        public ShippingHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvName = itemView.findViewById(R.id.tv_name);
            rbCheck = itemView.findViewById(R.id.rb_check);
        }
    }
}
