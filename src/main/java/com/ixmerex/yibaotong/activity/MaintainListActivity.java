/*
 * Lists maintenance suggestions for the logged-in user's vehicles. onCreate requests
 * getMaintainList with the fixed argument "001" once initWidget has created the service. onSuccess
 * stores the returned list and binds it to the ListView through MaintainAdapter. Tapping a row
 * opens MaintainDetailActivity for that vehicle only when the row has a plan date.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.MaintainAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.MaintainDetailEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.MaintainService;
import com.ixmerex.yibaotong.service.impl.MaintainServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.List;

public class MaintainListActivity extends BaseActivity implements IAppCallBack {

    private LoginEntity         loginEntity;
    private MaintainService     maintainService;

    private ListView            maintain_listview;                      //保养列表

    private MaintainAdapter         adapter;
    /**
     * Set only in onSuccess; the item click handler reads it by position, so its order must match
     * the adapter's rows.
     */
    private List<MaintainDetailEntity>  list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_list);
        initActionBar();
        initWidget();
        // Shown before the request and dismissed in either callback.
        myProgressBar.show();
        maintainService.getMaintainList(loginEntity, "001");
    }

    private void initActionBar() {
        setActionBar(getResources().getDrawable(R.drawable.back), "", "保养建议", null);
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

        maintain_listview = (ListView) findViewById(R.id.maintain_listview);
        maintain_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plan date that is empty or equal to "0001-01-01 00:00:00" counts as no plan,
                // and the tap does nothing; otherwise only the vehicle ID is passed on.
                if (!TextUtils.equals("0001-01-01 00:00:00", list.get(position).getPlanDate()) && !TextUtils.isEmpty(list.get(position).getPlanDate())) {
                    startActivity(new Intent(MaintainListActivity.this, MaintainDetailActivity.class).putExtra("vehicleID", list.get(position).getVehicleID()));
                }
            }
        });
    }

    @Override
    public void onSuccess(Object data, String funcName) {
        myProgressBar.dismiss();
        if (TextUtils.equals("getMaintainList", funcName)) {
            // The list and adapter are replaced on each response.
            list = (List<MaintainDetailEntity>) data;
            adapter = new MaintainAdapter(MaintainListActivity.this, list);
            maintain_listview.setAdapter(adapter);
        }
    }

    @Override
    public void onFailure(String errText, String funcName) {
        myProgressBar.dismiss();
        showToast(errText);
    }
}
