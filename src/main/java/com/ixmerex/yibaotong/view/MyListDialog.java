/*
 * A dialog that lists StrIdEntity items and reports the tapped item's id and text to a MyInter
 * callback. The title and list are stored first and read only in initView when onCreate runs. With
 * the short constructor, setTitle and setListData must therefore be called before the dialog is
 * shown.
 */
package com.ixmerex.yibaotong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.ListAdapter;
import com.ixmerex.yibaotong.dto.StrIdEntity;

import java.util.ArrayList;
import java.util.List;

public class MyListDialog extends Dialog {
    private String titleStr;
    private TextView title;
    private ListView listView;
    private Button button;
    private MyInter inter;
    private Context context;
    private List<StrIdEntity> list;

    public MyListDialog(Context context, MyInter inter) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.inter = inter;
    }

    public MyListDialog(Context context, String titleStr, ArrayList<StrIdEntity> list, MyInter portInter) {
        super(context, R.style.dialog_style1);
        this.titleStr = titleStr;
        this.context = context;
        this.list = list;
        this.inter = portInter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_new_list);
        this.setCanceledOnTouchOutside(true);
        initView(); //对控件进行设置
    }

    //设置dialog
    private void initView() {
        title = (TextView) findViewById(R.id.new_list_dialog_title);
        button = (Button) findViewById(R.id.new_list_dialog_button);
        listView = (ListView) findViewById(R.id.new_list_dialog_list);
        title.setText(titleStr);
        // The adapter is built once from the list held at onCreate, so a later setListData does
        // not refresh what is shown.
        ListAdapter adapter = new ListAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                dismiss();
                // The entry is looked up in the list field at click time, so it comes from
                // whatever list that field holds then.
                inter.getData(list.get(position).getId(), list.get(position).getStr());
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This button closes the dialog without calling the callback.
                dismiss();
            }
        });

    }

    /**
     * This overload takes a String, so String arguments pick it over
     * Dialog.setTitle(CharSequence). It only stores the text for the title view.
     */
    public void setTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setListData(List<StrIdEntity> list) {
        this.list = list;
    }
}
