/*
 * Shows one row per BusinessEntity, with the insurer brand logo loaded by FinalBitmap and text for
 * the brand name, the business class and the two after-tax ratios. Each getView call inflates a
 * fresh item_business row and ignores convertView, so no state carries from one row to the next.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.BusinessEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BusinessAdapter extends BaseAdapter {

	private Context context;
	private List<BusinessEntity> list;
	private FinalBitmap finalBitmap;

	public BusinessAdapter(Context context, List<BusinessEntity> list) {
		super();
		this.context = context;
		this.list = list;
		// No loading or failure placeholder drawables are configured on this loader, unlike the
		// one in AttachAdapter.
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_business, null);

		ImageView img_icon = (ImageView) v.findViewById(R.id.img_icon);
		TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
		TextView tv_zuigao = (TextView) v.findViewById(R.id.tv_zuigao);
		TextView tv_jiaoqiang = (TextView) v.findViewById(R.id.tv_jiaoqiang);
		TextView tv_shangye = (TextView) v.findViewById(R.id.tv_shangye);

		finalBitmap.display(img_icon, list.get(position).getInsurerBrandLogoUrl());
		tv_name.setText(list.get(position).getInsurerBrandName());
		// Getters map to views by position: the business class goes to tv_zuigao, the CI ratio to
		// tv_jiaoqiang and the BI ratio to tv_shangye.
		tv_zuigao.setText(list.get(position).getBusinessClass());
		tv_jiaoqiang.setText(list.get(position).getRatioAfterTaxCI());
		tv_shangye.setText(list.get(position).getRatioAfterTaxBI());

		return v;
	}

}
