/*
 * Shows one row per business entity from the intent, where the user enters reserved BI and CI
 * values for each insurer brand. The static feeLists backs InsuerAllAdapter, and deleteFeeList
 * removes rows from it. The button checks each row, then BrokerageDistributeVI sends the values
 * with the selected ids. On success, a result screen opens, and this activity and two earlier ones
 * are finished through their static mActivity fields.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.InsuerAllAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BusinessEntity;
import com.ixmerex.yibaotong.dto.InsuerAllEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuerAllActivity extends BaseActivity implements IAppCallBack {

	/**
	 * Static and public, so the adapter and this activity work on the same list instance.
	 */
	public static List<InsuerAllEntity> feeLists = new ArrayList<InsuerAllEntity>();
	private InsuerAllAdapter adapter;
	private ListView listView;
	private LoginEntity loginEntity;
	private VehicleService vehicleService;
	/**
	 * Replaced by the intent extra in onCreate and sent as a JSON array of strings.
	 */
	private ArrayList<String> selectLists = new ArrayList<String>();
	private ArrayList<BusinessEntity> businessList = new ArrayList<BusinessEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuer_all);

		initview();

		loginEntity = AppUtil.loginUserInfo(this);
		vehicleService = new VehicleServiceImpl(this);
		
		selectLists = getIntent().getStringArrayListExtra("selectLists");
		businessList = getIntent().getParcelableArrayListExtra("businessList");
		// the list is static, so entries from an earlier visit are dropped first
		feeLists.clear();
		for(BusinessEntity businessEntity : businessList) {
			// Both reserved values start as "", so the button check forces the user to enter them.
			InsuerAllEntity entity = new InsuerAllEntity(businessEntity.getInsurerBrandID(), businessEntity.getInsurerBrandName(), businessEntity.getInsurerBrandLogoUrl(), businessEntity.getRatioAfterTaxBI(), businessEntity.getRatioAfterTaxCI(), "", "");
			feeLists.add(entity);
		}
		
		adapter = new InsuerAllAdapter(this, feeLists);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 初始化
	 */
	private void initview() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "费用分发-设置参数", null);

		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.all_listView);

		findViewById(R.id.all_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every row needs both values present, numeric and not above that row's ratio
				// after tax: with a ratio of "0.3", an entry of "0.35" is rejected and "0.3"
				// passes. An empty list goes straight to the request.
				for(InsuerAllEntity entity : feeLists) {
					if(TextUtils.isEmpty(entity.getCusTaxBI()) || TextUtils.isEmpty(entity.getCusTaxCI())) {
						showToast("信息未填写完整! 请完善信息~");
						return;
					}
					//判断是否能转换为数字
					try {
						Double.parseDouble(entity.getCusTaxBI());
						Double.parseDouble(entity.getCusTaxCI());
					} catch (Exception e) {
						showToast("请输入正确的数字!");
						return;
					}
					//输入的必须小于等于原值
					if(Double.parseDouble(entity.getCusTaxBI()) > Double.parseDouble(entity.getRatioAfterTaxBI())) {
						showToast("输入的商业险不能大于原来的商业险!");
						return;
					}
					if(Double.parseDouble(entity.getCusTaxCI()) > Double.parseDouble(entity.getRatioAfterTaxCI())) {
						showToast("输入的交强险不能大于原来的交强险!");
						return;
					}
				}
				BrokerageDistributeVI();
			}
		});
	}
	
	/**
	 * 设置费用分发
	 */
	private void BrokerageDistributeVI() {
		// Builds one object per row with brandID, reservedBI and reservedCI, sent as typed
		// strings. If building fails, the stack trace is printed, and no progress bar or request
		// follows, since show comes after the array is built.
		try {
			String cus = new Gson().toJson(selectLists);
			
			JSONArray array = new JSONArray();
			for(InsuerAllEntity entity : feeLists) {
				JSONObject obj = new JSONObject();
				obj.put("brandID", entity.getInsurerBrandID());
				obj.put("reservedBI", entity.getCusTaxBI());
				obj.put("reservedCI", entity.getCusTaxCI());
				array.put(obj);
			}
			
			myProgressBar.show();
			vehicleService.BrokerageDistributeVI(loginEntity, array.toString(), cus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes a row and redraws the list; the index must be valid for feeLists.
	 */
	public void deleteFeeList(int index) { //删除集合中的条目
		feeLists.remove(index);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// Finishes the two earlier activities through their static references, then this one, so
		// back from the success screen skips them.
		if(TextUtils.equals("BrokerageDistributeVI", funcName)) { // 设置费用分发
			startActivity(new Intent(this, InsuerSuccessActivity.class));
			InsuerBusinessActivity.mActivity.finish();
			InsuerLinkmanActivity.mActivity.finish();
			finish();
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}
}
