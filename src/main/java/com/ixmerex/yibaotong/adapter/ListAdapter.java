/*
 * Feeds id/text pairs to a list view as single-text rows, showing only the text. Only getCount
 * guards against a null list. It reports zero rows then, so the list view never asks getItem or
 * getView for a position.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.StrIdEntity;

import java.util.List;

/**
 * Rows of MyListDialog: the text of each StrIdEntity; a null list shows no rows.
 */
public class ListAdapter extends BaseAdapter {

	private Context context;
	private List<StrIdEntity> list;

	public ListAdapter(Context context, List<StrIdEntity> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// There is no holder here: the text view is looked up on every bind, whether the row is
		// new or recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_dialog, null);
		}
		((TextView) convertView.findViewById(R.id.item_list_dialog_text)).setText(list.get(position).getStr());
		return convertView;
	}
}
