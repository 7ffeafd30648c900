/*
 * Inflates the row layout into itself and keeps its two TextViews, so callers fill them through
 * the getters.
 */
package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;

/**
 * Two-column row (limit name, amount) of the compulsory-insurance policy detail.
 */
public class JQItem extends LinearLayout {

	private TextView name;
	private TextView price;

	public TextView getName() {
		return name;
	}

	public TextView getPrice() {
		return price;
	}

	public JQItem(Context context) {
		super(context);
		// attachToRoot true puts the inflated children inside this LinearLayout, which is why
		// findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.item_policy_detail_jq, this, true);
		name = (TextView) findViewById(R.id.item_policy_detail_jq_name);
		price = (TextView) findViewById(R.id.item_policy_detail_jq_price);
	}
}
