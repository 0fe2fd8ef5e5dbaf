/*
 * Lists product methods, where each item is a HashMap whose pdtMethod value is shown as the row's
 * text. It inflates the payment method row layout, fills only its text view, and reuses recycled
 * rows through a ProductMethodViewHolder tag.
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

public class ProductMethodAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public ProductMethodAdapter(Context context, List items) {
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
	public View getView(int position, View view, ViewGroup parent) {
		ProductMethodViewHolder holder;
		if (view == null) {
			holder = new ProductMethodViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.exchangepaymethodlist_item, null);
			holder.text = (TextView) view.findViewById(R.id.exchangedpaymethod_item);
			view.setTag(holder);

		} else {
			holder = (ProductMethodViewHolder) view.getTag();
		}

		// The value must be a CharSequence, or a ClassCastException is thrown; the layout's image
		// view is never touched, so it keeps what the layout defines.
		holder.text.setText((CharSequence) ((HashMap) items.get(position)).get("pdtMethod"));

		
		return view;
	}
}
