/*
 * Renders a list of top-level categories, each with a clickable name and a grid of its
 * sub-categories laid out two per row, through a ListView-style BaseAdapter. Every tap, whether on
 * a top-level name or on a sub-category cell, is forwarded as a category id to selectCategory on
 * the hosting Context, which the constructor casts to PharmacyGoodsCallback. The list passed in is
 * held by reference, not copied.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<PharmacyModel.DataBean.CategoryBean.DetailCategory> list;
    private LayoutInflater inflater;
    private PharmacyGoodsCallback callback;

    public CategoryAdapter(Context context, List<PharmacyModel.DataBean.CategoryBean.DetailCategory> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // The Context must implement PharmacyGoodsCallback, or this cast throws ClassCastException
        // when the adapter is created.
        callback = (PharmacyGoodsCallback) context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its category if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.llAddCategory = (LinearLayout) convertView.findViewById(R.id.ll_add_category);

        final PharmacyModel.DataBean.CategoryBean.DetailCategory data = list.get(position);
        holder.tvName.setText(data.getCategoryName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.selectCategory(data.getCid());
            }
        });

        final List<PharmacyModel.DataBean.CategoryBean.DetailCategory.Category> categoryList = data.getCategoryList();
        // Row views are recycled, so the sub-category rows added for an earlier position must be
        // cleared before this position's rows are added.
        holder.llAddCategory.removeAllViews();
        // Sub-categories are laid out two per row
        for (int i=0;i<categoryList.size();i+=2){
            View add = inflater.inflate(R.layout.item_category_add,null);
            TextView tvName1 = (TextView) add.findViewById(R.id.tv_name_1);
            TextView tvName2 = (TextView) add.findViewById(R.id.tv_name_2);
            tvName1.setText(categoryList.get(i).getCategoryName()+"("+categoryList.get(i).getCount()+")");
            // With an odd count the last row has only one entry. For example, five sub-categories
            // give rows at i = 0, 2 and 4, and at i = 4 the second cell is blanked and disabled.
            if ((i+1)>=categoryList.size())
            {
                tvName2.setText("");
                tvName2.setEnabled(false);
            }else {
                tvName2.setText(categoryList.get(i+1).getCategoryName()+"("+categoryList.get(i+1).getCount()+")");
            }

            // The loop variable is copied into a final local so the anonymous listeners capture
            // this row's index. The second cell's listener uses finalI + 1.
            final int finalI = i;
            tvName1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.selectCategory(categoryList.get(finalI).getCid());
                }
            });
            tvName2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.selectCategory(categoryList.get(finalI+1).getCid());
                }
            });
            holder.llAddCategory.addView(add);
        }

        return convertView;
    }


    public class ViewHolder{
        private TextView tvName;
        private LinearLayout llAddCategory;
    }
}
