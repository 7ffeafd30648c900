/*
 * Renders one InsureQueryListEntity per row: plate number, status name, brand model, owner, entry
 * time and total amount, all as plain text. Each getView call inflates the row from
 * activity_insu_query_list, so convertView is never reused.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.InsureQueryListEntity;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

import java.util.List;

public class InsuerListAdapter extends BaseAdapter {

	private Context context;
	private List<InsureQueryListEntity> list;

	public InsuerListAdapter(Context context, List<InsureQueryListEntity> list) {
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
		// Every view looked up below must exist in activity_insu_query_list; otherwise
		// findViewById returns null and the matching setText call throws.
		View v = LayoutInflater.from(context).inflate(R.layout.activity_insu_query_list, null);

		TextView tv_PlateNo = (TextView) v.findViewById(R.id.tv_PlateNo);
		TextView tv_StatusName = (TextView) v.findViewById(R.id.tv_StatusName);
		TextView tv_BrandModel = (TextView) v.findViewById(R.id.tv_BrandModel);
		TextView tv_VehicleOwner = (TextView) v.findViewById(R.id.tv_VehicleOwner);
		TextView tv_EntryTime = (TextView) v.findViewById(R.id.tv_EntryTime);
		TextView tv_TotalAmount = (TextView) v.findViewById(R.id.tv_TotalAmount);

		tv_PlateNo.setText(list.get(position).getPlateNo());
		tv_StatusName.setText(list.get(position).getStatusName());
		tv_BrandModel.setText(list.get(position).getBrandModel());
		tv_VehicleOwner.setText(list.get(position).getVehicleOwner());
		// Only the entry time is reshaped, through strToShortDate; every other field is shown
		// exactly as its getter returns it.
		tv_EntryTime.setText(BaseMethodUtil.strToShortDate(list.get(position).getEntryTime()));
		tv_TotalAmount.setText(list.get(position).getTotalAmount());

		return v;
	}

}
