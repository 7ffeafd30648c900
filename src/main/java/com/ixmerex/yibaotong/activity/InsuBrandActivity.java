/*
 * Lets the user check one or more insurer brands and passes the checked ones to InsuParityActivity
 * in the "entities" extra. The brand list is fetched once in onCreate. Checked state is recorded
 * both in BrandListAdapter.isSelected, keyed by row position, and in each BrandEntity's checkFlag,
 * and the Next button reads only checkFlag.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.BrandListAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BrandEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择报价品牌
 * 
 */
public class InsuBrandActivity extends BaseActivity implements
		View.OnClickListener, IAppCallBack {
	private ListView brand_listview;
	private VehicleService service;// service接口
	private LoginEntity loginEntity;// 用户登录信息
	/**
	 * Starts empty so that tapping Next before the response loops over nothing and shows the "at
	 * least one" toast.
	 */
	private List<BrandEntity> list = new ArrayList<BrandEntity>();// 品牌列表，未返回前为空
	private BrandListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insu_brand);

		initActionBar();

		initWidget();
		// GetInsuerBrand is the only call made here, so onSuccess treats every result as the brand
		// list.
		myProgressBar.show();
		service.GetInsuerBrand(loginEntity);
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "选择保险报价品牌",
				null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initWidget() {
		service = new VehicleServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		brand_listview = (ListView) findViewById(R.id.brand_listview);

		findViewById(R.id.btn_next).setOnClickListener(this);

		brand_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 获取Holder中复选框的状态
				BrandListAdapter.ViewHolder holder = (BrandListAdapter.ViewHolder) arg1.getTag(); // 取得ViewHolder对象，这样
																// 就省去了通过层层的findViewById去实例化我们需要的CheckBox
																// 实例的步骤
				holder.cb_checkbox.toggle(); // 改变CheckBox的状态
				BrandListAdapter.isSelected.put(arg2,
						holder.cb_checkbox.isChecked()); // 将CheckBox的选中状态记录下来
				// The Next button reads this flag, not the adapter map, so without this line a
				// checked row would not be sent on; arg2 indexes both the map and list.
				list.get(arg2).setCheckFlag(holder.cb_checkbox.isChecked());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:// 下一步
			// Collects only flagged entries, keeping their list order.
			List<BrandEntity> entities = new ArrayList<BrandEntity>();
			for (BrandEntity entity : list) {
				if (entity.isCheckFlag()) {
					entities.add(entity);
				}
			}
			// With no brand checked the toast is shown and no screen opens.
			if (entities.size() <= 0) {
				showToast("请至少选中一个保险品牌");
				return;
			}
			startActivity(new Intent(this, InsuParityActivity.class).putExtra(
					"entities", (Serializable) entities));
			break;

		default:
			break;
		}

	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// 得到品牌列表
		list = (List<BrandEntity>) data;
		// A new adapter wraps the returned list, so every row starts from the entities' own check
		// state.
		adapter = new BrandListAdapter(this, list);
		brand_listview.setAdapter(adapter);
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		// After a failure list stays empty, so Next can only show the toast.
		showToast(errText);
	}
}
