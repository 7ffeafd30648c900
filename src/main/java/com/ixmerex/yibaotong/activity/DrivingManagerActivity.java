/*
 * Lists the logged-in user's driving licences and opens DriverDetailActivity either for a tapped
 * entry, passing its GID as driverID, or for a new entry, passing driverFlag true. The list is
 * fetched again in every onResume, so coming back from the detail screen after an add, edit or
 * delete shows fresh data. Results arrive through onSuccess, keyed by funcName.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.DriverAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.DriverEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 驾驶证管理
 *
 */
public class DrivingManagerActivity extends BaseActivity implements
		IAppCallBack {
	private VehicleService vehicleService;// service接口
	private LoginEntity loginEntity;// 用户登录信息
	private List<DriverEntity> list;// 驾驶员列表
	private ListView driving_listView;// 列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving);
		
		initActionBar();
		
		initWidget();
	}

	@Override
	protected void onResume() {
		// Runs on the first resume after onCreate as well, so initWidget must already have set
		// vehicleService and loginEntity.
		myProgressBar.show();
		vehicleService.GetDriverList(loginEntity);
		super.onResume();
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "驾驶证列表", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initWidget() {
		loginEntity = AppUtil.loginUserInfo(this);
		vehicleService = new VehicleServiceImpl(this);
		// Stays empty until GetDriverList returns; no row can be tapped before then because no
		// adapter is set.
		list = new ArrayList<DriverEntity>();
		driving_listView = (ListView) findViewById(R.id.driving_listView);

		driving_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes list, and onSuccess replaces list and the adapter together, so
				// both always refer to the same data.
				startActivity(new Intent(DrivingManagerActivity.this,
						DriverDetailActivity.class).putExtra("driverID",
						list.get(position).getGID()));
			}
		});
		
		findViewById(R.id.linear_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(DrivingManagerActivity.this, DriverDetailActivity.class).putExtra("driverFlag", true));
			}
		});
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// 获得驾驶证列表
		if (TextUtils.equals("GetDriverList", funcName)) {
			// An unchecked cast; a new adapter is built on each refresh instead of updating the
			// old one.
			list = (List<DriverEntity>) data;
			DriverAdapter adapter = new DriverAdapter(this, list);
			driving_listView.setAdapter(adapter);
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		// The previous list, if any, stays on screen after a failed refresh.
		showToast(errText);
	}
}
