/*
 * Quick-quote form that loads insurer brands when it opens and checks the plate, phone and chosen
 * brand. It then submits them through ApplicationExpress. The returned application id is stored in
 * StaticInfo.applicationID, and the photo submission screen is opened. Brands are cached in
 * dialogList, and the dialog callback portInter records the chosen brand id in brandId. Server
 * results come back through onSuccess and onFailure, which use funcName to tell the calls apart.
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
import com.ixmerex.yibaotong.dto.BrandEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AllCapTransformationMethod;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷投保
 *
 */
public class InsureFastInsuranceActivity extends BaseActivity implements IAppCallBack,View.OnClickListener{
	
	private EditText edit_plateNo,edit_phone,edit_content;
	private TextView tv_brand;
	private VehicleService service;
	private LoginEntity loginEntity;
	/**
	 * Stays empty until a brand is picked, and submission is refused while it is empty.
	 */
	private String brandId = "";
	private List<StrIdEntity> dialogList = new ArrayList<StrIdEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fast_insurance);
		initActionBar();
		initWidget();
		// This call comes after initWidget because initWidget creates service and loginEntity.
		myProgressBar.show();
		service.GetInsuerBrand(loginEntity);
	}
	
	private void initActionBar() {
		setActionBar(getResources()
				.getDrawable(R.drawable.back), "", "快捷报价", null);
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
		findViewById(R.id.relat_brand).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		edit_content = (EditText) findViewById(R.id.edit_content);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_plateNo = (EditText) findViewById(R.id.edit_plateNo);
		edit_plateNo.setTransformationMethod(new AllCapTransformationMethod());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Checks run in order and only the first failure is shown. The plate is not trimmed,
			// so input of only spaces passes this check.
			if(TextUtils.isEmpty(edit_plateNo.getText().toString())) {
				showToast("车牌号码不能为空");
			}else if(TextUtils.isEmpty(edit_phone.getText().toString())) {
				showToast("手机号码不能为空");
			}else if(!BaseMethodUtil.isAllMobile(edit_phone.getText().toString())) {
				showToast("手机号码格式不正确");
			}else if(TextUtils.isEmpty(brandId)) {
				showToast("请选择保险品牌");
			}else {
				myProgressBar.show();
				service.ApplicationExpress(loginEntity,edit_plateNo.getText().toString(), edit_phone.getText().toString(),
						brandId,edit_content.getText().toString());
			}
			break;
		case R.id.relat_brand:
			if(dialogList.size() > 0) {
				initListDialog("请选择保险品牌",dialogList);
			}else {
				myProgressBar.show();
				service.GetInsuerBrand(loginEntity);
			}
			break;
		}
	}
	
	// 弹出对话框
	private void initListDialog(String title,List<StrIdEntity> dialogList) {
		MyListDialog dialog = new MyListDialog(InsureFastInsuranceActivity.this, portInter);
		dialog.setTitle(title);
		dialog.setListData(dialogList);
		dialog.show();
	}
	
	/**
	 * Shows the chosen brand name and keeps its id for the submit check and the request.
	 */
	MyInter portInter = new MyInter() {
		@Override
		public void getData(String id, String name) {
			tv_brand.setText(name);
			brandId = id;
		}
	};

	@Override
	public void onSuccess(Object obj, String funcName) {
		myProgressBar.dismiss();
		if(TextUtils.equals("GetInsuerBrand", funcName)) {
			// The cache is cleared before filling, so the onCreate fetch and any later fetch do
			// not stack up duplicates. This branch fills the list but does not open the dialog.
			dialogList.clear();
			List<BrandEntity> brandEntities = (List<BrandEntity>)obj;
			for(BrandEntity item : brandEntities) {
				StrIdEntity idEntity = new StrIdEntity();
				idEntity.setId(item.getID());
				idEntity.setStr(item.getName());
				dialogList.add(idEntity);
			}
		}
		if(TextUtils.equals("ApplicationExpress", funcName)) {
			String result = (String)obj;
			// The id is passed on through the static StaticInfo field; the photo screen receives
			// only photoFlag "1" as an extra.
			StaticInfo.applicationID = result;
			startActivity(new Intent(this, InsuPhotoSubmitActivity.class).putExtra("photoFlag", "1"));
		}
	}

	/**
	 * Failures of both calls are shown as a toast. If the brand fetch fails, dialogList stays
	 * empty, so the next tap on relat_brand fetches again.
	 */
	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}

}
