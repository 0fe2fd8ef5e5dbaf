/*
 * Supplies the rows of a buy history list, where each item is a HashMap whose "info" and "date"
 * values go into two TextViews. getView inflates the row layout only when the list passes no
 * recycled view. It stores the two found TextViews in a BuyHistoryViewHolder set as the row's tag,
 * and on later calls it reads them back from that tag instead of searching the row again.
 */
package com.draritro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.activity.R;

import java.util.HashMap;
import java.util.List;

public class BuyHistoryAdapter extends BaseAdapter
{
	private List items;
	private Context context;

	public BuyHistoryAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		BuyHistoryViewHolder holder;
		if (view == null)
		{
			holder = new BuyHistoryViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(R.layout.finacingproduct_buyhistory_item, null);
			holder.info = ((TextView)view.findViewById(R.id.buyhistory_info));
			holder.date = ((TextView)view.findViewById(R.id.buyhistory_date));
			view.setTag(holder);
		}
		else
		{
			holder = (BuyHistoryViewHolder)view.getTag();
		}
		// Both values are cast to CharSequence, so each map must hold strings there; a value of
		// another type throws ClassCastException.
		holder.info.setText((CharSequence)((HashMap)this.items.get(position)).get("info"));
		holder.date.setText((CharSequence)((HashMap)this.items.get(position)).get("date"));
		return view;
	}
}
