/*
 * Requests a price quote for each brand entry passed in the intent, one row at a time, and shows
 * the results in the price list. initWidget collects the login, submission data and clause list,
 * takes the application ID and start dates from the static detail fields when they are set, builds
 * the clause string and one quote ID, and then quotes row 0. Each Quote success or failure stores
 * its outcome on the current row, advances rowsNum and requests the next row, so the requests run
 * in sequence, driven by the callbacks.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.PriceListAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BrandEntity;
import com.ixmerex.yibaotong.dto.ClauseEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.QuoteEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.util.StaticInfo;

import java.util.List;
import java.util.UUID;

/**
 * 精准报价
 * */
public class InsuParityActivity extends BaseActivity implements View.OnClickListener, IAppCallBack {

	private List<BrandEntity> list;

	private ListView price_listview;
	private PriceListAdapter adapter;

	private VehicleService service;

	private LoginEntity loginEntity;
	private VehicleSubmitEntity submitEntity;

	/**
	 * Index of the row currently being quoted. It is shared by getQuote and both callbacks and is
	 * only incremented.
	 */
	private int rowsNum = 0;
	private UUID muuid;
	private String quoteID;

	private String clauseItems = "";
	private String applicationId = "";
	private String startDateB = "";
	private String startDateC = "";
	private List<ClauseEntity> clauseList;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_insu_price);
		initActionBar();
		initWidget();
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "精准报价", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void initWidget() {
		service = new VehicleServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		submitEntity = AppUtil.getVehicleSubmitData(this);
		clauseList = AppUtil.getClauseListData(this);

		if (TextUtils.isEmpty(StaticInfo.insu_detail_applicationID)) {
			applicationId = submitEntity.getApplicationID();
			startDateB = submitEntity.getStartDateB();
			startDateC = submitEntity.getStartDateC();
		} else {
			applicationId = StaticInfo.insu_detail_applicationID;
			startDateB = StaticInfo.insu_detail_startDateB;
			startDateC = StaticInfo.insu_detail_startDateC;

			// 置空
			StaticInfo.insu_detail_startDateB = "";
			StaticInfo.insu_detail_startDateC = "";
		}

		muuid = UUID.randomUUID();
		// A UUID with its dashes removed leaves 32 hex characters. The same quote ID is used for
		// every row and is also handed to the adapter.
		quoteID = ("" + muuid).replace("-", "");

		// 生成险种
		if (clauseList.size() > 0) {
			for (ClauseEntity clauseEntity : clauseList) {
				// Each clause adds "*id|money". For example, (A, 100) and (B, 200) give
				// "*A|100*B|200", and getQuote later removes the leading '*'.
				clauseItems += "*" + clauseEntity.getInsuID() + "|" + clauseEntity.getInsuMoney();
			}
		}

		list = (List<BrandEntity>) getIntent().getSerializableExtra("entities");

		findViewById(R.id.btn_img_add).setOnClickListener(this);
		findViewById(R.id.btn_backHome).setOnClickListener(this);
		price_listview = (ListView) findViewById(R.id.price_listview);
		// With no brand entries there is nothing to quote, so the screen closes without any
		// request.
		if (list.size() > 0) {
			adapter = new PriceListAdapter(InsuParityActivity.this, list, loginEntity, applicationId, quoteID,
					myProgressBar);
			price_listview.setAdapter(adapter);
			getQuote();
		} else {
			finish();
		}
	}

	/**
	 * Marks rowsNum as the active row in the adapter, then requests that row's quote with its
	 * provision code and ID. The reply comes back through onSuccess or onFailure.
	 */
	private void getQuote() {
		adapter.setLineNum(rowsNum);
		adapter.notifyDataSetChanged();
		// 去掉开头的"*"，无险种时传空串
		service.Quote(loginEntity, list.get(rowsNum).getProvisionCode(), BaseMethodUtil.strToShortDate(startDateB),
				BaseMethodUtil.strToShortDate(startDateC), applicationId, list.get(rowsNum).getID(),
				clauseItems.length() > 0 ? clauseItems.substring(1, clauseItems.length()) : "", quoteID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_backHome:
			// These static tab tags are set before MainActivity starts so that it lands on the
			// home tab. CLEAR_TOP removes the activities stacked above an existing MainActivity.
			com.ixmerex.yibaotong.model.StaticInfo.mCurClickFragmentTag = getString(R.string.tab_home);
			com.ixmerex.yibaotong.model.StaticInfo.mCurFragmentTag = null;
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_img_add:
			startActivity(new Intent(InsuParityActivity.this, InsuPhotoSubmitActivity.class)
					.putExtra("photoFlag", "2"));
			break;
		}

	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if (TextUtils.equals("Quote", funcName)) {
			QuoteEntity quoteEntity = (QuoteEntity) data;
			list.get(rowsNum).setQuoteEntity(quoteEntity);
			adapter.notifyDataSetChanged();
			rowsNum++;
			// This amounts to rowsNum < size. For example, with 3 rows the third reply makes
			// rowsNum 3, and the chain stops.
			if (rowsNum <= list.size() - 1) {
				getQuote();
			}
		}

		// QuoteCommit is never called in this class. Its success opens the party page with the
		// adapter's total string.
		if (TextUtils.equals("QuoteCommit", funcName)) {
			startActivity(new Intent(this, InsuPartyActivity.class).putExtra("insuMoneyStr", adapter.totalStr));
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		if (TextUtils.equals("Quote", funcName)) {
			// A failure marks the row as failed with the error text and then moves on like a
			// success, so one bad row does not stop the rows after it.
			list.get(rowsNum).setQuoteStatus("报价失败");
			list.get(rowsNum).setMessageStr(errText);
			adapter.notifyDataSetChanged();
			rowsNum++;
			if (rowsNum <= list.size() - 1) {
				getQuote();
			}
		}
	}
}
