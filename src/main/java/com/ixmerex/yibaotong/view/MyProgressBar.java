package com.ixmerex.yibaotong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Small modal dialog holding a spinning ProgressBar; dismiss() when not showing does nothing.
 */
public class MyProgressBar extends Dialog {

	public MyProgressBar(Context context) {
		super(context);
		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside do not dismiss it, but the back key still cancels it.
		setCanceledOnTouchOutside(false);
	}
}
