/*
 * Feeds hot-word strings to a tag layout as a BaseAdapter. The count and items are read straight
 * from the held list. getView inflates item_hot_words only when no recycled view is offered, then
 * sets its tv_tag text to the word at that position.
 */
package com.garneno.searchmodule.defaults;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.searchmodule.R;

import java.util.List;

/**
 * One tag view per hot word for FlowTagLayout. Keeps the caller's list, so a refill plus a notify shows the new words.
 */
public class SearchHotWordsAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public SearchHotWordsAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a word's id changes whenever the list is reordered or
        // refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_words, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tag)).setText(data.get(position));
        return convertView;
    }
}
