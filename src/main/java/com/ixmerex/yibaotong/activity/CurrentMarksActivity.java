/*
 * Shows a driver's licence class, validity dates, current points and annual date. The name,
 * certificate number and driver ID come from the intent and are sent with the login info to the
 * vehicle service right after the views are found. The reply fills the text views in onSuccess, or
 * a toast shows the error. The three date values pass through strToShortDate before display.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CurrentMarkEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

/**
 * 功能：驾驶证当前分数信息
 */
public class CurrentMarksActivity extends BaseActivity implements IAppCallBack {
	private TextView tv_class;
	private TextView tv_validFrom;
	private TextView tv_validTo;
	private TextView tv_currentMarks;
	private VehicleService vehicleService;
	private TextView tv_annualDate;
	private LoginEntity loginEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_currentmark);
		initActionBar();
		loginEntity = AppUtil.loginUserInfo(this);
		vehicleService = new VehicleServiceImpl(this);
		String name=getIntent().getStringExtra("name");
		String certNo=getIntent().getStringExtra("certNo");
		String driverID=getIntent().getStringExtra("driverID");
		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_validFrom = (TextView) findViewById(R.id.tv_validFrom);
		tv_validTo = (TextView) findViewById(R.id.tv_validTo);
		tv_currentMarks = (TextView) findViewById(R.id.tv_currentMarks);
		tv_validTo = (TextView) findViewById(R.id.tv_validTo);
		tv_annualDate = (TextView) findViewById(R.id.tv_annualDate);
		// The views are bound before the request so that onSuccess can fill them. The progress bar
		// stays up until a callback dismisses it.
		myProgressBar.show();
		vehicleService.GetDriverInfo(loginEntity, name, certNo,driverID);
	}
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "驾驶证计分", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// Only the GetDriverInfo reply is handled. Its data is cast to CurrentMarkEntity without a
		// check, so any other type under that name would throw ClassCastException.
		if (TextUtils.equals("GetDriverInfo", funcName)) {
			CurrentMarkEntity currentMarkEntity = (CurrentMarkEntity) data;
			tv_class.setText(currentMarkEntity.getClassStr());
			tv_validFrom.setText(BaseMethodUtil.strToShortDate(currentMarkEntity.getValidFrom()));
			tv_validTo.setText(BaseMethodUtil.strToShortDate(currentMarkEntity.getValidTo()));
			tv_currentMarks.setText(currentMarkEntity.getCurrentMarks());
			tv_annualDate.setText(BaseMethodUtil.strToShortDate(currentMarkEntity.getAnnualDate()));
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// On failure only errText is shown, and the text views keep their layout contents.
		myProgressBar.dismiss();
		showToast(errText);
	}

}
