/*
 * Displays one of three answer images, picked by the "answer" string extra of the starting intent.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;

public class AnswerActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		String answer=getIntent().getStringExtra("answer");
		ImageView img_answer=(ImageView)findViewById(R.id.img_answer);
		// Each check is independent and uses TextUtils.equals. A null or unknown extra matches
		// none of them and leaves the image view unchanged.
		if(TextUtils.equals("img1", answer)){
			img_answer.setImageDrawable(getResources().getDrawable(R.drawable.answer1));
		}
		if(TextUtils.equals("img2", answer)){
			img_answer.setImageDrawable(getResources().getDrawable(R.drawable.answer2));
		}
		if(TextUtils.equals("img3", answer)){
			img_answer.setImageDrawable(getResources().getDrawable(R.drawable.answer3));
		}
	}
}
