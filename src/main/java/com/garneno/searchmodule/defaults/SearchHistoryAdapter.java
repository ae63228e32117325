/*
 * Binds saved keyword strings to item_history rows and reports a tapped row's text to the context.
 * The context must implement onHistoryNameCallback. The list is held by reference, so the owner's
 * changes to it appear after the adapter is notified.
 */
package com.garneno.searchmodule.defaults;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.searchmodule.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {
	private List<String> data;
	private Context context;
	private onHistoryNameCallback callback;

	public SearchHistoryAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
		// The cast throws ClassCastException unless the context implements onHistoryNameCallback;
		// SearchActivity does.
		this.callback = (onHistoryNameCallback) context;
	}

	@Override
	public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
	}

	@Override
	public void onBindViewHolder(HistoryViewHolder holder, int position) {
		final String historyName = data.get(position);
		holder.tvHistoryName.setText(historyName);
		holder.tvHistoryName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// historyName is captured at bind time, so a tap reports the text the row was
				// bound with.
				callback.onHistoryNameClick(historyName);
			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public class HistoryViewHolder extends RecyclerView.ViewHolder {
		private TextView tvHistoryName;

		public HistoryViewHolder(View itemView) {
			super(itemView);
			tvHistoryName = itemView.findViewById(R.id.tv_history_name);
		}

	}

	public interface onHistoryNameCallback {
		void onHistoryNameClick(String val);
	}
}
