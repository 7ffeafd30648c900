/*
 * Loads the insurance packages for one application from the vehicle service and shows them in a
 * list; tapping a package either opens the clause page or, in quick mode, commits the package
 * content straight away. onCreate picks the application ID, shows the progress bar and requests
 * the packages, and onSuccess fills the list and adapter when the result comes back. Both service
 * calls report to the same onSuccess and onFailure pair, which tell them apart by function name.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.PackagesAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BIPackageEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.StaticInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品套餐
 * */
public class InsuPackagesActivity extends BaseActivity implements IAppCallBack {


	/**
	 * Set only when the GetBIPackage result arrives, and it is also the adapter's data, so list
	 * positions index straight into it.
	 */
	private List<BIPackageEntity> packageList;

	private ListView myListView;

	private PackagesAdapter adapter;

	private VehicleService service;

	private LoginEntity loginEntity;
	private VehicleSubmitEntity submitEntity;

	/**
	 * Quick-mode flag from the launching intent. It also chooses between committing a package here
	 * and opening the clause page, and it is passed on to InsuClauseActivity.
	 */
	private boolean kuaisuFlag = false;
	
	private Button btn_go;

	private String applicationID = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_policy_list);
		initActionBar();
		initWidget();

		// Quick mode takes the application ID from the static field; otherwise the submitEntity
		// extra must be present or getApplicationID() below throws.
		kuaisuFlag = getIntent().getBooleanExtra("kuaisuFlag", false);
		if (kuaisuFlag) {
			applicationID = StaticInfo.applicationID;
			btn_go.setVisibility(View.VISIBLE);
		} else {
			applicationID = submitEntity.getApplicationID();
		}

		myProgressBar.show();
		service.GetBIPackage(loginEntity, "NVI", applicationID);
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "选择套餐", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initWidget() {
		// The activity is the service's callback, so every result lands in onSuccess or onFailure
		// below.
		service = new VehicleServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		// Null when the caller sent no submitEntity extra, which is the expected case in quick
		// mode.
		submitEntity = (VehicleSubmitEntity) getIntent().getSerializableExtra("submitEntity");
		myListView = (ListView) findViewById(R.id.policylist_listview);

		btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(InsuPackagesActivity.this, SubmitOKActivity.class));
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				BIPackageEntity biPackageEntity = packageList.get(arg2);
				// 无套餐，则直接进险种页面
				if (biPackageEntity.getContent() == null) {
					startActivity(new Intent(InsuPackagesActivity.this, InsuClauseActivity.class)
							.putExtra("kuaisuFlag", kuaisuFlag));
				} else {
					String content = biPackageEntity.getContent();
					if (!kuaisuFlag) {
						List<StrIdEntity> list = new ArrayList<StrIdEntity>();
						// Content holds id|name pairs joined by '*'. For example,
						// "A1|Damage*B2|Theft" becomes two entries: (A1, Damage) and (B2, Theft).
						String[] contentStr = content.split("\\*");
						for (int i = 0; i < contentStr.length; i++) {
							StrIdEntity sEntity = new StrIdEntity();
							String[] clauseSelect = contentStr[i].split("\\|");
							sEntity.setId(clauseSelect[0]);
							sEntity.setStr(clauseSelect[1]);
							list.add(sEntity);
						}
						// ArrayList is Serializable, so the whole list can go into the intent
						// extra.
						startActivity(new Intent(InsuPackagesActivity.this, InsuClauseActivity.class).putExtra(
								"contentList", (Serializable) list));
					} else {
						// 快报提交
						myProgressBar.show();
						// In quick mode this static ID is the same value onCreate copied into
						// applicationID. The commit's success is handled under "ContentCommit".
						service.ContentCommit(loginEntity, StaticInfo.applicationID, content);
					}

				}

			}
		});

	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();

		// Both calls share this callback, so the function name decides which result this is.
		if (TextUtils.equals("GetBIPackage", funcName)) {
			packageList = (List) data;
			adapter = new PackagesAdapter(InsuPackagesActivity.this, packageList);
			myListView.setAdapter(adapter);
		}

		// 快报完成
		if (TextUtils.equals("ContentCommit", funcName)) {
			startActivity(new Intent(this, SubmitOKActivity.class));
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// Either call can fail here. A failed GetBIPackage leaves the list without an adapter, so
		// nothing can be tapped.
		myProgressBar.dismiss();
		showToast(errText);
	}

}
