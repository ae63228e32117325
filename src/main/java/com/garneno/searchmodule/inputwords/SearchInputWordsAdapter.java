/*
 * Shows each suggestion string from the model as one list row and hands a tapped string back to
 * the fragment. The row count and each row's text are both read from the same model wrapper. The
 * fragment supplies the Activity used for inflation and receives clicks through its clickKeywords
 * method.
 */
package com.garneno.searchmodule.inputwords;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.searchmodule.R;

public class SearchInputWordsAdapter  extends RecyclerView.Adapter<SearchInputWordsAdapter.SearchInputWordsViewHolder>{

    private SearchInputWordsFragment fragment;
    private SearchInputWordsModelImpl data;

    public SearchInputWordsAdapter(SearchInputWordsFragment fragment, SearchInputWordsModelImpl data) {
        this.fragment=fragment;
        this.data=data;
    }

    @Override
    public SearchInputWordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so RecyclerView itself attaches the
        // row and the row keeps the parent's layout params.
        return new SearchInputWordsViewHolder(LayoutInflater.from(fragment.getBaseAct()).inflate(R.layout.item_input_words,parent,false));
    }

    @Override
    public void onBindViewHolder(SearchInputWordsViewHolder holder, final int position) {
        holder.tvInputName.setText(data.getName(position));

        // The listener is replaced on every bind and captures this bind's position; the name is
        // read from the model again at click time by that index.
        holder.tvInputName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.clickKeywords(data.getName(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.getSize();
    }

    public class SearchInputWordsViewHolder extends RecyclerView.ViewHolder{
        private TextView tvInputName;

        public SearchInputWordsViewHolder(View itemView) {
            super(itemView);
            tvInputName=(TextView)itemView.findViewById(R.id.tv_input_name);
        }
    }

    //实现回调，回调到SearchInputWordsFragment的clickKeywords
    public interface ClickCallback{
        /**
         * Receives the exact text shown in the tapped row.
         */
        void clickKeywords(String val);
    }
}
