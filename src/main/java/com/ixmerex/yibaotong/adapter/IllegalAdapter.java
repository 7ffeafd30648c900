/*
 * Lists IllegalEntity records, each showing the occurrence time, address, reason, fine and mark.
 * Each getView call inflates a fresh item_illegal row and ignores convertView. Text comes straight
 * from the entity getters.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.IllegalEntity;

import java.util.List;

public class IllegalAdapter extends BaseAdapter {

	private Context context;
	private List<IllegalEntity> dataList;

	public IllegalAdapter(Context context, List<IllegalEntity> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_illegal, null);

		TextView tv_points = (TextView) v.findViewById(R.id.tv_points);
		TextView tv_fine = (TextView) v.findViewById(R.id.tv_fine);
		TextView tv_reason = (TextView) v.findViewById(R.id.tv_reason);
		TextView tv_address = (TextView) v.findViewById(R.id.tv_address);
		TextView tv_occurTime = (TextView) v.findViewById(R.id.tv_occurTime);

		tv_occurTime.setText(dataList.get(position).getOccurTime());
		tv_address.setText(dataList.get(position).getAddress());
		tv_reason.setText(dataList.get(position).getReason());
		// Appending an empty string passes setText a String whatever getFine and getMark return.
		// The text overload is therefore chosen, and a number is never looked up as a string
		// resource ID.
		tv_fine.setText(dataList.get(position).getFine() + "");
		tv_points.setText(dataList.get(position).getMark() + "");

		return v;
	}

}
