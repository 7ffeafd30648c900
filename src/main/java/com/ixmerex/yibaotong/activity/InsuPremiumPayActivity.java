/*
 * Shows the vehicle, the policy dates and the premium amounts, and starts a WeChat payment for
 * them. initWidget fills the views from stored query, money and submit data, and one-shot detail
 * values in StaticInfo take over when present. Tapping the WeChat row converts the premium to fen
 * and calls service.appPay. The "appPay" success returns an AppPayEntity, which toWeixinPay copies
 * into a PayReq for the WeChat SDK. The right title button opens a share popup.
 */
package com.ixmerex.yibaotong.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.AppPayEntity;
import com.ixmerex.yibaotong.dto.InsuMoneyEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.ShareUtils;
import com.ixmerex.yibaotong.util.StaticInfo;

/**
 * 保费支付
 */
public class InsuPremiumPayActivity extends BaseActivity implements
        IAppCallBack, OnClickListener {

    private VehicleService service;
    private TextView tv_plateNo, tv_brandModel, tv_owner, tv_syDate, tv_jqDate,
            tv_insuMoney, tv_syMoney, tv_jqTaxMoney;

    private ImageView img_code;

    private VehicleQueryEntity queryEntity;
    private InsuMoneyEntity insuMoneyEntity;
    private VehicleSubmitEntity submitEntity;

    private ShareUtils shareUtils;// 分享

    private PopupWindow mPopShare = null;

    /**
     * Taken from StaticInfo.insu_detail_applicationID when the detail owner is set, otherwise from
     * submitEntity.
     */
    private String applicationID = "";
    private String plateNo="";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_premium_pay);

        initActionBar();
        initWidget();

    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        setActionBar(getResources().getDrawable(R.drawable.back), "", "保费支付",
                getResources().getDrawable(R.drawable.home_function_img));

        getActionbar_left_img().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        getActionbar_right_img().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showShareBoard();
            }
        });
    }

    private void initWidget() {
        service = new VehicleServiceImpl(this);
        queryEntity = AppUtil.getVehicleData(this);
        insuMoneyEntity = AppUtil.getInsuMoneyData(this);
        submitEntity = AppUtil.getVehicleSubmitData(this);

        tv_plateNo = (TextView) findViewById(R.id.tv_plateNo);
        tv_brandModel = (TextView) findViewById(R.id.tv_brandModel);
        tv_owner = (TextView) findViewById(R.id.tv_owner);
        tv_syDate = (TextView) findViewById(R.id.tv_syDate);
        tv_jqDate = (TextView) findViewById(R.id.tv_jqDate);
        tv_insuMoney = (TextView) findViewById(R.id.tv_insuMoney);
        tv_syMoney = (TextView) findViewById(R.id.tv_syMoney);
        tv_jqTaxMoney = (TextView) findViewById(R.id.tv_jqTaxMoney);

        img_code = (ImageView) findViewById(R.id.img_code);

        findViewById(R.id.relat_remittance).setOnClickListener(this);
        findViewById(R.id.relat_weixin).setOnClickListener(this);

        if (queryEntity != null) {
            tv_brandModel.setText(queryEntity.getBrandModel());
            tv_plateNo.setText(queryEntity.getPlateNo());
            tv_owner.setText(queryEntity.getOwner());
            plateNo=queryEntity.getPlateNo();
        }

        // The detail values take over from queryEntity; only the id and owner are cleared
        // afterwards, so a later visit, with the owner now empty, falls back to submitEntity even
        // though the plate and model values remain.
        if (!TextUtils.isEmpty(StaticInfo.insu_detail_owner)) {
            tv_owner.setText(StaticInfo.insu_detail_owner);
            tv_plateNo.setText(StaticInfo.insu_detail_plateNo);
            tv_brandModel
                    .setText(StaticInfo.insu_detail_brandModel);
            applicationID = StaticInfo.insu_detail_applicationID;
            plateNo=StaticInfo.insu_detail_plateNo;

            StaticInfo.insu_detail_applicationID = "";
            StaticInfo.insu_detail_owner = "";
        } else {
            // On this path submitEntity must be non-null.
            applicationID = submitEntity.getApplicationID();
        }

        tv_syDate.setText(StaticInfo.sy_date);
        tv_jqDate.setText(StaticInfo.jq_date);

        // The amounts are shown as the stored strings, unformatted.
        if (insuMoneyEntity != null) {
            tv_insuMoney.setText(insuMoneyEntity.getInsu_money());
            tv_syMoney.setText(insuMoneyEntity.getSy_money());
            tv_jqTaxMoney.setText(insuMoneyEntity.getJq_travel_money());
        }

        shareUtils = new ShareUtils();
    }

    /**
     * 分享
     */
    private void showShareBoard() {
        // Builds a new popup on each call; the empty background together with outside touch lets a
        // touch outside the popup close it, and img_code only serves as the anchor window for
        // bottom placement.
        mPopShare = new PopupWindow(getLayoutInflater().inflate(
                R.layout.dialog_share_board, null), LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mPopShare.setBackgroundDrawable(new BitmapDrawable());
        mPopShare.setOutsideTouchable(true);
        mPopShare.setFocusable(true);
        mPopShare.showAtLocation(img_code, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat_weixin:
                // 微信支付，金额换算为分
                String describe=plateNo+"车险"+ StaticInfo.jq_date;
                // Converts the yuan amount to fen. For example, "123.45" becomes 12345.0 (possibly
                // 12344.999...), and rounding gives 12345. A plain cast could give 12344. Without a
                // stored amount, or with one that is not a number, there is nothing to pay.
                if (insuMoneyEntity == null || !String.valueOf(insuMoneyEntity.getInsu_money()).matches("\\d+(\\.\\d+)?")) {
                    showToast("保费金额有误，无法支付");
                    break;
                }
                double d = Double.parseDouble(insuMoneyEntity.getInsu_money())*100;
                int total_fee=(int)Math.round(d);

                myProgressBar.show();
                // The amount is sent as an integer string of fen, for example "12345"; the
                // progress bar is dismissed in onSuccess or onFailure.
                service.appPay("",applicationID,""+total_fee,describe,describe);
                break;
            case R.id.dialog_share_board_weixin:
                // Both share choices set the same flag value of 1.
                StaticInfo.weixin_share = 1;
                Log.d("appdebug", "商品信息 朋友圈");
                break;
            case R.id.dialog_share_board_friend:
                StaticInfo.weixin_share = 1;
                break;
        }
    }

    /**
     * 微信支付
     * @param wx
     */
    private void toWeixinPay(AppPayEntity wx) {
        // Checks that WeChat is installed before building the request; every field except
        // packageValue comes from the server response.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WEIXIN_APP_ID");

        if (!api.isWXAppInstalled()) {
            showToast("您当前没有安装微信");
        } else {
            PayReq req = new PayReq();
            req.appId = wx.getAppid();
            req.partnerId = wx.getMch_id();
            req.prepayId = wx.getPrepay_id();
            req.packageValue = "Sign=com.ixmerex.yibaotong";
            req.nonceStr = wx.getNonce_str();
            req.timeStamp = wx.getTimeStamp();
            req.sign = wx.getSign();
            api.sendReq(req);
        }
    }

    @Override
    public void onSuccess(Object data, String funcName) {
        // Dismisses the progress bar for any call, but only "appPay" leads on to a payment.
        myProgressBar.dismiss();

        if(TextUtils.equals("appPay",funcName)){
            AppPayEntity payEntity=(AppPayEntity) data;

            toWeixinPay(payEntity);
        }
    }

    @Override
    public void onFailure(String errText, String funcName) {
        myProgressBar.dismiss();
        showToast(errText);
    }

}
