/*
 * A dialog with a title and one text field that passes the typed text to a MyInter callback when
 * the confirm button is pressed. The constructor stores the title and hint, and initView applies
 * them once onCreate has set the layout.
 */
package com.ixmerex.yibaotong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;

/**电话输入执行人 Dialog*/
public class MyEditDialog extends Dialog{
	private TextView title;
	private EditText editText;
	private MyInter portInter;
	private String titleStr,hintStr;


	public MyEditDialog(Context context,String titleStr,String hintStr, MyInter portInter){
		super(context, R.style.dialog_style1);
		this.titleStr=titleStr;
		this.hintStr=hintStr;
		this.portInter=portInter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate( savedInstanceState);
		this.setContentView(R.layout.dialog_new_edit);
		// A touch outside closes the dialog without calling the callback, the same as the close
		// and cancel buttons.
		this.setCanceledOnTouchOutside(true);
		initView();  //对控件进行设置

	}

	//设置dialog
	private void initView(){
		title=(TextView)findViewById(R.id.new_edit_dialog_title);
		editText=(EditText)findViewById(R.id.new_edit_dialog_edit);
		title.setText(titleStr);
		editText.setHint(hintStr);
		findViewById(R.id.new_edit_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		findViewById(R.id.new_edit_dialog_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				// The id argument is always an empty string. Only the text carries the input, and
				// that text may be empty.
				portInter.getData("",editText.getText().toString());

			}

		});

		findViewById(R.id.new_edit_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}

		});


	}







}
