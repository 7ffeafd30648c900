/*
 * Collects a vehicle's maintenance parameters (average kilometres per day, interval in kilometres
 * and interval in months) and saves them through saveVehicleMaintain. The vehicle ID, plate number
 * and brand model come from the launching intent. After a successful save the same three extras
 * are forwarded to MaintainEditActivity and this screen finishes, so pressing back on the edit
 * screen skips it. Results arrive through onSuccess/onFailure, keyed by funcName.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.MaintainService;
import com.ixmerex.yibaotong.service.impl.MaintainServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

public class MaintainSetActivity extends BaseActivity implements IAppCallBack {

    private LoginEntity         loginEntity;
    private MaintainService     maintainService;

    private String vehicleID;                                           //车辆ID
    private String Plateno;                                             //车牌号码
    private String BrandModel;                                          //品牌车型

    private TextView    mTvPlateNo;                                     //车牌号码
    private TextView    mTvBrandModel;                                  //品牌车型
    private EditText    mEtAverageKMDay;                                //每天大约公里数
    private EditText    mEtMaxMaintainKM;                               //保养间隔公里数
    private EditText    mEtMaxMaintainMonth;                            //保养间隔月数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_set);
        initActionBar();
        initWidget();
    }

    private void initActionBar() {
        setActionBar(getResources().getDrawable(R.drawable.back), "", "保养参数", null);
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWidget() {
        loginEntity = AppUtil.loginUserInfo(this);
        maintainService = new MaintainServiceImpl(this);

        // The plate number and brand model are only displayed here; vehicleID is passed to the
        // service and forwarded to the next screen.
        vehicleID = getIntent().getStringExtra("vehicleID");
        Plateno = getIntent().getStringExtra("Plateno");
        BrandModel = getIntent().getStringExtra("BrandModel");

        mTvPlateNo = (TextView) findViewById(R.id.maintain_set_plateNo);
        mTvBrandModel = (TextView) findViewById(R.id.maintain_set_brandModel);
        mEtAverageKMDay = (EditText) findViewById(R.id.maintain_set_edit01);
        mEtMaxMaintainKM = (EditText) findViewById(R.id.maintain_set_edit02);
        mEtMaxMaintainMonth = (EditText) findViewById(R.id.maintain_set_edit03);

        mTvPlateNo.setText(Plateno);
        mTvBrandModel.setText(BrandModel);

        findViewById(R.id.maintain_set_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first empty one is reported; nothing is
                // trimmed, so input of only spaces passes. Values go to the service as strings
                // without any numeric parsing here.
                if (TextUtils.isEmpty(mEtAverageKMDay.getText().toString())) {
                    showToast("请输入每天大约公里数");
                } else if (TextUtils.isEmpty(mEtMaxMaintainKM.getText().toString())) {
                    showToast("请输入保养间隔公里数");
                } else if (TextUtils.isEmpty(mEtMaxMaintainMonth.getText().toString())) {
                    showToast("请输入保养间隔月数");
                } else {
                    // Dismissed by whichever callback the service invokes.
                    myProgressBar.show();
                    maintainService.saveVehicleMaintain(loginEntity, vehicleID, mEtAverageKMDay.getText().toString(), mEtMaxMaintainKM.getText().toString(), mEtMaxMaintainMonth.getText().toString());
                }
            }
        });
    }

    @Override
    public void onSuccess(Object data, String funcName) {
        myProgressBar.dismiss();
        if ("saveVehicleMaintain".equals(funcName)) {
            // The edit screen needs all three extras: it shows the plate number and brand model
            // and uses vehicleID for editMaintain.
            startActivity(new Intent(MaintainSetActivity.this, MaintainEditActivity.class).putExtra("vehicleID", vehicleID).putExtra("Plateno", Plateno).putExtra("BrandModel", BrandModel));
            finish();
        }
    }

    @Override
    public void onFailure(String errText, String funcName) {
        // On failure the screen stays open with the entered values, so the user can tap next
        // again.
        myProgressBar.dismiss();
        showToast(errText);
    }
}
