/*
 * Shows a form for adding a vehicle or for viewing and editing an existing one; the "carFlag"
 * extra picks the mode, with "新添车辆" meaning add. onCreate wires the views and then starts three
 * lookups (use character, plate type, certificate type) through a VehicleService. The service
 * reports back to this activity's onSuccess and onFailure, which branch on the function name
 * string. The lookup lists feed picker dialogs and turn stored ids into labels in setDetailData.
 * popStatus records which picker is open, so the shared portInter callback knows which field the
 * choice fills, and save, delete, plate lookup and detail reload all follow the same request and
 * callback path.
 */
package com.ixmerex.yibaotong.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CertTypeEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleEntity;
import com.ixmerex.yibaotong.dto.VehicleExistingEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AllCapTransformationMethod;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.MyEditDialog;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 主模块-车辆详情页面
 */
public class VehicleDetailActivity extends BaseActivity implements IAppCallBack, View.OnClickListener {

	private LoginEntity loginEntity;
	/**
	 * Holds the "carFlag" extra and also serves as the mode flag: equal to "新添车辆" means add mode,
	 * which hides delete, enables the plate lookup on focus loss and keeps the screen open after
	 * saving. It is also sent to vehicleSaveOrAdd.
	 */
	private String barTitle;// 标题

	private LinearLayout mLlBottomLayout;
	private Button carDetailDelete; // 删除
	private TextView mTvVehicleType,vehicle_detail_tv;// 号牌类型
	private TextView mTvFirstDate;
	private TextView mTvIssueDate;
	private TextView mTvUseCharacter;
	private TextView mTvViolation;
	private TextView mTvAnnualDate;
	private TextView mTvInsuranceEndDate;
	private TextView mTvSuggessDate;
	private EditText mEtOwner;
	private EditText mEtPlateNo, mEtVin, mEtEngineNo, mEtBrandModel;
	private EditText insu_vehicle_idcard;

	/**
	 * Stays null until a detail response arrives; the photo, violation and plan branches of
	 * onClick do nothing while it is null.
	 */
	private VehicleEntity detailEntity;

	private VehicleService service;
	/**
	 * Comes from the intent; in add mode it is replaced by the id returned from the first
	 * successful save.
	 */
	private String vehicleID = ""; // 车辆ID
	/**
	 * Both codes are filled from a list default, from detail matching or from a picker choice, and
	 * both must be non-empty before save is sent.
	 */
	private String vehicleTypeId = ""; // 号牌类型ID
	private String useCharacterId = ""; // 使用性质ID
	private List<StrIdEntity> vehicleTypeList = new ArrayList<StrIdEntity>(); // 号牌类型列表
	private List<StrIdEntity> useCharacterList = new ArrayList<StrIdEntity>(); // 使用性质列表
	/**
	 * Set just before a picker or edit dialog opens, because portInter is shared by all of them
	 * and reads this to decide what the returned key and value mean.
	 */
	private int popStatus = -1; // 弹窗类型：1号牌类型 2使用性质 3车主姓名输入 4证件类型
	private TextView tv_typeStr;
	private String certTypeID = "";
	
	private List<StrIdEntity> certTypeList = new ArrayList<StrIdEntity>(); // 证件类型列表
	
	/**
	 * Copied from the plate check response and passed on unchanged to getVehicleByPlateNo.
	 */
	private String checkFlag = ""; //判断车辆已存在或不存在的标识
	/**
	 * getVehicleDetail sets this, so returning from a child screen reloads the detail. In view
	 * mode initActionBar has already set it, so the first onResume after onCreate sends a second
	 * detail request.
	 */
	private boolean refreshFlag = false; //是否刷新数据的标识, true会刷新页面
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_detail);
		// Must run first, since it creates service and reads loginEntity, which the following
		// calls use.
		initWidget();
		
		// 获取使用性质、号牌类型和证件类型
		service.GetVehicleUseCharacter(loginEntity);
		service.GetVehicleType(loginEntity);
		service.GetCertTypeList(loginEntity, "");
		// Runs after the lookups are sent; in view mode it requests the detail.
		initActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(refreshFlag) {
			getVehicleDetail();
		}
	};
	
	private void initWidget() {
		Intent intent = getIntent();
		barTitle = intent.getStringExtra("carFlag");
		vehicleID = intent.getStringExtra("vehicleID");
		// Sent with every service request made from this screen.
		loginEntity = AppUtil.loginUserInfo(this);

		// Passing this activity makes it the IAppCallBack that receives every reply.
		service = new VehicleServiceImpl(this);

		// 删除按钮及底部布局
		mLlBottomLayout = (LinearLayout) findViewById(R.id.vehicle_detail_bottomLayout);
		carDetailDelete = (Button) findViewById(R.id.vehicle_detail_delete);
		carDetailDelete.setOnClickListener(this);

		// 保存新增数据
		findViewById(R.id.vehicle_detail_save).setOnClickListener(this);
		// 号牌类型
		mTvVehicleType = (TextView) findViewById(R.id.vehicle_detail_vehicleType);
		// 注册日期
		mTvFirstDate = (TextView) findViewById(R.id.vehicle_detail_firstDate);
		// 发证日期
		mTvIssueDate = (TextView) findViewById(R.id.vehicle_detail_issueDate);
		// 使用性质
		mTvUseCharacter = (TextView) findViewById(R.id.vehicle_detail_useCharacter);
		// 号牌号码
		mEtPlateNo = (EditText) findViewById(R.id.vehicle_detail_plateNo);
		// 识别代码
		mEtVin = (EditText) findViewById(R.id.vehicle_detail_vin);
		// 发动机号
		mEtEngineNo = (EditText) findViewById(R.id.vehicle_detail_engineNo);
		// 品牌型号
		mEtBrandModel = (EditText) findViewById(R.id.vehicle_detail_brandModel);
		// 车主姓名
		mEtOwner = (EditText) findViewById(R.id.vehicle_detail_owner);
		// 交通违法
		mTvViolation = (TextView) findViewById(R.id.vehicle_detail_violation);
		// 年检到期
		mTvAnnualDate = (TextView) findViewById(R.id.vehicle_detail_annualDate);
		// 保险到期
		mTvInsuranceEndDate = (TextView) findViewById(R.id.vehicle_detail_insuranceEndDate);
		// 建议到店
		mTvSuggessDate = (TextView) findViewById(R.id.vehicle_detail_suggessDate);
		
		vehicle_detail_tv = (TextView) findViewById(R.id.vehicle_detail_tv);

		mTvVehicleType.setOnClickListener(this);
		mTvUseCharacter.setOnClickListener(this);
		mTvFirstDate.setOnClickListener(this);
		mTvIssueDate.setOnClickListener(this);

		// 全部字母化大写
		mEtPlateNo.setTransformationMethod(new AllCapTransformationMethod());
		mEtVin.setTransformationMethod(new AllCapTransformationMethod());
		mEtEngineNo.setTransformationMethod(new AllCapTransformationMethod());

		// 车牌号失去焦点监听
		mEtPlateNo.setOnFocusChangeListener(new PlateNoOnFocusChangeListener());

		// 交通违法点击
		findViewById(R.id.vehicle_detail_violationLayout).setOnClickListener(this);
		// 照片提交
		findViewById(R.id.vehicle_detail_imgLayout).setOnClickListener(this);
		// 年检到期
		findViewById(R.id.vehicle_detail_annualDateLayout).setOnClickListener(this);
		// 保险到期
		findViewById(R.id.vehicle_detail_insuranceEndDateLayout).setOnClickListener(this);
		// 车辆保险
		findViewById(R.id.vehicle_detail_vehicleInsuranceLayout).setOnClickListener(this);
		// 去设置点击
		findViewById(R.id.vehicle_detail_suggess).setOnClickListener(this);

		findViewById(R.id.img1_answer).setOnClickListener(this);
		findViewById(R.id.img2_answer).setOnClickListener(this);
		findViewById(R.id.img3_answer).setOnClickListener(this);

		findViewById(R.id.relat_type).setOnClickListener(this);
		tv_typeStr = (TextView) findViewById(R.id.tv_typeStr);
		insu_vehicle_idcard = (EditText) findViewById(R.id.insu_vehicle_idcard);
	}

	private void initActionBar() {
		// TextUtils.equals accepts null, so a missing "carFlag" extra is treated as view mode.
		if (TextUtils.equals("新添车辆", barTitle)) {
			// 新添车辆，隐藏删除按钮
			mLlBottomLayout.setVisibility(View.GONE);
			carDetailDelete.setVisibility(View.GONE);
		} else {
			// 查看车辆
			getVehicleDetail();
		}
		// The back image simply finishes the activity and saves nothing.
		setActionBar(getResources().getDrawable(R.drawable.back), "", barTitle, null);

		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VehicleDetailActivity.this.finish();
			}
		});
	}

	/** 获取车辆详情 */
	private void getVehicleDetail() {
		refreshFlag = true;
		// The matching dismiss happens in onSuccess or onFailure.
		myProgressBar.show();
		service.getVehicleDetail(loginEntity, vehicleID);
	}

	/**
	 * Fills the form from a detail response. Any exception is caught and printed, which leaves
	 * every field after the failing one unchanged.
	 */
	private void setDetailData(VehicleEntity entity) {
		try {
			// 车辆注册日期
			mTvFirstDate.setText(BaseMethodUtil.strToShortDate(entity.getRegisterDate()));
			// 车辆发证日期
			mTvIssueDate.setText(BaseMethodUtil.strToShortDate(entity.getIssueDate()));
			// 车牌号
			mEtPlateNo.setText(entity.getPlateNo());
			// VIN号
			mEtVin.setText(entity.getVIN());
			// 发动机号
			mEtEngineNo.setText(entity.getEngineNo());
			// 品牌型号
			mEtBrandModel.setText(entity.getBrandModel());
			// 车主姓名
			mEtOwner.setText(entity.getOwner());
			// 车主证件号码
			insu_vehicle_idcard.setText(entity.getOwnerCertNo());
			// 车主证件类型
			certTypeID = entity.getOwnerCertType();

			// 已上传照片数量
			vehicle_detail_tv.setText(entity.getPhotoCount());

			// 未处理交通违法
			mTvViolation.setText(entity.getViolations() + "");
			// 年检到期
			mTvAnnualDate.setText(BaseMethodUtil.strToShortDate(entity.getAnnualDate()));
			// 保险到期
			mTvInsuranceEndDate.setText(BaseMethodUtil.strToShortDate(entity.getInsuranceEndDate()));
			
			// A short date of "0001-01-01" means no end date is stored. A placeholder is shown and
			// a server refresh is requested; its reply is handled in the refreshPolicyGetEndDate
			// branch of onSuccess and onFailure.
			String InsuranceEndDateRefresh = BaseMethodUtil.strToShortDate(entity.getInsuranceEndDate());
			if(TextUtils.equals("0001-01-01",InsuranceEndDateRefresh)){
				mTvInsuranceEndDate.setText("正在刷新...");
				service.refreshPolicyGetEndDate(loginEntity, vehicleID);
			}else{
				mTvInsuranceEndDate.setText(InsuranceEndDateRefresh);
			}

			// 建议到店日期
			if (!"0001-01-01 00:00:00".equals(entity.getPlanDate()))
				mTvSuggessDate.setText(BaseMethodUtil.strToShortDate(entity.getPlanDate()));
			else
				mTvSuggessDate.setText("去设置");

			// Each loop scans the whole list, so with duplicate ids the last match wins; with no
			// match, the id and label already set (for example the list default) stay.
			for (StrIdEntity strIdEntity : vehicleTypeList) {
				if (TextUtils.equals(strIdEntity.getId(), entity.getVehicleType())) {
					vehicleTypeId = strIdEntity.getId();
					mTvVehicleType.setText(strIdEntity.getStr());
				}
			}
			// certTypeID was already set from the entity above; a match only confirms it and sets
			// the label.
			for (StrIdEntity strIdEntity : certTypeList) {
				if (TextUtils.equals(strIdEntity.getId(), entity.getOwnerCertType())) {
					certTypeID = strIdEntity.getId();
					tv_typeStr.setText(strIdEntity.getStr());
				}
			}

			for (StrIdEntity strIdEntity : useCharacterList) {
				if (TextUtils.equals(strIdEntity.getId(), entity.getUseCharacter())) {
					useCharacterId = strIdEntity.getId();
					mTvUseCharacter.setText(strIdEntity.getStr());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		// Dismissed on every reply, including ones whose request did not show it.
		myProgressBar.dismiss();
		// The separate ifs act as a dispatch table; a reply matches at most one name.
		if ("getVehicleDetail".equals(funcName)) {
			detailEntity = (VehicleEntity) data;
			setDetailData(detailEntity);
		}

		// 车辆保存或修改成功
		if ((TextUtils.equals("vehicleSaveOrAdd", funcName))) {

			// In add mode the screen stays open: it takes the new id, shows delete and reloads the
			// detail, which also turns on refreshFlag for later resumes.
			if (TextUtils.equals("新添车辆", barTitle)) {
				// 新添车辆
				Response response = (Response) data;
				vehicleID = response.getVehicleID();
				mLlBottomLayout.setVisibility(View.VISIBLE);
				carDetailDelete.setVisibility(View.VISIBLE);
				showToast("车辆信息添加成功");
				
				//重新获取车辆详情数据
				getVehicleDetail();
			} else {
				// In edit mode a successful save closes the screen.
				finish();
			}
		}

		// 查询车辆接口
		 if(TextUtils.equals("getVehicleCheckPlateNo", funcName)){
			 VehicleExistingEntity existingEntity = (VehicleExistingEntity)data;
			 checkFlag = existingEntity.getCheckFlag();
			 
			 popStatus = 3;
			 MyEditDialog dialog = new MyEditDialog(this, "已找到对应车牌号的车辆信息", "请输入车主姓名", portInter);
			 dialog.show();
			 
		 }
		 
		 if(TextUtils.equals("getVehicleByPlateNo", funcName)){
			 // Fills only the registration fields; plate type, use character, owner certificate
			 // and the date rows below are left as they are.
			 VehicleQueryEntity entity = (VehicleQueryEntity) data;
			 
			 // 车辆注册日期
			 mTvFirstDate.setText(BaseMethodUtil.strToShortDate(entity.getRegisterDate()));
			 // 车辆发证日期
			 mTvIssueDate.setText(BaseMethodUtil.strToShortDate(entity.getIssueDate()));
			 // 车牌号
			 mEtPlateNo.setText(entity.getPlateNo());
			 // VIN号
			 mEtVin.setText(entity.getVIN());
			 // 发动机号
			 mEtEngineNo.setText(entity.getEngineNo());
			 // 品牌型号
			 mEtBrandModel.setText(entity.getBrandModel());
			 // 车主姓名
			 mEtOwner.setText(entity.getOwner());
			 
		 }

		// 车辆删除成功
		if (TextUtils.equals("vehicleDelete", funcName)) {
			showToast("车辆信息删除成功");
			finish();
		}

		// 获取号牌类型的返回
		if (TextUtils.equals("GetVehicleType", funcName)) {
			// The list is rebuilt on every reply. The entry whose isDefault is "true" becomes the
			// current choice, and the last one wins if several are marked.
			List<VehicleTypeEntity> mList = (List<VehicleTypeEntity>) data;
			vehicleTypeList = new ArrayList<StrIdEntity>();
			for (VehicleTypeEntity vehicleTypeEntity : mList) {
				if (TextUtils.equals("true", vehicleTypeEntity.getIsDefault())) {
					vehicleTypeId = vehicleTypeEntity.getCode();
					mTvVehicleType.setText(vehicleTypeEntity.getName());
				}
				vehicleTypeList.add(new StrIdEntity(vehicleTypeEntity.getCode(), vehicleTypeEntity.getName()));
			}
		}

		// 获取使用性质的返回
		if (TextUtils.equals("GetVehicleUseCharacter", funcName)) {
			List<VehicleTypeEntity> mList = (List<VehicleTypeEntity>) data;
			useCharacterList = new ArrayList<StrIdEntity>();
			for (VehicleTypeEntity vehicleTypeEntity : mList) {
				if (TextUtils.equals("true", vehicleTypeEntity.getIsDefault())) {
					mTvUseCharacter.setText(vehicleTypeEntity.getName());
					useCharacterId = vehicleTypeEntity.getCode();
				}
				useCharacterList.add(new StrIdEntity(vehicleTypeEntity.getCode(), vehicleTypeEntity.getName()));
			}
		}
		
		// 证件类型返回及处理
		if("GetCertTypeList".equals(funcName)){
			// Unlike the two lists above, the default here is read from a boolean rather than the
			// string "true".
			certTypeList = new ArrayList<>();
			List<CertTypeEntity> certTypeEntityList = (List<CertTypeEntity>) data;
			
			for (CertTypeEntity entity : certTypeEntityList) {
				StrIdEntity strid = new StrIdEntity();
				strid.setId(entity.getCode());
				strid.setStr(entity.getName());
				
				certTypeList.add(strid);
				
				if(entity.isIsDefault()){
					tv_typeStr.setText(entity.getName());
					certTypeID = entity.getCode();
				}
			}
		}
		
		// "刷新保险到期时间返回"
		if (TextUtils.equals("refreshPolicyGetEndDate", funcName)) {
			String policyEndDate = (String) data;
			// The same "0001-01-01" placeholder in the refreshed value means the server found no
			// newer policy.
			if(TextUtils.equals("0001-01-01",BaseMethodUtil.strToShortDate(policyEndDate))){
				mTvInsuranceEndDate.setText("未找到最新保单信息");
			}else{
				mTvInsuranceEndDate.setText(BaseMethodUtil.strToShortDate(policyEndDate));
			}
		}

	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		// A failed plate check is silent, so no vehicle found simply leaves the form alone. A
		// failed refresh shows its result in the field, and any other failure is shown as a toast.
		if(!TextUtils.equals("getVehicleCheckPlateNo", funcName))
			if (TextUtils.equals("refreshPolicyGetEndDate", funcName)) {
				mTvInsuranceEndDate.setText("刷新失败");
			}else{
				showToast(errText);
			}
	}

	/**
	 * 车牌失去焦点的监听
	 */
	private class PlateNoOnFocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Runs only on focus loss in add mode with at least 7 characters; the length is
			// checked before trimming, but the trimmed text is what gets sent.
			if (!hasFocus && TextUtils.equals("新添车辆", barTitle) && mEtPlateNo.getText().toString().length() >= 7) {
				myProgressBar.show();
				service.getVehicleCheckPlateNo(loginEntity, mEtPlateNo.getText().toString().trim());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_type:
			popStatus = 4;
			// When the list is still empty it is fetched instead; the reply only fills the list,
			// so the user must tap again to see the picker.
			if (certTypeList.size() > 0) {
				initListDialog("选择证件类型", certTypeList);
			} else {
				myProgressBar.show();
				service.GetCertTypeList(loginEntity, "");
			}
			break;

		case R.id.img1_answer:
			startActivity(new Intent(this, AnswerActivity.class).putExtra("answer", "img1"));
			break;

		case R.id.img2_answer:
			startActivity(new Intent(this, AnswerActivity.class).putExtra("answer", "img2"));
			break;
		case R.id.img3_answer:
			startActivity(new Intent(this, AnswerActivity.class).putExtra("answer", "img3"));
			break;

		case R.id.vehicle_detail_vehicleType:
			// 号牌类型
			popStatus = 1;
			// Opens even when the list is empty; unlike the other two pickers, this one does not
			// fetch again.
			initListDialog("请选择号牌类型", vehicleTypeList);
			break;
		case R.id.vehicle_detail_firstDate:
			// 注册日期
			getDate(mTvFirstDate);
			break;
		case R.id.vehicle_detail_issueDate:
			// 发证日期
			getDate(mTvIssueDate);
			break;
		case R.id.vehicle_detail_useCharacter:
			// 使用性质
			popStatus = 2;
			if (useCharacterList.size() > 0) {
				initListDialog("请选择使用性质", useCharacterList);
			} else {
				// Fetches without showing the progress bar, so the dismiss in onSuccess has
				// nothing to close.
				service.GetVehicleUseCharacter(loginEntity);
			}
			break;
		
		case R.id.vehicle_detail_save:
			// 保存按钮
			String mPlateNo = mEtPlateNo.getText().toString();
			String mVin = mEtVin.getText().toString();
			String mEngineNo = mEtEngineNo.getText().toString();
			String mRegisterDate = mTvFirstDate.getText().toString();
			String mIssueDate = mTvIssueDate.getText().toString();
			String mBrandModel = mEtBrandModel.getText().toString();
			String mOwner = mEtOwner.getText().toString();
			String IDNum = insu_vehicle_idcard.getText().toString();

			// 数据判断
			if (!TextUtils.isEmpty(vehicleTypeId) && !TextUtils.isEmpty(mPlateNo) && !TextUtils.isEmpty(mVin)
					&& !TextUtils.isEmpty(mEngineNo) && !TextUtils.isEmpty(mRegisterDate)
					&& !TextUtils.isEmpty(mIssueDate) && !TextUtils.isEmpty(mBrandModel)
					&& !TextUtils.isEmpty(mOwner) && !TextUtils.isEmpty(useCharacterId)) {
				myProgressBar.show();
				// barTitle is passed along so the service receives the add or edit mode.
				service.vehicleSaveOrAdd(loginEntity, barTitle, vehicleID, vehicleTypeId, mPlateNo, mVin, mEngineNo, mRegisterDate,
						mIssueDate, mBrandModel, mOwner, useCharacterId,IDNum,certTypeID);
			} else {
				showToast("数据不能为空!");
			}
			break;
		case R.id.vehicle_detail_delete:
			// 删除车辆
			myProgressBar.show();
			// Reachable only once the delete button is visible, which in add mode happens after
			// the first save sets vehicleID.
			service.vehicleDelete(loginEntity, vehicleID);
			break;

		case R.id.vehicle_detail_imgLayout:
			// 保险照片提交
			if (detailEntity == null) break;
			// Opens with the GID of the loaded detail rather than vehicleID.
			startActivity(new Intent(this, InsuPhotoSubmitActivity.class).putExtra("vehicleId", detailEntity.getGID()));
			break;
		case R.id.vehicle_detail_violationLayout:
			// 交通违法查询
			if (detailEntity == null) break;
			startActivity(new Intent(this, TrafficViolationsDetail.class).putExtra("vehicleID", detailEntity.getGID())
					.putExtra("dataFlag", true));
			break;
		case R.id.vehicle_detail_insuranceEndDateLayout:
			// 保险列表
			startActivity(new Intent(this, PolicyListActivity.class).putExtra("vehicleID", vehicleID));
		
			break;
		case R.id.vehicle_detail_vehicleInsuranceLayout:
			// 车辆保险
			startActivity(new Intent(this, InsuVehicleActivity.class).putExtra("vehicleEntity", detailEntity));
			break;
		case R.id.vehicle_detail_suggess:
			// 去设置界面
			if (detailEntity == null) break;
			// An empty plan date or the placeholder opens the set screen with plate and model;
			// otherwise the existing plan is opened.
			if (TextUtils.equals("0001-01-01 00:00:00", detailEntity.getPlanDate())
					|| TextUtils.isEmpty(detailEntity.getPlanDate())) {
				startActivity(new Intent(this, MaintainSetActivity.class).putExtra("vehicleID", vehicleID)
						.putExtra("Plateno", detailEntity.getPlateNo()).putExtra("BrandModel", detailEntity.getBrandModel()));
			} else {
				startActivity(new Intent(this, MaintainDetailActivity.class).putExtra("vehicleID", vehicleID));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Every list picker reports through portInter, so popStatus must be set before this is called.
	 */
	private void initListDialog(String title, List<StrIdEntity> dialogData) {
		MyListDialog dialog = new MyListDialog(VehicleDetailActivity.this, portInter);
		dialog.setTitle(title);
		dialog.setListData(dialogData);
		dialog.show();
	}
	

	/**
	 * 将返回的值显示在控件上
	 */
	MyInter portInter = new MyInter() {
		
		@Override
		public void getData(String key, String value) {
			if (1 == popStatus) {
				// 号牌类型
				vehicleTypeId = key;
				mTvVehicleType.setText(value);
			} else if (2 == popStatus) {
				// 使用性质
				useCharacterId = key;
				mTvUseCharacter.setText(value);
			} else if (3 == popStatus) {
				// 重新请求接口-通过车牌号获取信息
				myProgressBar.show();
				// Here value is the owner name typed into MyEditDialog, and key is not used.
				service.getVehicleByPlateNo(loginEntity, mEtPlateNo.getText().toString(),checkFlag, value);
			} else if (4 == popStatus) {
				// 证件类型
				tv_typeStr.setText(value);
				certTypeID = key;
			}
		}
	};

	/**
	 * 选择年份 月 天并显示在控件上
	 * 
	 * @param textView
	 */
	private void getDate(final TextView textView) {
		// The picker opens at the current date.
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
				// DatePicker months start at 0, hence the +1; no padding is added, so month index
				// 4, day 9 is written as year-5-9.
				textView.setText(new StringBuilder().append(year).append("-").append((month + 1)).append("-")
						.append(dayOfMonth).toString());
				// Picking any date also fills the issue date when it is still empty, so choosing a
				// registration date first copies it into the issue date.
				if (TextUtils.isEmpty(mTvIssueDate.getText().toString())) {
					mTvIssueDate.setText(new StringBuilder().append(year).append("-").append((month + 1)).append("-")
							.append(dayOfMonth).toString());
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

}
