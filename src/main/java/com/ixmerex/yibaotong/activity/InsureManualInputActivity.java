/*
 * Shows only an action bar titled "投保车辆信息" with a back button that closes the screen.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.view.View;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;

/**
 * 投保车辆信息
 *
 */
public class InsureManualInputActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No content view is set, so the screen has no body under the action bar.
		initActionBar();
	}
	
	private void initActionBar() {
		setActionBar(getResources()
				.getDrawable(R.drawable.back), "", "投保车辆信息", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
