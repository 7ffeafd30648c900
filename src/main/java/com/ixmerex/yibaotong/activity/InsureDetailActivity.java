/*
 * Shows one insurance application fetched by the ID passed in the launching Intent, lets the user
 * edit its delivery and related-party fields, and starts follow-up actions. onCreate builds the
 * views and services, then requests the details; onSuccess receives every service reply and
 * dispatches on the function name. Clicks are ignored until the detail entity has arrived.
 * Selection dialogs share one MyListDialog callback, and the typeFlag field records which field a
 * choice fills. Saving submits delivery first and then, on success, the policy holder, insured and
 * beneficiary data.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.AppPayEntity;
import com.ixmerex.yibaotong.dto.CertTypeEntity;
import com.ixmerex.yibaotong.dto.ContentEntity;
import com.ixmerex.yibaotong.dto.InsureDetailEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.PolicyService;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.PolicyServiceImpl;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.view.MyEditText;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.List;

public class InsureDetailActivity extends BaseActivity implements IAppCallBack,
		View.OnClickListener {
	/**
	 * Filled from the "applicationID" Intent extra in initWidget, which replaces this default with
	 * null when the extra is absent; it is used for the detail query and the delivery submit.
	 */
	private String applicationID = "";// 投保单号
	private PolicyService policyService;
	private LoginEntity loginEntity;
	/**
	 * Stays null until QueryApplicationDetails succeeds; onClick returns early while it is null,
	 * so no action can read a missing entity.
	 */
	private InsureDetailEntity detailEntity;// 投保单详情

	private TextView tv_OrgName, tv_BusinessManName, tv_StatusName, tv_Comment;

	/**
	 * Caches the certificate types from the first GetCertTypeList reply, so later certificate-type
	 * dialogs open without another request.
	 */
	private List<StrIdEntity> dialogList;
	private VehicleService vehicleService;
	/**
	 * Written just before a dialog opens and read in portInter.getData, so the next selection goes
	 * to the field this flag names. deliveryTypeId starts at "99", the pick-up entry in the
	 * delivery dialog.
	 */
	private int typeFlag = -1;// 1 配送方式 2 投保人证件类型 3 被保人证件类型 4
								// 受益人证件类型 5 其他操作
	private String deliveryTypeId = "99";// 投递类型Id
	private String policyHolderCertTypeId = "";// 投保人证件类型Id
	private String insuredCertTypeId = "";// 被保人证件类型Id
	private String beneficiaryCertTypeId = "";// 受益人证件类型Id

	private LinearLayout linear_Insured;// 被保人
	private LinearLayout linear_Beneficiary;// 受益人
	private CheckBox cb_Insured, cb_Beneficiary, cb_IsTransferOwnership;

	private MyEditText edit_PolicyHolderName, edit_MobilePhone,
			edit_PolicyHolderCertNo, edit_InsuredName, edit_InsuredCertNo,
			edit_BeneficiaryName, edit_BeneficiaryCertNo;

	private TextView tv_carPlateNo, tv_Owner, tv_carVin, tv_carEngineNo,
			tv_carRegisterDate, tv_carIssueDate, tv_BrandModel,
			tv_Displacement, tv_Passengers, tv_PurchaseValence;

	private TextView tv_syStartDate, tv_syEndDate, tv_syPolicyNo, tv_syPremium,
			tv_jqStartDate, tv_jqEndDate, tv_jqPolicyNo, tv_jqPremium,
			tv_jqTax, tv_sumprice, tv_DeliveryTypeName,
			tv_PolicyHolderCertType, tv_InsuredCertType,
			tv_BeneficiaryCertType;
	private MyEditText edit_addressee, edit_address, edit_tel;

	/**
	 * initWidget must run before the query, because it creates policyService and reads
	 * applicationID. The progress bar shown here is dismissed by the QueryApplicationDetails
	 * branch of onSuccess or by onFailure.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insu_detaile);
		initActionBar();
		initWidget();
		myProgressBar.show();
		policyService.QueryApplicationDetails(loginEntity, applicationID);
	}

	/**
	 * The left action-bar image closes the screen without saving anything.
	 */
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "投保单明细",
				null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Creates the services with this activity as the callback target, binds all views, and
	 * registers this activity as click listener for the buttons and selector rows handled in
	 * onClick.
	 */
	private void initWidget() {
		policyService = new PolicyServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(InsureDetailActivity.this);
		vehicleService = new VehicleServiceImpl(this);
		dialogList = new ArrayList<StrIdEntity>();
		applicationID = getIntent().getStringExtra("applicationID");
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_other).setOnClickListener(this);
		linear_Insured = (LinearLayout) findViewById(R.id.linear_Insured);
		linear_Beneficiary = (LinearLayout) findViewById(R.id.linear_Beneficiary);
		cb_Insured = (CheckBox) findViewById(R.id.cb_Insured);
		cb_Beneficiary = (CheckBox) findViewById(R.id.cb_Beneficiary);
		tv_carPlateNo = (TextView) findViewById(R.id.tv_carPlateNo);
		tv_Owner = (TextView) findViewById(R.id.tv_Owner);
		tv_carVin = (TextView) findViewById(R.id.tv_carVin);
		tv_carEngineNo = (TextView) findViewById(R.id.tv_carEngineNo);
		tv_carRegisterDate = (TextView) findViewById(R.id.tv_carRegisterDate);
		tv_carIssueDate = (TextView) findViewById(R.id.tv_carIssueDate);
		tv_BrandModel = (TextView) findViewById(R.id.tv_BrandModel);
		tv_Displacement = (TextView) findViewById(R.id.tv_Displacement);
		tv_Passengers = (TextView) findViewById(R.id.tv_Passengers);
		tv_PurchaseValence = (TextView) findViewById(R.id.tv_PurchaseValence);
		cb_IsTransferOwnership = (CheckBox) findViewById(R.id.cb_IsTransferOwnership);
		tv_syStartDate = (TextView) findViewById(R.id.tv_syStartDate);
		tv_syEndDate = (TextView) findViewById(R.id.tv_syEndDate);
		tv_syPolicyNo = (TextView) findViewById(R.id.tv_syPolicyNo);
		tv_syPremium = (TextView) findViewById(R.id.tv_syPremium);
		tv_jqStartDate = (TextView) findViewById(R.id.tv_jqStartDate);
		tv_jqEndDate = (TextView) findViewById(R.id.tv_jqEndDate);
		tv_jqPolicyNo = (TextView) findViewById(R.id.tv_jqPolicyNo);
		tv_jqPremium = (TextView) findViewById(R.id.tv_jqPremium);
		tv_jqTax = (TextView) findViewById(R.id.tv_jqTax);
		tv_sumprice = (TextView) findViewById(R.id.tv_sumprice);
		edit_addressee = (MyEditText) findViewById(R.id.edit_addressee);
		edit_address = (MyEditText) findViewById(R.id.edit_address);
		edit_tel = (MyEditText) findViewById(R.id.edit_tel);
		tv_DeliveryTypeName = (TextView) findViewById(R.id.tv_DeliveryTypeName);
		findViewById(R.id.relat_DeliveryType).setOnClickListener(this);
		findViewById(R.id.relat_PolicyHolderCertType).setOnClickListener(this);
		findViewById(R.id.relat_InsuredCertType).setOnClickListener(this);
		findViewById(R.id.relat_BeneficiaryCertType).setOnClickListener(this);
		findViewById(R.id.relat_syPremium).setOnClickListener(this);
		findViewById(R.id.relat_requote).setOnClickListener(this);

		tv_BusinessManName = (TextView) findViewById(R.id.tv_BusinessManName);
		tv_OrgName = (TextView) findViewById(R.id.tv_OrgName);
		tv_StatusName = (TextView) findViewById(R.id.tv_StatusName);
		tv_Comment = (TextView) findViewById(R.id.tv_Comment);
		edit_PolicyHolderName = (MyEditText) findViewById(R.id.edit_PolicyHolderName);
		tv_PolicyHolderCertType = (TextView) findViewById(R.id.tv_PolicyHolderCertType);
		edit_PolicyHolderCertNo = (MyEditText) findViewById(R.id.edit_PolicyHolderCertNo);
		edit_MobilePhone = (MyEditText) findViewById(R.id.edit_MobilePhone);
		edit_InsuredName = (MyEditText) findViewById(R.id.edit_InsuredName);
		edit_InsuredCertNo = (MyEditText) findViewById(R.id.edit_InsuredCertNo);
		tv_InsuredCertType = (TextView) findViewById(R.id.tv_InsuredCertType);
		edit_BeneficiaryName = (MyEditText) findViewById(R.id.edit_BeneficiaryName);
		edit_BeneficiaryCertNo = (MyEditText) findViewById(R.id.edit_BeneficiaryCertNo);
		tv_BeneficiaryCertType = (TextView) findViewById(R.id.tv_BeneficiaryCertType);

		// When checked, copies the policy holder's name, certificate number, type label and type
		// ID into the insured fields and hides them. The copy is a one-time snapshot, so holder
		// edits made afterwards are not carried over. Unchecking only shows the fields again,
		// still holding the copied values.
		cb_Insured
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							linear_Insured.setVisibility(View.GONE);
							edit_InsuredName.setText(edit_PolicyHolderName
									.getText().toString());
							edit_InsuredCertNo.setText(edit_PolicyHolderCertNo
									.getText().toString());
							tv_InsuredCertType
									.setText(tv_PolicyHolderCertType.getText()
											.toString());
							insuredCertTypeId = policyHolderCertTypeId;

						} else {
							linear_Insured.setVisibility(View.VISIBLE);

						}

					}
				});

		// Works like the insured checkbox, but fills the beneficiary fields from the policy
		// holder.
		cb_Beneficiary
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							linear_Beneficiary.setVisibility(View.GONE);
							edit_BeneficiaryName.setText(edit_PolicyHolderName
									.getText().toString());
							edit_BeneficiaryCertNo
									.setText(edit_PolicyHolderCertNo.getText()
											.toString());
							tv_BeneficiaryCertType
									.setText(tv_PolicyHolderCertType.getText()
											.toString());
							beneficiaryCertTypeId = policyHolderCertTypeId;

						} else {
							linear_Beneficiary.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Copies the vehicle, policy content, delivery and application parts of the entity into the
	 * views. It also sets the delivery and certificate-type ID fields that the save requests send
	 * later.
	 */
	private void initWidgetData(InsureDetailEntity entity) {
		tv_carPlateNo.setText(entity.getVehicle().getPlateNo());
		tv_Owner.setText(entity.getVehicle().getOwner());
		if (!TextUtils.isEmpty(entity.getVehicle().getVIN())) {
			tv_carVin.setText(entity.getVehicle().getVIN().toUpperCase());
		}
		if (!TextUtils.isEmpty(entity.getVehicle().getEngineNo())) {
			tv_carEngineNo.setText(entity.getVehicle().getEngineNo()
					.toUpperCase());
		}
		tv_carRegisterDate.setText(BaseMethodUtil.strToShortDate(entity
				.getVehicle().getRegisterDate()));
		tv_carIssueDate.setText(BaseMethodUtil.strToShortDate(entity
				.getVehicle().getIssueDate()));
		tv_BrandModel.setText(entity.getVehicle().getBrandModel());
		tv_Displacement.setText(entity.getVehicle().getDisplacement());
		tv_Passengers.setText(entity.getVehicle().getPassengers());
		// An empty purchase price shows "0"; any other value is parsed as a double before
		// formatting, so it must be numeric.
		if (TextUtils.isEmpty(entity.getVehicle().getPurchaseValence())) {
			tv_PurchaseValence.setText("0");
		} else {
			double price = Double.parseDouble(entity.getVehicle()
					.getPurchaseValence());
			tv_PurchaseValence.setText(""
					+ BaseMethodUtil.getAccuracy(price));
		}
		// The transfer-ownership flag arrives as a string, and only the exact text "true" ticks
		// the box.
		if (TextUtils.equals("true", entity.getVehicle()
				.getIsTransferOwnership())) {
			cb_IsTransferOwnership.setChecked(true);
		} else {
			cb_IsTransferOwnership.setChecked(false);
		}
		// Content is used only when it holds exactly two entries: entry 1 fills the sy fields and
		// entry 0 fills the jq fields. With any other count those views keep their layout
		// defaults.
		if (entity.getContent().size() == 2) {
			double syPric = 0;
			tv_syStartDate.setText(BaseMethodUtil.strToShortDate(entity
					.getContent().get(1).getStartDate()));
			tv_syEndDate.setText(BaseMethodUtil.strToShortDate(entity
					.getContent().get(1).getEndDate()));
			tv_syPolicyNo.setText(entity.getContent().get(1).getPolicyNo());
			// syPric stays 0 when entry 1 has no premium, so the total then counts only the jq
			// premium and tax.
			if (!TextUtils.isEmpty(entity.getContent().get(1).getPremium())) {
				syPric = Double.parseDouble(entity.getContent().get(1)
						.getPremium());
				tv_syPremium.setText(""
						+ BaseMethodUtil.getAccuracy(syPric));
			}

			tv_jqStartDate.setText(BaseMethodUtil.strToShortDate(entity
					.getContent().get(0).getStartDate()));
			tv_jqEndDate.setText(BaseMethodUtil.strToShortDate(entity
					.getContent().get(0).getEndDate()));
			tv_jqPolicyNo.setText(entity.getContent().get(0).getPolicyNo());
			// The jq tax, the jq premium text and the total are written only when entry 0 has a
			// premium. In that case the tax is parsed as well.
			if (!TextUtils.isEmpty(entity.getContent().get(0).getPremium())) {
				double jqPric = Double.parseDouble(entity.getContent().get(0)
						.getPremium());
				double jqTax = Double.parseDouble(entity.getContent().get(0)
						.getTax());
				tv_jqPremium.setText(""
						+ BaseMethodUtil.getAccuracy(jqPric));
				tv_jqTax.setText(""
						+ BaseMethodUtil.getAccuracy(jqTax));
				// Example: sy 2000.5, jq premium 950 and tax 300 give 3250.5 before formatting.
				// The "微信支付" action later reads this text back to get the payment amount.
				double sumprice = syPric + jqPric + jqTax;
				tv_sumprice.setText(""
						+ BaseMethodUtil.getAccuracy(sumprice));
			}
		}
		// Without a delivery part, the delivery fields stay empty and deliveryTypeId keeps "99".
		if (entity.getDelivery() != null) {
			tv_DeliveryTypeName.setText(entity.getDelivery()
					.getDeliveryTypeName());
			// The ID is derived from the displayed name: only "快递配送" maps to "01", matching the
			// first entry of the delivery dialog.
			if (TextUtils.equals("快递配送", entity.getDelivery()
					.getDeliveryTypeName())) {
				deliveryTypeId = "01";
			}
			edit_addressee.setText(entity.getDelivery().getAddressee());
			edit_address.setText(entity.getDelivery().getAddress());
			edit_tel.setText(entity.getDelivery().getPhone());
		}
		tv_BusinessManName.setText(entity.getApplication()
				.getBusinessManName());
		tv_OrgName.setText(entity.getApplication().getOrgName());
		tv_StatusName.setText(entity.getApplication().getStatusName());
		tv_Comment.setText(entity.getApplication().getComment());

		edit_PolicyHolderName.setText(entity.getApplication()
				.getPolicyHolderName());
		edit_PolicyHolderCertNo.setText(entity.getApplication()
				.getPolicyHolderCertNo());
		edit_MobilePhone.setText(entity.getApplication().getMobilePhone());
		// Each empty certificate type falls back to "01". This sets the ID sent on save but does
		// not change the type label shown.
		if (TextUtils.isEmpty(entity.getApplication().getPolicyHolderCertType())) {
			policyHolderCertTypeId = "01";
		} else {
			policyHolderCertTypeId = entity.getApplication()
					.getPolicyHolderCertType();
		}

		edit_InsuredName.setText(entity.getApplication().getInsuredName());
		edit_InsuredCertNo.setText(entity.getApplication().getInsuredCertNo());
		if (TextUtils.isEmpty(entity.getApplication().getInsuredCertType())) {
			insuredCertTypeId = "01";
		} else {
			insuredCertTypeId = entity.getApplication().getInsuredCertType();
		}
		edit_BeneficiaryName.setText(entity.getApplication()
				.getBeneficiaryName());
		edit_BeneficiaryCertNo.setText(entity.getApplication()
				.getBeneficiaryCertNo());
		if (TextUtils.isEmpty(entity.getApplication().getBeneficiaryCertType())) {
			beneficiaryCertTypeId = "01";
		} else {
			beneficiaryCertTypeId = entity.getApplication()
					.getBeneficiaryCertType();
		}
	}

	/**
	 * Every service started here reports to this method. Each function name gets its own if-block,
	 * and a block dismisses the progress bar when its step is the last in a chain.
	 */
	@Override
	public void onSuccess(Object data, String funcName) {
		if (TextUtils.equals("QueryApplicationDetails", funcName)) {
			myProgressBar.dismiss();
			detailEntity = (InsureDetailEntity) data;
			if (detailEntity != null) {
				initWidgetData(detailEntity);
			}
		}
		// Rebuilds the cached dialog list from the reply, mapping each code to an ID and each name
		// to a label. It then opens the dialog that showCertTypeDialog could not open while the
		// cache was empty.
		if (TextUtils.equals("GetCertTypeList", funcName)) {
			myProgressBar.dismiss();
			dialogList.clear();
			@SuppressWarnings("unchecked")
			List<CertTypeEntity> certTypeList = (List<CertTypeEntity>) data;
			for (CertTypeEntity entity : certTypeList) {
				StrIdEntity idEntity = new StrIdEntity();
				idEntity.setId(entity.getCode());
				idEntity.setStr(entity.getName());
				dialogList.add(idEntity);
			}
			initListDialog("选择证件类型", dialogList);
		}
		// The progress bar stays visible here, because a second request follows at once. The
		// certificate-type IDs sent are the current field values, set by the loaded entity, by
		// dialog picks or by the checkbox copies.
		if (TextUtils.equals("PolicyDeliverySubmit", funcName)) {
			// 配送信息保存后继续提交投保相关人信息
			vehicleService.InsuranceRelatedSubmit2(loginEntity, detailEntity
					.getApplication().getApplicationID(), edit_PolicyHolderName
					.getText().toString(), policyHolderCertTypeId,
					edit_PolicyHolderCertNo.getText().toString(),
					edit_MobilePhone.getText().toString(), edit_InsuredName
							.getText().toString(), insuredCertTypeId,
					edit_InsuredCertNo.getText().toString(),
					edit_BeneficiaryName.getText().toString(),
					beneficiaryCertTypeId, edit_BeneficiaryCertNo.getText()
							.toString());
		}
		if (TextUtils.equals("InsuranceRelatedSubmit2", funcName)) {
			myProgressBar.dismiss();
			showToast("保存成功");
		}
		// Once the application is voided, the screen closes, since its data no longer applies.
		if (TextUtils.equals("DeleteApplication", funcName)) {
			myProgressBar.dismiss();
			showToast("投保单已作废");
			finish();
		}
		if (TextUtils.equals("ApplicationPay", funcName)) {
			myProgressBar.dismiss();
			showToast("提交成功");
		}
		// The server's payment parameters are handed straight to the WeChat request builder.
		if (TextUtils.equals("appPay", funcName)) {
			myProgressBar.dismiss();
			toWeixinPay((AppPayEntity) data);
		}
	}

	/**
	 * A failure in any request, including the second step of a save, dismisses the progress bar
	 * and shows the server's error text.
	 */
	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}

	/**
	 * Routes clicks from the buttons and selector rows registered in initWidget. Nothing happens
	 * until the details have loaded.
	 */
	@Override
	public void onClick(View v) {
		if (detailEntity == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.relat_syPremium:
			// The detail screen reads entry 1 of content, so it opens only when at least two
			// entries exist.
			if (detailEntity.getContent().size() < 2) {
				break;
			}
			startActivity(new Intent(this, BIDetailActivity.class)
					.putExtra("contentBIID",
							detailEntity.getContent().get(1).getGID())
					.putExtra("sYComment",
							detailEntity.getContent().get(1).getComment())
					.putExtra("sYsumPrice",
							detailEntity.getContent().get(1).getPremium()));
			break;
		// The IDs here match the "01" and "99" values that initWidgetData and the default of
		// deliveryTypeId use.
		case R.id.relat_DeliveryType:
			typeFlag = 1;
			List<StrIdEntity> deliveryTypes = new ArrayList<StrIdEntity>();
			deliveryTypes.add(new StrIdEntity("01", "快递配送"));
			deliveryTypes.add(new StrIdEntity("99", "门店自取"));
			initListDialog("选择配送方式", deliveryTypes);
			break;
		case R.id.relat_PolicyHolderCertType:
			showCertTypeDialog(2);
			break;
		case R.id.relat_InsuredCertType:
			showCertTypeDialog(3);
			break;
		case R.id.relat_BeneficiaryCertType:
			showCertTypeDialog(4);
			break;
		// Stores the application ID, start dates, owner, plate and brand model in static
		// StaticInfo fields before opening InsuClauseActivity. The vehicle data is also passed as
		// extras, with the VIN upper-cased as it is on screen.
		case R.id.relat_requote:
			StaticInfo.insu_detail_applicationID = detailEntity.getApplication()
					.getApplicationID();
			StaticInfo.insu_detail_startDateB = detailEntity.getVehicle()
					.getStartDateBI();
			StaticInfo.insu_detail_startDateC = detailEntity.getVehicle()
					.getStartDateCI();
			StaticInfo.insu_detail_owner = detailEntity.getVehicle().getOwner();
			StaticInfo.insu_detail_plateNo = detailEntity.getVehicle()
					.getPlateNo();
			StaticInfo.insu_detail_brandModel = detailEntity.getVehicle()
					.getBrandModel();
			startActivity(new Intent(this, InsuClauseActivity.class)
					.putExtra("registerDate", detailEntity.getVehicle()
							.getRegisterDate())
					.putExtra("startDateB", detailEntity.getVehicle()
							.getStartDateBI())
					.putExtra("startDateC", detailEntity.getVehicle()
							.getStartDateCI())
					.putExtra("passengers",
							detailEntity.getVehicle().getPassengers())
					.putExtra("displacement",
							detailEntity.getVehicle().getDisplacement())
					.putExtra("brandModel",
							detailEntity.getVehicle().getBrandModel())
					.putExtra("plateNo",
							detailEntity.getVehicle().getPlateNo())
					.putExtra("owner",
							detailEntity.getVehicle().getOwner())
					.putExtra("VIN",
							TextUtils.isEmpty(detailEntity.getVehicle().getVIN()) ? ""
									: detailEntity.getVehicle().getVIN().toUpperCase())
					.putExtra("PurchaseValence",
							detailEntity.getVehicle().getPurchaseValence()));

			break;
		// Address fields are checked only when the shown delivery name is "快递配送". For pick-up,
		// empty values are submitted as they are.
		case R.id.btn_save:
			if (TextUtils.equals("快递配送", tv_DeliveryTypeName.getText()
					.toString())) {
				if (TextUtils.isEmpty(edit_addressee.getText().toString())) {
					showToast("请输入收件人信息");
					return;
				}

				if (TextUtils.isEmpty(edit_address.getText().toString())) {
					showToast("请输入配送地址");
					return;
				}

				if (TextUtils.isEmpty(edit_tel.getText().toString())) {
					showToast("请输入联系电话");
					return;
				}

				// The phone check tests length only: "13800000000" has 11 characters and passes,
				// while 10 or 14 characters fail.
				if (edit_tel.getText().toString().length() < 11
						|| edit_tel.getText().toString().length() > 13) {
					showToast("请输入合法的手机号");
					return;
				}
			}
			// The delivery submit uses the ID from the Intent. The chained InsuranceRelatedSubmit2
			// in onSuccess takes the ID from the loaded entity instead.
			myProgressBar.show();
			vehicleService.PolicyDeliverySubmit(loginEntity, applicationID,
					deliveryTypeId, edit_addressee.getText().toString(),
					edit_address.getText().toString(), edit_tel.getText()
							.toString());
			break;
		// Each operation uses its label as both ID and text, so portInter.getData matches on the
		// name.
		case R.id.btn_other:
			typeFlag = 5;
			List<StrIdEntity> operations = new ArrayList<StrIdEntity>();
			operations.add(new StrIdEntity("提交到支付待确认", "提交到支付待确认"));
			operations.add(new StrIdEntity("作废投保单", "作废投保单"));
			operations.add(new StrIdEntity("上传照片", "上传照片"));
			operations.add(new StrIdEntity("微信支付", "微信支付"));
			initListDialog("其他操作", operations);
			break;

		default:
			break;
		}

	}

	/**
	 * Records the target field first, then opens the cached list, or requests it when the cache is
	 * empty. In that case the GetCertTypeList branch of onSuccess opens the dialog.
	 */
	private void showCertTypeDialog(int flag) {
		typeFlag = flag;
		if (dialogList.size() > 0) {
			initListDialog("选择证件类型", dialogList);
		} else {
			myProgressBar.show();
			vehicleService.GetCertTypeList(loginEntity, "");
		}
	}

	/**
	 * The parameter shadows the dialogList field, so delivery and operation lists pass through
	 * without touching the certificate cache.
	 */
	private void initListDialog(String title, List<StrIdEntity> dialogList) {
		MyListDialog listDialog = new MyListDialog(this, portInter);
		listDialog.setTitle(title);
		listDialog.setListData(dialogList);
		listDialog.show();
	}

	/**
	 * Receives the chosen entry from every list dialog. Flags 1 to 4 update one label and its ID
	 * field. Flag 5 starts the chosen operation. Because typeFlag is read at selection time, a
	 * dialog opened later overwrites the flag for any dialog still open.
	 */
	MyInter portInter = new MyInter() {
		@Override
		public void getData(String id, String name) {
			if (1 == typeFlag) {
				tv_DeliveryTypeName.setText(name);
				deliveryTypeId = id;
			}
			if (2 == typeFlag) {
				tv_PolicyHolderCertType.setText(name);
				policyHolderCertTypeId = id;
			}
			if (3 == typeFlag) {
				tv_InsuredCertType.setText(name);
				insuredCertTypeId = id;
			}
			if (4 == typeFlag) {
				tv_BeneficiaryCertType.setText(name);
				beneficiaryCertTypeId = id;
			}
			// Each operation uses the ID from the loaded entity. Pay submission and voiding show
			// progress and finish in onSuccess; photo upload opens another screen with photo flag
			// "4".
			if (5 == typeFlag) {
				if (TextUtils.equals("提交到支付待确认", name)) {
					myProgressBar.show();
					policyService.ApplicationPay(loginEntity, detailEntity
							.getApplication().getApplicationID());
				}
				if (TextUtils.equals("作废投保单", name)) {
					myProgressBar.show();
					policyService.DeleteApplication(loginEntity, detailEntity
							.getApplication().getApplicationID());
				}
				if (TextUtils.equals("上传照片", name)) {
					startActivity(new Intent(InsureDetailActivity.this,
							InsuPhotoSubmitActivity.class).putExtra(
							"photoFlag", "4").putExtra(
							"linkID",
							detailEntity.getApplication().getApplicationID()));
				}
				// Payment is requested only when content is not empty and a total is shown. The
				// description joins the plate number, "车险" and the start date of entry 0.
				if (TextUtils.equals("微信支付", name)) {
					if (detailEntity.getContent().size() > 0
							&& !TextUtils.isEmpty(tv_sumprice.getText())) {
						String describe = detailEntity.getVehicle()
								.getPlateNo()
								+ "车险"
								+ detailEntity.getContent().get(0)
										.getStartDate();
						// 金额单位转换为分
						double cents = Double.parseDouble(tv_sumprice.getText()
								.toString()) * 100;
						// Rounding instead of truncating keeps the fen amount exact: "3250.5"
						// becomes 325050.0 and 325050, and "0.29" becomes 28.999999999999996,
						// which rounds to 29, not 28.
						int total_fee = (int) Math.round(cents);
						myProgressBar.show();
						vehicleService.appPay("", detailEntity.getApplication()
								.getApplicationID(), total_fee + "", describe,
								describe);
					}
				}
			}
		}
	};

	// 调起微信支付
	private void toWeixinPay(AppPayEntity wx) {
		// Creates a WeChat API instance and registers the app on each call before sending the
		// request.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");

		// Without WeChat installed, only a toast is shown and no request is sent.
		boolean isPaySupported = msgApi.isWXAppInstalled();
		if (!isPaySupported) {
			showToast("您当前没有安装微信");
		} else {
			// Every signed field comes from the server reply; only packageValue is a fixed string.
			// The request goes out through sendReq.
			PayReq request = new PayReq();
			request.appId = wx.getAppid();
			request.partnerId = wx.getMch_id();
			request.prepayId = wx.getPrepay_id();
			request.packageValue = "Sign=com.ixmerex.yibaotong";
			request.nonceStr = wx.getNonce_str();
			request.timeStamp = wx.getTimeStamp();
			request.sign = wx.getSign();
			msgApi.sendReq(request);
		}
	}
}
