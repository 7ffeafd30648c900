/*
 * Shows a "coming soon" screen with a back arrow that closes it and a button that returns to
 * MainActivity on the home tab.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.model.StaticInfo;

public class MaintainNoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintail_no);
        initActionBar();

        //回到首页
        findViewById(R.id.btn_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home tab is recorded as clicked and the current tab is cleared in StaticInfo
                // before MainActivity starts. With FLAG_ACTIVITY_CLEAR_TOP, an existing
                // MainActivity in the task comes to the front and the activities above it, this
                // one included, are finished.
                StaticInfo.mCurClickFragmentTag = getString(R.string.tab_home);
                StaticInfo.mCurFragmentTag = null;
                Intent intent = new Intent();
                intent.setClass(MaintainNoActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    private void initActionBar() {
        setActionBar(getResources().getDrawable(R.drawable.back), "", "敬请期待", null);
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
