/*
 * Shows a vehicle form, pre-filled from a query entity or vehicle entity passed in the intent, or
 * only with a plate number when dataFlag is set. Lookup lists for plate type, use character and
 * certificate type are fetched through VehicleService, cached in fields, and filled with server
 * defaults in onSuccess. popStatus records which picker was opened, so the shared portInter
 * callback writes the chosen id and name into the matching field. On next, the form is checked
 * field by field, copied into queryEntity and stored through FinalDb. Model details are then
 * requested, and their reply opens InsuModelsActivity.
 */
package com.ixmerex.yibaotong.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CertTypeEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleEntity;
import com.ixmerex.yibaotong.dto.VehicleModelDetailsEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AllCapTransformationMethod;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class InsuVehicleActivity extends BaseActivity implements View.OnClickListener, IAppCallBack {

	private VehicleEntity vehicleEntity;
	/**
	 * Receives the form values on submit and is the object stored; set from the intent or created
	 * fresh in initWidget.
	 */
	private VehicleQueryEntity queryEntity;
	private LoginEntity loginEntity;
	private ImageView img_new_car, img_save_car;
	private TextView insu_vehicleType, insu_useCharacter, tv_issueDate,
			tv_firstDate, tv_typeStr;
	private EditText ediyt_seating, insu_vehicle_plateNo, insu_vehicle_engineNo,
			insu_vehicle_owner, insu_vehicle_idcard, insu_vehicle_vin,
			insu_vehicle_brandModel;
	private VehicleService service;
	/**
	 * Sent as they are on submit; each is filled only by a picker choice or by a server default in
	 * onSuccess, so each stays empty until one of those happens.
	 */
	private String vehicleTypeId = "", useCharacterId = "";
    /**
     * When true, the plate number check on submit is skipped.
     */
    private boolean newCarFlag = false;
    /**
     * Starts true to match the check_ok icon that initWidget sets on img_save_car.
     */
    private boolean saveFlag = true;
    /**
     * Once these lists are non-empty, the pickers open from them without a new request.
     */
    private List<StrIdEntity> vehicleTypeList = new ArrayList<StrIdEntity>();
    private List<StrIdEntity> useCharacterList = new ArrayList<StrIdEntity>();
    
    /**
     * 1 means plate type, 2 use character and 3 certificate type; portInter reads it to decide
     * which field a choice fills.
     */
    private int popStatus = 0;
    private List<StrIdEntity> dialogList;
    private String certTypeID = "";

	/**
	 * initWidget must run before the two service calls, because it creates service and
	 * loginEntity. The calls preload certificate types and use characters, so their server
	 * defaults appear before either picker is opened.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insu_vehicle);
		initActionBar();
		initWidget();
		
		service.GetCertTypeList(loginEntity, "");
		service.GetVehicleUseCharacter(loginEntity);
	}

	/**
	 * 设置actionBar
	 */
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "",
				"投保车辆信息", null);

		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Three entry modes: a query entity, a vehicle entity (or both), or dataFlag with an optional
	 * plate number.
	 */
	private void initWidget() {
		loginEntity = AppUtil.loginUserInfo(this);
		service = new VehicleServiceImpl(this);
		boolean dataFlag = getIntent().getBooleanExtra("dataFlag", false);
		findViewById(R.id.img1_answer).setOnClickListener(this);
		findViewById(R.id.img2_answer).setOnClickListener(this);
		findViewById(R.id.img3_answer).setOnClickListener(this);
		findViewById(R.id.linear_new_car).setOnClickListener(this);
		tv_typeStr = (TextView) findViewById(R.id.tv_typeStr);
		findViewById(R.id.relat_type).setOnClickListener(this);
		img_new_car = (ImageView) findViewById(R.id.img_new_car);
		img_save_car = (ImageView) findViewById(R.id.img_save_car);
		img_save_car.setOnClickListener(this);
		img_save_car.setImageDrawable(getResources().getDrawable(
				R.drawable.check_ok));
		findViewById(R.id.insu_vehicle_next).setOnClickListener(this);
		findViewById(R.id.relat_firstDate).setOnClickListener(this);
		findViewById(R.id.relat_issueDate).setOnClickListener(this);
		tv_firstDate = (TextView) findViewById(R.id.tv_firstDate);
		tv_issueDate = (TextView) findViewById(R.id.tv_issueDate);
		insu_vehicleType = (TextView) findViewById(R.id.insu_vehicleType);
		insu_useCharacter = (TextView) findViewById(R.id.insu_useCharacter);
		insu_vehicleType.setOnClickListener(this);
		insu_useCharacter.setOnClickListener(this);
		insu_vehicle_plateNo = (EditText) findViewById(R.id.insu_vehicle_plateNo);
		insu_vehicle_vin = (EditText) findViewById(R.id.insu_vehicle_vin);
		insu_vehicle_engineNo = (EditText) findViewById(R.id.insu_vehicle_engineNo);
		insu_vehicle_brandModel = (EditText) findViewById(R.id.insu_vehicle_brandModel);
		ediyt_seating = (EditText) findViewById(R.id.ediyt_seating);
		insu_vehicle_owner = (EditText) findViewById(R.id.insu_vehicle_owner);
		insu_vehicle_idcard = (EditText) findViewById(R.id.insu_vehicle_idcard);
		
		// Plate, VIN and engine number are displayed in capitals; on submit only the plate and VIN
		// text is uppercased, and the engine number is stored as typed.
		insu_vehicle_plateNo.setTransformationMethod(new AllCapTransformationMethod());
		insu_vehicle_vin.setTransformationMethod(new AllCapTransformationMethod());
		insu_vehicle_engineNo.setTransformationMethod(new AllCapTransformationMethod());

		if (!dataFlag) {
			queryEntity = (VehicleQueryEntity) getIntent().getSerializableExtra(
					"VehicleQueryEntity");
			if (queryEntity != null) {
				Log.d("tao", "queryEntity");
				setWidgetText();
			}
			// If both extras are present, the vehicle entity's values overwrite the query's
			// fields, and queryEntity is replaced by a fresh object.
			vehicleEntity = (VehicleEntity) getIntent().getSerializableExtra(
					"vehicleEntity");
			if (vehicleEntity != null) {
				Log.d("tao", "vehicleEntity");
				queryEntity = new VehicleQueryEntity();
				queryEntity.setIsTransferOwnership("false");
				setCarWidgetText();
			}
		} else {
			String plateNo = getIntent().getStringExtra("plateNo");
			if (!TextUtils.isEmpty(plateNo)) {
				insu_vehicle_plateNo.setText(plateNo);
			}
			queryEntity = new VehicleQueryEntity();
			queryEntity.setIsTransferOwnership("false");
		}
	}

	/**
	 * 用查询实体给控件赋值
	 */
	private void setWidgetText() {
		// A type code of "01" gives the first label and any other code the second; vehicleTypeId
		// is not set here.
		insu_vehicleType.setText(queryEntity.getVehicleType().equals("01") ? "大型汽车" : "小型汽车");
		insu_vehicle_plateNo.setText(queryEntity.getPlateNo());
		insu_vehicle_vin.setText(queryEntity.getVIN());
		insu_vehicle_engineNo.setText(queryEntity.getEngineNo());
		tv_firstDate.setText(BaseMethodUtil.strToShortDate(queryEntity.getRegisterDate()));
		tv_issueDate.setText(BaseMethodUtil.strToShortDate(queryEntity.getIssueDate()));
		insu_vehicle_brandModel.setText(queryEntity.getBrandModel());
		insu_vehicle_owner.setText(queryEntity.getOwner());
		insu_vehicle_idcard.setText(queryEntity.getOwnerCertNo());
	}
	
	/**
	 * 用车辆实体给控件赋值
	 */
	private void setCarWidgetText() {
		insu_vehicleType.setText(vehicleEntity.getVehicleType().equals("01") ? "大型汽车" : "小型汽车");
		insu_vehicle_plateNo.setText(vehicleEntity.getPlateNo());
		insu_vehicle_vin.setText(vehicleEntity.getVIN());
		insu_vehicle_engineNo.setText(vehicleEntity.getEngineNo());
		tv_firstDate.setText(BaseMethodUtil.strToShortDate(vehicleEntity.getRegisterDate()));
		tv_issueDate.setText(BaseMethodUtil.strToShortDate(vehicleEntity.getIssueDate()));
		insu_vehicle_brandModel.setText(vehicleEntity.getBrandModel());
		insu_vehicle_owner.setText(vehicleEntity.getOwner());
		insu_vehicle_idcard.setText(vehicleEntity.getOwnerCertNo());
	}

	/**
	 * Opens a picker at today's date and writes the choice as year-month-day without zero padding.
	 * DatePicker months start at 0, hence month + 1: month index 2 and day 5 give Y-3-5. If the
	 * issue date is still empty, it receives the same value, so picking a first date also fills
	 * the issue date.
	 */
	private void getDate(final TextView textView) {
		final Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(InsuVehicleActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int dayOfMonth) {
						textView.setText(new StringBuilder().append(year)
								.append("-").append(month + 1).append("-")
								.append(dayOfMonth));
						if (TextUtils.isEmpty(tv_issueDate.getText()
								.toString())) {
							tv_issueDate.setText(new StringBuilder()
									.append(year).append("-").append(month + 1)
									.append("-").append(dayOfMonth));
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_issueDate:
			getDate(tv_issueDate);
			break;
		case R.id.relat_type:
			// popStatus is set before any dialog opens, so portInter routes the later choice
			// correctly.
			popStatus = 3;
			selectType();
			break;
		case R.id.insu_vehicleType:
			popStatus = 1;
			// With an empty cache, the GetVehicleType reply fills the list and opens this dialog
			// itself.
			if (vehicleTypeList.size() > 0)
				initListDialog("请选择号牌类型", vehicleTypeList);
			else {
				myProgressBar.show();
				service.GetVehicleType(loginEntity);
			}
			break;
		case R.id.insu_useCharacter:
			popStatus = 2;
			// With an empty cache, the GetVehicleUseCharacter reply only refills the list and
			// opens no dialog, so a second tap opens the picker.
			if (useCharacterList.size() > 0)
				initListDialog("请选择使用性质", useCharacterList);
			else {
				myProgressBar.show();
				service.GetVehicleUseCharacter(loginEntity);
			}
			break;
		case R.id.linear_new_car:
			// Toggles the new-car flag and its icon; the flag is sent as "true" or "false" and
			// decides whether the plate is required.
			if (newCarFlag) {
				newCarFlag = false;
				img_new_car.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
			} else {
				newCarFlag = true;
				img_new_car.setImageDrawable(getResources().getDrawable(R.drawable.check_ok));
			}
			break;
		case R.id.img1_answer:
			// Each help icon opens AnswerActivity with a key that names the image tapped.
			startActivity(new Intent(this, AnswerActivity.class).putExtra("answer", "img1"));
			break;
		case R.id.img2_answer:
			startActivity(new Intent(this, AnswerActivity.class).putExtra("answer", "img2"));
			break;
		case R.id.img3_answer:
			startActivity(new Intent(this, AnswerActivity.class).putExtra("answer", "img3"));
			break;
		case R.id.img_save_car:
			// Toggles whether the car is to be saved; the value reaches queryEntity through
			// setSaveCar.
			if (saveFlag) {
				saveFlag = false;
				img_save_car.setImageDrawable(getResources().getDrawable(
						R.drawable.check_no));
			} else {
				saveFlag = true;
				img_save_car.setImageDrawable(getResources().getDrawable(
						R.drawable.check_ok));
			}
			break;
		case R.id.relat_firstDate:
			getDate(tv_firstDate);
			break;
		case R.id.insu_vehicle_next:
			// Stored entries are wiped only once the form passes its checks. Only the latest
			// submitted form is kept.
			FinalDb fb = FinalDb.create(this, "vehicle_data");
			// Checks run in order; the first failure shows its toast and leaves the switch. The
			// seating count may be empty, but not exactly "0".
			if (!newCarFlag
					&& TextUtils.isEmpty(insu_vehicle_plateNo.getText()
							.toString())) {
				showToast("请输入号牌号码");
				break;
			}
			if (TextUtils.isEmpty(insu_vehicle_vin.getText().toString())) {
				showToast("请输入车架号");
				break;
			}
			if (TextUtils.isEmpty(insu_vehicle_engineNo.getText().toString())) {
				showToast("请输入发动机号");
				break;
			}
			if (TextUtils.isEmpty(tv_firstDate.getText().toString())) {
				showToast("请输入初登日期");
				break;
			}
			if (TextUtils.isEmpty(tv_issueDate.getText().toString())) {
				showToast("请输入发证日期");
				break;
			}
			if (TextUtils.isEmpty(insu_vehicle_brandModel.getText().toString())) {
				showToast("请输入品牌型号");
				break;
			}
			if (!TextUtils.isEmpty(ediyt_seating.getText().toString())
					&& TextUtils
							.equals("0", ediyt_seating.getText().toString())) {
				showToast("座位数不能为0");
				break;
			}
			if (TextUtils.isEmpty(insu_vehicle_owner.getText().toString())) {
				showToast("请输入车主");
				break;
			}
			// Only reached when every check above passed.
			queryEntity.setPlateNo(insu_vehicle_plateNo.getText().toString()
					.toUpperCase());
			queryEntity.setVIN(insu_vehicle_vin.getText().toString()
					.toUpperCase());
			queryEntity.setEngineNo(insu_vehicle_engineNo.getText().toString());
			queryEntity.setRegisterDate(tv_firstDate.getText().toString());
			queryEntity.setIssueDate(tv_issueDate.getText().toString());
			queryEntity.setBrandModel(insu_vehicle_brandModel.getText()
					.toString());
			queryEntity.setOwner(insu_vehicle_owner.getText().toString());
			queryEntity.setVehicleType(vehicleTypeId);
			queryEntity.setUseCharacter(useCharacterId);
			// Concatenating a boolean with "" yields "true" or "false".
			queryEntity.setNewCar(newCarFlag + "");
			queryEntity.setSaveCar(saveFlag + "");
			queryEntity.setSeatingNum("" + ediyt_seating.getText().toString());
			// The chosen certificate type and the ID text fill both the document fields and the
			// owner certificate fields.
			queryEntity.setDocumentType(certTypeID);
			queryEntity.setDocumentNum("" + insu_vehicle_idcard.getText().toString());
			queryEntity.setOwnerCertType(certTypeID);
			queryEntity.setOwnerCertNo("" + insu_vehicle_idcard.getText().toString());
			fb.deleteAll(VehicleQueryEntity.class);
			fb.save(queryEntity);
			myProgressBar.show();
			// Sends the brand model, the uppercased VIN and the first-date text as shown; the
			// reply is handled under GetVehicleModelDetails in onSuccess.
			service.GetVehicleModelDetails(loginEntity, insu_vehicle_brandModel.getText().toString(), insu_vehicle_vin.getText().toString().toUpperCase(), tv_firstDate.getText().toString());
			break;
		default:
			break;
		}
	}
	
	private void selectType() {
		// dialogList stays null until GetCertTypeList has returned
		if (dialogList != null && dialogList.size() > 0)
			initListDialog("选择证件类型", dialogList);
		else {
			myProgressBar.show();
			service.GetCertTypeList(loginEntity, "");
		}
	}
	
	/**
	 * Shared by every list dialog; with popStatus 0, which is its value until a picker is tapped,
	 * a choice changes nothing.
	 */
	MyInter portInter = new MyInter() {

		@Override
		public void getData(String id , String name) {
			if (1 == popStatus) {
				vehicleTypeId = id;
				insu_vehicleType.setText(name);
			}
			if (2 == popStatus) {
				useCharacterId = id;
				insu_useCharacter.setText(name);
			}
			if (3 == popStatus) {
				certTypeID = id;
	            tv_typeStr.setText(name);
			}
		}
	};
	
	/**
	 * A new dialog is built on each call; the parameter shadows the certificate-type field of the
	 * same name.
	 */
	private void initListDialog(String title, List<StrIdEntity> dialogList) {
		MyListDialog listDialog = new MyListDialog(this, portInter);
		listDialog.setTitle(title);
		listDialog.setListData(dialogList);
		listDialog.show();
	}
	
	/**
	 * Replies are dispatched on funcName. The progress bar is dismissed for every reply, including
	 * the preloads from onCreate.
	 */
	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if (TextUtils.equals("GetVehicleType", funcName)) {
			List<VehicleTypeEntity> list = (List<VehicleTypeEntity>) data;
			// Clearing first keeps a repeated fetch from duplicating entries; if several entries
			// are flagged default, the last one wins.
			vehicleTypeList.clear();
			for (VehicleTypeEntity vehicleTypeEntity : list) {
				vehicleTypeList.add(new StrIdEntity(vehicleTypeEntity.getCode(), vehicleTypeEntity.getName()));
				if (TextUtils.equals("true", vehicleTypeEntity.getIsDefault())) {
					insu_vehicleType.setText(vehicleTypeEntity.getName());
					vehicleTypeId = vehicleTypeEntity.getCode();
				}
			}
			initListDialog("请选择号牌类型", vehicleTypeList);
		}
		if (TextUtils.equals("GetVehicleUseCharacter", funcName)) {
			List<VehicleTypeEntity> list = (List<VehicleTypeEntity>) data;
			useCharacterList.clear();
			for (VehicleTypeEntity vehicleTypeEntity : list) {
				if (TextUtils.equals("true", vehicleTypeEntity.getIsDefault())) {
					insu_useCharacter.setText(vehicleTypeEntity.getName());
					useCharacterId = vehicleTypeEntity.getCode();
				}
				useCharacterList.add(new StrIdEntity(vehicleTypeEntity.getCode(), vehicleTypeEntity.getName()));
			}
		}
		if (TextUtils.equals("GetVehicleModelDetails", funcName)) {
			List<VehicleModelDetailsEntity> list = (List<VehicleModelDetailsEntity>) data;
			// The model list is passed to InsuModelsActivity as a Serializable extra.
			startActivity(new Intent(this, InsuModelsActivity.class).putExtra("modelList", (Serializable)list));
		}
		if (TextUtils.equals("GetCertTypeList", funcName)) {
			// A new list is built on each reply. The default flag here is a boolean, while the
			// other lookups compare a string with "true".
			dialogList = new ArrayList<StrIdEntity>();
			List<CertTypeEntity> certTypeList = (List<CertTypeEntity>) data;
			for (CertTypeEntity certTypeEntity : certTypeList) {
				StrIdEntity entity = new StrIdEntity();
				entity.setId(certTypeEntity.getCode());
				entity.setStr(certTypeEntity.getName());
				dialogList.add(entity);
				if (certTypeEntity.isIsDefault()) {
					tv_typeStr.setText(certTypeEntity.getName());
					certTypeID = certTypeEntity.getCode();
				}
			}
		}
	}

	/**
	 * Any failed request only shows the error; cached lists are untouched, so an empty lookup is
	 * requested again on the next tap.
	 */
	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}
}
