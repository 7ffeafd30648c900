package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.model.StaticInfo;

/**
 * 我的团队: returns to MainActivity with the team tab selected.
 */
public class JumpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both tags are set before startActivity so the recreated MainActivity reads the team tab.
		StaticInfo.mCurFragmentTag = getString(R.string.tab_team);
		StaticInfo.mCurClickFragmentTag = getString(R.string.tab_team);
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP recreates MainActivity, which opens the tab named by mCurFragmentTag.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// finish() keeps this screen out of the back stack.
		finish();
	}
}
