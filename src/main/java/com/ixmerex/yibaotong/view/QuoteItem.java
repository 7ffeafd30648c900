/*
 * A row view that inflates item_quote into itself and exposes its title, money and buji text views
 * for the caller to fill.
 */
package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;

/** 自定义报价--项目Item */
public class QuoteItem extends LinearLayout {

	private TextView tv_title;// 标题
	private TextView tv_money;// 保费
	private TextView tv_buji;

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

	public TextView getTv_buji() {
		return tv_buji;
	}

	public void setTv_buji(TextView tv_buji) {
		this.tv_buji = tv_buji;
	}

	public QuoteItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context mcontext) {
		// Attaching with true lets the lookups below find tv_title, tv_money and tv_buji among
		// this item's children. ClausesItem uses the same ids inside its own layout.
		LayoutInflater.from(mcontext).inflate(R.layout.item_quote, this,
				true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_buji = (TextView) findViewById(R.id.tv_buji);
	}

}
