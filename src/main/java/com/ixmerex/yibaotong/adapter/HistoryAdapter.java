/*
 * Turns saved violation searches into rows of plate, VIN and count. Each row is inflated once and
 * its three TextViews are cached in a ViewHolder kept as the view tag. The list is held by
 * reference and indexed directly by position, and the item id is just the position.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.HistoryEntity;

import java.util.List;

/**
 * 违章查询历史: plate, VIN and the number of violations found.
 */
public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private List<HistoryEntity> list;

	public HistoryAdapter(Context context, List<HistoryEntity> list) {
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
		// A null convertView means there is no row to recycle, so the row is inflated and its
		// views are looked up once; later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
			holder = new ViewHolder();
			holder.tv_plateNo = (TextView) convertView.findViewById(R.id.item_history_plateNo);
			holder.tv_vinNo = (TextView) convertView.findViewById(R.id.item_history_vinNo);
			holder.tv_count = (TextView) convertView.findViewById(R.id.item_history_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_plateNo.setText(list.get(position).getPlateNo());
		holder.tv_vinNo.setText(list.get(position).getVinNo());
		// count is a String, so setText shows it as text; an int passed here would instead be
		// taken as a resource id.
		holder.tv_count.setText(list.get(position).getCount());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_plateNo, tv_vinNo, tv_count;
	}
}
