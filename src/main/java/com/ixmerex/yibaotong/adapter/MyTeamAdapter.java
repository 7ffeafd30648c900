/*
 * Binds team members to rows. FinalBitmap loads the avatar from its URL into a circular image, the
 * name is plain text, and the note and bound user are built as small HTML strings so their values
 * appear in a colored span. One FinalBitmap is created per adapter and shared by all rows, and
 * rows are recycled through a ViewHolder kept in the view tag.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.view.CircularImage;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的团队 member rows: avatar, nickname, note and bound user.
 */
public class MyTeamAdapter extends BaseAdapter {

	private Context context;
	private List<CustomerInfo> list;
	private FinalBitmap finalBitmap;

	public MyTeamAdapter(Context context, List<CustomerInfo> list) {
		super();
		this.context = context;
		this.list = list;
		// Created once here, and reused by getView for every avatar instead of being built per
		// row.
		finalBitmap = FinalBitmap.create(context);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_team, null);
			holder = new ViewHolder();
			holder.team_head = (CircularImage) convertView.findViewById(R.id.team_head);
			holder.team_name = (TextView) convertView.findViewById(R.id.team_name);
			holder.team_comment = (TextView) convertView.findViewById(R.id.team_comment);
			holder.team_bindingname = (TextView) convertView.findViewById(R.id.team_bindingname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, recycled rows included, so the image view is pointed at this
		// member's URL rather than left on a previous member's.
		finalBitmap.display(holder.team_head, list.get(position).getHeadimgurl());
		holder.team_name.setText(list.get(position).getNickname());
		// Html.fromHtml turns the font tag into a color span, so only the value after the label is
		// colored: 备注, then the comment in #BA6E0D.
		holder.team_comment.setText(Html.fromHtml("备注 <font color='#BA6E0D'>" + list.get(position).getComment() + "</font>"));
		holder.team_bindingname.setText(Html.fromHtml("绑定用户 <font color='#BA6E0D'>" + list.get(position).getBindingName() + "</font>"));
		return convertView;
	}

	public class ViewHolder {
		private CircularImage team_head;
		private TextView team_name, team_comment, team_bindingname;
	}
}
