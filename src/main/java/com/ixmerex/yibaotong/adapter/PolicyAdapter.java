/*
 * Binds policies to rows of number, type name, insurer, period and premium, recycling rows through
 * a ViewHolder kept in the view tag. Only the period is transformed: the start and end dates each
 * pass through BaseMethodUtil.strToShortDate and are joined with " 至 ". The other fields are shown
 * as the entity returns them.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.PolicyEntity;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

import java.util.List;

/**
 * 保单列表适配器: policy no., insurance type, insurer, period and premium.
 */
public class PolicyAdapter extends BaseAdapter {

	private Context context;
	private List<PolicyEntity> list;

	public PolicyAdapter(Context context, List<PolicyEntity> list) {
		super();
		this.context = context;
		this.list = list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_policy, null);
			holder = new ViewHolder();
			holder.tv_policyNo = (TextView) convertView.findViewById(R.id.item_policy_policyNo);
			holder.tv_typeName = (TextView) convertView.findViewById(R.id.item_policy_typeName);
			holder.tv_insurer = (TextView) convertView.findViewById(R.id.item_policy_insurer);
			holder.tv_date = (TextView) convertView.findViewById(R.id.item_policy_date);
			holder.tv_premium = (TextView) convertView.findViewById(R.id.item_policy_premium);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read once per bind. Every field of the holder is set below, so a recycled row carries
		// nothing over.
		PolicyEntity entity = list.get(position);
		holder.tv_policyNo.setText(entity.getPolicyNo());
		holder.tv_typeName.setText(entity.getInsuranceTypeName());
		holder.tv_insurer.setText(entity.getInsurerName());
		// Two separate conversions joined by the separator, so the row reads as a single period:
		// the shortened start date, 至, then the shortened end date.
		holder.tv_date.setText(BaseMethodUtil.strToShortDate(entity.getStartDate()) + " 至 "
				+ BaseMethodUtil.strToShortDate(entity.getEndDate()));
		// Premium is a String, so it is shown as text rather than taken as a resource id.
		holder.tv_premium.setText(entity.getPremium());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_policyNo, tv_typeName, tv_insurer, tv_date, tv_premium;
	}
}
