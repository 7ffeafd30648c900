/*
 * A confirmation screen shown after a submission. Its home button returns to MainActivity on the
 * home tab, while the action bar's back arrow only closes this screen.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.model.StaticInfo;

public class SubmitOKActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_ok);
        initActionBar();
        findViewById(R.id.btn_backHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both static values are set before MainActivity is started, so the home tab is
                // already chosen when MainActivity comes up.
                StaticInfo.mCurClickFragmentTag=getString(R.string.tab_home);
                StaticInfo.mCurFragmentTag = null;
                Intent intent = new Intent();
                intent.setClass(SubmitOKActivity.this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, every
                // activity above it is finished, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SubmitOKActivity.this.startActivity(intent);
            }
        });
    }

    private void initActionBar() {
        //标题设置
        setActionBar(getResources().getDrawable(R.drawable.back), "", "提交成功", null);
        //返回事件
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
