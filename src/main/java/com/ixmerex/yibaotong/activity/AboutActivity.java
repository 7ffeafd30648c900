/*
 * Shows an about screen whose action bar back image closes it, and fills a text view with the
 * installed app version read from the package manager.
 */
package com.ixmerex.yibaotong.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;

/**
 * 功能：关于
 */
public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initActionBar();
		TextView tv_version=(TextView)findViewById(R.id.tv_version);
		tv_version.setText(getVersion());
	}
	private void initActionBar(){
		setActionBar(getResources().getDrawable(R.drawable.back), "", "关于", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Returns the version name prefixed with "V", for example "V1.0". If the package lookup
	 * throws, the stack trace is printed and the empty string is returned, so the version view
	 * shows nothing.
	 */
	private String getVersion() {
		String versionName="";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName =packageInfo.versionName;
			return "V"+versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
