/*
 * Shows a paged list of insurance applications that match filter values passed in by the caller,
 * and opens a detail screen for a tapped row. The four filter strings are read from the starting
 * intent once and reused in every QueryList request, together with a fixed page size of 10 and
 * currentPageIndex. onResume starts again at page 0 and onLoadMore asks for the next page. The
 * shared onSuccess and onFailure callbacks either replace or extend adapterList, or roll the page
 * counter back.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.InsuerListAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.InsureQueryListEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.PolicyService;
import com.ixmerex.yibaotong.service.impl.PolicyServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class InsureQueryListActivity extends BaseActivity implements
		IAppCallBack, CustomListView.OnLoadMoreListener {

	private LoginEntity loginEntity;
	private PolicyService policyService;
	private CustomListView mPullToRefreshListView;
	private TextView tv_noData;
	private int currentPageIndex = 0;
	private List<InsureQueryListEntity> adapterList = new ArrayList<InsureQueryListEntity>();
	private InsuerListAdapter adapter;
	private String insuranedName, certNoVal, dayVal, alreadyVal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initActionBar();
		initWidget();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page 0 on every resume means that coming back from the detail screen
		// reloads the first page, and onSuccess clears the old rows instead of appending to them.
		currentPageIndex = 0;
		myProgressBar.show();
		policyService.QueryList(loginEntity, dayVal, insuranedName, certNoVal,
				alreadyVal, "10", currentPageIndex + "");
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "投保单列表", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initWidget(){
		policyService = new PolicyServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		mPullToRefreshListView = (CustomListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setAutoLoadMore(true);
		mPullToRefreshListView.setOnLoadListener(this);
		tv_noData = (TextView)findViewById(R.id.tv_noData);
		adapter = new InsuerListAdapter(this, adapterList);
		mPullToRefreshListView.setAdapter(adapter);
		
		insuranedName = getIntent().getStringExtra("insuranedName");
		certNoVal = getIntent().getStringExtra("certNoVal");
		dayVal = getIntent().getStringExtra("dayVal");
		alreadyVal = getIntent().getStringExtra("alreadyVal");
		
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is shifted by one against adapterList because position 0 is
				// treated as a header row, so tapping position 1 opens the entry at index 0.
				startActivity(new Intent(InsureQueryListActivity.this, InsureDetailActivity.class)
					.putExtra("applicationID", adapterList.get(position-1).getApplicationID()));
			}
		});		
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		mPullToRefreshListView.onLoadMoreComplete();
		if (TextUtils.equals("QueryList", funcName)) {
			List<InsureQueryListEntity> dataList = (List<InsureQueryListEntity>) data;
			if (dataList.size() > 0) {
				// On page 0 the old rows are dropped before the new ones are added, and the
				// empty-state text is hidden; later pages only append.
				if (currentPageIndex == 0) {
					adapterList.clear();
					tv_noData.setVisibility(View.GONE);
				}
				for (InsureQueryListEntity entity : dataList) {
					adapterList.add(entity);
				}
				adapter.notifyDataSetChanged();
			} else if (currentPageIndex == 0) {
				adapterList.clear();
				adapter.notifyDataSetChanged();
				tv_noData.setVisibility(View.VISIBLE);
			} else {
				showToast("没有更多数据");
			}
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		mPullToRefreshListView.onLoadMoreComplete();
		// This undoes the increment made in onLoadMore, so the next load-more asks for the same
		// page again; page 0 stays at 0.
		if (currentPageIndex > 0) {
			currentPageIndex--;
		}
		showToast(errText);
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request, e.g. from 0 to 1 for the second batch of 10.
		currentPageIndex++;
		policyService.QueryList(loginEntity, dayVal, insuranedName, certNoVal,
				alreadyVal, "10", currentPageIndex + "");
	}
}
