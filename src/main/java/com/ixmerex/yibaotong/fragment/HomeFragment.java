/*
 * Builds the home tab: a nine-cell grid of shortcuts, an auto-advancing ad gallery, and a share
 * popup opened from the action bar's right image. onCreateView sets the host activity's action
 * bar, wires the widgets and requests the main-page info. The reply comes back through onSuccess,
 * which replaces list and hands its image URLs to the gallery through initAds. list is shared
 * between that reply and the gallery click handler, which reads entries by slide index. The host
 * must be a MainActivity, since onAttach casts to it and every action-bar call goes through that
 * reference.
 */
package com.ixmerex.yibaotong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.DrivingManagerActivity;
import com.ixmerex.yibaotong.activity.InsureAuxiliaryActivity;
import com.ixmerex.yibaotong.activity.InsureInputTypeActivity;
import com.ixmerex.yibaotong.activity.InsureQueryActivity;
import com.ixmerex.yibaotong.activity.JoinUsActivity;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.activity.MaintainListActivity;
import com.ixmerex.yibaotong.activity.PolicySearchActivity;
import com.ixmerex.yibaotong.activity.TrafficViolationsActivity;
import com.ixmerex.yibaotong.activity.VehicleActivity;
import com.ixmerex.yibaotong.activity.WebViewActivity;
import com.ixmerex.yibaotong.adapter.HomeGridviewAdapter;
import com.ixmerex.yibaotong.base.BaseFragment;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.PageInfoEntity;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.ShareUtils;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.view.AdGallery;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so initActionBar and initWidget can use it
     * there.
     */
    private MainActivity mActivity;
    private AdGallery adGallery;
    /**
     * 下方指示图片的layout容器
     */
    private LinearLayout mOvalLayout;
    /**
     * 首页显示的图片和文字
     */
    private int homeImgs[] = {R.drawable.home_img_01, R.drawable.home_img_02,
            R.drawable.home_img_03, R.drawable.home_img_04,
            R.drawable.home_img_05, R.drawable.home_img_06,
            R.drawable.home_img_07, R.drawable.home_img_08, R.drawable.home_img_09};
    private String homeTexts[] = {"车险投保", "投保单查询", "违章查询", "保单管理",
            "驾驶证管理", "车辆管理", "家财险", "意外险", "保养建议"};
    /**
     * 首页广告栏没有图片资源的情况使用默认
     */
    private int[] mAdsId = new int[]{R.drawable.advert_bg};
    private final int CHANGE_AD_TIME = 3000;//广告再播放的时间
    /**
     * 网络返回的图片路径
     */
    private List<String> mImageUrls = new ArrayList<String>();
    /**
     * 图文信息
     */
    private List<PageInfoEntity> list;
    /**
     * Created in initWidget with the host activity; its main-page reply is handled in onSuccess.
     */
    LoginService loginService;
    private ShareUtils shareUtils;
    /**
     * Read once in initWidget; all three share actions build their link from its org ID and user
     * ID.
     */
    private LoginEntity loginEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.activity_home, null);
        // Runs before initWidget and again in onHiddenChanged, because the News and Team tabs set
        // the same host bar with their own titles and icons.
        initActionBar();
        initWidget(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity is not a MainActivity.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initActionBar();
        }
    }

    private void initActionBar() {
        // Left icon, a fixed location label, the app name as title, and a right icon whose click
        // listener is attached again on every call.
        mActivity.setActionBar(getResources().getDrawable(R.drawable.home_position_img), "青岛", getResources().getString(R.string.app_name), getResources().getDrawable(R.drawable.home_function_img));
        mActivity.getActionbar_right_img().setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                showShareBoard();
            }
        });
    }

    /**
     * 分享弹框
     */
    private PopupWindow mPopShare = null;

    /**
     * Each click inflates a new board and a new PopupWindow, and mPopShare is pointed at the
     * newest one.
     */
    private void showShareBoard() {
        View v = mActivity.getLayoutInflater().inflate(R.layout.dialog_share_board, null);
        mPopShare = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 这两句代码是为了点击弹框外部POPUP取消
        mPopShare.setBackgroundDrawable(new BitmapDrawable());
        mPopShare.setOutsideTouchable(true);
        // Focus lets the popup receive the back key, so back dismisses it as well as outside taps.
        mPopShare.setFocusable(true);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window; the
        // anchor view only supplies the window token.
        mPopShare.showAtLocation(mActivity.getActionbar_right_img(), Gravity.BOTTOM, 0, 0);
        // Both share buttons pass the same title, link and description and set the same static
        // flag; only the ShareUtils method they call differs.
        v.findViewById(R.id.dialog_share_board_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StaticInfo.weixin_share = 1;
                Log.d("tao", "商品信息 朋友圈");
                shareUtils.ShareFriendCircle(mActivity, null, "保险业务展业利器", "http://app.example/sys/index.php?orgID=" + loginEntity.getOrgID() + "&method=main&recommendID=" + loginEntity.getUserID(), "方便快捷易操作，足不出户做车险，报价比价、随身秘书、互联网推广等功能一应俱全！易保通，车险O2O先行者。");
            }
        });
        v.findViewById(R.id.dialog_share_board_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StaticInfo.weixin_share = 1;
                shareUtils.shareWeiXin(mActivity, null, "保险业务展业利器", "http://app.example/sys/index.php?orgID=" + loginEntity.getOrgID() + "&method=main&recommendID=" + loginEntity.getUserID(), "方便快捷易操作，足不出户做车险，报价比价、随身秘书、互联网推广等功能一应俱全！易保通，车险O2O先行者。");
            }
        });
        v.findViewById(R.id.dialog_share_board_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An smsto: URI with no recipient opens a message composer, and the body joins
                // title, description and link with '#' separators.
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                sendIntent.putExtra("sms_body", "保险业务展业利器#方便快捷易操作，足不出户做车险，报价比价、随身秘书、互联网推广等功能一应俱全！易保通，车险O2O先行者。#http://app.example/sys/index.php?orgID=" + loginEntity.getOrgID() + "&method=main&recommendID=" + loginEntity.getUserID());
                sendIntent.setType("vnd.android-dir/*");
                startActivityForResult(sendIntent, 1002);
            }
        });
    }

    private void initWidget(View v) {
        shareUtils = new ShareUtils();
        // loginEntity must be read before any share button is pressed, since the link text
        // dereferences it.
        loginEntity = AppUtil.loginUserInfo(mActivity);
        list = new ArrayList<PageInfoEntity>();
        loginService = new LoginServiceImpl(mActivity);
        // Dismissed again in onSuccess or onFailure, whichever reply arrives.
        showProgressBar();
        // Asynchronous; its result arrives in onSuccess with funcName "GetMainPageInfo", which is
        // what fills list and starts the gallery.
        loginService.GetMainPageInfo();
        //首页九个小图标实例
        GridView gridview = (GridView) v.findViewById(R.id.main_gridview);
        // The two arrays are parallel, and their order fixes what each grid position means in
        // gridViewItemClick.
        HomeGridviewAdapter gridviewAdapter = new HomeGridviewAdapter(
                getActivity(), homeImgs, homeTexts);
        gridview.setAdapter(gridviewAdapter);
        gridview.setOnItemClickListener(new gridViewItemClick());
        /**
         * 首页滑动广告栏初始化
         */
        adGallery = (AdGallery) v.findViewById(R.id.adgallery);
        mOvalLayout = (LinearLayout) v.findViewById(R.id.ovalLayout);// 移动的点的容器
        // With auto change on, the gallery advances by itself at the interval given later in
        // initAds.
        adGallery.setAutoChange(true);// 是否自动播放广告
        adGallery.setMyOnItemClickListener(new AdGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                // curIndex indexes list, so slide order must match list order; initAds builds mImageUrls
                // from list in the same order to keep that true.
                if (TextUtils.equals("FUNC", list.get(curIndex).getAction())) {
                    // Keys are tested one after another; for example action "FUNC" with key
                    // "vehicle" opens VehicleActivity, and a FUNC key matching none of the seven
                    // opens nothing.
                    if (TextUtils.equals("insure", list.get(curIndex).getKey())) {
                        startActivity(new Intent(mActivity, InsureInputTypeActivity.class));
                    }
                    if (TextUtils.equals("vehicle", list.get(curIndex).getKey())) {
                        startActivity(new Intent(mActivity, VehicleActivity.class));
                    }
                    if (TextUtils.equals("tvq", list.get(curIndex).getKey())) {
                        startActivity(new Intent(mActivity, TrafficViolationsActivity.class));
                    }
                    if (TextUtils.equals("driver", list.get(curIndex).getKey())) {
                        startActivity(new Intent(mActivity, DrivingManagerActivity.class));
                    }
                    if (TextUtils.equals("policy", list.get(curIndex).getKey())) {
                        startActivity(new Intent(mActivity, InsureQueryActivity.class));
                    }
                    if (TextUtils.equals("maintain", list.get(curIndex).getKey())) {
                        startActivity(new Intent(mActivity, MaintainListActivity.class));
                    }
                    if (TextUtils.equals("joinus", list.get(curIndex).getKey())) {
                        startActivity(new Intent(mActivity, JoinUsActivity.class));
                    }
                }
                // For "VIEW" the key is not a screen name but the page address, passed to
                // WebViewActivity under the extra "url".
                if (TextUtils.equals("VIEW", list.get(curIndex).getAction())) {
                    startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("url", list.get(curIndex).getKey()));
                }
            }
        });
    }

    /**
     * 初始化广告图片
     */
    private void initAds() {
        // Cleared first so a repeated reply replaces the slides instead of appending duplicates.
        mImageUrls.clear();
        for (int i = 0; i < list.size(); i++) {
            // One URL per entry in list order, so slide i always describes list.get(i).
            mImageUrls.add(list.get(i).getImageUrl());
        }
        // mAdsId is passed as the fallback image for when mImageUrls holds no URLs; CHANGE_AD_TIME is in
        // milliseconds, so slides change every 3 seconds.
        adGallery.start(getActivity(), mImageUrls, mAdsId, CHANGE_AD_TIME, mOvalLayout, R.drawable.guide_blue, R.drawable.guide_hui);
    }

    /**
     * 首页gridview的点击事件监听
     */
    public class gridViewItemClick implements AdapterView.OnItemClickListener {
        /**
         * Positions 0 to 5 and 8 open a screen, 6 and 7 only show a notice that the feature is not
         * yet open, and any other position does nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // position is the grid position, 0 to 8, matching the homeImgs/homeTexts order.
            switch (position) {
                case 0:
                    startActivity(new Intent(mActivity, InsureAuxiliaryActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(mActivity, InsureQueryActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(mActivity, TrafficViolationsActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(mActivity, PolicySearchActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(mActivity, DrivingManagerActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(mActivity, VehicleActivity.class));
                    break;
                case 6:
                    showToast("此功能暂未开放");
                    break;
                case 7:
                    showToast("此功能暂未开放");
                    break;
                case 8:
                    startActivity(new Intent(mActivity, MaintainListActivity.class));
                    break;
            }
        }
    }

    /**
     * The progress bar is dismissed for any reply; null data or another funcName leaves list and
     * the gallery as they were. On a main-page reply, list is replaced by the unchecked cast, so
     * later gallery taps index into the new entries.
     */
    public void onSuccess(Object data, String funcName) {
        dismissProgressBar();
        if (null != data) {
            if (TextUtils.equals("GetMainPageInfo", funcName)) {
                list = (List<PageInfoEntity>) data;
                initAds();
            }
        }
    }

    /**
     * list keeps its previous contents and the gallery is not restarted, so earlier slides and
     * their click targets stay valid.
     */
    public void onFailure(String errText, String funcName) {
        dismissProgressBar();
        showToast(errText);
    }
}
