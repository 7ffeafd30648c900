/*
 * Form for searching insurance applications. The user types a name and a plate or certificate
 * number, picks a status and a number of days, and the query button passes all four values to
 * InsureQueryListActivity as extras. Status options are fetched once in onCreate through
 * GetStatusCode. The day options are a fixed list. One dialog callback, portInter, serves both
 * pickers and uses dialogFlag to decide which value it updates.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.PolicyService;
import com.ixmerex.yibaotong.service.impl.PolicyServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.view.MyEditText;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 投保单查询
 *
 */
public class InsureQueryActivity extends BaseActivity implements IAppCallBack,View.OnClickListener{
	
	private TextView tv_state,tv_days;
	private MyEditText edit_name,edit_plaNo;
	private LoginEntity loginEntity;
	private PolicyService policyService;
	/**
	 * dialogListState stays null until GetStatusCode succeeds, and a new list is assigned on each
	 * success.
	 */
	private List<StrIdEntity> dialogList,dialogListState;
	/**
	 * Default day count, which matches the "3" entry in dialogList.
	 */
	private String dialogListId = "3";			//弹出框的天数
	/**
	 * Status value sent when the user has not picked a status.
	 */
	private String dialogListStateId = "ALL";			// 状态
	/**
	 * -1 means no dialog has been opened yet. Each picker sets this before showing its dialog so
	 * that portInter knows which field to update.
	 */
	private int dialogFlag = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insu_query);
		initActionBar();
		initWidget();
		myProgressBar.show();
		policyService.GetStatusCode(loginEntity);
	}
	
	private void initActionBar() {
		setActionBar(getResources()
				.getDrawable(R.drawable.back), "", "投保单查询", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget() {
		policyService = new PolicyServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		edit_name = (MyEditText) findViewById(R.id.edit_name);
		edit_plaNo = (MyEditText) findViewById(R.id.edit_plaNo);
		tv_days = (TextView) findViewById(R.id.tv_days);
		tv_state = (TextView) findViewById(R.id.tv_state);
		
		findViewById(R.id.relat_state).setOnClickListener(this);
		findViewById(R.id.relat_day).setOnClickListener(this);
		findViewById(R.id.btn_query).setOnClickListener(this);
		
		// Each day option uses the same string for id and label, so picking "7" sends dayVal "7"
		// and shows "7".
		dialogList = new ArrayList<StrIdEntity>();
		dialogList.add(new StrIdEntity("1","1"));
		dialogList.add(new StrIdEntity("3","3"));
		dialogList.add(new StrIdEntity("7","7"));
		dialogList.add(new StrIdEntity("15","15"));
		dialogList.add(new StrIdEntity("30","30"));
		dialogList.add(new StrIdEntity("60","60"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_state:
			dialogFlag = 1;
			// Opens with the status list loaded in onSuccess. The field is still null until that
			// load completes.
			initListDialog("请选择状态", dialogListState);
			break;
		case R.id.relat_day:
			dialogFlag = 2;
			initListDialog("请选择查询天数", dialogList);
			break;
		case R.id.btn_query:
			// Names and numbers are sent untrimmed; day and status fall back to their defaults
			// when nothing was picked.
			startActivity(new Intent(this,InsureQueryListActivity.class)
					.putExtra("insuranedName", edit_name.getText().toString())
					.putExtra("certNoVal", edit_plaNo.getText().toString())
					.putExtra("dayVal", dialogListId)
					.putExtra("alreadyVal", dialogListStateId));
			break;
		}
	}
	
	// 弹出对话框
	private void initListDialog(String title,List<StrIdEntity> dialogList) {
		MyListDialog dialog = new MyListDialog(InsureQueryActivity.this, portInter);
		dialog.setTitle(title);
		dialog.setListData(dialogList);
		dialog.show();
	}
	
	MyInter portInter = new MyInter() {
		@Override
		public void getData(String id, String name) {
			// 1 updates the status fields and 2 updates the day fields; with -1, nothing changes.
			if(1 == dialogFlag) {
				dialogListStateId = id;
				tv_state.setText(name);
			}
			if(2 == dialogFlag) {
				dialogListId = id;
				tv_days.setText(name);
			}
		}
	};
	
	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if(TextUtils.equals("GetStatusCode", funcName)) {
			// Server codes and names are turned into id/label pairs for the status dialog.
			dialogListState = new ArrayList<StrIdEntity>();
			List<VehicleTypeEntity> statusCode = (List<VehicleTypeEntity>)data;
			for(VehicleTypeEntity item : statusCode) {
				dialogListState.add(new StrIdEntity(item.getCode(),item.getName()));
			}
		}
		
	}
	
	@Override
	public void onFailure(String errText, String funcName) {
		// A failed status fetch is only shown as a toast. This screen does not retry it, so the
		// status list stays unset.
		myProgressBar.dismiss();
		showToast(errText);
	}

}
