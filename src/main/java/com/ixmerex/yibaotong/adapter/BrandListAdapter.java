/*
 * Shows brands as rows, each with a check box whose state is read from the static isSelected map
 * by position rather than from the brand. Building an adapter replaces that map with one false
 * entry per position, so a new adapter clears any earlier selection. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.BrandEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价品牌列表: brand name with a check box. The check state per position lives in the static
 * isSelected map, which InsuBrandActivity updates on a row click.
 */
public class BrandListAdapter extends BaseAdapter {

	/**
	 * Keyed by list position 0..size-1 and static, so readers always see the map of the most
	 * recently built adapter.
	 */
	public static Map<Integer, Boolean> isSelected;

	private Context context;
	private List<BrandEntity> list;

	public BrandListAdapter(Context context, List<BrandEntity> list) {
		super();
		this.context = context;
		this.list = list;
		// Filled only for the positions present now; positions added to the list later have no
		// entry.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brand, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_brand_name);
			holder.cb_checkbox = (CheckBox) convertView.findViewById(R.id.item_brand_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getName());
		// Boolean.TRUE.equals avoids unboxing null for a missing key, so a position with no entry,
		// such as index 5 in a map built for 5 brands, shows unchecked.
		holder.cb_checkbox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_name;
		public CheckBox cb_checkbox;
	}
}
