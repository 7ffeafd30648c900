/*
 * Shows one driving licence, either loaded from the service by driverID or as an empty form for
 * adding when the "driverFlag" extra is true. Each service call shows the progress bar first, and
 * onSuccess or onFailure dismisses it, with results told apart by funcName. Save checks seven
 * fields in order, then calls DriverEdit when driverID is non-empty and DriverAdd otherwise.
 * Delete first asks for confirmation and then calls DriverDelete. A successful edit, add or delete
 * closes the screen, and the date rows open a picker that writes year-month-day text into their
 * field.
 */
package com.ixmerex.yibaotong.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.DriverEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.MyEditText;

import java.util.Calendar;

/**
 * 驾驶证详情
 *
 */
public class DriverDetailActivity extends BaseActivity implements
		IAppCallBack, View.OnClickListener {
	/**
	 * Apart from tv_currentMarks, these fields are filled by date pickers or by loaded data rather
	 * than typed, and their text is sent unchanged on save.
	 */
	private TextView edit_annualDate, edit_issueDate, edit_validFrom,
			edit_validTo, tv_currentMarks;
	private MyEditText edit_name, edit_certNo, edit_class,
			edit_validFor;
	private Button btn_delete;
	private LoginEntity loginEntity;
	private LinearLayout linear_show;
	private VehicleService vehicleService;
	/**
	 * Read from the "driverFlag" extra. When true, the delete button and linear_show are hidden
	 * and no details are fetched.
	 */
	private boolean driverFlag = false;// false:删除修改显示 true：添加
	private DriverEntity driverEntity;
	/**
	 * Replaced by the "driverID" extra in initWidget; getStringExtra returns null when the extra
	 * is absent, which TextUtils.isEmpty treats as empty, so save then takes the DriverAdd branch.
	 */
	private String driverID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_detail);

		initActionBar();

		initWidget();
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "驾驶证详情",
				null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initWidget() {
		loginEntity = AppUtil.loginUserInfo(this);
		vehicleService = new VehicleServiceImpl(this);
		// Both extras are read before any view setup, because the branch at the end of this method
		// depends on them.
		driverFlag = getIntent().getBooleanExtra("driverFlag", false);
		driverID = getIntent().getStringExtra("driverID");

		btn_delete = (Button) findViewById(R.id.btn_delete);
		linear_show = (LinearLayout) findViewById(R.id.linear_show);
		edit_name = (MyEditText) findViewById(R.id.edit_name);
		edit_certNo = (MyEditText) findViewById(R.id.edit_certNo);
		edit_class = (MyEditText) findViewById(R.id.edit_class);
		edit_issueDate = (TextView) findViewById(R.id.edit_issueDate);
		edit_validFrom = (TextView) findViewById(R.id.edit_validFrom);
		edit_validFor = (MyEditText) findViewById(R.id.edit_validFor);
		edit_validTo = (TextView) findViewById(R.id.edit_validTo);
		tv_currentMarks = (TextView) findViewById(R.id.tv_currentMarks);
		edit_annualDate = (TextView) findViewById(R.id.edit_annualDate);

		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		findViewById(R.id.relat_currentMarks).setOnClickListener(this);
		findViewById(R.id.relat_annualDate).setOnClickListener(this);
		findViewById(R.id.relat_validTo).setOnClickListener(this);
		findViewById(R.id.relat_validFrom).setOnClickListener(this);
		findViewById(R.id.relat_issueDate).setOnClickListener(this);

		if (driverFlag) {
			btn_delete.setVisibility(View.GONE);
			linear_show.setVisibility(View.GONE);
		} else {
			// The bar stays up until onSuccess or onFailure dismisses it for GetDriverDetails.
			myProgressBar.show();
			vehicleService.GetDriverDetails(loginEntity, driverID);
		}
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		// Dismissed for every funcName, including names that match none of the branches below.
		myProgressBar.dismiss();
		// 驾驶证详情
		if (TextUtils.equals("GetDriverDetails", funcName)) {
			// Kept in a field because the current-marks row later reads the name and certNo from
			// it.
			driverEntity = (DriverEntity) data;
			edit_name.setText(driverEntity.getName());
			edit_certNo.setText(driverEntity.getCertNo());
			edit_class.setText(driverEntity.getClassStr());
			
			// Server dates pass through strToShortDate for display, and this shortened text is
			// what a later save sends back.
			edit_issueDate.setText(BaseMethodUtil.strToShortDate(driverEntity.getIssueDate()));
			edit_validFrom.setText(BaseMethodUtil.strToShortDate(driverEntity.getValidFrom()));
			edit_validFor.setText(driverEntity.getValidFor());
			edit_validTo.setText(BaseMethodUtil.strToShortDate(driverEntity.getValidTo()));
			tv_currentMarks.setText(driverEntity.getCurrentMarks());
			edit_annualDate.setText(BaseMethodUtil.strToShortDate(driverEntity.getAnnualDate()));
		}
		// 驾驶证删除
		if (TextUtils.equals("DriverDelete", funcName)) {
			showToast("删除成功");
			finish();
		}
		// 驾驶证修改
		if (TextUtils.equals("DriverEdit", funcName)) {
			showToast("修改成功");
			finish();
		}
		// 驾驶证添加
		if (TextUtils.equals("DriverAdd", funcName)) {
			showToast("添加成功");
			finish();
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		// Only a toast is shown, so the screen stays open and the user can retry.
		showToast(errText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_issueDate:
			getDate(edit_issueDate);
			break;
		case R.id.relat_validFrom:
			getDate(edit_validFrom);
			break;
		case R.id.relat_validTo:
			getDate(edit_validTo);
			break;
		case R.id.btn_save:// 保存按钮
			// The checks run in field order and stop at the first empty field, so at most one
			// toast appears; currentMarks and annualDate are not checked.
			if (TextUtils.isEmpty(edit_name.getText().toString())) {
				showToast("姓名不能为空");
				return;
			}
			if (TextUtils.isEmpty(edit_certNo.getText().toString())) {
				showToast("驾驶证号不能为空");
				return;
			}
			if (TextUtils.isEmpty(edit_class.getText().toString())) {
				showToast("准驾车型不能为空");
				return;
			}
			if (TextUtils.isEmpty(edit_issueDate.getText().toString())) {
				showToast("初次领证日期不能为空");
				return;
			}
			if (TextUtils.isEmpty(edit_validFrom.getText().toString())) {
				showToast("有效起始日期不能为空");
				return;
			}
			if (TextUtils.isEmpty(edit_validFor.getText().toString())) {
				showToast("有效期限不能为空");
				return;
			}
			if (TextUtils.isEmpty(edit_validTo.getText().toString())) {
				showToast("有效结束日期不能为空");
				return;
			}
			myProgressBar.show();
			//有驾驶证编号为修改
			if(!TextUtils.isEmpty(driverID)){
				// The edit call sends the annual-date text as its last argument, unlike the add
				// call below.
				vehicleService.DriverEdit(loginEntity, driverID, edit_name
						.getText().toString(), edit_certNo.getText().toString(),
						edit_class.getText().toString(), edit_issueDate
								.getText().toString(), edit_validFrom.getText()
								.toString(), edit_validFor.getText().toString(),
						edit_validTo.getText().toString(), tv_currentMarks
								.getText().toString(), edit_annualDate.getText()
								.toString());
			}else {
				// In this branch driverID is null or empty and is passed on as it is; the annual
				// date is sent as an empty string even if one was picked.
				vehicleService.DriverAdd(loginEntity, driverID, edit_name
						.getText().toString(), edit_certNo.getText().toString(),
						edit_class.getText().toString(), edit_issueDate
								.getText().toString(), edit_validFrom.getText()
								.toString(), edit_validFor.getText().toString(),
						edit_validTo.getText().toString(), tv_currentMarks
								.getText().toString(), "");
			}
			break;
		case R.id.btn_delete:
			// Deletion starts only from the dialog's positive button.
			promptDialog("确定要删除该驾驶证信息吗？");
			break;
		case R.id.relat_currentMarks:
			// Uses driverEntity, which is only set once GetDriverDetails returns; in add mode it
			// is still null, and the tap does nothing until then.
			if (driverEntity == null) break;
			startActivity(new Intent(this, CurrentMarksActivity.class).putExtra("name", driverEntity.getName()).putExtra("certNo", driverEntity.getCertNo()).putExtra("driverID", driverID));
			break;
		case R.id.relat_annualDate:
			getDate(edit_annualDate);
			break;
		default:
			break;
		}
	}

	/**
	 * The picker always opens at today's date, not at the field's current value, and writes its
	 * result into the given TextView.
	 */
	private void getDate(final TextView textView) {
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				// DatePicker months are zero-based, so 1 is added: month index 2 and day 5 give
				// "-3-5" with no zero padding.
				textView.setText(new StringBuilder().append(year).append("-")
						.append(month + 1).append("-").append(dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void promptDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(title);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The progress bar is shown before the call; onSuccess for "DriverDelete"
						// then closes the screen.
						myProgressBar.show();
						vehicleService.DriverDelete(loginEntity, driverID);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
