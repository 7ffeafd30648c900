/*
 * A message dialog with an optional title and up to two buttons, whose click handling the caller
 * supplies. The constructor only stores the texts and listeners. initViews applies them after
 * onCreate sets the layout and shows each button only when its listener is given.
 */
package com.ixmerex.yibaotong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;

public class RemindDialog extends Dialog {

    private Context context;
    private String title, confirmStr;
    private TextView dialog_remind_title, dialog_remind_text;
    private Button dialog_remind_cancel, dialog_remind_confirm;
    private View dialog_remind_cut;
    private View.OnClickListener onClickCancel, onClickSubmit;

    /**
     * confirmStr must not be null, because initViews calls replace on it.
     */
    public RemindDialog(final Context context, String title, String confirmStr,
                        View.OnClickListener onClickCancel, View.OnClickListener onClickSubmit) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.title = title;
        this.confirmStr = confirmStr;
        this.onClickCancel = onClickCancel;
        this.onClickSubmit = onClickSubmit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_remind);
        this.setCanceledOnTouchOutside(false); // 防止在外面点击消失
        this.initViews();
    }

    private void initViews() {
        dialog_remind_title = (TextView) findViewById(R.id.dialog_remind_title);
        dialog_remind_text = (TextView) findViewById(R.id.dialog_remind_text);
        dialog_remind_cancel = (Button) findViewById(R.id.dialog_remind_cancel);
        dialog_remind_confirm = (Button) findViewById(R.id.dialog_remind_confirm);
        dialog_remind_cut = findViewById(R.id.dialog_remind_cut);

        // An empty or null title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            dialog_remind_title.setText(title);
        }
        // Each | becomes a line break, so "first|second" shows on two lines.
        dialog_remind_text.setText(confirmStr.replace("|", "\n"));

        // dialog_remind_cut is hidden when either listener is null, so it shows only when both
        // buttons are visible.
        if (onClickCancel == null) {
            dialog_remind_cancel.setVisibility(View.GONE);
            dialog_remind_cut.setVisibility(View.GONE);
        } else {
            dialog_remind_cancel.setVisibility(View.VISIBLE);
            // The listeners are used as given and nothing here dismisses the dialog, so a listener
            // that should close it has to call dismiss itself.
            dialog_remind_cancel.setOnClickListener(onClickCancel);
        }

        if (onClickSubmit == null) {
            dialog_remind_cut.setVisibility(View.GONE);
            dialog_remind_confirm.setVisibility(View.GONE);
        } else {
            dialog_remind_confirm.setVisibility(View.VISIBLE);
            dialog_remind_confirm.setOnClickListener(onClickSubmit);
        }
    }
}
