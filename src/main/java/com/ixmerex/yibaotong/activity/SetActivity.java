/*
 * A settings screen with two actions: one opens the about page, and the other logs out. Logging
 * out starts LoginActivity and then closes both MainActivity and this screen, so pressing back
 * from the login screen does not return into the app.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initActionBar();
        initWidget();
    }

    private void initActionBar() {
        //标题设置
        setActionBar(getResources().getDrawable(R.drawable.back), "", "设置", null);
        //返回事件
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initWidget(){
        findViewById(R.id.relat_about).setOnClickListener(this);
        findViewById(R.id.btn_outLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relat_about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.btn_outLogin:
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                // Relies on the static MainActivity.mainActivity reference being set when this
                // runs. It is finished here so that it is not left behind the login screen.
                MainActivity.mainActivity.finish();
                // Closes this screen too, leaving LoginActivity on top.
                finish();
                break;
        }
    }
}
