/*
 * Builds rows for a list of FinancingItem objects in a wallet financing list. getView reuses a
 * recycled row through its WalletFinancingViewHolder tag, or inflates and tags a new one. It
 * writes the prefixed name, time limit, yield and start text, then sets the progress bar and the
 * button image from the item's status.
 */
package com.draritro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.activity.R;
import com.draritro.common.FinancingItem;
import com.draritro.view.RoundProgressBar;

import java.util.List;

public class WalletFinancingAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public WalletFinancingAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WalletFinancingViewHolder holder;
		if (convertView == null) {
			holder = new WalletFinancingViewHolder(this);
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.wallet_finacing_list_item2, null);
			holder.proName = (TextView) convertView
					.findViewById(R.id.wallet_finacinglistitem_proname);
			holder.timeLimit = (TextView) convertView
					.findViewById(R.id.wallet_finacinglistitem_timelimit);
			holder.yieldText = (TextView) convertView
					.findViewById(R.id.wallet_finacinglistitem_yield);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.walletRoundProgressBar);
			holder.startButton=(TextView)convertView.findViewById(R.id.walletTextViewStart);
			holder.image=(ImageView)convertView.findViewById(R.id.walletImageView);
			convertView.setTag(holder);
		} else {
			holder = (WalletFinancingViewHolder) convertView.getTag();
		}
		// Prefix and product name are joined by two spaces; for example, prefix "A" and name "B"
		// give "A  B", and a null part appears as "null".
		holder.proName.setText(((FinancingItem) items.get(position)).getNamePrefix()+"  "+((FinancingItem) items.get(position)).getProductName());
		holder.timeLimit.setText(((FinancingItem) items.get(position)).getTimeLimit());
		holder.yieldText.setText(((FinancingItem) items.get(position)).getYield());
		holder.startButton.setText(((FinancingItem) items.get(position)).getStartText());
		if("S".equals(((FinancingItem) items.get(position)).getStatus()))
		{
			holder.progressBar
			.setProgress(((FinancingItem) items.get(position)).getProgress());
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.but_lijitouzi));
		}else if("I".equals(((FinancingItem) items.get(position)).getStatus()))
		{
			holder.progressBar
			.setProgress(0);
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.but_lijitouzi_disabled));
		}else if("C".equals(((FinancingItem) items.get(position)).getStatus()))
		{
			holder.progressBar
			.setProgress(100);
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.but_lijitouzi_disabled));
		}
		
		// Any other status sets neither progress nor image, so a recycled row keeps the values
		// from its previous item.
		return convertView;
	}

}
