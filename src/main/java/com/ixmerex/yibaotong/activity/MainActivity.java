/*
 * Hosts four bottom tabs (home, team, news, me) in one container, keeping each tab's fragment
 * alive and hiding or showing it rather than replacing it. A tab click records the clicked tag in
 * StaticInfo, restyles the tab bar, and posts a message whose handler hides the current fragment
 * and shows or adds the new one in a single transaction held in mFragmentTransaction.
 * StaticInfo.mCurFragmentTag is the shared record of which tab is shown, and it is read at startup
 * to pick the first tab. The activity also starts JPush and sends the registration ID with the
 * logged-in user. It forwards service callbacks to the matching tab fragment by function name.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.base.BaseFragment;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.fragment.HomeFragment;
import com.ixmerex.yibaotong.fragment.NewsFragment;
import com.ixmerex.yibaotong.fragment.TeamFragment;
import com.ixmerex.yibaotong.fragment.UserFragment;
import com.ixmerex.yibaotong.model.StaticInfo;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements IAppCallBack, View.OnClickListener {

	/**
	 * Static handle on the live instance, assigned in initWidget.
	 */
	public static MainActivity mainActivity;

	/**
	 * Message code that the handler maps to switchFragment.
	 */
	private final int SWITCH_FRAG = 0;
	/**
	 * With a delay of zero the switch still goes through the handler queue, so it runs after the
	 * current click callback returns rather than inside it.
	 */
	private final int MSG_DELAY_TIME = 0;

	private ImageView home_image, team_image, news_image, user_image;
	private TextView home_text, team_text, news_text, user_text;

	private FragmentManager mFragmentManager;
	/**
	 * Pending transaction shared by setTabSelection, hideFragment and showFragment.
	 * commitTransactions commits it and sets it back to null, so ensureTransaction opens a fresh
	 * one next time.
	 */
	private FragmentTransaction mFragmentTransaction;

	private HomeFragment mHomeFragment;
	private TeamFragment teamFragment;
	private NewsFragment newsFragment;
	private UserFragment userFragment;

	/**
	 * Static, so the back-press window outlives the instance. It is true only during the 2000 ms
	 * after a first back press.
	 */
	private static Boolean isExit = false;

	private LoginEntity loginEntity;

	/**
	 * Set by every tab click. switchFragment clears it only when the requested tag is already the
	 * current one.
	 */
	private boolean mOnTabClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initWidget();
		// Must follow initWidget, because it restyles the tab views found there and uses
		// mFragmentManager.
		setCurrentFragment();
		initJpush();

	}

	private void initJpush() {
		JPushInterface.init(MainActivity.this);
		String registrationID = JPushInterface.getRegistrationID(MainActivity.this);

		Log.d("tao", "registrationID-->" + registrationID);

		// With an empty registration ID no binding request is sent from here.
		if (!TextUtils.isEmpty(registrationID)) {
			LoginService loginService = new LoginServiceImpl(MainActivity.this);
			loginService.SetPushBinding2(loginEntity, registrationID, "JG", "2");
		}
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	private void initWidget() {
		// Must run before initJpush, which sends loginEntity with the binding.
		loginEntity = AppUtil.loginUserInfo(MainActivity.this);

		mainActivity = this;
		mFragmentManager = getSupportFragmentManager();

		findViewById(R.id.home_layout).setOnClickListener(this);
		findViewById(R.id.team_layout).setOnClickListener(this);
		findViewById(R.id.news_layout).setOnClickListener(this);
		findViewById(R.id.user_layout).setOnClickListener(this);

		home_image = (ImageView) findViewById(R.id.home_image);
		home_text = (TextView) findViewById(R.id.home_text);
		team_image = (ImageView) findViewById(R.id.team_image);
		team_text = (TextView) findViewById(R.id.team_text);
		news_image = (ImageView) findViewById(R.id.news_image);
		news_text = (TextView) findViewById(R.id.news_text);
		user_image = (ImageView) findViewById(R.id.user_image);
		user_text = (TextView) findViewById(R.id.user_text);
	}

	/**
	 * Chooses the first tab shown: the team tab when StaticInfo.mCurFragmentTag equals the literal
	 * team label, otherwise home. The fragment is added and committed only when its field is null,
	 * which it is on a fresh instance. mCurFragmentTag is then rewritten from the string resource,
	 * so later comparisons in onClick and switchFragment use the same value.
	 */
	private void setCurrentFragment() {
		clearSelection();
		if (TextUtils.equals("我的团队", StaticInfo.mCurFragmentTag)) {
			team_image.setImageResource(R.drawable.tab_team_click);
			team_text.setTextColor(getResources().getColor(R.color.tab_blue));
			mFragmentTransaction = mFragmentManager.beginTransaction();
			if (teamFragment == null) {
				teamFragment = new TeamFragment();
				mFragmentTransaction.add(R.id.content_main, teamFragment, getString(R.string.tab_team));
				commitTransactions();
			}
			StaticInfo.mCurFragmentTag = getString(R.string.tab_team);
		} else {
			home_image.setImageResource(R.drawable.tab_home_click);
			home_text.setTextColor(getResources().getColor(R.color.tab_blue));
			mFragmentTransaction = mFragmentManager.beginTransaction();
			if (mHomeFragment == null) {
				mHomeFragment = new HomeFragment();
				mFragmentTransaction.add(R.id.content_main, mHomeFragment, getString(R.string.tab_home));
				commitTransactions();
			}
			StaticInfo.mCurFragmentTag = getString(R.string.tab_home);
		}
	}

	/**
	 * Skips null or empty transactions, so calls with nothing queued have no effect. After a
	 * commit the field is nulled, because a committed FragmentTransaction cannot be committed
	 * again.
	 */
	private void commitTransactions() {
		if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
			mFragmentTransaction.commit();
			mFragmentTransaction = null;
		}
	}

	@Override
	public void onClick(View v) {
		mOnTabClick = true;
		// An id outside the four layouts leaves mCurClickFragmentTag at its previous value.
		switch (v.getId()) {
		case R.id.home_layout:
			StaticInfo.mCurClickFragmentTag = getString(R.string.tab_home);
			break;
		case R.id.team_layout:
			StaticInfo.mCurClickFragmentTag = getString(R.string.tab_team);
			break;
		case R.id.news_layout:
			StaticInfo.mCurClickFragmentTag = getString(R.string.tab_news);
			break;
		case R.id.user_layout:
			StaticInfo.mCurClickFragmentTag = getString(R.string.tab_me);
			break;
		}

		// Clicking the tab already shown does nothing more. For example, with home shown, tapping
		// home neither restyles the bar nor posts a switch.
		if (!StaticInfo.mCurClickFragmentTag.equals(StaticInfo.mCurFragmentTag)) {
			setTabSelection(StaticInfo.mCurClickFragmentTag);
		}
	}

	/**
	 * Restyles the tab bar for tag and opens a new transaction that hideFragment and showFragment
	 * then reuse. Because ensureTransaction finds it already open, no fade transition is set on
	 * this path. The actual switch is deferred to the handler. A tag matching none of the four tab
	 * strings leaves every tab grey but still posts the switch.
	 */
	public void setTabSelection(String tag) {
		clearSelection();
		mFragmentTransaction = mFragmentManager.beginTransaction();

		if (TextUtils.equals(tag, getString(R.string.tab_home))) {
			home_image.setImageResource(R.drawable.tab_home_click);
			home_text.setTextColor(getResources().getColor(R.color.tab_blue));

			if (mHomeFragment == null) {
				mHomeFragment = new HomeFragment();
			}

		} else if (TextUtils.equals(tag, getString(R.string.tab_team))) {
			team_image.setImageResource(R.drawable.tab_team_click);
			team_text.setTextColor(getResources().getColor(R.color.tab_blue));
			if (teamFragment == null) {
				teamFragment = new TeamFragment();
			}

		} else if (TextUtils.equals(tag, getString(R.string.tab_news))) {
			news_image.setImageResource(R.drawable.tab_news_click);
			news_text.setTextColor(getResources().getColor(R.color.tab_blue));
			if (newsFragment == null) {
				newsFragment = new NewsFragment();
			}

		} else if (TextUtils.equals(tag, getString(R.string.tab_me))) {
			user_image.setImageResource(R.drawable.tab_user_click);
			user_text.setTextColor(getResources().getColor(R.color.tab_blue));
			if (userFragment == null) {
				userFragment = new UserFragment();
			}

		}

		// The tag travels as the message's obj, and handleMessage turns it back into a String with
		// String.valueOf.
		Message message = new Message();
		message.what = SWITCH_FRAG;
		message.obj = tag;
		mHandler.sendMessageDelayed(message, MSG_DELAY_TIME);
	}

	private void clearSelection() {
		home_image.setImageResource(R.drawable.tab_home);
		team_image.setImageResource(R.drawable.tab_team);
		news_image.setImageResource(R.drawable.tab_news);
		user_image.setImageResource(R.drawable.tab_user);

		home_text.setTextColor(getResources().getColor(R.color.tab_gray));
		team_text.setTextColor(getResources().getColor(R.color.tab_gray));
		news_text.setTextColor(getResources().getColor(R.color.tab_gray));
		user_text.setTextColor(getResources().getColor(R.color.tab_gray));

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SWITCH_FRAG:
				switchFragment(String.valueOf(msg.obj));
				break;
			}
		}
	};

	/**
	 * Hides the shown fragment if it is visible, shows or adds the one for tag, records tag as
	 * current and commits everything in one transaction. Example: with home current,
	 * switchFragment(team) hides home, adds team on first use (later just shows it), sets
	 * mCurFragmentTag to team and commits. When tag is already current and mOnTabClick is set,
	 * only the flag is reset.
	 */
	public void switchFragment(String tag) {
		if (TextUtils.equals(tag, StaticInfo.mCurFragmentTag) && mOnTabClick) {
			mOnTabClick = false;
		} else {
			if (StaticInfo.mCurFragmentTag != null && !TextUtils.equals(tag, StaticInfo.mCurFragmentTag)) {
				hideFragment(getFragment(StaticInfo.mCurFragmentTag));
			}
			showFragment(R.id.content_main, getFragment(tag), tag);
			StaticInfo.mCurFragmentTag = tag;
			commitTransactions();
		}
	}

	/**
	 * Hidden or unattached fragments need nothing, so no transaction is opened for them.
	 */
	private void hideFragment(Fragment f) {
		if (f != null && f.isVisible()) {
			ensureTransaction();
			mFragmentTransaction.hide(f);
		}
	}

	/**
	 * Reuses the open transaction if there is one. Only a transaction opened here gets the fade
	 * transition.
	 */
	private FragmentTransaction ensureTransaction() {
		if (mFragmentTransaction == null) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
		return mFragmentTransaction;
	}

	/**
	 * A hidden fragment is shown again with its state kept. One never added is added to layout
	 * under tag, so getFragment finds it by that tag afterwards. An added, visible fragment is
	 * left as it is.
	 */
	private void showFragment(int layout, Fragment f, String tag) {
		if (f != null) {
			if (f.isHidden()) {
				ensureTransaction();
				mFragmentTransaction.show(f);
			} else if (!f.isAdded()) {
				ensureTransaction();
				mFragmentTransaction.add(layout, f, tag);
			}
		}
	}

	/**
	 * Prefers the instance the FragmentManager already holds for tag. Otherwise it builds one
	 * through BaseFragment.newInstance, and that instance stays unattached until showFragment adds
	 * it.
	 */
	private Fragment getFragment(String tag) {

		Fragment f = mFragmentManager.findFragmentByTag(tag);
		if (f == null) {
			f = BaseFragment.newInstance(getApplicationContext(), tag);
		}

		return f;
	}

	/**
	 * Only the back key is acted on. super is not called, and false is returned for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	/**
	 * Back twice within two seconds exits. The first press arms isExit, shows the toast and
	 * schedules a Timer to clear the flag after 2000 ms. Example: presses at 0 s and 1.5 s finish
	 * the activity and end the process, while presses at 0 s and 2.5 s only show the toast twice.
	 */
	private void exitBy2Click() {
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			StaticInfo.mCurClickFragmentTag = null;
			finish();
			System.exit(0);
		}
	}

	/**
	 * Routes each result by funcName to the tab fragment fetched by its tag, so it reaches the
	 * attached instance when there is one. Each cast assumes the fragment held under that tag is
	 * of that tab's class, and each branch also refreshes the matching field. GetMessageList and
	 * DeleteMessage both go to the news fragment.
	 */
	@Override
	public void onSuccess(Object data, String funcName) {

		if ("GetCustomerInfo".equals(funcName)) {
			userFragment = (UserFragment) getFragment(this.getResources().getString(R.string.tab_me));
			this.userFragment.onSuccess(data, funcName);
		}

		if ("GetTeamMembersList".equals(funcName)) {
			teamFragment = (TeamFragment) getFragment(this.getResources().getString(R.string.tab_team));
			this.teamFragment.onSuccess(data, funcName);
		}

		if ("GetMainPageInfo".equals(funcName)) {
			mHomeFragment = (HomeFragment) getFragment(this.getResources().getString(R.string.tab_home));
			this.mHomeFragment.onSuccess(data, funcName);
		}
		if ("GetMessageList".equals(funcName) || "DeleteMessage".equals(funcName)) {
			newsFragment = (NewsFragment) getFragment(this.getResources().getString(R.string.tab_news));
			this.newsFragment.onSuccess(data, funcName);
		}
		
		if(TextUtils.equals("SetPushBinding2", funcName));
	}

	/**
	 * Mirrors onSuccess for errors, with the same routing by funcName.
	 */
	@Override
	public void onFailure(String errText, String funcName) {

		if ("GetCustomerInfo".equals(funcName)) {
			userFragment = (UserFragment) getFragment(this.getResources().getString(R.string.tab_me));
			this.userFragment.onFailure(errText, funcName);
		}

		if ("GetTeamMembersList".equals(funcName)) {
			teamFragment = (TeamFragment) getFragment(this.getResources().getString(R.string.tab_team));
			this.teamFragment.onFailure(errText, funcName);
		}

		if ("GetMainPageInfo".equals(funcName)) {
			mHomeFragment = (HomeFragment) getFragment(this.getResources().getString(R.string.tab_home));
			this.mHomeFragment.onFailure(errText, funcName);
		}
		if ("GetMessageList".equals(funcName) || "DeleteMessage".equals(funcName)) {
			newsFragment = (NewsFragment) getFragment(this.getResources().getString(R.string.tab_news));
			this.newsFragment.onFailure(errText, funcName);
		}
		
		if(TextUtils.equals("SetPushBinding2", funcName));
	}

}
