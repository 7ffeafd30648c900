/*
 * Shows the plate and the name of a check field passed in by InsureAuxiliaryActivity, and asks the
 * user to type a value for that field. It then calls getVehicleByPlateNo and, on success, opens
 * InsuVehicleActivity with the returned VehicleQueryEntity. The extras are read once in
 * initWidget. The screen needs a plateNo extra, because that value is upper-cased without a null
 * check.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

/**
 * 辅助录入确认
 *
 */
public class InsureAuxiliaryConfirmActivity extends BaseActivity implements View.OnClickListener,IAppCallBack{
	
	private LoginEntity loginEntity;
	private VehicleService service;
	private TextView tv_plateNo;
	private EditText userName_edit;
	private String plateNo;
	private String checkFlagName = "";
	private String checkFlag = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insu_help);
		initActionBar();
		initWidget();
	}
	
	private void initActionBar() {
		setActionBar(getResources()
				.getDrawable(R.drawable.back), "", "辅助录入确认", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget() {
		loginEntity = AppUtil.loginUserInfo(this);
		service = new VehicleServiceImpl(this);
		plateNo = this.getIntent().getStringExtra("plateNo");
		checkFlagName = this.getIntent().getStringExtra("checkFlagName");
		checkFlag = this.getIntent().getStringExtra("checkFlag");
		findViewById(R.id.btn_no).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		TextView tv_checkName = (TextView) findViewById(R.id.tv_checkName);
		tv_checkName.setText(checkFlagName);
		userName_edit = (EditText) findViewById(R.id.userName_edit);
		tv_plateNo = (TextView) findViewById(R.id.tv_plateNo);
		// Only the upper-cased text in this label is sent in onClick, not the raw extra.
		tv_plateNo.setText(plateNo.toUpperCase());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if(TextUtils.isEmpty(userName_edit.getText().toString().trim())) {
				// The message is built from the field name: a checkFlagName of "X" gives "X不能为空".
				showToast(checkFlagName+"不能为空");
			}else {
				myProgressBar.show();
				// Sends the displayed plate, checkFlag from the extras and the untrimmed input.
				service.getVehicleByPlateNo(loginEntity,tv_plateNo.getText().toString(),checkFlag,userName_edit.getText().toString());
			}
			break;
		case R.id.btn_no:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(Object obj, String funcName) {
		myProgressBar.dismiss();
		// A result for any other funcName only dismisses the progress bar.
		if(TextUtils.equals("getVehicleByPlateNo", funcName)) {
			VehicleQueryEntity result = (VehicleQueryEntity)obj;
			Intent intent = new Intent(this, InsuVehicleActivity.class);
			intent.putExtra("VehicleQueryEntity", result);
			startActivity(intent);
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}

}
