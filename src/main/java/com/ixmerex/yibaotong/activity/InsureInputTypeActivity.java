/*
 * Lets the user choose how to enter vehicle data: auxiliary lookup, manual entry or quick quote.
 * Each time the screen is created, initDB saves one record with blank fields to each of three
 * FinalDb databases. kuaisuFlag "1" marks a launch from the auxiliary screen. In that case,
 * choosing auxiliary entry just closes this screen instead of opening another auxiliary screen.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.VehicleModelDetailsEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;

import net.tsz.afinal.FinalDb;

/**
 * 选择录入方式
 *
 */
public class InsureInputTypeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Filled from the extra and null when the extra is absent. TextUtils.equals("1", null) is
	 * false, so without the extra a new auxiliary screen is opened.
	 */
	private String kuaisuFlag = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_input_itype);
		initActionBar();
		initWidget();
		initDB();
	}
	
	private void initActionBar() {
		setActionBar(getResources()
				.getDrawable(R.drawable.back), "", "选择录入方式", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Saves one record with empty strings and zero prices to each of the vehicle, submit and
	 * model-detail databases, opening each by name with FinalDb.create.
	 */
	private void initDB() {
		FinalDb vehicle_db = FinalDb.create(this, "vehicle_data");
		VehicleQueryEntity vehicle = new VehicleQueryEntity();
		vehicle.setRegisterDate("");
		vehicle.setVIN("");
		vehicle.setBrandModel("");
		vehicle.setPlateNo("");
		vehicle.setOwner("");
		vehicle_db.save(vehicle);
		FinalDb submit_db = FinalDb.create(this, "submit_data");
		VehicleSubmitEntity submit = new VehicleSubmitEntity();
		submit.setStartDateB("");
		submit.setStartDateC("");
		submit_db.save(submit);
		FinalDb modelDetails_db = FinalDb.create(this, "vehicleModelDetails_data");
		VehicleModelDetailsEntity modelDetail = new VehicleModelDetailsEntity();
		modelDetail.setPassengers("");
		modelDetail.setDisplacement("");
		modelDetail.setPurchaseValence(0);
		modelDetail.setPurchaseValenceTaxInclude(0);
		modelDetails_db.save(modelDetail);
	}

	private void initWidget() {
		kuaisuFlag = getIntent().getStringExtra("kuaisuFlag");
		findViewById(R.id.relat_data).setOnClickListener(this);
		findViewById(R.id.relat_hand).setOnClickListener(this);
		findViewById(R.id.relat_quick).setOnClickListener(this);
		findViewById(R.id.relat_insurance).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_data:			// 辅助录入
			// Returning by finish goes back to the auxiliary screen that opened this one.
			if(TextUtils.equals("1", kuaisuFlag)) { 		//快速报价进来的
				finish();
			}else {
				startActivity(new Intent(this,InsureAuxiliaryActivity.class));	
			}
			break;
		case R.id.relat_hand:			// 手工录入
			// dataFlag true, the same extra that the auxiliary screen's new-car button sends to
			// InsuVehicleActivity.
			startActivity(new Intent(this,InsuVehicleActivity.class).putExtra("dataFlag", true));
			break;
		case R.id.relat_quick:			// 快捷投保
			startActivity(new Intent(this,InsureFastInsuranceActivity.class));
			break;
		}
	}

}
