/*
 * Collects the policyholder, insured person and vehicle-licence owner details plus a policy
 * delivery choice for an insurance application, then submits them through a chain of service
 * calls. On create it requests the certificate-type list, which onSuccess turns into dialog
 * entries and default selections. Two checkboxes mark the insured and the licence owner as the
 * same as the policyholder: they hide those sections, and text watchers copy the policyholder's
 * name and number into them. The next button runs doSave, then expressCheck, then doSubmit. Each
 * successful callback starts the next call, from InsuranceRelatedSubmit through
 * PolicyDeliverySubmit and ApplicationSubmit to the payment screen.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CertTypeEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Service results come back through onSuccess and onFailure, which tell the requests apart only by
 * the function name string.
 */
public class InsuPartyActivity extends BaseActivity implements IAppCallBack, View.OnClickListener{

	private VehicleService service;
	private LoginEntity loginEntity;
	private VehicleQueryEntity queryEntity;
	private VehicleSubmitEntity submitEntity;
	
	private CheckBox checkBox1, checkBox2;
	
	private List<StrIdEntity> dialogList;
	
	private TextView tv_typeStr, tv_typeStr2, tv_typeStr3, tv_peisong;
	
	private EditText edit_name, edit_name2, edit_name3, edit_certTypeStr, 
		edit_certTypeStr2, edit_certTypeStr3;
	
	private EditText express_tel, express_address, express_name;
	
	private LinearLayout linear_express, relat_insu, relat_driving;
	
	private TextView tv_infoName, tv_infoPlateNo, tv_insuMoney;
	
	/**
	 * dialogFlag 1 routes the shared dialog callback to certificate types, and any other value
	 * routes it to delivery; typeFlag 1, 2 or 3 picks policyholder, insured or licence owner.
	 */
	private int dialogFlag = -1;
	private int typeFlag = -1;
	private String certTypeID, certTypeID2, certTypeID3;
	/**
	 * Starts at "99", the store pick-up id offered in the delivery dialog, so expressCheck skips
	 * the delivery fields until "01" is picked.
	 */
	private String distributionId = "99";
	
	private String insuMoneyStr = "";
	
	/**
	 * Sent with all three submit calls; initWidget fills it from StaticInfo when a detail owner is
	 * stored there, otherwise from the saved submit entity.
	 */
	private String applicationID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insu_party);
		
		initActionBar();
		
		initWidget();
		
		// Dismissed by onSuccess for GetCertTypeList or by onFailure.
		myProgressBar.show();
		
		service.GetCertTypeList(loginEntity, "");
	}

	private void initActionBar() {
		setActionBar(
				getResources().getDrawable(R.drawable.back), "", "保险关系人",null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget() {
		service = new VehicleServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		queryEntity = AppUtil.getVehicleData(this);
		submitEntity = AppUtil.getVehicleSubmitData(this);
		dialogList = new ArrayList<StrIdEntity>();
		
		insuMoneyStr = getIntent().getStringExtra("insuMoneyStr");
		
		tv_typeStr = (TextView) findViewById(R.id.tv_typeStr);
		tv_typeStr2 = (TextView) findViewById(R.id.tv_typeStr2);
		tv_typeStr3 = (TextView) findViewById(R.id.tv_typeStr3);
		tv_peisong = (TextView) findViewById(R.id.tv_peisong);
		
		edit_name = (EditText) findViewById(R.id.edit_name);
		// The watchers are attached before the prefill below, so setting the policyholder fields
		// also copies them into checked sections.
		edit_name.addTextChangedListener(mTextWatcher);
		edit_name2 = (EditText) findViewById(R.id.edit_name2);
		edit_name3 = (EditText) findViewById(R.id.edit_name3);
		edit_certTypeStr = (EditText) findViewById(R.id.edit_certTypeStr);
		edit_certTypeStr.addTextChangedListener(mTextWatcher2);
		edit_certTypeStr2 = (EditText) findViewById(R.id.edit_certTypeStr2);
		edit_certTypeStr3 = (EditText) findViewById(R.id.edit_certTypeStr3);
		
		linear_express = (LinearLayout) findViewById(R.id.linear_express);
		express_tel = (EditText) findViewById(R.id.express_tel);
		express_address = (EditText) findViewById(R.id.express_address);
		express_name = (EditText) findViewById(R.id.express_name);
		
		findViewById(R.id.relat_type).setOnClickListener(this);
		findViewById(R.id.relat_type2).setOnClickListener(this);
		findViewById(R.id.relat_type3).setOnClickListener(this);
		findViewById(R.id.relat_distribution).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.relat_bei).setOnClickListener(this);
		findViewById(R.id.relat_xing).setOnClickListener(this);
		
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		// relat_insu is assigned further down, but this listener only reads it when the box
		// changes, after initWidget has finished.
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					relat_insu.setVisibility(View.GONE);
				}else{
					relat_insu.setVisibility(View.VISIBLE);
				}
			}
		});
		
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					relat_driving.setVisibility(View.GONE);
				}else{
					relat_driving.setVisibility(View.VISIBLE);
				}
			}
		});
		
		relat_insu = (LinearLayout) findViewById(R.id.relat_insu);
		relat_driving = (LinearLayout) findViewById(R.id.relat_driving);
		
		tv_infoName = (TextView) findViewById(R.id.tv_infoName);
		tv_infoPlateNo = (TextView) findViewById(R.id.tv_infoPlateNo);
		tv_insuMoney = (TextView) findViewById(R.id.tv_insuMoney);
		tv_insuMoney.setText(insuMoneyStr);
		
		if(queryEntity != null){
			tv_infoName.setText(queryEntity.getOwner());
			tv_infoPlateNo.setText(queryEntity.getPlateNo());
			
			edit_name.setText(queryEntity.getOwner());
			edit_certTypeStr.setText(queryEntity.getOwnerCertNo());
			edit_name2.setText(queryEntity.getOwner());
			edit_name3.setText(queryEntity.getOwner());
			
			express_name.setText(queryEntity.getOwner());
		}
		
		// A stored detail owner overrides the names set from queryEntity above; the certificate
		// number keeps the queryEntity value.
		if(!TextUtils.isEmpty(StaticInfo.insu_detail_owner)){
			tv_infoName.setText(StaticInfo.insu_detail_owner);
			tv_infoPlateNo.setText(StaticInfo.insu_detail_plateNo);
			
			edit_name.setText(StaticInfo.insu_detail_owner);
			edit_name2.setText(StaticInfo.insu_detail_owner);
			edit_name3.setText(StaticInfo.insu_detail_owner);
			
			express_name.setText(StaticInfo.insu_detail_owner);
			
			applicationID = StaticInfo.insu_detail_applicationID;
		}else{
			applicationID = submitEntity.getApplicationID();
		}
	}

	/**
	 * Builds a new dialog on each call, always reporting the picked entry to portInter.
	 */
	private void initListDialog(String title, List<StrIdEntity> dialogList) {
		MyListDialog listDialog = new MyListDialog(this,portInter);
		listDialog.setTitle(title);
		listDialog.setListData(dialogList);
		listDialog.show();
	}
	
	//dialog返回数据
	MyInter portInter = new MyInter() {
		@Override
		public void getData(String id, String name) {
			if(dialogFlag == 1){
				if(typeFlag == 1){
					certTypeID = id;
					tv_typeStr.setText(name);
					// While a same-as-policyholder box is checked, the policyholder's type is
					// copied across so the hidden section submits the same certificate type.
					if(checkBox1.isChecked()){
						certTypeID2 = id;
						tv_typeStr2.setText(name);
					}
					if(checkBox2.isChecked()){
						certTypeID3 = id;
						tv_typeStr3.setText(name);
					}
				}
				if(typeFlag == 2){
					certTypeID2 = id;
					tv_typeStr2.setText(name);
				}
				if(typeFlag == 3){
					certTypeID3 = id;
					tv_typeStr3.setText(name);
				}
			}else{
				distributionId = id;
				tv_peisong.setText(name);
				// Only "01" (express delivery) shows the courier name, address and phone fields
				// that expressCheck later requires.
				if(TextUtils.equals("01", distributionId)){
					linear_express.setVisibility(View.VISIBLE);
				}else{
					linear_express.setVisibility(View.GONE);
				}
			}
		}
	};
	
	@Override
	public void onSuccess(Object data, String funcName) {
		if(TextUtils.equals("GetCertTypeList", funcName)){
			myProgressBar.dismiss();
			
			// Cleared first because selectType can fetch the list again; without it entries would
			// repeat.
			dialogList.clear();
			
			List<CertTypeEntity> certTypeList = (List<CertTypeEntity>) data;
			for(CertTypeEntity entity : certTypeList){
				StrIdEntity idEntity = new StrIdEntity();
				idEntity.setId(entity.getCode());
				idEntity.setStr(entity.getName());
				dialogList.add(idEntity);
				// A default entry sets all three parties' types; if several entries are marked
				// default, the last one wins.
				if(entity.isIsDefault()){
					tv_typeStr.setText(entity.getName());
					tv_typeStr2.setText(entity.getName());
					tv_typeStr3.setText(entity.getName());
					certTypeID = entity.getCode();
					certTypeID2 = entity.getCode();
					certTypeID3 = entity.getCode();
				}
			}
		}
		// Each submit step starts only after the previous one succeeds; the progress bar shown by
		// doSubmit stays up until ApplicationSubmit returns.
		if(TextUtils.equals("InsuranceRelatedSubmit", funcName)){
			
			service.PolicyDeliverySubmit(loginEntity, applicationID, 
					distributionId, express_name.getText().toString(), 
					express_address.getText().toString(), 
					express_tel.getText().toString());
			
		}
		if(TextUtils.equals("PolicyDeliverySubmit", funcName)){
			service.ApplicationSubmit(loginEntity, applicationID);
		}
		if(TextUtils.equals("ApplicationSubmit", funcName)){
			myProgressBar.dismiss();
			startActivity(new Intent(this,InsuPremiumPayActivity.class));
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// Any failed step ends the chain here, so a later tap on next starts again from
		// InsuranceRelatedSubmit.
		myProgressBar.dismiss();
		showToast(errText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_type://投保人证件类型
			typeFlag = 1;
			selectType();
			break;
		case R.id.relat_type2://被保人证件类型
			typeFlag = 2;
			selectType();
			break;
		case R.id.relat_type3://行驶证车主证件类型
			typeFlag = 3;
			selectType();
			break;
		case R.id.relat_distribution://配送方式
			dialogFlag = 2;
			List<StrIdEntity> list = new ArrayList<StrIdEntity>();
			StrIdEntity idEntity = new StrIdEntity();
			idEntity.setId("01");
			idEntity.setStr("快递配送");
			list.add(idEntity);
			StrIdEntity idEntity1 = new StrIdEntity();
			idEntity1.setId("99");
			idEntity1.setStr("门店自取");
			list.add(idEntity1);
			initListDialog("选择配送方式",list);
			break;
		case R.id.btn_next:
			doSave();
			break;
		// setChecked fires the checkbox listener, which already sets the visibility; the explicit
		// call here gives the same result.
		case R.id.relat_bei://同投保人
			if(checkBox1.isChecked()){
				checkBox1.setChecked(false);
				relat_insu.setVisibility(View.VISIBLE);
			}else{
				checkBox1.setChecked(true);
				relat_insu.setVisibility(View.GONE);
			}
			break;
		case R.id.relat_xing://同投保人
			if(checkBox2.isChecked()){
				checkBox2.setChecked(false);
				relat_driving.setVisibility(View.VISIBLE);
			}else{
				checkBox2.setChecked(true);
				relat_driving.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * With an empty list (fetch failed or not yet returned) it fetches again instead of opening;
	 * onSuccess does not open the dialog, so the user taps once more.
	 */
	private void selectType(){
		if(dialogList.size()>0){
			dialogFlag = 1;
			initListDialog("选择证件类型",dialogList);
		}else{
			myProgressBar.show();
			service.GetCertTypeList(loginEntity, "");
		}
	}
	
	TextWatcher mTextWatcher = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Copies only while the box is checked, and only on an edit: checking the box later
			// leaves text typed earlier in the other fields until the next change.
			if(checkBox1.isChecked()){
				edit_name2.setText(arg0);
			}
			if(checkBox2.isChecked()){
				edit_name3.setText(arg0);
			}
		}
	};
	
	TextWatcher mTextWatcher2 = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Mirrors the policyholder's certificate number into the insured and licence owner
			// number fields under the same rule as the name watcher.
			if(checkBox1.isChecked()){
				edit_certTypeStr2.setText(arg0);
			}
			if(checkBox2.isChecked()){
				edit_certTypeStr3.setText(arg0);
			}
		}
	};
	
	/**
	 * The policyholder's name and number are always required. The insured's are checked only when
	 * checkBox1 is unchecked, and the owner's only when checkBox2 is unchecked. For example, with
	 * checkBox1 checked and checkBox2 unchecked, an empty owner name shows the owner toast and
	 * nothing is sent.
	 */
	private void doSave(){
		
		if(TextUtils.isEmpty(edit_name.getText().toString()) || 
				TextUtils.isEmpty(edit_certTypeStr.getText().toString())){
			showToast("投保人信息不全");
		}else{
			
			if(!checkBox1.isChecked()){
				if(TextUtils.isEmpty(edit_name2.getText().toString()) ||
						TextUtils.isEmpty(edit_certTypeStr2.getText().toString())){
					showToast("被保险人信息不全");
				}else{
					
					
					if(!checkBox2.isChecked()){
						if(TextUtils.isEmpty(edit_name3.getText().toString()) ||
								TextUtils.isEmpty(edit_certTypeStr3.getText().toString())){
							showToast("行驶证车主信息不全");
						}else{
							expressCheck();
						}
					}else{
						expressCheck();
					}
				}

			}else{
				if(!checkBox2.isChecked()){
					if(TextUtils.isEmpty(edit_name3.getText().toString()) ||
							TextUtils.isEmpty(edit_certTypeStr3.getText().toString())){
						showToast("行驶证车主信息不全");
					}else{
						expressCheck();
					}
				}else{
					expressCheck();
				}
			}
		}
	}
	
	private void expressCheck(){
		if(TextUtils.equals("01", distributionId)){
			if(TextUtils.isEmpty(express_tel.getText().toString()) ||
					TextUtils.isEmpty(express_address.getText().toString()) ||
					TextUtils.isEmpty(express_name.getText().toString())){
				showToast("配送信息不全");
			}else{
				// Accepts 11 to 13 characters inclusive: a 10-digit number is rejected, 11 or 12
				// pass. Only the length is tested, not the characters.
				if(express_tel.getText().toString().length()<11 ||
						express_tel.getText().toString().length()>13){
					showToast("请输入正确的号码格式");
				}else{
					doSubmit();
				}
			}
		}else{
			// Store pick-up (or any id other than "01") needs no courier details.
			doSubmit();
		}
	}
	
	private void doSubmit(){
		myProgressBar.show();
		// The checkbox states go as the strings "true" or "false". The policyholder's certificate
		// number is passed twice, and the phone comes from StaticInfo rather than the courier
		// field.
		service.InsuranceRelatedSubmit(loginEntity, 
				applicationID, 
				edit_name.getText().toString(), 
				certTypeID, 
				edit_certTypeStr.getText().toString(), 
				""+checkBox1.isChecked(), 
				edit_name2.getText().toString(), 
				certTypeID2, 
				edit_certTypeStr2.getText().toString(), 
				""+checkBox2.isChecked(), 
				edit_name3.getText().toString(), 
				certTypeID3, 
				edit_certTypeStr3.getText().toString(),
				edit_certTypeStr.getText().toString(), 
				StaticInfo.mobilePhone, "");
	}
}
