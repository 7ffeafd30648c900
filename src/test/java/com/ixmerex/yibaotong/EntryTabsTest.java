/*
 * Robolectric tests that drive the app's sign-in, main tabs, messages, team, "me" and help screens
 * against StandInServer, waiting on UI state through the static helpers of Screens. The private
 * helpers build on each other: item clicks an adapter row by absolute position, pick finds a
 * showing list dialog by its title and reuses item, and tab clicks a tab and returns a view once
 * it is shown. Tests share state through the system property "wechat.user", which newWeChatUser
 * sets and defaultWeChatUser clears after every test, and through the signed-in user that session
 * reads back. Server answers swapped with StandInServer.on are put back in finally blocks so later
 * tests see the usual reply.
 */
package com.ixmerex.yibaotong;

import static com.ixmerex.yibaotong.Screens.click;
import static com.ixmerex.yibaotong.Screens.open;
import static com.ixmerex.yibaotong.Screens.signIn;
import static com.ixmerex.yibaotong.Screens.started;
import static com.ixmerex.yibaotong.Screens.type;
import static com.ixmerex.yibaotong.Screens.text;
import static com.ixmerex.yibaotong.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmerex.yibaotong.activity.*;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.server.StandInServer;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.view.AdGallery;
import com.ixmerex.yibaotong.wxapi.WXEntryActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in (password, WeChat, register), the main screen and its four tabs, help pictures, web page. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class EntryTabsTest {

	/**
	 * Runs after every test, so a WeChat identity set by one test cannot make the next test's
	 * WeChat sign-in look like the same user.
	 */
	@After
	public void defaultWeChatUser() {
		System.clearProperty("wechat.user");
	}

	/**
	 * ShadowToast.showedToast looks at every toast shown since the last reset, not only the
	 * latest, so this passes once that text has appeared at any point; tests call
	 * ShadowToast.reset first when an earlier identical toast could satisfy it.
	 */
	private static void toast(String text) {
		until(() -> ShadowToast.showedToast(text));
	}

	/**
	 * getChildAt takes an index among the drawn children, so the adapter position is shifted by
	 * the first visible position; for example position 6 with first visible position 2 clicks
	 * child 4. The adapter's own id is passed so listeners get the same id a real tap would give.
	 */
	private static void item(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}

	/** Waits for a list dialog with that title and picks its row. */
	private static void pick(String title, int position) {
		// A one-element array lets the lambda store the dialog it finds, since captured locals
		// must be effectively final.
		Dialog[] list = new Dialog[1];
		until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// Dialogs that are hidden or lack the title view yield null and are skipped; a
				// match replaces list[0], so the last matching shown dialog wins and an earlier
				// match is kept when later ones differ.
				TextView shown = d.isShowing() ? (TextView) d.findViewById(R.id.new_list_dialog_title) : null;
				list[0] = shown != null && title.equals(shown.getText().toString()) ? d : list[0];
			}
			return list[0] != null;
		});
		// Reached only after until has returned, so list[0] holds the dialog here.
		item((ListView) list[0].findViewById(R.id.new_list_dialog_list), position);
	}

	/** Clicks a tab and waits for a view of it. */
	private static <T extends View> T tab(MainActivity main, int tab, int id) {
		click(main, tab);
		// The view may not exist until the tab's fragment has inflated, hence the null check
		// first; isShown also needs every ancestor visible, so a view inside a hidden tab does not
		// count.
		until(() -> main.findViewById(id) != null && main.findViewById(id).isShown());
		// Unchecked cast to the caller's view type, covered by the class-level SuppressWarnings.
		return (T) main.findViewById(id);
	}

	private static LoginEntity session() {
		// Reads the user the app stored at sign-in, so each call reflects the latest stored state
		// rather than a cached copy.
		return AppUtil.loginUserInfo(RuntimeEnvironment.getApplication());
	}

	/** Signs in through the WeChat row as a WeChat user the stand-in has never seen. */
	private static MainActivity newWeChatUser() {
		Screens.server();
		// The nanoTime suffix gives a fresh identity on each call, so StandInServer has not seen
		// it and asks for an organisation to bind.
		System.setProperty("wechat.user", "t" + System.nanoTime());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.linear_weixin);
		open(WXEntryActivity.class);
		// Row 0 of the organisations has sub-organisations (a second dialog follows);
		// weChatSignInPicksOrganisations expects O01 after this pick.
		pick("请选择机构", 0);
		pick("请选择子机构", 1);
		// Waiting for the binding toast before opening MainActivity ensures the session is stored
		// when callers read it.
		toast("绑定成功");
		return open(MainActivity.class);
	}

	@Test
	public void passwordSignIn() {
		signIn();
		assertEquals("C1001", session().getCustomerID());
		// The token must be a key of the server's session map, showing the sign-in created a
		// server-side session and stored its token locally.
		assertTrue(StandInServer.get().sessions.containsKey(session().getToken()));
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000000", text(next, R.id.edit_user));
		assertEquals("", text(next, R.id.edit_pwd)); // the password is neither stored nor pre-filled
		assertNull(session().getUserPwd());
	}

	@Test
	public void signInErrors() {
		Screens.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_user, "");
		click(login, R.id.login_btn);
		toast("账号不能为空");
		type(login, R.id.edit_user, "13800000000");
		type(login, R.id.edit_pwd, "");
		click(login, R.id.login_btn);
		toast("密码不能为空");
		type(login, R.id.edit_pwd, "654321");
		click(login, R.id.login_btn);
		toast("用户名或密码错误");
		// A reply that is JSON null is a failure, not a crash.
		StandInServer.Call answer = StandInServer.get().on("PhoneAPI/Login", form -> null);
		try {
			click(login, R.id.login_btn);
			toast("数据解析错误");
		} finally {
			StandInServer.get().on("PhoneAPI/Login", answer);
		}
		// A failed sign-in leaves the login screen open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void weChatSignInPicksOrganisations() {
		newWeChatUser();
		assertTrue(session().getCustomerID().startsWith("C"));
		assertEquals("O01", session().getOrgID());
		// An organisation without sub-organisations signs straight in.
		System.setProperty("wechat.user", "t" + System.nanoTime());
		click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.linear_weixin);
		open(WXEntryActivity.class);
		pick("请选择机构", 1);
		open(MainActivity.class);
		assertEquals("O02", session().getOrgID());
	}

	@Test
	public void registerWithBoundWeChat() {
		Screens.server();
		// A WeChat identity the server already knows, so registering through WeChat goes straight
		// to the main screen as customer C3001 with no organisation dialog.
		System.setProperty("wechat.user", "bound");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.user_register);
		click(open(RegisteredActivity.class), R.id.btn_weixin);
		open(WXEntryActivity.class);
		open(MainActivity.class);
		assertEquals("C3001", session().getCustomerID());
		assertTrue(login.isFinishing());
	}

	@Test
	public void mainTabsPushAndBack() {
		MainActivity main = signIn();
		// Waits until the session the server holds for this token carries the same JPush
		// registration ID the device reports, showing the app sent it after sign-in.
		until(() -> JPushInterface.getRegistrationID(main).equals(StandInServer.get().sessions.get(session().getToken()).get("registrationID")));
		ListView members = tab(main, R.id.team_layout, R.id.team_listView);
		until(() -> members.getCount() > 0);
		// Kept to check that switching tabs only hides and shows this fragment and never replaces
		// it with a new instance.
		Fragment team = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_team));
		click(main, R.id.news_layout);
		click(main, R.id.user_layout);
		click(main, R.id.home_layout);
		until(team::isHidden);
		click(main, R.id.team_layout);
		until(() -> !team.isHidden());
		assertSame(team, main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_team)));
		click(main, R.id.home_layout);
		// A full key press, down then up, so the activity's back handling runs once and shows the
		// press-again toast.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		toast("再按一次退出程序");
		assertFalse(main.isFinishing()); // the second press calls System.exit, run in the host
	}

	@Test
	public void homeSlidesGridAndShare() {
		MainActivity main = signIn();
		AdGallery slides = (AdGallery) main.findViewById(R.id.adgallery);
		until(() -> slides.getChildCount() > 0);
		// Shows the first slide so the click opens that slide's link, checked as the loaded URL of
		// the web screen.
		slides.setDisplayedChild(0);
		slides.performClick();
		WebViewActivity web = open(WebViewActivity.class);
		assertEquals("http://app.example/sys/news.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.main_gridview);
		// Grid position 6 is a feature not yet offered (only a toast), while position 5 starts
		// VehicleActivity.
		item(grid, 6);
		toast("此功能暂未开放");
		item(grid, 5);
		assertEquals(VehicleActivity.class.getName(), started().getComponent().getClassName());
		click(main, R.id.actionbar_right_img);
		// The share board is a PopupWindow, so it is found through the application shadow rather
		// than as a dialog.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.dialog_share_board_friend).performClick();
		WXEntryActivity result = open(WXEntryActivity.class);
		toast("分享成功");
		assertTrue(result.isFinishing());
		share.getContentView().findViewById(R.id.dialog_share_board_email).performClick();
		// The board's email row starts an ACTION_VIEW intent for a result; its sms_body ends with
		// the org, method and recommender query of the signed-in user.
		Intent sms = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").endsWith("orgID=O01&method=main&recommendID=U1001"));
	}

	@Test
	public void messagesLoadMoreDeleteAndDetail() {
		MainActivity main = signIn();
		ListView list = tab(main, R.id.news_layout, R.id.pull_refresh_list);
		until(() -> list.getAdapter().getCount() > 10);
		// The tab resumes; a tap on a row before the reply opens nothing.
		main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_news)).onResume();
		tap(list.getChildAt(1));
		assertNull(shadowOf(main).getNextStartedActivity());
		until(() -> list.getAdapter().getCount() > 10);
		int firstPage = list.getAdapter().getCount();
		for (int i = 0; i < 10 && list.getAdapter().getCount() == firstPage; i++) {
			// Up to ten upward drags, each followed by a pass through until so posted loading work
			// can run, stopping as soon as the count grows past the first page.
			drag(list);
			until(() -> true);
		}
		assertTrue(list.getAdapter().getCount() > firstPage);
		Object gone = list.getItemAtPosition(2);
		// Long-click on position 2 with a null view; after the delete toast a different item sits
		// at position 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		toast("删除成功");
		assertNotSame(gone, list.getItemAtPosition(2));
		item(list, 1); // the newest message links to an application
		NewsDetailActivity detail = open(NewsDetailActivity.class);
		until(() -> !text(detail, R.id.tv_title).isEmpty());
		assertEquals("投保单已核保", text(detail, R.id.tv_title));
		assertEquals("2024-06-12", text(detail, R.id.tv_time));
		click(detail, R.id.btn_detail);
		// The detail button of a message linked to an application starts a screen with that
		// application's id as extra.
		assertEquals("QB0001", started().getStringExtra("applicationID"));
		item(list, 2);
		NewsDetailActivity plain = open(NewsDetailActivity.class);
		until(() -> !text(plain, R.id.tv_content).isEmpty());
		click(plain, R.id.btn_detail);
		toast("不可查看");
		click(plain, R.id.btn_delet);
		until(plain::isFinishing);
		// A detail that fails to load: nothing to view, and delete goes by the message's id.
		StandInServer.Call answer = StandInServer.get().on("PhoneAPI/GetMessageDetail", form -> {
			throw new StandInServer.Fail("消息不存在");
		});
		try {
			item(list, 1);
			NewsDetailActivity failed = open(NewsDetailActivity.class);
			toast("消息不存在");
			// Clears the earlier toast of the same text from the plain message, so the next wait
			// needs a fresh one from this screen.
			ShadowToast.reset();
			click(failed, R.id.btn_detail);
			toast("不可查看");
			click(failed, R.id.btn_delet);
			until(failed::isFinishing);
		} finally {
			StandInServer.get().on("PhoneAPI/GetMessageDetail", answer);
		}
	}

	/** A finger tapping the view's centre. */
	private static void tap(View view) {
		long down = SystemClock.uptimeMillis();
		// getLeft and getTop are relative to the parent, so the centre is in the parent's
		// coordinates and the events go to the parent; for example left 0, width 480 gives x 240.
		float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
		MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
		// Both events share the press's down time, as one gesture, and the lift comes 50 ms later
		// so it reads as a tap rather than a long press.
		MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
		((View) view.getParent()).dispatchTouchEvent(press);
		((View) view.getParent()).dispatchTouchEvent(lift);
		// Events from obtain return to the pool once dispatched; they are not used after this.
		press.recycle();
		lift.recycle();
	}

	/** A finger drawn upwards across the list. */
	private static void drag(View view) {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// Four points from 90% to 10% of the height; a height of 800 gives 720, 480, 240 and 80,
		// an upward swipe that asks the list for more rows.
		float[] ys = { view.getHeight() * 0.9f, view.getHeight() * 0.6f, view.getHeight() * 0.3f, view.getHeight() * 0.1f };
		for (int i = 0; i < ys.length; i++) {
			// The first point presses, the last lifts and those between move, forming one gesture.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Points are 300 ms apart, all with the same down time.
			MotionEvent event = MotionEvent.obtain(down, down + i * 300L, action, x, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void teamMemberNoteAndJump() {
		MainActivity main = signIn();
		ListView team = tab(main, R.id.team_layout, R.id.team_listView);
		until(() -> team.getCount() > 0);
		item(team, 0);
		Intent member = started();
		// The intent that opened the member is kept so the same member can be reopened later to
		// check the saved note.
		TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, member).setup().get();
		until(() -> !text(detail, R.id.tv_name).isEmpty());
		assertFalse(text(detail, R.id.tv_mobilePhone).isEmpty());
		type(detail, R.id.edit_content, "");
		click(detail, R.id.btn_save);
		toast("请输入备注信息");
		// A unique note, so a note saved by an earlier run cannot satisfy the reload check.
		String note = "note" + System.nanoTime();
		type(detail, R.id.edit_content, note);
		click(detail, R.id.btn_save);
		toast("保存成功");
		TeamDetailActivity again = Robolectric.buildActivity(TeamDetailActivity.class, member).setup().get();
		until(() -> note.equals(text(again, R.id.edit_content)));
		// The my-team row on the me tab goes through JumpActivity back to MainActivity with the
		// team list shown.
		tab(main, R.id.user_layout, R.id.relat_myTeam).performClick();
		open(JumpActivity.class);
		MainActivity back = open(MainActivity.class);
		until(() -> ((ListView) back.findViewById(R.id.team_listView)).isShown());
		click(back, R.id.home_layout);
	}

	@Test
	public void meProfileQrCodeAboutLogOut() {
		MainActivity main = signIn();
		// The tab's view appears before its data loads, so the name is awaited separately.
		tab(main, R.id.user_layout, R.id.tv_name);
		until(() -> "张三".equals(text(main, R.id.tv_name)));
		assertEquals("R1001", text(main, R.id.tv_requestCode));
		click(main, R.id.relat_myCode);
		MyQRCodeActivity code = open(MyQRCodeActivity.class);
		assertEquals("张三", text(code, R.id.tv_name));
		// The QR code is drawn once generated; a BitmapDrawable on the image shows it is there.
		until(() -> ((ImageView) code.findViewById(R.id.img_code)).getDrawable() instanceof BitmapDrawable);
		click(main, R.id.relat_set);
		SetActivity set = open(SetActivity.class);
		click(set, R.id.relat_about);
		assertFalse(text(open(AboutActivity.class), R.id.tv_version).isEmpty());
		click(set, R.id.btn_outLogin);
		open(LoginActivity.class);
	}

	@Test
	public void meBindingsAndJoinBusiness() {
		// A new WeChat user has no phone or account bound yet, which the bind screens below need.
		MainActivity main = newWeChatUser();
		tab(main, R.id.user_layout, R.id.relat_binding).performClick();
		BindPhoneActivity phone = open(BindPhoneActivity.class);
		type(phone, R.id.edit_phone1, "13911112222");
		type(phone, R.id.edit_phone2, "13911112222");
		type(phone, R.id.edit_code, "R1001");
		// The binding toast already appeared during newWeChatUser, so it is cleared before each
		// bind click.
		ShadowToast.reset();
		click(phone, R.id.btn_bind);
		toast("绑定成功");
		click(main, R.id.relat_bindingUser);
		BindAccountActivity account = open(BindAccountActivity.class);
		type(account, R.id.edit_account, "pt001");
		type(account, R.id.edit_pwd, "888888");
		ShadowToast.reset();
		click(account, R.id.btn_bindding);
		toast("绑定成功");
		click(main, R.id.relat_join);
		JoinUsActivity join = open(JoinUsActivity.class);
		type(join, R.id.eidt_name, "测试");
		type(join, R.id.edit_mobilePhone, "13911112222");
		click(join, R.id.btn_commit);
		toast("申请提交成功。");
		click(join, R.id.relat_photo);
		assertEquals(InsuPhotoSubmitActivity.class.getName(), started().getComponent().getClassName());
		// Freshly built screens reload from the server, showing the join request as pending and
		// the bound phone and brand name.
		JoinUsActivity applied = Robolectric.buildActivity(JoinUsActivity.class).setup().get();
		until(() -> "待审核".equals(text(applied, R.id.tv_state)));
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(later, R.id.user_layout, R.id.tv_brandName);
		until(() -> "王经理".equals(text(later, R.id.tv_brandName)));
		assertEquals("13911112222", text(later, R.id.tv_mobilePhone));
		click(later, R.id.relat_bindingUser);
		// Once an account is bound the row refuses a second binding with a toast.
		toast("您已经绑定账号，不允许重复绑定。如果需要更改账号，请联系管理员。");
	}

	@Test
	public void bindPhoneErrors() {
		MainActivity main = signIn();
		tab(main, R.id.user_layout, R.id.relat_binding).performClick();
		BindPhoneActivity phone = open(BindPhoneActivity.class);
		// Checks run in order: empty phone, then two different phones, then an unknown
		// recommendation code.
		type(phone, R.id.edit_phone1, "");
		click(phone, R.id.btn_bind);
		toast("手机号不能为空");
		type(phone, R.id.edit_phone1, "13911112222");
		type(phone, R.id.edit_phone2, "13911113333");
		click(phone, R.id.btn_bind);
		toast("请输入相同的手机号码");
		type(phone, R.id.edit_phone2, "13911112222");
		type(phone, R.id.edit_code, "R0000");
		click(phone, R.id.btn_bind);
		toast("推荐码不存在");
	}

	@Test
	public void helpPictures() {
		MainActivity main = signIn();
		item((AdapterView<?>) main.findViewById(R.id.main_gridview), 5);
		click(open(VehicleActivity.class), R.id.linear_addCar);
		click(open(VehicleDetailActivity.class), R.id.img2_answer);
		ImageView picture = (ImageView) open(AnswerActivity.class).findViewById(R.id.img_answer);
		// getCreatedFromResId shows which resource the picture was made from; the second answer
		// image opens answer2.
		assertEquals(R.drawable.answer2, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}
}
