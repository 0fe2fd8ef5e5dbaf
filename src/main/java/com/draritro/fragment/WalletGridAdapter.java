/*
 * Builds the shortcut grid from three WalletFragment arrays read at the same position: gridIcons
 * gives the drawable and the cell count, gridLabels the text and gridColors its colour. Lookups by
 * id happen only when a cell is first inflated; recycled cells reuse their GridViewHolder tag.
 */
package com.draritro.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.activity.R;

class WalletGridAdapter extends BaseAdapter {

	final WalletFragment fragment;

	WalletGridAdapter(WalletFragment walletfragment) {
		super();
		fragment = walletfragment;
	}

	public int getCount() {
		return fragment.gridIcons.length;
	}

	public Object getItem(int i) {
		return Integer.valueOf(fragment.gridIcons[i]);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater inflater = LayoutInflater.from(fragment.context);
		GridViewHolder holder;
		if (view == null) {
			holder = new GridViewHolder(this);
			view = inflater.inflate(R.layout.wallet_gridview_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.wallet_item);
			holder.iconView = (ImageView) view.findViewById(R.id.wallet_wait);
			view.setTag(holder);
		} else {

			holder = (GridViewHolder) view.getTag();
		}
		holder.titleView.setText(fragment.gridLabels[i]);
		// Color.parseColor accepts forms such as "#FF8800" and throws IllegalArgumentException
		// otherwise, so each colour entry must parse.
		holder.titleView.setTextColor(Color.parseColor(fragment.gridColors[i]));
		Drawable drawable = fragment.getResources().getDrawable(
				fragment.gridIcons[i]);
		// setCompoundDrawables draws nothing without bounds, so the icon is sized to its own
		// minimum dimensions before going above the label.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.titleView.setCompoundDrawables(null, drawable, null, null);

		holder.iconView.setVisibility(View.GONE);
		return view;
	}
}
