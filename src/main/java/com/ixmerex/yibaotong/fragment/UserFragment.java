/*
 * Shows the signed-in customer's profile inside MainActivity and sends its menu rows to other
 * screens. onAttach keeps the host activity. onCreateView then sets the host's title bar, gets the
 * login entity from AppUtil, shows a progress bar, sends the GetCustomerInfo request through
 * LoginServiceImpl, and looks up the views and row click listeners. The reply comes back through
 * onSuccess or onFailure, tagged by funcName. onSuccess fills the head image, name, join date,
 * codes, review state and bound account, and keeps the CustomerInfo for later clicks. onClick
 * starts one activity per row, and two of those rows depend on loaded data.
 */
package com.ixmerex.yibaotong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.BindAccountActivity;
import com.ixmerex.yibaotong.activity.BindPhoneActivity;
import com.ixmerex.yibaotong.activity.InsuerBusinessActivity;
import com.ixmerex.yibaotong.activity.JoinUsActivity;
import com.ixmerex.yibaotong.activity.JumpActivity;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.activity.MyQRCodeActivity;
import com.ixmerex.yibaotong.activity.SetActivity;
import com.ixmerex.yibaotong.base.BaseFragment;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.CircularImage;

import net.tsz.afinal.FinalBitmap;

/**
 * 描述：个人资料界面
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onAttach, which runs before onCreateView, so initActionBar and the click intents can
	 * use it. The host must be MainActivity, or the cast in onAttach throws ClassCastException.
	 */
	private MainActivity mActivity;
	private CircularImage user_head;// 用户头像
	private TextView tv_name;// 昵称
	private TextView tv_time;// 加入日期
	private TextView tv_requestCode;// 我的推荐码
	private TextView tv_mobilePhone;// 手机号
	private TextView tv_joinUs;// 加入审核状态
	private TextView tv_brandName;// 绑定账号

	private FinalBitmap fb;

	private LoginEntity loginEntity;
	private LoginService loginService;

	/**
	 * Stays null until a GetCustomerInfo success arrives. onClick checks it before opening the QR
	 * code screen.
	 */
	private CustomerInfo customerInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_user, null);
		initActionBar();
		initWidget(v);
		return v;
	}

	/**
	 * 当Fragment与Activity发生关联时执行
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	/**
	 * 隐藏或显示Fragment的时候执行
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// The title bar belongs to the host, so this fragment's title is set again each time it
		// becomes visible. Nothing is done when it is hidden.
		if (!hidden) {
			initActionBar();
		}
		super.onHiddenChanged(hidden);
	}

	private void initActionBar() {
		/**
		 * 初始化MainActivity标题栏
		 */
		mActivity.setActionBar(null, "", getResources().getString(R.string.user_name), null);
	}

	private void initWidget(View v) {
		fb = FinalBitmap.create(mActivity);
		// The login entity fetched here is what the customer info request sends. The progress bar
		// shown below stays up until onSuccess or onFailure dismisses it.
		loginEntity = AppUtil.loginUserInfo(getActivity());
		loginService = new LoginServiceImpl(getActivity());
		showProgressBar();// 加载进度条
		loginService.GetCustomerInfo(loginEntity);
		user_head = (CircularImage) v.findViewById(R.id.user_head);
		tv_name = (TextView) v.findViewById(R.id.tv_name);
		tv_time = (TextView) v.findViewById(R.id.tv_time);
		tv_requestCode = (TextView) v.findViewById(R.id.tv_requestCode);
		tv_mobilePhone = (TextView) v.findViewById(R.id.tv_mobilePhone);
		tv_joinUs = (TextView) v.findViewById(R.id.tv_joinUs);
		tv_brandName = (TextView) v.findViewById(R.id.tv_brandName);

		v.findViewById(R.id.relat_join).setOnClickListener(this);
		v.findViewById(R.id.relat_binding).setOnClickListener(this);
		v.findViewById(R.id.relat_cost).setOnClickListener(this);
		v.findViewById(R.id.relat_bindingUser).setOnClickListener(this);
		v.findViewById(R.id.relat_myTeam).setOnClickListener(this);
		v.findViewById(R.id.relat_myCode).setOnClickListener(this);
		v.findViewById(R.id.relat_set).setOnClickListener(this);
	}

	/**
	 * The progress bar is dismissed for any callback, including ones with other tags or null data.
	 * Only a non-null result tagged GetCustomerInfo fills the views.
	 */
	public void onSuccess(Object data, String funcName) {
		dismissProgressBar();

		if (null != data && TextUtils.equals("GetCustomerInfo", funcName)) {
			customerInfo = (CustomerInfo) data;
			fb.display(user_head, customerInfo.getHeadimgurl());
			tv_name.setText(customerInfo.getNickname());
			tv_time.setText("加入日期  " + BaseMethodUtil.strToShortDate(customerInfo.getSubscribeTime()));
			// Optional fields are written only when non-empty, otherwise the view keeps its
			// existing text. In the same way, tv_brandName keeps its layout text when no binding
			// name comes back, and onClick reads that text to decide whether binding is allowed.
			if (!TextUtils.isEmpty(customerInfo.getMyRecommendCode())) {
				tv_requestCode.setText(customerInfo.getMyRecommendCode());
			}
			if (!TextUtils.isEmpty(customerInfo.getMobilePhone())) {
				tv_mobilePhone.setText(customerInfo.getMobilePhone());
			}
			// Any non-empty code other than 01, 02 or 03 leaves tv_joinUs as it was.
			if (!TextUtils.isEmpty(customerInfo.getVerifyState())) {
				if (TextUtils.equals("01", customerInfo.getVerifyState())) {
					tv_joinUs.setText("待审核");// 状态值（01：待审核，02：审核通过，03：审核未通过）
				} else if (TextUtils.equals("02", customerInfo.getVerifyState())) {
					tv_joinUs.setText("审核通过");// 状态值（01：待审核，02：审核通过，03：审核未通过）
				} else if (TextUtils.equals("03", customerInfo.getVerifyState())) {
					tv_joinUs.setText("审核未通过");// 状态值（01：待审核，02：审核通过，03：审核未通过）
				}
			}
			if (!TextUtils.isEmpty(customerInfo.getBindingName())) {
				tv_brandName.setText(customerInfo.getBindingName());
			}

		}
	}

	/**
	 * funcName is ignored, so a failure from any request dismisses the bar and toasts errText.
	 */
	public void onFailure(String errText, String funcName) {
		dismissProgressBar();
		showToast(errText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_binding:// 绑定手机
			startActivity(new Intent(mActivity, BindPhoneActivity.class));
			break;
		case R.id.relat_join:// 我要加入
			startActivity(new Intent(mActivity, JoinUsActivity.class));
			break;
		case R.id.relat_cost:// 商务赚费
			startActivity(new Intent(mActivity, InsuerBusinessActivity.class));
			break;
		case R.id.relat_bindingUser:// 绑定品牌
			// A non-empty brand name on screen counts as already bound. The binding screen opens
			// only while that text is empty; otherwise a toast refuses a second binding.
			if (TextUtils.isEmpty(tv_brandName.getText().toString())) {
				startActivity(new Intent(mActivity, BindAccountActivity.class));
			} else {
				showToast("您已经绑定账号，不允许重复绑定。如果需要更改账号，请联系管理员。");
			}
			break;
		case R.id.relat_myTeam:// 我的团队
			startActivity(new Intent(mActivity, JumpActivity.class));
			break;
		case R.id.relat_myCode:// 我的二维码
			// 客户信息尚未加载完成时不跳转
			if (customerInfo != null) {
				// The QR code screen receives the head image URL, the nickname and the same
				// prefixed join-date label that tv_time shows.
				startActivity(new Intent(getActivity(), MyQRCodeActivity.class)
						.putExtra("headimgurl", customerInfo.getHeadimgurl())
						.putExtra("nickname", customerInfo.getNickname())
						.putExtra("subscribeTime", "加入日期  " + BaseMethodUtil.strToShortDate(customerInfo.getSubscribeTime())));
			}
			break;
		case R.id.relat_set:// 设置
			startActivity(new Intent(mActivity, SetActivity.class));
			break;
		}
	}
}
