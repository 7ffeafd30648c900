/*
 * Feeds a home-screen grid from two parallel arrays: cell i draws homeImgs[i] as its image
 * background and homeTexts[i] as its label.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;

public class HomeGridviewAdapter extends BaseAdapter {

	private Context mContext;
	private int[] homeImgs;
	private String[] homeTexts;

	public HomeGridviewAdapter(Context context, int[] homeImg, String[] homeText) {
		super();
		this.mContext = context;
		this.homeImgs = homeImg;
		this.homeTexts = homeText;
	}

	@Override
	public int getCount() {
		// The item count follows homeImgs alone, so homeTexts must be at least as long or getView
		// throws ArrayIndexOutOfBoundsException.
		return homeImgs.length;
	}

	@Override
	public Object getItem(int position) {
		// There is no backing object, so the position itself serves as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_gridview_item, null);
		ImageView tab_img = (ImageView) v.findViewById(R.id.tab_img);
		TextView tab_text = (TextView) v.findViewById(R.id.tab_text);
		tab_img.setBackgroundResource(homeImgs[position]);
		tab_text.setText(homeTexts[position]);
		return v;
	}
}
