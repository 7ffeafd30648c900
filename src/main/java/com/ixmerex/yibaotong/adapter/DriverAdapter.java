/*
 * Renders one row per DriverEntity with the name, class string, validity period, current marks and
 * annual date. Every date string is passed through BaseMethodUtil.strToShortDate. Each getView
 * call inflates a fresh item_driver row, and convertView is never reused.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.DriverEntity;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

import java.util.List;

public class DriverAdapter extends BaseAdapter {

	private Context context;
	private List<DriverEntity> list;

	public DriverAdapter(Context context, List<DriverEntity> list) {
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
		View v = LayoutInflater.from(context).inflate(R.layout.item_driver, null);

		TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
		TextView tv_class = (TextView) v.findViewById(R.id.tv_class);
		TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
		TextView tv_currentMarks = (TextView) v.findViewById(R.id.tv_currentMarks);
		TextView tv_annualDate = (TextView) v.findViewById(R.id.tv_annualDate);

		tv_name.setText(list.get(position).getName());
		tv_class.setText(list.get(position).getClassStr());
		// Each end of the validity period goes through strToShortDate on its own, and the two are
		// joined by 至 with no surrounding spaces.
		tv_time.setText(BaseMethodUtil.strToShortDate(list.get(position).getValidFrom()) + "至" + BaseMethodUtil.strToShortDate(list.get(position).getValidTo()));
		tv_currentMarks.setText(list.get(position).getCurrentMarks());
		// The annual date is shortened the same way as the validity dates.
		tv_annualDate.setText(BaseMethodUtil.strToShortDate(list.get(position).getAnnualDate()));

		return v;
	}

}
