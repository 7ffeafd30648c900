/*
 * Shows the user's QR code together with the avatar, nickname and subscription time passed in the
 * launching intent. The header is filled at once from the extras, then getCode is requested. On
 * success the returned qrcode_url is loaded into img_code through FinalBitmap; on failure the
 * image stays empty and the error text is shown.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.MyCodeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.view.CircularImage;

import net.tsz.afinal.FinalBitmap;

/**
 * 二维码
 */
public class MyQRCodeActivity extends BaseActivity implements IAppCallBack {

    private LoginEntity         loginEntity;
    LoginService                loginService;

    private FinalBitmap         fb;

    private ImageView           img_code;                   //二维码
    private CircularImage       user_head;                  //微信头像
    private TextView tv_name;                       //微信名称
    private TextView tv_time;                       //微信时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        initActionBar();
        // FinalBitmap loads images from URLs into the views; it is created before any display
        // call.
        fb = FinalBitmap.create(MyQRCodeActivity.this);
        loginEntity = AppUtil.loginUserInfo(this);
        loginService = new LoginServiceImpl(this);
        img_code = (ImageView) findViewById(R.id.img_code);
        user_head = (CircularImage) findViewById(R.id.user_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // The avatar, nickname and time come only from the intent and are shown as given; no
        // service call refreshes them.
        String headimgurl = getIntent().getStringExtra("headimgurl");
        String nickname = getIntent().getStringExtra("nickname");
        String subscribeTime = getIntent().getStringExtra("subscribeTime");
        fb.display(user_head, headimgurl);
        tv_name.setText(nickname);
        tv_time.setText(subscribeTime);

        // Shown before the request and dismissed in either callback.
        myProgressBar.show();
        loginService.getCode(loginEntity);
    }

    private void initActionBar() {
        setActionBar(getResources().getDrawable(R.drawable.back), "", "我的二维码", null);
        getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(Object data, String funcName) {
        myProgressBar.dismiss();
        // Only the getCode result is handled, and data is cast to MyCodeEntity.
        if (TextUtils.equals("getCode", funcName)) {
            MyCodeEntity codeEntity = (MyCodeEntity) data;
            fb.display(img_code, codeEntity.getQrcode_url());
        }
    }

    @Override
    public void onFailure(String errText, String funcName) {
        myProgressBar.dismiss();
        showToast(errText);
    }
}
