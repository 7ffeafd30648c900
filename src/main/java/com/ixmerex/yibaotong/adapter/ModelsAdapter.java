/*
 * Binds vehicle model details to list rows, inflating a new row on every call and never reusing
 * views. The views with item_policy_* ids show brand model, type, sale start time and
 * displacement, and the other views show passengers and price. The brand model and the sale start
 * time turn red when the record's view flag string contains the matching marker, and a recommended
 * tag is shown for recommended models.
 */
package com.ixmerex.yibaotong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.VehicleModelDetailsEntity;

import java.util.List;

@SuppressLint("InflateParams")
public class ModelsAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference; getCount and getView read it directly, so changes to
	 * it appear once the list view redraws.
	 */
	private List<VehicleModelDetailsEntity> list;
	private Context context;

	
	public ModelsAdapter(Context context, List<VehicleModelDetailsEntity> list) {
		super();
		this.context = context;
		this.list=list;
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
		convertView = LayoutInflater.from(context).inflate(R.layout.item_models, null);
		
		TextView item_policy_name = (TextView) convertView.findViewById(R.id.item_policy_name);
		TextView item_policy_policyNo = (TextView) convertView.findViewById(R.id.item_policy_policyNo);
		TextView item_policy_ibName = (TextView) convertView.findViewById(R.id.item_policy_ibName);
		TextView item_policy_date = (TextView) convertView.findViewById(R.id.item_policy_date);
		TextView end_date = (TextView) convertView.findViewById(R.id.end_date);
		TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		TextView tv_isDefault = (TextView) convertView.findViewById(R.id.tv_isDefault);
		
		
		item_policy_name.setText(list.get(position).getBrandModel());
		// viewFlag must be non-null, because indexOf is called on it directly. The test is a
		// substring match, so a single flag string can mark both C_BrandModel and B_SaleBeginTime.
		if(list.get(position).getViewFlag().indexOf("C_BrandModel") != -1){
			item_policy_name.setTextColor(Color.RED);
		}
		// Only the exact lowercase string "true" shows the tag. Otherwise the tag keeps whatever
		// visibility the layout gives it.
		if(TextUtils.equals("true",list.get(position).getIsRecommended())){
			tv_isDefault.setVisibility(View.VISIBLE);
		}
		
		item_policy_policyNo.setText(list.get(position).getTypeAB());
		item_policy_ibName.setText(list.get(position).getSaleBeginTime());
		if(list.get(position).getViewFlag().indexOf("B_SaleBeginTime") != -1){
			item_policy_ibName.setTextColor(Color.RED);
		}
		item_policy_date.setText(list.get(position).getDisplacement());
		end_date.setText(list.get(position).getPassengers());
		// Joining with "" turns the price into a String, so setText shows the value as text.
		tv_price.setText(""+list.get(position).getPurchaseValence());
		
		
		return convertView;
	}

}
