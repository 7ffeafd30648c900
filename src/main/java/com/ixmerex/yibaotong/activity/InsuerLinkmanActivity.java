/*
 * Lets the user choose team members to receive a distribution, keeping the chosen member GIDs in
 * selectLists. onCreate reads the flow type and loads the team with GetTeamMembersList, and
 * onSuccess shows the members through a LinkmanAdapter. A select-all toggle, together with
 * addCheck, delCheck and isCheck, changes or queries the selection by GID. These keep the toggle
 * icon and the adapter's all-checked flag in step with it. The next button forwards the GIDs: type
 * 1 goes to InsuerAllActivity with the incoming businessList, and type 2 goes to
 * InsuerBrandActivity with the incoming BusinessEntity.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.LinkmanAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: InsuerLinkmanActivity 
* @Description: 选择联系人
 */
public class InsuerLinkmanActivity extends BaseActivity implements IAppCallBack{
	private Button linkman_check,linkman_next;
	private ListView linkman_listView;
	private TextView tv_noData;
	private LinkmanAdapter adapter;
	/**
	 * Replaced by the service result in onSuccess. The empty list only matters before the members
	 * load.
	 */
	private List<CustomerInfo>list=new ArrayList<CustomerInfo>();
	private Drawable unselect,select;
	/**
	 * True while select-all is on. It decides which branch the toggle takes and which icon is
	 * shown.
	 */
	private boolean ifCheckall=false;
	/**
	 * The selected member GIDs that are handed to the next screen.
	 */
	private ArrayList<String>selectLists=new ArrayList<String>();
	private int type;//1-列表全部分发，2-单个品牌分发
	public static InsuerLinkmanActivity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuer_linkman);
		initActionBar();
		initview();
		
		// If the extra is missing, type defaults to 1, the whole-list flow.
		type=getIntent().getIntExtra("type", 1);
		
		myProgressBar.show();
		// loginService and loginEntity are created in initview, so it must run before this call.
		loginService.GetTeamMembersList(loginEntity);
	}
	/**
	* @Description: 头部
	 */
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "选择接收人", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initview(){
		mActivity=this;
		loginService=new LoginServiceImpl(this);
		loginEntity=AppUtil.loginUserInfo(this);
		
		linkman_check=(Button) findViewById(R.id.linkman_check);
		linkman_next=(Button) findViewById(R.id.linkman_next);
		tv_noData=(TextView) findViewById(R.id.tv_noData);
		linkman_listView=(ListView) findViewById(R.id.linkman_listView);
		
		unselect=getResources().getDrawable(R.drawable.check_no);
		// setCompoundDrawables draws a drawable with the bounds it already has, so each icon gets
		// bounds equal to its minimum size here.
		unselect.setBounds(0, 0, unselect.getMinimumWidth(), unselect.getMinimumHeight());
		select=getResources().getDrawable(R.drawable.check_ok);
		select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
		
		linkman_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles select-all: on fills selectLists with every member GID, off empties it;
				// both refresh the adapter. Until the members have loaded there is nothing to select.
				if(adapter==null){
					return;
				}
				if(!ifCheckall){
					ifCheckall=true;
					linkman_check.setCompoundDrawables(null, null, select, null);
					selectLists.clear();
					for(CustomerInfo info:list){
						selectLists.add(info.getGID());
					}
					adapter.setIfAllCheck(true);
					adapter.notifyDataSetChanged();
				}else{
					ifCheckall=false;
					linkman_check.setCompoundDrawables(null, null, unselect, null);
					selectLists.clear();
					adapter.setIfAllCheck(false);
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		linkman_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing moves on until at least one recipient is selected.
				if(selectLists.size()<=0){
					showToast("请选择分发接收人");
				}else{
					// Any type other than 1 or 2 does nothing on click.
					if(1==type){
						// The businessList extra received from InsuerBusinessActivity is passed
						// along unchanged.
						startActivity(new Intent(InsuerLinkmanActivity.this,InsuerAllActivity.class).putStringArrayListExtra("selectLists", selectLists).putParcelableArrayListExtra("businessList", getIntent().getParcelableArrayListExtra("businessList")));
					}else if(2==type){
						startActivity(new Intent(InsuerLinkmanActivity.this,InsuerBrandActivity.class).putExtra("BusinessEntity", (Parcelable)getIntent().getParcelableExtra("BusinessEntity")).putStringArrayListExtra("selectLists", selectLists));
					}
					
				}
			}
		});
	}
	
	/**
	 * Adds a GID and turns select-all on once the selection count equals the member count.
	 * Example: with 3 members and 2 selected, adding a third gives 3 == 3, so the icon and adapter
	 * flag switch to all-checked. No notifyDataSetChanged call is made here.
	 */
	public void addCheck(String id){
		selectLists.add(id);
		if(list.size()==selectLists.size()){
			ifCheckall=true;
			linkman_check.setCompoundDrawables(null, null, select, null);
			adapter.setIfAllCheck(true);
		}
	}
	
	/**
	 * Whether the row with that GID is selected.
	 */
	public boolean isCheck(String id){
		return selectLists.contains(id);
	}
	
	public void delCheck(String id){
		// Removes the first matching GID. Any deselection turns select-all off and resets the icon
		// and adapter flag.
		selectLists.remove(id);
		ifCheckall=false;
		linkman_check.setCompoundDrawables(null, null, unselect, null);
		adapter.setIfAllCheck(false);
	}
	

	/**
	 * Both fields are set in initview before the member request in onCreate.
	 */
	private LoginService loginService;
	private LoginEntity loginEntity;
	

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if(TextUtils.equals("GetTeamMembersList", funcName)){
			// The result is cast unchecked to a list of CustomerInfo, and it replaces the initial
			// empty list that select-all iterates.
			list=(List<CustomerInfo>) data;
			// With no members the select-all button is hidden.
			if(list.size()<=0){
				tv_noData.setVisibility(View.VISIBLE);
				linkman_check.setVisibility(View.GONE);
			}else{
				adapter=new LinkmanAdapter(this, list);
				linkman_listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// On failure no adapter is created, so the select-all button returns early.
		myProgressBar.dismiss();
		showToast(errText);
	}

}
