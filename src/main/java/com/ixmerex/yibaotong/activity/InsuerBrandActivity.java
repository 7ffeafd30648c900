/*
 * Lets the user set the reserved commercial (BI) and compulsory (CI) ratios for one insurer brand
 * and send that distribution to the chosen recipients. onCreate reads the recipient GIDs and the
 * BusinessEntity from the intent, then shows the brand logo or name and its after-tax ratios. The
 * button checks that both inputs are numbers no larger than the brand's own ratios.
 * BrokerageDistributeVI then builds a one-element JSON array and calls the vehicle service. On
 * success the IAppCallBack handler opens the success screen and finishes the earlier flow screens
 * through their static mActivity fields, then finishes itself.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BusinessEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
* @ClassName: InsuerBrandActivity 
* @Description: 保险公司
 */
public class InsuerBrandActivity extends BaseActivity implements IAppCallBack{
	private FinalBitmap bitmap;
	private BusinessEntity entity;
	private EditText brand_editB1,brand_editC1;
	private Button button;
	private ImageView brand_logo;
	private TextView brand_name,brand_text;
	/**
	 * The empty list is only an initial value. onCreate replaces it with the recipient GIDs passed
	 * as "selectLists".
	 */
	private ArrayList<String>selectLists=new ArrayList<String>();
	private VehicleService vehicleService;
	private LoginEntity loginEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuer_brand);
		initActionBar();
		// initview has to run before the intent is read, because the views and the FinalBitmap
		// used just below are created there.
		initview();
		
		selectLists=getIntent().getStringArrayListExtra("selectLists");
		entity=getIntent().getParcelableExtra("BusinessEntity");
		// With no logo URL the brand name is shown as text and the image is hidden. Otherwise the
		// logo is loaded and the name is hidden.
		if(TextUtils.isEmpty(entity.getInsurerBrandLogoUrl())){
			brand_name.setVisibility(View.VISIBLE);
			brand_logo.setVisibility(View.GONE);
			brand_name.setText(entity.getInsurerBrandName());
		}else{
			brand_name.setVisibility(View.GONE);
			brand_logo.setVisibility(View.VISIBLE);
			bitmap.display(brand_logo, entity.getInsurerBrandLogoUrl());
		}
		// The ratio strings are shown exactly as received. The click handler later parses these
		// same strings as upper limits for the input.
		brand_text.setText(Html.fromHtml("商业 <font color='#0B6EA9'>"+entity.getRatioAfterTaxBI()+"</font>　交强 <font color='#0B6EA9'>"+entity.getRatioAfterTaxCI()+"</font>"));
	}
	/**
	* @Description: 头部
	 */
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "费用分发-设置参数", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initview(){
		loginEntity=AppUtil.loginUserInfo(this);
		vehicleService=new VehicleServiceImpl(this);
		bitmap=FinalBitmap.create(this);
		
		brand_logo=(ImageView) findViewById(R.id.brand_logo);
		brand_name=(TextView) findViewById(R.id.brand_name);
		brand_text=(TextView) findViewById(R.id.brand_text);
		
		brand_editB1=(EditText) findViewById(R.id.brand_editB1);
		brand_editC1=(EditText) findViewById(R.id.brand_editC1);
		button=(Button) findViewById(R.id.brand_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-blank after trimming, or only the incomplete-information
				// toast is shown.
				if(!TextUtils.isEmpty(brand_editB1.getText().toString().trim())&&!TextUtils.isEmpty(brand_editC1.getText().toString().trim())){
					// 校验输入是否为数字
					try{
						// Parsed only to validate. A NumberFormatException here returns before any
						// comparison or request is made.
						Double.parseDouble(brand_editB1.getText().toString().trim());
						Double.parseDouble(brand_editC1.getText().toString().trim());
					}catch(Exception e){
						showToast("请输入正确的数字!");
						return;
					}
					// Each input may equal its limit but not exceed it. Example: with BI ratio
					// "12.5", input "12.5" passes while "13" gives the toast. BI is checked before
					// CI, and the request runs only when both are within their limits.
					if(Double.parseDouble(entity.getRatioAfterTaxBI())<Double.parseDouble(brand_editB1.getText().toString().trim())){
						showToast("输入的商业险不能大于原来的商业险!");
					}else if(Double.parseDouble(entity.getRatioAfterTaxCI())<Double.parseDouble(brand_editC1.getText().toString().trim())){
						showToast("输入的交强险不能大于原来的交强险!");
					}else{
						BrokerageDistributeVI();
					}
				}else{
					showToast("信息未填写完整! 请完善信息~");
				}
			}
		});
	}
	

	
	
	

	/**
	* @Description: 车险佣金分配
	 */
	private void BrokerageDistributeVI(){
		try {
			// Gson turns the recipient GID list into a JSON array string, which is the last
			// argument of the service call.
			String cus=new Gson().toJson(selectLists);
			JSONArray array=new JSONArray();
			JSONObject object=new JSONObject();
			object.put("brandID", entity.getInsurerBrandID());
			// The field text is sent as typed, without trimming, even though validation used the
			// trimmed value.
			object.put("reservedBI", brand_editB1.getText().toString());
			object.put("reservedCI", brand_editC1.getText().toString());
			array.put(object);
			// The progress bar is shown only once the JSON is built, and either callback dismisses
			// it.
			myProgressBar.show();
			vehicleService.BrokerageDistributeVI(loginEntity, array.toString(),cus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if(TextUtils.equals("BrokerageDistributeVI", funcName)){
			startActivity(new Intent(InsuerBrandActivity.this,InsuerSuccessActivity.class));
			// Each static field is assigned when its screen is set up, so this closes the list,
			// detail and recipient screens that came before this one.
			InsuerBusinessActivity.mActivity.finish();
			InsuerDetailActivity.mActivity.finish();
			InsuerLinkmanActivity.mActivity.finish();
			finish();
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// The error text from the service is shown as is.
		myProgressBar.dismiss();
		showToast(errText);
	}

}
