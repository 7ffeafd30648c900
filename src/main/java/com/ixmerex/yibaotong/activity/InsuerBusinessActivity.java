/*
 * Lists the logged-in user's car-insurance brokerage entries and starts the distribution flow.
 * onCreate sets up the widgets and requests GetBrokerageVI. onSuccess then puts the returned
 * BusinessEntity list into a BusinessAdapter, or shows the empty layout if the list is empty.
 * Tapping a row opens the detail screen for that entry, while the button passes the whole list to
 * the recipient picker with type 1. mActivity exposes the running instance so InsuerBrandActivity
 * can finish it after a successful distribution.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.BusinessAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BusinessEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.ArrayList;

/**
 * 
* @ClassName: InsuerBusinessActivity 
* @Description: 车险佣金
 */
public class InsuerBusinessActivity extends BaseActivity implements IAppCallBack,View.OnClickListener {
	private ListView my_listView;
	/**
	 * Stays null until GetBrokerageVI succeeds, and the next-step button checks for that.
	 */
	private ArrayList<BusinessEntity>list;
	private BusinessAdapter adapter;
	private LinearLayout linear_no_show;
	private RelativeLayout relat_yes_show;
	private Button btn_team;//下一步 分给联系人按钮
	private VehicleService vehicleService;
	private LoginEntity loginEntity;
	/**
	 * Assigned in initWidget and finished from InsuerBrandActivity once a distribution succeeds.
	 */
	public static InsuerBusinessActivity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuer_business);
		initActionBar();
		// initWidget has to come before the request, because it creates vehicleService and
		// loginEntity.
		initWidget();
		myProgressBar.show();
		vehicleService.GetBrokerageVI(loginEntity);
	}
	/**
	* @Description: 头部
	 */
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "车险费用列表", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget(){
		mActivity=this;
		loginEntity=AppUtil.loginUserInfo(this);
		vehicleService=new VehicleServiceImpl(this);
		btn_team=(Button) findViewById(R.id.btn_team);
		my_listView=(ListView) findViewById(R.id.my_listView);
		linear_no_show=(LinearLayout) findViewById(R.id.linear_no_show);
		relat_yes_show=(RelativeLayout) findViewById(R.id.relat_yes_show);
		
		btn_team.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 means every brand in the list is distributed; list is null until
				// GetBrokerageVI succeeds, and there is nothing to distribute till then.
				if(list==null){
					return;
				}
				startActivity(new Intent(InsuerBusinessActivity.this,InsuerLinkmanActivity.class).putExtra("type", 1).putParcelableArrayListExtra("businessList", list));
			}
		});
		
		my_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				Intent intent=new Intent(InsuerBusinessActivity.this,InsuerDetailActivity.class);
				// The row id, cast to int, is used as the adapter index to get the BusinessEntity,
				// which is passed on as a Parcelable.
				intent.putExtra("BusinessEntity", (BusinessEntity)adapter.getItem((int) id));
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		v.getId();
	}


	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if(TextUtils.equals("GetBrokerageVI", funcName)){
			// The result is cast unchecked to an ArrayList of BusinessEntity, and from here on the
			// button can send it.
			list=(ArrayList<BusinessEntity>) data;
			// If the list is empty, no adapter is set, the empty layout is shown and the content
			// layout is hidden.
			if(list.size()>0){
				adapter=new BusinessAdapter(this, list);
				my_listView.setAdapter(adapter);
			}else{
				linear_no_show.setVisibility(View.VISIBLE);
				relat_yes_show.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onFailure(String errText, String funcName) {
		// Failures only show a toast, so list stays null and the button keeps doing nothing.
		myProgressBar.dismiss();
		showToast(errText);
	}

}
