/*
 * Shows a list of PropertyItem objects, one row per item, with date, product name, amount,
 * householder, address, managing company and company address. getView reuses a recycled row
 * through its PropertyViewHolder tag, or inflates and tags a new one, and copies each getter's
 * text into its view. It then sets the status tag and the pay button from the item's status
 * letter.
 */
package com.draritro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.activity.R;
import com.draritro.common.PropertyItem;

import java.util.List;

public class PropertyListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PropertyListAdapter(Context context, List items) {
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
		PropertyViewHolder holder;
		if (view == null) {
			holder = new PropertyViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.property_list_item, null);
			holder.address = ((TextView) view.findViewById(R.id.propertylist_TextViewAddress));
			holder.amount = ((TextView) view.findViewById(R.id.propertylist_ItemTextViewAmount));
			holder.companyAddress = ((TextView) view.findViewById(R.id.propertylist_TextViewCompanyAddress));
			holder.date=((TextView) view.findViewById(R.id.propertylist_ItemTextViewDate));
			holder.householder=((TextView) view.findViewById(R.id.propertylist_TextViewOHouseholder));
			holder.manageCompany=((TextView) view.findViewById(R.id.propertylist_TextViewManagecompany));
			holder.productName=((TextView) view.findViewById(R.id.propertylist_TextViewProductName));
			holder.type=((TextView) view.findViewById(R.id.propertylist_TextViewType));
			// The pay control is a TextView; this adapter only toggles its visibility and attaches
			// no click handling.
			holder.payButton=((TextView) view.findViewById(R.id.propertylist_TextViewPayBt));
			view.setTag(holder);
		} else {
			holder = (PropertyViewHolder) view.getTag();
		}
		// All seven texts are rewritten on every bind, so none of a recycled row's previous item
		// values survive in these views.
		holder.address
				.setText(((PropertyItem) items.get(position)).getAddress());
		holder.amount
				.setText(((PropertyItem) items.get(position)).getAmount());
		holder.companyAddress
				.setText(((PropertyItem) items.get(position)).getCompanyAddress());
		holder.date
				.setText(((PropertyItem) items.get(position)).getDate());
		holder.householder
				.setText(((PropertyItem) items.get(position)).getHouseholder());
		holder.manageCompany
				.setText(((PropertyItem) items.get(position)).getManageCompany());
		holder.productName
				.setText(((PropertyItem) items.get(position)).getProductName());
		if ("I".equals(((PropertyItem) items.get(position)).getStatus())) {
			holder.type.setText("待支付");
			holder.payButton.setVisibility(TextView.VISIBLE);
			holder.type.setBackgroundResource(R.drawable.tag1);
		} else if ("S".equals(((PropertyItem) items.get(position)).getStatus())) {
			holder.type.setText("已支付");
			holder.payButton.setVisibility(TextView.GONE);
			holder.type.setBackgroundResource(R.drawable.tag2);
		} else if ("O".equals(((PropertyItem) items.get(position)).getStatus())) {
			holder.type.setText("已支付");
			holder.payButton.setVisibility(TextView.GONE);
			holder.type.setBackgroundResource(R.drawable.tag2);
		}else if ("P".equals(((PropertyItem) items.get(position)).getStatus())) {
			holder.type.setText("待支付");
			holder.payButton.setVisibility(TextView.VISIBLE);
			holder.type.setBackgroundResource(R.drawable.tag1);
		}else if ("C".equals(((PropertyItem) items.get(position)).getStatus())) {
			holder.type.setText("已关闭");
			holder.payButton.setVisibility(TextView.GONE);
			holder.type.setBackgroundResource(R.drawable.tag2);
		}
		// A status outside I, S, O, P and C matches no branch, so the type text, background and
		// pay button keep whatever the recycled row last showed, or the layout defaults on a new
		// row.
		return view;
	}
}
