/*
 * Runs a full-screen guide pager. A SwitchLayout holds the pages and a LinearLayout holds one dot
 * ImageView per page, and the disabled dot marks the current page. Tapping a dot snaps to its
 * page; swiping fires onViewChange, which moves the marker. Swiping past the last page opens
 * LoginActivity and finishes the guide.
 */
package com.ixmerex.yibaotong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.view.OnViewChangeListener;
import com.ixmerex.yibaotong.view.SwitchLayout;

public class MyGuideActivity extends Activity{
	private SwitchLayout switchLayout = null;
	private LinearLayout linearLayout = null;
	private int mViewCount = 0;
	private ImageView[] mImageView = null;
	private int mCurSel = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		initWidget();
	}
	
	private void initWidget()
	{
		switchLayout = (SwitchLayout)findViewById(R.id.my_switchLayout); 
		linearLayout = (LinearLayout)findViewById(R.id.linerLayout);
		mViewCount = switchLayout.getChildCount();
		// The dot count follows the page count, so linearLayout needs at least as many ImageView
		// children as switchLayout has pages; otherwise getChildAt returns null and the next call
		// throws.
		mImageView = new ImageView[mViewCount];
		for (int i = 0; i < mViewCount; i++) 
		{  
			mImageView[i] = (ImageView)linearLayout.getChildAt(i);  
			mImageView[i].setEnabled(true);  
			mImageView[i].setOnClickListener(new MOnClickListener());  
			// The tag holds the page index that MOnClickListener reads back.
			mImageView[i].setTag(i);  
		}
		mCurSel = 0;
		mImageView[mCurSel].setEnabled(false);  
		switchLayout.setOnViewChangeListener(new MOnViewChangeListener()); 
	}
	
	/**
	 * 设置当前的引导页 
	 */
	private void setCurPoint(int index)  
	{
		// Out-of-range or unchanged indices are ignored; for example, with 3 pages index 3 does
		// nothing.
		if (index < 0 || index > mViewCount-1 || mCurSel == index){
			return;    
		}  
		mImageView[mCurSel].setEnabled(true);
		mImageView[index].setEnabled(false);   
		mCurSel = index; 
	}   
	
	private class MOnClickListener implements View.OnClickListener {
		public void onClick(View v)  
		{
			int pos = (Integer)(v.getTag());
			
			setCurPoint(pos);  
			switchLayout.snapToScreen(pos);  
		}  
	} 
	
	private class MOnViewChangeListener implements OnViewChangeListener {
		public void onViewChange(int screen)  
		{  
			if (screen < 0 ){
				return;    
			}  

			if(mCurSel!=screen)
			{
				//滑过最后一页时关闭引导页，进入登录页
				if(screen > mViewCount - 1)
				{
					startActivity(new Intent(MyGuideActivity.this, LoginActivity.class));
					MyGuideActivity.this.finish();
				}
				setCurPoint(screen);  
			}
		}  
	}
	  
}
