/*
 * Shows one brokerage entry passed in the intent as "BusinessEntity": its logo, name, business
 * class, description, and after-tax CI and BI ratios. The button opens the recipient picker with
 * type 2 and the same entity, so that only this brand is distributed. mActivity holds the running
 * instance so InsuerBrandActivity can finish it after a successful distribution.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BusinessEntity;

import net.tsz.afinal.FinalBitmap;

/**
 * 
* @ClassName: InsuerDetailActivity 
* @Description: 车险佣金详情
 */
public class InsuerDetailActivity extends BaseActivity {
	private ImageView img_icon;
	private TextView tv_name,tv_type,tv_info,tv_shuifee;
	private Button btn_team;
	private FinalBitmap finalBitmap;
	private BusinessEntity entity;
	public static InsuerDetailActivity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuer_detail);
		initActionBar();
		initWidget();
		// initData must follow initWidget, because it fills the views and uses the FinalBitmap
		// created there.
		initData();
	}
	/**
	* @Description: 头部
	 */
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "车险费用详情", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	};
	private void initWidget(){
		mActivity=this;
		finalBitmap = FinalBitmap.create(this);
		img_icon=(ImageView) findViewById(R.id.img_icon);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_type=(TextView) findViewById(R.id.tv_type);
		tv_info=(TextView) findViewById(R.id.tv_info);
		tv_shuifee=(TextView) findViewById(R.id.tv_shuifee);
		btn_team=(Button) findViewById(R.id.btn_team);
		btn_team.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// entity is assigned by initData during onCreate, so it is set before any click
				// can reach this listener.
				startActivity(new Intent(InsuerDetailActivity.this,InsuerLinkmanActivity.class).putExtra("type", 2).putExtra("BusinessEntity",entity));
			}
		});
	}
	
	private void initData(){
		entity=getIntent().getParcelableExtra("BusinessEntity");
		// The logo is loaded even when its URL is empty; no name-only fallback is used here.
		finalBitmap.display(img_icon, entity.getInsurerBrandLogoUrl());
		tv_name.setText(entity.getInsurerBrandName());
		tv_type.setText(entity.getBusinessClass());
		tv_info.setText(entity.getClassDescription());
		// The CI ratio is shown first here, while the brand screen shows BI first.
		tv_shuifee.setText(Html.fromHtml("交强税后 <font color='#BA6E0D'>"+entity.getRatioAfterTaxCI()+"</font>　商业税后 <font color='#BA6E0D'>"+entity.getRatioAfterTaxBI()+"</font>"));
	}
}
