/*
 * Holds the nine views of one property row, including the status tag and the pay button, so
 * PropertyListAdapter looks them up only when it inflates the row.
 */
package com.draritro.adapter;

import android.widget.TextView;

final class PropertyViewHolder
{
	final PropertyListAdapter adapter;
	public TextView date;
	public TextView productName;
	public TextView amount;
	public TextView householder;
	public TextView address;
	public TextView manageCompany;
	public TextView companyAddress;
	public TextView type;
	public TextView payButton;
	PropertyViewHolder(PropertyListAdapter propertyListAdapter) {
		this.adapter=propertyListAdapter;
	}

	
}
