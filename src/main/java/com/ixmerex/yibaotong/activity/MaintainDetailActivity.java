/*
 * Shows maintenance details for one vehicle, whose ID arrives as the "vehicleID" intent extra.
 * onCreate asks MaintainServiceImpl for the details with this activity as the callback. onSuccess
 * keeps the returned entity and fills the text views, and onFailure shows the error. One button
 * opens MaintainNoActivity, and the other hands the vehicle's ID, plate number and brand model to
 * MaintainEditActivity and closes this screen.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.MaintainDetailEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.MaintainService;
import com.ixmerex.yibaotong.service.impl.MaintainServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

public class MaintainDetailActivity extends BaseActivity implements IAppCallBack, View.OnClickListener {

	public static MaintainDetailActivity maintainDetailActivity;
	private TextView mTvPlateNo, mTvBrandModel, mTvAverageKM, mTvMaxKM, mTvMaxDate, mTvLastDate; // 信息
	private TextView mTvlastMileage, mTvNextDate, mTvNextMileage; // 信息
	private MaintainService maintainService;
	private LoginEntity loginEntity;

	private String vehicleID;

	private MaintainDetailEntity detailEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_detail);
		initActionBar();
		// initWidget must run before the request below, since it sets loginEntity, vehicleID and
		// maintainService. vehicleID is null when the intent lacks the extra.
		initWidget();
		Log.d("tao", "id---" + vehicleID);
		// The answer comes back through onSuccess or onFailure, and onSuccess acts only when
		// funcName is "getMaintainDetail".
		maintainService.getMaintainDetail(loginEntity, vehicleID);
	}

	private void initActionBar() {
		setActionBar(this.getResources().getDrawable(R.drawable.back), "", "保养信息", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initWidget() {
		loginEntity = AppUtil.loginUserInfo(this);
		vehicleID = this.getIntent().getStringExtra("vehicleID");
		maintainService = new MaintainServiceImpl(MaintainDetailActivity.this);

		mTvPlateNo = (TextView) findViewById(R.id.maintain_detail_plateNo);
		mTvBrandModel = (TextView) findViewById(R.id.maintain_detail_brandModel);
		mTvAverageKM = (TextView) findViewById(R.id.maintain_detail_averageKM);
		mTvMaxKM = (TextView) findViewById(R.id.maintain_detail_maxKM);
		mTvMaxDate = (TextView) findViewById(R.id.maintain_detail_maxDate);
		mTvLastDate = (TextView) findViewById(R.id.maintain_detail_lastDate);
		mTvlastMileage = (TextView) findViewById(R.id.maintain_detail_lastMileage);
		mTvNextDate = (TextView) findViewById(R.id.maintain_detail_nextDate);
		mTvNextMileage = (TextView) findViewById(R.id.maintain_detail_nextMileage);

		findViewById(R.id.maintain_detail_button1).setOnClickListener(this);
		findViewById(R.id.maintain_detail_button2).setOnClickListener(this);
	}

	/**
	 * Units are appended to the raw values. For example, an average of 35 shows as "35 km" and a
	 * maximum interval of 6 shows as "6 月". Dates go through strToShortDate.
	 */
	private void setData(MaintainDetailEntity entity) {
		mTvPlateNo.setText(entity.getPlateNo());
		mTvBrandModel.setText(entity.getBrandModel());
		mTvAverageKM.setText(entity.getAverageKMDay() + " km");
		mTvMaxKM.setText(entity.getMaxMaintainKM() + " km");
		mTvMaxDate.setText(entity.getMaxMaintainMonth() + " 月");

		mTvLastDate.setText(BaseMethodUtil.strToShortDate(entity.getLastRealDate()));
		mTvlastMileage.setText(entity.getLastRealMileage() + " km");
		mTvNextDate.setText(BaseMethodUtil.strToShortDate(entity.getPlanDate()));
		mTvNextMileage.setText(entity.getPlanMileage() + " km");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.maintain_detail_button1:
			// Opens MaintainNoActivity with no extras and keeps this screen on the back stack.
			startActivity(new Intent(this, MaintainNoActivity.class));
			break;
		case R.id.maintain_detail_button2:
			// detailEntity is set only after getMaintainDetail succeeds. Tapping this before then,
			// or after a failure, does nothing.
			if (detailEntity == null) break;
			startActivity(
					new Intent(this, MaintainEditActivity.class).putExtra("vehicleID", vehicleID).putExtra("Plateno", detailEntity.getPlateNo()).putExtra("BrandModel",
							detailEntity.getBrandModel()));
			// Finishing here means going back from the edit screen does not return to this one.
			this.finish();
			break;
		}
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		// The progress bar is dismissed for every callback, whatever the funcName.
		myProgressBar.dismiss();
		if (TextUtils.equals("getMaintainDetail", funcName)) {
			detailEntity = (MaintainDetailEntity) data;
			setData(detailEntity);
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		// On failure detailEntity stays null, so the second button stays inert.
		showToast(errText);
	}
}
