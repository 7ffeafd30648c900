/*
 * Passes each constructor straight to EditText. The attribute-set forms are the ones XML layout
 * inflation calls, so the class can be used as a layout tag.
 */
package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Plain EditText used by the form layouts.
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
