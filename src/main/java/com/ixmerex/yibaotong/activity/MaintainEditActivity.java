/*
 * Edits one maintenance record for a vehicle. It shows the plate number and brand model passed in
 * the launching intent, lets the user pick a date and an oil brand, and submits the form through
 * MaintainService. On creation it requests the oil brand list; onSuccess builds the picker entries
 * from that response and preselects the entry flagged as default. The dialog callback `inter`
 * writes a later pick into the same shared fields. Saving checks mileage and oil brand, sends
 * editMaintain, and closes the screen once the service reports success; both calls come back
 * through onSuccess/onFailure, told apart by funcName.
 */
package com.ixmerex.yibaotong.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.MaintainService;
import com.ixmerex.yibaotong.service.impl.MaintainServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaintainEditActivity extends BaseActivity implements IAppCallBack, View.OnClickListener {

    private LoginEntity         loginEntity;
    private MaintainService     maintainService;
    private MyListDialog        listDialog;

    private String vehicleID;                                            //车辆ID
    private String Plateno;                                             //车牌号码
    private String BrandModel;                                          //品牌车型
    /**
     * Sent as the maintenance ID in editMaintain; nothing in this class assigns it, so every save
     * carries the empty string.
     */
    private String maintainID          = "";                            //保养ID 新建为空

    private TextView    mTvPlateNo;                                     //车牌号码
    private TextView    mTvBrandModel;                                  //品牌车型
    private TextView    mTvRealDate;                                    //保养时间
    private EditText    mEtRealMileage;                                 //当前里程
    private TextView    mTvOilBrand;                                    //机油品牌
    private EditText    mEtOilModel;                                    //机油型号
    private EditText    mEtService;                                     //服务商
    private EditText    mEtRemark;                                      //备注

    private List<StrIdEntity>   oilBrandList;                           //机油品牌列表

    /**
     * Code of the selected oil brand that is sent on save; it stays empty until the default entry
     * from getMaintainOil or a pick in the list dialog sets it.
     */
    private String oilBrandId          = "";
    /**
     * Only seeds the date picker with today's year, month and day; the picked date goes to
     * mTvRealDate and not back into this calendar, so reopening the picker starts from today
     * again.
     */
    private Calendar calendar          = Calendar.getInstance();        //日历对象

    /**
     * Callback handed to MyListDialog; it sets the brand id and the shown name together, so the
     * save check (which reads the text) and the sent id (oilBrandId) refer to the same brand.
     */
    MyInter inter = new MyInter() {
        public void getData(String id, String name) {
            oilBrandId = id;
            mTvOilBrand.setText(name);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_edit);
        initActionBar();
        initWidget();
        // Must run after initWidget, because the service and loginEntity it uses are created
        // there.
        getMaintainOil();
    }

    private void initActionBar() {
        setActionBar(getResources().getDrawable(R.drawable.back), "", "保养详情", null);
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the vehicleID, Plateno and BrandModel extras, which MaintainSetActivity supplies, and
     * shows the current date as the default maintenance date.
     */
    private void initWidget() {
        loginEntity = AppUtil.loginUserInfo(this);
        maintainService = new MaintainServiceImpl(this);
        listDialog = new MyListDialog(this, inter);

        vehicleID = getIntent().getStringExtra("vehicleID");
        Plateno = getIntent().getStringExtra("Plateno");
        BrandModel = getIntent().getStringExtra("BrandModel");

        mTvPlateNo = (TextView) findViewById(R.id.maintain_edit_plateNo);
        mTvBrandModel = (TextView) findViewById(R.id.maintain_edit_brandModel);
        mTvRealDate = (TextView) findViewById(R.id.maintain_edit_realDate);
        mEtRealMileage = (EditText) findViewById(R.id.maintain_edit_realMileage);
        mTvOilBrand = (TextView) findViewById(R.id.maintain_edit_oilBrand);
        mEtOilModel = (EditText) findViewById(R.id.maintain_edit_oilModel);
        mEtService = (EditText) findViewById(R.id.maintain_edit_service);
        mEtRemark = (EditText) findViewById(R.id.maintain_edit_remark);

        mTvRealDate.setOnClickListener(this);
        mTvOilBrand.setOnClickListener(this);
        findViewById(R.id.maintain_edit_save).setOnClickListener(this);

        mTvPlateNo.setText(Plateno);
        mTvBrandModel.setText(BrandModel);
        mTvRealDate.setText(BaseMethodUtil.getNowDate());
    }

    /**
     * 机油品牌查询
     */
    private void getMaintainOil() {
        // The progress bar is dismissed in both onSuccess and onFailure, whichever one the service
        // calls.
        myProgressBar.show();
        maintainService.getMaintainOil(loginEntity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintain_edit_realDate:
                new DatePickerDialog(MaintainEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1; for example month 2
                        // and day 7 give "year-3-7", with no zero padding.
                        mTvRealDate.setText(new StringBuilder().append(year).append("-").append((month + 1)).append("-").append(dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.maintain_edit_oilBrand:
                // If the list has not loaded or came back empty, a tap asks for it again instead
                // of opening the dialog, and the user must tap once more after it arrives.
                if (oilBrandList != null && oilBrandList.size() > 0) {
                    listDialog.setTitle("请选择机油品牌");
                    listDialog.setListData(oilBrandList);
                    listDialog.show();
                } else {
                    getMaintainOil();
                }
                break;

            case R.id.maintain_edit_save:
                // Mileage is checked after trimming but sent untrimmed; the oil brand is checked
                // by its displayed name, not by oilBrandId.
                if (TextUtils.isEmpty(mEtRealMileage.getText().toString().trim())) {
                    showToast("请输入保养里程!");
                } else if (TextUtils.isEmpty(mTvOilBrand.getText().toString().trim())) {
                    showToast("请选择机油品牌!");
                } else {
                    myProgressBar.show();
                    // Date, mileage, oil model, service provider and remark are sent as raw
                    // strings; oil model, service provider and remark may be empty.
                    maintainService.editMaintain(loginEntity, maintainID, vehicleID, mTvRealDate.getText().toString(), mEtRealMileage.getText().toString(), oilBrandId, mEtOilModel.getText().toString(), mEtService.getText().toString(), mEtRemark.getText().toString());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object data, String funcName) {
        myProgressBar.dismiss();
        // A new list is built on each getMaintainOil response, so a retry from the oil brand tap
        // replaces the entries rather than adding to them.
        if (TextUtils.equals("getMaintainOil", funcName)) {
            oilBrandList = new ArrayList<StrIdEntity>();
            List<VehicleTypeEntity> list = (List<VehicleTypeEntity>) data;
            for (VehicleTypeEntity oilBrand : list) {
                // isDefault is compared with the string "true"; if several entries are flagged,
                // the last one wins, since each overwrites both the text and the id.
                if (TextUtils.equals("true", oilBrand.getIsDefault())) {
                    mTvOilBrand.setText(oilBrand.getName());
                    oilBrandId = oilBrand.getCode();
                }
                // Every entry, default or not, is added as a code/name pair for the picker.
                oilBrandList.add(new StrIdEntity(oilBrand.getCode(), oilBrand.getName()));
            }
        }
        // A successful save shows a toast and finishes; no result is passed back to the caller.
        if (TextUtils.equals("editMaintain", funcName)) {
            showToast("保存成功");
            finish();
        }
    }

    @Override
    public void onFailure(String errText, String funcName) {
        // A failure in either call only dismisses the progress bar and shows the service's text;
        // after a failed load oilBrandList stays null, so the next tap retries.
        myProgressBar.dismiss();
        showToast(errText);
    }
}
