/*
 * Shows a list of traffic violations with their totals, either from a list passed in the Intent or
 * from a refresh request for one vehicle. initWidget reads the "dataFlag" extra: true asks the
 * service to refresh for "vehicleID" and renders the reply in onSuccess, false renders the
 * "TrafficViolationsVal" list at once. Both ways end in initData, which fills the title and the
 * list or shows the empty view.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.IllegalAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.IllegalEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.TrafficViolationsService;
import com.ixmerex.yibaotong.service.impl.TrafficViolationsServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.List;

public class TrafficViolationsDetail extends BaseActivity implements
		IAppCallBack {
	private ListView illegal_listview;
	private TextView tv_title;
	private LinearLayout linear_no;

	private IllegalAdapter adapter;

	private TrafficViolationsService trafficViolationsService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tra_viola_list);
		initActionBar();
		initWidget();
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "","违章明细",null);
	    getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget() {
		trafficViolationsService = new TrafficViolationsServiceImpl(this);
		LoginEntity loginEntity = AppUtil.loginUserInfo(this);
		illegal_listview = (ListView) findViewById(R.id.illegal_listview);
		tv_title = (TextView) findViewById(R.id.tv_title);
		linear_no = (LinearLayout) findViewById(R.id.linear_no);

		Intent intent = getIntent();
		// Defaults to false, so a caller that passes no flag gets the list from the extras.
		boolean dataFlag = intent.getBooleanExtra("dataFlag", false);
		String vehicleID = intent.getStringExtra("vehicleID");
		@SuppressWarnings("unchecked")
		List<IllegalEntity> list = (List<IllegalEntity>) intent
				.getSerializableExtra("TrafficViolationsVal");

		if (dataFlag) {
			myProgressBar.show();
			trafficViolationsService.RefreshTrafficViolations(loginEntity,
					vehicleID);
		} else {
			initData(list);
		}
	}

	private void initData(List<IllegalEntity> list) {
		if (list.size() > 0) {
			// Fines and points are summed over all entries, e.g. fines 200 and 100 with points 3
			// and 0 give a title total of 300 and 3.
			int fine = 0, mark = 0;
			for (IllegalEntity entity : list) {
				fine += entity.getFine();
				mark += entity.getMark();
			}
			tv_title.setText("共" + list.size() + "条违章 , 罚款" + fine + " , 扣分"
					+ mark);
			adapter = new IllegalAdapter(TrafficViolationsDetail.this, list);
			illegal_listview.setAdapter(adapter);
		} else {
			// With no violations the empty-state layout is shown and the totals title hidden.
			linear_no.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// Only the refresh reply is rendered; other replies just dismiss the progress bar.
		if (TextUtils.equals("RefreshTrafficViolations", funcName)) {
			@SuppressWarnings("unchecked")
			List<IllegalEntity> illegalList = (List<IllegalEntity>) data;
			initData(illegalList);
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// A failed refresh leaves the list empty and shows the error text.
		myProgressBar.dismiss();
		showToast(errText);
	}
}
