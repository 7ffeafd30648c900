/*
 * Drives the commission screens under Robolectric: from the main screen's user tab to the fee
 * list, a brand's detail, the recipient list and the screens that distribute every brand or just
 * one. The helpers chain in that order: fees() waits for the list's reply, recipients() ticks the
 * first member, and distributeAll() or distributeOne() reach the entry screen whose checks the
 * tests drive. Rows are read only once until() sees them laid out. Tests that make a server call
 * fail swap its handler on StandInServer.get() and put the returned handler back in finally.
 */
package com.ixmerex.yibaotong;

import static com.ixmerex.yibaotong.Screens.click;
import static com.ixmerex.yibaotong.Screens.open;
import static com.ixmerex.yibaotong.Screens.signIn;
import static com.ixmerex.yibaotong.Screens.started;
import static com.ixmerex.yibaotong.Screens.text;
import static com.ixmerex.yibaotong.Screens.toast;
import static com.ixmerex.yibaotong.Screens.type;
import static com.ixmerex.yibaotong.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.yibaotong.activity.InsuerAllActivity;
import com.ixmerex.yibaotong.activity.InsuerBrandActivity;
import com.ixmerex.yibaotong.activity.InsuerBusinessActivity;
import com.ixmerex.yibaotong.activity.InsuerDetailActivity;
import com.ixmerex.yibaotong.activity.InsuerLinkmanActivity;
import com.ixmerex.yibaotong.activity.InsuerSuccessActivity;
import com.ixmerex.yibaotong.activity.LoginActivity;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.server.StandInServer;
import com.ixmerex.yibaotong.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The salesman's commission: fee list, brand detail, recipients, distributing every brand or one. */
@RunWith(RobolectricTestRunner.class)
public class CommissionScreensTest {

	/** Me tab → 商务赚费, waiting for the fee list's reply. */
	private static InsuerBusinessActivity fees(MainActivity main) {
		// The cost entry exists only once the user tab is shown, so the wait comes before the
		// click.
		click(main, R.id.user_layout);
		until(() -> main.findViewById(R.id.relat_cost) != null);
		click(main, R.id.relat_cost);
		InsuerBusinessActivity fees = open(InsuerBusinessActivity.class);
		// Either rows or the empty view ends the wait, so fees() serves organisations with and
		// without fees.
		until(() -> ((ListView) fees.findViewById(R.id.my_listView)).getChildCount() > 0
				|| fees.findViewById(R.id.linear_no_show).getVisibility() == View.VISIBLE);
		return fees;
	}

	/** The list's row at that position, once it is laid out. */
	private static View row(Activity screen, int list, int position) {
		ListView view = (ListView) screen.findViewById(list);
		// getChildCount counts laid-out rows, so it must exceed position before getChildAt can
		// return that row.
		until(() -> view.getChildCount() > position);
		return view.getChildAt(position);
	}

	private static String rowText(Activity screen, int list, int position, int id) {
		return ((TextView) row(screen, list, position).findViewById(id)).getText().toString();
	}

	/** Recipients from the button of the fee list or the brand detail, with the first member selected. */
	private static InsuerLinkmanActivity recipients(Activity from) {
		click(from, R.id.btn_team);
		InsuerLinkmanActivity linkman = open(InsuerLinkmanActivity.class);
		row(linkman, R.id.linkman_listView, 0).findViewById(R.id.linkman_checkno).performClick();
		return linkman;
	}

	private static InsuerAllActivity distributeAll() {
		click(recipients(fees(signIn())), R.id.linkman_next);
		return open(InsuerAllActivity.class);
	}

	private static InsuerBrandActivity distributeOne() {
		InsuerBusinessActivity fees = fees(signIn());
		ListView list = (ListView) fees.findViewById(R.id.my_listView);
		// Row 1 is the second brand, 人保财险, whose detail the one-brand tests use.
		list.performItemClick(row(fees, R.id.my_listView, 1), 1, 1);
		click(recipients(open(InsuerDetailActivity.class)), R.id.linkman_next);
		return open(InsuerBrandActivity.class);
	}

	private static void fill(InsuerAllActivity all, int position, String bi, String ci) {
		View row = row(all, R.id.all_listView, position);
		((TextView) row.findViewById(R.id.all_editB1)).setText(bi);
		((TextView) row.findViewById(R.id.all_editC1)).setText(ci);
	}

	@Test
	public void feeListShowsBrandsWithClassAndRatios() {
		InsuerBusinessActivity fees = fees(signIn());
		assertEquals("平安保险", rowText(fees, R.id.my_listView, 0, R.id.tv_name));
		assertEquals("A类", rowText(fees, R.id.my_listView, 0, R.id.tv_zuigao));
		assertEquals("25", rowText(fees, R.id.my_listView, 0, R.id.tv_shangye));
		// Row 2 has a compulsory ratio of 3.5, the limit the every-brand checks test against.
		assertEquals("3.5", rowText(fees, R.id.my_listView, 2, R.id.tv_jiaoqiang));
	}

	@Test
	public void feeListOfAnOrganisationWithoutFeesShowsItsEmptyView() {
		Screens.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Set only around the click and cleared in finally, so it cannot reach other tests.
		System.setProperty("wechat.user", "bound"); // a WeChat user bound to an organisation without fees
		try {
			click(login, R.id.linear_weixin);
		} finally {
			System.clearProperty("wechat.user");
		}
		open(WXEntryActivity.class);
		// The WeChat login screen leads to the main screen, and from there to the fee list.
		InsuerBusinessActivity fees = fees(open(MainActivity.class));
		assertEquals(View.VISIBLE, fees.findViewById(R.id.linear_no_show).getVisibility());
		assertEquals(View.GONE, fees.findViewById(R.id.relat_yes_show).getVisibility());
	}

	@Test
	public void distributingEveryBrandWaitsForTheFeeList() {
		MainActivity main = signIn();
		// Every fee list request now fails with 网络错误; on() returns the handler the finally
		// restores.
		StandInServer.Call brokerage = StandInServer.get().on("CustomerData/GetBrokerageVI", form -> {
			throw new StandInServer.Fail("网络错误");
		});
		try {
			click(main, R.id.user_layout);
			until(() -> main.findViewById(R.id.relat_cost) != null);
			click(main, R.id.relat_cost);
			InsuerBusinessActivity fees = open(InsuerBusinessActivity.class);
			until(() -> "网络错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			click(fees, R.id.btn_team);
			// With no fee list loaded, the team button starts nothing.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			StandInServer.get().on("CustomerData/GetBrokerageVI", brokerage);
		}
	}

	@Test
	public void brandDetailShowsNameClassDescriptionAndRatios() {
		InsuerBusinessActivity fees = fees(signIn());
		ListView list = (ListView) fees.findViewById(R.id.my_listView);
		list.performItemClick(row(fees, R.id.my_listView, 1), 1, 1);
		InsuerDetailActivity detail = open(InsuerDetailActivity.class);
		assertEquals("人保财险", text(detail, R.id.tv_name));
		assertEquals("A类", text(detail, R.id.tv_type));
		assertEquals("家用6座以下客车", text(detail, R.id.tv_info));
		// The two ratios are separated by a full-width space.
		assertEquals("交强税后 4　商业税后 22", text(detail, R.id.tv_shuifee));
	}

	@Test
	public void recipientsAreSelectedOneByOneOrAllAndNeededForNext() {
		InsuerBusinessActivity fees = fees(signIn());
		click(fees, R.id.btn_team);
		InsuerLinkmanActivity linkman = open(InsuerLinkmanActivity.class);
		assertEquals("李四", rowText(linkman, R.id.linkman_listView, 0, R.id.linkman_name));
		click(linkman, R.id.linkman_next);
		// Next with nobody selected is refused by toast.
		assertEquals("请选择分发接收人", toast());
		row(linkman, R.id.linkman_listView, 0).findViewById(R.id.linkman_checkno).performClick();
		ListView list = (ListView) linkman.findViewById(R.id.linkman_listView);
		View again = list.getAdapter().getView(0, null, list); // the row scrolled off and back on
		assertEquals(View.VISIBLE, again.findViewById(R.id.linkman_checkok).getVisibility());
		click(linkman, R.id.linkman_next);
		// Only the first member's ID is sent on.
		assertEquals(Arrays.asList("C1002"), started().getStringArrayListExtra("selectLists"));
		click(linkman, R.id.linkman_check);
		click(linkman, R.id.linkman_next);
		int members = ((ListView) linkman.findViewById(R.id.linkman_listView)).getAdapter().getCount();
		// Select all sends every member, as many as the adapter holds.
		assertEquals(members, started().getStringArrayListExtra("selectLists").size());
	}

	@Test
	public void selectAllDoesNothingWhenTheMembersFailedToLoad() {
		InsuerBusinessActivity fees = fees(signIn());
		StandInServer.Call members = StandInServer.get().on("CustomerData/GetTeamMembersList", form -> {
			throw new StandInServer.Fail("网络错误");
		});
		try {
			click(fees, R.id.btn_team);
			InsuerLinkmanActivity linkman = open(InsuerLinkmanActivity.class);
			until(() -> "网络错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			click(linkman, R.id.linkman_check);
			click(linkman, R.id.linkman_next);
			// Select all over a list that never loaded selects nobody, so next is still refused.
			assertEquals("请选择分发接收人", toast());
		} finally {
			StandInServer.get().on("CustomerData/GetTeamMembersList", members);
		}
	}

	@Test
	public void distributingEveryBrandWithARowRemovedEndsOnTheDoneScreenThenHome() {
		InsuerAllActivity all = distributeAll();
		fill(all, 0, "24", "4");
		fill(all, 1, "20", "3");
		fill(all, 2, "18", "3.5");
		row(all, R.id.all_listView, 1).findViewById(R.id.all_delete).performClick();
		until(() -> ((ListView) all.findViewById(R.id.all_listView)).getChildCount() == 2);
		// Deleting row 1 moves the third brand up, showing its original ratios 20 and 3.5.
		assertEquals("商业 20　交强 3.5", rowText(all, R.id.all_listView, 1, R.id.all_text));
		click(all, R.id.all_button);
		InsuerSuccessActivity done = open(InsuerSuccessActivity.class);
		assertTrue(all.isFinishing());
		click(done, R.id.button);
		Intent home = started();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The done screen returns to MainActivity with CLEAR_TOP, so the screens above it close.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void distributingEveryBrandChecksEachRow() {
		InsuerAllActivity all = distributeAll();
		fill(all, 0, "24", "4");
		fill(all, 1, "20", "3");
		click(all, R.id.all_button);
		// Row 2 is still empty, so the whole form is refused.
		assertEquals("信息未填写完整! 请完善信息~", toast());
		fill(all, 2, "18", "三");
		click(all, R.id.all_button);
		assertEquals("请输入正确的数字!", toast());
		fill(all, 2, "20.5", "3");
		click(all, R.id.all_button);
		// 20.5 exceeds the third brand's original commercial ratio of 20.
		assertEquals("输入的商业险不能大于原来的商业险!", toast());
		fill(all, 2, "20", "3.6");
		click(all, R.id.all_button);
		// 3.6 exceeds its original compulsory ratio of 3.5.
		assertEquals("输入的交强险不能大于原来的交强险!", toast());
	}

	@Test
	public void distributingOneBrandFromItsDetailEndsOnTheDoneScreen() {
		InsuerBrandActivity brand = distributeOne();
		assertEquals("商业 22　交强 4", text(brand, R.id.brand_text));
		// 22 equals the original commercial ratio, which is allowed, and 3 is below the original
		// 4.
		type(brand, R.id.brand_editB1, "22");
		type(brand, R.id.brand_editC1, "3");
		click(brand, R.id.brand_button);
		open(InsuerSuccessActivity.class);
		assertTrue(brand.isFinishing());
	}

	@Test
	public void distributingOneBrandChecksItsValues() {
		InsuerBrandActivity brand = distributeOne();
		type(brand, R.id.brand_editC1, "3");
		click(brand, R.id.brand_button);
		assertEquals("信息未填写完整! 请完善信息~", toast());
		type(brand, R.id.brand_editB1, "abc");
		click(brand, R.id.brand_button);
		assertEquals("请输入正确的数字!", toast());
		type(brand, R.id.brand_editB1, "23");
		click(brand, R.id.brand_button);
		// 23 exceeds the original 22.
		assertEquals("输入的商业险不能大于原来的商业险!", toast());
		type(brand, R.id.brand_editB1, "20");
		type(brand, R.id.brand_editC1, "4.5");
		click(brand, R.id.brand_button);
		// 4.5 exceeds the original compulsory ratio of 4.
		assertEquals("输入的交强险不能大于原来的交强险!", toast());
	}
}
