/*
 * Lists payment methods, where each item is a HashMap with a payMethod label and an optional
 * bankId. getView reuses a recycled row through its PayMethodViewHolder tag, or inflates and tags
 * a new one, then sets the label and passes the bank id to setBankIcon. setBankIcon compares the
 * id with a fixed set of eight-digit codes, each paired with its own drawable, and with two
 * keywords: "add" for a new card entry and "wallet" for wallet payment. A row whose id matches
 * none of these hides its icon.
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

import java.util.HashMap;
import java.util.List;

public class PayMethodAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public PayMethodAdapter(Context context, List items) {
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
		PayMethodViewHolder holder;
		if (view == null) {
			holder = new PayMethodViewHolder(this);
			// ProductMethodAdapter inflates this same row layout; only this adapter uses its image
			// view.
			view = LayoutInflater.from(context).inflate(R.layout.exchangepaymethodlist_item, null);
			holder.payMethod = (TextView) view.findViewById(R.id.exchangedpaymethod_item);
			holder.icon = (ImageView) view.findViewById(R.id.exchangedpaymethod_itemimg);
			view.setTag(holder);

		} else {
			holder = (PayMethodViewHolder) view.getTag();
		}

		holder.payMethod.setText((CharSequence) ((HashMap) items.get(position)).get("payMethod"));
		// A missing or null bankId becomes "add", so such a row shows the add-card icon; a
		// non-String value throws ClassCastException.
		String bankId=(((HashMap)items.get(position)).get("bankId")==null?"add":(String)((HashMap)items.get(position)).get("bankId"));
		// setBankIcon runs on every bind, not only when a row is inflated, so a recycled row's
		// icon is always recomputed for the current item.
		setBankIcon(holder.icon,bankId);
		return view;
	}
	/**
	 * Each match sets the image and also VISIBLE, because a recycled row may have had its icon
	 * hidden for an earlier unmatched id. bankId must not be null, since equals is called on it;
	 * getView's "add" default ensures that.
	 */
	private void setBankIcon(ImageView icon,String bankId){
		// Each eight-digit id has a drawable named after the same digits. Supporting another id
		// therefore needs both a drawable resource and a new branch here, because unknown ids fall
		// through to the hidden case.
		if(bankId.equals("01020000")){
			icon.setImageResource(R.drawable.icon01020000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("01030000")){
			icon.setImageResource(R.drawable.icon01030000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("01040000")){
			icon.setImageResource(R.drawable.icon01040000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("01050000")){
			icon.setImageResource(R.drawable.icon01050000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03010000")){
			icon.setImageResource(R.drawable.icon03010000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03020000")){
			icon.setImageResource(R.drawable.icon03020000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03030000")){
			icon.setImageResource(R.drawable.icon03030000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03040000")){
			icon.setImageResource(R.drawable.icon03040000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03080000")){
			icon.setImageResource(R.drawable.icon03080000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03090000")){
			icon.setImageResource(R.drawable.icon03090000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03100000")){
			icon.setImageResource(R.drawable.icon03100000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03130011")){
			icon.setImageResource(R.drawable.icon03130011bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03134402")){
			icon.setImageResource(R.drawable.icon03134402bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("04020031")){
			icon.setImageResource(R.drawable.icon04020031bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("04030000")){
			icon.setImageResource(R.drawable.icon04030000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03050000")){
			icon.setImageResource(R.drawable.icon03050000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03130031")){
			icon.setImageResource(R.drawable.icon03130031bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03060000")){
			icon.setImageResource(R.drawable.icon03060000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03130032")){
			icon.setImageResource(R.drawable.icon03130032bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03133201")){
			icon.setImageResource(R.drawable.icon03133201bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03133301")){
			icon.setImageResource(R.drawable.icon03133301bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03133302")){
			icon.setImageResource(R.drawable.icon03133302bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03160000")){
			icon.setImageResource(R.drawable.icon03160000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("03180000")){
			icon.setImageResource(R.drawable.icon03180000bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("07813501")){
			icon.setImageResource(R.drawable.icon07813501bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("13133307")){
			icon.setImageResource(R.drawable.icon13133307bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("31316100")){
			icon.setImageResource(R.drawable.icon31316100bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("31326102")){
			icon.setImageResource(R.drawable.icon31326102bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("31345200")){
			icon.setImageResource(R.drawable.icon31345200bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("31379103")){
			icon.setImageResource(R.drawable.icon31379103bank);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("add")){
			icon.setImageResource(R.drawable.add_newcard_icon);
			icon.setVisibility(ImageView.VISIBLE);
		}else if(bankId.equals("wallet")){
			icon.setImageResource(R.drawable.wallet_pay_ion);
			icon.setVisibility(ImageView.VISIBLE);
		}else{
			// Any other id, including an empty string, ends here; GONE also removes the icon from
			// layout rather than just hiding it.
			icon.setVisibility(ImageView.GONE);
		}
	}
}
