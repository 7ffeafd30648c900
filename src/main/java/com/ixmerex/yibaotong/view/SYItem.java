/*
 * A row view that inflates item_policy_detail_sy into itself and keeps its name, baoe, baofei and
 * mianpei text views for the caller to fill through the getters. It looks up the same ids as
 * BISYItem, but in a different layout.
 */
package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;

public class SYItem extends LinearLayout {

	private TextView name;
	private TextView baoe;
	private TextView baofei;
	public TextView getMianpei() {
		return mianpei;
	}

	public void setMianpei(TextView mianpei) {
		this.mianpei = mianpei;
	}

	private TextView mianpei;

	public TextView getName() {
		return name;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public TextView getBaoe() {
		return baoe;
	}

	public void setBaoe(TextView baoe) {
		this.baoe = baoe;
	}

	public TextView getBaofei() {
		return baofei;
	}

	public void setBaofei(TextView baofei) {
		this.baofei = baofei;
	}

	public SYItem(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context mContext) {
		// Attaching with true is required for the findViewById calls below, which search this
		// item's children.
		LayoutInflater.from(mContext).inflate(R.layout.item_policy_detail_sy, this, true);
		name = (TextView) findViewById(R.id.item_policy_detail_sy_name);
		baoe = (TextView) findViewById(R.id.item_policy_detail_sy_baoe);
		baofei = (TextView) findViewById(R.id.item_policy_detail_sy_baofee);
		mianpei= (TextView) findViewById(R.id.item_policy_detail_sy_mianpei);
	}
}
