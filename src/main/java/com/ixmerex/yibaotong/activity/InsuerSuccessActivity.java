/*
 * Shows a confirmation screen after a successful brokerage distribution. The back arrow only
 * closes it. The button sets StaticInfo to the home tab and returns to MainActivity.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.model.StaticInfo;

public class InsuerSuccessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuer_success);
		setActionBar(getResources().getDrawable(R.drawable.back), "", "业务费用分发", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home tab's tag is recorded as the clicked one and the current tag is cleared
				// before MainActivity is started.
				StaticInfo.mCurClickFragmentTag =getString(R.string.tab_home);
				StaticInfo.mCurFragmentTag =null;
				Intent intent = new Intent();
				intent.setClass(InsuerSuccessActivity.this, MainActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing MainActivity in
				// the task are removed instead of a new instance being stacked on them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
