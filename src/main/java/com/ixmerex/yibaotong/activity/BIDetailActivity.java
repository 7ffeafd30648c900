/*
 * Shows the per-clause premium breakdown for one commercial policy item. The total and the note
 * come in as intent extras and are shown at once. The clause lines are fetched from the policy
 * service with the stored login info. The reply comes back through the IAppCallBack methods,
 * tagged with the function name. Each clause becomes a row added to the fee layout.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BIDetailEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.PolicyService;
import com.ixmerex.yibaotong.service.impl.PolicyServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.BISYItem;

import java.util.List;

/**
 * 功能：商业险保费明细
 */
public class BIDetailActivity extends BaseActivity implements IAppCallBack{
	private LoginEntity loginEntity;
	private PolicyService policyService;
	private String sYComment;
	private String sYsumPrice;
	private String contentBIID;
	private TextView tv_sYsumPrice;
	private TextView tv_sYComment;
	private LinearLayout mLlFeeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bi_detail);
		initActionBar();
		// initWidget must run before the query, because it creates the service, loads the login
		// entity and reads the contentBIID passed on the next lines.
		initWidget();
		// The progress bar stays visible until onSuccess or onFailure dismisses it.
		myProgressBar.show();
		policyService.QueryContentBIDetails(loginEntity, contentBIID);
	}
	private void initActionBar(){
		setActionBar(getResources().getDrawable(R.drawable.back), "", "商业险明细", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
	}
	private void initWidget(){
		policyService=new PolicyServiceImpl(this);
		loginEntity=AppUtil.loginUserInfo(this);
		contentBIID=getIntent().getStringExtra("contentBIID");
		sYComment=getIntent().getStringExtra("sYComment");
		sYsumPrice=getIntent().getStringExtra("sYsumPrice");
		tv_sYsumPrice=(TextView)findViewById(R.id.tv_sYsumPrice);
		tv_sYComment=(TextView)findViewById(R.id.tv_sYComment);
		mLlFeeLayout = (LinearLayout) findViewById(R.id.policy_detail_feeLayout);
		// The total is parsed only when the extra is present, because Double.parseDouble throws on
		// null or empty text. With no total, the sum view keeps its layout text.
		if(!TextUtils.isEmpty(sYsumPrice)){
			double sumPrice=Double.parseDouble(sYsumPrice);
			tv_sYsumPrice.setText(""+BaseMethodUtil.getAccuracy(sumPrice));
		}
		tv_sYComment.setText(sYComment);
	}
	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// funcName tells which request replied. Only the details query is handled here, and its
		// data is cast without a check to a list of detail entities.
		if(TextUtils.equals("QueryContentBIDetails", funcName)){
			List<BIDetailEntity> list=(List<BIDetailEntity>)data;
			// Rows are added after any views already in the layout. Amount and premium are parsed
			// as doubles and formatted with getAccuracy before display.
			for (BIDetailEntity detailsEntity : list) {
				double amount=Double.parseDouble(detailsEntity.getAmount());
				double premium=Double.parseDouble(detailsEntity.getPremium());
				BISYItem syItem = new BISYItem(BIDetailActivity.this);
				syItem.getName().setText(detailsEntity.getClauseShortName());
				syItem.getBaoe().setText(""+BaseMethodUtil.getAccuracy(amount));
				syItem.getBaofei().setText(""+BaseMethodUtil.getAccuracy(premium));
				mLlFeeLayout.addView(syItem);
			}
		}
	}
	@Override
	public void onFailure(String errText, String funcName) {
		// Any failure only shows errText as a toast, and no rows are added.
		myProgressBar.dismiss();
		showToast(errText);
	}
}
