/*
 * Loads one policy by id and fills a detail screen whose fee rows depend on the policy's insurance
 * type. initActionBar reads the "policyID" and "InsuranceType" extras. initWidget sends the
 * request with that id and binds the views that onSuccess later fills. For "SY" policies there is
 * one SYItem row per clause in the response. For "JQ" policies the response supplies tax and
 * premium, and six JQItem rows come from the fixed arrays below. The title follows the intent's
 * type, but the row layout follows the type in the response.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.PolicyDetailEntity;
import com.ixmerex.yibaotong.dto.PolicyDetailsEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.PolicyService;
import com.ixmerex.yibaotong.service.impl.PolicyServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.JQItem;
import com.ixmerex.yibaotong.view.SYItem;

/**
 * 保单详情
 */
public class PolicyDetailActivity extends BaseActivity implements IAppCallBack{

	private String policyID = "";
	private String insuranceType = "";

	private LoginEntity loginEntity;
	private PolicyService policyService;
	private TextView tv_subjectflag;
	private TextView policy_detail_no;
	private TextView policy_detail_startDate;
	private TextView policy_detail_endDate;
	private TextView policy_detail_company;
	private TextView policy_detail_phone;
	private RelativeLayout relat_jq1;
	private RelativeLayout relat_jq2;
	private TextView vechileTax_tv;
	private TextView premium_tv;
	private LinearLayout linear_sy;
	private LinearLayout mLlFeeLayout;
	/**
	 * Paired by index with jq_prices; both arrays must keep the same length, because the JQ loop
	 * reads jq_prices[i] for each i of jq_names.
	 */
	private String[] jq_names = new String[] { "死亡责任限额", "无责任死亡限额",
			"医疗费用赔偿限额", "无责任医疗费用赔偿限额", "财产损失赔偿限额", "无责任财产损失限额" };
	/**
	 * The JQ fee rows show these strings as written, including their leading spaces, and not
	 * values from the response.
	 */
	private String[] jq_prices = new String[] { "110000.00", " 11000.00",
			" 10000.00", "1000.00", " 2000.00", "100.00" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_detail);
		// Must run before initWidget, because it sets policyID, which the request in initWidget
		// uses.
		initActionBar();
		initWidget();
	}

	private void initActionBar() {
		//标题设置
		policyID=getIntent().getStringExtra("policyID");
		insuranceType=getIntent().getStringExtra("InsuranceType");
		// Any type other than "JQ", including a missing extra, gets the second title.
		setActionBar(getResources().getDrawable(R.drawable.back), "", "JQ".equals(insuranceType)?"交强险明细":"商业车险明细", null);
		//返回事件
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initWidget() {
		policyService = new PolicyServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		// The request goes out before the views below are looked up, so onSuccess can only fill
		// them once initWidget has returned.
		myProgressBar.show();
		policyService.getPolicyDetail(loginEntity, policyID);
		tv_subjectflag = (TextView) findViewById(R.id.tv_subjectflag);
		policy_detail_no = (TextView) findViewById(R.id.policy_detail_no);
		policy_detail_startDate = (TextView) findViewById(R.id.policy_detail_startDate);
		policy_detail_endDate = (TextView) findViewById(R.id.policy_detail_endDate);
		policy_detail_company = (TextView) findViewById(R.id.policy_detail_company);
		policy_detail_phone = (TextView) findViewById(R.id.policy_detail_phone);
		relat_jq1 = (RelativeLayout) findViewById(R.id.relat_jq1);
		relat_jq2 = (RelativeLayout) findViewById(R.id.relat_jq2);
		vechileTax_tv = (TextView) findViewById(R.id.vechileTax_tv);
		premium_tv = (TextView) findViewById(R.id.premium_tv);
		mLlFeeLayout = (LinearLayout) findViewById(R.id.policy_detail_feeLayout);
		linear_sy = (LinearLayout) findViewById(R.id.linear_sy);
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// A null result only dismisses the progress bar and leaves the screen empty.
		if (data != null) {
			if (TextUtils.equals("getPolicyDetail", funcName)) {
				PolicyDetailEntity entity = (PolicyDetailEntity) data;
				tv_subjectflag.setText(entity.getSubjectFlag());
				policy_detail_no.setText(entity.getPolicyNo());
				policy_detail_startDate.setText(BaseMethodUtil
						.strToShortDate(entity.getStartDate()));
				policy_detail_endDate.setText(BaseMethodUtil
						.strToShortDate(entity.getEndDate()));
				policy_detail_company.setText(entity.getInsurerName());
				policy_detail_phone.setText(entity.getReportPhone());
				// A type other than "SY" or "JQ" shows only the header fields above and adds no
				// fee rows.
				if (TextUtils.equals("SY", entity.getInsuranceType())) {
					linear_sy.setVisibility(View.VISIBLE);
					// Each clause adds one row to mLlFeeLayout. The rows are appended and never
					// cleared, so a second successful load would duplicate them.
					for (PolicyDetailsEntity detail : entity.getDetails()) {
						SYItem item = new SYItem(this);
						item.getName().setText(detail.getClauseName());
						// An amount of exactly "0.0" is shown as a check mark instead of a number.
						// For example, "0.0" becomes "✔", while "5000.0" is shown as it is.
						item.getBaoe().setText(
								"0.0".equals(detail.getAmount()) ? "✔"
										: detail.getAmount());
						item.getBaofei().setText(
								"0.0".equals(detail.getPremium()) ? "✔"
										: detail.getPremium());
						// Only the string "true" shows a check mark; any other value, null
						// included, shows "--".
						item.getMianpei().setText(
								"true".equals(detail.getIsContainDeductible()) ? "✔"
										: "--");
						mLlFeeLayout.addView(item);
					}
				} else if (TextUtils.equals("JQ", entity.getInsuranceType())) {
					relat_jq1.setVisibility(View.VISIBLE);
					relat_jq2.setVisibility(View.VISIBLE);
					vechileTax_tv.setText(entity.getTax());
					premium_tv.setText(entity.getPremium());
					// Adds six rows, one for each entry of jq_names, with its price from the same
					// index of jq_prices.
					for (int i = 0; i < jq_names.length; i++) {
						JQItem item = new JQItem(this);
						item.getName().setText(jq_names[i]);
						item.getPrice().setText(jq_prices[i]);
						mLlFeeLayout.addView(item);
					}
				}
			}
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}
}
