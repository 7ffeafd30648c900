/*
 * Lists insurance packages as rows of name and description. Each row is inflated once and its two
 * TextViews are cached in a ViewHolder held as the view tag. The list is held by reference and
 * indexed directly by position, and the item id is simply the position.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.BIPackageEntity;

import java.util.List;

/**
 * 套餐列表适配器: package name and description.
 */
public class PackagesAdapter extends BaseAdapter {

	private Context context;
	private List<BIPackageEntity> list;

	public PackagesAdapter(Context context, List<BIPackageEntity> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_packages, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_packages_name);
			holder.tv_description = (TextView) convertView.findViewById(R.id.item_packages_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are set on every bind, so a recycled row never keeps the previous package's
		// text.
		holder.tv_name.setText(list.get(position).getName());
		holder.tv_description.setText(list.get(position).getDescription());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_name, tv_description;
	}
}
