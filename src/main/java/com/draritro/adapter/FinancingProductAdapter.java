/*
 * Builds rows for a list of financing products, where each item is a HashMap of string values.
 * getView reuses a recycled row through its FinancingProductViewHolder tag, or inflates and tags a
 * new one. It then sets the name, the minimum amount, the two yield parts and the time limit. It
 * also turns the total and remaining amounts into a percentage on the round progress bar.
 */
package com.draritro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.activity.R;
import com.draritro.view.RoundProgressBar;

import java.util.HashMap;
import java.util.List;

public class FinancingProductAdapter extends BaseAdapter
{
	private List items;
	private Context context;

	public FinancingProductAdapter(Context context, List items)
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
		FinancingProductViewHolder viewHolder;
		if (view == null)
		{
			viewHolder = new FinancingProductViewHolder(this);
			// Inflating with a null root means the row is not attached here and the layout's root
			// layout attributes are not taken from a parent.
			view = LayoutInflater.from(this.context).inflate(R.layout.finacingproduct_list_item_2, null);
			viewHolder.productName = ((TextView)view.findViewById(R.id.finacingproductitem_name));
			viewHolder.minAmount = ((TextView)view.findViewById(R.id.finacingproductitemMin));
			viewHolder.yieldsFloat = ((TextView)view.findViewById(R.id.finacingproductitem_yields_float));
			viewHolder.yieldsInt = ((TextView)view.findViewById(R.id.finacingproductitem_yields_int));
			viewHolder.timeLimit = ((TextView)view.findViewById(R.id.finacingproductitem_timelimit));
			viewHolder.rate=(TextView)view.findViewById(R.id.textViewRate);
			viewHolder.tian=(TextView)view.findViewById(R.id.textViewTian);
			viewHolder.limit=(TextView)view.findViewById(R.id.textViewLimit);
			viewHolder.progressBar = ((RoundProgressBar)view.findViewById(R.id.roundProgressBar));
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (FinancingProductViewHolder)view.getTag();
		}
		HashMap map = (HashMap)this.items.get(position);
		viewHolder.productName.setText((CharSequence)map.get("productName"));

		// All three amounts are cast to String before the parse guard, so a value of another type
		// throws ClassCastException here and is not caught below.
		String viewSurplusAmt = (String)map.get("viewSurplusAmt");
		String profitAmt = (String)map.get("profitAmt");
		String mimnAmt = (String)map.get("mimnAmt");
		// If either parse throws, totalAmount falls back to 0.0, and surplusAmount keeps whatever
		// it held before the throw.
		double surplusAmount = 0.0;
		double totalAmount;
		// Example: profitAmt "1000" and viewSurplusAmt "250" give (1000-250)*100.0/1000 = 75.0,
		// and the bar shows 75. If totalAmount ends up 0.0, the quotient is not finite; the int
		// cast turns NaN into 0 and an infinity into an int extreme.
		try {
			surplusAmount = Double.parseDouble(viewSurplusAmt);
			totalAmount = Double.parseDouble(profitAmt);
		} catch (Exception e) {
			totalAmount = 0.0;
		}
		// Only the minimum amount gets a label prefix; the yield parts and the time limit are
		// shown as the raw map strings.
		viewHolder.minAmount.setText("起投金额："+mimnAmt);
		viewHolder.yieldsInt.setText((CharSequence)map.get("yieldsInt"));
		viewHolder.yieldsFloat.setText((CharSequence)map.get("yieldsFloat"));
		viewHolder.timeLimit.setText((CharSequence)map.get("timeLimit"));
		// Sold share of the product, in percent
		viewHolder.progressBar.setProgress((int)((totalAmount-surplusAmount)*100.0/totalAmount));
		return view;
	}
}
