/*
 * Lists the user's policies for the filters passed in the intent and opens a policy's detail when
 * a row is tapped. onCreate reads the filters and binds the list in initWidget, then getPolicyList
 * sends one request. onSuccess stores the returned list and builds the adapter from it. The row
 * click listener reads that same list.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.PolicyAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.PolicyEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.PolicyService;
import com.ixmerex.yibaotong.service.impl.PolicyServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.List;

/**
 * 我的保单
 */
public class PolicyListActivity extends BaseActivity implements IAppCallBack {

	/**
	 * Null until onSuccess, so row clicks are only possible after a list has been loaded.
	 */
	private List<PolicyEntity> list;

	private ListView listView;

	private LoginEntity loginEntity;
	private PolicyService service;
	private PolicyAdapter adapter;
	private String vehicleID = "";
	private String plateNo = "";
	private String owner = "";
	private String expiredDay = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_list);
		initActionBar();
		initWidget();
		getPolicyList();

	}

	private void initActionBar() {
		//标题设置
		setActionBar(getResources().getDrawable(R.drawable.back), "", "我的保单", null);
		//返回事件
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initWidget() {
		service = new PolicyServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
        Intent intent = getIntent();
		// PolicySearchActivity does not pass "vehicleID", so when the screen is opened from there
		// this is null.
		vehicleID = intent.getStringExtra("vehicleID");
		plateNo = intent.getStringExtra("plateNo");
		owner = intent.getStringExtra("owner");
		expiredDay = intent.getStringExtra("expiredDay");
		listView = (ListView) findViewById(R.id.policylist_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// The extra keys match the ones PolicyDetailActivity reads: "policyID" and
				// "InsuranceType".
				startActivity(new Intent(PolicyListActivity.this,
						PolicyDetailActivity.class)
                        .putExtra("policyID", list.get(position).getGID())
                        .putExtra("InsuranceType", list.get(position).getInsuranceType()));
			}
		});
	}

	private void getPolicyList() {
		myProgressBar.show();
		// The last filter is always sent as an empty string.
		service.getPolicyList(loginEntity, vehicleID, plateNo, owner,
				expiredDay, "");
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// No funcName check is made, since getPolicyList is the only request this screen sends.
		// The adapter shows whatever list comes back.
		list = (List<PolicyEntity>) data;
		adapter = new PolicyAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}

}
