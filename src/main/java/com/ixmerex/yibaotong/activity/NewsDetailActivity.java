/*
 * Shows one message's detail and lets the user open a linked insurance application or delete the
 * message. onCreate binds the views and the service in initWidget, then takes the message id from
 * the intent, falling back to the serialized newsEntity extra, and requests the detail. Results
 * come back through the IAppCallBack methods, which tell the two requests apart by funcName.
 * detailEntity stays null until the detail request succeeds, and the view button checks for that.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.NewsDetailEntity;
import com.ixmerex.yibaotong.dto.NewsEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

/**
 * 消息详情
 */
public class NewsDetailActivity extends BaseActivity implements IAppCallBack,View.OnClickListener{
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    private ImageView img1;
    private LoginService loginService;
    private LoginEntity loginEntity;
    /**
     * Set in onSuccess from the GetMessageDetail result and read by the view button.
     */
    private NewsDetailEntity detailEntity;
    private NewsEntity newsEntity;
    /**
     * Message id used both to load the detail and to delete the message.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initActionBar();
        // Must run before the id lookup below, because the fallback reads newsEntity and the
        // request uses loginService, and both are set in initWidget.
        initWidget();
        id = getIntent().getStringExtra("id");
        // Covers a missing or empty "id" extra; for example, if no id is passed but newsEntity
        // carries one, that message id is used.
        if(TextUtils.isEmpty(id)){
            id = newsEntity.getMessageID();
        }
        // Both callbacks dismiss the progress bar, so it stays up until the request either
        // succeeds or fails.
        myProgressBar.show();
        loginService.GetMessageDetail(loginEntity,id);
    }

    private void initActionBar() {
        //标题设置
        setActionBar(getResources().getDrawable(R.drawable.back), "", "消息详情", null);
        //返回事件
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void initWidget() {
        loginService = new LoginServiceImpl(this);
        loginEntity = AppUtil.loginUserInfo(this);
        findViewById(R.id.btn_detail).setOnClickListener(this);
        findViewById(R.id.btn_delet).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img1 = (ImageView) findViewById(R.id.img1);
        newsEntity = (NewsEntity) getIntent().getSerializableExtra("newsEntity");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_detail:
                // detailEntity is null until the detail request succeeds; until then there is
                // nothing to view.
                if (detailEntity != null && !TextUtils.isEmpty(detailEntity.getLinkID())) {
                    startActivity(new Intent(NewsDetailActivity.this, InsureDetailActivity.class)
                            .putExtra("applicationID", detailEntity.getLinkID()));
                } else {
                    showToast("不可查看");
                }
                break;
            case R.id.btn_delet:
                myProgressBar.show();
                // Deletes by the id passed in, which is known even when the detail did not load.
                loginService.DeleteMessage(loginEntity, id);
                break;
        }
    }

    @Override
    public void onSuccess(Object data, String funcName) {
        myProgressBar.dismiss();
        // A successful delete closes the screen. Because funcName matches only one branch, the
        // detail block below does not run for it.
        if (TextUtils.equals("DeleteMessage",funcName)){
            showToast("删除成功");
            finish();
        }
        if (TextUtils.equals("GetMessageDetail", funcName)) {
            detailEntity = (NewsDetailEntity) data;
            // Only the exact string "true" hides img1. INVISIBLE keeps its space in the layout, so
            // the other views do not shift.
            if(TextUtils.equals("true",detailEntity.getIsRead())){
                img1.setVisibility(View.INVISIBLE);
            }
            tv_title.setText(detailEntity.getTitle());
            // The entry time is formatted by strToShortDate before it is shown.
            tv_time.setText(BaseMethodUtil.strToShortDate(detailEntity.getEntryTime()));
            tv_content.setText(detailEntity.getContent());
        }
    }

    @Override
    public void onFailure(String errText, String funcName) {
        // Both requests share this handler, so a failed load and a failed delete each show only
        // the server's error text.
        myProgressBar.dismiss();
        showToast(errText);
    }
}
