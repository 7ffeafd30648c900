package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.util.AllCapTransformationMethod;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the search filters for owner name, plate and days to expiry, then opens
 * PolicyListActivity with them. The expiry filter is picked in a MyListDialog. Its portInter
 * callback stores the chosen value in expiredDayStr, and the search button reads that value. Plate
 * and owner are read from the fields when the search button is pressed.
 */
public class PolicySearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText car_userName;
    private EditText subjectFlag_edt;
    private TextView expiredDay;
    /**
     * An empty string means no expiry filter, which is the default until a choice is made in the
     * dialog.
     */
    private String expiredDayStr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_search);
        initActionBar();
        initWidget();
    }
    private void initActionBar() {
        //标题设置
        setActionBar(getResources().getDrawable(R.drawable.back), "", "保单查询", null);
        //返回事件
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void initWidget() {
        car_userName = (EditText) findViewById(R.id.car_userName);
        subjectFlag_edt = (EditText) findViewById(R.id.subjectFlag_edt);
        expiredDay = (TextView) findViewById(R.id.expiredDay_tv);
        //改为大写
        subjectFlag_edt.setTransformationMethod(new AllCapTransformationMethod());
        findViewById(R.id.relatve_date).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relatve_date:
                // The options are rebuilt on each tap. Each pair holds the value sent to the
                // search and the label shown in the dialog.
                final List<StrIdEntity> expiredDayList = new ArrayList<StrIdEntity>();
                expiredDayList.add(new StrIdEntity("全部", "全部"));
                expiredDayList.add(new StrIdEntity("30", "30天"));
                expiredDayList.add(new StrIdEntity("60", "60天"));
                expiredDayList.add(new StrIdEntity("90", "90天"));
                expiredDayList.add(new StrIdEntity("365", "一年"));
                // portInter is a field set when the instance is created, so it is ready before any
                // click.
                MyListDialog listDialog = new MyListDialog(this, portInter);
                listDialog.setTitle("请选择距离到期时间");
                listDialog.setListData(expiredDayList);
                listDialog.show();
                break;
            case R.id.btn_search:
                // No "vehicleID" is passed, so PolicyListActivity receives null for it.
                startActivity(new Intent(PolicySearchActivity.this,PolicyListActivity.class)
                        .putExtra("plateNo",subjectFlag_edt.getText().toString())
                        .putExtra("owner",car_userName.getText().toString())
                        .putExtra("expiredDay",expiredDayStr));
                break;
        }
    }
    MyInter portInter = new MyInter() {
        @Override
        public void getData(String id, String name) {
            // name is the label, which is shown; id is the value used for the search.
            expiredDay.setText(name);
            // The "全部" choice is turned back into the empty value, so choosing it removes the
            // filter instead of sending that label.
            if ("全部".equals(id)) {
                expiredDayStr = "";
            } else {
                expiredDayStr = id;
            }
        }
    };
}
