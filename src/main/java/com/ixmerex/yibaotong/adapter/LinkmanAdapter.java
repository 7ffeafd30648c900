/*
 * Lists CustomerInfo contacts for InsuerLinkmanActivity, each row showing a circular avatar,
 * nickname, comment, bound user name and a two-icon check toggle. Selection lives in the activity
 * and is keyed by GID. Each bind asks isCheck, and taps on the icons call addCheck or delCheck,
 * while the ifAllCheck flag forces every row to show as checked. Rows are recycled through a
 * ViewHolder.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.InsuerLinkmanActivity;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.view.CircularImage;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LinkmanAdapter extends BaseAdapter {

	private Context context;
	private List<CustomerInfo> list;
	private InsuerLinkmanActivity activity;
	private FinalBitmap finalBitmap;

	/**
	 * When true, every bound row starts out checked; otherwise a row is checked when the activity
	 * has selected its GID.
	 */
	private boolean ifAllCheck = false;

	/**
	 * Only stores the flag; rows already on screen keep their current look until the list rebinds
	 * them.
	 */
	public void setIfAllCheck(boolean ifAllCheck) {
		this.ifAllCheck = ifAllCheck;
	}

	public LinkmanAdapter(Context context, List<CustomerInfo> list) {
		super();
		this.context = context;
		this.list = list;
		// This cast throws ClassCastException unless the context is an InsuerLinkmanActivity.
		this.activity = (InsuerLinkmanActivity) context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row and ViewHolder are built only when convertView is null; otherwise the cached
		// views are reused and rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_linkman, null);
			holder = new ViewHolder();
			holder.linkman_head = (CircularImage) convertView.findViewById(R.id.linkman_head);
			holder.linkman_checkno = (ImageView) convertView.findViewById(R.id.linkman_checkno);
			holder.linkman_checkok = (ImageView) convertView.findViewById(R.id.linkman_checkok);
			holder.linkman_name = (TextView) convertView.findViewById(R.id.linkman_name);
			holder.linkman_comment = (TextView) convertView.findViewById(R.id.linkman_comment);
			holder.linkman_bindingname = (TextView) convertView.findViewById(R.id.linkman_bindingname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		finalBitmap.display(holder.linkman_head, list.get(position).getHeadimgurl());
		holder.linkman_name.setText(list.get(position).getNickname());
		// The comment and the binding name are inserted into HTML after a fixed label and coloured
		// #BA6E0D.
		holder.linkman_comment.setText(Html.fromHtml("备注 <font color='#BA6E0D'>" + list.get(position).getComment() + "</font>"));
		holder.linkman_bindingname.setText(Html.fromHtml("绑定用户 <font color='#BA6E0D'>" + list.get(position).getBindingName() + "</font>"));

		final ImageView checkno = holder.linkman_checkno;
		final ImageView checkok = holder.linkman_checkok;
		// Exactly one of the two icons is visible: checkok when the row is checked, checkno
		// otherwise. While ifAllCheck is true, a row shows as checked again on rebind even after
		// delCheck.
		if (ifAllCheck || activity.isCheck(list.get(position).getGID())) {
			checkno.setVisibility(View.GONE);
			checkok.setVisibility(View.VISIBLE);
		} else {
			checkno.setVisibility(View.VISIBLE);
			checkok.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind, so a recycled row reports the GID of the contact
		// it now shows. A tap flips the icons at once, without waiting for a rebind.
		holder.linkman_checkno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkno.setVisibility(View.GONE);
				checkok.setVisibility(View.VISIBLE);
				activity.addCheck(list.get(position).getGID());
			}
		});
		holder.linkman_checkok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkno.setVisibility(View.VISIBLE);
				checkok.setVisibility(View.GONE);
				activity.delCheck(list.get(position).getGID());
			}
		});

		return convertView;
	}

	public class ViewHolder {
		private CircularImage linkman_head;
		private ImageView linkman_checkno, linkman_checkok;
		private TextView linkman_name, linkman_comment, linkman_bindingname;
	}

}
