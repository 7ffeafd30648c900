/*
 * Loads the address passed in the "url" extra into a WebView, under an action bar titled "易保通"
 * whose back image closes the activity.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		setActionBar();
		WebView web = (WebView) findViewById(R.id.web_view);
		String url = getIntent().getStringExtra("url");
		
		web.loadUrl(url);
	}
	
	/**
	 * Back image finishes this activity, returning to whichever screen started it.
	 */
	private void setActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "易保通", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WebViewActivity.this.finish();
			}
		});
	}
}
