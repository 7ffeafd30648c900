/*
 * Binds message-list entries to rows of title, short date and an unread marker, reusing rows
 * through a ViewHolder stored in the view tag. The date text comes from
 * BaseMethodUtil.strToShortDate applied to the entry time. The marker depends only on the IsRead
 * string.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.NewsEntity;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

import java.util.List;

/**
 * 消息列表适配器: title, date and an unread mark.
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List<NewsEntity> list;

	public NewsAdapter(Context context, List<NewsEntity> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.item_news_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_news_time);
			holder.unread = convertView.findViewById(R.id.item_news_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fetched once and used for all three fields below.
		NewsEntity entity = list.get(position);
		holder.tv_title.setText(entity.getTitle());
		holder.tv_time.setText(BaseMethodUtil.strToShortDate(entity.getEntryTime()));
		// Only the exact string "true" hides the marker; null, "false", "True" or any other value
		// leaves it visible. Both branches set visibility because a recycled row may still carry
		// the previous entry's state.
		holder.unread.setVisibility(TextUtils.equals("true", entity.getIsRead()) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_title, tv_time;
		View unread;
	}
}
