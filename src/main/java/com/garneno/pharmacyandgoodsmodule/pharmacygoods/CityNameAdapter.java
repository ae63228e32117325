/*
 * Shows city names as a vertical list of plain TextViews and highlights one row. A click only
 * reports the row's position through the subclass's onItemClick. The highlight moves only when the
 * caller passes a position back to refreshData, so the subclass decides whether a click changes
 * the selection.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.R;

import java.util.List;

/**
 * City names of the service area; the selected city (first at start) is highlighted.
 */
public abstract class CityNameAdapter extends RecyclerView.Adapter<CityNameAdapter.CityHolder> {

    private Context context;
    private List<CityGeoFenceModel.DataBean> list;
    /**
     * Index of the highlighted row; an int field starts at 0, so the first city is highlighted
     * before any click.
     */
    private int selected;

    public CityNameAdapter(Context context, List<CityGeoFenceModel.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    abstract void onItemClick(int position);

    /**
     * Rebinds every row, so both the old and the new highlighted row get their colours redrawn.
     */
    public void refreshData(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare TextView filling the width, which is why CityHolder casts itemView
        // straight back to TextView.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = context.getResources().getDimensionPixelSize(R.dimen.spacing_city_name);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        return new CityHolder(tv);
    }

    @Override
    public void onBindViewHolder(CityHolder holder, final int position) {
        // Text colour and background are set on every bind in both branches, since a recycled row
        // may still carry the highlight of another position.
        boolean isSelected = position == selected;
        holder.tvName.setText(list.get(position).getCityName());
        holder.tvName.setTextColor(context.getResources().getColor(isSelected ? R.color.white : R.color.base_color_common_text));
        holder.tvName.setBackgroundResource(isSelected ? R.color.main_color : R.color.white);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        CityHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView;
        }
    }
}
