/*
 * Shows the vehicle models passed in the "modelList" extra. Tapping a model stores it locally and
 * submits it with the saved vehicle query data, then opens InsuPackagesActivity unless both
 * existing policy dates are more than 90 days from today. On creation it fetches customer info to
 * get the mobile phone number sent with each submit. Results come through onSuccess, keyed by
 * funcName, and the applicationID from one submit response is sent with the next submit from this
 * screen.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.ModelsAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.VehicleModelDetailsEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.util.StaticInfo;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 保险公司共同的车型列表
 *
 */
public class InsuModelsActivity extends BaseActivity implements IAppCallBack {

	private List<VehicleModelDetailsEntity> list;// 品牌 车型 车价集合
	private ListView myListView;// listview控件
	private ModelsAdapter adapter;// 适配器
	private LoginEntity loginEntity;// 用户登录信息
	private VehicleService service;// service接口

	/**
	 * Read from AppUtil.getVehicleData; its fields supply most VehicleSubmit arguments.
	 */
	private VehicleQueryEntity queryEntity = null;// 车辆信息
	/**
	 * Empty until getCustomeInfo returns, so a tap before then submits an empty phone number.
	 */
	private String mobilePhone = "";// 手机号
	/**
	 * Empty on the first submit; after a successful submit it holds the returned ID, which is sent
	 * if the user comes back and picks a model again.
	 */
	private String applicationID = "";// 用于投保返回此ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_list);

		initActionBar();

		initWidget();
		// Runs after initWidget, because service and loginEntity are set there.
		getCustomeInfo();
	}

	// 获取用户信息
	private void getCustomeInfo() {
		myProgressBar.show();
		service.getCustomeInfo(loginEntity);
	}

	private void initWidget() {
		service = new VehicleServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		queryEntity = AppUtil.getVehicleData(this);
		list = (List<VehicleModelDetailsEntity>) getIntent()
				.getSerializableExtra("modelList");
		myListView = (ListView) findViewById(R.id.policylist_listview);
		adapter = new ModelsAdapter(this, list);
		myListView.setAdapter(adapter);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				VehicleModelDetailsEntity modelEntity = list.get(arg2);
				// 保存到数据库
				FinalDb db = FinalDb
						.create(InsuModelsActivity.this, "vehicleModelDetails_data");
				db.deleteAll(VehicleModelDetailsEntity.class);
				db.save(modelEntity);

				myProgressBar.show();
				// Plate, VIN, owner and date fields come from queryEntity, while model fields come
				// from the tapped row; purchaseValence + "" turns the number into a string.
				service.VehicleSubmit(loginEntity, queryEntity.getPlateNo(),
						queryEntity.getVIN(), queryEntity.getEngineNo(),
						modelEntity.getBrandModel(),
						queryEntity.getRegisterDate(),
						queryEntity.getIsTransferOwnership(),
						queryEntity.getIssueDate(),
						queryEntity.getUseCharacter(),
						queryEntity.getVehicleType(), queryEntity.getOwner(),
						queryEntity.getOwnerCertNo(),
						queryEntity.getOwnerCertType(), mobilePhone,
						applicationID, modelEntity.getPassengers(),
						modelEntity.getModelID(),
						modelEntity.getPurchaseValence() + "",
						modelEntity.getDisplacement(),
						modelEntity.getDescription(), "false",
						queryEntity.getSaveCar());
			}
		});
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "选择详细车型",
				null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if (TextUtils.equals("VehicleSubmit", funcName)) {// 车辆详细信息
			VehicleSubmitEntity submitEntity = (VehicleSubmitEntity) data;
			applicationID = submitEntity.getApplicationID();
			// 保存数据库
			FinalDb submit_db = FinalDb.create(this, "submit_data");
			submit_db.deleteAll(VehicleSubmitEntity.class);
			submit_db.save(submitEntity);
			//比较今日和商业险、交强险日期的间隔
			long commInt = BaseMethodUtil.getDateInterval(BaseMethodUtil.getNowDate(), submitEntity.getStartDateB());
			long mandInt = BaseMethodUtil.getDateInterval(BaseMethodUtil.getNowDate(), submitEntity.getStartDateC());
			//都大于90天则不能报价和投保
			if(commInt > 90 && mandInt > 90){
				showToast("当前车辆现有保险终保日期距今日大于90天，暂不能报价和投保。商业险："+BaseMethodUtil.strToShortDate(submitEntity.getStartDateB())+"，交强险："+BaseMethodUtil.strToShortDate(submitEntity.getStartDateC())+"。");
			}else {
				// The whole submit response goes on to the packages screen in the "submitEntity"
				// extra.
				startActivity(new Intent(this,InsuPackagesActivity.class).putExtra("submitEntity", submitEntity));
			}
		}

		if (TextUtils.equals("getCustomeInfo", funcName)) {// 获得用户信息
			CustomerInfo customerInfo = (CustomerInfo) data;
			mobilePhone = customerInfo.getMobilePhone();// 手机号
			// Also copied to the static StaticInfo.mobilePhone, where other code can read it.
			StaticInfo.mobilePhone = mobilePhone;
		}

	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		// A failed submit opens nothing and leaves applicationID unchanged.
		showToast(errText);
	}
}
