/*
 * Takes a plate number, asks the vehicle service whether that plate is already known, and sends
 * the user to the confirmation screen if it is or to manual vehicle entry if it is not. Each click
 * in onClick that needs the server shows the progress bar and starts a service call. The result
 * comes back later through onSuccess or onFailure, which use funcName to tell the calls apart.
 * Plate types are fetched the first time the type row is tapped and then kept in vehicleTypeList.
 * The dialog callback portInter writes the chosen code into vehicleTypeId.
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
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleExistingEntity;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AllCapTransformationMethod;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助录入
 *
 */
public class InsureAuxiliaryActivity extends BaseActivity implements View.OnClickListener,IAppCallBack{
	
	private VehicleService service;
	private EditText insure_plateNo;
	private LoginEntity loginEntity;
	private TextView insure_carType;
	/**
	 * Starting plate-type code, kept until the user picks another entry in the dialog through
	 * portInter.
	 */
	private String vehicleTypeId = "02";
	/**
	 * Cached plate types. While the list is empty, tapping relat_type fetches the types from the
	 * server instead of opening the dialog.
	 */
	private List<StrIdEntity> vehicleTypeList = new ArrayList<StrIdEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_auxiliary);
		initActionBar();
		initWidget();
	}
	
	private void initActionBar() {
		setActionBar(getResources()
				.getDrawable(R.drawable.back), "", "快速报价", null);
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
		findViewById(R.id.btn_newCar).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.relat_type).setOnClickListener(this);
		findViewById(R.id.relat_type).setOnClickListener(this);
		findViewById(R.id.btn_type).setOnClickListener(this);
		insure_plateNo = (EditText) findViewById(R.id.insure_plateNo);
		insure_carType = (TextView) findViewById(R.id.insure_carType);
		// A transformation method only changes how the text is displayed, so getText() still
		// returns the plate as it was typed.
		insure_plateNo.setTransformationMethod(new AllCapTransformationMethod());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_type:
			startActivity(new Intent(this,InsureInputTypeActivity.class).putExtra("kuaisuFlag", "1"));
			break;
		case R.id.relat_type:
			// Only a tap on an empty cache calls the service. Once onSuccess has filled the list,
			// later taps open the dialog straight from the cache.
			if(vehicleTypeList.size() > 0) {
				initListDialog("请选择号牌类型",vehicleTypeList);
			}else {
				myProgressBar.show();
				service.GetVehicleType(loginEntity);
			}
			break;
		case R.id.btn_next:
			// Input that is only whitespace counts as empty, but the text sent to the service is
			// not trimmed.
			if(TextUtils.isEmpty(insure_plateNo.getText().toString().trim())) {
				showToast("请输入车牌号");
			}else {
				myProgressBar.show();
				service.getVehicleCheckPlateNo(loginEntity,insure_plateNo.getText().toString());
			}
			break;
		case R.id.btn_newCar:
			startActivity(new Intent(this,InsuVehicleActivity.class).putExtra("dataFlag", true));
			break;
		}
	}

	// 弹出对话框
	private void initListDialog(String title,List<StrIdEntity> dialogList) {
		MyListDialog dialog = new MyListDialog(InsureAuxiliaryActivity.this, portInter);
		dialog.setTitle(title);
		dialog.setListData(dialogList);
		dialog.show();
	}

	/**
	 * Callback for the list dialog: stores the chosen code and shows its label in insure_carType.
	 */
	MyInter portInter = new MyInter() {
		@Override
		public void getData(String id, String name) {
			vehicleTypeId = id;
			insure_carType.setText(name);
		}
	};

	@Override
	public void onSuccess(Object obj, String funcName) {
		// The progress bar is dismissed before checking funcName, so it closes for every call that
		// succeeds.
		myProgressBar.dismiss();
		if(TextUtils.equals("GetVehicleType", funcName)) {
			List<VehicleTypeEntity> vehicleTypeEntities = (List<VehicleTypeEntity>)obj;
			// The list is cleared before it is refilled, so a second fetch does not add duplicate
			// entries.
			vehicleTypeList.clear();
			for(VehicleTypeEntity item : vehicleTypeEntities) {
				vehicleTypeList.add(new StrIdEntity(item.getCode(), item.getName()));
			}
			initListDialog("请选择号牌类型",vehicleTypeList);
		}
		if(TextUtils.equals("getVehicleCheckPlateNo", funcName)) {
			VehicleExistingEntity vehicleEnity = (VehicleExistingEntity)obj;
			// For a known plate, the check field's name and flag from the response go to the
			// confirmation screen as its label and query parameter.
			startActivity(new Intent(this,InsureAuxiliaryConfirmActivity.class)
					.putExtra("plateNo", insure_plateNo.getText().toString())
					.putExtra("checkFlagName", vehicleEnity.getCheckFlagName())
					.putExtra("checkFlag", vehicleEnity.getCheckFlag()));
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		// A failed plate check is not reported as an error: the user goes to manual entry with the
		// typed plate filled in. Failures of any other call are shown as a toast.
		if(TextUtils.equals("getVehicleCheckPlateNo", funcName)) {
			startActivity(new Intent(this,InsuVehicleActivity.class)
					.putExtra("plateNo", insure_plateNo.getText().toString())
					.putExtra("dataFlag", true));
		}else {
			showToast(errText);
		}
	}

}
