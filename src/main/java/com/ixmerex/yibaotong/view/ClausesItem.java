/*
 * A selectable clause row that inflates item_clauses into itself and gives the caller its title,
 * money, id, check image and money container. The constructor does the lookups, and the caller
 * fills the views and tracks the selection through isCheckFlag.
 */
package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;

/** 自定义报价--条款选择下拉列表Item */
public class ClausesItem extends LinearLayout {
	private TextView tv_id;// id
	private TextView tv_title;// 标题
	private TextView tv_money;// 保费
	private ImageView img_checkBox;// 选择框
	private LinearLayout linear_money;// 资金布局
	/** 是否选中 */
	private boolean isCheckFlag;// true 选中 false 没选中

	public TextView getTv_id() {
		return tv_id;
	}

	public void setTv_id(TextView tv_id) {
		this.tv_id = tv_id;
	}

	public boolean isCheckFlag() {
		return isCheckFlag;
	}

	public void setCheckFlag(boolean isCheckFlag) {
		this.isCheckFlag = isCheckFlag;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public void setTv_title(TextView tv_title) {
		this.tv_title = tv_title;
	}

	public TextView getTv_money() {
		return tv_money;
	}

	public void setTv_money(TextView tv_money) {
		this.tv_money = tv_money;
	}

	public ImageView getImg_checkBox() {
		return img_checkBox;
	}

	public void setImg_checkBox(ImageView img_checkBox) {
		this.img_checkBox = img_checkBox;
	}

	public LinearLayout getLinear_money() {
		return linear_money;
	}

	public void setLinear_money(LinearLayout linear_money) {
		this.linear_money = linear_money;
	}

	public ClausesItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context mcontext) {
		// The layout must be attached to this before the lookups below, which search this item's
		// children.
		LayoutInflater.from(mcontext).inflate(R.layout.item_clauses, this,
				true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_id = (TextView) findViewById(R.id.tv_id);
		img_checkBox = (ImageView) findViewById(R.id.img_checkBox);
		linear_money = (LinearLayout) findViewById(R.id.linear_money);
	}
}
