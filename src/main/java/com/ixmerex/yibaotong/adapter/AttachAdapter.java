package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.InsuPhotoSubmitActivity;
import com.ixmerex.yibaotong.dto.AttachImgEntity;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.util.ImageUtils;
import com.ixmerex.yibaotong.view.RemindDialog;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AttachAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Same object as mContext, cast once in the constructor; a context that is not an
	 * InsuPhotoSubmitActivity throws ClassCastException there.
	 */
	private InsuPhotoSubmitActivity mActivity;
	private List<AttachImgEntity> list;
	/**
	 * Holds the most recently created confirmation dialog; both dialog buttons dismiss it through
	 * this field.
	 */
	private RemindDialog remindDialog;
	private FinalBitmap finalBitmap;

	public AttachAdapter(Context mContext, List<AttachImgEntity> list) {
		super();
		this.mContext = mContext;
		mActivity = (InsuPhotoSubmitActivity) this.mContext;
		this.list = list;

		// One loader per adapter; the loading drawable shows while a remote thumbnail loads, and
		// the fail drawable replaces it if the load fails.
		finalBitmap = FinalBitmap.create(mContext);
		finalBitmap.configLoadingImage(R.drawable.url_image_loading);
		finalBitmap.configLoadfailImage(R.drawable.url_image_loadfail);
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
		// A row is inflated, and its views cached in a ViewHolder tag, only when convertView is
		// null; recycled rows reuse the cached views.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attach, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_uploadImg_image);
			holder.delete = (ImageView) convertView.findViewById(R.id.item_uploadImg_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			holder.delete.setVisibility(View.VISIBLE);
			// The listener is reattached on every bind, so the captured position matches the entry
			// the recycled row now shows.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remindDialog = new RemindDialog(mContext, "删除", "确定删除吗?", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							remindDialog.dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							remindDialog.dismiss();
							// The dialog is dismissed first, then the activity removes this
							// position; the cancel button only dismisses.
							mActivity.deleteImage(position);
						}
					});
					remindDialog.show();
				}
			});

			// 根据路径判断网络图片或本地图片
			if (BaseMethodUtil.getCountStr(list.get(position).getThumbnailUrl(), "http://") > 0 || BaseMethodUtil.getCountStr(list.get(position).getThumbnailUrl(), "https://") > 0) {
				finalBitmap.display(holder.image, list.get(position).getThumbnailUrl());
			} else {
				holder.image.setImageBitmap(ImageUtils.getBitmapByPath(list.get(position).getThumbnailUrl()));
			}

			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		} catch (Exception e) {
			// Any exception while binding is printed, and the row is still returned, possibly
			// without its image.
			e.printStackTrace();
		}

		return convertView;
	}

	public class ViewHolder {
		private ImageView image;
		private ImageView delete;
	}
}
